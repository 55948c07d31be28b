/*
 * Tracks cancellation for one HTTP request and the OkHttp Call that carries it. A task is built
 * with the request, held weakly, and its state object; setCall later attaches the Call. cancel
 * sets a local flag and cancels the attached Call if it is not already canceled. isCanceled is
 * true when either the flag is set or the Call reports canceled, and throwIfCanceled turns that
 * into a CanceledRuntimeException. Every public method first offers its call to the static
 * trampoline.
 */
package com.norvarel.framework.http.napi.ok;

import com.norvarel.framework.http.napi.HttpRequest;
import com.norvarel.framework.http.napi.HttpRequestState;
import com.norvarel.framework.http.napi.HttpResponse;
import com.norvarel.framework.http.napi.HttpTask;
import com.norvarel.framework.http.napi.impl.HttpRequestImpl;
import com.norvarel.framework.http.napi.util.CanceledRuntimeException;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

public class OkHttpTask implements HttpTask {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Only cancel sets this flag. Because of it, isCanceled returns true after cancel even if no
     * Call was attached when cancel ran.
     */
    private final AtomicBoolean canceled = new AtomicBoolean(false);
    /**
     * Held weakly so the task does not keep the request alive; getRequest may return null once the
     * request is collected.
     */
    private WeakReference<HttpRequest> requestRef = null;
    private WeakReference<HttpResponse> callbackRef = null;
    /**
     * Atomic so that setCall on one thread and cancel or isCanceled on another see the latest
     * Call; it stays null until setCall.
     */
    private final AtomicReference<Call> callRef = new AtomicReference<>(null);
    private HttpRequestImpl requestState;

    OkHttpTask(HttpRequest request, HttpRequestImpl requestState) {
        this.requestState = requestState;

        this.requestRef = new WeakReference<>(request);
    }

    @Override
    public boolean isCanceled() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 4671, this, new Object[0], Boolean.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                return ((Boolean) invoke.result).booleanValue();
            }
        }
        // The local flag is checked first, so a cancel before setCall is seen without needing a
        // Call.
        if (canceled.get()) {
            return true;
        }

        Call call = callRef.get();
        // With no Call attached and no flag set, the result is false.
        return null != call && call.isCanceled();
    }

    @Override
    public void cancel() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 4672, this, new Object[0], Void.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                return;
            }
        }
        // The flag is set before the Call is read, so a concurrent isCanceled already returns true
        // even if no Call is attached yet.
        canceled.set(true);
        Call call = callRef.get();
        // Skips call.cancel when the Call already reports canceled; with no Call attached, only
        // the flag changes.
        if (null != call && !call.isCanceled()) {
            call.cancel();
        }
    }

    @Override
    public HttpRequestState getRequestState() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 4673, this, new Object[0], HttpRequestState.class);
            if (invoke.intercepted && !invoke.passThrough) {
                return (HttpRequestState) invoke.result;
            }
        }
        return requestState;
    }

    @Override
    public HttpRequest getRequest() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 4674, this, new Object[0], HttpRequest.class);
            if (invoke.intercepted && !invoke.passThrough) {
                return (HttpRequest) invoke.result;
            }
        }
        // A null reference field and a cleared reference both yield null.
        if (this.requestRef == null)
            return null;
        return this.requestRef.get();
    }

    public void setCallback(HttpResponse callback) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 4676, this, new Object[]{callback}, Void.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                return;
            }
        }
        this.callbackRef = new WeakReference<>(callback);
    }

    public void setCall(Call call) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 4677, this, new Object[]{call}, Void.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                return;
            }
        }
        this.callRef.set(call);

    }

    /**
     * Goes through isCanceled, which also consults the hook, so an intercepted isCanceled decides
     * whether this throws.
     */
    public void throwIfCanceled() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 4678, this, new Object[0], Void.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                return;
            }
        }
        if (isCanceled()) {
            throw new CanceledRuntimeException();
        }
    }
}
