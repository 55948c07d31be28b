/*
 * Runs the presenter's parseModel for the given collection JSON on the background executor; its
 * result then feeds ShowFailarmyContinuation on the UI thread.
 */
package com.norvarel.qukan.content.videodetail.failarmy;

import com.norvarel.qu.open.single.task.Callable;

public final class FetchFailarmyCallable implements Callable {
    private final VideoFailarmyPresenter presenter;
    private final String json;

    FetchFailarmyCallable(VideoFailarmyPresenter presenter, String json) {
        this.presenter = presenter;
        this.json = json;
    }

    @Override
    public Object call() throws Exception {
        return presenter.parseModel(this.json);
    }
}
