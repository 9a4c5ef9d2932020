/*
 * Shows a swipeable set of guide images with a row of dots marking the current page, and hides the
 * dots on the last page. Tapping the last page saves the app's current version code in shared
 * preferences, starts MainActivity and closes the guide. The image array sets the page count, the
 * dot count and which page is last.
 */
package com.fentanix.app.startup.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.SharedUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends TTBaseActivity {

    @BindView(R.id.vp_dots_container)
    LinearLayout vpDotsContainer;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Adding a drawable here adds both a page and a dot; no other count needs changing.
     */
    private int[] guideImages = {R.drawable.guide_1, R.drawable.guide_2};

    private List<View> dotViews;

    /**
     * Builds one 8dp dot per image with 7dp side margins and a 5dp bottom margin, with the first
     * dot highlighted to match the pager's starting page.
     */
    private void initDots() {
        vpDotsContainer.removeAllViews();
        dotViews = new ArrayList<>();
        dotViews.clear();
        for (int i = 0; i < guideImages.length; i++) {
            View v = new View(context);
            if (i == 0) {
                v.setBackgroundResource(R.drawable.dot_focus_bg);
            } else {
                v.setBackgroundResource(R.drawable.dot_normal_bg);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ScreenUtil.dpToPx(8.0F), ScreenUtil.dpToPx(8.0F));
            params.setMargins(ScreenUtil.dpToPx(7.0F), 0, ScreenUtil.dpToPx(7.0F), ScreenUtil.dpToPx(5.0F));
            params.gravity = Gravity.CENTER_HORIZONTAL;
            vpDotsContainer.addView(v, params);

            dotViews.add(v);
        }
    }

    @Override
    protected void initViews() {
        initDots();
        connect();
    }

    private void connect() {

        MyPagaAdapter adapter=new MyPagaAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the leftmost visible page, so while swiping forward the old dot
                // stays highlighted until the next page settles, then moves.
                for (int i = 0; i < dotViews.size(); i++) {
                    View v = dotViews.get(i);
                    if (i == position) {
                        v.setBackgroundResource(R.drawable.dot_focus_bg);
                    } else {
                        v.setBackgroundResource(R.drawable.dot_normal_bg);
                    }
                }
                // With two images the last index is 1, so the dots show on page 0 and hide on page
                // 1.
                if (position == guideImages.length - 1) {
                    vpDotsContainer.setVisibility(View.GONE);
                } else {
                    vpDotsContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }
    /**
     * Each page is the inflated view itself, which is why isViewFromObject compares identity and
     * destroyItem removes that same object from the container.
     */
    private class MyPagaAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return guideImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(context, R.layout.customviewpager_item, null);
            ImageView imageView = view.findViewById(R.id.iv_customviewpageritem_image);
            Drawable drawable = getResources().getDrawable(guideImages[position]);
            imageView.setImageDrawable(drawable);

            container.addView(view);

            // Only the last page responds to a tap.
            if (position == getCount() - 1) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Saves the version code under the "version_file" store and "version_code"
                        // key before leaving. finish() keeps back navigation from returning to the
                        // guide.
                        int version = AppUtil.getVersionCode(context, GuideActivity.this.getPackageName());
                        SharedUtil.putLong(context, "version_file", "version_code", version);
                        startActivity(new Intent(context, MainActivity.class));
                        finish();
                    }
                });
            }

            return view;
        }
    }
}
