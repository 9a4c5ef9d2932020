/*
 * Opens the auction tab, commentary, lottery mall, coupon, video and new-year web screens in
 * Robolectric against StubServer, and follows their taps into the activities they start. Fragments
 * are placed in a bare FragmentActivity through host(). Started activities are read with started()
 * and then built from that Intent, so each screen receives the extras its opener actually sent.
 * The helpers waitFor, shows, rowShowing, tap and signIn come from AuctionScreensTest. Some tests
 * reach into stubserver.Store directly, either to add a winning bid or to confirm that a claim or
 * order was recorded.
 */
package com.fentanix.app.auctions;

import static com.fentanix.app.auctions.AuctionScreensTest.rowShowing;
import static com.fentanix.app.auctions.AuctionScreensTest.shows;
import static com.fentanix.app.auctions.AuctionScreensTest.started;
import static com.fentanix.app.auctions.AuctionScreensTest.tap;
import static com.fentanix.app.auctions.AuctionScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.jzvd.Jzvd;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.v1.auction.activity.AuctionSearchActivity;
import com.fentanix.app.v1.auction.activity.SessionOfAuctionActivity;
import com.fentanix.app.v1.auction.fragment.AuctionContainerFragment;
import com.fentanix.app.v1.auction.fragment.CommentaryAuctionsFragment;
import com.fentanix.app.v1.lottery.activity.AuctionDetailActivity;
import com.fentanix.app.v1.lottery.activity.AuctionVideoActivity;
import com.fentanix.app.v1.lottery.activity.CommentaryActivity;
import com.fentanix.app.v1.lottery.activity.CouponListActivity;
import com.fentanix.app.v1.lottery.activity.KnowledgeActivity;
import com.fentanix.app.v1.lottery.activity.KnowledgeDetailActivity;
import com.fentanix.app.v1.lottery.activity.LotteryDetailV1Activity;
import com.fentanix.app.v1.lottery.activity.LotteryNewYearWebActivity;
import com.fentanix.app.v1.lottery.activity.MallLotteryOrderActivity;
import com.fentanix.app.v1.lottery.activity.MoreCategoryActivity;
import com.fentanix.app.v1.lottery.activity.MoreThemeActivity;
import com.fentanix.app.v1.lottery.activity.PastLotteryActivity;
import com.fentanix.app.v1.lottery.fragment.LotteryContainerFragment;
import com.fentanix.app.v1.lottery.fragment.MallActivity;
import com.fentanix.app.v1.mall.activity.MallSecondClassifyActivity;
import com.fentanix.app.v1.mall.model.SubmitOrderModel;
import com.fentanix.app.v1.mall.order.activity.OnlinePayActivity;
import com.fentanix.app.startup.model.UserInfoModel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import androidx.fragment.app.Fragment;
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
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.Store;
import stubserver.StubServer;

