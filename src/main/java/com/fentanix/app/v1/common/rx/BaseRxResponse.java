/*
 * Generic envelope for a network reply with a status code, a status message and a typed payload;
 * isOk accepts only code 200.
 */
package com.fentanix.app.v1.common.rx;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * @class describe 网络请求基类
 */
public class BaseRxResponse<T> extends TTBaseModel {
    public int statusCode;
    public String statusMessage;
    public T data;

    /**
     * 返回码是否为200
     */
    public boolean isOk() {
        return statusCode == 200 ? true : false;
    }
}
