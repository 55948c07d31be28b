package com.norvarel.qu.open.single.task;

/**
 * Work of a Task: its result, or an exception that fails the task.
 */
public interface Callable<V> {
    V call() throws Exception;
}
