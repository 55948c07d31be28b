/*
 * Packs the player's phase, buffer, render and screen states into one int, each group in its own
 * bit range: phase from bit 25, buffer from 22, render from 17 and screen from 14. Setters replace
 * only the bits of one group through updateFlags, and a zero-valued constant means no bit of its
 * group is set.
 */
package com.norvarel.qukan.content.feed.videos.old;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class PlayerStateFlags {

    public static MethodTrampoline sMethodTrampoline;


    /**
     * 播放阶段状态：播放初始化；
     */
    public static final int EVENT_INIT = 0x00000000 << 25;
    public static final int EVENT_PLAY = 0x00000001 << 25;
    public static final int EVENT_PAUSE = 0x00000002 << 25;
    public static final int EVENT_PREPARE = 0x00000004 << 25;
    /**
     * MASK_PHASE covers bits 25–27, which is 0x0E000000; EVENT_INIT is the state with all of them
     * clear.
     */
    protected static final int MASK_PHASE = EVENT_PLAY | EVENT_PAUSE | EVENT_PREPARE;

    protected static final int[] phaseFlags = new int[]{
            EVENT_INIT,
            EVENT_PLAY,
            EVENT_PAUSE,
            EVENT_PREPARE
    };

    /**
     * 缓冲状态标识：默认状态
     */
    public static final int FLAG_NORMAL = 0x00000000 << 22;
    public static final int FLAG_ERROR = 0x00000001 << 22;
    protected static final int FLAG_WIFI = 0x00000002 << 22;

    protected static final int[] bufferFlags = new int[]{
            FLAG_WIFI,
            FLAG_ERROR,
            FLAG_NORMAL
    };

    /**
     * 渲染标识
     */
    public static final int FLAG_RENDER_DONE = 0x00000001 << 17;
    public static final int FLAG_RENDER_NULL = 0x00000000 << 17;

    protected static final int[] renderFlags = new int[]{
            FLAG_RENDER_NULL,
            FLAG_RENDER_DONE,
    };

    /**
     * 屏幕标识
     */
    public static final int FLAG_SCREEN_NORMAL = 0x00000000 << 14;
    public static final int FLAG_SCREEN_PORTRAIT = 0x00000001 << 14;
    public static final int FLAG_SCREEN_LANDSCAPE = 0x00000002 << 14;
    protected static final int[] screenFlags = new int[]{
            FLAG_SCREEN_NORMAL,
            FLAG_SCREEN_PORTRAIT,
            FLAG_SCREEN_LANDSCAPE,

    };
    /**
     * MASK_SCREEN covers bits 14–15, which is 0xC000; FLAG_SCREEN_NORMAL is their cleared state.
     */
    protected static final int MASK_SCREEN = FLAG_SCREEN_PORTRAIT | FLAG_SCREEN_LANDSCAPE;

    /**
     * Package-private, and FeedVideoPlayer.isPrepared reads it directly.
     */
    int stateFlags;

    public void setPhaseFlag(int phase) {
        if (sMethodTrampoline != null) {
            TrampolineResult aInvoke = sMethodTrampoline.invoke(1, 19131, this, new Object[]{new Integer(phase)}, Void.TYPE);
            if (aInvoke.handled && !aInvoke.failed) return;
        }
        updateFlags(phase, MASK_PHASE);
    }

    /**
     * Replaces the bits under MASK_SCREEN, and FeedVideoPlayer passes it only FLAG_SCREEN_*
     * values.
     */
    public void setBufferFlag(int bufferFlag) {
        if (sMethodTrampoline != null) {
            TrampolineResult aInvoke = sMethodTrampoline.invoke(1, 19135, this, new Object[]{new Integer(bufferFlag)}, Void.TYPE);
            if (aInvoke.handled && !aInvoke.failed) return;
        }
        updateFlags(bufferFlag, MASK_SCREEN);
    }

    public void updateFlags(int flags, int mask) {
        if (sMethodTrampoline != null) {
            TrampolineResult aInvoke = sMethodTrampoline.invoke(1, 19138, this, new Object[]{new Integer(flags), new Integer(mask)}, Void.TYPE);
            if (aInvoke.handled && !aInvoke.failed) return;
        }
        // Clears the masked bits and then ORs in flags; bits of flags that lie outside the mask
        // are added without being cleared first. Example: with EVENT_PLAY set (0x02000000),
        // setPhaseFlag(EVENT_PAUSE) leaves 0x04000000 in the phase bits and keeps the other groups
        // unchanged.
        stateFlags = flags | (~mask & stateFlags);
    }

}
