/*
 * Walks points orders through the confirm, pay, detail, cancel and receipt screens, checking the
 * user's totalPoints and each order's state in the server's Store. setUp signs user 1 in, makes
 * sure a default address exists and records the user's points; tearDown writes those points back
 * and resets the payment provider's set answers, so each test may set its own balance with
 * setPoints. New orders come from confirm, which opens the confirm screen with a MallSkuModel,
 * waits for the server's pre-order and taps confirm, while seeded unpaid orders come from
 * MallTestSupport. Detail screens are opened through PointOrderDetailActivity.start from a plain
 * opener activity.
 */
package com.fentanix.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.AlipayAnswers;
import com.fentanix.app.R;
import com.fentanix.app.v1.mall.activity.PointOrderDetailActivity;
import com.fentanix.app.v1.mall.model.MallSkuModel;
import com.fentanix.app.v1.mall.order.activity.PointEditMallOrderActivity;
import com.fentanix.app.v1.mall.order.activity.PointOnlinePayActivity;
import com.fentanix.app.v1.mall.order.activity.PointOrderResultActivityNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store;

/** Jobs 20, 21 and 22: a points order paid by points only is finished at once; without enough points it is refused;
 * its cash part is paid through the pay screen; an unpaid order's detail; a sent one's, with its shipping, where its receipt is confirmed. */
