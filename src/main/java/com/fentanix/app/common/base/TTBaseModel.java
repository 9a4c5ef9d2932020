/*
 * Serializable base for data models; both constructors do nothing, including the JSON one.
 */
package com.fentanix.app.common.base;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 基类
 *
 */
public class TTBaseModel implements Serializable {

    public TTBaseModel() {

    }

    public TTBaseModel(JSONObject response) {

    }
}
