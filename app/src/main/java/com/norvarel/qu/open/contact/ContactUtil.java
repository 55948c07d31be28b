package com.norvarel.qu.open.contact;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the phone's contacts (needs READ_CONTACTS); an empty list without the permission.
 */
public class ContactUtil {
    public static List<ContactModel> readContact(Context context) {
        Map<String, ContactModel> contacts = new LinkedHashMap<>();
        ContentResolver resolver = context.getContentResolver();
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String id = cursor.getString(0);
                ContactModel model = contacts.get(id);
                if (model == null) {
                    model = new ContactModel();
                    model.setName(cursor.getString(1));
                    contacts.put(id, model);
                }
                String number = cursor.getString(2);
                if (number != null) {
                    model.getPhoneNumbers().add(number.replace(" ", ""));
                }
            }
        } catch (SecurityException e) {
            return new ArrayList<>();
        }
        return new ArrayList<>(contacts.values());
    }
}
