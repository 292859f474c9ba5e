package com.lorrelix.compass;

public final class R {

    public static final class array {
        public static final int alarm_set = 0x7f090000;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int transparent = 0x7f080000;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f050000;
        public static final int activity_vertical_margin = 0x7f050001;
    }

    public static final class drawable {
        public static final int app_icon = 0x7f020000;
        public static final int appwallremind = 0x7f020001;
        public static final int back_highlight = 0x7f020002;
        public static final int back_normal = 0x7f020003;
        public static final int background = 0x7f020004;
        public static final int background_bottom = 0x7f020005;
        public static final int background_compass = 0x7f020006;
        public static final int background_light = 0x7f020007;
        public static final int background_texture = 0x7f020008;
        public static final int bg = 0x7f020009;
        public static final int bg_line = 0x7f02000a;
        public static final int biaopan = 0x7f02000b;
        public static final int biaowai = 0x7f02000c;
        public static final int btn_appwall = 0x7f02000d;
        public static final int btn_strip_trans_right = 0x7f02000e;
        public static final int btn_strip_trans_right_normal = 0x7f02000f;
        public static final int btn_strip_trans_right_pressed = 0x7f020010;
        public static final int btn_strip_trans_right_selected = 0x7f020011;
        public static final int church_time_list_selector = 0x7f020012;
        public static final int degree = 0x7f020013;
        public static final int divider_vertical_dark = 0x7f020014;
        public static final int download = 0x7f020015;
        public static final int e = 0x7f020016;
        public static final int e_cn = 0x7f020017;
        public static final int house_highlight = 0x7f020018;
        public static final int house_normal = 0x7f020019;
        public static final int ic_indicator_off = 0x7f02001a;
        public static final int ic_indicator_on = 0x7f02001b;
        public static final int ic_launcher = 0x7f02001c;
        public static final int img_appwall_1 = 0x7f02001d;
        public static final int img_appwall_2 = 0x7f02001e;
        public static final int inner_bg = 0x7f02001f;
        public static final int item_select_flight_bg_blue = 0x7f020020;
        public static final int item_select_flight_bg_orange = 0x7f020021;
        public static final int left_arrow = 0x7f020022;
        public static final int line_hidden = 0x7f020023;
        public static final int location_btn = 0x7f020024;
        public static final int location_btn2 = 0x7f020025;
        public static final int miui_cover = 0x7f020026;
        public static final int n = 0x7f020027;
        public static final int n_cn = 0x7f020028;
        public static final int no_need_download = 0x7f020029;
        public static final int number_0 = 0x7f02002a;
        public static final int number_1 = 0x7f02002b;
        public static final int number_2 = 0x7f02002c;
        public static final int number_3 = 0x7f02002d;
        public static final int number_4 = 0x7f02002e;
        public static final int number_5 = 0x7f02002f;
        public static final int number_6 = 0x7f020030;
        public static final int number_7 = 0x7f020031;
        public static final int number_8 = 0x7f020032;
        public static final int number_9 = 0x7f020033;
        public static final int prompt = 0x7f020034;
        public static final int right_arrow = 0x7f020035;
        public static final int ring = 0x7f020036;
        public static final int s = 0x7f020037;
        public static final int s_cn = 0x7f020038;
        public static final int spin = 0x7f020039;
        public static final int time_btn = 0x7f02003a;
        public static final int time_item_bg = 0x7f02003b;
        public static final int time_time_bg = 0x7f02003c;
        public static final int time_title_bg = 0x7f02003d;
        public static final int umeng_common_gradient_green = 0x7f02003e;
        public static final int umeng_common_gradient_orange = 0x7f02003f;
        public static final int umeng_common_gradient_red = 0x7f020040;
        public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f020041;
        public static final int umeng_update_btn_check_off_holo_light = 0x7f020042;
        public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f020043;
        public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f020044;
        public static final int umeng_update_btn_check_on_holo_light = 0x7f020045;
        public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f020046;
        public static final int umeng_update_button_cancel_bg_focused = 0x7f020047;
        public static final int umeng_update_button_cancel_bg_normal = 0x7f020048;
        public static final int umeng_update_button_cancel_bg_selector = 0x7f020049;
        public static final int umeng_update_button_cancel_bg_tap = 0x7f02004a;
        public static final int umeng_update_button_check_selector = 0x7f02004b;
        public static final int umeng_update_button_close_bg_selector = 0x7f02004c;
        public static final int umeng_update_button_ok_bg_focused = 0x7f02004d;
        public static final int umeng_update_button_ok_bg_normal = 0x7f02004e;
        public static final int umeng_update_button_ok_bg_selector = 0x7f02004f;
        public static final int umeng_update_button_ok_bg_tap = 0x7f020050;
        public static final int umeng_update_close_bg_normal = 0x7f020051;
        public static final int umeng_update_close_bg_tap = 0x7f020052;
        public static final int umeng_update_dialog_bg = 0x7f020053;
        public static final int umeng_update_title_bg = 0x7f020054;
        public static final int umeng_update_wifi_disable = 0x7f020055;
        public static final int w = 0x7f020056;
        public static final int w_cn = 0x7f020057;
    }

