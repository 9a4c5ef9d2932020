/*
 * Drives the product page, its sku dialog, its share and reviews, and the points product page
 * under Robolectric against the stub server's Store, checking what each action leaves on screen or
 * in the Store. Each test opens a screen through BaseJSObject, the web bridge a page calls, and
 * waits for server data to load before it taps. It then taps through the dialog that ShadowDialog
 * reports as latest and asserts on toasts, started intents or Store records. Every Store read or
 * write here holds the lock on Store.root(), and setUp empties this user's two carts before each
 * test.
 */
package com.fentanix.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentanix.app.BridgeThread;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.dialog.LoginDialog;
import com.fentanix.app.startup.model.UserInfoModel;
import com.fentanix.app.v1.common.webview.BaseJSObject;
import com.fentanix.app.v1.mall.activity.MallEvaluateActivity;
import com.fentanix.app.v1.mall.model.MallSkuModel;
import com.fentanix.app.v1.mall.order.activity.MallDetailActivity;
import com.fentanix.app.v1.mall.order.activity.MallEditOrderActivity;
import com.fentanix.app.v1.mall.order.activity.PointEditMallOrderActivity;
import com.fentanix.app.v1.mall.order.activity.PointMallDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store;

/** Jobs 7, 14 and 19: a product's page, its sku dialog (add to cart, buy now), its share and reviews; a points product. */
@RunWith(RobolectricTestRunner.class)
public class MallDetailTest {
    /**
     * Screen from which the bridge calls and MallTestSupport.opened start each product screen;
     * setUp replaces it for every test.
     */
    private Activity opener;

    @Before
    public void setUp() {
        // Signs the user in before any screen opens; the cart lines and the points cart are looked
        // up by USER_ID.
        MallTestSupport.signIn(RuntimeEnvironment.getApplication(), true);
        opener = MallTestSupport.opener();
        synchronized (Store.root()) {
            // Removes only this user's lines, so cart.size() counts the lines added by the running
            // test alone; without this, a line left by an earlier test would make the count 2.
            Store.list("cartItems").removeIf(c -> Store.number(c.get("userId")) == MallTestSupport.USER_ID);
            Store.list("pointCartItems").removeIf(c -> Store.number(c.get("userId")) == MallTestSupport.USER_ID);
        }
    }

    /** The product page, opened as a web page's bridge opens it, once the server's product is shown. */
    private MallDetailActivity product(String id) {
        // transferID is the call a web page makes to show a product; it starts MallDetailActivity
        // from opener, and opened() then picks that screen up.
        new BaseJSObject(opener).transferID(id);
        MallDetailActivity screen = MallTestSupport.opened(opener, MallDetailActivity.class);
        androidx.viewpager.widget.ViewPager pager = screen.findViewById(R.id.view_pager);
        // The pager gets its adapter only after the product arrives from the server, so a non-null
        // adapter marks the loaded page; a tap before that would hit an empty page.
        MallTestSupport.waitFor("the product", () -> pager.getAdapter() != null);
        return screen;
    }

