package com.welrivel.test.smdms;

public final class R {
    private R() {}

    public static final class anim {
        public static final int dx_area_slide_in_bottom = 2130771968;
        public static final int dx_area_slide_out_bottom = 2130771969;

        private anim() {}
    }

    public static final class attr {
        public static final int coordinatorLayoutStyle = 2130837504;
        public static final int font = 2130837505;
        public static final int fontProviderAuthority = 2130837506;
        public static final int fontProviderCerts = 2130837507;
        public static final int fontProviderFetchStrategy = 2130837508;
        public static final int fontProviderFetchTimeout = 2130837509;
        public static final int fontProviderPackage = 2130837510;
        public static final int fontProviderQuery = 2130837511;
        public static final int fontStyle = 2130837512;
        public static final int fontWeight = 2130837513;
        public static final int keylines = 2130837514;
        public static final int layout_anchor = 2130837515;
        public static final int layout_anchorGravity = 2130837516;
        public static final int layout_behavior = 2130837517;
        public static final int layout_dodgeInsetEdges = 2130837518;
        public static final int layout_insetEdge = 2130837519;
        public static final int layout_keyline = 2130837520;
        public static final int statusBarBackground = 2130837521;

        private attr() {}
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130903040;

        private bool() {}
    }

    public static final class color {
        public static final int dx_area_pickerview_bg_topbar = 2130968576;
        public static final int dx_area_pickerview_timebtn_nor = 2130968577;
        public static final int dx_area_pickerview_timebtn_pre = 2130968578;
        public static final int dx_area_pickerview_topbar_title = 2130968579;
        public static final int dx_area_pickerview_wheelview_textcolor_center = 2130968580;
        public static final int dx_area_pickerview_wheelview_textcolor_divider = 2130968581;
        public static final int dx_area_pickerview_wheelview_textcolor_out = 2130968582;
        public static final int dx_bg_color = 2130968583;
        public static final int dx_crimson = 2130968584;
        public static final int dx_deeporange = 2130968585;
        public static final int dx_easyorange = 2130968586;
        public static final int dx_gift_state_off = 2130968587;
        public static final int dx_gonelue_nav = 2130968588;
        public static final int dx_gonelue_nav_pressed = 2130968589;
        public static final int dx_line = 2130968590;
        public static final int dx_transparent = 2130968591;
        public static final int dx_white = 2130968592;
        public static final int notification_action_color_filter = 2130968593;
        public static final int notification_icon_bg_color = 2130968594;
        public static final int notification_material_background_media_default_color = 2130968595;
        public static final int primary_text_default_material_dark = 2130968596;
        public static final int ripple_material_light = 2130968597;
        public static final int secondary_text_default_material_dark = 2130968598;
        public static final int secondary_text_default_material_light = 2130968599;

        private color() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131034112;
        public static final int compat_button_inset_vertical_material = 2131034113;
        public static final int compat_button_padding_horizontal_material = 2131034114;
        public static final int compat_button_padding_vertical_material = 2131034115;
        public static final int compat_control_corner_material = 2131034116;
        public static final int dx_area_pickerview_topbar_btn_textsize = 2131034117;
        public static final int dx_area_pickerview_topbar_height = 2131034118;
        public static final int dx_area_pickerview_topbar_paddingleft = 2131034119;
        public static final int dx_area_pickerview_topbar_paddingright = 2131034120;
        public static final int dx_area_pickerview_topbar_title_textsize = 2131034121;
        public static final int dx_editview_bg_height = 2131034122;
        public static final int dx_gift_button_height = 2131034123;
        public static final int dx_login_register_frame_height = 2131034124;
        public static final int dx_login_register_text_btn_size = 2131034125;
        public static final int dx_login_register_text_fetch_code = 2131034126;
        public static final int dx_login_register_text_header_size = 2131034127;
        public static final int dx_login_register_text_hint_size = 2131034128;
        public static final int dx_login_register_text_jump_size = 2131034129;
        public static final int dx_login_register_text_label_size = 2131034130;
        public static final int notification_action_icon_size = 2131034131;
        public static final int notification_action_text_size = 2131034132;
        public static final int notification_big_circle_margin = 2131034133;
        public static final int notification_content_margin_start = 2131034134;
        public static final int notification_large_icon_height = 2131034135;
        public static final int notification_large_icon_width = 2131034136;
        public static final int notification_main_column_padding_top = 2131034137;
        public static final int notification_media_narrow_margin = 2131034138;
        public static final int notification_right_icon_size = 2131034139;
        public static final int notification_right_side_padding_top = 2131034140;
        public static final int notification_small_icon_background_padding = 2131034141;
        public static final int notification_small_icon_size_as_large = 2131034142;
        public static final int notification_subtext_size = 2131034143;
        public static final int notification_top_pad = 2131034144;
        public static final int notification_top_pad_large_text = 2131034145;

