/*
 * Holds the registry of bridge routers and adds redirect and alias handling around them. register
 * wraps each router in a RedirectRouter keyed by BridgeUtil.getHost. When such a router is called,
 * it first follows any chain of aliases and then passes a RedirectCallback down to the router it
 * picks. A callback code of 301 or 302 makes that callback re-route the request to the path named
 * in the message, and a 301 also records an alias, so later calls to the old path go straight to
 * the new one. Requests read parameters through QueryParams, which falls back to the path's query
 * string, and views through weak references.
 */
package com.norvarel.qukan.bridge;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.norvarel.framework.core.common.App;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <pre>
 *     请不要手动实例化
 * </pre>
 */
public class BridgeComponentImpl implements IBridgeComponent {

    /**
     * When set, each method here first offers the call to this trampoline and uses its value if
     * the call is handled and not passed through.
     */
    public static MethodTrampoline sMethodTrampoline;
    // Router: Path -> Router
    private final Map<String, RedirectRouter> routers = new HashMap<>();
    // 别名: 原Path -> 重定向后的Path
    private final Map<String, String> aliases = new ConcurrentHashMap<>();

    BridgeComponentImpl() {
    }

    @Override
    public boolean register(String path, IRouter router) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if(trampoline != null){
            TrampolineResult result = trampoline.invoke(1, 16251, this, new Object[]{path, router}, boolean.class);
            if(result.handled && !result.passThrough) return (Boolean) result.value;
        }
        // A null router or an empty path is rejected with false and does not touch the table.
        if (router != null && !TextUtils.isEmpty(path)) {
            synchronized (routers) {
                String host = BridgeUtil.getHost(path);
                if (TextUtils.isEmpty(host)) {
                    if (App.isDebug()) {
                        Log.e("BridgeComponentImpl", "register: ", new Exception("path invalidate and path mast be start with [QttBridge://]:" + path));
                    }
                    return false;
                }

                if(App.isDebug() && !TextUtils.equals(host, path)) {
                    Log.e("BridgeComponentImpl", "register: path " + path + "\nconvert to " + host);
                }
                // Entries are keyed by BridgeUtil.getHost(path), the same key getRouter looks up.
                RedirectRouter old = routers.get(host);
                if (old != null && App.isDebug()) {
                    Log.e("BridgeComponentImpl", "register: ", new Exception());
                }

                // Re-registering a host is allowed only for a router of the same class name, which
                // replaces the entry; a different class keeps the old entry and returns false.
                if (old != null && !router.getClass().getName().equals(old.target.getClass().getName())) {
                    return false;
                }

                // The stored value is a RedirectRouter, so getRouter never hands out the raw
                // router and every call goes through alias and redirect handling.
                routers.put(host, new RedirectRouter(this, router));
                return true;
            }
        }
        return false;
    }

    @Override
    public IRouter getRouter(String path) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if(trampoline != null){
            TrampolineResult result = trampoline.invoke(1, 16252, this, new Object[]{path}, IRouter.class);
            if(result.handled && !result.passThrough) return (IRouter) result.value;
        }
        synchronized (routers) {
            // This lock is shared with register, so a lookup never sees a half-done registration.
            return routers.get(BridgeUtil.getHost(path));
        }
    }

    /**
     * Wraps the caller's params with a possibly rewritten path. Names and typed values come from
     * the delegate, and a name the delegate lacks is looked up in the query string of that path.
     */
    private static class QueryParams implements IParams {

        public static MethodTrampoline sMethodTrampoline;
        private IParams delegate;
        private String basePath;

        private QueryParams(String basePath, IParams delegate) {
            this.basePath = basePath;
            this.delegate = delegate;
        }

        @Override
        public int size() {
            MethodTrampoline trampoline = sMethodTrampoline;
            if(trampoline != null){
                TrampolineResult result = trampoline.invoke(1, 16253, this, new Object[]{}, int.class);
                if(result.handled && !result.passThrough) return (Integer) result.value;
            }
            return delegate != null ? delegate.size() : 0;
        }

        @NonNull
        @Override
        public String path() {
            MethodTrampoline trampoline = sMethodTrampoline;
            if(trampoline != null){
                TrampolineResult result = trampoline.invoke(1, 16254, this, new Object[]{}, String.class);
                if(result.handled && !result.passThrough) return (String) result.value;
            }
            return basePath;
        }

        @Override
        public Set<String> names() {
            MethodTrampoline trampoline = sMethodTrampoline;
            if(trampoline != null){
                TrampolineResult result = trampoline.invoke(1, 16255, this, new Object[]{}, Set.class);
                if(result.handled && !result.passThrough) return (Set) result.value;
            }
            return delegate != null ? delegate.names() : null;
        }

        @Override
        public <T> T value(String name, Class<T> clazz) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if(trampoline != null){
                TrampolineResult result = trampoline.invoke(1, 16256, this, new Object[]{name, clazz}, Object.class);
                if(result.handled && !result.passThrough) return (T) result.value;
            }
            // A value the delegate does carry wins over the query string; the query is read only
            // for names the delegate does not list.
            if (!hasParam(name)) {
                // 参数不在携带的delegate中, 从Path的查询参数中获取
                String extParam = extractQueryValue(name, basePath);
                if (!TextUtils.isEmpty(extParam)) {
                    return (T) BridgeUtil.parse(extParam, clazz);
                }
            }
            // With no delegate, BridgeUtil.parse gets a null string, so whatever it returns for
            // null becomes the default for the requested type.
            return delegate == null ? (T) BridgeUtil.parse(null, clazz)
                    : delegate.value(name, clazz);
        }

        private boolean hasParam(String name) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if(trampoline != null){
                TrampolineResult result = trampoline.invoke(2, 16257, this, new Object[]{name}, boolean.class);
                if(result.handled && !result.passThrough) return (Boolean) result.value;
            }
            Set<String> names = names();
            if (names != null) {
                // names() may come from the trampoline or the delegate and may be null; a null set
                // counts as having no parameters.
                for (String key: names) {
                    if (TextUtils.equals(name, key)) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * 简单实现，从URI中获取对应key的参数值
         */
        private static String extractQueryValue(final String key, final String path) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if(trampoline != null){
                TrampolineResult result = trampoline.invoke(10, 16258, null, new Object[]{key, path}, String.class);
                if(result.handled && !result.passThrough) return (String) result.value;
            }
            if (path == null || path.length() == 0) {
                return null;
            }
            int index = path.indexOf("?");
            // No "?" at all, or a "?" as the last character, means there is no query to search.
            if (index < 0 || path.length() <= index + 1) {
                return null;
            }
            // Example: for path "x?a=5&b" and key "a", the pieces are "a=5", "b" and "1=1". "b" is
            // skipped because it has no "=", and "a=5" returns "5". A piece such as "c=" splits to
            // one element and gives null.
            String[] paramsAry = (path.substring(index + 1) + "&1=1").split("&");
            for (String param: paramsAry) {
                if (!param.contains("=")) {
                    continue;
                }
                String[] kv = param.split("=");
                if (kv.length < 1 || !TextUtils.equals(kv[0], key)) {
                    continue;
                }
                return kv.length > 1 ? kv[1] : null;
            }
            return null;
        }

    }

    /**
     * Copies the context and view out of the given IView at construction and holds them only
     * weakly. A redirected request can keep this object without keeping the screen alive. A getter
     * returns null once its object has been collected or was null to begin with.
     */
    private static class WeakViewRef implements IView {

        public static MethodTrampoline sMethodTrampoline;
        private final Reference<Context> contextRef;
        private final Reference<View> viewRef;

        public WeakViewRef(IView it) {
            Context context = it == null ? null: it.getContext();
            View view = it == null ? null : it.getView();
            this.contextRef = context == null ? null : new WeakReference<>(context);
            this.viewRef = view == null ? null : new WeakReference<>(view);
        }

        @Override
        public Context getContext() {
            MethodTrampoline trampoline = sMethodTrampoline;
            if(trampoline != null){
                TrampolineResult result = trampoline.invoke(1, 16263, this, new Object[]{}, Context.class);
                if(result.handled && !result.passThrough) return (Context) result.value;
            }
            return contextRef == null ? null : contextRef.get();
        }

        @Override
        public View getView() {
            MethodTrampoline trampoline = sMethodTrampoline;
            if(trampoline != null){
                TrampolineResult result = trampoline.invoke(1, 16264, this, new Object[]{}, View.class);
                if(result.handled && !result.passThrough) return (View) result.value;
            }
            return viewRef == null ? null : viewRef.get();
        }

    }

    /**
     * Sits between a router and the real callback and watches for redirect codes. Codes 301 and
     * 302 take the message as the target path and re-run the request there. Any other code goes
     * straight to the downstream callback.
     */
    private static class RedirectCallback implements ICallback {

        public static MethodTrampoline sMethodTrampoline;
        private final IParams params;
        private final String path;
        private final IView view;
        private final ICallback downstream;
        private final BridgeComponentImpl owner;
        /**
         * Shared by every RedirectCallback in one redirect chain, so a path seen earlier in the
         * chain stops the loop.
         */
        private final List<String> visitedPaths; // 防止循环重定向

        private RedirectCallback(BridgeComponentImpl owner, IView view, IParams params, ICallback callback, String path, List<String> visitedPaths) {
            this.owner = owner;
            this.view = view;
            this.params = params;
            this.downstream = callback;
            this.path = path;
            this.visitedPaths = visitedPaths;
        }

        public static ICallback wrap(BridgeComponentImpl owner, IView view, IParams params, ICallback callback, String path) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if(trampoline != null){
                TrampolineResult result = trampoline.invoke(9, 16259, null, new Object[]{owner, view, params, callback, path}, ICallback.class);
                if(result.handled && !result.passThrough) return (ICallback) result.value;
            }
            // Re-wrapping unwraps an existing RedirectCallback, so callbacks never nest. The new
            // one keeps the same final downstream and the same visited list, which lets loop
            // detection span routers that each wrap the callback again.
            if (callback instanceof RedirectCallback) {
                RedirectCallback cbk = (RedirectCallback) callback;
                return new RedirectCallback(owner, view, params, cbk.downstream, path, cbk.visitedPaths);
            }
            return new RedirectCallback(owner, view, params, callback, path, new ArrayList<String>());
        }

        @Override
        public void callback(int code, String message) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if(trampoline != null){
                TrampolineResult result = trampoline.invoke(1, 16260, this, new Object[]{new Integer(code), message}, void.class);
                if(result.handled && !result.passThrough) return;
            }
            if (code != 301 && code != 302) {
                if (downstream != null) {
                    downstream.callback(code, message); // Done.
                }
                return;
            }
            // A redirect is dropped and handed downstream unchanged when either path is empty,
            // when it points back to its own origin, or when its target was already visited in
            // this chain.
            String originPath = BridgeUtil.getPath(path);
            String targetPath = BridgeUtil.getPath(message);
            if (TextUtils.isEmpty(targetPath) || TextUtils.isEmpty(originPath) ||
                    TextUtils.equals(originPath, targetPath) || visitedPaths.contains(targetPath)) {
                if (downstream != null) {
                    downstream.callback(code, message); // Error or redirect back, break.
                }
                return;
            }
            visitedPaths.add(targetPath);
            // Only 301 is remembered as an alias; a 302 redirects this one request only.
            if (code == 301) {
                // 更新别名数据
                owner.aliases.put(originPath, targetPath);
            }

            // The lookup goes through owner.getRouter, so the target is also a RedirectRouter.
            // That router applies aliases again and wraps this callback, which joins the same
            // visited list.
            IRouter target = owner.getRouter(targetPath);
            if (target == null) {
                if (downstream != null) {
                    downstream.callback(code, message);
                }
                return;
            }

            String pathSuffix = path.substring(originPath.length());
            IParams targetParams = new QueryParams(targetPath + pathSuffix, params);
            target.process(view, targetParams, this);
        }

    }

    /**
     * The registry entry for one router. Before delegating, it swaps in an aliased router if the
     * alias chain resolves to a registered path. It always sends the real router a weak view,
     * QueryParams and a RedirectCallback.
     */
    private static class RedirectRouter implements IRouter {

        public static MethodTrampoline sMethodTrampoline;
        private BridgeComponentImpl owner;

        @NonNull
        private IRouter target;

        private RedirectRouter(BridgeComponentImpl owner, @NonNull IRouter target) {
            this.owner = owner;
            this.target = target;
        }

        @Override
        public void process(IView view, IParams params, ICallback callback) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if(trampoline != null){
                TrampolineResult result = trampoline.invoke(1, 16261, this, new Object[]{view, params, callback}, void.class);
                if(result.handled && !result.passThrough) return;
            }
            IRouter router = target;
            // params.path() is called without a null check, so params must be non-null with a
            // non-null path.
            String reqPath = BridgeUtil.getPath(params.path());
            String aliasPath = resolveAlias(params);
            IRouter aliasRouter = owner.getRouter(aliasPath);
            view = new WeakViewRef(view);
            // The alias route is taken only if the request path, the resolved alias and a router
            // registered for the alias all exist; otherwise the registered target handles the
            // request as given.
            if (!TextUtils.isEmpty(reqPath) &&
                    !TextUtils.isEmpty(aliasPath) &&
                    aliasRouter != null) {
                String path = aliasPath + params.path().substring(reqPath.length());
                IParams targetParams = new QueryParams(path, params);
                callback = RedirectCallback.wrap(owner, view, targetParams, callback, aliasPath);
                aliasRouter.process(view, targetParams, callback);
            } else {
                IParams targetParams = new QueryParams(params.path(), params);
                callback = RedirectCallback.wrap(owner, view, targetParams, callback, targetParams.path());
                router.process(view, targetParams, callback);
            }
        }

        /**
         * 获取最终的Path别名数据, 解析多级别名转换
         *
         * @return null - 无别名或循环重定向
         */
        private String resolveAlias(IParams params) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if(trampoline != null){
                TrampolineResult result = trampoline.invoke(2, 16262, this, new Object[]{params}, String.class);
                if(result.handled && !result.passThrough) return (String) result.value;
            }
            if (owner.aliases.isEmpty()) {
                return null;
            }
            String path = BridgeUtil.getPath(params.path());
            if (TextUtils.isEmpty(path)) return null;

            String alias = owner.aliases.get(path);
            if (TextUtils.isEmpty(alias)) return null;

            // A single hop with no further alias is returned directly, without building the loop
            // list.
            String recur = owner.aliases.get(alias);
            if (TextUtils.isEmpty(recur)) return alias;

            // Follows the chain to its end. Example: with a→b and b→c, the walk from b reaches c,
            // finds no alias for c and returns c. With a→b and b→a, the walk from b reaches a and
            // then b again, which is already listed, so it returns null.
            List<String> antLoop = new ArrayList<String>();
            antLoop.add(alias);
            while (true) {
                alias = owner.aliases.get(alias);
                if (TextUtils.isEmpty(alias)) {
                    break;
                }
                if (antLoop.contains(alias)) {
                    // 循环重定向
                    return null;
                }
                antLoop.add(alias);
            }
            return antLoop.get(antLoop.size() - 1);
        }

    }

}
