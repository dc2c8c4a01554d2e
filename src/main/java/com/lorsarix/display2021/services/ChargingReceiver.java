/*
 * Keeps the stored charging flag in step with power connect and disconnect broadcasts, and closes
 * the lock overlay when the new charging state no longer fits the display option.
 * OverlayService.show_amoled reads that flag when the screen turns off.
 */
package com.lorsarix.display2021.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorsarix.display2021.All_activities.OnLockActivity;
import com.lorsarix.display2021.database.SharedPreference;

public class ChargingReceiver extends BroadcastReceiver {
    SharedPreference sharedPreference_obj;
    @Override
    public void onReceive(Context context, Intent intent) {
        String actionChargeAction = intent.getAction();
        sharedPreference_obj=new SharedPreference(context);
        // A null action throws here and is silently caught below.
        try {
        if (actionChargeAction.equals(Intent.ACTION_POWER_CONNECTED)) {
            sharedPreference_obj.setCharge_noti_status(true);
            Log.i("iamnc","cahrger connectes");
            // Option 3 shows the overlay only while not charging, so plugging in while it is up
            // (screen status true) finishes it.
            if (sharedPreference_obj.getCharg_Options() == 3) {
                if(sharedPreference_obj.getScreen_status()) {
                   if(OnLockActivity.getOnLockActivity_obj()!=null) {
                       OnLockActivity.getOnLockActivity_obj().finish_layout();
                       return;
                   }
                }
            }
        } else if (actionChargeAction.equals(Intent.ACTION_POWER_DISCONNECTED)) {
            sharedPreference_obj.setCharge_noti_status(false);
            // Option 2 shows the overlay only while charging, so unplugging finishes it.
            if (sharedPreference_obj.getCharg_Options() == 2) {
                if(sharedPreference_obj.getScreen_status()) {
                    if(OnLockActivity.getOnLockActivity_obj()!=null) {
                        OnLockActivity.getOnLockActivity_obj().finish_layout();
                    }
                }
            }
            Log.i("iamnc","cahrger Diss connectes");
        }
        }catch (Exception e){
        }
    }
}
