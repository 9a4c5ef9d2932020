/*
 * Lets H5 pages in a WebView call into the app through @JavascriptInterface methods that open
 * native screens, switch main, mall and auction tabs, claim coupons, reach customer service, add
 * calendar reminders and stop touch handling during swipes. Each bridge method reads what the page
 * passes (a plain id, an "a-b" pair, or JSON read with JsonUtil) and turns it into an Intent, an
 * EventBus event or a network request. Work that shows dialogs or touches the WebView is moved
 * onto the UI thread with activity.runOnUiThread, while many plain startActivity calls run
 * directly on the bridge thread. The host calls setServiceInfo and setToBottomListener before the
 * page calls callService or toTheBottom. webView stays null with the one-argument constructor;
 * goOther, transferSwiperPosition and reloadWebView then do nothing.
 */
package com.fentanix.app.v1.common.webview;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.TTActivityStack;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.Event;
import com.fentanix.app.common.utils.EventBusUtil;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.dialog.LoginDialog;
import com.fentanix.app.dialog.TTDialog;
import com.fentanix.app.dialog.TTRightCloseDialog;
import com.fentanix.app.homepage.activity.WebContainerActivity;
import com.fentanix.app.homepage.model.ImagePreviewModel;
import com.fentanix.app.homepage.model.JumpModel;
import com.fentanix.app.personalpage.activity.BindMobileActivity;
import com.fentanix.app.personalpage.activity.MyCourseCodeActivity;
import com.fentanix.app.startup.activity.MainActivity;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.common.activity.PreviewPhotoActivity;
import com.fentanix.app.v1.common.model.H5RemindModel;
import com.fentanix.app.v1.common.request.CustomerServiceRequest;
import com.fentanix.app.v1.course.activity.CourseWebActivity;
import com.fentanix.app.v1.discover.activity.DiscoverDetailActivity;
import com.fentanix.app.v1.exhibition.detail.ExhibitionsDetailActivity;
import com.fentanix.app.v1.home.activity.ArticleDetailV1Activity;
import com.fentanix.app.v1.home.activity.VideoDirectPlayActivity;
import com.fentanix.app.v1.home.fragment.HomePageFragment;
import com.fentanix.app.v1.home.model.BannerV1Model;
import com.fentanix.app.v1.home.model.CharifyModel;
import com.fentanix.app.v1.home.model.HomeColumnModel;
import com.fentanix.app.v1.home.video.details.VideoDetailActivity;
import com.fentanix.app.v1.lottery.activity.AuctionDetailActivity;
import com.fentanix.app.v1.lottery.activity.LotteryWebActivity;
import com.fentanix.app.v1.lottery.model.VideoModel;
import com.fentanix.app.v1.mall.activity.MallActListActivity;
import com.fentanix.app.v1.mall.activity.MallBrandActivity;
import com.fentanix.app.v1.mall.activity.MallDIYWebActivity;
import com.fentanix.app.v1.mall.activity.MallSecondCategoryActivity;
import com.fentanix.app.v1.mall.activity.MallSecondClassifyActivity;
import com.fentanix.app.v1.mall.activity.PointMallClassifyActivity;
import com.fentanix.app.v1.mall.activity.PointMallSecondCategoryActivity;
import com.fentanix.app.v1.mall.activity.SecKillActivity;
import com.fentanix.app.v1.mall.model.MallSecondTabModel;
import com.fentanix.app.v1.mall.model.MallSkuModel;
import com.fentanix.app.v1.mall.order.activity.MallDetailActivity;
import com.fentanix.app.v1.mall.order.activity.MallEditOrderActivity;
import com.fentanix.app.v1.mall.order.activity.PointMallDetailActivity;
import com.fentanix.app.v1.mall.points.exchange.PointCouponActivity;
import com.fentanix.app.v1.museum.activity.MuseumCollectActivity;
import com.fentanix.app.v1.museum.activity.MuseumDetailActivity;
import com.fentanix.app.v1.museum.activity.MuseumNewExhiActivity;
import com.fentanix.app.v1.museum.activity.MuseumRelateNewsActivity;
import com.fentanix.app.v1.personal.activity.HomePageActivity;
import com.fentanix.app.v1.personal.activity.InviteNewActivity;
import com.fentanix.app.v1.personal.activity.MyCouponsActivity;
import com.fentanix.app.v1.personal.activity.MyPointActivity;
import com.fentanix.app.v1.personal.activity.PointMallActivity;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Every bridge call uses the same activity as the context for intents, dialogs, toasts and login
 * checks, so one instance serves one screen.
 */
public class BaseJSObject {
    private Activity activity;
    private WebView webView;
    /**
     * Set only through setServiceInfo; callService uses them only when both are non-empty.
     */
    private String serviceId;
    private String serviceType;

