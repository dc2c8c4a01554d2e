/*
 * Starts OverlayService on any broadcast this receiver gets, but only when getClock_mainservice
 * returns true; failures reading the setting or starting the service are printed and dropped.
 */
package com.lorsarix.display2021.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorsarix.display2021.database.SharedPreference;

public class RebootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("RebootReceiver","onReceive: "+intent.getAction());
       try {
           if (new SharedPreference(context).getClock_mainservice()) {
               Intent service = new Intent(context, OverlayService.class);
               context.startService(service);
           }
       }catch (Exception e){
           e.printStackTrace();
       }
    }
}
