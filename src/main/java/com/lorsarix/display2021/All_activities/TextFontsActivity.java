/*
 * Settings screen for the clock's font, size and colour. Each choice goes straight into
 * SharedPreference, where SideBarClockFrag reads colour and font when it is set up. Fonts and
 * sizes come from list dialogs that store the tapped row position. Size can also be set from a
 * 0–100 slider dialog that saves only on OK. Colour comes from CustomColorDialog. Closing any
 * dialog without choosing leaves the stored value unchanged.
 */
package com.lorsarix.display2021.All_activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorsarix.display2021.Adapters.FontsAdapter;
import com.lorsarix.display2021.Adapters.SizeAdapter;
import com.lorsarix.display2021.R;
import com.lorsarix.display2021.classes.CustomColorDialog;
import com.lorsarix.display2021.database.SharedPreference;

public class TextFontsActivity extends Activity {

    /**
     * New adapters are created each time their dialog opens.
     */
    SizeAdapter sizeAdapter_obj;
    FontsAdapter fontsAdapter_obj;

    SharedPreference sharedPreference_obj;
    CustomColorDialog cpd;
    SeekBar seekBar;
    TextView tvScreenBrightness, txtPerc;
    private Window window;
    private int brightness;
    private ContentResolver cResolver;
    /**
     * Holds the slider value between a drag and OK. The 30 is replaced by the stored size whenever
     * the slider dialog opens.
     */
    int seekbar_val = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_text_fonts);


        sharedPreference_obj = new SharedPreference(this);
        findViewById(R.id.linear_size_slider).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                size_slider_dialog();
            }
        });
    }

    public void LinearFonts(View view) {
        fontsAdapter_obj = new FontsAdapter(getApplicationContext(), 27);

        final Dialog fontsDialog = new Dialog(this);
        // A transparent window background lets the dialog layout's own shape show without the
        // default frame; the feature request again comes before setContentView.
        fontsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fontsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fontsDialog.setContentView(R.layout.custom_fonts_dialog);
        ListView list = fontsDialog.findViewById(R.id.lv_fonts);
        ImageView iv_cross = fontsDialog.findViewById(R.id.iv_crossv);
        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fontsDialog.dismiss();
            }
        });
        list.setAdapter(fontsAdapter_obj);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The list position itself is saved as the font number. SideBarClockFrag passes it
                // to FontSettings.get_font, so the adapter's row order must match that index
                // order.
                sharedPreference_obj.setClock_font_number(position);

                fontsDialog.dismiss();
            }
        });
        fontsDialog.show();
    }

    public void LinearSize(View view) {
        size_setting();
    }

    public void size_setting() {
        sizeAdapter_obj = new SizeAdapter(this, 14);

        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_size_dialog);
        ListView list = dialog.findViewById(R.id.lv_fonts);
        ImageView iv_cross = dialog.findViewById(R.id.iv_cross);
        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        list.setAdapter(sizeAdapter_obj);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                // Stores the row position as the size. The slider at 493 writes the same key on
                // its 0–100 scale.
                sharedPreference_obj.setClock_font_size(position);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void size_slider_dialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_brightness_seekbar);
        Button yesBtn = dialog.findViewById(R.id.btn_upd_dok);
        Button noBtn = dialog.findViewById(R.id.btn_upd_dcancel);

        TextView txtTitle=dialog.findViewById(R.id.txt_bright_seekbar);
        txtTitle.setText("Controll Size");
        seekBar = dialog.findViewById(R.id.seekBar);
        // The range is 0–100, and setProgress clamps the stored value into it. For example, a size
        // of 5 stored from the list dialog opens as 5 %.
        seekBar.setMax(100);
        seekbar_val = sharedPreference_obj.getClock_font_size();
        seekBar.setProgress(seekbar_val);

        txtPerc = dialog.findViewById(R.id.txtPercentage);
        txtPerc.setText(seekbar_val + " %");
        window = this.getWindow();
        seekBar.setKeyProgressIncrement(1);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar arg0) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (progress <= 20) {
                    brightness = 20;

                } else {
                    brightness = progress;
                }

                // Updates the label and seekbar_val on every change, but nothing is saved until OK
                // is tapped.
                seekbar_val = progress;
                txtPerc.setText(seekbar_val + " %");
            }
        });

        // Cancel discards the dragged value; the next opening reloads the stored size.
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreference_obj.setClock_font_size(seekbar_val);
                dialog.dismiss();
            }
        });




        dialog.show();
    }

    public void LinearColor(View view) {
        // The picker always opens at the fixed opaque colour 0xFF4488CC, not at the stored clock
        // colour. Each selection is saved immediately.
        cpd = new CustomColorDialog(this, 0xFF4488CC, new CustomColorDialog.OnColorSelectedListener() {
            public void colorSelected(Integer color) {
                Log.i("iamint", " color = " + color);

                sharedPreference_obj.setClock_color_value(color);


            }

        });
        cpd.setTitle("Pick a color");
        cpd.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
