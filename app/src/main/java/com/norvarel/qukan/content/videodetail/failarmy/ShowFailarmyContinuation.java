/*
 * Passes the finished collection parse task to the presenter's handleLoadResult, chained on the UI
 * thread executor so the view is only updated there.
 */
package com.norvarel.qukan.content.videodetail.failarmy;

import com.norvarel.qu.open.single.task.Continuation;
import com.norvarel.qu.open.single.task.Task;

public final class ShowFailarmyContinuation implements Continuation {
    private final VideoFailarmyPresenter presenter;

    ShowFailarmyContinuation(VideoFailarmyPresenter presenter_) {
        presenter = presenter_;
    }

    @Override
    public Object then(Task task) throws Exception {
        return presenter.handleLoadResult(task);
    }
}
