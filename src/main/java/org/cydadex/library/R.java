package org.cydadex.library;

public final class R {
    private R() {}

    public static final class color {
        public static final int brown = 2131099717;
        public static final int quit_border = 2131099881;
        public static final int quit_content_bg = 2131099882;
        public static final int white_overlay = 2131099930;

        private color() {}
    }

    public static final class dimen {
        public static final int dialog_title_font = 2131165361;
        public static final int rt_content = 2131165927;
        public static final int rt_title = 2131165930;

        private dimen() {}
    }

    public static final class drawable {
        public static final int aixin_25 = 2131230812;
        public static final int aixin_40 = 2131230813;
        public static final int fang_25 = 2131231407;
        public static final int fang_40 = 2131231408;
        public static final int heitao_25 = 2131231575;
        public static final int heitao_40 = 2131231576;
        public static final int meihua_25 = 2131231925;
        public static final int meihua_40 = 2131231926;
        public static final int star20 = 2131232141;
        public static final int star40 = 2131232142;
        public static final int ui2_particle_club = 2131232685;
        public static final int ui2_particle_diamond = 2131232686;
        public static final int ui2_particle_heart = 2131232687;
        public static final int ui2_particle_spade = 2131232688;

        private drawable() {}
    }

    public static final class string {
        public static final int auto_complete_title = 2131886179;
        public static final int cancel = 2131886189;
        public static final int confirm_reset_game_stat = 2131886221;
        public static final int dialog_close = 2131886248;
        public static final int dialog_quit_message = 2131886251;
        public static final int dialog_theme_card = 2131886253;
        public static final int dialog_theme_cardback = 2131886254;
        public static final int dialog_theme_gameback = 2131886255;
        public static final int help_rules = 2131886358;
        public static final int hint_btn = 2131886360;
        public static final int hintmove = 2131886364;
        public static final int mode_message = 2131886451;
        public static final int move_label = 2131886452;
        public static final int newgame = 2131886474;
        public static final int notification_push = 2131886481;
        public static final int notification_ticker = 2131886482;
        public static final int reset_stat = 2131886516;
        public static final int rt_cancel = 2131886521;
        public static final int rt_fb = 2131886522;
        public static final int rt_message_normal = 2131886523;
        public static final int rt_rt = 2131886524;
        public static final int rt_title = 2131886525;
        public static final int score_label = 2131886545;
        public static final int setting = 2131886554;
        public static final int setting_draw3_mode = 2131886557;
        public static final int setting_hints = 2131886559;
        public static final int setting_ok = 2131886561;
        public static final int setting_orientation = 2131886562;
        public static final int setting_sound = 2131886568;
        public static final int setting_tapmove = 2131886573;
        public static final int setting_times = 2131886574;
        public static final int stat_awtime = 2131886614;
        public static final int stat_fwmove = 2131886615;
        public static final int stat_hscroe = 2131886616;
        public static final int stat_lose = 2131886617;
        public static final int stat_lwtime = 2131886618;
        public static final int stat_mwmove = 2131886619;
        public static final int stat_nundo = 2131886620;
        public static final int stat_swtime = 2131886622;
        public static final int stat_won = 2131886624;
        public static final int statistics = 2131886625;
        public static final int theme = 2131886633;
        public static final int themes = 2131886634;
        public static final int time_label = 2131886636;
        public static final int undo = 2131886657;
        public static final int yes = 2131886674;

        private string() {}
    }

    public static final class style {
        public static final int AppBaseTheme = 2131951622;
        public static final int quit_dialog_tv = 2131952242;
        public static final int rt = 2131952243;
        public static final int rt_bottom_tv = 2131952244;

        private style() {}
    }
}