    /**
     * Stays null until setToBottomListener is called, and toTheBottom then does nothing.
     */
    private toBottomListener bottomListener;

    /**
     * With this constructor webView is null, so bridge calls that reload or script the page have
     * no page to act on.
     */
    public BaseJSObject(Activity activity) {
        this.activity = activity;
    }

    public BaseJSObject(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public void setToBottomListener(toBottomListener bottomListener) {
        this.bottomListener = bottomListener;
    }

    /*
        联系客服（页面上【联系客服】按钮）
     */
    @JavascriptInterface
    public void callService() {
        // Bridge calls arrive on the WebView's bridge thread; dialogs are made and shown on the UI thread.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // An empty value in either field drops the call to the general route: no id and
                // the type "OTHER".
                if (!TextUtils.isEmpty(serviceId) && !TextUtils.isEmpty(serviceType)) {
                    connectCustomerService(serviceId, serviceType);
                } else {
                    connectCustomerService(null, "OTHER");
                }
            }
        });
    }

    /**
     * Shows a progress dialog, sends the request, and dismisses the dialog on every reply before
     * opening a chat page. A status of 200 with a non-empty data string opens that link. A 200
     * with empty data, any other status, or a network error opens the fixed bankChat page. For
     * example, a reply with status 200 and data "" still ends in bankChat. bindUserPhoneNumInfo
     * and the host also call this directly.
     */
    public void connectCustomerService(String serviceId, String serviceType) {
        DialogUtils.showProgress(activity);
        CustomerServiceRequest customerServiceRequest = new CustomerServiceRequest(activity, serviceId, serviceType, new TTResponseListener() {

            @Override
            public void onSuccess(JSONObject response) {
                DialogUtils.dismissProgress();
                LogUtil.logError("CustomerServiceRequest", response.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                if (baseResponse.getStatusCode() == 200) {
                    String appLink = baseResponse.getData();
                    if (!TextUtils.isEmpty(appLink)) {
                        openServiceChat(appLink);
                    } else {
                        openServiceChat(bankChat);
                    }
                } else {
                    openServiceChat(bankChat);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialogUtils.dismissProgress();
                volleyError.printStackTrace();
                openServiceChat(bankChat);
            }
        });
        customerServiceRequest.send();
    }

    /**
     * Fallback chat page, used whenever the server returns no usable link.
     */
    private String bankChat = "https://cschat-ccs.aliyun.com/index.htm?tntInstId=YOUR_TNT_INST_ID&scene=YOUR_SCENE_ID";

    /**
     * The "from_customer_service" tag goes to WebContainerActivity with the URL, so the container
     * can tell these pages apart from other pages it opens.
     */
    private void openServiceChat(String url) {
        WebContainerActivity.openWebContainer(activity, url, "from_customer_service");
    }

    /*
     页面切换到底部时调用
  */
    @JavascriptInterface
    public void toTheBottom() {
        LogUtil.logError("toTheBottom--->", "已执行");
        // Checked on the bridge thread, so nothing is queued on the UI thread when no listener is
        // set.
        if (bottomListener != null) {
            // The listener changes views, which only the UI thread may touch.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    bottomListener.onBottomReached();
                }
            });
        }
    }

    /*
   播放首页视频
*/
    @JavascriptInterface
    public void transferVideoUrl(String data) {
        // An empty payload and a payload JsonUtil cannot turn into a model both return before any
        // screen is started.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        VideoModel videoModel = JsonUtil.fromJson(data, VideoModel.class);

        if (videoModel == null) {
            return;
        }
        // Plays the link directly with its cover image; the third argument is passed as null.
        VideoDirectPlayActivity.start(activity, videoModel.videoLink, null, videoModel.videoCover);
    }

    /*
  判断当前网络是否为WIFI，如非WIFI，弹窗提示流量消耗
*/
    @JavascriptInterface
    public void isWIFI(final String size) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // On WiFi the page's playBannerVideo function runs at once. Otherwise a dialog
                // quotes the size string from the page, and the video plays only if the user
                // confirms; cancelling leaves it stopped.
                if (AppUtil.isWifi(activity)) {
                    //  当前网络为WIFI
                    webView.loadUrl("javascript:playBannerVideo()");
                } else {
                    TTDialog ttDialog = new TTDialog(activity, "提示", "您正在使用非Wifi网络，当前视频大概消耗您" + size + "流量", new TTDialog.OnResultListener() {
                        @Override
                        public void onResult(boolean isOK) {
                            if (isOK) {
                                webView.loadUrl("javascript:playBannerVideo()");
                            }
                        }
                    });
                    ttDialog.show();
                }
            }
        });
    }

    /*
        点击免费兑换券_立即领取
     */
    @JavascriptInterface
    public void transferDiscountCouponId(final String couponId) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Without a token the login dialog appears first, and requestCoupon runs only from
                // its success callback. If the user cancels, no request is sent.
                if (StringUtil.isNullOrBlank(TTApplication.getUserToken(TTApplication.appContext))) {
                    LoginDialog loginDialog = new LoginDialog(activity, new LoginDialog.LoginSuccessListener() {
                        @Override
                        public void onLoginSuccess() {
                            requestCoupon(couponId);
                        }
                    });
                    loginDialog.show();
                } else {
                    requestCoupon(couponId);
                }
            }
        });
    }

    /**
     * POSTs to the coupon endpoint with couponId placed at {0}; for example, "88" becomes
     * .../coupon/88. Status 80001 and 80002 show the server's own message, 200 shows a fixed
     * success toast, and any other status or a network error shows the failure toast. The progress
     * dialog is dismissed first on both paths.
     */
    private void requestCoupon(String couponId) {
        DialogUtils.showProgress(activity);
        TTRequest targetDetailRequest = new TTRequest(TTApplication.appContext,
                MessageFormat.format("https://sapi.mall.example/mall/product/coupon/{0}", couponId), Request.Method.POST, null, new TTResponseListener() {

            @Override
            public void onSuccess(JSONObject response) {
                DialogUtils.dismissProgress();
                LogUtil.logError("MALL_GET_COUPON", response.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                // The two codes are distinct, so the order of these branches changes nothing; both
                // show statusMessage as sent.
                if (baseResponse.getStatusCode() == 80002) {
                    ToastUtil.showToast(activity, baseResponse.getStatusMessage());
                } else if (baseResponse.getStatusCode() == 80001) {
                    ToastUtil.showToast(activity, baseResponse.getStatusMessage());
                } else if (baseResponse.getStatusCode() == 200) {
                    ToastUtil.showToast(activity, "领取成功");
                } else {
                    ToastUtil.showToast(activity, "领取失败");
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialogUtils.dismissProgress();
                volleyError.printStackTrace();
                ToastUtil.showToast(activity, "领取失败");
            }
        });
        targetDetailRequest.send();
    }

    /*
     查看大图
*/
    @JavascriptInterface
    public void transferBannerImg(final String data) {
        // The JSON gives the start position (index) and the image list (imgArr). The list is cast
        // to Serializable so it can travel in the intent under "data".
        ImagePreviewModel model = JsonUtil.fromJson(data, ImagePreviewModel.class);
        Intent intent = new Intent(activity, PreviewPhotoActivity.class);
        intent.putExtra("index", Integer.valueOf(model.index));
        intent.putExtra("data", (Serializable) model.imgArr);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void transferArticle(final String data) {
        // data must be the decimal article id; Long.parseLong throws NumberFormatException on
        // anything else.
        ArticleDetailV1Activity.launch(activity, Long.parseLong(data));
    }

    /*
跳转商城指定标签页
*/
    @JavascriptInterface
    public void transferMallWithIndex(final int index) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Activities above the main screen are closed first so the main screen is on top
                // when the tab events arrive. If MainActivity is still in the stack, TO_MAIN_TAB_3
                // is posted, then index 0 to 4 map to TO_MALL_TAB_1 to 5; for example, index 2
                // posts TO_MALL_TAB_3. Any other index posts only the main-tab event.
                TTActivityStack.getInstance().finishActivitiesAboveMain();
                if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                    EventBus.getDefault().post(new com.fentanix.app.common.event.Event(com.fentanix.app.common.event.Event.EventType.TO_MAIN_TAB_3));
                    switch (index) {
                        case 0: {
                            EventBus.getDefault().post(new com.fentanix.app.common.event.Event(com.fentanix.app.common.event.Event.EventType.TO_MALL_TAB_1));
                        }
                        break;
                        case 1: {
                            EventBus.getDefault().post(new com.fentanix.app.common.event.Event(com.fentanix.app.common.event.Event.EventType.TO_MALL_TAB_2));
                        }
                        break;
                        case 2: {
                            EventBus.getDefault().post(new com.fentanix.app.common.event.Event(com.fentanix.app.common.event.Event.EventType.TO_MALL_TAB_3));
                        }
                        break;
                        case 3: {
                            EventBus.getDefault().post(new com.fentanix.app.common.event.Event(com.fentanix.app.common.event.Event.EventType.TO_MALL_TAB_4));
                        }
                        break;
                        case 4: {
                            EventBus.getDefault().post(new com.fentanix.app.common.event.Event(com.fentanix.app.common.event.Event.EventType.TO_MALL_TAB_5));
                        }
                        break;
                    }
                } else {
                    // Fallback when MainActivity is gone: it is started with tabIndex 2 only, and
                    // index is not passed on.
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("tabIndex", 2);
                    activity.startActivity(intent);
                }
            }
        });
    }

    /*
        拍卖专场跳转拍卖
    */
    @JavascriptInterface
    public void transferAuction(final String index) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Here the index arrives as a string and is parsed on the UI thread, unlike the
                // int that transferMallWithIndex receives.
                int indexI = Integer.parseInt(index);
                TTActivityStack.getInstance().finishActivitiesAboveMain();
                if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                    EventBus.getDefault().post(new com.fentanix.app.common.event.Event(com.fentanix.app.common.event.Event.EventType.TO_MAIN_TAB_2));
                    // After TO_MAIN_TAB_2, the values 0 to 5 map to TO_AUCTION_TAB_1 to 6; for
                    // example, "3" posts TO_AUCTION_TAB_4. Other values post no sub-tab event.
                    switch (indexI) {
                        case 0: {
                            EventBus.getDefault().post(new com.fentanix.app.common.event.Event(com.fentanix.app.common.event.Event.EventType.TO_AUCTION_TAB_1));
                        }
                        break;
                        case 1: {
                            EventBus.getDefault().post(new com.fentanix.app.common.event.Event(com.fentanix.app.common.event.Event.EventType.TO_AUCTION_TAB_2));
                        }
                        break;

                        case 2: {
                            EventBus.getDefault().post(new com.fentanix.app.common.event.Event(com.fentanix.app.common.event.Event.EventType.TO_AUCTION_TAB_3));
                        }
                        break;

                        case 3: {
                            EventBus.getDefault().post(new com.fentanix.app.common.event.Event(com.fentanix.app.common.event.Event.EventType.TO_AUCTION_TAB_4));
                        }
                        break;

                        case 4: {
                            EventBus.getDefault().post(new com.fentanix.app.common.event.Event(com.fentanix.app.common.event.Event.EventType.TO_AUCTION_TAB_5));
                        }
                        break;

                        case 5: {
                            EventBus.getDefault().post(new com.fentanix.app.common.event.Event(com.fentanix.app.common.event.Event.EventType.TO_AUCTION_TAB_6));
                        }
                        break;
                    }
                } else {
                    // Fallback when MainActivity is gone: tabIndex 1, with no auction sub-tab
                    // passed on.
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("tabIndex", 1);
                    activity.startActivity(intent);
                }
            }
        });
    }

    /*
     跳转商城
*/
    @JavascriptInterface
    public void transferBrandMall() {
        // Posts only the mall sub-tab event; unlike transferMallWithIndex, it neither closes
        // screens nor switches the main tab.
        EventBus.getDefault().post(new com.fentanix.app.common.event.Event(com.fentanix.app.common.event.Event.EventType.TO_MALL_TAB_3));
    }

    /*
     轮播进行中的拍卖
*/
    @JavascriptInterface
    public void accAuctionDetails(String data) {
        Intent intent = new Intent(activity, AuctionDetailActivity.class);
        // The string is converted to a Long id and sent as the "data" extra.
        intent.putExtra("data", Long.valueOf(data));
        activity.startActivity(intent);
    }

    /*
       跳转视频模块
    */
    @JavascriptInterface
    public void transferVideo(String data) {

        // Reads "id" and "index" from the JSON. For example, {"id":12,"index":3} opens
        // VideoDetailActivity with playId 12 and playIndex 3 inside a HomeColumnModel.
        long id = JsonUtil.getLong(data, "id");
        int index = JsonUtil.getInt(data, "index");

        HomeColumnModel homeDiscoverModel = new HomeColumnModel();
        homeDiscoverModel.playId = id;
        homeDiscoverModel.playIndex = index;

        Intent intent = new Intent(activity, VideoDetailActivity.class);
        intent.putExtra("data", homeDiscoverModel);
        activity.startActivity(intent);
    }

    /*
        跳转发现模块
     */
    @JavascriptInterface
    public void transferFind(String data) {
        DiscoverDetailActivity.start(activity, Long.parseLong(data));
    }

    /*
       跳转品牌精选插画品牌分类

    */
    @JavascriptInterface
    public void transferBrandClassify() {
        MallBrandActivity.start(activity);
    }

    /*
        固定跳转博物馆正在展览
        跳转博物馆展览列表
    */
    @JavascriptInterface
    public void transferMuseumExhibitionsList(String data) {
        // data is the museum id, parsed as a long.
        MuseumNewExhiActivity.start(activity, Long.parseLong(data));
    }

    /*
        跳转博物馆展览详情
    */
    @JavascriptInterface
    public void transferMuseumExhibitionsItem(String data) {
        // One detail screen serves several kinds of item. The third argument tells them apart: 28
        // here, 29 for collection items and 25 for museums.
        MuseumDetailActivity.start(activity, Long.parseLong(data), 28);
    }

    /*
        跳转博物馆资讯列表
    */
    @JavascriptInterface
    public void transferMuseumNewsList(String data) {
        MuseumRelateNewsActivity.start(activity, Long.parseLong(data));
    }

    /*
        跳转博物馆资讯详情
    */
    @JavascriptInterface
    public void transferMuseumNewsItem(String data) {
        ArticleDetailV1Activity.launch(activity, Long.parseLong(data));
    }

    /*
        跳转博物馆藏品列表
    */
    @JavascriptInterface
    public void transferMuseumCollectionList(String data) {
        MuseumCollectActivity.start(activity, Long.parseLong(data));
    }

    /*
        跳转博物馆藏品详情
    */
    @JavascriptInterface
    public void transferMuseumCollectionItem(String data) {
        MuseumDetailActivity.start(activity, Long.parseLong(data), 29);
    }

    /*
        跳转线上专场
    */
    @JavascriptInterface
    public void transferSpreadtrum(String data) {
        Intent intent = new Intent(activity, ExhibitionsDetailActivity.class);
        intent.putExtra("id", Long.parseLong(data));
        activity.startActivity(intent);
    }

    /*
    跳转博物馆阅读列表
    */
    @JavascriptInterface
    public void transferMuseumReadsList(String data) {
        // The reads list and the reads item both open the article detail for the given id.
        ArticleDetailV1Activity.launch(activity, Long.parseLong(data));
    }

    /*
         跳转博物馆阅读详情
    */
    @JavascriptInterface
    public void transferMuseumReadsItem(String data) {
        ArticleDetailV1Activity.launch(activity, Long.parseLong(data));
    }

    /*
        i换购商城--->积分兑换码兑换
     */
    @JavascriptInterface
    public void transferExchangeCoupon() {
        // this.activity is not passed; ActivityUtils chooses the context to start from.
        ActivityUtils.startActivity(PointCouponActivity.class);
    }

    /*
    果分兑换、商城--->点击我的优惠券
 */
    @JavascriptInterface
    public void transferCouponParticulars() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The login dialog has no success listener, so after logging in the user has to
                // tap again to reach the coupons.
                if (TextUtils.isEmpty(TTApplication.getUserToken(activity))) {

                    LoginDialog loginDialog = new LoginDialog(activity, null);
                    loginDialog.show();

                } else {
                    // Opens the coupon list in mode 2, which is also the only mode used here.
                    MyCouponsActivity.startWithMode(activity, 2);
                }
            }
        });
    }

    /*
        跳转积分商城
     */
    @JavascriptInterface
    public void transferIntegralMall() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // After a login from the dialog, the success callback opens the same points mall
                // the logged-in branch opens.
                if (StringUtil.isNullOrBlank(TTApplication.getUserToken(activity))) {

                    LoginDialog loginDialog = new LoginDialog(activity, new LoginDialog.LoginSuccessListener() {
                        @Override
                        public void onLoginSuccess() {
                            Intent intent = new Intent(activity, PointMallActivity.class);
                            activity.startActivity(intent);
                        }
                    });
                    loginDialog.show();
                } else {
                    Intent intent = new Intent(activity, PointMallActivity.class);
                    activity.startActivity(intent);
                }
            }
        });
    }

    /*
        跳转积分分类
     */
    @JavascriptInterface
    public void transferIntegralClassify(String data) {
        // The raw string from the page is passed on unparsed.
        PointMallClassifyActivity.start(activity, data);
    }

    /*
        跳转积分商城一级分类
    */
    @JavascriptInterface
    public void transferIntegralStairClassify(String data) {
        // The JSON must give the id and title of the first-level category.
        MallSecondTabModel mallSecondTabModel = JsonUtil.fromJson(data, MallSecondTabModel.class);
        PointMallSecondCategoryActivity.start(activity, mallSecondTabModel.id, mallSecondTabModel.title);
    }

    /*
        跳转商城一级分类

    */
    @JavascriptInterface
    public void transferCommodityStairClassify(String data) {
        MallSecondTabModel mallSecondTabModel = JsonUtil.fromJson(data, MallSecondTabModel.class);
        MallSecondCategoryActivity.start(activity, mallSecondTabModel.id, mallSecondTabModel.title);
    }

    /*
        跳转商城分类

    */
    @JavascriptInterface
    public void transferCommodityClassify(String data) {

        // The payload must contain "-". For example, "12-书画" gives id "12" and title "书画". "12-"
        // splits to a single element, because split drops trailing empty strings, so the title
        // falls back to "全部". "-12" gives an empty id.
        if (TextUtils.isEmpty(data) || !data.contains("-")) {
            return;
        }

        String[] ids = data.split("-");

        Intent intent = new Intent(activity, MallSecondClassifyActivity.class);
        intent.putExtra("id", ids[0]);
        if (ids.length < 2) {
            intent.putExtra("title", "全部");
        } else {
            intent.putExtra("title", ids[1]);
        }
        activity.startActivity(intent);
    }

    /*
        跳转积分详情
    */
    @JavascriptInterface
    public void transferIntegralDetails(String data) {
        // The id is passed on as the raw string, not parsed.
        Intent intent = new Intent(activity, PointMallDetailActivity.class);
        intent.putExtra("id", data);
        activity.startActivity(intent);
    }

    /*
        跳转商品详情
     */
    @JavascriptInterface
    public void transferID(String data) {
        Intent intent = new Intent(activity, MallDetailActivity.class);
        intent.putExtra("id", data);
        activity.startActivity(intent);
    }

    /*
        个人中心---->换购商城
     */
    @JavascriptInterface
    public void transferCommodityMall() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Same path as transferMallWithIndex with index 0, including the tabIndex 2
                // fallback.
                TTActivityStack.getInstance().finishActivitiesAboveMain();
                if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                    EventBus.getDefault().post(new com.fentanix.app.common.event.Event(com.fentanix.app.common.event.Event.EventType.TO_MAIN_TAB_3));
                    EventBus.getDefault().post(new com.fentanix.app.common.event.Event(com.fentanix.app.common.event.Event.EventType.TO_MALL_TAB_1));
                } else {
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("tabIndex", 2);
                    activity.startActivity(intent);
                }
            }
        });
    }

    /*
        跳转商品详情（带来源）
     */
    @JavascriptInterface
    public void transferProductDetail(String str) {

        // Reads "sourceStr" and "proId" from the JSON and passes both on as strings.
        String source = JsonUtil.getString(str, "sourceStr");
        String proId = JsonUtil.getString(str, "proId");

        MallDetailActivity.startWithSource(activity, proId, source);
    }

    /*
    跳转公益拍卖详情
     */
    @JavascriptInterface
    public void transferCharityAuctionDetail(String data) {
        // The model's tid becomes the Long "data" id and bp becomes the Integer "bp" extra. st and
        // dt supply the button title and dialog text used when the item is not open for bidding.
        CharifyModel charifyModel = JsonUtil.fromJson(data, CharifyModel.class);

        Intent intent = new Intent(activity, AuctionDetailActivity.class);
        intent.putExtra("data", Long.valueOf(charifyModel.tid));
        intent.putExtra("bp", Integer.valueOf(charifyModel.bp));
        intent.putExtra("bpNotAucBtnTitle", charifyModel.st);
        intent.putExtra("bpNotAucDialogContent", charifyModel.dt);

        activity.startActivity(intent);
    }


    /*
    h5跳转商品详情
 */
    @JavascriptInterface
    public void transferCommodityH5(String data) {

        // The whole JSON string is forwarded for MallDIYWebActivity to parse.
        Intent intent = new Intent(activity, MallDIYWebActivity.class);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    /*
    在积分中心点击“如何获取积分”按钮
*/
    @JavascriptInterface
    public void transferIntegralList() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (TextUtils.isEmpty(TTApplication.getUserToken(activity))) {

                    LoginDialog loginDialog = new LoginDialog(activity, null);
                    loginDialog.show();
                } else {
                    activity.startActivity(new Intent(activity, MyPointActivity.class));
                }
            }
        });
    }

    /**
     * 设置服务对接路线
     */
    public void setServiceInfo(String businessId, String categoryId) {
        // businessId is stored as serviceId and categoryId as serviceType. callService reads them
        // only when the page calls it, so setting them later sends earlier calls down the "OTHER"
        // route.
        this.serviceId = businessId;
        this.serviceType = categoryId;
    }

    /*
        跳转专属邀约
     */
    @JavascriptInterface
    public void transferInvite(final String actLink) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The login dialog has no success listener, so the invite page opens only on a
                // later call. actLink is forwarded under "ActLink".
                if (TextUtils.isEmpty(TTApplication.getUserToken(activity))) {

                    LoginDialog loginDialog = new LoginDialog(activity, null);
                    loginDialog.show();
                } else {
                    Intent intent = new Intent(activity, InviteNewActivity.class);
                    intent.putExtra("ActLink", actLink);
                    activity.startActivity(intent);
                }
            }
        });
    }

    /*
        跳转活动规则网页
     */
    @JavascriptInterface
    public void transferActivityRule(String url) {
        // Opens the URL in the web container with no source tag.
        WebContainerActivity.openWebContainer(activity, url, null);
    }

    /*
        跳转秒杀
     */
    @JavascriptInterface
    public void transferSeckillDetail(String link) {

        // The link is wrapped in a BannerV1Model because SecKillActivity.start takes a model, not
        // a string.
        BannerV1Model data = new BannerV1Model();
        data.link = link;
        SecKillActivity.start(activity, data, null);
    }

    /*
        H5轮播滑动时，禁止父布局拦截触摸事件及下拉刷新
     */
    @JavascriptInterface
    public void transferSwiperPosition(boolean lock) {
        // true keeps touches in the WebView and turns off pull-to-refresh; false hands both back.
        // Only the direct parent is checked for BGARefreshLayout, so a refresh layout further up
        // is not affected.
        if (webView != null) {
            webView.requestDisallowInterceptTouchEvent(lock);

            ViewParent viewParent = webView.getParent();

            if (viewParent instanceof BGARefreshLayout) {
                BGARefreshLayout bgaRefreshLayout = (BGARefreshLayout) viewParent;
                bgaRefreshLayout.setPullDownRefreshEnable(!lock);
            }
        }
    }

    /*
        点击幸运观赏
    */
    @JavascriptInterface
    public void transferLuckyUrl(final String link) {
        // The link travels wrapped in a BannerV1Model under "data".
        Intent intent = new Intent(activity, LotteryWebActivity.class);
        BannerV1Model data = new BannerV1Model();
        data.link = link;
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    /*
    跳转博物馆详情（类型为 25)
     */
    @JavascriptInterface
    public void transferMuseumDetail(String id) {
        MuseumDetailActivity.start(activity, Long.parseLong(id), 25);
    }

    /*
    跳转限量活动列表页
     */
    @JavascriptInterface
    public void transferActProductList(String id) {
        MallActListActivity.start(activity, Long.parseLong(id));
    }

    /*
    跳转个人主页
    */
    @JavascriptInterface
    public void showPersonalInfo(String userId) {
        Intent intent = new Intent(activity, HomePageActivity.class);
        // The id is sent as a long under "UserId"; a non-numeric string throws in parseLong.
        intent.putExtra("UserId", Long.parseLong(userId));
        activity.startActivity(intent);
    }

    /**
     * Parses a reminder from JSON and adds it to the device calendar. A null model returns
     * quietly.
     */
    @JavascriptInterface
    public void addDateTime(String data) {

        Logger.d(data);
        H5RemindModel model = JsonUtil.fromJson(data, H5RemindModel.class);

        if (model == null) {
            return;
        }

        // 秒转毫秒
        try {
            // The page sends times in seconds and the calendar helper gets milliseconds; for
            // example, startTime "90" becomes "90000". A null or non-numeric value makes
            // Long.valueOf throw NumberFormatException, so no reminder is added. A value above
            // Long.MAX_VALUE / 1000 wraps around silently.
            model.startTime = String.valueOf(Long.valueOf(model.startTime) * 1000);
            model.leadTime = String.valueOf(Long.valueOf(model.leadTime) * 1000);
        } catch (NumberFormatException e) {
            LogUtil.logError("BaseJSObject", "invalid reminder time: " + e.getMessage());
            return;
        }
        AppUtil.addCalendarReminder(activity, model);
    }

    /**
     * When logged out, both a login and a cancelled login finish the current activity. When
     * already logged in, the page reloads.
     */
    @JavascriptInterface
    public void tranferLogIn() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (activity instanceof Activity) {

                    if (TextUtils.isEmpty(TTApplication.getUserToken(activity))) {
                        LoginDialog loginDialog = new LoginDialog(activity, new LoginDialog.LoginSuccessListener() {
                            @Override
                            public void onLoginSuccess() {
                                activity.finish();
                            }
                        });
                        loginDialog.setCancelLoginListener(new LoginDialog.onCancleLoginListener() {
                            @Override
                            public void onLoginCancelled() {
                                activity.finish();
                            }
                        });
                        loginDialog.show();
                    } else {
                        reloadWebView();
                    }
                }
            }
        });
    }

    /**
     * Differs from tranferLogIn only on success: the page reloads with the new session instead of
     * closing, and cancelling still closes the activity.
     */
    @JavascriptInterface
    public void tranferLogInRefresh() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (activity instanceof Activity) {

                    if (TextUtils.isEmpty(TTApplication.getUserToken(activity))) {
                        LoginDialog loginDialog = new LoginDialog(activity, new LoginDialog.LoginSuccessListener() {
                            @Override
                            public void onLoginSuccess() {
                                reloadWebView();
                            }
                        });
                        loginDialog.setCancelLoginListener(new LoginDialog.onCancleLoginListener() {
                            @Override
                            public void onLoginCancelled() {
                                activity.finish();
                            }
                        });
                        loginDialog.show();
                    } else {
                        reloadWebView();
                    }
                }
            }
        });
    }

    /**
     * Posts the reload to the UI thread even from UI-thread callers, so it runs after the current
     * callback finishes. It does nothing without an activity or a WebView.
     */
    private void reloadWebView() {
        if (activity != null && webView != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.reload();
                }
            });
        }
    }

    @JavascriptInterface
    public void confirmExchangeCouponOrder(String data) {
        // Posts an app event with code 4 and the raw data; subscribers of that code decide what
        // happens.
        EventBusUtil.post(new Event<>(4, data));
    }

    @JavascriptInterface
    public void tranferCouponExchange() {
        // Opens the course-code screen directly, with no login check.
        activity.startActivity(new Intent(activity, MyCourseCodeActivity.class));
    }

    @JavascriptInterface
    public void getFigureShow(String data) {

        // Same as transferBannerImg, except the start position comes from the model's num field.
        ImagePreviewModel model = JsonUtil.fromJson(data, ImagePreviewModel.class);
        Intent intent = new Intent(activity, PreviewPhotoActivity.class);
        intent.putExtra("index", Integer.valueOf(model.num));
        intent.putExtra("data", (Serializable) model.imgArr);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void goOther(final String data) {
        // The page's address is read on the UI thread, where WebView.getUrl must be called.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Only a page on the app's own host may open a screen, and only an activity of the app's own package.
                if (webView == null || webView.getUrl() == null || !HomePageFragment.isAppHost(webView.getUrl())) {
                    return;
                }
                JumpModel jumpModel = JsonUtil.fromJson(data, JumpModel.class);

                try {
                    // The prefix includes the trailing dot, so a class in a package whose name
                    // only begins with the same letters is refused.
                    if (!jumpModel.targetClass.startsWith(activity.getPackageName() + ".")) {
                        return;
                    }
                    Class mClass = Class.forName(jumpModel.targetClass);
                    if (!Activity.class.isAssignableFrom(mClass)) {
                        return;
                    }
                    Intent intent = new Intent(activity, mClass);

                    // Every entry of every map in path becomes a long extra; for example, path
                    // [{"id":"5"}] adds extra "id" = 5L. If a key repeats across maps, the later
                    // value replaces the earlier one.
                    for (Map<String, String> map : jumpModel.path) {
                        for (Map.Entry<String, String> entry : map.entrySet()) {
                            intent.putExtra(entry.getKey(), Long.valueOf(entry.getValue()));
                        }
                    }

                    activity.startActivity(intent);

                } catch (Exception e) {
                    // On the UI thread a bad call (no class, no path, a non-number extra) would end the app, so it opens nothing.
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void bindUserPhoneNumInfo(final String content) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // With no bound mobile number, the dialog shows the page's text. Confirming opens
                // BindMobileActivity, with this class's simple name as the source, and the second
                // action goes to the general customer-service route. With a number already bound,
                // the page just reloads.
                if (TextUtils.isEmpty(TTApplication.getUserInfo(activity).bMobile)) {
                    TTRightCloseDialog ttRightCloseDialog = new TTRightCloseDialog(activity, "提示", content, new TTRightCloseDialog.OnResultListener() {
                        @Override
                        public void onResult(boolean isBind) {
                            if (isBind) {
                                BindMobileActivity.start(activity, BaseJSObject.class.getSimpleName());
                            }
                        }

                        @Override
                        public void onConnect() {
                            //链接人工客服
                            connectCustomerService(null, "OTHER");
                        }
                    });
                    ttRightCloseDialog.show();
                } else {
                    reloadWebView();
                }
            }
        });
    }

    @JavascriptInterface
    public void checkCourse(String data) {
        // Reads "courseId" as a string and converts it with Long.valueOf before starting the
        // course page.
        String courseId = JsonUtil.getString(data, "courseId");
        CourseWebActivity.start(activity, Long.valueOf(courseId));
    }

    /**
     * 秒杀下单
     */
    @JavascriptInterface
    public void seckillOrderId(String data) {
        // A skuId of -1 is treated as missing or invalid. A count below 1, such as 0, is refused
        // too. Either case shows a toast and opens nothing.
        long skuId = JsonUtil.getLong(data, "skuId");
        int count = JsonUtil.getInt(data, "count");
        if (skuId == -1) {
            LogUtil.logError("秒杀skuId", "skuId---" + skuId);
            ToastUtil.showToast(activity, "skuId 有误");
            return;
        }
        if (count < 1) {
            LogUtil.logError("秒杀count", "count---" + count);
            ToastUtil.showToast(activity, "count 有误");
            return;
        }
        // The sku id and count travel together in a MallSkuModel under "data", so the order screen
        // starts from this single item.
        Intent intent = new Intent(activity, MallEditOrderActivity.class);
        MallSkuModel mallSkuModel = new MallSkuModel();
        mallSkuModel.skuId = skuId;
        mallSkuModel.count = count;
        intent.putExtra("data", mallSkuModel);
        activity.startActivity(intent);
    }

    /**
     * Implemented by the host to react when the page scrolls to its end; toTheBottom always calls
     * it on the UI thread.
     */
    public interface toBottomListener {

        void onBottomReached();

    }
}
