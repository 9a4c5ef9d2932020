package com.fentanix.app.v1.common.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * One entry of the short-link service's reply.
 */
public class ShortUrlModel extends TTBaseModel {
    public String url_short;
    public String url_long;
}
