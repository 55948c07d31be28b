/*
 * Describes the data of a bridge callback. CallBackParam groups an id, status, type, message, two
 * string parameters and a data string.
 */
package com.norvarel.framework.web.bridge.callback;

import com.norvarel.qukan.patch.MethodTrampoline;

public class QKCallback {
    public static MethodTrampoline sMethodTrampoline;

    private static QKCallback instance;

    public static class CallBackParam {
        public int id;
        public int status;
        public int type;
        public String message;
        public String param1;
        public String param2;
        public String data;
    }
}
