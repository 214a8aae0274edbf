/*
 * Activity that shows the send and receive history fragments in one container and switches between
 * them from a radio group. Both fragments are added once and then hidden or shown, so each keeps
 * its loaded list while the other is visible. A broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, tells whichever fragments are added to show their refresh state.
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
import com.lornemex.cn.ui.fragment.HistoryReceiveOrderFragment;
import com.lornemex.cn.ui.fragment.HistorySendOrderFragment;

public class HistoryOrderActivity extends IdoBaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Created or recovered by tag in init and reused on every tab switch; the receiver uses this
     * field as well.
     */
    private HistoryReceiveOrderFragment receiveOrderFragment;
    private HistorySendOrderFragment sendOrderFragment;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, or
     * unregistering fails or the receiver leaks.
     */
    RefreshReceiver mRefreshRecevier;

    @InjectView(R.id.mainRG)
    RadioGroup mainRG;

    @InjectView(R.id.title_bar)
    BGATitlebar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // Must run before init, which uses mainRG and titleBar.
        ButterKnife.inject(this);

        mRefreshRecevier = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter("ido_action_opearate_order");
        // Registered before init sets the fragment fields, but onReceive runs on the main thread
        // after onCreate returns, so both fields are set by then.
        registerReceiver(mRefreshRecevier,intentFilter);
        init();
    }

    private void init() {
        titleBar.getLeftCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.getTitleCtv().setText("历史订单");
        mainRG.setOnCheckedChangeListener(this);
        // After a recreate the fragment manager has restored the tabs; reuse them, not add new ones.
        sendOrderFragment = (HistorySendOrderFragment) getSupportFragmentManager().findFragmentByTag("send");
        receiveOrderFragment = (HistoryReceiveOrderFragment) getSupportFragmentManager().findFragmentByTag("receive");
        // Nothing was restored under the tag, as on a first launch, so a new fragment is created;
        // changeFragment adds it under the same tag.
        if (sendOrderFragment == null) {
            sendOrderFragment = new HistorySendOrderFragment();
        }
        if (receiveOrderFragment == null) {
            receiveOrderFragment = new HistoryReceiveOrderFragment();
        }

        // Shows the send tab first; the radio group's checked state is not changed here.
        changeFragment(R.id.sendOrderRb);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, while the activity is still a valid context.
        unregisterReceiver(mRefreshRecevier);
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        changeFragment(checkedId);
    }

    /**
     * Adds the chosen fragment under its tag if it is not yet added, hides the other one if it is
     * added, then shows and commits. For example, the first switch to receive adds "receive" and
     * hides "send", and later switches only toggle visibility. An id matching neither case commits
     * nothing.
     */
    private void changeFragment(int checkedId) {
        FragmentTransaction reFragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (checkedId){
            case R.id.sendOrderRb:
                if (sendOrderFragment == null) {
                    sendOrderFragment = new HistorySendOrderFragment();
                }
                if (!sendOrderFragment.isAdded()) {
                    reFragmentTransaction.add(R.id.orderContentFl,sendOrderFragment,"send");
                }
                if (receiveOrderFragment != null && receiveOrderFragment.isAdded()) {
                    reFragmentTransaction.hide(receiveOrderFragment);
                }
                reFragmentTransaction.show(sendOrderFragment);
                reFragmentTransaction.commit();
                break;
            case R.id.receiveOrderRb:
                if (receiveOrderFragment == null) {
                    receiveOrderFragment = new HistoryReceiveOrderFragment();
                }
                if (!receiveOrderFragment.isAdded()) {
                    reFragmentTransaction.add(R.id.orderContentFl,receiveOrderFragment,"receive");
                }
                if (sendOrderFragment != null && sendOrderFragment.isAdded()) {
                    reFragmentTransaction.hide(sendOrderFragment);
                }
                reFragmentTransaction.show(receiveOrderFragment);
                reFragmentTransaction.commit();
                break;
        }
    }

    class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only fragments that are currently added get refreshed; a fragment that has never
            // been shown has no view yet.
            if (sendOrderFragment.isAdded()) {
                sendOrderFragment.refreshData();
            }
            if (receiveOrderFragment.isAdded()) {
                receiveOrderFragment.refreshData();
            }
        }
    }
}
