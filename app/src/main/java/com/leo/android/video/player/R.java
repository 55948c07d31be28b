package com.leo.android.video.player;

public final  class R {
    public static final  class Ids {
        public static final int renderView = 2131232018;
        public static final int video_view;

        public static final int job_id_download_service = 2131231519;
        public static final int job_id_restart_app = 2131231520;

        static {
            video_view = 2131232631;
        }
    }
}
