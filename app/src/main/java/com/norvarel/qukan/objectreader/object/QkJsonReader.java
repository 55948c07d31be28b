/*
 * Turns JSON text, or an already parsed QkJsonElement tree, into model objects that implement
 * IJsonObjectAdapter. The static entry points parse text with Gson's streaming JsonReader through
 * QkJsonAdapter and build a reader whose stack holds the root. They then create the model class by
 * reflection and let its fromJson pull values back through the opt methods. Every opt method reads
 * from the object on top of jsonStack. The nested object, list and map reads push the child, run
 * the child's fromJson against this same reader, record the child as its original element, then
 * pop, so the parent is back on top. Failures mostly come back as null or the caller's default,
 * not as exceptions.
 */
package com.norvarel.qukan.objectreader.object;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.stream.JsonReader;
import com.norvarel.qukan.objectreader.json.QkJsonAdapter;
import com.norvarel.qukan.objectreader.json.QkJsonArray;
import com.norvarel.qukan.objectreader.json.QkJsonElement;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Keep
public class QkJsonReader implements IJsonReader {

    /**
     * Private, so a reader exists only inside the static entry points. The element passed here
     * sits at the bottom of the stack for the whole read.
     */
    private QkJsonReader(QkJsonElement kjsonElement) {
        jsonStack.push(kjsonElement);
    }

