/*
 * Gates entry to MainActivity behind three grants, asked for in a fixed order: the
 * READ_PHONE_STATE runtime permission, then notification-listener access, then system
 * write-settings access on API 23 and up. A tap on the allow button starts the chain. Each step
 * that leaves for a system screen resumes in a callback: onRequestPermissionsResult for the
 * phone-state request, and onActivityResult for request code 10 (listener settings) or 200 (write
 * settings). Those callbacks check the state again and then either move to the next step or stop.
 * The activity finishes once MainActivity is started, and callanimation plays the entrance
 * animations when it opens.
 */
package com.lorsarix.display2021.All_activities;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorsarix.display2021.R;
import com.lorsarix.display2021.services.GetNotiService;

public class PermissionActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.noti_permission);
        // Animations are attached before the click listener is set, so they apply to the button
        // too; this runs once per creation.
        callanimation();

        findViewById(R.id.btn_allow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // readPhoneState also fires the system request when the permission is missing.
                // Returning here means the flow resumes in onRequestPermissionsResult, not on a
                // second tap.
                if (!readPhoneState()) {
                    return;
                }

                // Listener access is judged only by whether GetNotiService appears among the
                // running services. The dialog's settings screen reports back as request code 10.
                if (!isNLServiceRunning()) {
                    dialogNotification();
                } else {
                    // MainActivity opens only when write-settings access is present; otherwise the
                    // grant screen opens, and request code 200 goes on once access is granted.
                    if (checksettings()) {
                        startActivity(new Intent(PermissionActivity.this, MainActivity.class));
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        finish();
                    } else {
                        startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                                .setData(Uri.parse("package:" + getPackageName())), 200);
                    }
                }
            }
        });

    }

    /**
     * Compares each running service's class name with GetNotiService's and stops at the first
     * match. Integer.MAX_VALUE as the limit means the list is not truncated. On Android 8 and
     * later the system lists only the caller's own services, which still covers this app's
     * GetNotiService. An empty list returns false.
     */
    private boolean isNLServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {

            if (GetNotiService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A cancelled request can deliver an empty grantResults array, hence the length check.
        // Only entry 0 is read because a single permission is requested. On denial nothing
        // happens, and the user must tap allow again.
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!isNLServiceRunning()) {
                    dialogNotification();
                } else {
                    if (settingPermission()) {
                        startActivity(new Intent(PermissionActivity.this, MainActivity.class));
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Cancelable, so back or an outside tap behaves like "No" and leaves the chain stopped. "yes"
     * opens the listener settings by action string and waits for request code 10.
     */
    private void dialogNotification() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PermissionActivity.this);

        alertDialogBuilder.setMessage("Please enable notification listener permission.");
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton("yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 10);
                    }
                });

        alertDialogBuilder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is never read; each branch checks the real state again, because the state is
        // what decides whether to continue.
        if (requestCode == 10) {
            if (isNLServiceRunning()) {
                // new Handler() binds to the current main looper, so the delayed Runnable runs on
                // the UI thread 100 ms later.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (settingPermission()) {
                            startActivity(new Intent(PermissionActivity.this, MainActivity.class));
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            finish();
                        }
                    }

                }, 100);

            } else {
                Toast.makeText(getApplicationContext(), "please allow Notification permission", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 200) {
            // If write access is still missing, the activity stays open silently and the allow
            // button repeats the whole chain.
            if (checksettings()) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        startActivity(new Intent(PermissionActivity.this, MainActivity.class));
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        finish();
                    }

                }, 100);

            }
        }
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it sends the request
     * with code 1 and returns false, so callers must stop and wait for onRequestPermissionsResult.
     */
    private boolean readPhoneState() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        return false;
    }


    public boolean settingPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(getApplicationContext())) {
                return true;
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * Write-settings access is a separate grant only from API 23 (M), so older devices return
     * true. On newer ones the answer is Settings.System.canWrite.
     */
    public boolean checksettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(getApplicationContext())) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * The six loaded animations map by position: views one through five get first through fifth,
     * and the allow button gets sixth. setAnimation attaches each one to run when its view is
     * drawn; it does not start it at once.
     */
    private void callanimation() {
        TranslateAnimation move_second = (TranslateAnimation) AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_second_cache);
        TranslateAnimation move_third = (TranslateAnimation) AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_third_cache);
        TranslateAnimation move_fourth = (TranslateAnimation) AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_fourth_cache);
        TranslateAnimation move_fifth = (TranslateAnimation) AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_fifth_cache);
        TranslateAnimation move_sixth = (TranslateAnimation) AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_sixth_cache);
        TranslateAnimation move_first = (TranslateAnimation) AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_first_cache);
        findViewById(R.id.one).setAnimation(move_first);
        findViewById(R.id.two).setAnimation(move_second);
        findViewById(R.id.three).setAnimation(move_third);
        findViewById(R.id.four).setAnimation(move_fourth);
        findViewById(R.id.five).setAnimation(move_fifth);
        findViewById(R.id.btn_allow).setAnimation(move_sixth);
    }

}
