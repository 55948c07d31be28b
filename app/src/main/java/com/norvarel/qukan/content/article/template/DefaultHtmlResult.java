/*
 * Holds a status code, a page HtmlConfig and a map of extras for one chain result. The code and
 * page are set once in the constructor, while putExtra and getExtras share the same map. Each
 * accessor defers to sMethodTrampoline when that reports the call handled and not skipped.
 */
package com.norvarel.qukan.content.article.template;

import com.norvarel.qukan.content.article.template.html.HtmlConfig;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.HashMap;
import java.util.Map;

public class DefaultHtmlResult implements HtmlResult {
    public static MethodTrampoline sMethodTrampoline;

    private HtmlConfig html;
    private int code;
    private Map<String, Object> extras;

    public DefaultHtmlResult(int httpCode, HtmlConfig htmlConfig) {
        this(httpCode, htmlConfig, null);
    }

    public DefaultHtmlResult(int httpCode, HtmlConfig htmlConfig, Map<String, Object> extras) {
        this.code = httpCode;
        this.html = htmlConfig;
        // A null map is replaced by a fresh HashMap, so putExtra never hits null. A supplied map
        // is stored as is, so entries written later also show up in the caller's map.
        this.extras = extras == null ? new HashMap<>() : extras;
    }

    @Override
    public int getCode() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke =
                    sMethodTrampoline.invoke(1, 16607, this, new Object[0], Integer.TYPE);
            if (invoke.handled && !invoke.skipped) {
                return ((Integer) invoke.result).intValue();
            }
        }
        return code;
    }

    @Override
    public HtmlConfig getHtml() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke =
                    sMethodTrampoline.invoke(1, 16608, this, new Object[0], HtmlConfig.class);
            if (invoke.handled && !invoke.skipped) {
                return (HtmlConfig) invoke.result;
            }
        }
        return html;
    }

    @Override
    public void putExtra(String key, Object value) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke =
                    sMethodTrampoline.invoke(1, 16609, this, new Object[]{key, value}, Void.TYPE);
            if (invoke.handled && !invoke.skipped) {
                return;
            }
        }
        // A repeated key replaces the earlier value, as HashMap.put does for the default map.
        extras.put(key, value);
    }

    @Override
    public Map<String, Object> getExtras() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke =
                    sMethodTrampoline.invoke(1, 16610, this, new Object[0], Map.class);
            if (invoke.handled && !invoke.skipped) {
                return (Map) invoke.result;
            }
        }
        // Returns the live map that putExtra writes into.
        return extras;
    }
}
