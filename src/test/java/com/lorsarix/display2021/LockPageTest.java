/*
 * Drives the always-on service, the lock page and the receivers under Robolectric. Each test
 * writes settings through SharedPreference, sends system broadcasts or input, and advances the
 * main looper. It then checks which activity or service was started, what the page's views show
 * and whether the page is finishing. The broadcast, battery and phone helpers each idle the looper
 * after sending, so receivers have run before any assertion. Each page or service is built after
 * the settings it is meant to see, because the code under test is expected to read the preferences
 * written here on the same application.
 */
package com.lorsarix.display2021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.lorsarix.display2021.All_activities.MainActivity;
import com.lorsarix.display2021.All_activities.OnLockActivity;
import com.lorsarix.display2021.All_activities.OverlayFragment;
import com.lorsarix.display2021.All_activities.SideBarClockFrag;
import com.lorsarix.display2021.classes.PhonecallReceiver;
import com.lorsarix.display2021.database.SharedPreference;
import com.lorsarix.display2021.services.OverlayService;
import com.lorsarix.display2021.services.RebootReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The always-on service, the lock page, the sidebar page and the receivers. */
@RunWith(RobolectricTestRunner.class)
public class LockPageTest {
    /**
     * Robolectric's application for the current test; every broadcast, shadow and preference below
     * goes through it.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built on the same application, so values set here are what the service and pages read in the
     * same test.
     */
    final SharedPreference sharedPreference = new SharedPreference(app);

    /**
     * Runs before each test, so every page is built with the same clock choice, number 2.
     */
    @Before
    public void digitalClockWithoutRefreshThread() {
        sharedPreference.setClock_selected_number(2);
    }

