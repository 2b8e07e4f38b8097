/*
 * Holds the SDK's UI constants: image file names, nine-patch image names, numeric codes, ARGB
 * colour ints, Chinese display strings, view tag strings and one XML file name. There is no state
 * and no method; each nested static class only groups one kind of value under a name. Nearly every
 * field is static final with a constant initializer, so the Java compiler copies the value into
 * each class that reads it, and an edited value reaches those callers only when they are
 * recompiled. The numeric codes are chained from one another, so changing a base value moves every
 * code built on it.
 */
package com.veldezo.zendanix.sdk.base.constant;

import android.graphics.Color;

/**
 * This constants is used for getting resources from SDK.
 */
public class SdkResources {

	/**
	 * Each value is a bare image file name with a .png or .jpg extension and no directory part.
	 * Several slots have a twin whose name adds a chuanjian prefix, such as appIconHover and
	 * chuanjianAppIconHover or attention and chuanjianAttention. The two names in a pair point to
	 * different files.
	 */
	public static class DrawableNames {
		public static final String appIconHover = "appicon_hover.png";
		public static final String appIconHoverRedpoint = "appicon_hover_redpoint.png";
		public static final String chuanjianAppIconHover = "chuanjian_appicon_hover.png";
		public static final String chuanjianAppIconHoverRedpoint = "chuanjian_appicon_hover_redpoint.png";

		public static final String dropdownBtnNormal = "dropdown_btn_normal.png";
		public static final String dropdownBtnNormalSkin = "dropdown_btn_normal_skin.png";
		public static final String floatviewItemBg = "floatview_item_bg.png";
		public static final String logoLogin = "logo_login_201606.png";
		public static final String close1 = "close_1.png";
		public static final String close2 = "close_2.png";
		public static final String exitDefault = "exit_default.jpg";
		public static final String gouIcon = "gou.png";
		public static final String iconClose = "icon_close.png";
		public static final String iconCloseBlack= "icon_close_black1.png";
		public static final String iconTx = "icon_tx.png";
		public static final String kuangFrame = "kuang.png";
		public static final String lineAd = "line_ad.png";
		public static final String shoumegCloseDele = "shoumeg_close_dele.png";
		public static final String adCloseLan = "zendanix_ad_close_lan.png";
		public static final String adClosePor = "zendanix_ad_close_por.png";
		public static final String bindPhoneIcon = "zendanix_bind_phone.png";
		public static final String changePasswordIcon = "zendanix_change_password.png";
		public static final String helpIcon = "zendanix_help.png";
		public static final String nothingImage = "nothing.png";
		public static final String noBbsNews = "no_bbs_news.png";
		public static final String unSelected = "un_selected.png";
		public static final String radioBig = "radio_big.png";
		public static final String iconAccountLogout = "icon_account_logout.png";
		public static final String gameRecordIcon = "game_record.png";
		public static final String passwordAlter = "password_alter.png";
		public static final String phoneBundle = "phone_bundle.png";
		public static final String realNameIcon = "real_name.png";
		public static final String skinVerify = "skin_verify.png";
		public static final String skinPhone = "skin_phone.png";
		public static final String findPwdBg = "find_pwd_bg.png";
		public static final String yzmIcon = "yzm.png";
		public static final String mmIcon = "mm.png";
		public static final String registerAccountInfoBg = "register_account_info_bg.png";
		public static final String chuanjianRegisterAccountInfoBg = "chuanjian_register_account_info_bg.png";
		public static final String giftIcon = "ic_gift.png";
		/**
		 * The .9.png suffix marks an Android nine-patch image, even though this constant sits here
		 * and not in NinePatchDrawables.
		 */
		public static final String frameGrey = "frame_grey.9.png";
		public static final String numberIcon = "ic_number.png";
		public static final String iconAccountCancel = "icon_account_cancel.png";
		public static final String iconAccountSecurity = "icon_account_security.png";
		public static final String iconMyAccount = "icon_my_account.png";
		public static final String iconMoreWelfare = "icon_more_welfare.png";
		public static final String iconCoin = "icon_jiuwanbi.png";
		public static final String iconPoint = "icon_point.png";
		public static final String iconVoucher = "icon_voucher.png";
		public static final String loginLoadingNew = "zendanix_login_loading_new.png";
		public static final String password = "password.png";
		public static final String loginProgressBg = "zendanix_login_progress_bg.png";
		public static final String passwordIcon = "zendanix_password.png";
		public static final String phoneIcon = "zendanix_phone_icon.png";
		public static final String remarkBg = "zendanix_remark_bg.png";
		public static final String rightNext = "zendanix_right_next.png";
		public static final String userAccountIcon = "zendanix_user_account.png";
		public static final String verificationIcon = "zendanix_verification.png";
		public static final String wjyLoadBg = "zendanix_wjy_load_bg.png";
		public static final String xsmmIcon = "zendanix_xsmm.png";
		public static final String ycmmIcon = "zendanix_ycmm.png";
		public static final String textAd = "text_ad.jpg";
		public static final String phoneImage = "zendanix_phone.png";
		public static final String attention = "attention.png";
		public static final String chuanjianAttention = "chuanjian_attention.png";
		public static final String goBack = "go_back.png";
		public static final String close3 = "close_3.png";
		public static final String closeDele2 = "zendanix_close_dele2.png";
		public static final String defaultAccountIcon = "default_account_icon.png";
		public static final String defaultAccountIcon2 = "default_account_icon2.png";
		public static final String close4 = "close_4.png";
		public static final String goIcon = "go.png";
		public static final String goBack2 = "go_back2.png";
		public static final String optionLeft = "option_left.png";
		public static final String optionRight = "option_right.png";
		public static final String refreshIcon = "refresh.png";
		public static final String selected = "selected.png";
	}

