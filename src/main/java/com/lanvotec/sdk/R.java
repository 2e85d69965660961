package com.lanvotec.sdk;

public final class R {

    private R() {
    }

    public static final class attr {
        public static int gnt_template_type = 2130969124;

        private attr() {
        }
    }

    public static final class color {
        public static int blank_background = 2131099702;
        public static int colorAccent = 2131099721;
        public static int colorPrimary = 2131099722;
        public static int colorPrimaryDark = 2131099723;
        public static int gnt_ad_green = 2131099821;
        public static int gnt_black = 2131099822;
        public static int gnt_blue = 2131099823;
        public static int gnt_gray = 2131099824;
        public static int gnt_green = 2131099825;
        public static int gnt_outline = 2131099826;
        public static int gnt_red = 2131099827;
        public static int gnt_test_background_color = 2131099828;
        public static int gnt_test_background_color_2 = 2131099829;
        public static int gnt_white = 2131099830;
        public static int transparent = 2131100631;

        private color() {
        }
    }

    public static final class dimen {
        public static int banner_height = 2131165278;
        public static int gnt_ad_indicator_bar_height = 2131165481;
        public static int gnt_ad_indicator_bottom_margin = 2131165482;
        public static int gnt_ad_indicator_height = 2131165483;
        public static int gnt_ad_indicator_text_size = 2131165484;
        public static int gnt_ad_indicator_top_margin = 2131165485;
        public static int gnt_ad_indicator_width = 2131165486;
        public static int gnt_default_margin = 2131165487;
        public static int gnt_media_view_weight = 2131165488;
        public static int gnt_medium_cta_button_height = 2131165489;
        public static int gnt_medium_template_bottom_weight = 2131165490;
        public static int gnt_medium_template_top_weight = 2131165491;
        public static int gnt_no_margin = 2131165492;
        public static int gnt_no_size = 2131165493;
        public static int gnt_small_cta_button_height = 2131165494;
        public static int gnt_text_row_weight = 2131165495;
        public static int gnt_text_size_large = 2131165496;
        public static int gnt_text_size_small = 2131165497;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int ad = 2131230849;
        public static int anythink_browser_close_icon = 2131230853;
        public static int anythink_browser_left_icon = 2131230854;
        public static int anythink_browser_refresh_icon = 2131230855;
        public static int anythink_browser_right_icon = 2131230856;
        public static int anythink_browser_unleft_icon = 2131230857;
        public static int anythink_browser_unright_icon = 2131230858;
        public static int anythink_core_icon_close = 2131230859;
        public static int anythink_core_loading = 2131230860;
        public static int anythink_myoffer_btn_close = 2131230861;
        public static int anythink_myoffer_btn_close_pressed = 2131230862;
        public static int anythink_myoffer_feedback_dialog_close = 2131230863;
        public static int anythink_myoffer_loading = 2131230864;
        public static int anythink_myoffer_splash_btn = 2131230865;
        public static int anythink_myoffer_splash_star = 2131230866;
        public static int anythink_myoffer_splash_star_gray = 2131230867;
        public static int anythink_myoffer_video_mute = 2131230868;
        public static int anythink_myoffer_video_no_mute = 2131230869;
        public static int facebook = 2131231075;
        public static int filled_box = 2131231076;
        public static int gnt_outline_shape = 2131231077;
        public static int gnt_rounded_corners_shape = 2131231078;
        public static int google = 2131231079;
        public static int kuang = 2131231129;
        public static int login = 2131231130;

        private drawable() {
        }
    }

    public static final class id {
        public static int ad_notification_view = 2131361866;
        public static int anythink_gdpr_btn_area = 2131361886;
        public static int anythink_policy_agree_view = 2131361887;
        public static int anythink_policy_content_view = 2131361888;
        public static int anythink_policy_loading_view = 2131361889;
        public static int anythink_policy_reject_view = 2131361890;
        public static int anythink_policy_webview_area = 2131361891;
        public static int anythink_tips = 2131361892;
        public static int anythink_tips_area = 2131361893;
        public static int background = 2131361920;
        public static int banner = 2131361921;
        public static int body = 2131361936;
        public static int btnFacebook = 2131361946;
        public static int btnGoogle = 2131361947;
        public static int btnPlayLocalVideo = 2131361948;
        public static int btnPlayNetVideo = 2131361949;
        public static int container = 2131361986;
        public static int content = 2131361988;
        public static int cta = 2131361996;
        public static int debuglogin = 2131362003;
        public static int debuglogout = 2131362004;
        public static int gdpr_policy_agree_view = 2131362140;
        public static int gdpr_policy_reject_view = 2131362141;
        public static int gdpr_policy_webview_area = 2131362142;
        public static int gdpr_tips = 2131362143;
        public static int gdpr_webview = 2131362144;
        public static int gdprtest = 2131362145;
        public static int ggreview = 2131362146;
        public static int googleorder = 2131362150;
        public static int googlepay = 2131362151;
        public static int guideline = 2131362156;
        public static int guideline3 = 2131362157;
        public static int guideline6 = 2131362158;
        public static int guideline8 = 2131362159;
        public static int guideline9 = 2131362160;
        public static int headline = 2131362162;
        public static int icon = 2131362208;
        public static int imgFacebook = 2131362221;
        public static int imgGoogle = 2131362222;
        public static int imgPreson = 2131362223;
        public static int login = 2131362274;
        public static int login2 = 2131362275;
        public static int meddebuger = 2131362488;
        public static int media_view = 2131362493;
        public static int middle = 2131362495;
        public static int native_ad_view = 2131362532;
        public static int offerwallironsource = 2131362567;
        public static int offerwalltapjoy = 2131362568;
        public static int openad = 2131362589;
        public static int primary = 2131362611;
        public static int rating_bar = 2131362620;
        public static int review = 2131362629;
        public static int row_two = 2131362641;
        public static int secondary = 2131362662;
        public static int txtContent = 2131362770;
        public static int txtMsg = 2131362771;
        public static int txtVer = 2131362772;
        public static int videoView = 2131362781;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_debug = 2131558428;
        public static int activity_gdpr = 2131558429;
        public static int activity_gglogin = 2131558430;
        public static int activity_userlogin = 2131558431;
        public static int anythink_privace_policy_layout = 2131558433;
        public static int gnt_medium_template_view = 2131558480;
        public static int gnt_small_template_view = 2131558481;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 2131951650;

        private string() {
        }
    }

    public static final class style {
        public static int AymAppTheme = 2132017165;
        public static int AymVideoTheme = 2132017166;
        public static int Theme_AppCompat_Dialog_NoActionBar = 2132017765;
        public static int Theme_AppCompat_Dialog_Transparent = 2132017766;
        public static int dialog_animation = 2132018396;

        private style() {
        }
    }

    public static final class xml {
        public static int network_security_config = 2132148229;

        private xml() {
        }
    }

    public static final class anim {
        public static int fading_in = 2130771998;
        public static int fading_out = 2130771999;

        private anim() {
        }
    }

    public static final class styleable {
        public static int[] TemplateView = new int[]{2130969124};
        public static int TemplateView_gnt_template_type = 0;

        private styleable() {
        }
    }
}
