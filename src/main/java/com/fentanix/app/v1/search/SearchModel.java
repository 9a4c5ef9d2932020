/*
 * One suggestion entry; suggestion is its displayed and searched text.
 */
package com.fentanix.app.v1.search;

import com.fentanix.app.common.base.TTBaseModel;

public class SearchModel extends TTBaseModel {
    public String suggestion;
}
