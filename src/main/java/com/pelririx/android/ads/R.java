package com.pelririx.android.ads;

public final class R {

	public static final class color
	{
		public static int background_disabled_red = 0x7f06003b;
		public static int background_enabled_green = 0x7f06003c;
		public static int cdo_ac_ad_bg_color = 0x7f060054;
		public static int cdo_ac_ad_text_color = 0x7f060055;
		public static int cdo_ac_text_color = 0x7f060056;
		public static int cdo_aftercall_ad_bg_color = 0x7f060058;
		public static int cdo_aftercall_ad_container_color = 0x7f060059;
		public static int cdo_aftercall_ad_text_color = 0x7f06005a;
		public static int cdo_aftercall_text_color = 0x7f06005b;
		public static int config_mode_custom = 0x7f0600ba;
		public static int config_mode_default = 0x7f0600bb;
		public static int config_mode_normal = 0x7f0600bc;
		public static int debugBackground = 0x7f0600bd;
		public static int gnt_ad_green = 0x7f0600ef;
		public static int gnt_black = 0x7f0600f0;
		public static int gnt_blue = 0x7f0600f1;
		public static int gnt_gray = 0x7f0600f2;
		public static int gnt_green = 0x7f0600f3;
		public static int gnt_outline = 0x7f0600f4;
		public static int gnt_red = 0x7f0600f5;
		public static int gnt_test_background_color = 0x7f0600f6;
		public static int gnt_test_background_color_2 = 0x7f0600f7;
		public static int gnt_white = 0x7f0600f8;
		public static int gray = 0x7f0600f9;
		public static int green = 0x7f0600fa;
		public static int item_ripple= 0x7f060104;
		public static int loadBackground = 0x7f060107;
		public static int loadedAdAppOpenAdBackground = 0x7f060108;
		public static int loadedAdBannerBackground = 0x7f060109;
		public static int loadedAdInterstitialBackground = 0x7f06010a;
		public static int loadedAdNativeBackground = 0x7f06010b;
		public static int preselection_item_background = 0x7f06039f;
		public static int preselection_item_outline = 0x7f0603a0;
		public static int settings_background_item_1 = 0x7f0603b0;
		public static int settings_background_item_2 = 0x7f0603b1;
		public static int white = 0x7f0603c8;

		private color()
		{
		}
	}

	public static final class dimen
	{
		public static int ad_indicator_height = 0x7f07034e;
		public static int ad_indicator_text_size = 0x7f07034f;
		public static int ad_indicator_width = 0x7f070350;
		public static int no_margin = 0x7f070661;
		public static int text_size_small = 0x7f070681;

		private dimen()
		{
		}
	}

	public static final class drawable
	{
		public static int ad_btn_bg = 0x7f0800bb;
		public static int ad_label_bg = 0x7f0800bc;
		public static int cdo_ad_box_rounded_corner = 0x7f080151;
		public static int cdo_ad_install_button_bg = 0x7f080152;
		public static int gnt_rounded_corners_shape = 0x7f080218;

		private drawable() {
		}
	}

	public static final class id {
		public static int adNotificationView = 0x7f0a0057;
		public static int adTitle = 0x7f0a0058;
		public static int ad_options_view = 0x7f0a0065;
		public static int advertiserNameTv = 0x7f0a006f;
		public static int advertiser_textView = 0x7f0a0070;
		public static int background = 0x7f0a00d0;
		public static int body = 0x7f0a00e7;
		public static int bodyTv = 0x7f0a00e8;
		public static int body_text_view = 0x7f0a00ec;
		public static int cta = 0x7f0a01d4;
		public static int cta_button = 0x7f0a01d5;
		public static int example_view = 0x7f0a0243;
		public static int guideline = 0x7f0a027e;
		public static int icon_image_view = 0x7f0a02ac;
		public static int mediaView = 0x7f0a032d;
		public static int media_view_container = 0x7f0a032f;
		public static int mediationAds_tv_callToAction = 0x7f0a0330;
		public static int nativeAdView = 0x7f0a0361;
		public static int native_ad_privacy_information_icon_image = 0x7f0a0362;
		public static int native_ad_text = 0x7f0a0363;
		public static int native_ad_title = 0x7f0a0364;
		public static int native_ad_view_container = 0x7f0a0365;
		public static int ratingBar = 0x7f0a03e3;
		public static int starRatingCl = 0x7f0a0451;
		public static int starRatingFl = 0x7f0a0452;
		public static int starRatingTv = 0x7f0a0453;
		public static int title_text_view = 0x7f0a04bd;

		private id() {
		}
	}

	public static final class layout {
		public static int ad_banner_apl_template_1 = 0x7f0d0020;
		public static int ad_banner_apl_template_1_91 = 0x7f0d0021;
		public static int ad_cdo_apl_template_0_5 = 0x7f0d0022;
		public static int ad_cdo_apl_template_1 = 0x7f0d0023;
		public static int ad_cdo_apl_template_1_3 = 0x7f0d0024;
		public static int ad_cdo_apl_template_1_91 = 0x7f0d0025;
		public static int ad_cdo_gam_template_0_5 = 0x7f0d0026;
		public static int ad_cdo_gam_template_1 = 0x7f0d0027;
		public static int ad_cdo_gam_template_1_3 = 0x7f0d0028;
		public static int ad_cdo_gam_template_1_91 = 0x7f0d0029;
		public static int gam_template_1 = 0x7f0d00c2;
		public static int gam_template_1_91 = 0x7f0d00c3;

		private layout() {
		}
	}

	private R() {
	}
}
