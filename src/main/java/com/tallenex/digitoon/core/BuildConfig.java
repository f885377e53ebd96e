package com.tallenex.digitoon.core;

/** BuildConfig file for build configuration */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.tallenex.digitoon.core";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "productionBazar";

  public static final Integer VERSION_CODE = 238;

  public static final String VERSION_NAME = "2.3.8";

  public static final String baseUrl = "https://api.vendor.example/";

  public static final String OPERATOR_NAME = "ANDROID-TV-BAZAR";
}
