/*
 * Displays an audio item's playback controls alongside its web article page and comment thread,
 * and shares the item to social platforms. Playback runs through a MediaBrowserHelper subclass
 * connected to MusicService. Controller callbacks switch the shared `article` field whenever the
 * playing item changes, then reload the page and the comment badge. Comments are typed in a native
 * input bar and sent through the AudioDetailContract presenter. The web page talks back through a
 * JavaScript bridge registered as "stub", and the app drives the page by calling global JavaScript
 * functions with loadUrl. Share results arrive on ShareSDK callbacks and are moved to the UI
 * thread before a toast is shown.
 */
package com.fentanix.app.v1.audio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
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
import com.fentanix.app.audio.datasource.DataSourceManager;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.factory.WebSettingsFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.SharedUtil;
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
import com.fentanix.app.homepage.model.ArticleModel;
import com.fentanix.app.v1.audio.client.MediaBrowserHelper;
import com.fentanix.app.v1.audio.service.MusicService;
import com.fentanix.app.v1.audio.service.contentcatalogs.MusicLibrary;
import com.fentanix.app.v1.common.model.ShortUrlModel;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.webview.BaseJSObject;
import com.fentanix.app.v1.common.webview.BaseWebChromeClient;
import com.fentanix.app.v1.common.webview.BaseWebViewClient;
import com.fentanix.app.v1.common.widget.NavigationFloat;
import com.fentanix.app.v1.common.widget.ObservableWebview;
import com.fentanix.app.v1.dialog.ArticleDetailDialog;
import com.fentanix.app.v1.forum.ComplaintWebContainer;
import com.fentanix.app.v1.home.model.CommentV1Model;
import com.mob.tools.utils.UIHandler;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the contract's View, the ShareSDK result listener, and the Handler.Callback that
 * receives those results on the UI thread.
 */
