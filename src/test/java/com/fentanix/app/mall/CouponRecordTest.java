/*
 * Checks the points-coupon exchange and its record screen against the data in stubserver.Store,
 * which the tests read and seed directly while holding the lock of Store.root(). The first test
 * signs in, opens the exchange page from a banner, calls the page's exchange method on its bridge
 * by reflection, and compares the user's points, exchange records and coupons afterwards. The
 * other two tests seed the user's exchange records, open CouponRecordActivity and read its
 * RecyclerView. The last of them also asks for a second page, which comes back empty.
 */
package com.fentanix.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentanix.app.R;
import com.fentanix.app.v1.common.factory.CommonBannerFactory;
import com.fentanix.app.v1.home.model.BannerV1Model;
import com.fentanix.app.v1.mall.points.exchange.PointCouponActivity;
import com.fentanix.app.v1.mall.points.excoupon.CouponRecordActivity;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store;

/** Job 23: a coupon exchanged for points on the exchange page is the user's; the record lists what the server kept for the user. */
@RunWith(RobolectricTestRunner.class)
public class CouponRecordTest {

    @Test
    public void aCouponExchangedOnThePageTakesThePointsAndIsRecorded() throws Exception {
        MallTestSupport.signIn(RuntimeEnvironment.getApplication(), true);
        long points;
        // Every Store read and write in this file holds the lock of Store.root().
        synchronized (Store.root()) {
            // The balance before the exchange, so that the check after it can compare against
            // exactly what was deducted.
            points = Store.number(Store.find("users", "id", MallTestSupport.USER_ID).get("totalPoints"));
        }
        // as a banner of kind "points coupons" opens it
        android.app.Activity opener = MallTestSupport.opener();
        BannerV1Model banner = new BannerV1Model();
        banner.type = 33;
        // CommonBannerFactory picks the screen from the banner's type.
        new CommonBannerFactory().dispatchBannerAction(opener, banner);
        PointCouponActivity screen = MallTestSupport.opened(opener, PointCouponActivity.class);
        WebView page = screen.findViewById(R.id.web_brower);
        // Waits until the WebView has been given a URL, which shows that the screen has finished
        // setting up its page.
        MallTestSupport.waitFor("the exchange page", () -> shadowOf(page).getLastLoadedUrl() != null);
        // the page's "exchange" button, through its bridge
        shadowOf(page).getJavascriptInterface("stub").getClass().getMethod("confirmExchangeCouponOrder", String.class)
                .invoke(shadowOf(page).getJavascriptInterface("stub"),
                        "{\"actId\":\"1\",\"exchangeCouponAmount\":\"10\",\"exchangeConsumePoint\":\"200\",\"userId\":\"1\"}");
        // The success dialog only appears after the server has answered the exchange.
        MallTestSupport.waitFor("the success", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("兑换成功", message.getText().toString());
        synchronized (Store.root()) {
            // Exactly 200 points are taken, the exchangeConsumePoint that the page sent.
            assertEquals(points - 200, Store.number(Store.find("users", "id", MallTestSupport.USER_ID).get("totalPoints")));
            List<Map<String, Object>> records = Store.findAll("pointCouponRecords", "userId", MallTestSupport.USER_ID);
            // Records are appended, so the last record for the user is the newest one, and its
            // amount is the 10 sent by the page.
            assertEquals(10L, Store.number(records.get(records.size() - 1).get("amount")));
            // the coupon itself, among the user's coupons
            List<Map<String, Object>> coupons = Store.findAll("userCoupons", "userId", MallTestSupport.USER_ID);
            // The coupon's reduceAmount is stored as the string "10", not as a number.
            assertEquals("10", coupons.get(coupons.size() - 1).get("reduceAmount"));
            assertEquals("积分兑换券", coupons.get(coupons.size() - 1).get("name"));
        }
    }

    @Test
    public void theRecordShowsTheUsersExchanges() {
        MallTestSupport.signIn(RuntimeEnvironment.getApplication(), true);
        synchronized (Store.root()) {
            // Removes this user's records left by earlier tests so that exactly one record is
            // listed.
            Store.list("pointCouponRecords").removeIf(r -> Store.number(r.get("userId")) == MallTestSupport.USER_ID);
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("id", Store.nextId("pointCouponRecords"));
            record.put("userId", MallTestSupport.USER_ID);
            record.put("amount", 10L);
            record.put("point", 200L);
            // createTime is in milliseconds.
            record.put("createTime", 1700000000000L);
            Store.list("pointCouponRecords").add(record);
        }
        // as the exchange page's "record" link does
        CouponRecordActivity screen = Robolectric.buildActivity(CouponRecordActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        // Waits for any row to appear and then asserts that there is exactly one, so an extra row
        // would fail the test.
        MallTestSupport.waitFor("the record", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        // Robolectric does not lay out views on its own, and a RecyclerView only has child rows
        // after it has been measured and laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 4000);
        // The row shows the amount of 10 and the 200 points that were spent.
        assertEquals("10元优惠券", ((TextView) list.getChildAt(0).findViewById(R.id.number_case)).getText().toString());
        assertEquals("-200积分", ((TextView) list.getChildAt(0).findViewById(R.id.jifen)).getText().toString());
    }

    @Test
    public void aFullPageWithNothingAfterItStaysShown() {
        MallTestSupport.signIn(RuntimeEnvironment.getApplication(), true);
        synchronized (Store.root()) {
            // Clears this user's records first so that the count is exactly 15.
            Store.list("pointCouponRecords").removeIf(r -> Store.number(r.get("userId")) == MallTestSupport.USER_ID);
            // fifteen exchanges: a full page of the record
            for (int i = 0; i < 15; i++) {
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("id", Store.nextId("pointCouponRecords"));
                record.put("userId", MallTestSupport.USER_ID);
                record.put("amount", 10L);
                record.put("point", 200L);
                // Each record is one minute later than the one before, so all 15 have different
                // times.
                record.put("createTime", 1700000000000L + i * 60_000L);
                Store.list("pointCouponRecords").add(record);
            }
        }
        CouponRecordActivity screen = Robolectric.buildActivity(CouponRecordActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        // Waits for exactly 15 rows, a full first page, which is the case where the list asks for
        // another page.
        MallTestSupport.waitFor("the record", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 15);

        // scrolled to its end, the list asks for the next page, which is empty
        BGARefreshLayout refresh = screen.findViewById(R.id.listview);
        refresh.beginLoadingMore();
        // The progress dialog shown while the next page is being requested.
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The dialog closes once the empty reply has arrived.
        MallTestSupport.waitFor("the next page", () -> !progress.isShowing());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.VISIBLE, refresh.getVisibility());
        // After the empty page the list and its refresh layout stay visible and keep their 15
        // rows.
        assertEquals(15, list.getAdapter().getItemCount());
    }
}
