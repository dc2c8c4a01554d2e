/*
 * Shows a list of clock choices and stores the one the user confirms. onCreate binds a
 * ClocksAdapter to the list. A row tap passes its position to select_clock, which asks for
 * confirmation in a dialog and, on YES, writes that position to SharedPreference and closes the
 * screen.
 */
package com.lorsarix.display2021.All_activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lorsarix.display2021.Adapters.ClocksAdapter;
import com.lorsarix.display2021.R;
import com.lorsarix.display2021.database.SharedPreference;

public class ClocksListActivity extends AppCompatActivity {

    ListView lvClocks;
    ClocksAdapter clocksAdapter_obj;
    SharedPreference sharedPreference_obj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clocks_list);

        lvClocks = findViewById(R.id.lv_clocks);

        // Created in onCreate, before any row can be tapped, because the YES handler in
        // select_clock writes through it.
        sharedPreference_obj = new SharedPreference(ClocksListActivity.this);

        clocksAdapter_obj = new ClocksAdapter(ClocksListActivity.this, 23);

        lvClocks.setAdapter(clocksAdapter_obj);

        lvClocks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select_clock(position);
            }
        });

    }

    /**
     * clockNumber is the ListView row position, so it is zero-based: tapping the third row stores
     * 2. It is final so the anonymous YES listener can capture it, and nothing is stored until YES
     * is pressed.
     */
    public void select_clock(final int clockNumber) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ClocksListActivity.this);
        // Set the alert dialog title
        builder.setTitle("Confirm selection...");

        // Display a message on alert dialog
        builder.setMessage("Are you sure you want select this?");

        // Set a positive button and its click listener on alert dialog
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sharedPreference_obj.setClock_selected_number(clockNumber);
                // The screen closes right after the choice is saved.
                finish();
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // NO only dismisses the dialog. The list stays open and no choice is saved.
                dialog.cancel();
            }
        });

        // Finally, make the alert dialog using builder
        builder.show();
    }
}
