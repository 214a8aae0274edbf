/*
 * Opens every activity declared in the app's manifest and every concrete support Fragment compiled
 * under the package, signed in against a stub server, and requires that none of them throws. Setup
 * publishes one order that waits, plus a second that is paid and grabbed by another member, so
 * screens needing an order get real server data. startsOf supplies the extras each screen's
 * callers pass. Each launch goes through check, which records a failure and carries on, so the one
 * final assertion reports every broken screen together.
 */
package com.lornemex.cn.jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.lornemex.cn.TestServer;
import com.lornemex.cn.TestServer.Answer;
import com.lornemex.cn.api.OrderApi;
import com.lornemex.cn.api.WalletApi;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.bean.IdoAccount;
import com.lornemex.cn.bean.Order;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Every declared screen and every fragment of the app opens signed in, with its callers' extras. */
@RunWith(RobolectricTestRunner.class)
public class AllScreensTest {


    private StubServer server;
    private IdoAccount account;
    private Order order;
    private Order taken;
    /**
     * Each entry is the launch description followed by the full stack trace of what it threw.
     */
    private final List<String> failures = new ArrayList<>();

    @Before
    public void signInAndPublish() throws Exception {
        server = TestServer.start();
        account = TestServer.signIn("13800000077");
        // This order stays waiting and unpaid, for screens that show an order before it is taken.
        order = TestServer.publish(account.id, "12", "取快递");
        // A second order, paid and grabbed, for the screens reached after grabbing.
        Order second = TestServer.publish(account.id, "15", "买早饭");
        server.credit(account.id, "20");
        Answer<BaseResultBean> paid = new Answer<>();
        paid.await(WalletApi.payByWalletRequest(second.getId(), paid, paid));
        String taker = TestServer.login("13800000078").id;
        Answer<BaseResultBean> grabbed = new Answer<>();
        // A second member grabs the paid order, so it has both a sender and a taker.
        grabbed.await(OrderApi.robOrder(second.getOrderid(), taker, grabbed, grabbed));
        Answer<BaseResultBean> detail = new Answer<>();
        // The order is re-read after grabbing so that taken carries the fadanren and jiedanren
        // members some screens need.
        taken = (Order) detail.await(OrderApi.orderDetailRequest(second.getOrderid(), "1", detail, detail)).data;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The intents the screen's starters build (several when callers differ). */
    private List<Intent> startsOf(Class<?> cls) {
        // The default is a bare intent; screens not listed in the switch get no extras.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        switch (cls.getSimpleName()) {
            case "OrderDetailActivity":
                // Four starts: by id with type "1" or "2", or the whole Order passed as "data",
                // once for the waiting order and once for the taken one.
                return Arrays.asList(new Intent(i).putExtra("type", "1").putExtra("orderid", order.getOrderid()),
                        new Intent(i).putExtra("type", "2").putExtra("orderid", order.getOrderid()),
                        new Intent(i).putExtra("data", order), new Intent(i).putExtra("data", taken));
            case "PayActivity":
                i.putExtra("order", order);
                break;
            case "JudgeActivity":
                i.putExtra("order", taken);
                break;
            case "TousuActivity":
                i.putExtra("id", "" + taken.getJiedanren().getId()).putExtra("orderId", taken.getOrderid());
                break;
            case "TousuNewActivity":
                i.putExtra("oid", taken.getOrderid());
                break;
            case "AssessRecordActivity1":
                return Arrays.asList(
                        new Intent(i).putExtra("type", 1).putExtra("persontype", 1).putExtra("receverMember", taken.getFadanren()),
                        new Intent(i).putExtra("type", 1).putExtra("persontype", 2).putExtra("receverMember", taken.getJiedanren()));
            case "WaitingReceiveOrderActivity":
                i.putExtra("orderid", order.getOrderid()).putExtra("lat", 30.0).putExtra("lng", 120.0);
                break;
            case "ApplyWithdrawActivity":
                // The key is spelt "blance" here and carries a float.
                i.putExtra("blance", 20f);
                break;
            case "PayPasswordActivity":
                return Arrays.asList(new Intent(i).putExtra("flag", 1), new Intent(i).putExtra("flag", 2));
            case "MyWalletActivity":
                i.putExtra("indexC", 1);
                break;
            case "WebViewActivity":
                i.putExtra("title", "信息中心").putExtra("url", "http://api.app.example/?action=xinxi&memberid=" + account.id);
                break;
            case "GalleryActivity":
                i.putExtra("position", "1").putExtra("ID", 0).putExtra("loca", 0);
                break;
            default:
                break;
        }
        return Arrays.asList(i);
    }

