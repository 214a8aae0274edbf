package com.lornemex.cn;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.SimpleMultiPartRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.lornemex.cn.api.UserApi;
import com.lornemex.cn.bean.IdoAccount;
import com.lornemex.cn.bean.Order;
import com.lornemex.cn.bean.OrderBean;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.config.UserManager;
import com.lornemex.cn.server.StubServer;
import com.lornemex.cn.ui.fragment.BaseMainActivity;
import com.lornemex.cn.utils.SharedPreferencesHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

/**
 * Starts the stand-in server (stubs/server) on a free port and sends all HTTP through it, and
 * runs Volley requests until their listener fires.
 */
public final class TestServer {

    /**
     * Static helpers only.
     */
    private TestServer() {
    }

    /**
     * A fresh server; every http:// host now reaches it through the JVM proxy properties, and
     * https:// hosts through its CONNECT proxy, with its certificate trusted.
     */
    public static StubServer start() throws Exception {
        // ButterKnife ignores clicks until a posted runnable runs; one left over by an earlier
        // test (its looper is gone) would swallow every later click.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is static, so setBoolean ignores its object argument.
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // Port 0 lets the system choose a free port.
        StubServer server = StubServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // Cleared so that no host, local ones included, bypasses the proxy.
        System.clearProperty("http.nonProxyHosts");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.connectPort()));
        // Applies to every later HttpsURLConnection in this JVM.
        HttpsURLConnection.setDefaultSSLSocketFactory(StubServer.sslContext().getSocketFactory());
        // Initialized so that code reading shared preferences does not fail in tests.
        SharedPreferencesHelper.init(RuntimeEnvironment.getApplication());
        return server;
    }

    /** Logs in as LoginActivity does (at 30.0, 120.0); a new phone number makes a new account. */
    public static IdoAccount login(String phone) throws InterruptedException {
        Answer<BaseResultBean> a = new Answer<>();
        // The same Answer serves as both the success and the error listener.
        return (IdoAccount) a.await(UserApi.buildLoginRequest(phone, "人民路1号", 30.0, 120.0, "330106", a, a)).data;
    }

    /** Logs in and saves the account as LoginActivity does, so screens open signed in. */
    public static IdoAccount signIn(String phone) throws InterruptedException {
        IdoAccount account = login(phone);
        // Stores the account and token where the screens read them, as at login.
        UserManager.getInstance().saveMyAccount(account);
        IdoCache.setToken(account.token);
        return account;
    }

    /** Idles the main looper until the condition holds (10 s at most), e.g. until a server answer shows. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Gives up after 10 s with an AssertionError.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            // The sleep lets network threads make progress, and idling delivers what they posted
            // to the main looper.
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Builds the main screen and leaves it while the server holds every answer, then stops the
     * server, so the screen's requests fail after it has gone; then idles the main looper for 2 s.
     */
    public static void leaveMainScreenBeforeTheServerFails(StubServer server) throws Exception {
        // The backend's lock is held, so the server answers nothing until the activity is
        // destroyed and the server stopped.
        synchronized (server.backend()) {
            Robolectric.buildActivity(BaseMainActivity.class).setup().pause().stop().destroy();
            server.stop();
        }
        final long end = System.currentTimeMillis() + 2000;
        // Idles for 2 s so the failed requests reach the destroyed screen.
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** Publishes at 30.0, 120.0 as SendOrderActivity does (multipart form) and returns the order. */
    public static Order publish(String memberId, String money, String content) throws InterruptedException {
        Answer<String> a = new Answer<>();
        SimpleMultiPartRequest r = new SimpleMultiPartRequest(Request.Method.POST,
                "http://api.order-service.example/?action=surepublishorder", a, a);
        // Each pair is sent as one multipart form field.
        String[][] fields = {{"frommemberid", memberId}, {"content", content}, {"money", money}, {"sex", "0"},
                {"distance_range", "10"}, {"lat", "30.0"}, {"lng", "120.0"}, {"serviceaddress", "人民路1号"}};
        for (String[] f : fields) {
            r.addPart(f[0], f[1]);
        }
        // The reply body is parsed as an OrderBean, and its order is returned.
        return new Gson().fromJson(a.await(r), OrderBean.class).data;
    }

    /** Listener pair for one request: pass it as both listeners, then {@link #await}. */
    public static final class Answer<T> implements Response.Listener<T>, Response.ErrorListener {
        /**
         * Volatile, because the wait loop reads it while answers may be written from another
         * thread.
         */
        private volatile boolean done;
        private T value;
        private VolleyError error;

        @Override
        public void onResponse(T response) {
            value = response;
            done = true;
        }

        @Override
        public void onErrorResponse(VolleyError e) {
            error = e;
            done = true;
        }

        /** Sends the request and idles the main looper until the answer is delivered (10 s at most). */
        public T await(Request<?> request) throws InterruptedException {
            // A new request queue is made for each request.
            Volley.newRequestQueue(RuntimeEnvironment.getApplication()).add(request);
            long end = System.currentTimeMillis() + 10000;
            while (!done) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("no answer from " + request.getUrl());
                }
                Thread.sleep(5);
                // Idling lets Volley deliver the response to the listener on the main looper.
                shadowOf(Looper.getMainLooper()).idle();
            }
            // A failed request becomes an AssertionError that carries the VolleyError as its
            // cause.
            if (error != null) {
                throw new AssertionError("request failed: " + request.getUrl(), error);
            }
            return value;
        }
    }
}
