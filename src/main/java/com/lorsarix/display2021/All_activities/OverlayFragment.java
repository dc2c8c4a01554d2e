/*
 * Builds the overlay's content: a clock chosen by a saved number, a date line, battery percentage,
 * a memo, up to three notifications and media buttons. onCreateView reads the saved settings and
 * wires the views. It registers two broadcast receivers, which onDestroy unregisters, and starts a
 * ten-second refresh thread for clocks 0 and 1. It starts an asynchronous notification read only
 * when the listener service is running. Notification lists arrive through detect_notification: it
 * fills the notification list, shows a "+N" badge for extra items and shows a track title for
 * packages that can open audio. The media buttons send play, pause, next and previous commands to
 * whichever player responds.
 */
package com.lorsarix.display2021.All_activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsarix.display2021.Adapters.GetSetNotification;
import com.lorsarix.display2021.Adapters.ListNotifiAdapter;
import com.lorsarix.display2021.R;
import com.lorsarix.display2021.classes.ClocksSetting;
import com.lorsarix.display2021.classes.CustomGestureDetector;
import com.lorsarix.display2021.classes.FontSettings;
import com.lorsarix.display2021.database.SharedPreference;
import com.lorsarix.display2021.services.GetNotiService;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OverlayFragment extends Fragment {

    ImageView imgSelecticon;
    TextView tvTitleSel, tvDataSel, packageName, tvBatteryStatus, tvDate;
    RelativeLayout relBattery, rel_notifications;
    TextView tvMemo;
    TextView incrementNoti;
    LinearLayout linearLayout_clock, llMusic;
    SharedPreference sharedPreference_obj;
    ArrayList<GetSetNotification> notifi_list;

    ListView grv_noti;
    ClocksSetting clocksSetting_obj;
    FontSettings fontSettings_obj;
    GestureDetector mGestureDetector;
    ListNotifiAdapter listNotifiAdapter;
    TextView tvMusic;
    Button btnPlay, btnPrevious, btnForward;
    /**
     * Action and command extras for the legacy music-service broadcast, used only below API 20.
     */
    public static final String SERVICECMD = "com.android.music.musicservicecommand";
    public static final String CMDNAME = "command";
    public static final String CMDTOGGLEPAUSE = "togglepause";
    public static final String CMDSTOP = "stop";
    public static final String CMDPAUSE = "pause";
    public static final String CMDPREVIOUS = "previous";
    public static final String CMDNEXT = "next";
    boolean isPlay = true;

    public OverlayFragment() {
    }

    public static OverlayFragment newInstance() {
        return new OverlayFragment();
    }

    /**
     * Set in onCreateView to the newest fragment so outside code can reach it through the getter.
     */
    public static OverlayFragment overlayFragment_obj;

    public static OverlayFragment getOverlayFragment_obj() {
        return overlayFragment_obj;
    }

    /**
     * @param context    - context
     * @param keyCode - key code
     */
    private static void sendMediaButton(Activity context, int keyCode) {
        // Sends a full press as two ordered broadcasts, key down then key up. Receivers of media
        // buttons expect both events, so a lone down event may be ignored.
        KeyEvent keyEvent;
        keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        Intent mediaButtonDown = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonDown.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
        context.sendOrderedBroadcast(mediaButtonDown, null);

        keyEvent = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
        Intent mediaButtonUp = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonUp.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
        context.sendOrderedBroadcast(mediaButtonUp, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_overlay, container, false);
        overlayFragment_obj = this;
        clocksSetting_obj = new ClocksSetting();
        Log.i("iamind", " Oveerlay fragment");
        fontSettings_obj = new FontSettings();
        // The gesture listener gets its callbacks only from the touch listener set below, which
        // passes in every touch on the root view.
        mGestureDetector = new GestureDetector(getActivity(), new CustomGestureDetector(getActivity()));
        incrementNoti = v.findViewById(R.id.incrementNoti);
        linearLayout_clock = v.findViewById(R.id.linear_clock);
        relBattery = v.findViewById(R.id.rel_batteryo);
        imgSelecticon = v.findViewById(R.id.img_select_icon);
        tvTitleSel = v.findViewById(R.id.txt_select_title);
        packageName = v.findViewById(R.id.packageName);
        tvDataSel = v.findViewById(R.id.txt_select_data);
        tvDate = v.findViewById(R.id.tv_date);

        rel_notifications = v.findViewById(R.id.relative_notidata);
        grv_noti = v.findViewById(R.id.grv_noti);
        tvBatteryStatus = v.findViewById(R.id.txt_battery);
        sharedPreference_obj = new SharedPreference(getActivity());
        // The saved clock number decides which clock view is placed into the clock container.
        clocksSetting_obj.set_clocks_list(sharedPreference_obj.getClock_selected_number(), linearLayout_clock, getActivity());
        tvMemo = v.findViewById(R.id.txt_memo);
        btnForward = v.findViewById(R.id.btn_farward);
        btnPrevious = v.findViewById(R.id.btn_previous);
        btnPlay = v.findViewById(R.id.btn_play);
        tvMusic = v.findViewById(R.id.tv_music);
        llMusic = v.findViewById(R.id.ll_music);
        btnForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next_music();
            }
        });

        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previous_music();
            }
        });

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pause_music();
            }
        });

        // Set font settings
        tvMemo.setTypeface(fontSettings_obj.get_font(getActivity(), sharedPreference_obj.getClock_font_number()));
        tvBatteryStatus.setTypeface(fontSettings_obj.get_font(getActivity(), sharedPreference_obj.getClock_font_number()));
        // Set color settings
        tvMemo.setTextColor(sharedPreference_obj.getClock_color_value());
        tvBatteryStatus.setTextColor(sharedPreference_obj.getClock_color_value());


        // Starts the background refresh only for clock 0 or 1. Every other clock gets no periodic
        // update from this fragment.
        check_newstyle_clock();
        rel_notifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // packageName holds the package of the last notification tapped in the list. A tap
                // on the detail area opens that app, and nothing happens until an item has been
                // selected.
                if (packageName.getText().toString() != null && !packageName.getText().toString().isEmpty()) {
                    Intent LaunchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName.getText().toString());
                    if (LaunchIntent != null) {
                        LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(LaunchIntent);
                    }
                }
            }
        });
        // Must run before set_date, because check_s7 then sets the final visibility of the battery
        // row. It also registers both receivers, and onDestroy unregisters them.
        checks_conditions();

