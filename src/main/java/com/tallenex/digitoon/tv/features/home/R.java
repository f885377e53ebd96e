package com.tallenex.digitoon.tv.features.home;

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
    public static int ic_play_small = 2131231004;

    public static int ic_product_age_range = 2131231007;

    public static int ic_product_views = 2131231013;

    public static int ic_ugc_add = 2131231034;

    public static int ic_ugc_close_focused = 2131231035;

    public static int ic_ugc_close_unfocused = 2131231036;

    public static int ic_ugc_dubbing = 2131231037;

    public static int ic_ugc_dubsmash = 2131231038;

    public static int ic_ugc_gallery = 2131231039;

    public static int ic_ugc_like = 2131231040;

    public static int ic_ugc_next_focused = 2131231041;

    public static int ic_ugc_next_unfocused = 2131231042;

    public static int ic_ugc_painting_coloring = 2131231043;

    public static int ic_ugc_prev_focused = 2131231044;

    public static int ic_ugc_prev_unfocused = 2131231045;

    public static int ic_ugc_story = 2131231046;

    public static int ic_ugc_voice_cloner = 2131231047;

    private drawable() {
    }
  }

  /**
   * Helper class that is used to provide constant resource ids from the R.string.* namespace.
   */
  public static final class string {
    public static int app_name = 2131886121;

    public static int channel_name = 2131886143;

    public static int comment_registered = 2131886154;

    public static int load_home_data_error = 2131886283;

    public static int login_first = 2131886293;

    public static int not_supported = 2131886469;

    public static int rating_number = 2131886492;

    public static int ugc_coloring = 2131886545;

    public static int ugc_dubbing = 2131886546;

    public static int ugc_dubsmash = 2131886547;

    public static int ugc_gallery = 2131886548;

    public static int ugc_painting = 2131886549;

    public static int ugc_story = 2131886550;

    public static int ugc_voice_cloner = 2131886551;

    public static int watch = 2131886557;

    private string() {
    }
  }
}
