/*
 * Shows a paged list of the accounts followed by the user in the intent's "UserModel" extra. It
 * uses the same cursor paging as the followers screen, but passes 0 instead of 1 to
 * FocusListRequest. initData checks the extra, sets the title and loads the first page.
 * Pull-to-refresh clears the cursor and reloads, and reaching the last row appends the next page.
 * Each reply updates the shared lastFocus cursor and the FocusAdapter rows, and then
 * updateEmptyState switches between the list and the blank view.
 */
package com.fentanix.app.personalpage.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.personalpage.adapter.FocusAdapter;
import com.fentanix.app.personalpage.model.FocusModel;
import com.fentanix.app.personalpage.request.FocusListRequest;
import com.fentanix.app.startup.model.UserInfoModel;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.json.JSONObject;

public class FocusActivity extends TTBaseActivity implements PullToRefreshBase.OnLastItemVisibleListener {

    @BindView(R.id.navigation_focus)
    NavigationBar navigationBar;
    @BindView(R.id.focus_list)
    PullToRefreshListView listView;
    @BindView(R.id.blank_view)
    LinearLayout blankView;
    @BindView(R.id.blank_text)
    TTTextView blankText;

    private FocusAdapter adapter;
    /**
     * Paging cursor. Null means the next reply replaces the list. Otherwise it holds the last item
     * of the latest non-empty page.
     */
    private FocusModel lastFocus;
    /**
     * Checked only by onLastItemVisible, so scrolling to the end cannot stack a second request on
     * one that is already pending.
     */
    private boolean isLoading;
    private UserInfoModel userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_focus;
    }

    /**
     * Shows the list when the adapter has at least one row. Otherwise it shows the blank view with
     * the text for following nobody.
     */
    private void updateEmptyState() {
        if (adapter.getItems().size() > 0) {
            listView.setVisibility(View.VISIBLE);
            blankView.setVisibility(View.GONE);
        }
        else {
            listView.setVisibility(View.GONE);
            blankView.setVisibility(View.VISIBLE);
            blankText.setText("您还没有关注任何人");
        }
    }

    private void loadFocusList() {
        isLoading = true;
        new FocusListRequest(this.context,0, userInfo.userId, lastFocus, new TTResponseListener() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                isLoading = false;
                LogUtil.logError("FocusListRequest", jsonObject.toString());
                // Called first, so the pull indicator stops whatever status comes back.
                listView.onRefreshComplete();
                TTBaseResponse response = new TTBaseResponse(jsonObject);

                if (response.getStatusCode() == 200) {

                    List<FocusModel> items = JsonUtil.fromJsonList(response.getData(),new TypeToken<List<FocusModel>>(){}.getType());
                    // A first-page reply drops the old rows only now, after data has arrived.
                    if (lastFocus == null) {
                        adapter.getItems().clear();
                    }

                    // An empty page removes the last-item listener, so paging stops until a later
                    // non-empty page adds it back.
                    if (items == null || items.size() == 0) {
                        listView.setOnLastItemVisibleListener(null);
                    }
                    else {
                        listView.setOnLastItemVisibleListener(FocusActivity.this);
                        adapter.getItems().addAll(items);
                        // Example: a page of 15 items makes item 15 the cursor, and the following
                        // request sends it to ask for the next page.
                        FocusModel last = items.get(items.size() - 1);

                        // Whichever branch runs, the cursor ends up equal to this page's last
                        // item.
                        if (lastFocus == null || !lastFocus.equals(last)) {

                            lastFocus = last;
                        }
                    }

                    adapter.notifyDataSetChanged();
                    updateEmptyState();
                }
                else {
                    // A non-200 reply leaves the rows and cursor unchanged, shows the server
                    // message, and then refreshes the empty state.
                    ToastUtil.showToastOnUiThread(context, response.getStatusMessage());
                    updateEmptyState();
                }

            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                isLoading = false;
                listView.onRefreshComplete();
                // An error keeps the rows and cursor, so a retry continues from the same page.
                updateEmptyState();
                volleyError.printStackTrace();
            }
        }).send();
    }

    @Override
    protected void initViews() {
        adapter = new FocusAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Clearing the cursor makes the next reply replace the whole list.
                lastFocus = null;

                loadFocusList();
            }
        });

        listView.setOnLastItemVisibleListener(this);

    }

    @Override
    protected void initData() {
        userInfo = (UserInfoModel) getIntent().getSerializableExtra("UserModel");
        // A missing extra shows a toast and closes the screen. The return keeps loadFocusList from
        // running, because it reads userInfo.userId.
        if (userInfo == null) {
            ToastUtil.showToastOnUiThread(context,"数据有误，请重试");
            finish();
            return;
        }else {
            // Your own list gets a fixed title. Any other user's list gets a title that starts
            // with that user's nickname.
            if (userInfo.userId == TTApplication.getUserId(context)){
                navigationBar.setTitle("我的关注");
            }else {
                navigationBar.setTitle(userInfo.nickName + "的关注");
            }
        }

        loadFocusList();
    }

    /**
     * Reuses the current cursor. While nothing has loaded, the cursor is null, so this fetches the
     * first page again.
     */
    @OnClick(R.id.refresh_data)
    public void onClick() {
        loadFocusList();
    }

    @Override
    public void onLastItemVisible() {
        if (isLoading) {
            return;
        }
        loadFocusList();
    }

}
