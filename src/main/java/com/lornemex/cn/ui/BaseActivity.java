/*
 * An abstract base screen whose subclasses supply a layout. onCreate inflates it, binds the icon
 * and title bar, then looks up the drawer, root layout and the menu fragment tagged "Navigation".
 * Tapping the icon opens the drawer. Back closes an open drawer, or otherwise needs a second press
 * within two seconds to finish. The static helpers choose the next screen from the stored account:
 * login when there is none, or else the order screen with a receive or send type.
 */
package com.lornemex.cn.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.lornemex.cn.R;
import com.lornemex.cn.api.UserApi;
import com.lornemex.cn.base.IdoBaseActivity;
import com.lornemex.cn.bean.IdoAccount;
import com.lornemex.cn.bean.PushBean;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.config.UserManager;
import com.lornemex.cn.ui.fragment.MenuFragment;

/*
* 基类
*
* */
public abstract class BaseActivity extends IdoBaseActivity {

    private MenuFragment navigationFragment;
    private DrawerLayout mDrawerLayout;
    private LinearLayout rootLl;
    @InjectView(R.id.iv_personal)
    protected ImageView personalIv;
    @InjectView(R.id.title_bar)
    protected View titlebar;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; it is 0 until the
     * first such press.
     */
    long time;

    protected abstract int getRootViewRes();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before inject, because inject needs the bound views to exist, and
        // before initNavigationView, which uses findViewById.
        setContentView(getRootViewRes());
        ButterKnife.inject(this);
        initNavigationView();
    }

    @OnClick(R.id.iv_personal)
    public void showMenu(View v) {
        showNavigation();
    }

    /**
     * A subclass layout may lack the drawer or root views, in which case findViewById leaves these
     * fields null.
     */
    private void initNavigationView() {
        rootLl = (LinearLayout) findViewById(R.id.ll_root);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.dl_main_drawer);
        navigationFragment = (MenuFragment) getSupportFragmentManager().findFragmentByTag(
                "Navigation");
    }

    /**
     * 显示导航侧滑
     */
    public void showNavigation() {
        // The null check lets screens without a drawer ignore this call.
        if (mDrawerLayout != null) {
            mDrawerLayout.openDrawer(navigationFragment.getView());
        }
    }

    /**
     * 关闭导航侧滑
     */
    public void closeNavigation() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawers();
        }
    }

    /**
     * Fetches the current account by id. A status of 1 replaces the stored account with the
     * response data, carrying over the locally held hasApplyVip value, and request errors are
     * ignored.
     */
    private void getUserInfo() {
        if (mAccount != null) {
            Request request = UserApi.buildGetUserInfoRequest(mAccount.id, new Response.Listener<BaseResultBean>() {
                @Override
                public void onResponse(BaseResultBean response) {
                    if (response.status == 1) {
                        IdoAccount info = (IdoAccount) response.data;
                        info.hasApplyVip = mAccount.hasApplyVip;
                        UserManager.getInstance().saveMyAccount(info);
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
     * 跳转到相应主界面
     */
    public static void gotoMainActivity(Context context) {
        IdoAccount info = UserManager.getInstance().getMyAccount();
        if (info == null) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, BaseOrderActivity.class);
            // An isDo of "1" opens the order screen in receive mode; any other value opens it in
            // send mode.
            if (info.isDo.equals("1")) {
                intent.putExtra("type", BaseOrderActivity.TYPE_RECEIVE);
            } else {
                intent.putExtra("type", BaseOrderActivity.TYPE_SEND);
            }
            context.startActivity(intent);
        }
    }

    /**
     * 跳转到相应主界面
     */

    public static void gotoMainActivity(Context context, PushBean data) {
        // Works like the one-argument version, but adds NEW_TASK and CLEAR_TOP so it can start
        // from a non-Activity context, and passes the push data as the "pushdata" extra.
        IdoAccount info = UserManager.getInstance().getMyAccount();
        if (info == null) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, BaseOrderActivity.class);
            if (info.isDo.equals("1")) {
                intent.putExtra("type", BaseOrderActivity.TYPE_RECEIVE);
            } else {
                intent.putExtra("type", BaseOrderActivity.TYPE_SEND);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("pushdata", data);
            context.startActivity(intent);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDrawerLayout != null
                    && mDrawerLayout.isDrawerOpen(Gravity.START)) {// 关闭菜单
                mDrawerLayout.closeDrawers();
            } else {
                // Because time starts at 0, the first press always shows the hint. A second press
                // 1500 ms later finishes the screen, while one at 2500 ms shows the hint again and
                // resets the time.
                if (System.currentTimeMillis() - time > 2000) {
                    showToast("再按一次退出");
                    time = System.currentTimeMillis();
                } else {
                    finish();
                }
            }
            // Back is always consumed here, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
