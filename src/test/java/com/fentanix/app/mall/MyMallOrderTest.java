/*
 * Drives the my-orders list and the order detail screens under Robolectric against the server's
 * Store, seeding orders straight into its lists and then checking both what the screens show and
 * what the server holds after a tap. Each test signs user 1 in through MallTestSupport, builds an
 * order with unpaidOrder and reshapes its map (state, auction fields, address) while holding the
 * Store's root lock, because the server reads the same maps on other threads. Screens are opened
 * from intents that carry a page index or an order's type and id. Lists are laid out before their
 * rows are read, and every reply is awaited with waitFor, which also keeps taps a second apart.
 */
package com.fentanix.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fentanix.app.R;
import com.fentanix.app.v1.dialog.SelectApplyCauseDialog;
import com.fentanix.app.v1.mall.activity.ApplyRefundActivity;
import com.fentanix.app.v1.mall.activity.MyMallOrderActivity;
import com.fentanix.app.v1.mall.activity.MyMallOrderDetailActivity;
import com.fentanix.app.v1.mall.order.activity.AuctionEditOrderActivity;
import com.fentanix.app.v1.mall.order.activity.PointOnlinePayActivity;
import com.fentanix.app.v1.personal.activity.MyShopCartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store;

/** Jobs 11 to 13: my mall orders list an unpaid order under 待付款 (a points order too, a won lot's order paid on its own
 * screen), cancelling closes it on the server;
 * a received one is bought again; an order's detail; a paid one's refund. */
@RunWith(RobolectricTestRunner.class)
public class MyMallOrderTest {

    @Test
    public void anUnpaidOrderIsListedAndCancelled() {
        Application app = RuntimeEnvironment.getApplication();
        MallTestSupport.signIn(app, true);
        // unpaidOrder stores state 3, which the test expects under page 1 of the orders screen.
        long orderId = unpaidOrder();

        // as the pay screen's "leave" does: the orders, on the 待付款 page
        Intent open = new Intent(app, MyMallOrderActivity.class).putExtra("index", 1);
        MyMallOrderActivity screen = Robolectric.buildActivity(MyMallOrderActivity.class, open).setup().get();
        // Returns only once the page's adapter holds the search header plus at least one order, so
        // the row read below exists.
        RecyclerView list = listed(screen, 1, "the unpaid orders");
        // A RecyclerView makes no child views until it is measured and laid out; 720 wide and up
        // to 20000 tall leaves room for every row.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 20000);
        // the list's first row is its search header; the newest order follows it
        View cancel = list.getChildAt(1).findViewById(R.id.cancel_order_btn);
        // The cancel button must be showing for a state-3 order before the tap can mean anything.
        assertEquals(View.VISIBLE, cancel.getVisibility());
        MallTestSupport.tap(cancel);
        // The cancel asks first; the dialog's confirm button sends the request to the server.
        Dialog ask = ShadowDialog.getLatestDialog();
        MallTestSupport.tap(ask.findViewById(R.id.confirm_btn));

        // The server marks a cancelled mall order with state 4; the wait polls the stored map
        // until it does.
        MallTestSupport.waitFor("the cancel", () -> Store.number(order(orderId).get("state")) == 4);
    }

