/*
 * Shows one article. The activity fetches the article's details from the server by id, loads its
 * page in a web view, and runs a bottom bar for praise, favourite, comment and share. The id comes
 * from the "ArticleId" extra, and an "id" query parameter on the intent data overrides it. An
 * optional "pageUrl" extra is loaded before the fetch returns. The page calls back through the
 * JavaScript interface named "stub" to open the reply, copy, delete and complaint dialog. The
 * activity pushes results back into the page by running page functions such as interactionApp,
 * delCommentContent, showMask and hideMask. articleDetail stays null until a fetch succeeds, so
 * handlers that need it return early until then.
 */
package com.fentanix.app.v1.home.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.WebSettingsFactory;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.SoftInputUtils;
import com.fentanix.app.common.utils.SoftKeyboardStateHelper;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTEditText;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.dialog.IAlertShareDialog;
import com.fentanix.app.dialog.LoginDialog;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.common.model.ShortUrlModel;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.webview.BaseJSObject;
import com.fentanix.app.v1.common.widget.ObservableWebview;
import com.fentanix.app.v1.dialog.ArticleDetailDialog;
import com.fentanix.app.v1.forum.ComplaintWebContainer;
import com.fentanix.app.v1.home.model.ArticleDetailModel;
import com.fentanix.app.v1.home.model.CommentV1Model;
import com.fentanix.app.v1.home.request.PublishCommentRequest;
import com.mob.tools.utils.UIHandler;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handler.Callback and PlatformActionListener together carry share results: ShareSDK reports to
 * onComplete, onError and onCancel, which post a coded message through UIHandler, and
 * handleMessage turns that code into a toast.
 */
public class ArticleDetailV1Activity extends TTBaseActivity implements Handler.Callback, PlatformActionListener {

    @BindView(R.id.rl)
    RelativeLayout rl;

    @BindView(R.id.rootView)
    RootView rootView;

    @BindView(R.id.fave_icon)
    ImageView faveIcon;

    @BindView(R.id.navigation)
    RelativeLayout navigation;

    @BindView(R.id.control_layout)
    LinearLayout controlLayout;

    @BindView(R.id.addCommentLayout)
    LinearLayout addCommentLayout;

    @BindView(R.id.back_img)
    ImageView backImg;

    @BindView(R.id.webview)
    ObservableWebview webView;

    @BindView(R.id.praise_icon)
    ImageView praiseIcon;

    @BindView(R.id.praise_text)
    TTTextView praiseText;

    @BindView(R.id.comment_text)
    TTTextView commentText;

    @BindView(R.id.post_btn)
    Button postBtn;

    @BindView(R.id.editText)
    TTEditText editText;

    @BindView(R.id.share_img)
    ImageView shareImg;

    /**
     * Set from articleDetail.pageUrl once the first fetch succeeds, and the base of every share
     * and copy link. It stays null before that, which is why the share button is hidden until the
     * fetch succeeds.
     */
    private String articleUrl;

    /**
     * Defaults to -1 when the "ArticleId" extra is absent. It is used in the fetch, praise and
     * comment requests.
     */
    private long articleId;
    /**
     * When this extra is present it is loaded at once, and the fetched pageUrl is not loaded into
     * the web view.
     */
    private String pageUrl;
    /**
     * Set to true only by the reply item of the comment dialog, and reset to false when the plain
     * input bar is tapped. sendComment reads it to decide between a reply and a top-level comment.
     */
    private boolean isReplying;
    /**
     * Parsed from the JSON the page passes to toReplyContent. It is the target of reply, copy,
     * delete and complaint, so those actions all act on the comment the page last reported.
     */
    private CommentV1Model replyComment;
    private ArticleDetailModel articleDetail;
    /**
     * Created with the activity on the main thread. It is used only to delay opening the reply
     * input after the dialog item is chosen.
     */
    private Handler handler = new Handler();

