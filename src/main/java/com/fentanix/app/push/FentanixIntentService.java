/*
 * Receives pass-through push messages, parses each payload as JSON into a MessageContent and
 * chooses how to surface it. onReceiveMessageData takes one of three routes: with the app in the
 * foreground it only posts an EventBus event; in the background with activities still on
 * TTActivityStack it calls showForegroundNotification, whose intents mostly open just the target
 * screen; otherwise it uses showNotification, which for most types pairs a restarted MainActivity
 * task with the target screen. Both switches key on MessageContent.type, and NotificationCreator
 * builds each notification. The remaining SDK callbacks only log the client id or do nothing.
 */
package com.fentanix.app.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.fentanix.app.R;
import com.fentanix.app.common.TTActivityStack;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.homepage.activity.WebContainerActivity;
import com.fentanix.app.startup.activity.MainActivity;
import com.fentanix.app.v1.course.activity.CourseWebActivity;
import com.fentanix.app.v1.discover.activity.DiscoverDetailActivity;
import com.fentanix.app.v1.home.activity.LaunchActivity;
import com.fentanix.app.v1.home.model.BannerV1Model;
import com.fentanix.app.v1.lottery.activity.AuctionDetailActivity;
import com.fentanix.app.v1.mall.activity.SecKillActivity;
import com.fentanix.app.v1.mall.order.activity.MallDetailActivity;
import com.fentanix.app.v1.mall.order.activity.PointMallDetailActivity;
import com.fentanix.app.v1.personal.activity.EvalDetailActivity;
import com.fentanix.app.v1.personal.activity.MyCouponsActivity;
import com.fentanix.app.v1.personal.activity.PointMallActivity;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import org.greenrobot.eventbus.EventBus;

public class FentanixIntentService extends GTIntentService
{
    
    /**
     * Called by the push SDK for each pass-through message; the payload bytes must hold JSON
     * matching MessageContent, or the message is dropped.
     */
    @Override
    public void onReceiveMessageData(final Context context, GTTransmitMessage msg)
    {
        byte[] payload = msg.getPayload();
        // A null payload is ignored, with nothing logged.
        if (payload != null)
        {
            // new String(byte[]) decodes with the platform default charset, which is UTF-8 on
            // Android.
            final String data = new String(payload);
            // Logging before parsing keeps payloads that fail to parse visible in the log.
            LogUtil.logError("PushMessage", data);
            MessageContent content = JsonUtil.fromJson(data, MessageContent.class);
            // A null result from JsonUtil drops the message silently.
            if (content == null)
            {
                return;
            }
            
            if (AppUtil.isAppRunning(context))
            {
                // When the app is visible, no notification is shown, and the posted event carries
                // only its type, not the message content.
                if (AppUtil.isAppInForeground(context))
                {
                    EventBus.getDefault().post(new Event(Event.EventType.ACTION_PUSH_MY_MESSAGE));
                }
                else
                {
                    // The app is running in the background with activities still open, so a
                    // notification that opens only the target lands on top of them.
                    if (TTActivityStack.getInstance().getActivities().size() > 0)
                    {
                        showForegroundNotification(context, content);
                    }
                    else
                    {
                        // The app is running but no activity is on the stack, so this case is
                        // handled the same way as a process that is not running.
                        showNotification(context, content);
                    }
                }
            }
            else
            {
                // The app is not running, so showNotification builds fresh launch intents.
                showNotification(context, content);
            }
        }
    }

