package com.fentanix.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.fentanix.app.R;
import com.fentanix.app.v1.mall.model.MallSkuModel;
import com.fentanix.app.v1.mall.order.activity.PointEditMallOrderActivity;
import com.fentanix.app.v1.mall.order.activity.PointOrderResultActivityNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.Store;

/** Jobs 20 and 21: a points order paid by points only is finished at once; without enough points it is refused. */
@RunWith(RobolectricTestRunner.class)
public class PointOrderTest {
    private Application app;
    private long pointsBefore;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MallTestSupport.signIn(app, true);
        MallTestSupport.defaultAddress();
        synchronized (Store.root()) {
            pointsBefore = Store.number(Store.find("users", "id", MallTestSupport.USER_ID).get("totalPoints"));
        }
    }

    /** The seed user's points go back as other tests find them. */
    @After
    public void tearDown() {
        setPoints(pointsBefore);
    }

    /** Opens the points confirm screen as PointMallSelectDialog does for the bookmarks (500 points), taps confirm. */
    private PointEditMallOrderActivity confirm() {
        MallSkuModel sku = new MallSkuModel();
        sku.productId = 201L;
        sku.skuId = 2011L;
        sku.count = 1;
        sku.point = "500";
        Intent open = new Intent(app, PointEditMallOrderActivity.class).putExtra("data", sku);
        PointEditMallOrderActivity screen = Robolectric.buildActivity(PointEditMallOrderActivity.class, open).setup().get();
        MallTestSupport.waitFor("the points pre-order", () -> pending() != null);
        MallTestSupport.tap(screen.findViewById(R.id.confirm_btn));
        return screen;
    }

    @Test
    public void aPointsOnlyOrderIsPaidWithTheUsersPoints() {
        setPoints(1200);
        PointEditMallOrderActivity screen = confirm();
        MallTestSupport.waitFor("the result page", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(PointOrderResultActivityNew.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        synchronized (Store.root()) {
            assertEquals(700, Store.number(Store.find("users", "id", MallTestSupport.USER_ID).get("totalPoints")));
            List<Map<String, Object>> orders = Store.findAll("pointOrders", "userId", MallTestSupport.USER_ID);
            Map<String, Object> last = orders.get(orders.size() - 1);
            assertEquals(1L, Store.number(last.get("orderType")));
            assertEquals(2L, Store.number(last.get("state")));
        }
    }

    @Test
    public void anOrderBeyondTheUsersPointsIsRefused() {
        setPoints(100);
        ShadowToast.reset();
        PointEditMallOrderActivity screen = confirm();
        MallTestSupport.waitFor("the refusal", () -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
        synchronized (Store.root()) {
            assertEquals(100, Store.number(Store.find("users", "id", MallTestSupport.USER_ID).get("totalPoints")));
        }
    }

    private static void setPoints(long points) {
        synchronized (Store.root()) {
            Store.find("users", "id", MallTestSupport.USER_ID).put("totalPoints", points);
            Store.list("pointPreOrders").clear();
        }
    }

    private static Map<String, Object> pending() {
        synchronized (Store.root()) {
            return Store.find("pointPreOrders", "userId", MallTestSupport.USER_ID);
        }
    }
}
