/*
 * Binds each entrustment record to a row showing title, price, a square cover thumbnail, status
 * and signing time. Images load through a Glide RequestManager that the caller supplies together
 * with the row layout.
 */
package com.fentanix.app.v1.personal.adapter;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.v1.common.util.GlideUtils;
import com.fentanix.app.v1.personal.model.MyEntrustModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyEntrustAdapter extends BaseQuickAdapter<MyEntrustModel, BaseViewHolder> {


  private RequestManager glideManager;
  public MyEntrustAdapter(RequestManager requestManager, int layoutResId) {
    super(layoutResId);
    this.glideManager = requestManager;
  }


  @Override
  protected void convert(BaseViewHolder helper, MyEntrustModel model) {
    helper.setText(R.id.text_title, model.auctionTitle);
    helper.setText(R.id.text_price, "¥ " +model.entrustPrice + "");

    // The cover is requested as a 100dp square thumbnail, and the same size is given to the
    // placeholder options.
    int size = ScreenUtil.dpToPx(100.0F);
    String url = GlideUtils.thumbnailUrl(model.auctionCover, size, size);
    int defaultResId = R.drawable.default_avatar;
    // These become default options of the shared RequestManager, so they apply to every later load
    // through it, not just to this row.
    glideManager.applyDefaultRequestOptions(GlideUtils.sizedPlaceholderOptions(size, size, defaultResId));
    glideManager.load(url).into((ImageView) helper.getView(R.id.cover));

    helper.setText(R.id.text_entrust_status, AppUtil.getFormattedString(
        R.string.text_black_red, "委托状态：", model.entrustStatusString));

    // Time is shown to the second, and a new formatter is built on each bind.
    helper.setText(R.id.text_time, "签订时间：" +new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE).format(new Date(model.entrustTime)));
  }
}
