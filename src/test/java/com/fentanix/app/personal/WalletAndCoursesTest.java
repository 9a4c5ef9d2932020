/*
 * Runs the wallet top-up screen and the course-code screens against the stub server, checking
 * toasts, which activity was started next, and the records in the Store. The tests share Store
 * records. The redeem test marks FX501C used, and anUnusedCouponAfterAUsedOneOffersItsShare sets
 * it back to unused first, so the outcome does not depend on the order in which the tests run.
 * couponOfTheList signs in as user 13800000001, waits until that user's list holds exactly three
 * coupons, and opens the one in the given row. Each Store read or write happens while holding
 * Store.root().
 */
package com.fentanix.app.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fentanix.app.R;
import com.fentanix.app.personalpage.activity.CourseCodeDetailActivity;
import com.fentanix.app.personalpage.activity.ExchangeSuccessActivity;
import com.fentanix.app.personalpage.activity.MyCourseCodeActivity;
import com.fentanix.app.personalpage.activity.TopUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.Store;

/** Topping up the wallet (the payment stand-in answers cancelled) and redeeming a course code. */
@RunWith(RobolectricTestRunner.class)
public class WalletAndCoursesTest {

    @Test
    public void aCancelledAlipayTopUpLeavesAnUnpaidOrderAndSaysSo() {
        // This user's records are looked up below as userId 1L.
        Screens.logIn("13800000001");
        Activity topUp = Screens.open(new Intent(RuntimeEnvironment.getApplication(), TopUpActivity.class));
        // A filled balance shows that the page has loaded before an amount is tapped.
        Screens.waitFor("the balance", () -> ((TextView) topUp.findViewById(R.id.my_balance)).length() > 0);

        // The fixed amount tile opens the pay-ways dialog once the looper has idled.
        topUp.findViewById(R.id.recharge_108).performClick();
        Screens.idle();
        Dialog payWays = ShadowDialog.getLatestDialog();
        payWays.findViewById(R.id.ali_pay).performClick();
        // The payment's answer arrives asynchronously, so the test polls for the toast instead of
        // checking once.
        Screens.waitFor("the payment's answer", () -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));

