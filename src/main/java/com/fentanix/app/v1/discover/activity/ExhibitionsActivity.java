/*
 * Shows the exhibition list of a column, with pull-to-refresh, load-more and a search button in
 * the navigation bar. An ExhibitionsPresenter registers itself through setPresenter, and the first
 * load passes no item; replies arrive through showResults or showError. Paging uses the last row
 * received as the cursor: lastItem is passed to the presenter on load-more and cleared on refresh,
 * and a null lastItem makes the next reply replace the list. hasMore records whether the last
 * reply had 15 rows, and it gates load-more.
 */
package com.fentanix.app.v1.discover.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.RecyclerViewAdapter;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.annotation.BindLayout;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RatioImageView;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.dialog.LoginDialog;
import com.fentanix.app.v1.discover.model.ExhibitionsModel;
import com.fentanix.app.v1.exhibition.detail.ExhibitionsDetailActivity;
import com.fentanix.app.v1.home.model.ColumnModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ExhibitionsActivity extends TTBaseActivity implements ExhibitionsConstract.View, BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.root_view)
    RootView rootView;

    /**
     * Column passed in as the serializable extra "data"; its id and title are handed to the search
     * screen.
     */
    private ColumnModel column;
    private ExhibitionsConstract.Presenter presenter;
    private RecyclerViewAdapter<ExhibitionsModel, ExhibitionsActivity> adapter;

    /**
     * Cursor for load-more: the last row received. Null means the next reply starts a fresh list.
     */
    private ExhibitionsModel lastItem;
    private boolean hasMore;


    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout;
    }

    @Override
    protected void initData() {
        column = (ColumnModel) getIntent().getSerializableExtra("data");

        // the presenter registers itself through setPresenter
        new ExhibitionsPresenter(this);
        // presenter was set by the constructor call above, so this line depends on that order.
        presenter.loadExhibitions(null);
    }

    @Override
    protected void initViews() {
        navigation.setTitle("展讯");

        adapter = new RecyclerViewAdapter<>(context, this, SearchResultItemViewHolder.class);
        recyView.setAdapter(adapter);
        recyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        bgaRefresh.setDelegate(this);
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));

        // Builds a 20dp search icon for the right side of the navigation bar.
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtil.dpToPx(20.0F), ScreenUtil.dpToPx(20.0F));
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(lp);
        imageView.setImageResource(R.drawable.search_icon);
        navigation.setRightView(imageView);

        // The icon's parent is the layout that NavigationBar placed it in, and the cast requires
        // it to be a LinearLayout; clicks are taken on that whole container, not just the icon.
        LinearLayout linearLayout = (LinearLayout) imageView.getParent();
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a stored user token, a login dialog opens instead of search;
                // onLoginSuccess does nothing, so after logging in the user taps again to search.
                if (TextUtils.isEmpty(TTApplication.getUserToken(context))) {
                    new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
                        @Override
                        public void onLoginSuccess() {

                        }
                    }).show();
                } else {
                    // column must be non-null here, so this screen needs the "data" extra.
                    ExhibitionsSearchActivity.launch(context, column.id, column.title);
                }
            }
        });
    }

    /**
     * Ends both indicators, because a reply may answer either a refresh or a load-more.
     */
    private void endRefreshAndLoading() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    public void setPresenter(ExhibitionsConstract.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void showResults(List<ExhibitionsModel> list) {
        endRefreshAndLoading();

        // no last item means this is the first page
        if (lastItem == null) {
            // No page counter exists on this screen; the cursor alone decides which rows come
            // next.
            adapter.getData().clear();
        }
        // a full page of 15 means more may follow
        hasMore = list != null && list.size() >= 15;

        // Appends the rows and moves lastItem to the last one, which becomes the cursor for the
        // next load-more. For example, 15 rows keep paging open, while 14 or null close it until a
        // refresh.
        if (list != null && list.size() > 0) {
            adapter.getData().addAll(list);
            ExhibitionsModel temp = list.get(list.size() - 1);
            if (lastItem == null || !temp.equals(lastItem)) {
                lastItem = temp;
            }
        }
        adapter.notifyDataSetChanged();

        // An empty list hides the refresh layout and shows the blank text instead.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            bgaRefresh.setVisibility(View.GONE);
            rootView.setBlankViewWithText(true, "还没有任何内容，敬请期待");
        } else {
            bgaRefresh.setVisibility(View.VISIBLE);
            rootView.setBlankViewWithText(false, "");
            rootView.setErrorViewVisible(false);
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (hasMore) {
            // Asks for the rows after lastItem; with hasMore false nothing is requested.
            presenter.loadExhibitions(lastItem);
        }
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Clearing lastItem makes the reply replace the list instead of appending to it.
        lastItem = null;
        presenter.loadExhibitions(null);
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
    }

    @Override
    public void showError() {
        // Dismisses the progress dialog here too, in case failure is reported without hideLoading.
        DialogUtils.dismissProgress();
        endRefreshAndLoading();

        // A failed refresh keeps the rows shown, so paging continues after the last of them.
        if (lastItem == null && adapter.getData() != null && !adapter.getData().isEmpty()) {
            lastItem = adapter.getData().get(adapter.getData().size() - 1);
        }

        // After a failed load-more, lastItem is unchanged, so the next attempt asks for the same
        // rows; the error view shows only when the list is empty.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            bgaRefresh.setVisibility(View.GONE);
            rootView.setErrorViewVisible(true);
        }
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(this);
    }


    /**
     * Row holder for one exhibition, laid out from exhibition_list_item; the adapter creates it
     * from its class.
     */
    @BindLayout(R.layout.exhibition_list_item)
    public static class SearchResultItemViewHolder extends RecyclerViewAdapter.ViewHolder<ExhibitionsModel> {

        @BindView(R.id.cover)
        RatioImageView cover;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.sub_title)
        TextView subTitle;
        @BindView(R.id.container)
        LinearLayout container;
        @BindView(R.id.enroll_count)
        TextView enrollCount;
        private DisplayImageOptions options;

        public SearchResultItemViewHolder(View itemView) {
            super(itemView);
            options = ImageLoaderOptionFactory.getCoverOptions();
        }

        @Override
        public void updateItemAtPosition(Context context, ExhibitionsModel model, int position) {
            // A ratio of 1.68 sets the cover's shape; the image loads from model.cover with the
            // shared cover options.
            cover.setRatio(1.68f);
            ImageLoader.getInstance().displayImage(model.cover, cover, options);
            enrollCount.setText(model.playerCount + "人想参与");
            title.setText(model.title);
            subTitle.setText(model.formatStartTime + "   " + model.exHall);

            // Rebinding replaces the listener, so a recycled row opens the detail screen for the
            // id of its current model.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ExhibitionsDetailActivity.class);
                    intent.putExtra("id", model.id);
                    context.startActivity(intent);
                }
            });
        }
    }

}
