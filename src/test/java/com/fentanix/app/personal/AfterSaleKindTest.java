package com.fentanix.app.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.fentanix.app.R;
import com.fentanix.app.v1.personal.activity.AfterSaleActivity;
import com.fentanix.app.v1.personal.activity.ApplySaleServiceActivity;
import com.fentanix.app.v1.personal.fragment.ApplyAfterSaleFragment;
import com.fentanix.app.v1.personal.activity.SelectAfterSaleSerciceActivity;
import com.fentanix.app.v1.personal.model.RefundModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 36: the after-sale kind picker, opened from an order line of the after-sale list. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleKindTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void refundOnlyOfAReceivedLineGoesOnWithTheServersRefund() throws Exception {
        Screens.logIn("13800000002");
        // the Me tab's 退换/售后: the received orders' lines, each with its apply button
        androidx.fragment.app.FragmentActivity orders = Screens.open(AfterSaleActivity.class, new Intent(app, AfterSaleActivity.class));
        androidx.recyclerview.widget.RecyclerView list = orders.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ApplyAfterSaleFragment).findFirst().get().getView().findViewById(R.id.recy_view);
        Screens.waitFor("the received cup", () -> Screens.listShows(list, "青花缠枝莲纹杯"));
        View applyButton = Screens.row(list, "青花缠枝莲纹杯").findViewById(R.id.apply_after_sale_btn);
        applyButton.performClick();
        Screens.idle();
        SelectAfterSaleSerciceActivity screen = Screens.open(SelectAfterSaleSerciceActivity.class,
                Screens.nextStarted(SelectAfterSaleSerciceActivity.class));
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
