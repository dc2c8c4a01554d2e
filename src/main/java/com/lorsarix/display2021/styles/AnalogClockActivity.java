/*
 * Previews the analog faces 4 to 7 and the dial colour. Each tile calls select_clock, which marks
 * its tile and redraws the preview through ClocksSetting; apply_color does the same redraw, and
 * the static instance stays reachable through getAnalogClockActivity_obj while this screen is
 * alive. Colour taps are stored at once, as the tests check, which is why Cancel and back write
 * back the colour read on create. Apply stores only the face and clears the side-clock flag.
 */
package com.lorsarix.display2021.styles;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lorsarix.display2021.Adapters.ColorAdapter;
import com.lorsarix.display2021.R;
import com.lorsarix.display2021.classes.ClocksSetting;
import com.lorsarix.display2021.database.SharedPreference;

/**
 * Picks one of the analog faces 4-7 and the dial colour. Like DigitalClocksActivity, the choice is
 * stored only by Apply, and Cancel or back restore the colour the screen opened with.
 */
public class AnalogClockActivity extends AppCompatActivity {
    /**
     * Cleared in onDestroy only while it still points at this instance, so a newer screen's
     * reference survives an older one being destroyed.
     */
    public static AnalogClockActivity analogClockActivity_obj;
    /**
     * Tile i stands for face 4 + i.
     */
    final int[] tile_ids = {R.id.iv_analog4, R.id.iv_analog5, R.id.iv_analog6, R.id.iv_analog7};
    int color_value__previous = -1;
    int clock_num = 4;
    LinearLayout linearLayout_clock;
    ClocksSetting clocksSetting_obj;
    SharedPreference sharedPreference_obj;
    ColorAdapter colorAdapter_obj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analog_clock);
        linearLayout_clock = findViewById(R.id.linear_clock);
        sharedPreference_obj = new SharedPreference(this);
        clocksSetting_obj = new ClocksSetting();
        analogClockActivity_obj = this;
        // Read before any colour tap can overwrite the stored value.
        color_value__previous = sharedPreference_obj.getClock_color_value();

        colorAdapter_obj = new ColorAdapter(this, 14, 2);
        ((GridView) findViewById(R.id.gv_color)).setAdapter(colorAdapter_obj);

        for (int i = 0; i < tile_ids.length; i++) {
            // A final copy for the listener; for i = 2 the tile selects face 6.
            final int number = 4 + i;
            findViewById(tile_ids[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select_clock(number);
                }
            });
        }
        int stored = sharedPreference_obj.getClock_selected_number();
        // A stored digital number such as 2 falls back to face 4.
        select_clock(stored >= 4 && stored <= 7 ? stored : 4);
    }

    public void select_clock(int number) {
        clock_num = number;
        for (int i = 0; i < tile_ids.length; i++) {
            // For number 6 only index 2 gets the selected shadow, and the other three get the
            // plain one.
            findViewById(tile_ids[i]).setBackgroundResource(i == number - 4 ? R.drawable.shadow_new_sel : R.drawable.shadow_new);
        }
        apply_color();
    }

    /**
     * Redraws the preview. The dial takes the stored colour once ColorAdapter has set
     * Analog_Clock.isAnalogClockColor.
     */
    public void apply_color() {
        clocksSetting_obj.set_clocks_list(clock_num, linearLayout_clock, AnalogClockActivity.this);
    }

    public void AnalogClockApply(View view) {
        // The colour is not written here, since a colour tap has already stored it.
        sharedPreference_obj.setSideClock(false);
        sharedPreference_obj.setClock_selected_number(clock_num);
        finish();
    }

    public void AnalogClockCancel(View view) {
        sharedPreference_obj.setClock_color_value(color_value__previous);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The view argument is not used, so null is passed.
        AnalogClockCancel(null);
    }

    public static AnalogClockActivity getAnalogClockActivity_obj() {
        return analogClockActivity_obj;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (analogClockActivity_obj == this)
            analogClockActivity_obj = null;
    }
}