	/**
	 * All six names end in .9.png, the suffix Android gives to nine-patch images. A one-pixel
	 * border in these images defines which regions stretch when the image is scaled to fit a view.
	 */
	public static class NinePatchDrawables {
		public static final String editTextBackground = "edit_text.9.png";
		public static final String transparentBackground = "transparent.9.png";
		public static final String navLine1 = "nav_line_1.9.png";
		public static final String navLine2 = "nav_line_2.9.png";
		public static final String dropDownSkin = "drop_down_skin.9.png";
		/**
		 * This is a different file from DrawableNames.loginProgressBg. The names differ by "_new"
		 * and by the nine-patch suffix, so changing one leaves the other as it was.
		 */
		public static final String loginProgressBackground = "zendanix_login_progress_bg_new.9.png";
	}
	
	/**
	 * Codes are built from earlier codes rather than written as literals, and the name gives the
	 * resulting value. For example, Code9 = Code2 + 7 = 9 and Code25 = Code8 + 17 = 25. Java
	 * forbids a field initializer from reading a later-declared field by simple name, so any base
	 * must stay above the codes that use it. The range has gaps: 10 to 15, 26 to 31 and 42 to 47,
	 * among others, have no constant.
	 */
	public static class IntCodes {
		public static final int Code1 = 1;
		public static final int Code2 = 2;
		/**
		 * From here up to Code9, each code adds an offset to Code2. Code3 = 2 + 1 = 3, and Code9 =
		 * 2 + 7 = 9, so changing Code2 shifts all seven codes.
		 */
		public static final int Code3 = Code2 + 1;
		public static final int Code4 = Code2 + 2;
		public static final int Code5 = Code2 + 3;
		public static final int Code6 = Code2 + 4;
		public static final int Code7 = Code2 + 5;
		public static final int Code8 = Code2 + 6;
		public static final int Code9 = Code2 + 7;
		/**
		 * Code8 is the base for Code16 through Code25. Code16 = 8 + 8 = 16 and Code25 = 8 + 17 =
		 * 25.
		 */
		public static final int Code16 = Code8 + 8;
		public static final int Code17 = Code8 + 9;
		public static final int Code18 = Code8 + 10;
		public static final int Code19 = Code8 + 11;
		public static final int Code20 = Code8 + 12;
		public static final int Code21 = Code8 + 13;
		public static final int Code22 = Code8 + 14;
		public static final int Code23 = Code8 + 15;
		public static final int Code24 = Code8 + 16;
		public static final int Code25 = Code8 + 17;
		/**
		 * Code25 becomes the base for the next block. Code32 = 25 + 7 = 32 and Code34 = 25 + 9 =
		 * 34.
		 */
		public static final int Code32 = Code25 + 7;
		public static final int Code33 = Code25 + 8;
		public static final int Code34 = Code25 + 9;
		/**
		 * Code19b = 34 - 15 = 19, which is the same value as Code19. A switch that used both as
		 * case labels would not compile, because Java rejects duplicate case constants.
		 */
		public static final int Code19b = Code34 - 15;
		/**
		 * Code36 through Code39 add other constants, not literals. For example, Code39 = Code34 +
		 * Code5 = 34 + 5 = 39. A change to Code2 therefore also moves Code36 to Code39 and,
		 * through Code39, the large block below.
		 */
		public static final int Code36 = Code34 + Code2;
		public static final int Code37 = Code34 + Code3;
		public static final int Code38 = Code34 + Code4;
		public static final int Code39 = Code34 + Code5;
		/**
		 * Code39 is the base for Code84 through Code128. Code84 = 39 + 45 = 84 and Code119 = 39 +
		 * 80 = 119.
		 */
		public static final int Code84 = Code39 + 45;
		public static final int Code85 = Code39 + 46;
		public static final int Code86 = Code39 + 47;
		public static final int Code87 = Code39 + 48;
		public static final int Code88 = Code39 +49;
		public static final int Code89 = Code39 + 50;
		public static final int Code96 = Code39 + 57;
		public static final int Code97 = Code39 + 58;
		public static final int Code98 = Code39 + 59;
		public static final int Code99 = Code39 + 60;
		public static final int Code100 = Code39 + 61;
		public static final int Code101 = Code39 + 62;
		public static final int Code102 = Code39 + 63;
		public static final int Code103 = Code39 + 64;
		public static final int Code104 = Code39 + 65;
		public static final int Code105 = Code39 + 66;
		public static final int Code112 = Code39 + 73;
		public static final int Code113 = Code39 + 74;
		public static final int Code114 = Code39 + 75;
		public static final int Code115 = Code39 + 76;
		public static final int Code116 = Code39 + 77;
		public static final int Code117 = Code39 + 78;
		public static final int Code118 = Code39 + 79;
		public static final int Code119 = Code39 + 80;
		/**
		 * Code128 = 39 + 89 = 128. Code129 through Code146 are built on Code128, so they depend
		 * indirectly on Code39, Code34, Code25, Code8 and Code2.
		 */
		public static final int Code128 = Code39 + 89;
		public static final int Code129 = Code128 + 1;
		/**
		 * Code40 and Code41 are declared after codes with higher values. The order is legal
		 * because each depends only on Code39 and Code1 or Code2, which are declared above. Code41
		 * = 39 + 2 = 41.
		 */
		public static final int Code40 = Code39 + Code1;
		public static final int Code41 = Code39 + Code2;
		/**
		 * Code73 = 39 + 34 = 73, taken from Code39 even though it sits among the Code41 block.
		 */
		public static final int Code73 = Code39 + 34;
		/**
		 * Code41 is the base here. Code48 = 41 + 7 = 48 and Code55 = 41 + 14 = 55.
		 */
		public static final int Code48 = Code41 + 7;
		public static final int Code49 = Code41 + 8;
		public static final int Code50 = Code41 + 9;
		public static final int Code51 = Code41 + 10;
		public static final int Code52 = Code41 + 11;
		public static final int Code53 = Code41 + 12;
		public static final int Code54 = Code41 + 13;
		public static final int Code55 = Code41 + 14;
		/**
		 * Code56 = Code55 + 1 = 56, which equals Code41 + 15. It is still tied to Code41, through
		 * Code55.
		 */
		public static final int Code56 = Code55 + 1;
		/**
		 * Code57 = 41 + 16 = 57 and serves as the base for Code64 through Code83.
		 */
		public static final int Code57 = Code41 + 16;
		/**
		 * Code64 = 57 + 7 = 64 and Code70 = 57 + 13 = 70.
		 */
		public static final int Code64 = Code57 + 7;
		public static final int Code65 = Code57 + 8;
		public static final int Code66 = Code57 + 9;
		public static final int Code67 = Code57 + 10;
		public static final int Code68 = Code57 + 11;
		public static final int Code69 = Code57 + 12;
		public static final int Code70 = Code57 + 13;
		/**
		 * Code80 = 57 + 23 = 80 and Code81 = 57 + 24 = 81. They are declared before Code71 and
		 * Code72, which is allowed since all of them depend only on Code57.
		 */
		public static final int Code80 = Code57 + 23;
		public static final int Code81 = Code57 + 24;
		public static final int Code71 = Code57 + 14;
		public static final int Code72 = Code57 + 15;
		public static final int Code82 = Code57 + 25;
		public static final int Code83 = Code57 + 26;
		/**
		 * Code130 = 128 + 2 = 130 and Code133 = 128 + 5 = 133. Values 131 and 132 have no
		 * constant.
		 */
		public static final int Code130 = Code128 + 2;
		public static final int Code133 = Code128 + 5;
		public static final int Code134 = Code128 + 6;
		/**
		 * Code134b through Code134e all equal Code134, that is 128 + 6 = 134. Any comparison by
		 * value treats the five codes as one.
		 */
		public static final int Code134b = Code134;
		public static final int Code134c = Code134;
		public static final int Code134d = Code134;
		public static final int Code134e = Code134;
		public static final int Code135 = Code128 + 7;
		public static final int Code136 = Code128 + 8;
		public static final int Code137 = Code128 + 9;
		/**
		 * Code144 = 128 + 16 = 144 and Code146 = 128 + 18 = 146. Values 138 to 143 have no
		 * constant.
		 */
		public static final int Code144 = Code128 + 16;
		public static final int Code145 = Code128 + 17;
		public static final int Code146 = Code128 + 18;
	}

