/*
 * Groups the news screen's four lists: top banners, recommended messages, news items and
 * recommended banners, with the banner lists sharing one model type.
 */
package com.fentanix.app.v1.museum.model;

import com.fentanix.app.common.base.TTBaseModel;
import com.fentanix.app.v1.home.model.BannerV1Model;

import java.util.List;

public class MuseumNewsModel extends TTBaseModel {
    public List<BannerV1Model> banners;
    public List<BannerV1Model> recommendMessages;
    public List<MuseumFallsModel> falls;
    public List<BannerV1Model> recommendBanners;
}
