/*
 * Lets the user pick one of four digital clock styles and a clock color, previewing the style
 * before it is stored. onCreate reads the stored style number and color from SharedPreference,
 * highlights the matching tile, asks ClocksSetting to render that style into linearLayout_clock
 * and tints the preview views. Tile taps change only the in-memory clock_num; DigiClockApply
 * stores it through apply_clock, while DigiClockCancel and the back key write back the color read
 * at start-up and leave the stored style as it was. A static reference to the running instance is
 * kept from onCreate until its own onDestroy.
 */
package com.lorsarix.display2021.styles;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorsarix.display2021.Adapters.ColorAdapter;
import com.lorsarix.display2021.R;
import com.lorsarix.display2021.classes.ClocksSetting;
import com.lorsarix.display2021.classes.CustomDigitalClock;
import com.lorsarix.display2021.database.SharedPreference;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DigitalClocksActivity extends AppCompatActivity {
    /**
     * Holds the stored color read in onCreate; cancel and back write it back, so a color stored
     * while this screen was open is undone. It is -1 only until onCreate runs.
     */
    int color_value__previous=-1;
    RelativeLayout relColorLayout;
    RelativeLayout relDigiBlue;
    RelativeLayout relDigi;
    RelativeLayout relDigiColor;
    RelativeLayout relDigiIc;
    RelativeLayout relBattery;
    TextView tvDate;
    TextView tvDigiS8;
    TextView tvDigiS8Hour;
    /**
     * Points at the live instance from onCreate until that same instance's onDestroy and is null
     * otherwise, so callers of getDigitalClocksActivity_obj must allow for null.
     */
    public static DigitalClocksActivity digitalClocksActivity_obj;
    TextView tvDigiS7;
    RelativeLayout relS7;
    RelativeLayout relS8;
    LinearLayout linearLayout_clock;


    ClocksSetting clocksSetting_obj;
    SharedPreference sharedPreference_obj;
    ColorAdapter colorAdapter_obj;
    /**
     * Style index kept in step with the highlighted tile: 0 is relS7, 1 relS8, 2 relDigi and 3
     * relDigiBlue. The default 1 is replaced by check_selection during onCreate.
     */
    int clock_num = 1;


    CustomDigitalClock dgcShow1;
    CustomDigitalClock dgcShowblue;
    ImageView ivArrowRight;
    ImageView ivArrowLeft;
    LinearLayout llClockPopup;
    LinearLayout llClockLayout;
    LinearLayout llColorpopup;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, since the platform rejects window
        // features requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_digital_clocks);

        relDigiBlue=findViewById(R.id.rel_digi_blue);
        relDigi=findViewById(R.id.rel_digi);
        relS7=findViewById(R.id.rel_s7);
        relS8=findViewById(R.id.rel_s8);
        relColorLayout=findViewById(R.id.rel_color);

        relDigiColor=findViewById(R.id.rel_digi_col);
        relDigiIc=findViewById(R.id.rel_digi_ic);
        relBattery=findViewById(R.id.rel_battery);
        linearLayout_clock = findViewById(R.id.linear_clock);
        dgcShowblue= findViewById(R.id.DigitalClock0);
        tvDate=findViewById(R.id.tv_date);
        ivArrowLeft=findViewById(R.id.iv_arrow_left);
        ivArrowRight=findViewById(R.id.iv_arrow_right);

        llClockPopup=findViewById(R.id.ll_clock);
        llClockLayout=findViewById(R.id.ll_clocks);
        llColorpopup=findViewById(R.id.ll_show_popup);



        sharedPreference_obj =new SharedPreference(this);
        clocksSetting_obj = new ClocksSetting();





        tvDigiS8=findViewById(R.id.txt_digital_min_s8);
        tvDigiS8Hour=findViewById(R.id.digital_hour_s8);

        tvDigiS7= findViewById(R.id.txt_digital_mins7);
        // The static reference is set before check_selection and the other setup calls, so any
        // code reached from them that looks it up already finds this instance.
        digitalClocksActivity_obj=this;
        // Order matters here: check_selection renders the stored style and tints the previews,
        // color_setting fills the grid, and the color is read into color_value__previous only
        // after this setup.
        check_selection();
        color_setting();
        set_date();
        color_value__previous=sharedPreference_obj.getClock_color_value();
        check_s7();
        sharedPreference_obj.setSideClock(false);

        // Writes clock_num straight back; because check_selection maps any stored number other
        // than 0, 1 or 2 to 3, a stored 7, for example, is saved here as 3.
        apply_clock();

        // The two popup handlers mirror each other: one shows the clock tiles with the left arrow,
        // the other the color grid with the right arrow, so one panel is visible after either tap.
        llClockPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llClockLayout.setVisibility(View.VISIBLE);
                relColorLayout.setVisibility(View.GONE);
                ivArrowRight.setVisibility(View.GONE);
                ivArrowLeft.setVisibility(View.VISIBLE);
            }
        });
        llColorpopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llClockLayout.setVisibility(View.GONE);
                relColorLayout.setVisibility(View.VISIBLE);
                ivArrowRight.setVisibility(View.VISIBLE);
                ivArrowLeft.setVisibility(View.GONE);
            }
        });
        // Each tile handler uses the same order: clear all four highlights with setRelBack,
        // highlight itself, set clock_num and re-render the style; only the in-memory choice
        // changes until DigiClockApply.
        relDigiBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRelBack();
                relDigiBlue.setBackgroundResource(R.drawable.shadow_new_sel);
                clock_num=3;
                clocksSetting_obj.set_clocks_list(3,linearLayout_clock,DigitalClocksActivity.this);
                relBattery.setVisibility(View.VISIBLE);
                tvDate.setVisibility(View.VISIBLE);


            }
        });

        relDigi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRelBack();
                relDigi.setBackgroundResource(R.drawable.shadow_new_sel);
                clock_num=2;
                clocksSetting_obj.set_clocks_list(2,linearLayout_clock,DigitalClocksActivity.this);
                relBattery.setVisibility(View.VISIBLE);
                tvDate.setVisibility(View.VISIBLE);
            }
        });

        // Style 0 also refreshes the clock object returned by getNewStyleClock and hides the
        // battery and date row, matching what check_s7 does for a stored 0.
        relS7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRelBack();
                relS7.setBackgroundResource(R.drawable.shadow_new_sel);
                clock_num=0;
                clocksSetting_obj.set_clocks_list(0,linearLayout_clock,DigitalClocksActivity.this);
                clocksSetting_obj.getNewStyleClock().new_digital_refresh();
                relBattery.setVisibility(View.GONE);
                tvDate.setVisibility(View.GONE);
            }
        });

        relS8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRelBack();
                relS8.setBackgroundResource(R.drawable.shadow_new_sel);
                // Passes the literal 1, so assigning clock_num after this call does not change
                // what is rendered.
                clocksSetting_obj.set_clocks_list(1,linearLayout_clock,DigitalClocksActivity.this);
                clocksSetting_obj.getS8Clock().new_digital_refresh();
                clock_num=1;
                relBattery.setVisibility(View.VISIBLE);
                tvDate.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds the label from the short weekday ("EE"), a comma and the "dd MMMM" day and full month
     * name, using the default locale, then sets the font loaded from assets/date_font.otf.
     */
    public void set_date(){
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "dd MMMM");
        String currentDate = dateFormat.format(Calendar.getInstance().getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("EE");
        String day_of_week = sdf.format(new Date());
        tvDate.setText(day_of_week+","+currentDate);
        tvDate.setTypeface(Typeface.createFromAsset(getAssets(),"date_font.otf"));
    }

    /**
     * Maps the stored style number to a rendered style and highlighted tile: 0, 1 and 2 map to
     * themselves and any other value, including negatives, falls through to style 3. Styles 0 and
     * 1 also refresh their clock object. Afterwards both color swatches and the four preview text
     * views take the stored color.
     */
    public void check_selection(){
        if (sharedPreference_obj.getClock_selected_number()==0){
            clocksSetting_obj.set_clocks_list(0,linearLayout_clock,DigitalClocksActivity.this);
            clocksSetting_obj.getNewStyleClock().new_digital_refresh();
            setRelBack();
            relS7.setBackgroundResource(R.drawable.shadow_new_sel);
            clock_num=0;

        }
        else if (sharedPreference_obj.getClock_selected_number()==1){
            clocksSetting_obj.set_clocks_list(1,linearLayout_clock,DigitalClocksActivity.this);
            clocksSetting_obj.getS8Clock().new_digital_refresh();
            setRelBack();
            relS8.setBackgroundResource(R.drawable.shadow_new_sel);
            clock_num=1;

        }
        else if (sharedPreference_obj.getClock_selected_number()==2){
            clocksSetting_obj.set_clocks_list(2,linearLayout_clock,DigitalClocksActivity.this);
            setRelBack();
            relDigi.setBackgroundResource(R.drawable.shadow_new_sel);
            clock_num=2;

        }
        else {
            clocksSetting_obj.set_clocks_list(3,linearLayout_clock,DigitalClocksActivity.this);
            setRelBack();
            relDigiBlue.setBackgroundResource(R.drawable.shadow_new_sel);
            clock_num=3;

        }
        // Each background is recolored according to its concrete drawable type; a drawable of any
        // other type keeps its current color.
        Drawable drawable = relDigiColor.getBackground();
        Drawable drawable2 = relDigiIc.getBackground();

        if (drawable instanceof ShapeDrawable) {
            ((ShapeDrawable)drawable).getPaint().setColor(sharedPreference_obj.getClock_color_value());
        } else if (drawable instanceof GradientDrawable) {
            ((GradientDrawable)drawable).setColor(sharedPreference_obj.getClock_color_value());
        } else if (drawable instanceof ColorDrawable) {
            ((ColorDrawable)drawable).setColor(sharedPreference_obj.getClock_color_value());
        }
        if (drawable2 instanceof ShapeDrawable) {
            ((ShapeDrawable)drawable2).getPaint().setColor(sharedPreference_obj.getClock_color_value());
        } else if (drawable2 instanceof GradientDrawable) {
            ((GradientDrawable)drawable2).setColor(sharedPreference_obj.getClock_color_value());
        } else if (drawable2 instanceof ColorDrawable) {
            ((ColorDrawable)drawable2).setColor(sharedPreference_obj.getClock_color_value());
        }
        tvDigiS7.setTextColor(sharedPreference_obj.getClock_color_value());
        tvDigiS8.setTextColor(sharedPreference_obj.getClock_color_value());
        tvDigiS8Hour.setTextColor(sharedPreference_obj.getClock_color_value());
        dgcShowblue.setTextColor(sharedPreference_obj.getClock_color_value());

    }

    /**
     * Re-renders the current clock_num and re-tints the same views as check_selection. It reads
     * the color from SharedPreference, so a new color must be stored before this is called.
     */
    public void apply_color(){
        clocksSetting_obj.set_clocks_list(clock_num,linearLayout_clock,DigitalClocksActivity.this);
        tvDigiS7.setTextColor(sharedPreference_obj.getClock_color_value());
        tvDigiS8.setTextColor(sharedPreference_obj.getClock_color_value());
        tvDigiS8Hour.setTextColor(sharedPreference_obj.getClock_color_value());
        dgcShowblue.setTextColor(sharedPreference_obj.getClock_color_value());
        Drawable drawable = relDigiColor.getBackground();
        Drawable drawable2 = relDigiIc.getBackground();

        if (drawable instanceof ShapeDrawable) {
            ((ShapeDrawable)drawable).getPaint().setColor(sharedPreference_obj.getClock_color_value());
        } else if (drawable instanceof GradientDrawable) {
            ((GradientDrawable)drawable).setColor(sharedPreference_obj.getClock_color_value());
        } else if (drawable instanceof ColorDrawable) {
            ((ColorDrawable)drawable).setColor(sharedPreference_obj.getClock_color_value());
        }
        if (drawable2 instanceof ShapeDrawable) {
            ((ShapeDrawable)drawable2).getPaint().setColor(sharedPreference_obj.getClock_color_value());
        } else if (drawable2 instanceof GradientDrawable) {
            ((GradientDrawable)drawable2).setColor(sharedPreference_obj.getClock_color_value());
        } else if (drawable2 instanceof ColorDrawable) {
            ((ColorDrawable)drawable2).setColor(sharedPreference_obj.getClock_color_value());
        }
    }

    /**
     * Resets all four tiles to the unselected background; callers highlight the chosen tile
     * afterwards, since calling this after the highlight would clear it.
     */
    public void setRelBack(){
        relS7.setBackgroundResource(R.drawable.shadow_new);
        relS8.setBackgroundResource(R.drawable.shadow_new);
        relDigiBlue.setBackgroundResource(R.drawable.shadow_new);
        relDigi.setBackgroundResource(R.drawable.shadow_new);
    }

    public void color_setting(){
        colorAdapter_obj=new ColorAdapter(this,14,1);
        GridView gv=findViewById(R.id.gv_color);
        gv.setAdapter(colorAdapter_obj);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

            }
        });
    }

    /**
     * Stores the previewed style and closes; the color is not touched, so whatever value is
     * currently stored is kept.
     */
    public void DigiClockApply(View view){
        sharedPreference_obj.setSideClock(false);
        apply_clock();
        finish();

    }


    /**
     * Discards changes by restoring the color from onCreate; clock_num was never stored by a tile
     * tap, so the stored style is already unchanged.
     */
    public void DigiClockCancel(View view){
        sharedPreference_obj.setClock_color_value(color_value__previous);
        finish();
    }

    /**
     * Back behaves exactly like DigiClockCancel.
     */
    @Override
    public void onBackPressed() {
        sharedPreference_obj.setClock_color_value(color_value__previous);
        finish();

    }



    public static DigitalClocksActivity getDigitalClocksActivity_obj() {
        return digitalClocksActivity_obj;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only when it still points at this instance, so a newer
        // instance created before this one is destroyed keeps its reference.
        if (digitalClocksActivity_obj == this)
            digitalClocksActivity_obj = null;
    }

    public void apply_clock(){
        sharedPreference_obj.setClock_selected_number(clock_num);
    }



    /**
     * Style 0 shows no battery or date row, every other value shows both. The battery text comes
     * from the level stored in SharedPreference, so 57 shows as "57%", and it is not updated while
     * this screen is open.
     */
    public void check_s7(){
        if (sharedPreference_obj.getClock_selected_number()==0){
            relBattery.setVisibility(View.GONE);
            tvDate.setVisibility(View.GONE);

        }
        else {
            relBattery.setVisibility(View.VISIBLE);
            tvDate.setVisibility(View.VISIBLE);

        }

        TextView battery_level=findViewById(R.id.txt_battery);
        battery_level.setText(sharedPreference_obj.getBatteryLevel() + "%");


    }





}
