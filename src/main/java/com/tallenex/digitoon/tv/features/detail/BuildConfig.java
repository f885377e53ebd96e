package com.tallenex.digitoon.tv.features.detail;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "productionBazar";
  public static final Integer VERSION_CODE = 238;
  public static final String VERSION_NAME = "2.3.8";
  public static final String LIBRARY_PACKAGE_NAME = "com.tallenex.digitoon.tv.features.detail";
  public static final String FLAVOR_environment = "production";
  public static final String FLAVOR_vendor = "bazar";
  public static final String baseUrl = "https://api.kidsvideo.example/";
  public static final String campaignUrl = "https://promo.kidsvideo.example/api/";
  public static final String funBaseUrl = "https://games.kidsvideo.example/";
  public static final String OPERATOR_NAME = "ANDROID-TV-BAZAR";
}
