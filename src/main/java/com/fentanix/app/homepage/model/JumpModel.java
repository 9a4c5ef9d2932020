/*
 * Describes a navigation target as a class name plus a path.
 */
package com.fentanix.app.homepage.model;

import com.fentanix.app.common.base.TTBaseModel;

import java.util.List;
import java.util.Map;

/**
 * @file JumpModel.java
 */
public class JumpModel extends TTBaseModel {
    //目标activity
    public String targetClass;

    /**
     * Ordered list of string-to-string maps.
     */
    public List<Map<String, String>> path;
}
