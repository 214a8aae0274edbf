/*
 * Base fragment that keeps its host activity as a child-fragment event listener when attached and
 * loads the current account from UserManager on create. It supplies empty tab and login hooks and
 * a toast helper, and it logs before forwarding activity results.
 */
package com.lornemex.cn.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hwcx.core.base.VolleyFragment;
import com.lornemex.cn.base.listener.OnChildFragmentEventListener;
import com.lornemex.cn.base.listener.OnMainTabChangeListener;
import com.lornemex.cn.bean.IdoAccount;
import com.lornemex.cn.config.UserManager;
import com.litesuits.android.log.Log;
import com.litesuits.common.assist.Toastor;

public class IdoBaseFragment extends VolleyFragment implements OnMainTabChangeListener {

    /**
     * Set in onCreate, so subclasses can read it only after super.onCreate has run.
     */
    protected IdoAccount mAccount;

    /**
     * Stays null when the host activity does not implement the interface, so check it before
     * calling.
     */
    protected OnChildFragmentEventListener onChildFragmentEventListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnChildFragmentEventListener) {
            onChildFragmentEventListener = (OnChildFragmentEventListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The next line reads id, so an account must already exist at this point.
        mAccount = UserManager.getInstance().getMyAccount();
        Log.w("mAccount", "mAccount" + mAccount.id);
    }

    @Override
    public void onTabChecked() {

    }

    protected String getPageClassName() {
        return "";
    }

    public void onLoginResult() {
    }
    protected void showToast(String msg) {
        Toastor toastor = new Toastor(getActivity());
        toastor.showToast(msg);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("","---IdoBaseFragment-------onActivityReenter-----------------");
        super.onActivityResult(requestCode, resultCode, data);
    }
}
