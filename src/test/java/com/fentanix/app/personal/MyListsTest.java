/*
 * Opens the app's personal lists and pages one by one under Robolectric, each with the intent and
 * extras its opener uses, and checks that they show what the stub server's store holds for the
 * user. Tests either sign in the seeded account or create a new one with Screens.newUser and seed
 * its data through TTRequest calls made by Screens.send, then open the screen and wait for the
 * expected text. Two helpers share the work: shows() opens a screen and waits for one text
 * anywhere on it, and page() turns a tabbed screen's pager to a tab and waits for that page's
 * list.
 */
package com.fentanix.app.personal;


import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.personalpage.activity.ConsumeRecordActivity;
import com.fentanix.app.personalpage.activity.FansActivity;
import com.fentanix.app.v1.personal.activity.MyEntrustActivity;
import com.fentanix.app.v1.personal.activity.HomePageActivity;
import com.fentanix.app.personalpage.activity.LikeActivity;
import com.fentanix.app.v1.home.activity.ArticleDetailV1Activity;
import com.fentanix.app.v1.personal.activity.MyShopCartActivity;
import com.fentanix.app.personalpage.activity.MyDepositActivity;
import com.fentanix.app.personalpage.activity.MyCourseActivity;
import com.fentanix.app.v1.personal.activity.MyActOrderActivity;
import com.fentanix.app.v1.personal.activity.MyActOrderDetailActivity;
import com.fentanix.app.v1.personal.activity.MyCollectionActivity;
import com.fentanix.app.v1.personal.activity.MyPointActivity;
import com.fentanix.app.v1.personal.activity.PointMallActivity;
import com.fentanix.app.R;
import com.fentanix.app.common.utils.JsonUtil;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Me part's lists, each opened as its opener opens it, showing what the server holds for the user. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {
    /**
     * Robolectric's application, used as the context for every intent and request here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds an intent for the screen and copies the extras in only when they are given, null
     * meaning a bare intent; it then opens the screen and waits until the text appears anywhere in
     * its window.
     */
    private void shows(Class<? extends Activity> screen, Intent extras, String text) {
        Intent intent = new Intent(app, screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        Activity activity = Screens.open(intent);
        Screens.waitFor(text + " on " + screen.getSimpleName(), () -> Screens.shows(activity.getWindow().getDecorView(), text));
    }

    /**
     * Spending history needs no extras; the course bought with the wallet must be listed.
     */
    @Test
    public void spendingHistoryShowsWhatTheWalletPaidFor() {
        Screens.logIn("13800000001");
        shows(ConsumeRecordActivity.class, null, "陶瓷鉴赏入门");
    }

    @Test
    public void theFollowersListShowsWhoFollowsTheUserAndFollowingBackMakesThemFriends() {
        Screens.logIn("13800000001");
        // FansActivity is given the signed-in user's saved info under the UserModel extra.
        Activity fans = Screens.open(new Intent(app, FansActivity.class).putExtra("UserModel", TTApplication.getUserInfo(app)));
        Screens.waitFor("the follower", () -> Screens.listShows(fans.getWindow().getDecorView(), "周明"));
        // 周明 is the only follower, so the first row's button is his.
        assertTrue(Screens.shows(fans.findViewById(R.id.focus_btn), "+ 关注"));
        // Following back turns the button to 相互关注, and the store must then hold a follow from user
        // 1 to user 2.
        fans.findViewById(R.id.focus_btn).performClick();
        Screens.waitFor("the friends' label", () -> Screens.shows(fans.findViewById(R.id.focus_btn), "相互关注"));
        // Store reads are done holding Store.root(), the lock the tests also hold for their
        // writes.
        synchronized (stubserver.Store.root()) {
            assertTrue(stubserver.Store.findAll("follows", "userId", 1L).stream()
                    .anyMatch(f -> stubserver.Store.number(f.get("followUserId")) == 2));
        }
    }

    @Test
    public void theCartShowsWhatWasAddedToIt() {
        Screens.newUser("13966600003");
        // Adds two of sku 1011 to the new user's shopping bag through the server before the cart
        // is opened, so the cart's row must come from the server.
        Screens.send(l -> new TTRequest(app, "https://api.shop.example/mall/shoppingBag", 1, "{\"skuId\":1011,\"num\":2}", l));
        shows(MyShopCartActivity.class, null, "青花缠枝莲纹杯");
    }

    /** The page of a tabbed screen's pager, once the user turned to it and its list shows the text. */
    private static View page(Activity screen, int tab, String text) {
        // Turns the pager, then takes the fragment at the same position; the wait covers both the
        // page's view being created and its list showing the text, and the view returned is that
        // page's.
        ViewPager pager = screen.findViewById(R.id.view_pager);
        pager.setCurrentItem(tab);
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab);
        Screens.waitFor(text + " on tab " + tab, () -> page.getView() != null && Screens.listShows(page.getView(), text));
        return page.getView();
    }

    @Test
    public void myDepositsShowUnderTheTabOfTheirState() {
        Screens.logIn("13800000001");
        Activity deposits = Screens.open(new Intent(app, MyDepositActivity.class));
        // The navigation bar shows the screen's title.
        assertTrue(Screens.listShows(deposits.findViewById(R.id.navigation_bar), "我的保证金"));
        // Tab 0 lists both deposits with their amount; tab 1 keeps the first and drops the
        // refunded one; tab 3 shows only the refunded one with its 已退还 state.
        View all = page(deposits, 0, "青花缠枝纹盏");
        assertTrue(Screens.listShows(all, "汝窑天青釉杯"));
        assertTrue(Screens.listShows(all, "¥ 500"));
        View paid = page(deposits, 1, "青花缠枝纹盏");
        assertFalse(Screens.listShows(paid, "汝窑天青釉杯"));
        View refunded = page(deposits, 3, "已退还");
        assertTrue(Screens.listShows(refunded, "汝窑天青釉杯"));
        assertFalse(Screens.listShows(refunded, "青花缠枝纹盏"));
    }

    @Test
    public void myProxyBidsShowRunningOnesApartFromCancelledOnes() {
        Screens.newUser("13966600010");
        String host = "https://api.mall.example/entrust/";
        // Two bids of 20000 on auctions 3011 and 3012; the second response's data gives its
        // entrustId, which the cancel request then uses.
        Screens.send(l -> new TTRequest(app, host + "create", 1, "{\"auctionId\":3011,\"entrustPrice\":20000}", l));
        String second = Screens.send(l -> new TTRequest(app, host + "create", 1, "{\"auctionId\":3012,\"entrustPrice\":20000}", l))
                .getData();
        long cancelled = JsonUtil.getLong(second, "entrustId");
        Screens.send(l -> new TTRequest(app, host + "cancel", 1, "{\"entrustId\":" + cancelled + "}", l));

        Activity entrusts = Screens.open(new Intent(app, MyEntrustActivity.class));
        // The running tab 0 must show the bid still running and not the cancelled one, and tab 2
        // must show the cancelled one and not the running one.
        View running = page(entrusts, 0, "粉彩花卉盘");
        assertFalse(Screens.listShows(running, "白瓷瓶"));
        View ended = page(entrusts, 2, "白瓷瓶");
        assertFalse(Screens.listShows(ended, "粉彩花卉盘"));
    }

    @Test
    public void myCollectionsShowEachKindOnItsTab() {
        Screens.newUser("13966600011");
        // Each request collects one object with op=A in a different category, sent in an order
        // unlike the tab order, so each tab's text checks which category lands on which tab.
        String collect = "https://sapi.app.example/collection/operation?op=A&category=";
        Screens.send(l -> new TTRequest(app, collect + "2&objectId=601", 1, "{}", l));
        Screens.send(l -> new TTRequest(app, collect + "3&objectId=621", 1, "{}", l));
        Screens.send(l -> new TTRequest(app, collect + "4&objectId=641", 1, "{}", l));
        Screens.send(l -> new TTRequest(app, collect + "1&objectId=403", 1, "{}", l));
        Screens.send(l -> new TTRequest(app, collect + "5&objectId=71", 1, "{}", l));
        Activity collections = Screens.open(new Intent(app, MyCollectionActivity.class));
        page(collections, 0, "宋代五大名窑");
        page(collections, 1, "走进官窑");
        page(collections, 2, "城市博物馆");
        View exhibitions = page(collections, 3, "青花瓷特展");
        // its caption: the opening day and the museum that holds it
        assertTrue(Screens.listShows(exhibitions, "2023.11.15 | 城市博物馆"));
        page(collections, 4, "青花缠枝莲纹碗");
    }

    @Test
    public void myEventOrdersListTheSignUpAndOpenItsDetail() {
        Screens.logIn("13800000001");
        Activity orders = Screens.open(new Intent(app, MyActOrderActivity.class));
        Screens.waitFor("the event order", () -> Screens.listShows(orders.getWindow().getDecorView(), "宋瓷雅集 · 杭州站"));
        // tapRow clicks the list row with this text; the detail screen must show the event's title
        // and its address.
        Screens.tapRow(orders.findViewById(R.id.recy_view), "宋瓷雅集 · 杭州站");
        Activity detail = Screens.open(Screens.nextStarted(MyActOrderDetailActivity.class));
        assertTrue(Screens.shows(detail.getWindow().getDecorView(), "宋瓷雅集 · 杭州站"));
        assertTrue(Screens.shows(detail.getWindow().getDecorView(), "杭州市西湖区南山路 1 号"));
    }

    @Test
    public void thePointsMallOpensItsPageAndThePointsHistoryShowsTheRecords() {
        Screens.logIn("13800000001");
        Activity mall = Screens.open(new Intent(app, PointMallActivity.class));
        android.webkit.WebView web = mall.findViewById(R.id.web_view);
        // Read from the store before the page loads, so the URL check and the history's total use
        // the same point count.
        long points = stubserver.Store.number(stubserver.Store.find("users", "id", 1L).get("totalPoints"));
        Screens.waitFor("the points mall page", () -> org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl() != null);
        String page = org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl();
        // The page URL carries the URL-encoded nickname as name and the point total as integral,
        // with more parameters after the trailing &.
        assertTrue(page, page.startsWith("https://h5.app.example/point/mall.html?name=" + android.net.Uri.encode("林晓") + "&integral=" + points + "&"));

        Activity history = Screens.open(new Intent(app, MyPointActivity.class));
        Screens.waitFor("the points record", () -> Screens.listShows(history.getWindow().getDecorView(), "新人礼包"));
        assertTrue(Screens.listShows(history.getWindow().getDecorView(), "+1200积分"));
        // The history's total matches the store's points, and its list shows the 新人礼包 record with
        // +1200积分.
        assertTrue(Screens.shows(history.findViewById(R.id.my_point), String.valueOf(points)));
    }

    /** A link from the points mall's page to another site opens outside the app, not in the page with the bridge. */
    @Test
    public void aLinkFromThePointsMallToAnotherSiteOpensOutsideTheApp() {
        Screens.logIn("13800000001");
        Activity mall = Screens.open(new Intent(app, PointMallActivity.class));
        android.webkit.WebView web = mall.findViewById(R.id.web_view);
        Screens.waitFor("the points mall page", () -> org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl() != null);
        String page = org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl();
        // The URL to compare against is read after the page has started and finished, so the check
        // concerns only what the foreign link itself does.
        org.robolectric.Shadows.shadowOf(web).getWebViewClient().onPageStarted(web, page, null);
        org.robolectric.Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, page);
        String shown = org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(org.robolectric.Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/news"));
        assertEquals(shown, org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
        Intent outside = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://elsewhere.example/news", outside.getDataString());
    }

    /**
     * The course the seeded user bought shows with its lesson caption.
     */
    @Test
    public void myCoursesListWhatTheUserBought() {
        Screens.logIn("13800000001");
        Activity courses = Screens.open(new Intent(app, MyCourseActivity.class));
        Screens.waitFor("the bought course", () -> Screens.shows(courses.getWindow().getDecorView(), "陶瓷鉴赏入门"));
        // its caption: the lessons it has and how many are out
        assertTrue(Screens.shows(courses.getWindow().getDecorView(), "共12节 | 已更新"));
    }

    /** My home page from its opener's extra: the profile on its band, my post without pictures, my liked articles, one of which opens. */
    @Test
    public void myHomePageShowsMyTextOnlyPostAndOpensMyLikedArticles() {
        // A new user likes article 403 and posts text with an empty imgs string before the home
        // page opens with the user's own id as UserId.
        Screens.newUser("13966600012");
        Screens.send(l -> new TTRequest(app, "https://sapi.app.example/collection/operation?op=A&category=1&objectId=403", 1, "{}", l));
        Screens.send(l -> new TTRequest(app, "https://api.app.example/bbs/add/detail", 1, "{\"imgs\":\"\",\"content\":\"只有文字的一帖\"}", l));
        Activity home = Screens.open(new Intent(app, HomePageActivity.class).putExtra("UserId", TTApplication.getUserId(app)));
        androidx.recyclerview.widget.RecyclerView list = home.findViewById(R.id.recy_view);
        Screens.waitFor("the profile and my post", () -> Screens.listShows(list, "喜欢的文章") && Screens.listShows(list, "只有文字的一帖"));
        View header = Screens.row(list, "喜欢的文章");
        // the header's band keeps its colour while the bar over it is faded out at the top of the page
        assertEquals(255, ((android.view.ViewGroup) header).getChildAt(0).getBackground().getAlpha());
        // The liked count on the header opens LikeActivity; its list sits inside a
        // PullToRefreshListView, so rows are clicked on the inner ListView.
        header.findViewById(R.id.favorite_count_ll).performClick();
        Activity liked = Screens.open(Screens.nextStarted(LikeActivity.class));
        android.widget.ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) liked.findViewById(R.id.listview))
                .getRefreshableView();
        // The adapter is null until the list is set up, so it is checked before its count.
        Screens.waitFor("the liked article", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        rows.performItemClick(null, 0, 0);
        // The first position must start the article detail for article 403, the one liked above.
        assertEquals(403L, Screens.nextStarted(ArticleDetailV1Activity.class).getLongExtra("ArticleId", 0));
    }

    /** Another user's home page, opened from their name, keeps their profile while I save a new nickname of mine. */
    @Test
    public void anotherUsersHomePageKeepsTheirNameWhenIEditMine() {
        Screens.newUser("13966600014");
        // Opens user 1's page while signed in as a new user, then edits and saves the signed-in
        // user's nickname; the list opened earlier must still show user 1's name and not the new
        // one.
        Activity home = Screens.open(new Intent(app, HomePageActivity.class).putExtra("UserId", 1L));
        androidx.recyclerview.widget.RecyclerView list = home.findViewById(R.id.recy_view);
        Screens.waitFor("林晓's page", () -> Screens.listShows(list, "林晓"));

        Activity edit = Screens.open(new Intent(app, com.fentanix.app.personalpage.activity.EditUserInfoActivity.class));
        ((android.widget.EditText) edit.findViewById(R.id.info_name)).setText("青瓷客");
        Screens.withText(edit.getWindow().getDecorView(), "保存").performClick();
        Screens.waitFor("my saved profile", edit::isFinishing);
        // The saved nickname is read back from the user info saved in TTApplication.
        assertEquals("青瓷客", TTApplication.getUserInfo(app).nickName);

        assertTrue(Screens.listShows(list, "林晓"));
        assertFalse(Screens.listShows(list, "青瓷客"));
    }

    /** A post whose picture list comes back empty shows on my home page as a row without pictures. */
    @Test
    public void myHomePageShowsAPostWhosePictureListIsEmpty() {
        Screens.newUser("13966600013");
        // The post is created with imgs as an empty string, then its stored imgs are replaced by
        // an empty list under the store lock, so the home page gets an empty picture list for it.
        Screens.send(l -> new TTRequest(app, "https://api.app.example/bbs/add/detail", 1, "{\"imgs\":\"\",\"content\":\"图片列表为空的一帖\"}", l));
        synchronized (stubserver.Store.root()) {
            stubserver.Store.find("forumPosts", "content", "图片列表为空的一帖").put("imgs", new java.util.ArrayList<String>());
        }
        Activity home = Screens.open(new Intent(app, HomePageActivity.class).putExtra("UserId", TTApplication.getUserId(app)));
        androidx.recyclerview.widget.RecyclerView list = home.findViewById(R.id.recy_view);
        Screens.waitFor("my post", () -> Screens.listShows(list, "图片列表为空的一帖"));
        View row = Screens.row(list, "图片列表为空的一帖");
        // With no pictures, both the single-image view and the image grid stay GONE.
        assertEquals(View.GONE, row.findViewById(R.id.one_image).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.images_layout).getVisibility());
    }
}
