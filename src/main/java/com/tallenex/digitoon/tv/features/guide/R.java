package com.tallenex.digitoon.tv.features.guide;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int ic_error_sad_face = 2131230971;

    public static int ic_logo_fun = 2131230979;

    public static int ic_logout = 2131230981;

    public static int ic_product_locked = 2131231011;

    public static int ic_retry = 2131231018;

    public static int ic_settings = 2131231021;

    public static int ic_subscription_1 = 2131231027;

    public static int ic_subscription_2 = 2131231028;

    public static int ic_subscription_3 = 2131231029;

    public static int ic_support_call = 2131231031;

    public static int ic_support_email = 2131231032;

    public static int ic_time_limit = 2131231033;

    private drawable() {
    }
  }

  public static final class string {
    public static int about_us = 2131886110;

    public static int about_us_description = 2131886111;

    public static int app_name = 2131886121;

    public static int close = 2131886148;

    public static int exit_app = 2131886202;

    public static int fun_description = 2131886266;

    public static int home_international_desc = 2131886274;

    public static int linkg_description = 2131886281;

    public static int linkg_title = 2131886282;

    public static int product_locked_description = 2131886481;

    public static int product_locked_title = 2131886482;

    public static int retry = 2131886498;

    public static int subscription_description = 2131886524;

    public static int subscription_step_1 = 2131886525;

    public static int subscription_step_2 = 2131886526;

    public static int subscription_step_3 = 2131886527;

    public static int subscription_title = 2131886528;

    public static int support_call = 2131886531;

    public static int support_description = 2131886532;

    public static int support_email = 2131886533;

    public static int support_title = 2131886534;

    public static int time_limit_description = 2131886538;

    public static int time_limit_title = 2131886539;

    private string() {
    }
  }
}
