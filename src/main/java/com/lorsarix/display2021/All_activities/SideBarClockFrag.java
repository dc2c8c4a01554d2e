/*
 * Shows a digital clock with today's date and the battery percentage on either the left or the
 * right edge. There are two mirrored panels, and one is chosen from the stored side position.
 * onCreateView binds both panels' views and routes touches to a gesture detector.
 * onActivityCreated applies the stored clock colour and font, registers the battery receiver,
 * fills the date and hides the unused panel. The receiver stays registered from onActivityCreated
 * until onDestroy and writes to both panels.
 */
package com.lorsarix.display2021.All_activities;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsarix.display2021.R;
import com.lorsarix.display2021.classes.CustomDigitalClock;
import com.lorsarix.display2021.classes.CustomGestureDetector;
import com.lorsarix.display2021.classes.FontSettings;
import com.lorsarix.display2021.classes.SizeSettings;
import com.lorsarix.display2021.database.SharedPreference;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SideBarClockFrag extends Fragment {

    /**
     * Views come in left/right pairs; both are always filled, and only the visibility of the two
     * containers decides which one is seen.
     */
    LinearLayout llLeft, llRight;
    LinearLayout llPos;
    CustomDigitalClock dgcLeft, dgcRight;
    TextView tvDateleft, tvDateRight;
    TextView tvBatteryLeft, tvBatteryRight;
    GestureDetector mGestureDetector;
    FontSettings fontSettings_obj;
    SharedPreference sharedPreference_obj;
    SizeSettings sizeSettings_obj;

    public static SideBarClockFrag newInstance() {
        return new SideBarClockFrag();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.activity_side_bar_clock_frag, container, false);
        llLeft = myView.findViewById(R.id.ll_left);
        llRight = myView.findViewById(R.id.ll_right);
        dgcLeft = myView.findViewById(R.id.DigitalClockl);
        dgcRight = myView.findViewById(R.id.DigitalClockr);
        tvDateleft = myView.findViewById(R.id.tv_datel);
        tvDateRight = myView.findViewById(R.id.tv_dater);
        tvBatteryLeft = myView.findViewById(R.id.txt_batteryl);
        tvBatteryRight = myView.findViewById(R.id.txt_battery);

        mGestureDetector = new GestureDetector(getActivity(), new CustomGestureDetector(getActivity()));
        // Returning true consumes every event, including ACTION_DOWN, so the GestureDetector
        // receives each whole gesture rather than only its first event.
        myView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGestureDetector.onTouchEvent(event);
                return true;
            }
        });

        return myView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sharedPreference_obj = new SharedPreference(getActivity());

        sizeSettings_obj = new SizeSettings();
        fontSettings_obj = new FontSettings();

        // Both clocks get the same stored colour and font number, so the two panels look identical
        // whichever side is shown.
        dgcRight.setTextColor(sharedPreference_obj.getClock_color_value());
        dgcLeft.setTextColor(sharedPreference_obj.getClock_color_value());
        dgcLeft.setTypeface(fontSettings_obj.get_font(getActivity(), sharedPreference_obj.getClock_font_number()));
        dgcRight.setTypeface(fontSettings_obj.get_font(getActivity(), sharedPreference_obj.getClock_font_number()));
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level
        // right after registering, without waiting for a change. It is registered on the activity,
        // and onDestroy must unregister it from the same one.
        getActivity().registerReceiver(mBatInfoReceiver, new
                IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        set_date();

        // A stored position of 0 shows the left panel; any other value shows the right one.
        if (sharedPreference_obj.getSideClock_Pos() == 0) {
            llRight.setVisibility(View.GONE);
            llLeft.setVisibility(View.VISIBLE);

        } else {
            llRight.setVisibility(View.VISIBLE);
            llLeft.setVisibility(View.GONE);
        }
    }



    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            // The raw "level" extra is shown as a percent without dividing by the scale extra; a
            // missing extra shows "0%".
            int level = intent.getIntExtra("level", 0);
            tvBatteryLeft.setText(String.valueOf(level) + "%");
            tvBatteryRight.setText(String.valueOf(level) + "%");
        }
    };




    public void set_date()

    {

        // The pattern gives a two-digit day, the short month name and a four-digit year, separated
        // by commas, in the default locale. It is set only once during setup, so it does not roll
        // over at midnight while the view stays open.
        String format=new SimpleDateFormat("dd,MMM,yyyy").format(Calendar.getInstance().getTime());
        tvDateleft.setText(format);
        tvDateRight.setText(format);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated.
        getActivity().unregisterReceiver(mBatInfoReceiver);
    }
}
