/*
 * Robolectric tests of the taker's side: the nearby order list, grabbing from the detail screen,
 * the grabbed-order tabs and their history, and the grab settings. Before any screen is built,
 * each test starts a server, logs in a sender whose wallet gets 100, signs in the taker and sets
 * IdoCache type 2. Orders come from paidOrder, which publishes and pays from that wallet, and
 * other accounts act through grab, read and the API helpers, each waiting on an Answer. Screens
 * are then driven with clicks while waitUntil polls texts and rows until the expected state
 * appears.
 */
package com.lornemex.cn.jobs;

import static com.lornemex.cn.TestServer.login;
import static com.lornemex.cn.TestServer.signIn;
import static com.lornemex.cn.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.request.SimpleMultiPartRequest;
import com.google.gson.Gson;
import com.lornemex.cn.R;
import com.lornemex.cn.TestServer;
import com.lornemex.cn.TestServer.Answer;
import com.lornemex.cn.api.OrderApi;
import com.lornemex.cn.api.UserApi;
import com.lornemex.cn.api.WalletApi;
import com.lornemex.cn.bean.IdoAccount;
import com.lornemex.cn.bean.Order;
import com.lornemex.cn.bean.OrderBean;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.config.UserManager;
import com.lornemex.cn.server.StubServer;
import com.lornemex.cn.ui.BaseOrderActivity;
import com.lornemex.cn.ui.DoingOrderActivity;
import com.lornemex.cn.ui.HistoryOrderActivity;
import com.lornemex.cn.ui.OrderDetailActivity;
import com.lornemex.cn.ui.ReceiveOrderFrgNew;
import com.lornemex.cn.ui.ReceiveOrderSettingActivity;
import com.lornemex.cn.ui.fragment.BaseMainActivity;
import com.lornemex.cn.ui.fragment.OrderFragment;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The taker's jobs, from the main screen in take mode, signed in, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class TakerJobsTest {

    private StubServer server;
    private String sender;
    private IdoAccount taker;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Each paidOrder charges money 10 to this wallet, so the 100 credited here pays for ten
        // orders; a test needing more credits again first.
        sender = login("13800000001").id;
        server.credit(sender, "100");
        taker = signIn("13800000002");
        IdoCache.setTYPE(2);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Publishes as TestServer.publish does, at a given latitude (10 km range), and pays from the wallet. */
    private Order paidOrder(String content, String lat) throws Exception {
        // One Answer is passed as both the response and the error listener of the multipart
        // request, and its await result is the raw JSON parsed below.
        Answer<String> a = new Answer<>();
        SimpleMultiPartRequest r = new SimpleMultiPartRequest(Request.Method.POST,
                "http://api.order-service.example/?action=surepublishorder", a, a);
        // Every order costs 10 and reaches 10 km around its latitude at a fixed longitude of
        // 120.0. One degree of latitude is about 111 km, so an order at 30.5 is some 55 km from a
        // taker searching at 30.0 and falls outside that range.
        String[][] fields = {{"frommemberid", sender}, {"content", content}, {"money", "10"}, {"sex", "0"},
                {"distance_range", "10"}, {"lat", lat}, {"lng", "120.0"}, {"serviceaddress", "人民路1号"}};
        for (String[] f : fields) {
            r.addPart(f[0], f[1]);
        }
        // The published order is paid by its getId value, while grab, read and the detail screen
        // use getOrderid.
        Order order = new Gson().fromJson(a.await(r), OrderBean.class).data;
        Answer<BaseResultBean> paid = new Answer<>();
        paid.await(WalletApi.payByWalletRequest(order.getId(), paid, paid));
        return order;
    }

    private static BaseResultBean grab(Order order, String memberId) throws InterruptedException {
        Answer<BaseResultBean> a = new Answer<>();
        return a.await(OrderApi.robOrder(order.getOrderid(), memberId, a, a));
    }

    /**
     * Collects text depth first, each TextView's text followed by '|', so contains checks match
     * across the whole tree. Children are visited only inside VISIBLE groups, so a hidden section
     * is skipped, but a TextView's own text is added whatever its visibility.
     */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Counts adapter items, including rows not laid out, unlike list.getChildCount; the view with
     * that id must be a SuperRecyclerView.
     */
    private static int rows(View root, int id) {
        return ((SuperRecyclerView) root.findViewById(id)).getRecyclerView().getAdapter().getItemCount();
    }

    /**
     * Sends a down and an up 50 ms apart, well under the long-press timeout, at the middle of the
     * row in its parent's coordinates, so the RecyclerView's own touch handling sees a tap. v must
     * be a direct child of a RecyclerView or the cast fails.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getTop() + v.getHeight() / 2f;
        RecyclerView parent = (RecyclerView) v.getParent();
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void takeHomeLeftBeforeItsBannerFailsStaysQuiet() throws Exception {
        // The banner's request fails after its fragment has left the activity.
        TestServer.leaveMainScreenBeforeTheServerFails(server);
    }

    @Test
    public void nearbyListsOrdersInRangeAndOpensDetailAsTaker() throws Exception {
        // The taker grabs and confirms one order, which the checks below expect to show as 10.00
        // earned and one received order. Of the two other paid orders only the one at 30.0 is in
        // range, so the nearby list holds one row.
        Order done = paidOrder("送文件", "30.0");
        grab(done, taker.id);
        Answer<BaseResultBean> a = new Answer<>();
        a.await(OrderApi.confirmPayRequest(done.getOrderid(), a, a));
        server.backend().addAd("2", "", "", "新店开业", "/ad/1.jpg", "http://www.example.com/");
        Order near = paidOrder("取快递", "30.0");
        paidOrder("买早餐", "30.5");

        ActivityController<BaseMainActivity> shown = Robolectric.buildActivity(BaseMainActivity.class).setup();
        final Activity main = shown.get();
        waitUntil(() -> rows(main.getWindow().getDecorView(), R.id.sendorderRecyclerView) == 1
                && texts(main.findViewById(R.id.tv_money)).contains("10.00"));
        assertTrue(texts(main.findViewById(R.id.tv_recevierorder_num)).contains("1"));
        waitUntil(() -> main.findViewById(R.id.vp_banner).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.iv_banner_default).getVisibility());

        RecyclerView list = ((SuperRecyclerView) main.findViewById(R.id.sendorderRecyclerView)).getRecyclerView();
        // rows can reach 1 before the row is laid out, and tap and getChildAt need the laid-out
        // child.
        waitUntil(() -> list.getChildCount() == 1);
        assertTrue(texts(list).contains("取快递"));
        tap(list.getChildAt(0));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("type"));
        assertEquals(near.getOrderid(), detail.getStringExtra("orderid"));

        // the sender, shown without avatar, sets one: the row bound again on return shows it
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.userHeadIv).getVisibility());
        Answer<BaseResultBean> img = new Answer<>();
        img.await(UserApi.buildUploadComfirmRequest(sender, "/avatar/1.jpg", img, img));
        shown.pause().resume();
        waitUntil(() -> list.getChildAt(0).findViewById(R.id.userHeadIv).getVisibility() == View.VISIBLE);
    }

    /**
     * Reads the order as the server now holds it, asking as type "2", and casts the response's
     * data to Order.
     */
    private static Order read(Order order) throws InterruptedException {
        Answer<BaseResultBean> a = new Answer<>();
        return (Order) a.await(OrderApi.orderDetailRequest(order.getOrderid(), "2", a, a)).data;
    }

    /**
     * Opens the detail screen with the same extras a nearby tap sends, and returns it only once
     * the status button shows "立即抢单", the text the tests tap next.
     */
    private static OrderDetailActivity detail(Order order) throws Exception {
        Intent i = new Intent().putExtra("type", "2").putExtra("orderid", order.getOrderid());
        final OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, i).setup().get();
        waitUntil(() -> texts(d.findViewById(R.id.orderStatusBtn)).contains("立即抢单"));
        return d;
    }

    @Test
    public void grabTakesOrderAndATakenOrderIsRefused() throws Exception {
        final Order order = paidOrder("取快递", "30.0");
        final OrderDetailActivity d = detail(order);
        d.findViewById(R.id.orderStatusBtn).performClick();
        waitUntil(() -> texts(d.findViewById(R.id.orderStatusDetailTv)).contains("救驾中"));
        Order taken = read(order);
        // On the server the grabbed order now names the taker, compared as a long, and has status
        // 3.
        assertEquals(Long.parseLong(taker.id), taken.getTomemberid());
        assertEquals(3, taken.getStatus());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("恭喜大侠"));

        // This detail screen loads while the order is still open. Another account then grabs it by
        // request, so the tap below acts on a stale screen; it must end with the "订单已被抢" toast
        // while the server keeps the first grabber.
        Order other = paidOrder("买早餐", "30.0");
        final OrderDetailActivity d2 = detail(other);
        String first = login("13800000003").id;
        grab(other, first);
        d2.findViewById(R.id.orderStatusBtn).performClick();
        waitUntil(() -> "订单已被抢".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Long.parseLong(first), read(other).getTomemberid());
    }

    @Test
    public void myOrdersListPendingHistoryAndMissed() throws Exception {
        // The taker leaves one grabbed order unconfirmed and confirms a second, and another
        // account grabs 16 more that the taker missed. These 18 orders cost 180 against the 100
        // from setUp: 80 is left after two, 280 after the credit, 120 after the sixteen.
        Order pending = paidOrder("取快递", "30.0");
        grab(pending, taker.id);
        Order done = paidOrder("送文件", "30.0");
        grab(done, taker.id);
        Answer<BaseResultBean> a = new Answer<>();
        a.await(OrderApi.confirmPayRequest(done.getOrderid(), a, a));
        String other = login("13800000003").id;
        server.credit(sender, "200");
        for (int i = 1; i <= 16; i++) {
            grab(paidOrder("买早餐" + i, "30.0"), other);
        }

        // the nearby screen's 错过的订单 tile lands on the 已抢订单 tab's missed page
        FragmentActivity main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        main.findViewById(R.id.tv_complain_num).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The test reads ReceiveOrderFrgNew's fragment fields directly, and page 2 of its pager is
        // expected to be the missed page.
        final ReceiveOrderFrgNew mine = (ReceiveOrderFrgNew) main.getSupportFragmentManager().findFragmentById(R.id.content);
        final Fragment lost = mine.lostOrdersActivity;
        assertEquals(2, ((ViewPager) mine.getView().findViewById(R.id.vPager)).getCurrentItem());
        waitUntil(() -> lost.getView() != null);
        waitUntil(() -> texts(mine.historyReceiveOrderActivity.getView()).contains("送文件")
                && texts(lost.getView()).contains("买早餐"));

        // tv3 is expected to empty the missed list and tv2 to show 15 of the 16 missed orders, one
        // page's worth.
        lost.getView().findViewById(R.id.tv3).performClick();
        waitUntil(() -> rows(lost.getView(), R.id.histtoryRecyclerView) == 0);
        lost.getView().findViewById(R.id.tv2).performClick();
        waitUntil(() -> rows(lost.getView(), R.id.histtoryRecyclerView) == 15);
        // the next page brings the 16th, not the first page again
        ((SuperRecyclerView) lost.getView().findViewById(R.id.histtoryRecyclerView)).getRecyclerView().scrollBy(0, 100000);
        waitUntil(() -> rows(lost.getView(), R.id.histtoryRecyclerView) == 16);

        mine.getView().findViewById(R.id.a_rl).performClick();
        waitUntil(() -> mine.doingSendOrderFragment.getView() != null
                && texts(mine.doingSendOrderFragment.getView()).contains("取快递"));
        assertFalse(texts(mine.doingSendOrderFragment.getView()).contains("送文件"));
        // leaving the page and coming back makes the list's view again: still one receiver for pushed orders
        mine.getView().findViewById(R.id.c_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        mine.getView().findViewById(R.id.a_rl).performClick();
        waitUntil(() -> mine.doingSendOrderFragment.getView() != null);
        // Counts every receiver registered with the application whose filter has
        // ACTION_PUSH_ORDER; a view made again while the old receiver stayed registered would give
        // 2.
        int pushReceivers = 0;
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            pushReceivers += w.getIntentFilter().hasAction(OrderFragment.ACTION_PUSH_ORDER) ? 1 : 0;
        }
        assertEquals(1, pushReceivers);
    }

    @Test
    public void historyAndDoingTabScreensRefreshAndRecreate() throws Exception {
        // One completed order exists before the history screen opens, so its received list starts
        // at one row. A second is completed while the list is shown, and onRefresh, called
        // directly, must bring the count to two.
        Answer<BaseResultBean> a = new Answer<>();
        Order done = paidOrder("送文件", "30.0");
        grab(done, taker.id);
        a.await(OrderApi.confirmPayRequest(done.getOrderid(), a, a));

        ActivityController<HistoryOrderActivity> history = Robolectric.buildActivity(HistoryOrderActivity.class).setup();
        history.get().findViewById(R.id.receiveOrderRb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 of the fragment manager's list is taken as the received-orders OrderFragment, so
        // this depends on the order in which the screen adds its fragments.
        final OrderFragment received = (OrderFragment) history.get().getSupportFragmentManager().getFragments().get(1);
        waitUntil(() -> rows(received.getView(), R.id.orderRecyclerView) == 1);
        Order more = paidOrder("取快递", "30.0");
        grab(more, taker.id);
        Answer<BaseResultBean> accept = new Answer<>();
        accept.await(OrderApi.confirmPayRequest(more.getOrderid(), accept, accept));
        received.onRefresh();
        waitUntil(() -> rows(received.getView(), R.id.orderRecyclerView) == 2);

        // after a rotation each screen shows one list, not the restored one under a new one
        ActivityController<DoingOrderActivity> doing = Robolectric.buildActivity(DoingOrderActivity.class).setup();
        // recreate destroys and rebuilds each activity as on a configuration change; counting
        // VISIBLE children of orderContentFl then catches a restored list left under a new one.
        for (ActivityController<? extends FragmentActivity> c : java.util.Arrays.asList(history, doing)) {
            c.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup content = (ViewGroup) c.get().findViewById(R.id.orderContentFl);
            int shown = 0;
            for (int i = 0; i < content.getChildCount(); i++) {
                shown += content.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
            }
            assertEquals(1, shown);
        }
    }

    @Test
    public void grabSettingsTagsDecideWhichOrdersComeBack() throws Exception {
        paidOrder("取快递", "30.0");
        paidOrder("买早餐", "30.0");
        final ReceiveOrderSettingActivity s = Robolectric.buildActivity(ReceiveOrderSettingActivity.class).setup().get();
        ((EditText) s.findViewById(R.id.et_tag)).setText("快递");
        s.findViewById(R.id.btn_add_tag).performClick();
        waitUntil(() -> texts(s.findViewById(R.id.flow_my_tag)).contains("快递"));
        s.findViewById(R.id.tv_change_tag).performClick();
        waitUntil(() -> texts(s.findViewById(R.id.flow_hot_tag)).contains("快递"));

        s.findViewById(R.id.rb_tags_recevier).performClick();
        // Each mode is checked twice, in the local account's tsstatic after polling and then in
        // the server's copy. "2" is expected to return only the order containing the tag, "1" to
        // return both.
        waitUntil(() -> "2".equals(UserManager.getInstance().getMyAccount().tsstatic));
        assertEquals("2", serverAccount().tsstatic);
        assertEquals(1, nearby().size());
        assertEquals("取快递", nearby().get(0).getContent());

        s.findViewById(R.id.rb_all_recevier).performClick();
        waitUntil(() -> "1".equals(UserManager.getInstance().getMyAccount().tsstatic));
        assertEquals(2, nearby().size());

        ((ViewGroup) s.findViewById(R.id.flow_my_tag)).getChildAt(0).performClick();
        waitUntil(() -> !texts(s.findViewById(R.id.flow_my_tag)).contains("快递"));
    }

    @Test
    public void grabSettingsPageLeftBeforeItsAnswerStaysUp() throws Exception {
        // Take mode's first tab holds the grab-settings page; going on to the last tab destroys
        // its views before the account it asked for comes back (the stand-in answers under the
        // Backend's lock, held here).
        synchronized (server.backend()) {
            // Here the type extra is the int 2. Both page changes pass false, so they happen at
            // once, inside the synchronized block.
            BaseOrderActivity orders = Robolectric.buildActivity(BaseOrderActivity.class, new Intent().putExtra("type", 2)).setup().get();
            ViewPager tabs = (ViewPager) orders.findViewById(R.id.smartLayoutPager);
            tabs.setCurrentItem(1, false);
            tabs.setCurrentItem(2, false);
        }
        // With no assertions, the test passes if nothing throws while the held-back answer
        // arrives; waitUntil serves as a two-second pause after the lock is released.
        long end = System.currentTimeMillis() + 2000;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    private IdoAccount serverAccount() throws InterruptedException {
        Answer<BaseResultBean> a = new Answer<>();
        return (IdoAccount) a.await(UserApi.buildGetUserInfoRequest(taker.id, a, a)).data;
    }

    @SuppressWarnings("unchecked")
    private List<Order> nearby() throws InterruptedException {
        Answer<BaseResultBean> a = new Answer<>();
        return (List<Order>) a.await(OrderApi.unRecevierOrderListRequest(taker.id, "120.0", "30.0", 1, a, a)).data;
    }
}
