package com.baidu.pass;

public final class R {

    public static final class styleable {
        public static final int sapi_sdk_align_textview_sapi_sdk_align = 0;
        public static final int sapi_sdk_max_height_scroll_view_sapi_sdk_max_height = 0;
        public static final int[] sapi_sdk_align_textview = new int[]{attr.sapi_sdk_align};
        public static final int[] sapi_sdk_max_height_scroll_view = new int[]{attr.sapi_sdk_max_height};
    }

    public static final class style {

        public static final int style_pass_dialog = 2131624328;
    }

    public static final class string {

        public static final int app_name = 2131558439;
    }

    public static final class layout {

        public static final int layout_pass_confirm_dialog = 2131361971;
    }

    public static final class id {

        public static final int center = 2131230987;
        public static final int first_style_btn = 2131231042;
        public static final int left = 2131231111;
        public static final int message = 2131231164;
        public static final int negative_btn = 2131231168;
        public static final int next_btn = 2131231170;
        public static final int positive_btn = 2131231185;
        public static final int right = 2131231202;
        public static final int root_view = 2131231207;
        public static final int second_style_btn = 2131231809;
        public static final int title = 2131231855;
    }

    public static final class drawable {

        public static final int drawable_pass_btn_blue = 2131165633;
        public static final int drawable_pass_btn_white = 2131165634;
        public static final int drawable_pass_dark_btn_white = 2131165635;
        public static final int drawable_pass_dark_dialog_rounded_corner = 2131165636;
        public static final int drawable_pass_dialog_rounded_corner = 2131165637;
        public static final int drawable_pass_dialog_rounded_corner_night = 2131165638;
        public static final int drawable_pass_next_text_btn = 2131165639;
        public static final int pass_httpclient_permissions_dialog_negative_btn_bg = 2131165652;
        public static final int pass_httpclient_permissions_dialog_negative_btn_bg_night = 2131165653;
        public static final int pass_httpclient_permissions_dialog_positive_btn_bg = 2131165654;
        public static final int pass_httpclient_permissions_dialog_positive_btn_bg_night = 2131165655;
    }

    public static final class color {

        public static final int color_pass_btn_text_blue = 2131034217;
        public static final int color_pass_btn_text_white = 2131034218;
        public static final int pass_httpclient_permissions_dialog_bg_color = 2131034247;
        public static final int pass_httpclient_permissions_dialog_bg_color_night = 2131034248;
        public static final int pass_httpclient_permissions_dialog_content_text_color = 2131034249;
        public static final int pass_httpclient_permissions_dialog_content_text_color_night = 2131034250;
        public static final int pass_httpclient_permissions_dialog_negative_btn_bg_color = 2131034251;
        public static final int pass_httpclient_permissions_dialog_negative_btn_bg_color_night = 2131034252;
        public static final int pass_httpclient_permissions_dialog_negative_btn_text_color = 2131034253;
        public static final int pass_httpclient_permissions_dialog_negative_btn_text_color_night = 2131034254;
        public static final int pass_httpclient_permissions_dialog_next_btn_color = 2131034255;
        public static final int pass_httpclient_permissions_dialog_next_btn_color_night = 2131034256;
        public static final int pass_httpclient_permissions_dialog_positive_btn_bg_color = 2131034257;
        public static final int pass_httpclient_permissions_dialog_positive_btn_bg_color_night = 2131034258;
        public static final int pass_httpclient_permissions_dialog_positive_btn_text_color = 2131034259;
        public static final int pass_httpclient_permissions_dialog_positive_btn_text_color_night = 2131034260;
        public static final int pass_httpclient_permissions_dialog_time_out_msg_color = 2131034261;
        public static final int pass_httpclient_permissions_dialog_time_out_msg_color_night = 2131034262;
        public static final int pass_httpclient_permissions_dialog_title_text_color = 2131034263;
        public static final int pass_httpclient_permissions_dialog_title_text_color_night = 2131034264;
    }

    public static final class attr {
        public static final int sapi_sdk_align = 2130903270;
        public static final int sapi_sdk_max_height = 2130903273;
    }
}
