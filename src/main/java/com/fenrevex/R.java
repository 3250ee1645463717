package com.fenrevex;

public final class R {
    private R() {
    }

    public final static class drawable {
        public static int icon = 2131165410;
        public static int push = 2131165435;

        private drawable() {
        }
    }

    public final static class string {
        public static int app_name = 2131689500;

        private string() {
        }
    }

    public final static class style {
        public static int DCloudActivityTheme = 2131755173;
        public static int DCloudTranslucentTheme = 2131755176;

        private style() {
        }
    }
}