        private dimen() {}
    }

    public static final class drawable {
        public static final int base_bg_qixiong = 2131099648;
        public static final int base_bg_translate = 2131099649;
        public static final int base_bt_blue = 2131099650;
        public static final int base_bt_yellow = 2131099651;
        public static final int base_huawen_tiao_left = 2131099652;
        public static final int base_huawen_tiao_right = 2131099653;
        public static final int base_line = 2131099654;
        public static final int base_network_error = 2131099655;
        public static final int base_tip_stroke = 2131099656;
        public static final int dx_accept_checkbox = 2131099657;
        public static final int dx_account_arrows = 2131099658;
        public static final int dx_account_arrows_yellow = 2131099659;
        public static final int dx_account_game = 2131099660;
        public static final int dx_agree_btn = 2131099661;
        public static final int dx_agree_btn_off = 2131099662;
        public static final int dx_agree_btn_on = 2131099663;
        public static final int dx_arrow = 2131099664;
        public static final int dx_arrow_down = 2131099665;
        public static final int dx_arrow_up = 2131099666;
        public static final int dx_base_btn_selector = 2131099667;
        public static final int dx_base_selector = 2131099668;
        public static final int dx_bg = 2131099669;
        public static final int dx_block_frame_login = 2131099670;
        public static final int dx_blue_btn_normal = 2131099671;
        public static final int dx_blue_btn_press = 2131099672;
        public static final int dx_blue_btn_selector = 2131099673;
        public static final int dx_blue_frame_login = 2131099674;
        public static final int dx_blue_frame_login_corners = 2131099675;
        public static final int dx_border_stroke = 2131099676;
        public static final int dx_bound_user = 2131099677;
        public static final int dx_btn__normal = 2131099678;
        public static final int dx_btn__press = 2131099679;
        public static final int dx_btn_bg = 2131099680;
        public static final int dx_btn_color = 2131099681;
        public static final int dx_btn_color_blue = 2131099682;
        public static final int dx_btn_color_org = 2131099683;
        public static final int dx_cat = 2131099684;
        public static final int dx_dialog_black_transparent_bg = 2131099685;
        public static final int dx_dialog_close = 2131099686;
        public static final int dx_dialog_white_bg = 2131099687;
        public static final int dx_dot_red = 2131099688;
        public static final int dx_dot_red_trans = 2131099689;
        public static final int dx_eye_close = 2131099690;
        public static final int dx_eye_open = 2131099691;
        public static final int dx_fast = 2131099692;
        public static final int dx_fast_register_selector = 2131099693;
        public static final int dx_float_content_account = 2131099694;
        public static final int dx_float_content_gift = 2131099695;
        public static final int dx_float_content_hot = 2131099696;
        public static final int dx_float_content_strategy = 2131099697;
        public static final int dx_float_content_txt = 2131099698;
        public static final int dx_float_view_close = 2131099699;
        public static final int dx_float_view_hide = 2131099700;
        public static final int dx_float_view_icon_default = 2131099701;
        public static final int dx_float_view_icon_default_half = 2131099702;
        public static final int dx_float_view_icon_hide_left = 2131099703;
        public static final int dx_float_view_icon_hide_right = 2131099704;
        public static final int dx_float_view_icon_touch = 2131099705;
        public static final int dx_get_code = 2131099706;
        public static final int dx_gift_dialog_bg = 2131099707;
        public static final int dx_gift_game = 2131099708;
        public static final int dx_gift_game_bottom_stroke = 2131099709;
        public static final int dx_gift_game_detail_button = 2131099710;
        public static final int dx_gift_game_detail_button_off = 2131099711;
        public static final int dx_gift_game_detail_button_pressed = 2131099712;
        public static final int dx_gift_game_detail_state = 2131099713;
        public static final int dx_gift_game_detail_state_off = 2131099714;
        public static final int dx_gift_game_state = 2131099715;
        public static final int dx_gift_game_stroke = 2131099716;
        public static final int dx_gifts = 2131099717;
        public static final int dx_gifts_bg = 2131099718;
        public static final int dx_gifts_draw = 2131099719;
        public static final int dx_gifts_white = 2131099720;
        public static final int dx_gonglue_eyes = 2131099721;
        public static final int dx_gray_btn_selector = 2131099722;
        public static final int dx_gray_frame_login = 2131099723;
        public static final int dx_gray_frame_select = 2131099724;
        public static final int dx_gray_shape = 2131099725;
        public static final int dx_green_btn_selector = 2131099726;
        public static final int dx_header_close = 2131099727;
        public static final int dx_help_selector = 2131099728;
        public static final int dx_home_account_off = 2131099729;
        public static final int dx_home_account_on = 2131099730;
        public static final int dx_home_gifts_off = 2131099731;
        public static final int dx_home_gifts_on = 2131099732;
        public static final int dx_home_gonglue_off = 2131099733;
        public static final int dx_home_gonglue_on = 2131099734;
        public static final int dx_home_hots_off = 2131099735;
        public static final int dx_home_hots_on = 2131099736;
        public static final int dx_hot_time = 2131099737;
        public static final int dx_icon_back = 2131099738;
        public static final int dx_limit_edit_stroke = 2131099739;
        public static final int dx_loading0 = 2131099740;
        public static final int dx_loading1 = 2131099741;
        public static final int dx_loading2 = 2131099742;
        public static final int dx_loading3 = 2131099743;
        public static final int dx_loading4 = 2131099744;
        public static final int dx_loading5 = 2131099745;
        public static final int dx_loading6 = 2131099746;
        public static final int dx_loading7 = 2131099747;
        public static final int dx_loading_white = 2131099748;
        public static final int dx_login_account = 2131099749;
        public static final int dx_login_btn = 2131099750;
        public static final int dx_login_btn_click = 2131099751;
        public static final int dx_login_register_accept_agreement_false = 2131099752;
        public static final int dx_login_register_accept_agreement_true = 2131099753;
        public static final int dx_login_register_arrow_down = 2131099754;
        public static final int dx_login_register_arrow_up = 2131099755;
        public static final int dx_login_register_blue_btn = 2131099756;
        public static final int dx_login_register_blue_btn_click = 2131099757;
        public static final int dx_login_register_fast = 2131099758;
        public static final int dx_login_register_fast_click = 2131099759;
        public static final int dx_login_register_gray = 2131099760;
        public static final int dx_login_register_gray_btn = 2131099761;
        public static final int dx_login_register_gray_btn_click = 2131099762;
        public static final int dx_login_register_green_btn = 2131099763;
        public static final int dx_login_register_green_btn_click = 2131099764;
        public static final int dx_login_register_help = 2131099765;
        public static final int dx_login_register_help_click = 2131099766;
        public static final int dx_login_register_loading = 2131099767;
        public static final int dx_login_register_org_btn = 2131099768;
        public static final int dx_login_register_org_btn_click = 2131099769;
        public static final int dx_login_register_org_line = 2131099770;
        public static final int dx_login_register_phone = 2131099771;
        public static final int dx_login_register_phone_click = 2131099772;
        public static final int dx_login_register_username_clear = 2131099773;
        public static final int dx_login_register_white = 2131099774;
        public static final int dx_login_register_yzm = 2131099775;
        public static final int dx_login_select_bg = 2131099776;
        public static final int dx_login_select_clear = 2131099777;
        public static final int dx_login_select_clear_click = 2131099778;
        public static final int dx_login_select_item_bg = 2131099779;
        public static final int dx_login_select_item_bg_click = 2131099780;
        public static final int dx_login_select_line = 2131099781;
        public static final int dx_logo_gray = 2131099782;
        public static final int dx_logo_white = 2131099783;
        public static final int dx_new_logo = 2131099784;
        public static final int dx_nodata_cat = 2131099785;
        public static final int dx_org_btn_normal = 2131099786;
        public static final int dx_org_btn_press = 2131099787;
        public static final int dx_org_btn_selector = 2131099788;
        public static final int dx_org_cat = 2131099789;
        public static final int dx_org_gray_shape = 2131099790;
        public static final int dx_org_white_shape = 2131099791;
        public static final int dx_phone = 2131099792;
        public static final int dx_phone_selector = 2131099793;
        public static final int dx_redspot = 2131099794;
        public static final int dx_search = 2131099795;
        public static final int dx_select_list_item_selector = 2131099796;
        public static final int dx_shape_bg_white = 2131099797;
        public static final int dx_shape_btn_next = 2131099798;
        public static final int dx_text_color_2_selector = 2131099799;
        public static final int dx_text_color_3_selector = 2131099800;
        public static final int dx_text_color_4_selector = 2131099801;
        public static final int dx_text_color_5_selector = 2131099802;
        public static final int dx_text_color_6_selector = 2131099803;
        public static final int dx_text_color_selector = 2131099804;
        public static final int notification_action_background = 2131099805;
        public static final int notification_bg = 2131099806;
        public static final int notification_bg_low = 2131099807;
        public static final int notification_bg_low_normal = 2131099808;
        public static final int notification_bg_low_pressed = 2131099809;
        public static final int notification_bg_normal = 2131099810;
        public static final int notification_bg_normal_pressed = 2131099811;
        public static final int notification_icon_background = 2131099812;
        public static final int notification_template_icon_bg = 2131099813;
        public static final int notification_template_icon_low_bg = 2131099814;
        public static final int notification_tile_bg = 2131099815;
        public static final int notify_panel_notification_icon_bg = 2131099816;

