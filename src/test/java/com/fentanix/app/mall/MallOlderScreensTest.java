/*
 * Starts the older mall screens directly, with the Intent or static starter their opener uses, and
 * checks what each one does. The cases are confirming a won lot's order with a picked address and
 * coupon, the two pay result pages, the lottery result, the category tabs, and the coupon and
 * points pickers. Server data comes from the stub Store, seeded inside synchronized blocks where a
 * test needs more than its defaults. The pickers report back over EventBus: this class subscribes
 * through onEvent, which collects every Event into events. Tests that read events register before
 * opening the picker and unregister in finally, so a failing test leaves no subscriber behind.
 */
package com.fentanix.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fentanix.app.R;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.widget.PagerSlidingTabSourse;
import com.fentanix.app.v1.lottery.model.CouponModel;
import com.fentanix.app.v1.mall.activity.LotteryPayResultActivity;
import com.fentanix.app.v1.mall.activity.MallClassifyActivity;
import com.fentanix.app.v1.mall.activity.MallSecondCategoryActivity;
import com.fentanix.app.v1.mall.activity.MyMallOrderActivity;
import com.fentanix.app.v1.mall.activity.PointOrderDetailActivity;
import com.fentanix.app.v1.mall.coupon.DiscountCouponActivity;
import com.fentanix.app.v1.mall.fragment.MallContainerFragment;
import com.fentanix.app.v1.mall.model.SubmitOrderModel;
import com.fentanix.app.v1.mall.model.SubmitPointOrderModel;
import com.fentanix.app.v1.mall.order.EditMallOrderActivity;
import com.fentanix.app.v1.mall.order.activity.ChoosePointdeductionActivity;
import com.fentanix.app.v1.mall.order.activity.OnlinePayActivity;
import com.fentanix.app.v1.mall.order.activity.OnlinePayResultActivity;
import com.fentanix.app.v1.mall.order.activity.PointOrderResultActivity;
import com.fentanix.app.v1.mall.order.model.PointCounteractPrice;
import com.fentanix.app.v1.personal.address.list.AddressListActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store;

/** The older mall screens that nothing or only another older screen opens, each started as its opener or its Intent
 * starts it. */
