/*
 * Holds the paySuccessGuide entries; unlike its siblings it does not extend TTBaseModel.
 */
package com.fentanix.app.v1.mall.model;

import java.util.List;

public class PayChannelWrapModel {
    public List<GuideChannelModel>  paySuccessGuide;

}