	/**
	 * Colours are Android ARGB ints in 0xAARRGGBB form. An FF alpha byte makes a colour fully
	 * opaque. The android.graphics.Color fields used here are also compile-time constants.
	 */
	public static class Colors {

		/**
		 * The red, green and blue bytes are all C1, so this value draws an opaque light gray
		 * whatever the field name says.
		 */
		public static final int colorSlateBlue = 0xFFC1C1C1;
		public static final int colorPaleGray = 0xFFEEECED;
		public static final int colorMidGray = 0xFFBFBFBF;
		public static final int colorSlate = 0xFF646464;
		public static final int colorDimGray = 0xFF676968;
		public static final int colorDarkGray = 0xFF353535;
		public static final int colorDarkOrange = 0xFFED741E;
		public static final int colorSteelGray = 0xFF343434;
		/**
		 * colorWhite and colorBlack take the platform's own opaque white and black.
		 */
		public static final int colorWhite = Color.WHITE;
		public static final int colorBlack = Color.BLACK;
		public static final int colorLightPink = 0xFFF4C6B7;
		public static final int colorLightGreen = 0xFFB6F4C6;
		public static final int colorLightGray = 0xFFF5F5F5;
		public static final int colorPaleSlate = 0xFFEFEFEF;
		public static final int colorSkyBlue = 0xFF6AB7EC;
		public static final int colorDeepBlue = 0xFF3F89BC;
		public static final int colorBrightBlue = 0xFF0DA9DF;
		public static final int colorGrayTextAlt = 0xFF444444;
		public static final int colorLightSilver = 0xFFEBECED;
		/**
		 * This field takes the platform's light gray, Color.LTGRAY.
		 */
		public static final int colorMediumGray = Color.LTGRAY;
		/**
		 * Color.TRANSPARENT has a zero alpha byte, so nothing behind it is covered.
		 */
		public static final int colorTransparent = Color.TRANSPARENT;
		public static final int colorSecondaryGray = 0xFF999999;
		public static final int colorMediumDarkGray = 0xFF656565;
		public static final int colorSilverGray = 0xFFCACACA;
		/**
		 * This holds the same int as colorLightGray (0xFFF5F5F5), so changing one leaves the other
		 * as it was.
		 */
		public static final int colorLightGrayAlt = 0xFFF5F5F5;
		public static final int colorCharcoal = 0xFF333333;
		/**
		 * This field takes the platform's dark gray, Color.DKGRAY.
		 */
		public static final int colorGrayText = Color.DKGRAY;
		public static final int colorCreamRed = 0xFFEE7942;
		public static final int colorBlue = Color.BLUE;
		public static final int colorRed = Color.RED;
		public static final int colorGreen = 0xFF14B114;
	}

