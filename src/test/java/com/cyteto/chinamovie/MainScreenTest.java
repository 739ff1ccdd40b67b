/*
 * Robolectric tests of the main screen's four tabs: tab 0 lists collections, and tabs 1 to 3 each
 * list one video type. data() builds the JSON that each test serves, and list(), count() and row()
 * read the RecyclerView of a tab. Paging is driven by scrolling to the end and waiting for the
 * item count, and pull() starts a refresh. Later tests cover the sort button and the sticky sort
 * event, fragment re-attachment, empty data, row text, no network, double back to exit and the
 * shortcut broadcast.
 */
package com.cyteto.chinamovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;

import cn.lemon.view.RefreshRecyclerView;

import com.cyteto.chinamovie.Model.NetEvent;
import com.cyteto.chinamovie.activity.MainActivity;

import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class MainScreenTest {

    private static String video(int id, String title, String time, int views, long upload, int type, int coll) {
        // Each object ends with a comma; json() drops the final one.
        return String.format("{\"id\":%d,\"videoTitle\":\"%s\",\"vidoeTime\":\"%s\",\"viewCount\":%d,\"uploadTime\":%d,\"type\":%d,\"collectionId\":%d},",
                id, title, time, views, upload, type, coll);
    }

    /** n collections Ci of 3 videos; video Vi: type (i-1)%3, older and more viewed as i grows. */
    private static String data(int n) {
        // Collection i is titled Ci.
        StringBuilder c = new StringBuilder(), v = new StringBuilder();
        for (int i = 1; i <= n; i++) {
            c.append(String.format("{\"id\":%d,\"title\":\"C%d\"},", i, i));
        }
        for (int i = 1; i <= 3 * n; i++) {
            // (i + 2) / 3 puts V1 to V3 in collection 1 and V4 to V6 in collection 2. Views rise
            // by 10 and uploadTime falls by 1 as i grows, and type cycles 0, 1, 2.
            v.append(video(i, "V" + i, "1:00", i * 10, 1700000000 - i, (i - 1) % 3, (i + 2) / 3));
        }
        return json(c, v);
    }

    private static String json(StringBuilder c, StringBuilder v) {
        // The collection list may be empty (Math.max keeps its cut at 0), but the video list must
        // hold at least one entry, or substring(0, -1) throws.
        return "{\"collections\":[" + c.substring(0, Math.max(0, c.length() - 1)) + "],\"videos\":[" + v.substring(0, v.length() - 1) + "]}";
    }

    private static ActivityController<MainActivity> main() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static Fragment page(MainActivity m, int tab) {
        ViewPager p = m.findViewById(R.id.id_viewpager);
        // Tab index t: 0 is home, and 1 to 3 are the video types 0 to 2.
        return ((FragmentPagerAdapter) p.getAdapter()).getItem(tab);
    }

    private static RefreshRecyclerView list(MainActivity m, int tab) {
        return page(m, tab).getView().findViewById(R.id.recycler_view);
    }

    private static int count(RefreshRecyclerView r) {
        return r.getRecyclerView().getAdapter().getItemCount();
    }

    private static List<String> row(RefreshRecyclerView r, int i) {
        // i is a child index among the laid-out rows, not an adapter position.
        return TestSupport.texts(r.getRecyclerView().getChildAt(i));
    }

    private static void scrollEnd(RefreshRecyclerView r, int expect) throws Exception {
        // Showing the last row triggers the next page; the wait ends once the count reaches expect
        // and the spinner has stopped.
        r.getRecyclerView().scrollToPosition(count(r) - 1);
        TestSupport.waitUntil(() -> count(r) == expect && !r.isRefreshing());
    }

    /** A pull to refresh, as the swipe starts it. */
    private static void pull(RefreshRecyclerView r) {
        // The spinner is set first, as a swipe would set it, and then the private refresh listener
        // is invoked directly.
        r.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(r, "mListener")).onRefresh();
    }

    /** n rows (40 < n <= 60): 20, 40, n and the end marker; then a pull and the same again. */
    private static void pages(RefreshRecyclerView r, int n, String last) throws Exception {
        for (int round = 0; round < 2; round++) {
            if (round > 0) {
                pull(r);
            }
            // Each round starts at one page of 20, which shows that a pull resets the paging.
            TestSupport.waitUntil(() -> count(r) == 20 && !r.isRefreshing());
            scrollEnd(r, 40);
            // The third page brings the count to n plus one for the end marker.
            scrollEnd(r, n + 1);
            r.getRecyclerView().scrollToPosition(n);
            TestSupport.waitUntil(() -> row(r, r.getRecyclerView().getChildCount() - 1).equals(Arrays.asList("No more")));
            // The row just above the marker is the last item.
            assertEquals(last, row(r, r.getRecyclerView().getChildCount() - 2).get(0));
        }
    }

    private static void firsts(MainActivity m, String... titles) throws Exception {
        for (int i = 0; i < 3; i++) {
            RefreshRecyclerView r = list(m, i + 1);
            String want = titles[i];
            // Tab i+1 must show titles[i] in its first row once loading ends.
            TestSupport.waitUntil(() -> !r.isRefreshing() && r.getRecyclerView().getChildCount() > 0 && want.equals(row(r, 0).get(0)));
        }
    }

    @Test
    public void homeTabListsCollectionsWithPagingRefreshAndEndMarker() throws Exception {
        TestSupport.server(data(40)); // the end: a page after the last collection is empty
        ActivityController<MainActivity> c = main();
        RefreshRecyclerView r = list(c.get(), 0);
        TestSupport.waitUntil(() -> count(r) == 20);
        // A collection row shows its title and then, for each of its three videos, the title, the
        // duration and two empty texts.
        assertEquals("C1|V1|1:00|||V2|1:00|||V3|1:00||", String.join("|", row(r, 0)));
        pages(r, 40, "C40");
        c.destroy();
    }

    @Test
    public void videoTabsListTheirTypeNewestFirstAndSortButtonSwitchesOrder() throws Exception {
        TestSupport.server(data(45));
        ActivityController<MainActivity> c = main();
        firsts(c.get(), "V1", "V2", "V3");
        // Tab 1 holds type 0: V1, V4 up to V133, 45 videos, newest first, so V133 is last.
        pages(list(c.get(), 1), 45, "V133");
        c.get().findViewById(R.id.id_floatingactionbutton).performClick();
        // Most viewed first puts each tab's last video on top: V133, V134 and V135 have the
        // highest view counts.
        firsts(c.get(), "V133", "V134", "V135");
        assertEquals("viewdesc", ShadowToast.getTextOfLatestToast());
        c.get().findViewById(R.id.id_floatingactionbutton).performClick();
        firsts(c.get(), "V1", "V2", "V3");
        assertEquals("timedesc", ShadowToast.getTextOfLatestToast());
        c.destroy();
    }

    @Test
    public void sortPostedBeforeStartAppliesAndReattachedListsLoadAgain() throws Exception {
        TestSupport.server(data(45));
        // Sticky, so the order applies even though it is posted before any tab exists.
        EventBus.getDefault().postSticky(new NetEvent("viewdesc"));
        ActivityController<MainActivity> c = main();
        firsts(c.get(), "V133", "V134", "V135");
        FragmentManager fm = c.get().getSupportFragmentManager();
        for (int i = 0; i < 4; i++) {
            Fragment f = page(c.get(), i);
            // Detach and attach rebuild each page's view, which must reload.
            fm.beginTransaction().detach(f).commitNow();
            fm.beginTransaction().attach(f).commitNow();
        }
        // The home list refills its first 20 and the video tabs keep the view order.
        TestSupport.waitUntil(() -> !list(c.get(), 0).isRefreshing() && count(list(c.get(), 0)) == 20);
        firsts(c.get(), "V133", "V134", "V135");
        c.destroy();
    }

    @Test
    public void homeWithNoCollectionsStopsItsSpinner() throws Exception {
        // No collections and one video outside any collection: the home list stays empty but its
        // spinner must stop.
        TestSupport.server(json(new StringBuilder(), new StringBuilder(video(1, "V1", "1:00", 10, 1700000000, 0, 0))));
        ActivityController<MainActivity> c = main();
        TestSupport.waitUntil(() -> !list(c.get(), 0).isRefreshing());
        assertEquals(0, count(list(c.get(), 0)));
        c.destroy();
    }

    @Test
    @Config(qualifiers = "w400dp-h1200dp")
    public void videoRowsShowTitleDurationCountAndAgeAndReusedRowsNoStaleDuration() throws Exception {
        TestSupport.server(null);
        main().destroy(); // the first activity of a JVM takes long; ages below count from now
        long now = System.currentTimeMillis() / 1000;
        // The ages in seconds and the labels they must give, e.g. 10 days is 1 week and 40 days is
        // 1 month.
        long[] ago = {90, 3 * 3600, 10 * 86400, 28 * 86400, 40 * 86400, 400 * 86400};
        String[] ages = {"1 minute ago", "3 hours ago", "1 week ago", "4 weeks ago", "1 month ago", "1 year ago"};
        StringBuilder v = new StringBuilder();
        for (int i = 0; i < 25; i++) {
            // Rows 0 to 5 have a duration and these ages. Later videos are each a second older, so
            // the newest-first order keeps the index order. 1200 views shows as 1.2K.
            v.append(video(i + 1, "A &amp; B", i < 6 ? "4:05" : "", 1200, now - (i < 6 ? ago[i] : 500 * 86400 + i), 0, 0));
        }
        TestSupport.server(json(new StringBuilder(), v));
        ActivityController<MainActivity> c = main();
        RefreshRecyclerView r = list(c.get(), 1);
        TestSupport.waitUntil(() -> count(r) == 20);
        for (int i = 0; i < 6; i++) {
            assertEquals(Arrays.asList("A & B", "4:05", "1.2K view", ages[i]), row(r, i));
        }
        // Scrolling loads the second page: 25 videos plus the end marker make 26.
        r.getRecyclerView().scrollBy(0, 5000);
        TestSupport.waitUntil(() -> count(r) == 26);
        for (int i = 0; i < r.getRecyclerView().getChildCount(); i++) {
            // Rows reused from ones that showed 4:05 must show an empty duration.
            assertEquals("", row(r, i).get(1));
        }
        c.destroy();
    }

    @Test
    public void noNetworkToastsAndLoadsNothingThenAPullLoads() throws Exception {
        TestSupport.server(data(1));
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo net = cm.getActiveNetworkInfo();
        // The current network is kept so that it can be restored below.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<MainActivity> c = main();
        TestSupport.waitUntil(() -> "Please check the network".equals(ShadowToast.getTextOfLatestToast()));
        // The pause and the idle let every pending load settle before the lists are checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 4; i++) {
            assertEquals(0, count(list(c.get(), i)));
            assertFalse(list(c.get(), i).isRefreshing()); // else every later pull is ignored
        }
        // With the network back, a pull loads both tab kinds.
        shadowOf(cm).setActiveNetworkInfo(net);
        for (int i = 0; i < 2; i++) {
            RefreshRecyclerView r = list(c.get(), i);
            pull(r);
            String first = i == 0 ? "C1" : "V1";
            TestSupport.waitUntil(() -> !r.isRefreshing() && r.getRecyclerView().getChildCount() > 0 && first.equals(row(r, 0).get(0)));
        }
        c.destroy();
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        TestSupport.server(data(1));
        // The static flag may still be set from an earlier test.
        ReflectionHelpers.setStaticField(MainActivity.class, "isExit", false);
        ActivityController<MainActivity> c = main();
        SecurityManager old = System.getSecurityManager();
        boolean[] exited = {false};
        // checkExit records the exit and throws, so the JVM keeps running; checkPermission allows
        // everything else.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission p) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("exit");
            }
        });
        try {
            for (int press = 0; press < 2; press++) {
                // Clearing toasts lets each press's own toast be checked.
                ShadowToast.reset();
                back(c.get());
                assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
                assertFalse(c.get().isFinishing());
                // 2.1 s passes the 2 s window, so the second press only toasts again; 1.5 s stays
                // inside it, so the third press exits.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(press == 0 ? 2100 : 1500));
            }
            try {
                back(c.get());
            } catch (SecurityException expected) {
            }
            assertTrue(exited[0] && c.get().isFinishing());
        } finally {
            System.setSecurityManager(old);
        }
        c.destroy();
    }

    private static void back(MainActivity m) {
        m.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void shortcutAddedOncePerVersion() throws Exception {
        TestSupport.server(data(1));
        Application app = RuntimeEnvironment.getApplication();
        main().destroy();
        // The first launch adds the shortcut, and a second launch of the same version adds none.
        assertEquals(1, shortcuts(app));
        main().destroy();
        assertEquals(1, shortcuts(app));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        main().destroy();
        main().destroy();
        // Once the version code changes to 2, two more launches add exactly one more.
        assertEquals(2, shortcuts(app));
    }

    private static int shortcuts(Application app) {
        int n = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            // Only install-shortcut broadcasts count, and each must carry the app's name.
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) {
                assertEquals("Movie Box", i.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
                n++;
            }
        }
        return n;
    }
}
