/*
 * Provides an IMediaPlayerListener whose every callback does nothing by default. Each method only
 * checks the shared static trampoline; when one is installed, it passes the receiver and the
 * arguments, with primitives boxed as Integer, Long or Boolean, in an Object array. Because all
 * methods return void, returning early and falling through end the same way, so any behaviour
 * comes from the trampoline alone.
 */
package com.norvarel.qukan.content.feed.template.item.play.listeners;

import android.net.Uri;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.videoplayer.core.IMediaPlayerListener;

import org.json.JSONObject;

public class PlayerEventListener implements IMediaPlayerListener {
    /**
     * Static and shared by all instances; while it is null, every callback here is a no-op.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Passes an empty argument array, as every no-argument callback in this class does.
     */
    @Override
    public void onBeforeInitPlayer() {
        TrampolineResult trampolineResult;
        if (sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(1, 18483, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
    }

    /**
     * The buffering percent is boxed as an Integer; nothing is stored, so progress is not tracked
     * here.
     */
    @Override
    public void onBufferingUpdate(int percent) {
        TrampolineResult trampolineResult;
        if (sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(1, 18462, this, new Object[] { new Integer(percent) }, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
    }

    /**
     * Only notifies the trampoline; no completion state is kept by this class.
     */
    @Override
    public void onCompletion() {
        TrampolineResult trampolineResult;
        if (sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(1, 18463, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
    }

    /**
     * The code and the message go to the trampoline in that order; a null message is passed
     * through unchanged.
     */
    @Override
    public void onError(int code, String message) {
        TrampolineResult trampolineResult;
        if (sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(1, 18464, this, new Object[] { new Integer(code), message },
                    Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
    }

    /**
     * The time is boxed as a Long, so its full 64-bit value reaches the trampoline.
     */
    @Override
    public void onFirstFrameStart(long time) {
        TrampolineResult trampolineResult;
        if (sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(1, 18465, this, new Object[] { new Long(time) }, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
    }

    /**
     * The new full-screen flag is boxed as a Boolean and nothing is remembered.
     */
    @Override
    public void onFullScreenChange(boolean fullScreen) {
        TrampolineResult trampolineResult;
        if (sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(1, 18477, this, new Object[] { new Boolean(fullScreen) }, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
    }

    /**
     * what and extra are boxed separately and passed in that order.
     */
    @Override
    public void onInfo(int what, int extra) {
        TrampolineResult trampolineResult;
        if (sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(1, 18470, this,
                    new Object[] { new Integer(what), new Integer(extra) }, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
    }

    /**
     * Takes no arguments; the trampoline alone decides what happens when playback is intercepted.
     */
    @Override
    public void onInterceptPlay() {
        TrampolineResult trampolineResult;
        if (sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(1, 18480, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
    }

    /**
     * Forwards the load type boxed as an Integer; start and end are separate hooks, so each can be
     * handled alone.
     */
    @Override
    public void onLoadEnd(int type) {
        TrampolineResult trampolineResult;
        if (sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(1, 18472, this, new Object[] { new Integer(type) }, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onLoadStart(int type) {
        TrampolineResult trampolineResult;
        if (sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(1, 18471, this, new Object[] { new Integer(type) }, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
    }

    /**
     * A hook separate from onMediaPause, so handling one of them does not affect the other.
     */
    @Override
    public void onMediaOnPause() {
        TrampolineResult trampolineResult;
        if (sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(1, 18481, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
    }

    /**
     * A no-argument hook paired with onMediaOnPause; no resume state is tracked.
     */
    @Override
    public void onMediaOnResume() {
        TrampolineResult trampolineResult;
        if (sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(1, 18482, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
    }

    /**
     * Another no-argument pause hook; this class keeps no play state to change.
     */
    @Override
    public void onMediaPause() {
        TrampolineResult trampolineResult;
        if (sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(1, 18475, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
    }

    /**
     * Receives the destroy flag; nothing is released here because this class holds nothing.
     */
    @Override
    public void onPerformDestroy(boolean flag) {
        TrampolineResult trampolineResult;
        if (sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(1, 18469, this, new Object[] { new Boolean(flag) }, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onPrepared() {
        TrampolineResult trampolineResult;
        if (sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(1, 18466, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
    }

    /**
     * The replay flag is boxed as a Boolean before it is handed on.
     */
    @Override
    public void onReplay(boolean flag) {
        TrampolineResult trampolineResult;
        if (sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(1, 18478, this, new Object[] { new Boolean(flag) }, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
    }

    /**
     * The JSON object is passed by reference, so a trampoline can read or change the caller's own
     * object.
     */
    @Override
    public void onReportJsonData(JSONObject data) {
        TrampolineResult trampolineResult;
        if (sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(1, 18479, this, new Object[] { data }, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
    }

    /**
     * A no-argument hook; no resume bookkeeping happens here.
     */
    @Override
    public void onResumeStart() {
        TrampolineResult trampolineResult;
        if (sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(1, 18474, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
    }

    /**
     * The seek-complete flag is boxed as a Boolean.
     */
    @Override
    public void onSeekLoadComplete(boolean flag) {
        TrampolineResult trampolineResult;
        if (sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(1, 18476, this, new Object[] { new Boolean(flag) }, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onSeekStart() {
        TrampolineResult trampolineResult;
        if (sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(1, 18473, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
    }

    /**
     * The uri is passed as is, including when it is null.
     */
    @Override
    public void startPrepare(Uri uri) {
        TrampolineResult trampolineResult;
        if (sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(1, 18468, this, new Object[] { uri }, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
    }

    /**
     * Both values are boxed as Long, current position first and total duration second.
     */
    @Override
    public void updatePlayDuration(long currentPosition, long totalDuration) {
        TrampolineResult trampolineResult;
        if (sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(1, 18467, this,
                    new Object[] { new Long(currentPosition), new Long(totalDuration) }, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
    }
}
