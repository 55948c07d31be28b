package com.norvarel.qukan.plugin.exception;

/** Something about a plugin is wrong (missing, not loadable, ...). */
public class PluginException extends RuntimeException {
    public PluginException(String message) {
        super(message);
    }

    public PluginException(String message, Throwable cause) {
        super(message, cause);
    }
}
