/*
 * Full-screen settings page whose toggle buttons each mirror a boolean kept in SharedPreference,
 * plus two fold-out panels for screen brightness and the charging option. check_conditions paints
 * every toggle from its stored value at start, and each click handler then flips the stored value
 * and the drawable together. The notification and music toggles need GetNotiService to be running,
 * which isNLServiceRunning checks. When it is not running, the user is sent to the system listener
 * settings and isNotiAllow lets onResume finish the change on return. The brightness panel needs
 * write-settings permission from API 23 on, and the charging panel keeps its pending choice in num
 * until OK.
 */
package com.lorsarix.display2021.All_activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorsarix.display2021.R;
import com.lorsarix.display2021.database.SharedPreference;
import com.lorsarix.display2021.services.GetNotiService;

public class CustomizeClocks extends Activity {

    /**
     * check_conditions and the click handlers keep each button's toggle_on or toggle_off drawable
     * in step with the stored value it stands for.
     */
    Button btnSingle, btnDouble, btnFling, btnBattery, btnBatteryMode, btnLocked, btnNoti, btnChargOpt, btnMusicControl;
    SharedPreference sharedPreference_obj;
    /**
     * isBrightVisible and isChargOpt record whether each panel is open, so the next tap closes it.
     * isNotiAllow is set when the user is sent to the notification listener settings and is read
     * in onResume.
     */
    boolean isBrightVisible = false, isChargOpt = false, isNotiAllow = false;
    /**
     * Pending charging option (1, 2 or 3), stored only when OK is pressed. ChargingOption loads it
     * from the stored option, so pressing OK without tapping a row keeps the option shown.
     */
    int num = 1;
    Button btnBrightness;
    RelativeLayout relBrightness, relChargOpt, relChargOptCont, relBrightnessCont;
    SeekBar seekBar;
    /**
     * cResolver and window are set in brightness_dialog_new and used later by the seek bar
     * listener when a drag ends.
     */
    ContentResolver cResolver;
    private Window window;
    /**
     * Holds the 0 to 255 system brightness value. It starts at 0 and keeps its last value if the
     * setting cannot be read.
     */
    private int brightness;
    /**
     * Brightness as a whole percent, which is the value OK stores. It starts at 50 and changes
     * only in onProgressChanged.
     */
    int seekbar_val = 50;
    TextView txtPerc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView or Android throws, so the window
        // flags are set here, ahead of inflating the layout.
        super.onCreate(savedInstanceState);
        // hide the title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Stop taskbar and notifications
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_customize_clocks);

        btnNoti = findViewById(R.id.btn_noti);
        btnSingle = findViewById(R.id.btn_single_tap);
        btnDouble = findViewById(R.id.btn_double_tap);
        btnFling = findViewById(R.id.btn_filing);
        btnBattery = findViewById(R.id.btn_battery);
        btnMusicControl = findViewById(R.id.btn_music_controll);
        btnBatteryMode = findViewById(R.id.btn_batterymod);
        btnLocked = findViewById(R.id.btn_locked);
        btnBrightness = findViewById(R.id.btn_brightness);
        btnChargOpt = findViewById(R.id.btn_charg_opt);

        relChargOpt = findViewById(R.id.rel_charg_opt);
        relChargOptCont = findViewById(R.id.rel_charg_cont);
        relBrightnessCont = findViewById(R.id.rel_bright_cont);
        relBrightness = findViewById(R.id.rel_brightness);

        sharedPreference_obj = new SharedPreference(CustomizeClocks.this);
        // Must follow all the findViewById calls and the SharedPreference creation, since it reads
        // storage and paints those buttons before any handler is attached.
        check_conditions();

        // notification service
        btnNoti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a running listener service the stored value is left alone. The user is
                // taken to the system screen that grants notification access, and onResume turns
                // the setting on if access was given.
                if (!isNLServiceRunning()) {
                    startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                    isNotiAllow = true;
                } else {
                    if (sharedPreference_obj.getNoti_service()) {
                        sharedPreference_obj.setNoti_service(false);
                        btnNoti.setBackgroundResource(R.drawable.toggle_off);
                    } else {
                        sharedPreference_obj.setNoti_service(true);
                        btnNoti.setBackgroundResource(R.drawable.toggle_on);
                    }
                }

            }
        });

        //button Brightness
        relBrightnessCont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdjustBrightness();
            }
        });
        // The arrow button and the row around it both open or close the same brightness panel. The
        // charging pair below works the same way.
        btnBrightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdjustBrightness();
            }
        });

        //button charging option
        relChargOptCont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelChargOpt();
            }
        });
        btnChargOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelChargOpt();
            }
        });

        // Each handler decides from the stored value at click time, not from the drawable.
        clicks_buttons();
    }

    /**
     * Asks ActivityManager for the running services and compares each class name with
     * GetNotiService's. It returns true on the first match and false when none match.
     */
    private boolean isNLServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (GetNotiService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void clicks_buttons() {
        // For example, if single tap is stored as true, a tap shows toggle_off and writes false,
        // and the next tap writes true again. The five toggles after this one follow the same
        // pattern.
        btnSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharedPreference_obj.getSingle_tap()) {
                    btnSingle.setBackgroundResource(R.drawable.toggle_off);
                    sharedPreference_obj.setSingle_tap(false);
                } else {
                    btnSingle.setBackgroundResource(R.drawable.toggle_on);
                    sharedPreference_obj.setSingle_tap(true);
                }

            }
        });

        btnDouble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharedPreference_obj.getDouble_tap()) {
                    btnDouble.setBackgroundResource(R.drawable.toggle_off);
                    sharedPreference_obj.setDouble_tap(false);
                } else {
                    btnDouble.setBackgroundResource(R.drawable.toggle_on);
                    sharedPreference_obj.setDouble_tap(true);
                }
            }
        });

        btnFling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharedPreference_obj.getFling_tap()) {
                    btnFling.setBackgroundResource(R.drawable.toggle_off);
                    sharedPreference_obj.setFling_tap(false);
                } else {
                    btnFling.setBackgroundResource(R.drawable.toggle_on);
                    sharedPreference_obj.setFling_tap(true);
                }
            }
        });

        btnBattery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharedPreference_obj.getBattery_status()) {
                    btnBattery.setBackgroundResource(R.drawable.toggle_off);
                    sharedPreference_obj.setBattery_status(false);
                } else {
                    btnBattery.setBackgroundResource(R.drawable.toggle_on);
                    sharedPreference_obj.setBattery_status(true);
                }
            }
        });

        btnBatteryMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharedPreference_obj.getBattery_mode()) {
                    btnBatteryMode.setBackgroundResource(R.drawable.toggle_off);
                    sharedPreference_obj.setBattery_mode(false);
                } else {
                    btnBatteryMode.setBackgroundResource(R.drawable.toggle_on);
                    sharedPreference_obj.setBattery_mode(true);
                }
            }
        });

        btnLocked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharedPreference_obj.getIsScreenLocked()) {
                    btnLocked.setBackgroundResource(R.drawable.toggle_off);
                    sharedPreference_obj.setIsScreenLocked(false);
                } else {
                    btnLocked.setBackgroundResource(R.drawable.toggle_on);
                    sharedPreference_obj.setIsScreenLocked(true);
                }
            }
        });

        btnMusicControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Music control shares the listener requirement and sets isNotiAllow as well.
                // onResume, however, turns on the notification setting, not music control.
                if (!isNLServiceRunning()) {
                    startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                    isNotiAllow = true;
                } else {
                    if (sharedPreference_obj.getMusic_control()) {
                        sharedPreference_obj.setMusic_control(false);
                        btnMusicControl.setBackgroundResource(R.drawable.toggle_off);
                    } else {
                        sharedPreference_obj.setMusic_control(true);
                        btnMusicControl.setBackgroundResource(R.drawable.toggle_on);
                    }
                }
            }
        });
    }

    /**
     * Runs once from onCreate. When the listener service is not running, the notification and
     * music settings are written as false as well as shown off, so neither stays stored as on
     * while the service is down. The six other toggles are only read.
     */
    public void check_conditions() {
        if (isNLServiceRunning()) {
            if (sharedPreference_obj.getNoti_service())
                btnNoti.setBackgroundResource(R.drawable.toggle_on);
            else
                btnNoti.setBackgroundResource(R.drawable.toggle_off);

            // music control
            if (sharedPreference_obj.getMusic_control()) {
                btnMusicControl.setBackgroundResource(R.drawable.toggle_on);
            } else {
                btnMusicControl.setBackgroundResource(R.drawable.toggle_off);
            }
        } else {
            btnNoti.setBackgroundResource(R.drawable.toggle_off);
            sharedPreference_obj.setNoti_service(false);

            // music control
            btnMusicControl.setBackgroundResource(R.drawable.toggle_off);
            sharedPreference_obj.setMusic_control(false);
        }

        if (sharedPreference_obj.getSingle_tap())
            btnSingle.setBackgroundResource(R.drawable.toggle_on);
        else
            btnSingle.setBackgroundResource(R.drawable.toggle_off);

        if (sharedPreference_obj.getDouble_tap())
            btnDouble.setBackgroundResource(R.drawable.toggle_on);
        else
            btnDouble.setBackgroundResource(R.drawable.toggle_off);

        if (sharedPreference_obj.getFling_tap())
            btnFling.setBackgroundResource(R.drawable.toggle_on);
        else
            btnFling.setBackgroundResource(R.drawable.toggle_off);

        if (sharedPreference_obj.getBattery_status())
            btnBattery.setBackgroundResource(R.drawable.toggle_on);
        else
            btnBattery.setBackgroundResource(R.drawable.toggle_off);

        if (sharedPreference_obj.getBattery_mode())
            btnBatteryMode.setBackgroundResource(R.drawable.toggle_on);
        else
            btnBatteryMode.setBackgroundResource(R.drawable.toggle_off);

        if (sharedPreference_obj.getIsScreenLocked())
            btnLocked.setBackgroundResource(R.drawable.toggle_on);
        else
            btnLocked.setBackgroundResource(R.drawable.toggle_off);
    }

    @Override
    public void onBackPressed() {
        // Only closes the screen. Every toggle was already stored when tapped, and a pending
        // choice in an open panel is dropped.
        finish();
    }

    /**
     * A call while the panel is open closes it. Below API 23 (M) the panel opens directly. From M
     * on, Settings.System.canWrite must be true. Otherwise this package's write-settings screen is
     * launched and the panel stays closed, so the user must tap again after granting.
     */
    public void AdjustBrightness() {
        if (isBrightVisible) {
            relBrightness.setVisibility(View.GONE);
            btnBrightness.setBackgroundResource(R.drawable.down);
            isBrightVisible = false;
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                relBrightness.setVisibility(View.VISIBLE);
                btnBrightness.setBackgroundResource(R.drawable.up);
                isBrightVisible = true;
                brightness_dialog_new();
            } else {
                if (Settings.System.canWrite(getApplicationContext())) {
                    relBrightness.setVisibility(View.VISIBLE);
                    btnBrightness.setBackgroundResource(R.drawable.up);
                    isBrightVisible = true;
                    brightness_dialog_new();
                } else {
                    startActivity(
                            new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS)
                                    .setData(Uri.parse("package:" + getPackageName()))
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        }
    }

    /**
     * Looks up the panel's views and attaches new listeners on every opening, replacing the
     * earlier ones. The thumb is placed from the current system brightness: a value of 128 gives
     * (128/255)*100 = 50.19, shown as 50 %.
     */
    public void brightness_dialog_new() {

        Button btnUpdDok = findViewById(R.id.btn_upd_dok);
        Button btnUpdCancel = findViewById(R.id.btn_upd_dcancel);
        seekBar = findViewById(R.id.seekBar);
        txtPerc = findViewById(R.id.txtPercentage);
        txtPerc.setText(seekbar_val + " %");
        cResolver = getContentResolver();
        window = getWindow();
        // A maximum of 255 matches the screen_brightness range, so progress and brightness share
        // one scale.
        seekBar.setMax(255);
        seekBar.setKeyProgressIncrement(1);
        try {
            // Get the current system brightness
            brightness = Settings.System.getInt(cResolver, "screen_brightness");
        } catch (Settings.SettingNotFoundException e) {
            // Log an error in case it couldn't be retrieved
            Log.e("Error", "Cannot access system brightness");
            // On failure brightness keeps its previous value, 0 on the first opening, and the bar
            // is placed there.
            e.printStackTrace();
        }
        // Set the progress of the seek bar based on the system's brightness
        seekBar.setProgress(brightness);
        // Calculate the brightness percentage
        float perc = (brightness / (float) 255) * 100;
        // set the brightness percentage
        txtPerc.setText((int) perc + " %");
        // The listener is attached only after setProgress above, so on the first opening that
        // placement does not run onProgressChanged.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
                // The system setting is written only when a drag ends, not at each step. The
                // window's screenBrightness uses a 0 to 1 scale, so 255 becomes 1.0 and 20 becomes
                // about 0.078.
                android.provider.Settings.System.putInt(cResolver, "screen_brightness", brightness);
                // Apply attribute changes to this window
                WindowManager.LayoutParams layoutpars = window.getAttributes();
                layoutpars.screenBrightness = brightness / (float) 255;
                window.setAttributes(layoutpars);
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                // Keep the brightness at 20 or above
                if (progress <= 20) {
                    // The thumb itself may still sit below 20. Progress 5 gives brightness 20 and
                    // (20/255)*100 = 7.84, shown as 7 %.
                    brightness = 20;
                } else {
                    brightness = progress;
                }
                seekbar_val = (int) ((brightness / (float) 255) * 100);
                // Set the brightness percentage
                txtPerc.setText(seekbar_val + " %");
            }
        });

        // Cancel only hides the panel. Any brightness already written when a drag ended stays
        // applied.
        btnUpdCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relBrightness.setVisibility(View.GONE);
                btnBrightness.setBackgroundResource(R.drawable.down);
                isBrightVisible = false;
            }
        });

        btnUpdDok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the percentage, not the 0 to 255 value. If onProgressChanged never ran,
                // this is the earlier seekbar_val, which is 50 on first use.
                sharedPreference_obj.setAmoled_screen_brightness(seekbar_val);
                relBrightness.setVisibility(View.GONE);
                btnBrightness.setBackgroundResource(R.drawable.down);
                isBrightVisible = false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after a trip to the listener settings. If the service now runs, the setting is
        // stored as on and the flag is cleared. If not, the flag stays set so a later resume can
        // still catch it.
        if (isNotiAllow) {
            if (isNLServiceRunning()) {
                sharedPreference_obj.setNoti_service(true);
                btnNoti.setBackgroundResource(R.drawable.toggle_on);
                isNotiAllow = false;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Uses the same open/close pattern as the brightness panel. Opening calls ChargingOption,
     * which reloads num from storage.
     */
    public void SelChargOpt() {
        if (isChargOpt) {
            relChargOpt.setVisibility(View.GONE);
            btnChargOpt.setBackgroundResource(R.drawable.down);
            isChargOpt = false;
        } else {
            relChargOpt.setVisibility(View.VISIBLE);
            btnChargOpt.setBackgroundResource(R.drawable.up);
            isChargOpt = true;
            ChargingOption();
        }
    }

    /**
     * The three rows act like radio buttons: the chosen row gets cb_on and linecolor text, the
     * others cb_off and txtblack. A stored value outside 1 to 3 leaves the rows as the layout drew
     * them, while num still holds that value, so OK stores it back unchanged.
     */
    public void ChargingOption() {
        num = sharedPreference_obj.getCharg_Options();
        Button btnCharge1 = findViewById(R.id.btn_charge1);
        Button btnCharge2 = findViewById(R.id.btn_charge2);
        Button btnCharge3 = findViewById(R.id.btn_charge3);
        Button btnChargCancel = findViewById(R.id.btn_charg_cancel);
        Button btnChargOk = findViewById(R.id.btn_charg_ok);
        TextView txtCharg1 = findViewById(R.id.txt_charg1);
        TextView txtCharg2 = findViewById(R.id.txt_charg2);
        TextView txtCharg3 = findViewById(R.id.txt_charg3);


        RelativeLayout relCharge1 = findViewById(R.id.rel_charge1);
        RelativeLayout relCharge2 = findViewById(R.id.rel_charge2);
        RelativeLayout relCharge3 = findViewById(R.id.rel_charge3);

        if (sharedPreference_obj.getCharg_Options() == 1) {
            btnCharge1.setBackgroundResource(R.drawable.cb_on);
            btnCharge2.setBackgroundResource(R.drawable.cb_off);
            btnCharge3.setBackgroundResource(R.drawable.cb_off);

            txtCharg1.setTextColor(getResources().getColor(R.color.linecolor));
            txtCharg2.setTextColor(getResources().getColor(R.color.txtblack));
            txtCharg3.setTextColor(getResources().getColor(R.color.txtblack));
        } else if (sharedPreference_obj.getCharg_Options() == 2) {
            btnCharge1.setBackgroundResource(R.drawable.cb_off);

            txtCharg1.setTextColor(getResources().getColor(R.color.txtblack));
            txtCharg2.setTextColor(getResources().getColor(R.color.linecolor));
            txtCharg3.setTextColor(getResources().getColor(R.color.txtblack));
            btnCharge2.setBackgroundResource(R.drawable.cb_on);
            btnCharge3.setBackgroundResource(R.drawable.cb_off);
        } else if (sharedPreference_obj.getCharg_Options() == 3) {
            btnCharge1.setBackgroundResource(R.drawable.cb_off);
            btnCharge2.setBackgroundResource(R.drawable.cb_off);
            btnCharge3.setBackgroundResource(R.drawable.cb_on);

            txtCharg1.setTextColor(getResources().getColor(R.color.txtblack));
            txtCharg2.setTextColor(getResources().getColor(R.color.txtblack));
            txtCharg3.setTextColor(getResources().getColor(R.color.linecolor));
        }


        // Tapping a row changes only num and the highlight, and storage waits for OK. Tapping row
        // 2 then OK stores 2; tapping row 2 then Cancel stores nothing.
        relCharge1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                num = 1;
                btnCharge1.setBackgroundResource(R.drawable.cb_on);
                btnCharge2.setBackgroundResource(R.drawable.cb_off);
                btnCharge3.setBackgroundResource(R.drawable.cb_off);

                txtCharg1.setTextColor(getResources().getColor(R.color.linecolor));
                txtCharg2.setTextColor(getResources().getColor(R.color.txtblack));
                txtCharg3.setTextColor(getResources().getColor(R.color.txtblack));
            }
        });

        relCharge2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                num = 2;
                btnCharge1.setBackgroundResource(R.drawable.cb_off);
                btnCharge2.setBackgroundResource(R.drawable.cb_on);
                btnCharge3.setBackgroundResource(R.drawable.cb_off);

                txtCharg1.setTextColor(getResources().getColor(R.color.txtblack));
                txtCharg2.setTextColor(getResources().getColor(R.color.linecolor));
                txtCharg3.setTextColor(getResources().getColor(R.color.txtblack));
            }
        });

        relCharge3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                num = 3;
                btnCharge1.setBackgroundResource(R.drawable.cb_off);
                btnCharge2.setBackgroundResource(R.drawable.cb_off);
                btnCharge3.setBackgroundResource(R.drawable.cb_on);

                txtCharg1.setTextColor(getResources().getColor(R.color.txtblack));
                txtCharg2.setTextColor(getResources().getColor(R.color.txtblack));
                txtCharg3.setTextColor(getResources().getColor(R.color.linecolor));
            }
        });

        btnChargOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the only place the charging option is written. The panel then closes the
                // same way SelChargOpt closes it.
                sharedPreference_obj.setCharg_Options(num);
                relChargOpt.setVisibility(View.GONE);
                btnChargOpt.setBackgroundResource(R.drawable.down);
                isChargOpt = false;
            }
        });

        // Cancel only closes the panel; opening it again reloads num from the stored option.
        btnChargCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relChargOpt.setVisibility(View.GONE);
                btnChargOpt.setBackgroundResource(R.drawable.down);
                isChargOpt = false;
            }
        });
    }
}
