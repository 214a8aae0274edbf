/*
 * Drives the signed-in account screens under Robolectric against a stub server: the account tab
 * with avatar upload, logout, wallet and withdrawal, settings edits, the pay password, the VIP
 * application and feedback. setUp starts a new StubServer through TestServer.start, signs one
 * member in and sets role type 1, and stopServer stops the server after each test. Each test opens
 * activities directly and checks two things: the UI text or toasts, and the server's state read
 * back through the app's own request builders awaited with Answer. Helpers wrap clicking with
 * main-looper idling, collect visible text from view trees and read the member and balance from
 * the server.
 */
package com.lornemex.cn.jobs;

import static com.lornemex.cn.TestServer.publish;
import static com.lornemex.cn.TestServer.signIn;
import static com.lornemex.cn.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornemex.cn.ContactUsActivity;
import com.lornemex.cn.R;
import com.lornemex.cn.TestServer;
import com.lornemex.cn.TestServer.Answer;
import com.lornemex.cn.api.UserApi;
import com.lornemex.cn.api.WalletApi;
import com.lornemex.cn.bean.IdoAccount;
import com.lornemex.cn.bean.WalletInfoBean;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.config.UserManager;
import com.lornemex.cn.server.StubServer;
import com.lornemex.cn.ui.AccountActivity1_qiang;
import com.lornemex.cn.ui.ApplyWithdrawActivity;
import com.lornemex.cn.ui.BillActivity;
import com.lornemex.cn.ui.LoginActivity;
import com.lornemex.cn.ui.ModifyAlipayActivity;
import com.lornemex.cn.ui.ModifyGenderActivity;
import com.lornemex.cn.ui.ModifyNickActivity;
import com.lornemex.cn.ui.MyWalletActivity;
import com.lornemex.cn.ui.PayPasswordActivity;
import com.lornemex.cn.ui.SettingActivity;
import com.lornemex.cn.ui.SuggestActivity;
import com.lornemex.cn.ui.VipSetActiviy;
import com.lornemex.cn.ui.WithDrawHistroyActivity;
import com.lornemex.cn.ui.fragment.BaseMainActivity;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import cn.bingoogolapple.titlebar.BGATitlebar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The account tab's jobs, signed in, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Created in setUp and stopped in stopServer, so each test gets its own StubServer from
     * TestServer.start.
     */
    private StubServer server;
    private IdoAccount me;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // The signed-in account's id and tel are later used to query the backend and the API for
        // this member.
        me = signIn("13800000021");
        // Role type 1 applies to every test; logoutClearsAccountAndReturnsToLogin switches to 2
        // before opening its screen.
        IdoCache.setTYPE(1);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Walks the tree depth-first and appends each visible TextView's text followed by '|'. A
     * non-visible ViewGroup prunes its whole subtree. For a visible row holding "支出" and "5.00"
     * the result is "支出|5.00|", so assertions can match neighbouring cells in order. Buttons and
     * EditTexts count too, since they are TextViews.
     */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks, then runs the main looper so ButterKnife's one-click-per-frame guard opens again. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void toast(String text) throws Exception {
        // Blocks through waitUntil until the most recent toast has exactly this text, for toasts
        // that appear only after an asynchronous server answer.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Reads the member from the server, not from the local UserManager cache, so assertions see
     * what the server actually stored.
     */
    private IdoAccount member() throws InterruptedException {
        Answer<BaseResultBean> a = new Answer<>();
        return (IdoAccount) a.await(UserApi.buildGetUserInfoRequest(me.id, a, a)).data;
    }

    private String balance() throws InterruptedException {
        Answer<BaseResultBean> a = new Answer<>();
        // Returns the wallet's yue field as the server formats it, for example "100.00" after a
        // withdrawal of 20 from 120.
        return ((WalletInfoBean) a.await(WalletApi.buildWalletInfoRequest(me.id, a, a)).data).yue;
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        // setup() takes the activity through create, start and resume to visible; the intent may
        // be null when a screen needs no extras.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** Clicks the save word of a BGATitlebar. */
    private static void save(Activity a) {
        TextView right = ((BGATitlebar) a.findViewById(R.id.title_bar)).getRightCtv();
        // Checking the label first makes a layout change fail here instead of silently clicking
        // some other title action.
        assertEquals("保存", right.getText().toString());
        right.performClick();
    }

    /** Picks an avatar from the gallery on the account tab and answers the crop with the given result. */
    private static void cropAvatar(Activity main, Intent cropResult) {
        click(main, R.id.iv_avatar);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answering the pick with a content Uri is what makes the activity start the crop step
        // checked next.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop's result intent is passed through as given; an empty Intent carries no "data"
        // bitmap.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, cropResult);
    }

    @Test
    public void accountTabShowsMemberAndUploadsCroppedAvatar() throws Exception {
        Answer<BaseResultBean> named = new Answer<>();
        // The nickname is changed on the server before the main screen opens, so the tab must show
        // server data, not a cached name.
        named.await(UserApi.buildUpdateNickname(me.id, "小王", named, named));
        BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        click(main, R.id.setting_layout);
        // tv_name only exists once the account tab is shown, hence the null check inside the wait.
        waitUntil(() -> main.findViewById(R.id.tv_name) != null && "小王".equals(text(main, R.id.tv_name)));
        assertEquals("发单    0", text(main, R.id.tv_sendorder_num));
        assertEquals("被投诉    0", text(main, R.id.tv_complain_num));

        // The first crop returns nothing and the second returns a 250x250 bitmap, so the success
        // toast and the stored file belong to the second one.
        cropAvatar(main, new Intent()); // a crop that brings no bitmap back uploads nothing
        Bitmap cropped = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
        cropAvatar(main, new Intent().putExtra("data", cropped));
        toast("头像上传成功");
        String img = member().img;
        // Proves the upload reached the server by reading the stored file's bytes under the
        // member's new img path.
        assertTrue(server.backend().file(img).length > 0);
        ImageView avatar = (ImageView) main.findViewById(R.id.iv_avatar);
        // The drawable holds the same Bitmap instance the crop returned, so the avatar is shown
        // from the crop result.
        assertEquals(cropped, ((BitmapDrawable) avatar.getDrawable()).getBitmap());

        click(main, R.id.ll_check_update);
        toast("当前已是最新版本");
        click(main, R.id.aboutusLl);
        assertEquals(ContactUsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Signed out meanwhile, feedback asks to log in and opens nothing after the login screen.
        UserManager.getInstance().saveMyAccount(null);
        // Only the local account is cleared; the server still knows the member.
        click(main, R.id.suggestLl);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutClearsAccountAndReturnsToLogin() throws Exception {
        IdoCache.setTYPE(2);
        AccountActivity1_qiang account = open(AccountActivity1_qiang.class, null);
        click(account, R.id.tv_logout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("是否要确认退出？"));
        // In this confirm dialog the left button is the one that performs the logout.
        confirm.findViewById(R.id.dialog_tool_left).performClick();
        toast("退出成功");
        assertNull(UserManager.getInstance().getMyAccount());
        // A null token on the server proves the logout request was sent, not only that the local
        // cache was emptied.
        assertNull(member().token);
        assertEquals(LoginActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        assertTrue(account.isFinishing());
    }

    @Test
    public void walletListsBillsAndWithdrawLowersBalance() throws Exception {
        // 200 credited minus 16 payments of 5 gives 80 spent and 120 left, the two values the
        // wallet screen must show.
        server.credit(me.id, "200");
        for (int i = 0; i < 16; i++) {
            Answer<BaseResultBean> paid = new Answer<>();
            paid.await(WalletApi.payByWalletRequest(publish(me.id, "5", "取快递").getId(), paid, paid));
        }
        MyWalletActivity wallet = open(MyWalletActivity.class, null);
        waitUntil(() -> "120.00".equals(text(wallet, R.id.tv_balance)));
        assertEquals("80.00", text(wallet, R.id.tv_consume));

        BillActivity bills = open(BillActivity.class, null);
        SuperRecyclerView list = (SuperRecyclerView) bills.findViewById(R.id.rv_bill);
        // The first page holds 15 bills; scrolling far past the end asks for the next page, which
        // brings the 16th.
        waitUntil(() -> list.getRecyclerView().getAdapter().getItemCount() == 15);
        list.getRecyclerView().scrollBy(0, 100000);
        waitUntil(() -> list.getRecyclerView().getAdapter().getItemCount() == 16);
        assertTrue(texts(list).contains("支出|5.00|"));

        Answer<BaseResultBean> alipay = new Answer<>();
        // The Alipay id is set on the server and also in the locally saved account before the
        // withdraw button is tapped.
        alipay.await(UserApi.buildUpdateAlipay(me.id, "wang@example.com", alipay, alipay));
        IdoAccount local = UserManager.getInstance().getMyAccount();
        local.zhifubao = "wang@example.com";
        UserManager.getInstance().saveMyAccount(local);
        click(wallet, R.id.btn_apply_withdraw);
        // The withdraw screen is opened with the very intent the wallet started, so it gets the
        // wallet's extras.
        ApplyWithdrawActivity apply = open(ApplyWithdrawActivity.class, shadowOf(wallet).getNextStartedActivity());
        // Validation runs in this order: empty amount, the unparsable ".", then 120.5, which
        // exceeds the 120 balance, before 20 finally goes through.
        click(apply, R.id.btn_commit);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.et_money, ".");
        click(apply, R.id.btn_commit);
        assertEquals("请输入正确的提现金额", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.et_money, "120.5");
        click(apply, R.id.btn_commit);
        assertEquals("提现金额不能大于余额", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.et_money, "20");
        click(apply, R.id.btn_commit);
        waitUntil(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("提现申请成功！"));
        // 120 minus the 20 withdrawn leaves 100.00 on the server.
        assertEquals("100.00", balance());
        assertTrue(server.cameOverTls("api.sample-service.example", "appExtract")
                && server.cameOverTls("api.sample-service.example", "getmyqianbo"));

        WithDrawHistroyActivity history = open(WithDrawHistroyActivity.class, null);
        waitUntil(() -> texts(history.findViewById(R.id.rv_bill)).contains("20.00"));
        // The new withdrawal is listed with a pending-review status.
        assertTrue(texts(history.findViewById(R.id.rv_bill)).contains("状态：待审核"));
    }

    @Test
    public void settingsEditNicknameGenderAndAlipay() throws Exception {
        // The controller is kept so the screen can later be paused and resumed to re-read its
        // values.
        ActivityController<SettingActivity> shown = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity setting = shown.get();
        waitUntil(() -> text(setting, R.id.tv_phone).equals("13800000021(不可修改)"));

        ModifyNickActivity nick = open(ModifyNickActivity.class, null);
        // A nickname of only spaces is refused with the same toast as an empty one.
        type(nick, R.id.et_nickname, "  ");
        save(nick);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(nick, R.id.et_nickname, "小王");
        save(nick);
        waitUntil(nick::isFinishing);

        ModifyGenderActivity gender = open(ModifyGenderActivity.class, null);
        click(gender, R.id.rb_women);
        save(gender);
        waitUntil(gender::isFinishing);

        ModifyAlipayActivity alipay = open(ModifyAlipayActivity.class, null);
        type(alipay, R.id.et_alipay_id, "wang@example.com");
        save(alipay);
        waitUntil(alipay::isFinishing);

        IdoAccount stored = member();
        assertEquals("小王", stored.nikename);
        // Choosing rb_women stores sex "2" on the server, which Settings later shows as "女".
        assertEquals("2", stored.getSex());
        assertEquals("wang@example.com", stored.zhifubao);
        // Settings is only checked after pause and resume, the point at which it shows the edited
        // values.
        shown.pause().resume();
        assertEquals("小王", text(setting, R.id.tv_nickname));
        assertEquals("女", text(setting, R.id.tv_gender));
        assertEquals("wang@example.com", text(setting, R.id.tv_alipay_id));

        boolean voice = IdoCache.getVoiceControl();
        click(setting, R.id.iv_voice_control);
        // The tap flips the stored voice flag, whichever state it started in.
        assertEquals(!voice, IdoCache.getVoiceControl());
    }

    /**
     * Opens PayPasswordActivity with the given flag (1 adds a password, 2 resets one), asks for an
     * SMS code and fills in the form. The SMS count is read before the tap, so the wait sees only
     * a new code. For a wrong code it sends "0000", or "1111" when the real code is "0000", so the
     * code never matches: a real "0000" gives "1111", and a real "4821" gives "0000".
     */
    private PayPasswordActivity payPassword(int flag, String password, String again, boolean rightCode) throws Exception {
        PayPasswordActivity p = open(PayPasswordActivity.class, new Intent().putExtra("flag", flag));
        int sent = server.backend().smsCount(me.tel);
        click(p, R.id.tv_sendCode);
        waitUntil(() -> server.backend().smsCount(me.tel) > sent);
        String code = server.backend().lastSmsCode(me.tel);
        type(p, R.id.edit_phoneCode, rightCode ? code : "0000".equals(code) ? "1111" : "0000");
        type(p, R.id.edit_password, password);
        type(p, R.id.edit_password_queren, again);
        click(p, R.id.btn_commitBt);
        return p;
    }

    @Test
    public void payPasswordSetThenResetWithSmsCode() throws Exception {
        SettingActivity setting = open(SettingActivity.class, null);
        waitUntil(() -> setting.findViewById(R.id.ll_password_add).getVisibility() == View.VISIBLE);
        click(setting, R.id.ll_password_add);
        // The Settings entry starts the screen with flag 1, the add case.
        assertEquals(1, shadowOf(setting).getNextStartedActivity().getIntExtra("flag", 0));

        PayPasswordActivity set = payPassword(1, "123456", "123456", true);
        toast("添加支付密码成功");
        assertTrue(set.isFinishing());
        // Adding a password also finishes the Settings screen that started it.
        assertTrue(setting.isFinishing());

        payPassword(2, "654321", "654320", true);
        // The mismatch between the two password fields is caught without the server's answer on
        // the code.
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        payPassword(2, "654321", "654321", false);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        payPassword(2, "654321", "654321", true);
        toast("重置支付密码成功");
        // The server keeps the password hashed with the app's MD5Utils, not the plain digits.
        assertEquals(com.lornemex.cn.utils.MD5Utils.getInstance().CastMD5("654321"), server.backend().payCode(me.id));
        assertTrue(server.cameOverTls("api.service.example", "updPayCode"));
    }

    @Test
    public void vipApplicationIsSentOnceAndApprovalShows() throws Exception {
        VipSetActiviy vip = open(VipSetActiviy.class, null);
        assertEquals("VIP申请提交", text(vip, R.id.button_apply));
        click(vip, R.id.button_apply);
        // The apply button is disabled once the server has accepted the request.
        waitUntil(() -> !vip.findViewById(R.id.button_apply).isEnabled());
        assertEquals("您的申请已提交，请等待客服与您联系", text(vip, R.id.button_apply));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("我们将在24小时与您联系"));
        assertTrue(member().hasApplyVip);

        VipSetActiviy again = open(VipSetActiviy.class, null);
        // Reopening the screen reads hasApplyVip and keeps the button disabled, so a second
        // application cannot be sent.
        assertFalse(again.findViewById(R.id.button_apply).isEnabled());

        // Once approved, the account tab shows the VIP icon and Settings the validity.
        server.backend().approveVip(me.id, 30);
        BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        click(main, R.id.setting_layout);
        waitUntil(() -> main.findViewById(R.id.iv_vip) != null && main.findViewById(R.id.iv_vip).getVisibility() == View.VISIBLE);
        IdoAccount approved = member();
        SettingActivity setting = open(SettingActivity.class, null);
        // The validity line is built from the server's start and end times of the approved VIP
        // period.
        waitUntil(() -> ("VIP用户可优先接收指定订单。有效期：" + approved.vipstarttime + " 至 " + approved.vipendtime)
                .equals(text(setting, R.id.tv_vip_info)));
    }

    @Test
    public void feedbackIsSentAndEmptyTextRefused() throws Exception {
        SuggestActivity suggest = open(SuggestActivity.class, null);
        // An empty text is refused locally with a toast before any request is made.
        click(suggest, R.id.commitBt);
        assertEquals("请填写意见...", ShadowToast.getTextOfLatestToast());
        type(suggest, R.id.suggestEt, "希望增加夜间模式");
        click(suggest, R.id.commitBt);
        waitUntil(suggest::isFinishing);
        // The server received the exact text that was typed.
        assertEquals("希望增加夜间模式", server.backend().lastSuggestion(me.id));
    }
}
