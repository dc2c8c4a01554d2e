/*
 * Robolectric tests that walk the first-run path: the consent screen, the permission gate, then
 * MainActivity's switch, buttons and memo controls. waitForPrivacyText waits until the consent
 * text has appeared, and next() names the activity started next by class, or by action when the
 * intent has no component, as with the permission request. The preferences file "SpeakCallerName"
 * with key firstTimeInside records whether consent has been given.
 */
package com.lorsarix.display2021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorsarix.display2021.All_activities.ClocksListActivity;
import com.lorsarix.display2021.All_activities.CustomizeClocks;
import com.lorsarix.display2021.All_activities.MainActivity;
import com.lorsarix.display2021.All_activities.PermissionActivity;
import com.lorsarix.display2021.All_activities.TextFontsActivity;
import com.lorsarix.display2021.All_activities.UserConsentActivity;
import com.lorsarix.display2021.database.SharedPreference;
import com.lorsarix.display2021.services.OverlayService;
import com.lorsarix.display2021.styles.AnalogClockActivity;
import com.lorsarix.display2021.styles.DigitalClocksActivity;
import com.lorsarix.display2021.styles.SidebarClockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Consent, the permission gate and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ConsentPermissionMainTest {
    final Application app = RuntimeEnvironment.getApplication();

    static void waitForPrivacyText(Activity consent) throws InterruptedException {
        // At most 100 rounds of 20 ms, about two seconds, ending early once tv_info holds any
        // text.
        for (int i = 0; i < 100 && ((TextView) consent.findViewById(R.id.tv_info)).length() == 0; i++) {
            Thread.sleep(20);
            RoboSupport.idle(0);
        }
        // Runs once more after the loop, whether or not the text arrived.
        RoboSupport.idle(100);
    }

    static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started; this also takes the intent off the queue, so each call
        // sees the next start.
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    @Test
    public void newUserConsentsPassesTheGateAndTurnsTheDisplayOn() throws Exception {
        Activity consent = Robolectric.buildActivity(UserConsentActivity.class).setup().get();
        waitForPrivacyText(consent);
        // The privacy text must have loaded before the tick and Start are used.
        assertTrue(((TextView) consent.findViewById(R.id.tv_info)).getText().toString().contains("Notifications"));
        ((CheckBox) consent.findViewById(R.id.checkbox)).setChecked(true);
        consent.findViewById(R.id.btn_start).performClick();
        assertEquals(PermissionActivity.class.getName(), next(consent));

        // With the phone-state grant and RoboSupport.listenerRunning in place, Allow goes straight
        // to MainActivity.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        RoboSupport.listenerRunning(app);
        Activity gate = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        gate.findViewById(R.id.btn_allow).performClick();
        assertEquals(MainActivity.class.getName(), next(gate));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((Switch) main.findViewById(R.id.sw_service)).setChecked(true);
        // Turning the switch on stores the flag and starts OverlayService.
        assertTrue(new SharedPreference(app).getClock_mainservice());
        assertEquals(OverlayService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void startNeedsTheTickOrTheEndOfTheText() throws Exception {
        Activity consent = Robolectric.buildActivity(UserConsentActivity.class).setup().get();
        // Start without the tick only shows the toast, starts nothing and leaves firstTimeInside
        // at its default true.
        consent.findViewById(R.id.btn_start).performClick();
        assertEquals("Please accept the terms and conditions.", ShadowToast.getTextOfLatestToast());
        assertNull(next(consent));
        assertTrue(app.getSharedPreferences("SpeakCallerName", 0).getBoolean("firstTimeInside", true));

        waitForPrivacyText(consent);
        ScrollView scrollEnd = consent.findViewById(R.id.scrollEnd);
        // Scrolling to the end of the text ticks the checkbox on its own.
        scrollEnd.scrollTo(0, scrollEnd.getChildAt(0).getHeight());
        // Robolectric draws no frame, so the scroll reaches the listeners as the next frame would.
        ReflectionHelpers.callInstanceMethod(consent.getWindow().getDecorView().getViewTreeObserver(), "dispatchOnScrollChanged");
        assertTrue(((CheckBox) consent.findViewById(R.id.checkbox)).isChecked());
        consent.findViewById(R.id.btn_start).performClick();
        assertEquals(PermissionActivity.class.getName(), next(consent));
        // Passing consent stores firstTimeInside as false.
        assertFalse(app.getSharedPreferences("SpeakCallerName", 0).getBoolean("firstTimeInside", true));
    }

    @Test
    public void returningUserGoesOnByThePhoneStatePermission() {
        // A returning user skips consent: without the phone-state grant the screen goes to the
        // gate, with it straight to MainActivity.
        app.getSharedPreferences("SpeakCallerName", 0).edit().putBoolean("firstTimeInside", false).commit();
        assertEquals(PermissionActivity.class.getName(), next(Robolectric.buildActivity(UserConsentActivity.class).setup().get()));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals(MainActivity.class.getName(), next(Robolectric.buildActivity(UserConsentActivity.class).setup().get()));
    }

    @Test
    public void gateAsksForEachGrantInTurn() {
        PermissionActivity gate = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        gate.findViewById(R.id.btn_allow).performClick();
        // The first Allow asks for READ_PHONE_STATE, which Robolectric records as an
        // ACTION_REQUEST_PERMISSIONS activity.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next(gate));
        // Takes that request off the for-result queue, so the later for-result checks see only the
        // next request.
        shadowOf(gate).getNextStartedActivityForResult();
        ShadowActivity.PermissionsRequest request = shadowOf(gate).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        // A denial shows no dialog and starts nothing.
        gate.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(next(gate));

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // A grant shows a dialog whose positive button opens the notification-listener settings
        // with request code 10.
        gate.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RoboSupport.idle(0);
        ShadowActivity.IntentForResult listenerSettings = shadowOf(gate).getNextStartedActivityForResult();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", listenerSettings.intent.getAction());
        assertEquals(10, listenerSettings.requestCode);
        // Coming back cancelled from those settings shows the toast and starts nothing.
        shadowOf(gate).receiveResult(listenerSettings.intent, Activity.RESULT_CANCELED, null);
        assertEquals("please allow Notification permission", ShadowToast.getTextOfLatestToast());

        RoboSupport.listenerRunning(app);
        // With the listener running but write settings not allowed, Allow opens
        // ACTION_MANAGE_WRITE_SETTINGS for this package with request code 200.
        RoboSupport.writeSettings(app, false);
        gate.findViewById(R.id.btn_allow).performClick();
        ShadowActivity.IntentForResult grant = shadowOf(gate).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grant.intent.getAction());
        assertEquals("package:" + app.getPackageName(), grant.intent.getDataString());
        assertEquals(200, grant.requestCode);
        RoboSupport.writeSettings(app, true);
        // Once write settings are allowed, the OK result leads to MainActivity after
        // RoboSupport.idle(150).
        shadowOf(gate).receiveResult(grant.intent, Activity.RESULT_OK, null);
        RoboSupport.idle(150);
        assertEquals(MainActivity.class.getName(), next(gate));
    }

    @Test
    public void switchStoresTheFlagAndStartsOrStopsTheService() {
        // A stored "on" checks the switch and starts the service on create; turning it off stores
        // false and stops the service.
        new SharedPreference(app).setClock_mainservice(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Switch swService = main.findViewById(R.id.sw_service);
        assertTrue(swService.isChecked());
        assertEquals(OverlayService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        swService.setChecked(false);
        assertFalse(new SharedPreference(app).getClock_mainservice());
        assertEquals(OverlayService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void eachControlOpensItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // ids and screens pair up by index; btn_clocks reaches the default ClocksListActivity.
        int[] ids = {R.id.btn_clocks, R.id.btn_digital, R.id.btn_analog, R.id.btn_sidebar, R.id.btn_text, R.id.btn_customize};
        Class<?>[] screens = {ClocksListActivity.class, DigitalClocksActivity.class, AnalogClockActivity.class,
                SidebarClockActivity.class, TextFontsActivity.class, CustomizeClocks.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), next(main));
        }
    }

    @Test
    public void memoFieldsAreStored() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText etMemo = main.findViewById(R.id.et_memo);
        // With nothing stored, the field shows "write memo text".
        assertEquals("write memo text", etMemo.getText().toString());
        // Each of the three changes is stored at once, with no save step, as the reads below
        // check.
        etMemo.setText("Dentist at 9");
        ((CheckBox) main.findViewById(R.id.cb_memo)).setChecked(false);
        ((SeekBar) main.findViewById(R.id.sb_memo_size)).setProgress(55);
        SharedPreference sharedPreference = new SharedPreference(app);
        assertEquals("Dentist at 9", sharedPreference.getClock_memo_text());
        assertFalse(sharedPreference.getMemoenable());
        assertEquals(55, sharedPreference.getClock_memo_size());
    }
}
