package com.tallenex.digitoon.tv.features.detail;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int ic_info = 2131230972;

    public static int ic_person_add = 2131231232;

    public static int ic_play_small = 2131231004;

    public static int ic_product_age_range = 2131231007;

    public static int ic_product_bookmark = 2131231008;

    public static int ic_product_bookmarked = 2131231009;

    public static int ic_product_lock = 2131231010;

    public static int ic_product_thumbs_up = 2131231012;

    public static int ic_product_views = 2131231013;

    public static int ic_product_watched = 2131231014;

    private drawable() {
    }
  }

  public static final class string {
    public static int age_range = 2131886117;

    public static int app_name = 2131886121;

    public static int buy_subscription = 2131886134;

    public static int close_button = 2131886149;

    public static int close_dialog = 2131886150;

    public static int coming_soon = 2131886153;

    public static int comment_registered = 2131886154;

    public static int continue_watch = 2131886178;

    public static int episodes = 2131886194;

    public static int load_product_detail_error = 2131886284;

    public static int login_button = 2131886290;

    public static int product_bookmark = 2131886478;

    public static int product_lock = 2131886479;

    public static int product_locked = 2131886480;

    public static int product_summary = 2131886483;

    public static int product_unbookmark = 2131886484;

    public static int product_watched = 2131886485;

    public static int rank = 2131886491;

    public static int rating_number = 2131886492;

    public static int related_products = 2131886494;

    public static int show_less = 2131886513;

    public static int show_more = 2131886514;

    public static int start_game = 2131886518;

    public static int start_music = 2131886519;

    public static int user_has_not_subscription = 2131886553;

    public static int user_not_logged_in = 2131886554;

    public static int watch = 2131886557;

    public static int your_comments = 2131886560;

    private string() {
    }
  }
}
