/*
 * Checks what the main screen does for a signed-in user, using the StubServer's Store. Posting a
 * LOGIN event makes it store this install's push client id on the user record. A pushed-message
 * event makes it refresh the unread counts kept in TTApplication. Creating it settles mall orders
 * that were remembered as pending Alipay payments. Each test seeds or reads Store while holding
 * the Store.root() monitor, starts MainActivity, and polls with waitFor until the server's replies
 * have been handled. It destroys the activity at the end.
 */
package com.fentanix.app.core;

import static com.fentanix.app.core.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.startup.activity.MainActivity;
import com.fentanix.app.startup.model.CacheOrderModel;
import com.fentanix.app.startup.model.MsgCountModel;
import com.fentanix.app.content.ContentTestApplication;
import com.igexin.sdk.PushManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Store;

/** Jobs 12, 14 and 25: what the main screen does for a signed-in user (push id, unread counts, pending payments). */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContentTestApplication.class)
public class MainScreenTest {
    /**
     * This is the application context; the push manager and TTApplication's saved state are both
     * read through it.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The server is started before every test, so both signIn and the screen's own requests
        // have something to reach.
        CoreTestSupport.startServer();
    }

    private static Map<String, Object> serverUser(long id) {
        // Store is read while holding the same Store.root() monitor that each Store access in
        // these tests holds.
        synchronized (Store.root()) {
            return Store.find("users", "id", id);
        }
    }

    @Test
    public void signingInRegistersThisInstallsPushIdWithTheServer() {
        // The screen is created before the user signs in, so the push id registration checked
        // below follows from the LOGIN event rather than from start-up.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        CoreTestSupport.signIn("13800000002");
        EventBus.getDefault().post(new Event(Event.EventType.LOGIN));
        String cid = PushManager.getInstance().getClientid(app);
        assertNotNull(cid);
        // The loop polls until the clientId field on user record 2 equals this install's client
        // id.
        waitFor("the push id on the server", () -> cid.equals(serverUser(2).get("clientId")));
        main.destroy();
    }

    @Test
    public void aPushedMessageRefreshesTheUnreadCounts() {
        CoreTestSupport.signIn("13800000001");
        synchronized (Store.root()) {
            // Adds one unread COUPON notification addressed to user 1, on top of whatever the
            // store already holds.
            Map<String, Object> notice = new LinkedHashMap<>();
            notice.put("id", Store.nextId("notifications"));
            notice.put("toUserId", 1L);
            notice.put("msgType", "COUPON");
            notice.put("name", "系统通知");
            notice.put("content", "优惠券已到账");
            notice.put("createTime", System.currentTimeMillis());
            notice.put("read", false);
            Store.list("notifications").add(notice);
        }
        long unread;
        synchronized (Store.root()) {
            // The expected figure counts every unread notification for user 1, including seeded
            // ones, so the test does not depend on a fixed number.
            unread = Store.findAll("notifications", "toUserId", 1).stream().filter(n -> !Boolean.TRUE.equals(n.get("read"))).count();
        }
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        EventBus.getDefault().post(new Event(Event.EventType.ACTION_PUSH_MY_MESSAGE));
        waitFor("the counts", () -> {
            MsgCountModel counts = TTApplication.getMsgCount(app);
            // The counts are null until the first reply has been saved, which is why null is
            // treated as "not yet".
            return counts != null && counts.notificationMsgCnt == unread;
        });
        // Only a lower bound is asserted for the total, since it may also include other kinds of
        // message.
        assertTrue(TTApplication.getMsgCount(app).totalMsgCnt >= unread);
        main.destroy();
    }

    @Test
    public void anInterruptedPaymentIsConfirmedWhenTheMainScreenResumes() {
        CoreTestSupport.signIn("13800000001");
        long paid;
        long unpaid;
        synchronized (Store.root()) {
            paid = Store.nextId("mallOrders");
            Store.list("mallOrders").add(order(paid));
            unpaid = Store.nextId("mallOrders");
            Store.list("mallOrders").add(order(unpaid));
            // Both orders get an Alipay trade in WAIT_BUYER_PAY, so neither is settled on the
            // server side yet.
            for (long id : new long[]{paid, unpaid}) {
                Map<String, Object> trade = new LinkedHashMap<>();
                trade.put("orderId", id);
                trade.put("channel", "ali");
                trade.put("state", "WAIT_BUYER_PAY");
                Store.list("payTrades").add(trade);
            }
            // The payment provider holds the first order's payment only (the test plays the provider).
            Map<String, Object> payment = new LinkedHashMap<>();
            // Only the paid order has a provider payment. That difference is what should split the
            // two outcomes.
            payment.put("orderId", paid);
            payment.put("channel", "ali");
            Store.list("providerPayments").add(payment);
        }
        CacheOrderModel cache = new CacheOrderModel();
        // Both ids are cached as pending Alipay mall orders, which is the state the main screen
        // picks up on start.
        cache.aliMallIdList.add(paid);
        cache.aliMallIdList.add(unpaid);
        TTApplication.saveCacheOrder(app, cache);

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The cached list empties once both ids have been handled, whatever the outcome for each.
        waitFor("the pending orders to be settled", () -> TTApplication.getCacheOrder(app).aliMallIdList.isEmpty());
        synchronized (Store.root()) {
            // The paid order moves from state 3 to 0, while the unpaid one stays at 3.
            assertEquals(0L, Store.number(Store.find("mallOrders", "id", paid).get("state")));
            assertEquals(3L, Store.number(Store.find("mallOrders", "id", unpaid).get("state")));
        }
        main.destroy();
    }

    /**
     * Builds a minimal mall order for user 1 that starts in state 3, the same state the unpaid
     * order is expected to keep.
     */
    private static Map<String, Object> order(long id) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", id);
        order.put("orderNo", "T" + id);
        order.put("userId", 1L);
        order.put("state", 3L);
        order.put("payAmount", "100.00");
        order.put("items", new java.util.ArrayList<>());
        order.put("createTime", System.currentTimeMillis());
        return order;
    }
}
