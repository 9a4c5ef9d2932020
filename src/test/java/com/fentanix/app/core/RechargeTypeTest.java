/*
 * Starts the top-up screen for signed-in user 2 and taps an amount button to open the payment-type
 * sheet. It then checks the Store for a recharge record with that amount and payment way. Choosing
 * Alipay must close the sheet and lead to an ALIPAY recharge record. Cancelling must close it and
 * create no record for that amount.
 */
package com.fentanix.app.core;

import static com.fentanix.app.core.CoreTestSupport.click;
import static com.fentanix.app.core.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.fentanix.app.R;
import com.fentanix.app.dialog.RechargeTypeDialog;
import com.fentanix.app.personalpage.activity.TopUpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import stubserver.Store;

/** Job 35: choosing how to pay a top-up in the recharge-type sheet that the top-up screen opens. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTypeTest {
    private TopUpActivity topUp;

    @Before
    public void setUp() {
        CoreTestSupport.startServer();
        CoreTestSupport.signIn("13800000002");
        topUp = Robolectric.buildActivity(TopUpActivity.class).setup().get();
    }

    private static boolean hasTopUp(String amount, String way) {
        synchronized (Store.root()) {
            // Recharges are matched on both amount text and paymentWay, so a record with a
            // different amount does not count.
            List<Map<String, Object>> mine = Store.findAll("walletRecharges", "userId", 2);
            return mine.stream().anyMatch(o -> amount.equals(Store.text(o.get("amount"))) && way.equals(o.get("paymentWay")));
        }
    }

    private Dialog sheetFor(int amountButton) {
        click(topUp.findViewById(amountButton));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The most recently shown dialog must be the sheet that the amount button opened.
        assertTrue(sheet instanceof RechargeTypeDialog);
        return sheet;
    }

    @Test
    public void choosingAlipayStartsAnAlipayTopUpOfThatAmount() {
        Dialog sheet = sheetFor(R.id.recharge_108);
        click(sheet.findViewById(R.id.ali_pay));
        assertFalse(sheet.isShowing());
        waitFor("the Alipay top-up order", () -> hasTopUp("108", "ALIPAY"));
    }

    @Test
    public void cancellingTheSheetStartsNoTopUp() {
        Dialog sheet = sheetFor(R.id.recharge_198);
        click(sheet.findViewById(R.id.cancel));
        assertFalse(sheet.isShowing());
        // The condition is already true, so this only runs the looper once before the check.
        CoreTestSupport.waitFor("the looper to settle", () -> true);
        // No record may appear under either payment way for this amount.
        assertEquals(false, hasTopUp("198", "ALIPAY") || hasTopUp("198", "WX"));
    }
}