@RunWith(RobolectricTestRunner.class)
public class MallOlderScreensTest {
    private Application app;
    /**
     * Filled by onEvent only while a test has this object registered on the default EventBus;
     * JUnit makes a new instance per test, so the list starts empty each time.
     */
    private final List<Event> events = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Signs in as USER_ID, the user the seeded order, the addresses and the coupons belong to.
        MallTestSupport.signIn(app, true);
    }

    /**
     * With no thread mode given, EventBus delivers on the posting thread, so the event is already
     * in events when the tap that posts it returns.
     */
    @Subscribe
    public void onEvent(Event event) {
        events.add(event);
    }

    @Test
    public void aWonLotsOrderIsConfirmedWithAnAddressPickedFromTheBookAndACouponAndGoesOnToPay() {
        // Returns the id of the user's default address; it is copied below to make a second one.
        long addressId = MallTestSupport.defaultAddress();
        long orderId;
        synchronized (Store.root()) {
            // the server's order for a lot that user 1 won, waiting for its address
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("productName", "粉彩花卉盘");
            line.put("price", 880.0);
            line.put("preferPrice", 880.0);
            line.put("num", 1L);
            List<Object> items = new ArrayList<>();
            items.add(line);
            Map<String, Object> order = new LinkedHashMap<>();
            // The new id is kept in orderId to open the confirm screen and to find the order again
            // at the end.
            orderId = Store.nextId("mallOrders");
            order.put("id", orderId);
            order.put("userId", MallTestSupport.USER_ID);
            order.put("auctionId", 3999L);
            // State 3 is the state MallOrderTest finds an order in that is waiting for payment.
            order.put("state", 3L);
            order.put("items", items);
            order.put("totalAmount", 880.0);
            order.put("expressPrice", 0.0);
            order.put("payAmount", 880.0);
            Store.list("mallOrders").add(order);
        }
        // as the older lot page's pay button opens it
        EditMallOrderActivity confirm = Robolectric.buildActivity(EditMallOrderActivity.class,
                new Intent(app, EditMallOrderActivity.class).putExtra("orderId", orderId)).setup().get();
        // Waits for both the ¥880 price and a non-empty address, so the address is there before
        // another one is picked.
        MallTestSupport.waitFor("the won lot, its price and the address", () -> text(confirm, R.id.actual_price).equals("¥880")
                && text(confirm, R.id.address_info).length() > 0);
        RecyclerView lines = confirm.findViewById(R.id.recy_view);
        MallTestSupport.layout(lines);
        assertEquals("粉彩花卉盘", ((TextView) lines.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title))
                .getText().toString());

        // another of the user's addresses, picked from the address book; the freight to it is asked for
        long otherId;
        synchronized (Store.root()) {
            // The copy keeps every other field of the default address; only its ids, its street
            // and defaultd change, and defaultd 0 leaves the original as the default.
            Map<String, Object> other = Store.copy(Store.find("addresses", "addressId", addressId));
            // The id is 9500 plus the current list size; it is kept in otherId to check the
            // order's address at the end.
            otherId = 9500 + Store.list("addresses").size();
            other.put("addressId", otherId);
            other.put("id", otherId);
            other.put("address", "西溪路8号");
            other.put("defaultd", 0L);
            Store.list("addresses").add(other);
        }
        MallTestSupport.tap(confirm.findViewById(R.id.address_view));
        Activity book = MallTestSupport.opened(confirm, AddressListActivity.class);
        RecyclerView rows = book.findViewById(R.id.addressList);
        MallTestSupport.waitFor("the address book", () -> rows.getAdapter().getItemCount() >= 2);
        MallTestSupport.layout(rows);
        // Taps each row whose text ends with the new street; the row's text has the street last,
        // hence endsWith.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.addressInfo)).getText().toString().endsWith("西溪路8号")) {
                MallTestSupport.tap(row);
            }
        }
        // The book hands the picked address back to the confirm screen, whose address text then
        // ends with the new street.
        MallTestSupport.waitFor("the picked address", () -> text(confirm, R.id.address_info).endsWith("西溪路8号"));

        // the coupon row opens the picker on the coupons that 880.00 reaches (all but the expired 新人券)
        assertEquals("4 张优惠券可用", text(confirm, R.id.discount_coupon_count));
        MallTestSupport.tap(confirm.findViewById(R.id.coupon_more));
        DiscountCouponActivity coupons = MallTestSupport.opened(confirm, DiscountCouponActivity.class);
        RecyclerView list = coupons.findViewById(R.id.recy_view);
        MallTestSupport.waitFor("the user's coupons", () -> list.getAdapter().getItemCount() == 5);
        // row() finds the picker's row by its text; 880 − 60 = 820 once 专场满500减60 is picked.
        MallTestSupport.tap(MallTestSupport.row(list, "专场满500减60"));
        assertEquals("¥820", text(confirm, R.id.actual_price));

        MallTestSupport.tap(confirm.findViewById(R.id.confirm_btn));
        // Waits with peek, which leaves the intent queued; getNextStartedActivity then takes it.
        MallTestSupport.waitFor("the pay screen", () -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(OnlinePayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen gets the submitted order with the coupon already taken off: 820.0.
        assertEquals(820.0, ((SubmitOrderModel) pay.getSerializableExtra("data")).payAmount, 0.001);
        synchronized (Store.root()) {
            // The server's order holds the picked address under address.addressId, and user coupon
            // 5 is marked used.
            assertEquals(otherId, Store.number(((Map<?, ?>) Store.find("mallOrders", "id", orderId).get("address")).get("addressId")));
            assertEquals(1L, Store.number(Store.find("userCoupons", "id", 5L).get("used")));
        }
    }

    @Test
    public void theOlderPayResultShowsTheAmountAndTheAuctionOrdersGuide() {
        SubmitOrderModel paid = new SubmitOrderModel();
        // Only payAmount is set, and the page shows it as "¥880.0", the form Double's toString
        // gives.
        paid.payAmount = 880.0;
        OnlinePayResultActivity result = Robolectric.buildActivity(OnlinePayResultActivity.class,
                new Intent(app, OnlinePayResultActivity.class).putExtra("data", paid)).setup().get();
        assertEquals("¥880.0", text(result, R.id.price));
        // The guide's visibility is checked in a wait, because it changes only after setup has
        // returned.
        MallTestSupport.waitFor("the guide of channel 1", () -> result.findViewById(R.id.img_channel).getVisibility() == View.VISIBLE);
        // view_order opens MyMallOrderActivity.
        MallTestSupport.tap(result.findViewById(R.id.view_order));
        assertEquals(MyMallOrderActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOlderPointsOrderResultShowsItsGuideAndOpensTheOrder() {
        SubmitPointOrderModel paid = new SubmitPointOrderModel();
        paid.id = 77;
        // The points result page receives its order as a SubmitPointOrderModel with only id 77
        // set.
        PointOrderResultActivity result = Robolectric.buildActivity(PointOrderResultActivity.class,
                new Intent(app, PointOrderResultActivity.class).putExtra("data", paid)).setup().get();
        MallTestSupport.waitFor("the guide of channel 3", () -> result.findViewById(R.id.img_channel).getVisibility() == View.VISIBLE);
        MallTestSupport.tap(result.findViewById(R.id.look_order));
        Intent detail = shadowOf(result).getNextStartedActivity();
        assertEquals(PointOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // look_order opens PointOrderDetailActivity and finishes the result screen too.
        assertTrue(result.isFinishing());
    }

    @Test
    public void theLotteryPayResultShowsThePrizeTakenAndTheRecommendedProducts() {
        Activity opener = MallTestSupport.opener();
        // as the lottery prize order screen opens it for a product order
        LotteryPayResultActivity.startPayResult(opener, 0, true, "MallLotteryOrderActivity");
        // startPayResult starts the screen from opener, and opened() picks it up.
        LotteryPayResultActivity result = MallTestSupport.opened(opener, LotteryPayResultActivity.class);
        RecyclerView list = result.findViewById(R.id.recy_view);
        // the header, then the two products on sale
        MallTestSupport.waitFor("the recommendations", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("领取成功", text(result, R.id.buy_success));
        assertEquals(View.VISIBLE, result.findViewById(R.id.img_channel).getVisibility());
        MallTestSupport.layout(list);
        // Position 1 is the first product after the header.
        assertEquals("青花缠枝莲纹杯", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title))
                .getText().toString());
    }

    @Test
    public void theOlderMallTabOpensTheCategoriesWhoseChildrenOpenTheirSecondLevel() {
        // A bare FragmentActivity hosts the fragment, so the mall tab runs without the screen that
        // usually holds it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MallContainerFragment mall = new MallContainerFragment();
        // commitNow adds the fragment synchronously, so its views exist before setUserVisibleHint
        // and findViewById.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mall).commitNow();
        // Marks the fragment visible as a tab pager would; the tabs' adapter is awaited after
        // this.
        mall.setUserVisibleHint(true);
        ViewPager tabs = host.findViewById(R.id.view_pager);
        MallTestSupport.waitFor("the mall's tabs", () -> tabs.getAdapter() != null);
        assertEquals("精选", tabs.getAdapter().getPageTitle(0).toString());

        // top_level opens MallClassifyActivity from the host.
        MallTestSupport.tap(host.findViewById(R.id.top_level));
        MallClassifyActivity classify = MallTestSupport.opened(host, MallClassifyActivity.class);
        ViewPager pages = classify.findViewById(R.id.view_pager);
        assertEquals("品类", pages.getAdapter().getPageTitle(0).toString());
        assertEquals("品牌", pages.getAdapter().getPageTitle(1).toString());
        // 品牌's words lie inside the tab strip, which spans the screen under the back button
        PagerSlidingTabSourse strip = classify.findViewById(R.id.pager_tab);
        View brand = strip.getTabsContainer().getChildAt(1);
        // Where the second tab's text ends, its right edge less its right padding, must not pass
        // the strip's width.
        assertTrue(brand.getRight() - brand.getPaddingRight() <= strip.getWidth());
        // the first category's children, shown beside the categories
        MallTestSupport.waitFor("the first category's children", () -> {
            GridView grid = classify.findViewById(R.id.grid_view);
            // The grid may not be inflated or filled yet, hence the null checks; the wait ends
            // when the first category has two children.
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() == 2;
        });
        RecyclerView left = classify.findViewById(R.id.recy_type);
        MallTestSupport.layout(left);
        TextView first = left.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name);
        assertEquals("瓷器", first.getText().toString());
        // isShown is true only when the view and all its ancestors are visible, so the first
        // category's name is really on screen.
        assertTrue(first.isShown());
        GridView grid = classify.findViewById(R.id.grid_view);
        MallTestSupport.layout(grid);
        assertEquals("盏", ((TextView) grid.getChildAt(1).findViewById(R.id.title)).getText().toString());
        // performItemClick passes the child view, position 1 and id 1, as a tap on the second
        // child would.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // the second level opens on the tapped child's tab
        MallSecondCategoryActivity second = MallTestSupport.opened(classify, MallSecondCategoryActivity.class);
        ViewPager children = second.findViewById(R.id.view_pager);
        MallTestSupport.waitFor("the category's children", () -> children.getAdapter() != null);
        // The current item, not position 0, must be the tapped child's tab.
        assertEquals("盏", children.getAdapter().getPageTitle(children.getCurrentItem()).toString());
    }

    @Test
    public void aCouponThatTheOrderReachesIsPicked() {
        // Registered before the picker opens, so the event posted by the tap reaches onEvent.
        EventBus.getDefault().register(this);
        try {
            // as the older order screen opens it: to pick, for an order of 150 that coupons reduce
            DiscountCouponActivity coupons = Robolectric.buildActivity(DiscountCouponActivity.class,
                    new Intent(app, DiscountCouponActivity.class).putExtra("mode", 1).putExtra("discount", 150.0)).setup().get();
            RecyclerView list = coupons.findViewById(R.id.recy_view);
            MallTestSupport.waitFor("the user's coupons", () -> list.getAdapter().getItemCount() == 5);
            MallTestSupport.layout(list);
            // For an order of 150, row 0 can be used, row 1 cannot, and row 2 is expired.
            assertEquals("立即使用", usedLabel(list, 0));
            assertEquals("不可用", usedLabel(list, 1));
            assertEquals("已过期", usedLabel(list, 2));
            // shown counts the views on screen with that text; exactly one "不使用优惠券" option.
            assertEquals(1, MallTestSupport.shown(coupons, "不使用优惠券"));

            MallTestSupport.tap(list.findViewHolderForAdapterPosition(1).itemView);
            // Tapping a coupon the order can't use posts nothing and leaves the picker open.
            assertTrue(events.isEmpty());
            MallTestSupport.tap(list.findViewHolderForAdapterPosition(0).itemView);
            assertEquals(Event.EventType.SELECT_COUPON, events.get(0).getEventType());
            // The posted event carries the picked CouponModel, whose reduceAmount is a String.
            assertEquals("20", ((CouponModel) events.get(0).getData()).reduceAmount);
            assertTrue(coupons.isFinishing());
        } finally {
            // Unregistered in finally, so a failed assert does not leave this test object on the
            // shared default bus.
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void choosingToUsePointsTellsTheOrder() {
        EventBus.getDefault().register(this);
        try {
            PointCounteractPrice price = new PointCounteractPrice();
            // 500 points worth 5.0; the screen formats them as "使用500积分" and "¥5.0".
            price.setCurrentConsumePoint(500);
            price.setCurrentCounteractPrice(5.0);
            Activity opener = MallTestSupport.opener();
            ChoosePointdeductionActivity.startWithPrice(opener, price, false);
            ChoosePointdeductionActivity choose = MallTestSupport.opened(opener, ChoosePointdeductionActivity.class);
            assertEquals("使用500积分", text(choose, R.id.usepoint));
            assertEquals("¥5.0", text(choose, R.id.user_price_deduc));

            // The choice row must be tapped before confirm; confirm then posts USE_POINT_DECUTION
            // and finishes.
            MallTestSupport.tap(choose.findViewById(R.id.user_choselayout));
            MallTestSupport.tap(choose.findViewById(R.id.confirm_btn));
            assertEquals(Event.EventType.USE_POINT_DECUTION, events.get(0).getEventType());
            assertTrue(choose.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    private static String usedLabel(RecyclerView list, int position) {
        // Casts with no check, so a missing id throws NullPointerException and a view without text
        // throws ClassCastException; either one fails the test.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.used)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        // Same unchecked cast as usedLabel, for any TextView on a screen.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
