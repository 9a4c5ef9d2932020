/*
 * Shows one audio article: it plays nothing itself but mirrors and drives a separate player
 * through EventBus MediaPlayEvent messages, shows the article's web page, downloads its audio with
 * DownloadManager and shares its link through ShareSDK. initViews wires every listener, sets
 * storageDir and only then reads the article from the intent, because refreshMediaInfo builds the
 * local file path from storageDir and fills the bound views. Player events arrive in onPlayEvent
 * on the main thread and update the play icon, the seek bar and the time labels. Share results
 * come back through the PlatformActionListener methods, which pass a code through UIHandler to
 * handleMessage for a toast.
 */
package com.fentanix.app.audio;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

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
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.factory.WebSettingsFactory;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.database.entity.DownloadMediaListEntity;
import com.fentanix.app.database.factory.DaoFactory;
import com.fentanix.app.dialog.IAlertShareDialog;
import com.fentanix.app.homepage.model.ArticleModel;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.common.model.ShortUrlModel;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.webview.BaseJSObject;
import com.fentanix.app.v1.common.webview.BaseWebChromeClient;
import com.fentanix.app.v1.common.webview.BaseWebViewClient;
import com.fentanix.app.v1.common.widget.NavigationFloat;
import com.fentanix.app.v1.common.widget.ObservableWebview;
import com.fentanix.app.v1.course.detail.content.CourseContentActivity;
import com.fentanix.app.v1.home.activity.CommentActivity;
import com.mob.tools.utils.UIHandler;

