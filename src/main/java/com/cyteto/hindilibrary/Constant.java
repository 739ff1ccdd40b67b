/*
 * Gathers app-wide fixed values in one place: coin amounts, ad unit and placement identifiers,
 * timeout values, groups of integer codes and five mutable flags. Nothing here computes anything,
 * and other classes read the fields through static access. The final int, long and String fields
 * are compile-time constants, so the compiler copies their values into callers and any change
 * needs those callers rebuilt. The non-final booleans are ordinary shared statics whose values
 * last only as long as the process.
 */
package com.cyteto.hindilibrary;

public class Constant {
    /**
     * REWARDED_COINS is twice AD_COINS, 50 against 25.
     */
    public static final int AD_COINS = 25;
    public static final int REWARDED_COINS = 50;

    public static final String HOME_ADMOB_NATIVEAD_KEY = "";
    public static final String HOME_FACEBOOK_NATIVEAD_KEY = "";
    public static final String SHARE_ADMOB_NATIVEAD_KEY = "";
    public static final String SHARE_FACEBOOK_NATIVEAD_KEY = "";
    public static final String QUIT_FACEBOOK_NATIVEAD_KEY = "";

    public static final int CLICK_HEYZAP_GETMORE = 5;
    public static final int CLICK_HEYZAP_UNCLOCK = 6;

    /**
     * All three timeouts are longs, and ADMOBNOFLOOR_AUTO_TIMEOUT is 500 larger than the other
     * two, 5500 against 5000.
     */
    public final static long AD_TIMEOUT = 5000;
    public static final long ADMOBNOFLOOR_AUTO_TIMEOUT = 5500L;
    public static final long ADMOBNOFLOOR_AUTO_TIMEOUT1 = 5000L;

    public static final int COINS_TYPE_REWARDED_VIDEO = 1;//视频奖励
    public static final int COINS_TYPE_FULLSRCEEN = 2;//全屏奖励





    //admob
    public static final String ADMOB_KEY_LOW_INTERSTITIAL =         "ca-app-pub-0000000000000000/0000000001";
    public static final String ADMOB_KEY_MID_INTERSTITIAL =         "ca-app-pub-0000000000000000/0000000002";
    public static final String ADMOB_KEY_HIGH_INTERSTITIAL =        "ca-app-pub-0000000000000000/0000000003";
    public static final String ADMOB_KEY_VERY_HIGH_INTERSTITIAL =   "ca-app-pub-0000000000000000/0000000004";
    public static final String ADMOB_KEY_SUPER_HIGH_INTERSTITIAL =  "ca-app-pub-0000000000000000/0000000005";
    public static final String ADMOB_KEY_HOME_INTERSTITIAL =        "ca-app-pub-0000000000000000/0000000006";
    public static final String ADMOB_KEY_BACK_INTERSTITIAL =        "ca-app-pub-0000000000000000/0000000006";

    //FACEBOOK
    public static final String FACEBOOK_KEY_HOME_INTERSTITIAL =        "YOUR_FACEBOOK_PLACEMENT_ID_1";
    public static final String FACEBOOK_KEY_BACK_INTERSTITIAL =        "YOUR_FACEBOOK_PLACEMENT_ID_2";


    public static  final int MAX_COUNTER = 5;
    /**
     * HOMEAD and BACKAD, 0 and 1, sit below every BACKAD_* code (100 to 125) and every SHAREAD_*
     * code (200 to 208), so no value in one group matches a value in another.
     */
    public static  final int HOMEAD = 0;
    public static  final int BACKAD = 1;
    public static final  int VIDEO_SESSION_COUNT = 999;//总session数
    /**
     * These flags are not final, so any class can change them at runtime; every reader sees the
     * same field, and each process start restores these initial values.
     */
    public static boolean homeHeyzapFullScreenShow = true;
    public static boolean homeFullScreenShow = true;
    public static boolean facebookHomeFullScreenShow = true;
    public static boolean facebookOtherFullScreenShow = false;
    public static boolean smaatoOtherFullScreenShow = false;

    /**
     * Back codes run without gaps from 100 to 125, so a new one at 126 keeps every value unique
     * and clear of the 200 range.
     */
    public static final int BACKAD_EDIT_TO_HOME = 100;
    public static final int BACKAD_SHARE_TO_EDIT = 101;
    public static final int BACKAD_SHARE_TO_HOME = 102;
    public static final int BACKAD_PREVIEWBACK = 103;
    public static final int BACKAD_CATEGORY_BACK = 104;
    public static final int BACKAD_TEMPLATE_BACK = 105;
    public static final int BACKAD_PHOTO_BACK = 106;
    public static final int BACKAD_EDIT_BACK = 107;
    public static final int BACKAD_PREVIEW_BACK = 108;
    public static final int BACKAD_SELECT_CATEGORY_BACK = 109;
    public static final int BACKAD_SELECTED_CATEGORY_BACK = 110;
    public static final int BACKAD_PHOTO_EDITOR_BACK = 111;
    public static final int BACKAD_SELECT_GALLERY_BACK = 112;
    public static final int BACKAD_FONT_STORE_BACK = 113;
    public static final int BACKAD_FONT_PREVIEW_BACK = 114;
    public static final int BACKAD_FONT_DOWNLOAD = 115;
    public static final int BACKAD_FONT_BACK = 116;
    public static final int BACKAD_CROP_BACK = 117;
    public static final int BACKAD_CHOOSE_ALBUM_BACK = 118;
    public static final int BACKAD_BESTME_BACK = 119;
    public static final int BACKAD_SELECT_TEMPLAGE_BACK = 120;
    public static final int BACKAD_MATERIAL_STORE_BACK = 121;
    public static final int BACKAD_MATERIAL_PREVIEW_BACK = 122;
    public static final int BACKAD_FILTER_STORE_BACK = 123;
    public static final int BACKAD_FILTER_PREVIEW_BACK = 124;
    public static final int BACKAD_WATCH_VIDEO_BACK = 125;


    /**
     * Share codes run without gaps from 200 to 208, so a new one at 209 keeps them unique.
     */
    public static final int SHAREAD_EDIT_TO_SHARE = 200;
    public static final int SHAREAD_SAVE = 201;
    public static final int SHAREAD_UNLOCK = 202;
    public static final int SHAREAD_TEMPLATE_DOWNLOAD = 203;
    public static final int SHAREAD_EDIT_SAVE = 204;
    public static final int SHAREAD_ENTER_CATEGORY = 205;
    public static final int SHAREAD_TEMPLATE_MATERIAL_DOWNLOAD = 206;
    public static final int SHAREAD_FILTER_DOWNLOAD = 207;
    public static final int SHAREAD_TEMPLATE_FONT_DOWNLOAD = 208;

}
