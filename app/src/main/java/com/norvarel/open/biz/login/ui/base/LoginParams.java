package com.norvarel.open.biz.login.ui.base;

/**
 * How the login screen is opened: the way offered first ("tel_login", "wechat_login"...), where
 * from, whether it may be closed and whether to log in at once.
 */
public class LoginParams {
    private String loginType = "";
    private String from = "";
    private boolean closeable = true;
    private boolean autoLogin;

    public String getLoginType() { return loginType; }
    public void setLoginType(String loginType) { this.loginType = loginType; }
    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }
    public boolean isCloseable() { return closeable; }
    public void setCloseable(boolean closeable) { this.closeable = closeable; }
    public boolean isAutoLogin() { return autoLogin; }
    public void setAutoLogin(boolean autoLogin) { this.autoLogin = autoLogin; }
}
