package com.norvarel.feed.video.comment.widgets;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * A BottomSheetBehavior whose nested scrolling child can be named, so a list inside the sheet
 * scrolls without dragging the sheet even when it is not the first scrolling view found.
 */
public class BaseBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    private WeakReference<View> nestedScrollingChild;

    public BaseBottomSheetBehavior() {
    }

    public BaseBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the sheet's behavior; a plain BottomSheetBehavior is replaced by this one. Null when the
     * view is not a child of a CoordinatorLayout.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> BaseBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            return null;
        }
        CoordinatorLayout.LayoutParams coordinatorParams = (CoordinatorLayout.LayoutParams) params;
        CoordinatorLayout.Behavior behavior = coordinatorParams.getBehavior();
        if (behavior instanceof BaseBottomSheetBehavior) {
            return (BaseBottomSheetBehavior<V>) behavior;
        }
        BaseBottomSheetBehavior<V> replacement = new BaseBottomSheetBehavior<>();
        if (behavior instanceof BottomSheetBehavior) {
            BottomSheetBehavior<V> old = (BottomSheetBehavior<V>) behavior;
            replacement.setHideable(old.isHideable());
            replacement.setSkipCollapsed(old.getSkipCollapsed());
        }
        coordinatorParams.setBehavior(replacement);
        view.setLayoutParams(coordinatorParams);
        return replacement;
    }

    public void setNestedScrollingChild(View child) {
        nestedScrollingChild = child == null ? null : new WeakReference<>(child);
        applyNestedScrollingChild();
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        boolean handled = super.onLayoutChild(parent, child, layoutDirection);
        applyNestedScrollingChild();
        return handled;
    }

    /**
     * The parent finds its scrolling child on each layout and keeps it in a package-private field;
     * the named child replaces it there.
     */
    private void applyNestedScrollingChild() {
        if (nestedScrollingChild == null || nestedScrollingChild.get() == null) {
            return;
        }
        try {
            Field field = BottomSheetBehavior.class.getDeclaredField("nestedScrollingChildRef");
            field.setAccessible(true);
            field.set(this, new WeakReference<>(nestedScrollingChild.get()));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
