package com.sybetix.android.dadabase;

public final class R {

    public static final class drawable {
        public static final int ic_launcher = 2131231043;
    }

    public static final class string {
        public static final int app_name = 2131558482;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131623945;
        public static final int AppTheme = 2131623946;
    }
}
