/*
 * Lists new followers in a pull-to-refresh list that loads page by page. Refresh, the retry button
 * and reaching the last item call loadNewFocus. lastFocus is null for a fresh load that replaces
 * the list and otherwise holds the last item received so the next page is appended. loadingFocus
 * keeps the scroll trigger from stacking requests, and an empty page removes the last-item
 * listener. Unlike the comment and notification screens, a response with a non-200 status shows
 * the server's status message as a toast.
 */
package com.fentanix.app.messagepage.activity;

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
import com.fentanix.app.messagepage.adapter.MsgNewFocusAdapter;
import com.fentanix.app.messagepage.request.MsgNewFocusRequest;
import com.fentanix.app.personalpage.model.FocusModel;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.json.JSONObject;

public class MsgNewFocusActivity extends TTBaseActivity implements PullToRefreshBase.OnLastItemVisibleListener {


    @BindView(R.id.navigation)
    NavigationBar navigationFocus;
    @BindView(R.id.listview)
    PullToRefreshListView listView;
    @BindView(R.id.rootview)
    RootView rootView;

    private MsgNewFocusAdapter adapter;
    /**
     * Paging marker handed to every request; null means the next success replaces the list instead
     * of appending.
     */
    private FocusModel lastFocus;
    /** True while a request is waiting for its response. */
    private boolean loadingFocus;

    @Override
    protected int getLayoutId() {
        return R.layout.pulltorefresh_layout;
    }

    @Override
    protected void initData() {
        loadNewFocus();
    }

    @Override
    protected void initViews() {
        navigationFocus.setTitle("新的关注");
        adapter = new MsgNewFocusAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets paging so the refreshed first page replaces what is shown.
                lastFocus = null;
                loadNewFocus();
            }
        });
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastFocus = null;
                loadNewFocus();
            }
        });
        // Scroll paging starts enabled; the success handler removes or restores this listener
        // depending on whether a page had items.
        listView.setOnLastItemVisibleListener(this);
    }

    @Override
    public void onLastItemVisible() {
        // Only scroll-triggered loads are skipped while a request is pending; refresh and retry
        // are not.
        if (loadingFocus) {
            return;
        }
        loadNewFocus();
    }


    private void loadNewFocus() {
        // Reset in both callbacks, so a request that never answers leaves scroll paging blocked.
        loadingFocus = true;
        MsgNewFocusRequest request = new MsgNewFocusRequest(context, lastFocus, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogUtil.logError("MsgNewFocusRequest", jsonObject.toString());
                loadingFocus = false;
                // The spinner stops before the status is checked, so it also stops on a non-200
                // response.
                listView.onRefreshComplete();

                TTBaseResponse baseResponse = new TTBaseResponse(jsonObject);
                if (baseResponse.getStatusCode() == 200) {
                    List<FocusModel> models = JsonUtil.fromJsonList(baseResponse.getData(), new TypeToken<List<FocusModel>>() {
                    }.getType());

                    // The marker sent with this request is still in place; null means this is a
                    // first page and old items are dropped.
                    if (null == lastFocus) {
                        adapter.getItems().clear();
                    }
                    // An empty page disables scroll paging until a refresh returns items and adds
                    // the listener back.
                    if (models == null || models.size() == 0) {
                        listView.setOnLastItemVisibleListener(null);
                    } else {
                        listView.setOnLastItemVisibleListener(MsgNewFocusActivity.this);
                        adapter.getItems().addAll(models);
                        FocusModel lastMode = models.get(models.size() - 1);
                        // The marker moves to the page's last item, e.g. after P, Q, R the next
                        // request carries R.
                        if (null == lastFocus || !lastFocus.equals(lastMode)) {
                            lastFocus = lastMode;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The empty-state text appears only when the adapter is empty after merging
                    // this page.
                    if (null == adapter.getItems() || adapter.getItems().size() == 0) {
                        listView.setVisibility(View.GONE);
                        rootView.setBlankViewWithText(true, "暂无新的关注");
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        rootView.setBlankViewWithText(false, "");
                        rootView.setErrorViewVisible(false);
                    }
                } else {
                    // The list is left unchanged; only the server's status message is shown.
                    ToastUtil.showToastOnUiThread(context, baseResponse.getStatusMessage());
                }

            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loadingFocus = false;
                listView.onRefreshComplete();
                LogUtil.logError("TAG", "" + volleyError.getLocalizedMessage());
                // A failed request shows the error view only when no items are displayed; loaded
                // items stay visible.
                if (null == adapter.getItems() || adapter.getItems().size() == 0) {
                    listView.setVisibility(View.GONE);
                    rootView.setErrorViewVisible(true);
                }
            }
        });
        request.send();
    }


}
