/*
 * Tests how the app reacts to JPush broadcasts under Robolectric: the registration id reaching the
 * server, a new-order push that plays a sound and raises a dialog leading through the main screen
 * to the order detail, other push types raising their own dialog, and an opened notification
 * starting the main screen. Before each test a fresh StubServer is started and a fixed phone
 * number signed in; after it the server is stopped. Pushes go through the push helper, which
 * builds the intent JPush would deliver and idles the main looper so receivers and the dialogs
 * they post have run before any assertion reads them.
 */
package com.lornemex.cn.jobs;

import static com.lornemex.cn.TestServer.signIn;
import static com.lornemex.cn.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.request.StringRequest;
import com.lornemex.cn.R;
import com.lornemex.cn.TestServer;
import com.lornemex.cn.TestServer.Answer;
import com.lornemex.cn.bean.IdoAccount;
import com.lornemex.cn.bean.PushBean;
import com.lornemex.cn.server.StubServer;
import com.lornemex.cn.ui.OrderDetailActivity;
import com.lornemex.cn.ui.TousuActivity;
import com.lornemex.cn.ui.fragment.BaseMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /**
     * A new server per test, started in startServer and stopped in stopServer, so no test sees
     * another's orders or members.
     */
    private StubServer server;
    private IdoAccount me;
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        // The signed-in account; its id is what the registration test looks up on the server.
        me = signIn("13800000001");
        // The Robolectric application sends the broadcasts and records the activities they start.
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Delivers a JPush broadcast with the push data (PushBean) as JSON extras, as JPush does. */
    private void push(String action, String type, String orderid) {
        // setPackage keeps the broadcast inside the app. The extra is a JSON object built by
        // concatenation, for example push(action, "scrambleorder", "7") sends
        // {"type":"scrambleorder","orderid":"7"} with the alert text 救驾.
        Intent i = new Intent(action).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"" + type + "\",\"orderid\":\"" + orderid + "\"}")
                .putExtra(JPushInterface.EXTRA_ALERT, "救驾");
        app.sendBroadcast(i);
        // sendBroadcast only queues the receivers; idling the main looper runs them and anything
        // they post, so a dialog or started activity exists before the caller checks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogText(int id) {
        // Reads from whichever dialog was shown last, so it must be called right after the push
        // that raised the wanted dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void registrationSendsTheDeviceNumber() throws Exception {
        JPushInterface.init(app);
        final String id = JPushInterface.getRegistrationID(app);
        // The device number reaches the server asynchronously after init, so the member record
        // from getmembermes is fetched again and again until its devicenumber equals the
        // registration id.
        waitUntil(() -> {
            Answer<String> a = new Answer<>();
            // The Answer serves as both the success and the error listener of the request; await
            // returns the response body that is searched.
            return a.await(new StringRequest(Request.Method.POST,
                    "http://api.sample-service.example/?action=getmembermes&memberid=" + me.id, a, a))
                    .contains("\"devicenumber\":\"" + id + "\"");
        });
    }

    @Test
    public void newOrderPushRaisesTheOrderDialog() throws Exception {
        // Gives ShadowMediaPlayer a 1000 ms clip for the raw orderplay resource with no
        // preparation delay, so the player the push creates can be prepared and started.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
                + R.raw.orderplay), new ShadowMediaPlayer.MediaInfo(1000, 0));
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Keeps the shadow of each MediaPlayer created from here on; the first one belongs to the
        // new-order push.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "gettzpersonnum", "12");
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertEquals("您有新的订单,请及时救驾", dialogText(R.id.alertdialog_option_one_content));
        // The dialog's left button starts BaseMainActivity with the push's PushBean under
        // "pushdata".
        ShadowDialog.getLatestDialog().findViewById(R.id.alertdialog_option_two_left).performClick();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(BaseMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("12", ((PushBean) main.getSerializableExtra("pushdata")).getOrderid());
        // The running main screen (singleTask) gets the push and opens the taker's detail.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(main.getComponent(), 0).launchMode);
        ActivityController<BaseMainActivity> running = Robolectric.buildActivity(BaseMainActivity.class).setup();
        // Clears the activities recorded so far, so the next one read is the one started by the
        // new intent.
        shadowOf(app).clearNextStartedActivities();
        running.newIntent(main);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("12", detail.getStringExtra("orderid"));
        // A new-order push opens the detail with type "2"; the scrambleorder push below opens it
        // with "1".
        assertEquals("2", detail.getStringExtra("type"));
        // A second new order leads to its own order.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "surepublishorderToVip", "13");
        ShadowDialog.getLatestDialog().findViewById(R.id.alertdialog_option_two_left).performClick();
        assertEquals("13", ((PushBean) shadowOf(app).getNextStartedActivity().getSerializableExtra("pushdata")).getOrderid());
    }

    @Test
    public void otherPushShowsItsDialogThatLeadsToTheDetail() {
        // A foreground screen hosts the push dialog and is the activity that starts the detail,
        // which is why the started intent is read from shadowOf(screen).
        TousuActivity screen = Robolectric.buildActivity(TousuActivity.class).setup().get();
        // A notification without a type, or without extras, shows nothing and breaks nothing.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"orderid\":\"7\"}"));
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_ALERT, "救驾"));
        // One idle runs the receivers of both broadcasts above.
        shadowOf(Looper.getMainLooper()).idle();
        // Neither the missing type nor the missing extras raised a dialog.
        assertNull(ShadowDialog.getLatestDialog());
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "scrambleorder", "7");
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("您的救驾已被抢，\n请耐心等待！", dialogText(R.id.dialog_tool_message));
        // The left button of this dialog opens the order detail directly, without passing through
        // the main screen.
        d.findViewById(R.id.dialog_tool_left).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7", detail.getStringExtra("orderid"));
        assertEquals("1", detail.getStringExtra("type"));
    }

    @Test
    public void openedNotificationGoesToTheMainScreenWithThePush() {
        // An opened notification shows no dialog; it starts the main screen straight away with the
        // push data.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "confpay", "9");
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(BaseMainActivity.class.getName(), main.getComponent().getClassName());
        PushBean bean = (PushBean) main.getSerializableExtra("pushdata");
        // Both the type and the order id arrive unchanged in the PushBean.
        assertTrue("confpay".equals(bean.getType()) && "9".equals(bean.getOrderid()));
    }
}
