/*
 * Preview page link with the title, description and cover used when sharing it.
 */
package com.fentanix.app.v1.lottery.model;

import com.fentanix.app.common.base.TTBaseModel;

public class PreviewModel extends TTBaseModel {
    public String url;
    public String shareTitle;
    public String shareDesc;
    public String shareCover;
}
