/*
 * Splits the EmojiUtils emoji list into pages of a fixed size and derives how many pages that
 * takes. Both static methods first defer to sMethodTrampoline, like the other emoji classes.
 * Because getPageCount calls getPageSize, a replaced page size also changes the page count.
 */
package com.norvarel.feed.video.emoji;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * Emoji Pager
 *
 */
public class EmojiPager {
    public static MethodTrampoline sMethodTrampoline;

    public static int getPageCount() {
        MethodBeat.i(6820);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 2589, null, new Object[0], Integer.TYPE);
            if (result.b && !result.d) {
                int intValue = (Integer) result.c;
                MethodBeat.o(6820);
                return intValue;
            }
        }
        // Rounds up so that a partly filled last page still counts. For example, 60 emojis give 60
        // / 27 ≈ 2.22, which becomes 3 pages; 54 give exactly 2; an empty list gives 0.
        int ceil = (int) Math.ceil(((double) EmojiUtils.getEmojiCount()) / ((double) getPageSize()));
        MethodBeat.o(6820);
        return ceil;
    }

    public static int getPageSize() {
        MethodBeat.i(6821);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 2590, null, new Object[0], Integer.TYPE);
            if (result.b && !result.d) {
                int intValue = (Integer) result.c;
                MethodBeat.o(6821);
                return intValue;
            }
        }
        MethodBeat.o(6821);
        // Unless the trampoline supplies a value, each page holds 27 emojis.
        return 27;
    }
}
