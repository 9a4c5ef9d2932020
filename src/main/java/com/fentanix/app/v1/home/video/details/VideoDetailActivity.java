/*
 * Shows one video article: a fixed 16:9 player, a header with title, author, date, text and tags,
 * a list of the article's other parts, and a footer grid of recommended products. A
 * HomeVideoDetailPresenter loads data by columnModel.playId, and the View callbacks here
 * (showVideoDetail, the count and collection methods, loading and error states) receive the
 * results. columnModel holds the part being played. List clicks and EventBus events update its
 * playId and playIndex, and a deep link replaces it; those values then feed reloads and every
 * share link. ShareSDK results come back as messages handled in handleMessage, while a praise is
 * sent directly with a TTRequest and shown before the reply arrives.
 */
package com.fentanix.app.v1.home.video.details;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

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

import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.Grid10SpaceItemDecoration;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.dialog.IAlertShareDialog;
import com.fentanix.app.dialog.LoginDialog;
import com.fentanix.app.dialog.TTDialog;
import com.fentanix.app.v1.common.model.ShortUrlModel;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.util.GlideUtils;
import com.fentanix.app.v1.common.widget.NavigationFloat;
import com.fentanix.app.v1.dialog.TTOneButtonDialog;
import com.fentanix.app.v1.home.activity.CommentActivity;
import com.fentanix.app.v1.home.model.HomeColumnModel;
import com.fentanix.app.v1.home.video.adapter.VideoDetailAdapter;
import com.fentanix.app.v1.home.video.model.VideoDetailModel;
import com.fentanix.app.v1.home.video.model.VideoDetailPart;
import com.fentanix.app.v1.mall.adapter.MallActListAdapter;
import com.fentanix.app.v1.mall.model.MallProductItemModel;
import com.fentanix.app.v1.mall.order.activity.MallDetailActivity;
import com.fentanix.app.v1.video.JZExoPlayer;
import com.mob.tools.utils.UIHandler;
import com.android.volley.VolleyError;
import com.android.volley.Request;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 视频详情页
 */
public class VideoDetailActivity extends TTBaseActivity implements HomeVideoDetailContract.View, PlatformActionListener, Handler.Callback {

    @BindView(R.id.bottom_panel)
    LinearLayout bottomPanel;
    @BindView(R.id.comment_view)
    LinearLayout commentView;
    @BindView(R.id.img_praise)
    ImageView imgPraise;
    @BindView(R.id.rootView)
    RootView rootView;
    @BindView(R.id.recyView)
    RecyclerView recyView;
    @BindView(R.id.video_player)
    JzvdStd videoPlayer;
    @BindView(R.id.navigation)
    NavigationFloat navigation;
    @BindView(R.id.praise_view)
    LinearLayout praiseView;
    @BindView(R.id.text_comment)
    TTTextView textComment;
    @BindView(R.id.text_praise)
    TextView textPraise;
    /**
     * Header views, found in initViews from header_video_detail; they sit above the part list as
     * the adapter's header.
     */
    private TextView titleView;
    private ImageView avatarView;
    private TextView authorView;
    private TextView publishTimeView;
    private TextView contentView;
    private TextView moreView;
    private TextView tagView;
    private View videoPartLine;
    private TextView videoPartTitle;
    /**
     * Footer holding the product grid; it is added only when the detail has recommended products,
     * while emptyFooter is always added last.
     */
    private View footerView;
    /**
     * 相关视频
     */
    private VideoDetailAdapter videoAdapter;
    /**
     * 相关商品
     */
    private MallActListAdapter productAdapter;
    /**
     * Created in initData and null before that, so handlers that reload need initData to have run.
     */
    private HomeVideoDetailContract.Presenter presenter;
    private RequestOptions avatarOptions;
    private RequestOptions coverOptions;
    /**
     * The current part. playId drives loadDetail and the id in share links, playIndex marks the
     * current part and also goes into share links, and cover is the poster and share image. It
     * comes from the "data" extra or from a deep link.
     */
    private HomeColumnModel columnModel;
    /**
     * Null until the first showVideoDetail, which is why the share and favourite handlers check it
     * before use.
     */
    private VideoDetailModel detailModel;
    /**
     * Local mirror of the praise icon and count, so a tap can flip them before the server replies
     * and flip them back on failure.
     */
    private boolean praised;
    private int praiseCount;

