/*
 * Shows a DiscoverModel as a vertical list: a banner carousel header at position 0 when the model
 * has banners, then one row per entry of model.acts. setModel replaces the whole model and redraws
 * every row. getItemCount, getItemViewType and onBindViewHolder all use the same emptiness check
 * on model.banners, so they agree on which position maps to which act. View type 0 builds a
 * HeadHolder and type 1 an ItemHoder; tapping a row or a banner opens DiscoverDetailActivity with
 * an id in the "data" extra.
 */
package com.fentanix.app.v1.discover.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.thirdparts.bgabanner.BGABanner;
import com.fentanix.app.v1.discover.activity.DiscoverDetailActivity;
import com.fentanix.app.v1.discover.model.DiscoverListModel;
import com.fentanix.app.v1.discover.model.DiscoverModel;
import com.fentanix.app.v1.home.model.BannerV1Model;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

@Deprecated

/**
 * 发现的adapter
 */
public class DiscoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, so the fragment can append to acts in place and then call setModel to
     * redraw.
     */
    private DiscoverModel model;
    /**
     * One set of cover image options shared by the act rows and the banner pages.
     */
    private final DisplayImageOptions imageOptions = ImageLoaderOptionFactory.getCoverOptions();

    public void setModel(DiscoverModel model) {
        this.model = model;
        // Rebinds every position, because both the number of rows and the presence of the header
        // may change.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null model gives an empty list. Example: 3 banners and 10 acts give 11 items; an empty
        // banner list and 10 acts give 10.
        if (model == null) return 0;
        return model.acts.size() + (AppUtil.isListEmpty(model.banners) ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView only asks about positions below getItemCount, so model is non-null whenever
        // this runs.
        if (AppUtil.isListEmpty(model.banners) || position != 0) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        if (viewType == 0) {
            HeadHolder headHolder = (HeadHolder) holder;
            headHolder.bindBanners(model.banners);
        } else if (viewType == 1) {
            // Subtracts the header slot: with banners, position 1 reads acts[0]; without banners,
            // position 0 does.
            int idx = position - (AppUtil.isListEmpty(model.banners) ? 0 : 1);
            ItemHoder itemHoder = (ItemHoder) holder;
            itemHoder.bindData(model.acts.get(idx));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Inflated with no parent, so the layout's root gets no layout params from the
            // RecyclerView.
            return new HeadHolder(View.inflate(TTApplication.appContext, R.layout.discover_header_layout, null));
        } else {
            return new ItemHoder(View.inflate(TTApplication.appContext, R.layout.discover_fragment_item, null));
        }
    }

    public class ItemHoder extends RecyclerView.ViewHolder {
        @BindView(R.id.cover)
        RoundedImageView cover;
        @BindView(R.id.attent_num)
        TTLightTextView attentNum;
        @BindView(R.id.title)
        TTTextView title;
        @BindView(R.id.time_address)
        TTLightTextView timeAddress;
        @BindView(R.id.price)
        TTTextView price;

        public ItemHoder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(final DiscoverListModel model) {
            // Uses the same 1.68 value that HeadHolder applies to the banner height.
            cover.setRatio(1.68f);
            ImageLoader.getInstance().displayImage(model.cover, cover, imageOptions);
            // Other overdue values clear the text, so a recycled row shows no stale label.
            switch (model.overdue) {
                case 0://当前报名活动已经结束
                    attentNum.setText("活动已结束");
                    break;
                case 2:
                    attentNum.setText("活动即将开始");
                    break;
                default:
                    attentNum.setText("");
                    break;
            }

            title.setText(model.title);
            // Date and location are joined by two spaces on one line.
            timeAddress.setText(model.dateFormat + "  " + model.location);

            //freed   0：收费，1：免费
            if (model.freed == 1) {
                price.setText("免费");
            } else {
                price.setText("¥ " + model.price);
            }
            // A new listener is set on every bind, so a recycled row opens the act it currently
            // shows; model is final so the anonymous class can read it.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TTApplication.appContext, DiscoverDetailActivity.class);
                    // The detail screen gets the act id under the "data" key.
                    intent.putExtra("data", model.id);
                    // NEW_TASK is needed because the activity is started from the application
                    // context rather than from an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TTApplication.appContext.startActivity(intent);
                }
            });
        }
    }

    public class HeadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner)
        BGABanner banner;

        public HeadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            //广告图按1.68的比例缩放
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            // The banner spans the screen width and its height is width / 1.68; a 1080-pixel-wide
            // screen gives 1080 / 1.68 = 642.86, cast down to 642.
            layoutParams.width = ScreenUtil.getScreenWidth();
            layoutParams.height = (int) (layoutParams.width / 1.68f);
        }

        public void bindBanners(final List<BannerV1Model> banners) {
            // Parallel lists: index i of both imgModels and strModels comes from banners[i], which
            // the click delegate relies on to map a position back to its banner.
            List<String> imgModels = new ArrayList<>();
            List<String> strModels = new ArrayList<>();
            for (BannerV1Model model : banners) {
                imgModels.add(model.cover);
                strModels.add(model.title);
            }
            // Auto-play is on only with two or more pages; a single banner stays still.
            banner.setAutoPlayAble(banners.size() > 1);
            //设置整体的适配器
            banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                @Override
                public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                    // Here model is an image URL string from imgModels, loaded into that page's
                    // ImageView.
                    ImageLoader.getInstance().displayImage(model, itemView, imageOptions);
                }
            });
            banner.setData(imgModels, strModels);
            /*banner点击*/
            banner.setDelegate(new BGABanner.Delegate() {
                @Override
                public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                    // position indexes the same banners list that built imgModels, so it selects
                    // the banner that was clicked.
                    int type = banners.get(position).type;
                    // Banners of type 100 ignore clicks; every other type opens the detail screen
                    // with the banner's refId.
                    if (type == 100) {
                        return;
                    } else {
                        Intent intent = new Intent(TTApplication.appContext, DiscoverDetailActivity.class);
                        intent.putExtra("data", banners.get(position).refId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        TTApplication.appContext.startActivity(intent);
                    }
                }
            });
        }

    }
}
