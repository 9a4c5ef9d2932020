/*
 * Hosts the auction section: a sliding tab strip over a pager with WeekAuctionsFragment and
 * FinishAuctionFragment, plus a search bar that opens AuctionSearchActivity. initViews colors the
 * tabs, search bar and top bar from a downloaded theme when a valid one is present, and uses fixed
 * colors otherwise. The fragment registers on EventBus in initData and unregisters in
 * onDestroyView, and it posts TO_SCROLL_TOP whenever a tab is selected.
 */
package com.fentanix.app.v1.auction.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.FilePathUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.HackyViewPager;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.v1.auction.activity.AuctionSearchActivity;
import com.fentanix.app.v1.common.adapter.CommonFragmentPagerAdapter;
import com.fentanix.app.v1.home.model.ThemeResourseModel;
import com.fentanix.app.v1.home.model.ThemeVersionModel;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class AuctionContainerFragment extends TTBaseFragment {
    private static final String logTag = AuctionContainerFragment.class.getSimpleName();
    @BindView(R.id.pager_tab)
    SlidingTabLayout tabs;
    @BindView(R.id.view_pager)
    HackyViewPager viewPager;
    @BindView(R.id.search)
    LinearLayout search;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.text_search)
    TTLightTextView textSearch;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;

    @Override
    protected void initData() {
        // Paired with the unregister call in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_auction_container;
    }

    @Override
    protected void initViews(View view) {
        tabs.setTextsize(17.0f);
        //判断是否有皮肤
        String themeFilePath = FilePathUtil.getThemeDir();
        if (themeFilePath != null) {
            File themeFile = new File(themeFilePath);
            ThemeVersionModel themeVersion = TTApplication.getThemeVersion(context);
            final ThemeResourseModel themeResourseModel = TTApplication.getThemeResourse(context);
            // Every check must pass: a version with a non-zero themeId, a resource model, and a
            // theme directory that exists; otherwise applyDefaultTheme runs.
            if (themeVersion != null && themeVersion.themeId != 0 && themeResourseModel != null && themeFile.exists()) {

                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so each theme color must be in a form it accepts, such as #RRGGBB.
                tabs.setTextSelectColor(Color.parseColor(themeResourseModel.colors.navList_selColor));

                tabs.setTextUnselectColor(Color.parseColor(themeResourseModel.colors.navList_unSelColor));

                tabs.setBackgroundColor(Color.parseColor(themeResourseModel.colors.navBar_bgr));

                tabs.setIndicatorColor(Color.parseColor(themeResourseModel.colors.navList_selColor));


                // Decodes both images off the main thread, then hands them to the UI thread,
                // because views may only be changed there.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // decodeFile returns null for a missing or unreadable file, and setting a
                        // null bitmap clears the image view.
                        final Bitmap bitmap1 = BitmapFactory.decodeFile(themeFilePath + File.separator + "nav_gfLogo@2x.png");
                        final Bitmap bitmap2 = BitmapFactory.decodeFile(themeFilePath + File.separator + "nav_searchImage@2x.png");
                        FragmentActivity activity = getActivity();
                        // If the fragment was detached before decoding finished, the bitmaps are
                        // dropped.
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imgSearch.setImageBitmap(bitmap2);


                                imgLogo.setImageBitmap(bitmap1);
                            }
                        });
                    }
                }).start();

                textSearch.setTextColor(Color.parseColor(themeResourseModel.colors.search_phtextColor));


                // Gives the search bar a 5 dp rounded background filled with the theme's search
                // color.
                GradientDrawable searchShape = new GradientDrawable();
                searchShape.setCornerRadius(ScreenUtil.dpToPx(5));
                searchShape.setColor(Color.parseColor(themeResourseModel.colors.serach_bgr));
                search.setBackground(searchShape);

                topLayout.setBackgroundColor(Color.parseColor(themeResourseModel.colors.navBar_bgr));

            } else {
                applyDefaultTheme();
            }

        } else {
            applyDefaultTheme();
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Page order here must match the order of the titles array.
        WeekAuctionsFragment weekAuctionsFragment = new WeekAuctionsFragment();
        FinishAuctionFragment finishAuctionFragment = new FinishAuctionFragment();

        ArrayList<Fragment> items = new ArrayList<>();
        items.add(weekAuctionsFragment);
        items.add(finishAuctionFragment);

        final CommonFragmentPagerAdapter pagerAdapter = new CommonFragmentPagerAdapter(
                getChildFragmentManager(), AppUtil.getStringArray(R.array.auction_fragment_titles), items);

        viewPager.setAdapter(pagerAdapter);
        // With two pages the limit is 1, so both fragments stay created while the user swipes.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        tabs.setViewPager(viewPager);

        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                // Only a new selection posts the event; onTabReselect does nothing.
                pagerAdapter.getItem(position);
                Event event = new Event(Event.EventType.TO_SCROLL_TOP);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Runs when there is no valid theme; the logo, search icon and search text keep whatever the
     * layout defines.
     */
    private void applyDefaultTheme() {
        tabs.setTextSelectColor(AppUtil.getColor(R.color.black));
        tabs.setTextUnselectColor(AppUtil.getColor(R.color.color_666666));
        tabs.setBackgroundColor(AppUtil.getColor(R.color.white));
        tabs.setIndicatorColor(AppUtil.getColor(R.color.black));

        topLayout.setBackgroundColor(AppUtil.getColor(R.color.white));
    }

    /**
     * Wired through the generated view binding, which attaches a debounced click listener.
     */
    @OnClick(R.id.search)
    public void onViewClicked() {
        startActivity(new Intent(context, AuctionSearchActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logError(logTag, "--->onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The EventBus registration lasts from initData until here.
        EventBus.getDefault().unregister(this);
        LogUtil.logError(logTag, "--->onDestroyView");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.logError(logTag, "--->onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logError(logTag, "--->onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.logError(logTag, "--->onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.logError(logTag, "--->onStop");
    }
}
