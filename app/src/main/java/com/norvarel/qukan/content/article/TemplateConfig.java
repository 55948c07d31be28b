/*
 * Holds a template configuration read from and written to JSON through the IJsonReader and
 * IJsonWriter interfaces: one "art" Config plus a "simpleList" of Config entries. Each Config
 * stores a template id, zip md5, zip url and html path as strings. fromJson and toJson use the
 * same keys, so output written by one can be read by the other. Each method first asks its own
 * class's sMethodTrampoline and returns that result when the call is intercepted without
 * pass-through.
 */
package com.norvarel.qukan.content.article;

import android.support.annotation.Keep;

import com.norvarel.qukan.objectreader.object.AbsJsonObjectAdapter;
import com.norvarel.qukan.objectreader.object.IJsonReader;
import com.norvarel.qukan.objectreader.object.IJsonWriter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.IOException;
import java.util.List;

@Keep
public class TemplateConfig extends AbsJsonObjectAdapter {
    /**
     * Hook for the outer class only. The nested Config has its own separate field, so setting one
     * does not affect the other.
     */
    public static MethodTrampoline sMethodTrampoline;

    private List<Config> simpleList;

    private Config art;

    @Override
    public void fromJson(IJsonReader reader) {
        MethodTrampoline mlt = sMethodTrampoline;
        if (mlt != null) {
            // On interception neither field is assigned, so any values from an earlier read stay
            // in place.
            TrampolineResult mtr = mlt.invoke(1, 16559, this, new Object[]{reader}, Void.TYPE);
            if (mtr.intercepted && !mtr.passThrough) {
                return;
            }
        }
        // Both fields are reassigned on every call, replacing whatever an earlier fromJson stored.
        art = reader.optObject("art", Config.class);
        simpleList = reader.optList("simpleList", Config.class);
    }

    @Override
    public void toJson(IJsonWriter writer) throws IOException {
        MethodTrampoline mlt = sMethodTrampoline;
        if (mlt != null) {
            TrampolineResult mtr = mlt.invoke(1, 16560, this, new Object[]{writer}, Void.TYPE);
            if (mtr.intercepted && !mtr.passThrough) {
                return;
            }
        }
        // Uses the keys fromJson reads, so this output can be fed back through fromJson.
        writer.putOpt("simpleList", simpleList);
        writer.putOpt("art", art);
    }

    public Config getArt() {
        MethodTrampoline mlt = sMethodTrampoline;
        if (mlt != null) {
            TrampolineResult mtr = mlt.invoke(1, 16561, this, new Object[0], Config.class);
            if (mtr.intercepted && !mtr.passThrough) {
                return (Config) mtr.result;
            }
        }
        // Returns the stored field as it is, which is null until fromJson has set it.
        return art;
    }

    /**
     * The trampoline's result is typed as Object, so the cast to List<Config> cannot be checked at
     * runtime.
     */
    @SuppressWarnings("unchecked")
    public List<Config> getSimpleList() {
        MethodTrampoline mlt = sMethodTrampoline;
        if (mlt != null) {
            TrampolineResult mtr = mlt.invoke(1, 16562, this, new Object[0], List.class);
            if (mtr.intercepted && !mtr.passThrough) {
                return (List<Config>) mtr.result;
            }
        }
        // Returns the held list itself rather than a copy, so changes made by a caller are seen by
        // later toJson calls.
        return simpleList;
    }

    @Keep
    public static class Config extends AbsJsonObjectAdapter {
        /**
         * Separate hook for Config's own methods, independent of the outer class's field.
         */
        public static MethodTrampoline sMethodTrampoline;
        /**
         * All four fields stay null until fromJson runs, and stay null afterwards for any key it
         * does not supply, because null is passed as the fallback.
         */
        private String tplId;
        private String zipMd5;
        private String zipUrl;
        private String htmlPath;

        public String getTplId() {
            MethodTrampoline mlt = sMethodTrampoline;
            if (mlt != null) {
                TrampolineResult mtr = mlt.invoke(1, 16563, this, new Object[0], String.class);
                if (mtr.intercepted && !mtr.passThrough) {
                    return (String) mtr.result;
                }
            }
            return tplId;
        }

        public String getZipMd5() {
            MethodTrampoline mlt = sMethodTrampoline;
            if (mlt != null) {
                TrampolineResult mtr = mlt.invoke(1, 16564, this, new Object[0], String.class);
                if (mtr.intercepted && !mtr.passThrough) {
                    return (String) mtr.result;
                }
            }
            return zipMd5;
        }

        public String getZipUrl() {
            MethodTrampoline mlt = sMethodTrampoline;
            if (mlt != null) {
                TrampolineResult mtr = mlt.invoke(1, 16565, this, new Object[0], String.class);
                if (mtr.intercepted && !mtr.passThrough) {
                    return (String) mtr.result;
                }
            }
            return zipUrl;
        }

        public String getHtmlPath() {
            MethodTrampoline mlt = sMethodTrampoline;
            if (mlt != null) {
                TrampolineResult mtr = mlt.invoke(1, 16566, this, new Object[0], String.class);
                if (mtr.intercepted && !mtr.passThrough) {
                    return (String) mtr.result;
                }
            }
            return htmlPath;
        }

        @Override
        public void fromJson(IJsonReader reader) {
            MethodTrampoline mlt = sMethodTrampoline;
            if (mlt != null) {
                TrampolineResult mtr = mlt.invoke(1, 16567, this, new Object[]{reader}, Void.TYPE);
                if (mtr.intercepted && !mtr.passThrough) {
                    return;
                }
            }
            tplId = reader.optString("tplId", null);
            zipMd5 = reader.optString("zipMd5", null);
            zipUrl = reader.optString("zipUrl", null);
            htmlPath = reader.optString("htmlPath", null);
        }

        @Override
        public void toJson(IJsonWriter writer) throws IOException {
            MethodTrampoline mlt = sMethodTrampoline;
            if (mlt != null) {
                TrampolineResult mtr = mlt.invoke(1, 16568, this, new Object[]{writer}, Void.TYPE);
                if (mtr.intercepted && !mtr.passThrough) {
                    return;
                }
            }
            // Writes the same four keys that fromJson reads, so a Config survives a
            // write-then-read cycle.
            writer.putOpt("tplId", tplId);
            writer.putOpt("zipMd5", zipMd5);
            writer.putOpt("zipUrl", zipUrl);
            writer.putOpt("htmlPath", htmlPath);
        }
    }
}
