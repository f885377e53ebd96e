package com.tallenex.digitoon.tv.player;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int ic_cc = 2131230967;
        public static int ic_info = 2131230972;
        public static int ic_menu = 2131230988;
        public static int ic_next = 2131230999;
        public static int ic_pause = 2131231001;
        public static int ic_play = 2131231002;
        public static int ic_previous = 2131231006;
        public static int ic_repeat = 2131231016;
        public static int ic_search = 2131231019;
        public static int ic_settings = 2131231021;
        public static int ic_shuffle = 2131231022;
        public static int ic_star = 2131231023;
        public static int ic_step_backward_10 = 2131231024;
        public static int ic_step_forward_10 = 2131231025;
        public static int ic_volume = 2131231048;

        private drawable() {
        }
    }

    public static final class string {
        public static int app_name = 2131886121;
        public static int close = 2131886148;
        public static int quality = 2131886488;
        public static int subtitle = 2131886529;

        private string() {
        }
    }
}
