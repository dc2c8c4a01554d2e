package com.lorsarix.display2021.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsarix.display2021.R;
import com.lorsarix.display2021.classes.Analog_Clock;
import com.lorsarix.display2021.classes.ClocksSetting;
import com.lorsarix.display2021.variable_constants;

/**
 * Shows exactly c_size rows, taken from the constructor rather than from a list. Each row asks
 * ClocksSetting to fill in the clock for its position.
 */
public class ClocksAdapter extends BaseAdapter implements variable_constants {
    static Context context;
    LayoutInflater inflater = null;
    ClocksSetting clocksSetting;
    Analog_Clock analog_clock_obj;
    int c_size;
    //view holder to hold every element as small objects
    public class Holder
    {
        Button btnDelt,btnUpdate;
        TextView txtStartDate,txtEndDate,id;
        TextView txtMaddress,txtMlocaton,txtDestiantion;

    }
    //linear layout for display the clock objects
    LinearLayout linearLayout_clocks;
   public ClocksAdapter(Context context, int c_size)
    {
        this.context = context;
        clocksSetting = new ClocksSetting();
        this.c_size = c_size;
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    //return a total of size for clocks arraylist
    @Override
    public int getCount() {
        // A size of zero gives an empty list.
        return c_size;
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no item object, so callers work from the position or the id.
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
        // A new row is inflated on every call and convertView is not reused, so each row is built
        // again from its position alone.
        rowView = inflater.inflate(R.layout.content_clock_adapter, null);
     //initialize linear layout for adding current clock
        linearLayout_clocks = rowView.findViewById(R.id.linear_clocklist);
       //put the clock for this position into the layout
        clocksSetting.set_clocks_list(position,linearLayout_clocks,context);
        return rowView;
    }

}
