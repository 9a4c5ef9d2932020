/*
 * Opens the mall's screens in the ways the app reaches them: BaseJSObject bridge calls,
 * CommonBannerFactory banners, or VIEW intents that carry a url parameter. Each test then checks
 * what the screen loads and which screen a tap starts. setUp signs in and takes an opener activity
 * from MallTestSupport before each test. List screens are awaited with `filled`, then laid out and
 * tapped. Web screens are checked by the last URL their WebView loaded, and are driven by calling
 * the page's "stub" JavaScript interface by reflection. Asynchronous steps are awaited with
 * MallTestSupport.waitFor.
 */
package com.fentanix.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fentanix.app.BridgeThread;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.dialog.LoginDialog;
import com.fentanix.app.startup.model.UserInfoModel;
import com.fentanix.app.v1.common.factory.CommonBannerFactory;
import com.fentanix.app.v1.home.model.BannerV1Model;
import com.fentanix.app.v1.mall.activity.MallDIYWebActivity;
import com.fentanix.app.v1.mall.activity.PointMallClassifyActivity;
import com.fentanix.app.v1.mall.activity.PointMallSecondCategoryActivity;
import com.fentanix.app.v1.mall.activity.SecKillActivity;
import com.fentanix.app.v1.mall.order.activity.MallListWebActivity;
import com.fentanix.app.v1.mall.order.activity.PointMallDetailActivity;
import com.fentanix.app.v1.mall.pointsearch.MallPointsSearchActivity;
import com.fentanix.app.v1.mall.pointsearch.PointSearchResultActivity;
import com.fentanix.app.v1.common.webview.BaseJSObject;
import com.fentanix.app.v1.mall.activity.MallActListActivity;
import com.fentanix.app.v1.mall.activity.MallBrandActivity;
import com.fentanix.app.v1.mall.activity.MallDIYWebActivity;
import com.fentanix.app.v1.mall.order.activity.MallDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

/** Jobs 4, 5, 15 to 18: the mall's lists and pages that the web pages' bridge and the banners open. */
@RunWith(RobolectricTestRunner.class)
public class MallBrowseTest {
    /**
     * The activity from which each screen is started; MallTestSupport.opened reads the screen it
     * started.
     */
    private Activity opener;

    @Before
    public void setUp() {
        // Signing in before every test means the screens request the signed-in user's data.
        MallTestSupport.signIn(RuntimeEnvironment.getApplication(), true);
        opener = MallTestSupport.opener();
    }

