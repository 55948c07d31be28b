/*
 * Opens a version 1 SQLite database and, when it is first created, builds one logs table for
 * stored statistic events.
 */
package com.norvarel.qukan.lib.statistic;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EventDatabaseHelper extends SQLiteOpenHelper {

    static String createTableSql = "CREATE TABLE %s\n(\n%s INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
            "%s TEXT NOT NULL,\n%s INTEGER,\n%s LONG,\n%s TEXT,\n%s TEXT,\n%s TEXT,\n%s TEXT\n)";

    static {
        // The placeholders are filled in order: table logs, an autoincrement _id key, a required
        // log_id text, then cmd, action_time, version_name, version_code, network_type and data.
        // Each %s takes one name, so the two counts must stay equal.
        createTableSql = String.format(createTableSql, "logs", "_id",
         "log_id", "cmd", "action_time", "version_name", "version_code",
                "network_type", "data");
    }

    private static DatabaseErrorHandler errorHandler = new DatabaseErrorHandler() {
        @Override
        public void onCorruption(SQLiteDatabase dbObj) {
        }
    };

    public EventDatabaseHelper(Context context, String name) {
        // Version 1 is passed here, and onUpgrade runs only after this number is raised.
        super(context, name, null, 1, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
