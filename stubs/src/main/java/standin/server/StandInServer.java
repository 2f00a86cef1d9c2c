package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend: one HTTPS server on 127.0.0.1 (port 443, or system property
 * standin.port) that answers every host name the app uses, routing by path alone. Its key pair comes from
 * the PKCS12 file in system property standin.keystore (password changeit); its data from a seed JSON file.
 */
public final class StandInServer {

    /** One endpoint: computes the reply from the request and the store. */
    public interface Route {
        Reply answer(Req req) throws Exception;
    }

    /** Path -> endpoint; a key ending in "*" matches every path that starts with the rest. */
    static final Map<String, Route> ROUTES = new LinkedHashMap<>();

    static {
        UserEndpoints.register(ROUTES);
        FileEndpoints.register(ROUTES);
        CommonEndpoints.register(ROUTES);
        WebEndpoints.register(ROUTES);
        MainEndpoints.register(ROUTES);
        HomeEndpoints.register(ROUTES);
        StreetEndpoints.register(ROUTES);
        MineEndpoints.register(ROUTES);
        DiscoveryEndpoints.register(ROUTES);
        WorkOrderEndpoints.register(ROUTES);
        TeamEndpoints.register(ROUTES);
    }

    private static StandInServer instance;

    /** System property key of a Runnable that stops the server running in this JVM. */
    private static final String STOPPER = "standin.server.stopper";

    private final HttpsServer server;
    private final ExecutorService pool;
    private volatile Store store;
    /** System.nanoTime() of the last request's arrival. */
    private volatile long lastRequest = System.nanoTime();

    private StandInServer(Store store) throws Exception {
        this.store = store;
        String keystore = System.getProperty("standin.keystore");
        if (keystore == null) {
            throw new IllegalStateException("system property standin.keystore (PKCS12, password changeit) is not set");
        }
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("standin.port", 443)), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.start();
    }

    /**
     * Starts the server on this seed, or, when it already runs in this JVM, replaces its store with this
     * seed. A null seed means the file in system property standin.seed.
     */
    public static synchronized StandInServer start(File seed) {
        if (seed == null) {
            String p = System.getProperty("standin.seed");
            if (p == null) {
                throw new IllegalStateException("no seed file: pass one or set system property standin.seed");
            }
            seed = new File(p);
        }
        Store s = Store.load(seed);
        if (instance == null) {
            // A test sandbox of another Robolectric configuration loads these classes again; the server it
            // started holds the port, so it is stopped first (the handle is a JDK type, shared by all loaders).
            Object previous = System.getProperties().get(STOPPER);
            if (previous instanceof Runnable) {
                ((Runnable) previous).run();
            }
            try {
                instance = new StandInServer(s);
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
            StandInServer started = instance;
            System.getProperties().put(STOPPER, (Runnable) started::stop);
        } else {
            instance.store = s;
        }
        return instance;
    }

    public synchronized void stop() {
        server.stop(0);
        pool.shutdownNow();
        synchronized (StandInServer.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    public Store store() {
        return store;
    }

    /**
     * Waits until no request has arrived for quietMillis (at most maxMillis). A test calls it before the next
     * one starts: requests that the earlier test's program still sends are then answered from its own store
     * and log-in, not from the next test's, where they would read as a lapsed log-in.
     */
    public static void awaitQuiet(long quietMillis, long maxMillis) throws InterruptedException {
        StandInServer s;
        synchronized (StandInServer.class) {
            s = instance;
        }
        long end = System.nanoTime() + maxMillis * 1_000_000;
        while (s != null && System.nanoTime() - s.lastRequest < quietMillis * 1_000_000 && System.nanoTime() < end) {
            Thread.sleep(20);
        }
    }

    private void handle(HttpExchange ex) {
        lastRequest = System.nanoTime();
        Reply reply;
        Store s = store;
        try {
            Req req = new Req(ex, s);
            Route route = route(req.path);
            if (route == null) {
                reply = Reply.envelope("404", "接口不存在：" + req.path, null);
                reply = Reply.bytes(404, reply.type, reply.body);
            } else {
                synchronized (s) {
                    reply = route.answer(req);
                }
            }
        } catch (Reply.Failure f) {
            reply = f.reply;
        } catch (Exception e) {
            reply = Reply.envelope("1", "服务异常：" + e, null);
            reply = Reply.bytes(500, reply.type, reply.body);
        }
        if (Boolean.getBoolean("standin.log")) {
            System.err.println("stand-in: " + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host")
                    + ex.getRequestURI() + " -> " + reply.status);
        }
        try (OutputStream out = ex.getResponseBody()) {
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            out.write(reply.body);
        } catch (Exception ignored) {
            // the client went away
        } finally {
            ex.close();
        }
    }

    private static Route route(String path) {
        Route r = ROUTES.get(path);
        if (r != null) {
            return r;
        }
        for (Map.Entry<String, Route> e : ROUTES.entrySet()) {
            String k = e.getKey();
            if (k.endsWith("*") && path.startsWith(k.substring(0, k.length() - 1))) {
                return e.getValue();
            }
        }
        return null;
    }

    /** Starts the server on the seed file named by the first argument (or system property standin.seed) and blocks. */
    public static void main(String[] args) throws InterruptedException {
        StandInServer s = start(args.length > 0 ? new File(args[0]) : null);
        System.out.println("stand-in server on https://127.0.0.1:" + s.server.getAddress().getPort());
        new CountDownLatch(1).await();
    }
}
