/*
 * Plays a purchased course's video above a WebView page for that course, and handles comments, a
 * play list and sharing. initViews reads the course from the launching intent and sets up the
 * page, the player, the title bar, the play list dialog and the listeners that close the comment
 * input. initData creates the presenter, and loadCourseData then loads the poster, video, page and
 * comment badge for the course held in the course field. A native comment goes through
 * submitComment to the presenter; addComment pushes the result into the page, and the page calls
 * back through the "stub" JavaScript object to reply, copy, delete or report. ShareSDK results
 * arrive through the Platform callbacks and are passed as message codes to handleMessage, which
 * shows a toast for each.
 */
package com.fentanix.app.v1.course.detail.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.audio.datasource.VideoDataSourceManager;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.factory.WebSettingsFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.SoftInputUtils;
import com.fentanix.app.common.utils.SoftKeyboardStateHelper;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTButton;
import com.fentanix.app.common.widget.TTEditText;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.dialog.IAlertShareDialog;
import com.fentanix.app.dialog.LoginDialog;
import com.fentanix.app.v1.common.model.ShortUrlModel;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.util.GlideUtils;
import com.fentanix.app.v1.common.webview.BaseJSObject;
import com.fentanix.app.v1.common.webview.BaseWebChromeClient;
import com.fentanix.app.v1.common.webview.BaseWebViewClient;
import com.fentanix.app.v1.common.widget.NavigationFloat;
import com.fentanix.app.v1.common.widget.ObservableWebview;
import com.fentanix.app.v1.course.purchased.PurchasedCourseModel;
import com.fentanix.app.v1.dialog.ArticleDetailDialog;
import com.fentanix.app.v1.forum.ComplaintWebContainer;
import com.fentanix.app.v1.home.model.CommentV1Model;
import com.fentanix.app.v1.video.JZNEPlayer;
import com.mob.tools.utils.UIHandler;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseVideoDetailActivity extends TTBaseActivity implements Handler.Callback, PlatformActionListener, CourseVideoDetailContract.View {

    @BindView(R.id.video_player)
    JzvdStd videoPlayer;

    @BindView(R.id.control_layout)
    LinearLayout controlLayout;
    @BindView(R.id.ll_input)
    LinearLayout llInput;
    @BindView(R.id.img_comment)
    ImageView imgComment;
    @BindView(R.id.play_list)
    ImageView playList;

    @BindView(R.id.rl)
    RelativeLayout rl;

    @BindView(R.id.navi)
    NavigationFloat navi;

    @BindView(R.id.web_view)
    ObservableWebview webView;
    @BindView(R.id.root_view)
    RootView rootView;
    /**
     * The course on screen. initViews sets it from the intent and setCourse replaces it. Most
     * methods dereference it without a null check.
     */
    private PurchasedCourseModel course;
    /**
     * Once a play list item is picked this stays true. loadCourseData then swaps the player's
     * source in place instead of setting the player up again and auto-starting.
     */
    private boolean fromPlayList = false;

    @BindView(R.id.add_comment_layout) LinearLayout addCommentLayout;
    @BindView(R.id.edittext) TTEditText editText;
    @BindView(R.id.comment_btn) FrameLayout commentButton;
    @BindView(R.id.post_btn)
    TTButton postBtn;
    @BindView(R.id.comment_text) TTTextView commentText;
    /**
     * Created with the activity, so it posts to the main thread. It only provides the short delay
     * before the reply input opens.
     */
    private Handler handler = new Handler();
    private CourseVideoDetailContract.Presenter presenter;
    /**
     * False for a top-level comment started from the input bar and true after Reply is chosen on a
     * page comment. submitComment reads it to decide whether to copy the reply fields.
     */
    private boolean isReplying;
    /**
     * The last comment the page sent through toReplyContent. It is written on the JavaScript
     * bridge thread and read later by the dialog actions and by submitComment.
     */
    private CommentV1Model replyComment;
    private VideoPlayListDialog playListDialog;

    /**
     * Stores the model under "extra_data", the key initViews reads with getSerializableExtra, so
     * the model must survive serialization.
     */
    public static void start(Context activity, PurchasedCourseModel model) {
        Intent intent = new Intent(activity, CourseVideoDetailActivity.class);
        intent.putExtra("extra_data", model);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_video_detail;
    }

    private void shareToWechatMoments() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle("【示例】 课程-" + course.title);
        sp.setText(course.subTitle);
        sp.setUrl(course.shareLink.contains("?") ? course.shareLink + "&ch=wxq&shared=1&type=2&id=" + course.id : course.shareLink + "?ch=wxq&shared=1&type=2&id=" + course.id);

        // The cover is optional. A blank cover shares without an image, and any other cover gets
        // the fixed suffix appended.
        if (!StringUtil.isNullOrBlank(course.cover)) {
            sp.setImageUrl(course.cover + "?imageMogr2/size-limit/300k!");
        }
        Platform wm = ShareSDK.getPlatform(WechatMoments.NAME);
        wm.setPlatformActionListener(this);
        wm.share(sp);
    }

    /**
     * Rebuilds the whole screen for the current course. It runs on first load and again from
     * setCourse whenever the play list switches courses.
     */
    private void loadCourseData() {
        RequestManager manager = Glide.with(activity);
        manager.applyDefaultRequestOptions(GlideUtils.defaultGoodsIconOptions());
        manager.load(course.cover).into(videoPlayer.posterImageView);
        // Puts the player back into its normal state before the new source is applied, so a switch
        // from a playing or finished state starts from a clean UI.
        videoPlayer.setState(1);
        videoPlayer.onStateNormal();
        JZNEPlayer.setCourse(course);
        // The first load calls setUp and then clicks start to autoplay. A play list switch reuses
        // the existing player and changes its data source from position 0.
        if (fromPlayList) {
            videoPlayer.changeUrl(new JZDataSource(course.playUrl, course.title), 0L);
        } else {
            videoPlayer.setUp(course.playUrl, course.title, Jzvd.SCREEN_NORMAL);
            videoPlayer.startButton.performClick();
        }
        loadPageUrl();

        // commentNum must hold a decimal integer, or Integer.valueOf throws. A value of "0" hides
        // the badge and "150" shows "99+".
        int num = Integer.valueOf(course.commentNum);
        if (num == 0) {
            commentText.setVisibility(View.GONE);
        } else {
            commentText.setVisibility(View.VISIBLE);
            commentText.setText(num > 99 ? "99+" : course.commentNum);
        }

        // The view is counted every time a course is loaded, including each play list switch.
        presenter.countPageView(course.articleId);
    }

    private void initNavigation() {
        navi.setTitle("视频详情");
        navi.setOnRightClickListener(new NavigationFloat.onRightClickListener() {
            @Override
            public void onRightClick() {
                showShareDialog();
            }
        });
    }

    private void initPlayer() {
        // The player makes its engine from this class on setUp, so this must run before initData
        // loads the course.
        videoPlayer.setMediaInterface(JZNEPlayer.class);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoPlayer.getLayoutParams();
        params.width = ScreenUtil.getScreenWidth();
        // The height is computed from the width to give 16:9, with integer division: a width of
        // 1080 gives 1080*9/16 = 607. Multiplying before dividing keeps the fraction until the
        // final step.
        params.height = ScreenUtil.getScreenWidth() * 9 / 16;
        videoPlayer.setLayoutParams(params);
    }

    private void initWebView() {
        BaseWebViewClient webViewClient = new BaseWebViewClient(this, null, webView, rootView);
        BaseWebChromeClient chromeClient = new BaseWebChromeClient(this, null, webView, rootView);
        WebSettingsFactory.createDefaultSettings(context, webView, chromeClient, webViewClient);
        // The page reaches the bridge methods under the name "stub". The clients share rootView,
        // whose refresh button reloads the page.
        webView.addJavascriptInterface(new JavaScriptObject(this, webView), "stub");
    }

    @Override
    protected void initData() {
        super.initData();
        // loadCourseData calls presenter right away, so presenter must already be assigned through
        // setPresenter, the only place it is assigned, before that call.
        new CourseVideoDetailPresenter(this, context);
        loadCourseData();
    }

    @Override
    protected void initViews() {
        // Keeps the display awake while this window is shown, so it does not dim during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // course must be non-null from here on, because the play list dialog below reads course.id
        // immediately.
        course = (PurchasedCourseModel) getIntent().getSerializableExtra("extra_data");

        initWebView();
        initPlayer();
        initNavigation();

        rootView.refreshButton.setOnClickListener(view -> onRootViewClick(view));

        playListDialog = new VideoPlayListDialog(context, course.id, R.style.CustomAlertDialogBackground, new VideoPlayListDialog.OnPlayListItemClickListener() {
            @Override
            public void onItemClick(int position, PurchasedCourseModel model) {
                // Picking the course that is already playing only closes the dialog.
                if (model.articleId != course.articleId) {
                    List<PurchasedCourseModel> source = VideoDataSourceManager.getInstance(context).getPlayList();
                    // Clears every item's current flag and then sets only the chosen position's
                    // flag, so the saved list has exactly one current entry.
                    for (PurchasedCourseModel model1 : source) {
                        model1.isCurrent = false;
                    }
                    source.get(position).isCurrent = true;
                    VideoDataSourceManager.getInstance(context).savePlayList(source);
                    // The list is saved before this, so showPlayList reloads the dialog from the
                    // updated cache before it is dismissed below.
                    showPlayList();
                    fromPlayList = true;
                    setCourse(model);
                }
                playListDialog.dismiss();
            }
        });

        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back pressed while the comment field has focus closes the input and the page
                // mask. Returning true consumes the key, so the activity does not go back.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    webView.loadUrl("javascript:hideMask()");
                    setInputMode(false);
                    return true;
                }
                return false;
            }
        });

        SoftKeyboardStateHelper helper = new SoftKeyboardStateHelper(rootView);
        helper.addListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onKeyboardShown(int height) {

            }

            @Override
            public void onKeyboardHidden() {
                webView.loadUrl("javascript:hideMask()");
                setInputMode(false);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return; //Jzvd直接处理
        }
        super.onBackPressed();
    }

    /**
     * The three Platform callbacks map cancel, success and failure to message codes 3, 1 and 2,
     * and UIHandler passes each message to handleMessage. The platform name stored on success is
     * not read there.
     */
    @Override
    public void onCancel(Platform p, int i) {
        Message msg = new Message();
        msg.what = 3;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = platform.getName();
        UIHandler.sendMessage(msg, this);
    }

    @Override
    protected void onDestroy() {
        // Releases all player instances before the activity is torn down.
        Jzvd.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message msg = new Message();
        msg.what = 2;
        UIHandler.sendMessage(msg, this);

        LogUtil.logError("onError", throwable.toString());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the player with the activity, and onResume resumes it.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    @OnClick({R.id.ll_input, R.id.comment_btn, R.id.play_list, R.id.post_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.comment_btn:
                webView.scrollToBottom();
                break;
            case R.id.ll_input:
                // Clearing isReplying makes the next post a top-level comment, even if a reply was
                // started earlier.
                if (course == null) return;
                isReplying = false;
                // With no token the user must log in first, and the input opens only after login
                // succeeds.
                if (StringUtil.isNullOrBlank(TTApplication.getUserToken(context))) {
                    new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
                        @Override
                        public void onLoginSuccess() {
                            setInputMode(true);
                        }
                    }).show();
                } else {
                    setInputMode(true);
                }
                break;
            case R.id.play_list:
                showPlayList();
                break;
            case R.id.post_btn: //点击提交按钮
                // Whitespace-only text counts as empty, so it shows a toast and nothing is sent.
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    ToastUtil.showToastOnUiThread(context, "评论内容不能为空哦");
                    return;
                }
                submitComment();
                break;
        }
    }

    /**
     * Called back by the presenter with the posted comment's fields. They are sent to the page as
     * JSON inside a single-quoted argument to interactionApp, then the input is closed and the
     * text cleared.
     */
    @Override
    public void addComment(Map<String, String> map) {
        webView.loadUrl("javascript:interactionApp('" + escapeJsString(JsonUtil.mapToJson(map)) + "')");
        setInputMode(false);
        editText.setText("");
    }

    private void onRootViewClick(View view) {
        loadPageUrl();
    }

    private static String escapeJsString(String value) {
        if (value == null) return "";
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '<': sb.append("\\u003C"); break;
                case '>': sb.append("\\u003E"); break;
                case '%': sb.append("\\u0025"); break;
                case 0x2028: sb.append("\\u2028"); break;
                case 0x2029: sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Builds the comment from the logged-in user and the trimmed input text. The login check
     * happens when the input is opened, not here.
     */
    private void submitComment() {
        CommentV1Model model = new CommentV1Model();
        model.commentUserId = TTApplication.getUserId(context);
        model.commentUserNickName = TTApplication.getUserInfo(context).nickName;
        model.commentUserAvatar = TTApplication.getUserAvatar(context);
        model.content = editText.getText().toString().trim();
        model.articleId = course.articleId;

        // isReplying is only set to true after toReplyContent has filled replyComment, so
        // replyComment is non-null whenever these four fields are copied.
        if (isReplying) {
            model.replayToUserId = replyComment.replayToUserId;
            model.replyToCommentId = replyComment.replyToCommentId;
            model.replyToCommentContent = replyComment.replyToCommentContent;
            model.replyNickName = replyComment.replyNickName;
        }

        presenter.publishComment(model, isReplying);
    }

    private void shareToQQ() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("【示例】 课程-" + course.title);
        sp.setTitleUrl(course.shareLink.contains("?") ? course.shareLink + "&ch=qq&shared=1&type=2&id=" + course.id : course.shareLink + "?ch=qq&shared=1&type=2&id=" + course.id);
        sp.setText(course.subTitle);
        if (!StringUtil.isNullOrBlank(course.cover)) {
            sp.setImageUrl(course.cover + "?imageMogr2/size-limit/300k!");
        }

        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(this);
        qq.share(sp);
    }

    private void shareToQZone() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("【示例】 课程-" + course.title);
        sp.setTitleUrl(course.shareLink.contains("?") ? course.shareLink + "&ch=qz&shared=1&type=2&id=" + course.id : course.shareLink + "?ch=qz&shared=1&type=2&id=" + course.id);
        sp.setText(course.subTitle);
        if (!StringUtil.isNullOrBlank(course.cover)) {
            sp.setImageUrl(course.cover + "?imageMogr2/size-limit/300k!");
        }

        Platform qz = ShareSDK.getPlatform(QZone.NAME);
        qz.setPlatformActionListener(this);
        qz.share(sp);
    }

    /**
     * Weibo shares text rather than a webpage, so the long share link is first shortened through
     * the public Weibo short URL API. The link is URL-encoded because it is passed as a query
     * parameter.
     */
    private void shareToWeibo() {
        final Platform.ShareParams sp = new Platform.ShareParams();
        String shareUrl = course.shareLink.contains("?") ? course.shareLink + "&ch=wb&shared=1&type=2&id=" + course.id : course.shareLink + "?ch=wb&shared=1&type=2&id=" + course.id;
        Call<List<ShortUrlModel>> call = Api.getRetrofitService().getShortUrl(MessageFormat.format("https://api.t.sina.com.cn/short_url/shorten.json?source=WEIBO_APP_KEY&url_long={0}", URLEncoder.encode(shareUrl)));
        // ShareParams is final so the asynchronous callback can fill it in. The share happens only
        // after the short URL arrives.
        call.enqueue(new Callback<List<ShortUrlModel>>() {
            @Override
            public void onResponse(Call<List<ShortUrlModel>> call, final Response<List<ShortUrlModel>> response) {
                if (response.isSuccessful()) {
                    List<ShortUrlModel> model = response.body();
                    // A successful response with an empty or null body shares nothing and shows no
                    // message. Only an HTTP failure or a network error shows the toast.
                    if (model != null && model.size() > 0) {
                        sp.setText("【分享自@示例】  关注了有意思的主题#" + course.title + "#  快来关注哦" + model.get(0).url_short);
                        if (!StringUtil.isNullOrBlank(course.cover)) {
                            sp.setImageUrl(course.cover + "?imageMogr2/size-limit/300k!");
                        }

                        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
                        sina.setPlatformActionListener(CourseVideoDetailActivity.this);
                        sina.share(sp);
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
     * Sends the application's request headers with the page request. The same call serves the
     * first load, course switches and the refresh button.
     */
    private void loadPageUrl() {
        webView.loadUrl(course.pageUrl, TTApplication.getRequestHeaders(context));
    }

    private void shareToWechat() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle("【示例】 课程-" + course.title);
        sp.setText(course.subTitle);
        sp.setUrl(course.shareLink.contains("?") ? course.shareLink + "&ch=wx&shared=1&type=2&id=" + course.id : course.shareLink + "?ch=wx&shared=1&type=2&id=" + course.id);

        if (!StringUtil.isNullOrBlank(course.cover)) {
            sp.setImageUrl(course.cover + "?imageMogr2/size-limit/300k!");
        }
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(this);
        wechat.share(sp);
    }

    @Override
    public void clearCommentInput() {
        // The badge shows course.commentNum plus one, and course.commentNum is updated to match,
        // so with "5" stored both read 6.
        int num = Integer.valueOf(course.commentNum) + 1;
        course.commentNum = String.valueOf(num);
        commentText.setVisibility(View.VISIBLE);
        commentText.setText(num > 99 ? "99+" : num + "");
    }

    /**
     * Any later loadCourseData behaves by fromPlayList, so a course set after a play list pick
     * changes the player's source instead of setting it up again.
     */
    public void setCourse(PurchasedCourseModel model) {
        course = model;
        loadCourseData();
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
    }

    @Override
    public void setPresenter(CourseVideoDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(this);
    }

    public void showShareDialog() {
        // Guards against a course that was never read, because every share branch dereferences
        // course.
        if (course == null) return;
        IAlertShareDialog shareDialog = new IAlertShareDialog(activity, R.style.CustomAlertDialogBackground, new IAlertShareDialog.IShareListener() {
            @Override
            public void onShare(int type) {
                // Each code from the share dialog selects one target. Any code not listed does
                // nothing.
                switch (type) {
                    case 51:
                        shareToQQ();
                        break;
                    case 17:
                        shareToWechat();
                        break;
                    case 34:
                        shareToWechatMoments();
                        break;
                    case 68:
                        shareToQZone();
                        break;
                    case 85:
                        shareToWeibo();
                        break;
                    case 102:
                        // The copied link carries the shared, type and id parameters but no ch
                        // channel parameter.
                        AppUtil.copyToClipboard(course.shareLink.contains("?") ? course.shareLink + "&shared=1&type=2&id=" + course.id : course.shareLink + "?shared=1&type=2&id=" + course.id, context);
                        ToastUtil.showToastOnUiThread(context, AppUtil.getString(R.string.copy_success));
                        break;
                }
            }
        });
        shareDialog.show();
    }

    /**
     * Callers include JavaScript bridge methods that do not run on the UI thread, so the view
     * changes are posted with runOnUiThread.
     */
    public void setInputMode(final boolean isEnable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isEnable) {
                    controlLayout.setVisibility(View.GONE);
                    addCommentLayout.setVisibility(View.VISIBLE);
                    // The field takes focus before the keyboard is requested, so the keyboard
                    // attaches to the comment field.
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

    public void showPlayList() {
        // The dialog is shown first and then refilled from the cached play list, so it reflects
        // any change saved since it was built.
        playListDialog.show();
        playListDialog.refreshFromCache();
    }

    @Override
    public boolean handleMessage(Message message) {
        // Codes 1, 2 and 3 are the ones posted by onComplete, onError and onCancel. Any other code
        // shows nothing.
        switch (message.what) {
            case 1:
                //成功
                ToastUtil.showToastOnUiThread(context, "分享成功");
                break;
            case 2:
                //失败
                ToastUtil.showToastOnUiThread(context, "分享失败");
                break;
            case 3:
                //取消
                ToastUtil.showToastOnUiThread(context, "取消分享");
                break;
        }
        return false;
    }

    /**
     * An inner class, so the bridge methods change the activity's fields and views directly.
     * WebView calls these methods on a background thread, not the UI thread.
     */
    private class JavaScriptObject extends BaseJSObject {
        public JavaScriptObject(Activity activity, WebView webView) {
            super(activity, webView);
        }

        @JavascriptInterface
        public void dismissInputContainer() {
            setInputMode(false);
        }

        @JavascriptInterface
        public void toReplyContent(String json) {
            LogUtil.logError("H5通过js传给app的评论json--->", json);
            // The parsed comment is stored before the action dialog opens, so every action below
            // and a later submitComment use this comment.
            replyComment = JsonUtil.fromJson(json, CommentV1Model.class);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ArticleDetailDialog dialog = new ArticleDetailDialog(CourseVideoDetailActivity.this.context, replyComment.replayToUserId, R.style.CustomAlertDialogBackground, new ArticleDetailDialog.SelectItemListener() {
                        @Override
                        public void onItemSelected(int type) {
                            switch (type) {
                                case 17: //回复
                                    // The login callback here is empty. After logging in the user
                                    // has to choose Reply again.
                                    if (StringUtil.isNullOrBlank(TTApplication.getUserToken(CourseVideoDetailActivity.this.context))) {
                                        new LoginDialog(CourseVideoDetailActivity.this.context, new LoginDialog.LoginSuccessListener() {
                                            @Override
                                            public void onLoginSuccess() {

                                            }
                                        }).show();
                                    } else {
                                        // The flag is set before the input opens, so the next post
                                        // is sent as a reply. The input opens after a 200 ms
                                        // delay, and the text is cleared and the hint set to the
                                        // target's nickname right away.
                                        isReplying = true;
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                setInputMode(true);
                                            }
                                        }, 200);
                                        editText.setText("");
                                        editText.setHint("回复:" + replyComment.replyNickName);
                                    }
                                    break;
                                case 34: //复制
                                    AppUtil.copyToClipboard(replyComment.replyToCommentContent, CourseVideoDetailActivity.this.context);
                                    ToastUtil.showToastOnUiThread(CourseVideoDetailActivity.this.context, "已复制到剪切板");
                                    break;
                                case 51: //删除
                                    if (StringUtil.isNullOrBlank(TTApplication.getUserToken(CourseVideoDetailActivity.this.context))) {
                                        new LoginDialog(CourseVideoDetailActivity.this.context, new LoginDialog.LoginSuccessListener() {
                                            @Override
                                            public void onLoginSuccess() {

                                            }
                                        }).show();
                                    } else {
                                        // The page is told to remove the comment right after the
                                        // delete request is issued. It does not wait for the
                                        // presenter's result.
                                        presenter.deleteComment(replyComment.replyToCommentId);
                                        CourseVideoDetailActivity.this.webView.loadUrl("javascript:delCommentContent('" + escapeJsString(String.valueOf(replyComment.replyToCommentId)) + "')");
                                    }
                                    break;
                                case 68: //举报
                                    if (StringUtil.isNullOrBlank(TTApplication.getUserToken(CourseVideoDetailActivity.this.context))) {
                                        new LoginDialog(CourseVideoDetailActivity.this.context, new LoginDialog.LoginSuccessListener() {
                                            @Override
                                            public void onLoginSuccess() {

                                            }
                                        }).show();
                                    } else {
                                        Intent intent = new Intent(CourseVideoDetailActivity.this.context, ComplaintWebContainer.class);
                                        // The report page receives the comment id under the "id"
                                        // extra.
                                        intent.putExtra("id", replyComment.replyToCommentId);
                                        startActivity(intent);
                                    }
                                    break;
                            }
                        }
                    });
                    dialog.show();
                }
            });
        }

    }
}