        private drawable() {}
    }

    public static final class id {
        public static final int action0 = 2131165184;
        public static final int action_container = 2131165185;
        public static final int action_divider = 2131165186;
        public static final int action_image = 2131165187;
        public static final int action_text = 2131165188;
        public static final int actions = 2131165189;
        public static final int all = 2131165190;
        public static final int async = 2131165191;
        public static final int blocking = 2131165192;
        public static final int bottom = 2131165193;
        public static final int bt_init = 2131165194;
        public static final int btn_action = 2131165195;
        public static final int btn_back = 2131165196;
        public static final int btn_cancle = 2131165197;
        public static final int btn_close = 2131165198;
        public static final int btn_connectqq = 2131165199;
        public static final int btn_copy_qq = 2131165200;
        public static final int btn_hide_float = 2131165201;
        public static final int btn_ok = 2131165202;
        public static final int btn_pay = 2131165203;
        public static final int btn_refresh = 2131165204;
        public static final int btn_show_float = 2131165205;
        public static final int btn_title = 2131165206;
        public static final int cancel_action = 2131165207;
        public static final int cb_acceptAgreement = 2131165208;
        public static final int cb_login_acceptAgreement = 2131165209;
        public static final int center = 2131165210;
        public static final int center_horizontal = 2131165211;
        public static final int center_vertical = 2131165212;
        public static final int chronometer = 2131165213;
        public static final int clip_horizontal = 2131165214;
        public static final int clip_vertical = 2131165215;
        public static final int dialog_loading_view = 2131165216;
        public static final int drawer_layout = 2131165217;
        public static final int dt_search_content_et = 2131165218;
        public static final int dx_attention_btn_kefu = 2131165219;
        public static final int dx_attention_btn_public = 2131165220;
        public static final int dx_attention_text = 2131165221;
        public static final int dx_attention_text_kefu = 2131165222;
        public static final int dx_attention_text_public = 2131165223;
        public static final int dx_bind_phone_add_code = 2131165224;
        public static final int dx_bind_phone_add_commit = 2131165225;
        public static final int dx_bind_phone_add_name = 2131165226;
        public static final int dx_bind_phone_close = 2131165227;
        public static final int dx_bind_phone_get_code = 2131165228;
        public static final int dx_fl_content = 2131165229;
        public static final int dx_float_view_item_dot = 2131165230;
        public static final int dx_float_view_item_img = 2131165231;
        public static final int dx_float_view_item_layout = 2131165232;
        public static final int dx_float_view_item_title = 2131165233;
        public static final int dx_ll_email = 2131165234;
        public static final int dx_loading_message = 2131165235;
        public static final int dx_login_account = 2131165236;
        public static final int dx_login_account_fast_register = 2131165237;
        public static final int dx_login_account_forget_password = 2131165238;
        public static final int dx_login_account_help = 2131165239;
        public static final int dx_login_account_login = 2131165240;
        public static final int dx_login_account_name = 2131165241;
        public static final int dx_login_account_password = 2131165242;
        public static final int dx_login_account_phone_login = 2131165243;
        public static final int dx_login_account_register = 2131165244;
        public static final int dx_login_account_select = 2131165245;
        public static final int dx_login_account_username = 2131165246;
        public static final int dx_login_account_username_layout = 2131165247;
        public static final int dx_login_auto_change_account = 2131165248;
        public static final int dx_login_auto_username = 2131165249;
        public static final int dx_login_phone_account_login = 2131165250;
        public static final int dx_login_phone_code = 2131165251;
        public static final int dx_login_phone_forget_password = 2131165252;
        public static final int dx_login_phone_game_login = 2131165253;
        public static final int dx_login_phone_get_code = 2131165254;
        public static final int dx_login_phone_help = 2131165255;
        public static final int dx_login_phone_number = 2131165256;
        public static final int dx_login_phone_phone_register = 2131165257;
        public static final int dx_login_select_list_view = 2131165258;
        public static final int dx_notice_ad_close = 2131165259;
        public static final int dx_notice_ad_img = 2131165260;
        public static final int dx_pass_eye = 2131165261;
        public static final int dx_real_name_add_commit = 2131165262;
        public static final int dx_real_name_add_id_number = 2131165263;
        public static final int dx_real_name_add_name = 2131165264;
        public static final int dx_real_name_close = 2131165265;
        public static final int dx_register_acceptAgreement = 2131165266;
        public static final int dx_register_account = 2131165267;
        public static final int dx_register_account_clear = 2131165268;
        public static final int dx_register_account_help = 2131165269;
        public static final int dx_register_account_login = 2131165270;
        public static final int dx_register_account_password = 2131165271;
        public static final int dx_register_account_phone_register = 2131165272;
        public static final int dx_register_account_register = 2131165273;
        public static final int dx_register_account_username = 2131165274;
        public static final int dx_register_phone_code = 2131165275;
        public static final int dx_register_phone_get_code = 2131165276;
        public static final int dx_register_phone_help = 2131165277;
        public static final int dx_register_phone_login = 2131165278;
        public static final int dx_register_phone_number = 2131165279;
        public static final int dx_register_phone_register = 2131165280;
        public static final int dx_register_real_account_name_username = 2131165281;
        public static final int dx_register_real_name = 2131165282;
        public static final int dx_register_real_name_account_login = 2131165283;
        public static final int dx_register_real_name_account_password = 2131165284;
        public static final int dx_register_real_name_account_phone_register = 2131165285;
        public static final int dx_register_real_name_account_register = 2131165286;
        public static final int dx_register_real_name_agreement = 2131165287;
        public static final int dx_register_real_name_help = 2131165288;
        public static final int dx_register_real_name_id_number = 2131165289;
        public static final int dx_register_real_name_phone_code = 2131165290;
        public static final int dx_register_real_name_phone_get_code = 2131165291;
        public static final int dx_register_real_name_phone_login = 2131165292;
        public static final int dx_register_real_name_phone_number = 2131165293;
        public static final int dx_register_real_name_phone_register = 2131165294;
        public static final int end = 2131165295;
        public static final int end_padder = 2131165296;
        public static final int exit_game = 2131165297;
        public static final int fill = 2131165298;
        public static final int fill_horizontal = 2131165299;
        public static final int fill_vertical = 2131165300;
        public static final int fl_container = 2131165301;
        public static final int forever = 2131165302;
        public static final int goto_settings = 2131165303;
        public static final int icon = 2131165304;
        public static final int icon_group = 2131165305;
        public static final int img_btn_close = 2131165306;
        public static final int img_close = 2131165307;
        public static final int img_dialog_action_line = 2131165308;
        public static final int img_dialog_close = 2131165309;
        public static final int img_loading = 2131165310;
        public static final int img_logo = 2131165311;
        public static final int img_notice_ad_close = 2131165312;
        public static final int img_notice_ad_img = 2131165313;
        public static final int img_search_enter_iv = 2131165314;
        public static final int imgbtn_login_account_fast_register = 2131165315;
        public static final int imgbtn_login_account_register = 2131165316;
        public static final int imgbtn_login_phone_phone_register = 2131165317;
        public static final int info = 2131165318;
        public static final int italic = 2131165319;
        public static final int iv_close = 2131165320;
        public static final int left = 2131165321;
        public static final int line = 2131165322;
        public static final int line1 = 2131165323;
        public static final int line3 = 2131165324;
        public static final int llRoot = 2131165325;
        public static final int ll_action = 2131165326;
        public static final int ll_content = 2131165327;
        public static final int ll_fast_register = 2131165328;
        public static final int ll_nomal_login = 2131165329;
        public static final int ll_phone_login = 2131165330;
        public static final int ll_tips = 2131165331;
        public static final int login = 2131165332;
        public static final int logout_user = 2131165333;
        public static final int media_actions = 2131165334;
        public static final int menu_frame = 2131165335;
        public static final int none = 2131165336;
        public static final int normal = 2131165337;
        public static final int notification_background = 2131165338;
        public static final int notification_main_column = 2131165339;
        public static final int notification_main_column_container = 2131165340;
        public static final int progressBar1 = 2131165341;
        public static final int right = 2131165342;
        public static final int right_icon = 2131165343;
        public static final int right_side = 2131165344;
        public static final int rl_content = 2131165345;
        public static final int start = 2131165346;
        public static final int status_bar_latest_event_content = 2131165347;
        public static final int sub_data = 2131165348;
        public static final int sub_update = 2131165349;
        public static final int sv_content_sv = 2131165350;
        public static final int switch_user = 2131165351;
        public static final int tag_transition_group = 2131165352;
        public static final int text = 2131165353;
        public static final int text2 = 2131165354;
        public static final int time = 2131165355;
        public static final int tipTextView = 2131165356;
        public static final int title = 2131165357;
        public static final int tl_log_title_rl = 2131165358;
        public static final int top = 2131165359;
        public static final int tvDesc = 2131165360;
        public static final int tvTitle = 2131165361;
        public static final int tv_action = 2131165362;
        public static final int tv_content = 2131165363;
        public static final int tv_desc = 2131165364;
        public static final int tv_dialog_action = 2131165365;
        public static final int tv_dialog_cancel = 2131165366;
        public static final int tv_dialog_content = 2131165367;
        public static final int tv_dialog_content1 = 2131165368;
        public static final int tv_dialog_content2 = 2131165369;
        public static final int tv_dialog_title = 2131165370;
        public static final int tv_flaot_log_close_iv = 2131165371;
        public static final int tv_float_log_alpha_tv = 2131165372;
        public static final int tv_float_log_save_tv = 2131165373;
        public static final int tv_float_log_tv = 2131165374;
        public static final int tv_left = 2131165375;
        public static final int tv_loading_message = 2131165376;
        public static final int tv_login_agreement = 2131165377;
        public static final int tv_login_conjunction = 2131165378;
        public static final int tv_login_privacy_policy = 2131165379;
        public static final int tv_login_select_account_clear = 2131165380;
        public static final int tv_login_select_account_username = 2131165381;
        public static final int tv_privacy = 2131165382;
        public static final int tv_privacy_policy = 2131165383;
        public static final int tv_ret = 2131165384;
        public static final int tv_right = 2131165385;
        public static final int tv_title = 2131165386;
        public static final int tv_user_agreement = 2131165387;
        public static final int view_line = 2131165388;
        public static final int wv_account = 2131165389;

