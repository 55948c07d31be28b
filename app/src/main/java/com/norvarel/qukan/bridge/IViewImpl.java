/*
 * Holds the view and context given to a bridge request, with constructors for a context alone, a
 * view alone (taking the context from the view), or both. Each getter first asks the static
 * trampoline, when one is set, and returns its value when the call is handled and not passed
 * through.
 */
package com.norvarel.qukan.bridge;

import android.content.Context;
import android.support.annotation.Keep;
import android.view.View;

import com.norvarel.qukan.bridge.IBridgeComponent.IView;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

@Keep
public class IViewImpl implements IView {

    public static MethodTrampoline sMethodTrampoline;
    private Context context;
    private View view;

    public IViewImpl(Context context) {
        this(null, context);
    }

    public IViewImpl(View view) {
        // A null view leaves the context null as well.
        this(view, view != null ? view.getContext() : null);
    }

    /**
     * The context is stored as given and is not checked against the view's own context.
     */
    public IViewImpl(View view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * @return 传入的context 或 View中的context
     */
    @Override
    public Context getContext() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if(trampoline != null){
            TrampolineResult result = trampoline.invoke(1, 16278, this, new Object[]{}, Context.class);
            if(result.handled && !result.passThrough) return (Context) result.value;
        }
        return context;
    }

    /**
     * @return View of Bridge，有可能为Null
     */
    @Override
    public View getView() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if(trampoline != null){
            TrampolineResult result = trampoline.invoke(1, 16279, this, new Object[]{}, View.class);
            if(result.handled && !result.passThrough) return (View) result.value;
        }
        return view;
    }

}
