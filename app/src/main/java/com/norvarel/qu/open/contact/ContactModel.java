package com.norvarel.qu.open.contact;

import java.util.ArrayList;
import java.util.List;

/**
 * A phone contact: name and numbers.
 */
public class ContactModel {
    private String name;
    private final List<String> phoneNumbers = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getPhoneNumbers() {
        return phoneNumbers;
    }
}
