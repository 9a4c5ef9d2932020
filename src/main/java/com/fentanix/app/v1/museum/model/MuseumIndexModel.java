/*
 * Groups the museum index's banners with its list of museums in one object.
 */
package com.fentanix.app.v1.museum.model;

import com.fentanix.app.common.base.TTBaseModel;
import com.fentanix.app.v1.home.model.BannerV1Model;

import java.util.List;

public class MuseumIndexModel extends TTBaseModel {
    public List<BannerV1Model> banners;
    public List<MuseumModel> museums;
}
