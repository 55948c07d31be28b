package com.norvarel.framework.http.napi;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.http.napi.util.IoUtils2;

import java.util.List;

/** Per-request settings: timeouts (ms), the app's basic params, signing, debug mocking. */
public interface Configure {
    int connectTimeout();

    int readTimeout();

    int writeTimeout();

    /** Params added to every request (the app's common params). */
    List<NameValueUtils.NameValuePair> basicParams();

    /** Whether a "sign" param is added over the (sorted) params. */
    boolean needSign();

    boolean debugMode();

    /** Debug builds: ms each request is held back. */
    int debugMockDelay();

    /** Debug builds: the share (0..1) of requests made to fail. */
    float debugMockFailed();

    /** 15 s timeouts, the app's basic params, unsigned, no mocking. */
    class CommonConfigure implements Configure {
        @Override
        public int connectTimeout() {
            return 15000;
        }

        @Override
        public int readTimeout() {
            return 15000;
        }

        @Override
        public int writeTimeout() {
            return 15000;
        }

        @Override
        public List<NameValueUtils.NameValuePair> basicParams() {
            return IoUtils2.getBasicParams();
        }

        @Override
        public boolean needSign() {
            return false;
        }

        @Override
        public boolean debugMode() {
            return false;
        }

        @Override
        public int debugMockDelay() {
            return 0;
        }

        @Override
        public float debugMockFailed() {
            return 0f;
        }
    }

    /** The common settings, with the params signed. */
    class NewEncodeConfigure extends CommonConfigure {
        @Override
        public boolean needSign() {
            return true;
        }
    }
}
