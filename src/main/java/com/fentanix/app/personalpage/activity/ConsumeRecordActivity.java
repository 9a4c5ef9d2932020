/*
 * Shows the user's course consumption records in a pull-to-refresh list, loaded page by page. The
 * last record of the latest page is the cursor for the next request; a null cursor means start
 * over, which clears the list when the response arrives. Scrolling to the last item loads the next
 * page unless a load is running, and an empty page turns that off until a later non-empty page.
 * Pull-to-refresh and the error view's retry button both reset the cursor and reload.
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
import com.fentanix.app.personalpage.adapter.ConsumeRecordAdapter;
import com.fentanix.app.personalpage.model.ConsumeRecordModel;
import com.fentanix.app.personalpage.request.ConsumeRecordRequest;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/***
 * 购课记录
 *
 */
public class ConsumeRecordActivity extends TTBaseActivity implements PullToRefreshBase.OnLastItemVisibleListener {

    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.listview)
    PullToRefreshListView listview;
    @BindView(R.id.rootView)
    RootView rootView;

    private ConsumeRecordAdapter adapter;
    /**
     * Paging cursor: the last record received, or null for the first page.
     */
    private ConsumeRecordModel lastRecord;
    /**
     * True from sending a request until either callback runs; only onLastItemVisible checks it.
     */
    private boolean isLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.pulltorefresh_layout;
    }

    private void loadRecords() {
        isLoading = true;
        ConsumeRecordRequest request = new ConsumeRecordRequest(context, lastRecord, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                isLoading = false;
                listview.onRefreshComplete();
                LogUtil.logError("ConsumeRecordRequest", response.toString());
                TTBaseResponse responseWrapper = new TTBaseResponse(response);
                if (200 == responseWrapper.getStatusCode()) {
                    ArrayList<ConsumeRecordModel> list = (ArrayList<ConsumeRecordModel>) JsonUtil.fromJsonList(responseWrapper.getData(), new
                            TypeToken<List<ConsumeRecordModel>>() {
                            }.getType());

                    // A null cursor marks a first-page load, so existing rows are replaced rather
                    // than appended.
                    if (lastRecord == null) {
                        adapter.getItems().clear();
                    }

                    // An empty or missing page ends paging by removing the last-item listener; a
                    // non-empty one registers it again, which restores paging after a refresh.
                    if (list == null || list.size() == 0) {
                        listview.setOnLastItemVisibleListener(null);
                    } else {
                        listview.setOnLastItemVisibleListener(ConsumeRecordActivity.this);
                        adapter.getItems().addAll(list);
                        // Example: a first page of 20 records sets the cursor to the 20th, and the
                        // next scroll to the end sends that record with the request.
                        ConsumeRecordModel consumeRecord = list.get(list.size() - 1);
                        if (lastRecord == null || !lastRecord.equals(consumeRecord)) {
                            lastRecord = consumeRecord;
                        }
                    }

                    adapter.notifyDataSetChanged();
                    // With no rows at all the list is hidden and the blank view shown in its
                    // place.
                    if (adapter.getItems() != null && adapter.getItems().size() != 0) {
                        listview.setVisibility(View.VISIBLE);
                        rootView.setBlankViewWithText(false, "");
                        rootView.setErrorViewVisible(false);
                    } else {
                        listview.setVisibility(View.GONE);
                        rootView.setBlankViewWithText(true, "暂无课程交易记录哦");
                    }
                } else {
                    ToastUtil.showToastOnUiThread(context, responseWrapper.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                isLoading = false;
                listview.onRefreshComplete();
                LogUtil.logError("TAG", "" + error.getLocalizedMessage());
                // Rows already shown are kept on failure; the error view appears only when there
                // is nothing to show.
                if (adapter.getItems() == null || adapter.getItems().size() == 0) {
                    listview.setVisibility(View.GONE);
                    rootView.setErrorViewVisible(true);
                }
            }
        });
        request.send();
    }

    @Override
    protected void initData() {
        navigation.setTitle("课程消费记录");
        loadRecords();
    }

    @Override
    protected void initViews() {
        adapter = new ConsumeRecordAdapter(context);
        listview.setAdapter(adapter);

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting the cursor makes the next response clear the list before adding rows.
                lastRecord = null;
                loadRecords();
            }
        });

        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastRecord = null;
                loadRecords();
            }
        });

        listview.setOnLastItemVisibleListener(this);
    }

    @Override
    public void onLastItemVisible() {
        // Stops a second page request while one is in flight; refresh and retry do not check this
        // flag.
        if (isLoading) {
            return;
        }
        loadRecords();
    }
}
