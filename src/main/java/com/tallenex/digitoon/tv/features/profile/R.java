package com.tallenex.digitoon.tv.features.profile;

public final class R {
  private R() {
  }

  public static final class string {
    public static int DAY_remains_to_sub_expire = 2131886080;

    public static int MONTH_and_DAY_remains_to_sub_expire = 2131886081;

    public static int MONTH_remains_to_sub_expire = 2131886082;

    public static int action_logout = 2131886112;

    public static int action_parental_control = 2131886113;

    public static int action_subscription = 2131886114;

    public static int action_support = 2131886115;

    public static int app_name = 2131886121;

    public static int bookmarked_products = 2131886127;

    public static int isp_operator_usage = 2131886278;

    public static int logout_button = 2131886301;

    public static int logout_description = 2131886302;

    public static int profile_load_error = 2131886486;

    public static int top_products = 2131886542;

    public static int user_has_no_subscription = 2131886552;

    public static int watched_products = 2131886558;

    public static int your_subscription_will_expire_today = 2131886561;

    private string() {
    }
  }

  public static final class drawable {
    public static int ic_logout = 2131230981;

    public static int ic_logout_banner = 2131230982;

    public static int ic_logout_button = 2131230983;

    public static int ic_parental_control = 2131231000;

    public static int ic_subscription = 2131231026;

    public static int ic_support = 2131231030;

    private drawable() {
    }
  }
}
