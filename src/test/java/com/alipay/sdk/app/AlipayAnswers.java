package com.alipay.sdk.app;

/**
 * For tests only: sets what the PayTask stand-in answers. By default every payment comes back cancelled ("6001");
 * a test that follows a paid order calls paid(...) first and reset() afterwards.
 */
public final class AlipayAnswers {
    private AlipayAnswers() {
    }

    /** The next payments succeed ("9000"), with the SDK's raw result string. */
    public static void paid(String result) {
        PayTask.resultStatus = "9000";
        PayTask.result = result;
    }

    /** Back to the stand-in's own answer: cancelled by the user. */
    public static void reset() {
        PayTask.resultStatus = "6001";
        PayTask.result = "";
    }
}
