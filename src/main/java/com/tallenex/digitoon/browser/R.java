package com.tallenex.digitoon.browser;

public final class R {
  private R() {}

  public static final class string {
    public static int app_name = 0x7f120029;

    private string() {}
  }
}
