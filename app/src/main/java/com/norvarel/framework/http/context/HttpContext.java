/*
 * Holds one lazily created, process-wide HttpContext that carries a ContextConfig and a flag
 * telling whether setConfig has been called. The constructor fills config with a fresh
 * ContextConfig, so config is non-null until setConfig replaces it, and initialized stays false
 * until then.
 */
package com.norvarel.framework.http.context;

public class HttpContext {

    private static HttpContext instance;
    public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;

    public ContextConfig config;

    public boolean initialized;

    private HttpContext() {
        config = new ContextConfig();
    }

    /**
     * 返回HttpContext
     *
     * @return com.norvarel.framework.http.context.HttpContext
     */
    public static HttpContext getInstance() {
        // As in the other methods here, an intercepted hook result without callOriginal replaces
        // the singleton lookup.
        com.norvarel.qukan.patch.MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = trampoline.invoke(9, 4420,
                    null, new Object[0], HttpContext.class);
            if (localTrampolineResult.intercepted && !localTrampolineResult.callOriginal) {
                return ((HttpContext) localTrampolineResult.result);
            }
        }
        if (instance == null) {
            instance = new HttpContext();
        }
        return instance;
    }

    /**
     * 设置参数
     */
    public void setConfig(ContextConfig config) {
        com.norvarel.qukan.patch.MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = trampoline.invoke(1, 4421,
                    this, new Object[] { config }, void.class);
            if (!localTrampolineResult.intercepted || localTrampolineResult.callOriginal) {
                // initialized becomes true even when the config passed in is null.
                initialized = true;
                this.config = config;
                return;
            }
            return;
        }
        initialized = true;
        this.config = config;
    }
}
