/*
 * Drives the app's auction screens under Robolectric as a signed-in user would, with requests
 * answered by StubServer and its data read or changed directly through Store. Each test starts
 * from setUp, which starts the server, moves the shadow clock forward and signs in. Screens are
 * then built with Robolectric and tapped through tap, and the view tree is polled with waitFor
 * plus shows or rowShowing until the asynchronous replies land. Robolectric does not build the
 * screens that a tap launches, so started takes the recorded intent and the test builds the next
 * screen from it. Direct changes to Store are made under the lock on Store.root().
 */
package com.fentanix.app.auctions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.dialog.AuctionBidDialog;
import com.fentanix.app.dialog.IAlertShareDialog;
import com.fentanix.app.startup.model.UserInfoModel;
import com.fentanix.app.startup.request.LoginRequest;
import com.fentanix.app.v1.auction.activity.AllSessionsActivity;
import com.fentanix.app.v1.auction.activity.AuctionSearchActivity;
import com.fentanix.app.v1.auction.activity.AuctionSearchResultActivity;
import com.fentanix.app.v1.auction.activity.SessionOfAuctionActivity;
import com.fentanix.app.v1.auction.fragment.AuctionPageFragment;
import com.fentanix.app.v1.common.factory.CommonBannerFactory;
import com.fentanix.app.v1.common.webview.BaseJSObject;
import com.fentanix.app.v1.home.model.BannerV1Model;
import com.fentanix.app.v1.dialog.AuctionAgreementDialog;
import com.fentanix.app.v1.dialog.LotteryRuleDialog;
import com.fentanix.app.v1.lottery.activity.AuctionDetailActivity;
import com.fentanix.app.v1.lottery.activity.CreateOrModifyEntrustActivity;
import com.fentanix.app.v1.lottery.activity.EntrustDetailActivity;
import com.fentanix.app.v1.lottery.activity.EntrustOfferPriceActivity;
import com.fentanix.app.v1.lottery.activity.EntrustOperateActivity;
import com.fentanix.app.v1.lottery.activity.KnowledgeDetailActivity;
import com.fentanix.app.v1.lottery.activity.LotteryWebActivity;
import com.fentanix.app.v1.lottery.activity.OfferPriceRecordsActivity;
import com.fentanix.app.v1.personal.activity.MyEntrustActivity;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubserver.Store;
import stubserver.StubServer;

