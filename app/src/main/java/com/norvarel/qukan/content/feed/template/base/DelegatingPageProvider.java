/*
 * Forwards every IPageProvider call to a replaceable inner provider held in one field, so the
 * object handed to callers can stay fixed while setDelegate swaps the real provider. Each method
 * first offers the call to the class-wide static sMethodTrampoline, if one is set. When the
 * trampoline reports the call handled and not skipped, its value is returned and the forwarding
 * body never runs. Otherwise the body checks the delegate for null. It then either forwards the
 * arguments unchanged or returns a fixed default: 0 for int and long results, false for booleans,
 * null for objects, and nothing for void calls.
 */
package com.norvarel.qukan.content.feed.template.base;

import android.content.res.ColorStateList;
import android.support.annotation.Nullable;

import com.norvarel.framework.common.mvp.BasePresenter;
import com.norvarel.qukan.content.base.service.template.IPageProvider;
import com.norvarel.qukan.content.base.service.template.RvBaseFeedItem;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import org.json.JSONObject;

/**
 * IPageProvider 代理类
 */
public class DelegatingPageProvider<D> implements IPageProvider<D> {

    /**
     * The only instance state. It starts null, and while it stays null every forwarding method
     * below returns its default instead of throwing.
     */
    private IPageProvider<D> delegate;