    private View emptyFooter;

    /**
     * 分享到微信朋友圈
     */
    private void shareToWechatMoments() {
        // Same as shareToWechat except for the ch value wxq and the target platform; the result
        // arrives in onComplete, onError or onCancel here.
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle(detailModel.title);
        shareParams.setText(detailModel.content);
        shareParams.setUrl(detailModel.shareLink + "?index=" + columnModel.playIndex + "&ch=wxq&shared=1&type=10&id=" + columnModel.playId);
        if (StringUtil.isNullOrBlank(columnModel.cover)) {
            // Falls back to a fixed logo image when the column has no cover; otherwise a fixed
            // suffix is appended to the cover URL.
            shareParams.setImageUrl("http://img.videoapp.example/android-logo2.png");
        } else {
            shareParams.setImageUrl(columnModel.cover + "?imageMogr2/size-limit/300k!");
        }
        Platform wm = ShareSDK.getPlatform(WechatMoments.NAME);
        wm.setPlatformActionListener(this);
        wm.share(shareParams);
    }

    private void requestCollect(boolean collect) {
        // Sends "A" to add and "D" to remove; onCollectionUpdated applies the same two codes to
        // the star and the toast.
        presenter.operateCollection(5, detailModel.albumId, collect ? "A" : "D");
    }

    private void setupPlayer() {
        // 视频框保持固定宽高比
        ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
        layoutParams.width = ScreenUtil.getScreenWidth();
        // Integer math truncates: a 1080-pixel-wide screen gives 1080 * 9 / 16 = 607 pixels of
        // height.
        layoutParams.height = ScreenUtil.getScreenWidth() * 9 / 16;// 按照 16:9 的宽高比
        videoPlayer.setLayoutParams(layoutParams);
        // 使用 ExoPlayer 作为播放内核
        videoPlayer.setMediaInterface(JZExoPlayer.class);
    }

