package com.norvarel.qukan.common;

public final class R {
  public static final class layout {
    public static final int dialog_confirm_result = 2131361924;

    public static final int dialog_net_notice = 2131361935;

    public static final int fragment_base = 2131362000;
  }

  public static final class id {
    public static final int dcr_img_close = 2131230937;

    public static final int dcr_img_title = 2131230938;

    public static final int dcr_lin_content = 2131230939;

    public static final int dcr_text_desc = 2131230940;

    public static final int dcr_text_title = 2131230941;

    public static final int dcr_view_btn_top_diving = 2131230942;

    public static final int dialognn_img_bg = 2131230954;

    public static final int dialognn_text_content = 2131230955;

    public static final int du_btn_cancel = 2131230965;

    public static final int du_btn_confirm = 2131230966;

    public static final int du_view_btn_diving = 2131230967;

    public static final int fragment_base_tip = 2131231159;
  }

  public static final class style {
    public static final int AlphaDialog = 2131623939;

    public static final int Animation_Translucent_Style = 2131623945;

    public static final int TransDialog = 2131624289;

    public static final int Translucent = 2131624290;
  }
}
