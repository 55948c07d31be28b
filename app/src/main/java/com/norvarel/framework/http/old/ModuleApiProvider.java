/*
 * Created reflectively by HttpApiRegistry, which then calls addModuleApis with its debug flag.
 */
package com.norvarel.framework.http.old;

public interface ModuleApiProvider {
    void addModuleApis(boolean isDebug);
}
