/*
 * Carries an order id, a receive id and an int type in private fields on top of TTBaseModel, with
 * plain getters and setters; unset values read back as 0.
 */
package com.fentanix.app.v1.home.model;

import com.fentanix.app.common.base.TTBaseModel;

public class ReceiveModel extends TTBaseModel {

  private long orderId;
  private long receiveId;
  private int type;


  public long getOrderId() {
    return this.orderId;
  }

  public long getReceiveId() {
    return this.receiveId;
  }

  public int getType() {
    return this.type;
  }

  public void setOrderId(long orderId) {
    this.orderId = orderId;
  }

  public void setReceiveId(long receiveId) {
    this.receiveId = receiveId;
  }

  public void setType(int type) {
    this.type = type;
  }
}
