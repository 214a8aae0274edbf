/*
 * A base activity that keeps the signed-in account current, reports lifecycle events to analytics
 * and push libraries, and turns push broadcasts into dialogs or order-detail screens. A login
 * receiver is registered from onCreate until onDestroy. It refreshes mAccount and finishes the
 * activity when no account remains. A push receiver is registered in onStart and unregistered in
 * onStop, except in LoginActivity. It hands the PushBean to operatePushData, which always
 * rebroadcasts first and then branches on the push type.
 */
package com.lornemex.cn.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.hwcx.core.base.VolleyActivity;
import com.lornemex.cn.bean.IdoAccount;
import com.lornemex.cn.bean.PushBean;
import com.lornemex.cn.config.IdoApplication;
import com.lornemex.cn.config.UserManager;
import com.lornemex.cn.ui.LoginActivity;
import com.lornemex.cn.ui.OrderDetailActivity;
import com.lornemex.cn.ui.WaitingReceiveOrderActivity;
import com.lornemex.cn.ui.fragment.BaseMainActivity;
import com.lornemex.cn.utils.DialogTool;
import com.litesuits.android.log.Log;
import com.litesuits.common.assist.Toastor;
import com.umeng.analytics.MobclickAgent;

/**
 * activity的base，其中存放有公共方法.
 *
 */
public class IdoBaseActivity extends VolleyActivity {


