package com.cyteto.chinamovie.appssdk.utils;

import android.content.Context;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Device facts sent with a login.
 */
public class MyAppUtil {
    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    /**
     * The device time zone's offset from UTC in whole hours, e.g. 8 for UTC+8.
     */
    public static int getTimeZoneId(Context context) {
        return TimeZone.getDefault().getRawOffset() / 3600000;
    }
}
