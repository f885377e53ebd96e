package com.tallenex.digitoon.tv.features.player;

public final class R {
  private R() {
  }

  public static final class string {
    public static int ad_skip_text = 2131886116;

    public static int app_name = 2131886121;

    public static int back_to_animation = 2131886126;

    public static int continue_game = 2131886173;

    public static int continue_game_description = 2131886174;

    public static int continue_game_title = 2131886175;

    public static int did_you_liked_the_video = 2131886183;

    public static int need_login_first = 2131886465;

    public static int no = 2131886466;

    public static int play_next_episode = 2131886475;

    public static int repeat_interactive_level = 2131886495;

    public static int reply_current_episode = 2131886496;

    public static int restart_game = 2131886497;

    public static int review_registered = 2131886499;

    public static int start_game = 2131886518;

    public static int yes = 2131886559;

    private string() {
    }
  }

  public static final class drawable {
    public static int ic_play_filled = 2131231003;

    public static int ic_player_back_button = 2131231005;

    public static int ic_product_thumbs_up = 2131231012;

    public static int ic_reset = 2131231017;

    private drawable() {
    }
  }
}
