/*
 * A FrameLayout base for video controllers that receives player callbacks through
 * IMediaPlayerListener and holds a MediaControl and an OnHiddenChangeListener. Every method except
 * the constructors and the abstract initViews first offers its call to the static
 * sMethodTrampoline. It passes this, its arguments boxed into an Object array in parameter order,
 * a per-method id and the expected return type. Value-returning methods and setters use the
 * trampoline's result when it is handled and not a fallback, and otherwise run their own body. The
 * listener callbacks have no body of their own, so they do nothing unless a subclass overrides
 * them; subclasses must also supply initViews.
 */
package com.norvarel.qukan.videoplayer.core;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import org.json.JSONObject;

public abstract class BaseVideoController extends FrameLayout implements IMediaPlayerListener{
    /**
     * Static and shared by all controllers; while it is null, every method skips straight to its
     * local code.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Public and assigned only by setMediaControl; it stays null from construction until that
     * setter stores a value.
     */
    public MediaControl mediaControl;
    /**
     * Private, so subclasses reach it only through the final getter, where the trampoline can also
     * answer in its place.
     */
    private OnHiddenChangeListener hiddenChangeListener;

    public BaseVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns true unless the trampoline handles the call without fallback; then its value is cast
     * to Boolean and unboxed, which throws NullPointerException if that value is null.
     */
    public boolean isControllerEnabled() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 26164, this, new Object[0], Boolean.TYPE);
            if (result.handled && !result.fallback) {
                return ((Boolean) result.value).booleanValue();
            }
        }

        return true;
    }

    public abstract void initViews();

    /**
     * Final, so subclasses cannot override it; when the trampoline does not take over, it returns
     * what setOnHiddenChangeListener last stored, which is null if nothing was set.
     */
    protected final OnHiddenChangeListener getOnHiddenChangeListener() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(20, 26161, this, new Object[0], OnHiddenChangeListener.class);
            if (result.handled && !result.fallback) {
                return (OnHiddenChangeListener) result.value;
            }
        }

        return this.hiddenChangeListener;
    }

    /**
     * Like each listener callback below, this one only tests whether to return early. Nothing
     * follows that test, so the method does nothing either way and exists for subclasses to
     * override.
     */
    @Override
    public void onBeforeInitPlayer() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 26186, this, new Object[0], Void.TYPE);
            if (result.handled && result.fallback) {
                return;
            }
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 26165, this, new Object[]{new Integer(percent)}, Void.TYPE);
            if (result.handled && result.fallback) {
                return;
            }
        }
    }

    @Override
    public void onCompletion() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 26166, this, new Object[0], Void.TYPE);
            if (result.handled && result.fallback) {
                return;
            }
        }
    }

    @Override
    public void onError(int extra, String message) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 26167, this, new Object[]{new Integer(extra), message}, Void.TYPE);
            if (result.handled && result.fallback) {
                return;
            }
        }
    }

    @Override
    public void onFirstFrameStart(long cost) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 26168, this, new Object[]{new Long(cost)}, Void.TYPE);
            if (result.handled && result.fallback) {
                return;
            }
        }
    }

    @Override
    public void onFullScreenChange(boolean isFull) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 26180, this, new Object[]{new Boolean(isFull)}, Void.TYPE);
            if (result.handled && result.fallback) {
                return;
            }
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // Both ints go in as boxed Integers in the order what, extra, so the trampoline
            // receives a two-element array.
            TrampolineResult result = methodTrampoline.invoke(1, 26173, this, new Object[]{new Integer(what), new Integer(extra)}, Void.TYPE);
            if (result.handled && result.fallback) {
                return;
            }
        }
    }

    @Override
    public void onInterceptPlay() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 26183, this, new Object[0], Void.TYPE);
            if (result.handled && result.fallback) {
                return;
            }
        }
    }

    /**
     * Carries an int cost, boxed as Integer; the id here differs from onLoadStart's, which tells
     * the two calls apart.
     */
    @Override
    public void onLoadEnd(int cost) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 26175, this, new Object[]{new Integer(cost)}, Void.TYPE);
            if (result.handled && result.fallback) {
                return;
            }
        }
    }

    /**
     * Same shape as onLoadEnd, with its own id and the int cost boxed as Integer.
     */
    @Override
    public void onLoadStart(int cost) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 26174, this, new Object[]{new Integer(cost)}, Void.TYPE);
            if (result.handled && result.fallback) {
                return;
            }
        }
    }

    @Override
    public void onMediaOnPause() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 26184, this, new Object[0], Void.TYPE);
            if (result.handled && result.fallback) {
                return;
            }
        }
    }

    @Override
    public void onMediaOnResume() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 26185, this, new Object[0], Void.TYPE);
            if (result.handled && result.fallback) {
                return;
            }
        }
    }

    @Override
    public void onMediaPause() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 26178, this, new Object[0], Void.TYPE);
            if (result.handled && result.fallback) {
                return;
            }
        }
    }

    @Override
    public void onPerformDestroy(boolean system) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 26172, this, new Object[]{new Boolean(system)}, Void.TYPE);
            if (result.handled && result.fallback) {
                return;
            }
        }
    }

    @Override
    public void onPrepared() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 26169, this, new Object[0], Void.TYPE);
            if (result.handled && result.fallback) {
                return;
            }
        }
    }

    @Override
    public void onReplay(boolean outReplay) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 26181, this, new Object[]{new Boolean(outReplay)}, Void.TYPE);
            if (result.handled && result.fallback) {
                return;
            }
        }
    }

    /**
     * The JSONObject reference is placed in the argument array as it is, with no copy and no null
     * check.
     */
    @Override
    public void onReportJsonData(JSONObject json) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 26182, this, new Object[]{json}, Void.TYPE);
            if (result.handled && result.fallback) {
                return;
            }
        }
    }

    @Override
    public void onResumeStart() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 26177, this, new Object[0], Void.TYPE);
            if (result.handled && result.fallback) {
                return;
            }
        }
    }

    @Override
    public void onSeekLoadComplete(boolean start) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 26179, this, new Object[]{new Boolean(start)}, Void.TYPE);
            if (result.handled && result.fallback) {
                return;
            }
        }
    }

    @Override
    public void onSeekStart() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 26176, this, new Object[0], Void.TYPE);
            if (result.handled && result.fallback) {
                return;
            }
        }
    }

    /**
     * Unlike the callbacks, this setter changes state when the trampoline is null or declines. For
     * example, a handled result with fallback false returns early and leaves mediaControl holding
     * its old value.
     */
    public void setMediaControl(MediaControl controlWrapper) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 26162, this, new Object[]{controlWrapper}, Void.TYPE);
            if (result.handled && !result.fallback) {
                return;
            }
        }

        this.mediaControl = controlWrapper;
    }

    /**
     * Stores the listener only when the trampoline is absent or declines; passing null clears any
     * listener set earlier.
     */
    public void setOnHiddenChangeListener(OnHiddenChangeListener hiddenChangeListener) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 26163, this, new Object[]{hiddenChangeListener}, Void.TYPE);
            if (result.handled && !result.fallback) {
                return;
            }
        }

        this.hiddenChangeListener = hiddenChangeListener;
    }

    /**
     * Hands the Uri to the trampoline unchanged as the single argument, with no null check; there
     * is no local preparation step.
     */
    @Override
    public void startPrepare(Uri playUri) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 26171, this, new Object[]{playUri}, Void.TYPE);
            if (result.handled && result.fallback) {
                return;
            }
        }
    }

    /**
     * The two longs are boxed as Long in the order duration, updateTime, giving a two-element
     * argument array.
     */
    @Override
    public void updatePlayDuration(long duration, long updateTime) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 26170, this, new Object[]{new Long(duration), new Long(updateTime)}, Void.TYPE);
            if (result.handled && result.fallback) {
                return;
            }
        }
    }

    /**
     * Takes the new hidden state; this class only stores and returns the listener and never calls
     * it.
     */
    public interface OnHiddenChangeListener {
        void onHiddenChanged(boolean hidden);
    }
}
