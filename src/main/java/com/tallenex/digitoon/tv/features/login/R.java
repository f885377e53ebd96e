package com.tallenex.digitoon.tv.features.login;

/**
 * Helper class that is used to provide references to initialized resources as constants.
 */
public final class R {
  private R() {
  }

  /**
   * Helper class that is used to provide constant resource ids from the R.drawable.* namespace.
   */
  public static final class drawable {
    public static int ic_register_icon = 2131231015;

    private drawable() {
    }
  }

  /**
   * Helper class that is used to provide constant resource ids from the R.string.* namespace.
   */
  public static final class string {
    public static int app_name = 2131886121;

    public static int enter = 2131886193;

    public static int first_method = 2131886264;

    public static int first_method_description = 2131886265;

    public static int login_confirmation_title = 2131886291;

    public static int login_error = 2131886292;

    public static int login_mobile_confirm = 2131886294;

    public static int login_mobile_confirmation_code = 2131886295;

    public static int login_mobile_confirmation_timer = 2131886296;

    public static int login_mobile_edit = 2131886297;

    public static int login_mobile_number_confirmation_sent = 2131886298;

    public static int login_mobile_resend_code = 2131886299;

    public static int login_register_title = 2131886300;

    public static int receive_2fa_code = 2131886493;

    public static int second_method = 2131886508;

    public static int second_method_description = 2131886509;

    public static int select_child_subtitle = 2131886510;

    public static int select_child_title = 2131886511;

    public static int sign_up_with_done = 2131886517;

    private string() {
    }
  }
}
