/*
 * Builds one row per size index for a size picker, reusing the content_fonts_adapter row layout.
 * The text shows the value SizeSettings.get_size gives for the position followed by " pt", and a
 * checkbox image marks the row whose index equals the size stored in SharedPreference. Each
 * getView call inflates a new row and ignores convertView. getCount is the c_size passed in,
 * getItem returns null and item ids are positions.
 */
package com.lorsarix.display2021.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsarix.display2021.R;
import com.lorsarix.display2021.classes.Analog_Clock;
import com.lorsarix.display2021.classes.ClocksSetting;
import com.lorsarix.display2021.classes.SizeSettings;
import com.lorsarix.display2021.database.SharedPreference;

public class SizeAdapter extends BaseAdapter {

    int c_size;
    //variables for contexts
    LayoutInflater inflater = null;
    ClocksSetting clocksSetting;
    SizeSettings sizeSettings_obj;
    static Context context;
    Analog_Clock analog_clock_obj;

    SharedPreference sharedPreference_obj;
    LinearLayout linearLayout_clocks;
    public SizeAdapter(Context context, int c_size)
    {
        this.clocksSetting = new ClocksSetting();
        this.sizeSettings_obj = new SizeSettings();
        //shared preferences
        sharedPreference_obj = new SharedPreference(context);
        this.c_size = c_size;
        //inflate resource
        inflater = (LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public class Holder
    {
        Button btnDelt,btnUpdate;
        TextView tvFontStyle;
        ImageView imgFontSel;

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
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder =new Holder();
        View rowView;
        //inflate view to layout content
        rowView = inflater.inflate(R.layout.content_fonts_adapter, null);
        //find the text view and image view of this row
        holder.tvFontStyle = rowView.findViewById(R.id.txt_fontstyle);
        holder.imgFontSel = rowView.findViewById(R.id.img_fontsel);
        //set the size label
        holder.tvFontStyle.setText(sizeSettings_obj.get_size(context, position)+" pt");
        //mark the selected size
        if(position==sharedPreference_obj.getClock_font_size())
        {
            holder.imgFontSel.setImageResource(R.drawable.cb_on);
        }
        else
        {
            holder.imgFontSel.setImageResource(R.drawable.cb_off);
        }

        return rowView;
    }

}