    /**
     * 已有Activity打开时的推送通知 点击只打开目标界面
     */
    private void showForegroundNotification(Context context, MessageContent content) {
        NotificationCreator creator = new NotificationCreator(context);
        // This switch and the one in showNotification handle the same thirteen type codes; any
        // other type shows nothing.
        switch (content.type) {
            case 101:
                // The stored auction_id is compared numerically with bizId: a stored 15 and a
                // bizId of "15" match, so a tap only raises the running app through
                // MessageBroadcastReceiver instead of opening another AuctionDetailActivity. A
                // null or non-numeric bizId throws NumberFormatException here, as it does in every
                // Long.valueOf(content.bizId) below.
                if (SharedUtil.getDefaultLong(context,"auction_id")==Long.valueOf(content.bizId)){
                    Intent intent = new Intent(context,MessageBroadcastReceiver.class);
                    // This action string must equal the one MessageBroadcastReceiver.onReceive
                    // checks, or the tap does nothing.
                    intent.setAction("cn.fentanix.action.ACTION_START_APP");
                    creator.showBroadcastNotification(R.drawable.ic_launcher, content.title, content.content,content.cover,
                            intent);
                }else {
                    Intent intent = new Intent(context, AuctionDetailActivity.class);
                    // The auction id goes under "data", as in the background path for type 101.
                    intent.putExtra("data", Long.valueOf(content.bizId));
                    creator.showActivityNotification(R.drawable.ic_launcher, content.title, content.content,content.cover,
                            intent);
                }
                break;
            case 100:
                // This intent variable is declared in case 100 but stays in scope for every later
                // case, and each of those cases reassigns it before use; removing this declaration
                // breaks them.
                Intent intent = new Intent(context, MainActivity.class);
                // tabIndex 1 is passed to MainActivity here; type 400 passes 2.
                intent.putExtra("tabIndex", 1);
                creator.showActivityNotification(R.drawable.ic_launcher, content.title, content.content,content.cover,
                        intent);
                break;
            case 401:
                intent = new Intent(context, MallDetailActivity.class);
                // bizId is passed as a String here and for type 600, while the other types parse
                // it to a number first, so each receiving screen must read the matching extra
                // type.
                intent.putExtra("id", content.bizId);
                creator.showActivityNotification(R.drawable.ic_launcher, content.title, content.content,content.cover,
                        intent);
                break;
            case 501:
                intent = new Intent(context, PointMallActivity.class);
                creator.showActivityNotification(R.drawable.ic_launcher, content.title, content.content,content.cover,
                        intent);

                break;
            case 502:
                intent = new Intent(context, MyCouponsActivity.class);
                // mode 2 is passed to MyCouponsActivity, the same value the background path uses.
                intent.putExtra("mode", 2);
                creator.showActivityNotification(R.drawable.ic_launcher, content.title, content.content,content.cover,
                        intent);

                break;
            case 400:
                intent = new Intent(context, MainActivity.class);
                intent.putExtra("tabIndex", 2);
                creator.showActivityNotification(R.drawable.ic_launcher, content.title, content.content,content.cover,
                        intent);
                break;
            case 1002:
                intent = new Intent(context, SecKillActivity.class);
                // SecKillActivity gets its page address (h5) and its title as one BannerV1Model
                // extra rather than as separate values.
                BannerV1Model model = new BannerV1Model();
                model.link = content.h5;
                model.title = content.title;
                intent.putExtra("data", model);
                creator.showActivityNotification(R.drawable.ic_launcher, content.title, content.content,content.cover,
                        intent);

                break;
            case 900:
                // Type 900 always takes the broadcast route that type 101 takes when auction_id
                // matches.
                intent = new Intent(context, MessageBroadcastReceiver.class);
                intent.setAction("cn.fentanix.action.ACTION_START_APP");
                creator.showBroadcastNotification(R.drawable.ic_launcher, content.title, content.content,content.cover,
                        intent);

                break;
            case 901:
                intent = new Intent(context, WebContainerActivity.class);
                // The h5 address goes under the key "audio".
                intent.putExtra("audio", content.h5);
                creator.showActivityNotification(R.drawable.ic_launcher, content.title, content.content,content.cover,
                        intent);

                break;
            case 301:
                intent = new Intent(context, DiscoverDetailActivity.class);
                // Long.valueOf turns a bizId of "88" into 88 before it is stored under "data".
                intent.putExtra("data", Long.valueOf(content.bizId));
                creator.showActivityNotification(R.drawable.ic_launcher, content.title, content.content,content.cover,
                        intent);

                break;
            case 600:
                intent = new Intent(context, PointMallDetailActivity.class);
                // Type 600 sends bizId as a String under "id", the same as type 401.
                intent.putExtra("id", content.bizId);
                creator.showActivityNotification(R.drawable.ic_launcher, content.title, content.content,content.cover,
                        intent);
                break;
            case 10001:
                intent = new Intent(context, EvalDetailActivity.class);
                // EvalDetailActivity receives the id under "extra_data", not under "data" or "id".
                intent.putExtra("extra_data", Long.valueOf(content.bizId));
                creator.showActivityNotification(R.drawable.ic_launcher, content.title, content.content,content.cover,
                        intent);
                break;
            case 201:
                intent = new Intent(context, CourseWebActivity.class);
                intent.putExtra("id", Long.valueOf(content.bizId));
                creator.showActivityNotification(R.drawable.ic_launcher, content.title, content.content,content.cover,
                        intent);
                break;
        }
    }

