// Stand-in for the Alipay SDK's PayTask: no cashier is reachable, so every payment comes back unpaid, as cancelled by
// the user (resultStatus "6001"). Only a test may make it answer otherwise: AlipayAnswers, among the tests in this
// package, sets the package-private fields below (resultStatus "9000" and the SDK's raw result string).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    static String resultStatus = "6001";
    static String result = "";

    public PayTask(Activity activity) {
    }

    /** Pays the signed order string; answers at once with the result map the app reads. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", resultStatus);
        map.put("result", result);
        map.put("memo", "6001".equals(resultStatus) ? "用户中途取消" : "");
        return map;
    }
}
