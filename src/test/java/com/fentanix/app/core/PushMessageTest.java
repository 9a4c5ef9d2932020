/*
 * Feeds push payloads straight into FentanixIntentService, in the same form the push SDK hands
 * them over, and checks the outcome. When the app is in the background, a message becomes a system
 * notification whose tap intent opens MainActivity on a tab. When the app is in front, the message
 * only posts an ACTION_PUSH_MY_MESSAGE event on EventBus. A payload that carries no message
 * produces neither. The test instance subscribes to EventBus around each test so that it can
 * record the event types.
 */
package com.fentanix.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fentanix.app.common.event.Event;
import com.fentanix.app.push.FentanixIntentService;
import com.fentanix.app.startup.activity.MainActivity;
import com.igexin.sdk.message.GTTransmitMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Job 13: a push message as the push service hands it over: a notification, or an in-app event when in front. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Event.EventType> events = new ArrayList<>();
    private FentanixIntentService service;

    @Subscribe
    public void onEvent(Event event) {
        events.add(event.getEventType());
    }

    @Before
    public void setUp() {
        // A new service instance is created for each test.
        service = Robolectric.setupService(FentanixIntentService.class);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private void receive(String json) {
        GTTransmitMessage message = new GTTransmitMessage();
        // The JSON is encoded as UTF-8 bytes, which is the form the service reads from the message
        // payload.
        message.setPayload(json.getBytes(StandardCharsets.UTF_8));
        service.onReceiveMessageData(app, message);
    }

    private List<Notification> notifications() {
        // This reads the notifications that were posted through the shadowed NotificationManager.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aMessageForTheAuctionTabIsNotifiedAndOpensIt() {
        receive("{\"type\":100,\"title\":\"今日拍卖开场\",\"content\":\"青花专场10点开拍\"}");

        assertEquals(1, notifications().size());
        Notification shown = notifications().get(0);
        assertEquals("今日拍卖开场", shown.extras.getString(Notification.EXTRA_TITLE));
        // The notification's content intent is unwrapped to reach the Intent the tap would start.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        // This test expects a type 100 message to open tab 1.
        assertEquals(1, opens.getIntExtra("tabIndex", -1));
    }

    @Test
    public void whileTheAppIsInFrontOnlyTheMessagesAreRefreshed() {
        ActivityManager.RunningAppProcessInfo front = new ActivityManager.RunningAppProcessInfo();
        // This process is reported as foreground with one app task, so the service sees the app as
        // being in front.
        front.processName = app.getPackageName();
        front.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(Collections.singletonList(front));
        shadowOf(manager).setAppTasks(Collections.singletonList(
                org.robolectric.shadows.ShadowAppTask.newInstance()));

        receive("{\"type\":100,\"title\":\"今日拍卖开场\",\"content\":\"青花专场10点开拍\"}");

        assertTrue(notifications().isEmpty());
        // Exactly one event is posted, and no other.
        assertEquals(Collections.singletonList(Event.EventType.ACTION_PUSH_MY_MESSAGE), events);
    }

    @Test
    public void aPayloadThatIsNoMessageIsDropped() {
        // The literal "null" parses to no message, so nothing is posted at all.
        receive("null");
        assertTrue(notifications().isEmpty());
        assertTrue(events.isEmpty());
    }
}
