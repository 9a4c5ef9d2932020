package com.fentanix.app.mall;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentanix.app.R;
import com.fentanix.app.v1.mall.points.excoupon.CouponRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Store;

/** Job 23: the record of points exchanged for coupons lists what the server kept for the user. */
@RunWith(RobolectricTestRunner.class)
public class CouponRecordTest {

    @Test
    public void theRecordShowsTheUsersExchanges() {
        MallTestSupport.signIn(RuntimeEnvironment.getApplication(), true);
        synchronized (Store.root()) {
            Store.list("pointCouponRecords").removeIf(r -> Store.number(r.get("userId")) == MallTestSupport.USER_ID);
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("id", Store.nextId("pointCouponRecords"));
            record.put("userId", MallTestSupport.USER_ID);
            record.put("amount", 10L);
            record.put("point", 200L);
            record.put("createTime", 1700000000000L);
            Store.list("pointCouponRecords").add(record);
        }
        // as the exchange page's "record" link does
        CouponRecordActivity screen = Robolectric.buildActivity(CouponRecordActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        MallTestSupport.waitFor("the record", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 4000);
        assertEquals("10元优惠券", ((TextView) list.getChildAt(0).findViewById(R.id.number_case)).getText().toString());
        assertEquals("-200积分", ((TextView) list.getChildAt(0).findViewById(R.id.jifen)).getText().toString());
    }
}
