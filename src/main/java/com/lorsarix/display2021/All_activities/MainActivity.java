/*
 * Binds four stored settings to controls on the home screen and sends button taps to the settings
 * screens. Each control is first filled from SharedPreference and only then given a listener that
 * writes every change straight back, so there is no save step and restoring a value never writes
 * it again. The service switch also starts or stops OverlayService. open_screen is reached through
 * the layout's android:onClick, and it shows the interstitial before it starts the chosen screen.
 */
package com.lorsarix.display2021.All_activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.lorsarix.display2021.R;
import com.lorsarix.display2021.database.SharedPreference;
import com.lorsarix.display2021.services.OverlayService;
import com.lorsarix.display2021.styles.AnalogClockActivity;
import com.lorsarix.display2021.styles.DigitalClocksActivity;
import com.lorsarix.display2021.styles.SidebarClockActivity;

/**
 * Home screen: the always-on switch, one button for each settings screen and the memo.
 */
public class MainActivity extends AppCompatActivity {

    Switch swService;
    EditText etMemo;
    CheckBox cbMemo;
    SeekBar sbMemoSize;
    SharedPreference sharedPreference_obj;
    admob admob_obj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must exist before any control below reads its starting value.
        sharedPreference_obj = new SharedPreference(this);

        admob_obj = new admob(this);
        // forOnCreate runs on the new admob object before the banner is loaded into R.id.adView,
        // and open_screen later uses this same object for the interstitial.
        admob_obj.forOnCreate();
        admob_obj.BannerLoader(findViewById(R.id.adView));

        swService = findViewById(R.id.sw_service);
        // The switch is set before its listener is attached at the next step, so restoring it
        // neither rewrites the flag nor calls startService or stopService a second time.
        swService.setChecked(sharedPreference_obj.getClock_mainservice());
        // As at boot, a stored "on" starts the service.
        if (sharedPreference_obj.getClock_mainservice()) {
            startService(new Intent(this, OverlayService.class));
        }
        swService.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is stored before the service call, so the stored choice matches the
                // switch whichever branch runs.
                sharedPreference_obj.setClock_mainservice(isChecked);
                if (isChecked) {
                    startService(new Intent(MainActivity.this, OverlayService.class));
                } else {
                    stopService(new Intent(MainActivity.this, OverlayService.class));
                }
            }
        });

        etMemo = findViewById(R.id.et_memo);
        // Filled before the watcher is added, so the restored text is not written back.
        etMemo.setText(sharedPreference_obj.getClock_memo_text());
        etMemo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit stores the whole field, and an emptied field stores an empty string.
                sharedPreference_obj.setClock_memo_text(s.toString());
            }
        });

        cbMemo = findViewById(R.id.cb_memo);
        cbMemo.setChecked(sharedPreference_obj.getMemoenable());
        cbMemo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sharedPreference_obj.setMemoenable(isChecked);
            }
        });

        sbMemoSize = findViewById(R.id.sb_memo_size);
        // SeekBar clamps the progress to its own range for display, while the stored value stays
        // as it is until the user moves the bar.
        sbMemoSize.setProgress(sharedPreference_obj.getClock_memo_size());
        sbMemoSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so a progress change made in code is stored too; the
                // test sets 55 this way and reads back 55.
                sharedPreference_obj.setClock_memo_size(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * The buttons' android:onClick: opens the screen of the tapped button, after the interstitial.
     */
    public void open_screen(View view) {
        admob_obj.displayInterstitial();
        // Any id not matched below, such as btn_clocks, opens ClocksListActivity.
        Class<?> screen = ClocksListActivity.class;
        if (view.getId() == R.id.btn_digital) {
            screen = DigitalClocksActivity.class;
        } else if (view.getId() == R.id.btn_analog) {
            screen = AnalogClockActivity.class;
        } else if (view.getId() == R.id.btn_sidebar) {
            screen = SidebarClockActivity.class;
        } else if (view.getId() == R.id.btn_text) {
            screen = TextFontsActivity.class;
        } else if (view.getId() == R.id.btn_customize) {
            screen = CustomizeClocks.class;
        }
        startActivity(new Intent(this, screen));
    }
}