    /**
     * Resolves the article id, optionally shows a page URL at once, then fetches the details. On
     * success it fills the action bar and, if no page was given, loads the article page. The
     * refresh button calls this again, which repeats every step, including reloading pageUrl.
     */
    @Override
    protected void initData() {
        // Share stays hidden until the fetch succeeds, because the share links are built from
        // articleUrl.
        shareImg.setVisibility(View.GONE);
        pageUrl = getIntent().getStringExtra("pageUrl");
        if (!TextUtils.isEmpty(pageUrl)) {
            webView.loadUrl(pageUrl, TTApplication.getRequestHeaders(context));
            webView.setVisibility(View.VISIBLE);
            rootView.setBlankViewWithText(false, "");
            rootView.setErrorViewVisible(false);
        }
        // Read after pageUrl so that the data URI below can still override it.
        articleId = getIntent().getLongExtra("ArticleId", -1);

        Uri uri = getIntent().getData();
        // A numeric "id" query parameter takes precedence over the extra. If it is not numeric,
        // the exception is swallowed and the extra's value (or -1) is kept.
        if (uri != null && uri.getQueryParameter("id") != null) {
            try {
                articleId = Long.valueOf(uri.getQueryParameter("id"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        new TTRequest(context, MessageFormat.format("https://sapi.app.example/article/{0}", String.valueOf(articleId)), Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogUtil.logError("ARTICLE_DETAIL", jsonObject.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(jsonObject);
                // Only a body status of 200 counts as success. Any other status hides the action
                // bar and shows the server's message.
                if (baseResponse.getStatusCode() == 200) {
                    articleDetail = JsonUtil.fromJson(baseResponse.getData(), ArticleDetailModel.class);
                    rl.setVisibility(View.VISIBLE);
                    refreshActionButtons();
                    // Skipped when a pageUrl extra was supplied, so the page is not loaded twice.
                    if (TextUtils.isEmpty(pageUrl)) {
                        // Picks the separator by whether a query already exists. For example,
                        // "page?x=1" becomes "page?x=1&ver=31" and "page" becomes "page?ver=31".
                        if (articleDetail.pageUrl.contains("?")) {
                            articleDetail.pageUrl += "&ver=31";
                        } else {
                            articleDetail.pageUrl += "?ver=31";
                        }
                        webView.loadUrl(articleDetail.pageUrl, TTApplication.getRequestHeaders(context));
                        webView.setVisibility(View.VISIBLE);
                        rootView.setBlankViewWithText(false, "");
                        rootView.setErrorViewVisible(false);
                    }
                    // Assigned outside the branch above, so share links always use the fetched
                    // URL. That URL carries the ver parameter only when no pageUrl extra was
                    // given.
                    articleUrl = articleDetail.pageUrl;
                    shareImg.setVisibility(View.VISIBLE);
                } else {
                    rl.setVisibility(View.GONE);
                    shareImg.setVisibility(View.GONE);
                    ToastUtil.showToastOnUiThread(context, baseResponse.getStatusMessage());
                }
            }

            // A network failure shows the root view's error view, whose refresh button re-runs
            // initData.
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                rl.setVisibility(View.GONE);
                rootView.setErrorViewVisible(true);
            }
        }).send();
    }

    /**
     * Registers for EventBus here, paired with the unregister in onDestroy. It also sets up the
     * web view, and makes both the back key and a hidden keyboard collapse the comment input.
     */
    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        initWebView();
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
        // While the comment box has focus, back closes the input and the page mask instead of
        // leaving. Returning true consumes the key so the activity does not also handle it.
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    webView.loadUrl("javascript:hideMask()");
                    setCommentInputVisible(false);
                    return true;
                }
                return false;
            }
        });
        // When the keyboard is dismissed by other means, the input bar is collapsed too, so the
        // action bar never stays hidden with no keyboard shown.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(rootView);
        softKeyboardStateHelper.addListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onKeyboardHidden() {
                webView.loadUrl("javascript:hideMask()");
                setCommentInputVisible(false);
            }

            @Override
            public void onKeyboardShown(int keyboardHeight) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_detail_v1;
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress reports whether the video player consumed the back press, for example by
        // leaving its fullscreen. Only when it did not does the activity close.
        if (Jzvd.backPress()) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * One handler for every bar button, dispatched on view id.
     */
    @OnClick({R.id.back_img, R.id.share_img, R.id.praise_button, R.id.comment_button, R.id.post_btn, R.id.ll_input, R.id.fave_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.comment_button:
                // Scrolls the page to its end.
                webView.scrollToBottom();
                break;
            case R.id.ll_input:
                if (articleDetail == null) {
                    return;
                }
                // Tapping the plain input bar always starts a top-level comment, clearing any
                // reply target chosen earlier.
                isReplying = false;
                if (StringUtil.isNullOrBlank(TTApplication.getUserToken(context))) {
                    new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
                        @Override
                        public void onLoginSuccess() {
                            setCommentInputVisible(true);
                        }
                    }).show();
                } else {
                    setCommentInputVisible(true);
                }
                break;
            case R.id.fave_button:
                if (articleDetail == null) {
                    return;
                }
                // Double-click guard, so one tap cannot send two favourite toggles. The 1 passed
                // to toggleCollection is the collection category.
                if (AppUtil.isDoubleClick()) {
                    return;
                }
                if (StringUtil.isNullOrBlank(TTApplication.getUserToken(context))) {
                    new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
                        @Override
                        public void onLoginSuccess() {
                            toggleCollection(1, articleDetail.articleId);
                        }
                    }).show();
                } else {
                    toggleCollection(1, articleDetail.articleId);
                }
                break;
            case R.id.post_btn:
                if (articleDetail == null) {
                    return;
                }
                // The text is trimmed before the check, so whitespace-only input is rejected with
                // a toast and nothing is sent.
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    ToastUtil.showToastOnUiThread(context, "评论内容不能为空哦");
                    return;
                }
                sendComment();
                break;
            case R.id.praise_button:
                if (AppUtil.isDoubleClick()) {
                    return;
                }
                // After a login from this button, the article is only refetched to pick up the
                // user's own praise state. Nothing is praised until the user taps again.
                if (StringUtil.isNullOrBlank(TTApplication.getUserToken(context))) {
                    new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
                        @Override
                        public void onLoginSuccess() {
                            loadArticle();
                        }
                    }).show();
                } else {
                    if (articleDetail == null) {
                        return;
                    }
                    // Praise is applied optimistically before the request, and the same POST is
                    // used for both praising and unpraising. For example, with parised 0 and
                    // praiseCount 5 the bar shows 6 at once. If the request fails it goes back to
                    // parised 0 and a count of 5.
                    if (articleDetail.parised == 0) {
                        articleDetail.parised = 1;
                        articleDetail.praiseCount += 1;
                        refreshActionButtons();
                        new TTRequest(context, MessageFormat.format("https://sapi.app.example/article/parise/{0}", String.valueOf(articleId)), Request.Method.POST, null, new TTResponseListener() {
                            @Override
                            public void onSuccess(JSONObject jsonObject) {

                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                error.printStackTrace();
                                articleDetail.parised = 0;
                                articleDetail.praiseCount -= 1;
                                refreshActionButtons();
                            }
                        }).send();
                    } else {
                        articleDetail.parised = 0;
                        articleDetail.praiseCount -= 1;
                        refreshActionButtons();
                        new TTRequest(context, MessageFormat.format("https://sapi.app.example/article/parise/{0}", String.valueOf(articleId)), Request.Method.POST, null, new TTResponseListener() {
                            @Override
                            public void onSuccess(JSONObject jsonObject) {

                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                error.printStackTrace();
                                articleDetail.parised = 1;
                                articleDetail.praiseCount += 1;
                                refreshActionButtons();
                            }
                        }).send();
                    }
                }
                break;
            case R.id.share_img:
                if (articleDetail == null) {
                    return;
                }
                // The dialog's type codes map to the share methods below. Code 102 copies the same
                // tracked link, without a channel parameter, to the clipboard.
                new IAlertShareDialog(activity, R.style.CustomAlertDialogBackground, new IAlertShareDialog.IShareListener() {
                    @Override
                    public void onShare(int type) {
                        switch (type) {
                            case 17:
                                shareToWechat();
                                break;
                            case 34:
                                shareToWechatMoments();
                                break;
                            case 51:
                                shareToQq();
                                break;
                            case 68:
                                shareToQzone();
                                break;
                            case 85:
                                shareToWeibo();
                                break;
                            case 102:
                                AppUtil.copyToClipboard(articleUrl.contains("?") ? articleUrl + "&shared=1&type=1&id=" + articleDetail.articleId : articleUrl + "?shared=1&type=1&id=" + articleDetail.articleId, context);
                                ToastUtil.showToastOnUiThread(context, AppUtil.getString(R.string.copy_success));
                                break;
                        }
                    }
                }).show();
                break;
        }
    }

    /**
     * Deletes the comment in replyComment by its replyToCommentId. On success it tells the page to
     * remove that comment through delCommentContent. The progress dialog is dismissed on every
     * response path.
     */
    private void deleteComment() {
        DialogUtils.showProgress(this);
        new TTRequest(context, MessageFormat.format("https://sapi.app.example/article/comment/{0}/deleteComment", String.valueOf(replyComment.replyToCommentId)), Request.Method.DELETE, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                DialogUtils.dismissProgress();
                LogUtil.logError("DELETE_COMMENT", jsonObject.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(jsonObject);
                if (baseResponse.getStatusCode() == 200) {
                    webView.loadUrl("javascript:delCommentContent(\'" + replyComment.replyToCommentId + "\')");
                    ToastUtil.showToastOnUiThread(context, "删除成功");
                } else {
                    ToastUtil.showToastOnUiThread(context, baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissProgress();
                error.printStackTrace();
                ToastUtil.showToastOnUiThread(context, "删除失败");
            }
        }).send();
    }

    /**
     * Shares the article as a web page. The title gets a fixed prefix, the subtitle is the text,
     * and the link carries channel "wx" plus the shared, type and id parameters. Results arrive
     * through this class's PlatformActionListener methods.
     */
    private void shareToWechat() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle("【示例】 文章-" + articleDetail.title);
        shareParams.setText(articleDetail.subTitle);
        // The separator depends on whether articleUrl already has a query. For example, "page"
        // with id 7 gives "page?ch=wx&shared=1&type=1&id=7".
        shareParams.setUrl(articleUrl.contains("?") ? articleUrl + "&ch=wx&shared=1&type=1&id=" + articleDetail.articleId : articleUrl + "?ch=wx&shared=1&type=1&id=" + articleDetail.articleId);
        // The cover is attached only when present, with a size-limit suffix appended to its URL.
        if (!StringUtil.isNullOrBlank(articleDetail.cover)) {
            shareParams.setImageUrl(articleDetail.cover + "?imageMogr2/size-limit/300k!");
        }
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(this);
        platform.share(shareParams);
    }

    /**
     * Same as shareToWechat except for the target platform and the channel value "wxq".
     */
    private void shareToWechatMoments() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle("【示例】 文章-" + articleDetail.title);
        shareParams.setText(articleDetail.subTitle);
        shareParams.setUrl(articleUrl.contains("?") ? articleUrl + "&ch=wxq&shared=1&type=1&id=" + articleDetail.articleId : articleUrl + "?ch=wxq&shared=1&type=1&id=" + articleDetail.articleId);
        if (!StringUtil.isNullOrBlank(articleDetail.cover)) {
            shareParams.setImageUrl(articleDetail.cover + "?imageMogr2/size-limit/300k!");
        }
        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        platform.setPlatformActionListener(this);
        platform.share(shareParams);
    }

    /**
     * Unlike the web-page shares, this one sets the link through setTitleUrl and leaves the share
     * type unset. The channel value is "qq".
     */
    private void shareToQq() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle("【示例】 文章-" + articleDetail.title);
        shareParams.setTitleUrl(articleUrl.contains("?") ? articleUrl + "&ch=qq&shared=1&type=1&id=" + articleDetail.articleId : articleUrl + "?ch=qq&shared=1&type=1&id=" + articleDetail.articleId);
        shareParams.setText(articleDetail.subTitle);
        if (!StringUtil.isNullOrBlank(articleDetail.cover)) {
            shareParams.setImageUrl(articleDetail.cover + "?imageMogr2/size-limit/300k!");
        }
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        platform.setPlatformActionListener(this);
        platform.share(shareParams);
    }

    /**
     * Same shape as shareToQq, with channel "qz" and the QZone platform.
     */
    private void shareToQzone() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle("【示例】 文章-" + articleDetail.title);
        shareParams.setTitleUrl(articleUrl.contains("?") ? articleUrl + "&ch=qz&shared=1&type=1&id=" + articleDetail.articleId : articleUrl + "?ch=qz&shared=1&type=1&id=" + articleDetail.articleId);
        shareParams.setText(articleDetail.subTitle);
        if (!StringUtil.isNullOrBlank(articleDetail.cover)) {
            shareParams.setImageUrl(articleDetail.cover + "?imageMogr2/size-limit/300k!");
        }
        Platform platform = ShareSDK.getPlatform(QZone.NAME);
        platform.setPlatformActionListener(this);
        platform.share(shareParams);
    }

    /**
     * Shortens the tracked link first and shares only inside the asynchronous callback. The Weibo
     * post is a single text line holding title, subtitle and the short link, with no separate URL
     * field. shareParams is final so the callback can fill it in.
     */
    private void shareToWeibo() {
        final Platform.ShareParams shareParams = new Platform.ShareParams();
        String realUrl = articleUrl.contains("?") ? articleUrl + "&ch=wb&shared=1&type=1&id=" + articleDetail.articleId : articleUrl + "?ch=wb&shared=1&type=1&id=" + articleDetail.articleId;
        String getShortUrlApi = MessageFormat.format("https://api.t.sina.com.cn/short_url/shorten.json?source=YOUR_WEIBO_APP_KEY&url_long={0}", URLEncoder.encode(realUrl));
        Api.getRetrofitService().getShortUrl(getShortUrlApi).enqueue(new Callback<List<ShortUrlModel>>() {
            @Override
            public void onResponse(Call<List<ShortUrlModel>> call, Response<List<ShortUrlModel>> response) {
                if (response.isSuccessful()) {
                    List<ShortUrlModel> shortUrlModels = response.body();
                    // A successful response with an empty or null list shares nothing and shows no
                    // toast. Only the first short URL is used.
                    if (shortUrlModels != null && shortUrlModels.size() > 0) {
                        shareParams.setText("【分享自@示例账号】  " + articleDetail.title + "  " + articleDetail.subTitle + "  " + shortUrlModels.get(0).url_short);
                        if (!StringUtil.isNullOrBlank(articleDetail.cover)) {
                            shareParams.setImageUrl(articleDetail.cover + "?imageMogr2/size-limit/300k!");
                        }
                        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                        platform.setPlatformActionListener(ArticleDetailV1Activity.this);
                        platform.share(shareParams);
                    }
                } else {
                    ToastUtil.showToastOnUiThread(context, "获取短链接失败");
                }
            }

            @Override
            public void onFailure(Call<List<ShortUrlModel>> call, Throwable t) {
                t.printStackTrace();
                ToastUtil.showToastOnUiThread(context, "获取短链接失败");
            }
        });
    }

    /**
     * Refetches the article after a login and refreshes only the action bar. The page is not
     * reloaded and articleUrl is not changed.
     */
    private void loadArticle() {
        new TTRequest(context, MessageFormat.format("https://sapi.app.example/article/{0}", String.valueOf(articleId)), Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogUtil.logError("ARTICLE_DETAIL", jsonObject.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(jsonObject);
                if (baseResponse.getStatusCode() == 200) {
                    articleDetail = JsonUtil.fromJson(baseResponse.getData(), ArticleDetailModel.class);
                    refreshActionButtons();
                } else {
                    ToastUtil.showToastOnUiThread(context, baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }).send();
    }

    /**
     * Renders the bar from articleDetail, which must be non-null. Counts of 0 hide their label,
     * and counts above 99 show "99+". For example, 150 comments display as "99+" and 0 comments
     * hide the label.
     */
    private void refreshActionButtons() {
        controlLayout.setVisibility(View.VISIBLE);
        if (articleDetail.parised == 0) {
            praiseIcon.setImageResource(R.drawable.no_favour);
        } else {
            praiseIcon.setImageResource(R.drawable.has_favour);
        }
        if (articleDetail.praiseCount == 0) {
            praiseText.setVisibility(View.GONE);
        } else {
            praiseText.setVisibility(View.VISIBLE);
            praiseText.setText(articleDetail.praiseCount > 99 ? "99+" : "" + articleDetail.praiseCount);
        }
        if (articleDetail.commentCount == 0) {
            commentText.setVisibility(View.GONE);
        } else {
            commentText.setVisibility(View.VISIBLE);
            commentText.setText(articleDetail.commentCount > 99 ? "99+" : "" + articleDetail.commentCount);
        }
        if (articleDetail.isCollection == 0) {
            faveIcon.setImageResource(R.drawable.article_no_fave);
        } else {
            faveIcon.setImageResource(R.drawable.article_had_fave);
        }
    }

    /**
     * Unlike praise, the favourite state changes only after the server answers 200. opCode is
     * fixed before the request, "A" when not collected and "D" when collected, so the callback
     * knows which way the toggle went.
     */
    private void toggleCollection(int category, long objectId) {
        final String opCode;
        if (articleDetail.isCollection == 0) {
            opCode = "A";
        } else {
            opCode = "D";
        }
        new TTRequest(context, MessageFormat.format("https://sapi.app.example/collection/operation?category={0}&objectId={1}&op={2}", String.valueOf(category), String.valueOf(objectId), opCode), Request.Method.POST, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                TTBaseResponse baseResponse = new TTBaseResponse(jsonObject);
                if (baseResponse.getStatusCode() == 200) {
                    if ("A".equals(opCode)) {
                        articleDetail.isCollection = 1;
                        ToastUtil.showToastOnUiThread(context, "收藏成功");
                    } else if ("D".equals(opCode)) {
                        articleDetail.isCollection = 0;
                        ToastUtil.showToastOnUiThread(context, "取消收藏");
                    }
                    refreshActionButtons();
                } else {
                    ToastUtil.showToastOnUiThread(context, baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }).send();
    }

    /**
     * Posts the trimmed input as a comment. When isReplying is set, the fields of replyComment are
     * copied in so the server records it as a reply. On success the new comment is pushed into the
     * page as JSON through interactionApp rather than by reloading.
     */
    private void sendComment() {
        final CommentV1Model commentModel = new CommentV1Model();
        commentModel.commentUserId = TTApplication.getUserId(context);
        commentModel.commentUserNickName = TTApplication.getUserInfo(context).nickName;
        commentModel.commentUserAvatar = TTApplication.getUserAvatar(context);
        commentModel.content = editText.getText().toString().trim();
        commentModel.articleId = articleId;
        if (isReplying) {
            commentModel.replayToUserId = replyComment.replayToUserId;
            commentModel.replyToCommentId = replyComment.replyToCommentId;
            commentModel.replyToCommentContent = replyComment.replyToCommentContent;
            commentModel.replyNickName = replyComment.replyNickName;
        }
        DialogUtils.showProgress(this);
        new PublishCommentRequest(context, commentModel, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                DialogUtils.dismissProgress();
                LogUtil.logError("PublishCommentRequest", jsonObject.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(jsonObject);
                if (baseResponse.getStatusCode() == 200) {
                    CommentV1Model resultModel = JsonUtil.fromJson(baseResponse.getData(), CommentV1Model.class);
                    // A reply adds reply-target fields to the map and leaves the local comment
                    // count unchanged. A top-level comment increments it instead.
                    if (isReplying) { // 如果是回复别人的评论
                        Map<String, String> map = new HashMap<>();
                        map.put("articleId", String.valueOf(articleId));
                        map.put("commentId", String.valueOf(resultModel.commentId));
                        map.put("commentUserAvatar", TTApplication.getUserAvatar(context));
                        map.put("commentUserId", String.valueOf(TTApplication.getUserId(context)));
                        map.put("commentUserNickName", TTApplication.getUserInfo(context).nickName);
                        // The content and other fields are read here, before editText is cleared
                        // below. Clearing first would send an empty content to the page.
                        map.put("content", editText.getText().toString());
                        map.put("createTime", String.valueOf(System.currentTimeMillis()));
                        map.put("replyNickName", replyComment.replyNickName);
                        map.put("replyToCommentContent", replyComment.replyToCommentContent);
                        map.put("replyToCommentId", String.valueOf(replyComment.replyToCommentId));
                        map.put("replyUserAvatar", replyComment.replyUserAvatar);
                        map.put("replyUserId", String.valueOf(replyComment.replayToUserId));
                        // The JSON is escaped so it fits inside the single-quoted argument of the
                        // interactionApp call.
                        webView.loadUrl("javascript:interactionApp(\'" + toJsStringContent(JsonUtil.mapToJson(map)) + "\')");
                        LogUtil.logError("回复别人的评论", JsonUtil.mapToJson(map));
                        setCommentInputVisible(false);
                        editText.setText("");
                    } else {
                        Map<String, String> map = new HashMap<>();
                        map.put("articleId", String.valueOf(articleId));
                        map.put("commentId", String.valueOf(resultModel.commentId));
                        map.put("commentUserAvatar", TTApplication.getUserAvatar(context));
                        map.put("commentUserId", String.valueOf(TTApplication.getUserId(context)));
                        map.put("commentUserNickName", TTApplication.getUserInfo(context).nickName);
                        map.put("content", editText.getText().toString());
                        map.put("createTime", String.valueOf(System.currentTimeMillis()));
                        webView.loadUrl("javascript:interactionApp(\'" + toJsStringContent(JsonUtil.mapToJson(map)) + "\')");
                        LogUtil.logError("评论", JsonUtil.mapToJson(map));
                        setCommentInputVisible(false);
                        editText.setText("");
                        // Only the count text is updated here. Its visibility is not touched,
                        // unlike in refreshActionButtons.
                        articleDetail.commentCount += 1;
                        commentText.setText(AppUtil.formatCount(articleDetail.commentCount));
                    }
                } else {
                    ToastUtil.showToastOnUiThread(context, baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissProgress();
                error.printStackTrace();
            }
        }).send();

    }

    /**
     * Escapes backslashes first, then single quotes, so the string can sit inside a single-quoted
     * JavaScript literal. For example, a'b\c becomes a\'b\\c. Reversing the order would double the
     * backslash just added before each quote.
     */
    private String toJsStringContent(String json) {
        return json.replace("\\", "\\\\").replace("'", "\\'");
    }

    private void setCommentInputVisible(boolean visible) {
        final boolean finalVisible = visible;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (finalVisible) {
                    controlLayout.setVisibility(View.GONE);
                    addCommentLayout.setVisibility(View.VISIBLE);
                    editText.requestFocus();
                    webView.loadUrl("javascript:showMask()");
                    SoftInputUtils.showSoftInput(context, editText);
                } else {
                    controlLayout.setVisibility(View.VISIBLE);
                    addCommentLayout.setVisibility(View.GONE);
                    SoftInputUtils.hideSoftInput(context, editText);
                    webView.loadUrl("javascript:hideMask()");
                }
            }
        });

    }

    /**
     * Applies the shared settings with this activity's chrome and page clients. It exposes
     * JavaScriptObject to page scripts under the name "stub".
     */
    private void initWebView() {
        WebSettingsFactory.createDefaultSettings(context, webView, new MyWebChromeClient(), webViewClient);
        webView.addJavascriptInterface(new JavaScriptObject(this, webView), "stub");
    }


    /**
     * Shows the progress dialog while each page loads and dismisses it when loading finishes. It
     * rejects pages with certificate errors, and sends links to other hosts out of the web view.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            DialogUtils.showProgress(ArticleDetailV1Activity.this);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling makes the web view abort the load of any page whose certificate fails.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            String currentUrl = webView.getUrl();
            Uri target = Uri.parse(s);
            // A link whose host differs from the current page opens in another app through
            // ACTION_VIEW. Same-host links, and any link while no page is loaded yet, stay in this
            // web view. Both paths return true, so the web view never loads the URL by itself.
            if (currentUrl != null && !TextUtils.equals(Uri.parse(currentUrl).getHost(), target.getHost())) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, target));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
            webView.loadUrl(s);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // User data is written after each page finishes, so every page loaded in this view
            // gets it.
            syncUserContent();
            DialogUtils.dismissProgress();
        }
    };

    /**
     * Shows fullscreen web video by adding the player view to the root view, hiding the navigation
     * and action bar, and forcing landscape. onHideCustomView undoes this and returns to portrait.
     */
    private class MyWebChromeClient extends WebChromeClient {

        private WebChromeClient.CustomViewCallback customViewCallback;
        private View customView;

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // A second request while a view is already shown is refused by telling the new
            // callback it is hidden.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            customView = view;
            customViewCallback = callback;
            rootView.addView(view);
            rootView.setErrorViewVisible(false);
            rootView.setBlankViewWithText(false, "");
            navigation.setVisibility(View.GONE);
            rl.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            rootView.setErrorViewVisible(false);
            rootView.setBlankViewWithText(false, "");
            navigation.setVisibility(View.VISIBLE);
            rl.setVisibility(View.VISIBLE);
            // The bars are restored even when no custom view is tracked. Only the removal and the
            // orientation change depend on one being shown.
            if (customView == null) {
                return;
            }
            customView.setVisibility(View.GONE);
            rootView.removeView(customView);
            customViewCallback.onCustomViewHidden();
            customView = null;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onHideCustomView();
        }
    }


    /**
     * Methods the page's scripts call through "stub". They run off the UI thread, so UI work is
     * posted to it.
     */
    private class JavaScriptObject extends BaseJSObject {

        public JavaScriptObject(Activity activity, WebView webView) {
            super(activity, webView);
        }

        @JavascriptInterface
        public void dismissInputContainer() {
            setCommentInputVisible(false);
        }

        @JavascriptInterface
        public void toReplyContent(String jsonMap) {
            LogUtil.logError("文章详情", jsonMap);
            replyComment = JsonUtil.fromJson(jsonMap, CommentV1Model.class);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new ArticleDetailDialog(context, replyComment.replayToUserId, R.style.CustomAlertDialogBackground, new ArticleDetailDialog.SelectItemListener() {
                        @Override
                        public void onItemSelected(int type) {
                            // Item codes: 17 replies, 34 copies the comment text, 51 deletes, and
                            // 68 opens the complaint page with the comment id. Every code except
                            // copy needs a login. After logging in nothing else happens, so the
                            // user has to pick the item again.
                            switch (type) {
                                case 17:
                                    if (StringUtil.isNullOrBlank(TTApplication.getUserToken(context))) {
                                        new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
                                            @Override
                                            public void onLoginSuccess() {

                                            }
                                        }).show();
                                    } else {
                                        isReplying = true;
                                        // The input opens 200 ms later, while the text and the
                                        // hint showing the target's nickname are set immediately.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                setCommentInputVisible(true);
                                            }
                                        }, 200);
                                        editText.setText("");
                                        editText.setHint("回复:" + replyComment.replyNickName);
                                    }
                                    break;
                                case 34:
                                    AppUtil.copyToClipboard(replyComment.replyToCommentContent, context);
                                    ToastUtil.showToastOnUiThread(context, "已复制到剪切板");
                                    break;
                                case 51:
                                    if (StringUtil.isNullOrBlank(TTApplication.getUserToken(context))) {
                                        new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
                                            @Override
                                            public void onLoginSuccess() {

                                            }
                                        }).show();
                                    } else {
                                        deleteComment();
                                    }
                                    break;
                                case 68:
                                    if (StringUtil.isNullOrBlank(TTApplication.getUserToken(context))) {
                                        new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
                                            @Override
                                            public void onLoginSuccess() {

                                            }
                                        }).show();
                                    } else {
                                        Intent intent = new Intent(context, ComplaintWebContainer.class);
                                        intent.putExtra("id", replyComment.replyToCommentId);
                                        startActivity(intent);
                                    }
                                    break;
                            }
                        }
                    }).show();
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE://横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT://竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 显示状态栏
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Event event) {
        switch (event.getEventType()) {
            case ADD_COMMENT_NUM:
                int count = (int) event.getData();
                articleDetail.commentCount = count;
                commentText.setText(AppUtil.formatCount(count));
                break;
        }
    }

    /**
     * Stores the user JSON from TTApplication in the page's sessionStorage under "userContent". It
     * uses evaluateJavascript from KitKat on, and a javascript: URL before that.
     */
    public void syncUserContent() {
        String user = TTApplication.buildH5UserJson(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String js = "window.sessionStorage.setItem('userContent','" + user + "');";
            webView.evaluateJavascript(js, null);
        } else {
            String js = "javascript:sessionStorage.setItem('userContent','" + user + "');";
            webView.loadUrl(js);
        }
    }

    /**
     * Launches the activity for the given article id through the "ArticleId" extra, which initData
     * reads.
     */
    public static void launch(Context context, long articleId) {
        Intent intent = new Intent(context, ArticleDetailV1Activity.class);
        intent.putExtra("ArticleId", articleId);
        context.startActivity(intent);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Message message = new Message();
        message.what = 1;
        message.obj = platform.getName();
        UIHandler.sendMessage(message, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message message = new Message();
        message.what = 2;
        UIHandler.sendMessage(message, this);
        LogUtil.logError("onError", throwable.toString());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message message = new Message();
        message.what = 3;
        UIHandler.sendMessage(message, this);
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ToastUtil.showToastOnUiThread(context, "分享成功");
                break;
            case 2:
                ToastUtil.showToastOnUiThread(context, "分享失败");
                break;
            case 3:
                ToastUtil.showToastOnUiThread(context, "取消分享");
                break;
        }
        return false;
    }
}
