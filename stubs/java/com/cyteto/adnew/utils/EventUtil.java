// Stand-in for the ad library's analytics EventUtil (not part of the first commit): each event
// is only logged.
package com.cyteto.adnew.utils;

import android.content.Context;
import android.util.Log;

public class EventUtil {
    private static void log(String event) {
        Log.i("EventUtil", event);
    }

    public static class Rate {
        public static void Rate_Leftside(Context context) {
            log("Rate_Leftside");
        }

        public static void Rate_Back(Context context) {
            log("Rate_Back");
        }
    }

    public static class Promote {
        public static void NCPI_Display_Banner(Context context) {
            log("NCPI_Display_Banner");
        }

        public static void NCPI_Click_Banner(Context context) {
            log("NCPI_Click_Banner");
        }

        public static void Snap_Display_Banner(Context context) {
            log("Snap_Display_Banner");
        }

        public static void Snap_Click_Banner(Context context) {
            log("Snap_Click_Banner");
        }

        public static void NCPI_Display_Quit(Context context) {
            log("NCPI_Display_Quit");
        }

        public static void NCPI_Click_Quit(Context context) {
            log("NCPI_Click_Quit");
        }

        public static void Snap_Display_Quit(Context context) {
            log("Snap_Display_Quit");
        }

        public static void Snap_Click_Quit(Context context) {
            log("Snap_Click_Quit");
        }
    }

    public static class GetFriend_Promotion {
        public static void Quit_native_display(Context context) {
            log("GetFriend_Quit_native_display");
        }

        public static void Quit_native_click(Context context) {
            log("GetFriend_Quit_native_click");
        }

        public static void Interstitial_display(Context context) {
            log("GetFriend_Interstitial_display");
        }

        public static void Interstitial_click(Context context) {
            log("GetFriend_Interstitial_click");
        }
    }

    public static class Playlist {
        public static void ListName(Context context, String listName) {
            log("Playlist_ListName " + listName);
        }
    }
}
