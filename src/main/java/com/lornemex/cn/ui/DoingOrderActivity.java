/*
 * Hosts two order-list fragments, send and receive, in one container and switches between them
 * from a radio group. onCreate registers a receiver for the refresh action, which onDestroy
 * unregisters, and then init finds or creates both fragments and shows the send tab.
 * changeFragment adds a fragment under its tag the first time it is shown. It then hides the other
 * fragment if it was added and shows the chosen one, all in one committed transaction. When the
 * refresh broadcast arrives, each fragment that has already been added reloads its data.
 */
package com.lornemex.cn.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.lornemex.cn.R;
import com.lornemex.cn.base.IdoBaseActivity;
import com.lornemex.cn.ui.fragment.DoingReceiveOrderFragment;
import com.lornemex.cn.ui.fragment.DoingSendOrderFragment;

public class DoingOrderActivity extends IdoBaseActivity implements RadioGroup.OnCheckedChangeListener {
    @InjectView(R.id.mainRG)
    RadioGroup mainRG;
    @InjectView(R.id.title_bar)
    BGATitlebar titleBar;

    /**
     * Both tab fragments are kept in fields across switches; hiding a tab rather than replacing it
     * keeps the fragment instance alive.
     */
    private DoingSendOrderFragment sendOrderFragment;
    private DoingReceiveOrderFragment receiveOrderFragment;

    RefreshReceiver mRefreshRecevier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.inject(this);

        mRefreshRecevier = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter(RefreshReceiver.ACTION_REFRESH);
        registerReceiver(mRefreshRecevier, intentFilter);

        titleBar.getLeftCtv()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

        init();
    }

    @Override
    protected void onDestroy() {
        // This pairs with registerReceiver in onCreate, so the receiver does not outlive the
        // activity.
        unregisterReceiver(mRefreshRecevier);
        super.onDestroy();
    }

    private void init() {
        mainRG.setOnCheckedChangeListener(this);
        // After a recreate the fragment manager has restored the tabs; reuse them, not add new ones.
        sendOrderFragment = (DoingSendOrderFragment) getSupportFragmentManager().findFragmentByTag("send");
        receiveOrderFragment = (DoingReceiveOrderFragment) getSupportFragmentManager().findFragmentByTag("receive");
        if (sendOrderFragment == null) {
            sendOrderFragment = new DoingSendOrderFragment();
        }
        if (receiveOrderFragment == null) {
            receiveOrderFragment = new DoingReceiveOrderFragment();
        }
		// Shows the send tab first. This relies on both fragments having been set just above.
		changeFragment(R.id.sendOrderRb);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        changeFragment(checkedId);
    }

    /**
     * An id other than the two radio buttons matches no case, so no transaction is committed.
     */
    private void changeFragment(int id) {
        android.support.v4.app.FragmentTransaction reFragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (id) {
            case R.id.sendOrderRb:
                if (sendOrderFragment == null){
                    sendOrderFragment = new DoingSendOrderFragment();

                }

                // The isAdded check keeps a fragment from being added twice, which the fragment
                // manager rejects.
                if (!sendOrderFragment.isAdded()){
                    reFragmentTransaction.add(R.id.orderContentFl, sendOrderFragment, "send");
                }
                // The null and isAdded checks skip hiding the receive tab while it has never been
                // shown.
                if (receiveOrderFragment != null && receiveOrderFragment.isAdded()){
                    reFragmentTransaction.hide(receiveOrderFragment);
                }
                reFragmentTransaction.show(sendOrderFragment);
                reFragmentTransaction.commit();
                break;
            case R.id.receiveOrderRb:
                if (receiveOrderFragment == null){
					receiveOrderFragment = new DoingReceiveOrderFragment();
                }
                if (!receiveOrderFragment.isAdded()){
                    reFragmentTransaction.add(R.id.orderContentFl, receiveOrderFragment, "receive");
                }
                if (sendOrderFragment != null && sendOrderFragment.isAdded()){
                    reFragmentTransaction.hide(sendOrderFragment);
                }
                reFragmentTransaction.show(receiveOrderFragment);
                reFragmentTransaction.commit();
                break;
        }
    }

    class RefreshReceiver extends BroadcastReceiver {
        /**
         * A sender must broadcast this action string to make both tabs refresh.
         */
        public static final String ACTION_REFRESH = "ido_action_opearate_order";

        @Override
        public void onReceive(Context context, Intent intent) {
            // This depends on init having set both fields. isAdded skips a tab that was never
            // shown, as the receive tab is until it is first selected.
            if (sendOrderFragment.isAdded()){
                sendOrderFragment.refreshData();
            }
            if (receiveOrderFragment.isAdded()){
                receiveOrderFragment.refreshData();
            }

        }
    }
}
