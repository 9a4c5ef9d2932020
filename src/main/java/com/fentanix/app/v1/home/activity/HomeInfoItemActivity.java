/*
 * Lists the articles of one column, received as a ColumnModel in the data intent extra, in a
 * pull-to-refresh list that pages by cursor. loadArticles sends a GET request whose cursor is
 * lastColumn: null asks for the first page and replaces the list, otherwise the next page is
 * appended. Pull-down refresh and the retry button reset lastColumn before loading. Reaching the
 * last item loads the next page unless the loading flag shows a request in flight. A search icon
 * in the navigation bar opens search within this column, or a login dialog when no user token is
 * stored.
 */
package com.fentanix.app.v1.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.dialog.LoginDialog;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.home.adapter.HomeArtAdapter;
import com.fentanix.app.v1.home.model.ColumnModel;
import com.fentanix.app.v1.home.model.HomeColumnModel;
import com.fentanix.app.v1.home.search.HomeTypeSearchActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

public class HomeInfoItemActivity extends TTBaseActivity implements PullToRefreshBase.OnLastItemVisibleListener {
    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.listview)
    PullToRefreshListView listview;
    @BindView(R.id.root_view)
    RootView rootView;
    /**
     * The column whose articles are listed; set from the intent in initData and read by every
     * request.
     */
    private ColumnModel column;
    private HomeArtAdapter adapter;
    /**
     * The paging cursor: the last article of the newest page received, or null to request the
     * first page.
     */
    private HomeColumnModel lastColumn;
    /** True while a request sent by loadArticles has not yet answered. */
    private boolean loading;

    private void loadArticles() {
        String url;
        // The first page sends -1 for both ld and lt, and later pages send the last article's id
        // and publishTime. The values go through String.valueOf because MessageFormat formats
        // numbers with grouping, so an id of 12345 would otherwise become 12,345.
        if (lastColumn == null) {
            url = MessageFormat.format("https://api.app.example/home/new/column/{0}?ld={1}&lt={2}", String.valueOf(column.id), -1, -1);
        } else {
            url = MessageFormat.format("https://api.app.example/home/new/column/{0}?ld={1}&lt={2}", String.valueOf(column.id), String.valueOf(lastColumn.id), String.valueOf(lastColumn.publishTime));
        }
        TTRequest request = new TTRequest(context, url, Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // The flag and the spinner are cleared before anything else, so paging can go on
                // even when the status is not 200.
                loading = false;
                listview.onRefreshComplete();
                LogUtil.logError("HOME_INFO_COLUMN--" + column.id, response.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                if (baseResponse.getStatusCode() == 200) {
                    List<HomeColumnModel> res = JsonUtil.fromJsonList(baseResponse.getData(), new TypeToken<List<HomeColumnModel>>() {
                    }.getType());
                    // With no cursor this answer is a first page, so it replaces the earlier
                    // items.
                    if (lastColumn == null) {
                        adapter.getItems().clear();
                    }
                    // An empty page detaches the last-item listener, ending paging until something
                    // re-attaches it. A page of 15 or more items re-attaches it, and a shorter
                    // non-empty page leaves it as it was.
                    if (res == null || res.size() == 0) {
                        listview.setOnLastItemVisibleListener(null);

                    } else {
                        if (res.size() >= 15) {
                            listview.setOnLastItemVisibleListener(HomeInfoItemActivity.this);
                        }
                        adapter.getItems().addAll(res);
                        // The cursor moves to the last article of this page.
                        HomeColumnModel homeColumnModel = res.get(res.size() - 1);
                        if (lastColumn == null || !lastColumn.equals(homeColumnModel)) {
                            lastColumn = homeColumnModel;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Shows the blank view when nothing is listed; otherwise the list is shown and
                    // the blank and error views are hidden.
                    if (adapter.getItems() == null || adapter.getItems().size() == 0) {
                        listview.setVisibility(View.GONE);
                        rootView.setBlankViewWithText(true, "还没有任何内容，敬请期待");
                    } else {
                        listview.setVisibility(View.VISIBLE);
                        rootView.setBlankViewWithText(false, "");
                        rootView.setErrorViewVisible(false);
                    }
                } else {
                    // Any other status only shows the server's message and leaves the list
                    // untouched.
                    ToastUtil.showToastOnUiThread(context, baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                loading = false;
                listview.onRefreshComplete();
                error.printStackTrace();
                // The error view replaces the list only when nothing is shown yet; a failed next
                // page keeps the items already listed.
                if (adapter.getItems() == null || adapter.getItems().size() == 0) {
                    listview.setVisibility(View.GONE);
                    rootView.setErrorViewVisible(true);
                }
            }
        });
        // Set before sending, so onLastItemVisible ignores the end of the list until this request
        // answers.
        loading = true;
        request.send();
    }

    @Override
    protected void initData() {
        // The caller passes the column under the data key, as HomeHeaderHolder in HomeInfoActivity
        // does.
        column = (ColumnModel) getIntent().getSerializableExtra("data");
        navigation.setTitle(column.title);


        ImageView rightImg = new ImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dpToPx(20), ScreenUtil.dpToPx(20));
        rightImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightImg.setAdjustViewBounds(true);
        rightImg.setLayoutParams(params);
        rightImg.setImageResource(R.drawable.search_icon);
        navigation.setRightView(rightImg);
        ((LinearLayout) rightImg.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a stored user token, a login dialog appears instead of the search
                // screen.
                if (TextUtils.isEmpty(TTApplication.getUserToken(context))) {
                    LoginDialog loginDialog = new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
                        @Override
                        public void onLoginSuccess() {

                        }
                    });
                    loginDialog.show();
                } else {
                    HomeTypeSearchActivity.start(context, column.id, column.title);
                }
            }
        });

        // The first load, which uses the adapter and listview that initViews sets up.
        loadArticles();
    }

    @Override
    protected void initViews() {
        adapter = new HomeArtAdapter();
        listview.setAdapter(adapter);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Dropping the cursor makes the reply a first page that replaces the list.
                lastColumn = null;
                loadArticles();
            }
        });
        // Attached from the start; loadArticles later removes or re-attaches it according to the
        // size of each page.
        listview.setOnLastItemVisibleListener(this);
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lastColumn = null;
                loadArticles();
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // getItemAtPosition maps the list position to the adapter's item, whose id goes to
                // ArticleDetailV1Activity as ArticleId.
                HomeColumnModel col = (HomeColumnModel) adapterView.getItemAtPosition(i);
                Intent intent = new Intent(context, ArticleDetailV1Activity.class);
                intent.putExtra("ArticleId", col.id);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pulltorefresh_layout;
    }

    @Override
    public void onLastItemVisible() {
        // Skipped while a request is pending, so scrolling at the end of the list doesn't request
        // the same page twice.
        if (loading) {
            return;
        }
        loadArticles();
    }
}
