package com.tallenex.digitoon.tv.features.shabakeh;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "productionBazar";
    public static final String FLAVOR_environment = "production";
    public static final String FLAVOR_vendor = "bazar";
    public static final String LIBRARY_PACKAGE_NAME = "com.tallenex.digitoon.tv.features.shabakeh";
    public static final String OPERATOR_NAME = "ANDROID-TV-BAZAR";
    public static final String VERSION_NAME = "2.3.8";
    public static final String baseUrl = "https://api.vendor.example/";
    public static final String campaignUrl = "https://campaign.vendor.example/api/";
    public static final String funBaseUrl = "https://fun.vendor.example/";
    public static final Integer VERSION_CODE = 238;
}
