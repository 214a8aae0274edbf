/*
 * Abstract base for the app's main screens: a subclass supplies the layout, onCreate inflates it,
 * injects the icon and title bar, then finds the drawer and the menu fragment so the icon can open
 * the menu. The static gotoMainActivity overloads route to login when no account is stored,
 * otherwise to the order screen with a send or receive type. The back key first closes an open
 * drawer, otherwise it needs two presses within 2000 ms to finish. getUserInfo refreshes the
 * stored account from the server.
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

public abstract class BaseMainActivity extends IdoBaseActivity {

    protected abstract int getRootViewRes();

    @InjectView(R.id.iv_personal)
    protected ImageView personalIv;

    @InjectView(R.id.title_bar)
    protected View titlebar;

    @OnClick(R.id.iv_personal)
    public void showMenu(View v) {
        showNavigation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before inject, because injection finds required views in the
        // content view and would fail on an empty window.
        setContentView(getRootViewRes());
        ButterKnife.inject(this);

        // Runs after the layout is in place; if the layout lacks the drawer, mDrawerLayout stays
        // null and both showNavigation and closeNavigation do nothing.
        initNavigationView();
    }

    private LinearLayout rootLl;

    private DrawerLayout mDrawerLayout;
    private MenuFragment navigationFragment;

    private void initNavigationView() {
        rootLl = (LinearLayout) findViewById(R.id.ll_root);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.dl_main_drawer);
        // The menu fragment is found by the tag "Navigation", and its root view is what openDrawer
        // is given below.
        navigationFragment = (MenuFragment) getSupportFragmentManager()
                .findFragmentByTag("Navigation");
    }

    public void showNavigation() {
        if (mDrawerLayout != null) {
            mDrawerLayout.openDrawer(navigationFragment.getView());
        }
    }

    public void closeNavigation() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawers();
        }
    }

    /**
     * Only runs when mAccount is set. On status 1 the returned account is saved, but hasApplyVip
     * is copied from the current account, so the refresh keeps the local value. Errors are ignored
     * and leave the stored account unchanged.
     */
    private void getUserInfo() {
        if (mAccount != null) {
            Request request = UserApi.buildGetUserInfoRequest(mAccount.id,
                    new Response.Listener<BaseResultBean>() {

                        @Override
                        public void onResponse(BaseResultBean response) {
                            if (response.status == 1) {
                                IdoAccount account = (IdoAccount) response.data;
                                account.hasApplyVip = mAccount.hasApplyVip;
                                UserManager.getInstance().saveMyAccount(account);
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
     * No stored account opens login; otherwise isDo equal to "1" gives TYPE_RECEIVE and any other
     * value gives TYPE_SEND.
     */
    public static void gotoMainActivity(Context context) {

        IdoAccount account = UserManager.getInstance().getMyAccount();
        if (account == null) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, BaseOrderActivity.class);
            if(account.isDo.equals("1")){
                intent.putExtra("type", BaseOrderActivity.TYPE_RECEIVE);
            }else{
                intent.putExtra("type", BaseOrderActivity.TYPE_SEND);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Same routing as above, but with NEW_TASK so it can start from a context that is not an
     * activity. CLEAR_TOP is also set, and the bean is passed as "pushdata" only to the order
     * screen.
     */
    public static void gotoMainActivity(Context context, PushBean bean) {

        IdoAccount account = UserManager.getInstance().getMyAccount();
        if (account == null) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {

            Intent intent = new Intent(context, BaseOrderActivity.class);
            if(account.isDo.equals("1")){
                intent.putExtra("type", BaseOrderActivity.TYPE_RECEIVE);
            }else{
                intent.putExtra("type", BaseOrderActivity.TYPE_SEND);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("pushdata", bean);
            context.startActivity(intent);
        }
    }

    /**
     * 返回功能
     */

    long time;

    /**
     * time holds the last back press that showed the toast; it starts at 0, so the first press
     * always shows it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if(keyCode == KeyEvent.KEYCODE_BACK){

            // Back press with the start drawer open only closes the drawer and is consumed.
            if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.START)) {
                mDrawerLayout.closeDrawers();
                return true;
            }

            // Example: a toast at t sets time to t; a press at t+1500 finishes, while one at
            // t+2500 shows the toast again and resets time.
            if((System.currentTimeMillis() - time) > 2000){ //System.currentTimeMillis()无论何时调用，肯定大于2000
                showToast("再按一次退出");
                time = System.currentTimeMillis();
            }else{ //否则按两次返回键的时间差小于2000，也就是说在2000内按了两次返回键，当然就推出程序了
                finish();
            }
            return true;
        }else{
            // Keys other than back get the default handling.
            return super.onKeyDown(keyCode, event);

        }


    }

}
