/*
 * One picture with its address, time offset and zero-based order.
 */
package com.fentanix.app.audio.model;

import com.fentanix.app.common.base.TTBaseModel;

public class LyricImageModel extends TTBaseModel {

    public String url;
    public long timeline;
    public int index;
}
