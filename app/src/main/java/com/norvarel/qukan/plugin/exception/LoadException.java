package com.norvarel.qukan.plugin.exception;

/** A class or plugin could not be loaded. */
public class LoadException extends PluginException {
    public LoadException(String message) {
        super(message);
    }

    public LoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
