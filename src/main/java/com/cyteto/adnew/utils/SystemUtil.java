package com.cyteto.adnew.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SystemUtil {

    /**
     * Opens the store page of pkg: the store app when one takes market links, else the web page.
     */
    public static void openGoogleMarket1(Context context, String pkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
        }
        context.startActivity(intent);
    }
}
