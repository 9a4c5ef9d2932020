package com.fentanix.app.startup.model;

import com.fentanix.app.v1.home.model.PhotoAlbumItemModel;

import java.util.List;

/**
 * 相册文件夹: a folder of the device's photos (or "所有图片", all of them), and whether the picker
 * shows it.
 */
public class PhotoFloder {

    private String name;

    private String dirPath;

    private List<PhotoAlbumItemModel> photoList;

    private boolean isSelected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public List<PhotoAlbumItemModel> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<PhotoAlbumItemModel> photoList) {
        this.photoList = photoList;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