    /**
     * Waits until the adapter has at least `rows` rows and then lays the list out, so that
     * getChildAt and findViewHolderForAdapterPosition return views; callers check the exact count
     * afterwards.
     */
    private static RecyclerView filled(Activity screen, int listId, int rows) {
        RecyclerView list = screen.findViewById(listId);
        MallTestSupport.waitFor("the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= rows);
        MallTestSupport.layout(list);
        return list;
    }

    @Test
    public void theBrandListShowsTheServersBrandsAndOpensOnesPage() {
        // A bridge built on the opener, so the brand screen is started from it.
        new BaseJSObject(opener).transferBrandClassify();
        MallBrandActivity screen = MallTestSupport.opened(opener, MallBrandActivity.class);
        RecyclerView list = filled(screen, R.id.recy_view, 2);
        assertEquals(2, list.getAdapter().getItemCount());

        MallTestSupport.tap(list.getChildAt(0));
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(MallDIYWebActivity.class.getName(), page.getComponent().getClassName());
        // Tapping the first brand starts MallDIYWebActivity, with the brand's page address in the
        // "data" extra.
        assertEquals("https://h5.app.example/brand/1.html", page.getStringExtra("data"));
    }

    @Test
    public void aSalesListShowsItsProductsWithTheSalesTags() {
        // Opens the sales list for the id "301".
        new BaseJSObject(opener).transferActProductList("301");
        MallActListActivity screen = MallTestSupport.opened(opener, MallActListActivity.class);
        RecyclerView list = filled(screen, R.id.recy_view_act_list, 2);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        TextView tag = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.right_top_tag);
        assertEquals("青花缠枝莲纹杯", title.getText().toString());
        // The second text is read from the top-right tag of the row.
        assertEquals("直降优惠", tag.getText().toString());

        MallTestSupport.tap(list.findViewHolderForAdapterPosition(1).itemView);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(MallDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The second row opens the detail screen of product "102".
        assertEquals("102", detail.getStringExtra("id"));
    }

    /**
     * Every banner built here has refId 22, and its type chooses the screen that
     * dispatchBannerAction opens.
     */
    private static BannerV1Model banner(int type, String link, String title) {
        BannerV1Model banner = new BannerV1Model();
        banner.type = type;
        banner.link = link;
        banner.title = title;
        banner.refId = 22;
        return banner;
    }

    /** Calls the web page's bridge ("stub") as the page's script does. */
    private static void pageCalls(WebView page, String method, String arg) throws Exception {
        // The screens register their bridge on the WebView under the name "stub", and
        // ShadowWebView keeps it.
        Object bridge = shadowOf(page).getJavascriptInterface("stub");
        // Only public methods that take a single String are found this way.
        Method m = bridge.getClass().getMethod(method, String.class);
        // setAccessible is needed because calling a public method through reflection still fails
        // when the class that declares it is not public.
        m.setAccessible(true);
        m.invoke(bridge, arg);
    }

    @Test
    public void theFlashSalePageLoadsForTheUserAndItsProductsOpen() throws Exception {
        new CommonBannerFactory().dispatchBannerAction(opener, banner(23, "https://h5.app.example/seckill.html", "限时秒杀"));
        SecKillActivity screen = MallTestSupport.opened(opener, SecKillActivity.class);
        WebView page = screen.findViewById(R.id.webView);
        // The banner's link is loaded with ver, multiple and userid query parameters added; the
        // test expects userid=1.
        assertEquals("https://h5.app.example/seckill.html?ver=31&multiple=2&userid=1", shadowOf(page).getLastLoadedUrl());
        // the page (its refresh layout: a WebView here measures 0) fills the screen under the one bar
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.findViewById(android.R.id.content).getHeight() - screen.findViewById(R.id.navi).getHeight(),
                ((View) page.getParent()).getHeight());

        pageCalls(page, "transferID", "101");
        // The page's transferID call opens the product whose id it passes.
        assertEquals("101", shadowOf(screen).getNextStartedActivity().getStringExtra("id"));
        // back from a sale's product: the page is told to show the sale again
        EventBus.getDefault().post(new Event(Event.EventType.BACK_TO_SECKILL));
        // The screen answers the event by loading a javascript: URL that calls the page's
        // backToSeckill function.
        assertEquals("javascript:backToSeckill()", shadowOf(page).getLastLoadedUrl());
    }

