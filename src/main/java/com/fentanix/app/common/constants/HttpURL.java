/*
 * Supplies two fixed HTTPS addresses: the base of the sapi service and a JSON file of upgrade
 * data, each returned through a check on whether the app build is debuggable.
 */
package com.fentanix.app.common.constants;

import com.blankj.utilcode.util.AppUtils;

public final class HttpURL {

    public static String getSapiUrl() {
        if (AppUtils.isAppDebug()) {
            return "https://sapi.shop.example";
        } else {
            return "https://sapi.shop.example";
        }
    }

    public static String getUpgradeDataUrl() {
        if (AppUtils.isAppDebug()) {
            return "https://sys.shop.example/upgrade/app_starter_data.json";
        } else {
            return "https://sys.shop.example/upgrade/app_starter_data.json";
        }
    }

}
