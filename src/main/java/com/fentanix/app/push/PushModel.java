/*
 * Holds the fields of a push payload as public strings, with no logic.
 */
package com.fentanix.app.push;

import com.fentanix.app.common.base.TTBaseModel;

public class PushModel extends TTBaseModel {
    public String type;
    public String bizId;
    public String h5;
    public String title;
    public String content;
    public String cover;
}