    /**
     * Read from UserManager in onCreate and refreshed by every login broadcast. A null value after
     * a broadcast makes the activity finish.
     */
    protected IdoAccount mAccount;
    /**
     * Set to this activity. The dialog callbacks use it to start screens and to test the concrete
     * activity class.
     */
    protected Context mContext;
    LoginRecevier loginRecevier;
    /**
     * A new instance is created on each onStart, so every start/stop pair registers and
     * unregisters its own receiver. It stays null in LoginActivity.
     */
    PushOperationRecevier pushOperationRecevier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_ido_login_result");
        loginRecevier = new LoginRecevier();
        // Stays registered for the whole lifetime of the activity, including while it is stopped,
        // until onDestroy removes it.
        registerReceiver(loginRecevier, intentFilter);
        mAccount = UserManager.getInstance().getMyAccount();
    }

    /**
     * 显示Toast
     */
    protected void showToast(String msg) {
        Toastor toastor = new Toastor(this);
        toastor.showToast(msg);
    }

    /**
     * 获得屏幕高度
     */
    protected int getScreenHeight() {
        // Height of the content view. This is 0 until the first layout pass, so calling it from
        // onCreate returns 0.
        return findViewById(android.R.id.content).getHeight();
    }

    /**
     * Hook called by LoginRecevier after mAccount has been refreshed and before the null-account
     * check that may finish the activity.
     */
    protected void onLoginResult() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter pushIntentFilter = new IntentFilter();
        pushIntentFilter.addAction("ido_push_action");
        // LoginActivity never registers a push receiver, so push dialogs are not raised over the
        // login screen.
        if (!(this instanceof LoginActivity)) {
            pushOperationRecevier = new PushOperationRecevier();
            registerReceiver(pushOperationRecevier, pushIntentFilter);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        IdoApplication.activityStop();
        if (!(this instanceof LoginActivity)) {
            // Uses the same LoginActivity test as onStart, so unregistration is attempted only for
            // a receiver that onStart registered.
            unregisterReceiver(pushOperationRecevier);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume here is paired with the matching pause in onPause, for MobclickAgent,
        // JPushInterface and the IdoApplication counters.
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
        IdoApplication.activityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
        IdoApplication.activityPaused();

    }

    /**
     * Sends an "ido_action_pushorder" broadcast. It runs for every non-null push before the type
     * is checked, including types that match no branch.
     */
    private void sendPushOrderBroatCast() {
        Log.e("------------", "---------sendPushOrderBroatCast");
        Intent intent = new Intent();
        intent.setAction("ido_action_pushorder");
        mContext.sendBroadcast(intent);
    }

    /**
     * A null bean does nothing. Each dialog callback first calls super.onClickOption and then acts
     * on the chosen position. Positions that are not handled leave only the dialog's own
     * behaviour.
     */
    protected void operatePushData(PushBean pushBean) {
        if (pushBean != null) {
            //发送广播
            sendPushOrderBroatCast();

            Log.e("---------显示对话框", "   显示对话框");
            String type = pushBean.getType();
            // Declared final so the anonymous dialog listeners below can capture it.
            final String orderid = pushBean.getOrderid();
            Log.e("", "type    " + type + "   orderid    " + orderid);
            // For "dept", positions 0 and 1 behave the same. If no OrderDetailActivity.instance is
            // alive, the send-side detail screen opens for this order. Otherwise orderCui is
            // called on the live instance and no new screen is opened.
            if ("dept".equals(type)) {
                DialogTool.showAlertDialogOptionFive(this, "恭喜主公！\n大侠已顺利完成救驾，\n请求支付赏金！", "救驾详情", "知道啦", new DialogTool.OnAlertDialogOptionListener() {

                    @Override
                    protected void onClickOption(int position) {
                        super.onClickOption(position);
                        if (position == 0) {
                            if (OrderDetailActivity.instance == null) {
                                android.util.Log.w("7", "7");
                                OrderDetailActivity.startSendOrderDetailActivity(mContext, orderid);
                            } else {
                                Log.w("8", "8");
                                OrderDetailActivity.instance.orderCui();
                            }
                        } else if (position == 1) {

                            if (OrderDetailActivity.instance == null) {
                                android.util.Log.w("7", "7");
                                OrderDetailActivity.startSendOrderDetailActivity(mContext, orderid);
                            } else {
                                Log.w("8", "8");
                                OrderDetailActivity.instance.orderCui();
                            }

                        }
                    }
                });
            } else if ("orderpayover".equals(type)) {

                // The "orderpayover" and "confpay" types show different dialogs but both open the
                // receive-side detail screen on position 0.
                DialogTool.showAlertDialogOptionFive(this, "恭喜大侠，主公已完成支付！\n请速速救驾！", "救驾详情", "知道啦", new DialogTool.OnAlertDialogOptionListener() {

                    @Override
                    protected void onClickOption(int position) {
                        super.onClickOption(position);
                        if (position == 0) {
                            OrderDetailActivity.startRecevieOrderDetailActivity(mContext, orderid);
                        }
                    }
                });


            } else if ("confpay".equals(type) ){
                DialogTool.showAlertDialogOptionFour(this, "恭喜大侠！", "主公对您的救驾给予了高度肯定！\n已责令内务府将赏金送至府上！请查收！", "救驾详情", "知道啦", new DialogTool.OnAlertDialogOptionListener() {
                    @Override
                    protected void onClickOption(int position) {
                        super.onClickOption(position);
                        if (position == 0) {
                            OrderDetailActivity.startRecevieOrderDetailActivity(mContext, orderid);
                        }
                    }
                });

            } else if ("scrambleorder".equals(type)) {
                DialogTool.showAlertDialogOptionFour(this, "恭喜主公，大侠已抢单！", "您的救驾已被抢，\n请耐心等待！", "救驾详情", "知道啦", new DialogTool.OnAlertDialogOptionListener() {
                    @Override
                    protected void onClickOption(int position) {
                        super.onClickOption(position);
                        // Position 0 opens the send-side detail screen and also closes this screen
                        // only when it is a WaitingReceiveOrderActivity. Position 1 returns to the
                        // main activity only from that activity; elsewhere it does nothing here.
                        switch (position) {
                            case 0:
                                OrderDetailActivity.startSendOrderDetailActivity(mContext, orderid);
                                if (mContext instanceof WaitingReceiveOrderActivity) {
                                    finish();
                                }
                                break;
                            case 1:
                                if (mContext instanceof WaitingReceiveOrderActivity) {
                                    BaseMainActivity.gotoMainActivity(mContext);
                                    finish();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
            } else if ("gettzpersonnum".equals(type) || "surepublishorderToVip".equals(type)) {
                // These two types, like "sureorderpersonsucc" below, open the receive-side detail
                // screen at once, with no dialog.
                OrderDetailActivity.startRecevieOrderDetailActivity(mContext, orderid);
            } else if ("delorder".equals(type)) {
                // "delorder", "comment", "askCancelOrder" and "FrommemberAllowCancelOrder" open
                // the receive-side screen on position 0. "commentFromPerson", "tomemberDelorder",
                // "tomemberAskCancelOrder", "allowCancelOrder" and "refuseCancelOrder" open the
                // send-side screen instead.
                DialogTool.showAlertDialogOptionFive(mContext, "大侠，主公临时公务取消救驾！", "救驾详情", "知道啦", new DialogTool.OnAlertDialogOptionListener() {
                    @Override
                    protected void onClickOption(int position) {
                        super.onClickOption(position);
                        if (position == 0) {
                            OrderDetailActivity.startRecevieOrderDetailActivity(mContext, orderid);
                        }
                    }
                });
            } else if ("sureorderpersonsucc".equals(type)) {
                OrderDetailActivity.startRecevieOrderDetailActivity(mContext, orderid);
            } else if ("comment".equals(type)) {
                DialogTool.showAlertDialogOptionFive(mContext, "恭喜大侠！\n主公已经对您进行了评价", "救驾详情", "知道啦", new DialogTool.OnAlertDialogOptionListener() {
                    @Override
                    protected void onClickOption(int position) {
                        super.onClickOption(position);
                        if (position == 0) {
                            OrderDetailActivity.startRecevieOrderDetailActivity(mContext, orderid);
                        }
                    }
                });
            } else if ("commentFromPerson".equals(type)) {
                DialogTool.showAlertDialogOptionFive(mContext, "恭喜主公！\n大侠已经对您进行了评价", "救驾详情", "知道啦", new DialogTool.OnAlertDialogOptionListener() {
                    @Override
                    protected void onClickOption(int position) {
                        super.onClickOption(position);
                        if (position == 0) {
                            OrderDetailActivity.startSendOrderDetailActivity(mContext, orderid);
                        }
                    }
                });
            } else if ("tomemberDelorder".equals(type)) {
                DialogTool.showAlertDialogOptionFour(mContext, "订单提醒", "大侠已经决定取消订单, 请您从新派单", "救驾详情", "知道啦", new DialogTool.OnAlertDialogOptionListener() {
                    @Override
                    protected void onClickOption(int position) {
                        super.onClickOption(position);
                        if (position == 0) {
                            OrderDetailActivity.startSendOrderDetailActivity(mContext, orderid);
                        }

                    }
                });
            } else if ("tomemberAskCancelOrder".equals(type)) {
                DialogTool.showAlertDialogOptionFour(this, "订单提醒", "您已付款, 大侠申请取消订单", "查看订单", "取消", new DialogTool.OnAlertDialogOptionListener() {
                    @Override
                    protected void onClickOption(int position) {
                        super.onClickOption(position);
                        if (position == 0) {
                            OrderDetailActivity.startSendOrderDetailActivity(mContext, orderid);
                        }
                    }
                });
            } else if ("askCancelOrder".equals(type)) {
                DialogTool.showAlertDialogOptionFive(this, "抱歉大侠\n主公临时公务请求取消救驾！", "救驾详情", "知道啦", new DialogTool.OnAlertDialogOptionListener() {
                    @Override
                    protected void onClickOption(int position) {
                        super.onClickOption(position);
                        if (position == 0) {
                            OrderDetailActivity.startRecevieOrderDetailActivity(mContext, orderid);
                        }
                    }
                });
            } else if ("FrommemberAllowCancelOrder".equals(type)) {
                DialogTool.showAlertDialogOptionFour(this, "订单提醒", "大侠同意取消救驾","救驾详情","知道啦",new DialogTool.OnAlertDialogOptionListener() {
                    @Override
                    protected void onClickOption(int position) {
                        super.onClickOption(position);
                        if (position == 0) {
                            OrderDetailActivity.startRecevieOrderDetailActivity(mContext, orderid);
                        }
                    }
                });
            } else if ("allowCancelOrder".equals(type)) {
                DialogTool.showAlertDialogOptionFive(this, "主公，大侠已同意取消救驾！", "救驾详情", "知道啦", new DialogTool.OnAlertDialogOptionListener() {
                    @Override
                    protected void onClickOption(int position) {
                        super.onClickOption(position);
                        if (position == 0) {
                            OrderDetailActivity.startSendOrderDetailActivity(mContext, orderid);
                        }
                    }
                });
            } else if ("refuseCancelOrder".equals(type)) {
                DialogTool.showAlertDialogOptionFour(this, "对不起主公，大侠拒绝停止救驾", "请您及时验收支付。", "救驾详情", "知道啦", new DialogTool.OnAlertDialogOptionListener() {
                    @Override
                    protected void onClickOption(int position) {
                        super.onClickOption(position);
                        if (position == 0) {
                            OrderDetailActivity.startSendOrderDetailActivity(mContext, orderid);
                        }
                    }
                });
            }
        }

    }


    @Override
    protected void onDestroy() {
        try {
            // Any exception is printed and ignored so that super.onDestroy still runs. An example
            // is the IllegalArgumentException Android throws for a receiver that is not
            // registered.
            unregisterReceiver(loginRecevier);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();

    }


    class LoginRecevier extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every live activity derived from this class has this receiver registered, so one
            // login broadcast refreshes the account in all of them.
            mAccount = UserManager.getInstance().getMyAccount();
            // onLoginResult runs even when the account is now null, before the activity finishes.
            onLoginResult();
            if (mAccount == null) {
                finish();
            }
        }
    }

    class PushOperationRecevier extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("-----IdoBaseActivity-----", "PushOperationRecevier");
            // A missing "pushdata" extra gives null, which operatePushData ignores apart from
            // doing nothing.
            PushBean bean = (PushBean) intent.getSerializableExtra("pushdata");
            operatePushData(bean);

        }
    }

}
