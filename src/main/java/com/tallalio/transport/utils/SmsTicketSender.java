/*
 * Static helpers for SMS tickets: sendTicketSms opens an SMS composer addressed to a fixed number
 * with the line as the message body, and isSupportedLine filters line names.
 */
package com.tallalio.transport.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tallalio.transport.common.assertion.Assert;

public class SmsTicketSender {

    private static final String SMS_NUMBER = "7479";

    public static void sendTicketSms(Context context, String selectedLine) {
        // line shouldn't be empty at this point
        Assert.checkDefault(!TextUtils.isEmpty(selectedLine));
        // A null or empty line returns silently once the assertion has reported it.
        if (TextUtils.isEmpty(selectedLine)) {
            return;
        }

        // ACTION_SENDTO with an smsto: URI only opens a composer, so the user still has to send
        // the message.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + SMS_NUMBER));
        sendIntent.putExtra("sms_body", selectedLine);
        context.startActivity(sendIntent);
    }

    public static boolean isSupportedLine(String selectedLine) {
        // False for null or empty text and for any name containing either listed substring; "24"
        // returns true.
        return !TextUtils.isEmpty(selectedLine) && !selectedLine.contains("Cora") && !selectedLine.contains("Polus");
    }
}