    /**
     * Parses the whole text into a QkJsonElement tree without binding it to any model. If the
     * adapter throws IOException, the trace is printed and null is returned.
     */
    public static QkJsonElement fromJson(String json) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 22970, null, new Object[]{json}, QkJsonElement.class);
            if (trampolineResult.intercepted && !trampolineResult.superCalled) {
                return (QkJsonElement) trampolineResult.value;
            }
        }
        try {
            return new QkJsonAdapter().read(new JsonReader(new StringReader(json)));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T extends IJsonObjectAdapter> List<T> fromJsonArray(String json, Class<T> clazz) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 22971, null, new Object[]{json, clazz}, List.class);
            if (trampolineResult.intercepted && !trampolineResult.superCalled) {
                return (List) trampolineResult.value;
            }
        }
        // TextUtils.isEmpty is true for both null and "", so neither reaches the parser.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // If parsing fails, fromJson returns null. fromQkJsonArray then hits a
            // NullPointerException on element.getAsJsonArray(), catches it itself, and returns
            // null, so this method also ends with null.
            return fromQkJsonArray(fromJson(json), clazz);
        } catch (Exception e) {
            // Any other exception is only logged under this tag, and the method falls through to
            // null.
            Log.e("NewsItemModel", "fromJson: ", e);
        }
        return null;
    }

    /**
     * Builds one model per object item of a JSON array, in array order.
     */
    public static <T extends IJsonObjectAdapter> List<T> fromQkJsonArray(QkJsonElement element, Class<T> clazz) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 22972, null, new Object[]{element, clazz}, List.class);
            if (trampolineResult.intercepted && !trampolineResult.superCalled) {
                return (List) trampolineResult.value;
            }
        }
        try {
            // The array is the root, and each item is pushed above it while it is read.
            QkJsonReader qkJsonReader = new QkJsonReader(element);
            QkJsonArray jsonArray = element.getAsJsonArray();
            int size = jsonArray.size();
            List<T> list = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                QkJsonElement jsonElement = jsonArray.get(i);
                // Items that are not objects are skipped. For example, [{"a":1}, 5, {"b":2}]
                // yields a list of two models.
                if (jsonElement != null && jsonElement.isJsonObject()) {
                    qkJsonReader.jsonStack.push(jsonElement);
                    try {
                        // clazz must have an accessible no-argument constructor. If it does not,
                        // newInstance throws, and only this item is lost.
                        T t = clazz.newInstance();
                        t.fromJson(qkJsonReader);
                        // After fromJson returns, peek is again the item pushed above, because
                        // nested reads pop what they push.
                        t.setOriElement(qkJsonReader.jsonStack.peek());
                        list.add(t);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This runs after the push whether or not the item succeeded, so the array is
                    // on top again before the next item.
                    qkJsonReader.jsonStack.poll();
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The single-object counterpart of fromJsonArray: empty text gives null, and parse or bind
     * errors are logged and give null.
     */
    public static <T extends IJsonObjectAdapter> T fromJson(String json, Class<T> clazz) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 22973, null, new Object[]{json, clazz}, IJsonObjectAdapter.class);
            if (trampolineResult.intercepted && !trampolineResult.superCalled) {
                return (T) trampolineResult.value;
            }
        }
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return fromQkJsonObject(fromJson(json), clazz);
        } catch (Exception e) {
            Log.e("NewsItemModel", "fromJson: ", e);
        }
        return null;
    }

    /**
     * Binds an already parsed element to a new instance of clazz. A fresh reader is used, so its
     * stack holds only this element.
     */
    public static <T extends IJsonObjectAdapter> T fromQkJsonObject(QkJsonElement qkJsonElement, Class<T> clazz) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 22974, null, new Object[]{qkJsonElement, clazz}, IJsonObjectAdapter.class);
            if (trampolineResult.intercepted && !trampolineResult.superCalled) {
                return (T) trampolineResult.value;
            }
        }
        try {
            T t = clazz.newInstance();
            t.fromJson(new QkJsonReader(qkJsonElement));
            t.setOriElement(qkJsonElement);
            return t;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * LinkedList.peek returns null on an empty stack instead of throwing. The opt methods below
     * guard against that null.
     */
    @Override
    public QkJsonElement peek() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 22975, this, new Object[0], QkJsonElement.class);
            if (trampolineResult.intercepted && !trampolineResult.superCalled) {
                return (QkJsonElement) trampolineResult.value;
            }
        }
        return jsonStack.peek();
    }

    @Override
    public String optString(String key, String def) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 22976, this, new Object[]{key, def}, String.class);
            if (trampolineResult.intercepted && !trampolineResult.superCalled) {
                return (String) trampolineResult.value;
            }
        }
        // Each opt method resolves the key against the current top object only. If the top is null
        // or not an object, the default comes back.
        QkJsonElement jsonElement = jsonStack.peek();
        if (jsonElement == null || !jsonElement.isJsonObject()) {
            return def;
        }
        jsonElement = jsonElement.getAsJsonObject().get(key);
        if (jsonElement != null) {
            // JSON null and a missing key both give def. Primitives come back as their string
            // form, and objects or arrays as their toString text. For example, with
            // {"n":5,"o":{"x":1}}, optString("n", d) returns "5" and optString("o", d) returns the
            // object's text.
            return !jsonElement.isJsonNull() ? jsonElement.isJsonPrimitive() ? jsonElement.getAsString() : jsonElement.toString() : def;
        } else {
            return def;
        }
    }

    @Override
    public byte optByte(String key, byte def) {
        if (sMethodTrampoline != null) {
            // The primitive default is boxed only so it can travel in the hook's Object[]
            // arguments.
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 22977, this, new Object[]{key, new Byte(def)}, Byte.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.superCalled) {
                return ((Byte) trampolineResult.value).byteValue();
            }
        }
        QkJsonElement jsonElement = jsonStack.peek();
        if (jsonElement == null || !jsonElement.isJsonObject()) {
            return def;
        }
        jsonElement = jsonElement.getAsJsonObject().get(key);
        // Only primitive values are converted. A missing key or a non-primitive value yields def.
        if (jsonElement != null && jsonElement.isJsonPrimitive()) {
            return jsonElement.getAsJsonPrimitive().getAsByte();
        } else {
            return def;
        }
    }

    @Override
    public int optInt(String key, int def) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 22978, this, new Object[]{key, new Integer(def)}, Integer.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.superCalled) {
                return ((Integer) trampolineResult.value).intValue();
            }
        }
        QkJsonElement jsonElement = jsonStack.peek();
        if (jsonElement == null || !jsonElement.isJsonObject()) {
            return def;
        }
        jsonElement = jsonElement.getAsJsonObject().get(key);
        // The conversion is left to the element's getAsInt. This method adds no range or format
        // check of its own.
        if (jsonElement != null && jsonElement.isJsonPrimitive()) {
            return jsonElement.getAsJsonPrimitive().getAsInt();
        } else {
            return def;
        }
    }

    @Override
    public long optLong(String key, long def) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 22979, this, new Object[]{key, new Long(def)}, Long.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.superCalled) {
                return ((Long) trampolineResult.value).longValue();
            }
        }
        QkJsonElement jsonElement = jsonStack.peek();
        if (jsonElement == null || !jsonElement.isJsonObject()) {
            return def;
        }
        jsonElement = jsonElement.getAsJsonObject().get(key);
        if (jsonElement != null && jsonElement.isJsonPrimitive()) {
            return jsonElement.getAsJsonPrimitive().getAsLong();
        } else {
            return def;
        }
    }

    @Override
    public float optFloat(String key, float def) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 22980, this, new Object[]{key, new Float(def)}, Float.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.superCalled) {
                return ((Float) trampolineResult.value).floatValue();
            }
        }
        QkJsonElement jsonElement = jsonStack.peek();
        if (jsonElement == null || !jsonElement.isJsonObject()) {
            return def;
        }
        jsonElement = jsonElement.getAsJsonObject().get(key);
        if (jsonElement != null && jsonElement.isJsonPrimitive()) {
            return jsonElement.getAsJsonPrimitive().getAsFloat();
        } else {
            return def;
        }
    }

    @Override
    public double optDouble(String key, double def) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 22981, this, new Object[]{key, new Double(def)}, Double.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.superCalled) {
                return ((Double) trampolineResult.value).doubleValue();
            }
        }
        QkJsonElement jsonElement = jsonStack.peek();
        if (jsonElement == null || !jsonElement.isJsonObject()) {
            return def;
        }
        jsonElement = jsonElement.getAsJsonObject().get(key);
        if (jsonElement != null && jsonElement.isJsonPrimitive()) {
            return jsonElement.getAsJsonPrimitive().getAsDouble();
        } else {
            return def;
        }
    }

    @Override
    public boolean optBoolean(String key, boolean def) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 22982, this, new Object[]{key, new Boolean(def)}, Boolean.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.superCalled) {
                return ((Boolean) trampolineResult.value).booleanValue();
            }
        }
        QkJsonElement jsonElement = jsonStack.peek();
        if (jsonElement == null || !jsonElement.isJsonObject()) {
            return def;
        }
        jsonElement = jsonElement.getAsJsonObject().get(key);
        if (jsonElement != null && jsonElement.isJsonPrimitive()) {
            return jsonElement.getAsJsonPrimitive().getAsBoolean();
        } else {
            return def;
        }
    }

    @Override
    public Boolean optBoolean(String key, Boolean def) {
        // Unlike the primitive overload, def may be null here, and that null is then returned
        // whenever the key is missing or the value is not a primitive.
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 22983, this, new Object[]{key, def}, Boolean.class);
            if (trampolineResult.intercepted && !trampolineResult.superCalled) {
                return (Boolean) trampolineResult.value;
            }
        }
        QkJsonElement jsonElement = jsonStack.peek();
        if (jsonElement == null || !jsonElement.isJsonObject()) {
            return def;
        }
        jsonElement = jsonElement.getAsJsonObject().get(key);
        if (jsonElement != null && jsonElement.isJsonPrimitive()) {
            return jsonElement.getAsJsonPrimitive().getAsBoolean();
        } else {
            return def;
        }
    }

    @Override
    public String[] optStringArray(String key) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 22984, this, new Object[]{key}, String[].class);
            if (trampolineResult.intercepted && !trampolineResult.superCalled) {
                return (String[]) trampolineResult.value;
            }
        }
        QkJsonElement jsonElement = jsonStack.peek();
        if (jsonElement == null || !jsonElement.isJsonObject()) {
            return null;
        }
        jsonElement = jsonElement.getAsJsonObject().get(key);
        // A missing key or a non-array value gives null, which callers can tell apart from a
        // present but empty array, which gives a zero-length result.
        if (jsonElement == null || !jsonElement.isJsonArray()) {
            return null;
        }
        QkJsonArray jsonArray = jsonElement.getAsJsonArray();
        int size = jsonArray.size();
        String[] list = new String[size];
        for (int i = 0; i < size; i++) {
            jsonElement = jsonArray.get(i);
            // Non-primitive items become "", so positions match the JSON array. For example, ["a",
            // 1, {}] gives {"a", "1", ""}.
            list[i] = jsonElement.isJsonPrimitive() ? jsonElement.getAsString() : "";
        }
        return list;
    }

    @Override
    public List<String> optStringList(String key) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 22985, this, new Object[]{key}, List.class);
            if (trampolineResult.intercepted && !trampolineResult.superCalled) {
                return (List) trampolineResult.value;
            }
        }
        QkJsonElement jsonElement = jsonStack.peek();
        if (jsonElement == null || !jsonElement.isJsonObject()) {
            return null;
        }
        jsonElement = jsonElement.getAsJsonObject().get(key);
        if (jsonElement == null || !jsonElement.isJsonArray()) {
            return null;
        }
        QkJsonArray jsonArray = jsonElement.getAsJsonArray();
        int size = jsonArray.size();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            jsonElement = jsonArray.get(i);
            // The same "" rule as optStringArray keeps the list the same size as the JSON array.
            list.add(jsonElement.isJsonPrimitive() ? jsonElement.getAsString() : "");
        }
        return list;
    }

    @Override
    public <T extends IJsonObjectAdapter> List<T> optList(String key, Class<T> clazz) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 22986, this, new Object[]{key, clazz}, List.class);
            if (trampolineResult.intercepted && !trampolineResult.superCalled) {
                return (List) trampolineResult.value;
            }
        }
        QkJsonElement jsonElement = jsonStack.peek();
        if (jsonElement == null || !jsonElement.isJsonObject()) {
            return null;
        }
        jsonElement = jsonElement.getAsJsonObject().get(key);
        if (jsonElement == null || !jsonElement.isJsonArray()) {
            return null;
        }
        QkJsonArray jsonArray = jsonElement.getAsJsonArray();
        int size = jsonArray.size();
        List<T> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            jsonElement = jsonArray.get(i);
            if (jsonElement != null && jsonElement.isJsonObject()) {
                // Pushing the item makes it the top, so the model's fromJson calls resolve their
                // keys inside the item rather than the parent.
                jsonStack.push(jsonElement);
                try {
                    T t = clazz.newInstance();
                    // The child reads through this same instance. Its own nested opt calls push
                    // and pop on the shared stack before returning.
                    t.fromJson(this);
                    // The original element is taken before the pop, while the item is still on
                    // top.
                    t.setOriElement(jsonStack.peek());
                    list.add(t);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Popping here restores the parent as top for the next item and for the caller's
                // later opt calls.
                jsonStack.poll();
            }
        }
        // The result is empty, not null, when the array exists but has no object items.
        return list;
    }

    @Override
    public <T extends IJsonObjectAdapter> Map<String, T> optMap(String key, Class<T> clazz) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 22987, this, new Object[]{key, clazz}, Map.class);
            if (trampolineResult.intercepted && !trampolineResult.superCalled) {
                return (Map) trampolineResult.value;
            }
        }
        QkJsonElement jsonElement = jsonStack.peek();
        if (jsonElement == null || !jsonElement.isJsonObject()) {
            return null;
        }
        jsonElement = jsonElement.getAsJsonObject().get(key);
        if (jsonElement == null || !jsonElement.isJsonObject()) {
            return null;
        } else {
            // The map object is pushed so that each optObject(k, ...) below looks k up inside it
            // instead of in the parent.
            jsonStack.push(jsonElement);
            Set<String> keySet = jsonElement.getAsJsonObject().keySet();
            // The doubled capacity stays above HashMap's 0.75 load threshold. For example, 3 keys
            // give a capacity of 6, which rounds up to 8 with a threshold of 6, so no resize
            // occurs.
            Map<String, T> map = new HashMap<>(keySet.size() * 2);
            for (String k : keySet) {
                // A key whose value is not an object, or whose instance cannot be created, is
                // still put in the map with a null value.
                map.put(k, optObject(k, clazz));
            }
            // This pop balances the push above, so the parent is on top again once the map is
            // returned.
            jsonStack.poll();
            return map;
        }
    }

    @Override
    public <T extends IJsonObjectAdapter> T optObject(String key, Class<T> clazz) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 22988, this, new Object[]{key, clazz}, IJsonObjectAdapter.class);
            if (trampolineResult.intercepted && !trampolineResult.superCalled) {
                return (T) trampolineResult.value;
            }
        }
        QkJsonElement jsonElement = jsonStack.peek();
        if (jsonElement == null || !jsonElement.isJsonObject()) {
            return null;
        }
        jsonElement = jsonElement.getAsJsonObject().get(key);
        if (jsonElement == null || !jsonElement.isJsonObject()) {
            return null;
        } else {
            T newInstance = null;
            // The push has to come before fromJson, so that the child reads its own fields. The
            // matching pop below runs even when creation fails.
            jsonStack.push(jsonElement);
            try {
                // If newInstance throws, newInstance stays null and null is returned after the
                // pop.
                newInstance = clazz.newInstance();
                newInstance.fromJson(this);
                newInstance.setOriElement(jsonStack.peek());
            } catch (Exception e) {
                e.printStackTrace();
            }
            jsonStack.poll();
            return newInstance;
        }
    }

    // The top element is the JSON object currently being read
    private final LinkedList<QkJsonElement> jsonStack = new LinkedList<>();

    // Hot-patch hook; when set it may take over the calls of this class
    public static MethodTrampoline sMethodTrampoline;
}
