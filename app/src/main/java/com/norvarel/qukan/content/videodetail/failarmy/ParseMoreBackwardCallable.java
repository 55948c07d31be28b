/*
 * Parses one next-page response through BackwardCallback.parse on the background executor; the
 * returned model, or null when empty, goes on to AppendBackwardContinuation.
 */
package com.norvarel.qukan.content.videodetail.failarmy;

import com.norvarel.qu.open.single.task.Callable;

public final class ParseMoreBackwardCallable implements Callable {
    private final VideoFailarmyPresenter.BackwardCallback owner;
    private final Object response;

    ParseMoreBackwardCallable(VideoFailarmyPresenter.BackwardCallback owner, Object response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public Object call() throws Exception {
        return owner.parse(response);
    }
}
