/*
 * Shows one top-level mall category as a tappable advertising cover above a grid of its
 * subcategories. initViews creates the adapter and the cover click handler. initData then reads
 * the MallModel passed in the arguments under "data", loads its cover image, keeps only the
 * children flagged isIndexShow == 1, and binds the grid. Both click handlers read mallModel, so
 * they depend on initData having stored it. A grid tap opens either a product detail screen or the
 * second-level category screen.
 */
package com.fentanix.app.v1.mall.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.widget.RatioImageView;
import com.fentanix.app.v1.home.model.BannerV1Model;
import com.fentanix.app.v1.mall.activity.MallSecondCategoryActivity;
import com.fentanix.app.v1.mall.adapter.MallRightAdapter;
import com.fentanix.app.v1.mall.model.MallCategoryModel;
import com.fentanix.app.v1.mall.model.MallModel;
import com.fentanix.app.v1.mall.order.activity.MallDetailActivity;
import com.fentanix.app.v1.mall.order.activity.MallListWebActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MallTopLevelRightFragment extends TTBaseFragment {
    @BindView(R.id.grid_view)
    GridView gridView;
    @BindView(R.id.img_cover)
    RatioImageView imgCover;
    private MallRightAdapter adapter;
    /**
     * Category taken from the arguments in initData; the cover and grid click handlers both read
     * it.
     */
    private MallModel mallModel;

    @Override protected void initViews(View view) {
        adapter = new MallRightAdapter(context);
        imgCover.setRatio(1.68f);
        imgCover.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // A tap opens the web list only when adLink is non-empty; TextUtils.isEmpty also
                // treats null as empty, so a category without a link ignores taps.
                if (!TextUtils.isEmpty(mallModel.adLink)) {
                    Intent intent = new Intent(context, MallListWebActivity.class);
                    // The web list screen receives a BannerV1Model under "data", filled from this
                    // category's ad cover, ad link and title.
                    BannerV1Model bannerV1Model = new BannerV1Model();
                    bannerV1Model.cover = mallModel.adCover;
                    bannerV1Model.link = mallModel.adLink;
                    bannerV1Model.title = mallModel.title;
                    intent.putExtra("data", bannerV1Model);
                    startActivity(intent);
                }
            }
        });
    }

    @Override protected void initData() {
        // Requires arguments holding a serializable MallModel under "data", and its childClassify
        // must be non-null for the loop below.
        mallModel = (MallModel) getArguments().getSerializable("data");
        ImageLoader.getInstance().displayImage(mallModel.adCover, imgCover,
                ImageLoaderOptionFactory.getCoverImageOptions());
        ArrayList<MallCategoryModel> categoryModels = new ArrayList<>();
        // Keeps only the children with isIndexShow == 1, in their original order; for example,
        // flags [1, 0, 1] put childClassify entries 0 and 2 into the grid.
        for (int i = 0; i < mallModel.childClassify.size(); i++) {
            MallCategoryModel mallCategoryModel = mallModel.childClassify.get(i);
            if (mallCategoryModel.isIndexShow == 1) {
                categoryModels.add(mallCategoryModel);
            }
        }
        // Items go into the adapter's own list before setAdapter, so the grid shows them on its
        // first layout.
        adapter.getItems().addAll(categoryModels);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                final MallCategoryModel mallCategoryModel = (MallCategoryModel) parent.getItemAtPosition(
                        position);
                // isMarketProduct 1 opens product detail with productId sent as a String under
                // "id". Otherwise only leaf categories (hasChildren 0 and isParent 0) open the
                // second-level screen. Any other combination ignores the tap.
                if (mallCategoryModel.isMarketProduct == 1) {
                    Intent intent = new Intent(context, MallDetailActivity.class);
                    intent.putExtra("id", String.valueOf(mallCategoryModel.productId));
                    startActivity(intent);
                } else if (mallCategoryModel.hasChildren == 0 && mallCategoryModel.isParent == 0) {
                    Intent intent2 = new Intent(context, MallSecondCategoryActivity.class);
                    intent2.putExtra("data", mallModel);
                    // The position sent is the index in the full childClassify list, not the grid
                    // cell; with flags [1, 0, 1], tapping the second cell sends 2.
                    intent2.putExtra("position", mallModel.childClassify.indexOf(mallCategoryModel));
                    startActivity(intent2);
                }
            }
        });
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_mall_top_level_right;
    }
}
