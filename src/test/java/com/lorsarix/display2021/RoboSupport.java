package com.lorsarix.display2021;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.os.Process;

import com.lorsarix.display2021.services.GetNotiService;

import java.time.Duration;
import java.util.Collections;

/** What the tests set up in the host: the main looper's time, the running listener, the settings grant. */
class RoboSupport {
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lists GetNotiService among the running services, as it is once listener access is granted. */
    static void listenerRunning(Context context) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(context, GetNotiService.class);
        shadowOf(context.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(info));
    }

    static void writeSettings(Context context, boolean allowed) {
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), context.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }
}
