/*
 * Android screen where a user sets the hours in which they take orders, picks whether they take
 * all orders or only tagged ones, and manages a personal tag list. onCreate finds the views,
 * registers click handlers and sends three requests: a page of system tags, the user's own tags,
 * and the user's saved settings, which fill the time fields and mode. Two wheels pick an hour and
 * a minute, and confirm writes the pick into the start or end field chosen by endOrstart. Tag adds
 * and removes go to the server first and change the adapter only when the reply has status 1. A
 * successful save sets m_isSave, after which the title-bar back button closes without the confirm
 * dialog.
 */
package com.lornemex.cn.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.error.VolleyErrorHelper;
import com.lornemex.cn.R;
import com.lornemex.cn.api.OrderApi;
import com.lornemex.cn.api.UserApi;
import com.lornemex.cn.base.IdoBaseActivity;
import com.lornemex.cn.bean.IdoAccount;
import com.lornemex.cn.bean.Mytags;
import com.lornemex.cn.bean.SystemTag;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.ui.adapter.MyTagAdapter;
import com.lornemex.cn.ui.adapter.SystemTagAdapter;
import com.lornemex.cn.utils.DialogTool;
import com.lornemex.cn.view.GridViewTags;
import com.lornemex.cn.view.HorizontalListView;
import com.lornemex.cn.view.wheelview.NumericWheelAdapter;
import com.lornemex.cn.view.wheelview.OnWheelChangedListener;
import com.lornemex.cn.view.wheelview.OnWheelScrollListener;
import com.lornemex.cn.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Every view registered in init is handled by the one onClick switch below, keyed on view id.
 */
