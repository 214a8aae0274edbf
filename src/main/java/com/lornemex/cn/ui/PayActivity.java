/*
 * Shows an order's amount and lets the user pay it from the wallet balance, by Alipay or by WeChat
 * Pay; after a wallet or Alipay payment succeeds, it opens the order's detail screen. onCreate
 * reads the Order from the intent and asks for the wallet balance, and the wallet row appears only
 * when that balance covers the order. The selection handlers set payType, and payCommit dispatches
 * on it. For Alipay and WeChat, the screen first fetches signed order data from the pay server
 * using the order id and a cached location. The wallet path checks whether a pay password exists,
 * collects it in a popup, verifies its MD5 on the server and then charges the wallet. Alipay's
 * blocking pay call runs on a worker thread and reports back through mHandler.
 */
package com.lornemex.cn.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.error.VolleyErrorHelper;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lornemex.cn.R;
import com.lornemex.cn.alipayutils.SignUtils;
import com.lornemex.cn.api.OrderApi;
import com.lornemex.cn.api.OtherApi;
import com.lornemex.cn.api.WalletApi;
import com.lornemex.cn.base.IdoBaseActivity;
import com.lornemex.cn.base.listener.OnPasswordInputFinish;
import com.lornemex.cn.bean.CheckPasswordRes;
import com.lornemex.cn.bean.IDoLocation;
import com.lornemex.cn.bean.IdoAccount;
import com.lornemex.cn.bean.Order;
import com.lornemex.cn.bean.PayOrderInfo;
import com.lornemex.cn.bean.PayOrderResponse;
import com.lornemex.cn.bean.WalletInfoBean;
import com.lornemex.cn.bean.WeixinPayInfo;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.config.UserManager;
import com.lornemex.cn.utils.DialogTool;
import com.lornemex.cn.utils.MD5Utils;
import com.lornemex.cn.utils.alipay.PayResult;
import com.lornemex.cn.view.PassView;
import com.litesuits.android.log.Log;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayActivity extends IdoBaseActivity implements OnPasswordInputFinish {
    /**
     * Values of payType; payCommit compares against these to pick the payment path.
     */
    public static final int PAY_WALLET = 1;
    public static final int PAY_ALIPAY = 2;
    public static final int PAY_WEIXIN = 3;
    /**
     * Holds the most recently created PayActivity; onCreate assigns it.
     */
    public static PayActivity instance;
    private Order mOrder;
    private PopupWindow mpopupWindow;
    private IWXAPI iwxapi; //微信支付
    private PassView passView;
    /**
     * Each selection handler reassigns this, and payCommit reads it to choose which flow to start.
     */
    private int payType = 1;//默认使用钱包余额支付
    private boolean hasPay;
    private boolean isShowtag = true;
    private TextView tView;
    private ProgressDialog dialog;
    private Handler handler;

    @InjectView(R.id.title_bar)
    BGATitlebar titleBar;
    @InjectView(R.id.order_money_tv)
    TextView orderMoneyTv;
    @InjectView(R.id.blance_tv)
    TextView blanceTv;
    @InjectView(R.id.iv_check_wallet)
    ImageView ivCheckWallet;
    @InjectView(R.id.pay_wallet_ll)
    LinearLayout payWalletLl;
    @InjectView(R.id.iv_check_alipay)
    ImageView ivCheckAlipay;
    @InjectView(R.id.pay_alipay_ll)
    LinearLayout payAlipayLl;
    @InjectView(R.id.pay_commit_btn)
    Button payCommitBtn;
    @InjectView(R.id.pay_weixin_ll)
    LinearLayout payWeixinLl;
    @InjectView(R.id.iv_check_weixin)
    ImageView ivCheckWeixin;
    /**
     * Copied from the order just before a WeChat payment is requested.
     */
    public String weixinpayOrderid;
    /**
     * Location parts sent to the pay server. When neither cached location exists they keep their
     * previous values, which are null at first.
     */
    private String province;
    private String city;
    private String district;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay);
        instance = this;
        ButterKnife.inject(this);
        dialog = new ProgressDialog(this);
        // Registers the app id with WeChat so that the later sendReq in ParseResult can hand a
        // payment to the WeChat app.
        iwxapi = WXAPIFactory.createWXAPI(this, OtherApi.APP_ID, false);
        iwxapi.registerApp(OtherApi.APP_ID);
        // The wallet row stays hidden until getWalletInfo confirms that the balance covers the
        // order.
        payWalletLl.setVisibility(View.GONE);
        // performClick runs the injected click listeners, so the check icons and payType are
        // updated through the same handlers a user tap would use.
        payAlipayLl.performClick();
        payWeixinLl.performClick();
        titleBar.getLeftCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        handler = new Handler();
        initData();
    }

    /**
     * Requires the launching intent to carry a Serializable Order under "order"; without it mOrder
     * is null and the log line below fails.
     */
    private void initData() {
        mOrder = (Order) getIntent().getSerializableExtra("order");
        Log.w("mOrderaa", "mOrderaa" + mOrder.getOrderid());
        orderMoneyTv.setText(String.valueOf(mOrder.getMoney()));
        payCommitBtn.setEnabled(true);

        getWalletInfo();

    }

    /**
     * Does nothing when no account is logged in, so in that case the wallet row stays hidden.
     */
    public void getWalletInfo() {
        IdoAccount account = UserManager.getInstance().getMyAccount();
        if (account != null) {
            Request request = WalletApi.buildWalletInfoRequest(account.id, new Response.Listener<BaseResultBean>() {
                @Override
                public void onResponse(BaseResultBean response) {
                    dismissLoadingDialog();
                    if (response.status == 1) {
                        // response.data is cast to WalletInfoBean, and the balance check parses
                        // yue and the order money as floats. For example, yue "50.00" against
                        // money "30" gives 50.0 >= 30.0 and shows the row, while yue "20" leaves
                        // it hidden.
                        WalletInfoBean walletInfoBean = (WalletInfoBean) response.data;
                        //余额充足时显示余额支付
                        if (Float.parseFloat(walletInfoBean.yue) >= Float.parseFloat(mOrder.getMoney())) {
                            payWalletLl.setVisibility(View.VISIBLE);
                            blanceTv.setText("可用余额：" + walletInfoBean.yue + "元");
                        }
                    } else {
                        Toast.makeText(PayActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissLoadingDialog();
                }
            });
            startRequest(request);
        }
    }

    /**
     * Each of the three selection handlers marks its own icon as checked, clears the other two and
     * sets payType, so exactly one method shows as chosen.
     */
    @OnClick(R.id.pay_wallet_ll)
    public void checkWalletPay(View v) {
        ivCheckWallet.setImageResource(R.drawable.ic_pay_check);
        ivCheckAlipay.setImageResource(R.drawable.ic_pay_uncheck);
        ivCheckWeixin.setImageResource(R.drawable.ic_pay_uncheck);
        payType = PAY_WALLET;
    }

    @OnClick(R.id.pay_alipay_ll)
    public void checkAliPay(View v) {
        ivCheckWallet.setImageResource(R.drawable.ic_pay_uncheck);
        ivCheckWeixin.setImageResource(R.drawable.ic_pay_uncheck);
        ivCheckAlipay.setImageResource(R.drawable.ic_pay_check);
        payType = PAY_ALIPAY;
    }

    @OnClick(R.id.pay_weixin_ll)
    public void checkWeixin(View v) {
        ivCheckWallet.setImageResource(R.drawable.ic_pay_uncheck);
        ivCheckAlipay.setImageResource(R.drawable.ic_pay_uncheck);
        ivCheckWeixin.setImageResource(R.drawable.ic_pay_check);
        payType = PAY_WEIXIN;
    }


    /**
     * Dispatches on payType, and any other value does nothing. The WeChat branch records the order
     * id before requesting the prepay data.
     */
    @OnClick(R.id.pay_commit_btn)
    public void payCommit(View v) {
        Log.w("1", "1");
        if (payType == PAY_ALIPAY) {
            askAliPayInfo();
        } else if (payType == PAY_WALLET) {
            checkPassword(v);
        } else if (payType == PAY_WEIXIN) {
            weixinpayOrderid = mOrder.getOrderid();
            AskWeixinPayInfo();
        }
    }

    /**
     * Posts the order id and location to the pay server's wxpay action and hands the response text
     * to ParseResult. A local progress dialog, separate from the dialog field, covers the request
     * and is dismissed on both success and error. The user can cancel it with back but not by
     * touching outside.
     */
    private void AskWeixinPayInfo() {
        final ProgressDialog dialog = new ProgressDialog(PayActivity.this);
        dialog.setMessage("正在获取订单信息");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();

        final Map<String, String> map = new HashMap<String, String>();
        // Prefers the location cached for the last order and falls back to the user's own last
        // location.
        IDoLocation iDoLocation = IdoCache.getLastOrderLocation();
        if (iDoLocation == null) {
            iDoLocation = IdoCache.getLastMyLocation();
        }//订单位置为空时使用自己的位置
        if (iDoLocation != null) {
            province = iDoLocation.province;
            city = iDoLocation.city;
            district = iDoLocation.district;
            Log.w("asz", "asz" + province + "  " + city + "  " + district);
        }
        map.put("orderId", mOrder.getId());
        map.put("province", province);
        map.put("city", city);
        map.put("district", district);
        // Builds a new Volley queue for this single request rather than going through
        // startRequest.
        RequestQueue mQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "http://api.payserver.example/?action=wxpay",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.w("WTAGss", s);
                        dialog.dismiss();
                        ParseResult(s);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("TAG", volleyError.getMessage(), volleyError);
                dialog.dismiss();
                Toast.makeText(PayActivity.this, "访问失败", Toast.LENGTH_SHORT).show();
            }
        }) {
            // getParams supplies the map as the form fields of the POST body, so the values put
            // above are exactly what the server receives.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        mQueue.add(stringRequest);
    }


    /**
     * Maps the server's JSON onto WeixinPayInfo and copies its data fields one to one into a
     * PayReq, which sendReq passes to the WeChat app. Malformed JSON is only printed, and the user
     * sees no message.
     */
    private void ParseResult(String result) {
        try {
            Gson g = new Gson();
            WeixinPayInfo response = g.fromJson(result, WeixinPayInfo.class);
            // Sends the request only when the installed WeChat reports a supported API level of at
            // least this constant; otherwise the user is told the version is too old.
            if (iwxapi.getWXAppSupportAPI() >= 0x22000001) {
                PayReq payReq = new PayReq();
                payReq.appId = response.data.appid;
                payReq.partnerId = response.data.partnerid;
                payReq.prepayId = response.data.prepayid;
                payReq.nonceStr = response.data.noncestr;
                payReq.timeStamp = response.data.timestamp;
                payReq.packageValue = response.data.packages;
                payReq.sign = response.data.sign;
                payReq.extData = "lornemex"; // optional
                // 在支付之前，如果应用没有注册到微信，应该先调用IWXAPI.registerApp将应用注册到微信
                iwxapi.sendReq(payReq);
            } else {
                showToast("微信版本过低");
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

    }

    /**
     * Appended last to the Alipay order string to declare RSA as the signature type.
     */
    private String getSignType() {
        return "sign_type=\"RSA\"";
    }

    /**
     * Builds the Alipay order string, signs it with the key supplied by the server and runs the
     * payment. An empty key shows a warning dialog whose confirm button closes the activity, and
     * no payment is attempted. The outcome is posted to mHandler with what = 1.
     */
    private void ZhifubaoPay(String PARTNER, String SELLER, String orderid, String productname, String description, String totalfee, String notifyUrl, final String rsapublic) {
        if (TextUtils.isEmpty(rsapublic)) {
            new AlertDialog.Builder(PayActivity.this).setTitle("警告").setMessage("需要配置PARTNER | RSA_PRIVATE| SELLER")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialoginterface, int i) {
                            PayActivity.this.finish();
                        }
                    }).show();
            return;
        }
        // 订单
        String orderInfo = getOrderInfo(PARTNER, SELLER, orderid, productname,
                description, totalfee, notifyUrl);
        android.util.Log.w("orderInfo", "orderInfo" + orderInfo);
        // 对订单做RSA 签名
        String sign = sign(orderInfo, rsapublic);
        // Only the signature is URL-encoded. If the encoding fails, the exception is printed and
        // the unencoded signature is used.
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
                + getSignType();

        // PayTask.pay blocks until the Alipay flow finishes, so it runs on this worker thread. The
        // string it receives looks like
        // partner="P"&...&return_url="m.alipay.com"&sign="<encoded>"&sign_type="RSA".
        Thread payThread = new Thread() {
            @Override
            public void run() {
                super.run();
                PayTask alipay = new PayTask(PayActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);

                // The message carries the raw result string to mHandler, which was created on the
                // main thread, so it is parsed there and the UI can be touched.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        payThread.start();
    }

    /**
     * create the order info. 创建订单信息
     */
    private String getOrderInfo(String partner, String seller, String orderid, String productname, String description, String
            totalfee, String notifyUrl) {
        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + partner + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + seller + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + orderid + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + productname + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + description + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + totalfee + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + notifyUrl + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间
        orderInfo += "&it_b_pay=\"30m\"";

        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径，可空
        orderInfo += "&return_url=\"m.alipay.com\"";

        // Every value is wrapped in double quotes and joined with & in the fixed order above. For
        // orderid "A1" and totalfee "0.01", the string contains &out_trade_no="A1" and
        // &total_fee="0.01". Values are inserted as they are, and this exact text is what sign()
        // signs.
        return orderInfo;
    }

    /**
     * sign the order info. 对订单信息进行签名
     *
     * @param content 待签名订单信息
     */
    private String sign(String content, String RSA_PRIVATE) {
        // Delegates to SignUtils.sign with the given key; the log line calls it a second time on
        // the same input.
        android.util.Log.w("private", "private" + SignUtils.sign(content, RSA_PRIVATE));
        return SignUtils.sign(content, RSA_PRIVATE);
    }

    private void payOk() {
        showLoadingDialog("请稍后");
        Request request = OrderApi.buildPayOk(mOrder.getOrderid(), UserManager.getInstance().getMyAccount().id, mOrder.getTomemberid() + "",
                mOrder.getMoney() + "", new Response.Listener<BaseResultBean>() {
                    @Override
                    public void onResponse(BaseResultBean response) {
                        dismissLoadingDialog();
                        if (response.status == 1) {
                            showToast("确认支付成功");
                            setResult(RESULT_OK);
                            PayActivity.this.finish();
                        } else {
                            showToast("确认支付失败，请联系官方人员");
                            setResult(RESULT_OK);
                            PayActivity.this.finish();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoadingDialog();
                        showToast(VolleyErrorHelper.getErrorType(error, PayActivity.this) + ",确认支付失败");
                        payCommitBtn.setEnabled(true);
                    }
                });
        startRequest(request);
    }

    /**
     * Uses the same request shape as AskWeixinPayInfo but targets the alipay action and sends the
     * response to parseJson. The progress dialog is dismissed before parsing starts.
     */
    private void askAliPayInfo() {

        final ProgressDialog dialog = new ProgressDialog(PayActivity.this);
        dialog.setMessage("正在获取订单信息");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
        IDoLocation iDoLocation = IdoCache.getLastOrderLocation();
        if (iDoLocation == null) {
            iDoLocation = IdoCache.getLastMyLocation();
        }//订单位置为空时使用自己的位置

        if (iDoLocation != null) {
            province = iDoLocation.province;
            city = iDoLocation.city;
            district = iDoLocation.district;
            Log.w("asz", "asz" + province + "  " + city + "  " + district);
        }

        final Map<String, String> map = new HashMap<String, String>();
        map.put("orderId", mOrder.getId());
        map.put("province", province);
        map.put("city", city);
        map.put("district", district);
        RequestQueue mQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "http://api.payserver.example/?action=alipay",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        dialog.dismiss();
                        parseJson(s);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("TAG", volleyError.getMessage(), volleyError);
                dialog.dismiss();
                Toast.makeText(PayActivity.this, "访问失败", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * On status 1, passes the server's partner, seller, trade number, subject, body, fee, notify
     * URL and key straight to ZhifubaoPay, where the key serves as the signing key. Any other
     * status only shows a toast.
     */
    private void parseJson(String result) {
        Gson g = new Gson();
        PayOrderResponse response = g.fromJson(result, PayOrderResponse.class);
        if (response.status == 1) {
            String partner = response.data.partner;
            String seller_id = response.data.seller_id;
            String out_trade_no = response.data.out_trade_no;
            String subject = response.data.subject;
            String body = response.data.body;
            String total_fee = response.data.total_fee;
            String notify_url = response.data.notify_url;
            String key = response.data.key;
            ZhifubaoPay(partner, seller_id, out_trade_no, subject, body, total_fee, notify_url, key);
        } else {
            Toast.makeText(PayActivity.this, "获取订单信息失败", Toast.LENGTH_SHORT).show();
        }
    }

    private List<PayOrderInfo> list = new ArrayList<PayOrderInfo>();
    /**
     * Handles only what == 1, which is the Alipay result posted by ZhifubaoPay's thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {

                    // PayResult splits the SDK's result string, and here only resultStatus decides
                    // whether the payment counts as successful.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Log.w("成功", "成功");
                        showToast("支付成功");
                        // The success steps match those in YuePay: notify the server through
                        // getTzPersonNum, open the order detail, then close this screen.
                        getTzPersonNum(mOrder.getOrderid());
                        OrderDetailActivity.startSendOrderDetailActivity(mContext, mOrder.getOrderid());
                        PayActivity.this.finish();
                    } else {
                        Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Called by PassView once the password has been fully entered. The popup is closed before the
     * password is sent for verification.
     */
    @Override
    public void inputFinish() {
        mpopupWindow.dismiss();
        payPasswordAsk(passView.getStrPassword());
    }

    /**
     * 初始化窗口
     */
    private void initPopwindow() {
        // Creates a new PassView on every call, but builds the PopupWindow only once and reuses
        // it, replacing just its content view.
        passView = new PassView(PayActivity.this);
        passView.setOnFinishInput(this);
        passView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_bottom_in));
        ImageView img_closedialog = (ImageView) passView.findViewById(R.id.img_closedialog);
        img_closedialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mpopupWindow.dismiss();
            }
        });
        if (mpopupWindow == null) {
            mpopupWindow = new PopupWindow(this);
            // 设置宽度为整个屏幕的宽度
            mpopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置窗口的高度
            mpopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A background drawable is set so that the focusable, outside-touchable popup can be
            // dismissed by touching outside it or pressing back.
            mpopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mpopupWindow.setFocusable(true);
            mpopupWindow.setOutsideTouchable(true);
        }
        mpopupWindow.setContentView(passView);
    }


    /**
     * With flag 1, shows its own loading dialog. Flag 2 is passed when payPasswordAsk's dialog is
     * still on screen, as parsePassword does after a correct password, so both paths end with a
     * single dialog that the response dismisses. A non-1 status shows the server's info text and
     * keeps this screen open.
     */
    private void YuePay(int flag) {
        if (flag == 1) {
            showLoadingDialog("正在支付");
        }
        Request request = WalletApi.payByWalletRequest(mOrder.getId(), new Response.Listener<BaseResultBean>() {
            @Override
            public void onResponse(BaseResultBean response) {
                dismissLoadingDialog();
                if (response.status == 1) {
                    showToast("支付成功");
                    getTzPersonNum(mOrder.getOrderid());
                    OrderDetailActivity.startSendOrderDetailActivity(mContext, mOrder.getOrderid());
                    PayActivity.this.finish();
                } else {
                    showToast(response.info);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                showToast(VolleyErrorHelper.getErrorType(error, PayActivity.this));
            }
        });
        startRequest(request);
    }

    /**
     * Sends only the MD5 of the entered password, together with the member id, to the payCode
     * action. The loading dialog shown here stays open on success; parsePassword dismisses it, or
     * YuePay's response does when the password passes.
     */
    private void payPasswordAsk(String password) {
        MD5Utils utils = MD5Utils.getInstance();
        String code = utils.CastMD5(password);
        final Map<String, String> map = new HashMap<String, String>();
        map.put("memberid", UserManager.getInstance().getMyAccount().id);
        map.put("code", code);
        showLoadingDialog("正在支付...");

        RequestQueue mQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://api.payserver.example/?action=payCode",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.w("TAGss", s);
                        Log.w("pas", "pas" + mOrder.getOrderid());
                        parsePassword(s);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("TAG", volleyError.getMessage(), volleyError);
                dismissLoadingDialog();
                Toast.makeText(PayActivity.this, "访问失败", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * data.result 2 means the password matched, and the wallet is charged at once. 1 means the
     * password was wrong. Any other value, or a non-1 status, closes the dialog with a message.
     */
    private void parsePassword(String result) {
        Gson g = new Gson();
        final CheckPasswordRes response = g.fromJson(result, CheckPasswordRes.class);

        if (response.status == 1) {
            if (response.data.result == 2) {
                //密码验证通过
                YuePay(2);
            } else if (response.data.result == 1) {
                dismissLoadingDialog();
                showToast("密码错误");
            } else {
                dismissLoadingDialog();
                showToast("访问错误");
            }
        } else {
            dismissLoadingDialog();
            showToast(response.info);
        }
    }

    /**
     * Asks the getPayStruts action about the member's pay password, using mAccount from the base
     * activity. It passes the reply and the tapped view on to parsecheckJson.
     */
    private void checkPassword(final View v) {
        showLoadingDialog("请稍后");
        final Map<String, String> map = new HashMap<String, String>();
        map.put("memberid", mAccount.id);
        RequestQueue mQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "http://api.payserver.example/?action=getPayStruts",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.w("TAGss", s);
                        dismissLoadingDialog();
                        parsecheckJson(s, v);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("TAG", volleyError.getMessage(), volleyError);
                dismissLoadingDialog();
                Toast.makeText(PayActivity.this, "访问失败", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    /**
     * Here data.result 1 leads to a prompt to set a pay password, and 2 opens the password popup
     * anchored at the bottom of the tapped view's window. This uses the same response class as
     * parsePassword, but the result codes mean different things in each.
     */
    private void parsecheckJson(String result, View v) {
        Gson g = new Gson();
        final CheckPasswordRes response = g.fromJson(result, CheckPasswordRes.class);
        if (response.status == 1) {
            if (response.data.result == 1) {
                showDialog();
            } else if (response.data.result == 2) {
                initPopwindow();
                mpopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置

            } else {
                showToast("信息异常");
            }
        } else {
            showToast(response.info);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Option 0 pays from the wallet without a password via YuePay(1). Option 1 opens
     * PayPasswordActivity with flag 1 and leaves this screen open without paying.
     */
    private void showDialog() {
        DialogTool.showPayDialog(PayActivity.this, "请设置支付密码", "直接支付", "设置密码", new DialogTool.OnAlertDialogOptionListener() {
            @Override
            protected void onClickOption(int position) {
                super.onClickOption(position);
                if (position == 0) {
                    YuePay(1);
                } else if (position == 1) {
                    Intent intent = new Intent(PayActivity.this, PayPasswordActivity.class);
                    intent.putExtra("flag", 1);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Sent after a successful payment, with "other" passed as the second argument to startRequest.
     * A non-1 status shows the server's info text, and network errors are ignored.
     */
    private void getTzPersonNum(String orderid) {
        Request request = OrderApi.getTzPersonNumRequest(orderid, new Response.Listener<BaseResultBean>() {
            @Override
            public void onResponse(BaseResultBean response) {
                if (response.status != 1) {
                    showToast(response.info);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        startRequest(request, "other");
    }


}
