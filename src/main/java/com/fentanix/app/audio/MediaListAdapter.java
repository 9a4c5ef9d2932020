/*
 * List adapter for the play list, one ArticleModel per row in the play_list_item layout, showing
 * the title and the author's nickname. On each bind the holder reads the saved current media from
 * TTApplication. The row whose item equals it has all three text views painted red, and the other
 * rows get a black title with grey name and line.
 */
package com.fentanix.app.audio;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseAdapter;
import com.fentanix.app.homepage.model.ArticleModel;

public class MediaListAdapter extends TTBaseAdapter<ArticleModel> {

    public MediaListAdapter(Context context) {
        super(context);
    }

    @Override
    public IViewHolder createViewHolder(int type) {
        return new ViewHolder();
    }

    @Override
    public int getItemLayout(int type) {
        return R.layout.play_list_item;
    }



    public class ViewHolder implements IViewHolder<ArticleModel> {
        @BindView(R.id.media_name)
        TextView mediaName;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.line)
        TextView line;

        @Override
        public void initView(View v) {
            ButterKnife.bind(this, v);
        }

        @Override
        public void bindData(int position, ArticleModel item) {
            // The saved media is read again on every bind, so the highlight follows the current
            // media whenever the list is redrawn.
            ArticleModel currentMedia = TTApplication.getCurrentMediaInfo(context);
            // Matching relies on ArticleModel.equals. With no saved media, equals(null) is false
            // under the equals contract, so no row is highlighted.
            if(item.equals(currentMedia)) {
                mediaName.setTextColor(context.getResources().getColor(R.color.color_red));
                name.setTextColor(context.getResources().getColor(R.color.color_red));
                line.setTextColor(context.getResources().getColor(R.color.color_red));
            }
            else {
                mediaName.setTextColor(context.getResources().getColor(R.color.black));
                name.setTextColor(context.getResources().getColor(R.color.color_666666));
                line.setTextColor(context.getResources().getColor(R.color.color_666666));
            }
            mediaName.setText(item.title);
            name.setText(item.nickName);
        }
    }
}
