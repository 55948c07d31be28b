/*
 * Turns BaseView's frame hooks into a sprite list. Each pass calls onPreUpdate, then every
 * sprite's update, and drawing paints every sprite onto the frame canvas in list order.
 */
package com.norvarel.task.redRain.base;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ShowView<T extends Sprite> extends BaseView {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * A copy-on-write list, so the render thread iterates over a snapshot. Sprites added or
     * removed from another thread mid-frame cause no ConcurrentModificationException, and each
     * change copies the whole array.
     */
    protected List<T> sprites = new CopyOnWriteArrayList<>();

    public ShowView(Context context) {
        super(context);
    }

    public ShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDrawFrame(Canvas canvas) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 27310, this, new Object[]{canvas}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // List order is paint order: where two sprites overlap, the later one is drawn over the
        // earlier.
        for (T sprite : sprites) {
            sprite.draw(canvas);
        }
    }

    @Override
    public void update() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 27311, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // Runs before the sprite updates, so a subclass can change the list first. Changes made
        // while the loop below is running show up only on the next pass, because the loop works on
        // a snapshot.
        onPreUpdate();
        for (T sprite : sprites) {
            sprite.update();
        }
    }

    /**
     * Does nothing apart from the trampoline check, so a subclass that needs the size overrides
     * it.
     */
    @Override
    public void onSurfaceResize(int width, int height) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 27312, this, new Object[]{new Integer(width), new Integer(height)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
    }

    // 每帧更新精灵之前调用
    public abstract void onPreUpdate();

    public abstract int getCount();
}
