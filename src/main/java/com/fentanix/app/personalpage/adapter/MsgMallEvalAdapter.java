/*
 * Fills each row of an evaluation message list through BaseQuickAdapter's convert callback:
 * avatar, name, short relative time, content wrapped in a prefix pattern, and an optional product
 * block. One Glide RequestManager, given default avatar options in the constructor, loads both the
 * avatar and the product cover.
 */
package com.fentanix.app.personalpage.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DataFormatUtil;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.messagepage.model.InformModel;
import com.fentanix.app.v1.common.util.GlideUtils;

import java.util.Map;

public class MsgMallEvalAdapter extends BaseQuickAdapter<InformModel, BaseViewHolder> {
    private final RequestManager requestManager;

    public MsgMallEvalAdapter(RequestManager requestManager, int layoutResId) {
        super(layoutResId);
        // The default options are set on the shared manager, so they apply to the product cover
        // loads as well as to the avatars.
        requestManager.applyDefaultRequestOptions(GlideUtils.defaultAvatarOptions());
        this.requestManager = requestManager;
        // Registering sku_layout makes taps on the product block reach the adapter's child-click
        // listener.
        addChildClickViewIds(R.id.sku_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, InformModel item) {
        this.requestManager.load(item.avatar).into((ImageView) helper.getView(R.id.eval_avatar));
        helper.setText(R.id.eval_name, item.name);
        helper.setText(R.id.eval_time, DataFormatUtil.formatRelativeTimeShort(
                DateUtil.getInstance().formatWithPattern(item.createTime.longValue(), "yyyy年MM月dd日 HH:mm:ss")));
        helper.setText(R.id.eval_content, AppUtil.getFormattedString(R.string.pattern_prefix, item.content));
        // An empty JSON string hides the product block. Otherwise the string is parsed to a map
        // whose cover and title entries fill the block. Both branches set visibility so recycled
        // rows reset.
        if (TextUtils.isEmpty(item.jsonObject)) {
            helper.setGone(R.id.sku_layout, true);
        } else {
            Map map = JsonUtil.fromJsonToMap(item.jsonObject);
            helper.setGone(R.id.sku_layout, false);
            this.requestManager.load((String) map.get("cover")).into((ImageView) helper.getView(R.id.sku_cover));
            helper.setText(R.id.sku_title, (String) map.get("title"));
        }
    }
}
