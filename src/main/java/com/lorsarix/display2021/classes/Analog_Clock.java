/*
 * Draws an analog clock face from four drawables (dial, hour, minute and second hands), each
 * rotated about the center of a fixed 500-unit square. Hour and minute angles come from
 * onTimeChanged, which runs on attach and whenever the registered time broadcasts arrive. The
 * second angle comes from SecondsTimer ticks. Both paths end in invalidate(), and onDraw reads the
 * angles. The mChanged flag makes the next draw recompute drawable bounds. The timer and receiver
 * are started in onAttachedToWindow and stopped in onDetachedFromWindow, so the hands move only
 * while the view is attached.
 */
package com.lorsarix.display2021.classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.lorsarix.display2021.R;
import com.lorsarix.display2021.database.SharedPreference;

import java.util.TimeZone;

@RemoteViews.RemoteView

public class Analog_Clock extends View {
    // used by timer
    SecondsTimer counter = new SecondsTimer(10000, 1000);
    public Drawable mDial;
    /**
     * Static, so it applies to every instance. It is read only inside setClock_drawables, so it
     * must be set before that call for the dial tint to take effect.
     */
    public static boolean isAnalogClockColor=false;
    Context mContext;
    SharedPreference sharedPreference_obj;
    /**
     * Static, so each setClock_drawables call on any instance overwrites these with the last
     * resource ids passed in.
     */
    public static int colDial,colHour,colMinute,colSec;

    /**
     * Set by each timer tick and cleared by onDraw, which recomputes the second hand's bounds only
     * on a draw that follows a tick.
     */
    boolean mSeconds;
    /**
     * Second-hand angle in degrees, six per second; for example, 15 s gives 90°.
     */
    float mSecond;
    private Time mCalendar;
    private Drawable mHourHand;
    private Drawable mMinuteHand;
    private Drawable mSecondHand;