    @Test
    public void anUnpaidPointsOrderIsListedWithItsPointsAndOpensItsPayScreen() {
        Application app = RuntimeEnvironment.getApplication();
        MallTestSupport.signIn(app, true);
        // The points order, with its 800 points, is seeded into pointOrders and not mallOrders,
        // yet is expected on the same unpaid page.
        MallTestSupport.unpaidPointOrder();

        Intent open = new Intent(app, MyMallOrderActivity.class).putExtra("index", 1);
        MyMallOrderActivity screen = Robolectric.buildActivity(MyMallOrderActivity.class, open).setup().get();
        RecyclerView list = listed(screen, 1, "the unpaid orders");
        MallTestSupport.layout(list);
        View row = null;
        // Starts at 1 to skip the search header and keeps the last row whose points text is
        // visible; only the points order is expected to show that text.
        for (int i = 1; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.text_point).getVisibility() == View.VISIBLE) {
                row = list.getChildAt(i);
            }
        }
        // 800 is the point value of the seeded points order's line.
        assertEquals("800", ((TextView) row.findViewById(R.id.text_point)).getText().toString());
        MallTestSupport.tap(row.findViewById(R.id.wait_for_pay_btn));
        // A points order's pay button opens the points pay screen; the intent is only recorded by
        // Robolectric, so the screen is never built.
        assertEquals(PointOnlinePayActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnpaidPointsOnlyOrderIsPaidFromItsDetail() {
        Application app = RuntimeEnvironment.getApplication();
        MallTestSupport.signIn(app, true);
        long id = MallTestSupport.unpaidPointsOnlyOrder();
        // as a points row of my orders opens it
        Intent open = new Intent(app, MyMallOrderDetailActivity.class).putExtra("type", 2).putExtra("data", id);
        MyMallOrderDetailActivity detail = Robolectric.buildActivity(MyMallOrderDetailActivity.class, open).setup().get();
        View pay = detail.findViewById(R.id.wait_for_pay_btn);
        // The button stays hidden until the detail's reply has been bound, so the test waits for
        // it before tapping.
        MallTestSupport.waitFor("the pay button", () -> pay.getVisibility() == View.VISIBLE);
        MallTestSupport.tap(pay);
        // Paying by points alone asks first; confirming sends the payment.
        MallTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));

        MallTestSupport.waitFor("the payment", () -> {
            synchronized (Store.root()) {
                // State 2 is what the server stores for a paid points order.
                return Store.number(Store.find("pointOrders", "id", id).get("state")) == 2;
            }
        });
    }

    @Test
    public void aWonLotsUnpaidOrderIsPaidOnItsOrderScreenAndShowsItsBrokerage() {
        Application app = RuntimeEnvironment.getApplication();
        MallTestSupport.signIn(app, true);
        long orderId = unpaidOrder();
        // order() takes the root lock again inside this block; Java monitors are reentrant, so the
        // nested lock does not block.
        synchronized (Store.root()) {
            // as the lot's winner info stores it
            order(orderId).put("auction", 1L);
            order(orderId).put("auctionId", 3021L);
        }
        Intent open = new Intent(app, MyMallOrderActivity.class).putExtra("index", 1);
        MyMallOrderActivity screen = Robolectric.buildActivity(MyMallOrderActivity.class, open).setup().get();
        RecyclerView list = listed(screen, 1, "the unpaid orders");
        MallTestSupport.layout(list);
        // Row 1 is the won lot's order, the only order seeded in this test.
        MallTestSupport.tap(list.getChildAt(1).findViewById(R.id.wait_for_pay_btn));
        Intent toOrder = shadowOf(screen).getNextStartedActivity();
        assertEquals(AuctionEditOrderActivity.class.getName(), toOrder.getComponent().getClassName());
        // The default of -1 cannot match a seeded id, so a missing extra fails here.
        assertEquals(orderId, toOrder.getLongExtra("orderId", -1));

        Intent detail = new Intent(app, MyMallOrderDetailActivity.class).putExtra("type", 1).putExtra("data", orderId);
        RecyclerView rows = Robolectric.buildActivity(MyMallOrderDetailActivity.class, detail).setup().get().findViewById(R.id.recy_view);
        // The layout runs inside the condition because the detail's rows appear only after the
        // server's reply; each poll lays out the list again so a new brokerage row gets a view.
        MallTestSupport.waitFor("the brokerage row", () -> {
            MallTestSupport.layout(rows);
            View brokerage = rows.findViewById(R.id.ll_brokerage);
            return brokerage != null && brokerage.getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void buyingAReceivedOrderAgainPutsItsLinesIntoTheCart() {
        Application app = RuntimeEnvironment.getApplication();
        MallTestSupport.signIn(app, true);
        long orderId = unpaidOrder();
        synchronized (Store.root()) {
            // State 2 is expected on the completed page at index 4, where the buy-again button is
            // shown.
            order(orderId).put("state", 2L);
            // Clears user 1's cart first, so a cart of exactly one line afterwards proves the line
            // came from this order.
            Store.list("cartItems").removeIf(c -> Store.number(c.get("userId")) == MallTestSupport.USER_ID);
        }
        // the orders, on the 已完成 page
        Intent open = new Intent(app, MyMallOrderActivity.class).putExtra("index", 4);
        MyMallOrderActivity screen = Robolectric.buildActivity(MyMallOrderActivity.class, open).setup().get();
        RecyclerView list = listed(screen, 4, "the received orders");
        MallTestSupport.layout(list);
        MallTestSupport.tap(list.getChildAt(1).findViewById(R.id.buy_again_btn));

        // Buying again first adds to the cart on the server, and only the reply starts the cart
        // screen, so the test waits for that start.
        MallTestSupport.waitFor("the cart", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(MyShopCartActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        synchronized (Store.root()) {
            List<Map<String, Object>> cart = Store.findAll("cartItems", "userId", MallTestSupport.USER_ID);
            assertEquals(1, cart.size());
            // 1011 is the sku of the one line unpaidOrder builds.
            assertEquals(1011L, Store.number(cart.get(0).get("skuId")));
        }
    }

    @Test
    public void anOrdersDetailShowsItsNumberAndPayAmount() {
        Application app = RuntimeEnvironment.getApplication();
        MallTestSupport.signIn(app, true);
        long orderId = unpaidOrder();

        // as a row of my orders opens it
        Intent open = new Intent(app, MyMallOrderDetailActivity.class).putExtra("type", 1).putExtra("data", orderId);
        MyMallOrderDetailActivity screen = Robolectric.buildActivity(MyMallOrderDetailActivity.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.recy_view);
        // The detail's rows come from a reply, so each poll lays the list out and looks for a
        // non-empty order number.
        MallTestSupport.waitFor("the order's detail", () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 720, 20000);
            TextView orderNo = list.findViewById(R.id.order_no);
            return orderNo != null && orderNo.getText().length() > 0;
        });
        // unpaidOrder builds the order number as "T" followed by the id, so the shown text must
        // contain it.
        assertTrue(((TextView) list.findViewById(R.id.order_no)).getText().toString().contains("T" + orderId));
        // The expected text is the order's payAmount of 128.0 written with two decimals after the
        // currency sign.
        assertEquals("¥128.00", ((TextView) list.findViewById(R.id.text_pay_amount)).getText().toString());
    }

    @Test
    public void aPaidOrderAsksForARefundWithTheChosenCause() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MallTestSupport.signIn(app, true);
        long orderId = unpaidOrder();
        synchronized (Store.root()) {
            // State 0 is the paid state for which the test expects the detail to show the refund
            // button.
            order(orderId).put("state", 0L);
            // Stores the default address's whole map in the order, so the refund screen can read
            // the consignee from the order.
            order(orderId).put("address", Store.find("addresses", "addressId", MallTestSupport.defaultAddress()));
        }
        Intent open = new Intent(app, MyMallOrderDetailActivity.class).putExtra("type", 1).putExtra("data", orderId);
        MyMallOrderDetailActivity detail = Robolectric.buildActivity(MyMallOrderDetailActivity.class, open).setup().get();
        View apply = detail.findViewById(R.id.apply_refund_btn);
        MallTestSupport.waitFor("the refund button", () -> apply.getVisibility() == View.VISIBLE);
        MallTestSupport.tap(apply);

        // Fails unless the refund button's tap started ApplyRefundActivity, then builds that
        // screen from the recorded intent.
        ApplyRefundActivity refund = MallTestSupport.opened(detail, ApplyRefundActivity.class);
        TextView person = refund.findViewById(R.id.text_person);
        MallTestSupport.waitFor("the consignee", () -> "林晓".equals(person.getText().toString()));
        // the causes come in a reply of their own (a tap before it only says to retry)
        Field info = ApplyRefundActivity.class.getDeclaredField("applyInfo");
        info.setAccessible(true);
        MallTestSupport.waitFor("the causes", () -> {
            try {
                return info.get(refund) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        MallTestSupport.tap(refund.findViewById(R.id.rl_select_reason));
        // Picks the first shown dialog of the cause-picker class and not the latest dialog; get()
        // throws when none is shown.
        Dialog causes = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof SelectApplyCauseDialog).findFirst().get();
        RecyclerView list = causes.findViewById(R.id.recy_view);
        MallTestSupport.layout(list);
        // Taps the third cause, at position 2; the server stores it as causeNo 3.
        MallTestSupport.tap(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll));
        MallTestSupport.tap(causes.findViewById(R.id.confirm_btn));
        // The picker's confirm writes the chosen cause's text into the refund screen, which the
        // test checks before sending.
        assertEquals("不想要了", ((TextView) refund.findViewById(R.id.text_select_cause)).getText().toString());
        MallTestSupport.tap(refund.findViewById(R.id.confirm_btn));

        // The refund screen finishes itself after the server accepts the request, so the test
        // waits for that before reading the Store.
        MallTestSupport.waitFor("the refund", refund::isFinishing);
        synchronized (Store.root()) {
            Map<String, Object> asked = Store.find("mallRefunds", "orderId", orderId);
            assertEquals(3L, Store.number(asked.get("causeNo")));
            // The amount asked for equals the order's payAmount of 128.0, compared within 0.001
            // because it is a double.
            assertEquals(128.0, ((Number) asked.get("applyPrice")).doubleValue(), 0.001);
        }
    }

    /** The list of my orders' page at index, once it holds an order under its search header. */
    private static RecyclerView listed(MyMallOrderActivity screen, int index, String what) {
        ViewPager pager = screen.findViewById(R.id.view_pager);
        // Reads the page's view through getItem, so it relies on getItem returning the fragment
        // that the pager shows.
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
        // More than one item is needed because position 0 is always the search header.
        MallTestSupport.waitFor(what, () -> list(page) != null && list(page).getAdapter() != null
                && list(page).getAdapter().getItemCount() > 1);
        return list(page);
    }

    private static RecyclerView list(Fragment page) {
        // Null until the page's fragment has made its view; listed keeps polling through that.
        return page.getView() == null ? null : page.getView().findViewById(R.id.recy_view);
    }

    /** An order that waits for payment, newer than any other, as the server builds it. */
    private static long unpaidOrder() {
        synchronized (Store.root()) {
            // nextId gives each order a fresh id, which the tests use as the key for order().
            long id = Store.nextId("mallOrders");
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("productId", 101L);
            line.put("skuId", 1011L);
            line.put("productName", "青花缠枝莲纹杯");
            line.put("skuName", "单只");
            line.put("cover", "https://img.app.example/product/101.png");
            line.put("price", 128.0);
            line.put("preferPrice", 128.0);
            line.put("num", 1L);
            List<Map<String, Object>> items = new ArrayList<>();
            items.add(line);
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("id", id);
            // The order number is "T" plus the id, as the detail test expects on screen.
            order.put("orderNo", "T" + id);
            order.put("userId", MallTestSupport.USER_ID);
            order.put("state", 3L);
            order.put("items", items);
            order.put("totalAmount", 128.0);
            order.put("expressPrice", 0.0);
            order.put("payAmount", 128.0);
            // Adding the id to the clock keeps orders made in the same millisecond apart, each
            // later one newer.
            order.put("createTime", System.currentTimeMillis() + id);
            Store.list("mallOrders").add(order);
            return id;
        }
    }

    private static Map<String, Object> order(long id) {
        // Searches only user 1's mall orders and fails the test when the id is not among them.
        for (Map<String, Object> o : MallTestSupport.orders()) {
            if (Store.number(o.get("id")) == id) {
                return o;
            }
        }
        throw new AssertionError("no order " + id);
    }
}
