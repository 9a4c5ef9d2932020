/*
 * Wraps a list of evaluations together with the havePictureEvaluation flag.
 */
package com.fentanix.app.v1.mall.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

public class MallEvaluatateResp extends TTBaseModel {

    public int havePictureEvaluation;
    public List<MallEvaluateModel> evaluations;

}