/** The auction jobs from their screens, as a signed-in user meets them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuctionScreensTest {
    /**
     * Counts setUp runs across all tests of this class in the JVM, because it is static; setUp
     * uses it as the number of hours to advance, e.g. 1, then 2, then 3 for the first three tests.
     */
    private static int sessions;
    /**
     * The application Robolectric sets up for the current test, used as the context for requests,
     * preferences and intents.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Must run before signIn below, which sends its login request to this server.
        StubServer.start();
        // later than any earlier test's taps: the screens drop a tap within half a second of the last one (kept in a
        // static field), and each test starts the clock again
        ShadowSystemClock.advanceBy(Duration.ofHours(++sessions));
        app = RuntimeEnvironment.getApplication();
        // Each test begins signed in as the first test user; tests that need another user call
        // signIn again, which replaces the saved user info, so TTApplication.getUserId follows the
        // latest sign-in.
        signIn(app, "13800000001");
    }

    /**
     * Sends the login request with country code 86 and a fixed password, then blocks until the
     * reply arrives through BidRulesTest's into and await helpers. It parses the reply's data as
     * UserInfoModel and saves it as the current user.
     */
    static void signIn(Application app, String mobile) throws Exception {
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        new LoginRequest(app, "86", mobile, "123456", BidRulesTest.into(reply)).send();
        TTBaseResponse response = new TTBaseResponse(BidRulesTest.await(reply));
        TTApplication.saveUserInfo(app, JsonUtil.fromJson(response.getData(), UserInfoModel.class));
    }

    /**
     * Polls the condition: while it is false, runs the main looper's queued work and sleeps 10 ms,
     * for at most 1000 rounds, so roughly ten seconds plus looper time. The sleep gives time to
     * work outside the main looper, and idle runs what has been posted to it. The final check
     * fails with what as its message if the condition is still false.
     */
    static void waitFor(String what, BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /**
     * Depth-first search for a TextView whose text contains the given text and that is shown,
     * meaning it and every ancestor are visible; hidden text does not count. Containment lets a
     * caller match part of a label, such as a price prefix without the number.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)
                && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The list row that shows the text. */
    static View rowShowing(View view, String text) {
        // Unlike shows, the text must match exactly. From the matching TextView the loop climbs
        // parents until the next parent is a RecyclerView, so the returned view is that list's
        // direct child.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) {
            View row = view;
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            // A match with no RecyclerView above it gives null, and the search goes on through the
            // remaining siblings, so equal text outside any list is skipped.
            return row.getParent() instanceof RecyclerView ? row : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = rowShowing(((ViewGroup) view).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    static boolean shows(Activity activity, String text) {
        // Searches from the window's decor view, so dialogs in their own windows are not covered;
        // tests read dialogs through the dialog's own findViewById instead.
        return shows(activity.getWindow().getDecorView(), text);
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume and makes it visible, so its
        // views exist and its first requests are sent before the test goes on. The controller is
        // not returned, so tests that later pause and resume a screen build it themselves and keep
        // the controller.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        return controller.get();
    }

    /**
     * Taps a view as a user does: ButterKnife lets one tap through until the main looper re-enables taps, so the tap
     * starts from that state; then a second passes (the screens drop a tap within half a second of the last one).
     */
    static void tap(View view) {
        try {
            // The flag is static on DebouncingOnClickListener, so setting it with no instance
            // clears any block left by an earlier tap whose re-enable has not run yet. A missing
            // field becomes an AssertionError, failing the test at once.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // performClick would reach the listener of a hidden view all the same, so this check keeps
        // tests from using controls a user could not see.
        assertTrue("the view to tap is not shown", view.isShown());
        view.performClick();
        // Runs whatever the click posted within that second, including any screen work it
        // triggers, before the caller checks results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The screen the given one started last (a dialog starts it from the screen's context). */
    static Intent started(Activity from, Class<? extends Activity> expected) {
        // Takes a recorded launch off the shadow's list, so each call consumes one launch. With
        // none recorded, the comparison is against null and the assertion fails naming the
        // expected class.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** The lowest offer the server takes for the lot now: the starting price, or a step above the highest bid. */
    /** Another bidder's bid on the lot, stored by the server as it would take one. */
    private static void otherBidderBids(long productId, long price) {
        // Writes the bid straight into Store's bids list as user 2, under the lock, with an id
        // from Store's bids counter and the real clock's time. No request goes through the app, so
        // a screen only sees the bid when it next asks the server.
        synchronized (Store.root()) {
            Map<String, Object> bid = new java.util.LinkedHashMap<>();
            bid.put("id", Store.nextId("bids"));
            bid.put("productId", productId);
            bid.put("userId", 2L);
            bid.put("price", price);
            bid.put("createTime", System.currentTimeMillis());
            Store.list("bids").add(bid);
        }
    }

    /**
     * Under the lock, reads the lot and its bids: with no bids it returns the lot's startingPrice,
     * otherwise the highest bid price plus the lot's offset. For example, bids of 1000 and 1200
     * with an offset of 100 give 1300; no bids and a starting price of 800 give 800. Bids priced 0
     * leave highest at 0 and so count as none.
     */
    static long lowestOffer(long productId) {
        synchronized (Store.root()) {
            Map<String, Object> lot = Store.find("lots", "productId", productId);
            long highest = 0;
            for (Map<String, Object> bid : Store.findAll("bids", "productId", productId)) {
                highest = Math.max(highest, Store.number(bid.get("price")));
            }
            return highest == 0 ? Store.number(lot.get("startingPrice")) : highest + Store.number(lot.get("offset"));
        }
    }

    /**
     * Scans the signed-in user's entrusts for one whose auctionId equals the lot's productId,
     * returning the first match or null. The user id is read at call time, so it follows the
     * latest signIn.
     */
    private Map<String, Object> myEntrust(long productId) {
        synchronized (Store.root()) {
            for (Map<String, Object> e : Store.findAll("entrusts", "userId", TTApplication.getUserId(app))) {
                if (Store.number(e.get("auctionId")) == productId) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * Session 301 opens on its lot list. Scrolling to the last adapter position makes the list
     * bind its last row, which is only bound once in view, and the test waits for that row's name
     * and price.
     */
    @Test
    public void aSessionListsItsLots() throws Exception {
        Intent intent = new Intent(app, SessionOfAuctionActivity.class).putExtra("id", 301L);
        SessionOfAuctionActivity screen = open(SessionOfAuctionActivity.class, intent);
        waitFor("the session's first lot", () -> shows(screen, "粉彩花卉盘") && shows(screen, "¥1000"));
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.recy_view);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("the session's last lot", () -> shows(screen, "白瓷瓶") && shows(screen, "¥500"));
    }

    /**
     * Goes from the auction tab's search icon to the search screen. A hot word and a typed word
     * each launch the result screen with the word as the data extra. The search controller is kept
     * so the screen can be paused and resumed, after which its history must list the typed word.
     */
    @Test
    public void theSearchShowsHotWordsAndHistoryAndOpensTheirResults() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AuctionPageFragment()).commitNow();
        tap(host.findViewById(R.id.img_search));
        ActivityController<AuctionSearchActivity> opened = Robolectric.buildActivity(AuctionSearchActivity.class,
                started(host, AuctionSearchActivity.class)).setup();
        AuctionSearchActivity search = opened.get();
        waitFor("the hot words", () -> shows(search, "粉彩花卉盘"));
        ArrayList<View> hotWord = new ArrayList<>();
        search.getWindow().getDecorView().findViewsWithText(hotWord, "粉彩花卉盘", View.FIND_VIEWS_WITH_TEXT);
        tap(hotWord.get(0));
        assertEquals("粉彩花卉盘", started(search, AuctionSearchResultActivity.class).getStringExtra("data"));

        EditText keywords = search.findViewById(R.id.keywords);
        keywords.setText("白瓷");
        // Sends the keyboard's search action to the field, which is what launches the results
        // here.
        keywords.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AuctionSearchResultActivity results = open(AuctionSearchResultActivity.class,
                started(search, AuctionSearchResultActivity.class));
        waitFor("the found lot", () -> shows(results, "白瓷瓶"));

        // back on the search screen: the typed word in the history, which searches again
        opened.pause().resume();
        waitFor("the history", () -> rowShowing(search.getWindow().getDecorView(), "白瓷") != null);
        tap(rowShowing(search.getWindow().getDecorView(), "白瓷"));
        assertEquals("白瓷", started(search, AuctionSearchResultActivity.class).getStringExtra("data"));
    }

    /**
     * Walks a first bid. The agreement dialog stays open until its page reports the end reached
     * and the box is ticked; then come the rules dialog and the bid dialog, prefilled with
     * lowestOffer. A bid planted by another bidder makes the same offer too low, and the refusal
     * must name lowest plus 100, so the test takes lot 3011's step to be 100.
     */
    @Test
    public void aBidFromTheLotPageIsStoredAndShown() throws Exception {
        // the launch stores the address of the rule image that the rule dialog shows
        SharedUtil.putDefaultString(app, "auction_deposit_rule_img", "https://img.app.example/auction/bid-rule.png");
        // Read before the page opens, so the expected prefill is the price before any bid of this
        // test.
        long lowest = lowestOffer(3011);
        ActivityController<AuctionDetailActivity> lot = Robolectric.buildActivity(AuctionDetailActivity.class,
                new Intent(app, AuctionDetailActivity.class).putExtra("data", 3011L)).setup();
        AuctionDetailActivity lotPage = lot.get();
        waitFor("the lot's price", () -> shows(lotPage, "当前价:¥"));
        tap(lotPage.findViewById(R.id.confirm_btn));

        // a first bid asks for the auction agreement: read to its end and ticked
        AuctionAgreementDialog agreement = (AuctionAgreementDialog) ShadowDialog.getLatestDialog();
        tap(agreement.findViewById(R.id.confirm_btn));
        assertTrue("the agreement closed unread", agreement.isShowing());
        WebView page = agreement.findViewById(R.id.web_view);
        ((BaseJSObject) shadowOf(page).getJavascriptInterface("stub")).toTheBottom();
        tap(agreement.findViewById(R.id.checkbox_agree));
        tap(agreement.findViewById(R.id.confirm_btn));
        assertFalse(agreement.isShowing());

        // then the bidding rules, once
        LotteryRuleDialog rules = (LotteryRuleDialog) ShadowDialog.getLatestDialog();
        tap(rules.findViewById(R.id.btn));
        AuctionBidDialog bid = (AuctionBidDialog) ShadowDialog.getLatestDialog();
        assertTrue(bid.isShowing());
        assertEquals(String.valueOf(lowest), ((TextView) bid.findViewById(R.id.offer_price)).getText().toString());

        // another bidder's bid reaches the server first: the same offer is now too low
        otherBidderBids(3011, lowest);
        tap(bid.findViewById(R.id.offer_price_button));
        // With lowest at 1000, the planted bid of 1000 raises the server's minimum to 1100, the
        // figure the toast must name; the dialog stays open for another try.
        waitFor("the refusal", () -> ("出价不能低于¥" + (lowest + 100)).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(bid.isShowing());
        // The test expects one tap on the add button to raise the offer to lowest plus 100, the
        // value checked as offered below.
        tap(bid.findViewById(R.id.add_price_btn));
        tap(bid.findViewById(R.id.offer_price_button));

        long offered = lowest + 100;
        waitFor("the new price on the lot page, the bid dialog closed",
                () -> shows(lotPage, "当前价:¥" + offered) && !bid.isShowing());
        // After the accepted bid at offered, the next lowest offer is one step higher, e.g. 1100
        // accepted gives 1200.
        assertEquals(offered + 100, lowestOffer(3011));
        assertEquals("出价成功 ¥" + offered, ShadowToast.getTextOfLatestToast());

        // the bid among the lot's bid records, once the page loads again
        lot.pause().resume();
        waitFor("the lot reloaded", () -> shows(lotPage, "林晓"));
        tap(lotPage.findViewById(R.id.buy_record_layout));
        OfferPriceRecordsActivity records = open(OfferPriceRecordsActivity.class,
                started(lotPage, OfferPriceRecordsActivity.class));
        waitFor("the bid in the records", () -> shows(records, "¥" + offered) && shows(records, "林晓"));
    }

    /**
     * A bid planted at the lowest offer before the page opens makes that the current price. Once
     * the page shows that price and its second label, the records list must mark the top bid with
     * the leading label.
     */
    @Test
    public void theBidRecordsOfALotStillOnSaleShowTheTopBidAsLeading() throws Exception {
        long offered = lowestOffer(3011);
        otherBidderBids(3011, offered);
        AuctionDetailActivity lotPage = open(AuctionDetailActivity.class,
                new Intent(app, AuctionDetailActivity.class).putExtra("data", 3011L));
        waitFor("the lot's price", () -> shows(lotPage, "当前价:¥" + offered) && shows(lotPage, "距结束"));
        tap(lotPage.findViewById(R.id.buy_record_layout));
        OfferPriceRecordsActivity records = open(OfferPriceRecordsActivity.class,
                started(lotPage, OfferPriceRecordsActivity.class));
        waitFor("the bid in the records", () -> shows(records, "¥" + offered));
        assertTrue("the top bid of a lot still on sale reads as won", shows(records, "领先"));
    }

    @Test
    public void aProxyBidIsSetChangedAndCancelledFromTheLotPage() throws Exception {
        // a user who agreed to the auction agreement and the bidding rules before
        SharedUtil.putDefaultBoolean(app, "has_popup_auction_agreeement_dialog" + TTApplication.getUserId(app), true);
        TTApplication.setLotteryRuleDialogShown(app, true);
        ActivityController<AuctionDetailActivity> lot = Robolectric.buildActivity(AuctionDetailActivity.class,
                new Intent(app, AuctionDetailActivity.class).putExtra("data", 3011L)).setup();
        AuctionDetailActivity lotPage = lot.get();
        waitFor("the lot's price", () -> shows(lotPage, "当前价:¥"));
        tap(lotPage.findViewById(R.id.confirm_btn));
        AuctionBidDialog bid = (AuctionBidDialog) ShadowDialog.getLatestDialog();
        tap(bid.findViewById(R.id.entrust_offer_price));

        CreateOrModifyEntrustActivity create = open(CreateOrModifyEntrustActivity.class,
                started(lotPage, CreateOrModifyEntrustActivity.class));
        assertTrue(shows(create, "创建委托"));
        // a proxy price in whole hundreds, above the current price and a step
        long price = (lowestOffer(3011) / 100 + 2) * 100;
        EditText amount = create.findViewById(R.id.edit_entrust_price);
        // Fifty over a multiple of 100 breaks the hundreds rule, so the screen must refuse with a
        // toast and nothing may reach the server, as the missing entrust shows.
        amount.setText(String.valueOf(price + 50));
        tap(create.findViewById(R.id.confirm_btn));
        assertEquals("委托金额须为100的倍数，且大于拍品当前价+竞价阶梯", ShadowToast.getTextOfLatestToast());
        assertEquals(null, myEntrust(3011));
        amount.setText(String.valueOf(price));
        tap(create.findViewById(R.id.confirm_btn));
        // The screen finishing marks the server's acceptance; the stored entrustPrice is then read
        // back from Store.
        waitFor("the proxy bid set", create::isFinishing);
        assertEquals(price, Store.number(myEntrust(3011).get("entrustPrice")));

        // back on the lot page, which reloads: the proxy price and its buttons
        lot.pause().resume();
        waitFor("the proxy price", () -> shows(lotPage, "已委托:¥" + price));
        tap(lotPage.findViewById(R.id.entrust_modify));
        CreateOrModifyEntrustActivity modify = open(CreateOrModifyEntrustActivity.class,
                started(lotPage, CreateOrModifyEntrustActivity.class));
        assertTrue(shows(modify, "委托中"));
        ((EditText) modify.findViewById(R.id.edit_entrust_price)).setText(String.valueOf(price + 100));
        tap(modify.findViewById(R.id.confirm_btn));
        waitFor("the proxy bid changed", modify::isFinishing);
        assertEquals(price + 100, Store.number(myEntrust(3011).get("entrustPrice")));

        lot.pause().resume();
        waitFor("the changed proxy price", () -> shows(lotPage, "已委托:¥" + (price + 100)));
        tap(lotPage.findViewById(R.id.entrust_cancel));
        // Cancelling keeps the entrust in Store and sets its entrustStatus to 3, the value the
        // test waits for.
        waitFor("the proxy bid cancelled", () -> Store.number(myEntrust(3011).get("entrustStatus")) == 3);
    }

    /**
     * Creates a proxy bid through a raw TTRequest with a JSON body of auctionId and entrustPrice,
     * for whichever user signIn saved last. It asserts a 200 status and returns the new entrustId.
     */
    private long setProxyBid(long productId, long price) throws Exception {
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        new com.fentanix.app.common.http.TTRequest(app, "https://api.auction.example/entrust/create", 1,
                new JSONObject().put("auctionId", productId).put("entrustPrice", price).toString(), BidRulesTest.into(reply)).send();
        TTBaseResponse response = new TTBaseResponse(BidRulesTest.await(reply));
        assertEquals(200, response.getStatusCode());
        return new JSONObject(response.getData()).getLong("entrustId");
    }

    /**
     * The second test user sets a proxy bid, and the first then bids the lowest offer through
     * OfferPriceRequest; the server must answer for the proxy a step higher, at bidPrice plus 100.
     * Back as the second user, the lot page must show that answer. My proxy bids then leads to the
     * proxy's detail, log and bid records, where the other bidder's bid must not appear.
     */
    @Test
    public void myProxyBidAnswersAnotherBidderAndShowsItsBidsAndLog() throws Exception {
        signIn(app, "13800000002");
        long price = (lowestOffer(3011) / 100 + 2) * 100;
        setProxyBid(3011, price);
        // another bidder bids: the proxy bids a step above for its holder
        signIn(app, "13800000001");
        long bidPrice = lowestOffer(3011);
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        new com.fentanix.app.homepage.request.OfferPriceRequest(app, 3011L, bidPrice, BidRulesTest.into(reply)).send();
        assertEquals(200, new TTBaseResponse(BidRulesTest.await(reply)).getStatusCode());
        long answer = bidPrice + 100;

        signIn(app, "13800000002");
        AuctionDetailActivity lotPage = open(AuctionDetailActivity.class,
                new Intent(app, AuctionDetailActivity.class).putExtra("data", 3011L));
        waitFor("the proxy's bid leading", () -> shows(lotPage, "当前价:¥" + answer));
        // My proxy bids, opened as the proxy-bid screen's "我的委托" opens it
        MyEntrustActivity mine = open(MyEntrustActivity.class, new Intent(app, MyEntrustActivity.class));
        waitFor("the proxy bid in the list", () -> shows(mine, "粉彩花卉盘") && shows(mine, "¥ " + price));
        androidx.recyclerview.widget.RecyclerView list = mine.findViewById(R.id.recyView);
        // Taps the last child the list has laid out, which the test expects to be this lot's
        // proxy.
        tap(list.getChildAt(list.getChildCount() - 1));
        EntrustDetailActivity detail = open(EntrustDetailActivity.class, started(mine, EntrustDetailActivity.class));
        assertTrue(shows(detail, "粉彩花卉盘"));
        assertTrue(shows(detail, "委托中"));

        tap(detail.findViewById(R.id.entrust_operate_record));
        EntrustOperateActivity log = open(EntrustOperateActivity.class, started(detail, EntrustOperateActivity.class));
        waitFor("the creation in the log", () -> shows(log, "创建委托"));
        // Both record screens are launched from detail, so each started call reads detail's
        // launches.
        tap(detail.findViewById(R.id.entrust_offer_record));
        EntrustOfferPriceActivity bids = open(EntrustOfferPriceActivity.class,
                started(detail, EntrustOfferPriceActivity.class));
        waitFor("the proxy's bid", () -> shows(bids, String.valueOf(answer)) && shows(bids, "出价成功"));
        assertFalse("the other bidder's bid among the proxy's", shows(bids, String.valueOf(bidPrice)));
    }

    @Test
    public void theBidDialogCancelsTheProxyBid() throws Exception {
        SharedUtil.putDefaultBoolean(app, "has_popup_auction_agreeement_dialog" + TTApplication.getUserId(app), true);
        TTApplication.setLotteryRuleDialogShown(app, true);
        long proxy = setProxyBid(3011, (lowestOffer(3011) / 100 + 2) * 100);
        AuctionDetailActivity lotPage = open(AuctionDetailActivity.class,
                new Intent(app, AuctionDetailActivity.class).putExtra("data", 3011L));
        waitFor("the proxy price", () -> shows(lotPage, "已委托:¥"));
        tap(lotPage.findViewById(R.id.confirm_btn));
        AuctionBidDialog bid = (AuctionBidDialog) ShadowDialog.getLatestDialog();
        tap(bid.findViewById(R.id.entrust_cancel));
        assertFalse(bid.isShowing());
        waitFor("the proxy bid cancelled", () -> Store.number(Store.find("entrusts", "entrustId", proxy).get("entrustStatus")) == 3);
    }

    @Test
    public void theAuctionTabShowsItsSalesLotsAndReading() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AuctionPageFragment tab = new AuctionPageFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.setUserVisibleHint(true);
        waitFor("the running sales", () -> shows(host, "瓷器专场"));
        tap(rowShowing(host.getWindow().getDecorView(), "拍卖专场"));
        AllSessionsActivity sessions = open(AllSessionsActivity.class, started(host, AllSessionsActivity.class));
        waitFor("all running sales", () -> shows(sessions, "瓷器专场"));

        // the running lots below the sales
        RecyclerView lots = host.findViewById(R.id.recyclerview);
        lots.scrollToPosition(lots.getAdapter().getItemCount() - 1);
        waitFor("the running lots", () -> shows(host, "粉彩花卉盘"));
        // The finished lot must stay out of the running list, even with that list scrolled to its
        // end.
        assertFalse("an ended lot among the running ones", shows(host, "铜鎏金佛像"));
        tap(rowShowing(host.getWindow().getDecorView(), "粉彩花卉盘"));
        // Rows pass the lot's productId as the long extra data, which the lot page reads.
        assertEquals(3011L, started(host, AuctionDetailActivity.class).getLongExtra("data", -1));

        ViewPager pages = host.findViewById(R.id.view_pager);
        pages.setCurrentItem(1);
        waitFor("the finished sale", () -> shows(host, "金铜佛像专场"));
        // the switch between finished sales and finished lots
        tap(host.findViewById(R.id.text_auction_session));
        waitFor("the finished lot", () -> shows(host, "铜鎏金佛像") && !shows(host, "金铜佛像专场"));
        tap(rowShowing(host.getWindow().getDecorView(), "铜鎏金佛像"));
        assertEquals(3021L, started(host, AuctionDetailActivity.class).getLongExtra("data", -1));
        pages.setCurrentItem(2);
        waitFor("the auction class", () -> shows(host, "第一次参拍须知"));
        pages.setCurrentItem(3);
        waitFor("the commentary", () -> shows(host, "本周瓷器专场评述"));
        tap(rowShowing(host.getWindow().getDecorView(), "本周瓷器专场评述"));
        KnowledgeDetailActivity page = open(KnowledgeDetailActivity.class, started(host, KnowledgeDetailActivity.class));
        assertEquals("https://sapi.app.example/h5/commentary/951",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void aLotteryBannerOpensItsPage() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BannerV1Model banner = new BannerV1Model();
        banner.type = 9;
        banner.title = "新年抽奖";
        banner.link = "https://sapi.app.example/h5/lottery.html";
        new CommonBannerFactory().dispatchBannerAction(host, banner);
        LotteryWebActivity page = open(LotteryWebActivity.class, started(host, LotteryWebActivity.class));
        assertEquals(banner.link, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void sharingALotCopiesItsLink() throws Exception {
        AuctionDetailActivity lotPage = open(AuctionDetailActivity.class,
                new Intent(app, AuctionDetailActivity.class).putExtra("data", 3011L));
        waitFor("the lot's price", () -> shows(lotPage, "当前价:¥"));
        tap(lotPage.findViewById(R.id.navi).findViewById(R.id.nav_right));
        IAlertShareDialog share = (IAlertShareDialog) ShadowDialog.getLatestDialog();
        ((GridView) share.findViewById(R.id.platform_gridview)).performItemClick(null, 5, 5);
        ClipboardManager clipboard = (ClipboardManager) lotPage.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://h5.app.example/auction/3011?type=4",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aLotsSessionOpensFromItsPage() throws Exception {
        AuctionDetailActivity lotPage = open(AuctionDetailActivity.class,
                new Intent(app, AuctionDetailActivity.class).putExtra("data", 3012L));
        waitFor("the lot's session", () -> shows(lotPage, "瓷器专场"));
        tap(lotPage.findViewById(R.id.ll_session_name));
        Intent session = started(lotPage, SessionOfAuctionActivity.class);
        assertEquals(301L, session.getLongExtra("id", -1));
    }

    @Test
    public void aLotWithAVideoAndNoPicturesOpens() throws Exception {
        Map<String, Object> lot;
        Object pictures;
        synchronized (Store.root()) {
            lot = Store.find("lots", "productId", 3012L);
            pictures = lot.remove("banners");
        }
        try {
            AuctionDetailActivity lotPage = open(AuctionDetailActivity.class,
                    new Intent(app, AuctionDetailActivity.class).putExtra("data", 3012L));
            waitFor("the lot's name", () -> shows(lotPage, "白瓷瓶"));
        } finally {
            synchronized (Store.root()) {
                lot.put("banners", pictures);
            }
        }
    }

    /** The device's calendar as the lot page reaches it: one calendar, and the rows written to it. */
    public static class DeviceCalendar extends ContentProvider {
        /**
         * Keeps every inserted row in order; it is static so the test can read what the app wrote
         * through its own resolver.
         */
        static final List<ContentValues> written = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A query on any path starting with /calendars gets one calendar with _id 1; every
            // other query gets an empty cursor with only the _id column.
            MatrixCursor calendars = new MatrixCursor(new String[]{"_id"});
            if (uri.getPath().startsWith("/calendars")) {
                calendars.addRow(new Object[]{1L});
            }
            return calendars;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            written.add(values);
            // Returns the uri with the row count appended, so the first insert gets 1 and the
            // second 2, which the app can read back as the new row's id.
            return Uri.withAppendedPath(uri, String.valueOf(written.size()));
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations report nothing: no type, and zero rows deleted or updated.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aReminderOfTheLotsEndGoesIntoTheCalendar() throws Exception {
        Robolectric.buildContentProvider(DeviceCalendar.class).create("com.android.calendar");
        // the user lets the app use the calendar
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        AuctionDetailActivity lotPage = open(AuctionDetailActivity.class,
                new Intent(app, AuctionDetailActivity.class).putExtra("data", 3011L));
        waitFor("the lot's reminder button", () -> shows(lotPage, "设置提醒"));
        tap(lotPage.findViewById(R.id.clock));
        waitFor("the reminder set", () -> shows(lotPage, "已设置"));
        assertEquals("添加日历提醒成功!", ShadowToast.getTextOfLatestToast());
        ContentValues event = DeviceCalendar.written.get(0);
        assertEquals("粉彩花卉盘", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals(Long.valueOf(4102444800000L), event.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(Integer.valueOf(5), DeviceCalendar.written.get(1).getAsInteger(CalendarContract.Reminders.MINUTES));
    }
}
