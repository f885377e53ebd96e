package com.tallenex.digitoon.tv.features.category;

public final class R {
  private R() {
  }

  public static final class string {
    public static int app_name = 2131886121;

    public static int category_list_error = 2131886142;

    private string() {
    }
  }
}
