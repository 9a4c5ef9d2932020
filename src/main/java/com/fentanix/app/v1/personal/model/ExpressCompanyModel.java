/*
 * One shipping company choice: a numeric id with its display name.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * 提交物流信息
 */

public class ExpressCompanyModel extends TTBaseModel {
    public long id;
    public String name;
}
