/*
 * Reaches into the shared Gson held by JSONUtils through reflection and wraps each of its type
 * adapter factories, so that a failing adapter lookup or read logs, reports once and yields null
 * instead of throwing. applyGsonFix acts only when the key_feed_whitespace_fix preference equals
 * 1, and then replaces the Gson's factories list with SafeTypeAdapterFactory wrappers in the same
 * order. Each wrapper returns a SafeTypeAdapter around the delegate's adapter, or a
 * ReadLoggingTypeAdapter when the delegate's create throws. Failures go through reportEvent to the
 * deferred report sender, gated by the same preference. Every non-constructor method first
 * consults its class's sMethodTrampoline and returns the supplied result when it reports patched
 * and not passThrough.
 */
package com.norvarel.qukan.http;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.impl.ReportSenders;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONObject;

public class GsonFixUtil {

    /**
     * Records which classes already had their Gson wrapped, and its weak keys let an entry go away
     * with its class. It also serves as the lock in applyGsonFix.
     */
    private final static WeakHashMap<Class, String> fixedClasses = new WeakHashMap<>();

    /**
     * Reporting shares its switch with the wrapping: it is on exactly when isWhitespaceFixEnabled
     * returns true.
     */
    public static  boolean isReportEnabled() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 21773, null, new Object[0], Boolean.TYPE);
            if (invoke.patched && !invoke.passThrough) {
                return ((Boolean) invoke.result).booleanValue();
            }
        }
        return isWhitespaceFixEnabled();
    }

    public static boolean isWhitespaceFixEnabled() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 21774, null, new Object[0], Boolean.TYPE);
            if (invoke.patched && !invoke.passThrough) {
                return ((Boolean) invoke.result).booleanValue();
            }
        }
        // The preference is read once and cached in whitespaceFixEnabled, and later calls return
        // the cached value.
        if (whitespaceFixEnabled != null) {
            return Boolean.TRUE.equals(whitespaceFixEnabled);
        }
        try {
            // For example, a stored int of 1 caches true, while 0 or an absent key (default 0)
            // caches false. If reading throws, the field stays null, this call returns false and
            // the next call tries again.
            whitespaceFixEnabled = PreferenceUtil.getInt(App.get(), "key_feed_whitespace_fix", 0) == 1;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return Boolean.TRUE.equals(whitespaceFixEnabled);
    }

    public static  void applyGsonFix() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 21775, null, new Object[0], Void.TYPE);
            if (invoke.patched && !invoke.passThrough) {
                return;
            }
        }
        if (!isWhitespaceFixEnabled()) return;
        Logger.info("GsonFix", "fixedGsonUtil");

        // A non-null entry means the Gson in JSONUtils was wrapped already, so repeated calls
        // return early.
        if (fixedClasses.get(JSONUtils.class) != null) return;

        synchronized (fixedClasses) {
            try {
                // Reads the gson field of JSONUtils by reflection, passing the class object as the
                // target. Any failure, such as a missing field, is logged and leaves the class
                // unmarked, so a later call tries again.
                Field field = JSONUtils.class.getDeclaredField("gson");
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                Gson gson = (Gson) field.get(JSONUtils.class);
                replaceTypeAdapterFactories(gson);
                // The class is marked only after its factories were replaced without an exception.
                fixedClasses.put(JSONUtils.class, JSONUtils.class.getSimpleName());
            } catch (Exception e) {
                Logger.error("GsonFix", e);
            }
        }
    }

    private static  void replaceTypeAdapterFactories(Gson gson) throws NoSuchFieldException, IllegalAccessException {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(10, 21776, null, new Object[]{gson}, Void.TYPE);
            if (invoke.patched && !invoke.passThrough) {
                return;
            }
        }
        // Gson keeps its factories in a private field named factories, and the list is read,
        // checked and swapped as a whole rather than edited in place.
        Field factories = gson.getClass().getDeclaredField("factories");
        if (!factories.isAccessible()) {
            factories.setAccessible(true);
        }
        List<TypeAdapterFactory> list = (List<TypeAdapterFactory>) factories.get(gson);
        // If every factory is already a SafeTypeAdapterFactory, nothing is replaced; an empty list
        // also counts as all wrapped.
        boolean allWrapped = true;
        for (TypeAdapterFactory factory : list) {
            if (!(factory instanceof SafeTypeAdapterFactory)) {
                allWrapped = false;
            }
        }
        if (allWrapped) return;

        // Builds the replacement in the original order, since Gson asks its factories in sequence
        // and uses the first adapter returned. Existing wrappers are kept as they are, so no
        // factory is wrapped twice.
        ArrayList<TypeAdapterFactory> arrayList = new ArrayList<>(list.size());
        for (TypeAdapterFactory factory : list) {
            if (factory instanceof SafeTypeAdapterFactory) {
                arrayList.add(factory);
            } else {
                arrayList.add(new SafeTypeAdapterFactory(factory));
            }
        }

        factories.set(gson, arrayList);
    }

    /**
     * Sends one report whose keys cmd, action, metric and extra hold type, report, code and
     * message, and type also goes as the sender's first argument. Does nothing when reporting is
     * off, and a failing send is only printed.
     */
    public static  void reportEvent(int type, int report, int code, String message) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 21777, null, new Object[]{Integer.valueOf(type), Integer.valueOf(report), Integer.valueOf(code), message}, Void.TYPE);
            if (invoke.patched && !invoke.passThrough) {
                return;
            }
        }
        if (isReportEnabled()) {
            try {
                HashMap<String, Object> data = new HashMap<>(16);
                data.put("cmd", type);
                data.put("action", report);
                data.put("metric", code);
                data.put("extra", message);
                ReportSenders.getDeferredSender().send(type, data);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * Serves as the fallback adapter when a delegate factory threw in create. It never parses:
     * each read skips the JSON value and returns null, and each write emits JSON null.
     */
    private static class ReadLoggingTypeAdapter<T> extends TypeAdapter<T> {

        public static MethodTrampoline sMethodTrampoline;
        private final TypeToken<T> typeToken;
        /**
         * Per adapter instance, limits the metric 204 report to the first read.
         */
        private boolean reported;

        ReadLoggingTypeAdapter(TypeToken<T> typeToken){
            this.typeToken = typeToken;
        }

        @Override
        public void write(JsonWriter out, T value) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult invoke = methodTrampoline.invoke(1, 21781, this, new Object[]{out, value}, Void.TYPE);
                if (invoke.patched && !invoke.passThrough) {
                    return;
                }
            }
            try {
                out.nullValue();
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
        }

        @Override
        public T read(JsonReader in) throws IOException {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult invoke = methodTrampoline.invoke(1, 21782, this, new Object[]{in}, Object.class);
                if (invoke.patched && !invoke.passThrough) {
                    return (T) invoke.result;
                }
            }

            try {
                boolean enabled = isReportEnabled();
                if (enabled &&!reported) {
                    // The message is a two-element array of the reader's toString and the type
                    // token's toString, each wrapped as {"obj": ...}.
                    reportEvent(100000, 100, 204, "[" + toJsonString(in) + "," + toJsonString(typeToken)+"]");
                    reported = true;
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            // skipValue consumes the whole current value, objects and arrays included, so the
            // enclosing adapter continues at the next token.
            if (in != null) {
                in.skipValue();
            }
            return null;
        }
    }

    private static class SafeTypeAdapterFactory implements TypeAdapterFactory {

        public static MethodTrampoline sMethodTrampoline;
        private final TypeAdapterFactory delegate;
        /**
         * Per factory, only the first create failure is reported, with metric 201; later failures
         * are still logged.
         */
        private boolean reported;

        private SafeTypeAdapterFactory(TypeAdapterFactory delegate) {
            this.delegate = delegate;
        }

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult invoke = methodTrampoline.invoke(1, 21780, this, new Object[]{gson, type}, TypeAdapter.class);
                if (invoke.patched && !invoke.passThrough) {
                    return (TypeAdapter) invoke.result;
                }
            }
            TypeAdapter<T> adapter;
            try {
                Logger.info("GsonFix", "create: " + type);
                TypeAdapter<T> extras = delegate.create(gson, type);
                // A null from the delegate is passed through, so Gson moves on to the next
                // factory, while a real adapter is wrapped in SafeTypeAdapter.
                adapter = extras == null ? null : new SafeTypeAdapter<T>(extras, type);
            } catch (Exception e) {
                Logger.error("GsonFix", e);
                boolean enabled = isReportEnabled();
                if (enabled && !reported) {
                    reportEvent(100000, 100, 201, "[" + throwableToJson(e) + "," + toJsonString(type)+"]");
                    reported = true;
                }
                // Instead of propagating the exception, hands Gson an adapter whose reads return
                // null.
                adapter = new ReadLoggingTypeAdapter<>(type);
            }
            return adapter;
        }

    }

    /**
     * Wraps a working adapter: writes pass straight to the delegate and their errors are logged
     * and then rethrown, while read failures are swallowed.
     */
    private static class SafeTypeAdapter<T> extends TypeAdapter<T> {

        public static MethodTrampoline sMethodTrampoline;
        private boolean reported;

        private TypeAdapter<T> delegate;
        private TypeToken<T> typeToken;

        private SafeTypeAdapter(TypeAdapter<T> delegate, TypeToken<T> typeToken) {
            this.delegate = delegate;
            this.typeToken = typeToken;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult invoke = methodTrampoline.invoke(1, 21783, this, new Object[]{out, value}, Void.TYPE);
                if (invoke.patched && !invoke.passThrough) {
                    return;
                }
            }
            try {
                delegate.write(out, value);
            } catch (Exception e) {
                Logger.error("GsonFix", e);
                // Write errors are rethrown unchanged, so serialization failures still reach the
                // caller.
                throw e;
            }
        }

        @Override
        public T read(JsonReader in) throws IOException {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult invoke = methodTrampoline.invoke(1, 21784, this, new Object[]{in}, Object.class);
                if (invoke.patched && !invoke.passThrough) {
                    return (T) invoke.result;
                }
            }
            try {
                return delegate.read(in);
            } catch (Exception e) {
                Logger.error("GsonFix", e);
                boolean enabled = isReportEnabled();
                // Only the first read failure of this adapter instance is reported, with metric
                // 203, the stack trace and the type.
                if (enabled && !reported) {
                    reportEvent(100000, 100, 203, "[" + throwableToJson(e) + "," + toJsonString(typeToken)+"]");
                    reported = true;
                }
                // Calls skipValue on the reader, then yields null in place of the value that
                // failed to read.
                in.skipValue();
                return null;
            }

        }
    }

    /**
     * Wraps an object's text as {"obj": text} using JSONObject, so quotes and control characters
     * are escaped. Strings are used as they are and other objects through toString, and a throwing
     * toString is replaced by its stack trace JSON.
     */
    private static String toJsonString(Object object){
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(10, 21778, null, new Object[]{object}, String.class);
            if (invoke.patched && !invoke.passThrough) {
                return (String) invoke.result;
            }
        }

        String jsonString;
        try {
            if (object == null) {
                // Null is first turned into the literal {"obj":"null"}, which is then wrapped
                // again below, giving {"obj":"{\"obj\":\"null\"}"}.
                jsonString = "{\"obj\":\"null\"}";
            } else if (object instanceof String) {
                jsonString = (String) object;
            } else {
                jsonString = object.toString();
            }
        }catch (Exception e){
            jsonString = throwableToJson(e);
        }
        JSONObject jsonObject =  new JSONObject();
        try {
            jsonObject.put("obj", jsonString);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return jsonObject.toString();
    }

    /**
     * Renders a throwable's stack trace as {"throwable": trace}. Null gives {"throwable":"null"}
     * wrapped once more as text, and if printing the trace fails, the message is used instead.
     */
    public static  String throwableToJson(Throwable exception) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 21779, null, new Object[]{exception}, String.class);
            if (invoke.patched && !invoke.passThrough) {
                return (String) invoke.result;
            }
        }
        String throwable;
        if (exception == null) {
            throwable = "{\"throwable\":\"null\"}";
        } else {
            try {
                // printStackTrace writes through the PrintWriter into an in-memory buffer, and the
                // whole trace, including causes, becomes one string.
                CharArrayWriter charArrayWriter = new CharArrayWriter();
                PrintWriter printWriter = new PrintWriter(charArrayWriter);
                exception.printStackTrace(printWriter);
                throwable = charArrayWriter.toString();
            } catch (Exception e) {
                throwable = exception.getMessage();
            }
        }
        JSONObject jsonObject =  new JSONObject();
        try {
            jsonObject.put("throwable", throwable);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return jsonObject.toString();
    }

    /**
     * Holds the cached preference value: null until it is read without error, then true or false.
     */
    public static Boolean whitespaceFixEnabled;

    public static MethodTrampoline sMethodTrampoline;
}
