package com.norvarel.qu.open.share;

/**
 * The app ids of the share platforms.
 */
public class ShareAppidConfig {
    public final String qqAppid;
    public final String sinaAppid;
    public final String wxAppid;

    private ShareAppidConfig(Builder builder) {
        qqAppid = builder.qqAppid;
        sinaAppid = builder.sinaAppid;
        wxAppid = builder.wxAppid;
    }

    public static class Builder {
        private String qqAppid = "";
        private String sinaAppid = "";
        private String wxAppid = "";

        public Builder qqAppid(String appid) {
            qqAppid = appid;
            return this;
        }

        public Builder sinaAppid(String appid) {
            sinaAppid = appid;
            return this;
        }

        public Builder wxAppid(String appid) {
            wxAppid = appid;
            return this;
        }

        public ShareAppidConfig build() {
            return new ShareAppidConfig(this);
        }
    }
}
