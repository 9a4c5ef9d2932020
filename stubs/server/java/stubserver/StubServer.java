/*
 * The server stand-in (stubs/server): answers the app's placeholder hosts (https://*.example) from this machine, in
 * place of the app's real server, which cannot be had. It is the JDK's own HTTPS server on port 443 of a loopback
 * address picked per run by stubs/server/setup.sh (and plain HTTP on port 80, where the upload SDK sends files, see
 * UploadEndpoints); the JVM reaches it through -Djdk.net.hosts.file=<dir>/hosts and
 * trusts it through -Djavax.net.ssl.trustStore=<dir>/keystore.p12 (password changeit). State lives in memory (Store),
 * seeded from data.json; the endpoints are listed in Router.
 *
 * Tests call StubServer.start() (reads the folder from -Dstubserver.dir); it is idempotent for the whole JVM, also
 * across Robolectric's class loaders. From a shell: java -cp <test classes and gson> stubserver.StubServer <dir>.
 */
package stubserver;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    private StubServer() {
    }

    /** Starts the stand-in from the folder that -Dstubserver.dir names, once per JVM. */
    public static void start() {
        start(System.getProperty("stubserver.dir"));
    }

    public static void start(String dir) {
        Properties properties = System.getProperties();
        synchronized (properties) {
            if (properties.get(Store.ROOT_KEY) != null) {
                return;
            }
            if (dir == null) {
                throw new IllegalStateException("stubserver.dir is not set (run build/prepare.sh through Maven)");
            }
            try {
                Path folder = Paths.get(dir);
                String address = new String(Files.readAllBytes(folder.resolve("address")), StandardCharsets.UTF_8).trim();
                Map<String, Object> root = Store.seed(folder.resolve("data.json"));

                char[] password = "changeit".toCharArray();
                KeyStore keyStore = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(folder.resolve("keystore.p12").toFile())) {
                    keyStore.load(in, password);
                }
                // The JDK's own TLS; Robolectric runs with -Drobolectric.conscryptMode=OFF (pom.xml), since Conscrypt,
                // put first among the providers, fails the JDK's TLS classes as they load.
                KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
                keys.init(keyStore, password);
                SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
                ssl.init(keys.getKeyManagers(), null, null);

                HttpsServer server = HttpsServer.create(new InetSocketAddress(address, 443), 64);
                server.setHttpsConfigurator(new HttpsConfigurator(ssl));
                Router router = new Router();
                server.createContext("/", router);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stubserver");
                    t.setDaemon(true);
                    return t;
                }));
                HttpServer plain = HttpServer.create(new InetSocketAddress(address, 80), 64);
                plain.createContext("/", router);
                plain.setExecutor(server.getExecutor());
                properties.put(Store.ROOT_KEY, root);
                server.start();
                plain.start();
            } catch (Exception e) {
                properties.remove(Store.ROOT_KEY);
                throw new IllegalStateException("the server stand-in did not start from " + dir, e);
            }
        }
    }

    public static void main(String[] args) throws InterruptedException {
        String dir = args.length > 0 ? args[0] : System.getProperty("stubserver.dir", "target/server");
        start(dir);
        System.out.println("server stand-in on ports 443 and 80 of the address in " + dir + "/address; Ctrl-C stops it");
        Thread.currentThread().join();
    }
}
