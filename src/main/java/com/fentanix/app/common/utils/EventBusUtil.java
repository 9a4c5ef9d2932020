/*
 * Forwards registration, unregistration and posting of Event objects to the default greenrobot
 * EventBus instance, so all callers share one bus.
 */
package com.fentanix.app.common.utils;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void post(Event event) {
        EventBus.getDefault().post(event);
    }

    public static void unregister(Object event) {
        EventBus.getDefault().unregister(event);
    }
}
