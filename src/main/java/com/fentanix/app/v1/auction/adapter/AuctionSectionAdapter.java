/*
 * Binds the horizontal session cards inside the auction list. Each card is two thirds of the
 * screen width less 20 dp and shows its cover at a 1.33 ratio, its name, and a tag only for
 * sessions on sale today.
 */
package com.fentanix.app.v1.auction.adapter;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.v1.auction.model.SessionItemModel;
import com.fentanix.app.v1.common.util.GlideUtils;

import org.jetbrains.annotations.NotNull;

public class AuctionSectionAdapter extends BaseQuickAdapter<SessionItemModel, BaseViewHolder> {

    private RequestManager requestManager;

    public AuctionSectionAdapter(RequestManager requestManager, int layoutRes) {
        super(layoutRes);
        // Changes the default options on the passed manager itself, so they reach its other loads
        // too.
        requestManager.applyDefaultRequestOptions(GlideUtils.defaultGoodsIconOptions());
        this.requestManager = requestManager;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, SessionItemModel item) {
        RoundedImageView iv = helper.getView(R.id.session_img);
        RelativeLayout relativeLayout = helper.getView(R.id.session_root);
        ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
        // Example: 1020 px of usable width gives 1020 * 2 / 3 = 680 px. Multiplying before
        // dividing keeps integer truncation to the final step.
        params.width = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(20.0f)) * 2 / 3;
        relativeLayout.setLayoutParams(params);
        iv.setRatio(1.33f);
        requestManager.load(item.cover).into(iv);
        // setVisible hides with INVISIBLE, so the tag keeps its space when isTodaySale is not 1.
        helper.setVisible(R.id.session_tag, item.isTodaySale == 1)
                .setText(R.id.session_title, item.name);
    }
}
