/*
 * Binds each MuseumModel to one list row: the cover image is loaded through the supplied Glide
 * RequestManager, then name, address and tags are filled in, and a recommendation line appears
 * only when one is present. The constructor sets default request options on that manager before
 * any row is bound.
 */
package com.fentanix.app.v1.museum.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.v1.common.util.GlideUtils;
import com.fentanix.app.v1.museum.model.MuseumModel;
import com.fentanix.app.v1.museum.model.MuseumRecommend;

import org.jetbrains.annotations.NotNull;

public class MuseumAdapter extends BaseQuickAdapter<MuseumModel, BaseViewHolder> {
    private RequestManager requestManager;

    public MuseumAdapter(RequestManager requestManager,int layoutResId) {
        super(layoutResId);
        // The defaults are set on the manager object passed in, so they apply to every load made
        // through that same manager.
        requestManager.applyDefaultRequestOptions(GlideUtils.defaultAvatarOptions());
        this.requestManager = requestManager;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MuseumModel item) {
        ImageView imageView = helper.getView(R.id.cover);
        requestManager.load(item.cover).into(imageView);
        // The name line is the museum_name format string, filled with zhName and then enName.
        helper.setText(R.id.name, AppUtil.getFormattedString(R.string.museum_name,item.zhName,item.enName));
        helper.setText(R.id.address, item.address);
        MuseumRecommend recommend = item.recommend;
        // The line is hidden when there is no recommend or its title is empty. Otherwise it reads
        // the category text, " | ", then the title. Both branches set visibility because a
        // recycled row may still carry the previous item's state.
        if(recommend == null || TextUtils.isEmpty(recommend.title)){
            helper.setVisible(R.id.newsInfo,false);
        }else{
            helper.setVisible(R.id.newsInfo,true);
            helper.setText(R.id.newsInfo,item.recommend.getCategoryText()+" | "+item.recommend.title);
        }
        helper.setText(R.id.tag, item.tags);
    }
}
