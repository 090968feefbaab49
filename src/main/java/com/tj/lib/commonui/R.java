package com.tj.lib.commonui;

public final class R {

    private R() {
    }

    public static final class layout {

        private layout() {
        }

        public static final int dialog_download_progress_test = 2131427480;

    }

    public static final class id {

        private id() {
        }

        public static final int common_ui_progress_bar = 2131296444;
        public static final int common_ui_tx_download_progress_title = 2131296445;
        public static final int common_ui_tx_progress = 2131296446;

    }

    public static final class string {

        private string() {
        }

        public static final int app_name = 2131689506;

    }

    public static final class drawable {

        private drawable() {
        }

        public static final int bg_progress_bar = 2131230844;

    }

}