    private boolean mAttached;
 /**
  * Preferred size used only by onMeasure; drawing itself works in a 500-unit space.
  */
 private    int mDialWidth;
    private    int mDialHeight;
    /**
     * Created on the constructing thread; the receiver registered with it gets its onReceive calls
     * on that thread's looper.
     */
    private Handler mHandler = new Handler();
    public Analog_Clock(Context context) {
        this(context, null);
    }
    public Analog_Clock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Analog_Clock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext=context;
        // mContext must already be set here, because setClock_drawables loads the drawables and
        // preferences through it.
        setClock_drawables(R.drawable.flat_analog_simple_clock,R.drawable.flat_analog_simple_hour,R.drawable.flat_analog_simple_minute,R.drawable.flat_analog_simple_sec);
        mCalendar = new Time();
        mDialWidth = 550;
        mDialHeight = 550;

    }/////////////////////////Timer Began

    public    class SecondsTimer extends CountDownTimer {
        public SecondsTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            // Restarting on finish chains 10 s runs indefinitely; after cancel() onFinish is not
            // called, so the chain stops.
            counter.start();
        }
        @Override
        public void onTick(long millisUntilFinished) {
            mCalendar.setToNow();

            // Time.second is 0–59, so the angle ranges over 0–354°.
            mSecond = mCalendar.second * 6f;

            // update watch
            mSeconds = true;
            invalidate();

        }
    }

    /////////////////////////Timer End

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // mAttached stops a second registration on a repeated attach and lets detach unregister
        // only a receiver that was registered.
        if (!mAttached) {
            mAttached = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);

            // ACTION_TIME_TICK arrives once a minute, so the hour and minute hands move per minute
            // while the timer drives the seconds.
            getContext().registerReceiver(mIntentReceiver, filter, null, mHandler);
        }

        // A fresh Time uses the default zone, replacing any zone that an earlier timezone
        // broadcast installed.
        mCalendar = new Time();

        // Sets the hour and minute angles and mChanged before the first draw.
        onTimeChanged();
        counter.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAttached) {
            // Cancelling stops ticks from invalidating a view that is no longer on screen.
            counter.cancel();
            getContext().unregisterReceiver(mIntentReceiver);
            mAttached = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize =  MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize =  MeasureSpec.getSize(heightMeasureSpec);

        float widthScale;
        float heightScale;

        // The scale is below 1 only when a bounded spec is smaller than 550. For example, an
        // AT_MOST width of 275 with an UNSPECIFIED height gives widthScale 0.5 and heightScale 1.
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            widthScale = 1.0f;
        } else if (widthSize < mDialWidth) {
            widthScale = (float) widthSize / mDialWidth;
        } else {
            widthScale = 1.0f;
        }

        if (heightMode == MeasureSpec.UNSPECIFIED) {
            heightScale = 1.0f;
        } else if (heightSize < mDialHeight) {
            heightScale = (float) heightSize / (float) mDialHeight;
        } else {
            heightScale = 1.0f;
        }

        // Taking the smaller factor keeps the view square. Continuing the example, scale 0.5
        // requests 275×275, and resolveSize then applies the spec's mode.
        float scale = Math.min(widthScale, heightScale);

        setMeasuredDimension(resolveSize((int) (mDialWidth * scale), widthMeasureSpec),
                resolveSize((int) (mDialHeight * scale), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // New size forces the next onDraw to recompute every drawable's bounds.
        mChanged = true;
    }

    private boolean mChanged;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Local copies are read and the flags cleared at once, so bounds are recomputed once per
        // change and not on every frame.
        boolean changed = mChanged;
        if (changed) {
            mChanged = false;
        }

        boolean seconds = mSeconds;
        if (seconds) {
            mSeconds = false;
        }

        Drawable dial = mDial;
        int w = dial.getIntrinsicWidth();
        int h = dial.getIntrinsicHeight();
        boolean scaled = false;

        // A dial wider or taller than 500 is shrunk about the center. For example, 1000×800 gives
        // min(0.5, 0.625) = 0.5. This save is popped by the scaled restore at the end.
        if (500 < w || 500 < h) {
            scaled = true;
            float scale = Math.min((float) 500 / (float) w,
                    (float) 500 / (float) h);
            canvas.save();
            canvas.scale(scale, scale, 500 / 2, 500 / 2);
        }

        if (changed) {
            // Integer halves center the dial on (250, 250).
            dial.setBounds(500 / 2 - w / 2, 500 / 2 - h / 2, 500 / 2 + w / 2, 500 / 2 + h / 2);
        }
        dial.draw(canvas);

        canvas.save();
        // mHour runs 0–23.x. For example, 15.5 h gives 465°, which rotates the same as 105°, the
        // half-past-three position.
        canvas.rotate(mHour / 12.0f * 360.0f, 500 / 2, 500 / 2);
        final Drawable hourHand = mHourHand;
        if (changed) {
            w = hourHand.getIntrinsicWidth();
            h = hourHand.getIntrinsicHeight();
            hourHand.setBounds(500 / 2 - w / 2, 500 / 2 - h / 2, 500 / 2 + w / 2, 500 / 2 + h / 2);
        }
        hourHand.draw(canvas);
        canvas.restore();

        canvas.save();
        // For example, 30.5 minutes gives 183°.
        canvas.rotate(mMinutes / 60.0f * 360.0f, 500 / 2, 500 / 2);

        final Drawable minuteHand = mMinuteHand;
        if (changed) {
            w = minuteHand.getIntrinsicWidth();
            h = minuteHand.getIntrinsicHeight();
            minuteHand.setBounds(500 / 2 - w / 2, 500 / 2 - h / 2, 500 / 2 + w / 2, 500 / 2 + h / 2);
        }
        minuteHand.draw(canvas);
        canvas.restore();

        canvas.save();
        // mSecond is already in degrees, so no conversion is needed.
        canvas.rotate(mSecond, 500 / 2, 500 / 2);
        if (seconds) {
            w = mSecondHand.getIntrinsicWidth();
            h = mSecondHand.getIntrinsicHeight();
            mSecondHand.setBounds(500 / 2 - w / 2, 500 / 2 - h / 2, 500 / 2 + w / 2, 500 / 2 + h / 2);
        }
        mSecondHand.draw(canvas);
        canvas.restore();

        // Pops the scaling save, keeping save and restore calls paired.
        if (scaled) {
            canvas.restore();
        }
    }

    /**
     * Reads the current time and updates the hour and minute hand angles.
     */

    private void onTimeChanged() {
        // Builds fractional values so the hands move between whole marks. For example, 10:15:30
        // gives mMinutes 15.5 and mHour about 10.258.
        mCalendar.setToNow();

        float hour = mCalendar.hour;
        float minute = mCalendar.minute;
        float second = mCalendar.second;

        mMinutes = minute + second / 60.0f;
        mHour = hour + mMinutes / 60.0f;
        // Does not invalidate; the receiver calls invalidate right after, and attach is followed
        // by a draw.
        mChanged = true;
    }

    private float mHour;
    private float mMinutes;

    private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On a zone change, the Time is rebuilt in the zone named by the "time-zone" extra. A
            // null extra keeps the current Time. All three actions then refresh the angles.
            if (intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                String tz = intent.getStringExtra("time-zone");
                if (intent.getStringExtra("time-zone") != null)
                {
                    mCalendar = new Time(TimeZone.getTimeZone(tz).getID());}
            }
            onTimeChanged();
            invalidate();
        }
    };

    public void setClock_drawables(int dial, int hour, int minute, int second) {
        // The color filter is applied to the dial only, with the stored clock color multiplied in.
        // The hands are never tinted.
        sharedPreference_obj = new SharedPreference(mContext);
        mDial = ContextCompat.getDrawable(mContext, dial);
        mHourHand = ContextCompat.getDrawable(mContext, hour);
        this.colDial=dial;
        this.colHour=hour;
        this.colMinute=minute;
        this.colSec=second;
        if(isAnalogClockColor) {
            mDial.setColorFilter(new PorterDuffColorFilter(sharedPreference_obj.getClock_color_value(), PorterDuff.Mode.MULTIPLY));
        }
        mMinuteHand = ContextCompat.getDrawable(mContext, minute);
        mSecondHand = ContextCompat.getDrawable(mContext, second);
        // The new drawables get their bounds on the next draw.
        mChanged = true;
        invalidate();
    }

}
