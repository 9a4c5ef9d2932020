/*
 * Displays the image URLs from the launching intent as swipeable pages, each a
 * PreviewPhotoFragment, under a counter that shows the current page number next to the total.
 * launch packs the list, a start index and an optional background colour into the intent. initData
 * unpacks those same keys, builds one fragment per URL in list order and moves to the start page.
 * initViews sets the title and a listener that updates the counter as the page changes.
 */
package com.fentanix.app.v1.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.HackyViewPager;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.v1.common.adapter.CommonFragmentPagerAdapter;
import com.fentanix.app.v1.common.fragment.PreviewPhotoFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PreviewPhotoActivity extends TTBaseActivity {

    @BindView(R.id.navigation_bar)
    NavigationBar navigationBar;
    @BindView(R.id.view_pager)
    HackyViewPager viewPager;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.current_index)
    TextView currentIndex;
    @BindView(R.id.total)
    TextView total;

    /**
     * Read from the "data" extra; a null or empty list closes the activity in initData.
     */
    private List<String> imageUrls;

    @Override
    protected void initData() {
        imageUrls = (List<String>) getIntent().getSerializableExtra("data");
        String bgColor = getIntent().getStringExtra("bg_color");
        // Applied before the empty-list check; Color.parseColor throws IllegalArgumentException
        // for a string it cannot parse.
        if (!TextUtils.isEmpty(bgColor)) {
            rl.setBackgroundColor(Color.parseColor(bgColor));
        }
        if (imageUrls == null || imageUrls.size() == 0) {
            ToastUtil.showToastOnUiThread(context, "没有图片数据");
            finish();
            return;
        }
        int currentId = getIntent().getIntExtra("index", 0);
        // The total is formatted with the photo_num_tag string resource; the counter is 1-based,
        // so start index 0 shows 1.
        total.setText(getString(R.string.photo_num_tag, imageUrls.size()));
        currentIndex.setText(String.valueOf(currentId + 1));

        ArrayList<Fragment> fragments = new ArrayList<>();
        // Blank URLs are not skipped here, so each page position equals its index in imageUrls and
        // the start index needs no remapping.
        for (int i = 0; i < imageUrls.size(); i++) {
            fragments.add(PreviewPhotoFragment.newInstance(imageUrls.get(i)));
        }
        CommonFragmentPagerAdapter pagerAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), null, fragments);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setCurrentItem(currentId);
    }

    @Override
    protected void initViews() {
        navigationBar.setTitle("预览");
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                // Pages map one-to-one onto imageUrls, so index + 1 is the 1-based position to
                // show.
                currentIndex.setText(String.valueOf(index + 1));
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_photo;
    }

    /**
     * imageUrls must be a List that is also Serializable, such as ArrayList, or the cast throws
     * ClassCastException; bg_color is put only when it is non-empty, which matches the check in
     * initData.
     */
    public static void launch(Context context, List<String> imageUrls, int currentIndex, String bgColor) {
        Intent intent = new Intent(context, PreviewPhotoActivity.class);
        intent.putExtra("data", (Serializable) imageUrls);
        intent.putExtra("index", currentIndex);
        if (!TextUtils.isEmpty(bgColor)) {
            intent.putExtra("bg_color", bgColor);
        }
        context.startActivity(intent);
    }

}
