package com.norvarel.qukan.objectreader.object;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/** Writes the fields of an IJsonObjectAdapter into a JSON object. */
public interface IJsonWriter {
    void putOpt(String name, String value) throws IOException;

    void putOpt(String name, Number value) throws IOException;

    void putOpt(String name, byte value, byte defaultV) throws IOException;

    void putOpt(String name, int value, int defaultV) throws IOException;

    void putOpt(String name, long value, long defaultV) throws IOException;

    void putOpt(String name, float value, float defaultV) throws IOException;

    void putOpt(String name, double value, double defaultV) throws IOException;

    void putOpt(String name, boolean value, boolean defaultV) throws IOException;

    void putOpt(String name, Boolean value) throws IOException;

    void putOpt(String name, Character value) throws IOException;

    void putOpt(String name, String[] value) throws IOException;

    void putOptStrList(String name, List<String> value) throws IOException;

    void putOpt(String name, List<? extends IJsonObjectAdapter> list) throws IOException;

    void putOpt(String name, Map<String, ? extends IJsonObjectAdapter> map) throws IOException;

    void putOpt(String name, IJsonObjectAdapter adapter) throws IOException;

    void putOpt(IJsonObjectAdapter adapter) throws IOException;

    void putOpt(List<? extends IJsonObjectAdapter> valueList) throws IOException;

    String string();
}
