/*
 * Drives the server's order and wallet jobs through the app's own API request builders. A fresh
 * server is started before every test and stopped after it. Accounts come from logging in with new
 * phone numbers, funds from server.credit and orders from publish, so each test sets up its own
 * money and parties.
 */
package com.lornemex.cn;

import static com.lornemex.cn.TestServer.login;
import static com.lornemex.cn.TestServer.publish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.lornemex.cn.TestServer.Answer;
import com.lornemex.cn.api.OrderApi;
import com.lornemex.cn.api.UserApi;
import com.lornemex.cn.api.WalletApi;
import com.lornemex.cn.bean.BillBean;
import com.lornemex.cn.bean.IdoAccount;
import com.lornemex.cn.bean.Order;
import com.lornemex.cn.bean.WalletInfoBean;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Returns the wallet balance as the server formats it, a string with two decimals.
     */
    private static String balance(String memberId) throws InterruptedException {
        Answer<BaseResultBean> a = new Answer<>();
        return ((WalletInfoBean) a.await(WalletApi.buildWalletInfoRequest(memberId, a, a)).data).yue;
    }

    private static BaseResultBean payByWallet(Order order) throws InterruptedException {
        Answer<BaseResultBean> a = new Answer<>();
        return a.await(WalletApi.payByWalletRequest(order.getId(), a, a));
    }

    private static BaseResultBean grab(Order order, String memberId) throws InterruptedException {
        Answer<BaseResultBean> a = new Answer<>();
        // Grabbing uses the order number from getOrderid, while wallet payment uses getId.
        return a.await(OrderApi.robOrder(order.getOrderid(), memberId, a, a));
    }

    @Test
    public void loginCreatesAccountThatGetmembermesReturns() throws Exception {
        IdoAccount created = login("13812345678");
        assertNotNull(created.token);

        Answer<BaseResultBean> a = new Answer<>();
        IdoAccount read = (IdoAccount) a.await(UserApi.buildGetUserInfoRequest(created.id, a, a)).data;
        assertEquals(created.id, read.id);
        assertEquals("13812345678", read.tel);
    }

    @Test
    public void walletPaymentLowersBalanceAndAddsBillRow() throws Exception {
        String sender = login("13800000001").id;
        // Crediting 20 and then paying 15 leaves 5.00 and a single bill row of type 1 for 15.00.
        server.credit(sender, "20");
        assertEquals(1, payByWallet(publish(sender, "15", "取快递")).status);
        assertEquals("5.00", balance(sender));

        Answer<BaseResultBean> a = new Answer<>();
        @SuppressWarnings("unchecked")
        List<BillBean> bills = (List<BillBean>) a.await(WalletApi.buildBillList(sender, 1, a, a)).data;
        assertEquals(1, bills.size());
        assertEquals(1, bills.get(0).getType());
        assertEquals("15.00", bills.get(0).getMoney());

        // A further payment of 10 against the remaining 5 is refused with status 0 and leaves the
        // balance unchanged.
        BaseResultBean refused = payByWallet(publish(sender, "10", "取快递"));
        assertEquals(0, refused.status);
        assertEquals("余额不足", refused.info);
        assertEquals("5.00", balance(sender));
    }

    @Test
    public void grabThenAcceptMovesMoneyToTaker() throws Exception {
        String sender = login("13800000001").id;
        String taker = login("13800000002").id;
        server.credit(sender, "15");
        Order order = publish(sender, "15", "取快递");
        // Paying first moves the sender's whole 15 into the order, so the sender reads 0.00 at the
        // end.
        payByWallet(order);

        assertEquals(1, grab(order, taker).status);
        Answer<BaseResultBean> a = new Answer<>();
        // Confirming passes the paid 15 to the taker who grabbed the order.
        assertEquals(1, a.await(OrderApi.confirmPayRequest(order.getOrderid(), a, a)).status);
        assertEquals("15.00", balance(taker));
        assertEquals("0.00", balance(sender));
    }

    @Test
    public void secondGrabOfTakenOrderIsRefused() throws Exception {
        // This order is never paid, and the grab below is still expected to succeed.
        Order order = publish(login("13800000001").id, "8", "取快递");
        assertEquals(1, grab(order, login("13800000002").id).status);

        // A second taker is refused with status 0 once the order already has a taker.
        BaseResultBean second = grab(order, login("13800000003").id);
        assertEquals(0, second.status);
        assertEquals("订单已被抢", second.info);
    }
}
