package com.tallenex.digitoon.tv.features.authentication;

public final class R {
  private R() {
  }

  public static final class string {
    public static int equation_hint = 0x7f120073;

    public static int load_product_error = 0x7f1200cd;

    public static int locked_product_description = 0x7f1200d0;

    public static int locked_product_title = 0x7f1200d1;

    public static int age_range_description = 0x7f120026;

    public static int apply_age_limit = 0x7f12002b;

    public static int age_range_title = 0x7f120027;

    public static int app_name = 0x7f120029;

    private string() {
    }
  }

  public static final class drawable {
    public static int ic_lock_banner = 0x7f080100;

    public static int ic_lock = 0x7f0800ff;

    private drawable() {
    }
  }
}