    /** The sku chip of that name in the dialog's pattern rows. */
    private static View chip(Dialog dialog, String name) {
        // Walks every row and every chip in that row and compares with contentEquals, because
        // getText returns a CharSequence; the first match wins, and no match fails the test
        // instead of returning null.
        ViewGroup rows = dialog.findViewById(R.id.pattern_container);
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                if (name.contentEquals(((TextView) row.getChildAt(c)).getText())) {
                    return row.getChildAt(c);
                }
            }
        }
        throw new AssertionError("no sku " + name);
    }

    @Test
    public void theChosenSkuAndCountGoIntoTheCart() {
        MallDetailActivity screen = product("101");
        // The page's add_car opens the sku dialog; that dialog has its own add_car, which is
        // tapped later to submit.
        MallTestSupport.tap(screen.findViewById(R.id.add_car));
        Dialog select = ShadowDialog.getLatestDialog();
        MallTestSupport.tap(chip(select, "一对"));
        // Choosing "一对" switches the dialog's price to that sku's, ¥ 238.00.
        assertEquals("¥ 238.00", ((TextView) select.findViewById(R.id.current_price)).getText().toString());
        // add_btn raises the count from 1 to 2, which the cart line's num is checked against
        // below.
        MallTestSupport.tap(select.findViewById(R.id.add_btn));
        // Reset just before the submit tap, so the awaited toast can only come from this add.
        ShadowToast.reset();
        MallTestSupport.tap(select.findViewById(R.id.add_car));

        MallTestSupport.waitFor("the cart", () -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (Store.root()) {
            List<Map<String, Object>> cart = Store.findAll("cartItems", "userId", MallTestSupport.USER_ID);
            assertEquals(1, cart.size());
            // 1012 is the sku behind the "一对" chip tapped above, and num 2 is the count after the
            // one add_btn tap.
            assertEquals(1012L, Store.number(cart.get(0).get("skuId")));
            assertEquals(2L, Store.number(cart.get(0).get("num")));
        }
    }

    @Test
    public void buyNowOpensTheConfirmScreenWithTheChosenSku() {
        MallDetailActivity screen = product("101");
        MallTestSupport.tap(screen.findViewById(R.id.buy_now));
        // No chip is tapped, so the dialog passes its default sku on; the asserts show that
        // default is 1011 with count 1.
        MallTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.buy_now));
        Intent confirm = shadowOf(screen).getNextStartedActivity();
        assertEquals(MallEditOrderActivity.class.getName(), confirm.getComponent().getClassName());
        // The confirm screen receives the chosen sku as a Serializable MallSkuModel under "data".
        MallSkuModel sku = (MallSkuModel) confirm.getSerializableExtra("data");
        assertEquals(1011L, (long) sku.skuId);
        assertEquals(1, sku.count);
    }

    @Test
    public void aShareToWeChatEndsInAFailureHere() {
        MallDetailActivity screen = product("101");
        // nav_right opens the share dialog, and its platform grid is found in that latest dialog.
        MallTestSupport.tap(screen.findViewById(R.id.nav_right));
        GridView platforms = ShadowDialog.getLatestDialog().findViewById(R.id.platform_gridview);
        ShadowToast.reset();
        // performItemClick with a null view calls the grid's item listener for position 0
        // directly, with no layout needed; here that share ends in "分享失败".
        platforms.performItemClick(null, 0, 0);
        MallTestSupport.waitFor("the share's end", () -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theReviewsListTheProductsReviewsNewestFirst() throws Exception {
        synchronized (Store.root()) {
            // The two reviews are 100000 ms apart and the later one is added second, so a list
            // showing it first proves the newest-first order and not the insertion order.
            Store.list("evaluations").add(review(1700000000000L, "釉色很正"));
            Store.list("evaluations").add(review(1700000100000L, "包装仔细"));
        }
        MallDetailActivity screen = product("101");
        // the page's "all reviews" link, through the bridge the product page hands it
        pageCalls(screen.findViewById(R.id.webView), "transferCommodityCommentList");

        // The bridge call starts MallEvaluateActivity from the product screen.
        MallEvaluateActivity reviews = MallTestSupport.opened(screen, MallEvaluateActivity.class);
        RecyclerView list = reviews.findViewById(R.id.recy_view);
        // Waits for at least two items, so the list has the two reviews added above before any
        // position is read.
        MallTestSupport.waitFor("the reviews", () -> list.getAdapter().getItemCount() >= 2);
        // Lays the list out so findViewHolderForAdapterPosition finds bound holders rather than
        // null.
        MallTestSupport.layout(list);
        assertEquals("包装仔细", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.eval_content))
                .getText().toString());
        assertEquals("釉色很正", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.eval_content))
                .getText().toString());
    }

    @Test
    public void theReviewsOfAProductWithoutSkusCloseWithAMessage() throws Exception {
        synchronized (Store.root()) {
            // Copies product 102, gives the copy id 109 and drops its skus, so the page can load a
            // product whose review screen finds no sku.
            Map<String, Object> bare = Store.copy(Store.find("products", "id", 102L));
            bare.put("id", 109L);
            bare.remove("skus");
            Store.list("products").add(bare);
        }
        MallDetailActivity screen = product("109");
        pageCalls(screen.findViewById(R.id.webView), "transferCommodityCommentList");

        ShadowToast.reset();
        // Reset after the product has loaded, so the awaited toast comes from the review screen.
        MallEvaluateActivity reviews = MallTestSupport.opened(screen, MallEvaluateActivity.class);
        MallTestSupport.waitFor("the message", () -> "商品详情为空，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // After the message the review screen finishes itself.
        assertTrue(reviews.isFinishing());
    }

    /** Calls a method of the product page's bridge ("stub") as the page's script does. */
    private static void pageCalls(WebView page, String method) throws Exception {
        // Robolectric's shadow keeps the object the screen registered under the name "stub", and
        // the page's script calls it under that name.
        Object bridge = shadowOf(page).getJavascriptInterface("stub");
        // getDeclaredMethod finds a no-argument method declared on that exact class, non-public
        // ones included, hence setAccessible before the invoke.
        java.lang.reflect.Method m = bridge.getClass().getDeclaredMethod(method);
        m.setAccessible(true);
        m.invoke(bridge);
    }

    private static Map<String, Object> review(long time, String content) {
        // A LinkedHashMap keeps the fields in insertion order, the same kind of map the other
        // seeded records use.
        Map<String, Object> eval = new LinkedHashMap<>();
        // id and evalId take the same value from nextId, so the review carries one id under either
        // key.
        long id = Store.nextId("evaluations");
        eval.put("id", id);
        eval.put("evalId", id);
        eval.put("userId", MallTestSupport.USER_ID);
        // spuId 101 ties the review to the product that product("101") opens; skuId 1011 and
        // skuName name one of its skus.
        eval.put("spuId", 101L);
        eval.put("skuId", 1011L);
        eval.put("skuName", "单只");
        eval.put("star", 5L);
        eval.put("content", content);
        eval.put("buyerNumber", 1L);
        eval.put("createTime", time);
        return eval;
    }

    @Test
    public void aPointsProductsSkuGoesToThePointsCartOrTheConfirmScreen() {
        // transferIntegralDetails opens PointMallDetailActivity for points product 202 from
        // opener.
        new BaseJSObject(opener).transferIntegralDetails("202");
        PointMallDetailActivity screen = MallTestSupport.opened(opener, PointMallDetailActivity.class);
        WebView page = screen.findViewById(R.id.web_view);
        MallTestSupport.waitFor("the product page", () -> shadowOf(page).getLastLoadedUrl() != null);
        // The points page loads a web page whose URL carries the product id 202 and a ver
        // parameter.
        assertEquals("https://h5.app.example/pointMall/product.html?id=202&ver=31", shadowOf(page).getLastLoadedUrl());

        MallTestSupport.tap(screen.findViewById(R.id.add_car));
        ShadowToast.reset();
        // The dialog's default sku is submitted with no chip tapped, and it lands in
        // pointCartItems, not in cartItems.
        MallTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.add_car));
        MallTestSupport.waitFor("the cart", () -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (Store.root()) {
            assertEquals(2021L, Store.number(Store.find("pointCartItems", "userId", MallTestSupport.USER_ID).get("skuId")));
        }

        // The same dialog with buy_now goes to PointEditMallOrderActivity rather than
        // MallEditOrderActivity, still carrying the sku under "data".
        MallTestSupport.tap(screen.findViewById(R.id.buy_now));
        MallTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.buy_now));
        Intent confirm = shadowOf(screen).getNextStartedActivity();
        assertEquals(PointEditMallOrderActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(2021L, (long) ((MallSkuModel) confirm.getSerializableExtra("data")).skuId);
    }

    @Test
    public void aSignedOutUserChoosingAPointsProductsSpecIsAskedToSignIn() throws Exception {
        new BaseJSObject(opener).transferIntegralDetails("202");
        PointMallDetailActivity screen = MallTestSupport.opened(opener, PointMallDetailActivity.class);
        WebView page = screen.findViewById(R.id.web_view);
        MallTestSupport.waitFor("the product page", () -> shadowOf(page).getLastLoadedUrl() != null);
        // Saving an empty UserInfoModel signs the user out after the page has loaded, so the next
        // bridge call meets a signed-out user.
        TTApplication.saveUserInfo(RuntimeEnvironment.getApplication(), new UserInfoModel());

        // the page's spec chooser, through its bridge, which the WebView calls on a thread of its own
        Object bridge = shadowOf(page).getJavascriptInterface("stub");
        // Unlike getDeclaredMethod in pageCalls, getMethod looks only at public methods, inherited
        // ones included.
        java.lang.reflect.Method choose = bridge.getClass().getMethod("chooseSpecification");
        choose.setAccessible(true);
        BridgeThread.call(() -> choose.invoke(bridge));
        // Scans every dialog shown, not just the latest, for a LoginDialog, since another dialog
        // could be on top of it.
        MallTestSupport.waitFor("the sign-in", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoginDialog));
    }
}
