/*
 * Keeps one MQTT client subscribed to the bid topic and turns each message into a HAVE_NEW_BID
 * event carrying the product id from its payload. initClient builds the client with clean sessions
 * and automatic reconnect, then calls connect, which connects and subscribes on a new thread;
 * connectComplete subscribes again only after automatic reconnects. disconnect closes the client
 * on its own thread, and every method logs an MqttException instead of throwing it.
 */
package com.fentanix.app.v1.common.mqtt;

import android.content.Context;

import com.fentanix.app.common.event.Event;
import org.greenrobot.eventbus.EventBus;
import com.fentanix.app.common.utils.LogUtil;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Receives the live auction pushes: every bid that the server accepts is published on {@link #TOPIC_BID} with the
 * lot's product id as its payload, and is handed on as a HAVE_NEW_BID event, on which the lot's screen refreshes.
 */
public class MqttRecv {
    private static final String TAG = "MqttRecv";
    public static final String BROKER = "tcp://mqtt.fentanix.example:1883";
    public static final String TOPIC_BID = "auction/bid";

    private MqttClient client;
    private MqttConnectOptions options;

    public MqttRecv(Context context) {
    }

    public void initClient() {
        try {
            // A random client id per instance keeps two clients from replacing each other's
            // connection at the broker; session state is held only in memory.
            client = new MqttClient(BROKER, "android-" + UUID.randomUUID(), new MemoryPersistence());
            options = new MqttConnectOptions();
            options.setCleanSession(true);
            options.setAutomaticReconnect(true);
            options.setConnectionTimeout(10);
            client.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    // The first connection is subscribed by connect itself; with clean sessions a
                    // reconnect starts without subscriptions, so only reconnects subscribe here,
                    // on a separate thread rather than inside the callback.
                    if (!reconnect) {
                        return;
                    }
                    new Thread(() -> {
                        try {
                            client.subscribe(TOPIC_BID, 1);
                        } catch (MqttException e) {
                            LogUtil.logError(TAG, String.valueOf(e.getMessage()));
                        }
                    }, TAG).start();
                }

                @Override
                public void connectionLost(Throwable cause) {
                    LogUtil.logError(TAG, "connection lost");
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    // The payload is read as UTF-8 and trimmed of surrounding whitespace before it
                    // is used as the product id.
                    String productId = new String(message.getPayload(), StandardCharsets.UTF_8).trim();
                    // The event is posted from the client's callback thread, not the main thread.
                    EventBus.getDefault().post(new Event(Event.EventType.HAVE_NEW_BID, productId));
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
        } catch (MqttException e) {
            LogUtil.logError(TAG, String.valueOf(e.getMessage()));
            // If building fails, client keeps its earlier value, null on a first call, and no
            // connection is attempted.
            return;
        }
        connect();
    }

    public boolean isConnected() {
        return client != null && client.isConnected();
    }

    /**
     * Connects on a worker thread, so that a broker that can't be reached never holds up the screen.
     */
    public void connect() {
        if (client == null) {
            return;
        }
        new Thread(() -> {
            try {
                // Checked inside the thread, so calling connect while already connected does
                // nothing.
                if (!client.isConnected()) {
                    client.connect(options);
                    client.subscribe(TOPIC_BID, 1);
                }
            } catch (MqttException e) {
                LogUtil.logError(TAG, String.valueOf(e.getMessage()));
            }
        }, TAG).start();
    }

    public void disconnect() {
        if (client == null) {
            return;
        }
        new Thread(() -> {
            try {
                if (client.isConnected()) {
                    client.disconnect();
                }
                client.close();
            } catch (MqttException e) {
                LogUtil.logError(TAG, String.valueOf(e.getMessage()));
            }
        }, TAG).start();
    }
}
