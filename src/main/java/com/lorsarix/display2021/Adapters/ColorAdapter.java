package com.lorsarix.display2021.Adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorsarix.display2021.R;
import com.lorsarix.display2021.classes.Analog_Clock;
import com.lorsarix.display2021.classes.ClocksSetting;
import com.lorsarix.display2021.classes.ColorSettings;
import com.lorsarix.display2021.database.SharedPreference;
import com.lorsarix.display2021.styles.AnalogClockActivity;
import com.lorsarix.display2021.styles.DigitalClocksActivity;
import com.lorsarix.display2021.styles.SidebarClockActivity;

/**
 * Shows c_size color swatches. clock_num picks which clock screen is refreshed after a choice: 1
 * digital, 2 analog, 3 sidebar. Any other value only stores the color.
 */
public class ColorAdapter extends BaseAdapter {

    int c_size;
    /**
     * The default of 1 is always replaced by the constructor argument.
     */
    int clock_num = 1;
    //context for setting and other features
    static Context context;
    //variables
    LinearLayout linearLayout_clocks;
    LayoutInflater inflater = null;
    ClocksSetting clocksSetting;
    ColorSettings colorSettings_obj;
    Analog_Clock analog_clock_obj;
    SharedPreference sharedPreference_obj;
    //adapter to pass size of clock and default clock number
    public ColorAdapter(Context context, int c_size, int clock_num)
    {
        analog_clock_obj = new Analog_Clock(context);
        clocksSetting = new ClocksSetting();
        colorSettings_obj = new ColorSettings();
        sharedPreference_obj = new SharedPreference(context);
        this.c_size = c_size;
        this.clock_num = clock_num;
        //inflate view content adapter in this adapter
        inflater = (LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    //holder for the views of one color row
    public class Holder
    {
        Button btnDelt,btnUpdate;
        ImageView tvFontStyle,ivColorBack,imgFontSel;
    }
    @Override
    public int getCount() {
        return c_size;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Declared final so the click listener can reach this row's views.
        final Holder holder =new Holder();
        View rowView;
        //inflate every view using the content_colors_adapter layout file
        rowView = inflater.inflate(R.layout.content_colors_adapter, null);
        //find the image views of this row
        holder.tvFontStyle = rowView.findViewById(R.id.iv_fontstyle);
        // The outer ring and the check mark are always shown or hidden together as the selection
        // mark.
        holder.ivColorBack = rowView.findViewById(R.id.iv_fontstyle_o);
        // The swatch background below may be a shape, gradient or plain color drawable. Each type
        // sets its color its own way, and any other type keeps its own color.
        holder.imgFontSel = rowView.findViewById(R.id.img_fontsel);
        //Change background color
        Drawable d = holder.tvFontStyle.getBackground();
        //paint the background with the color of this position
        if (d instanceof ShapeDrawable) {

            ((ShapeDrawable)d).getPaint().setColor(colorSettings_obj.get_color(context, position));

        } else if (d instanceof GradientDrawable) {
            ((GradientDrawable)d).setColor(colorSettings_obj.get_color(context, position));
        } else if (d instanceof ColorDrawable) {
            ((ColorDrawable)d).setColor(colorSettings_obj.get_color(context, position));
        }
        //set on click listener when user click and selected in view
        holder.tvFontStyle.setOnClickListener(new View.OnClickListener() {

            // The stored value is the color int itself, not the row position.
            @Override
            public void onClick(View view) {
                //store the selected color in the shared preferences
                sharedPreference_obj.setClock_color_value(colorSettings_obj.get_color(context, position));
                //This function remove seleted item from color by traversing
                for (int i=0;i<c_size;i++)
                {
                    //go to all item that doesnt match selected item
                    View v_i = parent.getChildAt(i);
                    // getChildAt returns null past the last visible child, so the loop can run up
                    // to c_size without failing.
                    if (v_i == null)
                        continue;
                    // Both marks are hidden on every visible row, including the tapped one.
                    ImageView iv_fontsel_o = v_i.findViewById(R.id.iv_fontstyle_o);
                    ImageView img_fontsel = v_i.findViewById(R.id.img_fontsel);
                    //remove it until selected item
                    iv_fontsel_o.setVisibility(View.GONE);
                    img_fontsel.setVisibility(View.GONE);

                }
                //show on selected item only
                holder.imgFontSel.setVisibility(View.VISIBLE);
                // These are shown after the loop, so the tapped row ends up as the only marked
                // row.
                holder.ivColorBack.setVisibility(View.VISIBLE);
                //check active clock selected: 1 digital, 2 analog, 3 sidebar
                if(clock_num == 1)
                {
                    // The activity object is null when that screen is not running. In that case
                    // only the preference changes.
                    if(DigitalClocksActivity.getDigitalClocksActivity_obj()!=null)
                    //if digital clock activity is on , change clock value
                        DigitalClocksActivity.getDigitalClocksActivity_obj().apply_color();

                }else if(clock_num == 2)
                {
                    //set value to true as we modify there
                    analog_clock_obj.isAnalogClockColor = true;
                    //if it is executing , return object for analogCheck
                    if(AnalogClockActivity.getAnalogClockActivity_obj()!=null)
                    AnalogClockActivity.getAnalogClockActivity_obj().apply_color();

                }
                //modify in sidebar if implemented
                else if(clock_num == 3)
                {
                    //check current object of style
                    if(SidebarClockActivity.getSidebarClockActivity_obj()!=null) {
                        // The sidebar screen refreshes through apply_style, not apply_color.
                        SidebarClockActivity.getSidebarClockActivity_obj().apply_style();
                    }

                }

            }

        });
        //show the selection marks only on the stored color
        if(colorSettings_obj.get_color(context, position) == sharedPreference_obj.getClock_color_value())
        {

            // The match is by exact color value. If two positions return the same color, both rows
            // show as selected.
            holder.imgFontSel.setVisibility(View.VISIBLE);
            holder.ivColorBack.setVisibility(View.VISIBLE);
        }else{
            holder.imgFontSel.setVisibility(View.GONE);
            holder.ivColorBack.setVisibility(View.GONE);
        }

        return rowView;
    }

}
