/*
 * Shows a full-screen display over the lock screen, using window flags to wake the device, keep it
 * awake and skip the keyguard. It places one content fragment: a side-bar clock or the standard
 * overlay, chosen by a saved setting. A proximity wake lock and a proximity listener run
 * alongside, and the listener records a near or far flag in shared preferences. The activity
 * closes on fingerprint success or a volume-down press. Both close paths and onDestroy clear the
 * saved screen-status flag, unregister the sensor and release the wake lock if it is still held.
 */
package com.lorsarix.display2021.All_activities;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.lorsarix.display2021.database.SharedPreference;
import com.multidots.fingerprintauth.FingerPrintAuthCallback;
import com.multidots.fingerprintauth.FingerPrintAuthHelper;

public class OnLockActivity extends Activity implements SensorEventListener, FingerPrintAuthCallback {
    SensorManager sm;
    Sensor proxSensor;
    PowerManager powerManager;
    PowerManager.WakeLock lck;
    SharedPreference sharedPreference_obj;
    FingerPrintAuthHelper mFingerPrintAuthHelper;
    /**
     * Set in onCreate to the newest instance so other code can reach the running activity through
     * the getter.
     */
    public static OnLockActivity onLockActivity_obj;

    public static OnLockActivity getOnLockActivity_obj() {
        return onLockActivity_obj;
    }

    private enum FragmentType {
        OVERLAY("overlay");

        private String tag;

        FragmentType(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreference_obj = new SharedPreference(this);
        onLockActivity_obj = this;

        powerManager = (PowerManager) getApplicationContext().getSystemService(POWER_SERVICE);
        // This wake-lock level lets the system turn the screen off while the proximity sensor is
        // covered. The lock is created on every version but acquired only on API 21 and later, and
        // only when the device supports this level.
        lck = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "tag:aaaaaa");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
                lck.acquire();
            }
        }

        try {
            sm = (SensorManager) getSystemService(SENSOR_SERVICE);
            try {
                // Each failure while getting or registering the sensor is only logged, so the
                // activity still starts without proximity updates when no sensor exists.
                if (sm != null && sm.getDefaultSensor(Sensor.TYPE_PROXIMITY) != null) {
                    proxSensor = sm.getDefaultSensor(Sensor.TYPE_PROXIMITY);
                    if (proxSensor != null) {
                        sm.registerListener(this, proxSensor, SensorManager.SENSOR_DELAY_NORMAL);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(this, this);
        // Together these flags keep the screen on, show the window above the lock screen, turn the
        // screen on and dismiss a non-secure keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // After a configuration change the fragment manager may already hold the tagged fragment,
        // so it is reused rather than created twice.
        Fragment content_fragment = getFragmentManager().findFragmentByTag(FragmentType.OVERLAY.getTag());

        if (content_fragment == null) {
            if (sharedPreference_obj.getSideClock()) {
                content_fragment = SideBarClockFrag.newInstance();
            } else {
                content_fragment = OverlayFragment.newInstance();
            }
        }

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // replace() swaps out any fragment already in the content root under the same tag, so only
        // one overlay is shown at a time.
        transaction.replace(android.R.id.content, content_fragment, FragmentType.OVERLAY.getTag());
        transaction.commit();
        hideSystemUi();

    }

    @Override
    protected void onResume() {

        super.onResume();
        try {
            // Listening begins when the activity comes to the front and stops in onPause, so the
            // sensor is held only while the screen is visible. Exceptions from the helper are only
            // logged.
            mFingerPrintAuthHelper.startAuth();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        try {
            mFingerPrintAuthHelper.stopAuth();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();

    }

    @Override
    protected void onDestroy() {

        try {
            // Cleanup mirrors finish_layout. The isHeld check matters because releasing a wake
            // lock that is not held throws.
            sharedPreference_obj.setScreen_status(false);

            if (proxSensor != null) {
                sm.unregisterListener(this);
            }

            if (lck != null) {
                if (lck.isHeld()) {
                    lck.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    public void hideSystemUi() {

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                // Hide navigation bar
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                // Hide status bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                // Keep the app content from jumping even when the ActionBar hides.
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                // Keep the bars hidden after a swipe
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Every key press is consumed because the method always returns true, so Back and
        // volume-up do nothing. Only volume-down closes the screen.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            finish();
        }
        return true;
    }

    @Override
    public void onBelowMarshmallow() {

    }

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {

        finish_layout();
    }

    /**
     * Shared close path for fingerprint success, and it can also be called from outside. A zero
     * transition on each side removes the exit animation.
     */
    public void finish_layout() {
        sharedPreference_obj.setScreen_status(false);
        if (proxSensor != null) {
            sm.unregisterListener(this);
        }

        if (lck != null) {
            if (lck.isHeld()) {
                lck.release();
            }
        }
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        try {
            // On any failed fingerprint match the phone gives a 100 ms buzz. API 26 and later use
            // VibrationEffect, and older versions use the legacy duration call.
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (v != null) {
                    v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                }
            } else {
                if (v != null) {
                    v.vibrate(100);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNoFingerPrintHardwareFound() {

    }

    @Override
    public void onNoFingerPrintRegistered() {
    }


    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // values[0] is the distance in centimetres. Rounding comes before the test, so a reading
        // of 2.6 becomes 3 and counts as far. Readings of 0.0 or 2.4 give a distance below 3,
        // which counts as near and sets the flag to true.
        int distance = Math.round(sensorEvent.values[0]);
        if (distance < 3) {

            sharedPreference_obj.setSensorLocked(true);

        } else {
            sharedPreference_obj.setSensorLocked(false);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