        private id() {}
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131230720;
        public static final int status_bar_notification_info_maxnum = 2131230721;

        private integer() {}
    }

    public static final class layout {
        public static final int base_agreement = 2131296256;
        public static final int base_help = 2131296257;
        public static final int base_tip_permissions_l = 2131296258;
        public static final int base_tip_permissions_p = 2131296259;
        public static final int base_web = 2131296260;
        public static final int base_web_error = 2131296261;
        public static final int dx_account_web = 2131296262;
        public static final int dx_activity_account_login = 2131296263;
        public static final int dx_activity_float = 2131296264;
        public static final int dx_attention_awards = 2131296265;
        public static final int dx_base_dialog = 2131296266;
        public static final int dx_bind_phone_add = 2131296267;
        public static final int dx_charge_cut = 2131296268;
        public static final int dx_dialog_help = 2131296269;
        public static final int dx_dialog_loading = 2131296270;
        public static final int dx_dialog_request_permission = 2131296271;
        public static final int dx_dialog_tips = 2131296272;
        public static final int dx_fast_register_account = 2131296273;
        public static final int dx_float_view = 2131296274;
        public static final int dx_float_view_item = 2131296275;
        public static final int dx_loading = 2131296276;
        public static final int dx_login = 2131296277;
        public static final int dx_login_account = 2131296278;
        public static final int dx_login_auto = 2131296279;
        public static final int dx_login_phone = 2131296280;
        public static final int dx_login_select = 2131296281;
        public static final int dx_login_select_item = 2131296282;
        public static final int dx_notice_ad = 2131296283;
        public static final int dx_real_name_add = 2131296284;
        public static final int dx_register_account = 2131296285;
        public static final int dx_register_phone = 2131296286;
        public static final int dx_register_real_name_account = 2131296287;
        public static final int dx_register_real_name_phone = 2131296288;
        public static final int dx_side = 2131296289;
        public static final int dx_tips = 2131296290;
        public static final int dx_webview_page = 2131296291;
        public static final int naf_activity_main = 2131296292;
        public static final int notification_action = 2131296293;
        public static final int notification_action_tombstone = 2131296294;
        public static final int notification_media_action = 2131296295;
        public static final int notification_media_cancel_action = 2131296296;
        public static final int notification_template_big_media = 2131296297;
        public static final int notification_template_big_media_custom = 2131296298;
        public static final int notification_template_big_media_narrow = 2131296299;
        public static final int notification_template_big_media_narrow_custom = 2131296300;
        public static final int notification_template_custom_big = 2131296301;
        public static final int notification_template_icon_group = 2131296302;
        public static final int notification_template_lines_media = 2131296303;
        public static final int notification_template_media = 2131296304;
        public static final int notification_template_media_custom = 2131296305;
        public static final int notification_template_part_chronometer = 2131296306;
        public static final int notification_template_part_time = 2131296307;

        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131361792;
        public static final int ic_launcher_round = 2131361793;

