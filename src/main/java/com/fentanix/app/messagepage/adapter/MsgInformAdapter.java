/*
 * Fills rows of a notification list from InformModel items. The base adapter inflates the single
 * row layout, hands it to initView once, and then calls bindData per item. Each row shows the
 * sender's avatar, name, relative time and text, plus an optional cover-and-title block whose data
 * comes from a JSON string carried in the model. One image option set is shared by every holder.
 */
package com.fentanix.app.messagepage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseAdapter;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.utils.DataFormatUtil;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.widget.CircleImageView;
import com.fentanix.app.messagepage.model.InformModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

public class MsgInformAdapter extends TTBaseAdapter<InformModel> {

    /**
     * The same default options load both the avatar and the cover image.
     */
    private final DisplayImageOptions imageOptions;

    public MsgInformAdapter(Context ctx) {
        super(ctx);
        imageOptions = ImageLoaderOptionFactory.getDefaultOptions();
    }

    @Override
    public int getItemLayout(int type) {
        return R.layout.msg_inform_item;
    }

    @Override
    public IViewHolder createViewHolder(int type) {
        return new ViewHolder();
    }

    public class ViewHolder implements IViewHolder<InformModel> {

        @BindView(R.id.inform_avatar)
        CircleImageView informAvatar;
        @BindView(R.id.inform_name)
        TextView informName;
        @BindView(R.id.inform_time)
        TextView informTime;
        @BindView(R.id.inform_content)
        TextView informContent;
        @BindView(R.id.inform_cover)
        ImageView cover;
        @BindView(R.id.inform_title)
        TextView title;
        @BindView(R.id.layout)
        LinearLayout linearLayout;

        @Override
        public void initView(View view) {
            ButterKnife.bind(this,view);
        }

        @Override
        public void bindData(int position, InformModel model) {
            ImageLoader.getInstance().displayImage(model.avatar, informAvatar, imageOptions);
            informName.setText(model.name);
            String theTime = DateUtil.getInstance().formatWithPattern(model.createTime, "yyyy年MM月dd日 HH:mm:ss");
            informTime.setText(DataFormatUtil.formatRelativeTime(theTime));
            informContent.setText(model.content);
            // A null or blank jsonObject hides the whole cover-and-title block. Visibility is set
            // in both branches, so a reused row does not keep the previous item's block.
            if (StringUtil.isNullOrBlank(model.jsonObject)){
                linearLayout.setVisibility(View.GONE);
            }else{
                // The JSON string is parsed into a map on every bind. Only its "cover" and "title"
                // keys are read.
                Map<String, Object> map = JsonUtil.fromJsonToMap(model.jsonObject);
                linearLayout.setVisibility(View.VISIBLE);
                // String.valueOf turns a missing "cover" into the text "null", so the loader
                // receives that string rather than a null reference.
                ImageLoader.getInstance().displayImage(String.valueOf(map.get("cover")), cover, imageOptions);
                // The cast needs the "title" value to be a CharSequence or null; any other type
                // throws ClassCastException during bind.
                title.setText((CharSequence) map.get("title"));
            }
        }
    }
}
