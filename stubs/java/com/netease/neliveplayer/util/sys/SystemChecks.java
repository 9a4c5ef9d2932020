// Stand-in for the NetEase player SDK's SystemChecks: whether the SDK writes its log (always, in this stand-in).
package com.netease.neliveplayer.util.sys;

public class SystemChecks {
    public static boolean isLogEnabled() {
        return true;
    }
}
