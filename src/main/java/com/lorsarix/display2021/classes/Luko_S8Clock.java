package com.lorsarix.display2021.classes;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.Date;

/**
 * Clock 1: the hour above the minute, then the date, at one pixel size and colour. The time moves
 * on only when new_digital_refresh is called.
 */
public class Luko_S8Clock extends TextView {
    String date_text = "";

    public Luko_S8Clock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void set_newdigital_clock(Typeface typeface, int textSizePx, int color) {
        setTypeface(typeface);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        setTextColor(color);
        new_digital_refresh();
    }

    public void new_digital_date(String date) {
        date_text = date;
        new_digital_refresh();
    }

    public void new_digital_refresh() {
        String hour = DateFormat.is24HourFormat(getContext()) ? "HH" : "hh";
        setText(DateFormat.format(hour + "\nmm", new Date()) + "\n" + date_text);
    }
}
