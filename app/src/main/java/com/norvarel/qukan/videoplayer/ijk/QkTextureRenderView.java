/*
 * Renders video on a TextureView whose measured size comes from an AspectRatioMeasurer.
 * Construction creates the measurer and a TextureListener and registers that listener. The
 * listener owns the RenderCallback list and the cached SurfaceTexture, and turns the system's
 * texture events into created, available, changed and destroyed callbacks. setVideoSize,
 * setAspectRatio and setVideoRotation feed the measurer, the first two then request a layout, and
 * onMeasure adopts whatever size the measurer computes. Most methods first offer the call to a
 * static MethodTrampoline and skip their own body when it reports a patched result with
 * callOriginal false.
 */
package com.norvarel.qukan.videoplayer.ijk;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;
import java.util.List;

/**
 * TextureView 渲染视图，缓存首个 SurfaceTexture 并在重新可用时复用.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class QkTextureRenderView extends TextureView implements RenderView {

    /**
     * Shared by every instance of this view; the nested holder and listener classes each declare
     * their own separate static trampoline field.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Holds the AspectRatioMeasurer built in init; onMeasure and the size, aspect and rotation
     * setters all call it without a null check.
     */
    private AspectRatioMeasurer renderView;
    /**
     * The same listener instance that init registers with setSurfaceTextureListener, so texture
     * events and addRenderCallback share one callback list and one cached texture.
     */
    private TextureListener surfaceListener;


    public QkTextureRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QkTextureRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Both constructors run this after super; when the trampoline replaces it, the measurer and
     * listener are not created and no surface listener is registered.
     */
    private void init(Context context) {
        if (sMethodTrampoline != null) {
            TrampolineResult _trampolineResult = sMethodTrampoline.invoke(2, 26284, this, new Object[]{context}, Void.TYPE);
            if (_trampolineResult.isPatched && !_trampolineResult.callOriginal) {
                return;
            }
        }
        renderView = new AspectRatioMeasurer(this);
        surfaceListener = new TextureListener(this);
        setSurfaceTextureListener(surfaceListener);
    }

    @Override
    public void setVideoSize(int width, int height) {
        if (sMethodTrampoline != null) {
            TrampolineResult _trampolineResult = sMethodTrampoline.invoke(1, 26286, this, new Object[]{width, height}, Void.TYPE);
            if (_trampolineResult.isPatched && !_trampolineResult.callOriginal) {
                return;
            }
        }
        // Non-positive sizes are ignored and the previous size is kept, e.g. setVideoSize(0, 720)
        // changes nothing, while 1280 by 720 is stored and requestLayout leads to a fresh
        // onMeasure.
        if (width > 0 && height > 0) {
            renderView.setVideoSize(width, height);
            requestLayout();
        }

    }

    @Override
    public void addRenderCallback(@NonNull RenderCallback callback) {
        if (sMethodTrampoline != null) {
            TrampolineResult _trampolineResult = sMethodTrampoline.invoke(1, 26291, this, new Object[]{callback}, Void.TYPE);
            if (_trampolineResult.isPatched && !_trampolineResult.callOriginal) {
                return;
            }
        }
        surfaceListener.addCallback(callback);
    }

    /**
     * Builds a new holder on every call around whatever texture the listener has cached, which is
     * null until the first onSurfaceTextureAvailable has run.
     */
    public TextureHolder getSurfaceHolder() {
        if (sMethodTrampoline != null) {
            TrampolineResult _trampolineResult = sMethodTrampoline.invoke(1, 26290, this, new Object[0], TextureHolder.class);
            if (_trampolineResult.isPatched && !_trampolineResult.callOriginal) {
                return (TextureHolder) _trampolineResult.result;
            }
        }
        return new TextureSurfaceHolder(this, surfaceListener.surfaceTexture);
    }

    @Override
    public View getView() {
        TrampolineResult _trampolineResult;
        // A patched result yields this when callOriginal is true and the trampoline's result
        // otherwise; with no trampoline or an unpatched result the view itself is returned.
        if (sMethodTrampoline != null && (_trampolineResult = sMethodTrampoline.invoke(1, 26285, this, new Object[0], View.class)).isPatched) {
            return _trampolineResult.callOriginal ? this : (View) _trampolineResult.result;
        }
        return this;
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        if (sMethodTrampoline != null) {
            TrampolineResult _trampolineResult = sMethodTrampoline.invoke(1, 26293, this, new Object[]{event}, Void.TYPE);
            if (_trampolineResult.isPatched && !_trampolineResult.callOriginal) {
                return;
            }
        }
        // The parent fills the event first, then the class name is overwritten so accessibility
        // services see this class rather than TextureView; the node info override below does the
        // same.
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(QkTextureRenderView.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        if (sMethodTrampoline != null) {
            TrampolineResult _trampolineResult = sMethodTrampoline.invoke(1, 26294, this, new Object[]{info}, Void.TYPE);
            if (_trampolineResult.isPatched && !_trampolineResult.callOriginal) {
                return;
            }
        }
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(QkTextureRenderView.class.getName());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (sMethodTrampoline != null) {
            TrampolineResult _trampolineResult = sMethodTrampoline.invoke(4, 26289, this, new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)}, Void.TYPE);
            if (_trampolineResult.isPatched && !_trampolineResult.callOriginal) {
                return;
            }
        }
        // super.onMeasure is not called; setMeasuredDimension satisfies the View rule that
        // onMeasure must record a size, using whatever the measurer produced from the two specs.
        renderView.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(renderView.getMeasuredWidth(), renderView.getMeasuredHeight());
    }

    @Override
    public void setAspectRatio(int aspectMode) {
        if (sMethodTrampoline != null) {
            TrampolineResult _trampolineResult = sMethodTrampoline.invoke(1, 26288, this, new Object[]{Integer.valueOf(aspectMode)}, Void.TYPE);
            if (_trampolineResult.isPatched && !_trampolineResult.callOriginal) {
                return;
            }
        }
        renderView.setAspectRatioMode(aspectMode);
        requestLayout();
    }

    public void setVideoRotation(int rotation) {
        if (sMethodTrampoline != null) {
            TrampolineResult _trampolineResult = sMethodTrampoline.invoke(1, 26287, this, new Object[]{Integer.valueOf(rotation)}, Void.TYPE);
            if (_trampolineResult.isPatched && !_trampolineResult.callOriginal) {
                return;
            }
        }
        // The same rotation goes to the measurer and to View.setRotation, which turns the whole
        // view by that many degrees (widened from int to float); unlike the other setters, no
        // layout is requested.
        renderView.setRotation(rotation);
        this.setRotation(rotation);
    }

    /**
     * Pairs the owning view with one texture, which may be null; a fresh holder is made for each
     * texture event and each getSurfaceHolder call.
     */
    private static final class TextureSurfaceHolder implements TextureHolder {
        public static MethodTrampoline sMethodTrampoline;
        private SurfaceTexture surfaceTexture;
        private QkTextureRenderView view;

        public TextureSurfaceHolder(@NonNull QkTextureRenderView view, @Nullable SurfaceTexture surfaceTexture) {
            this.view = view;
            this.surfaceTexture = surfaceTexture;
        }

        @Override
        @Nullable
        public SurfaceTexture getSurfaceTexture() {
            if (sMethodTrampoline != null) {
                TrampolineResult _trampolineResult = sMethodTrampoline.invoke(1, 26297, this, new Object[0], SurfaceTexture.class);
                if (_trampolineResult.isPatched && !_trampolineResult.callOriginal) {
                    return (SurfaceTexture) _trampolineResult.result;
                }
            }
            return this.surfaceTexture;
        }
    }

    private static final class TextureListener implements SurfaceTextureListener {
        public static MethodTrampoline sMethodTrampoline;
        /**
         * Callbacks are appended in order and not removed anywhere in this class; adding the same
         * callback twice makes it receive every event twice.
         */
        private List<RenderCallback> callbacks = new ArrayList<>();

        QkTextureRenderView view;

        /**
         * The last size from onSurfaceTextureSizeChanged; both texture availability and
         * destruction reset it to 0.
         */
        private int width;
        private int height;
        private SurfaceTexture surfaceTexture;


        public TextureListener(@NonNull QkTextureRenderView view) {
            this.view = view;
        }

        public void addCallback(@NonNull RenderCallback callback) {
            if (sMethodTrampoline != null) {
                TrampolineResult _trampolineResult = sMethodTrampoline.invoke(1, 26299, this, new Object[]{callback}, Void.TYPE);
                if (_trampolineResult.isPatched && !_trampolineResult.callOriginal) {
                    return;
                }
            }
            callbacks.add(callback);
        }

        /**
         * Requires API 16 because TextureView.setSurfaceTexture, used below to reattach the cached
         * texture, exists only from that level.
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            if (sMethodTrampoline != null) {
                TrampolineResult _trampolineResult = sMethodTrampoline.invoke(1, 26301, this, new Object[]{surfaceTexture, Integer.valueOf(width), Integer.valueOf(height)}, Void.TYPE);
                if (_trampolineResult.isPatched && !_trampolineResult.callOriginal) {
                    return;
                }
            }
            // The size is zeroed and the width and height parameters are never stored, so
            // onSurfaceAvailable always reports 0 by 0; callbacks learn the real size only through
            // onSurfaceChanged.
            this.width = 0;
            this.height = 0;
            // The holder wraps the cached texture when there is one, else the texture passed in.
            TextureSurfaceHolder holder = new TextureSurfaceHolder(view, this.surfaceTexture != null ? this.surfaceTexture : surfaceTexture);
            // With a cached texture, e.g. after a detach in which onSurfaceTextureDestroyed
            // returned false, the view is switched back to that texture. The new one passed in is
            // neither stored nor handed to callbacks, and onSurfaceCreated is not repeated.
            if (this.surfaceTexture != null) {
                view.setSurfaceTexture(this.surfaceTexture);
            } else {
                // On first arrival the texture is cached for the life of this listener, and every
                // registered callback gets onSurfaceCreated before any callback gets
                // onSurfaceAvailable.
                this.surfaceTexture = surfaceTexture;
                for (RenderCallback callback : callbacks) {
                    callback.onSurfaceCreated(holder);
                }
            }
            for (RenderCallback callback : callbacks) {
                callback.onSurfaceAvailable(holder, this.width, this.height);
            }
        }


        /**
         * 已缓存 surfaceTexture 时,不释放Surface，以便重新可用时复用
         **/
        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            if (sMethodTrampoline != null) {
                TrampolineResult _trampolineResult = sMethodTrampoline.invoke(1, 26303, this, new Object[]{surface}, Boolean.TYPE);
                if (_trampolineResult.isPatched && !_trampolineResult.callOriginal) {
                    return ((Boolean) _trampolineResult.result).booleanValue();
                }
            }
            // Each callback is told that the passed-in texture is being destroyed. The return
            // value below decides its fate: under the TextureView contract, true lets the view
            // release the texture and false leaves it alive.
            this.width = 0;
            this.height = 0;
            TextureSurfaceHolder holder = new TextureSurfaceHolder(view, surface);
            for (RenderCallback callback : callbacks) {
                callback.onSurfaceDestroyed(holder);
            }
            Log.d("TextureRenderView", "onSurfaceTextureDestroyed: destroy: " + (this.surfaceTexture == null));
            // Once any texture has been cached this returns false, so the texture survives a
            // detach and onSurfaceTextureAvailable can reattach it; true is returned only while
            // nothing is cached.
            return this.surfaceTexture == null;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            TrampolineResult _trampolineResult;
            if (sMethodTrampoline != null && (_trampolineResult = sMethodTrampoline.invoke(1, 26302, this, new Object[]{surfaceTexture, Integer.valueOf(width), Integer.valueOf(height)}, Void.TYPE)).isPatched && !_trampolineResult.callOriginal) {
                return;
            }
            this.width = width;
            this.height = height;
            TextureSurfaceHolder holder = new TextureSurfaceHolder(view, surfaceTexture);
            for (RenderCallback callback : callbacks) {
                // The format argument is always 0 here; the size is stored first, so each callback
                // sees the same values the listener now holds.
                callback.onSurfaceChanged(holder, 0, this.width, this.height);
            }
        }

        /**
         * TextureView calls this for each new frame; apart from the trampoline call it does
         * nothing, since both outcomes of the check end the method.
         */
        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            if (sMethodTrampoline != null) {
                TrampolineResult _trampolineResult = sMethodTrampoline.invoke(1, 26304, this, new Object[]{surface}, Void.TYPE);
                if (_trampolineResult.isPatched && _trampolineResult.callOriginal) {
                    return;
                }
            }
        }
    }


}
