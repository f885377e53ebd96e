package io.sentry.android.ndk;

public final class R {
  private R() {}

  public static final class anim {
    public static int fragment_fast_out_extra_slow_in=0x7f01001c;

    private anim() {}
  }

  public static final class animator {
    public static int fragment_close_enter=0x7f020005;

    public static int fragment_close_exit=0x7f020006;

    public static int fragment_fade_enter=0x7f020007;

    public static int fragment_fade_exit=0x7f020008;

    public static int fragment_open_enter=0x7f020009;

    public static int fragment_open_exit=0x7f02000a;

    private animator() {}
  }

  public static final class attr {
    public static int alpha=0x7f040035;

    public static int font=0x7f040224;

    public static int fontProviderAuthority=0x7f040226;

    public static int fontProviderCerts=0x7f040227;

    public static int fontProviderFetchStrategy=0x7f040228;

    public static int fontProviderFetchTimeout=0x7f040229;

    public static int fontProviderPackage=0x7f04022a;

    public static int fontProviderQuery=0x7f04022b;

    public static int fontStyle=0x7f04022d;

    public static int fontVariationSettings=0x7f04022e;

    public static int fontWeight=0x7f04022f;

    public static int ttcIndex=0x7f04053a;

    private attr() {}
  }

  public static final class color {
    public static int androidx_core_ripple_material_light=0x7f06001b;

    public static int androidx_core_secondary_text_default_material_light=0x7f06001c;

    public static int notification_action_color_filter=0x7f06030a;

    public static int notification_icon_bg_color=0x7f06030b;

    public static int ripple_material_light=0x7f060317;

    public static int secondary_text_default_material_light=0x7f060319;

    private color() {}
  }

  public static final class dimen {
    public static int compat_button_inset_horizontal_material=0x7f070058;

    public static int compat_button_inset_vertical_material=0x7f070059;

    public static int compat_button_padding_horizontal_material=0x7f07005a;

    public static int compat_button_padding_vertical_material=0x7f07005b;

    public static int compat_control_corner_material=0x7f07005c;

    public static int compat_notification_large_icon_max_height=0x7f07005d;

    public static int compat_notification_large_icon_max_width=0x7f07005e;

    public static int notification_action_icon_size=0x7f07032b;

    public static int notification_action_text_size=0x7f07032c;

    public static int notification_big_circle_margin=0x7f07032d;

    public static int notification_content_margin_start=0x7f07032e;

    public static int notification_large_icon_height=0x7f07032f;

    public static int notification_large_icon_width=0x7f070330;

    public static int notification_main_column_padding_top=0x7f070331;

    public static int notification_media_narrow_margin=0x7f070332;

    public static int notification_right_icon_size=0x7f070333;

    public static int notification_right_side_padding_top=0x7f070334;

    public static int notification_small_icon_background_padding=0x7f070335;

    public static int notification_small_icon_size_as_large=0x7f070336;

    public static int notification_subtext_size=0x7f070337;

    public static int notification_top_pad=0x7f070338;

    public static int notification_top_pad_large_text=0x7f070339;

    private dimen() {}
  }

  public static final class drawable {
    public static int notification_action_background=0x7f080188;

    public static int notification_bg=0x7f080189;

    public static int notification_bg_low=0x7f08018a;

    public static int notification_bg_low_normal=0x7f08018b;

    public static int notification_bg_low_pressed=0x7f08018c;

    public static int notification_bg_normal=0x7f08018d;

    public static int notification_bg_normal_pressed=0x7f08018e;

    public static int notification_icon_background=0x7f08018f;

    public static int notification_template_icon_bg=0x7f080191;

    public static int notification_template_icon_low_bg=0x7f080192;

    public static int notification_tile_bg=0x7f080193;

    public static int notify_panel_notification_icon_bg=0x7f080194;

    private drawable() {}
  }

  public static final class id {
    public static int accessibility_action_clickable_span=0x7f0a000f;

    public static int accessibility_custom_action_0=0x7f0a0010;

    public static int accessibility_custom_action_1=0x7f0a0011;

    public static int accessibility_custom_action_10=0x7f0a0012;

    public static int accessibility_custom_action_11=0x7f0a0013;

