/*
 * Pairs a list of exhibition entries with a list of banners, so both arrive in one object.
 */
package com.fentanix.app.v1.museum.model;

import com.fentanix.app.common.base.TTBaseModel;
import com.fentanix.app.v1.home.model.BannerV1Model;

import java.util.List;

public class MuseumExihibitionModel extends TTBaseModel {
    public List<MuseExhItemModel> exhibitions;
    public List<BannerV1Model> banners;
}
