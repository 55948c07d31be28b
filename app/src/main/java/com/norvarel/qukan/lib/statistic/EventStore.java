package com.norvarel.qukan.lib.statistic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Statistic events waiting for upload, kept in the "logs" table (EventDatabaseHelper). */
public class EventStore {
    private static final String DB_NAME = "statistic_events.db";
    private static final String TABLE = "logs";
    private static volatile EventStore instance;

    private final EventDatabaseHelper helper;

    private EventStore(Context context) {
        helper = new EventDatabaseHelper(context.getApplicationContext(), DB_NAME);
    }

    public static EventStore getInstance(Context context) {
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore(context);
                }
            }
        }
        return instance;
    }

    public synchronized void save(NewReportEvent event) {
        try {
            ContentValues values = new ContentValues();
            values.put(NewReportEvent.LOG_ID, event.getLogId());
            values.put(NewReportEvent.CMD, event.getCmd());
            values.put(NewReportEvent.ACTION_TIME, event.getActionTime());
            values.put(NewReportEvent.VERSION_NAME, event.getVersionName());
            values.put(NewReportEvent.VERSION_CODE, event.getVersionCode());
            values.put(NewReportEvent.NETWORK_TYPE, event.getNetworkType());
            values.put(NewReportEvent.DATA, event.getData());
            helper.getWritableDatabase().insert(TABLE, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The oldest events, at most limit of them. */
    public synchronized List<NewReportEvent> loadEvents(int limit) {
        List<NewReportEvent> events = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().query(TABLE, null, null, null, null, null, "_id ASC", String.valueOf(limit));
            while (cursor.moveToNext()) {
                NewReportEvent event = new NewReportEvent();
                event.put(NewReportEvent.LOG_ID, cursor.getString(cursor.getColumnIndex(NewReportEvent.LOG_ID)));
                event.put(NewReportEvent.CMD, cursor.getInt(cursor.getColumnIndex(NewReportEvent.CMD)));
                event.put(NewReportEvent.ACTION_TIME, cursor.getLong(cursor.getColumnIndex(NewReportEvent.ACTION_TIME)));
                event.put(NewReportEvent.VERSION_NAME, cursor.getString(cursor.getColumnIndex(NewReportEvent.VERSION_NAME)));
                event.put(NewReportEvent.VERSION_CODE, cursor.getString(cursor.getColumnIndex(NewReportEvent.VERSION_CODE)));
                event.put(NewReportEvent.NETWORK_TYPE, cursor.getString(cursor.getColumnIndex(NewReportEvent.NETWORK_TYPE)));
                String data = cursor.getString(cursor.getColumnIndex(NewReportEvent.DATA));
                try {
                    event.put(NewReportEvent.DATA, new JSONObject(data == null ? "{}" : data));
                } catch (JSONException e) {
                    event.put(NewReportEvent.DATA, new JSONObject());
                }
                events.add(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return events;
    }

    /** A task that deletes these events (run it on a worker thread). */
    public Runnable removeEvents(final List<NewReportEvent> events) {
        return new Runnable() {
            @Override
            public void run() {
                synchronized (EventStore.this) {
                    try {
                        SQLiteDatabase db = helper.getWritableDatabase();
                        db.beginTransaction();
                        try {
                            for (NewReportEvent event : events) {
                                db.delete(TABLE, NewReportEvent.LOG_ID + " = ?", new String[]{event.getLogId()});
                            }
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }
}
