package com.cyteto.adnew.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * The installed version code of pkg, or 0 when it is not installed.
     */
    public static int getVersionCode(Context context, String pkg) {
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
