package com.norvarel.qukan.patch;

/**
 * What a patch did with a guarded call. The callers read it under several names: each group of fields
 * holds one value. A caller returns the value when the patch took the call and did not ask for the original body.
 */
public class PatchResult {
    /** The patch took the call. */
    public final boolean handled, intercepted, supported, isSupported, isSupport, patched, isPatched, isHandled,
            isIntercepted, matched, isMatched, hit, hasPatch, isPrepared, handleResult, isSuccess, hasInvoked, b;
    /** The original body is to run all the same. */
    public final boolean callOriginal, passThrough, passthrough, isPassThrough, proceed, proceedOriginal, runOriginal,
            continueOriginal, fallThrough, fallthrough, isFallback, consumed, superCalled, skipped, isSkipped, skip, bypass, fallback,
            isIgnored, ignoreResult, isDefault, deferred, rejected, d,
            failed, error, invalid, threw, rethrow, isError, hasError, hasException, aborted, stopped;
    /** The value that the patched method returns. */
    public final Object result, value, returnValue, c;

    public PatchResult(boolean handled, boolean callOriginal, Object value) {
        this.handled = intercepted = supported = isSupported = isSupport = patched = isPatched = isHandled =
                isIntercepted = matched = isMatched = hit = hasPatch = isPrepared = handleResult = isSuccess =
                hasInvoked = b = handled;
        this.callOriginal = passThrough = passthrough = isPassThrough = proceed = proceedOriginal = runOriginal =
                continueOriginal = fallThrough = fallthrough = isFallback = consumed = superCalled = skipped = isSkipped = skip = bypass =
                fallback = isIgnored = ignoreResult = isDefault = deferred = rejected = d =
                failed = error = invalid = threw = rethrow = isError = hasError = hasException = aborted = stopped = callOriginal;
        this.result = this.value = returnValue = c = value;
    }
}