    /** Runs what the screen posted, letting the server's answers arrive and be shown. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of idling with a 10 ms sleep give background answers about 200 ms to post
        // to the main looper; the last idle runs whatever they posted.
        for (int n = 0; n < 20; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void check(String what, Runnable open) {
        // Throwable is caught so that errors raised during setup are recorded too, assertion
        // errors included.
        try {
            open.run();
            settle();
        } catch (Throwable t) {
            StringWriter w = new StringWriter();
            t.printStackTrace(new PrintWriter(w));
            failures.add(what + ": " + w);
        }
    }

    /**
     * Recurses through directories, adding one package segment per level, and strips the 6
     * characters of ".class". For example, ui/X.class under the root gives "com.lornemex.cn.ui.X".
     * Nested classes come out with their '$' names, which Class.forName accepts.
     */
    private static void classNames(File dir, String pkg, List<String> out) {
        for (File f : dir.listFiles()) {
            String name = f.getName();
            if (f.isDirectory()) {
                classNames(f, pkg + name + ".", out);
            } else if (name.endsWith(".class")) {
                out.add(pkg + name.substring(0, name.length() - 6));
            }
        }
    }

    @Test
    public void everyScreenAndFragmentOpens() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ActivityInfo[] declared = pm.getPackageInfo("com.lornemex.cn", PackageManager.GET_ACTIVITIES).activities;
        // The count guards against the manifest lookup quietly returning too few screens.
        assertTrue(declared.length > 40);
        // GalleryScrollActivity shows the images of the open OrderDetailActivity, so that one goes first.
        List<ActivityInfo> screens = new ArrayList<>(Arrays.asList(declared));
        // false sorts before true, so OrderDetailActivity comes first; List.sort is stable, so
        // every other screen keeps its manifest order.
        screens.sort((a, b) -> Boolean.compare(!a.name.endsWith(".OrderDetailActivity"), !b.name.endsWith(".OrderDetailActivity")));
        for (ActivityInfo info : screens) {
            Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
            // BaseMainActivity is opened once for each role; every other screen only with role 1.
            List<Integer> roles = info.name.endsWith("fragment.BaseMainActivity") ? Arrays.asList(1, 2) : Arrays.asList(1);
            for (int role : roles) {
                for (Intent intent : startsOf(cls)) {
                    check(info.name + " " + intent.getExtras() + " role " + role, () -> {
                        // The role is set inside the runnable, right before each build, so every
                        // launch sees the role it was queued with.
                        IdoCache.setTYPE(role);
                        Robolectric.buildActivity(cls, intent).setup();
                    });
                }
            }
        }

        List<String> names = new ArrayList<>();
        // The path is relative to the working directory and points at the compiled main classes.
        classNames(new File("target/classes/com/lornemex/cn"), "com.lornemex.cn.", names);
        int fragments = 0;
        for (String name : names) {
            Class<?> c = Class.forName(name);
            // Non-fragments and abstract fragments are skipped because they cannot be
            // instantiated.
            if (!Fragment.class.isAssignableFrom(c) || Modifier.isAbstract(c.getModifiers())) {
                continue;
            }
            fragments++;
            // The comment tab is told its side by AppDatas: 2 sending, 1 receiving.
            Bundle args = new Bundle();
            args.putInt("type", 2);
            check(name, () -> {
                FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
                // A plain FragmentActivity hosts the fragment in its content view;
                // executePendingTransactions commits synchronously, so creation errors surface
                // inside check.
                host.getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, Fragment.instantiate(host, name, args)).commit();
                host.getSupportFragmentManager().executePendingTransactions();
            });
        }
        // Guards against a scan that found too few fragments.
        assertTrue(fragments > 15);
        assertTrue(failures.size() + " failed:\n" + String.join("\n", failures), failures.isEmpty());
    }
}
