/*
 * Builds a JSON tree from objects that implement IJsonObjectAdapter. A static entry point creates
 * a writer around an empty root object or array, then hands the writer to each adapter's toJson,
 * which calls back into the putOpt methods. The writer keeps a stack whose top is the object or
 * array currently being filled. Each putOpt that nests a child pushes a new container, lets the
 * child write into it, pops it, checks that the parent is on top again, and attaches the child. An
 * adapter's original element, when it is a JSON object, replaces the fresh container so its
 * existing fields are kept and selectively overwritten. Every method first offers its call to the
 * static sMethodTrampoline hook, which can supply the result and skip the body.
 */
package com.norvarel.qukan.objectreader.object;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.norvarel.qukan.objectreader.json.QkJsonArray;
import com.norvarel.qukan.objectreader.json.QkJsonElement;
import com.norvarel.qukan.objectreader.json.QkJsonObject;
import com.norvarel.qukan.objectreader.json.QkJsonPrimitive;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 描述: 将一个Bean Json化
 */
@Keep
public class QkJsonWriter implements IJsonWriter {
    private static final String TAG = "QkObjectWriter";
    /**
     * When set, every method passes its arguments here first. A result marked handled and not
     * pass-through is returned, or for void methods the method simply returns, instead of running
     * the body.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Root of the tree that toQkJsonObject and toQkJsonArray return and string() prints; putOri
     * replaces it when the root container is swapped for an adapter's original element.
     */
    private QkJsonElement head;
    /**
     * Used as a stack through push, peek and poll, which all work at the list's front, and the
     * front is where writes go. Each nested putOpt must leave the stack with the same top it
     * found, which checkElement verifies.
     */
    private LinkedList<QkJsonElement> stack = new LinkedList<>();

    /**
     * Seeds the stack with the root so the first writes land in it.
     */
    private QkJsonWriter(QkJsonElement head) {
        this.head = head;
        stack.push(head);
    }

