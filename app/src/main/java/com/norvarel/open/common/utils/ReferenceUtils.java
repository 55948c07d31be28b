/*
 * Reports whether a java.lang.ref.Reference is null or its referent is gone, after first letting
 * the static sMethodTrampoline answer the call.
 */
package com.norvarel.open.common.utils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.lang.ref.Reference;

public class ReferenceUtils {
    public static MethodTrampoline sMethodTrampoline;

    public static boolean isCleared(Reference ref){
        MethodTrampoline mt=sMethodTrampoline;
        if(mt!=null){
            final TrampolineResult result=mt.invoke(9,9722,null,new Object[]{ref},boolean.class);
            if(result.handled&&!result.failed){
                return (Boolean)result.value;
            }
        }
        // A null reference counts as cleared, the same as one whose get returns null.
        return ref == null || ref.get() == null;
    }
}
