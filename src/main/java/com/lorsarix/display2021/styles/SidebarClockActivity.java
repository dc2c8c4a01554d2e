/*
 * Previews a side clock shown on the left or right edge, in the stored color and font, with the
 * current date and battery level. The stored position chooses the visible panel at start, and
 * tapping llPos swaps panels and stores the new side at once. A battery receiver registered in
 * onCreate and unregistered in onDestroy keeps both battery labels current. SideClockApply sets
 * the side-clock flag, while cancel and back only write back the color read at start-up.
 */
package com.lorsarix.display2021.styles;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsarix.display2021.Adapters.ColorAdapter;
import com.lorsarix.display2021.R;
import com.lorsarix.display2021.classes.CustomDigitalClock;
import com.lorsarix.display2021.classes.FontSettings;
import com.lorsarix.display2021.classes.SizeSettings;
import com.lorsarix.display2021.database.SharedPreference;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SidebarClockActivity extends Activity {

    ColorAdapter colorAdapter_obj;
    SharedPreference sharedPreference_obj;
    /**
     * Stays -1 until the end of onCreate replaces it with the stored color; cancel and back
     * restore that value.
     */
    int color_value__previous=-1;
    FontSettings fontSettings_obj;
    CustomDigitalClock dgcLeft;
    CustomDigitalClock dgcRight;
    SizeSettings sizeSettings_obj;
    LinearLayout llLeft;
    LinearLayout llRight;
    LinearLayout llPos;
    ImageView ivPos;
    GestureDetector mGestureDetector;

    ImageView ivBatteryLeft;
    ImageView ivBatteryRight;
    TextView tvDateleft;
    TextView tvDateRight;
    TextView tvBatteryLeft;
    TextView tvBatteryRight;
    /**
     * Mirrors which panel is visible; its default true matches the position-0 branch in onCreate,
     * which therefore does not set it.
     */
    boolean isLeft=true;

    RelativeLayout relColorLayout;
    /**
     * True means the next SideClockColor call shows the color grid.
     */
    boolean isrelColor=true;

    /**
     * Points at the live instance from onCreate until its own onDestroy, and is null otherwise.
     */
    public static SidebarClockActivity sidebarClockActivity_obj;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.content_sidebar_clock);
        llLeft=findViewById(R.id.ll_left);
        llRight=findViewById(R.id.ll_right);
        llPos=findViewById(R.id.ll_pos);
        ivPos=findViewById(R.id.iv_pos);

        tvDateleft=findViewById(R.id.tv_datel);
        tvDateRight=findViewById(R.id.tv_dater);
        tvBatteryLeft=findViewById(R.id.txt_batteryl);
        tvBatteryRight=findViewById(R.id.txt_battery);
        relColorLayout=findViewById(R.id.rel_color);

        ivBatteryLeft=findViewById(R.id.img_batteryl);
        ivBatteryRight=findViewById(R.id.img_battery);
        sharedPreference_obj =new SharedPreference(this);

        sidebarClockActivity_obj=this;

        dgcLeft=findViewById(R.id.DigitalClockl);
        dgcRight=findViewById(R.id.DigitalClockr);
        // Set before the stored position is checked; the branch below replaces it with right_move
        // when the clock sits on the right.
        ivPos.setBackgroundResource(R.drawable.left_move);


        set_date();
        color_setting();
        apply_style();

        // Position 0 means left; any other stored value shows the right panel and clears isLeft.
        if (sharedPreference_obj.getSideClock_Pos()==0){
            llRight.setVisibility(View.GONE);
            llLeft.setVisibility(View.VISIBLE);
            ivPos.setBackgroundResource(R.drawable.left_move);
        }
        else {
            llRight.setVisibility(View.VISIBLE);
            llLeft.setVisibility(View.GONE);
            ivPos.setBackgroundResource(R.drawable.right_move);
            isLeft=false;

        }

        // Each tap swaps the panels, the arrow icon and isLeft, and stores 1 for right or 0 for
        // left immediately, so the chosen side stays stored even after cancel or back.
        llPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLeft){
                    llRight.setVisibility(View.VISIBLE);
                    llLeft.setVisibility(View.GONE);
                    ivPos.setBackgroundResource(R.drawable.right_move);
                    isLeft=false;
                    sharedPreference_obj.setSideClock_Pos(1);
                }else {
                    llRight.setVisibility(View.GONE);
                    llLeft.setVisibility(View.VISIBLE);
                    ivPos.setBackgroundResource(R.drawable.left_move);
                    sharedPreference_obj.setSideClock_Pos(0);
                    isLeft=true;
                }
            }
        });

        // BATTERY_CHANGED is a sticky broadcast, so the receiver runs with the current level right
        // after registration and fills both labels before any change occurs.
        registerReceiver(this.mBatInfoReceiver,new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        color_value__previous=sharedPreference_obj.getClock_color_value();
    }

    /**
     * Writes the raw "level" extra to both labels whichever side is showing, without dividing by
     * the scale extra; a missing extra shows as "0%".
     */
    private BroadcastReceiver mBatInfoReceiver=new BroadcastReceiver(){
        @Override
        public void onReceive(Context arg0, Intent intent){
            int level=intent.getIntExtra("level", 0);
            tvBatteryLeft.setText(String.valueOf(level)+"%");
            tvBatteryRight.setText(String.valueOf(level)+"%");
        }
    };
    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; without it the receiver would outlive the
        // activity and keep writing to its views.
        unregisterReceiver(this.mBatInfoReceiver);
        if (sidebarClockActivity_obj == this)
            sidebarClockActivity_obj = null;
    }
    /**
     * Formats day, short month name and four-digit year separated by commas in the default locale,
     * and puts the same text on both panels.
     */
    public void set_date(){
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "dd,MMM,yyyy");
        String currentDate = dateFormat.format(Calendar.getInstance().getTime());
        tvDateleft.setText(currentDate);
        tvDateRight.setText(currentDate);
    }

    /**
     * Applies the stored color and font to both clocks and tints both battery icons with SRC_ATOP,
     * which keeps each icon's shape while replacing its colors; the two setColorFilter forms set
     * the same kind of filter.
     */
    public void apply_style() {
        sizeSettings_obj=new SizeSettings();
        fontSettings_obj = new FontSettings();
        dgcRight.setTextColor(sharedPreference_obj.getClock_color_value());
        dgcLeft.setTextColor(sharedPreference_obj.getClock_color_value());
        dgcLeft.setTypeface(fontSettings_obj.get_font(this, sharedPreference_obj.getClock_font_number()));
        dgcRight.setTypeface(fontSettings_obj.get_font(this, sharedPreference_obj.getClock_font_number()));

        ivBatteryLeft.setColorFilter(new PorterDuffColorFilter(sharedPreference_obj.getClock_color_value(),PorterDuff.Mode.SRC_ATOP));
        ivBatteryRight.setColorFilter(sharedPreference_obj.getClock_color_value(),PorterDuff.Mode.SRC_ATOP);
    }

    public void color_setting() {
        colorAdapter_obj = new ColorAdapter(SidebarClockActivity.this, 14, 3);
        GridView gv = findViewById(R.id.gv_color);
        gv.setAdapter(colorAdapter_obj);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

            }
        });
    }

    public static SidebarClockActivity getSidebarClockActivity_obj() {
        return sidebarClockActivity_obj;
    }

    /**
     * Marks the side clock as chosen and closes; color and position were already stored, so
     * nothing else is saved here.
     */
    public void SideClockApply(View view){
        sharedPreference_obj.setSideClock(true);
        finish();

    }

    /**
     * Restores only the color; a side change made with llPos stays stored.
     */
    public void SideClockCanecl(View view){
        sharedPreference_obj.setClock_color_value(color_value__previous);
        finish();
    }

    @Override
    public void onBackPressed() {
        sharedPreference_obj.setClock_color_value(color_value__previous);
        finish();

    }

    /**
     * Toggles the color grid; because isrelColor starts true, the first call always makes it
     * visible whatever the layout's initial visibility.
     */
    public void SideClockColor(View view){
        if (isrelColor){
            relColorLayout.setVisibility(View.VISIBLE);
            isrelColor=false;
        }else {
            relColorLayout.setVisibility(View.GONE);
            isrelColor=true;
        }
    }
}
