/*
 * Tests the sender's flows end to end under Robolectric against a StubServer: the send home's map
 * and ad banner, publishing an order through SendOrderActivity and the sub-screens it opens for
 * money, time, range, address, photos and voice, paying in PayActivity, and paging through sent
 * orders. Before each test a fresh server is started, the system properties ido.lat and ido.lng
 * are set to 30.0 and 120.0 and IdoCache is put in type 1; after it the server is stopped, the
 * properties cleared and the data/data directory removed if sendScreen made it. Helpers build and
 * drive screens (mainScreen, sendScreen, choose, click, tap, typePassword, pressToSpeak), while
 * form and server.backend() read or change server state directly to check what the app stored.
 * Album serves MediaStore queries with a single picture so the album screen has something to pick.
 */
package com.lornemex.cn.jobs;

import static com.lornemex.cn.TestServer.publish;
import static com.lornemex.cn.TestServer.signIn;
import static com.lornemex.cn.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.android.volley.Request;
import com.android.volley.request.StringRequest;
import com.lornemex.cn.R;
import com.lornemex.cn.TestServer;
import com.lornemex.cn.TestServer.Answer;
import com.lornemex.cn.api.OrderApi;
import com.lornemex.cn.api.UserApi;
import com.lornemex.cn.api.WalletApi;
import com.lornemex.cn.bean.IDoLocation;
import com.lornemex.cn.bean.IdoAccount;
import com.lornemex.cn.bean.Member;
import com.lornemex.cn.bean.Order;
import com.lornemex.cn.bean.WalletInfoBean;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.server.StubServer;
import com.lornemex.cn.ui.AddressSearchActivity;
import com.lornemex.cn.ui.AlbumActivity;
import com.lornemex.cn.ui.GalleryActivity;
import com.lornemex.cn.ui.OrderAddressSetActivity;
import com.lornemex.cn.ui.OrderDetailActivity;
import com.lornemex.cn.ui.OrderMoneySetActivity;
import com.lornemex.cn.ui.OrderRangeSetActivity;
import com.lornemex.cn.ui.OrderTimeSetActivity;
import com.lornemex.cn.ui.PayActivity;
import com.lornemex.cn.ui.SendOrderActivity;
import com.lornemex.cn.ui.SendOrderFrgNew;
import com.lornemex.cn.ui.WebViewActivity;
import com.lornemex.cn.ui.fragment.BaseMainActivity;
import com.lornemex.cn.ui.fragment.OrderFragment;
import com.lornemex.cn.utils.Bimp;
import com.lornemex.cn.utils.MD5Utils;
import com.lornemex.cn.view.IdoMapView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import kankan.wheel.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** The sender's jobs from the main screen in role 1: send home, publish, pay, my sent orders. */
@RunWith(RobolectricTestRunner.class)
public class SenderJobsTest {

    /**
     * Started per test and stopped in stopServer, so members, orders and wallet balances never
     * carry over between tests.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        // the location stand-in's device position: where TestServer.login puts everyone
        System.setProperty("ido.lat", "30.0");
        System.setProperty("ido.lng", "120.0");
        // Type 1 makes the main screen open as the sender's send home, which mainScreen,
        // sendScreen and the fragment lookups below rely on.
        IdoCache.setTYPE(1);
    }

    @After
    public void stopServer() {
        server.stop();
        // madeAppDir is true only when sendScreen's mkdirs created the directory in this test, so
        // a directory that was already there is left alone.
        if (madeAppDir) {
            // The files go first because File.delete does not remove a directory that still holds
            // entries.
            for (File f : APP_DIR.listFiles()) {
                f.delete();
            }
            // Walks up from data/data/com.lornemex.cn through data/data to data; the relative path
            // has no parent above data, so the loop ends there, and a parent still holding other
            // entries is simply not deleted.
            for (File d = APP_DIR; d != null; d = d.getParentFile()) {
                d.delete();
            }
        }
        // Cleared so later test classes do not read this class's device position.
        System.clearProperty("ido.lat");
        System.clearProperty("ido.lng");
    }

    /**
     * SendOrderActivity writes its upload files to data/data/com.lornemex.cn/, a path relative to
     * the working directory ("/" on a device, the project here).
     */
    private static final File APP_DIR = new File("data/data/com.lornemex.cn");
    private boolean madeAppDir;

