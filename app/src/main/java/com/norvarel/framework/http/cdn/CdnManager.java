/*
 * Keeps a list of CdnHost candidates for each request host and rewrites a request URL onto the
 * first usable candidate. Each rewrite re-weights and re-sorts that list in place, so the chosen
 * node ends up at index 0. markHostFailed flags that index-0 node for a URL's host, and the next
 * rewriteUrl gives failed nodes weight 0 so they sink to the end. When no usable node matches,
 * rewriteUrl clears active and using and resets every failed flag, and it stays off until
 * setActive(true). All state sits in the single INSTANCE, and every method is first offered to the
 * static sMethodTrampoline hook.
 */
package com.norvarel.framework.http.cdn;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.norvarel.framework.core.log.AppLog;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CdnManager {

    public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;

    /**
     * Created during class initialization, so getInstance returns a non-null manager unless the
     * hook supplies another value.
     */
    private static final CdnManager INSTANCE = new CdnManager();

    // CDN是否可用
    private boolean active;
    private boolean enabled;
    /**
     * Set true when rewriteUrl picks a node and false when it finds none; setActive does not reset
     * it.
     */
    private boolean using;

    /**
     * Keyed by the host string taken from a URL. rewriteUrl sorts each list in place, so the order
     * of a list changes across calls.
     */
    private HashMap<String, List<CdnHost>> hostNodes = new HashMap<>();

    private CdnManager() {
    }

    /**
     * @desc 返回CdnManager单例
     * @param []
     * @return com.norvarel.framework.http.cdn.CdnManager
     */
    public static CdnManager getInstance() {
        com.norvarel.qukan.patch.MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = trampoline.invoke(9, 4410,
                    null, new Object[0], CdnManager.class);
            if (localTrampolineResult.intercepted && !localTrampolineResult.callOriginal) {
                return ((CdnManager) localTrampolineResult.result);
            }
        }
        return INSTANCE;
    }

    public boolean isActive() {
        com.norvarel.qukan.patch.MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = trampoline.invoke(1, 4412,
                    this, new Object[0], boolean.class);
            if (localTrampolineResult.intercepted && !localTrampolineResult.callOriginal) {
                return ((boolean) localTrampolineResult.result);
            }
        }
        return active;
    }

    /**
     * @desc 设置cdn状态
     * @param [active]
     * @return void
     */
    public void setActive(boolean active) {
        com.norvarel.qukan.patch.MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = trampoline.invoke(1, 4413,
                    this, new Object[] { active }, void.class);
            if (!localTrampolineResult.intercepted || localTrampolineResult.callOriginal) {
                this.active = active;
                return;
            }
            return;
        }
        // Within this class, this is the only way to turn the manager back on after rewriteUrl has
        // switched it off.
        this.active = active;
    }

    public boolean isUsing() {
        com.norvarel.qukan.patch.MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = trampoline.invoke(1, 4415,
                    this, new Object[0], boolean.class);
            if (localTrampolineResult.intercepted && !localTrampolineResult.callOriginal) {
                return ((boolean) localTrampolineResult.result);
            }
        }
        return using;
    }

    /**
     * @desc 标记cdn失败
     * @param [url]
     * @return void
     */
    public void markHostFailed(String url) {
        com.norvarel.qukan.patch.MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = trampoline.invoke(1, 4417,
                    this, new Object[] { url }, void.class);
            if (!localTrampolineResult.intercepted || localTrampolineResult.callOriginal) {
                // When the hook does not intercept, the same body as the unhooked path below runs.
                if (hostNodes == null || hostNodes.isEmpty()) {
                    return;
                }

                String host = null;
                try {
                    host = new URL(url).getHost();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(host)) {
                    return;
                }
                List<CdnHost> cdnHosts = hostNodes.get(host);
                if (cdnHosts == null || cdnHosts.isEmpty()) {
                    return;
                }
                CdnHost cdnHost = cdnHosts.get(0);
                cdnHost.setFailed(true);
                return;
            }
            return;
        }
        // There is nothing to mark without host lists. A malformed URL leaves host null, which
        // TextUtils.isEmpty treats as empty, so that case also returns quietly.
        if (hostNodes == null || hostNodes.isEmpty()) {
            return;
        }

        String host = null;
        try {
            host = new URL(url).getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(host)) {
            return;
        }
        List<CdnHost> cdnHosts = hostNodes.get(host);
        if (cdnHosts == null || cdnHosts.isEmpty()) {
            return;
        }
        // Index 0 holds the node rewriteUrl ranked highest, which is the node it last picked for
        // this host if a pick was made. The flag takes effect on the next rewriteUrl, which drops
        // that node to weight 0.
        CdnHost cdnHost = cdnHosts.get(0);
        cdnHost.setFailed(true);
    }

    /**
     * @desc 根据权重来排序
     * @param [hosts]
     * @return void
     */
    private void sortNodes(List<CdnHost> hosts) {
        com.norvarel.qukan.patch.MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = trampoline.invoke(2, 4418,
                    this, new Object[] { hosts }, void.class);
            if (!localTrampolineResult.intercepted || localTrampolineResult.callOriginal) {
                Collections.sort(hosts);
                Collections.reverse(hosts);
                return;
            }
            return;
        }
        // An ascending sort by weight followed by a reverse gives descending weight order: weights
        // [3, 0, 2] end up as [3, 2, 0].
        Collections.sort(hosts);
        Collections.reverse(hosts);
    }

    /**
     * @desc 重新设置url
     * @param [url]
     * @return java.lang.String
     */
    @Nullable public String rewriteUrl(String url) {
        com.norvarel.qukan.patch.MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = trampoline.invoke(1, 4419,
                    this, new Object[] { url }, String.class);
            if (localTrampolineResult.intercepted && !localTrampolineResult.callOriginal) {
                return ((String) localTrampolineResult.result);
            }
        }
        // A null return means no rewrite was made; the same holds for every early exit below.
        if (!active) {
            AppLog.debug("不开启cdn");
            return null;
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        if (hostNodes == null || hostNodes.isEmpty()) {
            return null;
        }

        // 替换host
        String newUrl = null;
        try {
            String host = new URL(url).getHost();
            if (TextUtils.isEmpty(host)) {
                return null;
            }
            List<CdnHost> cdns = hostNodes.get(host);
            if (cdns == null || cdns.isEmpty()) {
                return null;
            }

            // 可用的CDN不为空
            int size = cdns.size();
            // The chosen node gets weight size, which is larger than any index (at most size-1),
            // so it always sorts first. Only the first non-failed node whose target equals the
            // host is chosen, because newUrl is then non-null. Example with size 3: node 0 matches
            // and gets weight 3, failed node 1 gets 0, and node 2 gets its index 2. After sorting
            // the order is node 0, node 2, node 1.
            for (int i = 0; i < size; i++) {
                CdnHost node = cdns.get(i);
                if (node.isFailed()) {
                    node.setWeight(0);
                } else {
                    if (newUrl == null && host.equals(node.getTargetHost())) {
                        // replaceFirst treats host as a regular expression and swaps its first
                        // match in url for the node's source host.
                        newUrl = url.replaceFirst(host, node.getSourceHost());
                        // cdn可用
                        node.setWeight(size);
                        using = true;
                        AppLog.debug("使用cdn:" + node);
                    } else {
                        node.setWeight(i);
                    }
                }
            }

            // 重新排序
            sortNodes(cdns);

            // 更新cdn状态
            if (newUrl == null) {
                // With no usable matching node, the manager switches itself off and clears every
                // failed flag, so after re-activation all nodes are candidates again. The weights
                // set in the loop are kept.
                active = false;
                using = false;
                for (CdnHost host1 : cdns) {
                    host1.setFailed(false);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a malformed URL, returns null without changing active or using.
            // Flags and weights already changed in the loop stay changed.
            e.printStackTrace();
            return null;
        }
        return newUrl;
    }
}
