/*
 * Robolectric tests that drive the mall cart, the address book, the coupon list and the points
 * cart against a stub server whose records live in Store. Each test first makes or signs in a user
 * and may seed data by sending TTRequest calls. It then opens screens with Screens.open, taps
 * views, and polls with Screens.waitFor until the asynchronous answers show. Finally it checks
 * both the visible text and the Store records those answers changed, reading Store only while
 * holding the Store.root() monitor. The click helper and the Heard listener are shared by the
 * tests below.
 */
package com.fentanix.app.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.lottery.model.CouponModel;
import com.fentanix.app.v1.mall.order.model.CouponMultiModel;
import com.fentanix.app.v1.personal.activity.InvalidCouponActivity;
import com.fentanix.app.v1.personal.activity.MyCouponsActivity;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.v1.mall.order.activity.MallEditOrderActivity;
import com.fentanix.app.v1.mall.order.activity.PointEditMallOrderActivity;
import com.fentanix.app.v1.dialog.TTOneButtonDialog;
import com.fentanix.app.v1.personal.activity.EditAddressActivity;
import com.fentanix.app.v1.personal.activity.MyShopCartActivity;
import com.fentanix.app.v1.personal.activity.SelectCityActivity;
import com.fentanix.app.v1.personal.address.list.AddressListActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Store;

