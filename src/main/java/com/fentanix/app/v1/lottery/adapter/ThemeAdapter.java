/*
 * Lists themes in a RecyclerView, each row showing a cover, a title and a description. Tapping a
 * row opens one of two screens: a web product list for themes of type 1, built from a
 * BannerV1Model carrying the theme's product id, link, title and cover, or a product detail screen
 * for any other type, given the product id as a string. Themes are filled in through the list that
 * getItems returns.
 */
package com.fentanix.app.v1.lottery.adapter;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.widget.RatioImageView;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.home.model.BannerV1Model;
import com.fentanix.app.v1.lottery.model.ThemeModel;
import com.fentanix.app.v1.mall.order.activity.MallDetailActivity;
import com.fentanix.app.v1.mall.order.activity.MallListWebActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Returned as is by getItems, so changes made through it need an explicit notify call on the
     * adapter.
     */
    private List<ThemeModel> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated from the application context with no parent view.
        return new ThemeHolder(View.inflate(TTApplication.getAppContext(), R.layout.item_theme, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ThemeHolder) holder).bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<ThemeModel> getItems() {
        return items;
    }

    class ThemeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cover)
        RatioImageView cover;
        @BindView(R.id.title)
        TTTextView title;
        @BindView(R.id.sub_title)
        TTLightTextView subTitle;
        /**
         * Built once per holder in the constructor and reused for every theme that holder shows.
         */
        private final DisplayImageOptions imageOptions;

        public ThemeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            imageOptions = ImageLoaderOptionFactory.createDisplayImageOptions();
        }

        public void bind(final ThemeModel theme) {
            // The cover's fixed ratio is set again on every bind.
            cover.setRatio(2.23f);
            ImageLoader.getInstance().displayImage(theme.cover, cover, imageOptions);
            title.setText(theme.title);
            subTitle.setText(theme.description);
            // Replaced on each bind, so the click always acts on the theme currently shown.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 1 opens the web list screen; every other value, including 0, opens the
                    // detail screen.
                    if (theme.type == 1) {
                        BannerV1Model model = new BannerV1Model();
                        model.refId = theme.productId;
                        model.link = theme.link;
                        model.title = theme.title;
                        model.cover = theme.cover;
                        Intent intent = new Intent(TTApplication.appContext, MallListWebActivity.class);
                        intent.putExtra("data", model);
                        // Needed because the activity starts from the application context, not
                        // from an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        TTApplication.appContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(TTApplication.appContext, MallDetailActivity.class);
                        // The detail screen gets the id as text, e.g. productId 42 is passed as
                        // "42".
                        intent.putExtra("id", String.valueOf(theme.productId));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        TTApplication.appContext.startActivity(intent);
                    }
                }
            });
        }
    }
}
