/*
 * Hosts the auction section: a sliding tab strip over a view pager of six child pages, and a top
 * bar whose background, status bar and tint follow a scroll offset. Child pages call updateScroll
 * or resetBarStyle, and the last offset is kept in scrollOffset so reloadData can reapply the same
 * look. When ThemeManager reports a theme ready at load time, its nav bar colour replaces the
 * plain transparent-to-white fade. Tabs are switched by TO_AUCTION_TAB_1 to TO_AUCTION_TAB_6
 * events on the default EventBus, and selecting a tab posts TO_SCROLL_TOP for the pages.
 */
package com.fentanix.app.v1.auction.fragment;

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
import com.fentanix.app.v1.auction.activity.AuctionKBFragment;
import com.fentanix.app.v1.auction.activity.AuctionSearchActivity;
import com.fentanix.app.v1.auction.activity.CommentaryAuctionFragment;
import com.fentanix.app.v1.common.adapter.CommonFragmentPagerAdapter;
import com.fentanix.app.v1.home.model.ThemeResourseModel;
import com.fentanix.app.v1.home.skin.ThemeManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AuctionPageFragment extends TTBaseFragment {

    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.pager_tab)
    SlidingTabLayout tabs;
    @BindView(R.id.view_pager)
    HackyViewPager viewPager;
    @BindView(R.id.top_bar)
    RelativeLayout topBar;

    /**
     * Theme colours, read only when themeActive is true; it stays null if no theme was ready.
     */
    private ThemeResourseModel themeResource;
    /**
     * Captured once in loadTheme; the bar methods choose their colour branch from it.
     */
    private boolean themeActive = false;
    /**
     * Last offset given to updateScroll, or itemWidth + 10 after an unthemed resetBarStyle, so a
     * replay lands in the fully opaque band.
     */
    private int scrollOffset;

    /**
     * Index of the page shown; updateScroll uses it to keep the first tab's bar transparent even
     * when themed.
     */
    private int getCurrentTab() {
        return viewPager.getCurrentItem();
    }

    /**
     * Gives the search icon, tab text in both states and the tab indicator one colour so they stay
     * readable on the current bar background.
     */
    private void applyTint(int color) {
        imgSearch.setColorFilter(color);
        tabs.setTextSelectColor(color);
        tabs.setTextUnselectColor(color);
        tabs.setIndicatorColor(color);
    }

    /**
     * Must run before updateScroll or resetBarStyle is first used, because both parse
     * themeResource whenever themeActive is set.
     */
    private void loadTheme() {
        ThemeManager themeManager = ThemeManager.getInstance();
        themeActive = themeManager.isReady();
        if (themeActive) {
            themeResource = themeManager.getResourceModel();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_auction_page;
    }

    @Override
    protected void initViews(View rootView) {
        // Pushes the top bar down by the status bar height so it sits below the status bar area.
        BarUtils.addMarginTopEqualStatusBarHeight(topBar);
        // Registered here and unregistered in onDestroy, so tab-switch events reach the fragment
        // while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // Reapplies the bar style for the stored offset when the page is shown again.
        updateScroll(scrollOffset);
    }

    /**
     * Maps an offset to three bands: at or below zero the bar is see-through (solid theme colour
     * on tabs other than the first), between zero and Constants.itemWidth it fades in, and beyond
     * that resetBarStyle gives the final opaque look.
     */
    public void updateScroll(int dy) {
        scrollOffset = dy;

        if (dy <= 0) {
            // Clears light status bar mode so the status bar icons stay light over the transparent
            // or themed background.
            if (BarUtils.isStatusBarLightMode(getActivity())) {
                BarUtils.setStatusBarLightMode(getActivity(), false);
            }
            if (themeActive && getCurrentTab() != 0) {
                BarUtils.setStatusBarColor(getActivity(), Color.parseColor(themeResource.colors.navBar_bgr), true);
                topBar.setBackgroundColor(Color.parseColor(themeResource.colors.navBar_bgr));
                applyTint(Color.WHITE);
            } else {
                BarUtils.setStatusBarColor(getActivity(), Color.TRANSPARENT, true);
                topBar.setBackgroundColor(Color.TRANSPARENT);
                applyTint(Color.WHITE);
            }
            return;
        }
        if (dy > 0 && dy <= Constants.itemWidth) {
            // Fade fraction for this band; for example, with itemWidth 200 and dy 50 it is 0.25,
            // giving alpha_int 63 for the background and alpha_default 191 for the grey of icons
            // and text.
            float alpha_1 = (float) scrollOffset / Constants.itemWidth;
            int alpha_int = (int) (alpha_1 * 255);
            int alpha_default = (int) ((1 - alpha_1) * 255);
            // The themed branch changes only the background alpha; the tint set in another band is
            // left as it was.
            if (themeActive) {
                int tintColor = ColorUtils.setAlphaComponent(Color.parseColor(themeResource.colors.navBar_bgr), alpha_int);
                BarUtils.setStatusBarColor(getActivity(), tintColor, true);
                if (BarUtils.isStatusBarLightMode(getActivity())) {
                    BarUtils.setStatusBarLightMode(getActivity(), false);
                }
                topBar.setBackgroundColor(tintColor);
            } else {
                // Without a theme the foreground grey darkens as the white background grows
                // opaque, from white near zero to black at itemWidth.
                imgSearch.setColorFilter(Color.rgb(alpha_default, alpha_default, alpha_default));
                BarUtils.setStatusBarColor(getActivity(), Color.argb(alpha_int, 255, 255, 255), true);
                topBar.setBackgroundColor(Color.argb(alpha_int, 255, 255, 255));
                tabs.setTextSelectColor(Color.rgb(alpha_default, alpha_default, alpha_default));
                tabs.setTextUnselectColor(Color.rgb(alpha_default, alpha_default, alpha_default));
                tabs.setIndicatorColor(Color.rgb(alpha_default, alpha_default, alpha_default));
            }

        } else {
            resetBarStyle();
        }
    }

    @Override
    protected void loadData() {
        super.loadData();

        // Theme state is read before the first updateScroll, which depends on it.
        loadTheme();

        // Applies the bar for the stored offset, which is zero on first load.
        updateScroll(scrollOffset);

        // List order sets the tab index: positions 0 to 5 here are the ones onEvent selects for
        // TO_AUCTION_TAB_1 to TO_AUCTION_TAB_6.
        List<Fragment> fragments = new ArrayList<>();
        AuctionFragment auctionFragment = new AuctionFragment();
        FinishAuctionFragment finishAuctionsFragment = new FinishAuctionFragment();
        AuctionKBFragment auctionKBFragment = AuctionKBFragment.newInstance(1);
        CommentaryAuctionFragment commentaryAuctionFragment = CommentaryAuctionFragment.newInstance(1);
        CommentaryAuctionFragment recoverCommentaryAuctionFragment = CommentaryAuctionFragment.newInstance(2);
        AuctionKBFragment auctionKBFragment1 = AuctionKBFragment.newInstance(2);
        fragments.add(auctionFragment);
        fragments.add(finishAuctionsFragment);
        fragments.add(auctionKBFragment);
        fragments.add(commentaryAuctionFragment);
        fragments.add(recoverCommentaryAuctionFragment);
        fragments.add(auctionKBFragment1);

        // Titles come from the auction_fragment_titles array and are passed along with the
        // fragments in tab order.
        CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getChildFragmentManager(),
                AppUtil.getStringArray(R.array.auction_fragment_titles), fragments);

        viewPager.setAdapter(adapter);
        // A limit of five, one less than the page count, keeps every page alive while switching
        // tabs.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        tabs.setViewPager(viewPager);
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Goes to every subscriber; FinishAuctionFragment scrolls only when both it and
                // this parent are visible.
                Event event = new Event(Event.EventType.TO_SCROLL_TOP);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Event event) {
        // Events can arrive while the views are not bound, so nothing is done without a pager.
        if (viewPager == null) {
            return;
        }
        switch (event.getEventType()) {
            case TO_AUCTION_TAB_1:
                viewPager.setCurrentItem(0);
                break;
            case TO_AUCTION_TAB_2:
                viewPager.setCurrentItem(1);
                break;
            case TO_AUCTION_TAB_3:
                viewPager.setCurrentItem(2);
                break;
            case TO_AUCTION_TAB_4:
                viewPager.setCurrentItem(3);
                break;
            case TO_AUCTION_TAB_5:
                viewPager.setCurrentItem(4);
                break;
            case TO_AUCTION_TAB_6:
                viewPager.setCurrentItem(5);
                break;
            default:
                break;
        }
    }

    /**
     * Only the search icon is bound to this handler; it opens the search screen.
     */
    @OnClick(R.id.img_search)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_search:
                startActivity(new Intent(context, AuctionSearchActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Applies the fully scrolled bar: solid theme colour with white tint, or opaque white with
     * dark status bar icons and black tint. Only the unthemed branch rewrites scrollOffset, past
     * itemWidth, so a later reloadData repeats this style instead of a stored fade.
     */
    public void resetBarStyle() {
        if (themeActive) {
            BarUtils.setStatusBarColor(getActivity(), Color.parseColor(themeResource.colors.navBar_bgr), true);
            if (BarUtils.isStatusBarLightMode(getActivity())) {
                BarUtils.setStatusBarLightMode(getActivity(), false);
            }
            topBar.setBackgroundColor(Color.parseColor(themeResource.colors.navBar_bgr));
            applyTint(Color.WHITE);
        } else {
            scrollOffset = Constants.itemWidth + 10;
            BarUtils.setStatusBarColor(getActivity(), Color.WHITE, true);
            if (!BarUtils.isStatusBarLightMode(getActivity())) {
                BarUtils.setStatusBarLightMode(getActivity(), true);
            }
            topBar.setBackgroundColor(Color.WHITE);
            applyTint(Color.BLACK);
        }

    }

}