    public static int accessibility_custom_action_12=0x7f0a0014;

    public static int accessibility_custom_action_13=0x7f0a0015;

    public static int accessibility_custom_action_14=0x7f0a0016;

    public static int accessibility_custom_action_15=0x7f0a0017;

    public static int accessibility_custom_action_16=0x7f0a0018;

    public static int accessibility_custom_action_17=0x7f0a0019;

    public static int accessibility_custom_action_18=0x7f0a001a;

    public static int accessibility_custom_action_19=0x7f0a001b;

    public static int accessibility_custom_action_2=0x7f0a001c;

    public static int accessibility_custom_action_20=0x7f0a001d;

    public static int accessibility_custom_action_21=0x7f0a001e;

    public static int accessibility_custom_action_22=0x7f0a001f;

    public static int accessibility_custom_action_23=0x7f0a0020;

    public static int accessibility_custom_action_24=0x7f0a0021;

    public static int accessibility_custom_action_25=0x7f0a0022;

    public static int accessibility_custom_action_26=0x7f0a0023;

    public static int accessibility_custom_action_27=0x7f0a0024;

    public static int accessibility_custom_action_28=0x7f0a0025;

    public static int accessibility_custom_action_29=0x7f0a0026;

    public static int accessibility_custom_action_3=0x7f0a0027;

    public static int accessibility_custom_action_30=0x7f0a0028;

    public static int accessibility_custom_action_31=0x7f0a0029;

    public static int accessibility_custom_action_4=0x7f0a002a;

    public static int accessibility_custom_action_5=0x7f0a002b;

    public static int accessibility_custom_action_6=0x7f0a002c;

    public static int accessibility_custom_action_7=0x7f0a002d;

    public static int accessibility_custom_action_8=0x7f0a002e;

    public static int accessibility_custom_action_9=0x7f0a002f;

    public static int action_container=0x7f0a003b;

    public static int action_divider=0x7f0a003d;

    public static int action_image=0x7f0a003e;

    public static int action_text=0x7f0a0044;

    public static int actions=0x7f0a0045;

    public static int async=0x7f0a0056;

    public static int blocking=0x7f0a0060;

    public static int chronometer=0x7f0a007b;

    public static int dialog_button=0x7f0a00a3;

    public static int forever=0x7f0a010c;

    public static int fragment_container_view_tag=0x7f0a010d;

    public static int icon=0x7f0a0122;

    public static int icon_group=0x7f0a0124;

    public static int info=0x7f0a012d;

    public static int italic=0x7f0a0132;

    public static int line1=0x7f0a013c;

    public static int line3=0x7f0a013d;

    public static int normal=0x7f0a018d;

    public static int notification_background=0x7f0a018f;

    public static int notification_main_column=0x7f0a0190;

    public static int notification_main_column_container=0x7f0a0191;

    public static int right_icon=0x7f0a01c1;

    public static int right_side=0x7f0a01c2;

    public static int special_effects_controller_view_tag=0x7f0a01f1;

    public static int tag_accessibility_actions=0x7f0a020d;

    public static int tag_accessibility_clickable_spans=0x7f0a020e;

    public static int tag_accessibility_heading=0x7f0a020f;

    public static int tag_accessibility_pane_title=0x7f0a0210;

    public static int tag_screen_reader_focusable=0x7f0a0214;

    public static int tag_transition_group=0x7f0a0216;

    public static int tag_unhandled_key_event_manager=0x7f0a0217;

    public static int tag_unhandled_key_listeners=0x7f0a0218;

    public static int text=0x7f0a021a;

    public static int text2=0x7f0a021b;

    public static int time=0x7f0a022b;

    public static int title=0x7f0a022c;

    public static int view_tree_lifecycle_owner=0x7f0a0244;

    public static int view_tree_saved_state_registry_owner=0x7f0a0246;

    public static int view_tree_view_model_store_owner=0x7f0a0247;

    public static int visible_removing_fragment_view_tag=0x7f0a0249;

    private id() {}
  }

  public static final class integer {
    public static int status_bar_notification_info_maxnum=0x7f0b0046;

    private integer() {}
  }

  public static final class layout {
    public static int custom_dialog=0x7f0d001e;

