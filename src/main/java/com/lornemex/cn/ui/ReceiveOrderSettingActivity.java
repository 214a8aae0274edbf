/*
 * Screen where the user turns push sound and vibration on or off, chooses whether to receive all
 * orders or only those matching keyword tags, and edits those tags. onCreate inflates the layout,
 * binds the views, then init wires listeners and starts three requests: a page of system tags, the
 * user's own tags and the user's account. Tag changes go to the server first, and the local list
 * and adapter change only when the reply has status 1. The order rule is kept in tsstatic, which
 * the radio group sets and saveSetting sends. Leaving through the title bar or the back key passes
 * through compareTag, which checks the tag list against the snapshot in mytagsList_co.
 */
package com.lornemex.cn.ui;

import android.app.Notification;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitlebar;
import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.error.VolleyErrorHelper;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.lornemex.cn.R;
import com.lornemex.cn.api.OrderApi;
import com.lornemex.cn.api.UserApi;
import com.lornemex.cn.base.BaseTabFragment;
import com.lornemex.cn.base.IdoBaseActivity;
import com.lornemex.cn.bean.IdoAccount;
import com.lornemex.cn.bean.Mytags;
import com.lornemex.cn.bean.SystemTag;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.config.UserManager;
import com.lornemex.cn.utils.DialogTool;
import com.lornemex.cn.view.flowlayout.FlowLayout;
import com.lornemex.cn.view.flowlayout.TagAdapter;
import com.lornemex.cn.view.flowlayout.TagFlowLayout;
import com.litesuits.android.log.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * getScrollable is the OnScrollable part and hands back the scroll view bound from the layout.
 */
public class ReceiveOrderSettingActivity extends IdoBaseActivity implements BaseTabFragment.OnScrollable {
    @InjectView(R.id.title_bar)
    BGATitlebar titleBar;
    @InjectView(R.id.cb_order_push)
    CheckBox cbOrderPush;
    @InjectView(R.id.rl_order_push)
    RelativeLayout rlOrderPush;
    @InjectView(R.id.ll_tag_setting)
    LinearLayout llTagSetting;
    @InjectView(R.id.rl_push_setting)
    RelativeLayout rlPushSetting;
    @InjectView(R.id.flow_my_tag)
    TagFlowLayout flowMyTag;
    @InjectView(R.id.et_tag)
    EditText etTag;
    @InjectView(R.id.btn_add_tag)
    TextView btnAddTag;
    @InjectView(R.id.tv_change_tag)
    TextView tvChangeTag;
    @InjectView(R.id.flow_hot_tag)
    TagFlowLayout flowHotTag;
    @InjectView(R.id.btn_save)
    Button btnSave;

    @InjectView(R.id.rb_all_recevier)
    RadioButton rbAllRecevier;
    @InjectView(R.id.rb_tags_recevier)
    RadioButton rbTagsRecevier;
    @InjectView(R.id.rg_order_rule)
    RadioGroup rgOrderRule;

    @InjectView(R.id.tv_add)
    TextView tv_add;

    /**
     * Mirrors the push checkbox and is written to IdoCache on every toggle, so the next screen
     * start reads the last choice.
     */
    boolean voiceControl;
    private TagAdapter<SystemTag> hotTagAdapter;
    private TagAdapter<Mytags> myTagAdapter;

    /**
     * Backs hotTagAdapter. It is cleared and refilled in place, so the adapter keeps pointing at
     * this same list.
     */
    private List<SystemTag> tags;

    @InjectView(R.id.receiversettingSv)
    ObservableScrollView observableScrollView;
    /**
     * Backs myTagAdapter, which holds this same list. It is only changed in place and each change
     * is followed by notifyDataChanged.
     */
    private List<Mytags> mytagsList = new ArrayList<>();
    /**
     * Snapshot used by compareTag. Rows are appended to it when getMyTag succeeds, and the add and
     * remove paths never touch it.
     */
    private List<Mytags> mytagsList_co = new ArrayList<>();

    private int tsstatic = 1;   //1为全部接受，2为只接受符合条件的

    /**
     * Alternates between 0 and 1 after each system tag reply, so the change-batch link swaps
     * between two pages.
     */
    private int tagPage = 0;

    @Nullable
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before inject, and inject must run before init, because
        // init reads the bound fields right away.
        setContentView(R.layout.activity_receiveordersetting);
        ButterKnife.inject(this);

