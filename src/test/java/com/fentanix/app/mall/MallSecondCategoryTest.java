package com.fentanix.app.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.viewpager.widget.ViewPager;

import com.fentanix.app.R;
import com.fentanix.app.v1.mall.activity.MallSecondCategoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 3: a category's page shows a tab for each of its second-level categories. */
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
        MallTestSupport.waitFor("the subcategories", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("杯", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("盏", pager.getAdapter().getPageTitle(1).toString());
    }
}
