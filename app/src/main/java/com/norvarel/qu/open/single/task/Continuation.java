package com.norvarel.qu.open.single.task;

/**
 * What runs after a Task finished (successfully or not); its return value is the next task's
 * result.
 */
public interface Continuation<T, R> {
    R then(Task<T> task) throws Exception;
}
