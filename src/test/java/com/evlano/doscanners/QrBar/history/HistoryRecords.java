/*
 * Seeds the history store for tests by inserting one row per call straight into the history table
 * of history.db, with the text, value, type, format and time columns filled.
 */
package com.evlano.doscanners.QrBar.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

/**
 * Puts scan records into the history store, as the app's scanner does.
 */
final class HistoryRecords {

    private HistoryRecords() {
    }

    static void add(String text, String value, String type, String format, String time) {
        Context context = RuntimeEnvironment.getApplication();
        // Asking the store for a count first lets it set up its database, so the history table is
        // there for the raw insert below.
        new HistoryManager(context).getQRBarcodeScanCount(0);
        SQLiteDatabase db = context.openOrCreateDatabase("history.db", Context.MODE_PRIVATE, null);
        ContentValues row = new ContentValues();
        row.put("text", text);
        row.put("value", value);
        row.put("type", type);
        row.put("format", format);
        row.put("time", time);
        db.insert("history", null, row);
        db.close();
    }
}
