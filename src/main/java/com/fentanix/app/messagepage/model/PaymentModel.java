/*
 * Data holder for one payment record, plus nested interfaces of string constants for its type,
 * state and way fields.
 */
package com.fentanix.app.messagepage.model;

import com.fentanix.app.common.base.TTBaseModel;

public class PaymentModel extends TTBaseModel {
    public Long id;
    public Double payAmount;
    public String productName;
    public String paymentType;
    public String paymentState;
    public String paymentWay;
    public Long userId;
    public Long createTime;


    public interface paymentType {
        public static final String COURSE = "Course";
        public static final String ARTICLE = "Article";
    }

    public interface paymentStateType {
        /**
         * The constant names are single letters while the values are full words; F's value ends in
         * a space, which is part of the string.
         */
        public static final String W = "Waiting for pay";
        public static final String F = "Finish ";
        public static final String P = "Pending";
    }

    /**
     * Several values differ from their constant names, e.g. WINXIN holds WX and COUSECODE holds
     * PWD.
     */
    public interface paymentWayType {
        public static final String ALIPAY = "ALIPAY";
        public static final String WINXIN = "WX";
        public static final String POINTPAY = "POINT";
        public static final String COUSECODE = "PWD";
        public static final String COUPON = "COUPON";
        public static final String COIN = "COIN";
        public static final String OFFLINE = "OFFLINE";
    }
}
