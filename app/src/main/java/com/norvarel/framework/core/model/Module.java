package com.norvarel.framework.core.model;

/** A module registered with the service locator: its name and version. */
public interface Module {
    int moduleVersion();

    String moduleName();
}
