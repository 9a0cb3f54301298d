package com.zenvabex.sdk;

public final class R {

    public static final class array {
        public static final int androidcolors = 2131361792;
    }

    public static final class color {
        public static final int blue = 2131230723;
        public static final int darkblue = 2131230728;
        public static final int darkgreen = 2131230730;
        public static final int darkorange = 2131230731;
        public static final int darkpurple = 2131230729;
        public static final int darkred = 2131230732;
        public static final int green = 2131230725;
        public static final int orange = 2131230726;
        public static final int purple = 2131230724;
        public static final int red = 2131230727;
        public static final int transparent = 2131230733;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131427328;
        public static final int activity_vertical_margin = 2131427329;
    }

    public static final class drawable {
        public static final int account_page_title_1 = 2130837504;
        public static final int account_page_title_2 = 2130837505;
        public static final int app_logo = 2130837508;
        public static final int bg = 2130837513;
        public static final int binding_page_title_1 = 2130837514;
        public static final int binding_page_title_2 = 2130837515;
        public static final int binding_page_title_3 = 2130837516;
        public static final int binding_page_title_4 = 2130837517;
        public static final int binding_page_title_5 = 2130837518;
        public static final int btn_back_normal = 2130837521;
        public static final int btn_back_pressed = 2130837523;
        public static final int btn_binding_disable = 2130837524;
        public static final int btn_binding_hover = 2130837525;
        public static final int btn_binding_normal = 2130837526;
        public static final int btn_binding_pressed = 2130837527;
        public static final int btn_creation_hover = 2130837529;
        public static final int btn_creation_normal = 2130837530;
        public static final int btn_creation_pressed = 2130837531;
        public static final int btn_cross_normal = 2130837532;
        public static final int btn_cross_pressed = 2130837533;
        public static final int btn_dropdown_toggle_dropup_hover = 2130837534;
        public static final int btn_dropdown_toggle_dropup_normal = 2130837535;
        public static final int btn_dropdown_toggle_dropup_pressed = 2130837536;
        public static final int btn_dropdown_toggle_fb_hover = 2130837537;
        public static final int btn_dropdown_toggle_fb_normal = 2130837538;
        public static final int btn_dropdown_toggle_fb_pressed = 2130837539;
        public static final int btn_dropdown_toggle_gplus_hover = 2130837540;
        public static final int btn_dropdown_toggle_gplus_normal = 2130837541;
        public static final int btn_dropdown_toggle_gplus_pressed = 2130837542;
        public static final int btn_dropdown_toggle_hover = 2130837543;
        public static final int btn_dropdown_toggle_mail_hover = 2130837544;
        public static final int btn_dropdown_toggle_mail_normal = 2130837545;
        public static final int btn_dropdown_toggle_mail_pressed = 2130837546;
        public static final int btn_dropdown_toggle_mobile_hover = 2130837547;
        public static final int btn_dropdown_toggle_mobile_normal = 2130837548;
        public static final int btn_dropdown_toggle_mobile_pressed = 2130837549;
        public static final int btn_dropdown_toggle_normal = 2130837550;
        public static final int btn_dropdown_toggle_pressed = 2130837551;
        public static final int btn_dropdown_toggle_user_hover = 2130837552;
        public static final int btn_dropdown_toggle_user_normal = 2130837553;
        public static final int btn_dropdown_toggle_user_pressed = 2130837554;
        public static final int btn_emailcreation_normal = 2130837555;
        public static final int btn_emailcreation_pressed = 2130837556;
        public static final int btn_emaillogin_normal = 2130837557;
        public static final int btn_emaillogin_pressed = 2130837558;
        public static final int btn_facebooklogin_hover = 2130837559;
        public static final int btn_facebooklogin_normal = 2130837560;
        public static final int btn_facebooklogin_pressed = 2130837561;
        public static final int btn_googlelogin_normal = 2130837562;
        public static final int btn_googlelogin_pressed = 2130837563;
        public static final int btn_id_login_hover = 2130837564;
        public static final int btn_id_login_normal = 2130837565;
        public static final int btn_id_login_pressed = 2130837566;
        public static final int btn_info_normal = 2130837567;
        public static final int btn_info_pressed = 2130837568;
        public static final int btn_login_hover = 2130837569;
        public static final int btn_login_normal = 2130837570;
        public static final int btn_login_pressed = 2130837571;
        public static final int btn_next_normal = 2130837572;
        public static final int btn_next_pressed = 2130837573;
        public static final int btn_phonecreation_normal = 2130837574;
        public static final int btn_phonecreation_pressed = 2130837575;
        public static final int btn_phonelogin_normal = 2130837576;
        public static final int btn_phonelogin_pressed = 2130837577;
        public static final int btn_play_normal = 2130837578;
        public static final int btn_play_pressed = 2130837579;
        public static final int btn_playdefault_hover = 2130837580;
        public static final int btn_playdefault_normal = 2130837581;
        public static final int btn_playdefault_pressed = 2130837582;
        public static final int btn_playprimary_hover = 2130837583;
        public static final int btn_playprimary_normal = 2130837584;
        public static final int btn_playprimary_pressed = 2130837585;
        public static final int btn_previous_normal = 2130837586;
        public static final int btn_previous_pressed = 2130837587;
        public static final int checkbox_agree = 2130837588;
        public static final int checkbox_briefnews_check = 2130837589;
        public static final int checkbox_briefnews_unchecked = 2130837590;
        public static final int checkbox_checked = 2130837591;
        public static final int checkbox_disagree = 2130837592;
        public static final int checkbox_email_check = 2130837593;
        public static final int checkbox_email_unchecked = 2130837594;
        public static final int checkbox_unchecked = 2130837595;
        public static final int dropdown_bg = 2130837626;
        public static final int dropdown_dropup_bg = 2130837627;
        public static final int form_control = 2130837629;
        public static final int form_control_static_fb = 2130837630;
        public static final int form_control_static_gplus = 2130837631;
        public static final int form_control_static_mail = 2130837632;
        public static final int form_control_static_mobile = 2130837633;
        public static final int form_control_static_user = 2130837634;
        public static final int ic_launcher = 2130837636;
        public static final int icon_exchange_default = 2130837639;
        public static final int icon_exchange_primary = 2130837640;
        public static final int icon_facebook_sign_default = 2130837641;
        public static final int icon_facebook_sign_primary = 2130837642;
        public static final int icon_google_plus_sign_default = 2130837643;
        public static final int icon_google_plus_sign_primary = 2130837644;
        public static final int icon_mail_default = 2130837645;
        public static final int icon_mail_primary = 2130837646;
        public static final int icon_mobile_default = 2130837647;
        public static final int icon_mobile_primary = 2130837648;
        public static final int icon_user_default = 2130837649;
        public static final int icon_user_primary = 2130837650;
        public static final int input_group = 2130837652;
        public static final int input_group__lock_error = 2130837653;
        public static final int input_group__mail_error = 2130837654;
        public static final int input_group__mobilel_error = 2130837655;
        public static final int input_group_error = 2130837656;
        public static final int input_group_info = 2130837657;
        public static final int input_group_lock = 2130837658;
        public static final int input_group_lock_error = 2130837659;
        public static final int input_group_mail = 2130837660;
        public static final int input_group_mail_error = 2130837661;
        public static final int input_group_mobile = 2130837662;
        public static final int input_group_mobilel_error = 2130837663;
        public static final int input_group_readonly = 2130837664;
        public static final int lincess_title = 2130837691;
        public static final int lostpassword = 2130837735;
        public static final int memberlogin_title = 2130837736;
        public static final int pw_border = 2130837748;
        public static final int s_btnfb = 2130837750;
        public static final int s_btngp = 2130837751;
        public static final int s_btnmemberlogin = 2130837752;
        public static final int s_btnmemregister = 2130837753;
        public static final int s_btnnext = 2130837754;
        public static final int s_btnquick = 2130837755;
        public static final int s_btnrtn = 2130837756;
        public static final int s_btnstart = 2130837757;
        public static final int s_checkbox = 2130837758;
        public static final int s_emailcheckbox = 2130837759;
        public static final int s_phonecheckbox = 2130837760;
        public static final int time = 2130837893;
    }

