/*
 * Runs GetNotiService on Robolectric's notification-listener shadow and posts notifications into
 * it. It then builds the lock page and checks what its notification list, selected-notification
 * panel, overflow count and music row show. It also checks that clear commands sent by broadcast
 * cancel notifications. Setup makes background tasks run inline and lists the service as running
 * before any page is built. Each page reads the notifications active when it is created; later
 * posts are read only after onNotificationPosted asks again.
 */
package com.lorsarix.display2021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsarix.display2021.All_activities.OnLockActivity;
import com.lorsarix.display2021.All_activities.UserConsentActivity;
import com.lorsarix.display2021.database.SharedPreference;
import com.lorsarix.display2021.services.GetNotiService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNotificationListenerService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

/** Notifications reach the lock page. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreference sharedPreference = new SharedPreference(app);
    /**
     * The listener created before each test; its shadow holds the active notifications.
     */
    GetNotiService service;
    ShadowNotificationListenerService listener;

    @Before
    public void listenerServiceRuns() {
        // Same clock choice as the lock-page tests, so each page builds the same way.
        sharedPreference.setClock_selected_number(2);
        // The notifications are read in the background task's own thread, here the calling one.
        ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
            public void execute(Runnable command) {
                command.run();
            }
        });
        // Created only, not bound; the shadow extracted next lets the test add active
        // notifications.
        service = Robolectric.buildService(GetNotiService.class).create().get();
        listener = Shadow.extract(service);
        // Reports GetNotiService among the running services before any page asks.
        RoboSupport.listenerRunning(app);
    }

    String post(String packageName, int id) {
        // Uses channel messages and a small icon that the list and the detail panel show; title
        // and text carry the id, so post 2 reads Title 2 and Text 2.
        Notification notification = new Notification.Builder(app, "messages").setSmallIcon(R.drawable.cb_on)
                .setContentTitle("Title " + id).setContentText("Text " + id).build();
        // Returns the notification's key, which the clear command needs.
        return listener.addActiveNotification(packageName, id, notification);
    }

    View lockPage() {
        View page = Robolectric.buildActivity(OnLockActivity.class).setup().get()
                .getFragmentManager().findFragmentByTag("overlay").getView();
        // The reads run inline during setup, but their results are posted to the main looper;
        // idling runs them before the page is returned.
        RoboSupport.idle(0);
        return page;
    }

    @Test
    public void activeNotificationsReachTheLockPageAndATapShowsOne() {
        // Two posts from this app: the list shows both, and the overflow count stays hidden.
        post(app.getPackageName(), 1);
        post(app.getPackageName(), 2);
        View page = lockPage();
        ListView grvNoti = page.findViewById(R.id.grv_noti);
        assertEquals(View.VISIBLE, grvNoti.getVisibility());
        assertEquals(2, grvNoti.getAdapter().getCount());
        assertEquals(View.GONE, page.findViewById(R.id.incrementNoti).getVisibility());
        assertNotNull(((ImageView) grvNoti.getAdapter().getView(0, null, grvNoti).findViewById(R.id.img_noti)).getDrawable());

        // Selects position 1, the second post, which fills the detail panel; tapping the panel is
        // then expected to start UserConsentActivity.
        grvNoti.performItemClick(null, 1, 1);
        assertEquals("Title 2", ((TextView) page.findViewById(R.id.txt_select_title)).getText().toString());
        assertEquals("Text 2", ((TextView) page.findViewById(R.id.txt_select_data)).getText().toString());
        assertEquals(app.getPackageName(), ((TextView) page.findViewById(R.id.packageName)).getText().toString());
        assertNotNull(((ImageView) page.findViewById(R.id.img_select_icon)).getDrawable());
        page.findViewById(R.id.relative_notidata).performClick();
        assertEquals(UserConsentActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreThanThreeShowThreeAndTheCountOfTheRest() {
        // Five posts give three rows and the text +2 for the two left over.
        for (int id = 1; id <= 5; id++) {
            post("com.example.chat", id);
        }
        View page = lockPage();
        assertEquals(3, ((ListView) page.findViewById(R.id.grv_noti)).getAdapter().getCount());
        TextView incrementNoti = page.findViewById(R.id.incrementNoti);
        assertEquals(View.VISIBLE, incrementNoti.getVisibility());
        assertEquals("+2", incrementNoti.getText().toString());
    }

    @Test
    public void notificationsOffLeaveTheAreaHidden() {
        // With notifications off, the list and the detail panel stay gone even with one
        // notification posted.
        sharedPreference.setNoti_service(false);
        post("com.example.chat", 1);
        View page = lockPage();
        assertEquals(View.GONE, page.findViewById(R.id.grv_noti).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.relative_notidata).getVisibility());
    }

    @Test
    public void aPostedNotificationIsReadAgain() {
        post("com.example.chat", 1);
        View page = lockPage();
        // Posted after the page is built, so it is seen only after onNotificationPosted asks for a
        // new read; waiting 1100 ms lets that delayed read run.
        post("com.example.chat", 2);
        service.onNotificationPosted(null);
        RoboSupport.idle(1100);
        assertEquals(2, ((ListView) page.findViewById(R.id.grv_noti)).getAdapter().getCount());
    }

    @Test
    public void clearCommandsCancelOneOrAll() {
        String key = post("com.example.chat", 1);
        post("com.example.chat", 2);
        post("com.example.chat", 3);
        // clearnoti removes the one key in the given package, leaving 2 of 3; clearallnoti then
        // removes the rest.
        app.sendBroadcast(new Intent("com.noti.NOTIFICATION_LISTENER_SERVICE").putExtra("command", "clearnoti")
                .putExtra("packagerNoti", "com.example.chat").putExtra("idNotyRemove", key));
        RoboSupport.idle(0);
        assertEquals(2, service.getActiveNotifications().length);
        app.sendBroadcast(new Intent("com.noti.NOTIFICATION_LISTENER_SERVICE").putExtra("command", "clearallnoti"));
        RoboSupport.idle(0);
        assertEquals(0, service.getActiveNotifications().length);
    }

    @Test
    public void musicPlayerNotificationFillsTheMusicRowWhenMusicControlIsOn() {
        ResolveInfo player = new ResolveInfo();
        player.activityInfo = new ActivityInfo();
        player.activityInfo.applicationInfo = new ApplicationInfo();
        player.activityInfo.applicationInfo.packageName = "com.example.player";
        // Registers com.example.player as a handler for viewing audio, so its notification counts
        // as a music player's.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(new File("content://media/internal/audio/media")), "audio/*"), player);
        post("com.example.player", 7);
        // With music control off, the row stays gone; once it is on, the next page shows the row
        // with the notification's title.
        assertEquals(View.GONE, lockPage().findViewById(R.id.ll_music).getVisibility());
        sharedPreference.setMusic_control(true);
        View page = lockPage();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_music).getVisibility());
        assertEquals("Title 7", ((TextView) page.findViewById(R.id.tv_music)).getText().toString());
    }
}
