/*
 * Describes a participant with a win flag and profile; createTime is a String here.
 */
package com.fentanix.app.homepage.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * @file PlayerModel.java
 */
public class PlayerModel extends TTBaseModel {

    public int isWin;
    public String nickName;
    public String avatar;
    public long userId;
    public String createTime;
}
