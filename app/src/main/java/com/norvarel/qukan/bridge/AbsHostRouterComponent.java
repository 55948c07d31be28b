/*
 * Routes a bridge request to one of several child routers, each registered under a sub-path of one
 * fixed host. Subclasses fill the table with addChild, and process strips the host's length from
 * the request path, drops any query and a trailing slash, and forwards the call to the matching
 * child. When nothing matches, it reports 404 to the callback. Every method except the constructor
 * first asks the static trampoline, when one is set, and returns its value instead when it reports
 * the call handled and not passed through.
 */
package com.norvarel.qukan.bridge;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.norvarel.qukan.bridge.IBridgeComponent.ICallback;
import com.norvarel.qukan.bridge.IBridgeComponent.IParams;
import com.norvarel.qukan.bridge.IBridgeComponent.IRouter;
import com.norvarel.qukan.bridge.IBridgeComponent.IView;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.HashMap;
import java.util.Map;

@Keep
public class AbsHostRouterComponent implements IRouter {

    public static MethodTrampoline sMethodTrampoline;
    private String host;
    /**
     * Only the length of the host is used when routing: getChildBridge cuts this many leading
     * characters from a path without comparing them to the host.
     */
    private int hostLength;
    /**
     * Keys must match the sub-paths that getChildBridge produces, so they keep the leading slash
     * and have no query and no trailing slash; registering the same path again replaces the
     * earlier router.
     */
    private Map<String, IRouter> children = new HashMap<>();

    public AbsHostRouterComponent(@NonNull String host) {
        this.host = host;
        hostLength = host.length();
    }

    public String getHost() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if(trampoline != null){
            TrampolineResult result = trampoline.invoke(1, 16247, this, new Object[]{}, String.class);
            if(result.handled && !result.passThrough) return (String) result.value;
        }
        return host;
    }

    protected final void addChild(String path, IRouter router) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if(trampoline != null){
            TrampolineResult result = trampoline.invoke(20, 16248, this, new Object[]{path, router}, void.class);
            if(result.handled && !result.passThrough) return;
        }
        children.put(path, router);
    }

    @Override
    public final void process(IView view, IParams params, ICallback callback) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if(trampoline != null){
            TrampolineResult result = trampoline.invoke(17, 16249, this, new Object[]{view, params, callback}, void.class);
            if(result.handled && !result.passThrough) return;
        }
        // Null params give a null path, which finds no child and so ends in the 404 branch.
        IRouter child = getChildBridge(params == null ? null : params.path());
        if (child != null) {
            child.process(view, params, callback);
        } else if (callback != null) {
            callback.callback(404, null);
        }
    }

    private IRouter getChildBridge(String path) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if(trampoline != null){
            TrampolineResult result = trampoline.invoke(2, 16250, this, new Object[]{path}, IRouter.class);
            if(result.handled && !result.passThrough) return (IRouter) result.value;
        }
        if (path != null && path.length() > hostLength) {
            String subPath = path.substring(hostLength);
            int queryIndex = subPath.indexOf("?");
            if (queryIndex == 0) {
                return null;
            } else if (queryIndex > 0) {
                subPath = subPath.substring(0, queryIndex);
            }
            int lastIndex = subPath.length() - 1;
            // An empty or one-character sub-path, such as a lone "/", never reaches the lookup, so
            // the bare host itself is not routable.
            if (lastIndex <= 0) {
                return null;
            }
            if (subPath.charAt(lastIndex) == '/') {
                subPath = subPath.substring(0, lastIndex);
            }
            return children.get(subPath);
        }
        return null;
    }
}
