package com.norvarel.framework.core.utils;

import java.util.ArrayList;
import java.util.List;

/** Builds a list of request parameters: {@code NameValueUtils.getInstance().add(..).getPairs()}. */
public class NameValueUtils {
    private final ArrayList<NameValuePair> pairs = new ArrayList<>();

    /** A new, empty builder. */
    public static NameValueUtils getInstance() {
        return new NameValueUtils();
    }

    public NameValueUtils add(String name, String value) {
        pairs.add(new NameValuePair(name, value));
        return this;
    }

    public NameValueUtils addInt(String name, int value) {
        return add(name, String.valueOf(value));
    }

    public NameValueUtils addLong(String name, long value) {
        return add(name, String.valueOf(value));
    }

    public NameValueUtils append(String name, Object value) {
        return add(name, value == null ? null : String.valueOf(value));
    }

    public NameValueUtils addAll(List<NameValuePair> more) {
        if (more != null) pairs.addAll(more);
        return this;
    }

    public ArrayList<NameValuePair> getPairs() {
        return pairs;
    }

    public ArrayList<NameValuePair> build() {
        return pairs;
    }

    /** Ordered by name (then value), as signing needs. */
    public static class NameValuePair implements Comparable<NameValuePair> {
        private final String name;
        private final String value;

        public NameValuePair(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        @Override
        public int compareTo(NameValuePair other) {
            int c = compare(name, other.name);
            return c != 0 ? c : compare(value, other.value);
        }

        private static int compare(String a, String b) {
            if (a == null) return b == null ? 0 : -1;
            return b == null ? 1 : a.compareTo(b);
        }

        @Override
        public String toString() {
            return name + "=" + value;
        }
    }
}
