/*
 * Replacement for library lite-common (com.litesuits.common.receiver, not served): listens for
 * incoming SMS. Written from the app's callers.
 */
package com.litesuits.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * Registered for android.provider.Telephony.SMS_RECEIVED; each received SMS (its parts joined)
 * is handed to the {@link SmsListener}.
 */
public class SmsReceiver extends BroadcastReceiver {

    /** Receives the text, the sender's address and the service centre's address. */
    public interface SmsListener {
        void onMessage(String msg, String fromAddress, String serviceCenterAddress);
    }

    private SmsListener smsListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null || messages.length == 0 || smsListener == null) {
            return;
        }
        StringBuilder body = new StringBuilder();
        for (SmsMessage message : messages) {
            body.append(message.getMessageBody());
        }
        smsListener.onMessage(body.toString(), messages[0].getOriginatingAddress(),
                messages[0].getServiceCenterAddress());
    }

    public void registerSmsReceiver(Context context, SmsListener listener) {
        smsListener = listener;
        IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        context.registerReceiver(this, filter);
    }

    public void unRegisterSmsReceiver(Context context) {
        context.unregisterReceiver(this);
    }
}
