package com.fentanix.app.mall;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fentanix.app.R;
import com.fentanix.app.v1.mall.fragment.MallFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Job 1 and 2: the mall tab builds its pages from the server's nav bars, and its category page lists the categories. */
@RunWith(RobolectricTestRunner.class)
public class MallTabTest {

    @Test
    public void mallTabShowsTheNavBarsWithTheCategoryPageAfterTheSecond() {
        StubServer.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MallFragment mall = new MallFragment();
        // as MainActivity's pager does when the mall tab is chosen
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mall).commitNow();
        mall.setUserVisibleHint(true);

        ViewPager pager = activity.findViewById(R.id.view_pager);
        MallTestSupport.waitFor("the mall's tabs", () -> pager.getAdapter() != null);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("精选", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("新品", pager.getAdapter().getPageTitle(1).toString());
        assertEquals("分类", pager.getAdapter().getPageTitle(2).toString());
        assertEquals("茶器", pager.getAdapter().getPageTitle(3).toString());

        pager.setCurrentItem(2);
        MallTestSupport.waitFor("the categories", () -> {
            RecyclerView types = activity.findViewById(R.id.recy_type);
            return types != null && types.getAdapter() != null && types.getAdapter().getItemCount() >= 2;
        });
        RecyclerView types = activity.findViewById(R.id.recy_type);
        types.measure(0, 0);
        types.layout(0, 0, 300, 2000);
        TextView first = (TextView) types.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_type);
        assertEquals("瓷器", first.getText().toString());
    }
}
