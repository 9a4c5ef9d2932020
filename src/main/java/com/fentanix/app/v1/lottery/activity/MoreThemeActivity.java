/*
 * Shows a pull-to-refresh list of themes that the presenter loads page by page. initData creates
 * the presenter, which registers itself through setData, and loads the first page; refresh and the
 * retry button reload it, while scrolling to the end asks for the next page only while hasData is
 * set. Results come back through showThemes, which replaces the list, or appendThemes, which adds
 * to it, and each path ends the refresh indicators. Tapping a row opens either a web list or a
 * product detail screen, depending on the theme's type.
 */
package com.fentanix.app.v1.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.base.RecyclerViewAdapter;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.annotation.BindLayout;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RatioImageView;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.home.model.BannerV1Model;
import com.fentanix.app.v1.lottery.model.ThemeModel;
import com.fentanix.app.v1.mall.order.activity.MallDetailActivity;
import com.fentanix.app.v1.mall.order.activity.MallListWebActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MoreThemeActivity extends TTBaseActivity implements MoreThemeConstract.View {
    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.root_view)
    RootView rootView;

    /**
     * True after the last result had items; an empty page clears it and stops further load-more
     * requests until a first-page load returns items again.
     */
    private boolean hasData;
    private MoreThemeConstract.Presenter presenter;
    private RecyclerViewAdapter<Object, MoreThemeActivity> adapter;

    @Override
    protected void initData() {
        // The presenter's constructor already calls setData, so presenter is set before loadThemes
        // runs.
        presenter=new MoreThemePresenter(this,context);
        presenter.loadThemes(false);
    }

    @Override
    protected void initViews() {
        navigation.setTitle("主题商品");
        adapter=new RecyclerViewAdapter<>(context,this,ViewHolder.class);
        recyView.setLayoutManager(new LinearLayoutManager(context));
        recyView.setAdapter(adapter);
        // Retry from the error view reloads the first page.
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadThemes(false);
            }
        });
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context,true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                presenter.loadThemes(false);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning true tells the layout a load has begun; false ends the gesture without
                // loading, for example after a page came back empty or while one is still in
                // progress.
                if (!refreshLayout.isLoadingMore() && hasData) {
                    presenter.loadThemes(true);
                    return true;
                }
                return false;
            }
        });

    }

    private void stopRefreshing() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    public void showThemes(List<ThemeModel> models) {
        // Nonempty results show the list and hide both the blank and error views, so a successful
        // reload after an empty or failed one brings the list back.
        if (models!=null&&models.size()!=0){
            hasData=true;
            bgaRefresh.setVisibility(View.VISIBLE);
            rootView.setBlankViewWithText(false,"");
            rootView.setErrorViewVisible(false);
            // The first page replaces the adapter's items rather than adding to them.
            adapter.getData().clear();
            adapter.getData().addAll(models);
            adapter.notifyDataSetChanged();
        }else {
            hasData=false;
            bgaRefresh.setVisibility(View.GONE);
            // An empty or null first page hides the list and shows the blank text instead.
            rootView.setBlankViewWithText(true,"还没有任何内容，敬请期待");
        }
        stopRefreshing();

    }

    @Override
    public void appendThemes(List<ThemeModel> models) {
        // For a next page, items are added after the existing ones; an empty page only clears
        // hasData, leaving the list as shown.
        if (models!=null&&models.size()!=0){
            hasData=true;
            adapter.getData().addAll(models);
            adapter.notifyDataSetChanged();
        }else {
            hasData=false;
        }
        stopRefreshing();

    }

    @Override
    public void hideLoadingView() {
        DialogUtils.dismissProgress();
    }

    @Override
    public void showErrorView() {
        stopRefreshing();
        // The error view replaces the list only when nothing is shown yet; if items are already
        // there, a failed refresh or next page keeps them visible.
        if (adapter.getData()==null||adapter.getData().size()==0){
            bgaRefresh.setVisibility(View.GONE);
            rootView.setErrorViewVisible(true);
        }
    }

    @Override
    public void showLoadingView() {
        DialogUtils.showProgress(this);
    }

    @Override
    public void showToast(String s) {
        ToastUtil.showToastOnUiThread(context,s);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout;
    }

    @Override
    public void setData(MoreThemeConstract.Presenter presenter) {
        this.presenter=presenter;
    }

    @BindLayout(R.layout.item_theme)
    public class ViewHolder extends RecyclerViewAdapter.ViewHolder<ThemeModel>{
        @BindView(R.id.cover)
        RatioImageView cover;
        @BindView(R.id.sub_title)
        TTLightTextView subTitle;
        @BindView(R.id.title)
        TTTextView title;
        /**
         * Cover image options are created once per holder and reused for each row it displays.
         */
        private final DisplayImageOptions options = ImageLoaderOptionFactory.createCoverOptions();
        public ViewHolder(View itemView) {
            super(itemView);
        }
        @Override
        public void updateItemAtPosition(Context context, ThemeModel data, int position) {
            cover.setRatio(2.23f);
            ImageLoader.getInstance().displayImage(data.cover,cover,options);
            title.setText(data.title);
            subTitle.setText(data.description);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 1 opens the web list screen with the theme copied into a BannerV1Model;
                    // any other type opens the product detail screen with productId as a string.
                    if (data.type==1){
                        BannerV1Model bannerV1Model=new BannerV1Model();
                        bannerV1Model.refId=data.productId;
                        bannerV1Model.link=data.link;
                        bannerV1Model.title=data.title;
                        bannerV1Model.cover=data.cover;
                        Intent intent=new Intent(MoreThemeActivity.this.context, MallListWebActivity.class);
                        intent.putExtra("data",bannerV1Model);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even if context is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MoreThemeActivity.this.context.startActivity(intent);
                    }else {
                        Intent intent=new Intent(MoreThemeActivity.this.context, MallDetailActivity.class);
                        intent.putExtra("id",String.valueOf(data.productId));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MoreThemeActivity.this.context.startActivity(intent);

                    }

                }
            });
        }
    }
}
