/*
 * Supplies rows for a list of HomeColumnModel articles through TTBaseAdapter. Every position uses
 * the same layout, and each row gets a new ViewHolder. On that holder, initView binds the views
 * once and bindData fills them for one item. The cover is drawn by Universal Image Loader using
 * cover options built once per adapter. The view, favour and comment counts are each passed
 * through AppUtil.formatCount before display.
 */
package com.fentanix.app.v1.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseAdapter;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.v1.home.model.HomeColumnModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HomeArtAdapter extends TTBaseAdapter<HomeColumnModel> {

    private final DisplayImageOptions imageOptions;

    public HomeArtAdapter() {
        // The application context is taken here, so the adapter needs no context from its caller.
        super(TTApplication.appContext);
        imageOptions = ImageLoaderOptionFactory.coverOptions();
    }

    @Override
    public int getItemLayout(int position) {
        return R.layout.adapter_home_art;
    }

    @Override
    public IViewHolder<HomeColumnModel> createViewHolder(int position) {
        return new HomeArtAdapter.ViewHolder();
    }

    public class ViewHolder implements IViewHolder<HomeColumnModel> {

        @BindView(R.id.cover)
        RoundedImageView cover;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.sub_title)
        TextView subTitle;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.comment)
        TextView comment;
        @BindView(R.id.favour)
        TextView favour;
        @BindView(R.id.preview)
        TextView preview;

        @Override
        public void initView(View root) {
            // ButterKnife.bind finds this holder's binding class and fills every @BindView field
            // from root. bindData uses those fields, so this call must run before it.
            ButterKnife.bind(this, root);
        }

        @Override
        public void bindData(int position, HomeColumnModel item) {
            cover.setRatio(1.68f);
            ImageLoader.getInstance().displayImage(item.cover, cover, imageOptions);
            title.setText(item.title);
            subTitle.setText(item.resume);
            name.setText(item.author);
            // The model holds raw counts; formatCount turns each one into the text shown. The
            // order of the three setText calls does not matter.
            preview.setText(AppUtil.formatCount(item.pvNum));
            favour.setText(AppUtil.formatCount(item.praiseNum));
            comment.setText(AppUtil.formatCount(item.commentNum));
        }
    }
}
