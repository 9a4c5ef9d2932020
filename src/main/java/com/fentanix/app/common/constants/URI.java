package com.fentanix.app.common.constants;

/**
 * Server addresses that screens name as constants.
 */
public interface URI {
    /** The points deduction rules page (the server answers the address of the page to show). */
    String POINT_USE_RULES = "https://sapi.app.example/sys/h5/point/use/rules";
}
