/*
 * Shows paged article search results for one keyword within one classification, loaded from a
 * search endpoint into a pull-to-refresh list. Every load goes through loadSearchResults.
 * Pull-to-refresh and the retry button reset page and lastModel to start again from page 0.
 * Reaching the last visible item asks for the next page. The requestSeq and loading fields are
 * shared by all calls: only the newest response may change the list, and a scroll-triggered load
 * waits while one is pending. The root view's blank and error views take the list's place when
 * nothing has been loaded.
 */
package com.fentanix.app.v1.home.search;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.home.activity.ArticleDetailV1Activity;
import com.fentanix.app.v1.home.adapter.HomeArtAdapter;
import com.fentanix.app.v1.home.model.HomeColumnModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

/**
 * 文章搜索结果
 */
public class HomeSearchResultActivity extends TTBaseActivity implements PullToRefreshBase.OnLastItemVisibleListener {

    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.listview)
    PullToRefreshListView listview;
    @BindView(R.id.root_view)
    RootView rootView;

    /**
     * Zero-based page number sent as the page parameter. It advances only after a full page of 15
     * or more items arrives, so a short page leaves it unchanged.
     */
    int page = 0;
    /**
     * Last item of the most recent non-empty page. Null marks a fresh load, which makes the
     * success handler clear the adapter before adding items. Both reset paths set it to null
     * together with page = 0.
     */
    private HomeColumnModel lastModel;
    /**
     * Number of the most recent request; responses to older requests are ignored.
     */
    private int requestSeq;
    /**
     * True while the most recent request has not answered yet.
     */
    private boolean loading;

    long classifyId;
    String keyword;
    private HomeArtAdapter adapter;

    /**
     * The keyword and id extras written here are read back under the same keys in initData.
     */
    public static void start(Context context, String keyWord, long id) {
        Intent intent = new Intent(context, HomeSearchResultActivity.class);
        intent.putExtra("keyword", keyWord);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_search_result;
    }

    @Override
    protected void initData() {
        // The default of -1 applies when the extra is absent and is sent to the server unchanged.
        classifyId = getIntent().getLongExtra("id", -1);
        keyword = getIntent().getStringExtra("keyword");
        navigation.setTitle("搜索结果");
        loadSearchResults(classifyId, keyword);
    }

    private void loadSearchResults(long typeSearch, String keyword) {
        // The id is turned into a String so that MessageFormat applies no locale digit grouping; a
        // value like 12345 would otherwise print as 12,345. The keyword is URL-encoded so spaces
        // and non-ASCII text survive in the query.
        String url = MessageFormat.format("https://api.artapp.example/search/articles?page={0}&classifyId={1}&key={2}",
                Integer.valueOf(page), String.valueOf(typeSearch), URLEncoder.encode(keyword));
        // Each call takes a new number and the callbacks compare it with the current one. Example:
        // a next-page load holds seq 3 when a pull-to-refresh takes seq 4, so the answer for 3 is
        // dropped.
        final int seq = ++requestSeq;
        loading = true;
        new TTRequest(context, url, Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                // A superseded answer returns without touching loading, because the newer request
                // is still pending.
                if (seq != requestSeq)
                    return;
                loading = false;
                listview.onRefreshComplete();
                String tag = "HOME_SEARCH_TYPE--" + typeSearch;
                LogUtil.logError(tag, result.toString());
                TTBaseResponse response = new TTBaseResponse(result);
                // This checks the status code carried in the response body, not the HTTP status.
                if (200 == response.getStatusCode()) {
                    List<HomeColumnModel> models = JsonUtil.fromJsonList(response.getData(), new TypeToken<List<HomeColumnModel>>() {
                    }.getType());
                    // A fresh load replaces the list instead of appending to it.
                    if (lastModel == null)
                        adapter.getItems().clear();
                    if (models != null && models.size() != 0) {
                        // A page of 15 or more counts as full, so more may follow. Example: 15
                        // items on page 0 set page to 1 and keep the end-of-list listener, while 7
                        // items remove it and paging stops.
                        if (models.size() >= 15) {
                            listview.setOnLastItemVisibleListener(HomeSearchResultActivity.this);
                            page++;
                        } else {
                            listview.setOnLastItemVisibleListener(null);
                        }
                        adapter.getItems().addAll(models);
                        HomeColumnModel last = models.get(models.size() - 1);
                        // Any non-empty page leaves lastModel non-null, so later pages append.
                        if (lastModel == null || !lastModel.equals(last)) {
                            lastModel = last;
                        }
                    } else {
                        listview.setOnLastItemVisibleListener(null);
                    }
                    adapter.notifyDataSetChanged();
                    if (adapter.getItems() == null || adapter.getItems().size() == 0) {
                        listview.setVisibility(View.GONE);
                        rootView.setBlankViewWithText(true, "还没有任何内容，敬请期待");
                    } else {
                        listview.setVisibility(View.VISIBLE);
                        rootView.setBlankViewWithText(false, "");
                        rootView.setErrorViewVisible(false);
                    }
                } else {
                    // On a non-200 status only a toast appears; the list and page stay as they
                    // were.
                    ToastUtil.showToastOnUiThread(context, response.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (seq != requestSeq)
                    return;
                loading = false;
                listview.onRefreshComplete();
                error.printStackTrace();
                // The error view replaces the list only when nothing is shown. A failed next page
                // keeps the loaded items, and loading is false again, so scrolling can retry.
                if (adapter.getItems() == null || adapter.getItems().size() == 0) {
                    listview.setVisibility(View.GONE);
                    rootView.setErrorViewVisible(true);
                }
            }
        }).send();
    }

    @Override
    protected void initViews() {
        adapter = new HomeArtAdapter();
        listview.setAdapter(adapter);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting both fields makes the success handler clear the list and restart from
                // page 0.
                lastModel = null;
                page = 0;
                loadSearchResults(classifyId, keyword);
            }
        });
        // The listener starts enabled; each successful page then turns it on or off according to
        // the page size.
        listview.setOnLastItemVisibleListener(this);
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastModel = null;
                page = 0;
                loadSearchResults(classifyId, keyword);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HomeColumnModel homeColumnModel = (HomeColumnModel) parent.getItemAtPosition(position);
                Intent intent = new Intent(context, ArticleDetailV1Activity.class);
                intent.putExtra("ArticleId", homeColumnModel.id);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onLastItemVisible() {
        // A load is skipped while one is pending, so repeated end-of-list events cannot request
        // the same page twice.
        if (loading)
            return;
        loadSearchResults(classifyId, keyword);
    }
}
