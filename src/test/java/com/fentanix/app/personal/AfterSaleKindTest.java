package com.fentanix.app.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.v1.personal.activity.ApplySaleServiceActivity;
import com.fentanix.app.v1.personal.activity.SelectAfterSaleSerciceActivity;
import com.fentanix.app.v1.personal.model.AfterSaleSkumModel;
import com.fentanix.app.v1.personal.model.RefundModel;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 36: the after-sale kind picker, opened with an order line as the after-sale list hands it on. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleKindTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void refundOnlyOfAReceivedLineGoesOnWithTheServersRefund() throws Exception {
        Screens.logIn("13800000002");
        TTBaseResponse orders = Screens.send(l -> new TTRequest(app, "https://api.shop.example/workTicket/afterSales", 0, null, l));
        JSONArray skus = new JSONArray(orders.getData()).getJSONObject(0).getJSONArray("skus");
        AfterSaleSkumModel line = JsonUtil.fromJson2(skus.getJSONObject(0).toString(), AfterSaleSkumModel.class);

        SelectAfterSaleSerciceActivity screen = Screens.open(SelectAfterSaleSerciceActivity.class,
                new Intent(app, SelectAfterSaleSerciceActivity.class).putExtra("data", line));
        Screens.waitFor("the kinds the line allows", () -> Screens.shows(screen.findViewById(R.id.exchange_product), "换货"));
        assertTrue(Screens.shows(screen.findViewById(R.id.refund_and_product), "退货退款"));

        // One was bought, so one is the most that may be applied for.
        screen.findViewById(R.id.btn_add).performClick();
        Screens.idle();
        assertTrue(Screens.shows(screen.findViewById(R.id.num), "1"));

        // The screen drops a tap within half a second of the last one, and ButterKnife takes one tap a frame.
        Thread.sleep(600);
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        screen.findViewById(R.id.refund).performClick();
        Screens.waitFor("the apply screen", () -> org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity() != null);
        Intent apply = Screens.nextStarted(ApplySaleServiceActivity.class);
        assertEquals(3, apply.getIntExtra("Type", -1));
        assertEquals(1, apply.getIntExtra("applyNumber", -1));
        assertEquals("238.00", ((RefundModel) apply.getSerializableExtra("refundModel")).refundPrice);
    }
}
