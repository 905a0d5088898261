package com.lanmerel.tv.log;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int note = 2131297322;
        public static final int send = 2131297610;

        private id() {
        }
    }

    public static final class layout {
        public static final int layout_config = 2131493306;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820627;

        private string() {
        }
    }
}
