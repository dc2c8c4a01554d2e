/*
 * Builds one list row per font index for a font picker. Each row shows sample text in the typeface
 * that FontSettings gives for its position, and a checkbox image marks the row whose index matches
 * the font number kept in SharedPreference. Each getView call inflates a new row and ignores the
 * passed convertView, so the Holder caches nothing between calls. The row count is the c_size
 * given to the constructor, getItem returns null and item ids are just positions.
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
import com.lorsarix.display2021.classes.FontSettings;
import com.lorsarix.display2021.database.SharedPreference;

public class FontsAdapter extends BaseAdapter {

    //size of font group
    int c_size;
    //variables
    LayoutInflater inflater = null;
    ClocksSetting clocksSetting;
    FontSettings fontSettings_obj;
    SharedPreference sharedPreference_obj;
    Context context;
    Analog_Clock analog_clock_obj;
    LinearLayout linearLayout_clocks;
    //parameter that pass
    public FontsAdapter(Context context, int c_size)
    {
        this.context = context;
        clocksSetting = new ClocksSetting();
        fontSettings_obj = new FontSettings();
        sharedPreference_obj = new SharedPreference(this.context);
        // c_size sets getCount, so positions 0 to c_size-1 are passed to FontSettings.get_font and
        // the stored-number check.
        this.c_size = c_size;
        //layout inflater for the content_fonts_adapter rows
        inflater = (LayoutInflater )this.context.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder =new Holder();
        View rowView;
        //inflate layout from content_fonts_adapter
        rowView = inflater.inflate(R.layout.content_fonts_adapter, null);
        //find the text view and image view of this row
        holder.tvFontStyle = rowView.findViewById(R.id.txt_fontstyle);
        holder.imgFontSel = rowView.findViewById(R.id.img_fontsel);
        //set and change font of current item
        holder.tvFontStyle.setTypeface(fontSettings_obj.get_font(context, position));

        //set font select imageview
        if(position==sharedPreference_obj.getClock_font_number())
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
