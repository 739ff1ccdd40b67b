/*
 * Checks the push switch and rate link on the settings screen, the rate screen's two buttons, how
 * NotiService turns a pushed message into a notification, and how AlarmClockServer posts only what
 * its operation supplies. The tests share the application and the shadow notification manager.
 * Push tests always call push() and then posted(), because the notification appears only after
 * background work and posted() waits for it. The other helpers read what the app started: the next
 * activity's "id" query, a component's short class name, and a notification's title and text.
 */
package com.cyteto.chinamovie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.drawable.Drawable;
import android.widget.*;
import com.cyteto.chinamovie.Application.AppPreferences;
import com.cyteto.chinamovie.Service.NotiService;
import com.cyteto.chinamovie.activity.*;
import com.cyteto.chinamovie.utils.LegoGcmInterface;
import com.cyteto.stfcmlibrary.data.*;
import com.cyteto.stfcmlibrary.receive.*;
import com.google.firebase.messaging.RemoteMessage;
import java.net.ServerSocket;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushSettingsTest {
    /**
     * Robolectric gives each test a fresh application, and JUnit builds a new test instance per
     * test, so both fields point at that test's own objects.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager nm = shadowOf(app.getSystemService(NotificationManager.class));

    /**
     * Takes the Uri of the next activity the app started and returns its "id" query parameter,
     * which carries the package id for store links. If nothing was started, the call on null
     * throws.
     */
    private String opened() {
        return shadowOf(app).getNextStartedActivity().getData().getQueryParameter("id");
    }

    /**
     * The short class name is relative to the application package, which is why the assertions
     * expect strings like ".Service.NotiService".
     */
    private static String cls(Intent i) {
        return i.getComponent().getShortClassName();
    }

    /**
     * Joins title and text with "|", so one assertEquals covers both, as in "New Movie Box|A & B";
     * a missing extra appears as "null".
     */
    private static String texts(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TITLE) + "|" + n.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    @Test
    public void settingsPushSwitchAndRate() {
        // The switch starts on. The first click stops NotiService and shows checkbox_false, and
        // the second click starts it again and shows checkbox_true, so the two clicks must stay in
        // this order.
        var s = Robolectric.buildActivity(Setting.class).setup().get();
        ImageView push = s.findViewById(R.id.push_iv);
        push.performClick();
        assertEquals(".Service.NotiService", cls(shadowOf(app).getNextStoppedService()));
        assertEquals(R.drawable.checkbox_false, shadowOf(push.getDrawable()).getCreatedFromResId());
        push.performClick();
        assertEquals(".Service.NotiService", cls(shadowOf(app).getNextStartedService()));
        assertEquals(R.drawable.checkbox_true, shadowOf(push.getDrawable()).getCreatedFromResId());
        s.findViewById(R.id.rate_tv).performClick();
        assertEquals("com.cyteto.chinamovie", opened());
    }

    @Test
    public void rateScreenCancelAndRate() {
        // An open count of 5 is stored before the screen opens. Cancel resets it to 0, while rate
        // sets it to 100 and opens the store page.
        AppPreferences.saveOpenCOunt(5);
        var r = Robolectric.buildActivity(Rate.class).setup().get();
        assertEquals("Do you enjoy Movie Box?", ((TextView) r.findViewById(R.id.tv_rate_title)).getText().toString());
        r.findViewById(R.id.cancel_tv).performClick();
        assertEquals(0, AppPreferences.loadOpenCount());
        assertTrue(r.isFinishing());
        // A second Rate instance is needed because the first one is already finishing after
        // cancel.
        r = Robolectric.buildActivity(Rate.class).setup().get();
        r.findViewById(R.id.rate_tv).performClick();
        assertEquals(100, AppPreferences.loadOpenCount());
        assertEquals("com.cyteto.chinamovie", opened());
        assertTrue(r.isFinishing());
    }

    /**
     * Map.of is immutable, so it is copied into a HashMap; the missing-key test removes
     * "viewCount" from the result. The title carries an HTML entity that the notification must
     * show decoded.
     */
    private static Map<String, String> msg(String preview) {
        return new HashMap<>(Map.of("id", "7", "videoTitle", "A &amp; B", "previewUrl", preview, "videoId", "abc", "viewCount", "10"));
    }

    private void push(Map<String, String> m) {
        // Each push builds a new service and calls onMessageReceived directly with a RemoteMessage
        // made from the map, so no Firebase delivery takes part.
        Robolectric.buildService(NotiService.class).create().get().onMessageReceived(new RemoteMessage(m));
    }

    private Notification posted() throws Exception {
        // The notification is posted only after the preview load finishes off the main thread, so
        // this idles and polls until the shadow list has an entry and then returns the first one.
        TestSupport.waitUntil(() -> nm.size() > 0);
        return nm.getAllNotifications().get(0);
    }

    private String icon(Notification n) { // 48 px wide: the 160x90 preview, the 96x96 launcher icon
        Drawable d = n.getLargeIcon().loadDrawable(app);
        return d.getIntrinsicWidth() + "x" + d.getIntrinsicHeight();
    }

    @Test
    public void pushedVideoNotifiesAndTapOpensIt() throws Exception {
        // The server holds video 7 with viewCount 10. Opening the notification's detail screen
        // must raise that to 11.
        var s = TestSupport.server("{\"videos\":[{\"id\":7,\"videoId\":\"abc\",\"videoTitle\":\"A &amp; B\",\"viewCount\":10}]}");
        push(msg(s.url() + "preview/7.png"));
        var n = posted();
        assertEquals("New Movie Box|A & B", texts(n));
        // The 160x90 preview scaled to 48 px wide gives a height of 48 × 90 / 160 = 27.
        assertEquals("48x27", icon(n));
        // The PendingIntent's saved Intent is the one a tap would send, so building the activity
        // from it stands in for the tap.
        Robolectric.buildActivity(VideoDetail_Webview.class, shadowOf(n.contentIntent).getSavedIntent()).setup();
        TestSupport.waitUntil(() -> s.viewCount(7) == 11);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the legacy BitmapFactory throws on a null stream
    public void pushWithoutPreviewOrWithMissingKey() throws Exception {
        // Binding to port 0 gets a free port, and closing it leaves nothing listening there. The
        // preview fetch then fails, and the icon falls back to the 96x96 launcher icon, which
        // shows as 48x48.
        var closed = new ServerSocket(0);
        closed.close();
        var m = msg("http://127.0.0.1:" + closed.getLocalPort() + "/7.png");
        push(m);
        assertEquals("48x48", icon(posted()));
        // The shadow list is cleared so that nm.size() afterwards counts only the second push.
        app.getSystemService(NotificationManager.class).cancelAll();
        // The same message without "viewCount" must produce no notification at all.
        m.remove("viewCount");
        push(m);
        // The sleep gives background work time to finish. waitUntil with a condition that is
        // always true idles the main looper exactly once and returns, which delivers anything that
        // work posted before the count is checked.
        Thread.sleep(300);
        TestSupport.waitUntil(() -> true);
        assertEquals(0, nm.size());
    }

    @Test
    public void launchIntentsOpenSplash() {
        // All four launch intents from the static operation, two taken out of PendingIntents and
        // two plain, must target the splash screen.
        var op = AlarmClockServer.sInappOperation;
        for (Intent i : new Intent[] {shadowOf(op.getIntentActive(app)).getSavedIntent(),
                shadowOf(op.getIntentSmallMaterial(app)).getSavedIntent(), op.getJumpIntentActivity(app), op.getJumpIntentSmallMatrial(app)})
            assertEquals(".activity.SplashActivity", cls(i));
    }

    @Test
    public void alarmPostsOnlySuppliedNotification() throws Exception {
        // The single idle inside waitUntil lets the receiver run, and the receiver starts
        // AlarmClockServer.
        app.sendBroadcast(new Intent(app, AlarmclockReceive.class));
        TestSupport.waitUntil(() -> true);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(AlarmClockServer.class.getName(), cls(start));
        // With the default operation, a start command posts nothing.
        Robolectric.buildService(AlarmClockServer.class, start).create().startCommand(0, 1);
        assertEquals(0, nm.size());
        // The anonymous subclass overrides only the local notification info, so the posted texts
        // must be exactly "T" and "X".
        STGcmInappOperation op = new LegoGcmInterface() {
            public NotificationInfo getLocalActiveNotificationInfo(Context context) {
                return new NotificationInfo("T", "X");
            }
        };
        AlarmClockServer.sInappOperation = op;
        Robolectric.buildService(AlarmClockServer.class, start).create().startCommand(0, 2);
        var n = posted();
        assertEquals("T|X", texts(n));
        // The content intent must be the operation's active intent, which shows that the supplied
        // notification is wired to it.
        assertEquals(op.getIntentActive(app), n.contentIntent);
    }
}