public class AudioDetailActivity extends TTBaseActivity implements Handler.Callback, PlatformActionListener,
        AudioDetailContract.View {
    @BindView(R.id.current_position)
    TTTextView currentPosition;
    @BindView(R.id.duration)
    TTTextView duration;
    @BindView(R.id.seekbar_audio)
    MediaSeekBar seekBarAudio;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.webview)
    ObservableWebview webView;
    @BindView(R.id.ll_add_comment)
    LinearLayout addCommentLayout;
    @BindView(R.id.et_comment)
    TTEditText editText;
    @BindView(R.id.btn_post)
    TTButton postBtn;
    @BindView(R.id.root_layout)
    RootView rootView;
    @BindView(R.id.tv_comment)
    TTTextView commentText;
    @BindView(R.id.navi)
    NavigationFloat navi;
    @BindView(R.id.on_off)
    ImageView onOff;

    /**
     * Created with the activity on the main thread, so delayed posts through it run on the main
     * looper.
     */
    private Handler handler = new Handler();

    /**
     * Set only by onPlaybackStateChanged; together with stopped it chooses which transport command
     * the play/pause button sends.
     */
    private boolean playing;

    /**
     * True only when the last reported state is STATE_STOPPED, so playing and stopped are never
     * both true.
     */
    private boolean stopped;

    /**
     * title, subTitle and coverUrl are snapshots of the current article that the share methods
     * read; initData and onRestart refresh them, but onMetadataChanged does not.
     */
    private String title;

    private String subTitle;

    private String coverUrl;

    /**
     * The item currently shown. initViews sets it, and onRestart and onMetadataChanged replace it;
     * most handlers return early or finish when it is null.
     */
    private ArticleModel article;

    private AudioListDialog audioListDialog;

    private MediaBrowserHelper mediaBrowser;

    private AudioDetailContract.Presenter presenter;

    /**
     * Selects between a top-level comment (false, set when the input row is tapped) and a reply to
     * replyComment (true, set from the web page's reply menu).
     */
    private boolean replying;

    /**
     * Parsed from the JSON the web page passes to toReplyContent; sendComment copies its reply
     * fields when replying is true.
     */
    private CommentV1Model replyComment;

    /**
     * Passes the whole article as a serializable extra under "MediaInfoModel", which initViews
     * reads when no "extra_media_index" extra is present.
     */
    public static void start(Context context, ArticleModel article) {
        Intent intent = new Intent(context, AudioDetailActivity.class);
        intent.putExtra("MediaInfoModel", article);
        context.startActivity(intent);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes 1, 2 and 3 are the ones posted by onComplete, onError and onCancel below; any
        // other code shows nothing.
        int what = msg.what;
        if (what == 1) {
            // 成功
            ToastUtil.showToastOnUiThread(context, "分享成功");
        } else if (what == 2) {
            // 失败
            ToastUtil.showToastOnUiThread(context, "分享失败");
        } else if (what == 3) {
            // 取消
            ToastUtil.showToastOnUiThread(context, "取消分享");
        }
        return false;
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // ShareSDK listener callbacks are not assumed to run on the main thread, so each one posts
        // a Message through UIHandler back to handleMessage on this activity.
        Message msg = new Message();
        msg.what = 3;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Message msg = new Message();
        msg.what = 1;
        // The platform name is attached but handleMessage only reads msg.what.
        msg.obj = platform.getName();
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message msg = new Message();
        msg.what = 2;
        UIHandler.sendMessage(msg, this);
        LogUtil.logError("onError", throwable.toString());
    }

    @Override
    public void showMediaInfo(Map<String, String> allCommentCountMap) {
        // Pushes the count map into the page as a JSON string wrapped in single quotes for its
        // interactionApp function, then closes and clears the input so the next comment starts
        // empty.
        webView.loadUrl("javascript:interactionApp('" + JsonUtil.mapToJson(allCommentCountMap) + "')");
        setCommentInputVisible(false);
        editText.setText("");
    }

    @Override
    public void showPlaceholder() {
        // Shows the cached count plus one without refetching it; a stored 99 becomes 100 and shows
        // "99+", while 98 becomes 99 and shows "99".
        long commentCount = article.commentCount;
        commentCount++;
        commentText.setVisibility(View.VISIBLE);
        commentText.setText((commentCount > 99) ? "99+" : commentCount + "");
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(this);
    }

    @Override
    public void setData(AudioDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Always posts to the UI thread, because callers include the JavaScript bridge, which the
     * WebView invokes off the main thread. Opening focuses the field, masks the page and raises
     * the keyboard; closing reverses those steps in the opposite order.
     */
    public void setCommentInputVisible(final boolean visible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int visibility = visible ? View.VISIBLE : View.GONE;
                addCommentLayout.setVisibility(visibility);
                if (visible) {
                    editText.requestFocus();
                    webView.loadUrl("javascript:showMask()");
                    SoftInputUtils.showSoftInput(context, editText);
                } else {
                    SoftInputUtils.hideSoftInput(context, editText);
                    webView.loadUrl("javascript:hideMask()");
                }
            }
        });
    }

    /**
     * Keeps the screen in step with the media session. Metadata changes swap the article and
     * reload the page, and state changes update the play icon and elapsed time.
     */
    private class MediaControllerCallback extends MediaControllerCompat.Callback {
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            if (metadata == null) {
                return;
            }
            String mediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
            // The media id must be a decimal string. Its index in MusicLibrary is then used
            // directly as an index into the DataSourceManager playlist, so both lists have to hold
            // the same items in the same order.
            int indexOfId = MusicLibrary.getInstance().indexOfId(Long.valueOf(mediaId));
            article = DataSourceManager.getInstance(context).getPlayList().get(indexOfId);
            // 时长单位换算为毫秒
            long milSec = (long) (Double.valueOf(article.audioDuration) * 1000);
            // audioDuration is stored in seconds as text; "125.5" becomes 125500 ms before
            // formatting.
            duration.setText(DateUtil.getInstance().formatDuration(milSec));
            // 保存audio数据
            TTApplication.saveCurrentMediaInfo(context, article);
            // 加载文章资讯链接
            loadArticleUrl();
            updateCommentCount();
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            // A null state counts as neither playing nor stopped, so the icon falls back to the
            // play image.
            playing = state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING;
            stopped = state != null && state.getState() == PlaybackStateCompat.STATE_STOPPED;
            if (playing) {
                onOff.setImageResource(R.drawable.audio_pause);
            } else {
                onOff.setImageResource(R.drawable.audio_play);
            }
            // The elapsed time is only refreshed when a state exists; a null state leaves the last
            // shown position in place.
            if (state != null) {
                currentPosition.setText(DateUtil.getInstance().formatDuration(state.getPosition()));
            }
        }

        @Override
        public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
            super.onQueueChanged(queue);
        }

        @Override
        public void onSessionDestroyed() {
            super.onSessionDestroyed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_detail;
    }

    @OnClick({R.id.on_off, R.id.next_item, R.id.previous_item,
            R.id.post_btn, R.id.audio_list, R.id.comment_button, R.id.ll_input})
    public void onViewClicked(View view) {
        MediaControllerCompat.TransportControls controls;
        switch (view.getId()) {
            case R.id.on_off:
                // Every transport branch returns quietly when the controller is not connected yet.
                controls = getTransportControls();
                if (null == controls) return;
                if (playing) {
                    controls.pause();
                } else if (stopped) {
                    controls.skipToQueueItem(article.id);
                } else {
                    controls.play();
                }
                break;
            case R.id.next_item:
                controls = getTransportControls();
                if (null == controls) return;
                controls.skipToNext();
                break;
            case R.id.previous_item:
                controls = getTransportControls();
                if (null == controls) return;
                controls.skipToPrevious();
                break;
            // Blank or whitespace-only input is rejected with a toast before anything reaches the
            // presenter.
            case R.id.post_btn:
                // 数据校验
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    ToastUtil.showToastOnUiThread(context, "评论内容不能为空哦");
                    return;
                }
                sendComment();
                break;
            case R.id.audio_list:
                // The dialog is created in initViews, so the list is refreshed each time it is
                // shown rather than once at creation.
                audioListDialog.show();
                audioListDialog.refreshPlaylist();
                break;
            case R.id.comment_button:
                webView.scrollToBottom();
                break;
            case R.id.ll_input:
                if (null == article) {
                    return;
                }
                // Tapping the input row always starts a top-level comment, clearing any reply mode
                // left from an earlier reply. Without a user token the input opens only after a
                // successful login.
                replying = false;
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
        }
    }

    /**
     * Builds the comment from the logged-in user's stored id, nickname and avatar, plus the
     * trimmed input text and the current articleId. The presenter receives the replying flag so it
     * can treat the post as a reply.
     */
    private void sendComment() {
        CommentV1Model model = new CommentV1Model();
        model.commentUserId = TTApplication.getUserId(context);
        model.commentUserNickName = TTApplication.getUserInfo(context).nickName;
        model.commentUserAvatar = TTApplication.getUserAvatar(context);
        model.content = editText.getText().toString().trim();
        model.articleId = article.articleId;
        // Only in reply mode are the target user, comment id, content and nickname copied from
        // replyComment, which toReplyContent filled in.
        if (replying) {
            model.replayToUserId = replyComment.replayToUserId;
            model.replyToCommentId = replyComment.replyToCommentId;
            model.replyToCommentContent = replyComment.replyToCommentContent;
            model.replyNickName = replyComment.replyNickName;
        }
        presenter.postComment(model, replying);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.logError("AudioDetailActivity >>> ", "执行了onRestart");
        // Re-reads the playlist index saved under "MEDIA_INFO"/"CURRENT_MEDIA_INDEX" so the share
        // fields match whatever item was selected while this screen was in the background. The
        // page and the comment badge are not reloaded here.
        int mediaIndex = SharedUtil.getInt(AudioDetailActivity.this, "MEDIA_INFO", "CURRENT_MEDIA_INDEX");
        ArticleModel clickedItem = DataSourceManager.getInstance(this).getPlayList().get(mediaIndex);
        // 更换数据后改变所有相关数据
        if (null != clickedItem) {
            article = clickedItem;
            title = article.title;
            subTitle = article.subTitle;
            coverUrl = article.cover;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("AudioDetailActivity >>>", "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("AudioDetailActivity >>>", "onPause");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // mediaBrowser is created in initData; it connects here and disconnects in onStop, so the
        // two calls stay paired.
        mediaBrowser.onStart();
        Log.e("AudioDetailActivity >>>", "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The seek bar is released before the browser disconnects.
        seekBarAudio.release();
        mediaBrowser.onStop();
        Log.e("AudioDetailActivity >>>", "onStop");
    }

    @Override
    protected void initData() {
        super.initData();
        // Relies on initViews having already chosen the article; when none was found, this
        // finishes again instead of building the presenter.
        if (null == article) {
            finish();
            return;
        }
        LogUtil.logError("AudioDetailActivity >>>", article.id + "");
        // The new presenter is not kept here. The presenter field is filled only through setData,
        // and it must be set before loadAudio below.
        new AudioDetailPresenter(this, context);
        title = article.title;
        subTitle = article.subTitle;
        coverUrl = article.cover;
        updateCommentCount();

        // The audio is requested by articleId, while queue navigation elsewhere uses article.id.
        presenter.loadAudio(article.articleId);

        // The helper is created after the presenter call and before onStart connects it; the
        // callback registered here drives the metadata and state updates above.
        mediaBrowser = new MediaBrowserConnection(this);
        mediaBrowser.registerCallback(new MediaControllerCallback());
    }

    private void shareToQq() {
        Platform.ShareParams params = new Platform.ShareParams();
        // The four share methods differ only in channel tag, target platform and share type, and
        // all report back to this activity as the PlatformActionListener.
        params.setTitle("【观复】 课程-" + title);
        // The query is appended with "&" when shareLink already has a "?", otherwise with "?". For
        // example, a link ending "/p" with courseId 7 becomes "/p?ch=qq&shared=1&type=2&id=7".
        params.setTitleUrl((article.shareLink.contains("?")) ?
                article.shareLink + "&ch=qq&shared=1&type=2&id=" + article.courseId :
                article.shareLink + "?ch=qq&shared=1&type=2&id=" + article.courseId);
        params.setText(subTitle);
        if (!StringUtil.isNullOrBlank(coverUrl)) {
            // The image is set only when a cover exists, with a fixed image-processing query
            // appended to the cover URL.
            params.setImageUrl(coverUrl + "?imageMogr2/size-limit/300k!");
        }
        Platform qzone = ShareSDK.getPlatform(QQ.NAME);
        qzone.setPlatformActionListener(this);
        qzone.share(params);
    }

    private void shareToQzone() {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle("【观复】 课程-" + title);
        params.setTitleUrl((article.shareLink.contains("?")) ?
                article.shareLink + "&ch=qz&shared=1&type=2&id=" + article.courseId :
                article.shareLink + "?ch=qz&shared=1&type=2&id=" + article.courseId);
        params.setText(subTitle);
        if (!StringUtil.isNullOrBlank(coverUrl)) {
            params.setImageUrl(coverUrl + "?imageMogr2/size-limit/300k!");
        }
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(this);
        qzone.share(params);
    }

    private void shareToWechatMoments() {
        Platform.ShareParams wxparams = new Platform.ShareParams();
        //分享朋友圈设置setShareType为4
        wxparams.setShareType(Platform.SHARE_WEBPAGE);
        // The web-page share type plus setUrl makes the platform post a link card rather than
        // plain text.
        wxparams.setTitle("【观复】 课程-" + title);
        wxparams.setText(subTitle);
        wxparams.setUrl((article.shareLink.contains("?")) ?
                article.shareLink + "&ch=wxq&shared=1&type=2&id=" + article.courseId :
                article.shareLink + "?ch=wxq&shared=1&type=2&id=" + article.courseId);
        if (!StringUtil.isNullOrBlank(coverUrl)) {
            wxparams.setImageUrl(coverUrl + "?imageMogr2/size-limit/300k!");
        }
        Platform wxfriend = ShareSDK.getPlatform(WechatMoments.NAME);
        wxfriend.setPlatformActionListener(this);
        wxfriend.share(wxparams);
    }

    private void shareToWechat() {
        Platform.ShareParams wxparams = new Platform.ShareParams();
        wxparams.setShareType(Platform.SHARE_WEBPAGE);
        wxparams.setTitle("【观复】 课程-" + title);
        wxparams.setText(subTitle);
        wxparams.setUrl((article.shareLink.contains("?")) ?
                article.shareLink + "&ch=wx&shared=1&type=2&id=" + article.courseId :
                article.shareLink + "?ch=wx&shared=1&type=2&id=" + article.courseId);
        if (!StringUtil.isNullOrBlank(coverUrl)) {
            wxparams.setImageUrl(coverUrl + "?imageMogr2/size-limit/300k!");
        }
        Platform wxfriend = ShareSDK.getPlatform(Wechat.NAME);
        wxfriend.setPlatformActionListener(this);
        wxfriend.share(wxparams);
    }

    private MediaControllerCompat.TransportControls getTransportControls() {
        // Returns whatever the helper returns; callers treat null as not connected yet.
        return mediaBrowser.getTransportControls();
    }

    @Override
    protected void initViews() {
        LogUtil.logError("AudioDetailActivity >>>", "执行了initViews");
        // An index extra of -1 means it is absent; otherwise the article comes from the shared
        // playlist, with the serialized "MediaInfoModel" extra as the fallback.
        int mediaIndex = getIntent().getIntExtra("extra_media_index", -1);

        if (mediaIndex != -1) {
            article = DataSourceManager.getInstance(context).getPlayList().get(mediaIndex);
        } else {
            article = (ArticleModel) getIntent().getSerializableExtra("MediaInfoModel");
        }
        if (null == article) {
            finish();
            return;
        }
        setupNavigation();
        setupWebView();
        // Progress is in milliseconds and is shown as whole seconds, so 65000 displays as "01:05".
        seekBarAudio.setOnCustomSeekBarChangeListener(new MediaSeekBar.onSeekBarProgressChanged() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                currentPosition.setText(DateUtils.formatElapsedTime(progress / 1000));
            }
        });
        // The dialog is given the article chosen at creation; later article changes are not passed
        // to it.
        audioListDialog = new AudioListDialog(context, article, R.style.CustomAlertDialogBackground);
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, false));
        // Pull-to-refresh only reloads the article page, and loading more is always refused.
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                loadArticleUrl();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                return false;
            }
        });
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadArticleUrl();
            }
        });
        // The back key on the input closes the comment bar and unmasks the page instead of leaving
        // the activity, because returning true consumes the event.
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
        // Hiding the keyboard by any means also closes the input bar, so the bar never stays open
        // without a keyboard.
        new SoftKeyboardStateHelper(rootView).addListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
            }

            @Override
            public void onKeyboardHidden() {
                webView.loadUrl("javascript:hideMask()");
                setCommentInputVisible(false);
            }
        });
    }

    private void setupNavigation() {
        navi.setTitle("音频详情");
        navi.setOnRightClickListener(new NavigationFloat.onRightClickListener() {
            @Override
            public void onRightClick() {
                if (null == article) {
                    return;
                }
                new IAlertShareDialog(activity, R.style.CustomAlertDialogBackground, new IAlertShareDialog.IShareListener() {
                    @Override
                    public void onShare(int selectType) {
                        // Each select code is handled by one branch: 34 shares to WeChat Moments,
                        // 17 to WeChat, 85 to Weibo, 51 to QQ, 68 to QZone and 102 copies the
                        // link; other codes do nothing.
                        switch (selectType) {
                            case 34:
                                shareToWechatMoments();
                                break;
                            case 17:
                                shareToWechat();
                                break;
                            case 85:
                                shareToWeibo();
                                break;
                            case 51:
                                shareToQq();
                                break;
                            case 68:
                                shareToQzone();
                                break;
                            case 102:
                                // The copied link uses the same query as the share links but
                                // without a ch channel tag.
                                AppUtil.copyToClipboard((article.shareLink.contains("?")) ?
                                        article.shareLink + "&shared=1&type=2&id=" + article.courseId :
                                        article.shareLink + "?shared=1&type=2&id=" + article.courseId, context);
                                ToastUtil.showToastOnUiThread(context, AppUtil.getString(R.string.copy_success));
                                break;
                            default:
                                break;
                        }
                    }
                }).show();
            }
        });
    }

    private void setupWebView() {
        // Both clients receive the refresh layout and root view alongside the WebView before the
        // default settings are applied.
        BaseWebViewClient webViewClient = new BaseWebViewClient(this, bgaRefresh, webView, rootView);
        BaseWebChromeClient webChromeClient = new BaseWebChromeClient(this, bgaRefresh, webView, rootView);
        WebSettingsFactory.createDefaultSettings(context, webView, webChromeClient, webViewClient);
        // The page reaches the nested JavaScriptObject through the global name "stub".
        webView.addJavascriptInterface(new JavaScriptObject(this, webView), "stub");
        // 滚动时更新导航栏
        webView.setCallback(new ObservableWebview.Callback() {
            @Override
            public void onScrolled(int y) {
                navi.setScrollHeight(y);
            }
        });
    }

    // 重新加载文章页面
    private void loadArticleUrl() {
        // Sends the app's request headers with the page URL; a null article leaves the page as it
        // is.
        if (null != article) {
            webView.loadUrl(article.pageUrl, TTApplication.getRequestHeaders(context));
        }

    }

    /**
     * Binds to MusicService. Once children load, it rebuilds the session queue from them and
     * starts the current article.
     */
    private class MediaBrowserConnection extends MediaBrowserHelper {
        private MediaBrowserConnection(Context context) {
            super(context, MusicService.class);
        }

        @Override
        protected void onMediaControllerReady(@NonNull MediaControllerCompat mediaController) {
            // The seek bar needs the controller to follow and control playback position, so it is
            // wired as soon as the controller exists.
            seekBarAudio.setMediaController(mediaController);
        }

        @Override
        protected void onChildrenLoaded(@NonNull String parentId, @NonNull List<MediaBrowserCompat.MediaItem> children) {
            super.onChildrenLoaded(parentId, children);
            MediaControllerCompat mediaController = getMediaController();
            if (null == mediaController) {
                // Falls back to a controller already attached to the activity. If neither exists,
                // the progress dialog is closed and the screen finishes, since no queue can be
                // built.
                mediaController = MediaControllerCompat.getMediaController(AudioDetailActivity.this);
            }
            if (null == mediaController) {
                DialogUtils.dismissProgress();
                finish();
                return;
            }
            List<MediaSessionCompat.QueueItem> queue = mediaController.getQueue();
            // 移除旧队列的第一项，并添加音频数据
            if (null != queue) {
                // Only the first item of an existing queue is removed before the loaded children
                // are appended.
                mediaController.removeQueueItem(queue.get(0).getDescription());
            }
            for (MediaBrowserCompat.MediaItem mediaItem : children) {
                mediaController.addQueueItem(mediaItem.getDescription());
            }

            // Playback then jumps to the current article's id as the queue item id, so the ids
            // given to the children must match article ids.
            mediaController.getTransportControls().skipToQueueItem(article.id);
            LogUtil.logError("onChildrenLoaded---", article.id + "");
        }
    }

    // 回复评论
    private class JavaScriptObject extends BaseJSObject {
        /**
         * Carries the page's calls into the activity; its methods run on the WebView's bridge
         * thread, so UI work is posted with runOnUiThread.
         */
        public JavaScriptObject(Activity activity, WebView webView) {
            super(activity, webView);
        }

        @JavascriptInterface
        public void dismissInputContainer() {
            setCommentInputVisible(false);
        }

        @JavascriptInterface
        public void toReplyContent(String json) {
            LogUtil.logError("H5通过js传给app的评论json--->", json);
            // Stores the parsed comment in the activity field before showing the menu, so later
            // actions and sendComment read this same object.
            replyComment = JsonUtil.fromJson(json, CommentV1Model.class);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new ArticleDetailDialog(context, replyComment.replayToUserId, R.style.CustomAlertDialogBackground,
                            new ArticleDetailDialog.SelectItemListener() {
                                @Override
                                public void onItemSelected(int selectType) {
                                    // Codes 17, 34, 51 and 68 act on replyComment, and unknown
                                    // codes fall through. Every code except 34 needs a user token;
                                    // logging in from here runs an empty success listener, so the
                                    // user must pick the action again.
                                    switch (selectType) {
                                        case 17:
                                            if (StringUtil.isNullOrBlank(TTApplication.getUserToken(context))) {
                                                new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
                                                    @Override
                                                    public void onLoginSuccess() {

                                                    }
                                                }).show();
                                            } else {
                                                replying = true;
                                                // Switches to reply mode and clears the text with a
                                                // reply hint right away, while the input itself
                                                // opens 200 ms later through handler on the main
                                                // thread.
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
                                                // Passes the comment id both to the presenter's
                                                // loadComments and to the page's delCommentContent
                                                // function.
                                                presenter.loadComments(replyComment.replyToCommentId);
                                                webView.loadUrl("javascript:delCommentContent('" + replyComment.replyToCommentId + "')");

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
                                                // Opens ComplaintWebContainer with the target
                                                // comment id as the "id" extra.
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

    /**
     * Unlike the other share methods, this one first requests a short link asynchronously for the
     * long share URL with the "wb" channel tag. The share is posted only after the response
     * arrives, which is why params is final.
     */
    private void shareToWeibo() {
        final Platform.ShareParams params = new Platform.ShareParams();
        String articleUrl = (article.shareLink.contains("?")) ?
                article.shareLink + "&ch=wb&shared=1&type=2&id=" + article.courseId :
                article.shareLink + "?ch=wb&shared=1&type=2&id=" + article.courseId;
        // The long URL is percent-encoded before being inserted into the short-link request.
        Api.getRetrofitService().getShortUrl(
                MessageFormat.format("https://api.t.sina.com.cn/short_url/shorten.json?source=YOUR_WEIBO_APP_KEY&url_long={0}",
                        URLEncoder.encode(articleUrl)))
                .enqueue(new retrofit2.Callback<List<ShortUrlModel>>() {
                    @Override
                    public void onResponse(Call<List<ShortUrlModel>> call, Response<List<ShortUrlModel>> response) {
                        if (response.isSuccessful()) {
                            List<ShortUrlModel> urlModel = response.body();
                            // Only the first returned short link is used. A successful response
                            // with an empty or null list shares nothing and shows no toast.
                            if (urlModel != null && urlModel.size() > 0) {
                                params.setText("【分享自@观复导向】" +
                                        "  关注了有意思的主题#" + title + "#" + "  快来关注哦" +
                                        urlModel.get(0).url_short);
                                if (!StringUtil.isNullOrBlank(coverUrl)) {
                                    params.setImageUrl(coverUrl + "?imageMogr2/size-limit/300k!");
                                }
                                Platform wb = ShareSDK.getPlatform(SinaWeibo.NAME);
                                wb.setPlatformActionListener(AudioDetailActivity.this);
                                wb.share(params);
                            }
                        } else {
                            // An unsuccessful HTTP response and a network failure both end with
                            // the same failure toast.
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

    private void updateCommentCount() {
        // A zero count hides the badge; for example, 5 shows "5" and 150 shows "99+".
        long count = article.commentCount;
        if (count == 0) {
            commentText.setVisibility(View.GONE);
        } else {
            commentText.setVisibility(View.VISIBLE);
            commentText.setText((count > 99) ? "99+" : count + "");
        }
    }
}