    /**
     * Serializes one adapter into a JSON object tree. Any Throwable, including the IOException
     * from an unbalanced stack or the NullPointerException from a null adapter, is logged and
     * turned into a null result.
     */
    public static QkJsonElement toQkJsonObject(IJsonObjectAdapter adapter) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 22989, null, new Object[]{adapter}, QkJsonElement.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return (QkJsonElement) trampolineResult.result;
            }
        }

        try {
            QkJsonWriter w = new QkJsonWriter(new QkJsonObject());
            // Must come before toJson: putOri swaps the root for the adapter's original object
            // while the root is still on top, so the toJson writes update that object rather than
            // the empty one.
            w.putOri(adapter.getOriElement());
            adapter.toJson(w);
            return w.head;
        } catch (Throwable e) {
            Log.e(TAG, "toJson: ", e);
        }
        return null;
    }

    /**
     * Serializes a list of adapters into a JSON array with one object per non-null adapter; a null
     * or empty list gives null rather than an empty array.
     */
    public static QkJsonElement toQkJsonArray(List<? extends IJsonObjectAdapter> vs) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 22990, null, new Object[]{vs}, QkJsonElement.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return (QkJsonElement) trampolineResult.result;
            }
        }

        if (vs == null || vs.isEmpty()) {
            return null;
        }
        try {
            QkJsonWriter w = new QkJsonWriter(new QkJsonArray());
            for (IJsonObjectAdapter adapter : vs) {
                // putOpt(adapter) appends to the array on top and skips null entries, so a list
                // holding only nulls yields an empty array, not null.
                w.putOpt(adapter);
            }
            return w.head;
        } catch (Throwable e) {
            Log.e(TAG, "toJson: ", e);
        }
        return null;
    }

    /**
     * Text form of toQkJsonObject, or null when that conversion failed.
     */
    public static String toJson(IJsonObjectAdapter adapter) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 22991, null, new Object[]{adapter}, String.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return (String) trampolineResult.result;
            }
        }
        QkJsonElement head = toQkJsonObject(adapter);
        return head == null ? null : head.toString();
    }

    /**
     * Text form of toQkJsonArray; null for a null or empty list or a failed conversion.
     */
    public static String toJsonArray(List<? extends IJsonObjectAdapter> vs) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 22992, null, new Object[]{vs}, String.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return (String) trampolineResult.result;
            }
        }

        QkJsonElement head = toQkJsonArray(vs);
        return head == null ? null : head.toString();
    }

    /**
     * Lets an adapter build on an existing JSON object. If ori is an object and the top of the
     * stack is an object, or the stack is empty, ori replaces the top entry, so later putOpt calls
     * remove and add fields on ori itself. For example, with ori {"a":1,"x":2}, a toJson that
     * calls putOpt("a",5,0) then putOpt("x",0,0) leaves {"a":5}. A non-object ori, or an array on
     * top, leaves the stack unchanged.
     */
    private void putOri(QkJsonElement ori) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 22993, this, new Object[]{ori}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }

        if (ori == null || !ori.isJsonObject()) {
            return;
        }
        QkJsonElement peek = stack.peek();
        if (peek == null || peek.isJsonObject()) {
            stack.poll();
            stack.push(ori);
            // Only the root needs this; nested containers are read back from the stack by their
            // caller's poll.
            if (peek == head) {
                head = ori;
            }
        }
    }

    /**
     * Each field writer removes the name first, so a repeated name replaces the earlier value and
     * a skipped value also clears a field inherited from putOri. Here null or empty strings are
     * left out, so putOpt("k","") removes k. Writes are dropped silently when the top is not an
     * object.
     */
    @Override
    public void putOpt(String name, String value) throws IOException {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 22994, this, new Object[]{name, value}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }
        QkJsonElement peek = stack.peek();
        if (peek == null || !peek.isJsonObject()) {
            return;
        }
        QkJsonObject jsonObject = peek.getAsJsonObject();
        jsonObject.remove(name);
        if (!TextUtils.isEmpty(value)) {
            jsonObject.add(name, new QkJsonPrimitive(value));
        }
    }

    /**
     * A null number removes the field.
     */
    @Override
    public void putOpt(String name, Number value) throws IOException {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 22995, this, new Object[]{name, value}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }
        QkJsonElement peek = stack.peek();
        if (peek == null || !peek.isJsonObject()) {
            return;
        }
        QkJsonObject jsonObject = peek.getAsJsonObject();
        jsonObject.remove(name);
        if (value != null) {
            jsonObject.add(name, new QkJsonPrimitive(value));
        }
    }

    /**
     * Fields equal to defaultV are left out: putOpt("n",(byte)0,(byte)0) removes n, while
     * putOpt("n",(byte)3,(byte)0) writes 3.
     */
    @Override
    public void putOpt(String name, byte value, byte defaultV) throws IOException {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 22996, this, new Object[]{name, new Byte(value), new Byte(defaultV)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }

        QkJsonElement peek = stack.peek();
        if (peek == null || !peek.isJsonObject()) {
            return;
        }
        QkJsonObject jsonObject = peek.getAsJsonObject();
        jsonObject.remove(name);
        if (value != defaultV) {
            jsonObject.add(name, new QkJsonPrimitive(value));
        }
    }

    /**
     * Same default rule as the byte variant; for example, value 7 with default -1 writes 7, and
     * value -1 removes the field.
     */
    @Override
    public void putOpt(String name, int value, int defaultV) throws IOException {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 22997, this, new Object[]{name, new Integer(value), new Integer(defaultV)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }
        QkJsonElement peek = stack.peek();
        if (peek == null || !peek.isJsonObject()) {
            return;
        }
        QkJsonObject jsonObject = peek.getAsJsonObject();
        jsonObject.remove(name);
        if (value != defaultV) {
            jsonObject.add(name, new QkJsonPrimitive(value));
        }
    }

    /**
     * Same default rule, compared as long.
     */
    @Override
    public void putOpt(String name, long value, long defaultV) throws IOException {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 22998, this, new Object[]{name, new Long(value), new Long(defaultV)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }
        QkJsonElement peek = stack.peek();
        if (peek == null || !peek.isJsonObject()) {
            return;
        }
        QkJsonObject jsonObject = peek.getAsJsonObject();
        jsonObject.remove(name);
        if (value != defaultV) {
            jsonObject.add(name, new QkJsonPrimitive(value));
        }
    }

    /**
     * The != test follows float rules: -0.0f equals a 0.0f default and is dropped, while NaN never
     * equals anything and so is always written.
     */
    @Override
    public void putOpt(String name, float value, float defaultV) throws IOException {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 22999, this, new Object[]{name, new Float(value), new Float(defaultV)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }
        QkJsonElement peek = stack.peek();
        if (peek == null || !peek.isJsonObject()) {
            return;
        }
        QkJsonObject jsonObject = peek.getAsJsonObject();
        jsonObject.remove(name);
        if (value != defaultV) {
            jsonObject.add(name, new QkJsonPrimitive(value));
        }
    }

    /**
     * Same comparison rules as the float variant: -0.0 matches a 0.0 default, and NaN is always
     * written.
     */
    @Override
    public void putOpt(String name, double value, double defaultV) throws IOException {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 23000, this, new Object[]{name, new Double(value), new Double(defaultV)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }
        QkJsonElement peek = stack.peek();
        if (peek == null || !peek.isJsonObject()) {
            return;
        }
        QkJsonObject jsonObject = peek.getAsJsonObject();
        jsonObject.remove(name);
        if (value != defaultV) {
            jsonObject.add(name, new QkJsonPrimitive(value));
        }
    }

    /**
     * Only the value opposite to defaultV is written; for example, false with default false
     * removes the field.
     */
    @Override
    public void putOpt(String name, boolean value, boolean defaultV) throws IOException {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 23001, this, new Object[]{name, new Boolean(value), new Boolean(defaultV)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }
        QkJsonElement peek = stack.peek();
        if (peek == null || !peek.isJsonObject()) {
            return;
        }
        QkJsonObject jsonObject = peek.getAsJsonObject();
        jsonObject.remove(name);
        if (value != defaultV) {
            jsonObject.add(name, new QkJsonPrimitive(value));
        }
    }

    /**
     * Unlike the primitive boolean variant there is no default; only null removes the field.
     */
    @Override
    public void putOpt(String name, Boolean value) throws IOException {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 23002, this, new Object[]{name, value}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }

        QkJsonElement peek = stack.peek();
        if (peek == null || !peek.isJsonObject()) {
            return;
        }
        QkJsonObject jsonObject = peek.getAsJsonObject();
        jsonObject.remove(name);
        if (value != null) {
            jsonObject.add(name, new QkJsonPrimitive(value));
        }
    }

    /**
     * A null character removes the field.
     */
    @Override
    public void putOpt(String name, Character value) throws IOException {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 23003, this, new Object[]{name, value}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }

        QkJsonElement peek = stack.peek();
        if (peek == null || !peek.isJsonObject()) {
            return;
        }
        QkJsonObject jsonObject = peek.getAsJsonObject();
        jsonObject.remove(name);
        if (value != null) {
            jsonObject.add(name, new QkJsonPrimitive(value));
        }
    }

    /**
     * A null or zero-length array removes the field instead of writing []. Otherwise the strings
     * are copied in order into a new array sized to the input.
     */
    @Override
    public void putOpt(String name, String[] value) throws IOException {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 23004, this, new Object[]{name, value}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }
        QkJsonElement peek = stack.peek();
        if (peek == null || !peek.isJsonObject()) {
            return;
        }
        QkJsonObject jsonObject = peek.getAsJsonObject();
        jsonObject.remove(name);
        if (value != null && value.length > 0) {
            QkJsonArray array = new QkJsonArray(value.length);
            for (String v : value) {
                array.add(v);
            }
            jsonObject.add(name, array);
        }
    }

    /**
     * Same rules as the String[] variant: a null or empty list removes the field.
     */
    @Override
    public void putOptStrList(String name, List<String> value) throws IOException {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 23005, this, new Object[]{name, value}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }
        QkJsonElement peek = stack.peek();
        if (peek == null || !peek.isJsonObject()) {
            return;
        }
        QkJsonObject jsonObject = peek.getAsJsonObject();
        jsonObject.remove(name);
        if (value != null && value.size() > 0) {
            QkJsonArray array = new QkJsonArray(value.size());
            for (String v : value) {
                array.add(v);
            }
            jsonObject.add(name, array);
        }
    }

    /**
     * Writes a list of adapters as an array of objects under name. The array is pushed so the
     * stack mirrors the tree. Each element gets its own object on top, may swap it for its
     * original element, fills it through toJson, and is popped back. A list holding only nulls
     * still writes an empty array, while a null or empty list just removes the field.
     */
    @Override
    public void putOpt(String name, List<? extends IJsonObjectAdapter> list) throws IOException {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 23006, this, new Object[]{name, list}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }
        QkJsonElement peek = stack.peek();
        if (peek == null || !peek.isJsonObject()) {
            return;
        }

        // 清空之前的字段
        QkJsonObject jsonObject = peek.getAsJsonObject();
        jsonObject.remove(name);

        if (list == null || list.size() <= 0) {
            return;
        }
        QkJsonArray array = new QkJsonArray(list.size());

        //使用栈的方式，让writer自以为ori 是 array一样
        stack.push(array);

        for (IJsonObjectAdapter element : list) {
            // 这里做一次防守，防止 IJsonObjectAdapter list 中有为null的节点而导致崩溃
            if (element == null) {
                continue;
            }
            QkJsonObject self = new QkJsonObject();
            stack.push(self);
            // The element's toJson writes into whatever is on top, so putOri must run first to
            // make its original object that target.
            putOri(element.getOriElement());

            // 将当前元素转成json
            element.toJson(this);

            // Pops the element's object or its swapped-in original. If toJson left extra pushes or
            // pops, the top is no longer the array, and checkElement throws before anything is
            // added.
            QkJsonElement poll = stack.poll();

            // 对称性检查，同putOpt(name,...)
            checkElement(stack.peek(), array);
            array.add(poll);
        }
        // poll - > array
        stack.poll();

        // Attached only after the array is popped, so the parent object is back on top for the
        // adapter's next writes.
        jsonObject.add(name, array);
    }

    /**
     * Writes a map of adapters as a nested object keyed by the map's keys. A null map returns
     * before remove, so an existing field stays, and an empty map writes {}. Entries go through
     * putOpt(name, adapter), so entries with null values are skipped, and the map itself has no
     * original element to merge.
     */
    @Override
    public void putOpt(String name, Map<String, ? extends IJsonObjectAdapter> map) throws IOException {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 23007, this, new Object[]{name, map}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }
        QkJsonElement peek = stack.peek();
        if (peek == null || !peek.isJsonObject() || map == null) {
            return;
        }

        // 清空之前的字段
        QkJsonObject jsonObject = peek.getAsJsonObject();
        jsonObject.remove(name);
        QkJsonObject self = new QkJsonObject();
        //使用栈的方式，让writer自以为ori 是 object一样
        stack.push(self);
        // Each recursive call writes into self because self is on top, and it pops back to self
        // before the next entry.
        for (Map.Entry<String, ? extends IJsonObjectAdapter> element : map.entrySet()) {
            // 将当前元素转成json
            putOpt(element.getKey(), element.getValue());
        }
        // poll - > self
        QkJsonElement poll = stack.poll();

        // 对称性检查，同putOpt(name,...)
        checkElement(stack.peek(), jsonObject);

        // Reached only when the stack was balanced; otherwise checkElement has thrown and the
        // field stays removed.
        jsonObject.add(name, poll);
    }

    /**
     * Identity check that the container on top after a pop is the parent the caller captured
     * before pushing. A mismatch, or a null expected parent, means a nested toJson pushed or
     * popped without balancing, and the IOException aborts the whole conversion.
     */
    private void checkElement(QkJsonElement element, QkJsonElement element1) throws IOException {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 23008, this, new Object[]{element, element1}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }

        if (element != element1 || element1 == null) {
            throw new IOException("内部程序错误，请检查");
        }
    }

    /**
     * Writes one adapter as a nested object under name. A null adapter returns before remove, so a
     * field of that name inherited from putOri is kept, unlike the null cases of the value
     * writers.
     */
    @Override
    public void putOpt(String name, IJsonObjectAdapter adapter) throws IOException {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 23009, this, new Object[]{name, adapter}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }
        QkJsonElement peek = stack.peek();
        if (peek == null || !peek.isJsonObject() || adapter == null) {
            return;
        }
        // 清空之前的字段
        QkJsonObject jsonObject = peek.getAsJsonObject();
        jsonObject.remove(name);

        QkJsonObject self = new QkJsonObject();
        stack.push(self);

        putOri(adapter.getOriElement());
        adapter.toJson(this);

        // poll - > self
        QkJsonElement poll = stack.poll();

        // 对称性检查，同putOpt(name,...)
        checkElement(stack.peek(), jsonObject);
        // Added after the pop, so the parent is on top again for the caller's later writes.
        jsonObject.add(name, poll);
    }

    /**
     * Array counterpart of putOpt(name, adapter). It works only when an array is on top, as with
     * the root in toQkJsonArray, and appends one object per call; a null adapter adds nothing.
     */
    @Override
    public void putOpt(IJsonObjectAdapter adapter) throws IOException {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 23010, this, new Object[]{adapter}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }

        QkJsonElement peek = stack.peek();
        if (peek == null || !peek.isJsonArray() || adapter == null) {
            return;
        }
        QkJsonArray jsonArray = peek.getAsJsonArray();

        QkJsonObject self = new QkJsonObject();
        stack.push(self);

        putOri(adapter.getOriElement());
        adapter.toJson(this);

        // poll - > self
        QkJsonElement poll = stack.poll();

        // 对称性检查，同putOpt(name,...)
        checkElement(stack.peek(), jsonArray);
        jsonArray.add(poll);
    }

    /**
     * Appends a nested array built from valueList to the array on top, using the same per-element
     * steps as putOpt(name, list). A null or empty list appends nothing, while a list holding only
     * nulls appends [].
     */
    @Override
    public void putOpt(List<? extends IJsonObjectAdapter> valueList) throws IOException {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 23011, this, new Object[]{valueList}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }

        QkJsonElement peek = stack.peek();
        if (peek == null || !peek.isJsonArray()) {
            return;
        }
        QkJsonArray jsonArray = peek.getAsJsonArray();

        if (valueList == null || valueList.size() <= 0) {
            return;
        }
        QkJsonArray array = new QkJsonArray(valueList.size());

        //使用栈的方式，让writer自以为ori 是 array一样
        stack.push(array);

        for (IJsonObjectAdapter element : valueList) {
            // 这里做一次防守，防止 IJsonObjectAdapter list 中有为null的节点而导致崩溃
            if (element == null) {
                continue;
            }
            QkJsonObject self = new QkJsonObject();
            stack.push(self);
            putOri(element.getOriElement());

            // 将当前元素转成json
            element.toJson(this);

            QkJsonElement poll = stack.poll();

            // 对称性检查，同putOpt(name,...)
            checkElement(stack.peek(), array);
            array.add(poll);
        }
        // poll - > array
        stack.poll();

        // The nested array joins the outer array only after its own pop has restored the outer
        // array as the top.
        jsonArray.add(array);
    }

    /**
     * Text of the root. It reads head rather than the stack, so it reflects any root swap made by
     * putOri.
     */
    @Override
    public String string() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 23012, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return (String) trampolineResult.result;
            }
        }
        return head.toString();
    }


}