    private void shareToQq() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        // QQ takes the link through setTitleUrl, not through setUrl with a web-page share type
        // like the WeChat methods.
        shareParams.setTitle(detailModel.title);
        shareParams.setTitleUrl(detailModel.shareLink + "?index=" + columnModel.playIndex + "&ch=qq&shared=1&type=10&id=" + columnModel.playId);
        shareParams.setText(detailModel.content);
        if (StringUtil.isNullOrBlank(columnModel.cover)) {
            shareParams.setImageUrl("http://img.videoapp.example/android-logo2.png");
        } else {
            shareParams.setImageUrl(columnModel.cover + "?imageMogr2/size-limit/300k!");
        }
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(this);
        qq.share(shareParams);
    }

    private void shareToQzone() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(detailModel.title);
        // The ch value qz tags QZone shares in the link; the rest of the query matches the other
        // channels.
        shareParams.setTitleUrl(detailModel.shareLink + "?index=" + columnModel.playIndex + "&ch=qz&shared=1&type=10&id=" + columnModel.playId);
        shareParams.setText(detailModel.content);
        if (StringUtil.isNullOrBlank(columnModel.cover)) {
            shareParams.setImageUrl("http://img.videoapp.example/android-logo2.png");
        } else {
            shareParams.setImageUrl(columnModel.cover + "?imageMogr2/size-limit/300k!");
        }
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(this);
        qzone.share(shareParams);
    }

    private void shareToWeibo() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        // The long link is shortened first, so the Weibo share runs only inside the async
        // callback, after the short-url reply.
        String originUrl = detailModel.shareLink + "?index=" + columnModel.playIndex + "&ch=wb&shared=1&type=10&id=" + columnModel.playId;

        Api.getRetrofitService().getShortUrl(MessageFormat.format("https://api.t.sina.com.cn/short_url/shorten.json?source=YOUR_WEIBO_APP_KEY&url_long={0}", URLEncoder.encode(originUrl))).enqueue(new Callback<List<ShortUrlModel>>() {
            @Override
            public void onFailure(Call<List<ShortUrlModel>> call, Throwable e) {
                e.printStackTrace();
                ToastUtil.showToast(context, "获取短链接失败");

            }

            @Override
            public void onResponse(Call<List<ShortUrlModel>> call, Response<List<ShortUrlModel>> response) {
                if (response.isSuccessful()) {
                    List<ShortUrlModel> models = response.body();
                    if (models != null && models.size() > 0) {
                        // The share text embeds the title and the first returned short URL; the
                        // long link itself is not sent.
                        shareParams.setText("【分享自@示例账号】  关注了有意思的主题#" + detailModel.title + "#  快来关注哦" + models.get(0).url_short);
                        if (StringUtil.isNullOrBlank(columnModel.cover)) {
                            shareParams.setImageUrl("http://img.videoapp.example/android-logo2.png");
                        } else {
                            shareParams.setImageUrl(columnModel.cover + "?imageMogr2/size-limit/300k!");
                        }
                        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
                        // The listener must be the activity, not the anonymous Callback, hence the
                        // qualified this.
                        sina.setPlatformActionListener(VideoDetailActivity.this);
                        sina.share(shareParams);
                    }
                } else {
                    ToastUtil.showToast(context, "获取短链接失败");
                }
            }
        });
    }

    /**
     * 分享
     */
    private void showShareDialog(VideoDetailModel data) {
        // Guards against the share button being pressed before detailModel has loaded.
        if (data == null) {
            return;
        }
        // Only articles with publishStatus 1 are shareable; showVideoDetail uses the same test to
        // decide whether to show content.
        if (data.publishStatus != 1) {
            ToastUtil.showToast(context, getString(R.string.tip_cant_share));
            return;
        }
        IAlertShareDialog shareDialog = new IAlertShareDialog(activity, R.style.CustomAlertDialogBackground, new IAlertShareDialog.IShareListener() {
            @Override
            public void onShare(int type) {
                // The type codes come from IAlertShareDialog; each branch builds its own link with
                // a different ch value.
                switch (type) {
                    // 微信
                    case 17:
                        shareToWechat();
                        break;
                    // 微信朋友圈
                    case 34:
                        shareToWechatMoments();
                        break;
                    // qq
                    case 51:
                        shareToQq();
                        break;
                    // Qzone
                    case 68:
                        shareToQzone();
                        break;
                    // sina
                    case 85:
                        shareToWeibo();
                        break;
                    case 102:
                        // The copied link has the same query as the shares, but without a ch
                        // parameter.
                        AppUtil.copyToClipboard(detailModel.shareLink + "?index=" + columnModel.playIndex + "&shared=1&type=10&id=" + columnModel.playId, context);
                        ToastUtil.showToast(context, AppUtil.getString(R.string.copy_success));
                        break;
                }
            }
        });
        shareDialog.show();
    }

    /**
     * 分享到微信
     */
    private void shareToWechat() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle(detailModel.title);
        shareParams.setText(detailModel.content);
        shareParams.setUrl(detailModel.shareLink + "?index=" + columnModel.playIndex + "&ch=wx&shared=1&type=10&id=" + columnModel.playId);
        if (StringUtil.isNullOrBlank(columnModel.cover)) {
            shareParams.setImageUrl("http://img.videoapp.example/android-logo2.png");
        } else {
            shareParams.setImageUrl(columnModel.cover + "?imageMogr2/size-limit/300k!");
        }
        Platform wx = ShareSDK.getPlatform(Wechat.NAME);
        wx.setPlatformActionListener(this);
        wx.share(shareParams);
    }

    /**
     * Updates only the field and the icon; the count is shown separately by showPraiseCount, so
     * callers update both.
     */
    public void setPraised(boolean isPraised) {
        praised = isPraised;
        if (isPraised) {
            imgPraise.setImageResource(R.drawable.has_favour);
        } else {
            imgPraise.setImageResource(R.drawable.no_favour);
        }
    }

    @Override
    public void showPraiseCount(int count) {
        // Enables the praise area once a count has arrived.
        praiseView.setClickable(true);
        // Counts of 10000 and up are shown in units of 万 with one decimal: 12345 becomes 1.2345
        // and prints "1.2万", and 15678 prints "1.6万". String.format uses the default locale, so
        // the decimal separator follows it.
        if (count >= 10000) {
            float fCount = count / 10000f;
            textPraise.setText(String.format("%.1f万", fCount));
        } else {
            textPraise.setText(String.valueOf(count));
        }
        // Stores the raw count for the next optimistic toggle.
        praiseCount = count;
    }

    @Override
    public void showVideoDetail(@NotNull VideoDetailModel data) {
        // Replaces the previous detail on every load, including part switches.
        detailModel = data;
        // -----------元素可见--------
        navigation.setFaveVisible(true);
        navigation.setFaveIsSelected(detailModel.isCollection == 1);
        if (data.publishStatus == 1) {
            rootView.setBlankViewWithText(false, "");
            rootView.setErrorViewVisible(false);
            videoPlayer.setVisibility(View.VISIBLE);
            recyView.setVisibility(View.VISIBLE);
            bottomPanel.setVisibility(View.VISIBLE);


            // Rebinds the player to the new URL each time a part loads.
            videoPlayer.setUp(data.playUrl, "", Jzvd.SCREEN_NORMAL, JZExoPlayer.class);
            if (!AppUtil.isActivityDestroyed(activity)) {
                // Glide.with throws for a destroyed activity, so the load is skipped once the
                // activity is gone.
                Glide.with(activity).applyDefaultRequestOptions(coverOptions).load(columnModel.cover).into(videoPlayer.posterImageView);
            }
            // wifi 下直接播放，否则先提示会消耗流量
            if (NetworkUtils.isWifiConnected()) {
                videoPlayer.startButton.performClick();
            } else {
                // Declining closes the page entirely; accepting starts the player the same way as
                // the Wi-Fi path.
                Dialog dialog = new TTDialog(context, "提示", "您当前处于非wifi连接状态下，观看视频会消耗大量流量，您确定继续播放吗？", new TTDialog.OnResultListener() {
                    @Override
                    public void onResult(boolean submit) {
                        if (submit) {
                            videoPlayer.startButton.performClick();
                        } else {
                            finish();
                        }
                    }
                });
                // Showing a dialog on a finishing activity can fail with a bad window token, so it
                // is skipped in that case.
                if (!isFinishing()) {
                    dialog.show();
                }
            }


            titleView.setText(data.title);
            if (!AppUtil.isActivityDestroyed(activity)) {
                Glide.with(activity).applyDefaultRequestOptions(avatarOptions).load(data.avatar).into(avatarView);
            }
            authorView.setText(data.author);
            publishTimeView.setText(DateUtil.getInstance().formatWithPattern(data.createTime, "yyyy.MM.dd"));
            contentView.setText(data.content);
            if (TextUtils.isEmpty(data.tags)) {
                tagView.setVisibility(View.GONE);
            } else {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText(data.tags);
            }

            // A server parised value of 1 means the user has praised; this also resets the local
            // praised flag after each reload.
            setPraised(data.parised == 1);

            // 没有分集时展开全部简介；有分集且简介超过4行时折叠并显示“查看全部”
            if (data.videoParts.isEmpty()) {
                contentView.setMaxLines(Integer.MAX_VALUE);
                contentView.requestLayout();
                moreView.setVisibility(View.GONE);
            } else {
                // Estimates the line count as the text's one-line width divided by the screen
                // width, ignoring padding and explicit line breaks. For example, 4500 px of text
                // on a 1080 px screen gives about 4.17 lines, so the text collapses to 4 lines.
                float textWidth = contentView.getPaint().measureText(data.content);
                float textLineCount = textWidth / ScreenUtil.getScreenWidth();
                if (textLineCount > 4) {
                    contentView.setMaxLines(4);
                    moreView.setText("查看全部");
                    moreView.setVisibility(View.VISIBLE);
                    contentView.requestLayout();
                    moreView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The expanded or collapsed state is read back from maxLines rather
                            // than kept in a field.
                            if (contentView.getMaxLines() == 4) {
                                contentView.setMaxLines(Integer.MAX_VALUE);
                                moreView.setText("收起");
                            } else {
                                contentView.setMaxLines(4);
                                moreView.setText("查看全部");
                            }
                            contentView.requestLayout();
                        }
                    });
                } else {
                    moreView.setVisibility(View.GONE);
                }
            }
            // 相关视频逻辑
            videoAdapter.getData().clear();
            // A single part is not listed; the part title and divider are hidden then.
            if (!AppUtil.isListEmpty(data.videoParts) && data.videoParts.size() > 1) {
                // 标记正在播放的分集
                if (columnModel.playIndex >= 0 && columnModel.playIndex < data.videoParts.size()) {
                    data.videoParts.get(columnModel.playIndex).isCurrent = true;
                }
                videoAdapter.getData().addAll(data.videoParts);

                videoPartLine.setVisibility(View.VISIBLE);
                videoPartTitle.setVisibility(View.VISIBLE);
            } else {
                videoPartLine.setVisibility(View.GONE);
                videoPartTitle.setVisibility(View.GONE);
            }

            // Footers are removed before being re-added so repeated loads don't stack them.
            videoAdapter.removeAllFooterView();

            // 相关商品逻辑
            if (AppUtil.isListEmpty(data.recommendProducts)) {
                // emptyFooter always ends the list, after the product footer when there is one.
                videoAdapter.addFooterView(emptyFooter);
            } else {
                videoAdapter.addFooterView(footerView);
                videoAdapter.addFooterView(emptyFooter);

                // Old products are replaced, not appended to.
                productAdapter.getData().clear();
                productAdapter.getData().addAll(data.recommendProducts);
                productAdapter.notifyDataSetChanged();
            }

            videoAdapter.notifyDataSetChanged();
        } else {
            // An unpublished article hides the player, list and bottom bar, and shows the blank
            // view plus a one-button notice.
            rootView.setBlankViewWithText(true, "");
            rootView.setErrorViewVisible(false);
            videoPlayer.setVisibility(View.GONE);
            recyView.setVisibility(View.GONE);
            bottomPanel.setVisibility(View.GONE);
            new TTOneButtonDialog(context, "重要提示", getString(R.string.tip_off_shelf), null).show();
        }
    }

    @Override
    public void onCollectionUpdated(@NotNull String kind) {
        // Matches the codes sent by requestCollect; any other value changes nothing.
        if ("A".equals(kind)) {
            navigation.setFaveIsSelected(true);
            ToastUtil.showToast(context, "收藏成功");
        } else if ("D".equals(kind)) {
            navigation.setFaveIsSelected(false);
            ToastUtil.showToast(context, "取消收藏");
        }
    }

    @Override
    public void showCommentCount(int count) {
        // Also called from onEvent when a comment is added, with the same 万 formatting as
        // showPraiseCount.
        commentView.setClickable(true);
        if (count >= 10000) {
            float fCount = count / 10000f;
            textComment.setText(String.format("%.1f万", fCount));
        } else {
            textComment.setText(String.valueOf(count));
        }
    }


    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
    }

    @Override
    public void showLoadError() {
        // Switches to the error view; its refresh button, wired in initViews, reloads
        // columnModel.playId.
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(true);

        videoPlayer.setVisibility(View.GONE);
        recyView.setVisibility(View.GONE);
        bottomPanel.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The codes are set by the ShareSDK callbacks: 1 by onComplete, 2 by onError and 3 by
        // onCancel.
        if (msg.what == 1) {
            ToastUtil.showToast(context, "分享成功");
        } else if (msg.what == 2) {
            ToastUtil.showToast(context, "分享失败");
        } else if (msg.what == 3) {
            ToastUtil.showToast(context, "取消分享");
        }
        // Returning false reports the message as not handled, per Handler.Callback.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        // Needs columnModel, which initViews fills from the intent; a null columnModel would throw
        // here.
        presenter = new HomeVideoDetailPresenter(this);
        presenter.loadDetail(columnModel.playId);
    }


    @Override
    protected void initViews() {
        avatarOptions = GlideUtils.defaultAvatarOptions();
        coverOptions = GlideUtils.goodsCoverOptions();

        // Paired with the unregister in onDestroy, so onEvent receives events for the activity's
        // whole life.
        EventBus.getDefault().register(this);

        navigation.setOnRightClickListener(new NavigationFloat.onRightClickListener() {
            @Override
            public void onRightClick() {
                showShareDialog(detailModel);
            }
        });

        navigation.setOnFaveClickListener(new NavigationFloat.onFaveClickListener() {
            @Override
            public void onFaveClick(boolean selected) {
                if (detailModel == null) {
                    //详情数据还未拿到,先不让用户操作收藏
                    return;
                }
                // Without a token, the login dialog runs first and the request goes out only after
                // login succeeds, using the captured selected state.
                if (StringUtil.isNullOrBlank(TTApplication.getUserToken(context))) {
                    new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
                        @Override
                        public void onLoginSuccess() {
                            requestCollect(selected);
                        }
                    }).show();
                } else {
                    requestCollect(selected);
                }
            }
        });

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 屏幕常亮
        setupPlayer();

        // A deep-link URI, read below, replaces this model if both are present.
        if (getIntent().hasExtra("data")) {
            columnModel = (HomeColumnModel) getIntent().getSerializableExtra("data");
        }
        Uri uri = getIntent().getData();
        if (uri != null) {
            // Both id and index must be present and numeric, or parseLong and parseInt throw
            // NumberFormatException. The new model carries only id and index, so its cover is
            // unset.
            long playId = Long.parseLong(uri.getQueryParameter("id"));
            int index = Integer.parseInt(uri.getQueryParameter("index"));
            LogUtil.logError("id--index", playId + "---" + index);
            columnModel = new HomeColumnModel();
            columnModel.playId = playId;
            columnModel.playIndex = index;
        }


        View headerView = LayoutInflater.from(this).inflate(R.layout.header_video_detail, null);
        titleView = headerView.findViewById(R.id.title);
        avatarView = headerView.findViewById(R.id.avatar);
        authorView = headerView.findViewById(R.id.author);
        publishTimeView = headerView.findViewById(R.id.publish_time);
        contentView = headerView.findViewById(R.id.content);
        moreView = headerView.findViewById(R.id.more);
        videoPartLine = headerView.findViewById(R.id.video_part_line);
        videoPartTitle = headerView.findViewById(R.id.video_part_title);
        tagView = headerView.findViewById(R.id.text_tag);

        footerView = LayoutInflater.from(this).inflate(R.layout.footer_video_detail, null);
        emptyFooter = LayoutInflater.from(this).inflate(R.layout.footer_video_empty_view, null);
        // 相关商品
        RecyclerView productRecyc = footerView.findViewById(R.id.product_recyc);
        // Two-column staggered grid with 10 dp spacing; a tap opens the product by its productId.
        productAdapter = new MallActListAdapter(Glide.with(context), R.layout.adapter_mall_act_list);
        Grid10SpaceItemDecoration decoration = new Grid10SpaceItemDecoration(ScreenUtil.dpToPx(10));
        productRecyc.addItemDecoration(decoration);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        productRecyc.setLayoutManager(layoutManager);
        productAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                LogUtil.logError("productAdapter--->", "" + position);
                MallProductItemModel model = (MallProductItemModel) adapter.getItem(position);
                MallDetailActivity.start(context, String.valueOf(model.productId));

            }
        });
        productRecyc.setAdapter(productAdapter);


        // 相关视频逻辑
        recyView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Each part row click reloads the detail for that part's article.
        videoAdapter = new VideoDetailAdapter(R.layout.home_video_detail_video_part_item);
        videoAdapter.addHeaderView(headerView);
        videoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.logError("视频Adapter--->", "" + position);
                VideoDetailPart videoDetailPart = (VideoDetailPart) adapter.getItem(position);
                presenter.loadDetail(videoDetailPart.articleId);
                columnModel.playId = videoDetailPart.articleId;
                // The row's object was added from detailModel.videoParts, so indexOf finds its
                // position there.
                columnModel.playIndex = detailModel.videoParts.indexOf(videoDetailPart);
            }
        });
        recyView.setAdapter(videoAdapter);

        // The refresh button belongs to RootView's error view, which showLoadError displays.
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry always reloads columnModel.playId, which picking a part updates
                // together with playIndex.
                presenter.loadDetail(columnModel.playId);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When the player handles back itself, for example by leaving full screen, the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Each ShareSDK callback only posts a code to handleMessage through UIHandler, rather than
        // touching views inside the callback.
        Message msg = new Message();
        msg.what = 3;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Message msg = new Message();
        msg.what = 1;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the player so playback ends with the activity.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message msg = new Message();
        msg.what = 2;
        UIHandler.sendMessage(msg, this);
        // Only the error callback also logs the throwable.
        LogUtil.logError("onError", throwable.toString());
    }

    @Subscribe
    public void onEvent(Event event) {
        switch (event.getEventType()) {
            case ON_CLICK_VIDEO_ITEM:
                // Like a click in the list, this path updates columnModel.playId and playIndex.
                VideoDetailPart videoDetailPart = (VideoDetailPart) event.getData();
                presenter.loadDetail(videoDetailPart.articleId);
                columnModel.playId = videoDetailPart.articleId;
                // Unlike a list click, playIndex is left unchanged when no detail has loaded yet.
                if (detailModel != null) {
                    columnModel.playIndex = detailModel.videoParts.indexOf(videoDetailPart);
                }
                break;
            case ADD_COMMENT_NUM:
                // The cast unboxes the event data, so it must be an Integer.
                int commentNum = (int) event.getData();
                showCommentCount(commentNum);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the current video with the activity; onResume resumes it.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    @OnClick({R.id.comment_view, R.id.praise_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.comment_view:
                // Without a token, login runs first and the comment page opens for the current
                // article afterwards.
                if (StringUtil.isNullOrBlank(TTApplication.getUserToken(context))) {
                    new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
                        @Override
                        public void onLoginSuccess() {
                            CommentActivity.start(context, detailModel.articleId);
                        }
                    }).show();
                } else {
                    CommentActivity.start(context, detailModel.articleId);
                }
                break;
            case R.id.praise_view:
                if (StringUtil.isNullOrBlank(TTApplication.getUserToken(context))) {
                    new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
                        @Override
                        public void onLoginSuccess() {
                            // After login the detail is reloaded instead of sending the praise, so
                            // the icon and state come from the reloaded data.
                            presenter.loadDetail(columnModel.playId);
                        }
                    }).show();
                } else {
                    // The icon and count are flipped locally first, and flipped back if the
                    // request fails.
                    if (praised) {
                        // Example: with a count of 7 and no praise, the page shows 8 and the
                        // filled icon right away.
                        praiseCount--;
                    } else {
                        praiseCount++;
                    }
                    setPraised(!praised);
                    showPraiseCount(praiseCount);

                    // The id is turned into a string before formatting because MessageFormat would
                    // format a number with grouping separators, so 12345 would become "12,345"
                    // inside the path.
                    String url = MessageFormat.format("https://sapi.videoapp.example/article/parise/{0}", String.valueOf(detailModel.articleId));
                    new TTRequest(context, url, Request.Method.POST, null, new TTResponseListener() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // praised already holds the new state, so when it is true 1 is
                            // subtracted, and otherwise 1 is added. In the example above, 8 goes
                            // back to 7 and the icon empties.
                            praiseCount += praised ? -1 : 1;
                            setPraised(!praised);
                            showPraiseCount(praiseCount);
                        }
                    }).send();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Context getContext() {
        // Returns the base activity's context field.
        return context;
    }

}
