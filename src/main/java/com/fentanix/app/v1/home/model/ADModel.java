/*
 * Holds one advertisement entry as plain public fields, with value equality over a subset of them.
 * Two ads are equal when refId, id, adImg, link and uniqueCode all match. Timing, display-count
 * and countdown fields are ignored, so hash-based collections treat ads that differ only in those
 * fields as duplicates.
 */
package com.fentanix.app.v1.home.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.Objects;

/**
 * @类描述： 广告model对象
 */
public class ADModel extends TTBaseModel {

    public int atype;
    public long refId;
    public int sec; // 倒计时 秒单位

    /**
     * action : 5
     * id : 13
     * link : http://www.shop.example
     * refId : 435435
     * adImg : https://xxx/xxx.jpg
     * startTime : 138983989
     * endTime : 138983989
     * nowTime : 138983989
     */
    public int action;
    public long id;
    public String link;
    public String adImg;
    public String uniqueCode;
    //活动显示方式：1-首次，2-每日，3-总次数
    public int playType;
    //活动总显示次数
    public int playNumberTotal;
    //每日显示次数
    public int playNumberDay;
    public long startTime;
    public long endTime;
    public long nowTime;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ADModel adModel = (ADModel) o;
        return refId == adModel.refId &&
                id == adModel.id &&
                Objects.equals(adImg, adModel.adImg) &&
                Objects.equals(link, adModel.link) &&
                Objects.equals(uniqueCode, adModel.uniqueCode);
    }

    @Override
    public int hashCode() {

        // Hashes the same five fields that equals compares, so equal ads get equal hashes;
        // Objects.hash accepts null strings.
        return Objects.hash(refId, adImg, id, link, uniqueCode);
    }
}
