/*
 * Robolectric tests that drive the sign-in screens against a stub server, which is started fresh
 * before each test and stopped after it. One test covers the guide's role choice. One covers
 * SMS-code login, where a synthesized SMS broadcast fills in the code. Others cover the role
 * switch on the main screen and the location report. Each test checks what the server holds by
 * reading the account back through serverAccount. Asynchronous work is awaited with waitUntil, and
 * the location coordinates pass through system properties that teardown clears.
 */
package com.lornemex.cn.jobs;

import static com.lornemex.cn.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lornemex.cn.R;
import com.lornemex.cn.TestServer;
import com.lornemex.cn.TestServer.Answer;
import com.lornemex.cn.api.UserApi;
import com.lornemex.cn.bean.IdoAccount;
import com.lornemex.cn.bean.event.LocationChangeEvent;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.config.UserManager;
import com.lornemex.cn.server.StubServer;
import com.lornemex.cn.service.LocationService;
import com.lornemex.cn.ui.GuideActivity;
import com.lornemex.cn.ui.LoginActivity;
import com.lornemex.cn.ui.fragment.BaseMainActivity;
import com.lornemex.cn.update.pojo.UpdateInfo;
import com.lornemex.cn.utils.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import cn.jpush.android.api.JPushInterface;
import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    /**
     * Replaced in every setup, so no test sees another test's server state.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
        // Set by locationReportReachesServer; clearing them keeps those coordinates out of later
        // tests.
        System.clearProperty("ido.lat");
        System.clearProperty("ido.lng");
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Returns the account the server currently holds, not the locally cached one.
     */
    private static IdoAccount serverAccount(String id) throws InterruptedException {
        // The same Answer is passed as both success and error listener, and await blocks until one
        // of them fires; data is then cast to IdoAccount.
        Answer<BaseResultBean> a = new Answer<>();
        return (IdoAccount) a.await(UserApi.buildGetUserInfoRequest(id, a, a)).data;
    }

    /** A GSM SMS-DELIVER PDU with a UCS-2 body, as the radio hands it to the system. */
    private static byte[] smsPdu(String from, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no service centre address
        pdu.write(0x04); // SMS-DELIVER, no more messages
        // Address length counts digits, not bytes.
        pdu.write(from.length());
        pdu.write(0x81);
        // Odd-length numbers get an F filler so that the digits pair into whole bytes.
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            // Each pair is stored low nibble first, so "13" becomes byte 0x31; Character.digit
            // with radix 16 turns the F filler into 15.
            pdu.write(Character.digit(digits.charAt(i + 1), 16) << 4 | Character.digit(digits.charAt(i), 16));
        }
        pdu.write(0x00); // protocol id
        pdu.write(0x08); // UCS-2
        // Fixed seven-byte timestamp field.
        byte[] timestamp = {0x61, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00};
        pdu.write(timestamp, 0, timestamp.length);
        // UTF-16BE matches the UCS-2 scheme for characters in the basic plane, at two bytes each.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        // The length is written as a single byte counting octets, which is how a UCS-2 body is
        // measured.
        pdu.write(text.length);
        pdu.write(text, 0, text.length);
        return pdu.toByteArray();
    }

    @Test
    public void guideRoleChoiceStoresRoleAndOpensLogin() {
        // Role 1 maps to tv_send and role 2 to tv_receiver, via index role - 1.
        int[] buttons = {R.id.tv_send, R.id.tv_receiver};
        for (int role = 1; role <= 2; role++) {
            // Reset on every pass because the click clears the flag.
            SharedPreferencesHelper.getInstance().putBoolean("isFirst", true);
            GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
            ViewPager pager = (ViewPager) guide.findViewById(R.id.welcome_viewPagerId);
            assertEquals(2, pager.getAdapter().getCount());
            assertEquals(View.GONE, guide.findViewById(R.id.welcome_btnId).getVisibility());
            // The enter button appears only once the second, last page is shown.
            pager.setCurrentItem(1);
            assertEquals(View.VISIBLE, guide.findViewById(R.id.welcome_btnId).getVisibility());

            guide.findViewById(buttons[role - 1]).performClick();
            assertEquals(role, IdoCache.getTYPE());
            assertFalse(SharedPreferencesHelper.getInstance().getBoolean("isFirst", true));
            // getNextStartedActivity consumes the intent, so each pass sees only its own
            // LoginActivity start.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(guide.isFinishing());
        }
    }

    @Test
    public void signInWithSmsCode() throws Exception {
        IdoCache.setJpushId(""); // registration not yet announced: login asks JPush and sends it on
        final LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Runs posted main-thread work so the address view is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("四川省成都市武侯区天府大道北段", text(login, R.id.tv_address));

        // An empty phone number is rejected first, then a malformed one.
        login.findViewById(R.id.tv_get_code).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.tv_phone, "12812345678");
        login.findViewById(R.id.tv_get_code).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        final String phone = "13912345678";
        type(login, R.id.tv_phone, phone);
        login.findViewById(R.id.tv_get_code).performClick();
        // Polls until the backend has recorded a code and the button shows its countdown.
        waitUntil(() -> server.backend().lastSmsCode(phone) != null
                && text(login, R.id.tv_get_code).endsWith("秒后重新获取"));

        // A wrong code must be refused before the real one is used.
        type(login, R.id.tv_verifi_code, "0000");
        login.findViewById(R.id.ll_confirm).performClick();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        String code = server.backend().lastSmsCode(phone);
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        // Wraps the server's code in an SMS body so the app's receiver has to extract it from
        // text.
        sms.putExtra("pdus", new Object[] {smsPdu("80100000000000", "【救驾平台】您的验证码是" + code + "，请勿告诉他人。")});
        // The 3gpp format tells the framework to parse the extra as a GSM PDU.
        sms.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        // Delivers the broadcast so the receiver can write the code into the field.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(code, text(login, R.id.tv_verifi_code));

        login.findViewById(R.id.ll_confirm).performClick();
        waitUntil(() -> login.isFinishing());
        assertEquals(BaseMainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        final IdoAccount saved = UserManager.getInstance().getMyAccount();
        assertEquals(phone, saved.tel);
        final String jpushId = JPushInterface.getRegistrationID(login);
        // The device number reaches the server asynchronously after login, so it is polled for.
        waitUntil(() -> jpushId.equals(serverAccount(saved.id).devicenumber));
        IdoAccount stored = serverAccount(saved.id);
        assertEquals("四川省成都市武侯区天府大道北段", stored.address);
        // Stored coordinates are strings and are compared as parsed doubles within 1e-6.
        assertEquals(30.5728, Double.parseDouble(stored.lat), 1e-6);
        assertEquals(104.0668, Double.parseDouble(stored.lng), 1e-6);
    }

    @Test
    public void roleSwitchReachesServer() throws Exception {
        final IdoAccount me = TestServer.signIn("13712345678");
        IdoCache.setTYPE(1);
        final BaseMainActivity main = Robolectric.setupActivity(BaseMainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.one_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.fujin).getVisibility());
        assertEquals("派", text(main, R.id.qiehuan_text));

        // infoN is private and is set once the update check finishes; a version code of 1 or less
        // means no update dialog should appear.
        Field info = BaseMainActivity.class.getDeclaredField("infoN");
        info.setAccessible(true);
        waitUntil(() -> info.get(main) != null);
        assertTrue(((UpdateInfo) info.get(main)).getVersionCode() <= 1);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The switch is expected to change the layout and the label, set the cached type to 2, and
        // make the server report isDo as "1".
        main.findViewById(R.id.qiehuan_layout).performClick();
        waitUntil(() -> main.findViewById(R.id.fujin).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.one_layout).getVisibility());
        assertEquals("抢", text(main, R.id.qiehuan_text));
        assertEquals(2, IdoCache.getTYPE());
        waitUntil(() -> "1".equals(serverAccount(me.id).isDo));

        // The first back press only shows a toast; a second press finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /** Subscribes to the location events as OrderDetailActivity does. */
    public static class LocationListener {
        /**
         * Counts deliveries so the test can check the event arrived exactly once.
         */
        int events;

        /**
         * EventBus finds this handler by its method name and calls it on the main thread.
         */
        public void onEventMainThread(LocationChangeEvent event) {
            events++;
        }
    }

    @Test
    public void locationReportReachesServer() throws Exception {
        final IdoAccount me = TestServer.signIn("13612345678");
        // The coordinates this run expects LocationService to report.
        System.setProperty("ido.lat", "30.25");
        System.setProperty("ido.lng", "120.17");
        // The taker opens the main screen, which starts LocationService.
        IdoCache.setTYPE(2);
        Activity main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        // get() throws if the main screen never started LocationService.
        Intent started = shadowOf(main).getAllStartedServices().stream()
                .filter(i -> LocationService.class.getName().equals(i.getComponent().getClassName())).findFirst().get();
        LocationListener listener = new LocationListener();
        EventBus.getDefault().register(listener);
        // Robolectric only records service starts, so the service is created here with the
        // recorded intent.
        Robolectric.buildService(LocationService.class, started).create();
        // Runs the main-thread work that posts the location event.
        shadowOf(Looper.getMainLooper()).idle();
        // Unregistered before the asserts so the listener does not outlive this test.
        EventBus.getDefault().unregister(listener);
        assertEquals(30.25, IdoCache.getLastMyLocation().lat, 1e-6);
        assertEquals(1, listener.events);
        // The server stores the values as strings, so they must match exactly.
        waitUntil(() -> "30.25".equals(serverAccount(me.id).lat) && "120.17".equals(serverAccount(me.id).lng));
    }
}
