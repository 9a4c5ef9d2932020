/*
 * Short recommendation attached to a museum: an id, a title and a category that maps to a display
 * label.
 */
package com.fentanix.app.v1.museum.model;

import com.fentanix.app.common.base.TTBaseModel;

public class MuseumRecommend extends TTBaseModel {
    // 1:资讯 2：展讯
    public int category;
    public long id;
    public String title;

    /**
     * Only category 1 gives the first label; 2, 0 or any other value gives the second.
     */
    public String getCategoryText() {
        if (category == 1) {
            return "新闻";
        } else {
            return "展讯";
        }
    }
}
