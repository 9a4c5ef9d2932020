package com.fentanix.app.homepage.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;

/**
 * @file ImagePreviewModel.java
 */
public class ImagePreviewModel extends TTBaseModel {
    // 预览初始图片索引
    public String index;

    // 图片数量
    public String num;

    // 图片地址
    public List<String> imgArr;
}
