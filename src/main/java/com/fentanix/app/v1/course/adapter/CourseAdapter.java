/*
 * Fills the adapter_course rows of a TTBaseAdapter list with CourseV1Model items. createViewHolder
 * supplies a ViewHolder, initView binds its fields with ButterKnife, and bindData fills them for
 * each position. Covers load through the universal image loader, using options built once per
 * adapter. Courses that are not on sale show a red waiting label and no price, and the divider
 * under the last row is hidden.
 */
package com.fentanix.app.v1.course.adapter;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseAdapter;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.v1.course.model.CourseV1Model;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

@Deprecated
public class CourseAdapter extends TTBaseAdapter<CourseV1Model> {

    /**
     * Shared by every row, so the cover options are built once instead of per bind.
     */
    private final DisplayImageOptions displayOptions;

    public CourseAdapter() {
        super(TTApplication.appContext);

        displayOptions = ImageLoaderOptionFactory.getCoverOptions();
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.adapter_course;
    }

    @Override
    public IViewHolder createViewHolder(int viewType) {
        return new ViewHolder();
    }

    public class ViewHolder implements IViewHolder<CourseV1Model> {

        @BindView(R.id.cover)
        RoundedImageView cover;
        @BindView(com.fentanix.app.R.id.title)
        TTTextView title;
        @BindView(R.id.avatar)
        TTTextView avatar;
        @BindView(R.id.intro)
        TTLightTextView intro;
        @BindView(R.id.num)
        TTLightTextView num;
        @BindView(R.id.price)
        TTTextView price;
        @BindView(R.id.line)
        View line;

        @Override
        public void initView(View view) {

            // Fills the @BindView fields; this must run before bindData touches any view.
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(int i, CourseV1Model model) {

            ImageLoader.getInstance().displayImage(model.cover, cover, displayOptions);
            title.setText(model.title);
            // Speaker name and title are joined by two spaces.
            avatar.setText(model.speaker + "  " + model.speakerTitle);
            intro.setText(model.nutshell);
            // onSale 0 shows the "敬请期待" label in red and hides the price; any other value shows
            // the lesson count and the price with the "刀" suffix.
            if (model.onSale == 0) {

                num.setText("敬请期待");
                num.setTextColor(AppUtil.getColor(R.color.color_red));
                price.setVisibility(View.GONE);
            } else {
                num.setText(model.courseCount + "课时");
                num.setTextColor(AppUtil.getColor(R.color.color_666666));
                price.setText(model.price + "刀");
                // Views are reused across rows, so a price hidden for an earlier item must be made
                // visible again here.
                price.setVisibility(View.VISIBLE);
            }

            // Only the last item hides its divider: with 5 items, index 4 hides it and indexes 0
            // to 3 show it, so recycled rows are always reset.
            if ((getItems().size() - 1) == i) {

                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
        }
    }
}
