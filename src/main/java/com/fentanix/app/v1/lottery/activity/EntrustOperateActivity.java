/*
 * Shows the operation records for one entrust, loading the whole list in one GET request with no
 * paging. The id comes in as an extra from start. The request runs on creation, on pull-to-refresh
 * and on the retry button. The response fills the adapter or shows a blank or error state. Rows
 * already in the adapter decide whether a failure or an empty reply hides them. Load-more is
 * refused, so only pull refresh reloads.
 */
package com.fentanix.app.v1.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.lottery.adapter.EntrustOperateAdapter;
import com.fentanix.app.v1.lottery.model.EntrustOperateModel;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

public class EntrustOperateActivity extends TTBaseActivity {
    /**
     * 导航
     */
    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.root_view)
    RootView rootView;

    private EntrustOperateAdapter adapter;

    /**
     * Read from the "extra_id" extra with -1 as the default, and sent to the server unchanged.
     */
    private long entrustId;

    public static void start(Context context, long entrustId){
        Intent starter = new Intent(context, EntrustOperateActivity.class);
        starter.putExtra("extra_id", entrustId);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_entrust_operate;
    }

    @Override
    protected void initData() {
        super.initData();
        entrustId = getIntent().getLongExtra("extra_id", -1);
        // The first load starts as soon as the id is known.
        loadOperations();
    }

    @Override
    protected void initViews() {
        navigation.setTitle("委托操作记录");

        recyView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new EntrustOperateAdapter(R.layout.adapter_entrust_operate);
        recyView.setAdapter(adapter);
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, false));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                loadOperations();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Always refuses load-more, because one request returns the full list.
                return false;
            }

        });
        // The retry button on the error or blank view repeats the full load.
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadOperations();
            }
        });
    }

    /**
     * Shows the list again and hides any blank or error view before replacing all rows.
     */
    private void updateData(List<EntrustOperateModel> data){
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);

        adapter.getData().clear();
        adapter.getData().addAll(data);
        adapter.notifyDataSetChanged();
    }

    private void loadOperations(){
        // The progress dialog appears on every load, pull refresh included, and each response path
        // dismisses it.
        DialogUtils.showProgress(this);
        // String.valueOf keeps MessageFormat from grouping digits, so id 12345 stays "12345"
        // instead of "12,345".
        String url = MessageFormat.format("https://api.shop.example/entrust/operation?entrustId={0}", String.valueOf(entrustId));
        new TTRequest(context, url, Request.Method.GET, null,
                new TTResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        DialogUtils.dismissProgress();
                        // Both indicators end on every reply, whether the code is 200 or not.
                        finishRefresh();
                        TTBaseResponse baseResponse = new TTBaseResponse(response);
                        if (baseResponse.getStatusCode() == 200) {
                            List<EntrustOperateModel> models =
                                    JsonUtil.fromJsonList(baseResponse.getData(), new TypeToken<List<EntrustOperateModel>>(){}.getType());
                            // An empty reply shows the blank view only when nothing was loaded
                            // before; older rows otherwise stay.
                            if (AppUtil.isListEmpty(models)){
                                showBlank();
                            } else {
                                updateData(models);
                            }
                        } else {
                            // A non-200 code shows the server's message, then the error state.
                            ToastUtil.showToastOnUiThread(context, baseResponse.getStatusMessage());
                            showError();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        DialogUtils.dismissProgress();
                        // A network failure dismisses the dialog and ends refreshing just as a
                        // reply does, then shows the error state.
                        error.printStackTrace();
                        finishRefresh();
                        showError();
                    }
                }).send();
    }

    public void showError() {
        // Existing rows stay on screen after a failure; only an empty list is replaced by the
        // error view.
        if (adapter != null && adapter.getData().size() > 0) {

        } else {
            bgaRefresh.setVisibility(View.GONE);
            rootView.setErrorViewVisible(true);
        }
    }

    private void showBlank() {
        // A blank reply hides the list only when the adapter holds no rows.
        if (adapter != null && adapter.getData().size() > 0) {

        } else {
            bgaRefresh.setVisibility(View.GONE);
            rootView.setBlankViewWithText(true, getString(R.string.blank_text));
        }
    }

    /**
     * Ends both the refresh and the load-more indicator, since the caller does not track which one
     * is active.
     */
    private void finishRefresh() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }
}
