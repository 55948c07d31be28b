/*
 * Hands the finished background parse task of a backward page load to BackwardCallback.append,
 * which the presenter chains on the UI thread executor to append rows.
 */
package com.norvarel.qukan.content.videodetail.failarmy;

import com.norvarel.qu.open.single.task.Continuation;
import com.norvarel.qu.open.single.task.Task;

public final class AppendBackwardContinuation implements Continuation {
    private final VideoFailarmyPresenter.BackwardCallback owner;

    AppendBackwardContinuation(VideoFailarmyPresenter.BackwardCallback owner) {
        this.owner = owner;
    }

    @Override
    public Object then(Task task) throws Exception {
        return owner.append(task);
    }
}
