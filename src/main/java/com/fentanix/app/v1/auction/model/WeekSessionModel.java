/*
 * Holds the parsed weekly sales list: banners plus sales sessions grouped by day.
 */
package com.fentanix.app.v1.auction.model;

import com.fentanix.app.common.base.TTBaseModel;
import com.fentanix.app.v1.home.model.BannerV1Model;

import java.util.List;

public class WeekSessionModel extends TTBaseModel {

    public List<BannerV1Model> banners;

    public List<DaySessionModel> sale;
}