    public static final class id {
        public static final int acctext = 2131689625;
        public static final int al_image = 2131689621;
        public static final int al_text = 2131689622;
        public static final int appLogo = 2131689583;
        public static final int btnAgreeCheck = 2131689588;
        public static final int btnBinding = 2131689615;
        public static final int btnClose = 2131689624;
        public static final int btnCreateMem = 2131689638;
        public static final int btnCreateMember = 2131689586;
        public static final int btnEmailLogin = 2131689627;
        public static final int btnEmailRegister = 2131689636;
        public static final int btnFbLogin = 2131689587;
        public static final int btnGameStart = 2131689602;
        public static final int btnMemLogin = 2131689585;
        public static final int btnNext = 2131689595;
        public static final int btnPhoneLogin = 2131689626;
        public static final int btnPhoneRegister = 2131689635;
        public static final int btnQuick = 2131689584;
        public static final int btnRtn = 2131689592;
        public static final int btnSnd = 2131689609;
        public static final int btnStartGame = 2131689614;
        public static final int btn_main_start = 2131689491;
        public static final int button01 = 2131689490;
        public static final int chkAgree1 = 2131689599;
        public static final int chkAgree2 = 2131689601;
        public static final int chkMail = 2131689596;
        public static final int chkPhone = 2131689597;
        public static final int edEmail = 2131689633;
        public static final int edPhone = 2131689631;
        public static final int edPwd = 2131689634;
        public static final int edPwd2 = 2131689637;
        public static final int imgTitle1 = 2131689593;
        public static final int imgTitle2 = 2131689616;
        public static final int imgTitle3 = 2131689617;
        public static final int imgTitle4 = 2131689618;
        public static final int imgTitle5 = 2131689620;
        public static final int lay01 = 2131689608;
        public static final int layTop = 2131689604;
        public static final int layViewSwitcher = 2131689628;
        public static final int layout1 = 2131689589;
        public static final int layout2 = 2131689590;
        public static final int panel_import = 2131689630;
        public static final int policy1 = 2131689598;
        public static final int policy2 = 2131689600;
        public static final int pw01 = 2131689582;
        public static final int pw02 = 2131689591;
        public static final int pw_layoutframe = 2131689623;
        public static final int pw_segment_create = 2131689594;
        public static final int pw_segment_login = 2131689603;
        public static final int spinnerAcc = 2131689613;
        public static final int text1 = 2131689605;
        public static final int text2 = 2131689606;
        public static final int text4 = 2131689610;
        public static final int text5 = 2131689611;
        public static final int text6 = 2131689612;
        public static final int textAcc = 2131689607;
        public static final int textRegisterAcc = 2131689619;
        public static final int viewEmail = 2131689632;
        public static final int viewPhone = 2131689629;
    }

