/*
 * Every handler returns true whether or not it closed the activity, so the gesture counts as
 * handled even while its toggle is off. The toggles are read at the moment of each gesture, not in
 * the constructor, so a toggle changed while this listener exists is read on the next gesture.
 */
package com.lorsarix.display2021.classes;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lorsarix.display2021.database.SharedPreference;

/**
 * Closes the lock page on a single tap, a double tap or a fling, each only while its toggle is on.
 */
public class CustomGestureDetector extends GestureDetector.SimpleOnGestureListener {
    Activity activity;
    SharedPreference sharedPreference_obj;

    public CustomGestureDetector(Activity activity) {
        this.activity = activity;
        sharedPreference_obj = new SharedPreference(activity);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (sharedPreference_obj.getSingle_tap()) {
            activity.finish();
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (sharedPreference_obj.getDouble_tap()) {
            activity.finish();
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (sharedPreference_obj.getFling_tap()) {
            activity.finish();
        }
        return true;
    }
}
