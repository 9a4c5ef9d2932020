/*
 * Fills a grid of auction items, each showing a cover image loaded from auctionImg and the
 * auctionName as title. Every position uses the same layout and a fresh ViewHolder. The holder
 * binds its two views and the cover image options once in initView, then only updates the image
 * and text in bindData.
 */
package com.fentanix.app.v1.home.adapter;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseAdapter;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.widget.RatioImageView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.home.model.TodayAuctionsModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TodayAuctionsGridAdapter extends TTBaseAdapter<TodayAuctionsModel> {

  public TodayAuctionsGridAdapter(Context context) {
    super(context);
  }

  @Override public int getItemLayout(int position) {
    return R.layout.item_today_auctions;
  }

  @Override public IViewHolder createViewHolder(int position) {
    return new ViewHolder();
  }

  public class ViewHolder implements IViewHolder<TodayAuctionsModel> {

    @BindView(R.id.cover) RatioImageView cover;
    @BindView(R.id.title) TTTextView title;

    private DisplayImageOptions displayOptions;

    @Override public void initView(View view) {
      ButterKnife.bind(this, view);
      displayOptions = ImageLoaderOptionFactory.getCoverImageOptions();
    }

    @Override public void bindData(int position, final TodayAuctionsModel model) {
      // The ratio is set again on every bind, so the cover's ratio does not depend on what a
      // reused view held before.
      cover.setRatio(1.0F);
      ImageLoader.getInstance().displayImage(model.auctionImg, cover, displayOptions);
      title.setText(model.auctionName);

    }
  }
}
