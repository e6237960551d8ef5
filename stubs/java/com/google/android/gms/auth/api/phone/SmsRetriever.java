/*
 * Stand-in for Play services' SmsRetriever: there is no Play services app to watch incoming SMS,
 * so the retriever starts at once; the SMS_RETRIEVED_ACTION broadcast (EXTRA_STATUS a Status,
 * EXTRA_SMS_MESSAGE the text) is what a device or a test sends to the app's receiver.
 */
package com.google.android.gms.auth.api.phone;

import android.content.Context;

public class SmsRetriever {

    public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    public static final String EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";
    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";

    private SmsRetriever() {
    }

    public static SmsRetrieverClient getClient(Context context) {
        return new SmsRetrieverClient();
    }
}