@RunWith(RobolectricTestRunner.class)
public class PointOrderTest {
    private Application app;
    private long pointsBefore;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MallTestSupport.signIn(app, true);
        // The confirm screen places the order at the user's default address, and the sent order's
        // detail shows it.
        MallTestSupport.defaultAddress();
        synchronized (Store.root()) {
            // Recorded under the Store's lock so that tearDown can restore the balance the next
            // test finds.
            pointsBefore = Store.number(Store.find("users", "id", MallTestSupport.USER_ID).get("totalPoints"));
        }
    }

    /** The seed user's points go back as other tests find them. */
    @After
    public void tearDown() {
        AlipayAnswers.reset();
        setPoints(pointsBefore);
    }

    /** Opens the points confirm screen as PointMallSelectDialog does for the bookmarks (500 points), taps confirm. */
    private PointEditMallOrderActivity confirm() {
        // 201 and 2011 are the bookmarks' product and sku; "500" is the point price handed to the
        // screen.
        return confirm(201L, 2011L, "500");
    }

    private PointEditMallOrderActivity confirm(long productId, long skuId, String point) {
        MallSkuModel sku = new MallSkuModel();
        sku.productId = productId;
        sku.skuId = skuId;
        // One unit, so each order costs exactly the sku's points: 500 here, 800 for the brush
        // washer.
        sku.count = 1;
        sku.point = point;
        Intent open = new Intent(app, PointEditMallOrderActivity.class).putExtra("data", sku);
        PointEditMallOrderActivity screen = Robolectric.buildActivity(PointEditMallOrderActivity.class, open).setup().get();
        // Tapping confirm before the pre-order reply would have nothing to confirm; setPoints
        // clears old pre-orders, so only a fresh one ends the wait.
        MallTestSupport.waitFor("the points pre-order", () -> pending() != null);
        MallTestSupport.tap(screen.findViewById(R.id.confirm_btn));
        return screen;
    }

    @Test
    public void aPointsOnlyOrderIsPaidWithTheUsersPoints() {
        // 1200 covers the 500 points, leaving 700 after payment.
        setPoints(1200);
        PointEditMallOrderActivity screen = confirm();
        // A points-only order skips the pay screen; the next started screen is the result page.
        MallTestSupport.waitFor("the result page", () -> shadowOf(screen).peekNextStartedActivity() != null);
        PointOrderResultActivityNew result = MallTestSupport.opened(screen, PointOrderResultActivityNew.class);
        // its header, then the points products it recommends
        RecyclerView recommends = result.findViewById(R.id.recy_view);
        // More than one item means the recommendations arrived under the header.
        MallTestSupport.waitFor("the recommendations", () -> recommends.getAdapter().getItemCount() > 1);
        synchronized (Store.root()) {
            // 1200 minus 500 leaves 700.
            assertEquals(700, Store.number(Store.find("users", "id", MallTestSupport.USER_ID).get("totalPoints")));
            List<Map<String, Object>> orders = Store.findAll("pointOrders", "userId", MallTestSupport.USER_ID);
            Map<String, Object> last = orders.get(orders.size() - 1);
            // orderType 1 is the points-only kind and state 2 paid, both set at once without a
            // cash step.
            assertEquals(1L, Store.number(last.get("orderType")));
            assertEquals(2L, Store.number(last.get("state")));
        }
    }

    @Test
    public void anOrderBeyondTheUsersPointsIsRefused() {
        // 100 is below the bookmarks' 500 points, so the order must be refused.
        setPoints(100);
        ShadowToast.reset();
        PointEditMallOrderActivity screen = confirm();
        MallTestSupport.waitFor("the refusal", () -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        // A refused order starts no screen, and the balance stays at 100.
        assertNull(shadowOf(screen).getNextStartedActivity());
        synchronized (Store.root()) {
            assertEquals(100, Store.number(Store.find("users", "id", MallTestSupport.USER_ID).get("totalPoints")));
        }
    }

    @Test
    public void theCashPartOfAPointsOrderIsPaidOnlyWhenTheProviderHoldsIt() {
        // 1200 covers the brush washer's 800 points, leaving 400 once the cash part is paid.
        setPoints(1200);
        // the brush washer: 800 points and 20.00
        PointEditMallOrderActivity confirmScreen = confirm(202L, 2021L, "800");
        // a point for each whole yuan of the cash part
        TextView earned = confirmScreen.findViewById(R.id.text_receive_point);
        MallTestSupport.waitFor("the points earned", () -> earned.getText().length() > 0);
        // The cash part of 20.00 is 20 whole yuan, giving 20 points.
        assertEquals("获得的积分：20积分", earned.getText().toString());
        // An order with a cash part goes on to the pay screen instead of the result page.
        MallTestSupport.waitFor("the pay screen", () -> shadowOf(confirmScreen).peekNextStartedActivity() != null);
        PointOnlinePayActivity pay = MallTestSupport.opened(confirmScreen, PointOnlinePayActivity.class);
        TextView period = pay.findViewById(R.id.text_order_period);
        // The pay screen fills this text from its reply, so an empty text means it is not ready to
        // pay.
        MallTestSupport.waitFor("the pay prompt", () -> period.getText().length() > 0);
        long id;
        synchronized (Store.root()) {
            List<Map<String, Object>> orders = Store.findAll("pointOrders", "userId", MallTestSupport.USER_ID);
            // Orders are appended, so the last of user 1's points orders is the one just placed.
            id = Store.number(orders.get(orders.size() - 1).get("id"));
        }

        ShadowToast.reset();
        // Chooses the provider's channel before confirming; with no answer set, the provider's
        // call comes back as cancelled.
        MallTestSupport.tap(pay.findViewById(R.id.ali_pay_layout));
        MallTestSupport.tap(pay.findViewById(R.id.confirm_btn));
        MallTestSupport.waitFor("the cancelled payment", () -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));

        // Sets the provider's next answer to this result string, and the stored payment record
        // below lets the server see the cash as held.
        AlipayAnswers.paid("resultStatus={9000}");
        synchronized (Store.root()) {
            Map<String, Object> payment = new LinkedHashMap<>();
            payment.put("pointOrderId", id);
            payment.put("channel", "ali");
            // The record names the order and channel the server looks for before it marks the
            // order paid.
            Store.list("providerPayments").add(payment);
        }
        MallTestSupport.tap(pay.findViewById(R.id.confirm_btn));
        MallTestSupport.waitFor("the result page", () -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(PointOrderResultActivityNew.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        synchronized (Store.root()) {
            // Paid means state 2, and 1200 minus 800 leaves 400 points.
            assertEquals(2L, Store.number(Store.find("pointOrders", "id", id).get("state")));
            assertEquals(400, Store.number(Store.find("users", "id", MallTestSupport.USER_ID).get("totalPoints")));
        }
    }

    @Test
    public void anUnpaidPointsOrdersDetailShowsItsStateAndCancelsIt() {
        // No setPoints here: showing and cancelling an unpaid order do not touch the balance.
        long id = MallTestSupport.unpaidPointOrder();
        // as a row of my points orders opens it
        android.app.Activity opener = MallTestSupport.opener();
        // start builds the intent on the opener, and opened checks that its class is the detail
        // screen.
        PointOrderDetailActivity.start(opener, id);
        PointOrderDetailActivity screen = MallTestSupport.opened(opener, PointOrderDetailActivity.class);
        RecyclerView list = screen.findViewById(R.id.recy_view);
        MallTestSupport.waitFor("the order", () -> {
            MallTestSupport.layout(list);
            TextView status = list.findViewById(R.id.order_status);
            return status != null && status.getText().length() > 0;
        });
        assertEquals("订单状态：等待付款", ((TextView) list.findViewById(R.id.order_status)).getText().toString());
        // The shown points are the seeded order's totalPoint of 800.
        assertEquals("800积分", ((TextView) list.findViewById(R.id.text_actual_point)).getText().toString());

        MallTestSupport.tap(screen.findViewById(R.id.cancel_order_btn));
        MallTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        // State 4 is what the server stores for a cancelled points order.
        MallTestSupport.waitFor("the cancel", () -> {
            synchronized (Store.root()) {
                return Store.number(Store.find("pointOrders", "id", id).get("state")) == 4;
            }
        });
    }

    @Test
    public void anUnpaidPointsOnlyOrderIsPaidFromItsDetail() {
        // 1200 covers the 800 points, so paying from the detail can succeed.
        setPoints(1200);
        // The seeded order is switched to points only (orderType 1, price 0), so its detail pays
        // by points after one confirm dialog.
        long id = MallTestSupport.unpaidPointsOnlyOrder();
        android.app.Activity opener = MallTestSupport.opener();
        PointOrderDetailActivity.start(opener, id);
        PointOrderDetailActivity detail = MallTestSupport.opened(opener, PointOrderDetailActivity.class);
        android.view.View pay = detail.findViewById(R.id.wait_for_pay_btn);
        MallTestSupport.waitFor("the pay button", () -> pay.getVisibility() == android.view.View.VISIBLE);
        MallTestSupport.tap(pay);
        MallTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));

        MallTestSupport.waitFor("the payment", () -> {
            synchronized (Store.root()) {
                return Store.number(Store.find("pointOrders", "id", id).get("state")) == 2;
            }
        });
    }

    @Test
    public void aSentPointsOrdersDetailShowsItsAddressAndConfirmsItsReceipt() {
        setPoints(1200);
        // Places and pays a real points order, so it carries the default address that the detail
        // shows later.
        PointEditMallOrderActivity screen = confirm();
        MallTestSupport.waitFor("the result page", () -> shadowOf(screen).peekNextStartedActivity() != null);
        long id;
        synchronized (Store.root()) {
            List<Map<String, Object>> orders = Store.findAll("pointOrders", "userId", MallTestSupport.USER_ID);
            Map<String, Object> order = orders.get(orders.size() - 1);
            order.put("state", 3L); // sent out by the shop
            order.put("expressId", 1L);
            order.put("expressNo", "SF1001");
            // A fixed send time, so the expected date text below can be built from the same value.
            order.put("expressTime", 1700600000000L);
            id = Store.number(order.get("id"));
        }
        android.app.Activity opener = MallTestSupport.opener();
        PointOrderDetailActivity.start(opener, id);
        PointOrderDetailActivity detail = MallTestSupport.opened(opener, PointOrderDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.recy_view);
        MallTestSupport.waitFor("the order", () -> {
            MallTestSupport.layout(list);
            TextView status = list.findViewById(R.id.order_status);
            return status != null && status.getText().length() > 0;
        });
        assertEquals("订单状态：等待收货", ((TextView) list.findViewById(R.id.order_status)).getText().toString());
        // The text is the address's name, a colon, two spaces and its mobile.
        assertEquals("林晓:  13800000001", ((TextView) list.findViewById(R.id.address_name)).getText().toString());
        assertEquals("支付方式：积分支付", ((TextView) list.findViewById(R.id.pay_way)).getText().toString());
        // The company name is the one the server gives for expressId 1.
        assertEquals("快递公司：顺丰速运", ((TextView) list.findViewById(R.id.express_no)).getText().toString());
        // Formats in the default zone and locale, as the screen is expected to, so the check holds
        // in any zone.
        assertEquals("发货时间：" + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(1700600000000L)),
                ((TextView) list.findViewById(R.id.express_time)).getText().toString());

        MallTestSupport.tap(detail.findViewById(R.id.confirm_receipt_product_btn));
        MallTestSupport.waitFor("the receipt", () -> {
            synchronized (Store.root()) {
                // State 5 is what the server stores once receipt is confirmed.
                return Store.number(Store.find("pointOrders", "id", id).get("state")) == 5;
            }
        });
    }

    private static void setPoints(long points) {
        synchronized (Store.root()) {
            Store.find("users", "id", MallTestSupport.USER_ID).put("totalPoints", points);
            // Clearing the pre-orders makes confirm's wait see only the pre-order made after this
            // call.
            Store.list("pointPreOrders").clear();
        }
    }

    private static Map<String, Object> pending() {
        synchronized (Store.root()) {
            // The wait in confirm takes a null result as "not yet made".
            return Store.find("pointPreOrders", "userId", MallTestSupport.USER_ID);
        }
    }
}
