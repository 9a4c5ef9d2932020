/*
 * Flat record of string values for an order operation result: order and request numbers, payer and
 * app ids, status, code, message, amount, time and charset. Unlike the other models here, its
 * fields use underscore names.
 */
package com.fentanix.app.v1.lottery.model;

import com.fentanix.app.common.base.TTBaseModel;

public class AliFreeseResultModel extends TTBaseModel {

    public String timestamp;

    public String out_order_no;

    public String payer_user_id;

    public String auth_app_id;

    public String status;

    public String code;

    public String msg;

    public String out_request_no;

    public String amount;

    public String auth_no;

    public String operation_id;

    public String charset;

    public String gmt_trans;

    public String app_id;


}
