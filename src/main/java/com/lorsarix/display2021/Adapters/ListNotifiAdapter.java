package com.lorsarix.display2021.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorsarix.display2021.R;

import java.util.List;

/**
 * Shows one icon per notification. getCount and getItem read listNoti directly, so it must be
 * non-null before the list is drawn.
 */
public class ListNotifiAdapter extends BaseAdapter {
    
 //list of notification objects data to store them properly
    private List<GetSetNotification>listNoti;
    //constructor to pass noti data objects
    public ListNotifiAdapter(List<GetSetNotification>listNoti,Context context)
    {
        // The list is kept by reference, so later changes to it appear once the adapter is told
        // the data changed.
        this.listNoti = listNoti;
    }
    //return total notification are inflate
    @Override
    public int getCount() {
        return listNoti.size();
    }

    @Override
    public Object getItem(int position) {
        return listNoti.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //create a layout and inflater for every data objects
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.content_grid_noti, null);
        //Create image view to attach in this project with ui components
        ImageView imgNoti = view.findViewById(R.id.img_noti);
        //hide the icon for notifications of this package
        if(listNoti.get(position).getPackageName().equals("com.sink.apps.always.on.display.amoled"))
        {
            // Notifications from this package keep their row but show no icon.
            imgNoti.setVisibility(View.GONE);
        }
        else {
            try {
                if (listNoti.get(position).getImaBitmap() != null) {
                    imgNoti.setImageBitmap(listNoti.get(position).getImaBitmap());

                    // SRC_ATOP paints every opaque pixel white and keeps transparent areas, so
                    // icons appear as white silhouettes.
                    imgNoti.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                }
            }
            catch (Exception e)
            {
                // A failure while reading or drawing the icon is only logged, and the row is still
                // returned without it.
                e.printStackTrace();
            }
        }

        return view;
    }
}