public class ReceiveOrderSetting extends IdoBaseActivity implements View.OnClickListener {
    private BGATitlebar titlebar;
    private TextView starttime;
    private TextView endtime;
    private LinearLayout timeLL;
    private TextView queding;
    private TextView quxiao;
    /**
     * Hour and minute wheels, found and configured in initTime rather than in onCreate's lookup
     * block.
     */
    public WheelView hours;
    public WheelView mins;
    //用来记录获取当前选中的时间
    private int hour = 99, min = 99;
    //定义时间是否改变
    private boolean timeChanged = false;
    //标记时间是否在滚动 滚动和选中不同时更新
    private boolean timeScrolled = false;
    //是开始时间还是结束时间
    private int endOrstart = 1;
    private RelativeLayout alldingdan;
    private RelativeLayout biaoqiandingdan;
    /**
     * Check marks for the two order modes; every branch that changes the mode makes one VISIBLE
     * and the other GONE.
     */
    private ImageView alldingdan_duihao;
    private ImageView biaoqian_duihao;
    private HorizontalListView horizontalListView;
    //我的标签
    private Button ags_btn_tianjia;
    /**
     * Its text is what the add button sends to addTag.
     */
    private EditText ags_edit_tianjia;
    //常用标签
    private GridViewTags ags_grid_redtags;
    /**
     * Panel for typing a custom tag; starts hidden and is shown by tapping the item at position
     * mytagsList.size() in the horizontal list.
     */
    private LinearLayout ags_lin;
    private TextView ags_text_changetext;
    private SystemTagAdapter tagadapter;
    /**
     * Backing list handed to SystemTagAdapter; it starts empty, and loadtag replies replace the
     * shown content through the adapter.
     */
    private List<SystemTag> tags;
    MyTagAdapter myTagAdapter;
    private Button ags_preserve;
    /**
     * Holds one placeholder entry with empty id and name, added in init before the server list
     * arrives.
     */
    List<Mytags> mytagsList = new ArrayList<Mytags>();
    public boolean tag_function_1 = false;
    public boolean tag_function_2 = false;
    public boolean tag_function_3 = false;
    //判断是否保存过 保存过就将弹窗取消
    private boolean m_isSave = false;
    /**
     * True while tag-order mode is selected; onClick uses it so tapping the already selected mode
     * changes nothing.
     */
    private boolean isShowCheckALL = false;
    //1为全部 2为标签订单
    private int isShow = 1;
    int id = 0;
    /**
     * Page number for system tags, 0 or 1, flipped by each loadtag reply so "change batch"
     * alternates pages.
     */
    private int tagPage = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below, or every lookup returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grabrule_setup);
        titlebar = (BGATitlebar) findViewById(R.id.title_bar);
        starttime = (TextView) findViewById(R.id.ags_starttime);
        endtime = (TextView) findViewById(R.id.ags_endtime);
        timeLL = (LinearLayout) findViewById(R.id.ags_timecontrol);
        queding = (TextView) findViewById(R.id.ags_queding);
        quxiao = (TextView) findViewById(R.id.ags_remove);
        alldingdan = (RelativeLayout) findViewById(R.id.alldingdan);
        biaoqiandingdan = (RelativeLayout) findViewById(R.id.biaoqian_dingdan);
        alldingdan_duihao = (ImageView) findViewById(R.id.ags_alldingdan_duihao);
        biaoqian_duihao = (ImageView) findViewById(R.id.ags_biaoqiandingdan_duihao);
        ags_grid_redtags = (GridViewTags) findViewById(R.id.ags_grid_redtags);
        ags_text_changetext = (TextView) findViewById(R.id.ags_text_changetext);
        ags_lin = (LinearLayout) findViewById(R.id.ags_lin);
        ags_btn_tianjia = (Button) findViewById(R.id.ags_btn_tianjia);
        ags_edit_tianjia = (EditText) findViewById(R.id.ags_edit_tianjia);
        horizontalListView = (HorizontalListView) findViewById(R.id.ags_horizontallist);
        ags_preserve = (Button) findViewById(R.id.ags_preserve);

        // Back arrow in the title bar asks for confirmation only while nothing has been saved on
        // this screen.
        titlebar.getLeftCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // m_isSave is set once the server accepts a save. After that, back closes without
                // asking.
                if (!m_isSave) {
                    // Only whichButton 1 finishes the activity; any other choice leaves the screen
                    // open.
                    DialogTool.showAlertDialogOptionFour(ReceiveOrderSetting.this, DialogTool.WENXINTISHI
                            , "您确定要返回并放弃保存吗？", DialogTool.WENXINTISHI_CANCLE, DialogTool.WENXINTISHI_SURE, new DialogTool.OnAlertDialogOptionListener() {
                        @Override
                        protected void onClickOption(int whichButton) {
                            super.onClickOption(whichButton);
                            switch (whichButton) {
                                case 1:
                                    finish();
                                    break;
                            }
                        }
                    });
                } else {
                    finish();
                }

            }
        });
        // init sends requests whose replies touch the views found above, so the lookups must come
        // first.
        init();
        initTime();
    }

    //赋值
    private void init() {
        // All of these route to this activity's onClick.
        starttime.setOnClickListener(this);
        endtime.setOnClickListener(this);
        queding.setOnClickListener(this);
        quxiao.setOnClickListener(this);
        alldingdan.setOnClickListener(this);
        biaoqiandingdan.setOnClickListener(this);
        ags_text_changetext.setOnClickListener(this);
        ags_btn_tianjia.setOnClickListener(this);
        ags_preserve.setOnClickListener(this);
        tags = new ArrayList<SystemTag>();
        tagadapter = new SystemTagAdapter(ReceiveOrderSetting.this, tags);
        ags_grid_redtags.setAdapter(tagadapter);
        //添加标签
        Mytags mytags = new Mytags();
        // Placeholder with empty strings, so the list has one item before getMyTag's reply.
        mytags.setId("");
        mytags.setLabelname("");
        mytagsList.add(mytags);
        myTagAdapter = new MyTagAdapter(ReceiveOrderSetting.this, mytagsList);
        horizontalListView.setAdapter(myTagAdapter);
        // A position equal to mytagsList.size() opens the add panel, e.g. position 1 while only
        // the placeholder is in the list; any other position asks the server to remove the tag
        // with that item's name.
        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Mytags mytags = (Mytags) adapterView.getItemAtPosition(position);
                if (position == mytagsList.size()) {
                    ags_lin.setVisibility(View.VISIBLE);
                } else {
                    //被点中时让他消失
                    //再穿出去请求删除标签接口
                    removeTag(mytags.getLabelname());
                }
            }
        });
        // loadtag shows a loading dialog; both its reply and getMyTag's reply dismiss a dialog.
        loadtag(tagPage);
        getMyTag();
        // Tapping a system tag adds it to the user's tags by name, through the same addTag path as
        // custom text.
        ags_grid_redtags.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                SystemTag tag = (SystemTag) adapterView.getItemAtPosition(position);
                addTag(tag.getName());
            }
        });
        getUserInfo();
    }

    /**
     * On status 1, fills the start and end fields with the saved strings and sets the mode from
     * tsstatic: "1" selects all orders, "2" selects tag orders, and any other value keeps the
     * default all-orders mode. A network error leaves the fields and mode as they were.
     */
    private void getUserInfo() {
        Request<BaseResultBean> request = UserApi.buildGetUserInfoRequest(mAccount.id, new Response.Listener<BaseResultBean>() {
            @Override
            public void onResponse(BaseResultBean response) {
                if (response.status == 1) {
                    IdoAccount account = (IdoAccount) response.data;
                    starttime.setText(account.qdstartime);
                    endtime.setText(account.qdendtime);
                    if (account.tsstatic.equals("1")) {
                        alldingdan_duihao.setVisibility(View.VISIBLE);
                        biaoqian_duihao.setVisibility(View.GONE);
                        isShowCheckALL = false;
                        isShow = 1;
                    } else if (account.tsstatic.equals("2")) {
                        alldingdan_duihao.setVisibility(View.GONE);
                        biaoqian_duihao.setVisibility(View.VISIBLE);
                        isShowCheckALL = true;
                        isShow = 2;
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        startRequest(request);
    }

    //移除标签
    private void removeTag(final String tag) {
        showLoadingDialog("请稍后");
        Request<BaseResultBean> request = UserApi.buildRemoveTag(mAccount.id, tag, new Response.Listener<BaseResultBean>() {
            @Override
            public void onResponse(BaseResultBean bean) {
                dismissLoadingDialog();
                if (bean.status == 1) {
                    myTagAdapter.removeTag(tag);
                } else {
                    showToast(bean.info);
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

    //获取我的默认标签
    private void getMyTag() {
        // On success the adapter shows the server's list. On failure mytagsList is cleared, the
        // placeholder included, and the adapter is given the empty list. It dismisses a dialog it
        // never showed, which closes the one opened by loadtag.
        Request<BaseResultBean> request = UserApi.buildMyTags(mAccount.id, new Response.Listener<BaseResultBean>() {
            @Override
            public void onResponse(BaseResultBean bean) {
                dismissLoadingDialog();
                if (bean.status == 1) {
                    List<Mytags> list = (List<Mytags>) bean.data;
                    myTagAdapter.notifyDataSetChangedList(list);
                } else {
                    mytagsList.clear();
                    myTagAdapter.notifyDataSetChangedList(mytagsList);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
            }
        });
        startRequest(request);
    }

    //时间控件
    public void initTime() {
        hours = (WheelView) findViewById(R.id.ags_hour);
        hours.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
        hours.setCyclic(true);

        mins = (WheelView) findViewById(R.id.ags_mins);
        mins.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        mins.setCyclic(true);

        // add listeners
        addChangingListener(hours, "hour");
        addChangingListener(mins, "min");

        // Records the pick on changes that are not part of a scroll, such as a tap; during a
        // scroll timeScrolled is true and the scroll listener records the value once it stops.
        OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!timeScrolled) {
                    timeChanged = true;
                    hour = hours.getCurrentItem();
                    min = mins.getCurrentItem();
                    timeChanged = false;
                }
            }
        };
        hours.addChangingListener(wheelListener);
        mins.addChangingListener(wheelListener);
        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
                timeScrolled = true;
            }

            // Reads both wheels when either stops, so hour and min always come as a pair from the
            // current wheel positions.
            public void onScrollingFinished(WheelView wheel) {
                timeScrolled = false;
                timeChanged = true;
                hour = hours.getCurrentItem();
                min = mins.getCurrentItem();
                timeChanged = false;
            }
        };
        hours.addScrollingListener(scrollListener);
        mins.addScrollingListener(scrollListener);
    }

    //时间选择器
    private void addChangingListener(final WheelView wheel, final String label) {
        wheel.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                wheel.setLabel(newValue != 1 ? label + "s" : label);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Start and end open the same picker; endOrstart records which field confirm writes
            // to.
            case R.id.ags_starttime://开始时间
                endOrstart = 1;
                timeLL.setVisibility(View.VISIBLE);
                break;
            case R.id.ags_endtime://结束时间
                endOrstart = 2;
                timeLL.setVisibility(View.VISIBLE);
                break;
            case R.id.alldingdan://接所有订单的点击事件
                // Acts only when leaving tag mode; tapping all-orders while it is already on does
                // nothing.
                if (isShowCheckALL) {
                    alldingdan_duihao.setVisibility(View.VISIBLE);
                    biaoqian_duihao.setVisibility(View.GONE);
                    isShowCheckALL = !isShowCheckALL;
                    tag_function_2 = true;
                    isShow = 1;
                }
                break;
            case R.id.biaoqian_dingdan://选择性接订单的点击事件
                if (!isShowCheckALL) {
                    alldingdan_duihao.setVisibility(View.GONE);
                    biaoqian_duihao.setVisibility(View.VISIBLE);
                    isShowCheckALL = !isShowCheckALL;
                    tag_function_2 = true;
                    isShow = 2;
                }
                break;
            case R.id.ags_btn_tianjia://经自定义标签添加到我的默认标签里
                // The check does not trim, so text of only spaces passes and is sent.
                if (!ags_edit_tianjia.getText().toString().isEmpty()) {
                    addTag(ags_edit_tianjia.getText().toString());
                } else {
                    showToast("请输入要添加的标签内容");
                }
                break;
            case R.id.ags_text_changetext://点击换一批
                // Uses the current tagPage. The response then flips it, so the next tap asks for the
                // other page.
                loadtag(tagPage);
                break;
            case R.id.ags_preserve://点击保存，保存各个数据
                saveSetting();
                break;
            // Resetting to 99 means confirm refuses until a new pick is made after reopening the
            // picker.
            case R.id.ags_remove://按钮:取消
                min = 99;
                hour = 99;
                timeLL.setVisibility(View.GONE);
                break;
            case R.id.ags_queding://按钮:确定
                // 99 marks "no pick"; wheel items are 0 to 23 and 0 to 59, so a real pick never
                // equals it. The text is not zero-padded: hour 9 and minute 5 give "9:5". Confirm
                // does not reset hour and min, so reopening the picker and confirming reuses the
                // last pick.
                if (min != 99 && hour != 99) {
                    if (endOrstart == 1) {//1表示是开始时间，那就更新开始时间那个view
                        starttime.setText(hour + ":" + min);
                    } else {
                        endtime.setText(hour + ":" + min);
                    }
                    timeLL.setVisibility(View.GONE);
                } else {
                    showToast("请选择时间");
                }
                break;
        }
    }

    //加载标签
    private void loadtag(int page) {
        showLoadingDialog("加载中");
        // The page goes to the server as a string, "0" or "1".
        final Request<BaseResultBean> request = UserApi.buildGetSystemTags(page + "", new Response.Listener<BaseResultBean>() {
            @Override
            public void onResponse(BaseResultBean bean) {
                dismissLoadingDialog();
                // Flips on every reply that reaches this listener, including status failures. A
                // network error leaves tagPage unchanged.
                if (tagPage == 0) {
                    tagPage = 1;
                } else {
                    tagPage = 0;
                }
                // Only a status 1 reply replaces the grid's tags; any other status keeps the old
                // batch but still flips the page.
                if (bean.status == 1) {
                    List<SystemTag> list = (List<SystemTag>) bean.data;
                    tagadapter.notifyDataSetChangedList(list);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                // The error type text comes from VolleyErrorHelper, and tagPage is not flipped, so
                // a retry asks for the same page.
                showToast(VolleyErrorHelper.getErrorType(error, ReceiveOrderSetting.this));
            }
        });
        startRequest(request);
    }

    //向我的默认标签添加一个标签
    private void addTag(final String tag) {
        showLoadingDialog("正在添加");
        // Used by the custom-text button and by taps on system tags alike.
        Request<BaseResultBean> request = UserApi.buildAddTag(mAccount.id, tag, new Response.Listener<BaseResultBean>() {
            @Override
            public void onResponse(BaseResultBean bean) {
                dismissLoadingDialog();
                if (bean.status == 1) {
                    showToast("添加成功");
                    // The tag is appended locally only after the server accepts it, so the list
                    // follows server state.
                    myTagAdapter.addTag(tag);
                } else {
                    showToast(bean.info);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                showToast(VolleyErrorHelper.getErrorType(error, ReceiveOrderSetting.this));
            }
        });
        startRequest(request);
    }

    public void saveSetting() {
        showLoadingDialog("正在保存");
        // Sends the current text of both time fields as it stands, whether it came from
        // getUserInfo or from the picker in "9:5" form, with the mode as "1" or "2".
        Request<BaseResultBean> request = OrderApi.saveReceviceSetting(mAccount.id, starttime.getText().toString(), endtime.getText().toString(), isShow + "", new Response.Listener<BaseResultBean>() {
            @Override
            public void onResponse(BaseResultBean bean) {
                dismissLoadingDialog();
                if (bean.status == 1) {
                    // Nothing in the shown code sets this back to false, so later edits on this
                    // screen close on back without the dialog.
                    m_isSave = true;
                    showToast("保存成功");
                } else {
                    showToast(bean.info);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                showToast(VolleyErrorHelper.getErrorType(error, ReceiveOrderSetting.this));
            }
        });
        startRequest(request);
    }
}
