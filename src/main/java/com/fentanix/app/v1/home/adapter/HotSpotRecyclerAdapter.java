/*
 * Shows a list of articles as RecyclerView items, each with a cover image, title and author, and
 * opens a detail screen when an item is tapped. onCreateViewHolder inflates the item layout into a
 * HotSpotHolder. onBindViewHolder hands that holder the article at its position in the shared
 * articles list. The holder reads the same list's size to pad the last item, and reads the
 * adapter's pageType to choose which detail activity a tap starts.
 */
package com.fentanix.app.v1.home.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.v1.exhibition.detail.ExhibitionsDetailActivity;
import com.fentanix.app.v1.home.activity.ArticleDetailV1Activity;
import com.fentanix.app.v1.home.model.ArticleV1Model;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点新闻
 */
@Deprecated
public class HotSpotRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ArticleV1Model> articles = new ArrayList<>();

    /**
     * Selects the tap destination in HotSpotHolder: value 6 opens exhibition detail, and any other
     * value opens article detail.
     */
    private int pageType;

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HotSpotHolder) holder).bind(articles.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the application context and a null parent means the layout root's own
        // layout parameters are not applied against the RecyclerView.
        return new HotSpotHolder(View.inflate(TTApplication.getAppContext(), R.layout.adapter_hot_spot_recycler_item, null));
    }

    class HotSpotHolder extends RecyclerView.ViewHolder {
        private final DisplayImageOptions displayOptions;
        @BindView(R.id.cover)
        RoundedImageView cover;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.author)
        TextView author;

        public HotSpotHolder(View itemView) {
            super(itemView);
            // Must run before bind, since bind writes to the cover, title and author fields that
            // this call fills.
            ButterKnife.bind(this, itemView);
            displayOptions = ImageLoaderOptionFactory.getCoverImageOptions();
        }

        public void bind(final ArticleV1Model model) {
            // Only the first item gets 7dp left padding and only the last gets 7dp right padding.
            // Every other item is reset to zero, because a recycled view keeps the padding of its
            // previous position. With a single article, position 0 takes the first branch, so it
            // gets left padding only.
            if (getAdapterPosition() == 0) {
                itemView.setPadding(ScreenUtil.dpToPx(7.0F), 0, 0, 0);
            } else if (getAdapterPosition() == articles.size() - 1) {
                itemView.setPadding(0, 0, ScreenUtil.dpToPx(7.0F), 0);
            } else {
                itemView.setPadding(0, 0, 0, 0);
            }
            ImageLoader.getInstance().displayImage(model.cover, cover, displayOptions);
            title.setText(model.title);
            author.setText(model.author);
            // A new listener is set on every bind, so a tap always uses the articleId of the model
            // currently bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Exhibition detail receives the id under the extra "id", while article detail
                    // receives it under "ArticleId".
                    if (pageType == 6) {
                        Intent intent = new Intent(TTApplication.appContext, ExhibitionsDetailActivity.class);
                        intent.putExtra("id", model.articleId);
                        // NEW_TASK is needed because the activity is started from the application
                        // context rather than from an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        TTApplication.appContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(TTApplication.appContext, ArticleDetailV1Activity.class);
                        intent.putExtra("ArticleId", model.articleId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        TTApplication.appContext.startActivity(intent);
                    }
                }
            });
        }
    }


}
