package com.lorsarix.display2021.classes;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Date;

/**
 * Clock 0: the time, the date below it and the battery level, in one typeface and colour. The
 * time moves on only when new_digital_refresh is called.
 */
public class NewStyleClock extends TextView {
    String date_text = "";
    int battery_level;

    public NewStyleClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void set_newdigital_clock(Typeface typeface, int batteryLevel, int color) {
        setTypeface(typeface);
        setTextColor(color);
        battery_level = batteryLevel;
        new_digital_refresh();
    }

    public void new_digital_date(String date) {
        date_text = date;
        new_digital_refresh();
    }

    public void new_digital_refresh() {
        setText(DateFormat.getTimeFormat(getContext()).format(new Date()) + "\n" + date_text + "\n" + battery_level + "%");
    }
}
