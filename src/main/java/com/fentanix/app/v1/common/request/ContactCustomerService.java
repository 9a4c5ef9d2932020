/*
 * Passes a business id and type to the activity's customer-service request; the activity must be a
 * BaseActivity, or the cast throws.
 */
package com.fentanix.app.v1.common.request;

import android.app.Activity;

import com.fentanix.app.common.base.BaseActivity;

/**
 * 联系客服：向服务端取客服会话地址（带业务单号与类型），再打开客服网页。
 */
public class ContactCustomerService {

    public static void contactCustomerService(Activity activity, String bizId, String type) {
        ((BaseActivity) activity).requestCustomerService(bizId, type);
    }
}