    /**
     * Robolectric's paused main looper holds the delivery; idling for zero milliseconds runs what
     * is due now, so the receivers have acted before the caller asserts.
     */
    void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        RoboSupport.idle(0);
    }

    void battery(int level) {
        // Sticky, so a receiver or page registered after this call still gets the last level; with
        // scale 100 the level reads as a percentage, so 76 becomes the text 76%.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 100));
        RoboSupport.idle(0);
    }

    /**
     * Sends a phone-state change that carries only the given state, with no number.
     */
    void phone(String state) {
        broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
    }

    /** Sends screen-off and tells whether the service opened the lock page. */
    boolean screenOffShowsThePage() {
        // Drops starts left over from earlier steps, so only one caused by this screen-off is
        // read.
        shadowOf(app).clearNextStartedActivities();
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Advances the clock 150 ms more, so a start posted with a short delay also runs before
        // the queue is read.
        RoboSupport.idle(150);
        Intent started = shadowOf(app).getNextStartedActivity();
        // A null means nothing was started; any other activity counts as not showing the page.
        return started != null && started.getComponent().getClassName().equals(OnLockActivity.class.getName());
    }

    OnLockActivity lockPage() {
        // Returns a fresh activity through create, start and resume on each call, so it reads the
        // settings as they stand then, as the second check on the battery row needs.
        return Robolectric.buildActivity(OnLockActivity.class).setup().get();
    }

    static View page(OnLockActivity activity) {
        // The page lives in the fragment tagged overlay, which is an OverlayFragment or a
        // SideBarClockFrag depending on the side-clock setting.
        return activity.getFragmentManager().findFragmentByTag("overlay").getView();
    }

    @Test
    public void screenOffWithTheSwitchOnShowsClockDateBatteryAndMemo() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((Switch) main.findViewById(R.id.sw_service)).setChecked(true);
        // Checking the switch is expected to request the service; Robolectric only queues that
        // intent, so the test takes it and runs the service by hand with flags 0 and start id 1.
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(OverlayService.class, service).create().startCommand(0, 1);
        // Memo and battery level are set before the screen goes off, so the page built afterwards
        // must show them.
        sharedPreference.setClock_memo_text("Buy milk");
        battery(76);
        assertTrue(screenOffShowsThePage());
        // The screen status flag is expected to read true once the screen is off.
        assertTrue(sharedPreference.getScreen_status());

        View page = page(lockPage());
        assertEquals(View.VISIBLE, page.findViewById(R.id.DigitalClock01).getVisibility());
        assertFalse(((TextView) page.findViewById(R.id.tv_date)).getText().toString().isEmpty());
        assertEquals("76%", ((TextView) page.findViewById(R.id.txt_battery)).getText().toString());
        assertEquals("Buy milk", ((TextView) page.findViewById(R.id.txt_memo)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rel_batteryo).getVisibility());
        // Turning battery_status off must hide the battery row on the next page built.
        sharedPreference.setBattery_status(false);
        assertEquals(View.GONE, page(lockPage()).findViewById(R.id.rel_batteryo).getVisibility());
    }

    @Test
    public void serviceShowsThePageByChargingOptionBatteryCallSensorAndLock() {
        // Started without an intent; the service alone must react to the broadcasts below.
        Robolectric.buildService(OverlayService.class).create().startCommand(0, 1);
        battery(80);
        // Rows are charging options 1 to 3, and the columns are unplugged, then plugged in. Option
        // 1 shows the page both ways, option 2 only while charging, and option 3 only while
        // unplugged. For option 2, the screen-off after POWER_DISCONNECTED opens nothing, and the
        // one after POWER_CONNECTED opens the page.
        boolean[][] shownByOptionWhenCharging = {{true, true}, {false, true}, {true, false}};
        for (int option = 1; option <= 3; option++) {
            sharedPreference.setCharg_Options(option);
            broadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
            assertEquals(shownByOptionWhenCharging[option - 1][0], screenOffShowsThePage());
            broadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
            assertEquals(shownByOptionWhenCharging[option - 1][1], screenOffShowsThePage());
        }
        // Returns to the option that shows the page in either charger state, so the later checks
        // depend only on battery, calls and locks.
        sharedPreference.setCharg_Options(1);

        // At 20 percent the page still shows until battery mode is on; then it stays hidden until
        // the level is back at 80.
        battery(20);
        assertTrue(screenOffShowsThePage());
        sharedPreference.setBattery_mode(true);
        assertFalse(screenOffShowsThePage());
        battery(80);
        assertTrue(screenOffShowsThePage());

        // A ringing call keeps the page from showing, and returning to idle lets it show again.
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        assertFalse(screenOffShowsThePage());
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(screenOffShowsThePage());

        // The proximity lock blocks the page and must be cleared before the next check.
        sharedPreference.setSensorLocked(true);
        assertFalse(screenOffShowsThePage());
        sharedPreference.setSensorLocked(false);

        // A secure keyguard does not stop the page from showing.
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        assertTrue(screenOffShowsThePage());
    }

    @Test
    public void sideClockSettingPicksThePage() {
        // With the side clock off by default, the overlay is an OverlayFragment.
        assertTrue(lockPage().getFragmentManager().findFragmentByTag("overlay") instanceof OverlayFragment);
        sharedPreference.setSideClock(true);
        // Position 1 is expected to show the right column and hide the left one.
        sharedPreference.setSideClock_Pos(1);
        OnLockActivity activity = lockPage();
        Fragment fragment = activity.getFragmentManager().findFragmentByTag("overlay");
        assertTrue(fragment instanceof SideBarClockFrag);
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.ll_left).getVisibility());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.ll_right).getVisibility());
    }

    @Test
    public void volumeDownClosesThePageAndOtherKeysAreConsumed() {
        OnLockActivity activity = lockPage();
        // Back is consumed, returning true, and leaves the page open; volume down then finishes
        // it.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fingerprintMatchClosesThePageAndAFailedOneVibrates() {
        ShadowFingerprintManager fingerprintManager = Shadow.extract(app.getSystemService(Context.FINGERPRINT_SERVICE));
        // Hardware present and one enrolled print, so the page built next can listen for a finger.
        fingerprintManager.setIsHardwareDetected(true);
        fingerprintManager.setDefaultFingerprints(1);
        OnLockActivity activity = lockPage();
        // A failed match must only vibrate; the success afterwards closes the page.
        fingerprintManager.authenticationFails();
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        assertFalse(activity.isFinishing());
        fingerprintManager.authenticationSucceeds();
        assertTrue(activity.isFinishing());
    }

    void touch(View view, long time, int action, float y) {
        // downTime and eventTime are both the given time, and x stays at 100 so only y varies; the
        // event is recycled after dispatch because obtain takes it from a pool.
        MotionEvent event = MotionEvent.obtain(time, time, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** 0: single tap, 1: double tap, 2: fling; tells whether the gesture closed a new page. */
    boolean gestureCloses(int gesture) {
        OnLockActivity activity = lockPage();
        View page = page(activity);
        // Times are based on uptime, the clock MotionEvent uses.
        long time = SystemClock.uptimeMillis();
        touch(page, time, MotionEvent.ACTION_DOWN, 100);
        if (gesture == 2) {
            // Fling: y goes from 100 to 500 in 20 ms, 400 px down at 20 px per ms.
            touch(page, time + 10, MotionEvent.ACTION_MOVE, 300);
            touch(page, time + 20, MotionEvent.ACTION_UP, 500);
        } else {
            // Tap: down and up at the same point, 50 ms apart.
            touch(page, time + 50, MotionEvent.ACTION_UP, 100);
        }
        if (gesture == 1) {
            // A second tap 100 ms after the first down turns the gesture into a double tap.
            touch(page, time + 100, MotionEvent.ACTION_DOWN, 100);
            touch(page, time + 150, MotionEvent.ACTION_UP, 100);
        }
        // Waits 500 ms, so tap handling posted with a delay has run before finishing is read.
        RoboSupport.idle(500);
        return activity.isFinishing();
    }

    @Test
    public void eachGestureClosesThePageOnlyWhileItsToggleIsOn() {
        // For each gesture, its own toggle alone must close a fresh page; then, with only the
        // other two toggles on, the same gesture must leave the page open. For gesture 1, a double
        // tap closes the page with only double tap on and does nothing with single tap and fling
        // on.
        for (int gesture = 0; gesture < 3; gesture++) {
            sharedPreference.setSingle_tap(gesture == 0);
            sharedPreference.setDouble_tap(gesture == 1);
            sharedPreference.setFling_tap(gesture == 2);
            assertTrue(gestureCloses(gesture));
            sharedPreference.setSingle_tap(gesture != 0);
            sharedPreference.setDouble_tap(gesture != 1);
            sharedPreference.setFling_tap(gesture != 2);
            assertFalse(gestureCloses(gesture));
        }
    }

    @Test
    public void lowBatteryInBatteryModeClosesThePage() {
        OnLockActivity activity = lockPage();
        // Without battery mode, a low level only updates the text, here to 25%.
        battery(25);
        assertFalse(activity.isFinishing());
        assertEquals("25%", ((TextView) page(activity).findViewById(R.id.txt_battery)).getText().toString());
        // In battery mode, 30 keeps the page and 29 closes it, so the level must drop below 30.
        sharedPreference.setBattery_mode(true);
        battery(30);
        assertFalse(activity.isFinishing());
        battery(29);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void proximitySetsTheSensorLock() {
        SensorManager sensorManager = app.getSystemService(SensorManager.class);
        // Added before the page is built, so the page finds a proximity sensor to listen to.
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(sensorManager).addSensor(proximity);
        lockPage();
        // A reading of 1 sets the sensor lock, and a reading of 5 clears it.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{1f}).build());
        assertTrue(sharedPreference.getSensorLocked());
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{5f}).build());
        assertFalse(sharedPreference.getSensorLocked());
    }

    @Test
    public void chargerClosesAnOpenPageByTheChargingOption() {
        // For each charging option, these hold the charger event that must close an open page and
        // the one that must leave it open; option 1 has no closing event. For option 3,
        // POWER_DISCONNECTED keeps the page and POWER_CONNECTED closes it.
        String[] closing = {null, Intent.ACTION_POWER_DISCONNECTED, Intent.ACTION_POWER_CONNECTED};
        String[] keeping = {Intent.ACTION_POWER_CONNECTED, Intent.ACTION_POWER_CONNECTED, Intent.ACTION_POWER_DISCONNECTED};
        for (int option = 1; option <= 3; option++) {
            sharedPreference.setCharg_Options(option);
            OnLockActivity activity = lockPage();
            // Set after the page is built, so the charger broadcasts arrive with the same screen
            // status a screen-off sets.
            sharedPreference.setScreen_status(true);
            broadcast(new Intent(keeping[option - 1]));
            assertFalse(activity.isFinishing());
            if (closing[option - 1] != null) {
                broadcast(new Intent(closing[option - 1]));
                assertTrue(activity.isFinishing());
            }
        }
        // After the charger broadcasts, the charge notification status is expected to read true.
        assertTrue(sharedPreference.getCharge_noti_status());
    }

    @Test
    public void callStatesBecomeTheSixCallEvents() {
        final List<String> events = new ArrayList<>();
        // Records each callback, so the order of the call events can be compared as one string.
        PhonecallReceiver receiver = new PhonecallReceiver() {
            protected void onIncomingCallStarted(Context ctx, String number, Date start) {
                events.add("incoming " + number);
            }

            protected void onOutgoingCallStarted(Context ctx, String number, Date start) {
                events.add("outgoing " + number);
            }

            protected void onIncomingCallEnded(Context ctx, String number, Date start, Date end) {
                events.add("incoming ended");
            }

            protected void onOutgoingCallEnded(Context ctx, String number, Date start, Date end) {
                events.add("outgoing ended");
            }

            protected void onMissedCall(Context ctx, String number, Date start) {
                events.add("missed");
            }

            protected void onCallAnswered(Context ctx, String number, Date start) {
                events.add("answered");
            }
        };
        // Three calls: ringing then idle is a missed incoming call, and ringing, offhook, idle is
        // an answered call that then ends. The outgoing intent with number 555, followed by
        // offhook and idle, is an outgoing call that ends. The missed call gives no incoming-ended
        // event.
        String[] states = {TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_IDLE,
                TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE,
                null, TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE};
        for (String state : states) {
            Intent intent = state == null
                    ? new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "555")
                    : new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state)
                    .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "123");
            // Called directly on one instance, so its state carries from one intent to the next.
            receiver.onReceive(app, intent);
        }
        assertEquals("[incoming 123, missed, incoming 123, answered, incoming ended, outgoing 555, outgoing ended]", events.toString());

        // Through a real broadcast, offhook sets the calling flag and idle clears it.
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertTrue(sharedPreference.getIscalling());
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertFalse(sharedPreference.getIscalling());
    }

    @Test
    public void rebootStartsTheServiceOnlyWithTheSwitchOn() {
        // Called directly with the main-service switch off, nothing is started; once the switch is
        // set, a real boot broadcast starts OverlayService.
        new RebootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(app).getNextStartedService());
        sharedPreference.setClock_mainservice(true);
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(OverlayService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
