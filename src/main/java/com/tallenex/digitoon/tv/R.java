package com.tallenex.digitoon.tv;

public final class R {
  private R() {
  }

  public static final class color {
    public static int ic_banner_background = 2131099765;

    private color() {
    }
  }

  public static final class drawable {
    public static int ic_info = 2131230972;

    public static int ic_nav_category = 2131230993;

    public static int ic_nav_club = 2131230994;

    public static int ic_nav_home = 2131230995;

    public static int ic_nav_profile = 2131230996;

    public static int ic_nav_search = 2131230997;

    public static int ic_nav_shabakeh = 2131230998;

    private drawable() {
    }
  }

  public static final class mipmap {
    public static int ic_banner = 2131689472;

    public static int ic_banner_foreground = 2131689473;

    public static int ic_digitoon = 2131689474;

    public static int ic_launcher = 2131689475;

    private mipmap() {
    }
  }

  public static final class string {
    public static int app_name = 2131886121;

    public static int digitoon_animation_path_prefix = 2131886184;

    public static int digitoon_host_ir = 2131886185;

    public static int digitoon_host_tv = 2131886186;

    public static int digitoon_ir_path_prefix = 2131886187;

    public static int digitoon_scheme = 2131886188;

    public static int digitoon_scheme_http = 2131886189;

    public static int digitoon_scheme_https = 2131886190;

    public static int digitoon_tv_path_prefix = 2131886191;

    public static int error_playing_cartoon = 2131886201;

    public static int gcm_defaultSenderId = 2131886267;

    public static int google_api_key = 2131886269;

    public static int google_app_id = 2131886270;

    public static int google_crash_reporting_api_key = 2131886271;

    public static int google_storage_bucket = 2131886272;

    public static int nav_category = 2131886459;

    public static int nav_home = 2131886460;

    public static int nav_profile = 2131886461;

    public static int nav_search = 2131886462;

    public static int nav_shabakeh = 2131886463;

    public static int project_id = 2131886487;

    private string() {
    }
  }

  public static final class style {
    public static int Theme_DigitoonTV = 2131952246;

    private style() {
    }
  }

  public static final class xml {
    public static int network_security_config = 2132082690;

    private xml() {
    }
  }
}
