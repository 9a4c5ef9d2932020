/*
 * Drives the main screen's fifth tab and the screens its rows open under Robolectric, against the
 * stub server's store, checking what each screen shows and which activity each tap starts. Most
 * tests sign in the seeded account through Screens.logIn and reach the tab through meTab(). That
 * helper builds a fresh MainActivity, clicks tab index 4, waits for the profile's nickname, then
 * clears the queue of started activities so that Screens.nextStarted sees only what a later tap
 * launches. The invite, licence and share tests drive the web views' clients and bridge directly
 * to check which URLs stay in the page and which leave as ACTION_VIEW intents. Two tests start the
 * stub server without a usable session to check the sign-in paths.
 */
package com.fentanix.app.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fentanix.app.BridgeThread;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.messagepage.activity.MsgNewFocusActivity;
import com.fentanix.app.personalpage.activity.MyMessageActivity;
import com.fentanix.app.personalpage.activity.MsgMallEvalActivity;
import com.fentanix.app.v1.personal.activity.InviteNewActivity;
import com.fentanix.app.v1.personal.activity.PapersDetailActivity;
import com.fentanix.app.dialog.LoginDialog;
import com.fentanix.app.personalpage.activity.MyWalletActivity;
import com.fentanix.app.personalpage.activity.RechargeRecordActivity;
import com.fentanix.app.startup.activity.MainActivity;
import com.fentanix.app.thirdparts.tablayout.TabLayoutBuilder;
import com.fentanix.app.content.ContentTestApplication;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;

import com.fentanix.app.common.TTActivityStack;
import com.fentanix.app.personalpage.activity.AccountActivity;
import com.fentanix.app.personalpage.activity.MyCourseActivity;
import com.fentanix.app.personalpage.activity.MyCourseCodeActivity;
import com.fentanix.app.personalpage.activity.MyDepositActivity;
import com.fentanix.app.personalpage.activity.SettingActivity;
import com.fentanix.app.startup.activity.RegisterActivity;
import com.fentanix.app.startup.model.UserInfoModel;
import com.fentanix.app.v1.mall.activity.MyMallOrderActivity;
import com.fentanix.app.v1.personal.activity.AfterSaleActivity;
import com.fentanix.app.v1.personal.activity.HomePageActivity;
import com.fentanix.app.v1.personal.activity.MyActOrderActivity;
import com.fentanix.app.v1.personal.activity.MyCollectionActivity;
import com.fentanix.app.v1.personal.activity.MyCouponsActivity;
import com.fentanix.app.v1.personal.activity.MyEntrustActivity;
import com.fentanix.app.v1.personal.activity.MyEvaluateActivity;
import com.fentanix.app.v1.personal.activity.MyShopCartActivity;
import com.fentanix.app.v1.personal.activity.PointMallActivity;
import com.fentanix.app.v1.personal.activity.PointOrderListActivity;
import com.fentanix.app.v1.personal.address.list.AddressListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The Me tab of the main screen, signed in: the profile summary, then the wallet it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContentTestApplication.class)
public class MeTabTest {

    /**
     * Reads the expected balance and points from the stub store rather than fixed values, then
     * follows the wallet row to the wallet and its recharge records, which must list both a
     * success and a failure.
     */
    @Test
    public void theMeTabShowsTheProfileAndOpensTheWalletWithItsRecords() throws Exception {
        Screens.logIn("13800000001");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayoutBuilder tabs = main.findViewById(R.id.tab_layout);
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Index 4 is the Me tab in both the tab layout and the pager; the test clicks the tab's
        // view and then takes the fragment at the same pager position.
        tabs.getTabAt(4).getView().performClick();
        Screens.idle();
        Fragment me = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(4);
        // The fragment's view can still be null right after the click, so the condition checks it
        // before reading the nickname; the wait ends once the nickname equals the seeded user's
        // name from the server.
        Screens.waitFor("the profile from the server", () -> me.getView() != null
                && "林晓".contentEquals(((TextView) me.getView().findViewById(R.id.nickname)).getText()));
        // Other tests in the same run spend from this user's balance and points: the tab shows what the server holds.
        java.util.Map<String, Object> user = stubserver.Store.find("users", "id", 1L);
        // The amount shows as the store's text form followed directly by 刀, and the points as the
        // number, a space and 积分; a stored total of 1200 points must read "1200 积分".
        assertEquals(stubserver.Store.text(user.get("amount")) + "刀", ((TextView) me.getView().findViewById(R.id.total_amount)).getText().toString());
        assertEquals(stubserver.Store.number(user.get("totalPoints")) + " 积分", ((TextView) me.getView().findViewById(R.id.point_num)).getText().toString());

        me.getView().findViewById(R.id.my_wallet).performClick();
        // nextStarted takes the intent the click queued for MyWalletActivity, and Screens.open
        // builds that screen from it.
        Activity wallet = Screens.open(Screens.nextStarted(MyWalletActivity.class));
        // The wallet's balance view must show the same string as the tab's total: the store amount
        // followed by 刀.
        String balance = stubserver.Store.text(user.get("amount")) + "刀";
        Screens.waitFor("the balance", () -> balance.contentEquals(((TextView) wallet.findViewById(R.id.my_balance)).getText()));

        wallet.findViewById(R.id.recharge_record).performClick();
        Activity records = Screens.open(Screens.nextStarted(RechargeRecordActivity.class));
        Screens.waitFor("the recharge records", () -> Screens.shows(records.getWindow().getDecorView(), "充值成功"));
        // Checked after the wait, so once the success record is listed the failed one must be on
        // the same screen too.
        assertTrue(Screens.shows(records.getWindow().getDecorView(), "充值失败"));
    }

