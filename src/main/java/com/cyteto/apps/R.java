package com.cyteto.apps;

public final class R {
    public static final class style {
        public static final int AppBaseTheme = 0x7f0c000c;
        public static final int AppTheme = 0x7f0c00b1;
        public static final int LoginDialogStyle = 0x7f0c0106;
        public static final int Theme_AndroidAppList_Default = 0x7f0c0156;
        public static final int Theme_Dialog_Custom = 0x7f0c016b;
        public static final int Theme_Dialog_Update = 0x7f0c0028;
        public static final int com_sdk_app_desc = 0x7f0c01d9;
        public static final int com_sdk_app_name = 0x7f0c01da;
    }
    public static final class styleable {
        public static final int AndroidAppList_appDesc = 1;
        public static final int AndroidAppList_appName = 0;
        public static final int AndroidAppList_finishAnim = 4;
        public static final int AndroidAppList_itemBackground1 = 2;
        public static final int AndroidAppList_pageBackground = 3;
        public static final int[] AndroidAppList = {0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035};
    }
    public static final class menu {
        public static final int main = 0x7f120000;
    }
    public static final class anim {
        public static final int com_moreapp_sdk_rate_star_anim = 0x7f05000b;
    }
    public static final class attr {
        public static final int appDesc = 0x7f010032;
        public static final int appName = 0x7f010031;
        public static final int finishAnim = 0x7f010035;
        public static final int itemBackground1 = 0x7f010033;
        public static final int pageBackground = 0x7f010034;
    }
    public static final class color {
        public static final int app_name_default = 0x7f100011;
        public static final int bg_color = 0x7f10001c;
        public static final int com_sdk_android_app_list_bg = 0x7f10004f;
        public static final int com_sdk_app_desc = 0x7f100050;
        public static final int com_sdk_app_item_bg = 0x7f100051;
        public static final int line_color = 0x7f10006d;
        public static final int moretitle_color = 0x7f100087;
        public static final int text_color = 0x7f1000a2;
        public static final int textcolor_black = 0x7f1000a3;
        public static final int textcolor_white = 0x7f1000a4;
        public static final int textopen_color = 0x7f1000a5;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f0b0024;
        public static final int activity_vertical_margin = 0x7f0b0064;
        public static final int android_app_list_divier_height = 0x7f0b006c;
        public static final int app_icon_width = 0x7f0b0013;
        public static final int app_item_width = 0x7f0b0014;
        public static final int app_list_margin = 0x7f0b006d;
        public static final int app_list_vertical_spacing = 0x7f0b006e;
        public static final int app_name = 0x7f0b006f;
        public static final int com_sdk_app_desc = 0x7f0b008c;
        public static final int com_sdk_app_detail_margin_title = 0x7f0b008d;
        public static final int com_sdk_app_icon_height = 0x7f0b008e;
        public static final int com_sdk_app_icon_width = 0x7f0b008f;
        public static final int com_sdk_app_item_desc_margin_name = 0x7f0b0090;
        public static final int com_sdk_app_item_padding = 0x7f0b0091;
        public static final int com_sdk_app_name = 0x7f0b0092;
        public static final int com_sdk_app_text_margin_icon = 0x7f0b0093;
        public static final int com_sdk_applist_padding = 0x7f0b0094;
    }
    public static final class drawable {
        public static final int com_moreapp_ic_new = 0x7f020085;
        public static final int com_moreapp_sdk_actionbar_bg = 0x7f020086;
        public static final int com_moreapp_sdk_android_app_icon_loading = 0x7f020087;
        public static final int com_moreapp_sdk_android_detail_loading = 0x7f020088;
        public static final int com_moreapp_sdk_back = 0x7f020089;
        public static final int com_moreapp_sdk_bg = 0x7f02008a;
        public static final int com_moreapp_sdk_btn_back_n = 0x7f02008b;
        public static final int com_moreapp_sdk_btn_back_p = 0x7f02008c;
        public static final int com_moreapp_sdk_comment_dialog_bg = 0x7f02008d;
        public static final int com_moreapp_sdk_comment_dialog_good = 0x7f02008e;
        public static final int com_moreapp_sdk_comment_dialog_gray_bg = 0x7f02008f;
        public static final int com_moreapp_sdk_comment_dialog_star = 0x7f020090;
        public static final int com_moreapp_sdk_common_listview_headview_red_arrow = 0x7f020091;
        public static final int com_moreapp_sdk_common_progressbar = 0x7f020092;
        public static final int com_moreapp_sdk_desc_bg = 0x7f020093;
        public static final int com_moreapp_sdk_instasave_bg_card = 0x7f020094;
        public static final int com_moreapp_sdk_item_android_app_bg = 0x7f020095;
        public static final int com_moreapp_sdk_more_bg_item = 0x7f020096;
        public static final int com_moreapp_sdk_more_btn_more = 0x7f020097;
        public static final int com_moreapp_sdk_more_icon_back = 0x7f020098;
        public static final int com_moreapp_sdk_more_icon_open = 0x7f020099;
        public static final int com_moreapp_sdk_more_icon_star = 0x7f02009a;
        public static final int com_moreapp_sdk_more_top_icon_googlestore = 0x7f02009b;
        public static final int com_moreapp_sdk_pat_logo = 0x7f02009c;
        public static final int custom_dialog_bg = 0x7f0200b3;
    }
    public static final class string {
        public static final int action_settings = 0x7f090081;
        public static final int app_dialog_cancel = 0x7f090083;
        public static final int app_dialog_confirm = 0x7f090084;
        public static final int app_id = 0x7f090085;
        public static final int applist_loaded = 0x7f090088;
        public static final int applist_loaded_failed = 0x7f09005b;
        public static final int apps_dialog_create_shortcut_cancel = 0x7f09005c;
        public static final int apps_dialog_create_shortcut_confirm = 0x7f09005d;
        public static final int apps_dialog_create_shortcut_msg = 0x7f09005e;
        public static final int apps_more_app_load_fail = 0x7f09005f;
        public static final int apps_no_email_client = 0x7f090089;
        public static final int attention_later = 0x7f090060;
        public static final int cancel = 0x7f090061;
        public static final int check_internet = 0x7f090062;
        public static final int com_android_apps_title = 0x7f090092;
        public static final int com_moreapp_app_item_free = 0x7f090093;
        public static final int com_moreapp_app_item_open = 0x7f090094;
        public static final int comment_later = 0x7f090063;
        public static final int comment_message = 0x7f090095;
        public static final int comment_message_default = 0x7f090064;
        public static final int comment_title = 0x7f090065;
        public static final int desc = 0x7f090066;
        public static final int hello_world = 0x7f0900d1;
        public static final int moer_apps = 0x7f090067;
        public static final int more_apps = 0x7f090068;
        public static final int ok = 0x7f090100;
        public static final int plzchecknet = 0x7f090110;
        public static final int rate_now = 0x7f090069;
        public static final int update_dialog_title = 0x7f09006b;
        public static final int update_now = 0x7f09006c;
    }
    public static final class layout {
        public static final int activity_android_apps = 0x7f04001c;
        public static final int activity_ptr_list = 0x7f040029;
        public static final int adapter_applist = 0x7f040033;
        public static final int app_item = 0x7f040034;
        public static final int comment_dialog = 0x7f04003d;
        public static final int listitem_android_app = 0x7f04006b;
        public static final int loading_dialog = 0x7f04006e;
    }
    public static final class id {
        public static final int action_settings = 0x7f110200;
        public static final int activity_root = 0x7f1100cc;
        public static final int adapter_iv_icon = 0x7f1100e8;
        public static final int adapter_rt = 0x7f1100ea;
        public static final int adapter_tv_free = 0x7f1100eb;
        public static final int adapter_tv_name = 0x7f1100e9;
        public static final int btn_comment_later = 0x7f11010b;
        public static final int btn_comment_rate = 0x7f11010c;
        public static final int button_comment_cancel = 0x7f110004;
        public static final int button_comment_later = 0x7f110005;
        public static final int button_comment_rightnow = 0x7f110006;
        public static final int button_update_nexttime = 0x7f110007;
        public static final int button_update_rightnow = 0x7f110008;
        public static final int comment_dialog_start1 = 0x7f110106;
        public static final int comment_dialog_start2 = 0x7f110107;
        public static final int comment_dialog_start3 = 0x7f110108;
        public static final int comment_dialog_start4 = 0x7f110109;
        public static final int comment_dialog_start5 = 0x7f11010a;
        public static final int divider = 0x7f1100ce;
        public static final int iv_app_icon = 0x7f1100ec;
        public static final int iv_detail = 0x7f110165;
        public static final int iv_icon = 0x7f110163;
        public static final int iv_main_back = 0x7f1100cd;
        public static final int lv_apps = 0x7f11009c;
        public static final int pull_refresh_list = 0x7f1100cf;
        public static final int root = 0x7f110162;
        public static final int textview_update_desc = 0x7f110018;
        public static final int textview_update_title = 0x7f110019;
        public static final int title = 0x7f110073;
        public static final int tv_app_desc = 0x7f110164;
        public static final int tv_app_name = 0x7f1100ed;
        public static final int tv_dialog_rate_desc = 0x7f110105;
        public static final int tv_dialog_rate_title = 0x7f110104;
        public static final int view_click = 0x7f110166;
    }
}
