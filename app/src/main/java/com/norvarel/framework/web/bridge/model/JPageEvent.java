/*
 * Serializable record of a page event whose public fields callers set directly.
 */
package com.norvarel.framework.web.bridge.model;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.Serializable;

public class JPageEvent implements Serializable {
    public static MethodTrampoline sMethodTrampoline;
    public String name;
    public String url;
    public String back;
    public boolean enable;
    public int type;
    public String data;

    /**
     * Only name is reset, to the empty string; url, back, enable, type and data keep their values.
     */
    public void reset() {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 6056, this, new Object[0], void.class);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }
        this.name = "";
    }
}
