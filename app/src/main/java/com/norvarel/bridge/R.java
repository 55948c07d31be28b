package com.norvarel.bridge;

public final class R {

    public static final class color {
        public static final int q_bridge_bg_system_bar = 2131034616;

        public static final int q_bridge_white_ff = 2131034617;
    }
}
