/*
 * Shows a paged list of the followers of the user passed in the intent's "UserModel" extra.
 * initData sets the title and loads the first page. Pulling down resets the paging cursor and
 * reloads, and reaching the last row fetches the next page through onLastItemVisible. Each load
 * sends a FocusListRequest with the last item received so far, and the reply is merged into the
 * FocusAdapter. updateEmptyState then switches between the list and the blank view. The request
 * callbacks and the list listeners share the lastFocus and isLoading state.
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

public class FansActivity extends TTBaseActivity implements PullToRefreshBase.OnLastItemVisibleListener {

    @BindView(R.id.navigation_focus)
    NavigationBar navigationBar;
    @BindView(R.id.focus_list)
    PullToRefreshListView listView;
    @BindView(R.id.blank_text)
    TTTextView blankText;
    @BindView(R.id.blank_view)
    LinearLayout blankView;

    private FocusAdapter adapter;
    /**
     * Paging cursor. When it is null, the next reply is a first page that replaces the list.
     * Otherwise it holds the last item of the latest non-empty page.
     */
    private FocusModel lastFocus;
    /**
     * Only onLastItemVisible checks this flag. Pull-to-refresh and the refresh button start a
     * request regardless of it.
     */
    private boolean isLoading;
    private UserInfoModel userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_focus;
    }

    /**
     * Shows the list when the adapter holds at least one item. Otherwise it hides the list and
     * shows the blank view with the no-followers text.
     */
    private void updateEmptyState() {
        if (adapter.getItems().size() > 0) {
            listView.setVisibility(View.VISIBLE);
            blankView.setVisibility(View.GONE);
        }
        else {
            listView.setVisibility(View.GONE);
            blankView.setVisibility(View.VISIBLE);
            blankText.setText("您还没有关注者");
        }
    }

    private void loadFocusList() {
        isLoading = true;

        // The 1 passed here is the only argument that differs from FocusActivity's request, which
        // passes 0 along with the same user id and cursor.
        new FocusListRequest(this.context, 1,userInfo.userId, lastFocus, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                isLoading = false;
                LogUtil.logError("FocusListRequest", jsonObject.toString());
                // The refresh indicator is stopped before the status check, so it also stops on a
                // non-200 reply.
                listView.onRefreshComplete();
                TTBaseResponse response = new TTBaseResponse(jsonObject);

                if (response.getStatusCode() == 200) {
                    List<FocusModel> items = JsonUtil.fromJsonList(response.getData(),new TypeToken<List<FocusModel>>(){}.getType());
                    // A null cursor marks a first page. Old rows are dropped only once the reply
                    // has arrived, so the list stays filled while the request is pending.
                    if (lastFocus == null) {
                        adapter.getItems().clear();
                    }

                    // An empty page means there is no more data. Removing the last-item listener
                    // stops further page loads until a later non-empty page adds it back.
                    if (items == null || items.size() == 0) {
                        listView.setOnLastItemVisibleListener(null);
                    }
                    else {
                        listView.setOnLastItemVisibleListener(FansActivity.this);
                        adapter.getItems().addAll(items);
                        // Example: a first page of 20 items makes item 20 the cursor, so the next
                        // scroll to the end asks for the items after it.
                        FocusModel last = items.get(items.size() - 1);

                        if (lastFocus == null || !lastFocus.equals(last)) {

                            lastFocus = last;
                        }
                    }

                    adapter.notifyDataSetChanged();

                }
                else {
                    // On a non-200 status the list and cursor stay as they were, and the server's
                    // message is shown.
                    ToastUtil.showToastOnUiThread(context, response.getStatusMessage());
                }
                updateEmptyState();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                isLoading = false;
                listView.onRefreshComplete();
                // An error keeps the current items and cursor, so the next attempt resumes from
                // the same place.
                updateEmptyState();
                LogUtil.logError("TAG", volleyError.getLocalizedMessage() + "");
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
                // Resetting the cursor makes the next reply replace the whole list instead of
                // adding to it.
                lastFocus = null;

                loadFocusList();
            }
        });

        listView.setOnLastItemVisibleListener(this);

    }

    @Override
    protected void initData() {

       userInfo = (UserInfoModel) getIntent().getSerializableExtra("UserModel");
        // Viewing your own followers shows a fixed title. Any other user's followers get a title
        // that starts with that user's nickname.
        if (userInfo.userId == TTApplication.getUserId(context)){
            navigationBar.setTitle("我的粉丝");
        }else {
            navigationBar.setTitle(userInfo.nickName + "的粉丝");
        }

        loadFocusList();
    }

    /**
     * Reuses the current cursor. While no non-empty page has loaded the cursor is still null, so
     * this fetches the first page again.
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
