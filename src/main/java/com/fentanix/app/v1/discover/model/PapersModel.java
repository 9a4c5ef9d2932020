package com.fentanix.app.v1.discover.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * A certificate page (the business licence): the address of its web page.
 */
public class PapersModel extends TTBaseModel {

    public String url;
}
