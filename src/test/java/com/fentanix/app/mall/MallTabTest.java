/*
 * Exercises the mall tab fragment under Robolectric with the stub server running. It covers the
 * pager's pages and titles, the category page's list of categories with the product list beside
 * it, and the tab's survival when its host is destroyed mid-request. openMallTab hosts a
 * MallFragment in a bare FragmentActivity, marks it visible and waits for the pager's adapter,
 * after which the tests move to page 2, the category page. The product list is reached through the
 * fragment tree with the child helper rather than by id across the whole activity.
 */
package com.fentanix.app.mall;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fentanix.app.R;
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.v1.mall.fragment.MallCategoryRightFragment;
import com.fentanix.app.v1.mall.fragment.MallFragment;
import com.fentanix.app.v1.mall.fragment.MallSortFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * Job 1 and 2: the mall tab builds its pages from the server's nav bars, and its category page lists the categories and
 * shows the products of the category picked.
 */
@RunWith(RobolectricTestRunner.class)
public class MallTabTest {

    /** The mall tab in an activity, as MainActivity's pager shows it when the tab is chosen. */
    private static ViewPager openMallTab(FragmentActivity activity) {
        // The stub server is started before the fragment is added and shown, since the nav bars
        // are asked for once it is shown.
        StubServer.start();
        MallFragment mall = new MallFragment();
        // commitNow runs the transaction at once, so the fragment's view, and the pager in it,
        // exist before the findViewById below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mall).commitNow();
        mall.setUserVisibleHint(true);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        MallTestSupport.waitFor("the mall's tabs", () -> pager.getAdapter() != null);
        return pager;
    }

    @Test
    public void mallTabShowsTheNavBarsWithTheCategoryPageAfterTheSecond() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = openMallTab(activity);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("精选", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("新品", pager.getAdapter().getPageTitle(1).toString());
        assertEquals("分类", pager.getAdapter().getPageTitle(2).toString());
        assertEquals("茶器", pager.getAdapter().getPageTitle(3).toString());

        // The category page's list is looked up only after the pager moves to it, hence the wait
        // for at least two categories.
        pager.setCurrentItem(2);
        MallTestSupport.waitFor("the categories", () -> {
            RecyclerView types = activity.findViewById(R.id.recy_type);
            return types != null && types.getAdapter() != null && types.getAdapter().getItemCount() >= 2;
        });
        RecyclerView types = activity.findViewById(R.id.recy_type);
        // measure(0, 0) passes UNSPECIFIED specs of size 0. The layout then gives the list a 300
        // by 2000 box so its first rows get view holders.
        types.measure(0, 0);
        types.layout(0, 0, 300, 2000);
        TextView first = (TextView) types.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_type);
        assertEquals("瓷器", first.getText().toString());
    }

    @Test
    public void categoryPageShowsTheFirstCategorysProductsThenThoseOfTheOnePicked() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        openMallTab(activity).setCurrentItem(2);
        // the right-hand list of the category page (the pager's other pages hold lists of their own)
        java.util.function.Supplier<RecyclerView> products = () -> {
            Fragment page = child(activity.getSupportFragmentManager().findFragmentById(android.R.id.content), MallSortFragment.class);
            Fragment list = page == null ? null : child(page, MallCategoryRightFragment.class);
            return list == null || list.getView() == null ? null : list.getView().findViewById(R.id.recy_view);
        };
        // 瓷器, the first category, with its two products under 杯 and 盏
        MallTestSupport.waitFor("the first category's products", () -> products.get() != null
                && products.get().getAdapter().getItemCount() == 2);
        MallTestSupport.layout(products.get());
        assertEquals("青花缠枝莲纹杯", ((TextView) products.get().findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.title)).getText().toString());

        // picking 瓷器 opens it on its first subcategory, 杯
        RecyclerView types = activity.findViewById(R.id.recy_type);
        MallTestSupport.layout(types);
        // Tapping row 0 picks 瓷器. The product list drops from two rows to one, which lets the wait
        // below tell the new answer from the first.
        MallTestSupport.tap(types.findViewHolderForAdapterPosition(0).itemView);
        MallTestSupport.waitFor("杯's products", () -> products.get().getAdapter().getItemCount() == 1);
        MallTestSupport.layout(products.get());
        android.view.View row = products.get().findViewHolderForAdapterPosition(0).itemView;
        assertEquals("青花缠枝莲纹杯", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("¥128.00", ((TextView) row.findViewById(R.id.price)).getText().toString());
    }

    @Test
    public void leavingTheMallTabBeforeItsNavBarsAnswerDoesNotCrash() {
        StubServer.start();
        // The controller is kept, unlike in the other tests, so the host's lifecycle can be driven
        // past setup.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        MallFragment mall = new MallFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mall).commitNow();
        mall.setUserVisibleHint(true);
        // the screen is left while the nav bars are asked for; their answer still arrives and is kept
        controller.pause().stop().destroy();
        // A non-empty mall_tabs_model string shows the nav bars' answer was handled after destroy;
        // an exception thrown while handling it would fail the test.
        MallTestSupport.waitFor("the nav bars' answer", () -> !SharedUtil.getDefaultString(activity, "mall_tabs_model").isEmpty());
    }

    /**
     * Returns the first child fragment of the given type, or null when none exists yet, which the
     * products supplier relies on while pages load.
     */
    private static Fragment child(Fragment parent, Class<? extends Fragment> type) {
        return parent.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().orElse(null);
    }
}
