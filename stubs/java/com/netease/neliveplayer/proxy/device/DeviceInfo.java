// Stand-in for the NetEase player SDK's DeviceInfo: the device fields its log header carries. With no network
// information at hand here, the network is "unknown" and the carrier (isp) null.
package com.netease.neliveplayer.proxy.device;

import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    /** A stable id made from the device's make, model and build. */
    public String getDeviceId() {
        String seed = Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.FINGERPRINT;
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }

    public String getNetworkType() {
        return "unknown";
    }

    public String getIsp() {
        return null;
    }
}
