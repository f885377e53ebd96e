package com.tallenex.digitoon.tv.features.continuetowatch;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int ic_watch = 2131231050;

    private drawable() {
    }
  }

  public static final class string {
    public static int app_name = 2131886121;

    public static int continue_to_watch = 2131886176;

    public static int continue_to_watch_description = 2131886177;

    public static int load_product_detail_error = 2131886284;

    private string() {
    }
  }
}
