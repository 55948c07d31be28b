/*
 * Hands the finished background parse task of a forward page load to ForwardCallback.append, which
 * runs on the UI thread executor to place the earlier rows.
 */
package com.norvarel.qukan.content.videodetail.failarmy;

import com.norvarel.qu.open.single.task.Continuation;
import com.norvarel.qu.open.single.task.Task;

public final class AppendForwardContinuation implements Continuation {
    private final VideoFailarmyPresenter.ForwardCallback owner;

    AppendForwardContinuation(VideoFailarmyPresenter.ForwardCallback owner) {
        this.owner = owner;
    }

    @Override
    public Object then(Task task) throws Exception {
        return owner.append(task);
    }
}
