package com.norvarel.open.biz.login.ui;

import android.view.View;

import java.util.ArrayList;

/**
 * How the login screens look in this app (LoginUiKitProvider): login ways, texts, colours and
 * drawables (resource ids unless said otherwise).
 */
public interface LoginUiConfig {
    ArrayList<String> getPhoneLoginTypes();

    ArrayList<String> getThirdPartyLoginTypes();

    int getIconRes();

    /** An ARGB colour. */
    int getDividerColor();

    String getAppName();

    int getTextColor();

    String getTipsText();

    int getButtonBackground();

    int getHighlightColor();

    /** HTML. */
    String getSlogan();

    int getFastLoginImage();

    int getButtonTextStyle();

    int getEditCursor();

    int getCaptchaInputBackground();

    /** An ARGB colour. */
    int getErrorColor();

    int getTitleBackground();

    /** An ARGB colour. */
    int getPrivacyColor();

    boolean isAgreementChecked();

    /** Null for none. */
    View getCustomView();
}
