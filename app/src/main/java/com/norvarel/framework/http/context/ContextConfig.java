package com.norvarel.framework.http.context;

/** Settings shared by the HTTP layer. */
public class ContextConfig {
    public boolean debug;
    public long connectTimeoutMillis = 15000L;
    public long readTimeoutMillis = 15000L;
    public long writeTimeoutMillis = 15000L;
}
