package androidx.asynclayoutinflater;

public final class R {
  private R() {}

  public static final class attr {
    public static int alpha = 2130968674;

    public static int font = 2130969183;

    public static int fontProviderAuthority = 2130969185;

    public static int fontProviderCerts = 2130969186;

    public static int fontProviderFetchStrategy = 2130969188;

    public static int fontProviderFetchTimeout = 2130969189;

    public static int fontProviderPackage = 2130969190;

    public static int fontProviderQuery = 2130969191;

    public static int fontStyle = 2130969193;

    public static int fontVariationSettings = 2130969194;

    public static int fontWeight = 2130969195;

    public static int ttcIndex = 2130970054;

    private attr() {}
  }

  public static final class color {
    public static int notification_action_color_filter = 2131100570;

    public static int notification_icon_bg_color = 2131100571;

    public static int ripple_material_light = 2131100587;

    public static int secondary_text_default_material_light = 2131100589;

    private color() {}
  }

  public static final class dimen {
    public static int compat_button_inset_horizontal_material = 2131166116;

    public static int compat_button_inset_vertical_material = 2131166117;

    public static int compat_button_padding_horizontal_material = 2131166118;

    public static int compat_button_padding_vertical_material = 2131166119;

    public static int compat_control_corner_material = 2131166120;

    public static int compat_notification_large_icon_max_height = 2131166121;

    public static int compat_notification_large_icon_max_width = 2131166122;

    public static int notification_action_icon_size = 2131166818;

    public static int notification_action_text_size = 2131166819;

    public static int notification_big_circle_margin = 2131166820;

    public static int notification_content_margin_start = 2131166821;

    public static int notification_large_icon_height = 2131166822;

    public static int notification_large_icon_width = 2131166823;

    public static int notification_main_column_padding_top = 2131166824;

    public static int notification_media_narrow_margin = 2131166825;

    public static int notification_right_icon_size = 2131166826;

    public static int notification_right_side_padding_top = 2131166827;

    public static int notification_small_icon_background_padding = 2131166828;

    public static int notification_small_icon_size_as_large = 2131166829;

    public static int notification_subtext_size = 2131166830;

    public static int notification_top_pad = 2131166831;

    public static int notification_top_pad_large_text = 2131166832;

    private dimen() {}
  }

  public static final class drawable {
    public static int notification_action_background = 2131231417;

    public static int notification_bg = 2131231418;

    public static int notification_bg_low = 2131231419;

    public static int notification_bg_low_normal = 2131231420;

    public static int notification_bg_low_pressed = 2131231421;

    public static int notification_bg_normal = 2131231422;

    public static int notification_bg_normal_pressed = 2131231423;

    public static int notification_icon_background = 2131231424;

    public static int notification_template_icon_bg = 2131231426;

    public static int notification_template_icon_low_bg = 2131231427;

    public static int notification_tile_bg = 2131231428;

    public static int notify_panel_notification_icon_bg = 2131231429;

    private drawable() {}
  }

  public static final class id {
    public static int action_container = 2131361860;

    public static int action_divider = 2131361862;

    public static int action_image = 2131361863;

    public static int action_text = 2131361872;

    public static int actions = 2131361873;

    public static int async = 2131361992;

    public static int blocking = 2131362022;

    public static int chronometer = 2131362207;

    public static int forever = 2131362408;

    public static int icon = 2131362472;

    public static int icon_group = 2131362475;

    public static int info = 2131362501;

    public static int italic = 2131362513;

    public static int line1 = 2131362550;

    public static int line3 = 2131362551;

    public static int normal = 2131362709;

    public static int notification_background = 2131362711;

    public static int notification_main_column = 2131362712;

    public static int notification_main_column_container = 2131362713;

    public static int right_icon = 2131362814;

    public static int right_side = 2131362815;

    public static int tag_transition_group = 2131362929;

