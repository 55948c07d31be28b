/*
 * Base for model objects built from JSON. It keeps the parsed element each model came from, which
 * QkJsonReader stores through setOriElement once the model's own fromJson has run.
 */
package com.norvarel.qukan.objectreader.object;

import android.support.annotation.Keep;

import com.norvarel.qukan.objectreader.json.QkJsonElement;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

@Keep
public abstract class AbsJsonObjectAdapter implements IJsonObjectAdapter {
    /**
     * Because the field is transient, the source tree stays out of Java serialization and, under
     * Gson's default exclusion rules, out of Gson output.
     */
    private transient QkJsonElement oriJson;

    @Override
    public QkJsonElement getOriElement() {
        // When the hook reports intercepted and not superCalled, its value replaces the stored
        // element. Otherwise the field is read as usual.
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 22968, this, new Object[0], QkJsonElement.class);
            if (trampolineResult.intercepted && !trampolineResult.superCalled) {
                return (QkJsonElement) trampolineResult.value;
            }
        }
        return oriJson;
    }

    @Override
    public void setOriElement(QkJsonElement oriElement) {
        // The same hook rule applies here, except that an intercepted call skips the store
        // entirely.
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 22969, this, new Object[]{oriElement}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.superCalled) {
                return;
            }
        }
        this.oriJson = oriElement;
    }

    // Hot-patch hook; when set it may take over the calls of this class
    public static MethodTrampoline sMethodTrampoline;

}
