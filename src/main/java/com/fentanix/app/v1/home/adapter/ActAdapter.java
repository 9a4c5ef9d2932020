/*
 * Binds each DiscoverListModel row of a BaseQuickAdapter list. It loads the cover through the
 * RequestManager passed in, then fills the title, the time and place, a status line and a price.
 * The layout id comes from the caller, so that layout must contain the cover, attent_num, price,
 * title and time_address views.
 */
package com.fentanix.app.v1.home.adapter;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.v1.common.util.GlideUtils;
import com.fentanix.app.v1.discover.model.DiscoverListModel;

import org.jetbrains.annotations.NotNull;

public class ActAdapter extends BaseQuickAdapter<DiscoverListModel, BaseViewHolder> {

    private RequestManager glide;

    public ActAdapter(RequestManager glide, int layoutResId) {
        super(layoutResId);
        // Applying default options changes the passed RequestManager itself. Every later load
        // through that same manager gets these options, including loads started outside this
        // adapter.
        glide.applyDefaultRequestOptions(GlideUtils.defaultGoodsIconOptions());
        this.glide = glide;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, DiscoverListModel item) {
        RoundedImageView cover = helper.getView(R.id.cover);
        cover.setRatio(1.68f); //活动图宽高比是 1.68
        glide.load(item.cover).into(cover);
        // actType 9 hides both the status line and the price. The price text is still written
        // further down but stays gone.
        if (item.actType == 9){
            helper.setGone(R.id.attent_num, true);
            helper.setGone(R.id.price, true);
        } else {
            helper.setGone(R.id.attent_num, false);
            helper.setGone(R.id.price, false);
            // Only overdue values 0, 1 and 2 set the status text. Any other value leaves whatever
            // text the view already held.
            if (item.overdue == 0) {
                helper.setText(R.id.attent_num, "活动已结束");
            } else if (item.overdue == 1) {
                helper.setText(R.id.attent_num, "已有"+item.playerCount+"人参与");
            } else if (item.overdue == 2) {
                helper.setText(R.id.attent_num, "活动即将开始");
            }
        }
        helper.setText(R.id.title, item.title);
        helper.setText(R.id.time_address ,item.dateFormat+"  "+item.location);
        // When freed is 1 the row shows a fixed free label. Otherwise the price is turned into a
        // string, passed through StringUtil.formatAmount and shown after a yen sign.
        if (item.freed == 1) {
            helper.setText(R.id.price, "免费");
        } else {
            helper.setText(R.id.price, "¥ " + StringUtil.formatAmount(String.valueOf(item.price)));
        }
    }

}
