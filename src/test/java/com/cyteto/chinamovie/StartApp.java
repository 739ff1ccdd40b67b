/*
 * Starts the splash screen with a launcher intent, advances the main looper three seconds, and
 * then opens MainActivity from the intent the splash started. For each tab it selects the page,
 * waits until that tab's list has rows, lays the window out again, saves it as a picture and
 * prints each visible row's texts. list() finds a tab's RecyclerView through the pager's adapter,
 * and save() draws a view into a bitmap and writes it as PNG.
 */
package com.cyteto.chinamovie;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyteto.chinamovie.activity.MainActivity;
import com.cyteto.chinamovie.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: the app in Robolectric as the launcher starts it, against the API
 * replacement with its sample data. Writes target/screen-*.png and prints what each screen lists.
 * Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // A null argument loads the server's sample data instead of given JSON.
        System.out.println("API replacement at " + TestSupport.server(null).url());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        save(splash.getWindow().getDecorView(), "screen-0-splash");
        // Moving the looper clock forward three seconds runs the splash screen's delayed start of
        // the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash finished: " + splash.isFinishing() + ", next: " + next.getComponent().getShortClassName());

        // MainActivity is built from the splash's Intent, so it sees the same extras the real
        // launch would.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        final ViewPager pager = (ViewPager) main.findViewById(R.id.id_viewpager);
        String[] tabs = main.getResources().getStringArray(R.array.tab_titles);
        for (int tab = 0; tab < tabs.length; tab++) {
            // No smooth scroll is used, so the page switches at once; the wait then covers the
            // network answer for that tab.
            pager.setCurrentItem(tab, false);
            final int current = tab;
            TestSupport.waitUntil(() -> list(main, pager, current).getChildCount() > 0);
            View root = main.getWindow().getDecorView();
            // Measuring and laying out again with the window's own size makes rows that arrived
            // after the first layout take their place before the picture is drawn.
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getWidth(), root.getHeight());
            save(root, "screen-" + (tab + 1) + "-" + tabs[tab].toLowerCase());
            RecyclerView list = list(main, pager, tab);
            System.out.println("== tab " + tabs[tab] + ": " + list.getAdapter().getItemCount() + " rows loaded");
            for (int i = 0; i < list.getChildCount(); i++) {
                System.out.println("  " + String.join(" | ", TestSupport.texts(list.getChildAt(i))));
            }
        }
    }

    private static RecyclerView list(MainActivity main, ViewPager pager, int tab) {
        // The tab's page is reached through the FragmentPagerAdapter's getItem and its fragment
        // view; the list is the RecyclerView inside the page's RefreshRecyclerView.
        View page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        return ((cn.lemon.view.RefreshRecyclerView) page.findViewById(R.id.recycler_view)).getRecyclerView();
    }

    private static void save(View view, String name) throws Exception {
        // The bitmap takes the view's current size; a view with zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The file goes into the "target" directory, which must already exist, or the stream fails
        // to open.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file);
    }
}