    public static final class id {
        public static final int action_settings = 0x7f0b003f;
        public static final int adRoot = 0x7f0b000b;
        public static final int alarm_on_off_iv = 0x7f0b000d;
        public static final int amPm = 0x7f0b002f;
        public static final int appImageView = 0x7f0b0003;
        public static final int appintroduction = 0x7f0b0006;
        public static final int applicationwall = 0x7f0b0001;
        public static final int appname = 0x7f0b0005;
        public static final int back_btn = 0x7f0b0008;
        public static final int cancle_alarm_btn = 0x7f0b001e;
        public static final int cancle_btn = 0x7f0b0020;
        public static final int compass_pointer = 0x7f0b0018;
        public static final int data_tv = 0x7f0b000f;
        public static final int downloadApp = 0x7f0b0004;
        public static final int frameLayout1 = 0x7f0b0007;
        public static final int hour = 0x7f0b002c;
        public static final int house_img = 0x7f0b0017;
        public static final int imageView1 = 0x7f0b0019;
        public static final int item_layout = 0x7f0b000c;
        public static final int item_tv = 0x7f0b0013;
        public static final int ivApps = 0x7f0b001d;
        public static final int last_btn = 0x7f0b0022;
        public static final int listView1 = 0x7f0b000a;
        public static final int loaction_btn = 0x7f0b001b;
        public static final int location_tv = 0x7f0b001c;
        public static final int minute = 0x7f0b002d;
        public static final int next_btn = 0x7f0b0024;
        public static final int refresh = 0x7f0b0002;
        public static final int rl_01 = 0x7f0b001f;
        public static final int rl_item = 0x7f0b000e;
        public static final int save_btn = 0x7f0b0021;
        public static final int seconds = 0x7f0b002e;
        public static final int seperator = 0x7f0b0015;
        public static final int setted_time = 0x7f0b0010;
        public static final int setted_time_disp = 0x7f0b0012;
        public static final int setted_time_tv = 0x7f0b0011;
        public static final int textView1 = 0x7f0b0009;
        public static final int time = 0x7f0b0000;
        public static final int time1 = 0x7f0b0025;
        public static final int time2 = 0x7f0b0026;
        public static final int time3 = 0x7f0b0027;
        public static final int time4 = 0x7f0b0028;
        public static final int time5 = 0x7f0b0029;
        public static final int time6 = 0x7f0b002a;
        public static final int timePicker = 0x7f0b002b;
        public static final int time_btn = 0x7f0b001a;
        public static final int time_time_tv = 0x7f0b0023;
        public static final int tv_data = 0x7f0b0014;
        public static final int umeng_common_icon_view = 0x7f0b0030;
        public static final int umeng_common_notification = 0x7f0b0034;
        public static final int umeng_common_notification_controller = 0x7f0b0031;
        public static final int umeng_common_progress_bar = 0x7f0b0037;
        public static final int umeng_common_progress_text = 0x7f0b0036;
        public static final int umeng_common_rich_notification_cancel = 0x7f0b0033;
        public static final int umeng_common_rich_notification_continue = 0x7f0b0032;
        public static final int umeng_common_title = 0x7f0b0035;
        public static final int umeng_update_content = 0x7f0b003a;
        public static final int umeng_update_id_cancel = 0x7f0b003d;
        public static final int umeng_update_id_check = 0x7f0b003b;
        public static final int umeng_update_id_close = 0x7f0b0039;
        public static final int umeng_update_id_ignore = 0x7f0b003e;
        public static final int umeng_update_id_ok = 0x7f0b003c;
        public static final int umeng_update_wifi_indicator = 0x7f0b0038;
        public static final int view_compass = 0x7f0b0016;
    }

    public static final class layout {
        public static final int activity_main = 0x7f030000;
        public static final int applicationwall = 0x7f030001;
        public static final int baseadapter_provider = 0x7f030002;
        public static final int city = 0x7f030003;
        public static final int item_time2 = 0x7f030004;
        public static final int item_two_line_flight = 0x7f030005;
        public static final int main = 0x7f030006;
        public static final int new_alarm = 0x7f030007;
        public static final int province = 0x7f030008;
        public static final int set_alarm = 0x7f030009;
        public static final int time = 0x7f03000a;
        public static final int time2 = 0x7f03000b;
        public static final int time_picker_dialog = 0x7f03000c;
        public static final int time_picker_widget = 0x7f03000d;
        public static final int umeng_common_download_notification = 0x7f03000e;
        public static final int umeng_update_dialog = 0x7f03000f;
    }

    public static final class menu {
        public static final int main = 0x7f0a0000;
    }

