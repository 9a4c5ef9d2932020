/*
 * Shows a paged list of comments for one article and lets the user post a new comment or reply to
 * an existing one. start passes the article id as the "data" extra, and initData reads it and
 * requests the first page. Each page request sends lastComment as its cursor. Pull-to-refresh
 * resets that cursor to reload from the top, and reaching the last row fetches the next page.
 * requestSeq lets only the newest request's callbacks touch the list. Tapping a row picks
 * replyComment, which publishComment attaches to the outgoing comment. A successful post is
 * inserted at the top, and the new item count is posted on EventBus.
 */
package com.fentanix.app.v1.home.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.SoftInputUtils;
import com.fentanix.app.common.utils.SoftKeyboardStateHelper;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTEditText;
import com.fentanix.app.homepage.adapter.CommentAdapter;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.home.model.CommentV1Model;
import com.fentanix.app.v1.home.request.CommentListRequest;
import com.fentanix.app.v1.home.request.PublishCommentRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 评论详情页面
 */
public class CommentActivity extends TTBaseActivity implements PullToRefreshBase.OnLastItemVisibleListener {

    @BindView(R.id.nav_bar)
    NavigationBar navigation;

    @BindView(R.id.listview)
    PullToRefreshListView listview;

    @BindView(R.id.root_view)
    RootView rootView;

    @BindView(R.id.post_btn)
    Button postBtn;

    @BindView(R.id.et_content)
    TTEditText editText;

    @BindView(R.id.rootRl)
    RelativeLayout rootRl;


    private CommentAdapter commentAdapter;
    /**
     * Holds only the most recently parsed page; the adapter's item list is what accumulates every
     * loaded page.
     */
    private List<CommentV1Model> comments;

    /**
     * Paging cursor: the last item of the newest non-empty page, passed to CommentListRequest.
     * Null means the next load is the first page, and the adapter list is cleared before that page
     * is added.
     */
    private CommentV1Model lastComment;
    /**
     * Target of a reply, set by tapping a row. Null means a plain comment. It is cleared after a
     * successful post or when the tapped comment is the user's own.
     */
    private CommentV1Model replyComment;
    /**
     * Set from the intent in initData. -1 marks a missing extra.
     */
    private long articleId;

    /**
     * After a post, set to the number of items in the adapter and sent with the ADD_COMMENT_NUM
     * event.
     */
    private int commentCount = 0;