    public static final class layout {
        public static final int activity_main = 2130968576;
        public static final int activity_sdkmain = 2130968577;
        public static final int lan_01 = 2130968586;
        public static final int pw_01layout_start01 = 2130968601;
        public static final int pw_02layout_register = 2130968602;
        public static final int pw_04layout_endregister = 2130968603;
        public static final int pw_05layout_memlogin = 2130968604;
        public static final int pw_07layout_forgetpwd = 2130968605;
        public static final int pw_08_1layout_start02 = 2130968606;
        public static final int pw_10layout_binding01 = 2130968607;
        public static final int pw_11layout_binding02 = 2130968608;
        public static final int pw_12layout_binding02_1 = 2130968609;
        public static final int pw_13layout_binding03 = 2130968610;
        public static final int pw_acclist_spinner = 2130968611;
        public static final int pw_layoutfrme = 2130968612;
        public static final int pw_nowacc = 2130968613;
        public static final int pw_segment_login = 2130968614;
        public static final int pw_segment_register = 2130968615;
        public static final int pw_start_view01 = 2130968616;
    }

    public static final class menu {
        public static final int main = 2131623936;
    }

    public static final class string {
        public static final int app_name = 2131296257;
        public static final int domain = 2131296269;
        public static final int fb = 2131296267;
        public static final int fbAppId = 2131296264;
        public static final int gp = 2131296268;
        public static final int memberID = 2131296265;
        public static final int memberQuick = 2131296266;
        public static final int pw_game = 2131296263;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131492864;
        public static final int AppTheme = 2131492865;
        public static final int CustomAlertDialogStyle = 2131492866;
        public static final int MyTheme = 2131492867;
        public static final int NewDialog = 2131492868;
        public static final int StyledDialog = 2131492869;
        public static final int spinner_style = 2131492870;
    }

    public static final class styleable {
        public static final int[] PWSegmentLogin = new int[0];
    }
}
