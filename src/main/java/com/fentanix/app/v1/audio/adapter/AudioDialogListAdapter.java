/*
 * Binds each playlist row's title and author, and colors all three text views red when the row's
 * id equals that of the media saved as current, else black and gray. The saved media is read again
 * on every bind, so the red highlight only moves when the rows are bound again.
 */
package com.fentanix.app.v1.audio.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.homepage.model.ArticleModel;

/**
 * Rows of the audio playlist dialog. The item now playing (the saved current media) is drawn in red.
 */
public class AudioDialogListAdapter extends BaseQuickAdapter<ArticleModel, BaseViewHolder> {

    public AudioDialogListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ArticleModel item) {
        ArticleModel current = TTApplication.getCurrentMediaInfo(getContext());
        // Both branches set every color because rows are recycled; a row once drawn red would
        // otherwise stay red when it shows another item.
        if (current != null && current.id == item.id) {
            holder.setTextColor(R.id.media_name, AppUtil.getColor(R.color.color_red));
            holder.setTextColor(R.id.name, AppUtil.getColor(R.color.color_red));
            holder.setTextColor(R.id.line, AppUtil.getColor(R.color.color_red));
        } else {
            holder.setTextColor(R.id.media_name, AppUtil.getColor(R.color.black));
            holder.setTextColor(R.id.name, AppUtil.getColor(R.color.color_666666));
            holder.setTextColor(R.id.line, AppUtil.getColor(R.color.color_666666));
        }
        holder.setText(R.id.media_name, item.title);
        holder.setText(R.id.name, item.nickName);
    }
}