	/**
	 * Holds user-facing Chinese text for labels, hints, buttons and notices. The progress labels
	 * at the top all end in an ASCII "...". Hints that state length or digit rules (6 to 20
	 * characters, 4-digit codes) only describe those rules; nothing in this class checks them.
	 */
	public static class UiStrings {

		public static final String initializing = "初始化...";
		public static final String loggingIn = "登录中...";
		public static final String registering = "注册中...";
		public static final String loading = "加载中...";
		public static final String verifying = "验证中...";
		public static final String requesting = "请求中...";
		public static final String submitting = "提交中...";
		public static final String paying = "支付中...";
		public static final String accountHint = "请输入6-20位字母、数字的账号";
		public static final String accountOrPhone = "账号/手机号";
		public static final String send = "发送";
		public static final String login = "登录";
		public static final String otherWay = "其他方式";
		public static final String confirm = "确定";
		public static final String authorize = "授权";
		public static final String phoneLogin = "手机号登录";
		public static final String phoneOneKeyLogin = "手机一键登录";
		public static final String verifyAndEnter = "验证并进入游戏";
		public static final String finishBinding = "完成绑定";
		public static final String verifyNow = "立即认证";
		public static final String reVerify = "重新认证";
		public static final String otherLoginWay = "其他登录方式";
		public static final String findPassword = "找回密码";
		public static final String nonChinaPlayerNotice = "非中国大陆地区玩家，无法认证等问题请联系客服。";
		public static final String realNameNotice = "按国家相关规定，游戏用户需进行实名认证。";
		public static final String notRealNameYet = "暂不实名";
		public static final String noRegisterTipBindPlatform = "（无需注册，已绑定星云账号用户建议使用账号登录）";
		public static final String noRegisterTipBind = "（无需注册，已绑定账号用户建议使用账号登录）";

