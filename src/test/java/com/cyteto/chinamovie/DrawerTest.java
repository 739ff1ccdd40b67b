/*
 * Tests the navigation drawer's share, rate, like and feedback items. pick() performs a menu item
 * and returns the intent the activity started. The first test runs with no other apps installed,
 * so rate and like fall back to web addresses. The second installs the page's app package and a
 * store handler, which switches both items to app links.
 */
package com.cyteto.chinamovie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.NavigationView;
import android.webkit.WebView;

import com.cyteto.chinamovie.activity.MainActivity;
import com.cyteto.chinamovie.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class DrawerTest {
    /**
     * The page that the like item opens, either in the web view or through the app link.
     */
    static final String PAGE = "https://www.facebook.com/example-page/";

    static MainActivity main() throws Exception {
        // Each test starts from a fresh main activity.
        TestSupport.server(null);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Intent pick(MainActivity m, int item) {
        ((NavigationView) m.findViewById(R.id.id_navigationview)).getMenu().performIdentifierAction(item, 0);
        // Consumes the started intent, so each pick returns only its own.
        return shadowOf(m).getNextStartedActivity();
    }

    @Test
    public void shareRateLikeFeedback() throws Exception {
        MainActivity m = main();
        Intent share = pick(m, R.id.nav_menu_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the title followed by the share_msg resource.
        assertEquals("Enjoy HD Movie Box" + m.getString(R.string.share_msg), share.getStringExtra(Intent.EXTRA_TEXT));

        Intent rate = pick(m, R.id.nav_menu_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Without a store app, rating opens the store's web page for this package.
        assertEquals("https://play.google.com/store/apps/details?id=com.cyteto.chinamovie", rate.getDataString());

        Intent like = pick(m, R.id.nav_menu_like);
        assertEquals(WebViewActivity.class.getName(), like.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, like).setup().get();
        // Without the page's app, like opens WebViewActivity, and it loads PAGE.
        assertEquals(PAGE, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        Intent chooser = pick(m, R.id.nav_menu_feedback);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[] {"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Movie Box Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The mail body is the device model, OS release, screen size in pixels and language;
        // 400x800 comes from the w400dp-h800dp qualifier at the default density.
        assertEquals(Build.MODEL + "," + Build.VERSION.RELEASE + ",400x800,en\n", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void likeAndRateUseTheInstalledApps() throws Exception {
        MainActivity m = main();
        PackageInfo fb = new PackageInfo();
        fb.packageName = "com.facebook.katana";
        shadowOf(m.getPackageManager()).installPackage(fb);
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        shadowOf(m.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.cyteto.chinamovie")), store);

        Intent like = pick(m, R.id.nav_menu_like);
        assertEquals(Intent.ACTION_VIEW, like.getAction());
        assertEquals("fb://facewebmodal/f?href=" + PAGE, like.getDataString());
        assertEquals("market://details?id=com.cyteto.chinamovie", pick(m, R.id.nav_menu_rate).getDataString());
    }
}
