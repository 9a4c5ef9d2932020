/*
 * Checks a category's screen under Robolectric. It builds one pager tab per subcategory, and a
 * subcategory's page fills a product grid that receives touches itself rather than losing them to
 * an enclosing refresh layout. Both tests start the screen through
 * MallSecondCategoryActivity.start from a plain host activity, then wait for the pager's adapter
 * before reading pages.
 */
package com.fentanix.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fentanix.app.R;
import com.fentanix.app.v1.common.adapter.CommonFragmentPagerAdapter;
import com.fentanix.app.v1.mall.activity.MallSecondCategoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 3: a category's page shows a tab for each of its second-level categories, each a grid of its products. */
@RunWith(RobolectricTestRunner.class)
public class MallSecondCategoryTest {

    @Test
    public void aCategoryPageHasItsSubcategoriesAsTabs() {
        Application app = RuntimeEnvironment.getApplication();
        MallTestSupport.signIn(app, true);
        // as a banner of kind "category" does: 瓷器, with 杯 and 盏 under it
        android.app.Activity opener = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        MallSecondCategoryActivity.start(opener, 11, "瓷器");
        MallSecondCategoryActivity screen = Robolectric.buildActivity(MallSecondCategoryActivity.class,
                shadowOf(opener).getNextStartedActivity()).setup().get();
        ViewPager pager = screen.findViewById(R.id.view_pager);
        // Waiting for any page count and asserting exactly two afterwards lets a wrong count fail
        // as an assertion rather than as a time-out.
        MallTestSupport.waitFor("the subcategories", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("杯", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("盏", pager.getAdapter().getPageTitle(1).toString());
    }

    @Test
    public void aSubcategoryTabShowsItsProductsInAGrid() {
        Application app = RuntimeEnvironment.getApplication();
        MallTestSupport.signIn(app, true);
        android.app.Activity opener = MallTestSupport.opener();
        MallSecondCategoryActivity.start(opener, 11, "瓷器");
        MallSecondCategoryActivity screen = MallTestSupport.opened(opener, MallSecondCategoryActivity.class);
        ViewPager pager = screen.findViewById(R.id.view_pager);
        MallTestSupport.waitFor("the subcategories", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        // 杯's page: its one product, in the grid its binding finds
        View page = ((CommonFragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        RecyclerView grid = page.findViewById(R.id.recy_type);
        MallTestSupport.waitFor("杯's products", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        // a touch on the grid reaches it, not the refresh layout of the page's other list
        boolean[] touched = {false};
        grid.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView list, MotionEvent event) {
                touched[0] = true;
                // Returning false only observes the event, leaving the grid's own handling of it
                // unchanged.
                return false;
            }
        });
        // The touch lands at the grid's centre in window coordinates; for a grid at (0, 300) sized
        // 720 by 600, that point is (360, 600).
        int[] at = new int[2];
        grid.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // Dispatching from the decor view sends the down event through every parent. Any parent
        // that intercepted it would keep it from reaching the grid's listener, and the flag would
        // stay false.
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                at[0] + grid.getWidth() / 2f, at[1] + grid.getHeight() / 2f, 0));
        assertTrue(touched[0]);
        // Laid out before the holder lookup, which returns null for positions that have no
        // laid-out view.
        MallTestSupport.layout(grid);
        TextView title = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        assertEquals("青花缠枝莲纹杯", title.getText().toString());
    }
}
