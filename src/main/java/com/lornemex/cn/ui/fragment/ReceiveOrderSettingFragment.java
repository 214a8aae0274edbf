/*
 * 接单设置界面: it keeps a notification sound and vibration switch, an order rule and the user's tags.
 * The sound switch is stored locally in IdoCache and applied to JPush. The rule is 1 for all
 * orders and 2 for tagged orders; it is sent to the server on every change and copied into the
 * cached account only after the server accepts it. Tag edits go to the server first, and the local
 * lists change only after a success status. The tags and mytagsList lists back the two flow-layout
 * adapters: responses change them in place and then call notifyDataChanged. onCreateView injects
 * the views, and init then attaches listeners and sends the hot-tag, my-tag and user-info requests
 * together.
 */
package com.lornemex.cn.ui.fragment;

import android.app.Notification;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.lornemex.cn.base.IdoBaseFragment;
import com.lornemex.cn.bean.IdoAccount;
import com.lornemex.cn.bean.Mytags;
import com.lornemex.cn.bean.SystemTag;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.config.UserManager;
import com.lornemex.cn.view.flowlayout.TagAdapter;
import com.lornemex.cn.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReceiveOrderSettingFragment extends IdoBaseFragment implements BaseTabFragment.OnScrollable {


    /**
     * The view fields are set by ButterKnife in onCreateView and set back to null in
     * onDestroyView.
     */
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
    @InjectView(R.id.receiversettingSv)
    ObservableScrollView observableScrollView;
    @InjectView(R.id.rb_all_recevier)
    RadioButton rbAllRecevier;
    @InjectView(R.id.rb_tags_recevier)
    RadioButton rbTagsRecevier;
    @InjectView(R.id.rg_order_rule)
    RadioGroup rgOrderRule;

    /**
     * The adapter renders the tags list by reference, so loadtag changes that list in place rather
     * than replacing it.
     */
    private TagAdapter<SystemTag> hotTagAdapter;
    private TagAdapter<Mytags> myTagAdapter;
    private List<SystemTag> tags;
    /**
     * Mirrors the push switch and is written to IdoCache on every toggle.
     */
    boolean voiceControl;
    /**
     * Shared by the my-tag adapter, getMyTag, addMyTag and removeMyTag, and by the click handler,
     * which indexes it by position.
     */
    private List<Mytags> mytagsList = new ArrayList<>();

    /**
     * The rule value sent by saveSetting: 1 while the all-orders button is checked, 2 otherwise.
     * It stays at 1 until the radio listener first runs.
     */
    private int tsstatic = 1;


    /**
     * The page passed to the next loadtag call. Each successful or failed-status response switches
     * it between 0 and 1.
     */
    private int hotTagPage = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_receiveordersetting, container, false);
        // Injection must happen before init, because init dereferences the injected views straight
        // away.
        ButterKnife.inject(this, view);
        init();
        return view;
    }

    private void init() {
        voiceControl = IdoCache.getVoiceControl();
        // Setting the state before attaching the listener means the stored value is shown without
        // rebuilding the JPush builder or saving it again.
        cbOrderPush.setChecked(voiceControl);
        cbOrderPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    voiceControl = true;
                    BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(getActivity());
                    // The sound and vibration bits are combined. The off branch passes 0 so
                    // notifications use neither. Both branches replace the builder registered
                    // under the same id.
                    builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
                    JPushInterface.setPushNotificationBuilder(1, builder);
                } else {
                    voiceControl = false;
                    BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(getActivity());
                    builder.notificationDefaults = 0;
                    JPushInterface.setPushNotificationBuilder(1, builder);
                }
                IdoCache.saveVoiceControl(voiceControl);
            }
        });

        // Because this listener is attached before the check calls below, any programmatic check
        // that changes the selection also runs saveSetting and sends a request. RadioGroup skips
        // the callback when the id is already checked.
        rgOrderRule.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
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
        if (mAccount != null) {
            // Any value other than "1" selects the tag rule here.
            if (mAccount.tsstatic.equals("1")) {
                rgOrderRule.check(R.id.rb_all_recevier);
            } else {
                rgOrderRule.check(R.id.rb_tags_recevier);
            }
        }
        // Lets the scroll view hand touch handling over to the activity's container view while
        // scrolling.
        observableScrollView.setTouchInterceptionViewGroup((ViewGroup) getActivity().findViewById(R.id.container));
        if (getActivity() instanceof ObservableScrollViewCallbacks) {
            observableScrollView.setScrollViewCallbacks((ObservableScrollViewCallbacks) getActivity());
        }


        tags = new ArrayList<>();
        hotTagAdapter = new com.lornemex.cn.view.flowlayout.TagAdapter<SystemTag>(tags) {
            @Override
            public View getView(com.lornemex.cn.view.flowlayout.FlowLayout parent, int position, SystemTag s) {
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_tags1,
                        flowHotTag, false);
                tv.setText(s.getName());
                return tv;
            }


        };
        flowHotTag.setAdapter(hotTagAdapter);

        myTagAdapter = new com.lornemex.cn.view.flowlayout.TagAdapter<Mytags>(mytagsList) {
            @Override
            public View getView(com.lornemex.cn.view.flowlayout.FlowLayout parent, int position, Mytags s) {
                // The view is inflated with attachToRoot false, so the flow layout adds the
                // returned TextView itself.
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_tags,
                        flowHotTag, false);
                tv.setText(s.getLabelname());
                return tv;
            }
        };
        flowMyTag.setAdapter(myTagAdapter);

        flowMyTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, com.lornemex.cn.view.flowlayout.FlowLayout parent) {
                // Tapping one of the user's tags asks the server to delete it; the chip stays in
                // place until the server confirms.
                final Mytags m = mytagsList.get(position);
                removeTag(m.getLabelname());
                return false;
            }
        });
        flowHotTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, com.lornemex.cn.view.flowlayout.FlowLayout parent) {
                // Tapping a hot tag sends it through the same add path as typed text.
                final SystemTag ta = tags.get(position);
                addTag(ta.getName());
                return false;
            }
        });
        // The three requests are sent without waiting for each other and may answer in any order.
        loadtag(hotTagPage);
        getMyTag();
        getUserInfo();

        btnAddTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty string is rejected; text made only of spaces is sent as typed.
                if (etTag.getText().toString().isEmpty()) {
                    showToast("请输入要添加的标签内容");
                } else {
                    addTag(etTag.getText().toString());
                }
            }
        });


    }

    /**
     * Reads the server's copy of the rule and reflects it in the radio group. The fetched account
     * is not stored into mAccount, so removeTag still reads the locally cached value.
     */
    private void getUserInfo() {
        if (mAccount != null) {
            Request request = UserApi.buildGetUserInfoRequest(mAccount.id, new Response.Listener<BaseResultBean>() {
                @Override
                public void onResponse(BaseResultBean response) {

                    // rgOrderRule is null once onDestroyView has run, so a late response changes
                    // nothing.
                    if (response.status == 1 && rgOrderRule != null) {
                        IdoAccount account = (IdoAccount) response.data;
                        // A missing value counts as "1". Values other than "1" and "2" leave the
                        // selection unchanged.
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
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            startRequest(request);
        }

    }

    /**
     * Unlike the other request methods, this one has no mAccount check.
     */
    private void removeTag(final String tag) {
        // Resets the radio group to the last saved rule. If the user switched it and the save has
        // not succeeded yet, this check changes the selection and triggers another save.
        if (mAccount.tsstatic.equals("1")) {
            rgOrderRule.check(R.id.rb_all_recevier);
        } else {
            rgOrderRule.check(R.id.rb_tags_recevier);
        }

        showLoadingDialog("请稍后");
        Request request = UserApi.buildRemoveTag(mAccount.id, tag, new Response.Listener<BaseResultBean>() {
            @Override
            public void onResponse(BaseResultBean response) {
                dismissLoadingDialog();
                if (response.status == 1) {
                    removeMyTag(tag);
                } else {
                    showToast(response.info);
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

    /**
     * A failed status clears the list. A network error leaves the current list in place.
     */
    private void getMyTag() {
        if (mAccount != null) {
            Request request = UserApi.buildMyTags(mAccount.id, new Response.Listener<BaseResultBean>() {
                @Override
                public void onResponse(BaseResultBean response) {
                    dismissLoadingDialog();
                    if (response.status == 1) {
                        List<Mytags> myTags = (List<Mytags>) response.data;
                        mytagsList.clear();
                        mytagsList.addAll(myTags);
                        myTagAdapter.notifyDataChanged();
                    } else {
                        mytagsList.clear();
                        myTagAdapter.notifyDataChanged();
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
     * Replaces the hot tags with one page from the server. Example: the first call sends "0"; its
     * response sets hotTagPage to 1, so a later loadtag(hotTagPage) requests page 1, and the
     * response after that sets it back to 0.
     */
    private void loadtag(int page) {
        showLoadingDialog("加载中");
        Request request = UserApi.buildGetSystemTags(page + "", new Response.Listener<BaseResultBean>() {
            @Override
            public void onResponse(BaseResultBean response) {
                dismissLoadingDialog();
                // The page flips before the status is checked, so even a failed-status response
                // moves to the other page. A network error does not flip it.
                if (hotTagPage == 0) {
                    hotTagPage = 1;
                } else {
                    hotTagPage = 0;
                }

                if (response.status == 1) {
                    List<SystemTag> systemTags = (List<SystemTag>) response.data;
                    tags.clear();
                    tags.addAll(systemTags);
                    hotTagAdapter.notifyDataChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                showToast(VolleyErrorHelper.getErrorType(error, getActivity()));
            }
        });
        startRequest(request);
    }

    /**
     * Appends without checking for an existing entry with the same name, so adding the same tag
     * twice shows it twice.
     */
    public void addMyTag(String name) {
        Mytags tag = new Mytags();
        tag.setLabelname(name);
        mytagsList.add(tag);
        myTagAdapter.notifyDataChanged();
    }

    /**
     * Removes every entry whose label matches, not just the first. Removing through the iterator
     * avoids a ConcurrentModificationException.
     */
    public void removeMyTag(String name) {
        for (Iterator<Mytags> iterator = mytagsList.iterator(); iterator.hasNext(); ) {
            Mytags mytags = iterator.next();
            if (mytags.getLabelname().equals(name)) {
                iterator.remove();
            }
        }
        myTagAdapter.notifyDataChanged();
    }

    /**
     * Does nothing when there is no account. The chip is added locally only after the server
     * reports status 1.
     */
    private void addTag(final String tag) {
        if (mAccount != null) {
            showLoadingDialog("正在添加");
            Request request = UserApi.buildAddTag(mAccount.id, tag, new Response.Listener<BaseResultBean>() {
                @Override
                public void onResponse(BaseResultBean response) {
                    dismissLoadingDialog();
                    if (response.status == 1) {
                        showToast("添加成功");
                        addMyTag(tag);
                    } else {
                        showToast(response.info);

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissLoadingDialog();
                    showToast(VolleyErrorHelper.getErrorType(error, getActivity()));
                }
            });
            startRequest(request);
        }
    }

    /**
     * Runs from the save button and from every change in the rule selection. It sends the current
     * tsstatic as "1" or "2", and the two empty arguments are passed unchanged.
     */
    @OnClick(R.id.btn_save)
    public void saveSetting() {
        if (mAccount != null) {
            showLoadingDialog("请稍后");
            Request request = OrderApi.saveReceviceSetting(mAccount.id, "", "", tsstatic + "", new Response.Listener<BaseResultBean>() {
                @Override
                public void onResponse(BaseResultBean response) {
                    dismissLoadingDialog();
                    if (response.status == 1) {
                        // Only a successful save updates the cached account and persists it
                        // through UserManager. That value is what removeTag and the next init use
                        // to restore the selection.
                        mAccount.tsstatic = tsstatic + "";
                        UserManager.getInstance().saveMyAccount(mAccount);
                    } else {
                        showToast(response.info);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissLoadingDialog();
                    showToast(VolleyErrorHelper.getErrorType(error, getActivity()));
                }
            });
            startRequest(request);

        }
    }

    @Override
    public Scrollable getScrollable() {
        // Returns the injected scroll view, which is null once onDestroyView has run.
        return observableScrollView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the injected views. Responses that arrive after this point still touch the
        // adapters' views; the user-info response skips the cleared rgOrderRule.
        ButterKnife.reset(this);
    }
}
