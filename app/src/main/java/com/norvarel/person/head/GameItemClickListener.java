/*
 * Forwards a tap on a game tile to GameListAdapter.onGameItemClick with the game model and the
 * report map fixed at construction. The click event therefore reuses the same map that was built
 * when the tile was bound. A MethodTrampoline in the static field can end the click early when it
 * reports the call handled without pass-through.
 */
package com.norvarel.person.head;

import android.view.View;

import com.norvarel.person.model.GameItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.HashMap;

public final class GameItemClickListener implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;
    private final GameListAdapter adapter;
    private final GameItemModel model;
    private final HashMap params;

    GameItemClickListener(GameListAdapter adapter, GameItemModel model, HashMap params) {
        this.adapter = adapter;
        this.model = model;
        this.params = params;
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(8038); MethodTrampoline methodTrampoline =GameItemClickListener.sMethodTrampoline;
        if (methodTrampoline !=null) {
            com.norvarel.qukan.patch.TrampolineResult result = methodTrampoline.invoke(1,11656,this,new Object[]{v},Void.TYPE);
            // The adapter call is skipped only when both flags agree: a handled result that sets
            // passThrough still runs it.
            if (result.handled && !result.passThrough) {
                MethodBeat.o(8038);
                return;
            }
        }
        adapter.onGameItemClick(model, params, v);
        MethodBeat.o(8038);
    }
}