import java.io.File;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AudioPlayerActivity extends TTBaseActivity implements Handler.Callback, PlatformActionListener {

    @BindView(R.id.on_off)
    ImageView onOff;
    @BindView(R.id.current_position)
    TextView position;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.duration)
    TextView duration;
    @BindView(R.id.download_img)
    ImageView downloadImageIcon;
    @BindView(R.id.download_text)
    TextView downloadText;
    @BindView(R.id.download_ll)
    LinearLayout downloadLL;
    @BindView(R.id.article_item)
    LinearLayout articleItem;

    /**
     * Id returned by DownloadManager.enqueue for the latest download started here; both the
     * completion receiver and the polling task match against it, and it stays 0 until a download
     * starts.
     */
    private long downloadId;
    private String audioFileName;
    /**
     * Whether this file exists decides if the download button is clickable and which download icon
     * and label are shown.
     */
    private File audioFile;
    private String shareTitle;
    private String shareText;
    private String shareCoverUrl;

    private TimerTask downloadProgressTask;
    private Timer downloadTimer;
    private PlayListDialog playListDialog;
    /**
     * "play" means audio is playing, so the next toggle tap pauses; "pause" means the next tap
     * plays.
     */
    private String playState = "play";
    /**
     * Set to true by CallbackInvokedRunnable when it runs.
     */
    boolean callbackInvoked;

    /**
     * Per-user folder under the app's external files directory; must be set before
     * refreshMediaInfo runs.
     */
    protected File storageDir;

    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;

    @BindView(R.id.web_view)
    ObservableWebview webView;

    @BindView(R.id.navi)
    NavigationFloat navi;

    @BindView(R.id.root_view)
    RootView rootView;

    /**
     * The article on screen; replaced from the intent or by a CHANGE_MEDIA event, and read by the
     * share, download and click handlers.
     */
    private ArticleModel article;

    /**
     * Created on the thread that builds the activity, so the polling task's timer thread can post
     * a percent in arg1 here and the label changes on that thread; 100 shows the downloaded label,
     * anything else shows the number with a percent sign.
     */
    Handler downloadProgressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final int progress = msg.arg1;
            if (progress == 100) {
                downloadText.setText("已下载");
            } else {
                downloadText.setText(progress + "%");
            }
        }
    };
    /**
     * DownloadManager broadcasts completion for every download, so the id check keeps other
     * downloads from changing this screen's icon.
     */
    private BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (downloadId == completeDownloadId) {
                    LogUtil.logError("TAG", downloadId + " downloaded");
                    downloadImageIcon.setImageResource(R.drawable.media_downloaded);
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_player;
    }

    private void shareToWechatMoments() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle("【示例】 课程-" + shareTitle);
        sp.setText(shareText);
        if (article.shareLink.contains("?"))
            sp.setUrl(article.shareLink + "&ch=wxq&shared=1");
        else
            sp.setUrl(article.shareLink + "?ch=wxq&shared=1");
        // The cover is only attached when present, with an image-processing suffix appended to its
        // URL.
        if (!StringUtil.isNullOrBlank(shareCoverUrl))
            sp.setImageUrl(shareCoverUrl + "?imageMogr2/size-limit/300k!");
        //打开分享
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        // Registering this activity routes the outcome to onComplete, onError or onCancel.
        wechatMoments.setPlatformActionListener(this);
        wechatMoments.share(sp);
    }

    /**
     * Both web clients get the refresh layout and root view so page loading can drive the
     * pull-to-refresh state and the retry view.
     */
    private void setupWebView() {
        BaseWebViewClient webViewClient = new BaseWebViewClient(this, bgaRefresh, webView, rootView);
        BaseWebChromeClient baseWebChromeClient = new BaseWebChromeClient(this, bgaRefresh, webView, rootView);
        WebSettingsFactory.createDefaultSettings(context, webView, baseWebChromeClient, webViewClient);
        webView.addJavascriptInterface(new BaseJSObject(this), "stub");
        // Passes the page's scroll offset to the floating navigation bar.
        webView.setCallback(new ObservableWebview.Callback() {

            @Override
            public void onScrolled(int scrollTop) {
                navi.setScrollHeight(scrollTop);
            }
        });
    }

    /**
     * Expects the "MediaInfoModel" extra to hold an ArticleModel, because refreshMediaInfo reads
     * its fields at once.
     */
    private void loadArticleFromIntent() {
        article = (ArticleModel) getIntent().getSerializableExtra("MediaInfoModel");
        refreshMediaInfo();
    }

    /**
     * The null check lets pull-to-refresh and the retry button call this before any article is
     * set.
     */
    private void loadPage() {
        if (article != null) {
            webView.loadUrl(article.pageUrl, TTApplication.getRequestHeaders(context));
        }
    }

    /**
     * QQ takes the link as a title URL rather than a page URL; the channel tag is added with the
     * same "?" or "&" rule as the other share methods.
     */
    private void shareToQq() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("【示例】 课程-" + shareTitle);
        if (article.shareLink.contains("?")) {
            sp.setTitleUrl(article.shareLink + "&ch=qq&shared=1");
        } else {
            sp.setTitleUrl(article.shareLink + "?ch=qq&shared=1");
        }
        sp.setText(shareText);
        if (!StringUtil.isNullOrBlank(shareCoverUrl))
            sp.setImageUrl(shareCoverUrl + "?imageMogr2/size-limit/300k!");
        //打开分享
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(this);
        qq.share(sp);
    }

    /**
     * Same as shareToQq but for QZone with its own channel tag.
     */
    private void shareToQzone() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("【示例】 课程-" + shareTitle);
        if (article.shareLink.contains("?")) {
            sp.setTitleUrl(article.shareLink + "&ch=qz&shared=1");
        } else {
            sp.setTitleUrl(article.shareLink + "?ch=qz&shared=1");
        }
        sp.setText(shareText);
        if (!StringUtil.isNullOrBlank(shareCoverUrl))
            sp.setImageUrl(shareCoverUrl + "?imageMogr2/size-limit/300k!");
        //打开分享
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(this);
        qzone.share(sp);
    }

    /**
     * Recomputes everything that depends on the article: the local file path, share texts,
     * download state and the seek bar, then loads the page and reports a view. The seek bar is
     * synced with the media TTApplication reports as current, so returning to the track already
     * loaded keeps its position instead of starting over.
     */
    private void refreshMediaInfo() {
        audioFileName = article.audio.substring(article.audio.lastIndexOf("/") + 1);
        audioFile = new File(storageDir.getAbsolutePath() + "/" + audioFileName);
        shareTitle = article.title;
        shareText = article.subTitle;
        shareCoverUrl = article.cover;
        if (article.contentType) {
            articleItem.setVisibility(View.GONE);
        } else {
            articleItem.setVisibility(View.GONE);
        }
        // A finished file disables the download button so onClick never re-downloads it.
        downloadLL.setClickable(!audioFile.exists());
        if (audioFile.exists()) {
            DialogUtils.dismissProgress();
            downloadImageIcon.setImageResource(R.drawable.downloaded);
            downloadText.setText("已下载");
        } else {
            downloadImageIcon.setImageResource(R.drawable.download);
            downloadText.setText("下载");
        }
        // The current media from TTApplication decides whether this article is already loaded in
        // the player.
        ArticleModel currentArticleModel = TTApplication.getCurrentMediaInfo(context);
        if (currentArticleModel != null) {
            // A different article: the time labels and seek bar are zeroed and the player is asked
            // to load metadata for this one.
            if (currentArticleModel.id != article.id) {
                position.setText("00:00");
                duration.setText("00:00");
                seekBar.setMax(0);
                seekBar.setProgress(0);
                EventBus.getDefault().post(new MediaPlayEvent(MediaPlayEvent.PlayEventType.LOAD_META_DATA, article));
            } else {
                // Same article: position and duration are copied from the player's copy, so if it
                // reports playedSize 90000 of duration 300000 the bar gets max 300000 and progress
                // 90000 and both labels are formatted from those values.
                article.playedSize = currentArticleModel.playedSize;
                article.duration = currentArticleModel.duration;
                seekBar.setMax(article.duration);
                seekBar.setProgress((int) article.playedSize);
                position.setText(DateUtil.getInstance().formatDuration((int) article.playedSize));
                duration.setText(DateUtil.getInstance().formatDuration(article.duration));
                // Loaded but not playing: metadata is requested again and the state is set to
                // "pause" so the next toggle tap sends PLAY.
                if (!currentArticleModel.isPlaying) {
                    EventBus.getDefault().post(new MediaPlayEvent(MediaPlayEvent.PlayEventType.LOAD_META_DATA, article));
                    playState = "pause";
                } else {
                    playState = "play";
                }
            }
        } else {
            // No media loaded yet, so metadata is requested and the display starts at zero.
            EventBus.getDefault().post(new MediaPlayEvent(MediaPlayEvent.PlayEventType.LOAD_META_DATA, article));
            seekBar.setMax(0);
            seekBar.setProgress(0);
            position.setText("00:00");
            duration.setText("00:00");
        }
        loadPage();
        reportPageView();
    }

    /**
     * Weibo gets a shortened link: the long link is sent to a URL-shortening endpoint and the
     * share runs only from the asynchronous callback, with the text holding the first short URL. A
     * failed request shows a toast; a successful reply with an empty list does nothing.
     */
    private void shareToSinaWeibo() {
        final Platform.ShareParams sp = new Platform.ShareParams();
        String weiboShareLink;
        if (article.shareLink.contains("?")) {
            weiboShareLink = article.shareLink + "&ch=wb&shared=1";
        } else {
            weiboShareLink = article.shareLink + "?ch=wb&shared=1";
        }
        String get_short_url = "https://api.t.sina.com.cn/short_url/shorten.json?source=YOUR_WEIBO_APP_KEY&url_long={0}";
        // The long link is URL-encoded before MessageFormat puts it into the {0} slot.
        Call<List<ShortUrlModel>> call = Api.getRetrofitService().getShortUrl(MessageFormat.format(get_short_url, URLEncoder.encode(weiboShareLink)));
        call.enqueue(new Callback<List<ShortUrlModel>>() {
            @Override
            public void onFailure(Call<List<ShortUrlModel>> call, Throwable t) {
                t.printStackTrace();
                ToastUtil.showToastOnUiThread(AudioPlayerActivity.this.context, "获取短链接失败");
            }

            @Override
            public void onResponse(Call<List<ShortUrlModel>> call, Response<List<ShortUrlModel>> response) {
                if (response.isSuccessful()) {
                    List<ShortUrlModel> shortLinkList = response.body();
                    if (shortLinkList != null && shortLinkList.size() > 0) {
                        sp.setText("【分享自@示例应用】  关注了有意思的主题#" + shareTitle + "#  快来关注哦" + shortLinkList.get(0).url_short);
                        if (!StringUtil.isNullOrBlank(shareCoverUrl))
                            sp.setImageUrl(shareCoverUrl + "?imageMogr2/size-limit/300k!");
                        //打开分享
                        Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                        sinaWeibo.setPlatformActionListener(AudioPlayerActivity.this);
                        sinaWeibo.share(sp);
                    }
                } else {
                    ToastUtil.showToastOnUiThread(AudioPlayerActivity.this.context, "获取短链接失败");
                }
            }
        });
    }

    /**
     * Sends a POST page-view report for the article id; its reply and any error are only logged.
     */
    private void reportPageView() {
        final TTRequest request = new TTRequest(context, "https://api.example/sys/pv?aid=" + article.articleId, Request.Method.POST, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                LogUtil.logError("PV_COUNT--", response.toString());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        request.send();
    }

    /**
     * Same as shareToWechatMoments but for a WeChat chat with its own channel tag.
     */
    private void shareToWechat() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle("【示例】 课程-" + shareTitle);
        sp.setText(shareText);
        if (article.shareLink.contains("?"))
            sp.setUrl(article.shareLink + "&ch=wx&shared=1");
        else
            sp.setUrl(article.shareLink + "?ch=wx&shared=1");
        if (!StringUtil.isNullOrBlank(shareCoverUrl))
            sp.setImageUrl(shareCoverUrl + "?imageMogr2/size-limit/300k!");
        //打开分享
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(this);
        wechat.share(sp);
    }

    /**
     * Registers with EventBus and for download broadcasts, both undone in onDestroy, then sets up
     * the share menu, seek bar, pull-to-refresh, retry button and web view. The article is loaded
     * last because refreshMediaInfo needs storageDir and all these views.
     */
    @Override
    protected void initViews() {
        navi.setTitle("音频详情");
        playListDialog = new PlayListDialog(context, R.style.CustomAlertDialogBackground);
        EventBus.getDefault().register(this);
        registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        ImageLoaderOptionFactory.getDefaultOptions();
        navi.setOnRightClickListener(new NavigationFloat.onRightClickListener() {
            @Override
            public void onRightClick() {
                // Nothing can be shared until an article is loaded.
                if (article == null)
                    return;
                new IAlertShareDialog(activity, R.style.CustomAlertDialogBackground, new IAlertShareDialog.IShareListener() {

                    @Override
                    public void onShare(int type) {
                        // share target codes passed by the share dialog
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
                                shareToSinaWeibo();
                                break;
                            case 102:
                                // Copies the link with only the shared flag and no channel tag,
                                // using the same "?" or "&" rule.
                                String shareLink;
                                if (article.shareLink.contains("?"))
                                    shareLink = article.shareLink + "&shared=1";
                                else
                                    shareLink = article.shareLink + "?shared=1";
                                AppUtil.copyToClipboard(shareLink, context);
                                ToastUtil.showToastOnUiThread(context, AppUtil.getString(R.string.copy_success));
                                break;
                        }
                    }
                }).show();
            }
        });

        // Seeks only when the thumb is released: the new progress becomes playedSize and a SEEK_TO
        // event carries the article to the player, so values while dragging are never sent.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                article.playedSize = seekBar.getProgress();
                EventBus.getDefault().post(new MediaPlayEvent(MediaPlayEvent.PlayEventType.SEEK_TO, article));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });

        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, false));
        // Pulling down reloads the page; returning false from load-more turns that gesture off.
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                loadPage();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                return false;
            }
        });

        // The root view's retry button reloads the same page.
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage();
            }
        });

        setupWebView();
        // The user's folder that the downloads below go to (DownloadManager's destination).
        storageDir = new File(context.getExternalFilesDir("/"), String.valueOf(TTApplication.getUserId(context)));
        loadArticleFromIntent();
    }

    /**
     * Codes come from onComplete (1), onError (2) and onCancel (3); any other code is ignored, and
     * false is returned in every case.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            ToastUtil.showToastOnUiThread(context, "分享成功");
        } else if (msg.what == 2) {
            ToastUtil.showToastOnUiThread(context, "分享失败");
        } else if (msg.what == 3) {
            ToastUtil.showToastOnUiThread(context, "取消分享");
        }
        return false;
    }

    /**
     * Destroys the web view and finishes without calling the superclass method.
     */
    @Override
    public void onBackPressed() {
        webView.destroy();
        AudioPlayerActivity.this.finish();
    }

    /**
     * Hands a cancel code to handleMessage through UIHandler instead of showing the toast here.
     */
    @Override
    public void onCancel(Platform arg0, int arg1) {
        Message msg = new Message();
        msg.what = 3;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Handles the player controls, navigation and download taps bound to these view ids.
     */
    @OnClick({R.id.list_img, R.id.previous_item, R.id.on_off, R.id.next_item, R.id.download_ll, R.id.article_item, R.id.cover, R.id.comment})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.list_img:
                // The dialog is shown before its list is refreshed.
                playListDialog.show();
                playListDialog.refreshPlayList();
                break;
            case R.id.next_item:
                EventBus.getDefault().post(new MediaPlayEvent(MediaPlayEvent.PlayEventType.NEXT));
                break;
            case R.id.previous_item:
                EventBus.getDefault().post(new MediaPlayEvent(MediaPlayEvent.PlayEventType.PREVIOUS));
                break;
            case R.id.on_off:
                // The icon shows the action the next tap performs: while playing it shows the
                // pause image, after pausing the play image.
                if ("play".equals(playState)) {
                    playState = "pause";
                    onOff.setImageResource(R.drawable.audio_play);
                    EventBus.getDefault().post(new MediaPlayEvent(MediaPlayEvent.PlayEventType.PAUSE));
                } else {
                    playState = "play";
                    onOff.setImageResource(R.drawable.audio_pause);
                    EventBus.getDefault().post(new MediaPlayEvent(MediaPlayEvent.PlayEventType.PLAY));
                }
                break;
            case R.id.article_item:
                Intent articleDescIntent = new Intent(context, CourseContentActivity.class);
                articleDescIntent.putExtra("data", article.articleId);
                startActivity(articleDescIntent);
                overridePendingTransition(R.anim.anim_entry_from_bottom, 0);
                break;
            case R.id.comment:
                Intent commentIntent = new Intent(context, CommentActivity.class);
                commentIntent.putExtra("data", article.articleId);
                startActivity(commentIntent);
                break;
            // Starts a background download of the audio, polls its progress once a second and
            // saves a download record.
            case R.id.download_ll:
                // A finished file means there is nothing to download.
                if (audioFile.exists())
                    return;

                // Captured so the polling task stops updating once another article replaces this
                // one.
                final long articleId = article.id;

                final DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                DownloadManager.Request request;
                request = new DownloadManager.Request(Uri.parse(article.audio));
                // The file is written under the user-id folder with a ".dl" suffix, so the
                // audioFile existence check does not match a download still running.
                request.setDestinationInExternalFilesDir(context, String.valueOf(TTApplication.getUserId(context)), audioFileName + ".dl");
                // No system notification is shown; progress appears only in this screen's label.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                final DownloadManager.Query query = new DownloadManager.Query();
                // Any earlier timer is cancelled first, so only one polling task runs at a time.
                if (downloadTimer != null)
                    downloadTimer.cancel();
                downloadTimer = new Timer();
                // polls the download progress once a second while this article is shown
                downloadProgressTask = new TimerTask() {
                    @Override
                    public void run() {
                        // The task skips its work rather than reporting progress against a
                        // different article.
                        if (articleId != article.id)
                            return;
                        // Reads the status and byte counts of the current download by id.
                        Cursor cursor = downloadManager.query(query.setFilterById(downloadId));
                        if (cursor != null && cursor.moveToFirst()) {
                            // On success the task cancels itself, but this last pass still reports
                            // the percent.
                            if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                                downloadProgressTask.cancel();
                                ToastUtil.showToastOnUiThread(context, "下载完成");
                            }
                            long max = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                            long progress = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                            // Converts bytes to a whole percent, e.g. 3,000,000 of 12,000,000
                            // bytes gives 25. Multiplying before dividing keeps integer division
                            // from rounding every partial value down to 0. A size not known yet (0)
                            // counts as 0%.
                            progress = max > 0 ? progress * 100 / max : 0;
                            // Sent through downloadProgressHandler because this runs off the main
                            // thread.
                            Message msg = Message.obtain();
                            msg.arg1 = (int) progress;
                            downloadProgressHandler.sendMessage(msg);
                        }
                        cursor.close();
                    }
                };
                // enqueue runs before scheduling so the first poll already queries the new
                // download id.
                downloadId = downloadManager.enqueue(request);
                downloadTimer.schedule(downloadProgressTask, 0, 1000);
                // Besides the scheduled runs, one poll also runs directly on the calling thread.
                downloadProgressTask.run();

                ToastUtil.showToastOnUiThread(context, "正在下载");
                // Disabled so repeated taps cannot start a second download.
                downloadLL.setClickable(false);

                // Saves a record for the user's download list with the article serialized to JSON,
                // and stores downloadId in the fileSize field.
                DownloadMediaListEntity downloadMediaListEntity = new DownloadMediaListEntity();
                downloadMediaListEntity.setPkId(TTApplication.getUserId(context));
                downloadMediaListEntity.setProgress(0);
                downloadMediaListEntity.setPath(JsonUtil.toJson(article));
                downloadMediaListEntity.setArticle(article);
                downloadMediaListEntity.setContent(DownloadMediaListEntity.FileType.TYPE_AUDIO.toString());
                downloadMediaListEntity.setFileName(audioFileName);
                downloadMediaListEntity.setFileSize(downloadId);
                DaoFactory.INSTANCE.newDownloadMediaListDao().insert(context, downloadMediaListEntity);
                break;
        }
    }

    /**
     * Sends the success code to handleMessage through UIHandler with the platform name in obj.
     */
    @Override
    public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = arg0.getName();
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Stops polling and undoes the registrations made in initViews; the EventBus check avoids
     * unregistering a subscriber that is not registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downloadTimer != null)
            downloadTimer.cancel();
        unregisterReceiver(downloadCompleteReceiver);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Sends the failure code to handleMessage and logs the error.
     */
    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        Message msg = new Message();
        msg.what = 2;
        UIHandler.sendMessage(msg, this);
        LogUtil.logError("onError", arg2.toString());
    }

    /**
     * setIntent makes loadArticleFromIntent read the new extras instead of the ones the activity
     * started with.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        loadArticleFromIntent();
    }

    /**
     * Mirrors player events on the main thread, as the views require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayEvent(MediaPlayEvent event) {
        switch (event.type) {
            // Playback runs: the state becomes "play" and the bar and labels follow the player's
            // position, but only once the player reports a duration above zero.
            case PLAYING:
                DialogUtils.dismissProgress();
                playState = "play";
                onOff.setImageResource(R.drawable.audio_pause);
                ArticleModel articleModel = event.article;
                if (articleModel.duration > 0) {
                    position.setText(DateUtil.getInstance().formatDuration((int) articleModel.playedSize));
                    duration.setText(DateUtil.getInstance().formatDuration(articleModel.duration));
                    article.playedSize = articleModel.playedSize;
                    article.duration = articleModel.duration;
                    seekBar.setMax(articleModel.duration);
                    seekBar.setProgress((int) articleModel.playedSize);
                }
                break;
            // The icon goes back to play and the bar to 0 while the labels show the reported
            // times.
            case RESET:
                playState = "pause";
                onOff.setImageResource(R.drawable.audio_play);
                ArticleModel articleModel2 = event.article;
                if (articleModel2.duration > 0) {
                    position.setText(DateUtil.getInstance().formatDuration((int) articleModel2.playedSize));
                    duration.setText(DateUtil.getInstance().formatDuration(articleModel2.duration));
                    seekBar.setProgress(0);
                }
                break;
            case BUFFERING:
                break;
            // Once the media is ready the progress dialog closes and both time labels are set.
            case PREPARED:
                DialogUtils.dismissProgress();
                ArticleModel articleModel4 = event.article;
                duration.setText(DateUtil.getInstance().formatDuration(articleModel4.duration));
                position.setText(DateUtil.getInstance().formatDuration((int) articleModel4.playedSize));
                break;
            case PLAY:
                playState = "play";
                onOff.setImageResource(R.drawable.audio_pause);
                break;
            case PAUSE:
                playState = "pause";
                onOff.setImageResource(R.drawable.audio_play);
                break;
            // The player switched tracks: this screen takes the new article and rebuilds
            // everything from it.
            case CHANGE_MEDIA:
                position.setText("00:00");
                article = event.article;
                refreshMediaInfo();
                loadPage();
                break;
            // These two set only the toggle state and icon, without moving the seek bar.
            case SHOW_PLAY_ICON:
                playState = "pause";
                onOff.setImageResource(R.drawable.audio_play);
                break;
            case SHOW_PAUSE_ICON:
                playState = "play";
                onOff.setImageResource(R.drawable.audio_pause);
                break;
        }

    }

}
