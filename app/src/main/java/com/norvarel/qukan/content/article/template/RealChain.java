/*
 * Walks the interceptor array one index at a time. Each proceed call runs the interceptor at its
 * own index and hands it a new RealChain for index+1, so an interceptor moves on by calling
 * proceed on the chain it was given. When the index equals the array length the shared network
 * interceptor runs, and one index past that, proceed throws. Each step is timed, and the
 * interceptor's own share is stored in the result's extras.
 */
package com.norvarel.qukan.content.article.template;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.IOException;

public class RealChain implements HtmlInterceptor.Chain {
    public static MethodTrampoline sMethodTrampoline;

    private int index;
    private HtmlInterceptor[] interceptors;
    private RequestTarget request;
    /**
     * Total wall time of this proceed call, including every later link; the previous link reads it
     * to subtract.
     */
    private long elapsedMillis;//当前拦截器耗时

    public RealChain(HtmlInterceptor[] interceptors, int index,
            RequestTarget request) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
    }

    @Override
    public RequestTarget request() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke =
                    sMethodTrampoline.invoke(1, 16617, this, new Object[0], RequestTarget.class);
            if (invoke.handled && !invoke.skipped) {
                return (RequestTarget) invoke.result;
            }
        }
        return request;
    }

    @Override
    public HtmlResult proceed(RequestTarget request) throws IOException {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke =
                    sMethodTrampoline.invoke(1, 16618, this, new Object[]{request},
                            HtmlResult.class);
            if (invoke.handled && !invoke.skipped) {
                return (HtmlResult) invoke.result;
            }
        }
        try {
            Log.e("chaindebug", "RealHtmlChain proceed mCurIndex:" + index);
            HtmlResult result = null;
            // An index equal to the length means every custom interceptor has run. The next chain
            // gets length+1, so a proceed call from the network interceptor throws.
            if (index == interceptors.length) {
                long l = SystemClock.elapsedRealtime();
                RealChain chain = new RealChain(interceptors, index + 1, this.request);
                result = InterceptorHolder.defaultInterceptor.intercept(chain, isMainThread());
                elapsedMillis = SystemClock.elapsedRealtime() - l;
                long elapsedTime = elapsedMillis - chain.elapsedMillis;//当前拦截器单独耗时
                result.putExtra("tag_" + InterceptorHolder.defaultInterceptor.getScheme(),
                        elapsedTime);
                return result;
            } else if (index > interceptors.length) {
                throw new IOException("no interceptor work");
            }

            long l = SystemClock.elapsedRealtime();
            RealChain chain = new RealChain(interceptors, index + 1, this.request);
            HtmlInterceptor interceptor = interceptors[index];
            Log.e("chaindebug", "RealHtmlChain proceed mCurIndex:" + index + ",interceptor:"
                    + interceptor);
            result = interceptor.intercept(chain, isMainThread());
            elapsedMillis = SystemClock.elapsedRealtime() - l;
            // Own time is this link's total minus the next link's total. If the interceptor never
            // called proceed, chain.elapsedMillis stays 0 and the whole time counts. Example: 120
            // ms here with 100 ms downstream gives 20.
            long elapsedTime = elapsedMillis - chain.elapsedMillis;//当前拦截器单独耗时
            // Inner links write their extras first, so if two interceptors share a scheme, the
            // outer one's value is the one left.
            result.putExtra("tag_" + interceptor.getScheme(), elapsedTime);
            return result;
        } catch (IOException e) {
            throw e;
        } catch (Throwable throwable) {
            throw new IOException(throwable);
        }
    }

    private boolean isMainThread() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke =
                    sMethodTrampoline.invoke(2, 16619, this, new Object[0], Boolean.TYPE);
            if (invoke.handled && !invoke.skipped) {
                return ((Boolean) invoke.result).booleanValue();
            }
        }
        // On a thread with no Looper, myLooper is null and this returns false.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    private static class InterceptorHolder {
        public static MethodTrampoline sMethodTrampoline;
        /**
         * Created on first use of the holder class, then shared by all chains.
         */
        private static HtmlInterceptor defaultInterceptor = new NetworkHtmlInterceptor();
    }
}
