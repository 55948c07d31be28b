/*
 * Defines the shape of a page callback payload in CallBackParam, a plain set of public fields with
 * no behaviour of its own.
 */
package com.norvarel.framework.x5.bridge.callback;

import com.norvarel.qukan.patch.MethodTrampoline;

public class WebPageCallback {

    public static MethodTrampoline sMethodTrampoline;
    private static WebPageCallback instance;

    public static class CallBackParam {
        public int type;
        public int status;
        public String message;

        public String param1;
        public String param2;
        public String data;
        public int id;
    }
}
