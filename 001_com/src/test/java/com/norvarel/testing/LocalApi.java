package com.norvarel.testing;

import com.norvarel.devserver.ApiServer;
import com.norvarel.qukan.app.ApiHostHolder;

import java.io.File;
import java.io.IOException;

/**
 * The stand-in API server for tests: started once per test JVM on a free port with the tests' own data
 * (src/test/resources/server-data), the app pointed at it through the setting browserq.api.host.
 */
public final class LocalApi {
    private static final String SETTING = "browserq.api.host";
    private static ApiServer server;

    private LocalApi() {
    }

    /** The server started here (null if the setting pointed elsewhere before), e.g. for its events(). */
    public static synchronized ApiServer server() {
        start();
        return server;
    }

    /** The server's base address (no trailing slash); the app's requests go there from now on. */
    public static synchronized String start() {
        String host = System.getProperty(SETTING);
        if (host == null) {
            try {
                server = ApiServer.start(new File("src/test/resources/server-data"), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            host = server.baseUrl().replaceAll("/+$", "");
            System.setProperty(SETTING, host);
        }
        ApiHostHolder.setHost(host);
        return host;
    }
}
