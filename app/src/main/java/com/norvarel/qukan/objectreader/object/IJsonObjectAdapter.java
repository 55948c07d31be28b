package com.norvarel.qukan.objectreader.object;

import com.norvarel.qukan.objectreader.json.QkJsonElement;

import java.io.IOException;

/**
 * A model read from and written to JSON by hand, field by field. It keeps the element it was read
 * from, so writing it back keeps the fields it doesn't know.
 */
public interface IJsonObjectAdapter {
    QkJsonElement getOriElement();

    void setOriElement(QkJsonElement oriElement);

    void fromJson(IJsonReader reader);

    void toJson(IJsonWriter writer) throws IOException;
}
