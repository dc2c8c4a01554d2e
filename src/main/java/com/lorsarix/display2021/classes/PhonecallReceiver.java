/*
 * onReceive maps the EXTRA_STATE string to a CALL_STATE constant, and onCallStateChanged compares
 * it with the static lastState to choose one of the six abstract callbacks a subclass implements.
 * The outgoing-call broadcast only records the number, which a later off-hook then reports. The
 * static fields are shared by every instance, so the state of one call carries over between
 * broadcasts. For example, ringing, then off-hook, then idle calls onIncomingCallStarted,
 * onCallAnswered and onIncomingCallEnded in turn.
 */
package com.lorsarix.display2021.classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.util.Date;

/**
 * Turns the phone-state broadcasts (and the outgoing-call one, which carries the number) into
 * call events. A new receiver is made for every broadcast, so the last state is kept statically.
 */
public abstract class PhonecallReceiver extends BroadcastReceiver {
    /**
     * Starting at idle means a first off-hook with no ringing before it is counted as an outgoing
     * call.
     */
    static int lastState = TelephonyManager.CALL_STATE_IDLE;
    static Date callStartTime;
    static boolean isIncoming;
    static String savedNumber;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            savedNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            // Returning here keeps this broadcast from reaching the state mapping below, where a
            // missing state would be read as idle.
            return;
        }
        String stateStr = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        // Any value other than off-hook or ringing, null included, counts as idle.
        int state = TelephonyManager.CALL_STATE_IDLE;
        if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(stateStr)) {
            state = TelephonyManager.CALL_STATE_OFFHOOK;
        } else if (TelephonyManager.EXTRA_STATE_RINGING.equals(stateStr)) {
            state = TelephonyManager.CALL_STATE_RINGING;
        }
        onCallStateChanged(context, state, intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
    }

    protected abstract void onIncomingCallStarted(Context ctx, String number, Date start);

    protected abstract void onOutgoingCallStarted(Context ctx, String number, Date start);

    protected abstract void onIncomingCallEnded(Context ctx, String number, Date start, Date end);

    protected abstract void onOutgoingCallEnded(Context ctx, String number, Date start, Date end);

    protected abstract void onMissedCall(Context ctx, String number, Date start);

    protected abstract void onCallAnswered(Context ctx, String number, Date start);

    /**
     * Ringing starts an incoming call; off-hook after ringing answers it, off-hook from idle starts
     * an outgoing call; idle after ringing is a missed call, idle after off-hook ends the call.
     */
    public void onCallStateChanged(Context context, int state, String number) {
        // A repeated broadcast of the same state is dropped, so a second ringing does not restart
        // the start time or report the call twice.
        if (lastState == state) {
            return;
        }
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            isIncoming = true;
            callStartTime = new Date();
            // Ringing replaces any number saved from an earlier call.
            savedNumber = number;
            onIncomingCallStarted(context, number, callStartTime);
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                isIncoming = true;
                callStartTime = new Date();
                // The start time is reset to the moment of answering, so the end callback measures
                // the talk time, not the ringing time.
                onCallAnswered(context, savedNumber, callStartTime);
            } else {
                isIncoming = false;
                callStartTime = new Date();
                // The number here is whatever was saved last, normally the one from the
                // outgoing-call broadcast.
                onOutgoingCallStarted(context, savedNumber, callStartTime);
            }
        } else if (lastState == TelephonyManager.CALL_STATE_RINGING) {
            // A missed call reports the time the ringing began.
            onMissedCall(context, savedNumber, callStartTime);
        } else if (isIncoming) {
            // isIncoming, set at ringing or off-hook, decides which end callback an idle after
            // off-hook reaches.
            onIncomingCallEnded(context, savedNumber, callStartTime, new Date());
        } else {
            onOutgoingCallEnded(context, savedNumber, callStartTime, new Date());
        }
        // Updated only after the callback, so each branch above compares with the state before
        // this broadcast.
        lastState = state;
    }
}
