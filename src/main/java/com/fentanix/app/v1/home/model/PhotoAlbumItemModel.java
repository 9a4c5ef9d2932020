/*
 * Represents one photo in an album picker as an int id, an absolute file path and a checked flag.
 * Equality and hashing are defined by id alone.
 */
package com.fentanix.app.v1.home.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * @类描述： 相册item数据
 */
public class PhotoAlbumItemModel  extends TTBaseModel {

    public PhotoAlbumItemModel(int id, String absolutePath, boolean checked) {
        this.id = id;
        this.absolutePath = absolutePath;
        this.checked = checked;
    }

    public int id;
    public String absolutePath;
    public boolean checked;


    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof PhotoAlbumItemModel))
            return false;
        PhotoAlbumItemModel lhs = (PhotoAlbumItemModel) o;
        // Path and checked are ignored, so toggling checked keeps an item findable in sets and
        // lists.
        return this.id == lhs.id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
