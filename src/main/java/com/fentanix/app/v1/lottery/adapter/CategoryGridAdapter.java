/*
 * Shows category entries in a grid by giving the base adapter a holder and one row layout. Each
 * holder binds its title, subtitle and cover views in initView and then fills them from a
 * CategoryModel in bindData. The cover image loads through the shared image loader with display
 * options built once per adapter and reused by every row.
 */
package com.fentanix.app.v1.lottery.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseAdapter;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.lottery.model.CategoryModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CategoryGridAdapter extends TTBaseAdapter {
    /**
     * Built once in the constructor and read by every holder's bindData.
     */
    private final DisplayImageOptions imageOptions;

    public CategoryGridAdapter(Context context) {
        super(context);
        imageOptions = ImageLoaderOptionFactory.createDisplayImageOptions();
    }

    @Override
    public IViewHolder createViewHolder(int viewType) {
        // The view type is ignored: every row uses the same holder class and the same layout.
        return new ViewHolder();
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_category;
    }

    public class ViewHolder implements IViewHolder<CategoryModel>{

        @BindView(R.id.title)
        TTTextView title;
        @BindView(R.id.sub_title)
        TTTextView subTitle;
        @BindView(R.id.cover)
        ImageView cover;

        @Override
        public void initView(View v) {
            // Fills the annotated view fields, which bindData writes to, so this has to run first.
            ButterKnife.bind(this, v);
        }

        @Override
        public void bindData(int position, CategoryModel data) {
            title.setText(data.categoryName);
            subTitle.setText(data.description);
            // The loader puts the image at the cover URL into the view using the adapter's shared
            // options.
            ImageLoader.getInstance().displayImage(data.cover, cover, imageOptions);
        }
    }
}
