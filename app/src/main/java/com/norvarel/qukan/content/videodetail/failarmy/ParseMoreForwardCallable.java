/*
 * Parses one previous-page response through ForwardCallback.parse on the background executor; the
 * returned model, or null when empty, goes on to AppendForwardContinuation.
 */
package com.norvarel.qukan.content.videodetail.failarmy;

import com.norvarel.qu.open.single.task.Callable;

public final class ParseMoreForwardCallable implements Callable {
    private final VideoFailarmyPresenter.ForwardCallback owner;
    private final Object response;

    ParseMoreForwardCallable(VideoFailarmyPresenter.ForwardCallback owner, Object response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public Object call() throws Exception {
        return owner.parse(response);
    }
}
