/*
 * Binds exhibition items to rows. Each row gets a cover loaded through Glide, a title, a subtitle
 * whose format depends on the newExhibition flag, and a tag that is shown only when present. The
 * flag is fixed at construction, so every row of one adapter uses the same subtitle format.
 */
package com.fentanix.app.v1.museum.adapter;

import android.text.TextUtils;

import com.fentanix.app.R;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.v1.common.util.GlideUtils;
import com.fentanix.app.v1.museum.model.MuseExhItemModel;

import org.jetbrains.annotations.NotNull;

public class MuseumExhiAdapter extends BaseQuickAdapter<MuseExhItemModel, BaseViewHolder> {

    /**
     * Chosen in the constructor and never changed here. It picks between two subtitle formats for
     * all rows.
     */
    private boolean newExhibition;
    private RequestManager requestManager;

    public MuseumExhiAdapter(RequestManager glide, int cellLayoutID,boolean newExhibition) {
        super(cellLayoutID);
        this.newExhibition = newExhibition;
        glide.applyDefaultRequestOptions(GlideUtils.defaultGoodsIconOptions());
        requestManager = glide;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MuseExhItemModel item) {
        RoundedImageView imageView = helper.getView(com.fentanix.app.R.id.cover);
        imageView.setRatio(1.68f);
        requestManager.load(item.cover).into(imageView);
        helper.setText(R.id.title, item.title);
        // If true, the museum_new_exhibition format gets startStringTime and endStringTime. If
        // false, museum_exhibition gets startStringTime and museumName.
        if(newExhibition){
            helper.setText(com.fentanix.app.R.id.sub_title, AppUtil.getFormattedString(com.fentanix.app.R.string.museum_new_exhibition,item.startStringTime,item.endStringTime));
        }else{
            helper.setText(com.fentanix.app.R.id.sub_title, AppUtil.getFormattedString(com.fentanix.app.R.string.museum_exhibition,item.startStringTime,item.museumName));
        }
        // An empty or null tag removes the tag view from the layout. Otherwise the view is
        // restored and filled. Both paths run on every bind so a recycled row never keeps an old
        // tag.
        if(TextUtils.isEmpty(item.tag)){
            helper.setGone(com.fentanix.app.R.id.tag,true);
        }else{
            helper.setGone(com.fentanix.app.R.id.tag,false);
            helper.setText(com.fentanix.app.R.id.tag,item.tag);
        }
    }

}
