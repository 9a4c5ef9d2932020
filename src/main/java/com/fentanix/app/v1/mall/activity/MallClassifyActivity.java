/*
 * Pages between a top-level category fragment and MallBrandFragment under a sliding tab strip,
 * with tab titles taken from the classify_fragment_titles array. initData builds the pager.
 * initViews styles the strip, deriving the tab padding from the screen width and the measured
 * width of a fixed label. The back view's click goes back through onBackPressed.
 */
package com.fentanix.app.v1.mall.activity;

import android.text.TextPaint;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.HackyViewPager;
import com.fentanix.app.common.widget.PagerSlidingTabSourse;
import com.fentanix.app.v1.common.adapter.CommonFragmentPagerAdapter;
import com.fentanix.app.v1.mall.fragment.MallBrandFragment;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MallClassifyActivity extends TTBaseActivity {

    @BindView(R.id.pager_tab)
    PagerSlidingTabSourse pagerTab;
    @BindView(R.id.view_pager)
    HackyViewPager viewPager;

    @Override
    protected void initData() {
        // List order sets page order: top-level fragment first, brand fragment second.
        List<Fragment> fragments = new ArrayList<>();
        MallTopLevelFragment topLevelFragment = new MallTopLevelFragment();
        MallBrandFragment brandFragment = new MallBrandFragment();
        fragments.add(topLevelFragment);
        fragments.add(brandFragment);

        CommonFragmentPagerAdapter listFragmentPagerAdapter = new CommonFragmentPagerAdapter(
                getSupportFragmentManager(), AppUtil.getStringArray(R.array.classify_fragment_titles), fragments);
        viewPager.setAdapter(listFragmentPagerAdapter);
        pagerTab.setViewPager(viewPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_classify;
    }

    @Override
    protected void initViews() {
        // The paint uses the same 15dp size as the tab text, so the measured width matches what
        // the tabs draw.
        TextPaint tp = new TextPaint();
        tp.setTextSize(ScreenUtil.dpToPx(15.0F));
        float itemWidth = tp.measureText("品类品牌");
        // Splits the screen width left after the label into four equal parts. For example, a
        // 1080px screen and a 200px label give (1080 - 200) / 4 = 220px, which becomes each tab's
        // left and right padding.
        float gap = (ScreenUtil.getScreenWidth() - itemWidth) / 4.0F;

        pagerTab.setIndicatorColorResource(R.color.black);
        pagerTab.setUnderlineColorResource(R.color.hairline_separator_color);
        pagerTab.setDividerColorResource(R.color.hairline_separator_color);
        pagerTab.setUnderlineHeight(ScreenUtil.dpToPx(0.5f));
        pagerTab.setIndicatorHeight(ScreenUtil.dpToPx(3.0F));
        pagerTab.setTextColorResource(R.color.grey_color);
        pagerTab.setTextSize(ScreenUtil.dpToPx(15.0F));
        // The float gap is truncated to whole pixels.
        pagerTab.setTabPaddingLeftRight((int) gap);
        pagerTab.setSlidingTabTextColorResource(R.color.black);
        pagerTab.setTabMargin(ScreenUtil.dpToPx(5.0F));
    }

    /**
     * Click handler for the back view, wired by the view binding.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        this.onBackPressed();
    }
}