    public static int tag_unhandled_key_event_manager = 2131362930;

    public static int tag_unhandled_key_listeners = 2131362931;

    public static int text = 2131362933;

    public static int text2 = 2131362934;

    public static int time = 2131362998;

    public static int title = 2131363002;

    private id() {}
  }

  public static final class integer {
    public static int status_bar_notification_info_maxnum = 2131427401;

    private integer() {}
  }

  public static final class layout {
    public static int notification_action = 2131558677;

    public static int notification_action_tombstone = 2131558678;

    public static int notification_template_custom_big = 2131558685;

    public static int notification_template_icon_group = 2131558686;

    public static int notification_template_part_chronometer = 2131558690;

    public static int notification_template_part_time = 2131558691;

    private layout() {}
  }

  public static final class string {
    public static int status_bar_notification_info_overflow = 2131952096;

    private string() {}
  }

  public static final class style {
    public static int TextAppearance_Compat_Notification = 2132017712;

    public static int TextAppearance_Compat_Notification_Info = 2132017713;

    public static int TextAppearance_Compat_Notification_Line2 = 2132017715;

    public static int TextAppearance_Compat_Notification_Time = 2132017718;

    public static int TextAppearance_Compat_Notification_Title = 2132017720;

    public static int Widget_Compat_NotificationActionContainer = 2132018120;

    public static int Widget_Compat_NotificationActionText = 2132018121;

    private style() {}
  }

  public static final class styleable {
    public static int ColorStateListItem_alpha = 3;

    public static int ColorStateListItem_android_alpha = 1;

    public static int ColorStateListItem_android_color;

    public static int ColorStateListItem_android_lStar = 2;

    public static int ColorStateListItem_lStar = 4;

    public static int FontFamilyFont_android_font;

    public static int FontFamilyFont_android_fontStyle = 2;

    public static int FontFamilyFont_android_fontVariationSettings = 4;

    public static int FontFamilyFont_android_fontWeight = 1;

    public static int FontFamilyFont_android_ttcIndex = 3;

    public static int FontFamilyFont_font = 5;

    public static int FontFamilyFont_fontStyle = 6;

    public static int FontFamilyFont_fontVariationSettings = 7;

    public static int FontFamilyFont_fontWeight = 8;

    public static int FontFamilyFont_ttcIndex = 9;

    public static int FontFamily_fontProviderAuthority;

    public static int FontFamily_fontProviderCerts = 1;

    public static int FontFamily_fontProviderFallbackQuery = 2;

    public static int FontFamily_fontProviderFetchStrategy = 3;

    public static int FontFamily_fontProviderFetchTimeout = 4;

    public static int FontFamily_fontProviderPackage = 5;

    public static int FontFamily_fontProviderQuery = 6;

    public static int FontFamily_fontProviderSystemFontFamily = 7;

    public static int GradientColorItem_android_color;

    public static int GradientColorItem_android_offset = 1;

    public static int GradientColor_android_centerColor = 7;

    public static int GradientColor_android_centerX = 3;

    public static int GradientColor_android_centerY = 4;

    public static int GradientColor_android_endColor = 1;

    public static int GradientColor_android_endX = 10;

    public static int GradientColor_android_endY = 11;

    public static int GradientColor_android_gradientRadius = 5;

    public static int GradientColor_android_startColor;

    public static int GradientColor_android_startX = 8;

    public static int GradientColor_android_startY = 9;

    public static int GradientColor_android_tileMode = 6;

    public static int GradientColor_android_type = 2;

    public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968674, 2130969310};

    public static int[] FontFamily = {2130969185, 2130969186, 2130969187, 2130969188, 2130969189,
        2130969190, 2130969191, 2130969192};

    public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144,
        2130969183, 2130969193, 2130969194, 2130969195, 2130970054};

    public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171,
        16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

    public static int[] GradientColorItem = {16843173, 16844052};

    private styleable() {}
  }
}
