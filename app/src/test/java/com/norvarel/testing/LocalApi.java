package com.norvarel.testing;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvarel.devserver.ApiServer;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.qukan.app.ApiHostHolder;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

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

    /**
     * The data folder's user signed in on the server as the WeChat sign-in does (a WeChat code exchanged at
     * /v1/member/wx_login, the request of LoginApi.wechatLogin): the session's token and the user's member id,
     * nickname and avatar, for a test to store as the login dialogs store them (UserSession.saveUserModel).
     */
    public static UserModel wechatSignIn() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(start() + "/v1/member/wx_login").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write("code=test-wechat-code&source=test".getBytes(StandardCharsets.UTF_8));
        }
        JsonObject data;
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("data");
        }
        UserModel user = new UserModel();
        user.setToken(data.get("token").getAsString());
        user.setNickname(data.get("nickname").getAsString());
        user.setMemberId(data.get("member_id").getAsString());
        user.setAvatar(data.getAsJsonObject("user_info").get("avatar").getAsString());
        return user;
    }

    /** The "data" of the server's answer to a GET of the path (for the signed-in user where it asks for one). */
    public static JsonObject data(String path) {
        try (InputStreamReader in = new InputStreamReader(new URL(start() + path).openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("data");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The signed-in user's coins on the server. */
    public static int coins() {
        return data("/v1/user_center/index").get("coins").getAsInt();
    }
}
