/*
 * Finds a player view inside a view tree by the name of one of its classes or interfaces, then
 * drives that view through reflection. The constructors search the tree for the first view whose
 * class, superclass or interface is named PLAYERDECK_CLASS. init then resolves the play, pause,
 * resume, stop, reset, recycle and isPlaying methods on it, and two constructors also resolve the
 * listener methods when asked. Each public method calls its cached Method if present and otherwise
 * does nothing; any failure is printed and ignored, so callers never see an exception.
 */
package cn.privenex.bridge.proxy;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.privenex.bridge.listener.MediaStateChangeListener;
import cn.privenex.bridge.view.LotAdBannerProxyImpl;

import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PlayerControlProxy {
    // 播放器接口，要与内部一致
    private static final String PLAYERDECK_CLASS = "cn.privenex.sdk.delegate.IPlayerControlDelegate";
    private LotAdBannerProxyImpl mADBanner = null;
    private Object mPlayerDeck = null;
    private Method mPlay = null, mStop = null, mReset = null, mRecycle = null, mPause = null, mResume = null;
    private Method mIsPlaying = null;
    private Method addListener = null, removeListener = null;

    /**
     * True if the name matches any class in the array; an empty array gives false.
     */
    private static boolean isClassAssigned(String mPlayerDeck, Class... classes) {
        MethodBeat.i(283);
        for (Class it : classes) {
            if (isClassAssigned(mPlayerDeck, it)) {
                MethodBeat.o(283);
                return true;
            }
        }
        MethodBeat.o(283);
        return false;
    }

    /**
     * 判断是否同类（含继承）
     */
    private static boolean isClassAssigned(String mPlayerDeck, Class clazz) {
        // Compares by name, so the target type need not be loadable here. It checks the class
        // itself, then its interfaces, which recurse into their own super-interfaces, then walks
        // the superclasses up to Object. An interface's null superclass ends at the null check.
        MethodBeat.i(284);
        if (null == clazz || TextUtils.isEmpty(mPlayerDeck))
            {
                MethodBeat.o(284);
                return false;
            }

        if (mPlayerDeck.equals(clazz.getName()) || isClassAssigned(mPlayerDeck, clazz.getInterfaces())) {
            MethodBeat.o(284);
            return true;
        } else {
            if (clazz == Object.class) {
                MethodBeat.o(284);
                return false;
            }
            boolean classAssigned = isClassAssigned(mPlayerDeck, clazz.getSuperclass());
            MethodBeat.o(284);
            return classAssigned;
        }
    }

    /**
     * Searches depth-first in child order: each child is tested before its own children, and the
     * root itself is never tested. The first match wins, and the result is null when nothing
     * matches.
     */
    private static View lookupChildViewByClassName(@NonNull ViewGroup viewGroup, @NonNull String className) {
        MethodBeat.i(285);
        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            View childView = viewGroup.getChildAt(i);
            if (isClassAssigned(className, childView.getClass())) {
                MethodBeat.o(285);
                return childView;
            }
            if (childView instanceof ViewGroup) {
                View resultView = lookupChildViewByClassName((ViewGroup) childView, className);
                if (resultView != null) {
                    MethodBeat.o(285);
                    return resultView;
                }
            }
        }
        MethodBeat.o(285);
        return null;
    }

    /**
     * The banner itself is the ViewGroup searched. If no player is found, every Method stays null
     * and every call is a no-op.
     */
    public PlayerControlProxy(@NonNull LotAdBannerProxyImpl banner) {
        MethodBeat.i(286);
        mADBanner = banner;
        mPlayerDeck = lookupChildViewByClassName(banner,PLAYERDECK_CLASS);
        init();
        MethodBeat.o(286);
    }

    /**
     * Listener methods are resolved only after this(banner) has run init, and only when a player
     * was found and setMediaListener is true.
     */
    public PlayerControlProxy(@NonNull LotAdBannerProxyImpl banner,boolean setMediaListener) {
        this(banner);
        MethodBeat.i(287);
        if(mPlayerDeck != null && setMediaListener) {
            try {
                addListener = mPlayerDeck.getClass().getMethod("addMediaStateChangeListener", MediaStateChangeListener.class);
                removeListener = mPlayerDeck.getClass().getMethod("removeMediaStateChangeListener", MediaStateChangeListener.class);
            } catch (Throwable t) {
		t.printStackTrace();
            }
        }
        MethodBeat.o(287);
    }

    /**
     * Runs the same search over any ViewGroup; mADBanner stays null here.
     */
    public PlayerControlProxy(@NonNull ViewGroup viewGroup,boolean setMediaListener) {
        MethodBeat.i(288);
        mPlayerDeck = lookupChildViewByClassName(viewGroup,PLAYERDECK_CLASS);
        init();
        if (mPlayerDeck != null && setMediaListener) {
            try {
                addListener = mPlayerDeck.getClass().getMethod("addMediaStateChangeListener", MediaStateChangeListener.class);
                removeListener = mPlayerDeck.getClass().getMethod("removeMediaStateChangeListener", MediaStateChangeListener.class);
            } catch (Throwable t) {
		t.printStackTrace();
            }
        }
        MethodBeat.o(288);
    }

    /**
     * getMethod finds public methods, inherited ones included. The lookups run in order and stop
     * at the first missing method, so those before it stay set and those after it stay null.
     */
    private void init() {
        MethodBeat.i(289);
        if (mPlayerDeck != null) {
            try {
                mPlay = mPlayerDeck.getClass().getMethod("play");
                mPause = mPlayerDeck.getClass().getMethod("pause");
                mResume = mPlayerDeck.getClass().getMethod("resume");
                mStop = mPlayerDeck.getClass().getMethod("stop");
                mReset = mPlayerDeck.getClass().getMethod("reset");
                mRecycle = mPlayerDeck.getClass().getMethod("recycle");
                mIsPlaying = mPlayerDeck.getClass().getMethod("isPlaying");
            } catch (Throwable t) {
		t.printStackTrace();
            }
        }
        MethodBeat.o(289);
    }

    /**
     * Each command invokes its cached method on the found view only if init resolved it.
     */
    public void play() {
        MethodBeat.i(290);
        try {
            if (mPlay != null) {
                mPlay.invoke(mPlayerDeck);
            }
        } catch (Throwable t) {
	    t.printStackTrace();
        }
        MethodBeat.o(290);
    }

    public void stop() {
        MethodBeat.i(291);
        try {
            if (mStop != null) mStop.invoke(mPlayerDeck);
        } catch (Throwable t) {
	    t.printStackTrace();
        }
        MethodBeat.o(291);
    }

    public void pause() {
        MethodBeat.i(292);
        try {
            if (mPause != null) mPause.invoke(mPlayerDeck);
        } catch (Throwable t) {
	    t.printStackTrace();
        }
        MethodBeat.o(292);
    }

    public void resume() {
        MethodBeat.i(293);
        try {
            if (mResume != null) mResume.invoke(mPlayerDeck);
        } catch (Throwable t) {
	    t.printStackTrace();
        }
        MethodBeat.o(293);
    }

    public void reset() {
        MethodBeat.i(294);
        try {
            if (mReset != null) mReset.invoke(mPlayerDeck);
        } catch (Throwable t) {
	    t.printStackTrace();
        }
        MethodBeat.o(294);
    }

    public void recycle() {
        MethodBeat.i(295);
        try {
            if (mRecycle != null) mRecycle.invoke(mPlayerDeck);
        } catch (Throwable t) {
	    t.printStackTrace();
        }
        MethodBeat.o(295);
    }

    /**
     * Returns false when the method is absent, the call fails, or the result is not a Boolean.
     */
    public boolean isPlaying() {
        MethodBeat.i(296);
        try {
            if (mIsPlaying != null) {
                Object result = mIsPlaying.invoke(mPlayerDeck);
                if (result instanceof Boolean) {
                    MethodBeat.o(296);
                    return (Boolean) result;
                }
            }
        } catch (Throwable t) {
	    t.printStackTrace();
        }
        MethodBeat.o(296);
        return false;
    }

    /**
     * Does nothing unless the proxy was built with setMediaListener true and a player was found.
     */
    public void addMediaStateChangeListener(MediaStateChangeListener listener) {
        MethodBeat.i(297);
        try {
            if (addListener != null && mPlayerDeck != null)
                addListener.invoke(mPlayerDeck, listener);
        } catch (IllegalAccessException e){
	    e.printStackTrace();
        } catch (InvocationTargetException e){
	    e.printStackTrace();
        } catch (Throwable t) {
	    t.printStackTrace();
        }
        MethodBeat.o(297);
    }

    /**
     * Like add, this is a no-op when no removeListener method was resolved.
     */
    public void removeMediaStateChangeListener(MediaStateChangeListener listener) {
        MethodBeat.i(298);
        try {
            if (removeListener != null && mPlayerDeck != null) {
                removeListener.invoke(mPlayerDeck, listener);
            }
        } catch (IllegalAccessException e) {
	    e.printStackTrace();
        } catch (InvocationTargetException e) {
	    e.printStackTrace();
        } catch (Throwable t) {
	    t.printStackTrace();
        }
        MethodBeat.o(298);
    }
}
