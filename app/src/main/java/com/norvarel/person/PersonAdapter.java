/*
 * Backs a BaseQuickAdapter list of PersonModel rows, each inflated from R.layout.item_person. Its
 * only override, convert, first offers the call to the class-wide sMethodTrampoline and returns
 * early when the result is handled without fallback. MethodBeat.i and MethodBeat.o bracket the
 * method with the same number on every exit path.
 */
package com.norvarel.person;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvarel.person.model.PersonModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.List;

public class PersonAdapter extends BaseQuickAdapter<PersonModel, BaseViewHolder> {
    public static MethodTrampoline sMethodTrampoline;

    public PersonAdapter( @Nullable List<PersonModel> items) {
        super(R.layout.item_person, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonModel item) {
        MethodBeat.i(7896);
        MethodTrampoline sMethodTrampoline = PersonAdapter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(4, 11549, this, new Object[]{helper, item}, void.class);
            if (result.handled && !result.fallback) {
                MethodBeat.o(7896);
                return;
            }
        }
        MethodBeat.o(7896);
    }

}
