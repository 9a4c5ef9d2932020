/*
 * Routes a deep-link URI into the app: its host picks a destination screen, and its query
 * parameters supply the id, index, type or url that screen needs. When MainActivity is already in
 * the activity stack, the target screen is started directly. Otherwise the app is launched by its
 * own package name, and an Event pairing a numeric code with the payload is posted through
 * EventBusUtil. Hosts that carry a url pass only if HomePageFragment.isAppHost accepts it. Every
 * branch that matches a host ends by finishing this activity, and a number that fails to parse is
 * caught here and also finishes it.
 */
package com.fentanix.app.v1.h5wakeup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.fentanix.app.common.utils.Event;
import com.fentanix.app.common.utils.EventBusUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.startup.activity.MainActivity;
import com.fentanix.app.v1.common.model.ShareModel;
import com.fentanix.app.v1.course.activity.CourseWebActivity;
import com.fentanix.app.v1.discover.activity.DiscoverDetailActivity;
import com.fentanix.app.v1.home.activity.ArticleDetailV1Activity;
import com.fentanix.app.v1.home.fragment.HomePageFragment;
import com.fentanix.app.v1.home.model.BannerV1Model;
import com.fentanix.app.v1.home.model.HomeColumnModel;
import com.fentanix.app.v1.home.video.details.VideoDetailActivity;
import com.fentanix.app.v1.lottery.activity.AuctionDetailActivity;
import com.fentanix.app.v1.lottery.activity.KnowledgeDetailActivity;
import com.fentanix.app.v1.lottery.activity.LotteryWebActivity;
import com.fentanix.app.v1.mall.activity.SecKillActivity;
import com.fentanix.app.v1.mall.order.activity.MallDetailActivity;
import com.fentanix.app.v1.mall.order.activity.MallListWebActivity;
import com.fentanix.app.v1.mall.order.activity.PointMallDetailActivity;
import com.fentanix.app.v1.museum.activity.MuseumDetailActivity;

/**
 * 唤醒专用Activity
 */