/** The mall cart (select, quantity, delete, check out), coupons and the address book, each from its opener. */
@RunWith(RobolectricTestRunner.class)
public class CartAndAddressTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Clears Screens' record of earlier taps before the tap and runs Screens.idle after it, so a
     * tap that follows another closely is still taken and its immediate effects are in place for
     * the next assertion.
     */
    private static void click(View view) {
        Screens.resetTaps();
        view.performClick();
        Screens.idle();
    }

    /**
     * Reads the current text of the view with that id; the id must name a TextView in this screen,
     * or the cast or the call fails.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Scans every cartItems record under the Store lock and returns the first whose userId is the
     * id of the user with this test's mobile and whose skuId matches. It returns null when no line
     * matches, which the delete step waits for.
     */
    private Map<String, Object> cartLine(long skuId) {
        synchronized (Store.root()) {
            for (Map<String, Object> item : Store.list("cartItems")) {
                if (Store.number(item.get("userId")) == Store.number(Store.find("users", "mobile", "13966600021").get("id"))
                        && Store.number(item.get("skuId")) == skuId) {
                    return item;
                }
            }
        }
        return null;
    }

    @Test
    public void theCartTotalsTheSelectedLinesTakesTheFullReductionOffKeepsQuantitiesDeletesALineAndChecksOut() {
        // Both lines are put in the server cart before the cart screen opens, so its first load
        // already holds two of sku 1011 and one of sku 1012.
        Screens.newUser("13966600021");
        Screens.send(l -> new TTRequest(app, "https://api.shop.example/mall/shoppingBag", 1, "{\"skuId\":1011,\"num\":2}", l));
        Screens.send(l -> new TTRequest(app, "https://api.shop.example/mall/shoppingBag", 1, "{\"skuId\":1012,\"num\":1}", l));
        Activity cart = Screens.open(new Intent(app, MyShopCartActivity.class));
        ViewPager pager = cart.findViewById(R.id.view_pager);
        // Page 0 of the pager is the mall cart; the wait below checks that its view exists before
        // any row is looked up in it.
        Fragment mall = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0);
        // 2 × 128 + 238 = 494, and every 200 of it takes 20 off.
        Screens.waitFor("the cart's total", () -> mall.getView() != null && "¥454".equals(text(cart, R.id.totalPrice)));
        RecyclerView lines = mall.getView().findViewById(R.id.recyView);
        // 494 reaches 200 twice, so 40 comes off. The next 20 needs 600, and 600 − 494 = 106,
        // which is the figure in the hint row.
        assertEquals("已优惠¥40", text(cart, R.id.text_has_discounted_price));
        assertTrue(Screens.listShows(lines, "每满¥200减¥20，已减¥40"));
        assertTrue(Screens.listShows(lines, "再买¥106可再减¥20"));
        // The breakdown's views are found through the activity itself. Both rows show 40 because
        // the full reduction is the only discount on these lines.
        click(cart.findViewById(R.id.discount_details));
        assertEquals("-¥40", ((TextView) cart.findViewById(R.id.full_reduction)).getText().toString());
        assertEquals("-¥40", ((TextView) cart.findViewById(R.id.total_discount)).getText().toString());
        click(cart.findViewById(R.id.dialog_close));

        // Unticking the pair leaves 2 × 128 = 256, which reaches 200 once: 256 − 20 = 236. The
        // server line's sel turns 0, so the selection is stored on the server and not only on the
        // screen.
        click(Screens.row(lines, "一对").findViewById(R.id.cbxCheck));
        Screens.waitFor("the total without the pair", () -> "¥236".equals(text(cart, R.id.totalPrice)));
        assertEquals(0L, Store.number(cartLine(1012).get("sel")));

        // Adding one cup gives 3 × 128 = 384, which still reaches 200 once: 384 − 20 = 364. The
        // new quantity is written to the server line.
        click(Screens.row(lines, "单只").findViewById(R.id.rl_add));
        Screens.waitFor("the total of three cups", () -> "¥364".equals(text(cart, R.id.totalPrice)));
        assertEquals(3L, Store.number(cartLine(1011).get("num")));

        // The pair is the second line of the same product: deleting it leaves the cups.
        Screens.row(lines, "一对").performLongClick();
        Screens.idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server record and the visible list are each awaited, since the delete call and the
        // list's refresh finish at different times.
        Screens.waitFor("the pair deleted", () -> cartLine(1012) == null);
        assertEquals(3L, Store.number(cartLine(1011).get("num")));
        Screens.waitFor("the list without the pair", () -> !Screens.shows(lines, "一对"));
        assertTrue(Screens.shows(lines, "单只"));

        // Only the cups are still selected, so checkout carries them alone to
        // MallEditOrderActivity. The wait on peekNextStartedActivity comes first so that
        // nextStarted finds the intent.
        click(cart.findViewById(R.id.payButton));
        Screens.waitFor("the order page", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent order = Screens.nextStarted(MallEditOrderActivity.class);
        // The confirm screen takes the same act off the three cups (384 less 20) and the order is charged that.
        Screens.send(l -> new TTRequest(app, "https://api.example/user/address/create", 1,
                "{\"name\":\"王小二\",\"mobile\":\"13966600021\",\"province\":\"浙江省\",\"city\":\"宁波市\","
                        + "\"district\":\"海曙区\",\"address\":\"中山西路 138 号\"}", l));
        // The address created just above exists before the confirm screen opens and loads its
        // pre-order.
        Activity confirm = Screens.open(order);
        Screens.waitFor("the pre-order", () -> "¥364".equals(text(confirm, R.id.actual_price)));
        assertEquals("- ¥20", text(confirm, R.id.decrement_price));
        // Confirming places the order and starts the pay screen from the confirm activity. The
        // newest of the user's mallOrders records, taken as the last in the list, must be charged
        // the 364 shown.
        click(confirm.findViewById(R.id.confirm_btn));
        Screens.waitFor("the pay screen", () -> shadowOf(confirm).peekNextStartedActivity() != null);
        synchronized (Store.root()) {
            List<Map<String, Object>> orders = Store.findAll("mallOrders", "userId", Store.find("users", "mobile", "13966600021").get("id"));
            assertEquals(364.0, ((Number) orders.get(orders.size() - 1).get("payAmount")).doubleValue(), 0.001);
        }
    }

    @Test
    public void anAddressIsAddedThroughTheRegionPickerThenMadeDefaultAndDeleted() {
        Screens.newUser("13966600022");
        Activity list = Screens.open(new Intent(app, AddressListActivity.class));
        Screens.waitFor("the empty address book", () -> Screens.shows(list.getWindow().getDecorView(), "暂无地址信息"));

        // The editor is started for a result; add.intent is kept so that the editor's result can
        // be handed back to the list further down.
        click(list.findViewById(R.id.addAddressButton));
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        Activity edit = Screens.open(add.intent);
        assertEquals(EditAddressActivity.class, edit.getClass());
        ((EditText) edit.findViewById(R.id.edit_name)).setText("王小二");
        ((EditText) edit.findViewById(R.id.edit_phone)).setText("13966600022");
        // This choice is what makes the saved record's gender "M", which shows in the list row as
        // (先生).
        click(edit.findViewById(R.id.rb_man));

        // Three taps drill down from province to city to district, and the last tap finishes the
        // picker. The picker was built on its own and not started by the editor, so its result is
        // passed to the editor by hand with receiveResult.
        click(edit.findViewById(R.id.edit_city));
        ShadowActivity.IntentForResult region = shadowOf(edit).getNextStartedActivityForResult();
        Activity picker = Screens.open(region.intent);
        assertEquals(SelectCityActivity.class, picker.getClass());
        Screens.tapRow(picker.findViewById(R.id.city_list), "浙江省");
        Screens.tapRow(picker.findViewById(R.id.city_list), "杭州市");
        Screens.tapRow(picker.findViewById(R.id.city_list), "西湖区");
        assertTrue(picker.isFinishing());
        shadowOf(edit).receiveResult(region.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("浙江省 杭州市 西湖区", text(edit, R.id.edit_city));

        // The street picker follows the same round trip; a single tap picks the street and returns
        // it.
        click(edit.findViewById(R.id.edit_street));
        ShadowActivity.IntentForResult streets = shadowOf(edit).getNextStartedActivityForResult();
        Activity streetPicker = Screens.open(streets.intent);
        Screens.tapRow(streetPicker.findViewById(R.id.city_list), "文新街道");
        shadowOf(edit).receiveResult(streets.intent, shadowOf(streetPicker).getResultCode(), shadowOf(streetPicker).getResultIntent());
        assertEquals("文新街道", text(edit, R.id.edit_street));

        ((EditText) edit.findViewById(R.id.edit_address)).setText("文三路");
        // The three-character address is below the ten-character minimum, so the screen refuses it
        // with a toast and stays open. The longer address that follows passes.
        click(edit.findViewById(R.id.confirm_btn));
        assertEquals("详细地址长度需在10-200个中文汉字或英文字母之间", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.edit_address)).setText("文三路 478 号华星科技大厦");
        click(edit.findViewById(R.id.confirm_btn));
        Screens.waitFor("the saved address", edit::isFinishing);
        assertEquals("地址添加成功", ShadowToast.getTextOfLatestToast());
        long me = Store.number(Store.find("users", "mobile", "13966600022").get("id"));
        synchronized (Store.root()) {
            Map<String, Object> saved = Store.find("addresses", "userId", me);
            assertEquals("西湖区", saved.get("district"));
            assertEquals("文新街道", saved.get("street"));
            assertEquals("M", saved.get("gender"));
            // As the user's only address, the saved record comes back marked default (defaultd 1)
            // without the default being set.
            assertEquals(1L, Store.number(saved.get("defaultd")));
        }
        // Handing the editor's result back makes the list show the new row. The expected text
        // keeps the two spaces between the name and the title.
        shadowOf(list).receiveResult(add.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        RecyclerView rows = list.findViewById(R.id.addressList);
        assertTrue(Screens.shows(Screens.row(rows, "华星科技大厦"), "王小二  (先生)"));

        // A second address, then the list as its opener shows it again.
        Screens.send(l -> new TTRequest(app, "https://api.example/user/address/create", 1,
                "{\"name\":\"王小二\",\"gender\":\"M\",\"mobile\":\"13966600022\",\"province\":\"浙江省\",\"city\":\"宁波市\","
                        + "\"district\":\"海曙区\",\"street\":\"\",\"address\":\"中山西路 138 号天一广场\"}", l));
        // The list is opened afresh so that it loads both addresses, including the one created
        // through the API without the form.
        Activity again = Screens.open(new Intent(app, AddressListActivity.class));
        RecyclerView book = again.findViewById(R.id.addressList);
        Screens.waitFor("both addresses", () -> Screens.shows(book, "天一广场"));
        // Tapping the default control on the second address must leave exactly one of the user's
        // addresses marked default, so setting one clears the other.
        click(Screens.row(book, "天一广场").findViewById(R.id.defaultLayout));
        Screens.waitFor("the new default", () -> {
            synchronized (Store.root()) {
                return Store.number(Store.find("addresses", "city", "宁波市").get("defaultd")) == 1;
            }
        });
        synchronized (Store.root()) {
            List<Map<String, Object>> mine = Store.findAll("addresses", "userId", me);
            assertEquals(1, mine.stream().filter(a -> Store.number(a.get("defaultd")) == 1).count());
        }
        // The book as the server sends it back: the default first.
        Screens.waitFor("the new default on top", () -> {
            // The list is laid out again on every poll, so that child 0 reflects the reordered
            // data and not the earlier layout.
            Screens.layOut(book);
            return Screens.shows(book.getChildAt(0), "天一广场");
        });

        Screens.row(book, "华星科技大厦").performLongClick();
        Screens.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor("the address deleted", () -> !Screens.shows(book, "华星科技大厦"));
        synchronized (Store.root()) {
            List<Map<String, Object>> mine = Store.findAll("addresses", "userId", me);
            // Only the second address is left, and the list screen itself stays open after the
            // delete.
            assertEquals(1, mine.size());
            assertEquals("宁波市", mine.get(0).get("city"));
        }
        assertFalse(again.isFinishing());
    }

    /** Hears the events a screen posts for the screen that opened it. */
    public static class Heard {
        final List<Event> events = new ArrayList<>();

        /**
         * With EventBus's default POSTING thread mode, this runs on the thread that posts. The
         * event is therefore already in the list when the tap that posted it returns.
         */
        @Subscribe
        public void onEvent(Event event) {
            events.add(event);
        }
    }

    @Test
    public void myCouponsShowTheUsableOnesAndTheOnePickedForAnOrderIsHandedBack() {
        Screens.logIn("13800000001");
        Activity mine = Screens.open(new Intent(app, MyCouponsActivity.class).putExtra("mode", 2));
        RecyclerView coupons = mine.findViewById(R.id.recy_view);
        Screens.waitFor("the usable coupons", () -> Screens.listShows(coupons, "满100减20"));
        assertTrue(Screens.listShows(coupons, "满300减50"));
        assertTrue(Screens.listShows(coupons, "指定商品"));
        assertFalse(Screens.listShows(coupons, "新人券"));
        // This list shows only usable coupons: the expired new-user coupon is absent, and there is
        // no entry for using no coupon.
        assertFalse(Screens.shows(mine.getWindow().getDecorView(), "不使用优惠券"));
        // the coupon's words lie on its card, the coupon's colour, which fills the row
        View row = Screens.row(coupons, "满100减20");
        View card = row.findViewById(R.id.layout);
        assertTrue(Screens.shows(card, "满100减20"));
        // The card's height equals the row's height less its top and bottom padding, which is how
        // the card is shown to fill the row.
        assertEquals(row.getHeight() - row.getPaddingTop() - row.getPaddingBottom(), card.getHeight());
        // The footer row, scrolled to under the coupons, holds the footer, which takes the tap.
        coupons.scrollToPosition(coupons.getAdapter().getItemCount() - 1);
        // The footer's first child takes the tap and opens the expired-coupon screen, where the
        // new-user coupon shows as expired.
        click(((ViewGroup) Screens.row(coupons, "查看已失效的优惠券")).getChildAt(0));
        Activity invalid = Screens.open(Screens.nextStarted(InvalidCouponActivity.class));
        Screens.waitFor("the expired coupon", () -> Screens.listShows(invalid.getWindow().getDecorView(), "新人券"));
        assertTrue(Screens.listShows(invalid.getWindow().getDecorView(), "已过期"));

        // The order page hands the coupons the order may use, as MallEditOrderActivity does.
        List<CouponMultiModel> usable = new ArrayList<>();
        // The coupons are fetched synchronously from the same service the app uses, and each is
        // wrapped as the order page would pass it in.
        for (CouponModel c : Api.getRetrofitService().getEffectiveCoupons(TTApplication.getRequestHeaders(app)).blockingFirst().data) {
            usable.add(new CouponMultiModel(1, c));
        }
        Activity pick = Screens.open(new Intent(app, MyCouponsActivity.class).putExtra("mode", 1)
                .putExtra("extra_coupons", (Serializable) usable).putExtra("discount_type", "common_coupon"));
        // The listener is registered only around the tap and removed in finally. It therefore
        // never stays on the shared EventBus after this test, even if tapRow throws.
        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        try {
            Screens.tapRow(pick.findViewById(R.id.recy_view), "满300减50");
        } finally {
            EventBus.getDefault().unregister(heard);
        }
        // The first event carries the coupon picked (id 32) with the discount type taken from the
        // extra. The pick screen then finishes.
        assertEquals(Event.EventType.SELECT_COUPON, heard.events.get(0).getEventType());
        CouponModel picked = (CouponModel) heard.events.get(0).getData();
        assertEquals(32L, picked.couponId);
        assertEquals("common_coupon", picked.discountType);
        assertTrue(pick.isFinishing());
    }

    /** The points-cart tab of the cart screen, once its total of points shows. */
    private static View pointsCart(Application app, String points) {
        // Position 1 opens the cart on its points tab. The wait ends once that page shows the
        // expected total. Each call builds a new activity, so the user's points are loaded again.
        Activity cart = Screens.open(new Intent(app, MyShopCartActivity.class).putExtra("position", 1));
        ViewPager pager = cart.findViewById(R.id.view_pager);
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1);
        Screens.waitFor("the points cart", () -> page.getView() != null
                && points.contentEquals(((TextView) page.getView().findViewById(R.id.totalPoint)).getText()));
        return page.getView();
    }

    @Test
    public void thePointsCartRefusesWhatThePointsCannotPayAndChecksOutOnceTheyCan() {
        Screens.newUser("13966600024");
        Screens.send(l -> new TTRequest(app, "https://sapi.mall.example/pointMall/point/operation/shoppingCart", 1,
                "{\"skuId\":\"2011\",\"num\":1}", l));
        // The total of 500 exceeds the user's 0 points, so paying raises a TTOneButtonDialog and
        // starts no activity.
        View cart = pointsCart(app, "500");
        assertTrue(Screens.listShows(cart, "书签一套"));
        assertTrue(Screens.shows(cart.findViewById(R.id.my_point), "0积分"));
        click(cart.findViewById(R.id.payButton));
        assertTrue(ShadowDialog.getLatestDialog() instanceof TTOneButtonDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(app).peekNextStartedActivity());

        synchronized (Store.root()) {
            // Points the user has since earned.
            Store.find("users", "mobile", "13966600024").put("totalPoints", 1200L);
        }
        // The cart is reopened so that it reads the points written to Store just above; 1200 now
        // covers 500.
        View again = pointsCart(app, "500");
        assertTrue(Screens.shows(again.findViewById(R.id.my_point), "1200积分"));
        click(again.findViewById(R.id.payButton));
        Screens.waitFor("the points order page", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent order = Screens.nextStarted(PointEditMallOrderActivity.class);
        Object userId = Store.find("users", "mobile", "13966600024").get("id");
        synchronized (Store.root()) {
            Map<String, Object> line = Store.find("pointCartItems", "userId", userId);
            assertEquals(1L, Store.number(line.get("sel")));
        }
        // The order page builds the order from the cart's selected line: paid by points, it leaves the cart.
        Screens.send(l -> new TTRequest(app, "https://api.example/user/address/create", 1,
                "{\"name\":\"王小二\",\"mobile\":\"13966600024\",\"province\":\"浙江省\",\"city\":\"宁波市\","
                        + "\"district\":\"海曙区\",\"address\":\"中山西路 138 号\"}", l));
        Activity confirm = Screens.open(order);
        Screens.waitFor("the points pre-order", () -> "500积分".equals(text(confirm, R.id.total_point)));
        // Confirming builds one points order of 500. It takes 1200 − 500 = 700 off the balance and
        // removes the ordered line from the points cart.
        click(confirm.findViewById(R.id.confirm_btn));
        Screens.waitFor("the order built", () -> shadowOf(confirm).peekNextStartedActivity() != null);
        synchronized (Store.root()) {
            List<Map<String, Object>> orders = Store.findAll("pointOrders", "userId", userId);
            assertEquals(1, orders.size());
            assertEquals(500L, Store.number(orders.get(0).get("totalPoint")));
            assertEquals(700L, Store.number(Store.find("users", "mobile", "13966600024").get("totalPoints")));
            assertEquals(null, Store.find("pointCartItems", "userId", userId));
        }
    }
}
