/*
 * Supplies an IMediaPlayerListener in which no callback does any work of its own, so a caller can
 * subclass it and override only the player events it needs. Each method checks whether the shared
 * static sMethodTrampoline is set. If it is, the method hands the trampoline a fixed flag of 1,
 * its own numeric id (no two methods share one), the receiver, and its arguments boxed into an
 * Object array, with Void.TYPE as the expected return type. Whatever the trampoline reports, the
 * method then ends. With no trampoline installed, every callback is an empty call. The class keeps
 * no instance state; the static field is the only shared state.
 */
package com.norvarel.qukan.videoplayer.core;

import android.net.Uri;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import org.json.JSONObject;

/***
 * 主要是为了不实现这么多的方法，但是又需要实现部分方法
 * */
public class CorePlayerListener implements IMediaPlayerListener {
    /**
     * Static, so one value serves every instance and every subclass instance; each callback reads
     * it afresh, so setting or clearing it takes effect on the very next call.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Returning inside the check and falling off the end both leave the method, so the trampoline
     * result is read but changes nothing here; a subclass override that calls super only gets the
     * trampoline call.
     */
    @Override
    public void onBeforeInitPlayer() {
        if (sMethodTrampoline != null) {
            TrampolineResult _trampolineResult = sMethodTrampoline.invoke(1, 26208, this, new Object[0], Void.TYPE);
            if (_trampolineResult.isPatched && _trampolineResult.callOriginal) {
                return;
            }
        }
    }

