/*
 * Checks the paths from a video row to its detail screen and the view count on the server, the
 * handover to an installed YouTube app, the favourite icon with its sign-in prompt, the rate
 * prompt after returning from a video, and the two favourite lists. MyFav1 lists the server's
 * favourites and MyFav lists the ones stored on the phone. login() and fav() call the app's
 * request classes directly, so state is set up without going through screens, and every step that
 * waits on the API goes through waitUntil.
 */
package com.cyteto.chinamovie;

import static com.cyteto.chinamovie.TestSupport.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import apiserver.ApiServer;
import cn.lemon.view.RefreshRecyclerView;

import com.cyteto.chinamovie.Application.AppPreferences;
import com.cyteto.chinamovie.Model.VideoModel;
import com.cyteto.chinamovie.activity.*;
import com.cyteto.chinamovie.appssdk.Model.BaseModel1;
import com.cyteto.chinamovie.appssdk.net.ReqParamsJSONUtils1;
import com.cyteto.chinamovie.authlibrary.widght.LoginDialog;
import com.cyteto.chinamovie.net.*;
import com.google.gson.Gson;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class VideoFavTest {
    /**
     * %1$d reuses the id for videoId, so id 2 gives videoId "v2"; every video belongs to
     * collection 1 with viewCount 10.
     */
    static final String V = "{\"id\":%d,\"videoId\":\"v%1$d\",\"videoTitle\":\"%s\",\"viewCount\":10,\"uploadTime\":%d,\"type\":0,\"collectionId\":1}";
    /**
     * Alpha (id 1) has the later upload time and Beta (id 2) the earlier one.
     */
    static final String DATA = "{\"collections\":[{\"id\":1,\"title\":\"C1\"}],\"videos\":["
            + String.format(V, 1, "Alpha", 1780000000) + "," + String.format(V, 2, "Beta", 1770000000) + "]}";

    static VideoModel vm(int id, String title) {
        // Builds a VideoModel the same way the app parses one, with uploadTime 0.
        return new Gson().fromJson(String.format(V, id, title, 0), VideoModel.class);
    }

    static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static VideoDetail_Webview play() {
        return open(VideoDetail_Webview.class, new Intent().putExtra("model", vm(1, "Alpha")));
    }

    static RecyclerView rows(View page) {
        return ((RefreshRecyclerView) page.findViewById(R.id.recycler_view)).getRecyclerView();
    }

    static RecyclerView tab(MainActivity main, int tab) {
        ViewPager pager = main.findViewById(R.id.id_viewpager);
        return rows(((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView());
    }

    static int icon(Activity a) {
        // Reads which drawable the favourite icon was made from; iv_sc means not a favourite and
        // iv_ysc means a favourite, as the assertions show.
        return shadowOf(((ImageView) a.findViewById(R.id.fav_iv)).getDrawable()).getCreatedFromResId();
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // One idle after the click runs whatever the click posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the app's API call; keep: saved as MainActivity.onLoginEvent does. */
    static int login(String tId, boolean keep) throws Exception {
        // A one-element array lets the callback hand its result out. Errors are ignored, so a
        // failed login shows up as a waitUntil timeout after 10 s.
        BaseModel1[] a = new BaseModel1[1];
        ReqParamsJSONUtils1.getmReqParamsInstance().sendLogin(1009, 0, tId, 2, "Mia", "", "en", "US", 0, 0, 1,
                new com.cyteto.chinamovie.appssdk.net.RtResultCallbackListener() {
                    public void onCompleted(Object b, int f) { a[0] = (BaseModel1) b; }
                    public void onErr(int f) { }
                });
        waitUntil(() -> a[0] != null);
        // Without keep the server issues a new token while the phone keeps the old one; the error
        // test relies on that.
        if (keep) {
            AppPreferences.saveUserLoginState(0);
            AppPreferences.saveUserId(a[0].getUserId());
            AppPreferences.saveToken(a[0].getUserToken());
        }
        return a[0].getUserId();
    }

    /** Favourite on the API and on the phone, as the video screen does. */
    static void fav(int uid, VideoModel m) throws Exception {
        boolean[] done = {false};
        // Sends the favourite to the API and waits for the answer, then writes the same flag and
        // video into AppPreferences.
        ReqParamsJSONUtils.getmReqParamsInstance().sendCollectMessage(1009, uid, AppPreferences.loadToken(), m.getId(), 1,
                new RtResultCallbackListener() {
                    public void onCompleted(Object b, int f) { done[0] = true; }
                    public void onErr() { }
                });
        waitUntil(() -> done[0]);
        AppPreferences.saveVideoFav(m.getId(), true);
        AppPreferences.saveFavVideos(m);
    }

    static List<String> titles(View list) {
        // Only children already laid out are read; rows without title_tv are skipped.
        List<String> t = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            TextView r = ((ViewGroup) list).getChildAt(i).findViewById(R.id.title_tv);
            if (r != null) t.add(r.getText().toString());
        }
        return t;
    }

    /** The row's delete button, checked to be shown or not. */
    static View del(View list, int row, boolean shown) {
        View b = ((ViewGroup) list).getChildAt(row).findViewById(R.id.del_btn);
        assertEquals(shown, b.getVisibility() == View.VISIBLE);
        return b;
    }

    static void drawerFav(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.id_navigationview)).getMenu().performIdentifierAction(R.id.nav_menu_fav, 0);
    }

    @Test
    public void videoTabRowPlaysVideoAndCountsView() throws Exception {
        ApiServer s = server(DATA);
        MainActivity main = open(MainActivity.class, null);
        // Tab 1 lists the videos, and child 1 is Beta. Its detail screen loads the embed URL built
        // from videoId "v2", and only Beta's view count goes from 10 to 11.
        waitUntil(() -> tab(main, 1).getChildCount() > 0);
        tab(main, 1).getChildAt(1).performClick();
        Intent i = next(main);
        assertEquals(VideoDetail_Webview.class.getName(), i.getComponent().getClassName());
        VideoDetail_Webview v = open(VideoDetail_Webview.class, i);
        assertEquals("Beta", ((TextView) v.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("https://www.youtube.com/embed/v2", shadowOf((WebView) v.findViewById(R.id.webview)).getLastLoadedUrl());
        waitUntil(() -> s.viewCount(2) == 11);
        assertEquals(10, s.viewCount(1));
    }

    @Test
    public void homeRowWithYoutubeAppOpensVideoDetailAndHandsItOver() throws Exception {
        ApiServer s = server(DATA);
        // Installing the YouTube package makes the home row open VideoDetail, which at once starts
        // ACTION_VIEW with "vnd.youtube:v1".
        PackageInfo yt = new PackageInfo();
        yt.packageName = "com.google.android.youtube";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(yt);
        MainActivity main = open(MainActivity.class, null);
        waitUntil(() -> tab(main, 0).getChildCount() > 0);
        RecyclerView videos = tab(main, 0).getChildAt(0).findViewById(R.id.home_videos_rv);
        videos.getChildAt(0).findViewById(R.id.title_tv).performClick();
        Intent i = next(main);
        assertEquals(VideoDetail.class.getName(), i.getComponent().getClassName());
        VideoDetail v = open(VideoDetail.class, i);
        Intent app = next(v);
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("vnd.youtube:v1", app.getDataString());
        assertEquals(R.drawable.iv_sc, icon(v)); // from the stored flag, not the row's isFav
        waitUntil(() -> s.viewCount(1) == 11);
    }

    @Test
    public void favIconAsksSignInThenAddsAndRemoves() throws Exception {
        ApiServer s = server(DATA);
        VideoDetail_Webview v = play();
        // Logged out, the favourite tap opens the sign-in dialog instead of saving anything.
        click(v, R.id.fav_iv);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof LoginDialog && d.isShowing());
        assertTrue(texts(d.getWindow().getDecorView()).contains("Log in to add to collection"));
        int uid = login("g1", true);
        // A new screen is opened after login because the first one was built while logged out.
        VideoDetail_Webview w = play();
        assertEquals(R.drawable.iv_sc, icon(w));
        click(w, R.id.fav_iv);
        // Adding waits for the icon to turn iv_ysc; then the server lists video 1 and the phone
        // stores both the flag and the video.
        waitUntil(() -> icon(w) == R.drawable.iv_ysc);
        assertEquals(asList(1), s.favourites(uid));
        assertTrue(AppPreferences.loadVideoFav(1) && AppPreferences.loadFavVideos().contains("Alpha"));
        // A second tap removes the favourite from the server and from the phone, leaving the
        // stored list empty.
        click(w, R.id.fav_iv);
        waitUntil(() -> icon(w) == R.drawable.iv_sc);
        assertEquals(asList(), s.favourites(uid));
        assertFalse(AppPreferences.loadVideoFav(1));
        assertEquals("", AppPreferences.loadFavVideos());
    }

    /** Back from a video to the main screen: the rate dialog shown, else null. */
    static Dialog back(ActivityController<MainActivity> mc) {
        // Pausing main, then creating and pausing a video screen, then resuming main stands in for
        // returning from a video. The dialog is returned only if it is showing.
        mc.pause();
        Robolectric.buildActivity(VideoDetail_Webview.class, new Intent().putExtra("model", vm(1, "A"))).setup().pause();
        mc.resume();
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    @Test
    public void ratePromptAfterVideoOnceUntilRated() throws Exception {
        server(DATA);
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        Dialog d = back(mc);
        // btn_exit closes the prompt, and a pause and resume without a video does not bring it
        // back.
        d.findViewById(R.id.btn_exit).performClick();
        assertFalse(d.isShowing());
        mc.pause().resume();
        assertFalse(d.isShowing());
        d = back(mc);
        // btn_rate opens the store page. After that, returning from a video shows no prompt.
        d.findViewById(R.id.btn_rate).performClick();
        assertTrue(next(mc.get()).getDataString().endsWith("details?id=com.cyteto.chinamovie"));
        d.findViewById(R.id.btn_exit).performClick();
        assertNull(back(mc));
    }

    @Test
    public void myFav1ListsEditsAndDeletes() throws Exception {
        ApiServer s = server(DATA);
        int uid = login("g1", true);
        // Both videos become favourites on the server and on the phone before the list screen
        // opens.
        fav(uid, vm(1, "Alpha"));
        fav(uid, vm(2, "Beta"));
        MainActivity main = open(MainActivity.class, null);
        drawerFav(main);
        MyFav1 f = open(MyFav1.class, next(main));
        RecyclerView l = rows(f.getWindow().getDecorView());
        waitUntil(() -> titles(l).size() == 2);
        assertEquals(asList("Beta", "Alpha"), titles(l));
        // Delete buttons stay hidden until edit is turned on.
        del(l, 0, false);
        click(f, R.id.edit_tv);
        del(l, 0, true);
        // Deleting row 1 (Alpha) removes it from the server's list and from the phone's stored
        // flag and videos.
        del(l, 1, true).performClick();
        waitUntil(() -> titles(l).equals(asList("Beta")));
        assertEquals(asList(2), s.favourites(uid));
        assertFalse(AppPreferences.loadVideoFav(1) || AppPreferences.loadFavVideos().contains("Alpha"));
        // Turning edit off hides the buttons again. Tapping the remaining row opens its video
        // screen with the favourite icon shown.
        click(f, R.id.edit_tv);
        del(l, 0, false);
        l.getChildAt(0).findViewById(R.id.title_tv).performClick();
        assertEquals(R.drawable.iv_ysc, icon(open(VideoDetail_Webview.class, next(f))));
    }

    @Test
    public void myFav1LoggedOutEmptyAndErrorAnswer() throws Exception {
        server(DATA);
        MainActivity main = open(MainActivity.class, null);
        drawerFav(main);
        // Logged out, the drawer's favourites item shows the sign-in dialog and starts no
        // activity.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog && ShadowDialog.getLatestDialog().isShowing());
        assertNull(next(main));
        login("g2", true);
        // A logged-in user with no favourites gets an empty list once refreshing stops.
        RefreshRecyclerView r = open(MyFav1.class, null).findViewById(R.id.recycler_view);
        waitUntil(() -> !r.isRefreshing());
        assertEquals(0, r.getRecyclerView().getAdapter().getItemCount());
        login("g2", false); // a new token on the API; the phone keeps the old one
        open(MyFav1.class, null);
        // The stale phone token makes the server's answer appear as this toast.
        waitUntil(() -> "Invalid token, please log in again".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void myFavShowsPhoneFavouritesNewestFirstAndDeletes() throws Exception {
        for (String t : new String[] {"A", "B", "C"}) {
            // charAt(0) widens to an int id, so "A", "B" and "C" are stored as ids 65, 66 and 67.
            // No server is involved, because MyFav reads only the phone.
            AppPreferences.saveVideoFav(t.charAt(0), true);
            AppPreferences.saveFavVideos(vm(t.charAt(0), t));
        }
        MyFav f = open(MyFav.class, null);
        View ll = f.findViewById(R.id.ll);
        waitUntil(() -> titles(ll).size() == 3);
        // C was saved last and is listed first.
        assertEquals(asList("C", "B", "A"), titles(ll));
        del(ll, 0, false);
        click(f, R.id.edit_tv);
        // Row 1 is B. Deleting it leaves C and A, and the title is matched with quotes so only the
        // stored "B" entry counts.
        del(ll, 1, true).performClick();
        waitUntil(() -> titles(ll).equals(asList("C", "A")));
        assertFalse(AppPreferences.loadVideoFav('B') || AppPreferences.loadFavVideos().contains("\"B\""));
        // Row 0 is now C, so after this only A remains stored.
        del(ll, 0, true).performClick();
        waitUntil(() -> titles(ll).equals(asList("A")));
        assertTrue(AppPreferences.loadFavVideos().contains("\"A\"") && !AppPreferences.loadFavVideos().contains("\"C\""));
        click(f, R.id.edit_tv);
        del(ll, 0, false);
        ((ViewGroup) ll).getChildAt(0).performClick();
        // Tapping a row passes the stored VideoModel as the "model" extra.
        assertEquals("A", ((VideoModel) next(f).getSerializableExtra("model")).getVideoTitle());
    }
}
