/*
 * Entry gate for the app. On first run it shows privacy text loaded from assets and requires
 * consent before opening PermissionActivity. On later runs it goes straight to MainActivity when
 * READ_PHONE_STATE is held, or to PermissionActivity otherwise. The first-run flag
 * "firstTimeInside" lives in the "SpeakCallerName" preferences and is cleared only when the user
 * accepts and taps start. Consent is a checkbox that the user ticks, or that is ticked
 * automatically once the text is scrolled to the bottom; the start button's style follows it.
 */
package com.lorsarix.display2021.All_activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.lorsarix.display2021.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class UserConsentActivity extends Activity {

    private SharedPreferences sharedPref;
    TextView btnStart, tv_Info;
    CheckBox checkbox;
    ScrollView scrollEnd;
    /**
     * Mirrors the checkbox state for getStartedClicked, which refuses to continue while it is
     * false.
     */
    boolean isChecked = false;
    /**
     * reader and total are fields because the worker thread fills them and the posted Runnable
     * reads total afterwards.
     */
    BufferedReader reader = null;
    StringBuilder total = new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPref = getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE);
        // Defaults to true, so a missing key counts as first run.
        boolean firstTime = sharedPref.getBoolean("firstTimeInside", true);

        if (firstTime) {
            setContentView(R.layout.activity_user_consent);

            MobileAds.initialize(UserConsentActivity.this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            scrollEnd = findViewById(R.id.scrollEnd);
            btnStart = findViewById(R.id.btn_start);

            btnStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getStartedClicked();
                }
            });
            tv_Info = findViewById(R.id.tv_info);

            // The asset is read off the main thread, and the result is posted back to the main
            // looper, because views must be touched only on the UI thread.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        reader = new BufferedReader(new InputStreamReader(getAssets().open("privacy.txt")));

                        String mLine;

                        while ((mLine = reader.readLine()) != null) {
                            // Lines are joined with no separator, so line breaks in the file are
                            // lost and Html.fromHtml lays out the text only from its markup.
                            total.append(mLine);
                        }

                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // This post runs even after an IOException and then shows whatever was read,
                    // which may be nothing.
                    new Handler(getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            tv_Info.setText(Html.fromHtml(total.toString().trim()));
                        }
                    });
                }
            });

            thread.start();


            scrollEnd.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

                @Override
                public void onScrollChanged() {

                    // The scroll view counts as at the bottom when the content's bottom fits
                    // inside the viewport height plus the scroll offset. For example, content of
                    // 2000, height 800 and scrollY 1200 gives 2000 ≤ 2000, so the box is ticked.
                    // Scrolling back up never unticks it, and checkbox is assigned below before
                    // any scroll callback can fire.
                    if (scrollEnd.getChildAt(0).getBottom()
                            <= (scrollEnd.getHeight() + scrollEnd.getScrollY())) {
                        //scroll view is at bottom
                        checkbox.setChecked(true);
                    }

                }
            });


            checkbox = findViewById(R.id.checkbox);
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The class qualifier is needed because the parameter has the same name as the
                    // field.
                    UserConsentActivity.this.isChecked = isChecked;
                    if (UserConsentActivity.this.isChecked) {
                        btnStart.setBackgroundResource(R.drawable.btn_back_filled);
                        btnStart.setTextColor(getResources().getColor(R.color.linecolor));
                    } else {
                        btnStart.setBackgroundResource(R.drawable.custom_backgound_button_simple);
                        btnStart.setTextColor(getResources().getColor(R.color.white));}

                }
            });
        } else {
            // This readPhoneState only checks the grant and never requests it; the request is left
            // to PermissionActivity.
            if (readPhoneState()) {
                startActivity(new Intent(UserConsentActivity.this, MainActivity.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            } else {
                startActivity(new Intent(UserConsentActivity.this, PermissionActivity.class));
                finish();
            }
        }
    }

    private boolean readPhoneState() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    public void getStartedClicked() {

        if (isChecked) {
            // apply() writes the flag asynchronously, so it is cleared only on acceptance. Without
            // the tick, the user stays here and sees the toast instead.
            sharedPref.edit().putBoolean("firstTimeInside", false).apply();
            startActivity(new Intent(UserConsentActivity.this, PermissionActivity.class));
            finish();
        } else {
            Toast.makeText(UserConsentActivity.this, "Please accept the terms and conditions.", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connMgr != null) {
            networkInfo = connMgr.getActiveNetworkInfo();
        }
        return networkInfo != null && networkInfo.isConnected();
    }
}
