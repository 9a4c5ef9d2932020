/*
 * Adapter for FocusModel rows in the fans_item layout; each row's ViewHolder is bound by
 * ButterKnife in initView and filled in bindData.
 */
package com.fentanix.app.personalpage.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseAdapter;
import com.fentanix.app.common.widget.CircleImageView;
import com.fentanix.app.personalpage.model.FocusModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FansAdapter extends TTBaseAdapter<FocusModel> {

    private DisplayImageOptions displayOptions;

    @Override
    public IViewHolder<FocusModel> createViewHolder(int viewType) {
        return new ViewHolder();
    }

    @Override
    public int getItemLayout(int position) {
        return R.layout.fans_item;
    }

    /**
     * The constructor is protected and passes null to TTBaseAdapter, so instances can only be
     * created from this package or from a subclass.
     */
    protected FansAdapter() {
        super(null);
    }

    public class ViewHolder implements IViewHolder<FocusModel> {

        @BindView(R.id.fans_avatar)
        CircleImageView fansAvatar;
        @BindView(R.id.fans_name)
        TextView fansName;
        @BindView(R.id.fans_description)
        TextView fansDescription;
        @BindView(R.id.fans_btn)
        Button fansBtn;

        @Override
        public void initView(View view) {
            // Must run before bindData, which writes to the bound fields.
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(int i, FocusModel model) {
            // The avatar is loaded through the ImageLoader singleton into fansAvatar using
            // displayOptions, and then fixed name and description texts are set.
            ImageLoader.getInstance().displayImage("http://img.yanshu.cc/post-243f6845-2aeb-49c5-a261-152702fc2b74_550x309.jpg?imageView2\\/0\\/w\\/1280", fansAvatar, displayOptions);
            fansName.setText("钓鱼大虾");
            fansDescription.setText("知名大虾");
        }
    }
}
