/*
 * Static holder for the application context, which Ap.onCreate sets.
 */
package com.cyteto.chinamovie.appssdk.Config;

import android.content.Context;

public class Config {
    public static Context mContext;
}
