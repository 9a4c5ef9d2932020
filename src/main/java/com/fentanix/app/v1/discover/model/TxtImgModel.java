/*
 * Pairs an image address with its description text and alt text.
 */
package com.fentanix.app.v1.discover.model;

/**
 * 文本图片
 *
 */

public class TxtImgModel {
    public String alt;
    /**
     * 图片
     */
    public String img;
    /**
     * 描述
     */
    public String txt;

}
