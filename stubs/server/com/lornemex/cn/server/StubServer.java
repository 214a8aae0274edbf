/*
 * Stand-in for the app's backend (stubs/server, not part of the app): a plain JDK HTTP server on
 * 127.0.0.1 that the app reaches through the JVM proxy properties (http.proxyHost/proxyPort).
 * State lives in memory in a Backend; every answer is computed from what earlier requests stored.
 */
package com.lornemex.cn.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Serves every host the app names: it takes {@code action} from the query or the form body
 * (urlencoded or multipart) and hands it to {@link Backend}; GET paths under {@code /image}
 * return stored uploads. Always HTTP 200 for actions.
 */
public class StubServer {

    private final HttpServer server;
    private final ExecutorService executor;
    private final Backend backend = new Backend();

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
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    /** The port it listens on. */
    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The in-memory state, for tests and the start command (credit, clock, ads...). */
    public Backend backend() {
        return backend;
    }

    /** Tops up a member's wallet balance (there is no top-up action in the app). */
    public void credit(String memberId, String amount) {
        backend.credit(memberId, amount);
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
        System.out.println("stub server listening on 127.0.0.1:" + s.port());
        new java.util.concurrent.CountDownLatch(1).await(); // its threads are daemons
    }
}