/** The earlier auction tab and lottery screens, each opened as its opener opens it (or from its Intent), against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LotteryScreensTest {
    /**
     * The counter only grows, so each setUp moves the shadow clock one hour further than the
     * previous test did (1 h, then 2 h, and so on).
     */
    private static int sessions;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The server is started in every setUp, before the application is fetched, so screens that
        // load data on creation have something to reach.
        StubServer.start();
        ShadowSystemClock.advanceBy(Duration.ofHours(++sessions));
        app = RuntimeEnvironment.getApplication();
    }

    /** A tab fragment hosted as a pager hosts its page: added, then made the visible one. */
    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The hint is set after commitNow, so the fragment is already attached and has a view when
        // it is told it is visible.
        fragment.setUserVisibleHint(true);
        return host;
    }

    @Test
    public void theEarlierAuctionTabShowsTheWeeksLotsAndSales() throws Exception {
        AuctionContainerFragment tab = new AuctionContainerFragment();
        FragmentActivity host = host(tab);
        waitFor("the week's running lots", () -> shows(host, "粉彩花卉盘"));
        tap(rowShowing(host.getWindow().getDecorView(), "粉彩花卉盘"));
        // Tapping a running lot must open AuctionDetailActivity with the lot id under "data", read
        // here with -1 as a sentinel.
        assertEquals(3011L, started(host, AuctionDetailActivity.class).getLongExtra("data", -1));

        // by time: the week's sales
        Fragment week = tab.getChildFragmentManager().getFragments().get(0);
        tap(week.getView().findViewById(R.id.text_auction_session));
        // The switch to the by-time view only counts once the sale row appears and the lot row has
        // disappeared. This shows the list was replaced, not appended to.
        waitFor("the running sale", () -> rowShowing(host.getWindow().getDecorView(), "瓷器专场") != null
                && !shows(host, "粉彩花卉盘"));
        tap(rowShowing(host.getWindow().getDecorView(), "瓷器专场"));
        // A sale row opens SessionOfAuctionActivity with the sale id under "id".
        assertEquals(301L, started(host, SessionOfAuctionActivity.class).getLongExtra("id", -1));

        ((ViewPager) host.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Page 1 of the view pager is expected to list finished sales.
        waitFor("the finished sale", () -> shows(host, "金铜佛像专场"));
        tap(host.findViewById(R.id.search));
        started(host, AuctionSearchActivity.class);
    }

    @Test
    public void theCommentaryPageListsCommentaries() throws Exception {
        FragmentActivity host = host(new CommentaryAuctionsFragment());
        waitFor("the commentary", () -> shows(host, "本周瓷器专场评述"));
        tap(rowShowing(host.getWindow().getDecorView(), "本周瓷器专场评述"));
        KnowledgeDetailActivity page = Robolectric.buildActivity(KnowledgeDetailActivity.class,
                started(host, KnowledgeDetailActivity.class)).setup().get();
        assertEquals("https://sapi.app.example/h5/commentary/951",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void theLotteryMallShowsItsGoodsAndLinks() throws Exception {
        AuctionScreensTest.signIn(app, "13800000002");
        MallActivity mall = Robolectric.buildActivity(MallActivity.class, new Intent(app, MallActivity.class)).setup().get();
        // All four sections load separately, so the wait covers a coupon, a category, a theme and
        // a product before any tap.
        waitFor("the mall's coupons, categories, themes and goods",
                () -> shows(mall, "满100减20") && shows(mall, "瓷器") && shows(mall, "茶器专题") && shows(mall, "青花缠枝莲纹杯"));

        tap(mall.findViewById(R.id.coupon_more));
        CouponListActivity coupons = Robolectric.buildActivity(CouponListActivity.class,
                started(mall, CouponListActivity.class)).setup().get();
        waitFor("the coupons", () -> rowShowing(coupons.getWindow().getDecorView(), "满100减20") != null);
        // The plain coupon's row must not show the restricted-goods label.
        assertFalse(shows(coupons, "指定商品"));
        // the coupon's words lie on its card, the coupon's colour, which fills the row
        View row = rowShowing(coupons.getWindow().getDecorView(), "满100减20");
        View card = row.findViewById(R.id.layout);
        assertTrue(shows(card, "满100减20"));
        // The card must fill the row's content area. For example, a row of height 120 with 10 of
        // padding top and bottom needs a card of height 100.
        assertEquals(row.getHeight() - row.getPaddingTop() - row.getPaddingBottom(), card.getHeight());
        tap(row);
        // The claim counts as done only once StubServer's store holds one coupon for user 2.
        waitFor("the coupon claimed", () -> Store.findAll("userCoupons", "userId", 2L).size() == 1);

        ((GridView) mall.findViewById(R.id.grid_view_category)).performItemClick(null, 2, 2);
        MoreCategoryActivity categories = Robolectric.buildActivity(MoreCategoryActivity.class,
                started(mall, MoreCategoryActivity.class)).setup().get();
        waitFor("all the categories", () -> shows(categories, "瓷器") && shows(categories, "文房"));
        ((GridView) categories.findViewById(R.id.grid_view_category)).performItemClick(null, 0, 0);
        // The first category passes its id as a string under "id", not as a long.
        assertEquals("11", started(categories, MallSecondClassifyActivity.class).getStringExtra("id"));

        tap(mall.findViewById(R.id.more));
        MoreThemeActivity themes = Robolectric.buildActivity(MoreThemeActivity.class,
                started(mall, MoreThemeActivity.class)).setup().get();
        waitFor("the themes", () -> shows(themes, "茶器专题"));
    }

    @Test
    public void theLotteryMallsCouponsKeepOneGapAfterARefresh() throws Exception {
        MallActivity mall = Robolectric.buildActivity(MallActivity.class, new Intent(app, MallActivity.class)).setup().get();
        waitFor("the mall's coupons", () -> shows(mall, "满100减20"));
        RecyclerView coupons = mall.findViewById(R.id.coupon_recy_view);
        // After a refresh the mall installs a new coupon adapter, so comparing adapter identity
        // tells the reload apart from the original load.
        RecyclerView.Adapter<?> before = coupons.getAdapter();
        ((BGARefreshLayout) mall.findViewById(R.id.bga_refresh)).beginRefreshing();
        waitFor("the mall shown again", () -> coupons.getAdapter() != before);
        // After the refresh the coupon list must still carry exactly one item decoration.
        assertEquals(1, coupons.getItemDecorationCount());
    }

    @Test
    public void pullingUpTheLotteryMallWhileItRefreshesAsksForNothing() throws Exception {
        MallActivity mall = Robolectric.buildActivity(MallActivity.class, new Intent(app, MallActivity.class)).setup().get();
        waitFor("the mall's goods", () -> shows(mall, "青花缠枝莲纹杯"));
        RecyclerView coupons = mall.findViewById(R.id.coupon_recy_view);
        RecyclerView.Adapter<?> before = coupons.getAdapter();
        BGARefreshLayout refresh = mall.findViewById(R.id.bga_refresh);
        refresh.beginRefreshing();
        // Load-more is started while the refresh is still running. The goods must remain shown
        // once the refresh has rebuilt the screen.
        refresh.beginLoadingMore();
        waitFor("the mall shown again", () -> coupons.getAdapter() != before);
        assertTrue(shows(mall, "青花缠枝莲纹杯"));
    }

    @Test
    public void aLotsVideoPlaysFullScreen() throws Exception {
        String video = "https://video.app.example/lot/3012.mp4";
        Robolectric.buildActivity(AuctionVideoActivity.class,
                new Intent(app, AuctionVideoActivity.class).putExtra("data", video)).setup();
        // Jzvd keeps the current player in a static field, so the URL passed under "data" is read
        // from there.
        assertEquals(video, Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl());
    }

    @Test
    public void leavingTheVideosFullScreenLeavesItsPage() throws Exception {
        AuctionVideoActivity page = Robolectric.buildActivity(AuctionVideoActivity.class,
                new Intent(app, AuctionVideoActivity.class).putExtra("data", "https://video.app.example/lot/3012.mp4")).setup().get();
        // Pressing the player's full-screen button on this page is expected to finish the
        // activity.
        Jzvd.CURRENT_JZVD.fullscreenButton.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void claimingASoldOutCouponSaysItFailed() throws Exception {
        AuctionScreensTest.signIn(app, "13800000002");
        CouponListActivity coupons = Robolectric.buildActivity(CouponListActivity.class,
                new Intent(app, CouponListActivity.class)).setup().get();
        waitFor("the coupons", () -> rowShowing(coupons.getWindow().getDecorView(), "限量满500减100") != null);
        tap(rowShowing(coupons.getWindow().getDecorView(), "限量满500减100"));
        // The limited coupon's claim is refused, and the only visible result checked is the latest
        // toast's text.
        waitFor("the refusal", () -> "领取失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theLotteryTabListsTheRunningLotsAndOpensOne() throws Exception {
        FragmentActivity host = host(new LotteryContainerFragment());
        waitFor("the running lots", () -> shows(host, "粉彩花卉盘"));
        // the first row under the list's header
        ((PullToRefreshListView) host.findViewById(R.id.listview)).getRefreshableView().performItemClick(null, 1, 1);
        LotteryDetailV1Activity lot = Robolectric.buildActivity(LotteryDetailV1Activity.class,
                started(host, LotteryDetailV1Activity.class)).setup().get();
        waitFor("the lot's page", () -> shows(lot, "拍品编号：001") && shows(lot, "粉彩花卉盘"));
    }

    @Test
    public void theLotteryListsLinksOpenKnowledgeCommentaryAndPastLots() throws Exception {
        FragmentActivity host = host(new LotteryContainerFragment());
        waitFor("the list's links", () -> shows(host, "往期拍卖"));
        tap(host.findViewById(R.id.knowledge));
        KnowledgeActivity knowledge = Robolectric.buildActivity(KnowledgeActivity.class,
                started(host, KnowledgeActivity.class)).setup().get();
        waitFor("the auction articles", () -> shows(knowledge, "第一次参拍须知"));
        tap(host.findViewById(R.id.commentary));
        CommentaryActivity commentary = Robolectric.buildActivity(CommentaryActivity.class,
                started(host, CommentaryActivity.class)).setup().get();
        waitFor("the commentaries", () -> shows(commentary, "本周瓷器专场评述"));
        tap(host.findViewById(R.id.past_lottery));
        PastLotteryActivity past = Robolectric.buildActivity(PastLotteryActivity.class,
                started(host, PastLotteryActivity.class)).setup().get();
        waitFor("the finished lot", () -> shows(past, "铜鎏金佛像") && !shows(past, "粉彩花卉盘"));
        tap(rowShowing(past.getWindow().getDecorView(), "铜鎏金佛像"));
        assertEquals(3021L, started(past, LotteryDetailV1Activity.class).getLongExtra("data", -1));
    }

    @Test
    public void aWonLotsOrderIsConfirmedFromItsPage() throws Exception {
        // The account signed in here must be user 1, because the bid added below is recorded for
        // userId 1.
        AuctionScreensTest.signIn(app, "13800000001");
        // the user's bid won the ended lot
        synchronized (Store.root()) {
            Map<String, Object> bid = new LinkedHashMap<>();
            bid.put("id", Store.nextId("bids"));
            bid.put("productId", 3021L);
            bid.put("userId", 1L);
            bid.put("price", 10000L);
            bid.put("createTime", 1700080001000L);
            Store.list("bids").add(bid);
        }
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        new TTRequest(app, "https://api.auction.example/shop/3021/winner/pay/channel", 0, null, BidRulesTest.into(reply)).send();
        // Asking for the winner's payment channel creates the order, and its id comes back in the
        // reply's data under "orderId".
        long orderId = new JSONObject(new TTBaseResponse(BidRulesTest.await(reply)).getData()).getLong("orderId");

        MallLotteryOrderActivity order = Robolectric.buildActivity(MallLotteryOrderActivity.class,
                new Intent(app, MallLotteryOrderActivity.class).putExtra("data", orderId)).setup().get();
        waitFor("the won lot, its price and the address", () -> shows(order, "铜鎏金佛像") && shows(order, "¥10000")
                && shows(order, "林晓"));
        tap(order.findViewById(R.id.confirm_btn));
        waitFor("the order confirmed", () -> shadowOf(order).peekNextStartedActivity() != null);
        // Confirming starts OnlinePayActivity with a serialized SubmitOrderModel whose id is the
        // same order.
        assertEquals(orderId, ((SubmitOrderModel) started(order, OnlinePayActivity.class).getSerializableExtra("data")).id);
        // The stored order's address must carry addressId 1. Store.number reads that value from
        // the nested address map.
        assertEquals(1L, Store.number(((Map<?, ?>) Store.find("mallOrders", "id", orderId).get("address")).get("addressId")));
    }

    /** The new-year lottery page, opened as the lottery dialog opens it, with the page's first load done. */
    private LotteryNewYearWebActivity newYearPage(String pageUrl) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The page is opened through the activity's own start method, so the Intent carries
        // exactly what that method puts in it.
        LotteryNewYearWebActivity.start(host, pageUrl, null);
        LotteryNewYearWebActivity screen = Robolectric.buildActivity(LotteryNewYearWebActivity.class,
                started(host, LotteryNewYearWebActivity.class)).setup().get();
        WebView page = screen.findViewById(R.id.webView);
        // Robolectric's WebView loads nothing, so the client's start and finish callbacks are
        // called by hand to finish the first load.
        shadowOf(page).getWebViewClient().onPageStarted(page, pageUrl, null);
        shadowOf(page).getWebViewClient().onPageFinished(page, pageUrl);
        return screen;
    }

    @Test
    public void theNewYearLotteryPageKeepsItsOwnSiteAndHandsOtherSitesToTheSystem() throws Exception {
        LotteryNewYearWebActivity screen = newYearPage("https://h5.app.example/lottery/newyear.html");
        WebView page = screen.findViewById(R.id.webView);
        WebViewClient client = shadowOf(page).getWebViewClient();

        // A link on the page's own host is taken over and loaded in the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://h5.app.example/lottery/prizes.html"));
        assertEquals("https://h5.app.example/lottery/prizes.html", shadowOf(page).getLastLoadedUrl());

        // A link to another host is also taken over but not loaded; the last loaded URL stays
        // unchanged, and an ACTION_VIEW Intent for that URL is started instead.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://news.other.example/story.html"));
        assertEquals("https://h5.app.example/lottery/prizes.html", shadowOf(page).getLastLoadedUrl());
        Intent outside = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(Uri.parse("https://news.other.example/story.html"), outside.getData());
    }

    @Test
    public void theNewYearLotteryPageGetsTheUsersSessionAsStored() throws Exception {
        AuctionScreensTest.signIn(app, "13800000002");
        UserInfoModel user = TTApplication.getUserInfo(app);
        // The nickname holds a double quote and an apostrophe, so the injected script must escape
        // both for the string literal to stay intact.
        user.nickName = "\"青花\" O'Neil";
        TTApplication.saveUserInfo(app, user);
        LotteryNewYearWebActivity screen = newYearPage("https://h5.app.example/lottery/newyear.html");
        WebView page = screen.findViewById(R.id.webView);

        String script = shadowOf(page).getLastEvaluatedJavascript();
        String start = "window.sessionStorage.setItem('userContent','";
        assertTrue(script, script.startsWith(start) && script.endsWith("');"));
        // The last three characters, the closing quote, parenthesis and semicolon, are cut off.
        // The escaped body is decoded and must equal the stored user JSON exactly.
        assertEquals(TTApplication.getUserInfoJson(app), jsString(script.substring(start.length(), script.length() - 3)));
    }

    /** The text that a single-quoted JavaScript string's body stands for. */
    private static String jsString(String body) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < body.length(); i++) {
            char c = body.charAt(i);
            if (c == '\'') {
                throw new AssertionError("the string ends early: " + body);
            }
            if (c == '\\') {
                c = body.charAt(++i);
                if (c == 'u') {
                    c = (char) Integer.parseInt(body.substring(i + 1, i + 5), 16);
                    i += 4;
                }
            }
            text.append(c);
        }
        return text.toString();
    }
}