    /**
     * 处理推送消息 点击时会启动哪个界面
     */
    private void showNotification(Context context, final MessageContent content) {
        NotificationCreator creator = new NotificationCreator(context);
        // Each helper is named by the screen it opens; this switch maps the type codes to them.
        switch (content.type) {
            // Type 101 here always opens AuctionDetailActivity; there is no auction_id comparison
            // as in the foreground path.
            case 101:
                showNotification(context, content, creator);
                break;
            // Types 100, 400 and 900 launch one activity with no restarted MainActivity in front
            // of it; 100 and 400 open MainActivity itself on a given tabIndex.
            case 100:
                showAuctionTabNotification(context, content, creator);
                break;
            case 401:
                showMallDetailNotification(context, content, creator);
                break;
            case 501:
                showPointMallNotification(context, content, creator);
                break;
            case 502:
                showCouponsNotification(context, content, creator);
                break;
            case 400:
                showMallTabNotification(context, content, creator);
                break;
            case 1002:
                showSecKillNotification(context, content, creator);
                break;
            case 900:
                // Type 900 opens LaunchActivity here, whereas the foreground path broadcasts
                // ACTION_START_APP.
                showLaunchNotification(context, content, creator);
                break;
            case 901:
                showWebPageNotification(context, content, creator);
                break;
            case 301:
                showDiscoverDetailNotification(context, content, creator);
                break;
            case 600:
                // Type 600 builds its intents inline but in the same order as the helpers: the
                // restarted MainActivity first, then the target.
                Intent pointMallDetailIntent = new Intent(context, PointMallDetailActivity.class);
                pointMallDetailIntent.putExtra("id", content.bizId);
                // makeRestartActivityTask sets FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TASK
                // on the MainActivity intent; it comes first in the array, and the target screen
                // comes last.
                creator.showActivitiesNotification(R.drawable.ic_launcher, content.title, content.content,content.cover,
                        new Intent[]{Intent.makeRestartActivityTask(new ComponentName(context, MainActivity.class)), pointMallDetailIntent});
                break;
            case 10001:
                Intent intent = new Intent(context, EvalDetailActivity.class);
                intent.putExtra("extra_data", Long.valueOf(content.bizId));
                creator.showActivitiesNotification(R.drawable.ic_launcher, content.title, content.content,content.cover,
                        new Intent[]{Intent.makeRestartActivityTask(new ComponentName(context, MainActivity.class)), intent});
                break;
            case 201:
                showCourseWebNotification(context, content, creator);
                break;
        }
    }

    /**
     * Type 301: DiscoverDetailActivity, with bizId parsed to a number under "data", stacked after
     * the restarted MainActivity.
     */
    private void showDiscoverDetailNotification(final Context context, final MessageContent content, NotificationCreator creator) {
        Intent intentFirst = Intent.makeRestartActivityTask(new ComponentName(context, MainActivity.class));
        Intent intentSecond = new Intent(context, DiscoverDetailActivity.class);
        intentSecond.putExtra("data", Long.valueOf(content.bizId));
        creator.showActivitiesNotification(R.drawable.ic_launcher, content.title, content.content,content.cover,
                new Intent[]{intentFirst, intentSecond});
    }

    /**
     * Type 901: WebContainerActivity, with h5 under "audio", after the restarted MainActivity.
     */
    private void showWebPageNotification(Context context, MessageContent content, NotificationCreator creator) {
        Intent intentFirst = Intent.makeRestartActivityTask(new ComponentName(context, MainActivity.class));
        Intent intentSecond = new Intent(context, WebContainerActivity.class);
        intentSecond.putExtra("audio", content.h5);
        creator.showActivitiesNotification(R.drawable.ic_launcher, content.title, content.content,content.cover,
                new Intent[]{intentFirst, intentSecond});
    }

    /**
     * Type 900: LaunchActivity alone, with no extras.
     */
    private void showLaunchNotification(Context context, MessageContent content, NotificationCreator creator) {
        Intent intent = new Intent(context, LaunchActivity.class);
        creator.showActivityNotification(R.drawable.ic_launcher, content.title, content.content,content.cover,
                intent);
    }

    /**
     * Type 1002: the notification title is reused as the page title inside the BannerV1Model.
     */
    private void showSecKillNotification(Context context, MessageContent content, NotificationCreator creator) {
        Intent intentFirst = Intent.makeRestartActivityTask(new ComponentName(context, MainActivity.class));
        Intent intentSecond = new Intent(context, SecKillActivity.class);
        BannerV1Model model = new BannerV1Model();
        model.link = content.h5;
        model.title = content.title;
        intentSecond.putExtra("data", model);
        creator.showActivitiesNotification(R.drawable.ic_launcher, content.title, content.content,content.cover,
                new Intent[]{intentFirst, intentSecond});
    }

    /**
     * Type 201: CourseWebActivity, with bizId parsed to a number under "id".
     */
    private void showCourseWebNotification(Context context, MessageContent content, NotificationCreator creator) {
        Intent intentFirst = Intent.makeRestartActivityTask(new ComponentName(context, MainActivity.class));
        Intent intentSecond = new Intent(context, CourseWebActivity.class);
        intentSecond.putExtra("id", Long.valueOf(content.bizId));
        creator.showActivitiesNotification(R.drawable.ic_launcher, content.title, content.content,content.cover,
                new Intent[]{intentFirst, intentSecond});
    }

