/*
 * Describes a gift as a type code and a text value.
 */
package com.fentanix.app.homepage.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * @file GiftModel.java
 */
public class GiftModel extends TTBaseModel {
    public String value;
    public int type;
}
