/*
 * Shows a pull-to-refresh list of auction sessions and opens a session's detail screen when one is
 * tapped. AllSessionsPresenter registers itself through setPresenter and drives the screen: it
 * calls showLoading, then showSessions, showEmptyView or showErrorView, and hideLoading. The first
 * load in initData, a pull-down and the root view's refresh button all go through
 * presenter.loadSessions. A floating button appears once the list is scrolled far enough and
 * scrolls back to the top.
 */
package com.fentanix.app.v1.auction.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.constants.Constants;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.auction.adapter.FinishAuctionMultipleAdapter;
import com.fentanix.app.v1.auction.model.FinishMultipleModel;
import com.fentanix.app.v1.auction.model.SessionItemModel;

import java.util.ArrayList;

public class AllSessionsActivity extends TTBaseActivity implements AllSessionsContract.View {
    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.bgaRefresh)
    BGARefreshLayout bgaRefresh;

    @BindView(R.id.float_up_img)
    ImageView floatUpImg;//回到顶部

    @BindView(R.id.root_view)
    RootView rootView;

    private FinishAuctionMultipleAdapter adapter;//拍卖专场数据适配器

    public static void launch(Context context) {
        Intent intent = new Intent(context, AllSessionsActivity.class);
        context.startActivity(intent);
    }

    private AllSessionsContract.Presenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout;
    }

    @Override
    protected void initData() {
        // The presenter's constructor calls setPresenter on this view, which fills the presenter
        // field before loadSessions runs on the next line, so the created object need not be kept
        // here.
        new AllSessionsPresenter(this, context);
        presenter.loadSessions();
    }

    @Override
    protected void initViews() {
        navigation.setTitle("专场拍卖");

        recyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        ((SimpleItemAnimator) recyView.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter = new FinishAuctionMultipleAdapter(Glide.with(this), null);
        recyView.setAdapter(adapter);

        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                presenter.loadSessions();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false tells the layout there is no load-more; the whole list comes
                // from a single request.
                return false;
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view1, int position) {
                FinishMultipleModel model = (FinishMultipleModel) adapter1.getItem(position);
                // Only session items open a detail screen; a null item and other payload types are
                // ignored.
                if(model==null) return;
                if(model.t instanceof SessionItemModel){//专场
                    SessionItemModel item = (SessionItemModel) model.t;
                    SessionOfAuctionActivity.start(context, item.id);
                }
            }
        });

        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadSessions();
            }
        });

        recyView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running total of vertical scroll since the listener was attached; upward scrolls
            // give negative dy and lower it again.
            int scrolledDistance = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolledDistance += dy;
                // For example, with Constants.screenWidth at 1080, scrolling down 600 and then 600
                // more gives 1200 and shows the button; scrolling up 200 drops it to 1000 and
                // hides it.
                if (scrolledDistance > Constants.screenWidth) {
                    floatUpImg.setVisibility(View.VISIBLE);
                } else {
                    floatUpImg.setVisibility(View.GONE);
                }
            }
        });

        floatUpImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToTop();
            }
        });
    }

    private void updateAdapterData(ArrayList<FinishMultipleModel> list) {
        // Replaces the adapter's own backing list in place and redraws everything, so a refresh
        // leaves no rows from the previous load.
        adapter.getData().clear();
        adapter.getData().addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * 滚动到顶部
     */
    private void scrollToTop() {
        if (adapter == null) return;
        // There is nothing to scroll to when the list is empty.
        if (adapter.getItemCount() == 0) return;
        recyView.smoothScrollToPosition(0);
    }

    @Override
    public void setPresenter(AllSessionsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showSessions(ArrayList<FinishMultipleModel> list) {
        // The error and empty states hide the refresh layout, so a successful load has to make it
        // visible again and clear both overlays.
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);
        updateAdapterData(list);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToastOnUiThread(context, message);
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(this);
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
        // Also ends the pull-to-refresh and load-more animations, so a refresh started by pulling
        // stops spinning whether the load succeeded or failed.
        stopRefreshing();
    }

    private void stopRefreshing() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    public void showErrorView() {
        if (adapter != null) {//有缓存数据
            // When rows from an earlier load are still shown, a failed refresh keeps them on
            // screen instead of replacing them with the error view.
            if (adapter.getData().size() > 0) return;
        }
        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    public void showEmptyView() {
        if (adapter != null) {//有缓存数据
            // Same rule as showErrorView: rows already on screen win over the blank view.
            if (adapter.getData().size() > 0) return;
        }
        bgaRefresh.setVisibility(View.GONE);
        rootView.setBlankViewWithText(true, getString(R.string.blank_text));
    }
}
