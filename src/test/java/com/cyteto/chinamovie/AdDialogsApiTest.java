/*
 * Robolectric tests of the ad dialogs, the main activity's message handler and the comment and
 * video requests. Dialog tests tap views through click(), which reports the store page that a tap
 * started; messages the dialogs post land in codes. Request tests pass an Answer as the callback
 * and block in call() until it holds a result. The MainActivity handler test swaps in a
 * SecurityManager so that System.exit throws instead of ending the JVM.
 */
package com.cyteto.chinamovie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.*;
import android.support.v7.widget.*;
import android.widget.*;
import com.cyteto.adnew.widget.*;
import com.cyteto.chinamovie.Model.*;
import com.cyteto.chinamovie.activity.MainActivity;
import com.cyteto.chinamovie.adapter.CommentAdapter;
import com.cyteto.chinamovie.appssdk.Model.*;
import com.cyteto.chinamovie.appssdk.net.*;
import com.cyteto.chinamovie.net.ReqParamsJSONUtils;
import java.util.*;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdDialogsApiTest {
    /**
     * The what codes of the messages the dialogs post to handler, in arrival order; tests compare
     * the whole list as a string.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper(), m -> codes.add(m.what));
    private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();

    // the app whose store page the tap opened, or null
    private String click(Dialog d, int id) {
        // This re-shows a dismissed dialog, so each tap lands on an open one.
        if (!d.isShowing()) d.show();
        d.findViewById(id).performClick();
        // Idling runs the click's posted work and any handler messages before the started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the intent, so each call sees only the activity its own
        // tap started.
        Intent i = shadowOf(act).getNextStartedActivity();
        return i == null ? null : i.getData().getQueryParameter("id");
    }

    @Test
    public void gfDialogs() {
        var e = new GfEAdDialog(act, GfEAdDialog.STYLE_FULLSCREEN);
        e.setHandler(handler);
        // Both ad taps open the gf store page and exit opens nothing; every tap closes the dialog.
        // Across the three taps, exactly one message, code 3, is posted.
        for (int id : new int[] {R.id.iv_ad_main, R.id.btn_intall, R.id.btn_exit}) {
            assertEquals(id == R.id.btn_exit ? null : "com.example.gf", click(e, id));
            assertFalse(e.isShowing());
        }
        assertEquals("[3]", codes.toString());
        var i = new GfIAdDialog(act, GfIAdDialog.STYLE_FULLSCREEN);
        // Close opens nothing and the main image opens the store page; both dismiss the dialog.
        assertNull(click(i, R.id.ic_close));
        assertFalse(i.isShowing());
        assertEquals("com.example.gf", click(i, R.id.iv_ad_main));
        assertFalse(i.isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void promotionDialogs() {
        for (boolean ncpi : new boolean[] {true, false}) {
            var p = new PromotionDialog(act, ncpi);
            p.setHandler(handler);
            p.show();
            shadowOf(Looper.getMainLooper()).idle();
            // Views are looked up in the dialog that p.show() opened last.
            var d = ShadowDialog.getLatestDialog();
            assertEquals(1, ((TextView) d.findViewById(R.id.p_ad_title)).getLineCount());
            var r = new android.graphics.Rect();
            for (int id : new int[] {R.id.tv_cancel, R.id.tv_exit}) {
                // A visible rect as tall as the view means the button is not clipped by the screen
                // edge.
                assertTrue(d.findViewById(id).getGlobalVisibleRect(r) && r.height() == d.findViewById(id).getHeight()); // whole
            }
            assertEquals(ncpi ? "Ncpi Player" : "Snap Camera", ((TextView) d.findViewById(R.id.p_ad_title)).getText().toString());
            assertEquals(ncpi ? R.drawable.iv_ncpi : R.drawable.iv_snap,
                    shadowOf(((ImageView) d.findViewById(R.id.p_ad_image)).getDrawable()).getCreatedFromResId());
            assertEquals(ncpi ? "com.example.ncpi" : "com.example.snap", click(d, R.id.rl_pic));
            // click re-shows d first, so cancel and exit are each tapped on an open dialog, and
            // each must leave p closed.
            click(d, R.id.tv_cancel);
            assertFalse(p.isShow());
            click(d, R.id.tv_exit);
            assertFalse(p.isShow());
        }
        // Across both variants the handler received exactly codes 0 and then 1.
        assertEquals("[0, 1]", codes.toString());
    }

    @Test
    public void exitAdDialog() {
        var d = new ExitAdDialogNew(act, ExitAdDialogNew.STYLE_TRANSPARENT);
        var exits = new ArrayList<ExitAdDialogNew>();
        d.setExitClickListener(exits::add);
        // The dialog is ready to show straight after construction.
        assertTrue(d.isReadyToShow());
        click(d, R.id.tv_cancel);
        assertFalse(d.isShowing());
        click(d, R.id.tv_exit);
        // Cancel and then exit together produce exactly one listener call, and it carries the
        // dialog itself.
        assertEquals(List.of(d), exits);
    }

    @Test
    public void mainHandlerFinishesOn013ClearsExitFlagOn2() throws Exception {
        TestSupport.server(null);
        // isExit is a static field (it is read and set with a null target); mHandler belongs to
        // the activity instance.
        var exit = MainActivity.class.getDeclaredField("isExit");
        var h = MainActivity.class.getDeclaredField("mHandler");
        exit.setAccessible(true);
        h.setAccessible(true);
        var main = Robolectric.buildActivity(MainActivity.class).setup().get();
        var old = System.getSecurityManager();
        // Granting every permission lets the manager be installed and removed, while checkExit
        // turns System.exit into an exception the test can assert.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(java.security.Permission p) { }
            public void checkExit(int status) { throw new SecurityException(); }
        });
        try {
            // Code 2 goes first, while the activity is not finishing yet; once code 0 finishes it,
            // the checks for 1 and 3 rest on the thrown exit and on the flag.
            for (int code : new int[] {2, 0, 1, 3}) {
                // Setting the flag before each message shows whether that code clears it: only 2
                // leaves it false.
                exit.set(null, true);
                ((Handler) h.get(main)).sendEmptyMessage(code);
                if (code == 2) shadowOf(Looper.getMainLooper()).idle();
                else assertThrows(SecurityException.class, shadowOf(Looper.getMainLooper())::idle);
                assertEquals(code != 2, main.isFinishing());
                assertEquals(code != 2, exit.get(null));
            }
        } finally {
            // This restores the JVM's manager and resets the static flag so that later tests start
            // with isExit false.
            System.setSecurityManager(old);
            exit.set(null, false);
        }
    }

    /**
     * Implements both callback interfaces that share this name, so one object serves the app's
     * requests and the SDK's. Any error is stored as "error" so that waits end.
     */
    static class Answer implements RtResultCallbackListener, com.cyteto.chinamovie.net.RtResultCallbackListener {
        Object got;
        public void onCompleted(Object been, int httpFlag) { got = been; }
        public void onErr(int httpFlag) { got = "error"; }
        public void onErr() { got = "error"; }
    }

    /**
     * Polls until the callback has stored something; a completion with a null result would keep it
     * waiting. The cast to T is unchecked.
     */
    private static <T> T call(Consumer<Answer> request) throws Exception {
        var a = new Answer();
        request.accept(a);
        TestSupport.waitUntil(() -> a.got != null);
        return (T) a.got;
    }

    private static String ids(Consumer<Answer> request) throws Exception {
        BaseModel<List<VideoModel>> m = call(request);
        List<Integer> ids = new ArrayList<>();
        for (VideoModel v : m.getList()) ids.add(v.getId());
        // Formats the ids and the next value, e.g. "[3, 2] next 2".
        return ids + " next " + m.getMinId();
    }

    @Test
    public void commentsSubmittedReadAndShown() throws Exception {
        // One stored comment with HTML entities, dated 300 seconds ago.
        TestSupport.server("{\"comments\":[{\"collectionId\":4,\"userName\":\"Mia &amp; Jo\",\"content\":\"hi &lt;3\",\"time\":"
                + (System.currentTimeMillis() / 1000 - 300) + "}]}");
        var api = ReqParamsJSONUtils1.getmReqParamsInstance();
        BaseModel1<?> login = call(l -> api.sendLogin(1009, 1, "g1", 0, "Ann", "", "en", "US", 0, 0, 1, l));
        // A token that does not match the login's is refused with this message.
        assertEquals("Invalid token, please log in again", ((BaseModel1<?>) call(l -> api.submitComment(1009, 4, "x", login.getUserId(), "wrong", 2, l))).getMess());
        call(l -> api.submitComment(1009, 4, "Great", login.getUserId(), login.getUserToken(), 2, l));
        var list = ((BaseModel1<List<CommentModel>>) call(l -> api.getComment(1009, 4, 0, 20, 3, l))).getList();
        // The comment just submitted comes first in the returned list.
        assertEquals("Ann: Great", list.get(0).getUserName() + ": " + list.get(0).getContent());

        var rv = new RecyclerView(act);
        rv.setLayoutManager(new LinearLayoutManager(act));
        var adapter = new CommentAdapter(act);
        rv.setAdapter(adapter);
        act.setContentView(rv);
        adapter.addAll(list);
        // Two rows: the new comment and the stored one.
        TestSupport.waitUntil(() -> rv.getChildCount() == 2);
        List<String> row = TestSupport.texts(rv.getChildAt(1));
        // The second row shows the stored comment with its entities decoded, and its 300-second
        // age as "5 minutes ago".
        assertTrue(row.toString(), row.containsAll(List.of("Mia & Jo", " \u00B7 5 minutes ago", "hi <3")));
    }

    @Test
    public void collectionPagesRecommendedMostViewedFirst() throws Exception {
        var v = new StringJoiner(",");
        for (int id = 1; id <= 4; id++) { // views 2 4 1 3, types 1 0 1 0
            // Ids 1 to 3 fall in collection 5 and id 4 in collection 6; the views come from
            // id*7%5, e.g. id 2: 14%5=4.
            v.add(String.format("{\"id\":%d,\"viewCount\":%d,\"type\":%d,\"collectionId\":%d}", id, id * 7 % 5, id % 2, id < 4 ? 5 : 6));
        }
        TestSupport.server("{\"videos\":[" + v + "]}");
        var api = ReqParamsJSONUtils.getmReqParamsInstance();
        // Collection 5 pages by two come back as 3, 2 and then 1. The next value is the offset
        // plus the items returned: 0+2=2, then 2+1=3.
        assertEquals("[3, 2] next 2", ids(l -> api.getCollectVideoListAll(1009, 5, 0, 2, 1, l)));
        assertEquals("[1] next 3", ids(l -> api.getCollectVideoListAll(1009, 5, 2, 2, 1, l)));
        // Recommended returns ids 2 and 4, the two highest view counts (4 and 3).
        assertEquals("[2, 4] next 2", ids(l -> api.getRecommendVideoList(1009, 0, 2, l)));
    }
}
