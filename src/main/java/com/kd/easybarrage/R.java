package com.kd.easybarrage;

public final class R {
    private R() {}

    public static final class attr {
        public static final int allow_repeat = 2130968658;
        public static final int border_color = 2130968776;
        public static final int line_height = 2130969479;
        public static final int max_text_size = 2130969550;
        public static final int min_text_size = 2130969650;
        public static final int random_color = 2130969829;
        public static final int size = 2130970177;

        private attr() {}
    }

    public static final class color {
        public static final int black = 2131099689;

        private color() {}
    }

    public static final class string {
        public static final int app_name = 2131820573;

        private string() {}
    }

    public static final class styleable {
        public static final int BarrageView_allow_repeat = 0;
        public static final int BarrageView_border_color = 1;
        public static final int BarrageView_line_height = 2;
        public static final int BarrageView_max_text_size = 3;
        public static final int BarrageView_min_text_size = 4;
        public static final int BarrageView_random_color = 5;
        public static final int BarrageView_size = 6;
        public static final int[] BarrageView = { 0x7f040052, 0x7f0400c8, 0x7f040387, 0x7f0403ce, 0x7f040432, 0x7f0404e5, 0x7f040641 };

        private styleable() {}
    }
}
