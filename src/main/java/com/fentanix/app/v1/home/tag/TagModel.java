/*
 * Serializable tag record passed to the editor screen in an intent; equality and hashCode use only
 * id, so lists match and remove tags by id whatever their title, type or display.
 */
package com.fentanix.app.v1.home.tag;

import java.io.Serializable;

public class TagModel implements Serializable {
    /*
    主题标题	xxx
    主题id	xxx
    热门标签 => 1, 普通标签 => 其他id
     */

    public long id;
    public String title;
    public int type;
    public int display;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TagModel tagModel = (TagModel) o;

        return id == tagModel.id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    public boolean isActive() {
        return display == 1; // 1：显示
    }
}
