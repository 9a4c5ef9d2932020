/*
 * Fields parsed from a push payload's JSON; type selects which screen a notification opens.
 */
package com.fentanix.app.push;

import com.fentanix.app.common.base.TTBaseModel;

public class MessageContent extends TTBaseModel{
    public String content;
    public String title;
    public String cover;
    public int type;
    public String h5;
    public String bizId;
}
