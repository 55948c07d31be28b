/*
 * Bridge parameters kept as a HashMap of names to values together with the request path they
 * belong to. Typed reads convert a stored value with BridgeUtil.parse unless it already has the
 * requested class. Each override first asks the static trampoline, when one is set, and returns
 * its value when the call is handled and not passed through.
 */
package com.norvarel.qukan.bridge;

import android.support.annotation.NonNull;

import com.google.gson.internal.Primitives;
import com.norvarel.qukan.bridge.IBridgeComponent.IParams;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.HashMap;
import java.util.Set;

public class MapParams extends HashMap<String, Object> implements IParams {

    public static MethodTrampoline sMethodTrampoline;
    /**
     * The path is fixed at construction and is what routers strip and match when routing.
     */
    @NonNull
    private String path;

    public MapParams(@NonNull String path) {
        this.path = path;
    }

    @Override
    public int size() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if(trampoline != null){
            TrampolineResult result = trampoline.invoke(1, 16280, this, new Object[]{}, int.class);
            if(result.handled && !result.passThrough) return (Integer) result.value;
        }
        return super.size();
    }

    /**
     * @return 参数携带的Path
     */
    @NonNull
    @Override
    public String path() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if(trampoline != null){
            TrampolineResult result = trampoline.invoke(1, 16281, this, new Object[]{}, String.class);
            if(result.handled && !result.passThrough) return (String) result.value;
        }
        return path;
    }

    @Override
    public Set<String> names() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if(trampoline != null){
            TrampolineResult result = trampoline.invoke(1, 16282, this, new Object[]{}, Set.class);
            if(result.handled && !result.passThrough) return (Set) result.value;
        }
        // The key set returned is the map's live view, not a copy.
        return keySet();
    }

    @Override
    public <T> T value(String name, Class<T> clazz) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if(trampoline != null){
            TrampolineResult result = trampoline.invoke(1, 16283, this, new Object[]{name, clazz}, Object.class);
            if(result.handled && !result.passThrough) return (T) result.value;
        }
        // A missing name and a name stored with a null value both reach parse with null, so they
        // read the same.
        Object val = get(name);
        if (val == null) return (T) BridgeUtil.parse(null, clazz);
        Class<?> valType = val.getClass();
        // A value already of the requested class is returned as stored.
        if (valType == clazz || valType == Primitives.unwrap(clazz)) {
            return (T) val;
        }
        // Any other value goes through its string form: an Integer 5 read as Long.class becomes
        // parse("5", Long.class).
        return (T) BridgeUtil.parse(val.toString(), clazz);
    }

}