    /** Clicks a view after letting the main looper run, so ButterKnife's debounce lets the click through. */
    private static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    private static BaseMainActivity mainScreen() {
        // setup runs create, start, resume and visible, so the returned screen has its fragments
        // and views in place.
        return Robolectric.buildActivity(BaseMainActivity.class).setup().get();
    }

    /**
     * Posts the map as form fields and returns the raw response body, which lets a test read what
     * the server stored without going through the app's parsers.
     */
    private static String form(String url, final Map<String, String> params) throws InterruptedException {
        Answer<String> a = new Answer<>();
        return a.await(new StringRequest(Request.Method.POST, url, a, a) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        });
    }

    /** A taker in take mode (isDo 1) at the login point; VIP when asked. */
    private IdoAccount taker(String phone, boolean vip) throws Exception {
        // The taker is logged in and set to status "1" before the sender signs in; await blocks
        // until the server has answered, so the status is stored before any screen asks for
        // takers.
        IdoAccount t = TestServer.login(phone);
        Answer<BaseResultBean> a = new Answer<>();
        a.await(UserApi.buildSetUserStatusRequest(t.id, "1", a, a));
        if (vip) {
            // The VIP term is in days: approved for 30, the membership lapses once the server
            // clock is advanced 31 days, as in the VIP publish test.
            server.backend().approveVip(t.id, 30);
        }
        return t;
    }

    @Test
    public void sendHomeLeftBeforeItsBannerFailsStaysQuiet() throws Exception {
        signIn("13800000006");
        // The banner's request fails after its fragment has left the activity.
        TestServer.leaveMainScreenBeforeTheServerFails(server);
    }

    @Test
    public void sendHomeCentresOnDeviceShowsNearbyTakersAndHandsOnThePickedVip() throws Exception {
        // The taker exists on the server before the sender signs in and the home screen asks for
        // nearby takers.
        IdoAccount vip = taker("13900000001", true);
        signIn("13800000001");

        BaseMainActivity main = mainScreen();
        // The fragment in R.id.content is the send home because of type 1.
        View home = main.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        final AMap map = ((IdoMapView) home.findViewById(R.id.map)).getMapView().getMap();
        // Takers are loaded asynchronously; until a Member marker appears, member(map) returns
        // null.
        waitUntil(() -> member(map) != null);
        assertEquals(vip.id, member(map).getId() + "");
        // The level "2" is the one reported for the approved VIP taker.
        assertEquals("2", member(map).getLevel());
        // The camera starts on the device position set in startServer, within 1e-4 degrees.
        assertEquals(30.0, map.getCameraPosition().target.latitude, 1e-4);
        assertEquals(120.0, map.getCameraPosition().target.longitude, 1e-4);

        // 确定 on the VIP's marker picks them; the send button hands them on, and the order goes to them
        markerListener(map, 4).onMarkerClick(vipMarker(map));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tool_right).performClick();
        // sendScreen(main) clicks the send button of the same home screen, so the picked taker
        // goes along to the publish screen.
        SendOrderActivity send = sendScreen(main).get();
        assertEquals(vip.nikename, ((TextView) send.findViewById(R.id.userNameTv)).getText().toString());
        ((EditText) send.findViewById(R.id.edit_details)).setText("帮我排队");
        // publishAndPay sets 20 as the money and confirms; the resulting order names the VIP
        // through vipID.
        assertEquals(Long.parseLong(vip.id), publishAndPay(send).getVipID());
    }

    /**
     * Returns the last marker whose object is a Member, or null when there is none; other markers
     * keep the previous choice.
     */
    private static Marker vipMarker(AMap map) {
        Marker vipMarker = null;
        for (Marker m : map.getMapScreenMarkers()) {
            vipMarker = m.getObject() instanceof Member ? m : vipMarker;
        }
        return vipMarker;
    }

    @Test
    public void sendHomeBannerShowsSendSideAdsOverHttpsAndTapOpensPage() throws Exception {
        // Two ads are added, but only the one titled 新用户红包 is expected on the banner: one page,
        // and its click opens ad1's link.
        server.backend().addAd("1", "", "", "新用户红包", "http://photo.service.example/image/ad1.png", "http://www.example/ad1");
        server.backend().addAd("2", "", "", "接单攻略", "http://photo.service.example/image/ad2.png", "http://www.example/ad2");
        signIn("13800000005");

        BaseMainActivity main = mainScreen();
        ViewGroup banner = (ViewGroup) main.findViewById(R.id.ad_view);
        // The ViewPager sits as the first child of the banner's first child; a change in the
        // banner's layout breaks this lookup.
        ViewPager pager = (ViewPager) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        // Waits for both the adapter and a laid-out page, since child 0 is clicked next.
        waitUntil(() -> pager.getAdapter() != null && pager.getChildCount() == 1);
        assertEquals(1, pager.getAdapter().getCount());

        pager.getChildAt(0).performClick();
        // The page's click starts WebViewActivity with the ad's title and link as extras.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("新用户红包", web.getStringExtra("title"));
        assertEquals("http://www.example/ad1", web.getStringExtra("url"));
    }

    /** The user drawn on the map (the other marker is the device's own location). */
    private static Member member(AMap map) {
        // Returns the first marker holding a Member, or null while takers have not loaded.
        for (Marker m : map.getMapScreenMarkers()) {
            if (m.getObject() instanceof Member) {
                return (Member) m.getObject();
            }
        }
        return null;
    }

    @Test
    public void publishRefusesLowMoneyThenStoresOrderWithPhoto() throws Exception {
        String sender = signIn("13800000002").id;
        // A 40x30 PNG is written to the cache directory; its path becomes the only row Album
        // returns.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p1.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The static path must be set before the provider is registered and queried.
        Album.photo = photo.getAbsolutePath();
        // Registers Album under MediaStore's authority, so the album screen's media queries reach
        // it.
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);

        ActivityController<SendOrderActivity> c = sendScreen();
        SendOrderActivity send = c.get();
        ((EditText) send.findViewById(R.id.edit_details)).setText("取快递");
        // With no money chosen, the confirm button is refused with the low-reward toast and
        // nothing is published.
        click(send.findViewById(R.id.confirmBt));
        assertEquals("悬赏金额不得低于五元...", ShadowToast.getTextOfLatestToast());

        click(send.findViewById(R.id.orderMoneyLl));
        // The money row starts OrderMoneySetActivity; the test builds it from that intent, types
        // 15, confirms on the title bar and passes its result back through receiveResult as the
        // framework would.
        Intent toMoney = shadowOf(send).getNextStartedActivity();
        OrderMoneySetActivity moneyScreen = Robolectric.buildActivity(OrderMoneySetActivity.class, toMoney).setup().get();
        ((EditText) moneyScreen.findViewById(R.id.moneyEt)).setText("15");
        ((BGATitlebar) moneyScreen.findViewById(R.id.title_bar)).getRightCtv().performClick();
        shadowOf(send).receiveResult(toMoney, Activity.RESULT_OK, shadowOf(moneyScreen).getResultIntent());
        assertEquals("15", ((TextView) send.findViewById(R.id.orderMoneyTv)).getText().toString());

        click(send.findViewById(R.id.img_intentphoto));
        // The photo button shows a popup; its Photo item starts AlbumActivity.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        AlbumActivity albumScreen = Robolectric.buildActivity(AlbumActivity.class,
                shadowOf(send).getNextStartedActivity()).setup().get();
        GridView grid = (GridView) albumScreen.findViewById(R.id.album_gridview);
        // Picks grid position 0 with id 0, the single picture from Album.
        grid.performItemClick(null, 0, 0);
        albumScreen.findViewById(R.id.album_ok_button).performClick();
        // The grid count is checked only after a pause and resume, the point at which the publish
        // screen shows the photo picked on the album screen.
        c.pause().resume();
        assertEquals(1, ((GridView) send.findViewById(R.id.noScrollgridview)).getAdapter().getCount());

        click(send.findViewById(R.id.confirmBt));
        // Publishing runs over the network, so the test waits until the success dialog with its
        // okButton is showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.okButton) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        // okButton starts PayActivity with the published Order under "order".
        Intent toPay = shadowOf(send).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), toPay.getComponent().getClassName());
        Order order = (Order) toPay.getSerializableExtra("order");
        assertEquals(sender, order.getFrommemberid() + "");
        assertEquals("取快递", order.getContent());
        assertEquals(1, order.imgs.size());
        // The photo uploaded with the order is stored on the server and is not empty.
        assertTrue(server.backend().file(order.imgs.get(0)).length > 0);
        // The publish request reached the order host over TLS.
        assertTrue(server.cameOverTls("api.order-service.example", "surepublishorder"));
    }

    private static void typePassword(String digits) {
        // The password keypad is a grid inside the latest popup window.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView keys = (GridView) pop.getContentView().findViewById(R.id.gv_keybord);
        for (char d : digits.toCharArray()) {
            // Key positions: '1' to '9' map to positions 0 to 8 and '0' to position 10, so
            // "654321" presses 5, 4, 3, 2, 1, 0.
            int key = d == '0' ? 10 : d - '1';
            keys.performItemClick(null, key, key);
        }
    }

    private static void awaitToast(final String text) throws Exception {
        // Toasts appear after server replies, so the latest toast's text is checked until it
        // matches.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void payAsksPasswordRefusesWhatTheServerRefusesAndWeChatLeavesUnpaid() throws Exception {
        String sender = signIn("13800000003").id;
        // The wallet starts at 20, enough for the 15 order.
        server.credit(sender, "20");
        Map<String, String> code = new HashMap<>();
        code.put("memberid", sender);
        // The pay password is stored as the MD5 of "123456", the form in which the app sends it.
        code.put("code", MD5Utils.getInstance().CastMD5("123456"));
        form("http://api.service.example/?action=updPayCode", code);
        Order order = publish(sender, "15", "取快递");

        Intent toPay = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("order", order);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, toPay).setup().get();
        TextView balance = (TextView) pay.findViewById(R.id.blance_tv);
        // The balance loads asynchronously and is shown as 可用余额：20.00元.
        waitUntil(() -> "可用余额：20.00元".equals(balance.getText().toString()));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.pay_wallet_ll).getVisibility());

        // Alipay, chosen at start (ButterKnife's debounce drops the second click in onCreate):
        // the billing stand-in gives no order info; WeChat's stand-in has no WeChat. Nothing is paid.
        click(pay.findViewById(R.id.pay_commit_btn));
        awaitToast("获取订单信息失败");
        click(pay.findViewById(R.id.pay_weixin_ll));
        click(pay.findViewById(R.id.pay_commit_btn));
        awaitToast("微信版本过低");

        // Choosing the wallet and committing shows the password keypad popup.
        click(pay.findViewById(R.id.pay_wallet_ll));
        click(pay.findViewById(R.id.pay_commit_btn));
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // A wrong password is refused with 密码错误.
        typePassword("654321");
        awaitToast("密码错误");

        // another order takes the balance meanwhile: the server refuses
        Answer<BaseResultBean> other = new Answer<>();
        // Paying 10 for another order leaves 20 - 10 = 10, less than 15, so the next wallet
        // payment with the right password is refused with 余额不足.
        other.await(WalletApi.payByWalletRequest(publish(sender, "10", "买药").getId(), other, other));
        click(pay.findViewById(R.id.pay_commit_btn));
        // The earlier popup is still the latest one, so the wait is for it to be showing again
        // rather than merely present.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        typePassword("123456");
        awaitToast("余额不足");

        // Crediting 10 brings the balance back to 20; paying 15 leaves the 5.00 checked at the
        // end.
        server.credit(sender, "10");
        click(pay.findViewById(R.id.pay_commit_btn));
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        typePassword("123456");
        awaitToast("支付成功");
        // A successful payment starts the detail of the paid order and finishes PayActivity.
        Intent detail = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(order.getOrderid(), detail.getStringExtra("orderid"));
        assertTrue(pay.isFinishing());
        assertTrue(server.cameOverTls("api.payserver.example", "payCode"));
        Answer<BaseResultBean> wallet = new Answer<>();
        assertEquals("5.00", ((WalletInfoBean) wallet.await(WalletApi.buildWalletInfoRequest(sender, wallet, wallet)).data).yue);
    }

    private static void tap(RecyclerView list, int row) {
        View child = list.getChildAt(row);
        // Aims at the centre of the row.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap that RecyclerView's own touch
        // handling turns into a row click.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void sentOrdersPendingAndHistoryPageRefreshAndOpenDetail() throws Exception {
        String sender = signIn("13800000004").id;
        // The cancelled order should appear only in the history tab.
        Order cancelled = publish(sender, "8", "取消的单");
        Answer<BaseResultBean> cancel = new Answer<>();
        cancel.await(OrderApi.cancleOrder("http://api.orders.example/?action=delorder", cancelled.getOrderid(), sender, cancel, cancel));
        // 16 pending orders: the first page shows 15 and scrolling to the end loads the 16th.
        for (int i = 1; i <= 16; i++) {
            publish(sender, "5", "单" + i);
        }

        BaseMainActivity main = mainScreen();
        // two_layout switches the main screen to the sent-orders tab.
        click(main.findViewById(R.id.two_layout));
        shadowOf(Looper.getMainLooper()).idle();
        SendOrderFrgNew tab = (SendOrderFrgNew) main.getSupportFragmentManager().findFragmentById(R.id.content);
        OrderFragment doing = (OrderFragment) tab.doingSendOrderFragment;
        RecyclerView pending = ((SuperRecyclerView) doing.getView().findViewById(R.id.orderRecyclerView)).getRecyclerView();
        waitUntil(() -> pending.getAdapter().getItemCount() == 15);
        // Scrolling far past the end triggers loading of the next page.
        pending.scrollBy(0, 100000);
        waitUntil(() -> pending.getAdapter().getItemCount() == 16);

        // After the refresh the list holds the first page of 15 again, with the newest order on
        // top.
        publish(sender, "6", "新单");
        doing.onRefresh();
        waitUntil(() -> pending.getAdapter().getItemCount() == 15);
        // Scrolling to the top and idling lays out row 0 as child 0 before it is read.
        pending.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        View row = pending.getChildAt(0);
        assertEquals("新单", text(row, R.id.orderContentTv));
        // An unpaid order shows 请您付款…….
        assertEquals("请您付款……", text(row, R.id.orderStatusTv));
        assertEquals("￥6.00", text(row, R.id.orderMoneyTv));
        tap(pending, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("新单", ((Order) detail.getSerializableExtra("data")).getContent());

        // b_rl switches to the history list.
        click(main.findViewById(R.id.b_rl));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView history = ((SuperRecyclerView) tab.historySendOrderActivity.getView()
                .findViewById(R.id.histtoryRecyclerView)).getRecyclerView();
        // History holds only the cancelled order; its money reads "￥ 8.00" with a space, unlike
        // the pending rows.
        waitUntil(() -> history.getAdapter().getItemCount() == 1 && history.getChildCount() == 1);
        assertEquals("￥ 8.00", text(history.getChildAt(0), R.id.orderMoneyTv));
    }

    /** Opens the publish screen from the send home, as the send button does. */
    private ActivityController<SendOrderActivity> sendScreen() {
        return sendScreen(mainScreen());
    }

    private ActivityController<SendOrderActivity> sendScreen(BaseMainActivity main) {
        // Records whether this call created the directory, so stopServer only deletes what this
        // test made.
        madeAppDir = APP_DIR.mkdirs();
        Bimp.tempSelectBitmap.clear(); // picked photos are static; earlier tests' screens were never destroyed
        // The send button starts SendOrderActivity; the intent it started is used to build the
        // screen.
        main.findViewById(R.id.sendOrderBt).performClick();
        Intent toSend = shadowOf(main).getNextStartedActivity();
        assertEquals(SendOrderActivity.class.getName(), toSend.getComponent().getClassName());
        return Robolectric.buildActivity(SendOrderActivity.class, toSend).setup();
    }

    /** Opens a sub-screen from a row of the publish screen, lets it act, and hands its result back. */
    private static <T extends Activity> void choose(SendOrderActivity send, int row, Class<T> screen,
            java.util.function.Consumer<T> act) {
        // Each row click starts its sub-screen; the screen is built from that intent, acted on,
        // and its result intent returned as RESULT_OK to the publish screen.
        click(send.findViewById(row));
        Intent to = shadowOf(send).getNextStartedActivity();
        T s = Robolectric.buildActivity(screen, to).setup().get();
        act.accept(s);
        shadowOf(send).receiveResult(to, Activity.RESULT_OK, shadowOf(s).getResultIntent());
    }

    /**
     * On these sub-screens the right-hand text of the title bar is the confirm button.
     */
    private static void confirmOnTitle(Activity screen) {
        ((BGATitlebar) screen.findViewById(R.id.title_bar)).getRightCtv().performClick();
    }

    /** Publishes and returns the order the success dialog hands to PayActivity. */
    private static Order publishAndPay(SendOrderActivity send) throws Exception {
        // 20 is set as the money so the low-money check does not refuse the publish.
        choose(send, R.id.orderMoneyLl, OrderMoneySetActivity.class, m -> {
            ((EditText) m.findViewById(R.id.moneyEt)).setText("20");
            confirmOnTitle(m);
        });
        click(send.findViewById(R.id.confirmBt));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.okButton) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        // Returns the Order that okButton hands to PayActivity; nothing is paid here.
        return (Order) shadowOf(send).getNextStartedActivity().getSerializableExtra("order");
    }

    /** The marker-click listener the screen gave the map (the AMap jar keeps it inside its delegate). */
    private static AMap.OnMarkerClickListener markerListener(Object o, int depth) throws Exception {
        // Walks the object's class and its superclasses while they are in com.amap packages,
        // reading each non-static, non-primitive field; a field holding a marker listener is
        // returned, any other non-null, non-Throwable value is searched with one less depth, and
        // null is returned when nothing is found within the depth.
        for (Class<?> c = o.getClass(); depth > 0 && c.getName().startsWith("com.amap"); c = c.getSuperclass()) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getType().isPrimitive() || java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                // The map's fields are private, so access must be granted before they are read.
                f.setAccessible(true);
                Object v = f.get(o);
                AMap.OnMarkerClickListener l = v instanceof AMap.OnMarkerClickListener ? (AMap.OnMarkerClickListener) v
                        : v != null && !(v instanceof Throwable) ? markerListener(v, depth - 1) : null;
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    @Test
    public void publishToVipTakerWithTimeRangeAndAddressFromTheirScreens() throws Exception {
        IdoAccount vip = taker("13900000006", true);
        String sender = signIn("13800000006").id;
        SendOrderActivity send = sendScreen().get();

        // the wheel's last day (59 days on, across the new year in Nov and Dec), 下午 12 (noon)
        Date last = new Date(LocalDate.now().plusDays(59).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        choose(send, R.id.orderTimeLl, OrderTimeSetActivity.class, t -> {
            WheelView days = (WheelView) t.findViewById(R.id.id_province);
            // Entry 59 of the day wheel shows that date as MM月dd日 plus the weekday in the default
            // locale.
            assertEquals(new SimpleDateFormat("MM月dd日 EEE").format(last), days.getDisplayedValues()[59]);
            days.setCurrentItem(59);
            ((WheelView) t.findViewById(R.id.id_city)).setCurrentItem(1); // 下午
            ((WheelView) t.findViewById(R.id.id_district)).setCurrentItem(11); // 12
            ((WheelView) t.findViewById(R.id.id_minute)).setCurrentItem(2); // 30
            t.findViewById(R.id.confirmBt).performClick();
        });
        // The summary reads MM-dd 12:30, so 下午 with hour 12 is taken as noon.
        assertEquals(new SimpleDateFormat("MM-dd").format(last) + " 12:30", ((TextView) send.findViewById(R.id.orderTimeTv)).getText().toString());
        choose(send, R.id.orderRangeLl, OrderRangeSetActivity.class, r -> {
            // Confirming before choosing is refused with 请选择; after nvid is clicked the range
            // comes back as 15公里.
            confirmOnTitle(r);
            assertEquals("请选择", ShadowToast.getTextOfLatestToast());
            click(r.findViewById(R.id.nvid));
            confirmOnTitle(r);
        });
        assertEquals("15公里", ((TextView) send.findViewById(R.id.orderRangeTv)).getText().toString());
        choose(send, R.id.orderAddressLl, AddressSearchActivity.class, a -> {
            ((EditText) a.findViewById(R.id.addressEt)).setText("解放路8号");
            a.findViewById(R.id.confirmBt).performClick();
        });
        assertEquals("解放路8号", ((TextView) send.findViewById(R.id.orderAddressTv)).getText().toString());

        // the map's tap on the VIP's marker, then 确定 in the dialog
        AMap map = ((IdoMapView) send.findViewById(R.id.map)).getMapView().getMap();
        waitUntil(() -> member(map) != null);
        markerListener(map, 4).onMarkerClick(vipMarker(map));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tool_right).performClick();
        // Picking the taker shows the user info row with their nickname.
        assertEquals(View.VISIBLE, send.findViewById(R.id.userInfoLl).getVisibility());
        assertEquals(vip.nikename, ((TextView) send.findViewById(R.id.userNameTv)).getText().toString());

        ((EditText) send.findViewById(R.id.edit_details)).setText("帮我排队");
        // the VIP's membership runs out first: the server refuses, and the send button works again
        server.backend().advanceClock(31L * 24 * 60 * 60 * 1000);
        choose(send, R.id.orderMoneyLl, OrderMoneySetActivity.class, m -> {
            ((EditText) m.findViewById(R.id.moneyEt)).setText("20");
            confirmOnTitle(m);
        });
        click(send.findViewById(R.id.confirmBt));
        awaitToast("指定的大侠不是VIP");
        // After the refusal the confirm button is enabled again, so the same screen can publish
        // once the VIP is renewed.
        assertTrue(send.findViewById(R.id.confirmBt).isEnabled());
        server.backend().approveVip(vip.id, 30);
        Order order = publishAndPay(send);
        assertEquals(Long.parseLong(vip.id), order.getVipID());
        // The VIP is only named on the order; no taker is set yet, so tomemberid stays 0.
        assertEquals(0, order.getTomemberid());
        // The stored timelength starts with the chosen date and 12:30; the seconds are not
        // checked.
        assertTrue(order.getTimelength().startsWith(new SimpleDateFormat("yyyy-MM-dd").format(last) + " 12:30:"));
        assertEquals("解放路8号", order.getServiceaddress());
        Map<String, String> id = new HashMap<>();
        id.put("orderid", order.getOrderid());
        id.put("memberid", sender);
        // no row of the publish screen picks a sex: the default 0 (anyone); the range screen sets distance_range
        String stored = form("http://api.orders.example/?action=orderdetail", id);
        // The stored record is checked as a raw substring of the server's JSON.
        assertTrue(stored, stored.contains("\"sex\":\"0\",\"range\":\"1\",\"distance_range\":15,"));
    }

    @Test
    public void publishOnFirstRunLocatesWithTheFixAndSendsItsDistrict() throws Exception {
        // A non-VIP taker near the fix, who later looks for missed orders.
        IdoAccount near = taker("13900000008", false);
        signIn("13800000008");
        madeAppDir = APP_DIR.mkdirs();
        Bimp.tempSelectBitmap.clear();
        // nothing cached and no fix yet: 定位 waits for one
        ActivityController<SendOrderActivity> c = Robolectric.buildActivity(SendOrderActivity.class).create();
        SendOrderActivity send = c.get();
        send.findViewById(R.id.dingweiTv).performClick();
        c.start().resume().visible();
        TextView address = (TextView) send.findViewById(R.id.orderAddressTv);
        // The address appears only once a fix arrives and its address is looked up.
        waitUntil(() -> "四川省成都市武侯区天府大道北段".equals(address.getText().toString()));
        ((EditText) send.findViewById(R.id.edit_details)).setText("取快递");
        publishAndPay(send);
        // no one took it in time: the taker nearby finds it among the missed ones, in the fix's district
        server.backend().advanceClock(41 * 60 * 1000L);
        Map<String, String> missed = new HashMap<>();
        missed.put("memberid", near.id);
        missed.put("type", "3");
        String list = form("http://api.orders.example/?action=lostOrders", missed);
        // The order carries the district id of the fix's address.
        assertTrue(list, list.contains("\"districtId\":510107,"));
    }

    @Test
    public void mapAddressSkipsTheZeroPointAndPairsTheCentreWithItsAddress() throws Exception {
        signIn("13800000009");
        // nothing saved: the map is not sent to 0,0
        OrderAddressSetActivity first = Robolectric.buildActivity(OrderAddressSetActivity.class).setup().get();
        LatLng opened = ((MapView) first.findViewById(R.id.mapView)).getMap().getCameraPosition().target;
        // The message shows the opening coordinates when the check fails.
        assertTrue(opened.toString(), opened.latitude != 0 || opened.longitude != 0);

        // a saved place; the map moved away and confirmed before the new centre's address is known
        IDoLocation saved = new IDoLocation();
        saved.lat = 30.0;
        saved.lng = 120.0;
        saved.address = "人民路1号";
        // A saved place at 30, 120 with its address.
        IdoCache.saveLastOrderLocation(saved);
        OrderAddressSetActivity screen = Robolectric.buildActivity(OrderAddressSetActivity.class).setup().get();
        ((MapView) screen.findViewById(R.id.mapView)).getMap()
                .moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(31.0, 121.0), 18));
        // Moving the camera to 31, 121 and idling changes the centre, but its address has not
        // arrived when confirm is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        confirmOnTitle(screen);
        // Confirming without the new centre's address is refused with 请选择位置.
        assertEquals("请选择位置", ShadowToast.getTextOfLatestToast());
        // The saved location is not overwritten by the unconfirmed centre.
        assertEquals(30.0, IdoCache.getLastOrderLocation().lat, 0);
    }

    private static void pressToSpeak(View speak, boolean longEnough, TextView clock) throws Exception {
        // Both presses stamp the up 1500 ms after the down, yet only the press that waits for the
        // clock to show "1s" counts as long enough, so the screen judges length by its own timer
        // rather than by event times.
        long t = SystemClock.uptimeMillis();
        speak.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        if (longEnough) {
            waitUntil(() -> "1s".equals(clock.getText().toString()));
        }
        speak.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void publishAfterRemovingAPhotoSendsOneImageAndTheVoiceNote() throws Exception {
        signIn("13800000007");
        ActivityController<SendOrderActivity> c = sendScreen();
        SendOrderActivity send = c.get();
        // Two camera photos, 40 and 50 pixels wide, so the width later shows which one remained.
        for (int w = 40; w <= 50; w += 10) {
            click(send.findViewById(R.id.img_intentphoto));
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            pop.getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
            Intent camera = shadowOf(send).getNextStartedActivity();
            // The camera result carries its Bitmap under the "data" extra.
            shadowOf(send).receiveResult(camera, Activity.RESULT_OK,
                    new Intent().putExtra("data", Bitmap.createBitmap(w, 30, Bitmap.Config.ARGB_8888)));
        }
        c.pause().resume();
        GridView grid = (GridView) send.findViewById(R.id.noScrollgridview);
        assertEquals(2, grid.getAdapter().getCount());
        // Tapping the first photo opens the gallery, where gallery_del removes it: the 40-wide
        // one, as the width 50 checked at the end shows.
        grid.performItemClick(null, 0, 0);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                shadowOf(send).getNextStartedActivity()).setup().get();
        gallery.findViewById(R.id.gallery_del).performClick();
        // One photo is left, shown as 1/1.
        assertEquals("1/1", ((BGATitlebar) gallery.findViewById(R.id.title_bar)).getTitleCtv().getText().toString());
        gallery.findViewById(R.id.gallery_ok).performClick();
        c.pause().resume();
        assertEquals(1, grid.getAdapter().getCount());

        // img_set_mode_voice switches the screen to voice input.
        click(send.findViewById(R.id.img_set_mode_voice));
        View speak = send.findViewById(R.id.rl_press_to_speak);
        TextView clock = (TextView) send.findViewById(R.id.show_time_tv);
        File voiceDir = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "voice");
        pressToSpeak(speak, false, clock);
        awaitToast("录音时间太短");
        // The short press leaves no file in the voice directory.
        assertEquals(0, voiceDir.listFiles().length);
        // mDelayedThread is non-null while the screen ignores new presses, so the test waits for
        // it to clear before pressing again.
        java.lang.reflect.Field guard = SendOrderActivity.class.getDeclaredField("mDelayedThread");
        guard.setAccessible(true);
        waitUntil(() -> guard.get(send) == null); // the screen takes no new press within a second
        pressToSpeak(speak, true, clock);
        awaitToast("录音成功");
        assertEquals("1s", ((TextView) send.findViewById(R.id.showvoicetime)).getText().toString());
        // Robolectric's MediaRecorder writes nothing: put the recording's bytes in its file
        FileOutputStream voice = new FileOutputStream(voiceDir.listFiles()[0]);
        voice.write("voice-bytes".getBytes());
        voice.close();

        Order order = publishAndPay(send);
        assertEquals(1, order.imgs.size());
        // The remaining image is the 50-wide photo.
        assertEquals(50, BitmapFactory.decodeByteArray(server.backend().file(order.imgs.get(0)), 0,
                server.backend().file(order.imgs.get(0)).length).getWidth());
        assertEquals("voice-bytes", new String(server.backend().file(order.sound)));
        // soundDate "1" matches the 1s recording.
        assertEquals("1", order.soundDate);
    }

    /** The device's album (MediaStore, authority "media") holding one picture. */
    public static final class Album extends ContentProvider {
        /**
         * Set by the test before the provider is registered; query returns it as the picture's
         * path.
         */
        static String photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The cursor has whatever columns were asked for, but the row holds two values, so the
            // query must request exactly two columns: an id and the path.
            MatrixCursor c = new MatrixCursor(columns);
            c.addRow(new Object[] {"1", photo});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Only queries are served; the other operations return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
