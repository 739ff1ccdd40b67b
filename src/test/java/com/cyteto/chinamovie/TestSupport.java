package com.cyteto.chinamovie;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;

import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

/** Shared by the tests and StartApp: the API replacement, waiting for answers, reading rows. */
public final class TestSupport {
    private TestSupport() {
    }

    /** The API replacement with the given data (null: the sample), and process-wide state reset. */
    public static ApiServer server(String json) throws Exception {
        EventBus.getDefault().removeAllStickyEvents();
        FirebaseAuth.getInstance().signOut();
        ApiServer server = ApiServer.start();
        return json == null ? server.loadSample() : server.load(json);
    }

    /** Idles the main looper until the condition holds; network answers arrive on io threads. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** The texts of a view tree, depth first, as a user reads them. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }
}
