/*
 * Previews the cover image of each SKU that is both in stock and on sale as swipeable pages, and
 * shows the name of the SKU on the visible page. initData filters the SKU list from the intent
 * into availableSkus and builds one PreviewPhotoFragment per kept SKU in the same order, so a page
 * index is also an index into availableSkus. selectedSku starts as the SKU passed in and follows
 * each page change. It is posted on the default EventBus as an SKU_SELECTED event whenever the
 * activity stops.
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
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.HackyViewPager;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.v1.common.adapter.CommonFragmentPagerAdapter;
import com.fentanix.app.v1.common.fragment.PreviewPhotoFragment;
import com.fentanix.app.v1.mall.model.MallSkuModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PreviewSkuActivity extends TTBaseActivity {

    @BindView(R.id.navigation_bar)
    NavigationBar navigationBar;
    @BindView(R.id.view_pager)
    HackyViewPager viewPager;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.sku_name)
    TextView skuName;

    /**
     * Every SKU from the intent, including the ones that get no page.
     */
    private List<MallSkuModel> skus;
    /**
     * Parallel to the pager's fragments: entry i is the SKU shown on page i.
     */
    private ArrayList<MallSkuModel> availableSkus;
    /**
     * The SKU on the visible page; this is the value onStop posts.
     */
    private MallSkuModel selectedSku;

    @Override
    protected void initData() {
        skus = (List<MallSkuModel>) getIntent().getSerializableExtra("data");
        selectedSku = (MallSkuModel) getIntent().getSerializableExtra("select_model");
        String bgColor = getIntent().getStringExtra("bg_color");
        if (!TextUtils.isEmpty(bgColor)) {
            rl.setBackgroundColor(Color.parseColor(bgColor));
        }
        if (skus == null || skus.size() == 0) {
            ToastUtil.showToastOnUiThread(context, "没有图片数据");
            finish();
            return;
        }

        ArrayList<Fragment> fragments = new ArrayList<>();
        availableSkus = new ArrayList<>();
        for (MallSkuModel sku: skus) {
            // Keeps only SKUs whose skuStock and sale are both non-zero; for example, stock 5 with
            // sale 0 gets no page.
            if (sku.skuStock != 0 && sku.sale != 0) {
                availableSkus.add(sku);
                fragments.add(PreviewPhotoFragment.newInstance(sku.cover));
            }
        }
        CommonFragmentPagerAdapter pagerAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), null, fragments);
        viewPager.setAdapter(pagerAdapter);

        // 页面只包含可售的 SKU，位置需按过滤后的列表计算
        int currentIndex = availableSkus.indexOf(selectedSku);
        // indexOf matches selectedSku through MallSkuModel.equals, since it and skus arrive as
        // separate extras; when nothing matches, page 0 is used and selectedSku switches to that
        // SKU, so the shown name and the posted event agree with the page.
        if (currentIndex < 0 && !availableSkus.isEmpty()) {
            currentIndex = 0;
            selectedSku = availableSkus.get(0);
        }
        skuName.setText(selectedSku.name);
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    protected void initViews() {
        navigationBar.setTitle("预览");
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                // index is always valid for availableSkus, because the adapter holds exactly one
                // fragment per entry.
                selectedSku = availableSkus.get(index);
                skuName.setText(selectedSku.name);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Runs on every stop, including when another activity covers this one, so listeners can
     * receive SKU_SELECTED more than once.
     */
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().post(new Event(Event.EventType.SKU_SELECTED, selectedSku));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_sku;
    }

    /**
     * skus must be a Serializable List such as ArrayList for the cast to succeed; if selectedSku
     * matches no available entry, the preview opens on the first available SKU.
     */
    public static void launch(Context context, List<MallSkuModel> skus, MallSkuModel selectedSku, String bgColor) {
        Intent intent = new Intent(context, PreviewSkuActivity.class);
        intent.putExtra("data", (Serializable) skus);
        intent.putExtra("select_model", selectedSku);
        if (!TextUtils.isEmpty(bgColor)) {
            intent.putExtra("bg_color", bgColor);
        }
        context.startActivity(intent);
    }
}
