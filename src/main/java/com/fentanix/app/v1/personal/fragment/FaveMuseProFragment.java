/*
 * Shows museum collection items in a three-column grid in one of two modes chosen by the type
 * argument: "fave_museum_pro" loads through the presenter's favourites request, and
 * "all_museum_pro" loads the items of the museum given by museumId. newInstance stores the
 * arguments, and initData reads them, creates FaveMuseProPresenter and asks for the first page.
 * Refresh, the retry button and load-more all go through loadData, which passes type, museumId and
 * the load-more flag to loadByType. Blank and error screens replace the grid only while no rows
 * are shown.
 */
package com.fentanix.app.v1.personal.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.GrideSpanCount3Decoration;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.museum.activity.MuseumDetailActivity;
import com.fentanix.app.v1.museum.adapter.MuseumCollectAdapter;
import com.fentanix.app.v1.museum.model.MuseumCollectProModel;

import java.util.List;

public class FaveMuseProFragment extends TTBaseFragment implements FaveMuseProContract.View {

    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.root_view)
    RootView rootView;

    private FaveMuseProPresenter presenter;
    private MuseumCollectAdapter adapter;
    /**
     * Set from each page's result; while false, load-more is declined.
     */
    private boolean hasMore;

    /**
     * Expected to be "fave_museum_pro" or "all_museum_pro"; any other value starts no request and
     * leaves the blank image as it was.
     */
    private String type;
    /**
     * Read from the arguments only in "all_museum_pro" mode and stays 0 otherwise.
     */
    private long museumId;

    /**
     * Every load passes through here, so the mode and museum id go with each request.
     */
    private void loadData(boolean loadMore) {
        presenter.loadByType(type, museumId, loadMore);
    }

    public static FaveMuseProFragment newInstance(String type, long museumId) {
        FaveMuseProFragment faveMuseProFragment = new FaveMuseProFragment();
        Bundle bundle = new Bundle();
        // The museum id is stored only for the mode that loads one museum's items.
        if ("all_museum_pro".equals(type)) {
            bundle.putLong("extra_museumId", museumId);
        }
        bundle.putString("type", type);
        faveMuseProFragment.setArguments(bundle);
        return faveMuseProFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout_no_navibar;
    }

    private void stopRefreshing() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);

        // Grid spacing of 10 dp converted to pixels for the item decoration.
        GrideSpanCount3Decoration decoration = new GrideSpanCount3Decoration(ScreenUtil.dpToPx(10.0F));

        adapter = new MuseumCollectAdapter(Glide.with(this), R.layout.adapter_museum_collect);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MuseumCollectProModel item = (MuseumCollectProModel) adapter.getItem(position);
                // Opens the museum detail screen for the tapped item's id, passing the constant 29
                // as it stands.
                MuseumDetailActivity.start(context, item.id, 29);
            }
        });

        // Three columns per row.
        recyView.setLayoutManager(new GridLayoutManager(context, 3));
        recyView.addItemDecoration(decoration);
        recyView.setAdapter(adapter);

        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from the first page in the current mode.
                loadData(false);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false declines load-more, so the layout does not start its loading
                // state once the grid is complete.
                if (hasMore) {
                    loadData(true);
                    return true;
                } else {
                    return false;
                }
            }
        });

        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(false);
            }
        });
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            if ("all_museum_pro".equals(type)) {
                // Only in "all_museum_pro" mode is the museum id read back.
                museumId = bundle.getLong("extra_museumId");
            }
        }
        // The presenter is created after type and museumId are read, so the first loadData already
        // carries the right mode.
        presenter = new FaveMuseProPresenter(context, this);
        loadData(false);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        stopRefreshing();
    }

    @Override
    public void showEmpty() {
        if (adapter != null && adapter.getData().size() > 0) {
            return;
        }
        bgaRefresh.setVisibility(View.GONE);
        rootView.setBlankViewWithText(true, getString(R.string.blank_text));
        // The blank image depends on the mode; an unrecognized type keeps whatever image was
        // there.
        switch (type) {
            case "fave_museum_pro":
                rootView.blankImageView.setImageResource(R.drawable.fave_blank);
                break;
            case "all_museum_pro":
                rootView.blankImageView.setImageResource(R.drawable.blank_img);
                break;
        }
    }

    @Override
    public void appendItems(List<MuseumCollectProModel> itemModels, boolean hasMore) {
        this.hasMore = hasMore;
        // Appends to the adapter's own list and redraws all rows; this page's hasMore governs the
        // next load-more.
        adapter.getData().addAll(itemModels);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showItems(List<MuseumCollectProModel> itemModels, boolean hasMore) {
        // Replaces all rows and hides the blank and error views so the grid shows again.
        this.hasMore = hasMore;
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);
        adapter.getData().clear();
        adapter.getData().addAll(itemModels);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {
        super.showError();
        // A failure leaves rows already on screen in place rather than swapping them for the error
        // view.
        if (adapter != null && adapter.getData().size() > 0) {
            return;
        }
        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }
}
