/*
 * Runs HTTP GET requests on AsyncTask's thread pool and returns each outcome through a
 * ResultCallback. fetch starts one FetchTask per call. onPreExecute calls onStart; doInBackground
 * runs request, which appends the buildQuery string, sets headers and timeouts, reads text bodies
 * through readStream and converts them to the callback's type argument. onPostExecute then passes
 * the FetchResult to deliverResult, which picks onSuccess or onError by isSuccess. The one shared
 * instance is made lazily, and its constructor enlarges AsyncTask's work queue through reflection.
 * Most methods first consult their class's sMethodTrampoline and return early when the hook
 * intercepts without passing through.
 */
package com.norvarel.bridge.util;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class NetworkFetcher {
    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static NetworkFetcher instance;
    // Hot-patch hook: when set, a patched implementation may replace a method's body
    public static MethodTrampoline sMethodTrampoline;

    public static NetworkFetcher getInstance() {
        MethodBeat.i(5292);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 1081, null, new Object[0], NetworkFetcher.class);
            // When the hook intercepts without passing through, its result is returned as is, and
            // the instance below is neither created nor read.
            if (invoke.intercepted && !invoke.passThrough) {
                NetworkFetcher patched = (NetworkFetcher) invoke.result;
                MethodBeat.o(5292);
                return patched;
            }
        }
        if (instance == null) {
            instance = new NetworkFetcher();
        }
        NetworkFetcher networkFetcher = instance;
        MethodBeat.o(5292);
        return networkFetcher;
    }

    /**
     * Called only from getInstance when no instance exists yet. Any reflection failure, such as a
     * missing field or a queue class without a capacity field, is caught and printed, leaving
     * AsyncTask's queue as it was.
     */
    private NetworkFetcher() {
        MethodBeat.i(5293);
        // Lift the capacity limit of AsyncTask's shared work queue
        try {
            Field declaredField;
            // Below CUPCAKE the field stays null, so setAccessible throws and the catch below
            // absorbs it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                declaredField = AsyncTask.class.getDeclaredField("sPoolWorkQueue");
            } else {
                declaredField = null;
            }
            declaredField.setAccessible(true);
            // sPoolWorkQueue is static, so it is read with a null receiver.
            LinkedBlockingQueue linkedBlockingQueue = (LinkedBlockingQueue) declaredField.get(null);
            Field capacityField = linkedBlockingQueue.getClass().getDeclaredField("capacity");
            capacityField.setAccessible(true);
            // Raising capacity to Integer.MAX_VALUE lets tasks keep queueing instead of being
            // rejected once the pool has reached its maximum thread count and the queue is full.
            capacityField.set(linkedBlockingQueue, Integer.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodBeat.o(5293);
    }

    /**
     * Starts an asynchronous GET of url, with params appended as a query string and headers set on
     * the request. THREAD_POOL_EXECUTOR runs requests in parallel rather than one after another.
     * If the task cannot be started, the error is printed and passed to the callback's onError.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public <T> void fetch(String url, Map params, Map<String, String> headers, ResultCallback<T> callback) {
        MethodBeat.i(5294);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 1083, this, new Object[]{url, params, headers, callback},
                    void.class);
            if (invoke.intercepted && !invoke.passThrough) {
                MethodBeat.o(5294);
                return;
            }
        }
        try {
            // The URL is the task's single parameter, read in request as urls[0]; params and
            // headers travel in the task's fields.
            new FetchTask<>(params, headers, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});
        } catch (Throwable e) {
            e.printStackTrace();
            // Failures here happen on the calling thread, so onError runs synchronously; with a
            // null callback the error is only printed. A non-Exception Throwable is wrapped so
            // onError always receives an Exception.
            if (callback != null) {
                callback.onError(e instanceof Exception ? (Exception) e : new Exception(e));
            }
        }
        MethodBeat.o(5294);
    }

    /**
     * Reads the whole stream into memory in 1024-byte chunks and decodes it as UTF-8, whatever
     * charset the response declares.
     */
    private static String readStream(URLConnection connection, InputStream inputStream) throws IOException {
        MethodBeat.i(5295);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(10, 1085, null, new Object[]{connection, inputStream},
                    String.class);
            if (invoke.intercepted && !invoke.passThrough) {
                String patched = (String) invoke.result;
                MethodBeat.o(5295);
                return patched;
            }
        }
        int i = 0;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
                // i counts the total bytes read. 5242880 is 5 × 1024 × 1024, so a body of 5242881
                // bytes returns an empty string once its last chunk is counted.
                i += read;
                if (i > 5242880) {
                    // Bodies larger than 5 MB are dropped
                    MethodBeat.o(5295);
                    return "";
                }
            }
            inputStream.close();
            byteArrayOutputStream.close();
            String body = new String(byteArrayOutputStream.toByteArray(), "utf-8");
            MethodBeat.o(5295);
            return body;
        } catch (IOException e) {
            MethodBeat.o(5295);
            throw e;
        } catch (Throwable e) {
            e.printStackTrace();
            MethodBeat.o(5295);
            return "";
        }
    }

    /**
     * Joins entries as key=value pairs separated by '&', each side URL-encoded as UTF-8, so a
     * space becomes '+', and a null value becomes an empty string. An empty map gives an empty
     * result.
     */
    public static String buildQuery(Map<String, String> map) throws Exception {
        MethodBeat.i(5296);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 1086, null, new Object[]{map}, String.class);
            if (invoke.intercepted && !invoke.passThrough) {
                String patched = (String) invoke.result;
                MethodBeat.o(5296);
                return patched;
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            stringBuilder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            stringBuilder.append("=");
            stringBuilder.append(URLEncoder.encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue()), "UTF-8"));
            stringBuilder.append("&");
        }
        int length = stringBuilder.length();
        // Drops the trailing '&': {a=1, b=null} builds "a=1&b=&" and returns "a=1&b=". Pair order
        // follows the map's iteration order.
        if (length > 2) {
            String substring = stringBuilder.toString().substring(0, length - 1);
            MethodBeat.o(5296);
            return substring;
        }
        String query = stringBuilder.toString();
        MethodBeat.o(5296);
        return query;
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    static class FetchTask<T> extends AsyncTask {
        public static MethodTrampoline sMethodTrampoline;
        private ResultCallback<T> callback;
        private Map params;
        private Map<String, String> headers;

        public FetchTask(Map params, Map headers, ResultCallback<T> callback) {
            this.callback = callback;
            this.params = params;
            this.headers = headers;
        }

        @Override
        protected void onPreExecute() {
            MethodBeat.i(5298);
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult invoke = methodTrampoline.invoke(4, 1089, this, new Object[0], void.class);
                if (invoke.intercepted && !invoke.passThrough) {
                    MethodBeat.o(5298);
                    return;
                }
            }
            if (this.callback != null) {
                this.callback.onStart();
            }
            MethodBeat.o(5298);
        }

        /**
         * Builds a FetchResult from a single GET. The status code is recorded once a response
         * arrives, data is set only for text bodies, and any Exception is recorded as the error.
         * Once opened, the connection is disconnected before every return or rethrow.
         */
        protected FetchResult<T> request(String... urls) {
            MethodBeat.i(5299);
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult invoke = methodTrampoline.invoke(132, 1090, this, new Object[]{urls}, FetchResult.class);
                if (invoke.intercepted && !invoke.passThrough) {
                    FetchResult<T> patched = (FetchResult<T>) invoke.result;
                    MethodBeat.o(5299);
                    return patched;
                }
            }
            FetchResult<T> fetchResult = new FetchResult<>();
            HttpURLConnection httpURLConnection = null;
            try {
                try {
                    String query;
                    // With params {q="x y"}, a base URL B becomes B + "?q=x+y"; null params or an
                    // empty query add nothing.
                    if (this.params != null) {
                        query = NetworkFetcher.buildQuery(this.params);
                        if (!TextUtils.isEmpty(query)) {
                            query = "?" + query;
                        }
                    } else {
                        query = "";
                    }
                    httpURLConnection = (HttpURLConnection) new URL(urls[0] + query).openConnection();
                    httpURLConnection.setRequestMethod("GET");
                    // Connect and read each time out after 10000 ms, raising an exception that is
                    // caught below as the result's error.
                    httpURLConnection.setConnectTimeout(10000);
                    httpURLConnection.setReadTimeout(10000);
                    if (!(this.headers == null || this.headers.isEmpty())) {
                        for (Map.Entry<String, String> entry : this.headers.entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            // Headers with an empty key or value are silently skipped.
                            if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
                                httpURLConnection.setRequestProperty(key, value);
                            }
                        }
                    }
                    int responseCode = httpURLConnection.getResponseCode();
                    fetchResult.setStatusCode(responseCode);
                    // Any other status keeps data null and no error set, so isSuccess is false and
                    // deliverResult calls onError with a null exception.
                    if (responseCode == 200) {
                        String contentType = httpURLConnection.getHeaderField("Content-Type");
                        // APK and MP4 responses return without reading the body; with status 200
                        // and no error they still count as successes, so onSuccess receives null.
                        if ("application/vnd.android.package-archive".equals(contentType)) {
                            if (httpURLConnection != null) {
                                try {
                                    httpURLConnection.disconnect();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            MethodBeat.o(5299);
                            return fetchResult;
                        } else if ("video/mp4".equals(contentType)) {
                            if (httpURLConnection != null) {
                                try {
                                    httpURLConnection.disconnect();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            MethodBeat.o(5299);
                            return fetchResult;
                        } else if (isTextContentType(contentType) && this.callback != null) {
                            String body = NetworkFetcher.readStream(httpURLConnection, httpURLConnection.getInputStream());
                            // An empty body, including one cut off by readStream's size limit,
                            // leaves data null without an error.
                            if (!TextUtils.isEmpty(body)) {
                                // The callback's type argument decides how the body is delivered
                                ParameterizedType parameterizedType = (ParameterizedType) this.callback.getClass().getGenericSuperclass();
                                // The cast above needs the callback to be a subclass naming a
                                // concrete type, as in new ResultCallback<User>() {}. For String,
                                // the raw body is passed on; for Void, it is discarded. Any other
                                // type is parsed by Gson, and onParsed is called here on the
                                // background thread before onSuccess later runs on the main
                                // thread. A JSON syntax error is caught below as the result's
                                // error.
                                if (parameterizedType.getActualTypeArguments()[0] == String.class) {
                                    fetchResult.setData((T) body);
                                } else if (parameterizedType.getActualTypeArguments()[0] != Void.class) {
                                    Object parsed = new Gson().fromJson(body, parameterizedType.getActualTypeArguments()[0]);
                                    this.callback.onParsed((T) parsed);
                                    fetchResult.setData((T) parsed);
                                }
                            }
                        }
                    }
                    if (httpURLConnection != null) {
                        try {
                            httpURLConnection.disconnect();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    MethodBeat.o(5299);
                    return fetchResult;
                } catch (Exception e) {
                    e.printStackTrace();
                    fetchResult.setError(e);
                }
            } catch (Throwable t) {
                if (httpURLConnection != null) {
                    try {
                        httpURLConnection.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                MethodBeat.o(5299);
                throw t;
            }
            if (httpURLConnection != null) {
                try {
                    httpURLConnection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            MethodBeat.o(5299);
            return fetchResult;
        }

        /**
         * Called from onPostExecute on the main thread; nothing happens if either the callback or
         * the result is null.
         */
        protected void deliverResult(FetchResult<T> fetchResult) {
            MethodBeat.i(5300);
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult invoke = methodTrampoline.invoke(4, 1091, this, new Object[]{fetchResult}, void.class);
                if (invoke.intercepted && !invoke.passThrough) {
                    MethodBeat.o(5300);
                    return;
                }
            }
            if (this.callback != null && fetchResult != null) {
                if (fetchResult.isSuccess()) {
                    this.callback.onSuccess(fetchResult.getData());
                } else {
                    this.callback.onError(fetchResult.getError());
                }
            }
            MethodBeat.o(5300);
        }

        /**
         * Matching is by substring, so "application/json; charset=utf-8" counts as text, while a
         * null or empty header does not.
         */
        public boolean isTextContentType(String contentType) {
            MethodBeat.i(5301);
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult invoke = methodTrampoline.invoke(1, 1092, this, new Object[]{contentType}, boolean.class);
                if (invoke.intercepted && !invoke.passThrough) {
                    boolean patched = (Boolean) invoke.result;
                    MethodBeat.o(5301);
                    return patched;
                }
            }
            if (TextUtils.isEmpty(contentType)) {
                MethodBeat.o(5301);
                return false;
            } else if (contentType.contains("application/json")) {
                MethodBeat.o(5301);
                return true;
            } else if (contentType.contains("text/plain")) {
                MethodBeat.o(5301);
                return true;
            } else {
                MethodBeat.o(5301);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            MethodBeat.i(5302);
            deliverResult((FetchResult) result);
            MethodBeat.o(5302);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            MethodBeat.i(5303);
            FetchResult<T> result = request((String[]) params);
            MethodBeat.o(5303);
            return result;
        }
    }

    /**
     * Holds one request's outcome. Fields start as status 0, data null and error null, so a
     * request that failed before any response counts as unsuccessful.
     */
    static class FetchResult<T> {
        public static MethodTrampoline sMethodTrampoline;
        private T data;
        private Exception error;
        private int statusCode;

        FetchResult() {
        }

        public void setStatusCode(int i) {
            MethodBeat.i(5304);
            MethodTrampoline methodTrampoline = FetchResult.sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult invoke = methodTrampoline.invoke(1, 1097, this, new Object[]{new Integer(i)},
                        void.class);
                if (invoke.intercepted && !invoke.passThrough) {
                    MethodBeat.o(5304);
                    return;
                }
            }
            this.statusCode = i;
            MethodBeat.o(5304);
        }

        public T getData() {
            MethodBeat.i(5305);
            MethodTrampoline methodTrampoline = FetchResult.sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult invoke = methodTrampoline.invoke(1, 1098, this, new Object[0], Object.class);
                if (invoke.intercepted && !invoke.passThrough) {
                    Object patched = invoke.result;
                    MethodBeat.o(5305);
                    return (T) patched;
                }
            }
            T t = this.data;
            MethodBeat.o(5305);
            return t;
        }

        public void setData(T t) {
            MethodBeat.i(5306);
            MethodTrampoline methodTrampoline = FetchResult.sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult invoke = methodTrampoline.invoke(1, 1099, this, new Object[]{t}, void.class);
                if (invoke.intercepted && !invoke.passThrough) {
                    MethodBeat.o(5306);
                    return;
                }
            }
            this.data = t;
            MethodBeat.o(5306);
        }

        public Exception getError() {
            MethodBeat.i(5307);
            MethodTrampoline methodTrampoline = FetchResult.sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult invoke = methodTrampoline.invoke(1, 1100, this, new Object[0], Exception.class);
                if (invoke.intercepted && !invoke.passThrough) {
                    Exception patched = (Exception) invoke.result;
                    MethodBeat.o(5307);
                    return patched;
                }
            }
            Exception exception = this.error;
            MethodBeat.o(5307);
            return exception;
        }

        public void setError(Exception exception) {
            MethodBeat.i(5308);
            MethodTrampoline methodTrampoline = FetchResult.sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult invoke = methodTrampoline.invoke(1, 1101, this, new Object[]{exception}, void.class);
                if (invoke.intercepted && !invoke.passThrough) {
                    MethodBeat.o(5308);
                    return;
                }
            }
            this.error = exception;
            MethodBeat.o(5308);
        }

        public boolean isSuccess() {
            MethodBeat.i(5309);
            MethodTrampoline methodTrampoline = FetchResult.sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult invoke = methodTrampoline.invoke(1, 1102, this, new Object[0], boolean.class);
                if (invoke.intercepted && !invoke.passThrough) {
                    boolean patched = (Boolean) invoke.result;
                    MethodBeat.o(5309);
                    return patched;
                }
            }
            boolean success;
            // Success needs exactly 200 and no recorded error; a 204 or a 304 is a failure, while
            // a 200 with null data is still a success.
            if (this.statusCode == 200 && this.error == null) {
                success = true;
            } else {
                success = false;
            }
            MethodBeat.o(5309);
            return success;
        }
    }

    /**
     * Only onSuccess must be implemented; onParsed, onStart and onError do nothing beyond the hook
     * unless overridden. request reads the subclass's concrete type argument through
     * getGenericSuperclass to decide how the body is delivered.
     */
    public static abstract class ResultCallback<T> {
        public static MethodTrampoline sMethodTrampoline;

        public abstract void onSuccess(T t);

        /**
         * Called on the background thread, only for type arguments other than String and Void,
         * after Gson parsing and before onSuccess.
         */
        public void onParsed(T t) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult invoke = methodTrampoline.invoke(1, 1093, this, new Object[]{t}, void.class);
                if (invoke.intercepted && !invoke.passThrough) {
                    return;
                }
            }
        }

        public void onStart() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult invoke = methodTrampoline.invoke(1, 1095, this, new Object[0], void.class);
                if (invoke.intercepted && !invoke.passThrough) {
                    return;
                }
            }
        }

        /**
         * May be called on the fetch caller's thread when starting the task fails, or on the main
         * thread from deliverResult, where the exception is null for non-200 responses.
         */
        public void onError(Exception exception) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult invoke = methodTrampoline.invoke(1, 1094, this, new Object[]{exception}, void.class);
                if (invoke.intercepted && !invoke.passThrough) {
                    return;
                }
            }
        }
    }
}
