/*
 * Turns CourseModel items into course list rows. TTBaseAdapter asks this adapter for the row
 * layout and for a new ViewHolder. Each holder binds its views once in initView and then fills
 * them for each item in bindData, loading the cover image with one shared set of display options.
 */
package com.fentanix.app.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseAdapter;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.homepage.model.CourseModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AuditoriumAdapter extends TTBaseAdapter<CourseModel> {
    /**
     * Built once per adapter and shared by the image load of every row.
     */
    private final DisplayImageOptions imageOptions = ImageLoaderOptionFactory.getDefaultOptions();

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.auditorium_adapter_item;
    }

    public AuditoriumAdapter(Context context) {
        super(context);
    }

    @Override
    public TTBaseAdapter.IViewHolder createViewHolder(int viewType) {
        return new AuditoriumAdapter.ViewHolder();
    }

    public class ViewHolder implements TTBaseAdapter.IViewHolder<CourseModel> {
        @BindView(R.id.cover)
        ImageView cover;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.description)
        TextView description;
        @BindView(R.id.total_class_and_update_desc)
        TextView totalClassAndUpdateDesc;
        @BindView(R.id.price)
        TextView price;


        public ViewHolder() {
        }

        @Override
        public void initView(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(int position, CourseModel model) {

            ImageLoader.getInstance().displayImage(model.cover, this.cover, imageOptions);
            name.setText(model.name);
            // The class count and the update interval are passed as the two format arguments of
            // the course_num_detail string.
            totalClassAndUpdateDesc.setText(context.getString(R.string.course_num_detail, model.totalClasses,model.updateIntervalDesc));
            // A hidden price takes no space in the row. Otherwise an unpaid course (isPayed 0)
            // shows a yearly price, so a price of 199 gives "¥ 199/年", and any other isPayed value
            // shows the subscribed label.
            if(model.hidePrice) {
                price.setVisibility(View.GONE);
            } else {
                price.setVisibility(View.VISIBLE);
                if(model.isPayed == 0) {
                    price.setText("¥ " + model.price +  "/年");
                } else {
                    price.setText("已订阅");
                }
            }
            description.setText(model.description);
        }
    }
}
