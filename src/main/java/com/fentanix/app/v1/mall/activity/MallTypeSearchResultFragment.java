/*
 * Searches mall products by keyword inside one category and shows them as a two-column grid that
 * pages by pulling up. newInstance stores the keyword and category id in arguments. onViewInflated
 * reads them, sets up the grid, the refresh layout and the retry button, then fires search(0). On
 * success, search updates page and hasMore before showResults either replaces or appends the list;
 * a network error swaps the grid for the error view. page and hasMore are shared between search's
 * callback and the load-more delegate, which uses them to decide whether to ask for page + 1.
 */
package com.fentanix.app.v1.mall.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.Grid10SpaceItemDecoration;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.mall.adapter.MallActListAdapter;
import com.fentanix.app.v1.mall.model.MallProductItemModel;
import com.fentanix.app.v1.mall.order.activity.MallDetailActivity;
import com.google.gson.reflect.TypeToken;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

/**
 * Two-column grid of mall products found by keyword within one category; pages are added by pulling up.
 */
public class MallTypeSearchResultFragment extends TTBaseFragment {

    private BGARefreshLayout bgaRefresh;
    private RecyclerView recyView;
    private RootView rootView;
    private MallActListAdapter adapter;
    private String keyword;
    private long classifyId;
    /**
     * Last page number that loaded successfully. It only advances in search's success branch, so a
     * failed load-more asks for the same next page again.
     */
    private int page;
    /**
     * Starts true so the first pull-up can load. Each successful search recomputes it from the
     * size of the page.
     */
    private boolean hasMore = true;

    public static MallTypeSearchResultFragment newInstance(String keyword, long classifyId) {
        MallTypeSearchResultFragment fragment = new MallTypeSearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        bundle.putLong("id", classifyId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout_no_navibar;
    }

    @Override
    protected void onViewInflated(View view) {
        // Arguments come from newInstance; classifyId is 0 if "id" is absent.
        keyword = getArguments().getString("keyword");
        classifyId = getArguments().getLong("id");
        bgaRefresh = view.findViewById(R.id.bga_refresh);
        recyView = view.findViewById(R.id.recy_view);
        rootView = view.findViewById(R.id.root_view);
        adapter = new MallActListAdapter(Glide.with(context), R.layout.adapter_mall_act_list);
        recyView.addItemDecoration(new Grid10SpaceItemDecoration(ScreenUtil.dpToPx(10.0F)));
        recyView.setLayoutManager(new GridLayoutManager(context, 2));
        recyView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                MallProductItemModel model = (MallProductItemModel) baseQuickAdapter.getItem(position);
                MallDetailActivity.start(context, String.valueOf(model.productId));
            }
        });
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        // Only pull-up paging is used. With pull-down off, a pull gesture does not reach the
        // begin-refreshing callback.
        bgaRefresh.setPullDownRefreshEnable(false);
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                search(0);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false tells the layout not to start loading more, for example while a
                // request is running or after a short last page.
                if (refreshLayout.isLoadingMore() || !hasMore) return false;
                search(page + 1);
                return true;
            }
        });
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(0);
            }
        });
        search(0);
    }

    private void search(final int nextPage) {
        // Page, category and keyword go as query parameters. A null keyword is sent as an empty
        // key, and URLEncoder.encode escapes spaces and non-ASCII text.
        String url = MessageFormat.format("https://api.shop.example/search/mall?page={0}&classifyId={1}&key={2}",
                String.valueOf(nextPage), String.valueOf(classifyId), URLEncoder.encode(keyword == null ? "" : keyword));
        new TTRequest(context, url, Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // Both loaders are ended on every response, since the same callback serves first
                // loads and load-more.
                bgaRefresh.endLoadingMore();
                bgaRefresh.endRefreshing();
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                if (baseResponse.getStatusCode() == 200) {
                    List<MallProductItemModel> results = JsonUtil.fromJsonList(baseResponse.getData(), new TypeToken<List<MallProductItemModel>>() {
                    }.getType());
                    page = nextPage;
                    // A full page is taken as 16 items. For example, 16 results keep hasMore true,
                    // while 15 results or a null list turn it off.
                    hasMore = results != null && results.size() >= 16;
                    // Any page after 0 is appended, and page 0 replaces the list.
                    showResults(results, nextPage > 0);
                } else {
                    // A non-200 status leaves page, hasMore and the shown list untouched and only
                    // shows the server message.
                    ToastUtil.showToastOnUiThread(context, baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                bgaRefresh.endLoadingMore();
                bgaRefresh.endRefreshing();
                // A failed request hides the grid and the blank view and shows the error view,
                // whose refresh button restarts at page 0.
                recyView.setVisibility(View.GONE);
                bgaRefresh.setVisibility(View.GONE);
                rootView.setErrorViewVisible(true);
                rootView.setBlankViewWithText(false, "");
            }
        }).send();
    }

    private void showResults(List<MallProductItemModel> results, boolean isLoadMore) {
        recyView.setVisibility(View.VISIBLE);
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setErrorViewVisible(false);
        if (!isLoadMore) {
            // getData is the adapter's backing list, so clearing and adding to it, followed by
            // notifyDataSetChanged, refreshes the grid in place.
            adapter.getData().clear();
        }
        if (results != null) {
            adapter.getData().addAll(results);
        }
        adapter.notifyDataSetChanged();
        // The empty state applies only to a first page; an empty load-more page keeps the items
        // already shown.
        if (!isLoadMore && adapter.getData().isEmpty()) {
            recyView.setVisibility(View.GONE);
            bgaRefresh.setVisibility(View.GONE);
            rootView.setBlankViewWithText(true, "未找到与\"" + keyword + "\"相关内容");
        }
    }
}