		public static final String platformAccountOrPhone = "星云账号/手机号";

		/**
		 * The leading and trailing spaces are part of the value, so trimming it changes the
		 * displayed hint.
		 */
		public static final String passwordPadded = "   6-20位的密码   ";
		public static final String password6to20 = "6-20位的密码";
		public static final String loginPasswordHint = "6-20位的登录密码";
		public static final String newPasswordHint = "6-20位的新密码";
		public static final String oldPasswordHint = "6-20位的旧密码";

		/**
		 * The last two names in this group hold the same text. Editing inputPhoneHint does not
		 * change inputPhoneHint2.
		 */
		public static final String smsCodeHint2 = "输入4位数字的短信验证码";
		public static final String inputPhoneHint2 = "输入手机号";
		public static final String inputCodeHint = "输入验证码";
		public static final String inputPhoneHint = "输入手机号";

		public static final String codeHint4Digits = "请输入4位数字的验证码";
		public static final String nameHint = "请输入姓名";
		public static final String idNumberHint = "请输入身份证号码";
		public static final String realNameSuccess = "恭喜!实名认证成功";
		public static final String completeRealNameReward = "完成实名认证即可领取礼包";

		public static final String smsCodeHint4 = "请输入4位短信验证码";
		/**
		 * This takes its value from Constants2.DialogStrings.tipText, so the wording is defined
		 * there and not in this class.
		 */
		public static final String dialogTipText = Constants2.DialogStrings.tipText;

