/*
 * List adapter that shows lyric lines, one per row, using the lyric_list_item layout, and colours
 * the line now playing red. setCurrentLyric stores the playing line and redraws every row. Each
 * holder's bindData then compares that line's lineNumber with the row position to pick the colour.
 */
package com.fentanix.app.audio;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentanix.app.R;
import com.fentanix.app.audio.model.LyricContentModel;
import com.fentanix.app.common.base.TTBaseAdapter;

public class LyricListAdapter extends TTBaseAdapter<LyricContentModel> {

    private LyricContentModel currentLyric;

    protected LyricListAdapter(Context context) {
        super(context);
    }

    /** The line now playing; its row is highlighted. */
    public void setCurrentLyric(LyricContentModel currentLyric) {
        this.currentLyric = currentLyric;
        notifyDataSetChanged();
    }

    @Override
    public IViewHolder createViewHolder(int type) {
        return new ViewHolder();
    }

    @Override
    public int getItemLayout(int type) {
        return R.layout.lyric_list_item;
    }



    public class ViewHolder implements IViewHolder<LyricContentModel> {
        @BindView(R.id.list_item)
        TextView item;
        @Override
        public void initView(View v) {
            ButterKnife.bind(this, v);
        }

        @Override
        public void bindData(int position, LyricContentModel item1) {
            item.setText(item1.content);
            // The highlight matches by row position, so it is correct only while lineNumber equals
            // the line's index in the adapter's data. For example, lineNumber 3 colours the fourth
            // row. With no current lyric, every row uses the title colour.
            if(currentLyric != null && currentLyric.lineNumber == position) {
                item.setTextColor(context.getResources().getColor(R.color.color_red));
            }
            else {
                item.setTextColor(context.getResources().getColor(R.color.title_color));
            }
        }
    }
}
