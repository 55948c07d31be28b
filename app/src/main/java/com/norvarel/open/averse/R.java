package com.norvarel.open.averse;

public final class R {
    public static final class style {
        public static final int AverseAgreeButton = 2131623956;
        public static final int AverseBaseButton = 2131623957;
        public static final int AverseBaseDialog = 2131623958;
        public static final int AverseDialogContent = 2131623959;
        public static final int AverseDisagreeButton = 2131623960;
        public static final int AversePermissionDialogContent = 2131623961;
        public static final int AverseTranDialog = 2131623962;
    }

    public static final class layout {
        public static final int averse_disagree_dialog = 2131361879;
        public static final int averse_permission_item = 2131361880;
        public static final int averse_permissions_dialog = 2131361881;
        public static final int averse_privacy_dialog = 2131361882;
        public static final int averse_teenager_dialog = 2131361883;
    }

    public static final class id {
        public static final int btn_agree = 2131230852;
        public static final int btn_close = 2131230857;
        public static final int btn_disagree = 2131230861;
        public static final int btn_know = 2131230864;
        public static final int btn_to_privacy = 2131230878;
        public static final int dialog_content = 2131230953;
        public static final int permission_agree_btn = 2131231904;
        public static final int permission_close_image = 2131231905;
        public static final int permission_close_layout = 2131231906;
        public static final int permission_content_list = 2131231907;
        public static final int permission_disagree_btn = 2131231908;
        public static final int permission_icon_image = 2131231909;
        public static final int permission_item_desc = 2131231910;
        public static final int permission_item_title = 2131231911;
        public static final int permission_title_text = 2131231912;
        public static final int privacy_webview = 2131231927;
        public static final int tv_to_teenager = 2131232556;
        public static final int webview_default = 2131232670;
    }

    public static final class string {
        public static final int averse_agree = 2131558487;
        public static final int averse_app_name = 2131558488;
        public static final int averse_disagree = 2131558489;
        public static final int averse_disagree2 = 2131558490;
        public static final int averse_disagree_subtitle = 2131558491;
        public static final int averse_disagree_title = 2131558492;
        public static final int averse_know = 2131558493;
        public static final int averse_permissions_agree = 2131558494;
        public static final int averse_permissions_agree_and_start = 2131558495;
        public static final int averse_permissions_disagree = 2131558496;
        public static final int averse_permissions_title = 2131558497;
        public static final int averse_privacy = 2131558498;
        public static final int averse_teenager_content = 2131558499;
        public static final int averse_to_privacy = 2131558500;
        public static final int averse_to_teenager = 2131558501;
    }

    public static final class styleable {
        public static final int[] AverseRecyclerView = {2130903100};
        public static final int AverseRecyclerView_averse_maxHeight = 0;
    }
}
