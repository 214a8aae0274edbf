/*
 * Takes an errand order through its life with two members, a sender and a taker, by driving
 * OrderDetailActivity and the screens it starts under Robolectric against a stub server. Each test
 * starts a server, logs both members in and credits the sender 15. open() signs in the chosen
 * member before building the detail screen, so the same order is viewed from each side in turn.
 * Steps that are not under test go straight through the app's API request builders awaited with
 * Answer, and ok() requires status 1. Results are checked on screen and by reading the order,
 * balances and members back from the server.
 */
package com.lornemex.cn.jobs;

import static com.lornemex.cn.TestServer.login;
import static com.lornemex.cn.TestServer.publish;
import static com.lornemex.cn.TestServer.signIn;
import static com.lornemex.cn.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.amap.api.maps2d.model.Marker;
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
import com.lornemex.cn.bean.WalletInfoBean;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.server.StubServer;
import com.lornemex.cn.ui.AssessRecordActivity1;
import com.lornemex.cn.ui.GalleryScrollActivity;
import com.lornemex.cn.ui.JudgeActivity;
import com.lornemex.cn.ui.OrderDetailActivity;
import com.lornemex.cn.ui.PayActivity;
import com.lornemex.cn.ui.TousuActivity;
import com.lornemex.cn.ui.fragment.MyCommentRecordFragment1;
import com.lornemex.cn.view.IdoMapView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderLifeJobsTest {

    /**
     * The two phone numbers are used both to log in at setup and to switch the signed-in member
     * when a screen is opened.
     */
    private static final String SENDER = "13800000001";
    private static final String TAKER = "13800000002";

    private StubServer server;
    private IdoAccount sender;
    private IdoAccount taker;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        sender = login(SENDER);
        taker = login(TAKER);
        // 15 pays for exactly one order of 15, so after inProgress the sender's balance is 0.00,
        // as takerCancelRequestAllowedBySenderRefundsSender asserts.
        server.credit(sender.id, "15");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs in as phone and opens the order's detail as the list screens do (orderid and type). */
    private static OrderDetailActivity open(String phone, Order order, String type) throws Exception {
        signIn(phone);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("orderid", order.getOrderid()).putExtra("type", type);
        final OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, i).setup().get();
        // A non-empty status text shows the detail has loaded the order from the server.
        waitUntil(() -> !status(a).isEmpty());
        return a;
    }

    private static String status(Activity a) {
        return text(a, R.id.orderStatusDetailTv);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Clicks a view after letting butterknife's click debounce re-enable. */
    private static void click(Activity a, int id) {
        // Idling before the click lets any earlier click's debounce and posted work finish first.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    /** Clicks a button of the latest DialogTool dialog. */
    private static void dialogClick(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tool_message)).getText().toString();
    }

    private static Order fetch(Order order) throws InterruptedException {
        Answer<BaseResultBean> a = new Answer<>();
        // Always asks with type "1", whichever member is signed in.
        return (Order) a.await(OrderApi.orderDetailRequest(order.getOrderid(), "1", a, a)).data;
    }

    private static String balance(String memberId) throws InterruptedException {
        Answer<BaseResultBean> a = new Answer<>();
        return ((WalletInfoBean) a.await(WalletApi.buildWalletInfoRequest(memberId, a, a)).data).yue;
    }

    private static IdoAccount member(String memberId) throws InterruptedException {
        Answer<BaseResultBean> a = new Answer<>();
        return (IdoAccount) a.await(UserApi.buildGetUserInfoRequest(memberId, a, a)).data;
    }

    private static void ok(Answer<BaseResultBean> a, Request<?> r) throws InterruptedException {
        // Status 1 is taken as success; anything else fails the test at this step.
        assertEquals(1, a.await(r).status);
    }

    /** Publishes 15, pays it from the wallet and lets the taker grab it: the order is in progress. */
    private Order inProgress() throws InterruptedException {
        // The order is grabbed before it is paid, the order in which
        // orderRunsThroughEveryStateToDone shows "请您付款" after grabbing.
        Order order = publish(sender.id, "15", "取快递");
        Answer<BaseResultBean> a = new Answer<>();
        ok(a, OrderApi.robOrder(order.getOrderid(), taker.id, a, a));
        Answer<BaseResultBean> b = new Answer<>();
        ok(b, WalletApi.payByWalletRequest(order.getOrderid(), b, b));
        return order;
    }

    /** Rates through JudgeActivity started with the intent the detail screen started it with. */
    private static void rate(Intent judge, int starId, String text) throws Exception {
        final JudgeActivity j = Robolectric.buildActivity(JudgeActivity.class, judge).setup().get();
        click(j, starId);
        ((EditText) j.findViewById(R.id.et_comment)).setText(text);
        click(j, R.id.btn_commit);
        // Waits until the result dialog with a single dialog_tool_button appears, then confirms
        // it; the judge screen must then be finishing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tool_button) != null);
        dialogClick(R.id.dialog_tool_button);
        assertTrue(j.isFinishing());
    }

    @Test
    public void orderRunsThroughEveryStateToDone() throws Exception {
        Order order = publish(sender.id, "15", "取快递");
        OrderDetailActivity s = open(SENDER, order, "1");
        assertEquals("等待救驾……", status(s));
        // While the order waits, the sender can cancel it.
        assertTrue(shown(s, R.id.cancleTv));

        OrderDetailActivity t = open(TAKER, order, "2");
        assertEquals("立即抢单", text(t, R.id.orderStatusBtn));
        click(t, R.id.orderStatusBtn);
        // A non-zero tomemberid on the server confirms that the grab went through.
        waitUntil(() -> fetch(order).getTomemberid() != 0);

        s = open(SENDER, order, "1");
        assertEquals("请您付款", status(s));
        click(s, R.id.receiverPhoneIv);
        // The phone icon starts a dial intent with the taker's number.
        assertEquals("tel:" + TAKER, shadowOf(s).getNextStartedActivity().getDataString());
        click(s, R.id.orderStatusBtn);
        Intent pay = shadowOf(s).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        Answer<BaseResultBean> paid = new Answer<>();
        // Payment uses the Order carried by the pay intent and goes straight through the wallet
        // API, without driving PayActivity.
        ok(paid, WalletApi.payByWalletRequest(((Order) pay.getSerializableExtra("order")).getOrderid(), paid, paid));

        t = open(TAKER, order, "2");
        assertEquals("主公已付款，救驾中……", status(t));
        click(t, R.id.orderStatusBtn);
        final OrderDetailActivity t1 = t;
        // One acceptance request shows as a count of 1 on the button and in the sender's status.
        waitUntil(() -> text(t1, R.id.orderStatusBtn).equals("请求验收(1次)"));
        assertEquals("已提醒主公验收，请耐心等待", ShadowToast.getTextOfLatestToast());

        s = open(SENDER, order, "1");
        assertEquals("已付款，请验收（被催单1次）", status(s));
        click(s, R.id.orderStatusBtn);
        // The right button confirms acceptance; the taker is then paid the full 15, so the balance
        // reads 15.00.
        dialogClick(R.id.dialog_tool_right);
        waitUntil(() -> "15.00".equals(balance(taker.id)));

        s = open(SENDER, order, "1");
        assertEquals("已验收，请评价", status(s));
        click(s, R.id.orderStatusBtn);
        // Each side rates through the intent its own detail screen started: the sender with 5
        // stars and text, the taker with 4 stars and no text.
        rate(shadowOf(s).getNextStartedActivity(), R.id.star5id, "很快");
        t = open(TAKER, order, "2");
        click(t, R.id.orderStatusBtn);
        rate(shadowOf(t).getNextStartedActivity(), R.id.star4id, "");

        assertEquals("任务完成，救驾结束", status(open(SENDER, order, "1")));
        assertEquals("救驾完成", status(open(TAKER, order, "2")));
    }

    @Test
    public void waitingOrderCancelsAndAnExpiredOneIsRepublished() throws Exception {
        Order first = publish(sender.id, "8", "取快递");
        OrderDetailActivity s = open(SENDER, first, "1");
        click(s, R.id.cancleTv);
        dialogClick(R.id.dialog_tool_right);
        waitUntil(s::isFinishing);
        // A cancelled waiting order has status 2 on the server.
        assertEquals(2, fetch(first).getStatus());

        Order second = publish(sender.id, "8", "取快递");
        // The backend clock jumps 41 minutes, past the 40-minute wait, so the second order shows
        // as expired, with nobody having taken it.
        server.backend().advanceClock(41 * 60 * 1000L);
        s = open(SENDER, second, "1");
        assertEquals("无人抢单，已取消", status(s));
        assertEquals("再次派单", text(s, R.id.orderStatusBtn));
        click(s, R.id.orderStatusBtn);
        waitUntil(s::isFinishing);
        assertEquals("再次派单成功", ShadowToast.getTextOfLatestToast());
        // Republishing puts the order back to real status 1.
        assertEquals(1, fetch(second).getOrderRealStatus());
    }

    @Test
    public void closedDetailStopsItsCountdown() throws Exception {
        Order order = publish(sender.id, "8", "取快递");
        signIn(SENDER);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("orderid", order.getOrderid()).putExtra("type", "1");
        ActivityController<OrderDetailActivity> c = Robolectric.buildActivity(OrderDetailActivity.class, i).setup();
        waitUntil(() -> !text(c.get(), R.id.lastTimeTv).isEmpty());
        c.pause().stop().destroy();
        // Broadcasts are counted after destroy; idling the main looper for 41 minutes then runs
        // any timer still posted, and an unchanged count shows none fired.
        int sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
        // past the 40-minute wait: the closed page's timer neither runs out nor tells the lists
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(41));
        assertEquals(sent, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
    }

    @Test
    public void cancelStepsTheServerRefusesAreShownOnTheDetail() throws Exception {
        // The detail was opened while the order waited; it was taken and paid before 取消 is tapped.
        Order order = publish(sender.id, "15", "取快递");
        final OrderDetailActivity s = open(SENDER, order, "1");
        Answer<BaseResultBean> a = new Answer<>();
        ok(a, OrderApi.robOrder(order.getOrderid(), taker.id, a, a));
        Answer<BaseResultBean> b = new Answer<>();
        ok(b, WalletApi.payByWalletRequest(order.getOrderid(), b, b));
        click(s, R.id.cancleTv);
        dialogClick(R.id.dialog_tool_right);
        // The server refuses a direct cancel of a paid order; the toast is shown and the screen
        // stays open.
        waitUntil(() -> "订单已付款，请申请取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(s.isFinishing());

        // The taker's request was allowed on another screen while this one still offers 同意.
        Answer<BaseResultBean> c = new Answer<>();
        // The taker's cancel request is sent directly, as its action name.
        ok(c, OrderApi.cancleOrder("http://api.sample-host.example/?action=tomemberAskCancelOrder", order.getOrderid(), c, c));
        OrderDetailActivity s2 = open(SENDER, order, "1");
        Answer<BaseResultBean> d = new Answer<>();
        // The sender allows it through the API, so s2 still shows the allow button for a request
        // that is gone.
        ok(d, OrderApi.fromMemberAllowCancelOrder(order.getOrderid(), sender.id, d, d));
        click(s2, R.id.tv_allow_cancel);
        waitUntil(() -> "没有待处理的取消申请".equals(ShadowToast.getTextOfLatestToast()));
        // After the server's refusal the confirm dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void takerCancelRequestAllowedBySenderRefundsSender() throws Exception {
        Order order = inProgress();
        assertEquals("0.00", balance(sender.id));
        // The taker's detail hides its cancel button in every state; the request goes as its code sends it.
        Answer<BaseResultBean> a = new Answer<>();
        // This request is what makes the sender's screen show the request and the allow button.
        ok(a, OrderApi.cancleOrder("http://api.sample-host.example/?action=tomemberAskCancelOrder", order.getOrderid(), a, a));

        final OrderDetailActivity s = open(SENDER, order, "1");
        assertEquals("对方请求取消订单", status(s));
        assertTrue(shown(s, R.id.tv_allow_cancel));
        click(s, R.id.tv_allow_cancel);
        waitUntil(() -> "同意取消订单".equals(status(s)) && !shown(s, R.id.tv_allow_cancel));
        // The full 15 goes back to the sender, and the order ends in real status 102.
        assertEquals("15.00", balance(sender.id));
        assertEquals(102, fetch(order).getOrderRealStatus());
    }

    @Test
    public void takerRefusesSenderCancelRequest() throws Exception {
        Order order = inProgress();
        OrderDetailActivity s = open(SENDER, order, "1");
        click(s, R.id.cancleTv);
        dialogClick(R.id.dialog_tool_right);
        // The flag 1 shows the sender's cancel request reached the server.
        waitUntil(() -> fetch(order).getFromMemberAskCancel() == 1);

        final OrderDetailActivity t = open(TAKER, order, "2");
        assertEquals("主公请求取消救驾", status(t));
        assertTrue(shown(t, R.id.tv_allow_cancel) && shown(t, R.id.tv_refuse_cancel));
        click(t, R.id.tv_refuse_cancel);
        // Refusing clears the flag to 0, and the order returns to real status 3 with the allow and
        // refuse controls hidden.
        waitUntil(() -> fetch(order).getFromMemberAskCancel() == 0);
        waitUntil(() -> "主公已付款，救驾中……".equals(status(t)));
        assertTrue(!shown(t, R.id.tv_allow_cancel) && !shown(t, R.id.ll_order_allow_ornot));
        assertEquals(3, fetch(order).getOrderRealStatus());
    }

    @Test
    public void ratingNeedsStarsAndShowsOnTheTakersPage() throws Exception {
        Order order = inProgress();
        Answer<BaseResultBean> a = new Answer<>();
        // confirmPayRequest moves the order to the accepted state, where rating is allowed.
        ok(a, OrderApi.confirmPayRequest(order.getOrderid(), a, a));
        signIn(SENDER);
        Intent judge = new Intent(RuntimeEnvironment.getApplication(), JudgeActivity.class)
                .putExtra("order", fetch(order));

        JudgeActivity j = Robolectric.buildActivity(JudgeActivity.class, judge).setup().get();
        click(j, R.id.btn_commit);
        // With no star chosen, commit is refused by a toast; the screen is then closed so rate()
        // can open a fresh one.
        assertEquals("请选择评价星级", ShadowToast.getTextOfLatestToast());
        j.finish();

        rate(judge, R.id.star3id, "");
        Order rated = fetch(order);
        assertEquals("3", rated.getCommentstartoperson());
        // Three stars with empty text store the fixed text asserted here as the comment, and the
        // taker's star becomes 3.0 after this one rating.
        assertEquals("缉捕，你的态度决定你的服务，还能提高！", rated.getCommentcontenttoperson());
        assertEquals(3.0f, member(taker.id).star, 0.01f);

        // Role 1 is set so that the sender's detail links the taker's info row to the taker's
        // rating page.
        IdoCache.setTYPE(1);
        OrderDetailActivity s = open(SENDER, order, "1");
        click(s, R.id.receiverUserInfoLl);
        AssessRecordActivity1 page = Robolectric.buildActivity(AssessRecordActivity1.class,
                shadowOf(s).getNextStartedActivity()).setup().get();
        final RecyclerView list = ((SuperRecyclerView) page.findViewById(R.id.recyclerView)).getRecyclerView();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void complaintRaisesTheTargetsCount() throws Exception {
        Order order = inProgress();
        // After three payment reminders the taker's button reads "投诉", the complaint action.
        for (int n = 0; n < 3; n++) {
            Answer<BaseResultBean> a = new Answer<>();
            ok(a, OrderApi.cuikuanRequest(order.getOrderid(), a, a));
        }
        OrderDetailActivity t = open(TAKER, order, "2");
        assertEquals("投诉", text(t, R.id.orderStatusBtn));
        click(t, R.id.orderStatusBtn);
        Intent complain = shadowOf(t).getNextStartedActivity();
        final TousuActivity c = Robolectric.buildActivity(TousuActivity.class, complain).setup().get();
        click(c, R.id.commitBt);
        // Commit without a chosen complaint type is refused with a toast.
        assertEquals("请选择投诉类型...", ShadowToast.getTextOfLatestToast());

        // Tapping select2Ll chooses a complaint type; then the text is filled in.
        click(c, R.id.select2Ll);
        ((EditText) c.findViewById(R.id.weiyueContentEt)).setText("迟到");
        click(c, R.id.commitBt);
        waitUntil(c::isFinishing);
        assertEquals("提交成功...", ShadowToast.getTextOfLatestToast());
        // The complaint is counted on the sender, the member it targets.
        assertEquals(1, member(sender.id).totalComplaintTimes);
    }

    @Test
    public void myRatingsListTheTakersRatingsPagedByFifteen() throws Exception {
        // 300 plus the 15 from setup gives 315, which covers the 16 orders of 15, or 240.
        server.credit(sender.id, "300");
        for (int n = 0; n < 16; n++) {
            Order order = inProgress();
            Answer<BaseResultBean> a = new Answer<>();
            ok(a, OrderApi.confirmPayRequest(order.getOrderid(), a, a));
            Answer<BaseResultBean> b = new Answer<>();
            // Type 2 is the taker's rating of the sender, 5 stars with text, on each of the 16
            // orders.
            ok(b, OrderApi.commentOrder(2, order.getOrderid(), "5", "好", b, b));
        }
        // the sender's own page (send role, tab 3) lists what the taker gave them
        signIn(SENDER);
        IdoCache.setTYPE(1);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final MyCommentRecordFragment1 f = new MyCommentRecordFragment1();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        final RecyclerView.Adapter<?> list = ((RecyclerView) f.getScrollable()).getAdapter();
        waitUntil(() -> list.getItemCount() == 15);
        // onMoreAsked(15, 1, 14) asks for the next page the way the list's load-more does at its
        // end, bringing the 16th rating after the first page of 15.
        f.onMoreAsked(15, 1, 14);
        waitUntil(() -> list.getItemCount() == 16);
        assertEquals("大侠对您的评价", ((BGATitlebar) host.findViewById(R.id.title_bar)).getTitleCtv().getText().toString());
        // The first row names the rater as a taker.
        TextView rater = (TextView) ((RecyclerView) f.getScrollable()).getChildAt(0).findViewById(R.id.tv_user_type);
        assertEquals("大侠：", rater.getText().toString());
    }

    @Test
    public void voicePlaysImageOpensAndMapShowsBothPlaces() throws Exception {
        // Published with a photo and a voice note as SendOrderActivity's multipart post sends them.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
        File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "v.amr");
        // A real 40x30 PNG is written so the gallery can decode it; the voice file holds only a
        // few header bytes, since playback is handled by ShadowMediaPlayer.
        try (FileOutputStream p = new FileOutputStream(photo); FileOutputStream v = new FileOutputStream(voice)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, p);
            v.write("#!AMR\n".getBytes());
        }
        Answer<String> sent = new Answer<>();
        SimpleMultiPartRequest r = new SimpleMultiPartRequest(Request.Method.POST,
                "http://api.order-service.example/?action=surepublishorder", sent, sent);
        r.addPart("file", photo);
        r.addPart("sound", voice);
        // soundDate "7.6" is later shown as "7s", the fraction being dropped.
        String[][] fields = {{"frommemberid", sender.id}, {"content", ""}, {"money", "15"}, {"sex", "0"},
                {"distance_range", "10"}, {"lat", "30.0"}, {"lng", "120.0"}, {"soundDate", "7.6"}};
        for (String[] f : fields) {
            r.addPart(f[0], f[1]);
        }
        // The raw response is parsed as an OrderBean, and its data is the order just published.
        Order order = new Gson().fromJson(sent.await(r), OrderBean.class).data;
        Answer<BaseResultBean> a = new Answer<>();
        ok(a, OrderApi.robOrder(order.getOrderid(), taker.id, a, a));
        // The player URL is the image host prefix joined with the order's sound path; MediaInfo
        // registers a 7600 ms duration with no preparation delay.
        DataSource sound = DataSource.toDataSource("http://photo.sample-host.example/image" + order.sound);
        ShadowMediaPlayer.addMediaInfo(sound, new ShadowMediaPlayer.MediaInfo(7600, 0));
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every player created records its shadow here, so players.get(0) is the first one the
        // detail screen builds.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        final OrderDetailActivity s = open(SENDER, order, "1");
        assertEquals("7s", text(s, R.id.tv_voicetime));
        click(s, R.id.rl_voice);
        waitUntil(() -> players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(sound, players.get(0).getDataSource());

        click(s, R.id.img1);
        final Intent[] gallery = new Intent[1];
        // The intent is kept in an array because the lambda can only capture an effectively final
        // variable.
        waitUntil(() -> (gallery[0] = shadowOf(s).getNextStartedActivity()) != null);
        assertEquals(GalleryScrollActivity.class.getName(), gallery[0].getComponent().getClassName());
        GalleryScrollActivity g = Robolectric.buildActivity(GalleryScrollActivity.class, gallery[0]).setup().get();
        ViewPager pager = (ViewPager) ((ViewGroup) g.findViewById(android.R.id.content)).getChildAt(0);
        // One uploaded photo gives exactly one page, and it shows the image at its 40x30 size.
        assertEquals(1, pager.getAdapter().getCount());
        Bitmap shown = ((BitmapDrawable) ((ImageView) pager.getChildAt(0)).getDrawable()).getBitmap();
        assertEquals("40x30", shown.getWidth() + "x" + shown.getHeight());

        Order taken = fetch(order);
        List<String> places = new ArrayList<>();
        for (Marker m : ((IdoMapView) s.findViewById(R.id.map)).getMapView().getMap().getMapScreenMarkers()) {
            places.add(m.getPosition().latitude + "," + m.getPosition().longitude);
        }
        // Markers must list the taker's position from the server first, then the order's published
        // 30.0,120.0.
        assertEquals(taken.getLatEmployee() + "," + taken.getLngEmployee() + " 30.0,120.0", String.join(" ", places));
    }
}
