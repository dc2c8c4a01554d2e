/*
 * Robolectric tests that drive the clock list and the digital, analog and sidebar screens, then
 * check which preview view shows and what SharedPreference holds. shown() finds the one visible
 * clock view of the five and fails if two are visible, and tapColour clicks a swatch in a colour
 * grid after RoboSupport.idle(0). Analog_Clock.isAnalogClockColor and Analog_Clock.colDial are
 * static, so the after-hook clears the tint flag to keep a tinted dial from reaching the next
 * test.
 */
package com.lorsarix.display2021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorsarix.display2021.All_activities.ClocksListActivity;
import com.lorsarix.display2021.classes.Analog_Clock;
import com.lorsarix.display2021.classes.ClocksSetting;
import com.lorsarix.display2021.classes.ColorSettings;
import com.lorsarix.display2021.database.SharedPreference;
import com.lorsarix.display2021.styles.AnalogClockActivity;
import com.lorsarix.display2021.styles.DigitalClocksActivity;
import com.lorsarix.display2021.styles.SidebarClockActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The clock list and the digital, analog and sidebar style screens. */
@RunWith(RobolectricTestRunner.class)
public class ClockScreensTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric gives each test a fresh application, so the preferences start at their defaults,
     * which the sidebar and list tests rely on.
     */
    final SharedPreference sharedPreference = new SharedPreference(app);
    /**
     * Indexes 0 to 3 are the digital clocks 0 to 3, and index 4 is R.id.clock, which all four
     * analog faces 4 to 7 share.
     */
    final int[] clock_views = {R.id.new_digital_clock, R.id.new_digital_S8clock, R.id.DigitalClock01,
            R.id.digitalClock_show2, R.id.clock};

    @After
    public void resetDialTint() {
        Analog_Clock.isAnalogClockColor = false;
    }

    /** The one clock view of the five that shows in the layout. */
    int shown(View layout) {
        // Stays -1 if no clock view is visible.
        int shown = -1;
        for (int id : clock_views) {
            if (layout.findViewById(id).getVisibility() == View.VISIBLE) {
                // Fails as soon as a second visible view is found.
                assertEquals(-1, shown);
                shown = id;
            }
        }
        return shown;
    }

    static void tapColour(GridView gvColor, int position) {
        // Run before getChildAt, so that the grid has laid out its swatch children.
        RoboSupport.idle(0);
        gvColor.getChildAt(position).findViewById(R.id.iv_fontstyle).performClick();
    }

    @Test
    public void listRowsShowTheirClocksAndYesStoresTheTappedRow() {
        ClocksListActivity activity = Robolectric.buildActivity(ClocksListActivity.class).setup().get();
        ListView lvClocks = activity.findViewById(R.id.lv_clocks);
        int[] dials = {R.drawable.flat_analog_simple_clock, R.drawable.flat_face_red, R.drawable.custom_clock, R.drawable.flat_face};
        // Rows 0 to 3 must show their own digital view and rows 4 to 7 the shared analog one, with
        // the static colDial holding the dial of the row built last.
        for (int row = 0; row < 8; row++) {
            View rowView = lvClocks.getAdapter().getView(row, null, lvClocks);
            assertEquals(clock_views[Math.min(row, 4)], shown(rowView));
            if (row >= 4) {
                assertEquals(dials[row - 4], Analog_Clock.colDial);
            }
        }
        LinearLayout showedS8 = lvClocks.getAdapter().getView(1, null, lvClocks).findViewById(R.id.linear_clocklist);
        // Reusing row 1's layout for clock 5 shows R.id.clock alone, so set_clocks_list hides the
        // view shown before.
        new ClocksSetting().set_clocks_list(5, showedS8, app);
        assertEquals(R.id.clock, shown(showedS8));

        // Tapping row 5 opens a confirm dialog; the negative button leaves the default 0 and keeps
        // the list open.
        lvClocks.performItemClick(null, 5, 5);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        RoboSupport.idle(0);
        assertEquals(0, sharedPreference.getClock_selected_number());
        assertFalse(activity.isFinishing());

        lvClocks.performItemClick(null, 5, 5);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RoboSupport.idle(0);
        assertEquals(5, sharedPreference.getClock_selected_number());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void digitalTilesPreviewTheirClockAndApplyStoresIt() {
        // Set first, so that the check below proves opening the digital screen clears it.
        sharedPreference.setSideClock(true);
        DigitalClocksActivity activity = Robolectric.buildActivity(DigitalClocksActivity.class).setup().get();
        LinearLayout preview = activity.findViewById(R.id.linear_clock);
        assertEquals(R.id.new_digital_clock, shown(preview));
        assertFalse(sharedPreference.getSideClock());
        int[] tiles = {R.id.rel_s7, R.id.rel_s8, R.id.rel_digi, R.id.rel_digi_blue};
        // Counts down so that the last tap leaves clock 0 shown, and only clock 0 hides the
        // separate date line.
        for (int clock = 3; clock >= 0; clock--) {
            activity.findViewById(tiles[clock]).performClick();
            assertEquals(clock_views[clock], shown(preview));
            assertEquals(clock == 0 ? View.GONE : View.VISIBLE, activity.findViewById(R.id.tv_date).getVisibility());
        }
        activity.findViewById(R.id.rel_s8).performClick();
        // Tapping a tile changes only the preview; the stored number stays at the default 0.
        assertEquals(0, sharedPreference.getClock_selected_number());
        activity.findViewById(R.id.rel_digi).performClick();
        // Apply stores the clock of the last tapped tile, here 2.
        activity.DigiClockApply(null);
        assertEquals(2, sharedPreference.getClock_selected_number());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void digitalColourRecoloursThePreviewAndCancelOrBackRestoresIt() {
        int pink = new ColorSettings().get_color(app, 2);
        // Round 0 leaves by Cancel and round 1 by back; both must restore white.
        for (int way = 0; way < 2; way++) {
            // Stored before the screen is built, so the screen reads white as the colour to
            // restore.
            sharedPreference.setClock_color_value(0xFFFFFFFF);
            sharedPreference.setClock_selected_number(2);
            DigitalClocksActivity activity = Robolectric.buildActivity(DigitalClocksActivity.class).setup().get();
            activity.findViewById(R.id.ll_show_popup).performClick();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_color).getVisibility());
            tapColour(activity.findViewById(R.id.gv_color), 2);
            assertEquals(pink, sharedPreference.getClock_color_value());
            // Both DigitalClock01 and txt_digital_mins7 take the colour, so a tap recolours every
            // digital preview, not only the selected clock 2.
            assertEquals(pink, ((TextView) activity.findViewById(R.id.DigitalClock01)).getCurrentTextColor());
            assertEquals(pink, ((TextView) activity.findViewById(R.id.txt_digital_mins7)).getCurrentTextColor());
            if (way == 0) {
                activity.DigiClockCancel(null);
            } else {
                activity.onBackPressed();
            }
            assertEquals(0xFFFFFFFF, sharedPreference.getClock_color_value());
        }
    }

    @Test
    public void analogTilesPickFacesFourToSevenAndTheColourTintsTheDial() {
        // 2 lies outside 4 to 7, so the screen must open on face 4.
        sharedPreference.setClock_selected_number(2);
        AnalogClockActivity activity = Robolectric.buildActivity(AnalogClockActivity.class).setup().get();
        assertEquals(R.drawable.flat_analog_simple_clock, Analog_Clock.colDial);
        // Tile iv_analog6 selects face 6, whose dial is custom_clock.
        activity.findViewById(R.id.iv_analog6).performClick();
        assertEquals(R.drawable.custom_clock, Analog_Clock.colDial);
        assertEquals(R.id.clock, shown(activity.findViewById(R.id.linear_clock)));

        int blue = new ColorSettings().get_color(app, 3);
        tapColour(activity.findViewById(R.id.gv_color), 3);
        Analog_Clock clock = activity.findViewById(R.id.clock);
        // The chosen colour tints the dial through a MULTIPLY filter.
        assertEquals(new PorterDuffColorFilter(blue, PorterDuff.Mode.MULTIPLY), clock.mDial.getColorFilter());

        activity.AnalogClockApply(null);
        // Apply stores face 6, clears the side clock and keeps the colour stored by the tap.
        assertEquals(6, sharedPreference.getClock_selected_number());
        assertFalse(sharedPreference.getSideClock());
        assertEquals(blue, sharedPreference.getClock_color_value());

        // A new screen opens on the stored face 6.
        activity = Robolectric.buildActivity(AnalogClockActivity.class).setup().get();
        assertEquals(R.drawable.custom_clock, Analog_Clock.colDial);
        tapColour(activity.findViewById(R.id.gv_color), 5);
        // Swatch 5 was stored by the tap, and Cancel writes blue back while face 6 stays.
        activity.AnalogClockCancel(null);
        assertEquals(blue, sharedPreference.getClock_color_value());
        assertEquals(6, sharedPreference.getClock_selected_number());
    }

    @Test
    public void sidebarPositionIsSavedAtOnceAndApplyTurnsTheSideClockOn() {
        SidebarClockActivity activity = Robolectric.buildActivity(SidebarClockActivity.class).setup().get();
        // With nothing stored, the left position shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_left).getVisibility());
        activity.findViewById(R.id.ll_pos).performClick();
        // Position is stored by the tap itself, before any Apply.
        assertEquals(1, sharedPreference.getSideClock_Pos());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_left).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_right).getVisibility());

        activity.SideClockColor(null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_color).getVisibility());
        int green = new ColorSettings().get_color(app, 5);
        tapColour(activity.findViewById(R.id.gv_color), 5);
        assertEquals(green, ((TextView) activity.findViewById(R.id.DigitalClockr)).getCurrentTextColor());
        activity.SideClockCanecl(null);
        // Cancel restores the default white and leaves the side-clock flag off, while position 1
        // stays stored.
        assertEquals(0xFFFFFFFF, sharedPreference.getClock_color_value());
        assertFalse(sharedPreference.getSideClock());

        activity = Robolectric.buildActivity(SidebarClockActivity.class).setup().get();
        // A new screen opens on the stored right position.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_right).getVisibility());
        activity.SideClockApply(null);
        assertTrue(sharedPreference.getSideClock());
        assertEquals(1, sharedPreference.getSideClock_Pos());
    }
}
