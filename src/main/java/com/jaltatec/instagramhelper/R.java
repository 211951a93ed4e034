package com.jaltatec.instagramhelper;

public final class R {
    public final static class attr{
        public static final int matProg_barColor = 0x7f04041a;
        public static final int matProg_barSpinCycleTime = 0x7f04041b;
        public static final int matProg_barWidth = 0x7f04041c;
        public static final int matProg_circleRadius = 0x7f04041d;
        public static final int matProg_fillRadius = 0x7f04041e;
        public static final int matProg_linearProgress = 0x7f04041f;
        public static final int matProg_progressIndeterminate = 0x7f040420;
        public static final int matProg_rimColor = 0x7f040421;
        public static final int matProg_rimWidth = 0x7f040422;
        public static final int matProg_spinSpeed = 0x7f040423;
    }

    public final static class id{
        public static final int insta_login_webview = 0x7f0a04dc;
        public static final int progress_wheel = 0x7f0a079c;
    }

    public final static class layout{
        public static final int instagram_helper_login_activity = 0x7f0d01da;
        public static final int material_progress = 0x7f0d01f9;
    }

    public final static class string{
        public static final int app_name = 0x7f1301ef;
        public static final int default_progressbar = 0x7f13029c;
    }

    public final static class styleable{
        public static final int[] ProgressWheel  = {
                0x7f04041a, 0x7f04041b, 0x7f04041c, 0x7f04041d, 0x7f04041e, 0x7f04041f, 0x7f040420, 0x7f040421, 0x7f040422, 0x7f040423
        };
        public static final int ProgressWheel_matProg_barColor = 0;
        public static final int ProgressWheel_matProg_barSpinCycleTime = 1;
        public static final int ProgressWheel_matProg_barWidth = 2;
        public static final int ProgressWheel_matProg_circleRadius = 3;
        public static final int ProgressWheel_matProg_fillRadius = 4;
        public static final int ProgressWheel_matProg_linearProgress = 5;
        public static final int ProgressWheel_matProg_progressIndeterminate = 6;
        public static final int ProgressWheel_matProg_rimColor = 7;
        public static final int ProgressWheel_matProg_rimWidth = 8;
        public static final int ProgressWheel_matProg_spinSpeed = 9;
    }

}