    public static int notification_action=0x7f0d0070;

    public static int notification_action_tombstone=0x7f0d0071;

    public static int notification_template_custom_big=0x7f0d0078;

    public static int notification_template_icon_group=0x7f0d0079;

    public static int notification_template_part_chronometer=0x7f0d007d;

    public static int notification_template_part_time=0x7f0d007e;

    private layout() {}
  }

  public static final class string {
    public static int status_bar_notification_info_overflow=0x7f1201bb;

    private string() {}
  }

  public static final class style {
    public static int TextAppearance_Compat_Notification=0x7f13020b;

    public static int TextAppearance_Compat_Notification_Info=0x7f13020c;

    public static int TextAppearance_Compat_Notification_Line2=0x7f13020e;

    public static int TextAppearance_Compat_Notification_Time=0x7f130211;

    public static int TextAppearance_Compat_Notification_Title=0x7f130213;

    public static int Widget_Compat_NotificationActionContainer=0x7f13037c;

    public static int Widget_Compat_NotificationActionText=0x7f13037d;

    private style() {}
  }

  public static final class styleable {
    public static int ColorStateListItem_alpha=3;

    public static int ColorStateListItem_android_alpha=1;

    public static int ColorStateListItem_android_color=0;

    public static int ColorStateListItem_android_lStar=2;

    public static int ColorStateListItem_lStar=4;

    public static int FontFamilyFont_android_font=0;

    public static int FontFamilyFont_android_fontStyle=2;

    public static int FontFamilyFont_android_fontVariationSettings=4;

    public static int FontFamilyFont_android_fontWeight=1;

    public static int FontFamilyFont_android_ttcIndex=3;

    public static int FontFamilyFont_font=5;

    public static int FontFamilyFont_fontStyle=6;

    public static int FontFamilyFont_fontVariationSettings=7;

    public static int FontFamilyFont_fontWeight=8;

    public static int FontFamilyFont_ttcIndex=9;

    public static int FontFamily_fontProviderAuthority=0;

    public static int FontFamily_fontProviderCerts=1;

    public static int FontFamily_fontProviderFetchStrategy=2;

    public static int FontFamily_fontProviderFetchTimeout=3;

    public static int FontFamily_fontProviderPackage=4;

    public static int FontFamily_fontProviderQuery=5;

    public static int FontFamily_fontProviderSystemFontFamily=6;

    public static int FragmentContainerView_android_name=0;

    public static int FragmentContainerView_android_tag=1;

    public static int Fragment_android_id=1;

    public static int Fragment_android_name=0;

    public static int Fragment_android_tag=2;

    public static int GradientColorItem_android_color=0;

    public static int GradientColorItem_android_offset=1;

    public static int GradientColor_android_centerColor=7;

    public static int GradientColor_android_centerX=3;

    public static int GradientColor_android_centerY=4;

    public static int GradientColor_android_endColor=1;

    public static int GradientColor_android_endX=10;

    public static int GradientColor_android_endY=11;

    public static int GradientColor_android_gradientRadius=5;

    public static int GradientColor_android_startColor=0;

    public static int GradientColor_android_startX=8;

    public static int GradientColor_android_startY=9;

    public static int GradientColor_android_tileMode=6;

    public static int GradientColor_android_type=2;

    public static int[] ColorStateListItem = {
        0x010101a5, 0x0101031f, 0x01010647, 0x7f040035, 0x7f04029a
    };

    public static int[] FontFamily = {
        0x7f040226, 0x7f040227, 0x7f040228, 0x7f040229, 0x7f04022a,
        0x7f04022b, 0x7f04022c
    };

    public static int[] FontFamilyFont = {
        0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570,
        0x7f040224, 0x7f04022d, 0x7f04022e, 0x7f04022f, 0x7f04053a
    };

    public static int[] Fragment = {
       0x01010003,0x010100d0,0x010100d1
    };

    public static int[] FragmentContainerView = {
       0x01010003,0x010100d1
    };

    public static int[] GradientColor = {
        0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3,
        0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511,
        0x01010512, 0x01010513
    };

    public static int[] GradientColorItem = {
       0x010101a5, 0x01010514
    };

    private styleable() {}
  }
}
