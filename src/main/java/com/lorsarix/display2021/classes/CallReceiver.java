/*
 * Keeps a calling flag in SharedPreference in step with phone call events. The flag is set true
 * when an incoming or outgoing call starts and false when either ends or a call is missed. An
 * answered call is only logged. Which callback fires, and when, is decided by the
 * PhonecallReceiver base class.
 */
package com.lorsarix.display2021.classes;

import android.content.Context;
import android.util.Log;

import com.lorsarix.display2021.database.SharedPreference;

import java.util.Date;

public class CallReceiver extends PhonecallReceiver {
    /**
     * Replaced on every callback with a new SharedPreference built from that callback's context.
     */
    SharedPreference sharedPreference_obj;

    @Override
    protected void onIncomingCallStarted(Context ctx, String number, Date start) {
        Log.i("iaminc", " onIncomingCallStarted ");
        sharedPreference_obj = new SharedPreference(ctx);
        sharedPreference_obj.setIscalling(true);
    }

    @Override
    protected void onOutgoingCallStarted(Context ctx, String number, Date start) {
        Log.i("iaminc", " onOutgoingCallStarted ");
        sharedPreference_obj = new SharedPreference(ctx);
        sharedPreference_obj.setIscalling(true);
    }

    @Override
    protected void onIncomingCallEnded(Context ctx, String number, Date start, Date end) {
        Log.i("iaminc", " onIncomingCallEnded ");
        sharedPreference_obj = new SharedPreference(ctx);
        sharedPreference_obj.setIscalling(false);
    }

    @Override
    protected void onOutgoingCallEnded(Context ctx, String number, Date start, Date end) {
        Log.i("iaminc", " onOutgoingCallEnded ");
        sharedPreference_obj = new SharedPreference(ctx);
        sharedPreference_obj.setIscalling(false);
    }

    /**
     * Clears the flag that onIncomingCallStarted set for the unanswered call.
     */
    @Override
    protected void onMissedCall(Context ctx, String number, Date start) {
        Log.i("iaminc", " onMissedCall ");
        sharedPreference_obj = new SharedPreference(ctx);
        sharedPreference_obj.setIscalling(false);
    }

    /**
     * Leaves the flag unchanged, since it is already true from the incoming start.
     */
    @Override
    protected void onCallAnswered(Context ctx, String number, Date start) {
        Log.i("iaminc", " onCallAnswered ");
    }
}
