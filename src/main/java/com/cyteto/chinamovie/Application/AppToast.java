/*
 * Shows a short toast through the application context, so no activity is needed.
 */
package com.cyteto.chinamovie.Application;

import android.widget.Toast;

public class AppToast {
    public static void show(String msg) {
        Toast.makeText(Ap.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
