package com.evlano.doscanners.QrBar.history;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * The store of scan records, written by the app's scanner. A history type (the history page) of 0
 * holds the QR_CODE records, 1 every other format.
 */
public final class HistoryManager {

    private static final String TAG = "HistoryManager";
    private static final String DB_NAME = "history.db";
    private static final String TABLE = "history";
    private static final String[] COLUMNS = {"text", "value", "type", "format", "time"};
    private static final String[] QR_CODE_ARGS = {"QR_CODE"};

    private final SQLiteOpenHelper helper;

    public HistoryManager(Context context) {
        helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "text TEXT, value TEXT, type TEXT, format TEXT, time TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * The condition that picks the records of one history type; its argument is QR_CODE_ARGS.
     */
    private static String typeWhere(int historyType) {
        return historyType == 0 ? "format = ? COLLATE NOCASE" : "format <> ? COLLATE NOCASE";
    }

    /**
     * Every record, newest first.
     */
    public List<NfcQRBarHistoryItem> getHistoryItems() {
        return query(null, null);
    }

    private List<NfcQRBarHistoryItem> query(String where, String[] args) {
        List<NfcQRBarHistoryItem> items = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(TABLE, COLUMNS, where, args, null, null, "id DESC");
        try {
            while (cursor.moveToNext()) {
                items.add(new NfcQRBarHistoryItem(cursor.getString(0), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3), cursor.getString(4)));
            }
        } finally {
            cursor.close();
            db.close();
        }
        return items;
    }

    public int getQRBarcodeScanCount(int historyType) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE " + typeWhere(historyType), QR_CODE_ARGS);
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
            db.close();
        }
    }

    /**
     * The records of one history type as CSV text, newest first: one line a record with its text,
     * value, type, format and time, each quoted.
     */
    public CharSequence buildQRBarHistory(int historyType) {
        StringBuilder csv = new StringBuilder();
        for (NfcQRBarHistoryItem item : query(typeWhere(historyType), QR_CODE_ARGS)) {
            String[] fields = {item.getText(), item.getValue(), item.getType(), item.getFormat(), item.getTime()};
            for (int i = 0; i < fields.length; i++) {
                csv.append(i == 0 ? "" : ",").append('"')
                        .append(fields[i] == null ? "" : fields[i].replace("\"", "\"\"")).append('"');
            }
            csv.append("\r\n");
        }
        return csv;
    }

    public void clearQRBarcodeHistory(int historyType) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.delete(TABLE, typeWhere(historyType), QR_CODE_ARGS);
        } finally {
            db.close();
        }
    }

    /**
     * Deletes the records of one history type whose raw text is the one given.
     */
    public void deleteRecord(int historyType, String text) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.delete(TABLE, "text = ? AND " + typeWhere(historyType), new String[]{text, "QR_CODE"});
        } finally {
            db.close();
        }
    }

    /**
     * Writes the CSV text to a new file under the external storage's doScanner/History folder.
     *
     * @return the file's Uri, or null when it can't be written
     */
    public static Uri saveHistory(String history) {
        File historyRoot = new File(Environment.getExternalStorageDirectory(), "doScanner/History");
        historyRoot.mkdirs();
        File historyFile = new File(historyRoot, "history-" + System.currentTimeMillis() + ".csv");
        try {
            Writer out = new OutputStreamWriter(new FileOutputStream(historyFile), Charset.forName("UTF-8"));
            try {
                out.write(history);
            } finally {
                out.close();
            }
        } catch (IOException ioe) {
            Log.w(TAG, "Couldn't access file " + historyFile + " due to " + ioe);
            return null;
        }
        return Uri.fromFile(historyFile);
    }
}
