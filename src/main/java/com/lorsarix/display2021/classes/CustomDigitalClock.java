package com.lorsarix.display2021.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextClock;

/**
 * Shows the current time and keeps it up to date.
 */
public class CustomDigitalClock extends TextClock {
    public CustomDigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
