// Stand-in for the Midu "sky" ad SDK settings (com.lechuan.midunovel.sky), which are not on the class path.
package com.lechuan.midunovel.sky;

/** The protocol the ad SDK uses for its requests (HTTPS unless set otherwise). */
public final class AdSetting {
    private static volatile String requestProtocol = RequestProtocolType.HTTPS_PROTOCOL_TYPE.getValue();

    private AdSetting() {
    }

    public enum RequestProtocolType {
        HTTP_PROTOCOL_TYPE("http"),
        HTTPS_PROTOCOL_TYPE("https");

        private final String value;

        RequestProtocolType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static String getRequestProtocol() {
        return requestProtocol;
    }

    public static void setRequestProtocol(RequestProtocolType type) {
        requestProtocol = type.getValue();
    }
}
