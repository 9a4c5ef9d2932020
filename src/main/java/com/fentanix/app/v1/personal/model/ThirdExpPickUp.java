/*
 * Third-party courier pickup record attached to a ticket detail: sender and receiver addresses,
 * courier and station details, pickup window, weight, cost and a set of status ints.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;

public class ThirdExpPickUp extends TTBaseModel {

    public String logisticCode;
    public long id;
    public long createTime;
    public long userAddressId;
    public String receiverProvince;
    public String receiverCity;
    public String endDate;
    public String receiverArea;
    public String senderTel;
    public String senderProvince;
    public String businessId;
    public String senderName;
    public String resultCode;
    public String senderArea;
    public String reason;
    public String personTel;
    public String senderAddress;
    /**
     * cost, startDate and endDate are Strings, so parse them before comparing or summing.
     */
    public String cost;
    public String personCode;
    public String receiverAddress;
    public String orderCode;
    public String shipperCode;

    public String startDate;
    public String senderCity;
    public String personName;
    public long workTicketId;

    /**
     * status and the state fields below are raw ints; this class defines no constants for their
     * values.
     */
    public int status;
    public int stateAssignOutlet;
    public int weight;
    public int statePickup;
    public int stateAssignPerson;
    public int stateLanjian;
    public int stateChangeShipper;
    public int stateCancel;
    public int statePosting;
    public int stateFixWeight;
    public String uniquerRequestNumber;
    public String pickupCode;
    public String stationTel;
    public String stationName;
    public String kdnOrderCode;
    public String stationCode;
    public String stationAddress;
    public long gfOrderId;
    public long gfOrderSubId;
    public boolean success;
}
