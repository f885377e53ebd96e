package com.tallenex.digitoon.tv.common;

public final class R {
  private R() {
  }

  public static final class string {
    public static int please_update = 0x7f12018c;

    public static int try_again = 0x7f1201d0;

    public static int error_network_error = 0x7f120078;

    public static int app_name = 0x7f120029;

    public static int back = 0x7f12002c;

    private string() {
    }
  }

  public static final class font {
    public static int iransans_bold = 0x7f090000;

    public static int iransans_medium = 0x7f090001;

    public static int iransans_normal = 0x7f090002;

    private font() {
    }
  }

  public static final class array {
    public static int english_alphabet = 0x7f030000;

    public static int numeric = 0x7f030002;

    public static int persian_alphabet = 0x7f030003;

    private array() {
    }
  }

  public static final class drawable {
    public static int ic_back_space = 0x7f0800f0;

    public static int ic_keyboard_space = 0x7f0800fe;

    public static int placeholder_horizontal = 0x7f080195;

    public static int placeholder_vertical = 0x7f080197;

    public static int ic_logo_digitoon_minimal = 0x7f080102;

    public static int ic_logo_fun_minimal = 0x7f080104;

    public static int product_feature_avatar_sample = 0x7f08019a;

    public static int ic_magnifier = 0x7f08010b;

    public static int ic_warning = 0x7f080149;

    public static int product_avatar_sample = 0x7f080199;

    public static int ic_arrow_right = 0x7f0800ef;

    public static int ic_logo = 0x7f080101;

    private drawable() {
    }
  }
}
