/*
 * Shows the current user's comment messages in a pull-to-refresh list that loads page by page.
 * Pull-to-refresh, the retry button and scrolling to the last item all call loadComments, and the
 * response callback fills the adapter. The field lastComment links the calls: it is null for a
 * fresh load, which replaces the list, and otherwise holds the last item received, so the next
 * page is appended. The flag loadingComments stops overlapping requests from the scroll trigger,
 * and the last-item listener is removed after an empty page.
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
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.messagepage.adapter.MsgCommentAdapter;
import com.fentanix.app.messagepage.model.CommentModel;
import com.fentanix.app.messagepage.request.MsgCommentRequest;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.json.JSONObject;

public class MsgCommentActivity extends TTBaseActivity implements PullToRefreshBase.OnLastItemVisibleListener {

    @BindView(R.id.listview)
    PullToRefreshListView listView;
    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.rootview)
    RootView rootView;

    private MsgCommentAdapter adapter;
    /**
     * Paging marker handed to every request; null means start over, and the success handler then
     * clears the list instead of appending.
     */
    private CommentModel lastComment;
    /** True while a request is waiting for its response. */
    private boolean loadingComments;

    @Override
    protected int getLayoutId() {
        return R.layout.pulltorefresh_layout;
    }

    @Override
    protected void initData() {
        loadComments();
    }

    @Override
    protected void initViews() {
        navigation.setTitle("评论");
        adapter = new MsgCommentAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing the marker makes the next success replace the list rather than append a
                // duplicate first page.
                lastComment = null;
                loadComments();
            }
        });
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastComment = null;
                loadComments();
            }
        });
        // Scroll-to-end paging is on at first; the success handler removes this listener after an
        // empty page and adds it back after a non-empty one.
        listView.setOnLastItemVisibleListener(this);
    }

    @Override
    public void onLastItemVisible() {
        // Only the scroll trigger checks the flag; refresh and retry start a request even while
        // one is in flight.
        if (loadingComments) {
            return;
        }
        loadComments();
    }

    private void loadComments() {
        // Cleared in both callbacks, so a request that never answers keeps scroll paging blocked.
        loadingComments = true;
        MsgCommentRequest request = new MsgCommentRequest(context, lastComment, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogUtil.logError("MsgCommentRequest", jsonObject.toString());
                loadingComments = false;

                // Stops the pull-to-refresh spinner whatever the status code; a non-200 status
                // changes nothing else.
                listView.onRefreshComplete();

                TTBaseResponse baseResponse = new TTBaseResponse(jsonObject);
                if (baseResponse.getStatusCode() == 200) {
                    List<CommentModel> models = JsonUtil.fromJsonList(baseResponse.getData(), new TypeToken<List<CommentModel>>() {
                    }.getType());

                    // The marker is still the one sent with this request, so null here means the
                    // response is a first page.
                    if (null == lastComment) {
                        adapter.getItems().clear();
                    }
                    // An empty page ends paging: with no listener, reaching the bottom no longer
                    // sends requests until a refresh brings a non-empty page.
                    if (models == null || models.size() == 0) {
                        listView.setOnLastItemVisibleListener(null);
                    } else {
                        listView.setOnLastItemVisibleListener(MsgCommentActivity.this);
                        adapter.getItems().addAll(models);
                        CommentModel lastMode = models.get(models.size() - 1);
                        // Moves the marker to the last item of this page, e.g. after receiving
                        // items A, B, C the next request carries C.
                        if (null == lastComment || !lastComment.equals(lastMode)) {
                            lastComment = lastMode;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Decides between the list and the empty-state text after every successful
                    // load, so a refresh that returns nothing hides the old list.
                    if (null == adapter.getItems() || adapter.getItems().size() == 0) {
                        listView.setVisibility(View.GONE);
                        rootView.setBlankViewWithText(true, "暂无评论消息");
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        rootView.setBlankViewWithText(false, "");
                        rootView.setErrorViewVisible(false);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loadingComments = false;
                listView.onRefreshComplete();
                LogUtil.logError("TAG", "" + volleyError.getLocalizedMessage());
                // A failure shows the error view only when nothing is on screen; items already
                // loaded stay visible.
                if (null == adapter.getItems() || adapter.getItems().size() == 0) {
                    listView.setVisibility(View.GONE);
                    rootView.setErrorViewVisible(true);
                }
            }
        });
        request.send();
    }
}
