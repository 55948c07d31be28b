/*
 * Drives a SurfaceView from a background thread: startRendering starts a RenderThread, which
 * passes the view's size once to onSurfaceResize and then loops update and drawFrame until
 * stopRendering sets the volatile stopped flag. surfaceDestroyed also calls stopRendering.
 * Subclasses supply the three abstract hooks, and all of them run on the render thread, not the UI
 * thread. Each method first asks the static sMethodTrampoline, when one is set, and returns at
 * once if it reports the call handled without asking for the body to run.
 */
package com.norvarel.task.redRain.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public abstract class BaseView extends SurfaceView implements SurfaceHolder.Callback {
    public static MethodTrampoline sMethodTrampoline;
    private SurfaceHolder holder;
    private Canvas canvas;
    protected long lastFrameTime;
    private RenderThread renderThread = null;
    /**
     * Set by whoever calls startRendering or stopRendering and read by the render loop on another
     * thread. Volatile makes a stop request visible to that loop without locking.
     */
    private volatile boolean stopped;

    public BaseView(Context context) {
        super(context);
        initSurface();
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSurface();
    }

    /**
     * Both constructors call this, so every instance registers itself for surface lifecycle
     * callbacks before any surface exists.
     */
    private void initSurface() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 27302, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // 获取Holder
        this.holder = getHolder();
        // 注册Surface生命周期回调
        holder.addCallback(this);
        // 设置SurfaceView可获取焦点
        setFocusable(true);
        // 设置常亮
        setKeepScreenOn(true);
        // 触摸模式下可获取焦点
        setFocusableInTouchMode(true);
    }

    public abstract void update();

    /**
     * Called once each time a render thread starts, with the view's size at that moment.
     * surfaceChanged does not call it.
     */
    public abstract void onSurfaceResize(int width, int height);

    /**
     * Receives a canvas already cleared to transparent, so anything not drawn here is missing from
     * the frame.
     */
    public abstract void onDrawFrame(Canvas canvas);

    /**
     * Starts no rendering; drawing begins only when startRendering is called.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 27303, this, new Object[]{holder}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 27304, this, new Object[]{holder, new Integer(format), new Integer(width), new Integer(height)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 27305, this, new Object[]{holder}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // Returns without waiting for the thread. The loop ends after it finishes its current
        // update and draw.
        stopRendering();
    }

    public void startRendering() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 27306, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        if (renderThread != null) {
            renderThread = null;
        }
        renderThread = new RenderThread();
        // Cleared before start, so the new thread's first loop check sees false; start also makes
        // this write visible to the thread.
        stopped = false;
        renderThread.start();
    }

    public void stopRendering() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 27307, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        stopped = true;
    }

    /**
     * A non-static inner class, so it reads the enclosing view's stopped flag and holder and calls
     * its abstract hooks.
     */
    private class RenderThread extends Thread {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void run() {
            MethodBeat.i(9097);
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 27308, this, new Object[0], Void.TYPE);
                if (trampolineResult.handled && !trampolineResult.callOriginal) {
                    MethodBeat.o(9097);
                    return;
                }
            }
            // The size is read here on the render thread. After that, update and draw run back to
            // back with no pause until stopped is set.
            onSurfaceResize(getWidth(), getHeight());
            while (!stopped) {
                update();
                drawFrame();
            }
            MethodBeat.o(9097);
        }

        private void drawFrame() {
            MethodBeat.i(9098);
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 27309, this, new Object[0], Void.TYPE);
                if (trampolineResult.handled && !trampolineResult.callOriginal) {
                    MethodBeat.o(9098);
                    return;
                }
            }
            try {
                // lockCanvas returns null when the surface is not available. In that case the
                // frame is skipped and nothing is posted.
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    // 清空上一帧
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    // An exception thrown by the subclass's drawing is caught below and only that
                    // frame is lost; the render loop keeps going.
                    onDrawFrame(canvas);
                }
            } catch (Exception e) {
                // 绘制出错时跳过本帧
            } finally {
                // The locked canvas is posted even when drawing failed, which releases the surface
                // for the next lockCanvas.
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
            MethodBeat.o(9098);
        }
    }


}
