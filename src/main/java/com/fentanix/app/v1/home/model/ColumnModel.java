package com.fentanix.app.v1.home.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * Element of HomeInfoModel.columns. type separates video from image-and-text entries.
 */
public class ColumnModel extends TTBaseModel {

    /**
     * cover :  封面
     * id : 1 id
     * title : 在线访谈 标题
     * type : 1 //1-视频 2-图文
     */

    public String cover;
    public long id;
    public String title;
    public int type;

}