    /** A screen opened with a link whose url parameter names the page, as a link from outside the app carries it. */
    private static <T extends Activity> T openedByLink(Class<T> screen, String link, String url) {
        // Uri.encode keeps the page address, with its own slashes and query, as a single url
        // value; setClass targets the screen directly instead of going through intent filters.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link + "?url=" + Uri.encode(url)))
                .setClass(RuntimeEnvironment.getApplication(), screen);
        // setup runs the screen through create, start and resume, so it has already decided
        // whether to load anything.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aFlashSaleLinkLoadsOnlyThePagesOfTheAppsSite() {
        SecKillActivity outside = openedByLink(SecKillActivity.class, "fentanix://seckill.com", "https://pages.other.example/sale.html");
        // A page on another site is refused: the screen finishes without loading any URL.
        assertTrue(outside.isFinishing());
        assertNull(shadowOf((WebView) outside.findViewById(R.id.webView)).getLastLoadedUrl());

        SecKillActivity own = openedByLink(SecKillActivity.class, "fentanix://seckill.com", "https://h5.app.example/seckill.html");
        // A page on the app's site is loaded with the same added parameters as it gets from a
        // banner.
        assertEquals("https://h5.app.example/seckill.html?ver=31&multiple=2&userid=1",
                shadowOf((WebView) own.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void theFlashSalePageAsksASignedOutUserToSignIn() throws Exception {
        new CommonBannerFactory().dispatchBannerAction(opener, banner(23, "https://h5.app.example/seckill.html", "限时秒杀"));
        SecKillActivity screen = MallTestSupport.opened(opener, SecKillActivity.class);
        WebView page = screen.findViewById(R.id.webView);
        // Replaces the signed-in user with an empty UserInfoModel, which this test treats as
        // signed out.
        TTApplication.saveUserInfo(RuntimeEnvironment.getApplication(), new UserInfoModel());

        // the page's sign-in call, through its bridge, which the WebView calls on a thread of its own
        Object bridge = shadowOf(page).getJavascriptInterface("stub");
        // The method name is taken exactly as the bridge declares it, and the method takes no
        // arguments.
        Method signIn = bridge.getClass().getMethod("tranferLogIn");
        signIn.setAccessible(true);
        BridgeThread.call(() -> signIn.invoke(bridge));
        // The sign-in happens on another thread and its result is posted to the main looper, so
        // the test polls until a LoginDialog is among the shown dialogs.
        MallTestSupport.waitFor("the sign-in", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoginDialog));
    }

    @Test
    public void theMallListPageLoadsItsLinkAndItsProductsOpen() throws Exception {
        new CommonBannerFactory().dispatchBannerAction(opener, banner(7, "https://h5.app.example/mall/list.html", "新品"));
        MallListWebActivity screen = MallTestSupport.opened(opener, MallListWebActivity.class);
        WebView page = screen.findViewById(R.id.webView);
        // Unlike the flash-sale page, this link is loaded exactly as given, with no parameters
        // added.
        assertEquals("https://h5.app.example/mall/list.html", shadowOf(page).getLastLoadedUrl());

        pageCalls(page, "transferID", "102");
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(MallDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A product tap on this page opens the same detail screen as the sales list does.
        assertEquals("102", detail.getStringExtra("id"));
    }

    @Test
    public void aMallListLinkLoadsOnlyThePagesOfTheAppsSite() {
        MallListWebActivity outside = openedByLink(MallListWebActivity.class, "fentanix://malllistdetail.com", "https://pages.other.example/list.html");
        // A list page on another site is refused in the same way as a flash-sale link.
        assertTrue(outside.isFinishing());
        assertNull(shadowOf((WebView) outside.findViewById(R.id.webView)).getLastLoadedUrl());

        MallListWebActivity own = openedByLink(MallListWebActivity.class, "fentanix://malllistdetail.com", "https://h5.app.example/mall/list.html");
        assertEquals("https://h5.app.example/mall/list.html", shadowOf((WebView) own.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void aPointsCategoryListsItsProducts() {
        // This banner type needs neither a link nor a title.
        new CommonBannerFactory().dispatchBannerAction(opener, banner(22, null, null));
        PointMallClassifyActivity screen = MallTestSupport.opened(opener, PointMallClassifyActivity.class);
        RecyclerView list = filled(screen, R.id.recy_view, 1);
        assertEquals(1, list.getAdapter().getItemCount());
        MallTestSupport.tap(list.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(PointMallDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The only product in the category opens the points detail screen for id "202".
        assertEquals("202", detail.getStringExtra("id"));
    }

    @Test
    public void thePointsMallsSubcategoriesAndItsSearchFindTheProducts() {
        // The page passes the category as JSON, with an id and a title.
        new BaseJSObject(opener).transferIntegralStairClassify("{\"id\":2,\"title\":\"文创\"}");
        PointMallSecondCategoryActivity category = MallTestSupport.opened(opener, PointMallSecondCategoryActivity.class);
        ViewPager pager = category.findViewById(R.id.view_pager);
        // The pager's adapter is only set once the subcategories have arrived.
        MallTestSupport.waitFor("the subcategories", () -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("书签", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("文房", pager.getAdapter().getPageTitle(1).toString());

        // the search icon in the title bar
        MallTestSupport.tap(category.findViewById(R.id.navigation).findViewById(R.id.search_item));
        MallPointsSearchActivity search = MallTestSupport.opened(category, MallPointsSearchActivity.class);
        EditText keywords = search.findViewById(R.id.keywords);
        // Waits until the search page shows the 2 hot words, which shows it has finished its first
        // load.
        MallTestSupport.waitFor("the hot words", () -> hotWords(search) == 2);
        keywords.setText("笔洗");
        // Submits the keywords the way the keyboard's search key does.
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        PointSearchResultActivity results = MallTestSupport.opened(search, PointSearchResultActivity.class);
        MallTestSupport.waitFor("the results", () -> {
            // Checked for null because the results screen may not have its list yet on the first
            // poll.
            RecyclerView list = results.findViewById(R.id.recy_view);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        RecyclerView list = results.findViewById(R.id.recy_view);
        MallTestSupport.layout(list);
        // Exactly one product matches the keywords.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("青瓷笔洗", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title))
                .getText().toString());
    }

    /** How many hot words the search page shows (in its list's header). */
    private static int hotWords(Activity search) {
        RecyclerView list = search.findViewById(R.id.recy_view);
        // Lays the list out first, because the header row that holds the tags exists only after
        // layout.
        MallTestSupport.layout(list);
        ViewGroup tags = list.findViewById(R.id.tag_layout);
        // A header that has not been laid out yet counts as 0, so waitFor keeps polling.
        return tags == null ? 0 : tags.getChildCount();
    }
}
