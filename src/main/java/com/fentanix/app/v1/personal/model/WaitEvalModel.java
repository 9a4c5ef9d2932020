/*
 * Pending-review page data: a count, a banner, a rules link and the WaitEvalItemModel list.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;
import com.fentanix.app.v1.home.model.BannerV1Model;

import java.util.List;

/**
 * 待评model
 */

public class WaitEvalModel extends TTBaseModel {
    public int evaluationNumber;
    public BannerV1Model banner;
    public String evaluationRuleLink;
    public List<WaitEvalItemModel> evaluations;
}
