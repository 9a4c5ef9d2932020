/*
 * Hosts the museum section's three child pages in a swipeable pager with a sliding tab strip, and
 * fades the top bar and status bar as content scrolls. loadData reads the theme state first, then
 * applies the style for the stored scroll offset, then builds the pager; reloadData reapplies that
 * offset. applyScrollStyle chooses between a transparent look at the top, the solid default style
 * past Constants.itemWidth, and a blend in between. From initViews until onDestroy the fragment
 * listens on the default EventBus to switch tabs on request. It also posts a scroll-to-top event
 * whenever a tab is selected.
 */
package com.fentanix.app.v1.museum.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.constants.Constants;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.widget.HackyViewPager;
import com.fentanix.app.v1.common.adapter.CommonFragmentPagerAdapter;
import com.fentanix.app.v1.home.model.ThemeResourseModel;
import com.fentanix.app.v1.home.skin.ThemeManager;
import com.fentanix.app.v1.museum.activity.MuseumSearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MuseumPageFragment extends TTBaseFragment {
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.view_pager)
    HackyViewPager viewPager;
    @BindView(R.id.pager_tab)
    SlidingTabLayout tabs;
    @BindView(R.id.top_bar)
    RelativeLayout topBar;

    /**
     * Set by applyTheme; when true, the theme's navBar_bgr colour replaces the white bar styling,
     * and theme is read only in that case.
     */
    private boolean themeEnabled = false;
    private ThemeResourseModel theme;
    /**
     * Last offset passed to applyScrollStyle, kept so reloadData and loadData can restore the same
     * bar style.
     */
    private int scrollOffset;

    /**
     * Runs before any styling in loadData, so both styling methods see the current theme state
     * when they branch on themeEnabled.
     */
    private void applyTheme() {
        ThemeManager manager = ThemeManager.getInstance();
        themeEnabled = manager.isReady();
        if (themeEnabled) {
            manager.getPath();
            theme = manager.getResourceModel();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_museum_page;
    }

    @Override
    protected void initViews(View v) {
        // Pushes the top bar below the status bar, because the status bar is later made
        // transparent or tinted over the content.
        BarUtils.addMarginTopEqualStatusBarHeight(topBar);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        applyScrollStyle(scrollOffset);
    }

    /**
     * 通过scroll的y轴移动距离来控制导航条的样式
     *
     * @param offset
     */
    public void applyScrollStyle(int offset) {
        scrollOffset = offset;
        // At or above the top, the bar is fully transparent with white icon, tab text and
        // indicator, and light status bar mode is cleared.
        if (offset <= 0) {
            BarUtils.setStatusBarColor(getActivity(), Color.TRANSPARENT, true);
            if (BarUtils.isStatusBarLightMode(getActivity())) {
                BarUtils.setStatusBarLightMode(getActivity(), false);
            }
            topBar.setBackgroundColor(Color.TRANSPARENT);
            imgSearch.setColorFilter(Color.WHITE);
            tabs.setTextSelectColor(Color.WHITE);
            tabs.setTextUnselectColor(Color.WHITE);
            tabs.setIndicatorColor(Color.WHITE);
        } else if (offset > Constants.itemWidth) {
            applyDefaultStyle();
        } else {
            // Blend zone where percent runs from 0 to 1 across itemWidth. For example, with
            // itemWidth 200 and offset 50, percent is 0.25, the white background alpha is 63, and
            // the grey of the icon and text is 191, which darkens as the offset grows.
            float percent = (float) offset / (float) Constants.itemWidth;
            int toColor = (int) (255 * percent);
            int toOpposite = (int) (255 * (1 - percent));
            // In theme mode only the status bar and top bar background fade in, using an alpha on
            // the theme colour; icon and tab colours keep their previous values.
            if (themeEnabled) {
                int statusColor = ColorUtils.setAlphaComponent(Color.parseColor(theme.colors.navBar_bgr), (int) (percent * 255));
                BarUtils.setStatusBarColor(getActivity(), statusColor, true);
                if (BarUtils.isStatusBarLightMode(getActivity())) {
                    BarUtils.setStatusBarLightMode(getActivity(), false);
                }
                topBar.setBackgroundColor(statusColor);
            } else {

                BarUtils.setStatusBarColor(getActivity(), Color.argb(toColor, 255, 255, 255), true);
                topBar.setBackgroundColor(Color.argb(toColor, 255, 255, 255));
                imgSearch.setColorFilter(Color.rgb(toOpposite, toOpposite, toOpposite));
                tabs.setTextSelectColor(Color.rgb(toOpposite, toOpposite, toOpposite));
                tabs.setTextUnselectColor(Color.rgb(toOpposite, toOpposite, toOpposite));
                tabs.setIndicatorColor(Color.rgb(toOpposite, toOpposite, toOpposite));
            }
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        applyTheme();
        applyScrollStyle(scrollOffset);
        List<Fragment> fragmentList = new ArrayList<>();
        MuseumFragment museumFragment = new MuseumFragment();
        MuseumNewsFragment museumNewsFragment = new MuseumNewsFragment();
        MuseumExhibitionFragment museumExhibitionFragment = new MuseumExhibitionFragment();
        fragmentList.add(museumFragment);
        fragmentList.add(museumNewsFragment);
        fragmentList.add(museumExhibitionFragment);

        CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getChildFragmentManager(),
                AppUtil.getStringArray(R.array.museum_fragment_titles),
                fragmentList);
        viewPager.setAdapter(adapter);
        // A limit of size minus one, here 2, keeps all three child pages alive while swiping.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        tabs.setViewPager(viewPager);

        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Each tab selection broadcasts TO_SCROLL_TOP to every subscriber; this fragment's
                // own onEvent falls through to default for that type.
                Event eventSelect = new Event(Event.EventType.TO_SCROLL_TOP);
                EventBus.getDefault().post(eventSelect);

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    public void applyDefaultStyle() {

        if (themeEnabled) {
            BarUtils.setStatusBarColor(getActivity(), Color.parseColor(theme.colors.navBar_bgr), true);
            if (BarUtils.isStatusBarLightMode(getActivity())) {
                BarUtils.setStatusBarLightMode(getActivity(), false);
            }
            topBar.setBackgroundColor(Color.parseColor(theme.colors.navBar_bgr));
        } else {
            // Only the unthemed branch pushes scrollOffset past itemWidth, so a later reloadData
            // reapplies this same default style.
            scrollOffset = Constants.itemWidth + 10;
            BarUtils.setStatusBarColor(getActivity(), Color.WHITE, true);
            if (!BarUtils.isStatusBarLightMode(getActivity())) {
                BarUtils.setStatusBarLightMode(getActivity(), true);
            }
            topBar.setBackgroundColor(Color.WHITE);

            imgSearch.setColorFilter(Color.BLACK);
            tabs.setTextSelectColor(Color.BLACK);
            tabs.setTextUnselectColor(Color.BLACK);
            tabs.setIndicatorColor(Color.BLACK);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Event event) {
        // The bound views are null when bindings are not attached, so events that arrive then are
        // dropped.
        if (viewPager == null) {
            return;
        }
        switch (event.getEventType()) {
            // Event types map to pager positions 0, 1 and 2, matching the order in which loadData
            // adds the fragments.
            case TO_MUSEUM_TAB_1:
                viewPager.setCurrentItem(0);
                break;
            case TO_MUSEUM_TAB_2:
                viewPager.setCurrentItem(1);
                break;
            case TO_MUSEUM_TAB_3:
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.img_search)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.img_search) {
            startActivity(new Intent(context, MuseumSearchActivity.class));
        }
    }
}
