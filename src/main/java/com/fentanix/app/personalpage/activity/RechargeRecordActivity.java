/*
 * Shows a paged list of course recharge records with pull-to-refresh and load-more on scroll.
 * lastRecord acts as the paging cursor: each load passes it to RechargeRecordRequest, and a null
 * cursor means "first page". A successful response replaces or extends the adapter's items, moves
 * the cursor to the last record received, and decides whether more pages may be requested.
 * isLoading is shared between the response callbacks and onLastItemVisible, so that reaching the
 * list end starts at most one load at a time. The page switches between the list, a blank view and
 * an error view depending on the result and on whether any items are already shown.
 */
package com.fentanix.app.personalpage.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.personalpage.adapter.RechargeRecordAdapter;
import com.fentanix.app.personalpage.model.RechargeModel;
import com.fentanix.app.personalpage.request.RechargeRecordRequest;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 课程充值记录
 */

public class RechargeRecordActivity extends TTBaseActivity implements PullToRefreshBase.OnLastItemVisibleListener {

    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.listview)
    PullToRefreshListView listview;
    @BindView(R.id.root_view)
    RootView rootView;

    /**
     * Last record of the most recent non-empty page; it is sent with the next request as the
     * paging position. Null means the next load starts over and replaces all items.
     */
    private RechargeModel lastRecord;
    private RechargeRecordAdapter adapter;
    /**
     * Set before every request and cleared in both callbacks, so it stays true only while a
     * request is in flight.
     */
    private boolean isLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.pulltorefresh_layout;
    }

    @Override
    protected void initData() {
        navigation.setTitle("课程充值记录");
        loadRechargeRecords();
    }

    @Override
    protected void initViews() {

        adapter = new RechargeRecordAdapter(context);

        listview.setAdapter(adapter);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing the cursor makes the response handler wipe the adapter before adding
                // the new page, so a refresh never appends duplicates.
                lastRecord = null;
                loadRechargeRecords();
            }
        });

        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastRecord = null;
                loadRechargeRecords();
            }
        });
    }

    private void loadRechargeRecords() {
        isLoading = true;
        new RechargeRecordRequest(context, lastRecord, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                isLoading = false;
                listview.onRefreshComplete();
                LogUtil.logError("RechargeRecordRequest", response.toString());
                TTBaseResponse ttBaseResponse = new TTBaseResponse(response);
                if (200 == ttBaseResponse.getStatusCode()) {
                    // The cast assumes JsonUtil.fromJsonList returns an ArrayList; the list may
                    // also be null, which the check below handles.
                    List<RechargeModel> list = (ArrayList<RechargeModel>) JsonUtil.fromJsonList(ttBaseResponse.getData(),
                            new TypeToken<List<RechargeModel>>() {
                            }.getType());
                    // Items are cleared only when this response is for a first page (cursor still
                    // null), and only after a 200 status, so a failed refresh keeps the old rows.
                    if (null == lastRecord){
                        adapter.getItems().clear();
                    }
                    // An empty page removes the last-item listener, so scrolling to the end stops
                    // requesting. A later refresh that returns data registers it again.
                    if (null == list || list.size() == 0){
                        listview.setOnLastItemVisibleListener(null);
                    } else {
                        listview.setOnLastItemVisibleListener(RechargeRecordActivity.this);
                        adapter.getItems().addAll(list);
                        // Example: a first page of 10 records adds 10 rows and sets the cursor to
                        // the 10th. The next load-more sends that record, and if it then returns 0
                        // the cursor stays unchanged.
                        RechargeModel temp = list.get(list.size()-1);
                        if (null == lastRecord || !lastRecord.equals(temp)){
                            lastRecord = temp;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The empty or non-empty state is judged on all accumulated items, not just
                    // this page.
                    if (null == adapter.getItems() || 0 == adapter.getItems().size()){
                        listview.setVisibility(View.GONE);
                        rootView.setBlankViewWithText(true,"暂无课程充值记录哦");
                    } else {
                        listview.setVisibility(View.VISIBLE);
                        rootView.setBlankViewWithText(false,"");
                        rootView.setErrorViewVisible(false);
                    }
                } else {
                    // On a non-200 status only a toast is shown; the list and cursor are left as
                    // they were.
                    ToastUtil.showToastOnUiThread(context,ttBaseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                isLoading = false;
                listview.onRefreshComplete();
                LogUtil.logError("TAG", "" + error.getLocalizedMessage());
                // A network error replaces the list with the error view only when nothing is
                // displayed; existing rows stay visible after a failed load-more.
                if (null == adapter.getItems() || 0 == adapter.getItems().size()){
                    listview.setVisibility(View.GONE);
                    rootView.setErrorViewVisible(true);
                }
            }
        }).send();
    }

    @Override
    public void onLastItemVisible() {
        // The end of the list can be reported repeatedly while a request is pending; this guard
        // drops those repeats.
        if (isLoading) {
            return;
        }
        loadRechargeRecords();
    }
}