    /**
     * Type 400: a plain MainActivity intent with tabIndex 2; no restart flags are added here.
     */
    private void showMallTabNotification(Context context, MessageContent content, NotificationCreator creator) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tabIndex", 2);
        creator.showActivityNotification(R.drawable.ic_launcher, content.title, content.content,content.cover,
                intent);
    }

    /**
     * Type 502: MyCouponsActivity with mode 2, after the restarted MainActivity.
     */
    private void showCouponsNotification(Context context, MessageContent content, NotificationCreator creator) {
        Intent intentFirst = Intent.makeRestartActivityTask(new ComponentName(context, MainActivity.class));
        Intent intentSecond = new Intent(context, MyCouponsActivity.class);
        intentSecond.putExtra("mode", 2);
        creator.showActivitiesNotification(R.drawable.ic_launcher, content.title, content.content,content.cover,
                new Intent[]{intentFirst, intentSecond});
    }

    /**
     * Type 501: PointMallActivity with no extras, after the restarted MainActivity.
     */
    private void showPointMallNotification(Context context, MessageContent content, NotificationCreator creator) {
        Intent intentFirst = Intent.makeRestartActivityTask(new ComponentName(context, MainActivity.class));
        Intent intentSecond = new Intent(context, PointMallActivity.class);
        creator.showActivitiesNotification(R.drawable.ic_launcher, content.title, content.content,content.cover,
                new Intent[]{intentFirst, intentSecond});
    }

    /**
     * Type 401: MallDetailActivity, with bizId kept as a String under "id".
     */
    private void showMallDetailNotification(Context context, MessageContent content, NotificationCreator creator) {
        Intent intentFirst = Intent.makeRestartActivityTask(new ComponentName(context, MainActivity.class));
        Intent intentSecond = new Intent(context, MallDetailActivity.class);
        intentSecond.putExtra("id", content.bizId);
        creator.showActivitiesNotification(R.drawable.ic_launcher, content.title, content.content,content.cover,
                new Intent[]{intentFirst, intentSecond});
    }

    /**
     * Type 100: a plain MainActivity intent with tabIndex 1.
     */
    private void showAuctionTabNotification(Context context, MessageContent content, NotificationCreator creator) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tabIndex", 1);
        creator.showActivityNotification(R.drawable.ic_launcher, content.title, content.content,content.cover,
                intent);
    }

    /**
     * Type 101: AuctionDetailActivity, with bizId parsed to a number under "data", after the
     * restarted MainActivity.
     */
    private void showNotification(Context context, MessageContent content, NotificationCreator creator) {
        Intent intentFirst = Intent.makeRestartActivityTask(new ComponentName(context, MainActivity.class));
        Intent intentSecond = new Intent(context, AuctionDetailActivity.class);
        intentSecond.putExtra("data", Long.valueOf(content.bizId));
        new NotificationCreator(context).showActivitiesNotification(R.drawable.ic_launcher, content.title, content.content,content.cover,
                new Intent[]{intentFirst, intentSecond});
    }

    /*
     * (non-Javadoc)
     * @see com.igexin.sdk.GTIntentService#onReceiveClientId(android.content.Context, java.lang.String)
     */
    @Override
    public void onReceiveClientId(Context context, String clientid)
    {
        // The client id is only logged; nothing here keeps it.
        LogUtil.logError("onReceiveClientId", clientid);

    }
    
    /*
     * (non-Javadoc)
     * @see com.igexin.sdk.GTIntentService#onReceiveCommandResult(android.content.Context, com.igexin.sdk.message.GTCmdMessage)
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage)
    {
        
    }
    
    /*
     * (non-Javadoc)
     * @see com.igexin.sdk.GTIntentService#onNotificationMessageArrived(android.content.Context, com.igexin.sdk.message .GTNotificationMessage)
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg)
    {
        
    }
    
    /*
     * (non-Javadoc)
     * @see com.igexin.sdk.GTIntentService#onNotificationMessageClicked(android.content.Context, com.igexin.sdk.message .GTNotificationMessage)
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg)
    {
        
    }
    
    /*
     * (non-Javadoc)
     * @see com.igexin.sdk.GTIntentService#onReceiveServicePid(android.content.Context, int)
     */
    @Override
    public void onReceiveServicePid(Context context, int pid)
    {
        
    }
    
    /*
     * (non-Javadoc)
     * @see com.igexin.sdk.GTIntentService#onReceiveOnlineState(android.content.Context, boolean)
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online)
    {
        
    }
    
}