        synchronized (Store.root()) {
            // The last recharge record of user 1 is taken as the one this tap created.
            List<Map<String, Object>> orders = Store.findAll("walletRecharges", "userId", 1L);
            Map<String, Object> last = orders.get(orders.size() - 1);
            // The amount is stored as the text "108", and "P" is the state the record must have
            // after the cancelled payment.
            assertEquals("108", last.get("amount"));
            assertEquals("P", last.get("state"));
        }
    }

    @Test
    public void aCustomAmountTooLargeForANumberIsRefused() {
        Screens.logIn("13800000001");
        Activity topUp = Screens.open(new Intent(RuntimeEnvironment.getApplication(), TopUpActivity.class));
        ((EditText) topUp.findViewById(R.id.customize_recharge_amount)).setText("10000000000");
        topUp.findViewById(R.id.recharge_customize).performClick();
        Screens.idle();
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
    }

    /** WeChat reports a top-up paid that the server has not seen paid: the result page says it is being confirmed. */
    @Test
    public void aWeChatTopUpTheServerHasNotSeenPaidShowsItIsBeingConfirmed() {
        Screens.logIn("13800000001");
        Context app = RuntimeEnvironment.getApplication();
        // Creates a WeChat recharge order of 12 directly with the app's request class and reads
        // its id for the broadcast below.
        long order = com.fentanix.app.common.utils.JsonUtil.getLong(Screens.send(l ->
                new com.fentanix.app.personalpage.request.WxPayRechangeOrderRequest(app, 12, l)).getData(), "id");
        Activity topUp = Screens.open(new Intent(app, TopUpActivity.class));
        // Sends the pay-result broadcast the screen listens for, limited to this app's package,
        // with response code 0 and extra data naming the order.
        app.sendBroadcast(new Intent("cn.fentanix.app.ACTION_WALLET_BUY_BALANCE_RESULT").setPackage(app.getPackageName())
                .putExtra("PayRespCode", 0).putExtra("PayRespExtData", "{\"orderId\":" + order + "}"));
        // The top-up screen finishes once it has handled the result, and the result page must be
        // the next activity started.
        Screens.waitFor("the result page", topUp::isFinishing);
        Activity result = Screens.open(Screens.nextStarted(com.fentanix.app.personalpage.activity.TopUpResultActivity.class));
        assertTrue(Screens.shows(result.getWindow().getDecorView(), "充值结果确认中"));
        // ¥12 matches the amount of the order created above.
        assertTrue(Screens.shows(result.getWindow().getDecorView(), "¥12"));
        assertTrue(Screens.shows(result.findViewById(R.id.refresh_btn), "刷新"));
    }

    @Test
    public void anEmptyOrUnknownCodeIsRefusedAndAGoodOneIsRedeemed() {
        Screens.logIn("13800000002");
        Activity codes = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MyCourseCodeActivity.class));
        // An empty code is refused with a toast, seen right after idling.
        codes.findViewById(R.id.verify).performClick();
        Screens.idle();
        assertEquals("请输入兑课码", ShadowToast.getTextOfLatestToast());
        Screens.idle();

        ((EditText) codes.findViewById(R.id.edittext)).setText("NOSUCH");
        codes.findViewById(R.id.verify).performClick();
        // The refusal for an unknown code comes after the server's reply, so the test waits for
        // it.
        Screens.waitFor("the refusal", () -> "课程码无效".equals(ShadowToast.getTextOfLatestToast()));
        Screens.idle();

        ((EditText) codes.findViewById(R.id.edittext)).setText("FX501C");
        codes.findViewById(R.id.verify).performClick();
        // The screen finishes on a successful exchange, and the success page must be started next.
        Screens.waitFor("the exchange", codes::isFinishing);
        Activity done = Screens.open(Screens.nextStarted(ExchangeSuccessActivity.class));
        assertTrue(Screens.shows(done.getWindow().getDecorView(), "兑换成功"));
        synchronized (Store.root()) {
            // Store.number turns the stored value into a number that can be compared with 1L.
            assertEquals(1L, Store.number(Store.find("courseCodes", "coupon", "FX501C").get("used")));
        }
    }

    /** The signed-in user's course coupon at row of My course codes, opened as its list opens it. */
    private static Activity couponOfTheList(int row) {
        Screens.logIn("13800000001");
        Activity codes = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MyCourseCodeActivity.class));
        ListView list = codes.findViewById(R.id.listview);
        // The adapter is only set, and only counts 3, once the user's coupons have arrived.
        Screens.waitFor("the user's coupons", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // Builds the row view from the adapter and passes the row as both position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return Screens.open(Screens.nextStarted(CourseCodeDetailActivity.class));
    }

    @Test
    public void aCourseCouponOfTheListIsShownCopiedAndItsShareTurnedAway() {
        Activity coupon = couponOfTheList(0);
        // Row 0 is coupon FX501A.
        assertEquals("FX501A", ((TextView) coupon.findViewById(R.id.course_count)).getText().toString());

        coupon.findViewById(R.id.copy_button).performClick();
        Screens.idle();
        ClipboardManager clipboard = (ClipboardManager) coupon.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("FX501A", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("兑换码已复制到剪贴板中", ShadowToast.getTextOfLatestToast());

        // The share stand-in reaches no one.
        Screens.resetTaps();
        // copy_button was tapped without Screens' click helper, so the flag was reset above;
        // otherwise ButterKnife might drop this tap.
        coupon.findViewById(R.id.wx).performClick();
        Screens.waitFor("the share's answer", () -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Next from a used coupon (FX501B) to an unused one (FX501C, which anEmptyOrUnknownCodeIsRefusedAndAGoodOneIsRedeemed redeems) offers its share again. */
    @Test
    public void anUnusedCouponAfterAUsedOneOffersItsShare() {
        // Marks FX501C unused whether or not the redeem test has already run.
        synchronized (Store.root()) {
            Store.find("courseCodes", "coupon", "FX501C").put("used", 0L);
        }
        Activity coupon = couponOfTheList(1);
        // Row 1 is the used coupon FX501B, whose share area is hidden.
        assertEquals(View.GONE, coupon.findViewById(R.id.share_layout).getVisibility());

        // Next moves to FX501C, which is unused, so its share area shows.
        coupon.findViewById(R.id.next).performClick();
        Screens.idle();
        assertEquals("FX501C", ((TextView) coupon.findViewById(R.id.course_count)).getText().toString());
        assertEquals(View.VISIBLE, coupon.findViewById(R.id.share_layout).getVisibility());
    }
}
