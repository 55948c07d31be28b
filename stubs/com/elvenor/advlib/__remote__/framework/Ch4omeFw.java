// Stand-in for the Elvenor ad SDK (com.elvenor.advlib), which is not on the class path; its ads are placeholders.
package com.elvenor.advlib.__remote__.framework;

public class Ch4omeFw {

    /** A web view the SDK can run JavaScript in (the host wraps its own WebView). */
    public interface ICh4omeLike {
        void loadJs(String url);
    }
}
