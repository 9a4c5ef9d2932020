/*
 * Shows the screen reached after an evaluation is published: a header describing the result,
 * followed by a refreshable, paged list of other items still waiting to be evaluated. start passes
 * the publish result as a serializable extra, and initHeaderView picks one of two header layouts
 * depending on whether that extra is present. The list is filled through the WaitEvaluateContract
 * view callbacks, driven by a WaitEvaluatePresenter created in initData. A load with false is used
 * for the first page and a load with true for the next page. The hasMore flag, set by each
 * delivered page, decides whether pull-up loading may go ahead.
 */
package com.fentanix.app.v1.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.common.util.GlideUtils;
import com.fentanix.app.v1.personal.adapter.WaitEvalAdapter;
import com.fentanix.app.v1.personal.fragment.WaitEvaluateContract;
import com.fentanix.app.v1.personal.fragment.WaitEvaluatePresenter;
import com.fentanix.app.v1.personal.model.PublishEvalResultModel;
import com.fentanix.app.v1.personal.model.WaitEvalItemModel;
import com.fentanix.app.v1.personal.model.WaitEvalModel;

import java.util.List;

public class EvalSuccessActivity extends TTBaseActivity implements WaitEvaluateContract.View {
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.root_view)
    RootView rootView;
    @BindView(R.id.navigation)
    NavigationBar navigation;
    private WaitEvaluatePresenter waitEvaluatePresenter;

    /**
     * The result travels under the "extra_data" key, which initHeaderView reads back; passing null
     * makes the screen show the header without a coupon.
     */
    public static void start(Context mContext, PublishEvalResultModel evalResult) {
        Intent intent = new Intent(mContext, EvalSuccessActivity.class);
        intent.putExtra("extra_data", evalResult);
        mContext.startActivity(intent);
    }

    private View headerView;
    private TTTextView bagTitleView;
    private TTTextView bagInfoView;
    private WaitEvalAdapter adapter;
    /**
     * Written by showEvaluations and appendEvaluations and read by the load-more delegate; it
     * starts false, so pull-up loading does nothing until a page has arrived.
     */
    private boolean hasMore;

    private void initHeaderView() {
        PublishEvalResultModel result = (PublishEvalResultModel) getIntent().getSerializableExtra("extra_data");
        // Without a result the plain layout is used, and the title and info fields stay null.
        if (result == null) {
            headerView = View.inflate(context, R.layout.header_publish_success_no_coupon, null);
        } else {
            headerView = View.inflate(context, R.layout.header_publish_success_evaluate, null);
            ImageView bagImg = headerView.findViewById(R.id.bag_img);
            RequestManager glide = Glide.with(this);
            // The default goods-icon options are applied to this request manager before the load,
            // so they also cover the cover image.
            glide.applyDefaultRequestOptions(GlideUtils.defaultGoodsIconOptions());
            glide.load(result.bagCover).into(bagImg);

            bagTitleView = headerView.findViewById(R.id.bag_title);
            bagInfoView = headerView.findViewById(R.id.bag_info);

            bagTitleView.setText(result.bagTitle);
            bagInfoView.setText(result.bagInfo);
            headerView.findViewById(R.id.to_look).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyCouponsActivity.startWithMode(activity, 2);
                }
            });
        }
    }

    /**
     * Called from hideLoading so that whichever of pull-down refresh or pull-up loading was
     * running is stopped when a request finishes.
     */
    private void finishRefreshing() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        finishRefreshing();
    }

    @Override
    public void showBlankView() {
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);
        // Only the adapter's data list is cleared, so the header added in initViews stays visible
        // above an empty list.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void appendEvaluations(List<WaitEvalItemModel> evaluations, boolean hasMore) {
        // Appends a following page to the current items; the new hasMore replaces the old value.
        this.hasMore = hasMore;
        adapter.getData().addAll(evaluations);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        super.initData();
        waitEvaluatePresenter = new WaitEvaluatePresenter(context, this);
        // false requests the first page, as pull-down refresh and the retry button also do.
        waitEvaluatePresenter.loadEvaluations(false);
    }

    @Override
    protected void initViews() {
        navigation.setTitle("评价成功");
        // Must run before addHeaderView below, which needs headerView already inflated.
        initHeaderView();
        adapter = new WaitEvalAdapter(Glide.with(this), R.layout.adapter_wait_evaluate);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                WaitEvalItemModel model = (WaitEvalItemModel) adapter.getItem(position);
                if (view.getId() == R.id.eval_btn) {
                    PublishEvalActivity.launch(context, model);
                    // Starting an evaluation for another item closes this success screen.
                    finish();
                }

            }
        });
        recyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        adapter.addHeaderView(headerView);
        recyView.setAdapter(adapter);

        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false when there is no further page tells the layout not to enter its
                // loading-more state, so no request is made.
                if (hasMore) {
                    waitEvaluatePresenter.loadEvaluations(true);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                waitEvaluatePresenter.loadEvaluations(false);
            }
        });

        // The error view's refresh button retries from the first page.
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waitEvaluatePresenter.loadEvaluations(false);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout;
    }

    @Override
    public void showEvaluations(WaitEvalModel model, boolean hasMore) {
        this.hasMore = hasMore;
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);
        adapter.getData().clear();
        // Replaces the whole list with the first page; model.evaluations must be non-null for
        // addAll.
        adapter.getData().addAll(model.evaluations);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {
        // The error view replaces the list only when nothing is listed, so a failed refresh or
        // page load leaves items already shown in place; the null check also covers an error that
        // arrives before initViews has built the adapter.
        if (adapter == null || adapter.getData().size() <= 0) {
            bgaRefresh.setVisibility(View.GONE);
            rootView.setErrorViewVisible(true);
        }
    }
}
