/*
 * Starts the lock-screen overlay activity when the screen turns off, subject to battery level,
 * call and sensor flags and the stored charging option. onStartCommand loads SharedPreference and
 * registers overlayReceiver for screen on, screen off and the debug action; onDestroy unregisters
 * it. A qualifying screen-off goes through show_amoled, which picks its case by getCharg_Options
 * and the charging flag kept by ChargingReceiver; showOverlayActivity then launches OnLockActivity
 * after a short delay. The screen_on field is checked right before each show_amoled call.
 */
package com.lorsarix.display2021.services;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import com.lorsarix.display2021.All_activities.OnLockActivity;
import com.lorsarix.display2021.database.SharedPreference;

public class OverlayService extends Service {

    private static final String TAG = "OverlayService";
    private static final String ACTION_DEBUG = "devuser.lockoverlay.action.DEBUG";
    /**
     * Shared between the receiver and its delayed runnable, both on the main thread.
     */
    boolean screen_on=false;
    SharedPreference sharedPreference_obj;

    public OverlayService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Must exist before the receiver can fire, since both the receiver and getBatteryLevel
        // read it.
        sharedPreference_obj = new SharedPreference(this);
        registerOverlayReceiver();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        unregisterOverlayReceiver();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }



    private void registerOverlayReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(ACTION_DEBUG);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(overlayReceiver, intentFilter);
    }

    private void unregisterOverlayReceiver() {
        try {
            //닫기
            if (overlayReceiver != null) unregisterReceiver(overlayReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BroadcastReceiver overlayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i("devuser", "onReceive: ");
            final Handler handler = new Handler();
            // Only screen-off passes this gate, and only when battery is above 30 percent
            // (reported as 50 when battery mode is off), no call is flagged and the sensor lock
            // flag is clear.
            if (action.equals(Intent.ACTION_SCREEN_OFF) && getBatteryLevel()>30 && !sharedPreference_obj.getIscalling() && !sharedPreference_obj.getSensorLocked() ) {
                Log.d("devuser", "" + "[onReceive]" + action+"  getIscalling = "+sharedPreference_obj.getIscalling());
                screen_on=false;
                // With a secure lock set up and the screen-lock option on, the lock-after timeout
                // is read as the possible postDelayed delay in milliseconds; otherwise the overlay
                // is requested at once.
                if (DetectLock.doesDeviceHaveSecuritySetup(context) && sharedPreference_obj.getIsScreenLocked()) {

                    KeyguardManager myKM = (KeyguardManager) getSystemService
                            (Context.KEYGUARD_SERVICE);
                    Log.i("devuser"," locked or not = "+  myKM.inKeyguardRestrictedInputMode() );
                    long timeToCount=100;
                    try {
                        // A missing setting yields 0; if the read throws, the 100 default stays.
                        timeToCount = Settings.Secure.getInt(context.getContentResolver(),
                                "lock_screen_lock_after_timeout", 0);
                        Log.i("devuser","lock time = "+  timeToCount );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    if(intent!=null){
                        Log.i("devuser","locked if");
                        if(!screen_on)
                            show_amoled( context);
                    }else {
                        Log.i("devuser","locked else");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("devuser","handler run");
                                if(!screen_on)
                                    show_amoled( context);
                            }
                        }, timeToCount);

                    }
                } else {
                    if(!screen_on)
                        show_amoled( context);

                }
            }else if(action.equals(Intent.ACTION_SCREEN_ON)){
                // Marks the screen as on so a pending delayed runnable skips the launch.
                screen_on=true;
            }
        }
    };


    private void showOverlayActivity(final Context mContext) {
        // Screen status is set true before the launch so ChargingReceiver can finish the overlay
        // if charging changes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sharedPreference_obj.setScreen_status(true);
                Intent overlayIntent = new Intent(mContext, OnLockActivity.class);
                overlayIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // NEW_TASK is required because a Service context starts the activity; the
                // excluded-from-recents flag keeps the overlay out of the recent apps list.
                overlayIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                overlayIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                mContext.startActivity(overlayIntent);
            }
        }, 100);

    }
    public float getBatteryLevel() {
        // Registering a null receiver for the sticky battery broadcast returns the last battery
        // intent without subscribing.
        Intent batteryIntent = this.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Example: level 45 and scale 100 give 45.0, which passes the over-30 check in the
        // receiver; missing extras or battery mode off give 50.0, which always passes it.
        if (level == -1 || scale == -1 || !sharedPreference_obj.getBattery_mode()) {
            return 50.0f;
        }
        return ((float) level / (float) scale) * 100.0f;
    }

    public void show_amoled(Context mContext) {
        Log.i("devuser","[onReceive]Action OFF  battery Level = "+getBatteryLevel());
        // Options 2 and 3 depend on the charging flag written by ChargingReceiver; any value other
        // than 1 or 2 falls into the not-charging case.
        if (sharedPreference_obj.getCharg_Options() == 1) {    // always
            Log.i("devuser","[onReceive]sharedPreference_obj.getCharg_Options()==1");
            showOverlayActivity(mContext);
        } else if (sharedPreference_obj.getCharg_Options() == 2) {   // only while charging
            if (sharedPreference_obj.getCharge_noti_status()) {
                Log.i("devuser","[onReceive]sharedPreference_obj.getCharg_Options()==2");
                showOverlayActivity(mContext);
            }
        } else {  // only while not charging
            if (!sharedPreference_obj.getCharge_noti_status()) {
                Log.i("devuser","[onReceive]sharedPreference_obj.getCharg_Options()==3");
                showOverlayActivity(mContext);
            }
        }
    }

    /**
     * Registers overlayReceiver from doInBackground; its other callbacks add nothing beyond the
     * base class.
     */
    private class BackTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            Log.i("devuser","[onReceive]Do in back");
            registerOverlayReceiver();
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
        @Override
        protected void onPostExecute(Void result) {
        }
    }
}
