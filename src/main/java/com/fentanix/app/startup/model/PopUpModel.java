/*
 * Plain id-and-title holder; unlike the sibling models it does not extend TTBaseModel.
 */
package com.fentanix.app.startup.model;

public class PopUpModel {
    public long id;// 主键id,想参加活动的id,更新接口时提交此id
    public String title; //活动标题
}
