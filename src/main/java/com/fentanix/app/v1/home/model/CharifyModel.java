/*
 * Holds four string fields, tid, st, bp and dt, as a plain data record with no logic.
 */
package com.fentanix.app.v1.home.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * @类描述：托管数据打点
 */
public class CharifyModel extends TTBaseModel {

    /**
     * tid : 1
     * st :
     * bp :
     * dt : 1542444206
     */

    public String tid;
    public String st;
    public String bp;
    public String dt;

}
