/*
 * Lowest address level: a code and name with no childs, which ends the tree.
 */
package com.fentanix.app.v1.personal.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * 乡镇
 */

public class StreetModel extends TTBaseModel {
    public String code;
    public String name;
}
