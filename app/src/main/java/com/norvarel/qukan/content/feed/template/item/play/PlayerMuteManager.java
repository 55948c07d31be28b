/*
 * Keeps the player mute setting as an integer mode in preferences and tells registered listeners
 * when it changes. setMuted stores mode 1 or 2 through saveMuteMode, which skips unchanged values
 * and runs notifyListeners on the main thread. isMuted maps the stored mode back to a boolean. The
 * single instance and its listener list are shared by all callers.
 */
package com.norvarel.qukan.content.feed.template.item.play;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放器是否开启静音的管理器
 */
public class PlayerMuteManager {
    /**
     * Hook checked first by each method with a body except the constructor; a handled result
     * without callOriginal replaces the method's own result.
     */
    public static MethodTrampoline sMethodTrampoline;

    private static final PlayerMuteManager sInstance = new PlayerMuteManager();

    private PlayerMuteManager() {
    }

    public static PlayerMuteManager getInstance() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(9, 18353, null, new Object[0], PlayerMuteManager.class);
            if (patch.handled && !patch.callOriginal) {
                return (PlayerMuteManager) patch.value;
            }
        }
        return sInstance;
    }
    /**
     * Plain ArrayList with no locking; additions and removals happen on whatever thread calls
     * addListener or removeListener.
     */
    private final List<MuteListener> listeners = new ArrayList<>();

    public boolean isMuted(Context context) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18354, this, new Object[]{context}, boolean.class);
            if (patch.handled && !patch.callOriginal) {
                return (Boolean) patch.value;
            }
        }

        // Mode 1 means muted and mode 5 defers to ContentSwitch's default. Every other value,
        // including the 2 written by setMuted(false), reads as unmuted.
        int muteMode = getMuteMode(context);
        if (muteMode == 1) {
            return true;
        } else if (muteMode == 5) {
            return ContentSwitch.getInstance().isEnabledByDefault();
        }
        return false;
    }

    public void setMuted(Context context, boolean isMuted) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18355, this,
                    new Object[]{context, new Boolean(isMuted)}, void.class);
            if (patch.handled && !patch.callOriginal) {
                return;
            }
        }
        // 设置
        saveMuteMode(context, isMuted ? 1 : 2);
    }

    public int getMuteMode(Context context) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18356, this, new Object[]{context}, int.class);
            if (patch.handled && !patch.callOriginal) {
                return (Integer) patch.value;
            }
        }

        // Reads the raw mode from preferences on each call; nothing is cached here.
        return PreferenceUtil.getInt(context, "key_player_optimize_mute");
    }

    private void saveMuteMode(Context context, int mode) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(2, 18357, this,
                    new Object[]{context, new Integer(mode)}, void.class);
            if (patch.handled && !patch.callOriginal) {
                return;
            }
        }

        // Writing the same mode again returns here without notifying, so setMuted(ctx, true) twice
        // in a row notifies only the first time.
        if (getMuteMode(context) == mode) {
            return;
        }

        PreferenceUtil.putInt(context, "key_player_optimize_mute", mode);
        // 通知
        if (Looper.getMainLooper() == Looper.myLooper()) {
            notifyListeners();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void run() {
                    MethodTrampoline trampoline = sMethodTrampoline;
                    if (trampoline != null) {
                        TrampolineResult patch = trampoline.invoke(1, 18362, this, new Object[0],
                                void.class);
                        if (patch.handled && !patch.callOriginal) {
                            return;
                        }
                    }
                    notifyListeners();
                }
            });
        }
    }
    private void notifyListeners() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(2, 18358, this, new Object[0], void.class);
            if (patch.handled && !patch.callOriginal) {
                return;
            }
        }
        // Iterating backwards by index lets a listener remove itself during onMuteChanged without
        // the remaining listeners being skipped. Listeners added during the loop land past the
        // start index and are not called this round.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).onMuteChanged();
        }
    }
    public void addListener(MuteListener listener) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18360, this, new Object[]{listener}, void.class);
            if (patch.handled && !patch.callOriginal) {
                return;
            }
        }

        // Duplicates, judged by equals, are ignored, so a listener hears each change once.
        if (listeners.contains(listener)) {
            return;
        }

        listeners.add(listener);
    }

    public void removeListener(MuteListener listener) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18361, this, new Object[]{listener}, void.class);
            if (patch.handled && !patch.callOriginal) {
                return;
            }
        }
        // Removing a listener that was never added does nothing.
        listeners.remove(listener);
    }

    public interface MuteListener {
        void onMuteChanged();
    }
}
