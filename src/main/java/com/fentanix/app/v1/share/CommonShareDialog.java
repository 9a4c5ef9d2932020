/*
 * Bottom dialog that shares a ShareModel through ShareSDK. onCreate builds a six-cell grid from
 * two parallel arrays, and a tap dismisses the dialog and then dispatches by position. The share
 * link is built once in the constructor, and every platform and the copy cell reuse it. WeChat,
 * Moments, QQ and QZone fill their parameters through fillShareParams, while Weibo first fetches a
 * short link over Retrofit and shares only if that request returns one. Platform results arrive
 * through PlatformActionListener and are posted with UIHandler as codes 1, 2 or 3 to
 * handleMessage, which shows the matching toast.
 */
package com.fentanix.app.v1.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.fentanix.app.R;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.v1.common.model.ShareModel;
import com.fentanix.app.v1.common.model.ShortUrlModel;
import com.fentanix.app.v1.common.retrofit.Api;
import com.mob.tools.utils.UIHandler;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 各种分享,包括微博,qq空间、好友、微信等
 */
public class CommonShareDialog extends Dialog implements PlatformActionListener, Handler.Callback {

    /**
     * 分享内容对象
     */
    private ShareModel shareModel;

    /**
     * Used for toasts, the clipboard and the grid adapter, and is also the dialog's own context
     * passed to super.
     */
    private Activity activity;

    /**
     * Parallel to labels: index i of both arrays forms grid cell i, and the order must match the
     * positions handled in onItemClick, from 0 for WeChat friends to 5 for copy link. An icon
     * without a matching label makes onCreate throw ArrayIndexOutOfBoundsException.
     */
    private int[] iconResIds = new int[]{R.drawable.ssdk_oks_classic_wechat,
            R.drawable.ssdk_oks_classic_wechatmoments,
            R.drawable.ssdk_oks_classic_qq, R.drawable.ssdk_oks_classic_qzone,
            R.drawable.ssdk_oks_classic_sinaweibo, R.drawable.ssdk_oks_classic_link};

    private String[] labels = new String[]{"微信好友",
            "微信朋友圈", "QQ", "QQ空间", "新浪微博", "复制链接"};

    private GridView platformGridView;

    private SimpleAdapter adapter;

    /**
     * Filled by buildShareUrl in the constructor, so it is set before the dialog can be shown or
     * any cell tapped.
     */
    private String shareUrl;

    /**
     * isShowCopy only changes what the copy-link cell does: copy the link, or show a not-supported
     * toast. The cell is displayed either way.
     */
    public CommonShareDialog(Activity activity, ShareModel shareModel, boolean isShowCopy) {
        super(activity, R.style.CustomAlertDialogBackground);
        this.activity = activity;
        this.shareModel = shareModel;
        this.allowCopy = isShowCopy;
        buildShareUrl(shareModel);
    }

    private boolean allowCopy;

    /**
     * 微信朋友圈分享链接
     */
    private void shareToWechatMoments() {
        Platform.ShareParams sp = new Platform.ShareParams();
        // WeChat Moments takes a webpage share, so the link goes into setUrl, whereas QQ and QZone
        // carry it through setTitleUrl.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setUrl(shareUrl);
        fillShareParams(sp);
        Platform weChatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        weChatMoments.setPlatformActionListener(this);
        weChatMoments.share(sp);
    }

    /**
     * Keeps pageUrl's existing query and appends shared=1 and type, plus id only when it is
     * positive. A page URL p with type 2 and id 5 becomes p?shared=1&type=2&id=5, and with id 0
     * the id parameter is left out. A null pageUrl makes Uri.parse throw, so the constructor
     * fails.
     */
    private void buildShareUrl(ShareModel shareModel) {
        Uri.Builder uriBuilder = Uri.parse(shareModel.pageUrl).buildUpon();
        uriBuilder.appendQueryParameter("shared", "1");
        uriBuilder.appendQueryParameter("type", String.valueOf(shareModel.type));
        if(shareModel.id>0){
            uriBuilder.appendQueryParameter("id", String.valueOf(shareModel.id));
        }
        shareUrl = uriBuilder.toString();
    }

