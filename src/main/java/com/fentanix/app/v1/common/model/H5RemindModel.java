package com.fentanix.app.v1.common.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * A calendar reminder asked for by a web page: times in seconds as the page sends them.
 */
public class H5RemindModel extends TTBaseModel {
    public String title;
    public String description;
    public String startTime;
    public String leadTime;
}
