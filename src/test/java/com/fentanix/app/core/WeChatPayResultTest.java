/*
 * Simulates WeChat calling back into the app. fromWeChat builds the launch intent from a response
 * or request bundle plus the extra fields the WeChat SDK checks, and each test builds the entry
 * activity from it. A receiver registered before each test collects the pay-result broadcasts, so
 * the tests can count and inspect what WXPayEntryActivity forwards. A result whose extData names
 * no known source produces no broadcast. A separate test sends a message request to
 * WXEntryActivity and checks that it finishes and starts LaunchActivity.
 */
package com.fentanix.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import com.fentanix.app.v1.home.activity.LaunchActivity;
import com.fentanix.app.wxapi.WXEntryActivity;
import com.fentanix.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 27: WeChat hands a pay result to WXPayEntryActivity, which passes it to the screen that paid; WeChat's requests reach WXEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class WeChatPayResultTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each broadcast of either pay-result action is appended in arrival order; JUnit makes a new
     * instance per test, so the list starts empty.
     */
    private final List<Intent> results = new ArrayList<>();

    @Before
    public void listen() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.fentanix.app.ACTION_PAY_MALL_RESULT");
        filter.addAction("cn.fentanix.app.ACTION_PAY_DEPOSIT_RESULT");
        // Registered on the application rather than an activity, so it still hears broadcasts sent
        // as the entry activity finishes; RECEIVER_NOT_EXPORTED limits it to broadcasts from
        // within the app.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent);
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /** The intent WeChat starts a screen of the app with: the request's or response's fields and the SDK's message check. */
    private Intent fromWeChat(Class<?> screen, Bundle extras) {
        Intent intent = new Intent(app, screen);
        // The response or request fields go in first; the SDK's extras follow.
        intent.putExtras(extras);
        // content, sdkVersion and the package name each appear twice, in their own extras and as
        // arguments to the checksum call, so changing one means changing both places.
        String content = "weixin://sendresult";
        int sdkVersion = 0x27000D00;
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", sdkVersion);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        return intent;
    }

    private ActivityController<WXPayEntryActivity> deliver(PayResp resp) {
        Bundle extras = new Bundle();
        // toBundle writes the PayResp's fields into extras under the SDK's keys.
        resp.toBundle(extras);
        ActivityController<WXPayEntryActivity> screen = Robolectric.buildActivity(WXPayEntryActivity.class,
                fromWeChat(WXPayEntryActivity.class, extras)).setup();
        // Idling the main looper for a second lets delayed posts run, including delivery to the
        // receiver and the activity's finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    @Test
    public void aCancelledMallPaymentReachesTheMallOrderScreen() {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.prepayId = "wx-1001";
        // The "source" in extData picks the broadcast: mallOrder leads to ACTION_PAY_MALL_RESULT,
        // as asserted below.
        resp.extData = "{\"source\":\"mallOrder\",\"orderId\":1001}";
        ActivityController<WXPayEntryActivity> screen = deliver(resp);

        assertTrue(screen.get().isFinishing());
        assertEquals(1, results.size());
        assertEquals("cn.fentanix.app.ACTION_PAY_MALL_RESULT", results.get(0).getAction());
        // getIntExtra defaults to 0, which differs from ERR_USER_CANCEL, so a missing extra fails
        // this check.
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, results.get(0).getIntExtra("PayRespCode", 0));
        assertEquals(resp.extData, results.get(0).getStringExtra("PayRespExtData"));
    }

    @Test
    public void aResultWithoutAKnownSourceIsDropped() {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // extData has no "source" key, so no broadcast is expected.
        resp.extData = "{\"orderId\":1002}";
        deliver(resp);
        assertTrue(results.isEmpty());
    }

    @Test
    public void weChatAskingForAMessageBringsUpTheApp() {
        Bundle extras = new Bundle();
        // A GetMessageFromWX request rather than a pay response, aimed at WXEntryActivity.
        new GetMessageFromWX.Req().toBundle(extras);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, extras)).setup().get();

        assertTrue(entry.isFinishing());
        // The launch is read from the application's shadow, since the entry activity starts it
        // with the application context.
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());
    }
}