    /**
     * 分享到qq
     */
    private void shareToQQ() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitleUrl(shareUrl);
        fillShareParams(sp);
        Platform qzone = ShareSDK.getPlatform(QQ.NAME);
        qzone.setPlatformActionListener(this);
        qzone.share(sp);
    }

    /**
     * 分享到qq空间
     */
    private void shareToQZone() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitleUrl(shareUrl);
        fillShareParams(sp);
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(this);
        qzone.share(sp);
    }

    /**
     * Fields common to WeChat, Moments, QQ and QZone. The title carries the app's bracketed
     * prefix, and the subtitle becomes the text only when non-empty. The image is the cover with a
     * fixed processing suffix appended, or a fixed logo when there is no cover.
     */
    private void fillShareParams(Platform.ShareParams sp) {
        sp.setTitle("【示例应用】 " + shareModel.title);
        if (!TextUtils.isEmpty(shareModel.subTitle)) {
            sp.setText(shareModel.subTitle);
        }
        if (TextUtils.isEmpty(shareModel.cover)) {
            sp.setImageUrl("http://img.museum-app.example/app-android-logo2.png");
        } else {
            sp.setImageUrl(shareModel.cover + "?imageMogr2/size-limit/300k!");
        }
    }

    /**
     * 分享到新浪微薄
     */
    private void shareToSinaWeibo() {
        // Weibo does not use fillShareParams: no title is set, and the text is the short link
        // behind a fixed prefix, filled in only after the short-link call returns.
        final Platform.ShareParams sp = new Platform.ShareParams();
        // The long share link is URL-encoded into the url_long parameter of the Weibo short-URL
        // service. The call is asynchronous, so sharing continues in this callback after the
        // dialog has already been dismissed.
        Api.getRetrofitService().getShortUrl(MessageFormat.format("https://api.t.sina.com.cn/short_url/shorten.json?source=YOUR_WEIBO_APP_KEY&url_long={0}", URLEncoder.encode(shareUrl))).enqueue(new Callback<List<ShortUrlModel>>() {
            @Override
            public void onFailure(Call<List<ShortUrlModel>> call, Throwable t) {
                t.printStackTrace();
                ToastUtil.showToastOnUiThread(activity, "获取短链接失败");
            }

            @Override
            public void onResponse(Call<List<ShortUrlModel>> call, Response<List<ShortUrlModel>> response) {
                if (response.isSuccessful()) {
                    List<ShortUrlModel> urls = response.body();
                    // Only the first returned short link is used; a null or empty body ends here
                    // with no share and no toast.
                    if (urls != null && urls.size() > 0) {
                        sp.setText("【分享自@示例应用】 " + urls.get(0).url_short);
                        if (TextUtils.isEmpty(shareModel.cover)) {
                            sp.setImageUrl("http://img.museum-app.example/app-android-logo2.png");
                        } else {
                            sp.setImageUrl(shareModel.cover + "?imageMogr2/size-limit/300k!");
                        }
                        Platform qzone = ShareSDK.getPlatform(SinaWeibo.NAME);
                        qzone.setPlatformActionListener(CommonShareDialog.this);
                        qzone.share(sp);
                    }
                } else {
                    ToastUtil.showToastOnUiThread(activity, "获取短链接失败");
                }
            }
        });

    }


    /**
     * 分享到微信好友
     */
    private void shareToWechat() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setUrl(shareUrl);
        fillShareParams(sp);
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        weChat.setPlatformActionListener(this);
        weChat.share(sp);
    }


    /**
     * Shows a toast for the share result posted through UIHandler
     */
    public boolean handleMessage(Message msg) {
        // Codes come from the listener callbacks below: 1 from onComplete, 2 from onError, 3 from
        // onCancel; any other code shows nothing.
        switch (msg.what) {
            case 1:
                ToastUtil.showToastOnUiThread(activity, "分享成功");
                // Successful response
                break;
            case 2:
                ToastUtil.showToastOnUiThread(activity, "分享失败");
                // Error response
                break;
            case 3:
                ToastUtil.showToastOnUiThread(activity, "取消分享");
                // cancel response
                break;
        }
        return false;
    }

    /**
     * Cancel complete share method
     */
    public void onCancel(Platform platform, int action) {
        // Hands the cancel code to handleMessage through UIHandler instead of showing the toast
        // directly in the callback.
        Message msg = new Message();
        msg.what = 3;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Share complete method
     */
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        Message msg = new Message();
        msg.what = 1;
        UIHandler.sendMessage(msg, this);

    }

    /**
     * Share failed callback
     */
    public void onError(Platform platform, int action, Throwable t) {
        Message msg = new Message();
        msg.what = 2;
        UIHandler.sendMessage(msg, this);
        // The failure is logged after posting its code; t must be non-null, or toString throws
        // here.
        LogUtil.logError("onError", t.toString());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, since Android rejects window feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_xml);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        View v = window.getDecorView();
        // Zero decor padding, plus a window width equal to the display width and wrap-content
        // height, makes the dialog span the full screen width at the bottom.
        v.setPadding(0, 0, 0, 0);
        WindowManager manager = (WindowManager) this.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Display d = manager.getDefaultDisplay();
        int width = d.getWidth();
        this.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        List<HashMap<String, Object>> list = new ArrayList<>();
        // Each map's "ItemImage" and "ItemText" keys are matched by SimpleAdapter, in array order,
        // to item_img and item_txt in the cell layout.
        for (int i = 0; i < iconResIds.length; i++) {
            HashMap<String, Object> item = new HashMap<>();
            item.put("ItemImage", iconResIds[i]);
            item.put("ItemText", labels[i]);
            list.add(item);
        }
        adapter = new SimpleAdapter(activity, list,
                R.layout.dialog_gridview_item, new String[]{"ItemImage",
                "ItemText"}, new int[]{R.id.item_img,
                R.id.item_txt});

        platformGridView = (GridView) findViewById(R.id.platform_gridview);
        platformGridView.setAdapter(adapter);
        platformGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes before any share starts, so later results, including the
                // asynchronous Weibo path, surface as toasts on the activity.
                dismiss();
                switch (position) {
                    case 0:
                        shareToWechat();
                        break;
                    case 1:
                        shareToWechatMoments();
                        break;
                    case 2:
                        shareToQQ();
                        break;
                    case 3:
                        shareToQZone();
                        break;
                    case 4:
                        shareToSinaWeibo();
                        break;
                    case 5:
                        // With allowCopy false the link is not copied, and a toast says this link
                        // cannot be copied.
                        if(allowCopy){
                            AppUtil.copyToClipboard(shareUrl, activity);
                            ToastUtil.showToastOnUiThread(activity, AppUtil.getString(R.string.copy_success));
                        }else{
                            ToastUtil.showToastOnUiThread(activity, "该链接不支持复制");
                        }
                        break;
                }
            }
        });
        // The cancel button only dismisses, without starting any share.
        findViewById(R.id.cancle_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
