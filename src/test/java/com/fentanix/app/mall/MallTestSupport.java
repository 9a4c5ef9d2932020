package com.fentanix.app.mall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.fentanix.app.TTApplication;
import com.fentanix.app.startup.model.UserInfoModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowSystemClock;

import stubserver.Store;
import stubserver.StubServer;

/** Shared steps of the mall tests: the stand-in server, a signed-in seed user, waiting for replies. */
final class MallTestSupport {
    static final long USER_ID = 1;
    private static int sessions;

    private MallTestSupport() {
    }

    /** Starts the stand-in and signs seed user 1 in (a session on the server, the same token in the app). */
    static String signIn(Context context, boolean boundMobile) {
        StubServer.start();
        // later than any earlier test's taps: the screens drop a tap within half a second of the last one (kept in a
        // static field), and each test starts the clock again
        ShadowSystemClock.advanceBy(Duration.ofHours(++sessions));
        String token = UUID.randomUUID().toString().replace("-", "");
        synchronized (Store.root()) {
            Map<String, Object> session = new LinkedHashMap<>();
            session.put("token", token);
            session.put("userId", USER_ID);
            session.put("expiresAt", System.currentTimeMillis() + 3600_000L);
            Store.list("sessions").add(session);
        }
        UserInfoModel user = new UserInfoModel();
        user.id = USER_ID;
        user.token = token;
        user.bMobile = boundMobile ? "13800000001" : "";
        TTApplication.saveUserInfo(context, user);
        return token;
    }

    /** Gives user 1 a default address on the server, once; returns its id. */
    static long defaultAddress() {
        synchronized (Store.root()) {
            for (Map<String, Object> a : Store.findAll("addresses", "userId", USER_ID)) {
                if (Store.number(a.get("defaultd")) == 1) {
                    return Store.number(a.get("addressId"));
                }
            }
            Map<String, Object> address = new LinkedHashMap<>();
            long id = 9000 + Store.list("addresses").size();
            address.put("addressId", id);
            address.put("id", id);
            address.put("userId", USER_ID);
            address.put("name", "林晓");
            address.put("mobile", "13800000001");
            address.put("province", "浙江省");
            address.put("city", "杭州市");
            address.put("district", "西湖区");
            address.put("street", "北山街道");
            address.put("address", "北山路1号");
            address.put("defaultd", 1L);
            Store.list("addresses").add(address);
            return id;
        }
    }

    /** Gives user 1 an unpaid points order on the server (the brush washer: 800 points and 20.00); returns its id. */
    static long unpaidPointOrder() {
        synchronized (Store.root()) {
            long id = Store.nextId("pointOrders");
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("productId", 202L);
            line.put("skuId", 2021L);
            line.put("productName", "青瓷笔洗");
            line.put("skuName", "青釉");
            line.put("point", "800");
            line.put("price", 20.0);
            line.put("num", 1L);
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("id", id);
            order.put("orderNo", String.valueOf(id));
            order.put("userId", USER_ID);
            order.put("state", 1L);
            order.put("orderType", 2L);
            order.put("items", new ArrayList<>(Collections.singletonList(line)));
            order.put("totalPoint", 800L);
            order.put("price", 20.0);
            order.put("createTime", System.currentTimeMillis());
            Store.list("pointOrders").add(order);
            return id;
        }
    }

    /** An unpaid order of points only, its number not its id, as the server numbers orders. */
    static long unpaidPointsOnlyOrder() {
        long id = unpaidPointOrder();
        synchronized (Store.root()) {
            Map<String, Object> order = Store.find("pointOrders", "id", id);
            order.put("orderType", 1L);
            order.put("price", 0.0);
            order.put("orderNo", "1700800000000" + id);
        }
        return id;
    }

    /** The server's orders of user 1, newest last. */
    static List<Map<String, Object>> orders() {
        synchronized (Store.root()) {
            return Store.findAll("mallOrders", "userId", USER_ID);
        }
    }

    /** An activity that opens the screen under test, as a banner, a web page's bridge or another screen does. */
    static android.app.Activity opener() {
        return org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
    }

    /** The screen that the opener started, created, started and resumed. */
    static <T extends android.app.Activity> T opened(android.app.Activity opener, Class<T> screen) {
        android.content.Intent next = shadowOf(opener).getNextStartedActivity();
        org.junit.Assert.assertEquals(screen.getName(), next.getComponent().getClassName());
        return org.robolectric.Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Lays a list out at a phone's width, so that its rows are there to read and tap. */
    static void layout(android.view.View view) {
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(20000, android.view.View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 720, 20000);
    }

    /** How many shown views of the screen hold the text. */
    static int shown(android.app.Activity screen, String text) {
        java.util.ArrayList<android.view.View> views = new java.util.ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(views, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        return views.size();
    }

    /** The row of a list that shows the text, once the list is laid out at a phone's width. */
    static android.view.View row(androidx.recyclerview.widget.RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            android.view.View row = list.findViewHolderForAdapterPosition(i).itemView;
            ArrayList<android.view.View> found = new ArrayList<>();
            row.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps a view as a user does: then lets a second pass before the next tap (taps close together are dropped). */
    static void tap(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Runs the main looper until the condition holds (replies come on other threads), or fails after 10 s; then lets a
     * second pass, as a user would before the next tap (the screens drop a tap that follows another within half a second).
     */
    static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }
}
