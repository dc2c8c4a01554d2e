/*
 * Robolectric tests drive TextFontsActivity and CustomizeClocks by clicking their views, then
 * check the values that land in SharedPreference, the drawables shown and the intents started.
 * Each test builds its activity with setup() and reads stored values back through a
 * SharedPreference made on the same application the activities use. tapRow finds a row by its
 * visible text, and resId reports the drawable resource a view was loaded from, so assertions
 * compare resource ids rather than pixels. Dialogs are fetched with ShadowDialog.getLatestDialog,
 * so each lookup must come after the click that opens its dialog.
 */
package com.lorsarix.display2021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorsarix.display2021.All_activities.CustomizeClocks;
import com.lorsarix.display2021.All_activities.TextFontsActivity;
import com.lorsarix.display2021.classes.ColorSettings;
import com.lorsarix.display2021.classes.FontSettings;
import com.lorsarix.display2021.classes.SizeSettings;
import com.lorsarix.display2021.database.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Text settings and the Customize screen. */
@RunWith(RobolectricTestRunner.class)
public class TextAndCustomizeTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built on the same application the activities run in, so values their clicks write are read
     * back here.
     */
    final SharedPreference sharedPreference = new SharedPreference(app);

    /**
     * Collects every view in the window whose text contains the given string, ignoring case, and
     * clicks the first one found. If nothing matches, get(0) throws IndexOutOfBoundsException. A
     * short label such as "Font" also matches any longer label that contains it, so the first
     * match in the view tree is the one clicked.
     */
    static void tapRow(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * With background true it reads the view's background drawable. Otherwise it casts the view to
     * ImageView and reads its image. The shadow then gives the resource id that drawable was
     * created from.
     */
    static int resId(View view, boolean background) {
        return shadowOf(background ? view.getBackground() : ((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void fontSizeAndColourChoicesAreStored() {
        TextFontsActivity activity = Robolectric.buildActivity(TextFontsActivity.class).setup().get();
        tapRow(activity, "Font");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView fonts = dialog.findViewById(R.id.lv_fonts);
        // 27 fonts means valid indices 0 to 26, the same bound
        // fontAndSizeListsFallBackToTheirFirstRow checks, where 27 falls back to row 0.
        assertEquals(27, fonts.getAdapter().getCount());
        // The null view with position 3 and id 3 goes straight to the list's item-click listener.
        // The stored value is the row index.
        fonts.performItemClick(null, 3, 3);
        assertEquals(3, sharedPreference.getClock_font_number());
        // Picking a font closes the dialog, so it must be reopened to see which row is marked.
        assertFalse(dialog.isShowing());
        tapRow(activity, "Font");
        fonts = ShadowDialog.getLatestDialog().findViewById(R.id.lv_fonts);
        // A null convertView makes the adapter build a fresh row. The checkbox and typeface
        // therefore reflect the stored choice 3, not a recycled view.
        View row = fonts.getAdapter().getView(3, null, fonts);
        assertEquals(R.drawable.cb_on, resId(row.findViewById(R.id.img_fontsel), false));
        assertEquals(new FontSettings().get_font(app, 3), ((TextView) row.findViewById(R.id.txt_fontstyle)).getTypeface());
        assertEquals(R.drawable.cb_off, resId(fonts.getAdapter().getView(0, null, fonts).findViewById(R.id.img_fontsel), false));

        tapRow(activity, "Size");
        ListView sizes = ShadowDialog.getLatestDialog().findViewById(R.id.lv_fonts);
        // 14 sizes whose first row reads "10 pt". What gets stored is the row index (5 below), not
        // the point size.
        assertEquals(14, sizes.getAdapter().getCount());
        assertEquals("10 pt", ((TextView) sizes.getAdapter().getView(0, null, sizes).findViewById(R.id.txt_fontstyle)).getText().toString());
        sizes.performItemClick(null, 5, 5);
        assertEquals(5, sharedPreference.getClock_font_size());

        tapRow(activity, "Colour");
        // The swatch is reached by position: the third child (index 2) of the first child of the
        // dialog content. It is expected to store the colour ColorSettings gives for index 2.
        ViewGroup swatches = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(android.R.id.content);
        ((ViewGroup) swatches.getChildAt(0)).getChildAt(2).performClick();
        assertEquals(new ColorSettings().get_color(app, 2), sharedPreference.getClock_color_value());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sizeSliderStoresOnOkOnly() {
        // Preset to 40 so the slider's starting position proves the dialog reads the stored value.
        // The same preference holds a list index in fontSizeAndColourChoicesAreStored and a
        // percentage here.
        sharedPreference.setClock_font_size(40);
        TextFontsActivity activity = Robolectric.buildActivity(TextFontsActivity.class).setup().get();
        activity.findViewById(R.id.linear_size_slider).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar seekBar = dialog.findViewById(R.id.seekBar);
        assertEquals(40, seekBar.getProgress());
        // Moving the slider updates the label at once. Nothing is stored until OK is clicked.
        seekBar.setProgress(70);
        assertEquals("70 %", ((TextView) dialog.findViewById(R.id.txtPercentage)).getText().toString());
        dialog.findViewById(R.id.btn_upd_dok).performClick();
        assertEquals(70, sharedPreference.getClock_font_size());

        activity.findViewById(R.id.linear_size_slider).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.seekBar)).setProgress(10);
        // Cancel discards the 10, leaving the 70 stored earlier.
        dialog.findViewById(R.id.btn_upd_dcancel).performClick();
        assertEquals(70, sharedPreference.getClock_font_size());
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.linear_size_slider).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Reopening shows 70, not the discarded 10, so the dialog rebuilds its state from the
        // preference each time it opens.
        assertEquals("70 %", ((TextView) dialog.findViewById(R.id.txtPercentage)).getText().toString());
        dialog.findViewById(R.id.btn_upd_dok).performClick();
        assertEquals(70, sharedPreference.getClock_font_size());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fontSizeAndSliderDialogsOpenWideEnoughToRead() {
        TextFontsActivity activity = Robolectric.buildActivity(TextFontsActivity.class).setup().get();
        for (String row : new String[] {"Font", "Size"}) {
            tapRow(activity, row);
            RoboSupport.idle(0);
            ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_fonts);
            // On the 360dp-wide screen, a row text wider than 200 pixels shows the dialog was not
            // squeezed to its content. The row name is the assertion message.
            assertTrue(row, list.getChildAt(0).findViewById(R.id.txt_fontstyle).getWidth() > 200);
            ShadowDialog.getLatestDialog().dismiss();
        }
        activity.findViewById(R.id.linear_size_slider).performClick();
        RoboSupport.idle(0);
        // A cancel label that fits on one line is the width check for the slider dialog.
        assertEquals(1, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btn_upd_dcancel)).getLineCount());
    }

    @Test
    public void fontAndSizeListsFallBackToTheirFirstRow() {
        FontSettings fontSettings = new FontSettings();
        // Out-of-range indices 27 and -1 both fall back to font 0, while 26 is a distinct
        // typeface.
        assertEquals(fontSettings.get_font(app, 0), fontSettings.get_font(app, 27));
        assertEquals(fontSettings.get_font(app, 0), fontSettings.get_font(app, -1));
        assertNotEquals(fontSettings.get_font(app, 0), fontSettings.get_font(app, 26));
        SizeSettings sizeSettings = new SizeSettings();
        // Sizes must strictly increase from index 0 to 13, and index 14 falls back to index 0. A
        // null context is passed, so get_size must not need one.
        for (int i = 1; i < 14; i++) {
            assertTrue(sizeSettings.get_size(null, i) > sizeSettings.get_size(null, i - 1));
        }
        assertEquals(sizeSettings.get_size(null, 0), sizeSettings.get_size(null, 14));
    }

    @Test
    public void eachToggleFlipsItsPreferenceAndImage() {
        CustomizeClocks activity = Robolectric.buildActivity(CustomizeClocks.class).setup().get();
        // ids and flags pair up by position, so adding a toggle means extending both arrays in the
        // same order.
        int[] ids = {R.id.btn_single_tap, R.id.btn_double_tap, R.id.btn_filing, R.id.btn_battery, R.id.btn_batterymod, R.id.btn_locked};
        BooleanSupplier[] flags = {sharedPreference::getSingle_tap, sharedPreference::getDouble_tap, sharedPreference::getFling_tap,
                sharedPreference::getBattery_status, sharedPreference::getBattery_mode, sharedPreference::getIsScreenLocked};
        for (int i = 0; i < ids.length; i++) {
            View toggle = activity.findViewById(ids[i]);
            boolean before = flags[i].getAsBoolean();
            // The check works whatever the starting preference is: the image must match the stored
            // flag before the click and its opposite after.
            assertEquals(before ? R.drawable.toggle_on : R.drawable.toggle_off, resId(toggle, true));
            toggle.performClick();
            assertEquals(!before, flags[i].getAsBoolean());
            assertEquals(before ? R.drawable.toggle_off : R.drawable.toggle_on, resId(toggle, true));
        }
    }

    @Test
    public void listenerTogglesNeedTheListener() {
        ActivityController<CustomizeClocks> controller = Robolectric.buildActivity(CustomizeClocks.class).setup();
        CustomizeClocks activity = controller.get();
        assertFalse(sharedPreference.getNoti_service());
        // While the preference is false, the click only opens the notification-listener settings
        // screen and stores nothing.
        activity.findViewById(R.id.btn_noti).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(sharedPreference.getNoti_service());

        RoboSupport.listenerRunning(app);
        // The pause and resume cycle is what makes the activity re-read the listener state after
        // RoboSupport.listenerRunning.
        controller.pause().resume();
        assertTrue(sharedPreference.getNoti_service());
        assertEquals(R.drawable.toggle_on, resId(activity.findViewById(R.id.btn_noti), true));
        activity.findViewById(R.id.btn_music_controll).performClick();
        assertTrue(sharedPreference.getMusic_control());
        // With the listener running, the same button now turns the preference off instead of
        // opening settings.
        activity.findViewById(R.id.btn_noti).performClick();
        assertFalse(sharedPreference.getNoti_service());
    }

    @Test
    public void brightnessPanelWritesTheSystemBrightness() throws Exception {
        RoboSupport.writeSettings(app, false);
        CustomizeClocks activity = Robolectric.buildActivity(CustomizeClocks.class).setup().get();
        activity.findViewById(R.id.btn_brightness).performClick();
        Intent grant = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grant.getAction());
        // The grant screen is opened for this package's URI, and the brightness panel stays hidden
        // until permission exists.
        assertEquals("package:" + app.getPackageName(), grant.getDataString());
        assertEquals(View.GONE, activity.findViewById(R.id.rel_brightness).getVisibility());

        RoboSupport.writeSettings(app, true);
        Settings.System.putInt(app.getContentResolver(), "screen_brightness", 128);
        activity.findViewById(R.id.rel_bright_cont).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_brightness).getVisibility());
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        TextView txtPercentage = activity.findViewById(R.id.txtPercentage);
        // The system value 128 out of 255 gives 12800 / 255 = 50.2, shown as "50 %".
        assertEquals(128, seekBar.getProgress());
        assertEquals("50 %", txtPercentage.getText().toString());
        seekBar.setProgress(255);
        assertEquals("100 %", txtPercentage.getText().toString());
        seekBar.setProgress(5);
        // The test expects 5 to show 7 % and to write 20. Since 20 * 100 / 255 = 7.8, the label
        // follows the written value rather than 5, which would read 1 %.
        assertEquals("7 %", txtPercentage.getText().toString());
        // setProgress does not call onStopTrackingTouch, yet the system setting is written only
        // there, so the listener is called directly.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(20, Settings.System.getInt(app.getContentResolver(), "screen_brightness"));
        activity.findViewById(R.id.btn_upd_dok).performClick();
        // OK stores the percentage 7, not the 0 to 255 value 20, and then hides the panel.
        assertEquals(7, sharedPreference.getAmoled_screen_brightness());
        assertEquals(View.GONE, activity.findViewById(R.id.rel_brightness).getVisibility());
    }

    @Test
    public void chargingOptionOkStoresTheOptionShown() {
        sharedPreference.setCharg_Options(3);
        CustomizeClocks activity = Robolectric.buildActivity(CustomizeClocks.class).setup().get();
        activity.findViewById(R.id.btn_charg_opt).performClick();
        // The panel marks the stored option 3 when it opens.
        assertEquals(R.drawable.cb_on, resId(activity.findViewById(R.id.btn_charge3), true));
        activity.findViewById(R.id.btn_charg_ok).performClick();
        assertEquals(3, sharedPreference.getCharg_Options());

        activity.findViewById(R.id.rel_charg_cont).performClick();
        // After reopening through rel_charg_cont, tapping row 2 moves the check mark. Only OK
        // stores the choice.
        activity.findViewById(R.id.rel_charge2).performClick();
        assertEquals(R.drawable.cb_on, resId(activity.findViewById(R.id.btn_charge2), true));
        activity.findViewById(R.id.btn_charg_ok).performClick();
        assertEquals(2, sharedPreference.getCharg_Options());
        assertEquals(View.GONE, activity.findViewById(R.id.rel_charg_opt).getVisibility());

        activity.findViewById(R.id.btn_charg_opt).performClick();
        activity.findViewById(R.id.rel_charge1).performClick();
        // Cancel drops the choice of 1. The OK that follows reopening stores 2 again, so the panel
        // reloads its choice from the preference.
        activity.findViewById(R.id.btn_charg_cancel).performClick();
        assertEquals(2, sharedPreference.getCharg_Options());
        activity.findViewById(R.id.btn_charg_opt).performClick();
        activity.findViewById(R.id.btn_charg_ok).performClick();
        assertEquals(2, sharedPreference.getCharg_Options());
    }
}
