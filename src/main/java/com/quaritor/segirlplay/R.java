package com.quaritor.segirlplay;

public final class R {
    public static final class array {
        public static final int btn_about=0x7f060019;
        public static final int btn_again=0x7f06001f;
        public static final int btn_back=0x7f060012;
        public static final int btn_enum=0x7f060011;
        public static final int btn_exit=0x7f06000f;
        public static final int btn_help=0x7f06001a;
        public static final int btn_lang=0x7f06000e;
        public static final int btn_no=0x7f060017;
        public static final int btn_off=0x7f06000d;
        public static final int btn_ok=0x7f06000b;
        public static final int btn_on=0x7f06000c;
        public static final int btn_settings=0x7f06001e;
        public static final int btn_share=0x7f060023;
        public static final int btn_yes=0x7f060018;
        public static final int face_url_img=0x7f060026;
        public static final int name_game=0x7f060027;
        public static final int notice_lang=0x7f060008;
        public static final int notice_sound=0x7f06000a;
        public static final int text_about=0x7f060000;
        public static final int text_about_ru=0x7f060001;
        public static final int text_about_ua=0x7f060002;
        public static final int text_back=0x7f060007;
        public static final int text_back_ru=0x7f06001b;
        public static final int text_back_ua=0x7f060009;
        public static final int text_exit=0x7f060006;
        public static final int text_exit_ru=0x7f06001d;
        public static final int text_exit_ua=0x7f06001c;
        public static final int text_help=0x7f060003;
        public static final int text_help_ru=0x7f060004;
        public static final int text_help_ua=0x7f060005;
        public static final int text_into=0x7f060029;
        public static final int text_share=0x7f060028;
        public static final int text_wait=0x7f060020;
        public static final int text_wait_ru=0x7f060021;
        public static final int text_wait_ua=0x7f060022;
        public static final int title_about=0x7f060014;
        public static final int title_back=0x7f060010;
        public static final int title_exit=0x7f060013;
        public static final int title_help=0x7f060015;
        public static final int title_settings=0x7f060016;
        public static final int url_img=0x7f060025;
        public static final int url_site=0x7f060024;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int btn_clear=0x7f020001;
        public static final int btn_frozen=0x7f020002;
        public static final int btn_light=0x7f020003;
        public static final int btn_passed=0x7f020004;
        public static final int cancel_btn_selector=0x7f020005;
        public static final int close=0x7f020006;
        public static final int facebook=0x7f020007;
        public static final int frame_level_1=0x7f020008;
        public static final int frame_level_2=0x7f020009;
        public static final int frame_level_3=0x7f02000a;
        public static final int frame_level_4=0x7f02000b;
        public static final int ic_action_search=0x7f02000c;
        public static final int ic_launcher=0x7f02000d;
        public static final int img_level_1=0x7f02000e;
        public static final int img_level_2=0x7f02000f;
        public static final int img_level_3=0x7f020010;
        public static final int img_level_4=0x7f020011;
        public static final int login_btn_gray=0x7f020012;
        public static final int login_btn_red=0x7f020013;
        public static final int logo=0x7f020014;
        public static final int name=0x7f020015;
        public static final int ok_btn_selector=0x7f020016;
        public static final int prev_level_1=0x7f020017;
        public static final int prev_level_2=0x7f020018;
        public static final int prev_level_3=0x7f020019;
        public static final int prev_level_4=0x7f02001a;
        public static final int snow=0x7f02001b;
        public static final int twitter=0x7f02001c;
        public static final int vkontakte=0x7f02001d;
        public static final int xb=0x7f02001e;
    }
    public static final class id {
        public static final int menu_settings=0x7f090000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class raw {
        public static final int dragged=0x7f040000;
        public static final int jb=0x7f040001;
        public static final int released=0x7f040002;
        public static final int win=0x7f040003;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int menu_settings=0x7f050001;
        public static final int title_activity_main=0x7f050002;
    }
    public static final class style {
        public static final int AppTheme=0x7f070000;
    }
}