    /**
     * The int is boxed with Integer.valueOf because the array holds only objects, e.g. a percent
     * of 45 arrives as Integer 45 at index 0.
     */
    @Override
    public void onBufferingUpdate(int percent) {
        if (sMethodTrampoline != null) {
            TrampolineResult _trampolineResult = sMethodTrampoline.invoke(1, 26187, this, new Object[]{Integer.valueOf(percent)}, Void.TYPE);
            if (_trampolineResult.isPatched && _trampolineResult.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onCompletion() {
        if (sMethodTrampoline != null) {
            TrampolineResult _trampolineResult = sMethodTrampoline.invoke(1, 26188, this, new Object[0], Void.TYPE);
            if (_trampolineResult.isPatched && _trampolineResult.callOriginal) {
                return;
            }
        }
    }

    /**
     * Arguments keep their declared order in the array, errorType at index 0 and traceId at index
     * 1, and traceId is passed through as is, null included.
     */
    @Override
    public void onError(int errorType, String traceId) {
        if (sMethodTrampoline != null) {
            TrampolineResult _trampolineResult = sMethodTrampoline.invoke(1, 26189, this, new Object[]{Integer.valueOf(errorType), traceId}, Void.TYPE);
            if (_trampolineResult.isPatched && _trampolineResult.callOriginal) {
                return;
            }
        }
    }

    /**
     * useTime is boxed as a Long, so the full 64-bit value reaches the trampoline unchanged.
     */
    @Override
    public void onFirstFrameStart(long useTime) {
        if (sMethodTrampoline != null) {
            TrampolineResult _trampolineResult = sMethodTrampoline.invoke(1, 26190, this, new Object[]{Long.valueOf(useTime)}, Void.TYPE);
            if (_trampolineResult.isPatched && _trampolineResult.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onFullScreenChange(boolean isFullScreen) {
        if (sMethodTrampoline != null) {
            TrampolineResult _trampolineResult = sMethodTrampoline.invoke(1, 26202, this, new Object[]{Boolean.valueOf(isFullScreen)}, Void.TYPE);
            if (_trampolineResult.isPatched && _trampolineResult.callOriginal) {
                return;
            }
        }
    }

    /**
     * type and value are boxed separately, giving a two-element array in that order.
     */
    @Override
    public void onInfo(int type, int value) {
        if (sMethodTrampoline != null) {
            TrampolineResult _trampolineResult = sMethodTrampoline.invoke(1, 26195, this, new Object[]{Integer.valueOf(type), Integer.valueOf(value)}, Void.TYPE);
            if (_trampolineResult.isPatched && _trampolineResult.callOriginal) {
                return;
            }
        }
    }

    /**
     * Calls without parameters pass a new empty Object array rather than null.
     */
    @Override
    public void onInterceptPlay() {
        if (sMethodTrampoline != null) {
            TrampolineResult _trampolineResult = sMethodTrampoline.invoke(1, 26205, this, new Object[0], Void.TYPE);
            if (_trampolineResult.isPatched && _trampolineResult.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onLoadEnd(int type) {
        if (sMethodTrampoline != null) {
            TrampolineResult _trampolineResult = sMethodTrampoline.invoke(1, 26197, this, new Object[]{Integer.valueOf(type)}, Void.TYPE);
            if (_trampolineResult.isPatched && _trampolineResult.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onLoadStart(int type) {
        if (sMethodTrampoline != null) {
            TrampolineResult _trampolineResult = sMethodTrampoline.invoke(1, 26196, this, new Object[]{Integer.valueOf(type)}, Void.TYPE);
            if (_trampolineResult.isPatched && _trampolineResult.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onMediaOnPause() {
        if (sMethodTrampoline != null) {
            TrampolineResult _trampolineResult = sMethodTrampoline.invoke(1, 26206, this, new Object[0], Void.TYPE);
            if (_trampolineResult.isPatched && _trampolineResult.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onMediaOnResume() {
        if (sMethodTrampoline != null) {
            TrampolineResult _trampolineResult = sMethodTrampoline.invoke(1, 26207, this, new Object[0], Void.TYPE);
            if (_trampolineResult.isPatched && _trampolineResult.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onMediaPause() {
        if (sMethodTrampoline != null) {
            TrampolineResult _trampolineResult = sMethodTrampoline.invoke(1, 26200, this, new Object[0], Void.TYPE);
            if (_trampolineResult.isPatched && _trampolineResult.callOriginal) {
                return;
            }
        }
    }

    /**
     * The flag is boxed with Boolean.valueOf and placed at index 0, as in the other boolean
     * callbacks.
     */
    @Override
    public void onPerformDestroy(boolean isOrientationChange) {
        if (sMethodTrampoline != null) {
            TrampolineResult _trampolineResult = sMethodTrampoline.invoke(1, 26194, this, new Object[]{Boolean.valueOf(isOrientationChange)}, Void.TYPE);
            if (_trampolineResult.isPatched && _trampolineResult.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onPrepared() {
        if (sMethodTrampoline != null) {
            TrampolineResult _trampolineResult = sMethodTrampoline.invoke(1, 26191, this, new Object[0], Void.TYPE);
            if (_trampolineResult.isPatched && _trampolineResult.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onReplay(boolean isAutoMatic) {
        if (sMethodTrampoline != null) {
            TrampolineResult _trampolineResult = sMethodTrampoline.invoke(1, 26203, this, new Object[]{Boolean.valueOf(isAutoMatic)}, Void.TYPE);
            if (_trampolineResult.isPatched && _trampolineResult.callOriginal) {
                return;
            }
        }
    }

    /**
     * The JSONObject goes into the array by reference, so any change made to it through the array
     * is visible to the caller afterwards.
     */
    @Override
    public void onReportJsonData(JSONObject jsonObject) {
        if (sMethodTrampoline != null) {
            TrampolineResult _trampolineResult = sMethodTrampoline.invoke(1, 26204, this, new Object[]{jsonObject}, Void.TYPE);
            if (_trampolineResult.isPatched && _trampolineResult.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onResumeStart() {
        if (sMethodTrampoline != null) {
            TrampolineResult _trampolineResult = sMethodTrampoline.invoke(1, 26199, this, new Object[0], Void.TYPE);
            if (_trampolineResult.isPatched && _trampolineResult.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onSeekLoadComplete(boolean isBuffering) {
        if (sMethodTrampoline != null) {
            TrampolineResult _trampolineResult = sMethodTrampoline.invoke(1, 26201, this, new Object[]{Boolean.valueOf(isBuffering)}, Void.TYPE);
            if (_trampolineResult.isPatched && _trampolineResult.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onSeekStart() {
        if (sMethodTrampoline != null) {
            TrampolineResult _trampolineResult = sMethodTrampoline.invoke(1, 26198, this, new Object[0], Void.TYPE);
            if (_trampolineResult.isPatched && _trampolineResult.callOriginal) {
                return;
            }
        }
    }

    /**
     * The Uri is placed in the array as is; this method neither checks nor stores it.
     */
    @Override
    public void startPrepare(Uri uri) {
        if (sMethodTrampoline != null) {
            TrampolineResult _trampolineResult = sMethodTrampoline.invoke(1, 26193, this, new Object[]{uri}, Void.TYPE);
            if (_trampolineResult.isPatched && _trampolineResult.callOriginal) {
                return;
            }
        }
    }

    /**
     * Both durations are boxed as Long in the order played then total, so index 0 is
     * playedDuration and index 1 is allDuration.
     */
    @Override
    public void updatePlayDuration(long playedDuration, long allDuration) {
        if (sMethodTrampoline != null) {
            TrampolineResult _trampolineResult = sMethodTrampoline.invoke(1, 26192, this, new Object[]{Long.valueOf(playedDuration), Long.valueOf(allDuration)}, Void.TYPE);
            if (_trampolineResult.isPatched && _trampolineResult.callOriginal) {
                return;
            }
        }
    }

}
