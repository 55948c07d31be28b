/*
 * One falling bitmap sprite: setBitmap loads an image and a level, which set the fall speed and a
 * random start just above the top edge, then each update moves it down and draw paints it. It ends
 * either by falling past the inherited level value or through onClicked, which plays a click
 * sound. Both endings go through recycle, which hides the sprite and tells the DropListener
 * whether it was clicked. Each method brackets its body with MethodBeat.i and MethodBeat.o and
 * first offers the call to sMethodTrampoline, returning early when the result is intercepted
 * without proceed.
 */
package com.norvarel.task.redRain.money;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.open.common.spi.ring.RingService;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.task.R;
import com.norvarel.task.redRain.base.Sprite;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.Random;

public class FallingMoney extends Sprite {
    public static MethodTrampoline sMethodTrampoline;
    private int bottomMargin;
    private int speed;
    private int baseY;
    private Paint paint;
    private Random random = new Random();
    private DropListener listener;
    /**
     * Level from the last setBitmap; recycle zeroes it only after the listener returns, so
     * onFinished can still read it.
     */
    public int level2;
    private Bitmap bitmap;

    public interface DropListener {
        public void onFinished(FallingMoney falling, boolean clicked, MotionEvent event);
    }

    public FallingMoney(int width, int height, Resources resources, int bottomMargin, DropListener listener) {
        super(width, height, resources);
        MethodBeat.i(9137);
        this.bottomMargin = bottomMargin;
        this.listener = listener;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        MethodBeat.o(9137);
    }

    /**
     * The bitmap is stored before initPosition, which reads its size; a null bitmap leaves the
     * position and baseY as they were, though speed and level2 still change.
     */
    public FallingMoney setBitmap(Bitmap bitmap, int level) {
        MethodBeat.i(9138);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 27340, this, new Object[]{bitmap, new Integer(level)},
                    FallingMoney.class);
            if (result.intercepted && !result.proceed) {
                FallingMoney patched = (FallingMoney) result.returnValue;
                MethodBeat.o(9138);
                return patched;
            }
        }
        this.bitmap = bitmap;
        setSpeed(level);
        level2 = level;
        initPosition();
        if (bitmap != null) {
            // For example, this.level 1920, bottomMargin 200 and a 120 px tall bitmap give baseY
            // 1600.
            baseY = this.level - this.bottomMargin - bitmap.getHeight();
        }
        MethodBeat.o(9138);
        return this;
    }

    /**
     * The first threshold reached wins: 5 or more gives 60, 4 gives 40, 3 gives 35 and 2 gives 30,
     * while 1 and anything lower give 20.
     */
    private void setSpeed(int level) {
        MethodBeat.i(9139);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 27341, this, new Object[]{new Integer(level)}, void.class);
            if (result.intercepted && !result.proceed) {
                MethodBeat.o(9139);
                return;
            }
        }
        if (level >= 5) {
            speed = 60;
        } else if (level >= 4) {
            speed = 40;
        } else if (level >= 3) {
            speed = 35;
        } else if (level >= 2) {
            speed = 30;
        } else if (level >= 1) {
            speed = 20;
        } else {
            speed = 20;
        }
        MethodBeat.o(9139);
    }

    private void initPosition() {
        MethodBeat.i(9140);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 27342, this, new Object[0], void.class);
            if (result.intercepted && !result.proceed) {
                MethodBeat.o(9140);
                return;
            }
        }
        if (bitmap != null) {
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
            // nextInt needs a positive bound or it throws IllegalArgumentException; for example,
            // this.kind 1080 and width 100 give a bound of 960, so left is 0..959, leaving over 20
            // px on the right.
            this.left = random.nextInt(this.kind - width - 20);
            // Starting one full height above the top makes the sprite slide in from out of view.
            this.top = -height;
        }
        MethodBeat.o(9140);
    }

    @Override
    public void draw(Canvas canvas) {
        MethodBeat.i(9141);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 27343, this, new Object[]{canvas}, void.class);
            if (result.intercepted && !result.proceed) {
                MethodBeat.o(9141);
                return;
            }
        }
        // A recycled sprite has left 0 and no bitmap, so it is not drawn.
        if (left > 0 && bitmap != null) {
            canvas.drawBitmap(bitmap, left, top, paint);
        }
        MethodBeat.o(9141);
    }

    @Override
    public void update() {
        MethodBeat.i(9142);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 27344, this, new Object[0], void.class);
            if (result.intercepted && !result.proceed) {
                MethodBeat.o(9142);
                return;
            }
        }
        top += speed;
        // Passing this.level counts as a miss: the sprite is recycled with clicked false and no
        // event.
        if (top > this.level) {
            recycle(false, null);
        }
        MethodBeat.o(9142);
    }

    public void onClicked(MotionEvent event) {
        MethodBeat.i(9143);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 27345, this, new Object[]{event}, void.class);
            if (result.intercepted && !result.proceed) {
                MethodBeat.o(9143);
                return;
            }
        }
        // The sound plays once, not looped, before recycle reports clicked true with the touch
        // event.
        ServiceManager.getService(RingService.class).play(R.raw.click_red_rain, false);
        recycle(true, event);
        MethodBeat.o(9143);
    }

    private void recycle(boolean clicked, MotionEvent event) {
        MethodBeat.i(9144);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 27346, this, new Object[]{new Boolean(clicked), event},
                    void.class);
            if (result.intercepted && !result.proceed) {
                MethodBeat.o(9144);
                return;
            }
        }
        // These are cleared before the listener runs, so the callback sees the sprite already
        // hidden.
        left = 0;
        bitmap = null;
        if (listener != null) {
            listener.onFinished(this, clicked, event);
        }
        level2 = 0;
        MethodBeat.o(9144);
    }
}
