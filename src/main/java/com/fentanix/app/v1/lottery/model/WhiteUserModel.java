/*
 * Holds per-sale flags and ids for a user, including whether they are on the white list and the
 * sale end time.
 */
package com.fentanix.app.v1.lottery.model;

import com.fentanix.app.common.base.TTBaseModel;

public class WhiteUserModel extends TTBaseModel{
    public long auctionId;
    public long saleId;
    public long brandId;
    public int status;
    public long saleEndTime;
    public String brand;
    public String state;
    public boolean whiteUser;
}
