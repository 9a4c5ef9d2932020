/*
 * Builds shared dialogs on a bare activity with the arguments their callers pass, reads back the
 * texts each sets into its views, and records callback answers in lists. The last test goes
 * through PayDepositActivity against the stub server. Paying with no real-name record brings up
 * RealInfoVerifyDialog. After a review row with status 1 is added to the Store, the next attempt
 * brings up RealInfoInReviewDialog instead. The links in both open WebContainerActivity with the
 * target address in the "audio" extra.
 */
package com.fentanix.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fentanix.app.R;
import com.fentanix.app.homepage.activity.WebContainerActivity;
import com.fentanix.app.personalpage.activity.AddRealInfoActivity;
import com.fentanix.app.v1.common.model.CountryModel;
import com.fentanix.app.v1.dialog.CountryWheelDialog;
import com.fentanix.app.v1.dialog.OneTextBtnDialog;
import com.fentanix.app.v1.dialog.RealInfoInReviewDialog;
import com.fentanix.app.v1.dialog.RealInfoVerifyDialog;
import com.fentanix.app.v1.dialog.TTCustomDialog;
import com.fentanix.app.v1.dialog.TwoButtonDialog;
import com.fentanix.app.v1.lottery.activity.PayDepositActivity;
import com.fentanix.app.v1.lottery.model.LotteryDetailModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Jobs 39 and 34: the shared confirm and picker dialogs, shown as their openers show them, answer what is tapped; the
 * deposit payment's real-name prompts lead to the verification page or to customer service.
 */
@RunWith(RobolectricTestRunner.class)
public class GenericDialogsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(android.app.Dialog dialog, int id) {
        // The id must name a TextView, or the cast fails.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void confirmDialogsShowTheOpenersWordsAndAnswerConfirmOrCancel() {
        List<Boolean> answers = new ArrayList<>();
        // The arguments are title, content, cancel label, confirm label and callback, as the text
        // checks below show.
        TTCustomDialog custom = new TTCustomDialog(activity, "提示", "开启系统通知，重要信息不错过哦！", "暂不开启", "去开启", answers::add);
        custom.show();
        assertEquals("开启系统通知，重要信息不错过哦！", text(custom, R.id.content));
        assertEquals("暂不开启", text(custom, R.id.cancle_btn));
        assertEquals("去开启", text(custom, R.id.confirm_btn));
        // Confirm answers true, and cancel on the next dialog answers false.
        custom.findViewById(R.id.confirm_btn).performClick();
        idle();
        assertFalse(custom.isShowing());

        TwoButtonDialog two = new TwoButtonDialog(activity, "注销账号", "注销后账号将无法恢复", answers::add);
        two.show();
        assertEquals("注销账号", text(two, R.id.title));
        two.findViewById(R.id.cancel).performClick();
        idle();
        assertFalse(two.isShowing());
        assertEquals(List.of(true, false), answers);
    }

    @Test
    public void oneButtonDialogShowsTheOpenersWordsAndAnswersConfirm() {
        List<Boolean> answers = new ArrayList<>();
        OneTextBtnDialog dialog = new OneTextBtnDialog(activity, "订单已提交", "知道了", answers::add);
        dialog.show();
        assertEquals("订单已提交", text(dialog, R.id.content));
        assertEquals("知道了", text(dialog, R.id.confirm));
        dialog.findViewById(R.id.confirm).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(List.of(true), answers);
    }

    @Test
    public void countryWheelReportsTheCountryDraggedToTheMiddle() {
        List<CountryModel> picked = new ArrayList<>();
        CountryWheelDialog dialog = new CountryWheelDialog(activity, picked::add);
        dialog.show();
        idle();
        View wheel = dialog.findViewById(R.id.loop_view);
        // Row height is a fifth of the wheel, on the view that it shows five rows.
        float rowHeight = wheel.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        float x = 10, y = wheel.getHeight() / 2f;
        // Two rows up: the third country of the list comes to the middle.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moving up two row heights, 50 ms apart, brings the third country to the middle.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 2 * rowHeight, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - 2 * rowHeight, 0));
        dialog.findViewById(R.id.confirm).performClick();
        idle();
        assertEquals(1, picked.size());
        assertEquals("中国澳门", picked.get(0).countryName);
        assertEquals("853", picked.get(0).countryNumber);
        assertFalse(dialog.isShowing());
    }

    /** Taps the link in the dialog's text. */
    private static void tapLink(android.app.Dialog dialog) {
        TextView rule = dialog.findViewById(R.id.rule);
        Spanned text = (Spanned) rule.getText();
        // Calls the first ClickableSpan in the rule text directly, which does what a tap on the
        // link would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(rule);
    }

    @Test
    public void theDepositsRealNamePromptsLeadToVerificationOrToService() {
        StubServer.start();
        HomeScreensTest.signIn(activity, "13800000002");
        LotteryDetailModel lot = new LotteryDetailModel();
        // Only the fields the payment screen needs are set: product id and margin price.
        lot.productId = 3012;
        lot.marginPrice = 200;
        // as the lot page opens it
        PayDepositActivity pay = Robolectric.buildActivity(PayDepositActivity.class,
                new Intent(activity, PayDepositActivity.class).putExtra("data", lot)).setup().get();
        // The agreement box is ticked first so paying goes on to the real-name check.
        HomeScreensTest.tap(pay.findViewById(R.id.checkbox_agree));
        HomeScreensTest.tap(pay.findViewById(R.id.confirm_pay));
        HomeScreensTest.waitFor("the real-name prompt", () -> ShadowDialog.getLatestDialog() instanceof RealInfoVerifyDialog);
        android.app.Dialog verify = ShadowDialog.getLatestDialog();
        tapLink(verify);
        // peek waits without taking the intent; next then takes it and checks its target class.
        HomeScreensTest.waitFor("the verification page", () -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent page = HomeScreensTest.next(pay, WebContainerActivity.class);
        // The verification address carries uid=2, the signed-in reader, who is user 2 in the
        // review row below.
        assertEquals("https://h5.app.example/realname?uid=2", page.getStringExtra("audio"));
        // Confirm on the prompt closes it and opens the real-info form.
        HomeScreensTest.tap(verify.findViewById(R.id.confirm_btn));
        assertFalse(verify.isShowing());
        HomeScreensTest.next(pay, AddRealInfoActivity.class);

        // the user has sent the form; it is in review
        synchronized (Store.root()) {
            Map<String, Object> review = new LinkedHashMap<>();
            review.put("userId", 2L);
            // Status 1 is the value this test uses for a form in review, making the next payment
            // show the in-review notice.
            review.put("status", 1L);
            Store.list("realNames").add(review);
        }
        HomeScreensTest.tap(pay.findViewById(R.id.confirm_pay));
        HomeScreensTest.waitFor("the in-review notice", () -> ShadowDialog.getLatestDialog() instanceof RealInfoInReviewDialog);
        tapLink(ShadowDialog.getLatestDialog());
        HomeScreensTest.waitFor("customer service", () -> shadowOf(pay).peekNextStartedActivity() != null);
        // The in-review link leads to customer service, with the auction-product type and the same
        // uid 2.
        assertEquals("https://cschat.service.example/chat?type=AUCTION_PRODUCT&uid=2",
                HomeScreensTest.next(pay, WebContainerActivity.class).getStringExtra("audio"));
    }
}