    /**
     * True while a page request is outstanding. onLastItemVisible checks it so scrolling cannot
     * start a duplicate request.
     */
    private boolean loading = false;
    /**
     * Incremented by every loadComments call. Callbacks whose captured number no longer matches
     * are ignored.
     */
    private int requestSeq = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_layout;
    }

    /**
     * The article id travels as the long extra "data", which initData reads back with the same
     * key.
     */
    public static void start(Context context, long articleId) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("data", articleId);
        context.startActivity(intent);
    }

    /**
     * Fetches the page after lastComment. The callbacks use listview and commentAdapter, so
     * initViews must have created the adapter before any response arrives.
     */
    private void loadComments() {
        // Example: a scroll load takes seq 1, then a pull-to-refresh takes seq 2. When the late
        // seq-1 response arrives it returns early, so it neither appends a stale page after the
        // refreshed list nor resets loading.
        final int seq = ++requestSeq;
        loading = true;
        new CommentListRequest(context, articleId, lastComment, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                // Called before any other handling in both callbacks so the pull-to-refresh header
                // stops on success, on a non-200 status and on a network error alike.
                listview.onRefreshComplete();
                LogUtil.logError("CommentListRequest", response.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                if (baseResponse.getStatusCode() == 200) {
                    comments = JsonUtil.fromJsonList(
                            baseResponse.getData(), new TypeToken<List<CommentV1Model>>() {
                            }.getType());
                    // A null cursor means this is a first-page or refresh load, so existing rows
                    // are replaced rather than appended to.
                    if (lastComment == null) {
                        commentAdapter.getItems().clear();
                    }
                    // An empty page means there is nothing further. The last-item listener is
                    // detached so reaching the bottom stops requesting. A later non-empty page,
                    // for example after a refresh, attaches it again.
                    if (comments == null || comments.size() == 0) {
                        listview.setOnLastItemVisibleListener(null);
                    } else {
                        listview.setOnLastItemVisibleListener(CommentActivity.this);
                        commentAdapter.getItems().addAll(comments);
                        // Advances the cursor to the last row of this page. The next scroll load
                        // then asks for the comments after it.
                        CommentV1Model lastOne = comments.get(comments.size() - 1);
                        if (lastComment == null || !lastComment.equals(lastOne)) {
                            lastComment = lastOne;
                        }
                    }

                    commentAdapter.notifyDataSetChanged();
                    // Chooses between the blank placeholder and the list from the whole
                    // accumulated list, not just this page. An empty later page therefore keeps
                    // the earlier rows shown.
                    if (commentAdapter.getItems() == null || commentAdapter.getItems().size() == 0) {
                        listview.setVisibility(View.GONE);
                        rootView.setBlankViewWithText(true, "还没有任何内容，敬请期待");
                    } else {
                        listview.setVisibility(View.VISIBLE);
                        rootView.setBlankViewWithText(false, "");
                        rootView.setErrorViewVisible(false);
                    }
                } else {
                    ToastUtil.showToastOnUiThread(context, baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                listview.onRefreshComplete();
                error.printStackTrace();
                // The error view replaces the list only when nothing is loaded yet. If earlier
                // pages exist, they stay visible after a failed load.
                if (commentAdapter.getItems() == null || commentAdapter.getItems().size() == 0) {
                    listview.setVisibility(View.GONE);
                    rootView.setErrorViewVisible(true);
                }
            }
        }).send();
    }


    @Override
    protected void initData() {
        // -1 is returned when the extra is absent. The activity closes and the return skips
        // loading.
        articleId = getIntent().getLongExtra("data", -1);
        if (articleId == -1) {
            ToastUtil.showToastOnUiThread(context, "数据有误，请重试");
            finish();
            return;
        }
        loadComments();
    }

    @Override
    protected void initViews() {
        navigation.setTitle("评论");

        commentAdapter = new CommentAdapter(context);
        listview.setAdapter(commentAdapter);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing the cursor makes the load below fetch from the first page and clear the
                // current rows on success.
                lastComment = null;
                loadComments();
            }
        });
        // Attached up front so the first page can be followed by scroll loads. It is removed again
        // once a page comes back empty.
        listview.setOnLastItemVisibleListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //回复
                replyComment = (CommentV1Model) parent.getItemAtPosition(position);
                // Replying to one's own comment is refused, and replyComment is reset so a later
                // post is not sent as a reply.
                if (replyComment.commentUserId == TTApplication.getUserId(context)) {
                    ToastUtil.showToastOnUiThread(context, "不能回复自己哦");
                    replyComment = null;
                    return;
                }
                SoftInputUtils.showSoftInput(context, editText);
                // Discards any draft and shows the reply target's nickname in the hint.
                editText.setText("");
                editText.setHint("回复:" + replyComment.commentUserNickName);
            }
        });
        listview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so it triggers no further handling.
                return true;
            }
        });

        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the current cursor: the first page if nothing has loaded yet,
                // otherwise the next page.
                loadComments();
            }
        });

        //软键盘的监听
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(rootRl);
        // The post button is visible only while the soft keyboard is shown.
        softKeyboardStateHelper.addListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                postBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyboardHidden() {
                postBtn.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onLastItemVisible() {
        // Skips while a request is outstanding. Pull-to-refresh and the retry button do not check
        // this flag.
        if (loading) {
            return;
        }
        loadComments();
    }

    @OnClick(R.id.post_btn)
    public void onClick(View view) {
        if (view.getId() == R.id.post_btn) {
            // Trimmed first, so whitespace-only input is rejected like empty input.
            String content = editText.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showToastOnUiThread(context, "评论内容不能为空哦");
            } else {
                publishComment();
            }
        }
    }

    /**
     * Builds the comment from the current user's details and the trimmed text, plus reply fields
     * when a reply target is set, then sends it.
     */
    private void publishComment() {
        final CommentV1Model commentModel = new CommentV1Model();
        commentModel.commentUserId = TTApplication.getUserId(context);
        commentModel.commentUserNickName = TTApplication.getUserInfo(context).nickName;
        commentModel.commentUserAvatar = TTApplication.getUserAvatar(context);
        commentModel.content = editText.getText().toString().trim();
        commentModel.articleId = articleId;
        // Without a reply target, the reply fields are left unset and the comment is a top-level
        // one.
        if (replyComment != null) {
            commentModel.replayToUserId = replyComment.commentUserId;
            commentModel.replyToCommentId = replyComment.commentId;
            commentModel.replyToCommentContent = replyComment.content;
            commentModel.replyNickName = replyComment.commentUserNickName;
        }

        // Dismissed in both callbacks, whether the request succeeds or fails.
        DialogUtils.showProgress(this);
        new PublishCommentRequest(context, commentModel, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                DialogUtils.dismissProgress();
                LogUtil.logError("PublishCommentRequest", response.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(response);

                if (baseResponse.getStatusCode() == 200) {
                    // Resets reply state, the draft and the hint only after the server accepts the
                    // post.
                    replyComment = null;
                    editText.setText("");
                    editText.setHint("发表评论…");
                    SoftInputUtils.hideSoftInput(context);
                    // The server's returned comment supplies the rest. The author fields are
                    // overwritten with the local user's, and the reply nickname is taken from the
                    // model that was sent.
                    CommentV1Model model = JsonUtil.fromJson(baseResponse.getData(), CommentV1Model.class);
                    model.commentUserId = TTApplication.getUserId(context);
                    model.commentUserNickName = TTApplication.getUserInfo(context).nickName;
                    model.commentUserAvatar = TTApplication.getUserAvatar(context);
                    model.replyNickName = commentModel.replyNickName;
                    // Inserted at index 0 without refetching, so the newest comment shows first.
                    // The paging cursor is left unchanged.
                    commentAdapter.getItems().add(0, model);

                    if (commentAdapter.getItems() != null) {
                        // Example: 10 loaded rows plus this post gives 11. The count covers only
                        // loaded rows, so it can be lower than the article's total.
                        commentCount = commentAdapter.getItems().size();
                        EventBus.getDefault().post(new Event(Event.EventType.ADD_COMMENT_NUM, commentCount));
                    }

                    if (commentAdapter.getItems() == null || commentAdapter.getItems().size() == 0) {
                        listview.setVisibility(View.GONE);
                        rootView.setBlankViewWithText(true, "还没有任何内容，敬请期待");
                    } else {
                        listview.setVisibility(View.VISIBLE);
                        rootView.setBlankViewWithText(false, "");
                        rootView.setErrorViewVisible(false);
                    }
                    commentAdapter.notifyDataSetChanged();
                    // Scrolls back to the top, where the new comment was inserted.
                    listview.scrollTo(0, 0);
                } else {
                    ToastUtil.showToastOnUiThread(context, baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the draft and replyComment are kept, so the user can press post
                // again.
                DialogUtils.dismissProgress();
                error.printStackTrace();
            }
        }).send();
    }
}
