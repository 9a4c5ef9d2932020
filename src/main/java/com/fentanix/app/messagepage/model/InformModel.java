/*
 * Data holder for one notification: message type, sender name and avatar, content, raw JSON text
 * and creation time.
 */
package com.fentanix.app.messagepage.model;

import com.fentanix.app.common.base.TTBaseModel;

public class InformModel extends TTBaseModel {
    public Long id;
    public String msgType;
    public String name;
    public String avatar;
    public String jsonObject;
    public String content;
    public Long userId;
    public Long createTime;
}
