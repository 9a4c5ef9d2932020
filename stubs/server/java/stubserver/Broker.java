/*
 * The MQTT broker of the server stand-in (Moquette), on port 1883 of the stand-in's loopback address: the app's
 * MqttRecv subscribes to "auction/bid", and every bid the stand-in accepts is published there with the lot's id.
 */
package stubserver;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * Starts one anonymous, in-memory Moquette broker on port 1883 at the address read from the
 * "address" file in stubserver.dir (default target/server). publishBid sends the lot id to
 * auction/bid and does nothing before start.
 */
final class Broker {
    static final String TOPIC_BID = "auction/bid";
    private static Server server;

    private Broker() {
    }

    static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            String dir = System.getProperty("stubserver.dir", "target/server");
            String address = new String(Files.readAllBytes(Paths.get(dir, "address")), StandardCharsets.UTF_8).trim();
            Properties config = new Properties();
            config.setProperty(MemoryConfig.HOST_PROPERTY_NAME, address);
            config.setProperty(MemoryConfig.PORT_PROPERTY_NAME, "1883");
            config.setProperty(MemoryConfig.WEB_SOCKET_PORT_PROPERTY_NAME, "disabled");
            config.setProperty(MemoryConfig.ALLOW_ANONYMOUS_PROPERTY_NAME, "true");
            config.setProperty(MemoryConfig.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
            config.setProperty(MemoryConfig.ENABLE_TELEMETRY_NAME, "false");
            Server broker = new Server();
            broker.startServer(new MemoryConfig(config));
            server = broker;
        } catch (Exception e) {
            throw new IllegalStateException("the MQTT broker did not start", e);
        }
    }

    static void publishBid(String productId) {
        if (server == null) {
            return;
        }
        server.internalPublish(MqttMessageBuilders.publish()
                .topicName(TOPIC_BID)
                .retained(false)
                .qos(MqttQoS.AT_LEAST_ONCE)
                .payload(Unpooled.copiedBuffer(productId, StandardCharsets.UTF_8))
                .build(), "stubserver");
    }
}