    /**
     * Replaces the target with no check. Passing null makes the wrapper a no-op again, and later
     * calls reach whichever provider was set last.
     */
    public void setDelegate(IPageProvider<D> pageProvider) {
        // Every method copies the static field into a local first, so the null check and the
        // invoke use the same reference even if the field is reassigned in between.
        MethodTrampoline methodTrampoline = DelegatingPageProvider.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17863, this, new Object[]{pageProvider}, Void.TYPE);
            // Both flags must hold to cut the call short. A result that is handled but marked
            // skipped falls through to the normal body, just as if no trampoline were set; this
            // check repeats unchanged in every method of the class.
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return;
            }
        }
        delegate = pageProvider;
    }

    /**
     * Returns the field as stored, which is null before any setDelegate call or after
     * setDelegate(null).
     */
    public IPageProvider<D> getDelegate() {
        MethodTrampoline methodTrampoline = DelegatingPageProvider.sMethodTrampoline;
        if (methodTrampoline != null) {
            // An empty Object[] is passed for calls with no arguments; the last argument matches
            // the method's declared return type, here IPageProvider.class and Void.TYPE for void
            // methods.
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17864, this, new Object[0], IPageProvider.class);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return (IPageProvider)trampolineResult.value;
            }
        }
        return delegate;
    }

    @Override
    public int getReportCmd() {
        MethodTrampoline methodTrampoline = DelegatingPageProvider.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17865, this, new Object[0], Integer.TYPE);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return (Integer)trampolineResult.value;
            }
        }
        // With no delegate the report command is 0, which a caller cannot tell apart from a
        // delegate that really returns 0.
        return delegate != null ? delegate.getReportCmd() : 0;
    }

    @Override
    public void commitInterests(D data) {
        MethodTrampoline methodTrampoline = DelegatingPageProvider.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17866, this, new Object[]{data}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return;
            }
        }
        // Calls made with no delegate are dropped, so data committed before setDelegate is not
        // replayed later.
        if (delegate != null) {
            delegate.commitInterests(data);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        MethodTrampoline methodTrampoline = DelegatingPageProvider.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17867, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return;
            }
        }
        if (delegate != null) {
            delegate.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public Float getTitleSize() {
        MethodTrampoline methodTrampoline = DelegatingPageProvider.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17868, this, new Object[0], Float.class);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return (Float)trampolineResult.value;
            }
        }
        // No delegate yields null, which the @Nullable contract allows; a null from the delegate
        // itself passes through unchanged too.
        return delegate == null ? null : delegate.getTitleSize();
    }

    @Nullable
    @Override
    public ColorStateList getTitleColor() {
        MethodTrampoline methodTrampoline = DelegatingPageProvider.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17869, this, new Object[0], ColorStateList.class);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return (ColorStateList)trampolineResult.value;
            }
        }
        // The title color has no fallback of its own; null is returned whenever no delegate is
        // set.
        return delegate == null ? null : delegate.getTitleColor();
    }

    @Override
    public long getMinNotifyTime() {
        MethodTrampoline methodTrampoline = DelegatingPageProvider.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17870, this, new Object[0], Long.TYPE);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                // The boxed Long is unboxed to the primitive return type here, as are the Integer
                // and Boolean results in the other primitive methods.
                return (Long)trampolineResult.value;
            }
        }
        // Zero is the fallback minimum interval when nothing is delegated.
        return delegate == null ? 0 : delegate.getMinNotifyTime();
    }

    @Override
    public void onDelete(RvBaseFeedItem<D> item, int position) {
        MethodTrampoline methodTrampoline = DelegatingPageProvider.sMethodTrampoline;
        if (methodTrampoline != null) {
            // The primitive position is boxed so it fits the Object[] argument array; every int
            // and boolean parameter in this class is wrapped the same way.
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17871, this, new Object[]{item, new Integer(position)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return;
            }
        }
        if (delegate != null) {
            // The position is forwarded as given; this wrapper keeps no item list of its own, so
            // it removes nothing itself.
            delegate.onDelete(item, position);
        }
    }

    @Override
    public int getFirstItemPos() {
        MethodTrampoline methodTrampoline = DelegatingPageProvider.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17872, this, new Object[0], Integer.TYPE);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return (Integer)trampolineResult.value;
            }
        }
        // Without a delegate both getFirstItemPos and getLastItemPos report 0, so first and last
        // coincide at position 0.
        return delegate != null ? delegate.getFirstItemPos() : 0;
    }

    @Override
    public int getLastItemPos() {
        MethodTrampoline methodTrampoline = DelegatingPageProvider.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17873, this, new Object[0], Integer.TYPE);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return (Integer)trampolineResult.value;
            }
        }
        return delegate != null ? delegate.getLastItemPos() : 0;
    }

    @Override
    public void update(RvBaseFeedItem<D> feedItem, Object payload) {
        MethodTrampoline methodTrampoline = DelegatingPageProvider.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17874, this, new Object[]{feedItem, payload}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return;
            }
        }
        if (delegate != null) {
            delegate.update(feedItem, payload);
        }
    }

    /**
     * This four-argument overload forwards to the matching overload on the delegate; the two
     * update methods never call each other.
     */
    @Override
    public void update(RvBaseFeedItem<D> feedItem, int collectedCount, D interest, Object payload) {
        MethodTrampoline methodTrampoline = DelegatingPageProvider.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17875, this, new Object[]{feedItem, new Integer(collectedCount), interest, payload}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return;
            }
        }
        if (delegate != null) {
            delegate.update(feedItem, collectedCount, interest, payload);
        }
    }

    @Override
    public RvBaseFeedItem<D> findItem(int pos) {
        MethodTrampoline methodTrampoline = DelegatingPageProvider.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17876, this, new Object[]{new Integer(pos)}, RvBaseFeedItem.class);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return (RvBaseFeedItem)trampolineResult.value;
            }
        }
        // A null result means either that no delegate is set or that the delegate found nothing at
        // pos.
        return delegate == null ? null : delegate.findItem(pos);
    }

    @Override
    public D select(RvBaseFeedItem<D> template, int pos) {
        MethodTrampoline methodTrampoline = DelegatingPageProvider.sMethodTrampoline;
        if (methodTrampoline != null) {
            // Object.class is passed as the expected type because the type parameter D is erased
            // at run time.
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17877, this, new Object[]{template, new Integer(pos)}, Object.class);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                // The cast to D is unchecked, so a value of the wrong type only fails later, where
                // the caller uses the result.
                return (D)trampolineResult.value;
            }
        }
        return delegate == null ? null : delegate.select(template, pos);
    }

    @Override
    public int getCurPage() {
        MethodTrampoline methodTrampoline = DelegatingPageProvider.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17878, this, new Object[0], Integer.TYPE);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return (Integer)trampolineResult.value;
            }
        }
        // Page 0 is reported when no delegate is set, and getTopSize below likewise falls back to
        // 0.
        return delegate != null ? delegate.getCurPage() : 0;
    }

    @Override
    public int getTopSize() {
        MethodTrampoline methodTrampoline = DelegatingPageProvider.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17879, this, new Object[0], Integer.TYPE);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return (Integer)trampolineResult.value;
            }
        }
        return delegate != null ? delegate.getTopSize() : 0;
    }

    @Override
    @SafeVarargs
    public final void insert(RvBaseFeedItem<D> template, int pos, D... data) {
        MethodTrampoline methodTrampoline = DelegatingPageProvider.sMethodTrampoline;
        if (methodTrampoline != null) {
            // The varargs array travels as a single element of the argument array, so the
            // trampoline receives data as one D[] rather than as separate values.
            TrampolineResult trampolineResult = methodTrampoline.invoke(145, 17880, this, new Object[]{template, new Integer(pos), data}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return;
            }
        }
        if (delegate == null) {
            return;
        }
        // The same array object goes to the delegate, not a copy; a call such as insert(t, 3) with
        // no data passes a zero-length array.
        delegate.insert(template, pos, data);
    }

    @Override
    public void scrollToPin(RvBaseFeedItem<D> item, int lastPosition, final ScrollSettleCallback callback) {
        MethodTrampoline methodTrampoline = DelegatingPageProvider.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17881, this, new Object[]{item, new Integer(lastPosition), callback}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return;
            }
        }
        // With no delegate the callback is never invoked, so code waiting for the scroll to settle
        // gets no notification.
        if (delegate == null) {
            return;
        }
        delegate.scrollToPin(item, lastPosition, callback);
    }

    @Override
    public void scrollToPinWithOffset(RvBaseFeedItem<D> item, int lastPosition, int visibleOffset, final ScrollSettleCallback callback) {
        MethodTrampoline methodTrampoline = DelegatingPageProvider.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17882, this, new Object[]{item, new Integer(lastPosition), new Integer(visibleOffset), callback}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return;
            }
        }
        // Same rule as scrollToPin: only a delegate ever calls the callback.
        if (delegate == null) {
            return;
        }
        delegate.scrollToPinWithOffset(item, lastPosition, visibleOffset, callback);
    }

    @Override
    public void scrollToPos(int pos, int offset) {
        MethodTrampoline methodTrampoline = DelegatingPageProvider.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17883, this, new Object[]{new Integer(pos), new Integer(offset)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return;
            }
        }
        if (delegate != null) {
            // Position and offset pass through untouched; no bounds check happens at this layer.
            delegate.scrollToPos(pos, offset);
        }
    }

    @Override
    public boolean isNewStyle() {
        MethodTrampoline methodTrampoline = DelegatingPageProvider.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17884, this, new Object[0], Boolean.TYPE);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return (Boolean)trampolineResult.value;
            }
        }
        // The && short-circuits, so a missing delegate reads as false and nothing is consulted.
        return delegate != null && delegate.isNewStyle();
    }

    @Override
    public boolean onItemClick(RvBaseFeedItem<D> item, D data) {
        MethodTrampoline methodTrampoline = DelegatingPageProvider.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17885, this, new Object[]{item, data}, Boolean.TYPE);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return (Boolean)trampolineResult.value;
            }
        }
        // False covers both a missing delegate and a delegate that declines the click; the two
        // report methods below use the same fallback.
        return delegate != null && delegate.onItemClick(item, data);
    }

    @Override
    public boolean reportDataShow(RvBaseFeedItem<D> item, D data, int cur, int count) {
        MethodTrampoline methodTrampoline = DelegatingPageProvider.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17886, this, new Object[]{item, data, new Integer(cur), new Integer(count)}, Boolean.TYPE);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return (Boolean)trampolineResult.value;
            }
        }
        return delegate != null && delegate.reportDataShow(item, data, cur, count);
    }

    @Override
    public boolean reportItemClick(RvBaseFeedItem<D> item, D data, int pos) {
        MethodTrampoline methodTrampoline = DelegatingPageProvider.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17887, this, new Object[]{item, data, new Integer(pos)}, Boolean.TYPE);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return (Boolean)trampolineResult.value;
            }
        }
        return delegate != null && delegate.reportItemClick(item, data, pos);
    }

    @Override
    public BasePresenter getPresenter() {
        MethodTrampoline methodTrampoline = DelegatingPageProvider.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17888, this, new Object[0], BasePresenter.class);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return (BasePresenter)trampolineResult.value;
            }
        }
        // Null is returned when nothing is delegated, so callers must check before using the
        // presenter.
        return delegate != null ? delegate.getPresenter() : null;
    }

    @Nullable
    @Override
    public JSONObject getTimerExtraData() {
        MethodTrampoline methodTrampoline = DelegatingPageProvider.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17889, this, new Object[0], JSONObject.class);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return (JSONObject)trampolineResult.value;
            }
        }
        // Null here comes either from a missing delegate or from the delegate itself.
        return delegate != null ? delegate.getTimerExtraData() : null;
    }

    @Override
    public void refresh(String reason) {
        MethodTrampoline methodTrampoline = DelegatingPageProvider.sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17890, this, new Object[]{reason}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return;
            }
        }
        // A refresh requested while no delegate is set is discarded along with its reason string.
        if (delegate == null) {
            return;
        }
        delegate.refresh(reason);
    }

    /**
     * Shared by every instance. While it is null each method goes straight to its forwarding body,
     * and assigning it redirects calls on all instances at once.
     */
    public static MethodTrampoline sMethodTrampoline;
}
