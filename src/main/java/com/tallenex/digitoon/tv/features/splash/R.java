package com.tallenex.digitoon.tv.features.splash;

public final class R {
    private R() {
    }

    public static final class string {
        public static int app_name = 2131886121;
        public static int load_splash_data_error = 2131886287;

        private string() {
        }
    }
}