        init();
        // The left title button does not close the screen directly. It goes through the same tag
        // check as the back key.
        titleBar.getLeftCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compareTag();
            }
        });


    }
    /**
     * The back key is routed to compareTag. The method returns false for every key and does not
     * call super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                compareTag();
        }
        return false;
    }

    private void init() {
        // The checkbox state is set before its listener is attached, so the start-up value is not
        // saved again and the push builder is not rebuilt.
        voiceControl = IdoCache.getVoiceControl();
        cbOrderPush.setChecked(voiceControl);
        // Builds a fresh BasicPushNotificationBuilder with defaults of sound plus vibrate, or 0
        // for none. Both branches register it under builder id 1, so each toggle replaces the same
        // builder before the choice is cached.
        cbOrderPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    voiceControl = true;
                    BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(ReceiveOrderSettingActivity.this);
                    builder.notificationDefaults = Notification.DEFAULT_SOUND
                            | Notification.DEFAULT_VIBRATE;
                    JPushInterface.setPushNotificationBuilder(1, builder);
                } else {
                    voiceControl = false;
                    BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(ReceiveOrderSettingActivity.this);
                    builder.notificationDefaults = 0;
                    JPushInterface.setPushNotificationBuilder(1, builder);

                }
                IdoCache.saveVoiceControl(voiceControl);
            }
        });
        // Fires for programmatic check calls too, as in init, getUserInfo and removeTag.
        // RadioGroup.check returns early when the id is already checked, so only a real change
        // reaches saveSetting. For example, getUserInfo returning "2" while "all" is checked sets
        // tsstatic to 2, shows the tag section and sends "2".
        rgOrderRule.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_all_recevier counts as rule 2.
                if (checkedId == R.id.rb_all_recevier) {
                    tsstatic = 1;
                    llTagSetting.setVisibility(View.GONE);
                } else {
                    llTagSetting.setVisibility(View.VISIBLE);
                    tsstatic = 2;
                }
                saveSetting();
            }
        });

        // Start-up selection comes from the account held by the base activity. Any value other
        // than "1" selects the tags option.
        if (mAccount != null) {
            if (mAccount.tsstatic.equals("1")) {
                rgOrderRule.check(R.id.rb_all_recevier);
            } else {
                rgOrderRule.check(R.id.rb_tags_recevier);
            }
        }

        // This expects a view with id container in the layout. The instanceof test only passes if
        // this class implements ObservableScrollViewCallbacks, which its declaration does not.
        observableScrollView.setTouchInterceptionViewGroup((ViewGroup) findViewById(R.id.container));
        if (this instanceof ObservableScrollViewCallbacks) {
            observableScrollView.setScrollViewCallbacks((ObservableScrollViewCallbacks) this);
        }

        // The list must exist before the adapter is built, since the adapter is handed this
        // instance.
        tags = new ArrayList<>();

        hotTagAdapter = new TagAdapter<SystemTag>(tags) {


            @Override
            public View getView(FlowLayout parent, int position, SystemTag tag) {
                // Inflated with flowHotTag as the parent for layout params but not attached,
                // because the flow layout adds the returned view itself.
                TextView tv = (TextView) LayoutInflater.from(ReceiveOrderSettingActivity.this).inflate(R.layout.item_tags1,
                        flowHotTag, false);
                tv.setText(tag.getName());
                Log.w("na","na"+tag.getName());
                return tv;
            }
        };
        flowHotTag.setAdapter(hotTagAdapter);

        myTagAdapter = new TagAdapter<Mytags>(mytagsList) {

            @Override
            public View getView(FlowLayout parent, int position, Mytags tag) {
                // Same inflation as the hot tags but with the item_tags layout, and the text is
                // the label name.
                TextView tv = (TextView) LayoutInflater.from(ReceiveOrderSettingActivity.this).inflate(R.layout.item_tags,
                        flowHotTag, false);
                tv.setText(tag.getLabelname());
                Log.w("naa","naa"+tag.getLabelname());
                return tv;
            }
        };
        flowMyTag.setAdapter(myTagAdapter);
        // Tapping one of the user's tags asks the server to delete it, and the list entry is
        // removed only after the server confirms.
        flowMyTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position,
                                      FlowLayout parent) {

                Mytags mytag = mytagsList.get(position);// 点击删除标签
                removeTag(mytag.getLabelname());
                return false;
            }
        });
        // Tapping a system tag goes through the same server add as typed text. The duplicate check
        // in addMyTag runs only after the server accepts.
        flowHotTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position,
                                      FlowLayout parent) {
                SystemTag tag = tags.get(position);// 点击添加系统推荐标签
                addTag(tag.getName());
                return false;
            }
        });
        // Loads page 0 first, since tagPage starts at 0.
        loadtag(tagPage);
        // 换一批: asks for the page tagPage now holds.
        tvChangeTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadtag(tagPage);
            }
        });

        // These two requests are queued right after loadtag without waiting, so their replies may
        // arrive in any order.
        getMyTag();
        getUserInfo();
        btnAddTag.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only an empty field is refused. Text of spaces alone is not empty and is sent as
                // is.
                if (etTag.getText().toString().isEmpty()) {
                    showToast("请输入要添加的关键词");
                } else {
                    addTag(etTag.getText().toString());
                }

            }
        });
    }

    /**
     * Reloads the account from the server. A null tsstatic is treated as "1", and a value that is
     * neither "1" nor "2" leaves the selection unchanged. Errors are ignored.
     */
    private void getUserInfo() {
        if (mAccount != null) {
            Request request = UserApi.buildGetUserInfoRequest(
                    mAccount.id,
                    new Response.Listener<BaseResultBean>() {
                        @Override
                        public void onResponse(BaseResultBean response) {
                            if (response.status == 1) {
                                // The fetched account only drives the radio group. It is not
                                // stored into mAccount.
                                IdoAccount account = (IdoAccount) response.data;
                                if (account.tsstatic == null) {
                                    account.tsstatic = "1";
                                }
                                if (account.tsstatic.equals("1")) {
                                    rgOrderRule.check(R.id.rb_all_recevier);
                                } else if (account.tsstatic.equals("2")) {
                                    rgOrderRule.check(R.id.rb_tags_recevier);
                                }
                            }


                        }
                    },

                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }
            );
            startRequest(request);
        }
    }

    /**
     * Re-checks the radio from the stored mAccount.tsstatic first. This triggers a save only when
     * the current selection differs from the stored one. Then the delete request runs behind a
     * loading dialog.
     */
    private void removeTag(final String tag) {
        if (mAccount.tsstatic.equals("1")) {
            rgOrderRule.check(R.id.rb_all_recevier);
        } else {
            rgOrderRule.check(R.id.rb_tags_recevier);
        }
        showLoadingDialog("请稍后");
        Request request = UserApi.buildRemoveTag(
                mAccount.id,
                tag,
                new Response.Listener<BaseResultBean>() {

                    @Override
                    public void onResponse(BaseResultBean resultBean) {
                        dismissLoadingDialog();
                        if (resultBean.status == 1) {
                            removeMyTag(tag);
                        } else {
                            // The server's info text is shown and the tag stays in the list.
                            showToast(resultBean.info);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoadingDialog();
                    }
                });
        startRequest(request);
    }

    /**
     * On status 1 the whole list is replaced with the server copy and the same rows are appended
     * to the snapshot. On any other status the list is emptied, so the add hint is shown on the
     * next setText.
     */
    private void getMyTag() {
        if (mAccount != null) {
            Request request = UserApi.buildMyTags(
                    mAccount.id,
                    new Response.Listener<BaseResultBean>() {
                        @Override
                        public void onResponse(BaseResultBean resultBean) {
                            dismissLoadingDialog();
                            if (resultBean.status == 1) {
                                List<Mytags> myTags = (List<Mytags>) resultBean.data;
                                mytagsList.clear();
                                mytagsList.addAll(myTags);
                                mytagsList_co.addAll(mytagsList);
                                setText();
                                myTagAdapter.notifyDataChanged();
                            } else {
                                mytagsList.clear();
                                myTagAdapter.notifyDataChanged();
                            }
                        }
                    },

                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dismissLoadingDialog();
                        }
                    }
            );
            startRequest(request);
            // Runs as soon as the request is queued, before any reply, so it reflects the list as
            // it stands at that moment.
            setText();
        }

    }

    private void loadtag(int page) {
        showLoadingDialog("加载中");

        // The page number is sent as a string, "0" or "1".
        Request request = UserApi.buildGetSystemTags(
                "" + page,
                new Response.Listener<BaseResultBean>() {
                    @Override
                    public void onResponse(BaseResultBean resultBean) {

                        dismissLoadingDialog();

                        // tagPage flips on any response, even when status is not 1. Only a network error
                        // keeps the same page for the next call.
                        if (tagPage == 0) {
                            tagPage = 1;
                        } else {
                            tagPage = 0;
                        }
                        // Contents are swapped in place. If the status is not 1, the old page
                        // stays on screen.
                        if (resultBean.status == 1) {
                            List<SystemTag> systemTags = (List<SystemTag>) resultBean.data;
                            tags.clear();
                            tags.addAll(systemTags);
                            hotTagAdapter.notifyDataChanged();
                        }
                    }
                },

                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoadingDialog();
                        showToast(VolleyErrorHelper.getErrorType(error, ReceiveOrderSettingActivity.this));
                    }
                }
        );
        startRequest(request);

    }

    /**
     * Called only after the server accepted the add. A label already present opens the flag-1
     * dialog, which just closes, and nothing is appended. Otherwise a new Mytags with that name is
     * added and the hint is refreshed.
     */
    public void addMyTag(String name) {
        for (int i = 0; i < mytagsList.size(); i++) {
            if (mytagsList.get(i).getLabelname().equals(name)) {
                showApplyCancleComplateDialog(1, "此关键词您已添加");
                return;
            }
        }
        showToast("添加成功");
        Mytags tag = new Mytags();
        tag.setLabelname(name);
        mytagsList.add(tag);
        myTagAdapter.notifyDataChanged();
        setText();
    }

    /**
     * The iterator's remove is used so deleting during the walk is allowed. Every entry with that
     * name is removed, not just the first.
     */
    public void removeMyTag(String name) {
        Iterator<Mytags> it = mytagsList.iterator();
        while (it.hasNext()) {
            Mytags mytags = it.next();
            if (mytags.getLabelname().equals(name)) {
                it.remove();
            }
        }
        myTagAdapter.notifyDataChanged();
        setText();
    }

    /**
     * The add hint is visible only while the user has no tags.
     */
    private void setText() {
        if (mytagsList.size() <= 0) {
            tv_add.setVisibility(View.VISIBLE);
        } else {
            tv_add.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing without an account. The setText call at the end runs before the reply, and the
     * list change comes later in addMyTag.
     */
    private void addTag(final String tag) {
        if (mAccount != null) {
            showLoadingDialog("正在添加");
            Request request = UserApi.buildAddTag(
                    mAccount.id,
                    tag,
                    new Response.Listener<BaseResultBean>() {

                        @Override
                        public void onResponse(BaseResultBean resultBean) {
                            dismissLoadingDialog();
                            if (resultBean.status == 1) {
                                addMyTag(tag);
                                // The input is cleared only on success, so a refused tag stays in
                                // the field for editing.
                                etTag.setText("");
                            } else {
                                showToast(resultBean.info);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dismissLoadingDialog();
                            showToast(VolleyErrorHelper.getErrorType(error, ReceiveOrderSettingActivity.this));
                        }
                    });
            startRequest(request);
            setText();
        }
    }

    @Override
    public Scrollable getScrollable() {
        return observableScrollView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    /**
     * Sends the account id, two empty strings and tsstatic as text. On success it is the only
     * place that writes tsstatic back into mAccount and persists it through UserManager, which
     * later removeTag calls and init read.
     */
    @OnClick(R.id.btn_save)
    public void saveSetting() {
        if (mAccount != null) {
            showLoadingDialog("请稍后");
            Request request = OrderApi.saveReceviceSetting(
                    mAccount.id,
                    "",
                    "",
                    tsstatic + "",
                    new Response.Listener<BaseResultBean>() {
                        @Override
                        public void onResponse(BaseResultBean resultBean) {
                            dismissLoadingDialog();
                            if (resultBean.status == 1) {
                                mAccount.tsstatic = tsstatic + "";
                                UserManager.getInstance().saveMyAccount(mAccount);
                            } else {
                                showToast(resultBean.info);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dismissLoadingDialog();
                            showToast(VolleyErrorHelper.getErrorType(error, ReceiveOrderSettingActivity.this));
                        }
                    }
            );
            startRequest(request);

        }

    }

    /**
     * A single-button dialog. Flag 2 finishes the screen when the button is pressed, and any other
     * flag only closes the dialog.
     */
    private void showApplyCancleComplateDialog(final int flag, String content) {
        DialogTool.showAlertDialogOptionThree(this,
                "提示",
                content,
                "知道啦", new
                        DialogTool.OnAlertDialogOptionListener() {
                            @Override
                            protected void onClickOption(int position) {
                                super.onClickOption(position);
                                if (flag == 2) {
                                    finish();
                                }
                            }
                        });
    }

    // 标签有变动时先弹出提示再关闭，否则直接关闭
    private void compareTag() {

        // Equal sizes lead to a label-by-label comparison of entries at the same index. For
        // example, a snapshot of [a, b] and a list of [a, c] differ at index 1 and open the flag-2
        // dialog. [a, b] against [a, b] finishes straight away.
        if (mytagsList_co.size() == mytagsList.size()) {
            for (int i = 0; i < mytagsList_co.size(); i++) {
                for (int j = 0; j < mytagsList.size(); j++) {
                    if (!mytagsList_co.get(i).getLabelname().equals(mytagsList.get(i).getLabelname())) {
                        showApplyCancleComplateDialog(2, "标签保存成功");
                        return;
                    }
                }
            }
            finish();
        } else {
            showApplyCancleComplateDialog(2, "标签保存成功");
        }
    }
}
