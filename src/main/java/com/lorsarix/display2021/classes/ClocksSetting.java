/*
 * Picks which clock view is visible in a layout from a clock number and styles the chosen view
 * from stored preferences. Numbers 0–3 show one of the digital views, using the stored font number
 * and color, and for 0 the battery level. Numbers 4–7 show the shared analog view with one of four
 * drawable sets. Any other number changes nothing. Views found by the latest call are kept for the
 * getters.
 */
package com.lorsarix.display2021.classes;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.lorsarix.display2021.R;
import com.lorsarix.display2021.database.SharedPreference;
import com.lorsarix.display2021.variable_constants;

import java.util.Calendar;

public class ClocksSetting implements variable_constants {
    /**
     * These views are filled in by the most recent set_clocks_list call; each stays null until a
     * branch that looks it up has run.
     */
    SharedPreference sharedPreference_obj;
    NewStyleClock newStyleClock;
    Luko_S8Clock s8Clock;
    SizeSettings sizeSettings_obj;
    FontSettings fontSettings_obj;
    CustomDigitalClock digitalClock;
    Analog_Clock analog_clock_obj;

    public ClocksSetting() {

    }

    /**
     * The layout must contain every view id used in these branches, typed as the fields expect.
     * The branches are independent ifs, so for 4–7 both the shared block and the numbered block
     * run.
     */
    public void set_clocks_list(final int clock_number, LinearLayout linearLayout, Context context) {

        // Preferences and font helpers are created afresh on each call, so each call reads the
        // currently stored values.
        sharedPreference_obj = new SharedPreference(context);
        fontSettings_obj = new FontSettings();
        sizeSettings_obj = new SizeSettings();

        if (clock_number == 0) {
            linearLayout.findViewById(R.id.clock).setVisibility(View.GONE);
            linearLayout.findViewById(R.id.digitalClock_show2).setVisibility(View.GONE);
            linearLayout.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            s8Clock = linearLayout.findViewById(R.id.new_digital_S8clock);
            s8Clock.setVisibility(View.GONE);
            newStyleClock = linearLayout.findViewById(R.id.new_digital_clock);
            newStyleClock.setVisibility(View.VISIBLE);
            // The NewStyleClock gets the stored font, battery level and clock color.
            newStyleClock.set_newdigital_clock(fontSettings_obj.get_font(context, sharedPreference_obj.getClock_font_number()), sharedPreference_obj.getBatteryLevel(), sharedPreference_obj.getClock_color_value());
            // The date reads as an abbreviated weekday, a newline, then abbreviated month and day
            // with no year, each formatted for the device locale.
            String newdate = DateUtils.formatDateTime(context, Calendar.getInstance().getTime().getTime(), DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY) + "\n" + DateUtils.formatDateTime(context, Calendar.getInstance().getTime().getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_YEAR);
            newStyleClock.new_digital_date(newdate);
            newStyleClock.new_digital_refresh();
        }
        if (clock_number == 1) {
            linearLayout.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            linearLayout.findViewById(R.id.digitalClock_show2).setVisibility(View.GONE);
            linearLayout.findViewById(R.id.clock).setVisibility(View.GONE);
            linearLayout.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            s8Clock = linearLayout.findViewById(R.id.new_digital_S8clock);
            s8Clock.setVisibility(View.VISIBLE);
            // The S8 clock gets the stored font, the _20sdp dimension converted to pixels, and the
            // stored color.
            s8Clock.set_newdigital_clock(fontSettings_obj.get_font(context, sharedPreference_obj.getClock_font_number()),
                    context.getResources().getDimensionPixelSize(R.dimen._20sdp),
                    sharedPreference_obj.getClock_color_value());
            // Uses the same weekday and month-day parts as clock 0, but joined by a comma on one
            // line.
            String newdate = DateUtils.formatDateTime(context, Calendar.getInstance().getTime().getTime(), DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY) +
                    "," +
                    DateUtils.formatDateTime(context, Calendar.getInstance().getTime().getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_YEAR);
            s8Clock.new_digital_date(newdate);

            s8Clock.new_digital_refresh();
        }

        // Clock 2 shows DigitalClock01 with the stored color, the _15sdp size in pixels, and the
        // stored font.
        if (clock_number == 2) {

            linearLayout.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            linearLayout.findViewById(R.id.digitalClock_show2).setVisibility(View.GONE);
            linearLayout.findViewById(R.id.clock).setVisibility(View.GONE);
            s8Clock = linearLayout.findViewById(R.id.new_digital_S8clock);
            s8Clock.setVisibility(View.GONE);
            newStyleClock = linearLayout.findViewById(R.id.new_digital_clock);
            newStyleClock.setVisibility(View.GONE);
            digitalClock = linearLayout.findViewById(R.id.DigitalClock01);
            digitalClock.setVisibility(View.VISIBLE);
            digitalClock.setTextColor(sharedPreference_obj.getClock_color_value());
            digitalClock.setTextSize(context.getResources().getDimensionPixelSize(R.dimen._15sdp));
            digitalClock.setTypeface(fontSettings_obj.get_font(context, sharedPreference_obj.getClock_font_number()));
        }
        // Same as clock 2 but for digitalClock_show2, and no text color is set here.
        if (clock_number == 3) {
            linearLayout.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            linearLayout.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            linearLayout.findViewById(R.id.clock).setVisibility(View.GONE);
            s8Clock = linearLayout.findViewById(R.id.new_digital_S8clock);
            s8Clock.setVisibility(View.GONE);
            newStyleClock = linearLayout.findViewById(R.id.new_digital_clock);
            newStyleClock.setVisibility(View.GONE);
            digitalClock = linearLayout.findViewById(R.id.digitalClock_show2);
            digitalClock.setVisibility(View.VISIBLE);
            digitalClock.setTextSize(context.getResources().getDimensionPixelSize(R.dimen._15sdp));
            digitalClock.setTypeface(fontSettings_obj.get_font(context, sharedPreference_obj.getClock_font_number()));
        }
        // 4–7 share the analog view, shown alone whatever the layout showed before.
        if (clock_number >= 4 && clock_number <= 7) {
            linearLayout.findViewById(R.id.clock).setVisibility(View.VISIBLE);
            linearLayout.findViewById(R.id.new_digital_S8clock).setVisibility(View.GONE);
            linearLayout.findViewById(R.id.digitalClock_show2).setVisibility(View.GONE);
        }
        // Each analog branch hides the remaining digital views and passes dial, hour, minute and
        // second drawables. Whether the dial is tinted depends on Analog_Clock.isAnalogClockColor
        // at the time of the call.
        if (clock_number == 4) {
            linearLayout.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            linearLayout.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            analog_clock_obj = linearLayout.findViewById(R.id.clock);
            analog_clock_obj.setClock_drawables(R.drawable.flat_analog_simple_clock, R.drawable.flat_analog_simple_hour, R.drawable.flat_analog_simple_minute, R.drawable.flat_analog_simple_sec);
        }
        if (clock_number == 5) {
            linearLayout.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            linearLayout.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            analog_clock_obj = linearLayout.findViewById(R.id.clock);
            analog_clock_obj.setClock_drawables(R.drawable.flat_face_red, R.drawable.flat_red_hour_hand, R.drawable.flat_red_minute_hand, R.drawable.flat_red_scnd);
        }
        if (clock_number == 6) {
            linearLayout.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            linearLayout.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            analog_clock_obj = linearLayout.findViewById(R.id.clock);
            // Clock 6 pairs its custom dial and hands with the simple second hand used by clock 4.
            analog_clock_obj.setClock_drawables(R.drawable.custom_clock, R.drawable.custom_hour, R.drawable.custom_minute, R.drawable.flat_analog_simple_sec);
        }
        if (clock_number == 7) {
            linearLayout.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            linearLayout.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            analog_clock_obj = linearLayout.findViewById(R.id.clock);
            analog_clock_obj.setClock_drawables(R.drawable.flat_face, R.drawable.flat_hour_hand, R.drawable.flat_minute_hand, R.drawable.sec_needle);
        }
    }

    /**
     * Returns the view from the latest call that reached it, or null if none has.
     */
    public NewStyleClock getNewStyleClock() {
        return newStyleClock;

    }

    public Luko_S8Clock getS8Clock() {
        return s8Clock;

    }
}