        private mipmap() {}
    }

    public static final class raw {
        public static final int sound = 2131427328;

        private raw() {}
    }

    public static final class string {
        public static final int app_name = 2131492864;
        public static final int dx_app_name = 2131492865;
        public static final int dx_forget_password = 2131492866;
        public static final int dx_hello_world = 2131492867;
        public static final int dx_init_waiting = 2131492868;
        public static final int dx_protocal = 2131492869;
        public static final int f_language_string_confirm_exit = 2131492870;
        public static final int f_language_string_exit_game = 2131492871;
        public static final int f_language_string_keep_gaming = 2131492872;
        public static final int f_language_string_network_close = 2131492873;
        public static final int f_language_string_network_refresh = 2131492874;
        public static final int f_language_string_network_title = 2131492875;
        public static final int rationale_ask = 2131492876;
        public static final int rationale_ask_again = 2131492877;
        public static final int status_bar_notification_info_overflow = 2131492878;
        public static final int title_settings_dialog = 2131492879;
        public static final int tv_private_agreement = 2131492880;
        public static final int tv_use_agreement = 2131492881;

        private string() {}
    }

    public static final class style {
        public static final int AppTheme = 2131558400;
        public static final int TextAppearance_Compat_Notification = 2131558401;
        public static final int TextAppearance_Compat_Notification_Info = 2131558402;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131558403;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131558404;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131558405;
        public static final int TextAppearance_Compat_Notification_Media = 2131558406;
        public static final int TextAppearance_Compat_Notification_Time = 2131558407;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131558408;
        public static final int TextAppearance_Compat_Notification_Title = 2131558409;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131558410;
        public static final int Widget_Compat_NotificationActionContainer = 2131558411;
        public static final int Widget_Compat_NotificationActionText = 2131558412;
        public static final int Widget_Support_CoordinatorLayout = 2131558413;
        public static final int dx_Dialog = 2131558414;
        public static final int dx_fontTheme_blue = 2131558415;
        public static final int dx_gift_dialog = 2131558416;
        public static final int pb_gift_dialog = 2131558417;
        public static final int updata_dialog = 2131558418;

        private style() {}
    }

    public static final class styleable {
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] CoordinatorLayout = new int[]{2130837514, 2130837521};
        public static final int[] CoordinatorLayout_Layout = new int[]{android.R.attr.layout_gravity, 2130837515, 2130837516, 2130837517, 2130837518, 2130837519, 2130837520};
        public static final int[] FontFamily = new int[]{2130837506, 2130837507, 2130837508, 2130837509, 2130837510, 2130837511};
        public static final int[] FontFamilyFont = new int[]{android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, 2130837505, 2130837512, 2130837513};

        private styleable() {}
    }

    public static final class xml {
        public static final int naf_filepaths = 2131689472;
        public static final int pb_filepaths = 2131689473;

        private xml() {}
    }
}