// An exception in the date or music setup is logged, and view creation carries on.
try {
    set_date();
    play_music();
}catch (Exception r){
    Log.i("iamind"," play_music exception = r = "+r);
}

        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGestureDetector.onTouchEvent(event);
                // Returning true consumes every touch, so the gesture detector receives the whole
                // sequence, from down to up.
                return true;
            }
        });

        try {
            // A read is started only when the listener service is running and the notification
            // display or the music control setting is on.
            if (isNLServiceRunning()) {
                if (sharedPreference_obj.getNoti_service() || sharedPreference_obj.getMusic_control()) {
                    Log.i("iaminnp", "OverlayFragment notification list size = ");
                    new GetNotiService.ReadAllNotifications().execute();
                }
            } else {
                Log.i("iaminu", "OverlayFragment Notification Not Activated");
            }
        } catch (Exception e) {
            Log.i("iaminq", "OverlayFragment onBroadcast error = " + e);
        }

        return v;
    }

    public void set_date() {
        // With an English locale the result reads like "Mon,05 March", the short weekday followed
        // by the day and the full month name.
        DateFormat df = new SimpleDateFormat("dd MMMM");
        String date = df.format(Calendar.getInstance().getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("EE");
        String dayOfTheWeek = sdf.format(new Date());
        tvDate.setText(dayOfTheWeek + "," + date);
        tvDate.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "date_font.otf"));

        check_s7();
    }

    // HIDE BATTERY AND DATE FOR CLOCK 0
    public void check_s7() {
        // This runs after checks_conditions, so the relBattery visibility set here is the one that
        // remains: it follows the battery-status setting for any clock but 0.
        if (sharedPreference_obj.getClock_selected_number() == 0) {
            relBattery.setVisibility(View.GONE);
            tvDate.setVisibility(View.GONE);
        } else {
            // For clocks other than 0, battery visibility follows the battery-status setting
            // again, so it matches what checks_conditions set.
            relBattery.setVisibility(sharedPreference_obj.getBattery_status() ? View.VISIBLE : View.GONE);
            tvDate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The refresh loop in run_thread stops when isRefreshing is false or when the fragment no
        // longer has an activity.
        if (sharedPreference_obj.getClock_selected_number() == 19) {
            // The refresh loop checks this flag on every pass. When the flag stays true, the loop
            // ends only once getActivity() returns null.
            isRefreshing = false;
        }
        // Both receivers are registered once in checks_conditions. Unregistering a receiver that
        // was never registered throws, so every created view must have passed through
        // checks_conditions.
        getActivity().unregisterReceiver(getNotificationreceiver);
        getActivity().unregisterReceiver(mBatInfoReceiver);

    }

    /**
     * Clears the saved screen-status flag, then closes the host activity. The battery receiver
     * calls it when the battery is low.
     */
    public void finish_layout() {
        sharedPreference_obj.setScreen_status(false);
        getActivity().finish();
    }

    //  CHECKS MEMO AND BATTERY STATUS ON CLOCK
    public void checks_conditions() {

        if (sharedPreference_obj.getMemoenable()) {
            tvMemo.setText(sharedPreference_obj.getClock_memo_text());
            // The memo size is capped at 70. A saved size of 90 shows as 70, and a size of 40
            // shows as 40.
            if (sharedPreference_obj.getClock_memo_size() >= 70) {
                tvMemo.setTextSize(70f);


            } else {
                tvMemo.setTextSize(sharedPreference_obj.getClock_memo_size());
            }

        } else {
            tvMemo.setText("");
        }


        if (sharedPreference_obj.getBattery_status()) {
            relBattery.setVisibility(View.VISIBLE);


        } else {
            relBattery.setVisibility(View.GONE);

        }

        // Custom action sent by the notification side of the app; each one triggers a delayed
        // re-read of notifications.
        getActivity().registerReceiver(getNotificationreceiver, new IntentFilter("com.noti.NOTIFICATION_LISTENER_SERVICE"));
        getActivity().registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

    }

    // Check Any one New style Clock yes = run thread
    public void check_newstyle_clock() {
        if (sharedPreference_obj.getClock_selected_number() == 1 || sharedPreference_obj.getClock_selected_number() == 0) {
            run_thread();

        }
    }

    boolean isRefreshing = true;

    public void run_thread() {
        // Each pass posts a clock refresh to the UI thread and then sleeps 10 s, because clock
        // views can only be touched on the UI thread.
        final Thread refreshThread = new Thread(new Runnable() {
            public void run() {
                while (isRefreshing) {
                    if (getActivity() == null) {
                        return;
                    } else {
                        try {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    // Clock 1 refreshes the S8 clock. Clock 0 refreshes the
                                    // new-style clock, and only if it has been created.
                                    if (sharedPreference_obj.getClock_selected_number() != 0) {
                                        clocksSetting_obj.getS8Clock().new_digital_refresh();
                                    } else {
                                        if (clocksSetting_obj.getNewStyleClock() != null) {
                                            clocksSetting_obj.getNewStyleClock().new_digital_refresh();
                                        }
                                    }

                                    Log.i("iamino", " Timer call");
                                }
                            });
                            // An interruption only cuts the current sleep short and is logged. The
                            // loop keeps running until isRefreshing is false or the activity is
                            // gone.
                            Thread.sleep(10000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        refreshThread.start();
    }

    public void play_music() {
        AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // The icon shows the action the user can take next: a pause icon while any music is active
        // and a play icon otherwise.
        boolean isPlaying = am.isMusicActive();
        if (isPlaying) {
            btnPlay.setBackgroundResource(R.drawable.ic_pause);
        } else {
            btnPlay.setBackgroundResource(R.drawable.ic_play);
        }
    }

    public void pause_music() {
        AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        boolean isPlaying = am.isMusicActive();
        // Toggles according to whether any audio stream is active now, not according to isPlay.
        // Below API 20 it sends the legacy service command, and on later versions a media key. The
        // icon is switched straight away, without waiting for the player to respond.
        if (isPlaying) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                Intent i = new Intent(SERVICECMD);
                i.putExtra(CMDNAME, CMDPAUSE);
                isPlay = false;
                getActivity().sendBroadcast(i);
            } else {
                sendMediaButton(getActivity(), KeyEvent.KEYCODE_MEDIA_PAUSE);
            }

            btnPlay.setBackgroundResource(R.drawable.ic_play);

        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                Intent i = new Intent(SERVICECMD);
                i.putExtra(CMDNAME, "play");
                isPlay = true;
                getActivity().sendBroadcast(i);
            } else {
                sendMediaButton(getActivity(), KeyEvent.KEYCODE_MEDIA_PLAY);
            }
            btnPlay.setBackgroundResource(R.drawable.ic_pause);

        }
    }

    public void previous_music() {
        AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        boolean isPlaying = am.isMusicActive();
        // Skip commands are sent only while music is active, so tapping previous or next while
        // paused does nothing.
        if (!isPlaying) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            Intent i = new Intent(SERVICECMD);
            i.putExtra(CMDNAME, CMDPREVIOUS);
            getActivity().sendBroadcast(i);
        } else {
            sendMediaButton(getActivity(), KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        }
    }

    public void next_music() {
        AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        boolean isPlaying = am.isMusicActive();
        if (!isPlaying) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            Intent i = new Intent(SERVICECMD);
            i.putExtra(CMDNAME, CMDNEXT);
            getActivity().sendBroadcast(i);
        } else {
            sendMediaButton(getActivity(), KeyEvent.KEYCODE_MEDIA_NEXT);
        }
    }

    // CHECK MUSIC PLAYER NOTIFICATION FOR MUSIC CONTROL
    public Boolean get_musicplayers(String Package_name) {
        Log.i("iamind", " get music");
        // Finds installed activities that can view audio and checks whether the given package is
        // one of them, so a notification counts as a music player's only if its app can open audio
        // files.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File("content://media/internal/audio/media");

        intent.setDataAndType(Uri.fromFile(file), "audio/*");
        List<ResolveInfo> audioPlayers = getActivity().getPackageManager().queryIntentActivities(intent, 0);
        for (int x = 0; x < audioPlayers.size(); x++) {
            String appName = audioPlayers.get(x).activityInfo.applicationInfo.packageName;
            Log.i("iamind", " installed app list =  " + appName);
            if (Package_name.equals(appName)) {
                return true;
            }
        }
        return false;
    }

    // RECEIVE BROADCAST FROM SERVICE AND READ ALL NOTIFICATIONS AGAIN
    private BroadcastReceiver getNotificationreceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("iaminq", "OverlayFragment onBroadcast getParceableLIst");
            // The re-read waits 1000 ms after the broadcast. A null service instance or any other
            // exception in the read is only logged.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.i("iaminnp", "Overlay BroadCast Handler");
                        if (GetNotiService.getNotiService_obj.isNotiGet) {
                            new GetNotiService.ReadAllNotifications().execute();
                        }
                    } catch (Exception e) {
                        Log.i("iamine", "OverlayFragment onBroadcast getNotificationreceiver error = " + e);
                    }
                }
            }, 1000);
        }

    };

    // GET DATA ARRAY LIST WHICH CONTAIN ALL NORIFOCATION WITH DATA
    public void detect_notification(ArrayList<GetSetNotification> noti_list) {


        // For every notification whose package can play audio, the track title is set and the
        // music row is shown. With several such notifications the last one wins, and this method
        // never hides the row again.
        if (sharedPreference_obj.getMusic_control()) {
            notifi_list = noti_list;

            if (notifi_list != null) {
                for (int x = 0; x < notifi_list.size(); x++) {

                    if (get_musicplayers(notifi_list.get(x).getPackageName())) {
                        tvMusic.setText(notifi_list.get(x).getTitle());
                        llMusic.setVisibility(View.VISIBLE);
                    }
                }

            }
        }


        if (sharedPreference_obj.getNoti_service()) {
            // The badge counts entries beyond three before the list is trimmed. Five notifications
            // give "+2", and three or fewer hide the badge.
            if (noti_list != null && noti_list.size() > 3) {
                int remaining = noti_list.size() - 3;
                incrementNoti.setText("+" + remaining);
                incrementNoti.setVisibility(View.VISIBLE);
            } else {
                incrementNoti.setVisibility(View.GONE);
            }

            grv_noti.setVisibility(View.VISIBLE);

            rel_notifications.setVisibility(View.VISIBLE);

            notifi_list = noti_list;

            if (notifi_list != null) {
                if (notifi_list.size() > 3) {
                    // Clears the tail of the caller's own list, since notifi_list points to the
                    // same object. Afterwards the list holds at most the first three
                    // notifications, and the adapter and click handler both use it.
                    noti_list.subList(3, noti_list.size()).clear();
                }


                listNotifiAdapter = new ListNotifiAdapter(notifi_list, getActivity());
                grv_noti.setAdapter(listNotifiAdapter);

                grv_noti.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(final AdapterView<?> arg0, View arg1,
                                            final int arg2, long arg3) {
                        try {
                            String app_name = notifi_list.get(arg2).getPackageName();
                            // Taps on notifications from this one package are ignored. Any other
                            // tap fills the detail area and stores the package that the detail
                            // click launches.
                            if (!app_name.equals("com.sink.apps.always.on.display.amoled")) {
                                Log.i("iamind", " installed app list =  " + arg0);
                                imgSelecticon.setImageBitmap(noti_list.get(arg2).getImaBitmap());
                                tvTitleSel.setText(notifi_list.get(arg2).getTitle());
                                tvDataSel.setText(notifi_list.get(arg2).getName());
                                packageName.setText(app_name);
                            }

                        } catch (Exception e) {
                            Log.i("iamino", "main broadReceiver model list = null error = " + e);
                        }
                    }
                });

            } else {
                Log.i("iaminu", "main broadReceiver model list = null");
            }

        } else {

            Log.i("iaminu", "main broadReceiver Notification Off");
        }


    }

    // Check battery level and pass it
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            // A missing level extra reads as 0. When battery mode is on, any level below 30 closes
            // the overlay: 29 closes it, and 30 keeps it open.
            int level = intent.getIntExtra("level", 0);
            tvBatteryStatus.setText(String.valueOf(level) + "%");
            sharedPreference_obj.setBatteryLevel(level);
            if (sharedPreference_obj.getBattery_mode()) {
                if (level < 30) {
                    finish_layout();
                }
            }

        }
    };

    private boolean isNLServiceRunning() {
        Log.i("iaminu", "isNLServiceRunning Off");
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. The method returns true as soon as one
        // has GetNotiService's class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (GetNotiService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

}
