/*
 * Forwards a tap on a banner image to PersonBannerViewHolder.onBannerClick, passing the model
 * fixed at construction. A MethodTrampoline assigned to the static field is asked first, and it
 * can end the click there. Instances are created inside the package, one per bound banner model.
 */
package com.norvarel.person.head;

import android.view.View;

import com.norvarel.person.model.PersonBannerModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class BannerClickListener implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;
    private final PersonBannerViewHolder holder;
    private final PersonBannerModel model;

    BannerClickListener(PersonBannerViewHolder holder, PersonBannerModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(8033); MethodTrampoline methodTrampoline =BannerClickListener.sMethodTrampoline;
        if (methodTrampoline !=null) {
            com.norvarel.qukan.patch.TrampolineResult result = methodTrampoline.invoke(1,11654,this,new Object[]{v},Void.TYPE);
            // An early return still calls MethodBeat.o with the id given to MethodBeat.i, so the
            // pair stays matched.
            if (result.handled && !result.passThrough) {
                MethodBeat.o(8033);
                return;
            }
        }
        holder.onBannerClick(model, v);
        MethodBeat.o(8033);
    }
}
