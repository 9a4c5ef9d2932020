// Stand-in for MobSDK (the ShareSDK core): init and the privacy-consent report do nothing here.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
    }
}
