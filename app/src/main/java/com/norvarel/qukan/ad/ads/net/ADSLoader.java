/*
 * Runs HTTP GET requests in the background through one lazily created singleton. A dedicated
 * looper thread owns a Handler. enqueue() adds a task to a list and posts one message per task,
 * and each message makes the handler take a permit from a semaphore, remove one task (newest first
 * under LIFO) and run it on a fixed thread pool. Each task fetches its URL with HttpUtils, frees
 * its permit and then reports to its ResponseCallback on the pool thread. The handlerReady
 * semaphore makes the first enqueue wait until the looper thread has created the handler.
 */
package com.norvarel.qukan.ad.ads.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class ADSLoader {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built loader.
     */
    private static volatile ADSLoader instance;
    private Thread loaderThread;
    private Handler handler;
    /**
     * Holds as many permits as pool threads, capping how many requests are in flight; each permit
     * is taken by the handler and returned by the task.
     */
    private Semaphore threadPermits;
    private ExecutorService executor;

    /**
     * Touched only inside the synchronized pollTask and enqueue, which keeps adds and removals
     * from racing.
     */
    private LinkedList<Runnable> taskQueue;
    private Type queueType = Type.LIFO;
    /**
     * Starts at zero, so acquiring it blocks until the looper thread has created the handler.
     */
    private Semaphore handlerReady = new Semaphore(0);


    private ADSLoader(int maxThreadCount, Type type) {
        init(maxThreadCount, type);
    }

    /**
     * The thread starts before the queue and permits are assigned; that works because the handler
     * uses them only after enqueue posts a message, which happens after construction.
     */
    private void init(int maxThreadCount, Type type) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 15587, this, new Object[]{maxThreadCount, type}, void.class);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        startLoaderThread();
        executor = Executors.newFixedThreadPool(maxThreadCount);
        taskQueue = new LinkedList<Runnable>();
        queueType = type;
        threadPermits = new Semaphore(maxThreadCount);
    }

    private void startLoaderThread() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 15588, this, new Object[]{}, void.class);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        loaderThread = new Thread() {
            @Override
            public void run() {
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 15595, this, new Object[]{}, void.class);
                    if (result.intercepted && !result.callOriginal) {
                        return;
                    }
                }
                // Looper.prepare must run before the Handler is created so the handler binds to
                // this thread's message queue.
                Looper.prepare();
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (sMethodTrampoline != null) {
                            TrampolineResult result = sMethodTrampoline.invoke(1, 15596, this, new Object[]{msg}, void.class);
                            if (result.intercepted && !result.callOriginal) {
                                return;
                            }
                        }
                        try {
                            // Blocks the looper thread while every permit is held, so later
                            // messages wait until a running request finishes; an interrupt is
                            // ignored and polling goes on.
                            threadPermits.acquire();
                        } catch (InterruptedException e) {
                        }
                        // Each message takes exactly one task, matching the single message enqueue
                        // posts per task.
                        Runnable r = pollTask();
                        if (r == null) {
                            return;
                        }
                        if (executor == null) {
                            executor = Executors.newFixedThreadPool(3);
                        }
                        executor.execute(r);
                    }
                };
                // Wakes an enqueue that is waiting because the handler did not exist yet.
                handlerReady.release();
                Looper.loop();
            }
        };
        loaderThread.start();
    }

    public static ADSLoader getInstance() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 15589, null, new Object[]{}, ADSLoader.class);
            if (result.intercepted && !result.callOriginal) {
                return (ADSLoader) result.returnValue;
            }
        }

        if (instance == null) {
            synchronized (ADSLoader.class) {
                if (instance == null) {
                    // The singleton always uses three threads and newest-first order.
                    instance = new ADSLoader(3, Type.LIFO);
                }
            }
        }
        return instance;
    }

    public void load(String requestUrl, ResponseCallback responseCallback) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 15591, this, new Object[]{requestUrl, responseCallback}, void.class);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        // Returns without waiting for the request, except that the first call can block until the
        // handler exists.
        enqueue(createTask(requestUrl, responseCallback));
    }

    private Runnable createTask(final String url, final ResponseCallback callback) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 15592, this, new Object[]{url, callback}, Runnable.class);
            if (result.intercepted && !result.callOriginal) {
                return (Runnable) result.returnValue;
            }
        }
        return new Runnable() {

            @Override
            public void run() {
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 15597, this, new Object[]{}, void.class);
                    if (result.intercepted && !result.callOriginal) {
                        return;
                    }
                }
                String result = null;
                try {
                    // Always a GET with no body.
                    result = HttpUtils.getInstance().request(url, null, HttpUtils.HTTP_METHOD.GET);
                } catch (Throwable e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(new Exception(e));
                    }
                    return;
                } finally {
                    // The permit is returned after both success and failure, so a failed request
                    // never shrinks the pool's capacity.
                    threadPermits.release();
                }
                if (callback != null) {
                    // Runs on the pool thread, after the permit has already been freed.
                    callback.onSuccess(result);
                }

            }
        };
    }


    /**
     * Under LIFO the most recent load is served first; with tasks A, B and C queued and all
     * permits free, the three messages run C, then B, then A.
     */
    private synchronized Runnable pollTask() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 15593, this, new Object[]{}, Runnable.class);
            if (result.intercepted && !result.callOriginal) {
                return (Runnable) result.returnValue;
            }
        }
        if (taskQueue == null) {
            taskQueue = new LinkedList<>();
            return null;
        }
        try {
            if (queueType == Type.FIFO) {
                return taskQueue.removeFirst();
            } else if (queueType == Type.LIFO) {
                return taskQueue.removeLast();
            }
        } catch (Exception e) {
            // Removing from an empty list throws NoSuchElementException, which lands here and
            // makes the method return null.
            e.printStackTrace();
        }

        return null;
    }

    //同步插入任务
    private synchronized void enqueue(Runnable r) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(34, 15594, this, new Object[]{r}, void.class);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        // The task is added before the message is sent, so the handler finds it when the message
        // arrives.
        taskQueue.add(r);
        try {
            if (handler == null) {
                // Takes the single permit released by the looper thread; once the handler exists
                // this wait is skipped.
                handlerReady.acquire();
            }
        } catch (
                InterruptedException e) {
        }
        if (handler != null) {
            handler.sendEmptyMessage(0x110);
        }
    }

    public enum Type {
        FIFO, LIFO;

        public static MethodTrampoline sMethodTrampoline;
    }


    public interface ResponseCallback {

        void onSuccess(String response);

        void onError(Exception error);
    }
}
