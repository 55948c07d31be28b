package com.norvarel.qukan.objectreader.object;

import com.norvarel.qukan.objectreader.json.QkJsonElement;

import java.util.List;
import java.util.Map;

/** Reads the fields of the JSON object an IJsonObjectAdapter is read from. */
public interface IJsonReader {
    QkJsonElement peek();

    String optString(String key, String def);

    byte optByte(String key, byte def);

    int optInt(String key, int def);

    long optLong(String key, long def);

    float optFloat(String key, float def);

    double optDouble(String key, double def);

    boolean optBoolean(String key, boolean def);

    Boolean optBoolean(String key, Boolean def);

    String[] optStringArray(String key);

    List<String> optStringList(String key);

    <T extends IJsonObjectAdapter> List<T> optList(String key, Class<T> clazz);

    <T extends IJsonObjectAdapter> Map<String, T> optMap(String key, Class<T> clazz);

    <T extends IJsonObjectAdapter> T optObject(String key, Class<T> clazz);
}
