package com.fentanix.app.v1.common.model;

import com.fentanix.app.common.base.TTBaseModel;

/**
 * A country of the dial-code picker: its name and its dial code.
 */
public class CountryModel extends TTBaseModel {
    public String countryName;
    public String countryNumber;
}
