/*
 * Drives SearchActivity against the API replacement loaded with 45 generated videos. It checks
 * that results come in pages of 20 with a "No more" end row, that a search runs only half a second
 * after Enter and is cancelled by further typing, and that history is stored newest first, kept to
 * ten entries and shown when the box is empty. enter() types a word and presses Enter, and idle()
 * advances the main looper clock so the delayed search runs. rows() and history() read what the
 * user would see.
 */
package com.cyteto.chinamovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyteto.chinamovie.Application.AppPreferences;
import com.cyteto.chinamovie.activity.MainActivity;
import com.cyteto.chinamovie.activity.SearchActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A fixed screen size gives the RecyclerView room to lay out and bind rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class SearchTest {
    /** 25 "Cat nn" (hold "a"), 20 "Bob nn" (hold "b"), newest first in that order. */
    static String data() {
        // For i from 1 to 25 the title is "Cat 01" to "Cat 25". For i from 26 to 45 it is "Bob 01"
        // to "Bob 20", using i - 25, so i = 26 gives "Bob 01". uploadTime is 1780000000 - i, so it
        // falls as i rises.
        StringBuilder v = new StringBuilder();
        for (int i = 1; i <= 45; i++) {
            // A comma is written before every entry except the first, so the array stays valid
            // JSON.
            v.append(String.format("%s{\"id\":%d,\"videoId\":\"v%d\",\"videoTitle\":\"%s %02d\",\"viewCount\":1,\"uploadTime\":%d,\"type\":0}",
                    i > 1 ? "," : "", i, i, i <= 25 ? "Cat" : "Bob", i <= 25 ? i : i - 25, 1780000000 - i));
        }
        return "{\"videos\":[" + v + "]}";
    }

    static SearchActivity open() {
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    static void enter(SearchActivity a, String word) {
        EditText et = a.findViewById(R.id.search_et);
        shadowOf(a).setCurrentFocus(et); // the focused box; Robolectric does not track it
        et.setText(word);
        // Only the key-down event is sent, and the activity's Enter handling reacts to it.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    static void idle(long ms) {
        // idleFor moves the looper clock forward and runs tasks that fall due, which is how the
        // delayed search is released without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static RecyclerView list(SearchActivity a) {
        return ((cn.lemon.view.RefreshRecyclerView) a.findViewById(R.id.recycler_view)).getRecyclerView();
    }

    static int count(SearchActivity a) {
        return list(a).getAdapter().getItemCount();
    }

    /** Each row's title (the end marker's text), bound by the app's own holders. */
    static List<String> rows(SearchActivity a) {
        RecyclerView rv = list(a);
        RecyclerView.Adapter ad = rv.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < ad.getItemCount(); i++) {
            // Every position is bound into a new holder rather than read from on-screen children,
            // so rows that are scrolled off screen still count.
            RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(i));
            ad.bindViewHolder(h, i);
            TextView t = h.itemView.findViewById(R.id.title_tv);
            // The end row has no title_tv; its item view is itself the TextView.
            out.add((t != null ? t : (TextView) h.itemView).getText().toString());
        }
        return out;
    }

    /**
     * Builds the expected rows, for example titles("Cat", 2, true) gives ["Cat 01", "Cat 02", "No
     * more"].
     */
    static List<String> titles(String word, int to, boolean end) {
        List<String> out = new ArrayList<>();
        for (int i = 1; i <= to; i++) out.add(String.format("%s %02d", word, i));
        if (end) out.add("No more");
        return out;
    }

    static List<String> history(SearchActivity a) {
        // The history list counts only while it is shown; when it is hidden this returns an empty
        // list.
        return a.findViewById(R.id.search_ll).isShown() ? TestSupport.texts(a.findViewById(R.id.search_ll)) : Arrays.asList();
    }

    @Test
    public void toolbarSearchListsMatchesAndPages() throws Exception {
        TestSupport.server(data());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The toolbar's search item starts SearchActivity, and that started Intent is used to
        // build it.
        shadowOf(main).clickMenuItem(R.id.action_seach);
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        enter(a, "a");
        // At 450 ms the search has not yet run, so no history is saved. The next 50 ms reach the
        // 500 ms delay.
        idle(450);
        assertEquals(Arrays.asList(), AppPreferences.loadSearchlist());
        idle(50);
        // "a" matches only the 25 "Cat" titles, and the first page holds 20 of them.
        TestSupport.waitUntil(() -> count(a) == 20);
        assertEquals(titles("Cat", 20, false), rows(a));
        // Scrolling to the last row loads the next page: the 5 remaining titles plus the end row
        // make 26.
        list(a).scrollToPosition(19);
        TestSupport.waitUntil(() -> count(a) == 26);
        assertEquals(titles("Cat", 25, true), rows(a));

        // "b" matches only the 20 "Bob" titles; no "Cat" title contains a "b".
        enter(a, "b");
        idle(500);
        TestSupport.waitUntil(() -> count(a) == 20);
        assertEquals(titles("Bob", 20, false), rows(a));
        list(a).scrollToPosition(19);
        TestSupport.waitUntil(() -> count(a) == 21); // exactly 20: the next page is empty
        assertEquals(titles("Bob", 20, true), rows(a));
    }

    @Test
    public void unknownWordCancelAndEmptyBox() throws Exception {
        TestSupport.server(data());
        SearchActivity a = open();
        // "zzz" matches nothing. The sleep lets the network answer arrive, and the second idle
        // delivers it, leaving the list empty.
        enter(a, "zzz");
        idle(500);
        Thread.sleep(1000);
        idle(500);
        assertEquals(0, count(a));

        enter(a, "a"); // typing within half a second cancels it
        idle(300);
        ((EditText) a.findViewById(R.id.search_et)).append("t");
        idle(1000);
        assertEquals(Arrays.asList("zzz"), AppPreferences.loadSearchlist());
        assertEquals(0, count(a));

        enter(a, "a");
        idle(500);
        TestSupport.waitUntil(() -> count(a) == 20);
        // Clearing the box hides the results and shows history newest first, and no toast is
        // shown.
        enter(a, "");
        assertEquals(View.GONE, a.findViewById(R.id.videos_ll).getVisibility());
        assertEquals(Arrays.asList("a", "zzz"), history(a));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void historyNewestFirstTenKeptTapFillsClearSticks() throws Exception {
        TestSupport.server(data());
        SearchActivity a = open();
        // Searching "cat" a second time moves it to the front instead of adding a duplicate, so
        // history ends as ["cat", "dog"].
        for (String w : "cat dog cat".split(" ")) {
            enter(a, w);
            idle(500);
        }
        enter(a, "");
        assertEquals(Arrays.asList("cat", "dog"), history(a));

        List<String> ten = new ArrayList<>();
        // After eleven more words the expected list is w11 down to w1. remove(10) drops w1, the
        // oldest, because only ten are kept; "cat" and "dog" are pushed out as well.
        for (int i = 1; i <= 11; i++) {
            enter(a, "w" + i);
            idle(500);
            ten.add(0, "w" + i);
        }
        ten.remove(10);
        // A new activity reads history back from storage, which proves it was saved and not just
        // shown.
        a = open();
        assertEquals(ten, history(a));

        ((ViewGroup) a.findViewById(R.id.search_ll)).getChildAt(2).performClick();
        // Child 2 is "w9", because the list runs w11, w10, w9. Tapping it fills the box, and even
        // after a second the history order stays as it was.
        idle(1000);
        assertEquals("w9", ((EditText) a.findViewById(R.id.search_et)).getText().toString());
        assertEquals(ten, history(a));
        assertEquals(ten, history(open()));

        // Clear empties both the shown list and the stored one, as a fresh activity confirms.
        a.findViewById(R.id.clear_tv).performClick();
        assertEquals(Arrays.asList(), history(a));
        assertEquals(Arrays.asList(), history(open()));
    }
}
