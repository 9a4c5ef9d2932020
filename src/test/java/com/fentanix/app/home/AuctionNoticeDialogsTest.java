/*
 * Shows the auction notice dialogs on a bare Robolectric activity and checks what each reports to
 * its callback and what it leaves in SharedUtil preferences. Callbacks add to lists so both values
 * and their order can be asserted. idle() drains the main looper after a show or click, so posted
 * dismissals and toasts are done before the checks.
 */
package com.fentanix.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.bumptech.glide.Glide;
import com.fentanix.app.R;
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.v1.common.webview.BaseJSObject;
import com.fentanix.app.v1.dialog.AuctionAgreementDialog;
import com.fentanix.app.v1.dialog.AuctionBrandDialog;
import com.fentanix.app.v1.dialog.LogisticsNoticeDialog;
import com.fentanix.app.v1.dialog.LotteryRuleDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 36: the lot page's agreement, brand, rule and logistics notices answer as the lot page expects. */
@RunWith(RobolectricTestRunner.class)
public class AuctionNoticeDialogsTest {

    /**
     * A new activity per test, since JUnit makes a fresh instance; it is the dialogs' context and
     * the store SharedUtil writes to.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ruleDialogReportsAgreeOrBack() {
        // The launch data stores the rule image's address; the dialog shows it.
        SharedUtil.putDefaultString(activity, "auction_deposit_rule_img", "https://img.app.example/rule/deposit.png");
        List<Boolean> answers = new ArrayList<>();
        LotteryRuleDialog agreed = new LotteryRuleDialog(Glide.with(activity), activity, answers::add);
        agreed.show();
        idle();
        // The button answers true and closes the dialog.
        agreed.findViewById(R.id.btn).performClick();
        idle();
        assertFalse(agreed.isShowing());

        LotteryRuleDialog backed = new LotteryRuleDialog(Glide.with(activity), activity, answers::add);
        backed.show();
        idle();
        // Back answers false and closes too, so after both dialogs the answers read true then
        // false.
        backed.onBackPressed();
        idle();
        assertFalse(backed.isShowing());
        assertEquals(List.of(true, false), answers);
    }

    @Test
    public void ruleDialogWithoutItsImageClosesAndAsksToCheckTheNetwork() {
        // With an empty stored address, the dialog closes itself during show, toasts, and never
        // calls the callback.
        SharedUtil.putDefaultString(activity, "auction_deposit_rule_img", "");
        List<Boolean> answers = new ArrayList<>();
        LotteryRuleDialog dialog = new LotteryRuleDialog(Glide.with(activity), activity, answers::add);
        dialog.show();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("请检查网络后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), answers);
    }

    @Test
    public void logisticsNoticeClosesOnItsButton() {
        List<String> heard = new ArrayList<>();
        LogisticsNoticeDialog dialog = new LogisticsNoticeDialog(activity, () -> heard.add("confirm"));
        dialog.show();
        // The button runs the no-argument callback once and closes the dialog.
        dialog.findViewById(R.id.text_close).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("confirm"), heard);
    }

    @Test
    public void theAgreementIsTakenOnlyOnceReadToTheEndAndTicked() {
        List<Boolean> answers = new ArrayList<>();
        AuctionAgreementDialog dialog = new AuctionAgreementDialog(activity, "https://h5.app.example/auction/agreement", answers::add);
        dialog.show();
        idle();
        // Confirming before the page reports its end is refused with a toast.
        HomeScreensTest.tap(dialog.findViewById(R.id.confirm_btn));
        assertEquals("请将协议滑动至底部完成阅读", ShadowToast.getTextOfLatestToast());

        // the agreement page's script reports that the reader reached its end
        ((BaseJSObject) shadowOf((WebView) dialog.findViewById(R.id.web_view)).getJavascriptInterface("stub")).toTheBottom();
        HomeScreensTest.tap(dialog.findViewById(R.id.confirm_btn));
        // Reaching the end is not enough: the tick is still missing, so the dialog stays open.
        assertEquals("请勾选我已阅读并同意协议", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        HomeScreensTest.tap(dialog.findViewById(R.id.checkbox_agree));
        // With both conditions met, confirm answers true and closes the dialog.
        HomeScreensTest.tap(dialog.findViewById(R.id.confirm_btn));
        assertFalse(dialog.isShowing());
        assertEquals(List.of(true), answers);
    }

    @Test
    public void aLinkFromTheAgreementToAnotherSiteOpensOutsideTheApp() {
        AuctionAgreementDialog dialog = new AuctionAgreementDialog(activity, "https://h5.app.example/auction/agreement", answers -> { });
        dialog.show();
        idle();
        WebView page = dialog.findViewById(R.id.web_view);
        // The client the dialog installed on its web view, taken from the shadow so links can be
        // fed to it directly.
        android.webkit.WebViewClient client = shadowOf(page).getWebViewClient();

        // A link on the agreement's own site is handled by loading it in the same web view.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://h5.app.example/auction/rules"));
        assertEquals("https://h5.app.example/auction/rules", shadowOf(page).getLastLoadedUrl());

        // A link to another host is also handled, true, but the web view's last URL stays the
        // same; an activity is started with that address as its data instead.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://news.other.example/story.html"));
        assertEquals("https://h5.app.example/auction/rules", shadowOf(page).getLastLoadedUrl());
        // Taken from the activity that is the dialog's context, since that is where the dialog
        // starts it.
        android.content.Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.net.Uri.parse("https://news.other.example/story.html"), outside.getData());
    }

    @Test
    public void theBrandNoticeIsSkippedLaterOnlyWhenTicked() {
        // as the lot page shows it for a sale not yet acknowledged
        AuctionBrandDialog passed = new AuctionBrandDialog(activity, 3011, "SALE-2026-01", "运费补贴说明", null);
        passed.show();
        idle();
        assertEquals("运费补贴说明", ((android.widget.TextView) passed.findViewById(R.id.brand)).getText().toString());
        HomeScreensTest.tap(passed.findViewById(R.id.confirm_btn));
        assertFalse(passed.isShowing());
        // Confirming without the tick closes the dialog but leaves the sale's key false.
        assertFalse(SharedUtil.getDefaultBoolean(activity, "SALE-2026-01"));

        AuctionBrandDialog ticked = new AuctionBrandDialog(activity, 3011, "SALE-2026-01", "运费补贴说明", null);
        ticked.show();
        idle();
        HomeScreensTest.tap(ticked.findViewById(R.id.checkbox_agree));
        HomeScreensTest.tap(ticked.findViewById(R.id.confirm_btn));
        // Ticking before confirming stores true under the sale's key.
        assertTrue(SharedUtil.getDefaultBoolean(activity, "SALE-2026-01"));
    }
}