		public static final String exitGameConfirm = "是否退出游戏，返回登录界面";

		public static final String passwordRuleHint = "6-20位字母、数字,首位为字母";
		/**
		 * This has the same text as password6to20 but is a separate constant.
		 */
		public static final String passwordHint6to20 = "6-20位的密码";
		public static final String accountSecurityLow = "账号安全性低";

		public static final String contactService = "联系客服";
		public static final String packageInfo = "包体信息";

		public static final String phoneBindSuccess = "手机绑定成功";
		public static final String phoneUnbindSuccess = "手机解绑成功";
		public static final String phoneOneKeyRegister = "手机一键注册";
		public static final String registerAccount = "注册账号";
		public static final String userAgreement = "用户协议";
		public static final String privacyPolicy = "隐私政策";
		public static final String skipBindVerify = "免验证绑定";
		public static final String smsVerify = "短信验证";
		public static final String resetPassword = "重置密码";

		/**
		 * These two values are uppercase identifiers, not display text. They sit with the UI
		 * strings but are not shown to users in Chinese.
		 */
		public static final String certificationVerifyView = "CERTIFICATION_VERIFY_VIEW";
		public static final String certificationDetailView = "CERTIFICATION_DETAIL_VIEW";
	}

	/**
	 * Holds lowercase, hyphen-separated tag strings for views: account and password fields,
	 * buttons, close and back images, certification fields and payment options. Each is an
	 * identifier and is not shown to the user.
	 */
	public static class ViewTags {

		public static final String editAccount = "edit-account";
		public static final String editPassword = "edit-password";
		public static final String loginButton = "btn-login";

		/**
		 * editAccount2 and editPassword2 hold the same strings as editAccount and editPassword.
		 * Java interns equal constant strings, so even a reference comparison cannot tell the
		 * login tags from the register tags.
		 */
		public static final String editAccount2 = "edit-account";
		public static final String editPassword2 = "edit-password";
		public static final String registerButton = "btn-register";

		public static final String textAccountRegister = "text-account-register";
		public static final String textPhoneRegister = "text-phone-register";
		public static final String phoneRegisterButton ="btn-phone-register";
		public static final String registerAgreementCheckbox = "register-agreement-checkbox";
		public static final String exitButton = "btn-exit";
		public static final String imageClose = "image-close";
		public static final String dialogImageClose = "dialog-image-close";
		public static final String phoneRegisterImageClose = "phone-register-image-close";
		public static final String phoneRegisterAuthorizeButton = "phone-register-btn-authorization";
		public static final String imageBack = "image-back";
		public static final String floatImageAccount = "float-image-account";
		public static final String userInfoSwitchAccount = "user-info-switch-account";
		public static final String userInfoImageClose = "user-info-image-close";
		public static final String makeSureSwitchAccount = "make-sure-switch-account";
		public static final String makeSureImageClose = "make-sure-image-close";
		public static final String certificationEditName = "certification-edit-name";
		public static final String certificationEditId = "certification-edit-id";
		public static final String certificationSureButton = "certification-btn-sure";
		/**
		 * The payment tags share a "payment-" prefix and differ by suffix. paymentConfirm uses
		 * "payment-make-sure" rather than the field's own name.
		 */
		public static final String paymentNowWechat="payment-now-wechat";
		public static final String paymentAlipayWap = "payment-alipay-wap";
		public static final String paymentAlipayH5 = "payment-alipay-h5";
		public static final String paymentUpmp = "payment-upmp";
		public static final String paymentWanyoubi = "payment-wanyoubi";
		public static final String paymentDaijinjuan = "payment-daijinjuan";
		public static final String paymentManualPay="payment-manualpay";
		public static final String paymentConfirm = "payment-make-sure";
	}

	/**
	 * Holds a single constant, the bare file name of an XML file with no directory part.
	 */
	public static class XmlFileNames {

		public static final String attrsXmlFile = "attrs.xml";
	}
}
