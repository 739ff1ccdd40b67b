/*
 * Tests the splash screen's timed hand-off to the main activity. The looper clock is advanced in
 * steps: just before 3 s nothing has happened, and just after it MainActivity has been started and
 * the splash is finishing. A back press during the wait, followed by destruction, must leave
 * nothing started even after the 3 s mark.
 */
package com.cyteto.chinamovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cyteto.chinamovie.activity.MainActivity;
import com.cyteto.chinamovie.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashOpensMainAfterThreeSeconds() throws Exception {
        TestSupport.server(null);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();

        // At 2.9 s the splash is still up; the next 0.2 s crosses 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(splash.get().isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void backDuringTheWaitOpensNothing() throws Exception {
        TestSupport.server(null);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Back at 1 s, then destruction; the extra 3 s pass well beyond the original 3 s deadline.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
