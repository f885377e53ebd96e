package com.tallenex.digitoon.tv.features.search;

public final class R {
  private R() {
  }

  public static final class string {
    public static int app_name = 2131886121;

    public static int last_search = 2131886280;

    public static int load_search_error = 2131886286;

    public static int search_history = 2131886500;

    public static int search_history_clear = 2131886501;

    public static int search_placeholder = 2131886503;

    public static int search_result = 2131886504;

    public static int top_search = 2131886543;

    private string() {
    }
  }

  public static final class drawable {
    public static int ic_close = 2131230970;

    private drawable() {
    }
  }
}
