/*
 * A singleton that says where a card template's HTML entry page lives on disk and whether it
 * exists. Both lookups build the same path, filesPath/<tplId>/html/index.html under the app's
 * files directory, so isCardCached is a File.exists check on exactly the path getIndexPath
 * returns. SmartCardView calls isCardCached first and loads getIndexPath only when it is true.
 */
package com.norvarel.qukan.content.feed.template.smartcard;

import com.norvarel.framework.core.common.App;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.File;

public class SmartCardCache {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Both static paths are computed when the class loads, through App.get(), so the application
     * object must be available before this class is first used.
     */
    static final String cachePath = App.get().getCacheDir().getAbsolutePath() + "/smartcard";
    static String filesPath = new File(App.get().getFilesDir(), "smartcard").getAbsolutePath();

    private volatile boolean initialized;
    /**
     * Created eagerly when the class loads; getInstance returns it unless the trampoline answers
     * instead.
     */
    private static SmartCardCache instance = new SmartCardCache();

    private SmartCardCache() {
        initialized = false;
    }

    /**
     * @return the shared instance.
     */
    public static SmartCardCache getInstance() {
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            Object[] objArr = new Object[0];
            TrampolineResult invoke = methodTrampoline.invoke(9, 18601, null, objArr, SmartCardCache.class);
            if (invoke.handled && !invoke.fallThrough) {
                return (SmartCardCache) invoke.result;
            }
        }
        return instance;
    }

    public boolean isCardCached(String tplId) {
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            Object[] objArr = {tplId};
            TrampolineResult invoke = methodTrampoline.invoke(1, 18602, this, objArr, Boolean.TYPE);
            if (invoke.handled && !invoke.fallThrough) {
                return ((Boolean) invoke.result).booleanValue();
            }
        }

        // Example: tplId "a1" gives <files>/smartcard/a1/html/index.html. A null tplId is joined
        // as the text "null" and simply yields false.
        final String indexPath = filesPath + "/" + tplId + "/html/index.html";
        File file = new File(indexPath);
        return file.exists();
    }

    public String getIndexPath(String tplId) {
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            Object[] objArr = {tplId};
            TrampolineResult invoke = methodTrampoline.invoke(1, 18603, this, objArr, String.class);
            if (invoke.handled && !invoke.fallThrough) {
                return (String) invoke.result;
            }
        }
        // Must stay the same as the path tested in isCardCached, or a card could be reported
        // cached while a different file is loaded.
        return filesPath + "/" + tplId + "/html/index.html";
    }


}
