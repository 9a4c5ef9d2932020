/*
 * One selectable reason in an after-sale form; isChecked carries the user's choice beside the
 * reason's number and text.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;

public class ApplyCauseModel extends TTBaseModel {
    public String causeInfo;
    public int causeNo;
    public boolean isChecked;
}
