/*
 * Singleton holder of a url list that decides whether a url opens in the system web view instead
 * of the X5 one. setWhiteList replaces the list and shouldUseSystemWeb reads it. A first entry of
 * "systemWeb" or "x5Web" acts as a global switch; otherwise urls are matched by substring.
 */
package com.norvarel.open.common.spi.x5;

import android.text.TextUtils;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;
import java.util.List;

@QkServiceDeclare(api = X5WhiteListProvider.class, singleton = true)
public class X5ServiceImpl implements X5WhiteListProvider {

    public static MethodTrampoline sMethodTrampoline;

    /**
     * setWhiteList copies entries in rather than keeping the caller's list, so later changes to
     * that list have no effect here.
     */
    private List<String> whiteList = new ArrayList<>();

    @Override
    public void setWhiteList(List<String> whiteList) {
        if (sMethodTrampoline != null) {
            TrampolineResult patch = sMethodTrampoline.invoke(1, 9244, this, new Object[]{whiteList}, Void.TYPE);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
        // Clearing first makes each call a full replacement, so entries from an earlier call never
        // linger.
        this.whiteList.clear();
        this.whiteList.addAll(whiteList);
    }

    @Override
    public boolean shouldUseSystemWeb(String url) {
        if (sMethodTrampoline != null) {
            TrampolineResult patch = sMethodTrampoline.invoke(1, 9245, this, new Object[]{url}, Boolean.TYPE);
            if (patch.intercepted && !patch.callOriginal) {
                return ((Boolean) patch.result).booleanValue();
            }
        }
        // With no entries, every url stays on X5.
        if (whiteList == null || whiteList.size() <= 0) {
            return false;
        }
        // Only the first entry is checked as a switch, so ["systemWeb", "pay"] sends every url to
        // the system view regardless of "pay".
        String key = this.whiteList.get(0);
        if (TextUtils.equals("systemWeb", key)) {
            return true;
        } else if (TextUtils.equals("x5Web", key)) {
            return false;
        }
        // Otherwise any entry, the first one included, that is a substring of the url wins. For
        // example, ["news", "pay"] with a url containing "pay/order" returns true.
        int len = whiteList.size();
        for (int i = 0; i < len; i++) {
            if (url.contains(whiteList.get(i))) {
                return true;
            }
        }
        return false;
    }
}
