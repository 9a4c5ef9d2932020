package com.fentanix.app.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentanix.app.R;
import com.fentanix.app.v1.common.webview.BaseJSObject;
import com.fentanix.app.v1.mall.activity.MallActListActivity;
import com.fentanix.app.v1.mall.activity.MallBrandActivity;
import com.fentanix.app.v1.mall.activity.MallDIYWebActivity;
import com.fentanix.app.v1.mall.order.activity.MallDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 4, 5 and 14 to 18: the mall's lists and pages that the web pages' bridge and the banners open. */
@RunWith(RobolectricTestRunner.class)
public class MallBrowseTest {
    private Activity opener;

    @Before
    public void setUp() {
        MallTestSupport.signIn(RuntimeEnvironment.getApplication(), true);
        opener = MallTestSupport.opener();
    }

    private static RecyclerView filled(Activity screen, int listId, int rows) {
        RecyclerView list = screen.findViewById(listId);
        MallTestSupport.waitFor("the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= rows);
        MallTestSupport.layout(list);
        return list;
    }

    @Test
    public void theBrandListShowsTheServersBrandsAndOpensOnesPage() {
        new BaseJSObject(opener).transferBrandClassify();
        MallBrandActivity screen = MallTestSupport.opened(opener, MallBrandActivity.class);
        RecyclerView list = filled(screen, R.id.recy_view, 2);
        assertEquals(2, list.getAdapter().getItemCount());

        MallTestSupport.tap(list.getChildAt(0));
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(MallDIYWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://h5.app.example/brand/1.html", page.getStringExtra("data"));
    }

    @Test
    public void aSalesListShowsItsProductsWithTheSalesTags() {
        new BaseJSObject(opener).transferActProductList("301");
        MallActListActivity screen = MallTestSupport.opened(opener, MallActListActivity.class);
        RecyclerView list = filled(screen, R.id.recy_view_act_list, 2);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        TextView tag = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.right_top_tag);
        assertEquals("青花缠枝莲纹杯", title.getText().toString());
        assertEquals("直降优惠", tag.getText().toString());

        MallTestSupport.tap(list.findViewHolderForAdapterPosition(1).itemView);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(MallDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("102", detail.getStringExtra("id"));
    }
}
