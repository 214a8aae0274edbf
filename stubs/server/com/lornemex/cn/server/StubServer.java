/*
 * Stand-in for the app's backend (stubs/server, not part of the app): a plain JDK HTTP server on
 * 127.0.0.1 that the app reaches through the JVM proxy properties (http.proxyHost/proxyPort).
 * https:// URLs reach the same handler through https.proxyHost/proxyPort: a CONNECT proxy tunnels
 * them to a TLS server with a self-signed certificate made at start (see sslContext()).
 * State lives in memory in a Backend; every answer is computed from what earlier requests stored.
 */
package com.lornemex.cn.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Serves every host the app names: it takes {@code action} from the query or the form body
 * (urlencoded or multipart) and hands it to {@link Backend}; GET paths under {@code /image}
 * return stored uploads. Always HTTP 200 for actions.
 */
public class StubServer {

    /** The hosts the app names with https:// (banner, wallet, update checks, payment password, publishing), for the certificate. */
    private static final String[] HTTPS_HOSTS = {"api.service.example", "api.sample-service.example", "api.app.example",
            "api.update.example", "api.update-server.example", "api.rescue-app.example", "api.payserver.example",
            "api.order-service.example"};
    private static SSLContext ssl;

    private final HttpServer server;
    private final HttpsServer tlsServer;
    private final ServerSocket connectProxy;
    private final ExecutorService executor;
    private final Backend backend = new Backend();
    private final Set<String> tlsActions = Collections.synchronizedSet(new HashSet<String>());

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        });
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        };
        server.setExecutor(executor);
        server.createContext("/", handler);
        server.start();
        tlsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        tlsServer.setExecutor(executor);
        tlsServer.createContext("/", handler);
        tlsServer.start();
        connectProxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                acceptTunnels();
            }
        });
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    /** The port it listens on. */
    public int port() {
        return server.getAddress().getPort();
    }

    /** The port of its CONNECT proxy (https.proxyPort), which tunnels https requests to the TLS server. */
    public int connectPort() {
        return connectProxy.getLocalPort();
    }

    /**
     * The TLS server's context: a self-signed certificate for the https hosts the app names, made
     * once with the JDK's keytool. It also trusts that certificate, so clients may use it.
     */
    public static synchronized SSLContext sslContext() throws IOException {
        if (ssl == null) {
            File store = File.createTempFile("stub-server", ".p12");
            store.delete();
            String san = "SAN=";
            for (String host : HTTPS_HOSTS) {
                san += (san.endsWith("=") ? "" : ",") + "dns:" + host;
            }
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "3650", "-dname", "CN=" + HTTPS_HOSTS[0], "-ext", san,
                    "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "stubserver",
                    "-keypass", "stubserver").redirectErrorStream(true).start();
            byte[] out = Multipart.readAll(p.getInputStream());
            try {
                if (p.waitFor() != 0) {
                    throw new IOException("keytool: " + new String(out, StandardCharsets.UTF_8));
                }
                char[] pass = "stubserver".toCharArray();
                KeyStore keys = KeyStore.getInstance("PKCS12");
                InputStream in = new FileInputStream(store);
                try {
                    keys.load(in, pass);
                } finally {
                    in.close();
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keys, pass);
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(keys);
                SSLContext c = SSLContext.getInstance("TLS");
                c.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
                ssl = c;
            } catch (InterruptedException | GeneralSecurityException e) {
                throw new IOException(e);
            } finally {
                store.delete();
            }
        }
        return ssl;
    }

    public void stop() {
        server.stop(0);
        tlsServer.stop(0);
        try {
            connectProxy.close();
        } catch (IOException ignored) {
            // already closed
        }
        executor.shutdownNow();
    }

    private void acceptTunnels() {
        while (true) {
            final Socket client;
            try {
                client = connectProxy.accept();
            } catch (IOException closed) {
                return;
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    tunnel(client);
                }
            });
        }
    }

    /** Reads the CONNECT request and its headers, answers 200, then pipes bytes to and from the TLS server. */
    private void tunnel(Socket client) {
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                head.write(b);
                if (head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
                    break;
                }
            }
            final Socket target = new Socket(InetAddress.getLoopbackAddress(), tlsServer.getAddress().getPort());
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n"
                    .getBytes(StandardCharsets.ISO_8859_1));
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    pipe(target, client);
                }
            });
            pipe(client, target);
        } catch (IOException e) {
            close(client);
        }
    }

    /** Copies until either side ends, then closes both. */
    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ended) {
            // the other side closed
        } finally {
            close(from);
            close(to);
        }
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
            // nothing to do
        }
    }

    /** The in-memory state, for tests and the start command (credit, clock, ads...). */
    public Backend backend() {
        return backend;
    }

    /** Tops up a member's wallet balance (there is no top-up action in the app). */
    public void credit(String memberId, String amount) {
        backend.credit(memberId, amount);
    }

    /** Whether a request for this host and action came in over TLS (an https:// URL). */
    public boolean cameOverTls(String host, String action) {
        return tlsActions.contains(host + "/?action=" + action);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            byte[] body = Multipart.readAll(ex.getRequestBody());
            URI uri = ex.getRequestURI();
            String method = ex.getRequestMethod().toUpperCase();
            String path = uri.getRawPath() == null ? "/" : uri.getRawPath();
            if ("GET".equals(method) && path.startsWith("/image")) {
                byte[] file = backend.file(path.substring("/image".length()));
                if (file == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, contentType(path), file);
                }
                return;
            }
            Map<String, String> params = Multipart.urlencoded(uri.getRawQuery(), null);
            Map<String, List<Multipart.FilePart>> files = new LinkedHashMap<String, List<Multipart.FilePart>>();
            if ("POST".equals(method) && body.length > 0) {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                String boundary = Multipart.boundary(type);
                Map<String, String> form = new LinkedHashMap<String, String>();
                if (boundary != null) {
                    Multipart.parse(body, boundary, form, files);
                } else {
                    Multipart.urlencoded(new String(body, StandardCharsets.UTF_8), form);
                }
                // the query's action wins; the other fields merge
                String action = params.get("action");
                params.putAll(form);
                if (action != null) {
                    params.put("action", action);
                }
            }
            if (ex instanceof HttpsExchange) {
                tlsActions.add(ex.getRequestHeaders().getFirst("Host") + "/?action=" + params.get("action"));
            }
            Backend.Reply reply = backend.handle(params.get("action"), method, params, files);
            send(ex, 200, reply.contentType, reply.body);
        } catch (Throwable t) {
            String json = "{\"status\":0,\"info\":\"" + String.valueOf(t).replace("\"", "'")
                    + "\",\"errorCode\":\"1\",\"data\":null}";
            send(ex, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) {
            return "image/png";
        }
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (p.endsWith(".mp3")) {
            return "audio/mpeg";
        }
        if (p.endsWith(".amr")) {
            return "audio/amr";
        }
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    /** Runs the server: {@code StubServer [port]} (default 0); prints the port it listens on. */
    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer s = start(port);
        System.out.println("stub server listening on 127.0.0.1:" + s.port() + ", CONNECT proxy for https on 127.0.0.1:"
                + s.connectPort());
        new java.util.concurrent.CountDownLatch(1).await(); // its threads are daemons
    }
}
