/*
 * Base for objects drawn on the view. It holds a kind, a level, resources and an on-screen
 * rectangle, leaves update and draw to subclasses, and offers a hit test against that rectangle.
 */
package com.norvarel.task.redRain.base;

import android.content.res.Resources;
import android.graphics.Canvas;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public abstract class Sprite {
    public static MethodTrampoline sMethodTrampoline;
    protected int kind;
    protected int left;//控件距离屏幕左边的距离
    protected int top;//控件距离屏幕上边的距离
    protected int width;//控件的宽度
    protected int height;//控件的高度
    protected int level;
    protected Resources resources;

    public Sprite(int kind, int level, Resources resources) {
        this.kind = kind;
        this.level = level;
        this.resources = resources;
    }

    public abstract void update();

    public abstract void draw(Canvas canvas);

    /**
     * 获取该控件是否响应了点击事件
     *
     * @param x 点击的X坐标
     * @param y 点击的Y坐标
     * @return boolean 响应true 否则false
     */
    public boolean contains(int x, int y) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 27295, this, new Object[]{new Integer(x), new Integer(y)}, Boolean.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return ((Boolean) trampolineResult.result).booleanValue();
            }
        }
        // 判断X、Y是否在范围内
        boolean contains_x = x > this.left && x < this.left + this.width;
        // Both tests are strict, so points on an edge miss. With left 10 and width 20, x from 11
        // to 29 hits, while 10 and 30 do not. A width or height of 1 or less never hits.
        boolean contains_y = y > this.top && y < this.top + this.height;
        //返回是否被击中的结果
        return contains_x && contains_y;
    }
}
