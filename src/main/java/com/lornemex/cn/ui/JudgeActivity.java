/*
 * Rating screen for a finished order. onCreate reads the Order passed under the "order" extra,
 * titles the screen by order type, and shows the rated member's avatar, nickname and sex icon.
 * Tapping a star sets star to 1–5, fills that many icons, and offers the matching canned text as
 * the comment hint. commitComment requires a star and falls back from the typed text to that hint.
 * uploadComment sends the rating through OrderApi.commentOrder, and on success the dialog's first
 * option broadcasts the order, sets RESULT_OK and finishes.
 */
package com.lornemex.cn.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.error.VolleyErrorHelper;
import com.android.volley.ui.NetworkImageView;
import com.hwcx.core.utils.AgileVolley;
import com.lornemex.cn.R;
import com.lornemex.cn.api.OrderApi;
import com.lornemex.cn.base.IdoBaseActivity;
import com.lornemex.cn.bean.Member;
import com.lornemex.cn.bean.Order;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.utils.DialogTool;
import com.litesuits.common.utils.DisplayUtil;

public class JudgeActivity extends IdoBaseActivity {

    @InjectView(R.id.title_bar)
    BGATitlebar titleBar;
    @InjectView(R.id.iv_avatar)
    NetworkImageView ivAvatar;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.userSexIv)
    ImageView userSexIv;
    @InjectView(R.id.star1id)
    ImageView star1;
    @InjectView(R.id.star2id)
    ImageView star2;
    @InjectView(R.id.star3id)
    ImageView star3;
    @InjectView(R.id.star4id)
    ImageView star4;
    @InjectView(R.id.star5id)
    ImageView star5;
    @InjectView(R.id.starid)
    TextView starid;
    @InjectView(R.id.et_comment)
    EditText edittv;
    @InjectView(R.id.btn_commit)
    Button btnCommit;

    /**
     * hjudge1 to hjudge5 are the canned texts for stars 1 to 5 when type is not 1; gjudge1 to
     * gjudge5 are used when type is 1.
     */
    private String hjudge5 = "丞相，你存在，大侠深深的脑海里，完美！ ";
    private String hjudge4 = "总督，好一个人见人爱的主公，继续努力！ ";
    private String hjudge3 = "巡府， 官大脾气要好，为了升官加油吧！ ";
    private String hjudge2 = "知府，你需要更努力，否则怎么升官呢？";
    private String hjudge1 = "知县，官级垫底，想想怎么提升吧！ ";

    private String gjudge5 = "御前侍卫，此大侠，非常完美，无可挑剔！";
    private String gjudge4 = "掌侍卫，很好的一次服务，很贴心的一个大侠";
    private String gjudge3 = "缉捕，你的态度决定你的服务，还能提高！";
    private String gjudge2 = "捕头，提高空间还很大，服务要到位！";
    private String gjudge1 = "实习捕快，不能这么平庸，要努力啊";

    /**
     * star stays 0 until a star icon is tapped, and commitComment refuses to upload while it is 0.
     * comm first holds the tapped star's canned text, then commitComment overwrites it with the
     * text actually sent.
     */
    int star = 0;
    String comm;

    /**
     * order and type are both set in onCreate before any other method reads them.
     */
    Order order;

    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_judge);
        ButterKnife.inject(this);
        // The launching Intent must carry a Serializable Order under "order"; otherwise
        // getSerializableExtra returns null and the next line throws.
        order = (Order) getIntent().getSerializableExtra("order");
        type = order.getOrderType();
        // Replaces the title bar's left button action. Instead of leaving, it shows a one-button
        // dialog asking the user to rate first. The option handler does nothing for any position,
        // so the screen stays open.
        titleBar.getLeftCtv().setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DialogTool.showAlertDialogOptionThree(JudgeActivity.this, "系统提示",
                                "请先对大侠进行评价，然后才能结束此订单。",
                                "确 定",
                                new DialogTool.OnAlertDialogOptionListener() {
                                    @Override
                                    protected void onClickOption(int position) {
                                        super.onClickOption(position);
                                        switch (position) {
                                            case 0:

                                                break;

                                            default:
                                                break;
                                        }
                                    }
                                });
                    }
                });
        // Only type 2 gets the first title; every other type, including 1, gets the second.
        if (type == 2) {
            titleBar.setTitleText("对主公评价");
        } else {
            titleBar.setTitleText("对大侠评价");

        }
        initUserView();
    }


    /**
     * Type 2 shows the order's fadanren, falling back to getMember when that is null; every other
     * type shows jiedanren. member is dereferenced right after, so the chosen getter must return
     * non-null.
     */
    private void initUserView() {
        Member member = null;
        if (type == 2) {
            member = order.getFadanren();
            if (member == null) {
                member = order.getMember();
            }
        } else {
            member = order.getJiedanren();
        }
        // The avatar corner radius is 50dp converted to pixels for this screen's density. The
        // default drawable shows until the URL's image is set.
        ivAvatar.setRounded(DisplayUtil.dip2px(this, 50));
        ivAvatar.setDefaultImageResId(R.drawable.ic_avatar_default);
        ivAvatar.setImageUrl(member.getAvatarUrl(), AgileVolley.getImageLoader());
        tvName.setText(member.getNikename());
        String sex = member.getSex();
        // A null or empty sex hides the icon, and "1" and "2" pick the two drawables. Any other
        // value leaves the icon visible with the layout's own image.
        if (TextUtils.isEmpty(sex)) {
            userSexIv.setVisibility(View.GONE);
        } else {
            if ("1".equals(sex)) {
                userSexIv.setImageResource(R.drawable.nan);
            }
            if ("2".equals(sex)) {
                userSexIv.setImageResource(R.drawable.nv);
            }
        }
    }

    /**
     * Every starN handler follows one pattern: set star to N, show wait_14 on icons 1 to N and
     * wait_16 on the rest, then pick the Nth canned text. The text comes from gjudge when type is
     * 1 and from hjudge otherwise, and goes into both the hint and comm. For example, star3 with
     * type 1 fills three icons, hints gjudge3 and labels the screen "3星".
     */
    @OnClick(R.id.star1id)
    public void star1(View v) {
        star = 1;
        star1.setImageResource(R.drawable.wait_14);
        star2.setImageResource(R.drawable.wait_16);
        star3.setImageResource(R.drawable.wait_16);
        star4.setImageResource(R.drawable.wait_16);
        star5.setImageResource(R.drawable.wait_16);
        // The text choice tests type == 1, while the title and member choice test type == 2. A
        // type other than 1 or 2 therefore gets hjudge text together with the jiedanren view.
        if (type == 1) {
            edittv.setHint(gjudge1);
            comm = gjudge1;
        } else {
            edittv.setHint(hjudge1);
            comm = hjudge1;
        }
        starid.setText("1星");
    }

    @OnClick(R.id.star2id)
    public void star2(View v) {
        star = 2;
        star1.setImageResource(R.drawable.wait_14);
        star2.setImageResource(R.drawable.wait_14);
        star3.setImageResource(R.drawable.wait_16);
        star4.setImageResource(R.drawable.wait_16);
        star5.setImageResource(R.drawable.wait_16);
        if (type == 1) {
            edittv.setHint(gjudge2);
            comm = gjudge2;
        } else {
            edittv.setHint(hjudge2);
            comm = hjudge2;
        }
        starid.setText("2星");
    }

    @OnClick(R.id.star3id)
    public void star3(View v) {
        star = 3;
        star1.setImageResource(R.drawable.wait_14);
        star2.setImageResource(R.drawable.wait_14);
        star3.setImageResource(R.drawable.wait_14);
        star4.setImageResource(R.drawable.wait_16);
        star5.setImageResource(R.drawable.wait_16);
        if (type == 1) {
            edittv.setHint(gjudge3);
            comm = gjudge3;
        } else {
            edittv.setHint(hjudge3);
            comm = hjudge3;
        }
        starid.setText("3星");
    }

    @OnClick(R.id.star4id)
    public void star4(View v) {
        star = 4;
        star1.setImageResource(R.drawable.wait_14);
        star2.setImageResource(R.drawable.wait_14);
        star3.setImageResource(R.drawable.wait_14);
        star4.setImageResource(R.drawable.wait_14);
        star5.setImageResource(R.drawable.wait_16);
        if (type == 1) {
            edittv.setHint(gjudge4);
            comm = gjudge4;
        } else {
            edittv.setHint(hjudge4);
            comm = hjudge4;
        }
        starid.setText("4星");

    }

    @OnClick(R.id.star5id)
    public void star5(View v) {
        star = 5;
        star1.setImageResource(R.drawable.wait_14);
        star2.setImageResource(R.drawable.wait_14);
        star3.setImageResource(R.drawable.wait_14);
        star4.setImageResource(R.drawable.wait_14);
        star5.setImageResource(R.drawable.wait_14);
        if (type == 1) {
            edittv.setHint(gjudge5);
            comm = gjudge5;
        } else {
            edittv.setHint(hjudge5);
            comm = hjudge5;
        }
        starid.setText("5星");

    }

    @OnClick(R.id.btn_commit)
    public void commitComment(View v) {

        if (star == 0) {
            showToast("请选择评价星级");
        } else {

            // Typed text wins. Only when the trimmed input is empty does the hint, which is the
            // last tapped star's canned text, become the comment.
            comm = edittv.getText().toString().trim();

            if (TextUtils.isEmpty(comm)) {
                comm = edittv.getHint().toString().trim();
            }

            if (comm.equals("")) {
                showToast("请填写评价内容");
            } else {

                uploadComment();
            }
        }

    }

    /**
     * The order id and star are sent as strings by concatenating them with "". The loading dialog
     * opened here is closed in both the response and the error listener, so it is dismissed
     * whichever way the request ends.
     */
    private void uploadComment() {

        showLoadingDialog("正在提交");

        Request request = OrderApi.commentOrder(type, "" + order.getOrderid(), "" + star, comm, new Response.Listener<BaseResultBean>() {
            @Override
            public void onResponse(BaseResultBean response) {
                dismissLoadingDialog();
                // Status 1 counts as success. Any other status shows response.info as a toast and
                // leaves the screen open, so the user can submit again.
                if (response.status == 1) {
                    DialogTool.showAlertDialogOptionThree(JudgeActivity.this, "恭喜主公！已经完成评价！",
                            "感谢您使用《救驾APP》！",
                            DialogTool.WENXINTISHI_SURE,
                            new DialogTool.OnAlertDialogOptionListener() {
                                @Override
                                protected void onClickOption(int position) {
                                    super.onClickOption(position);
                                    switch (position) {
                                        // Only option 0 completes the flow. It broadcasts first,
                                        // then sets RESULT_OK for the caller and finishes the
                                        // screen.
                                        case 0:
                                            sendOperateOrderBroatCast();
                                            setResult(RESULT_OK);
                                            finish();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                } else {
                    showToast(response.info);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                dismissLoadingDialog();
                // Network and server failures are turned into a readable message by
                // VolleyErrorHelper, and the screen stays open.
                showToast(VolleyErrorHelper.getErrorType(error, JudgeActivity.this));
            }
        });
        startRequest(request);
    }

    /**
     * Send broadcast of action "ido_action_opearate_order"
     */
    private void sendOperateOrderBroatCast() {
        // The broadcast carries order.getId() under "orderid", a different getter from the
        // getOrderid value sent in the upload request.
        Intent intent = new Intent();
        intent.putExtra("orderid", order.getId());
        intent.setAction("ido_action_opearate_order");
        sendBroadcast(intent);
    }
}
