/*
 * Listens to the notification shade, records its own running state in shared preferences, and lets
 * other app code cancel notifications or take a snapshot of the active ones. onCreate publishes
 * the instance in getNotiService_obj and registers NLServiceReceiver for the
 * com.noti.NOTIFICATION_LISTENER_SERVICE action, whose "command" extra picks the work. Posting or
 * removing a notification broadcasts a "list" command on that action. ReadAllNotifications reads
 * the active notifications through the static instance off the main thread, then hands the result
 * to OverlayFragment, with isNotiGet false while it runs.
 */
package com.lorsarix.display2021.services;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.lorsarix.display2021.Adapters.GetSetNotification;
import com.lorsarix.display2021.All_activities.OverlayFragment;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)

public class GetNotiService extends NotificationListenerService {
    private Intent intent;
    private Context mContext;
    private NLServiceReceiver nlServiceReceiver;
    /**
     * Set in onCreate; ReadAllNotifications reaches the service only through it.
     */
    public static GetNotiService getNotiService_obj;
    /**
     * False while a ReadAllNotifications run is in progress, true otherwise.
     */
    public static boolean isNotiGet =true;
    /**
     * Replaced with a new list at the start of each ReadAllNotifications run, then filled.
     */
    public ArrayList<GetSetNotification> models;
    private SharedPreferences sharedPreferences;
    /**
     * Writes ENABLE_NOTI to the GLANCE_PLUS preferences with apply, so the write is asynchronous;
     * true after onCreate, false in onDestroy.
     */
    private void saveStatusNoti(boolean noti_status){
        sharedPreferences = this.getSharedPreferences("GLANCE_PLUS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("ENABLE_NOTI", noti_status);
        editor.apply();
    }
    @Override
    public void onCreate() {
        mContext = getApplicationContext();
        nlServiceReceiver = new NLServiceReceiver();
        IntentFilter fil = new IntentFilter();
        fil.addAction("com.noti.NOTIFICATION_LISTENER_SERVICE");
        Log.i("iaminq","New Notification Service ");
        getNotiService_obj=this;
        // Android 13 and newer take the not-exported flag; older versions instead guard the
        // receiver with the package's dynamic receiver permission, so only senders holding it can
        // deliver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(nlServiceReceiver, fil, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(nlServiceReceiver, fil, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        saveStatusNoti(true);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(nlServiceReceiver);
        saveStatusNoti(false);
        super.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Same "list" command as onNotificationRemoved; the receiver only logs it.
        Intent intent = new Intent("com.noti.NOTIFICATION_LISTENER_SERVICE");
            intent.putExtra("command", "list");
        sendBroadcast(intent);
        super.onNotificationPosted(sbn);
    }

    @Override
    public void onNotificationRankingUpdate(RankingMap ranking) {
        super.onNotificationRankingUpdate(ranking);
        Log.i("iaminq","onNotification Ranked Update"+ranking);
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Intent intent = new Intent("com.noti.NOTIFICATION_LISTENER_SERVICE");
        intent.putExtra("command", "list");
        sendBroadcast(intent);
        super.onNotificationRemoved(sbn);
    }
    /**
     * Dispatches on the "command" extra, ignoring case: clearnoti cancels one notification,
     * clearallnoti cancels every notification this listener may cancel, list is only logged, and
     * anything else is ignored.
     */
    class NLServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String msgrcv = intent.getStringExtra("command");
                if(msgrcv==null){
                    Log.i("iaminq","New Notification Service command = null ");
                    return;
                }
                if (intent.getStringExtra("command").equalsIgnoreCase("clearnoti")) {
                    String packNoty = intent.getStringExtra("packagerNoti");
                    String tagNoty = intent.getStringExtra("tagNoti");
                    // Before Lollipop, idNotyRemove is parsed as the integer id paired with the
                    // package; from Lollipop on, the same extra is passed as the notification key
                    // string. A non-numeric id throws NumberFormatException, which the catch below
                    // logs.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        GetNotiService.this.cancelNotification(packNoty, null, Integer.parseInt(intent.getStringExtra("idNotyRemove")));
                        return;
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        GetNotiService.this.cancelNotification(intent.getStringExtra("idNotyRemove"));
                    }
                    Log.i("iaminq","New Notification Service packNoty =  " + packNoty );
                } else if (intent.getStringExtra("command").equalsIgnoreCase("list")) {
                    Log.i("iaminn", "New Notification Service packNoty = GetObjectNotiAsyn()");
                } else if (intent.getStringExtra("command").equalsIgnoreCase("clearallnoti")) {
                    GetNotiService.this.cancelAllNotifications();
                }
            }catch (Exception e){
                Log.i("iaminq","New Notification Service packNoty = ERRORRRR" );
            }

        }
    }

    /**
     * Must run only after onCreate has set getNotiService_obj, since doInBackground dereferences
     * it before the try.
     */
    public static class ReadAllNotifications extends AsyncTask<Void, Void,Void>{

        @Override
        protected Void doInBackground(Void... params) {
            GetNotiService.getNotiService_obj.models= new ArrayList<>();
            try {
                // An exception on any notification ends the loop, leaving models with the entries
                // added before it.
                for (StatusBarNotification sbn : getNotiService_obj.getActiveNotifications()) {
                    Bundle extras = sbn.getNotification().extras;
                    GetSetNotification model = new GetSetNotification();
                    model.setPackageName(sbn.getPackageName());
                    // A missing title or text becomes the empty string through the default value.
                    model.setTitle(String.valueOf(extras.getCharSequence(Notification.EXTRA_TITLE, "")));
                    model.setName(String.valueOf(extras.getCharSequence(Notification.EXTRA_TEXT, "")));
                    // The small icon drawn into a bitmap of a fixed size.
                    Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
                    Drawable icon = sbn.getNotification().getSmallIcon().loadDrawable(getNotiService_obj);
                    icon.setBounds(0, 0, 96, 96);
                    icon.draw(new Canvas(bitmap));
                    model.setImaBitmap(bitmap);
                    getNotiService_obj.models.add(model);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.i("iaminnp","notiiiiiii ONPOSTEXEcute");
            isNotiGet=true;
            if (OverlayFragment.getOverlayFragment_obj() != null) {
                try {
                    // Errors thrown by the fragment are printed and dropped.
                    OverlayFragment.getOverlayFragment_obj().detect_notification(getNotiService_obj.models);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }

        @Override
        protected void onPreExecute() {
            isNotiGet=false;
            super.onPreExecute();
        }
    }
}
