/*
 * Tests sign-in and sign-out through the navigation drawer and the settings screen. Tapping the
 * header face opens a dialog with Google and Facebook buttons. The activity that MainActivity then
 * starts gets a "login" extra, and screen() fakes the provider's result with receiveResult. The
 * header name and picture, the AppPreferences login state, user id and token, and the token the
 * ApiServer issued must then all agree. The static LoginConstant.LOGINSTATE is reset before and
 * after each test, and each test starts with a new server and a new MainActivity.
 */
package com.cyteto.chinamovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.ImageView;
import android.widget.TextView;

import apiserver.ApiServer;

import com.cyteto.chinamovie.Application.AppPreferences;
import com.cyteto.chinamovie.activity.MainActivity;
import com.cyteto.chinamovie.activity.Setting;
import com.cyteto.chinamovie.authlibrary.preferences.LoginConstant;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * The two account intents use different extra keys, "displayName"/"photoUrl" for Google and
     * "name"/"picture" for Facebook, matching what each sign-in path reads.
     */
    static final Intent ANN = new Intent().putExtra("id", "g7").putExtra("displayName", "Ann Lee")
            .putExtra("photoUrl", "http://pic.example/ann.png");
    static final Intent BO = new Intent().putExtra("id", "f9").putExtra("name", "Bo Chen")
            .putExtra("picture", "http://pic.example/bo.png");
    ApiServer server;
    MainActivity main;

    @Before
    public void start() throws Exception {
        // LOGINSTATE is a static field, so it is reset here and in end() to keep one test's
        // sign-in out of the next.
        LoginConstant.LOGINSTATE = -1;
        // The server starts with no collections and no videos, so the main screen loads empty
        // lists.
        server = TestSupport.server("{\"collections\":[],\"videos\":[]}");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void end() {
        LoginConstant.LOGINSTATE = -1;
    }

    NavigationView nav() {
        return main.findViewById(R.id.id_navigationview);
    }

    String header() {
        return ((TextView) nav().getHeaderView(0).findViewById(R.id.id_header_authorname)).getText().toString();
    }

    /** What the header picture was given to show (Glide's request model). */
    Object picture() throws Exception {
        // The face view's tag holds the image request. The request's private "model" field is read
        // by reflection, giving the resource id or URL it was asked to show; this fails if the
        // request class has no field of that name.
        Object r = nav().getHeaderView(0).findViewById(R.id.id_header_face).getTag();
        Field f = r.getClass().getDeclaredField("model");
        f.setAccessible(true);
        return f.get(r);
    }

    /** Taps the header, then the dialog's button; returns the dialog. */
    Dialog tapHeader(int button) {
        // A button of 0 leaves the dialog open, for checks that need only the tap.
        nav().getHeaderView(0).findViewById(R.id.id_header_face).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        if (button != 0) d.findViewById(button).performClick();
        return d;
    }

    /** Runs the sign-in screen main started; a sign-in gets back the account (or none). */
    Activity screen(int login, int code, Intent back) throws Exception {
        // The "login" extra is 0 for Google, 1 for Facebook and 2 for sign-out. The started class
        // is loaded by name so one helper serves every case.
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(login, i.getIntExtra("login", -1));
        Activity a = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName())
                .asSubclass(Activity.class), i).setup().get();
        if (code != 0) {
            // A nonzero code means the screen must have started a provider activity for a result
            // with that request code. A null account is answered with RESULT_CANCELED and an empty
            // Intent, and an account with RESULT_OK.
            ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(code, r.requestCode);
            shadowOf(a).receiveResult(r.intent, back == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                    back == null ? new Intent() : back);
            // Cleared so later checks of started activities do not pick up the provider's intent.
            shadowOf(a).clearNextStartedActivities();
        }
        return a;
    }

    void signIn(int button, Intent back, String name) throws Exception {
        tapHeader(button);
        // Google uses login 0 and request code 9001; Facebook uses login 1 and request code 9002.
        screen(button == R.id.ic_google ? 0 : 1, button == R.id.ic_google ? 9001 : 9002, back);
        // The header changes only after the API answer arrives on an io thread, hence the wait.
        TestSupport.waitUntil(() -> header().equals(name));
    }

    Dialog logExit() {
        // Triggers the drawer's log-exit item and returns the newest dialog, which is null when
        // none was shown.
        nav().getMenu().performIdentifierAction(R.id.nav_menu_log_exit, 0);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void googleSignInFromHeaderAndLogExit() throws Exception {
        assertEquals("Log in", header());
        assertEquals(R.drawable.avatar_default, picture());
        // The default avatar must have loaded before the header is tapped.
        TestSupport.waitUntil(() -> ((ImageView) nav().getHeaderView(0).findViewById(R.id.id_header_face)).getDrawable() != null);
        Dialog d = tapHeader(R.id.ic_google);
        Activity g = screen(0, 9001, ANN);
        TestSupport.waitUntil(() -> header().equals("Ann Lee"));
        assertFalse(d.isShowing());
        assertTrue(g.isFinishing());
        int id = AppPreferences.loadUserId();
        String token = AppPreferences.loadToken();
        // The login state is 0 for Google and 1 for Facebook, as checked in the Facebook test, and
        // -1 when logged out.
        assertEquals(0, AppPreferences.loadUserLoginState());
        // The stored token must be the one the server issued for this user id.
        assertEquals(server.token(id), token);
        assertEquals(ANN.getStringExtra("photoUrl"), picture());
        EventBus.getDefault().removeAllStickyEvents(); // a new start shows the kept user
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Ann Lee", header());
        assertEquals(ANN.getStringExtra("photoUrl"), picture());
        // When already signed in, tapping the header shows a toast instead of the dialog.
        tapHeader(0);
        assertEquals("already log in", ShadowToast.getTextOfLatestToast());

        // btn_rate confirms sign-out. The screen started with login 2 gets no result and finishes,
        // and login state, user id and token go back to -1, 0 and "".
        logExit().findViewById(R.id.btn_rate).performClick();
        assertTrue(screen(2, 0, null).isFinishing());
        assertEquals("Log in", header());
        assertEquals(R.drawable.avatar_default, picture());
        assertEquals(-1, AppPreferences.loadUserLoginState());
        assertEquals(0, AppPreferences.loadUserId());
        assertEquals("", AppPreferences.loadToken());

        // Signing in again with the same account gives the same user id but a new token, and the
        // server holds the new one.
        signIn(R.id.ic_google, ANN, "Ann Lee");
        assertEquals(id, AppPreferences.loadUserId());
        assertNotEquals(token, AppPreferences.loadToken());
        assertEquals(server.token(id), AppPreferences.loadToken());
    }

    @Test
    public void facebookSignInAndLogExit() throws Exception {
        signIn(R.id.ic_facebook, BO, "Bo Chen");
        assertEquals(BO.getStringExtra("picture"), picture());
        assertEquals(1, AppPreferences.loadUserLoginState());
        assertEquals(server.token(AppPreferences.loadUserId()), AppPreferences.loadToken());
        logExit().findViewById(R.id.btn_rate).performClick();
        screen(2, 0, null);
        assertEquals("Log in", header());
        assertEquals(-1, AppPreferences.loadUserLoginState());
        assertEquals("", AppPreferences.loadToken());
    }

    @Test
    public void signInWithoutAccountFails() throws Exception {
        tapHeader(R.id.ic_google);
        // A cancelled result finishes the screen with a failure toast. Nothing is stored and the
        // server issues no token for user 1.
        assertTrue(screen(0, 9001, null).isFinishing());
        assertEquals("google login failed.", ShadowToast.getTextOfLatestToast());
        tapHeader(R.id.ic_facebook);
        assertTrue(screen(1, 9002, null).isFinishing());
        assertEquals("facebook login failed.", ShadowToast.getTextOfLatestToast());
        assertEquals("Log in", header());
        assertEquals(-1, AppPreferences.loadUserLoginState());
        assertEquals(-1, LoginConstant.LOGINSTATE);
        assertNull(server.token(1));
    }

    @Test
    public void logExitLoggedOutOrCancelled() throws Exception {
        // When logged out, log-exit shows only a toast and opens no dialog.
        logExit();
        assertEquals("not log in", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        signIn(R.id.ic_google, ANN, "Ann Lee");
        Dialog d = logExit();
        // btn_exit cancels sign-out: the dialog closes, nothing is started and the user stays
        // signed in.
        d.findViewById(R.id.btn_exit).performClick();
        assertFalse(d.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Ann Lee", header());
        assertEquals(0, AppPreferences.loadUserLoginState());
    }

    @Test
    public void settingsSignOut() throws Exception {
        signIn(R.id.ic_google, ANN, "Ann Lee");
        // Signed in, the settings row reads "Sign Out". Cancel keeps everything, and confirm
        // clears the stored user and finishes the screen, so a new Setting screen shows "Sign In".
        Setting s = Robolectric.buildActivity(Setting.class).setup().get();
        TextView row = s.findViewById(R.id.logout_tv);
        assertEquals("Sign Out", row.getText().toString());
        row.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Sign out now?", ((TextView) d.findViewById(R.id.content_tv)).getText().toString());
        d.findViewById(R.id.cancle_btn).performClick();
        assertFalse(d.isShowing() || s.isFinishing());
        assertEquals("Ann Lee", AppPreferences.loadUserName());
        row.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertTrue(s.isFinishing());
        assertEquals(-1, AppPreferences.loadUserLoginState());
        assertEquals("", AppPreferences.loadToken());
        assertEquals("", AppPreferences.loadUserName());
        assertEquals(0, AppPreferences.loadUserId());
        s = Robolectric.buildActivity(Setting.class).setup().get();
        assertEquals("Sign In", ((TextView) s.findViewById(R.id.logout_tv)).getText().toString());
    }
}
