package com.jalbetec.camera;

public final class R {

    private R() {
    }

    public static final class id {
        public static int bottomScreenOffset = 0x7f0a011a;
        public static int rootView = 0x7f0a05be;
        public static int topScreenOffset = 0x7f0a0754;
        public static int videoView = 0x7f0a07ad;

        private id() {
        }
    }

    public static final class layout {
        public static int layout_imou = 0x7f0d0103;
        public static int layout_tutk = 0x7f0d0105;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f1300e7;

        private string() {
        }
    }

}