public class H5WakeUpNativeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.logDebug("h5wakeup", H5WakeUpNativeActivity.class.getSimpleName());

        // Long.valueOf, Long.parseLong and Integer.parseInt throw NumberFormatException for a
        // missing parameter as well as a malformed one. So an auction link with no id, or with
        // id=abc, finishes here without opening anything.
        try {
            handleWakeUpUri();
        } catch (NumberFormatException e) {
            finish();
        }
    }

    /**
     * 根据uri处理跳转唤醒
     */
    private void handleWakeUpUri() {
        // With no data URI none of the branches run, and the method returns without starting any
        // screen.
        Uri uri = getIntent().getData();
        if (uri != null) {

            // Host names are compared exactly and case-sensitively with equals, and only the host
            // is checked, so scheme and path play no part in the choice.
            if (uri.getHost().equals("auctiondetail.com")) {//拍卖详情
                String id_str = uri.getQueryParameter("id");
                // The id is parsed before the stack check, so a bad id aborts the link before the
                // app is launched or any event is posted.
                long id = Long.valueOf(id_str);

                // A running MainActivity means the detail screen can be pushed directly. Otherwise
                // the app is started and the event carries code 6 with the parsed id.
                if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                    AuctionDetailActivity.start(this, id, H5WakeUpNativeActivity.class.getSimpleName());
                } else {
                    AppUtils.launchApp(AppUtils.getAppPackageName());
                    EventBusUtil.post(new Event<>(6, id));
                }
                finish();
            } else if (uri.getHost().equals("malldetail.com")) {//商城详情
                // This id is never parsed, so unlike the numeric branches a missing or non-numeric
                // id does not end in the NumberFormatException path. The event path uses code 7.
                String id_str = uri.getQueryParameter("id");

                if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                    MallDetailActivity.start(this, String.valueOf(id_str));
                } else {
                    AppUtils.launchApp(AppUtils.getAppPackageName());
                    EventBusUtil.post(new Event(7, id_str));
                }
                finish();
            } else if (uri.getHost().equals("homevideodetail.com")) {//视频详情
                String playId = uri.getQueryParameter("id");
                String playIndex = uri.getQueryParameter("index");

                HomeColumnModel data = new HomeColumnModel();

                // Both values are parsed before the stack check, so the link needs a numeric id
                // and index. For example, id=42&index=3 gives playId 42 and playIndex 3 in either
                // path. The same filled HomeColumnModel is sent as the "data" extra or posted with
                // code 8.
                long playId_long = Long.parseLong(playId);
                int playIndex_int = Integer.parseInt(playIndex);

                if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                    data.playId = playId_long;
                    data.playIndex = playIndex_int;
                    Intent intent = new Intent(this, VideoDetailActivity.class);
                    intent.putExtra("data", data);
                    startActivity(intent);
                } else {
                    AppUtils.launchApp(AppUtils.getAppPackageName());
                    data.playId = playId_long;
                    data.playIndex = playIndex_int;
                    EventBusUtil.post(new Event<>(8, data));
                }
                finish();
            } else if (uri.getHost().equals("fentanix.com")) {//首页
                // Both outcomes launch the app by package name and no event is posted, so this
                // host only opens the app.
                if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                    AppUtils.launchApp(AppUtils.getAppPackageName());
                } else {
                    AppUtils.launchApp(AppUtils.getAppPackageName());
                }
                finish();

            } else if (uri.getHost().equals("coursewebdetail.com")) {//课程详情
                String id_str = uri.getQueryParameter("id");
                // Follows the auction pattern: the numeric id is parsed first, then either
                // CourseWebActivity opens directly or code 9 is posted with the id after
                // launching.
                long id = Long.valueOf(id_str);

                if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                    CourseWebActivity.start(this, id);
                } else {
                    AppUtils.launchApp(AppUtils.getAppPackageName());
                    EventBusUtil.post(new Event<>(9, id));
                }
                finish();
            } else if (uri.getHost().equals("pointmalldetail.com")) {//积分商城详情
                // The point mall id is passed as an unparsed string, with code 10 on the event
                // path.
                String id_str = uri.getQueryParameter("id");

                if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                    PointMallDetailActivity.start(this, id_str);
                } else {
                    AppUtils.launchApp(AppUtils.getAppPackageName());
                    EventBusUtil.post(new Event<>(10, id_str));
                }
                finish();
            } else if (uri.getHost().equals("knowledgedetail.com")) {//知识详情
                String url_web = uri.getQueryParameter("url");
                // A url that is absent, or that isAppHost rejects, ends the branch before any
                // model is built. Only urls that pass this check reach KnowledgeDetailActivity or
                // the code 12 event.
                if (url_web == null || !HomePageFragment.isAppHost(url_web)) {
                    finish();
                    return;
                }

                ShareModel data = new ShareModel();
                data.pageUrl = url_web;

                if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                    Intent intent = new Intent(this, KnowledgeDetailActivity.class);
                    intent.putExtra("data", data);
                    startActivity(intent);
                } else {
                    AppUtils.launchApp(AppUtils.getAppPackageName());
                    EventBusUtil.post(new Event<>(12, data));
                }
                finish();
            } else if (uri.getHost().equals("museumdetail.com")) {//博物馆详情
                String id = uri.getQueryParameter("id");
                String type = uri.getQueryParameter("type");

                BannerV1Model data = new BannerV1Model();
                // Both id and type must parse. The BannerV1Model carries them as refId and
                // refIndex only for the code 13 event, while the direct path passes the two
                // numbers straight to MuseumDetailActivity.start.
                long id_long = Long.parseLong(id);
                int type_int = Integer.parseInt(type);

                data.refId = id_long;
                data.refIndex = type_int;
                if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                    MuseumDetailActivity.start(this, id_long, type_int);
                } else {
                    AppUtils.launchApp(AppUtils.getAppPackageName());
                    EventBusUtil.post(new Event<>(13, data));
                }
                finish();
            } else if (uri.getHost().equals("lotterywebdetail.com")) {//抽奖web详情
                String url_web = uri.getQueryParameter("url");
                // Applies the same url check as the knowledge branch. The accepted url becomes the
                // model's link, sent as the "data" extra to LotteryWebActivity or posted with code
                // 11.
                if (url_web == null || !HomePageFragment.isAppHost(url_web)) {
                    finish();
                    return;
                }

                BannerV1Model data = new BannerV1Model();
                data.link = url_web;
                if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                    LogUtil.logDebug("web", "web");
                    startActivity(new Intent(this, LotteryWebActivity.class).putExtra("data", data));
                } else {
                    AppUtils.launchApp(AppUtils.getAppPackageName());
                    EventBusUtil.post(new Event<>(11, data));
                }
                finish();
            } else if (uri.getHost().equals("malllistdetail.com")) {//商城列表
                String url_web = uri.getQueryParameter("url");
                // Applies the same url check. The link goes to MallListWebActivity as the "data"
                // extra or is posted with code 14.
                if (url_web == null || !HomePageFragment.isAppHost(url_web)) {
                    finish();
                    return;
                }

                BannerV1Model data = new BannerV1Model();
                data.link = url_web;
                if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                    Intent intent = new Intent(this, MallListWebActivity.class);
                    intent.putExtra("data", data);
                    startActivity(intent);
                } else {
                    AppUtils.launchApp(AppUtils.getAppPackageName());
                    EventBusUtil.post(new Event<>(14, data));
                }
                finish();
            } else if (uri.getHost().equals("articledetail.com")) {//文章详情
                String id = uri.getQueryParameter("id");

                // The article id is parsed before the stack check. It goes to
                // ArticleDetailV1Activity.launch directly, or with code 15 after the app is
                // launched.
                long articleId = Long.valueOf(id);

                if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {

                    ArticleDetailV1Activity.launch(this, articleId);
                } else {
                    AppUtils.launchApp(AppUtils.getAppPackageName());
                    EventBusUtil.post(new Event<>(15, articleId));
                }

                finish();

            } else if (uri.getHost().equals("discoverdetail.com")) {//发现详情
                String id = uri.getQueryParameter("id");

                // The discover id is parsed the same way and is posted with code 16 on the event
                // path.
                long id_long = Long.valueOf(id);

                if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                    DiscoverDetailActivity.start(this, id_long);
                } else {
                    AppUtils.launchApp(AppUtils.getAppPackageName());
                    EventBusUtil.post(new Event<>(16, id_long));
                }
                finish();

            } else if (uri.getHost().equals("seckill.com")) {//限时抢购
                // This branch reads the url parameter (held in a variable named id) and applies
                // the same isAppHost check. The link is wrapped in a BannerV1Model for
                // SecKillActivity, whose last argument is null here, or posted with code 17.
                String id = uri.getQueryParameter("url");
                if (id == null || !HomePageFragment.isAppHost(id)) {
                    finish();
                    return;
                }

                BannerV1Model data = new BannerV1Model();
                data.link = id;

                if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                    SecKillActivity.start(this, data, null);
                } else {
                    AppUtils.launchApp(AppUtils.getAppPackageName());
                    EventBusUtil.post(new Event<>(17, data));
                }
                finish();
            } else {
                // Unrecognised hosts open nothing and only close this activity.
                finish();
            }
        }
    }
}
