/*
 * Shows a pull-to-refresh course list with a banner at its head, and acts as the view side of the
 * course contract. initData creates the presenter and asks it for courses; the presenter answers
 * through showLoading, hideLoading, showError, hideRefresh and showCourses. Pull-down, the error
 * view's refresh button and item taps start further loads or open a course page. A scroll listener
 * sums the scroll distance to show or hide a back-to-top button, and an event bus subscription
 * lets other screens ask for the same scroll to top.
 */
package com.fentanix.app.v1.course.activity;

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
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.common.factory.CommonBannerFactory;
import com.fentanix.app.v1.course.adapter.CourseItemAdapter;
import com.fentanix.app.v1.course.frament.CourseContract;
import com.fentanix.app.v1.course.frament.CoursePresenter;
import com.fentanix.app.v1.course.model.CourseFragmentModel;
import com.fentanix.app.v1.course.model.CourseV1Model;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 课程的主页面
 */

public class CourseActivity extends TTBaseActivity implements CourseContract.View {
    @BindView(R.id.rootView)
    RootView rootView;

    @BindView(R.id.bgaRefresh)
    BGARefreshLayout bgaRefresh;

    @BindView(R.id.recyView)
    RecyclerView recyView;
    @BindView(R.id.floatUpImg)
    ImageView floatUpImg;
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;

    /**
     * Assigned only in setPresenter, so it stays null until the presenter calls that method.
     */
    private CourseContract.Presenter presenter;
    private CourseItemAdapter adapter;

    /**
     * Inflated once in initViews and reused as the list header on every showCourses call.
     */
    private View bannerView;

    @Override
    protected void initData() {
        super.initData();
        // The instance is not kept here, so the next line works only if the presenter passed
        // itself to setPresenter while being built; otherwise presenter is still null.
        new CoursePresenter(this);
        presenter.loadCourses();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout;
    }

    @Override
    protected void initViews() {
        navigationBar.setTitle("课程");
        // This registration is undone in onDestroy; without that pairing the bus would keep a
        // reference to the finished activity.
        EventBus.getDefault().register(this);
        // A null parent inflates the banner detached, so the adapter can attach it later as a
        // header.
        bannerView = View.inflate(context, R.layout.banner_layout, null);
        // RecyclerView 配置
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // 局部刷新动画取消
        //noinspection ConstantConditions
        ((SimpleItemAnimator) recyView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyView.setLayoutManager(linearLayoutManager);
        adapter = new CourseItemAdapter(Glide.with(this), R.layout.adapter_course);

        recyView.setAdapter(adapter);

        // 设置refresh layout 的配置
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, false));
        // Pull-down reloads the whole list; returning false from the load-more callback reports
        // that no paging starts, so the list is only ever loaded whole.
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                presenter.loadCourses();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                return false;
            }
        });

        // 设置点击事件
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position goes straight to getItem, and that course's id reaches
                // CourseWebActivity as the "id" extra.
                CourseV1Model item = (CourseV1Model) adapter.getItem(position);
                Intent intent = new Intent(context, CourseWebActivity.class);
                intent.putExtra("id", item.id);
                startActivity(intent);
            }
        });

        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadCourses();
            }
        });

        recyView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down and negative when scrolling up, so the sum
                // tracks the net offset; if screenWidth were 1080, scrolling down 1200 shows the
                // button, and then scrolling up 300 leaves 900 and hides it.
                scrollDistance += dy;
                if (scrollDistance > Constants.screenWidth) {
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

    /**
     * Net vertical scroll in pixels; only the scroll listener changes it, so a data reload does
     * not reset it.
     */
    private int scrollDistance = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Event event) {
        switch (event.getEventType()) {
            // Posted from elsewhere on the event bus; any other event type is ignored.
            case TO_SCROLL_TOP:
                if (null != adapter && adapter.getItemCount() != 0) {
                    scrollToTop();
                }
                break;
        }
    }

    /**
     * An empty list is skipped because there is no position 0 to scroll to.
     */
    private void scrollToTop() {
        if (null != adapter && adapter.getItemCount() != 0) {
            recyView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void setPresenter(CourseContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(this);
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
    }

    @Override
    public void showError() {
        // 做出错后的处理
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            // The list is replaced by the error view only when nothing is loaded; if courses were
            // shown before, they stay visible.
            recyView.setVisibility(View.GONE);
            rootView.setErrorViewVisible(true);
        }
    }

    @Override
    public void hideRefresh() {
        // Both are ended so the layout leaves whichever state the load was started from.
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    public void showCourses(CourseFragmentModel data) {
        // 展示数据的方法
        if (data == null) {
            // 没有课程
            recyView.setVisibility(View.GONE);
            rootView.setBlankViewWithText(true, "还没有任何内容，敬请期待");
        } else {
            recyView.setVisibility(View.VISIBLE);
            rootView.setBlankViewWithText(false, "");
            rootView.setErrorViewVisible(false);
            // Headers are removed before the same bannerView is added again below, so repeated
            // refreshes keep a single banner header rather than attaching it twice.
            adapter.removeAllHeaderView();
            // Clearing and then refilling the adapter's own list replaces the old courses instead
            // of appending to them; notifyDataSetChanged then redraws all rows at once.
            adapter.getData().clear();

            // 绑定banner数据
            CommonBannerFactory factory = new CommonBannerFactory();
            factory.bindBanner(context, bannerView, data.banners);
            // 给 adapter 设置 bannerView
            adapter.addHeaderView(bannerView);

            adapter.getData().addAll(data.courses);
            adapter.notifyDataSetChanged();
        }
    }
}
