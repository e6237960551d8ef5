/*
 * Receives SMS Retriever broadcasts. For a retrieved message with SUCCESS status, it pulls out the
 * first run of six digits. It then rebroadcasts those digits inside the app through
 * LocalBroadcastManager, as the "OTP" extra on an action built from the package name. Any other
 * status code, or a message without six consecutive digits, produces no broadcast.
 */
package com.et.hopzop_android.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MySMSBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            // The status is read from the extras without a presence check, so the broadcast must
            // carry EXTRA_STATUS.
            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

            switch (status.getStatusCode()) {
                case CommonStatusCodes.SUCCESS:
                    String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                    Log.e("TAG", "onReceive: "+message );
                    // extract the 6-digit code from the SMS text
                    Pattern pattern = Pattern.compile("(\\d{6})");
                    Matcher matcher = pattern.matcher(message);
                    // Stays empty when nothing matches, and the length check below then blocks the
                    // broadcast. The pattern has no boundaries, so "code 12345678" yields
                    // "123456".
                    String otp = "";
                    if (matcher.find())
                        otp = matcher.group(1);

                    if (otp != null && otp.length() > 1) {
                        LocalBroadcastManager localBroadcastMgr = LocalBroadcastManager.getInstance(context);
                        // Any local receiver must register for this exact package-prefixed action
                        // to get the code.
                        Intent myLocalBIntent = new Intent(context.getPackageName() + ".MYOTP");
                        myLocalBIntent.putExtra("OTP", otp);
                        localBroadcastMgr.sendBroadcast(myLocalBIntent);
                    }
                    break;
            }
        }
    }
}