    /** The Me tab of a fresh main screen, once the signed-in user's profile shows on it. */
    private static View meTab() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayoutBuilder tabs = main.findViewById(R.id.tab_layout);
        ViewPager pager = main.findViewById(R.id.view_pager);
        tabs.getTabAt(4).getView().performClick();
        Screens.idle();
        Fragment me = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(4);
        Screens.waitFor("the profile from the server", () -> me.getView() != null
                && "林晓".contentEquals(((TextView) me.getView().findViewById(R.id.nickname)).getText()));
        // Clears activities the main screen started while setting up, so a caller's nextStarted
        // finds only what its own tap launches.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return me.getView();
    }

    /**
     * The seeded user has one unread follow message; opening that row hides its badge and zeroes
     * followMsgCnt in the counts kept by TTApplication.
     */
    @Test
    public void theMessageCentreShowsTheUnreadCountsAndClearsTheOneOpened() {
        Screens.logIn("13800000001");
        View me = meTab();
        // The tab saved the server's unread counts: one new follower of the seeded user.
        Screens.waitFor("the unread counts", () -> TTApplication.getMsgCount(RuntimeEnvironment.getApplication()) != null);
        // Screens.resetTaps is called before each tap whose started screen a test then takes with
        // nextStarted.
        Screens.resetTaps();
        me.findViewById(R.id.my_message).performClick();
        Activity messages = Screens.open(Screens.nextStarted(MyMessageActivity.class));
        TextView followers = messages.findViewById(R.id.newfocus_dot);
        assertEquals(View.VISIBLE, followers.getVisibility());
        assertEquals("1", followers.getText().toString());

        messages.findViewById(R.id.newfocus).performClick();
        Screens.idle();
        Screens.nextStarted(MsgNewFocusActivity.class);
        // The badge becomes INVISIBLE rather than GONE, and the count is read back through the
        // message screen as context.
        assertEquals(View.INVISIBLE, followers.getVisibility());
        assertEquals(0, TTApplication.getMsgCount(messages).followMsgCnt);
    }

    /** The message centre's 评价 row lists the shop's replies to my reviews; a reply opens the review it answers. */
    @Test
    public void theMessageCentreListsRepliesToMyReviewsAndOneOpensTheReview() {
        Screens.logIn("13800000001");
        View me = meTab();
        Screens.waitFor("the unread counts", () -> TTApplication.getMsgCount(RuntimeEnvironment.getApplication()) != null);
        Screens.resetTaps();
        me.findViewById(R.id.my_message).performClick();
        Activity messages = Screens.open(Screens.nextStarted(MyMessageActivity.class));
        // The 评价 badge shows one unread reply before the row is opened.
        assertEquals("1", ((TextView) messages.findViewById(R.id.mall_eval_dot)).getText().toString());
        messages.findViewById(R.id.mall_eval).performClick();
        Screens.idle();
        Activity replies = Screens.open(Screens.nextStarted(MsgMallEvalActivity.class));
        androidx.recyclerview.widget.RecyclerView list = replies.findViewById(R.id.recy_view);
        Screens.waitFor("the shop's reply", () -> Screens.listShows(list, "感谢您的好评"));
        // The tap lands on the row's sku_layout view, not on the row itself; that is what must
        // start the review screen.
        Screens.row(list, "感谢您的好评").findViewById(R.id.sku_layout).performClick();
        Screens.idle();
        Activity review = Screens.open(Screens.nextStarted(com.fentanix.app.v1.personal.activity.EvalDetailActivity.class));
        Screens.waitFor("the review", () -> Screens.shows(review.getWindow().getDecorView(), "杯子小巧，青花发色好"));
    }

    /**
     * Checks the invite row's text on the tab, then the campaign URL the web view loaded: its path
     * and both query parameters, inviter being the signed-in user's id 1.
     */
    @Test
    public void inviteFriendsOpensTheCampaignPageNamingTheUserAsInviter() {
        Screens.logIn("13800000001");
        View me = meTab();
        assertTrue(Screens.shows(me.findViewById(R.id.invite_new), "邀请好友，各得积分"));
        Screens.resetTaps();
        me.findViewById(R.id.invite_new).performClick();
        Activity invite = Screens.open(Screens.nextStarted(InviteNewActivity.class));
        // getLastLoadedUrl gives the URL handed to the WebView; parsing it lets path and query be
        // checked apart from scheme and host.
        Uri page = Uri.parse(shadowOf((WebView) invite.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("/h5/app-invite", page.getPath());
        assertEquals("1", page.getQueryParameter("inviter"));
        assertEquals("1", page.getQueryParameter("actAppId"));
    }

    /** The campaign page's web view, as a signed-in user opens it from the Me tab's 邀请好友 row. */
    private static WebView invitePage() {
        Screens.logIn("13800000001");
        Screens.resetTaps();
        meTab().findViewById(R.id.invite_new).performClick();
        return Screens.open(Screens.nextStarted(InviteNewActivity.class)).findViewById(R.id.web_view);
    }

    /**
     * The campaign URL gets the script carrying userContent when it finishes; a finished page on
     * another host gets no script.
     */
    @Test
    public void aPageOfAnotherSiteReachedFromTheInvitePageGetsNoUserData() {
        WebView web = invitePage();
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://elsewhere.example/news");
        // This check must come first: once any script has been evaluated,
        // getLastEvaluatedJavascript is no longer null and could not tell the two cases apart.
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("userContent"));
    }

    /** A link from the invite page to another site opens outside the app; one on the campaign's own site stays in the page. */
    @Test
    public void aLinkFromTheInvitePageToAnotherSiteOpensOutsideTheApp() {
        WebView web = invitePage();
        String campaign = shadowOf(web).getLastLoadedUrl();
        // Both kinds of link are consumed and return true; they differ in where they go, the
        // foreign one leaving the loaded URL unchanged and starting an ACTION_VIEW intent with the
        // link as its data.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/news"));
        assertEquals(campaign, shadowOf(web).getLastLoadedUrl());
        Intent outside = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://elsewhere.example/news", outside.getDataString());
        // Same scheme and host as the campaign, query dropped and path swapped for the rules page,
        // so it counts as the campaign's own site and must load inside the web view.
        String rules = Uri.parse(campaign).buildUpon().clearQuery().path("/h5/app-invite-rules").build().toString();
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, rules));
        assertEquals(rules, shadowOf(web).getLastLoadedUrl());
    }

    /** The campaign page asks to share from the page's own thread: the share sheet opens on the screen. */
    @Test
    public void theInvitePagesShareCallOpensTheShareSheet() throws Exception {
        WebView web = invitePage();
        String campaign = shadowOf(web).getLastLoadedUrl();
        // The page's bridge object is registered on the web view under the name stub and is an
        // InviteNewActivity.JavaScriptObject.
        InviteNewActivity.JavaScriptObject stub = (InviteNewActivity.JavaScriptObject) shadowOf(web).getJavascriptInterface("stub");
        // The share call is routed through BridgeThread, as the page's bridge would make it, with
        // the campaign URL as argument; the share dialog must then be the latest dialog and
        // showing.
        BridgeThread.call(() -> stub.sharedPullNewPersonActivity(campaign));
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.fentanix.app.dialog.IAlertShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The page the licence screen loads when its intent carries no extras.
     */
    private static final String LICENCE = "https://sapi.app.example/h5/biz-license.html";

    /** The licence page as a signed-in user opens it from the settings' 证照许可 row, with no extras, once its page is loaded. */
    private static PapersDetailActivity licencePage() {
        Screens.logIn("13800000001");
        // Opened from a plain intent with no extras, as the settings row opens it.
        PapersDetailActivity papers = Screens.open(PapersDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), PapersDetailActivity.class));
        WebView web = papers.findViewById(R.id.webView);
        Screens.waitFor("the licence page", () -> LICENCE.equals(shadowOf(web).getLastLoadedUrl()));
        return papers;
    }

    /** The licence page from the settings: a link to another site opens outside the app, not in the page with the bridge. */
    @Test
    public void aLinkFromTheLicencePageToAnotherSiteOpensOutsideTheApp() {
        WebView web = licencePage().findViewById(R.id.webView);
        // Started, then finished on the licence URL first, so the client handles the foreign link
        // while it is on the loaded licence page.
        shadowOf(web).getWebViewClient().onPageStarted(web, LICENCE, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, LICENCE);
        // The link is consumed without loading it in the web view: the last loaded URL stays the
        // licence, and an ACTION_VIEW intent carries the link out.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/news"));
        assertEquals(LICENCE, shadowOf(web).getLastLoadedUrl());
        Intent outside = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://elsewhere.example/news", outside.getDataString());
    }

    /** The licence page that failed to load shows again when the error view's retry loads it. */
    @Test
    public void theLicencePageShowsAfterARetry() {
        PapersDetailActivity papers = licencePage();
        WebView web = papers.findViewById(R.id.webView);
        // What the screen shows when the request fails, as the presenter calls it.
        papers.showError();
        // Clicks the view showing 点击刷新; once that text is gone, the licence URL must have been
        // loaded again and the web view made visible.
        Screens.withText(papers.getWindow().getDecorView(), "点击刷新").performClick();
        Screens.waitFor("the licence page again", () -> !Screens.shows(papers.getWindow().getDecorView(), "点击刷新"));
        assertEquals(LICENCE, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    /**
     * Starts the stub server without signing in, so the tab gets a guest profile; tapping the
     * wallet row must show LoginDialog and start no activity.
     */
    @Test
    public void withoutASessionTheMeTabAsksToSignInInsteadOfOpeningAScreen() {
        stubserver.StubServer.start();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayoutBuilder tabs = main.findViewById(R.id.tab_layout);
        ViewPager pager = main.findViewById(R.id.view_pager);
        tabs.getTabAt(4).getView().performClick();
        Screens.idle();
        Fragment me = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(4);
        Screens.waitFor("the Me tab", () -> me.getView() != null);
        // Cleared before the tap so the final getNextStartedActivity check sees only what the
        // wallet row might start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // The server answers a guest with a guest profile: the tab's own sign-in prompt, no logout dialog.
        Screens.waitFor("the guest profile", () -> "点击登录".contentEquals(((TextView) me.getView().findViewById(R.id.nickname)).getText()));
        // A guest is not treated as an ended session: no AlertDialog has been shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        me.getView().findViewById(R.id.my_wallet).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Each row of the Me tab on a phone's screen: its words, scrolled to, and the screen it opens. */
    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void everyRowOfTheMeTabShowsItsWordsOnAPhoneAndOpensItsScreen() {
        Screens.logIn("13800000001");
        // Store writes here hold the Store.root() lock, the same lock taken around other store
        // access in these tests. The flag is set before meTab() so that the profile the tab
        // fetches already carries it; the table below expects the 我的委托 row on screen.
        synchronized (stubserver.Store.root()) {
            stubserver.Store.find("users", "id", 1L).put("userIsEntrustWhiteList", 1L);
        }
        View me = meTab();
        // Each entry is {view id, text it must show, activity its click starts}; several ids lead
        // to the same screen, three to MyMallOrderActivity and two to MyWalletActivity.
        Object[][] rows = {
                {R.id.home_page, "个人主页", HomePageActivity.class}, {R.id.my_wallet, "我的钱包", MyWalletActivity.class},
                {R.id.my_point, "积分商城", PointMallActivity.class}, {R.id.my_course, "我的课程", MyCourseActivity.class},
                {R.id.my_course_ticket, "兑换课程", MyCourseCodeActivity.class},
                {R.id.my_market_order, "我的订单", MyMallOrderActivity.class},
                {R.id.wait_for_pay_btn, "待付款", MyMallOrderActivity.class},
                {R.id.waitForReceiveBtn, "待收货", MyMallOrderActivity.class},
                {R.id.evaluate, "评价晒单", MyEvaluateActivity.class}, {R.id.after_sales_order, "退换/售后", AfterSaleActivity.class},
                {R.id.shopping_cart, "购物车", MyShopCartActivity.class}, {R.id.my_wallet_1, "余额", MyWalletActivity.class},
                {R.id.my_act_order, "活动订单", MyActOrderActivity.class},
                {R.id.my_point_order, "积分订单", PointOrderListActivity.class},
                {R.id.my_margin, "我的保证金", MyDepositActivity.class}, {R.id.my_entrust, "我的委托", MyEntrustActivity.class},
                {R.id.my_discount_coupon, "优惠券", MyCouponsActivity.class},
                {R.id.my_collection, "我的收藏", MyCollectionActivity.class},
                {R.id.my_address, "收货地址", AddressListActivity.class}, {R.id.my_message, "消息中心", MyMessageActivity.class},
                {R.id.invite_new, "邀请好友", InviteNewActivity.class}, {R.id.account, "账号与安全", AccountActivity.class},
                {R.id.setting, "设置", SettingActivity.class}};
        // The scroll view is taken as the grandparent of the home_page row; the cast fails if the
        // layout nests that row differently.
        NestedScrollView scroll = (NestedScrollView) me.findViewById(R.id.home_page).getParent().getParent();
        for (Object[] row : rows) {
            View view = me.findViewById((int) row[0]);
            // Maps the row's own rect into the scroll view's coordinates and scrolls its top to
            // the top of the viewport: a row whose top lies 900 px down the content gets
            // scrollTo(0, 900), clamped at the end of the content.
            Rect place = new Rect();
            view.getDrawingRect(place);
            scroll.offsetDescendantRectToMyCoords(view, place);
            scroll.scrollTo(0, place.top);
            Screens.idle();
            // getGlobalVisibleRect is true only if part of the row lies inside the 360x720 dp
            // window, so this checks that the row can be scrolled into view as well as its text.
            assertTrue(row[1] + " on the screen", view.getGlobalVisibleRect(new Rect()) && Screens.shows(view, (String) row[1]));
            Screens.resetTaps();
            view.performClick();
            Screens.idle();
            Activity screen = Screens.open(Screens.nextStarted((Class<? extends Activity>) row[2]));
            // Finishing the opened screen and clearing the queue keeps the next row's nextStarted
            // from seeing this row's screen.
            screen.finish();
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        }
    }

    /**
     * A session that ended shows the logout dialog, then the login dialog; a user who registers from it comes back to
     * the main screen (the dialog's screen is finished only where another lies under it).
     */
    @Test
    public void registeringFromTheLoginDialogAfterALogoutKeepsTheMainScreen() {
        stubserver.StubServer.start();
        // Empties the activity stack so the main screen built below is the only screen on it
        // before the register flow runs.
        TTActivityStack.getInstance().getActivities().clear();
        // A saved session for user 1 whose token has ended; opening the Me tab with it brings up
        // the logout AlertDialog.
        UserInfoModel ended = new UserInfoModel();
        ended.id = 1;
        ended.userId = 1;
        ended.token = "ended";
        TTApplication.saveUserInfo(RuntimeEnvironment.getApplication(), ended);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayoutBuilder tabs = main.findViewById(R.id.tab_layout);
        tabs.getTabAt(4).getView().performClick();
        Screens.waitFor("the logout dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The logout dialog's positive button leads on to LoginDialog, taken as the latest dialog
        // after idling.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        LoginDialog login = (LoginDialog) ShadowDialog.getLatestDialog();
        // Cleared so nextStarted finds the RegisterActivity that the regist button starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        login.findViewById(R.id.regist).performClick();
        RegisterActivity register = Screens.open(RegisterActivity.class, Screens.nextStarted(RegisterActivity.class));
        String mobile = "13966600031";
        ((EditText) register.findViewById(R.id.mobile)).setText(mobile);
        register.findViewById(R.id.fetch_verify_code).performClick();
        // The stub server records the code it issued for each number; the test waits for it and
        // types it in.
        Screens.waitFor("the code", () -> stubserver.AccountEndpoints.lastCaptcha(mobile) != null);
        ((EditText) register.findViewById(R.id.captcha)).setText(stubserver.AccountEndpoints.lastCaptcha(mobile));
        ((EditText) register.findViewById(R.id.password)).setText("abc12345");
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        Screens.resetTaps();
        register.findViewById(R.id.register_button).performClick();
        // Registration is done once the register screen is finishing; by then the login dialog
        // must be closed, while the main screen under it stays.
        Screens.waitFor("the registration", register::isFinishing);
        assertFalse(login.isShowing());
        assertFalse(main.isFinishing());
    }
}
