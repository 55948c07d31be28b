package com.norvarel.qukan.app;

/** The base address of the app's API server; request paths without a host are sent there. */
public class ApiHostHolder {
    /** The API server given in the code. */
    private static final String GIVEN_HOST = "https://browser-api.example";

    /**
     * The API server: the given host, unless the setting browserq.api.host (a system property, e.g.
     * http://127.0.0.1:8080) points the app at another one, such as the stand-in server on this machine.
     */
    public static final String DEFAULT_HOST = System.getProperty("browserq.api.host", GIVEN_HOST);

    public static String HOST = DEFAULT_HOST;
    /** The same address under the name the request builders read. */
    public static String host = DEFAULT_HOST;

    /** Points the app's API requests at another server (scheme and host, e.g. http://127.0.0.1:8080). */
    public static void setHost(String newHost) {
        String h = newHost == null || newHost.isEmpty() ? DEFAULT_HOST : newHost;
        while (h.endsWith("/")) {
            h = h.substring(0, h.length() - 1);
        }
        HOST = h;
        host = h;
    }

    /** The host without its scheme, as "//host[:port]". */
    public static String getSchemelessHost() {
        int i = HOST.indexOf("//");
        return i >= 0 ? HOST.substring(i) : "//" + HOST;
    }

    /** Whether the setting (or setHost) points the app at another server than the given one. */
    public static boolean isPointedElsewhere() {
        return !GIVEN_HOST.equals(HOST);
    }
}
