/*
 * Shows a vertical list inside a pull-to-refresh layout and fetches the home index each time a
 * refresh begins. The refresh layout calls back into this fragment as its delegate, and the
 * fragment then sends a HomeIndexRequest. On success the error view is hidden and the JSON is
 * logged; on failure the error view is shown. Both outcomes end the layout's refreshing and
 * loading-more states first. No request is sent before the first refresh, and loading more is
 * declined.
 */
package com.fentanix.app.homepage.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.widget.FentanixRefreshViewHolder;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.homepage.request.HomeIndexRequest;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * @file DemoFragment.java
 */
public class DemoFragment extends TTBaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.rootView)
    RootView rootView;
    @BindView(R.id.swip_ref)
    BGARefreshLayout swipRef;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_demo;
    }

    @Override
    protected void initViews(View mRoot) {
        // The bound views must already be set when this runs; the list scrolls vertically and is
        // not reversed.
        recycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        setupRefreshLayout(swipRef);
    }

    private void setupRefreshLayout(BGARefreshLayout refreshLayout) {
        // Registering the fragment as delegate is what routes pull gestures to loadHomeIndex.
        refreshLayout.setDelegate(this);
        refreshLayout.setRefreshViewHolder(new FentanixRefreshViewHolder(TTApplication.getAppContext(), true));
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadHomeIndex();
    }

    private void loadHomeIndex() {
        HomeIndexRequest homeIndexRequest = new HomeIndexRequest(context, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                stopRefreshing();
                rootView.setErrorViewVisible(false);
                new TTBaseResponse(response);
                LogUtil.logError("HomeIndexRequest", response.toString());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                stopRefreshing();
                error.printStackTrace();
                rootView.setErrorViewVisible(true);
            }
        });
        homeIndexRequest.send();
    }

    /**
     * Ends both states because either one may be showing when a response arrives.
     */
    private void stopRefreshing() {
        swipRef.endRefreshing();
        swipRef.endLoadingMore();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }
}