    public static final class string {
        public static final int Friday = 0x7f06001b;
        public static final int Monday = 0x7f060017;
        public static final int OK = 0x7f060024;
        public static final int Saturday = 0x7f06001c;
        public static final int Sunday = 0x7f06001d;
        public static final int Thursday = 0x7f06001a;
        public static final int Tuesday = 0x7f060018;
        public static final int UMAppUpdate = 0x7f06005c;
        public static final int UMBreak_Network = 0x7f060054;
        public static final int UMDialog_InstallAPK = 0x7f060060;
        public static final int UMGprsCondition = 0x7f06005a;
        public static final int UMIgnore = 0x7f06005e;
        public static final int UMNewVersion = 0x7f060056;
        public static final int UMNotNow = 0x7f06005d;
        public static final int UMTargetSize = 0x7f060059;
        public static final int UMToast_IsUpdating = 0x7f06005f;
        public static final int UMUpdateCheck = 0x7f060061;
        public static final int UMUpdateContent = 0x7f060057;
        public static final int UMUpdateNow = 0x7f06005b;
        public static final int UMUpdateSize = 0x7f060058;
        public static final int UMUpdateTitle = 0x7f060055;
        public static final int Wednesday = 0x7f060019;
        public static final int action_settings = 0x7f060001;
        public static final int alarm_repeat = 0x7f06002c;
        public static final int alarm_vibrate = 0x7f06002e;
        public static final int alert = 0x7f06002d;
        public static final int app_label = 0x7f060005;
        public static final int app_name = 0x7f060000;
        public static final int back = 0x7f060016;
        public static final int cancel = 0x7f060003;
        public static final int cancel_alarm_new = 0x7f06003d;
        public static final int cancle = 0x7f060032;
        public static final int cancle_alarm_btn = 0x7f060028;
        public static final int cancle_time_picker = 0x7f06003c;
        public static final int cannot_get_location = 0x7f060007;
        public static final int city = 0x7f06001f;
        public static final int close_alarm = 0x7f060033;
        public static final int close_alarm_toast = 0x7f060038;
        public static final int day = 0x7f06003e;
        public static final int day_concat = 0x7f06000e;
        public static final int days = 0x7f06003f;
        public static final int default_label = 0x7f06000f;
        public static final int delete = 0x7f060027;
        public static final int dingWei = 0x7f060020;
        public static final int done = 0x7f060031;
        public static final int enable_alarm = 0x7f06002a;
        public static final int every_day = 0x7f06000c;
        public static final int getting_location = 0x7f060006;
        public static final int hour = 0x7f060042;
        public static final int hours = 0x7f060043;
        public static final int label = 0x7f06002f;
        public static final int location_east = 0x7f06000a;
        public static final int location_north = 0x7f060008;
        public static final int location_south = 0x7f060009;
        public static final int location_west = 0x7f06000b;
        public static final int minute = 0x7f060040;
        public static final int minutes = 0x7f060041;
        public static final int networkError = 0x7f060022;
        public static final int networkclose = 0x7f060023;
        public static final int never = 0x7f06000d;
        public static final int open_alarm = 0x7f060034;
        public static final int open_alarm_toast = 0x7f060037;
        public static final int province = 0x7f06001e;
        public static final int refresh_load = 0x7f060025;
        public static final int revert = 0x7f060026;
        public static final int set_alarm = 0x7f060029;
        public static final int set_alarmZ = 0x7f060030;
        public static final int set_time_picker = 0x7f06003b;
        public static final int silent_alarm_summary = 0x7f060044;
        public static final int sync = 0x7f060021;
        public static final int this_alarm_disenabled = 0x7f06003a;
        public static final int this_alarm_enabled = 0x7f060039;
        public static final int time = 0x7f060004;
        public static final int time1 = 0x7f060010;
        public static final int time2 = 0x7f060011;
        public static final int time3 = 0x7f060012;
        public static final int time4 = 0x7f060013;
        public static final int time5 = 0x7f060014;
        public static final int time6 = 0x7f060015;
        public static final int time_alarm = 0x7f06002b;
        public static final int time_set = 0x7f060002;
        public static final int umeng_common_action_cancel = 0x7f060049;
        public static final int umeng_common_action_continue = 0x7f060048;
        public static final int umeng_common_action_info_exist = 0x7f060045;
        public static final int umeng_common_action_pause = 0x7f060047;
        public static final int umeng_common_download_failed = 0x7f06004f;
        public static final int umeng_common_download_finish = 0x7f060050;
        public static final int umeng_common_download_notification_prefix = 0x7f06004a;
        public static final int umeng_common_icon = 0x7f060053;
        public static final int umeng_common_info_interrupt = 0x7f060046;
        public static final int umeng_common_network_break_alert = 0x7f06004e;
        public static final int umeng_common_patch_finish = 0x7f060051;
        public static final int umeng_common_pause_notification_prefix = 0x7f06004b;
        public static final int umeng_common_silent_download_finish = 0x7f060052;
        public static final int umeng_common_start_download_notification = 0x7f06004c;
        public static final int umeng_common_start_patch_notification = 0x7f06004d;
        public static final int vibrate_off = 0x7f060036;
        public static final int vibrate_on = 0x7f060035;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f070000;
        public static final int AppTheme = 0x7f070001;
        public static final int MyTheme = 0x7f070002;
    }

    public static final class xml {
        public static final int alarm_prefs = 0x7f040000;
    }
}
