/*
 * Orders offline files by the modification time of their backing file, oldest first, for use in
 * sorting; an installed trampoline may supply the result instead.
 */
package com.norvarel.framework.web.cache;

import com.norvarel.framework.web.offline.model.OfflineFile;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.Comparator;

public class OfflineFileComparator implements Comparator<OfflineFile> {
    OfflineFileComparator(OfflineResourceCache outer) {  this.outer = outer; }
    public static MethodTrampoline sMethodTrampoline;
final OfflineResourceCache outer;

    @Override
    public int compare(OfflineFile o1, OfflineFile o2) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6105, this, new Object[]{o1, o2}, int.class);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return (Integer) trampolineResult.result;
            }
        }
        // Taking the sign of the long difference avoids casting it to int, which could overflow;
        // for example, times 5000 and 2000 give diff 3000 and so 1.
        long diff = o1.file.lastModified() - o2.file.lastModified();
        return diff > 0L ? 1 : (diff == 0L ? 0 : -1);
    }
}
