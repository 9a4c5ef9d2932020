/*
 * Plain data for one info item; FaveInfoAdapter reads cover, title, authorName and pvNum, and it
 * does not read the other fields.
 */
package com.fentanix.app.v1.personal.adapter;

import com.fentanix.app.common.base.TTBaseModel;

public class FaveInfoModel extends TTBaseModel {
    public String cover;
    public long lastId;
    public long articleId;
    public long lastTime;
    public String title;
    public String authorName;
    public int pvNum;
    public String type;
}
