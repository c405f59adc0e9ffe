/*
 * A fake media content provider for Robolectric tests, covering what inserting an image into the
 * media store needs: each inserted image's bytes go to a file in the app's cache folder. Call
 * install first, to register it under the MediaStore authority. insert hands out a new Uri,
 * openFile writes through that Uri to the file that file(uri) names, and tests then read that file
 * back. update reports one row, query and getType give null, and delete removes nothing.
 */
package com.evlano.doscanners;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The device's media store, as far as MediaStore.Images.Media.insertImage uses it: each inserted
 * image is a file in the cache folder.
 */
public class TestMediaProvider extends ContentProvider {

    /**
     * Shared id counter; it starts at 0, so the first insert gives id 1.
     */
    private long lastId;

    public static void install() {
        Robolectric.setupContentProvider(TestMediaProvider.class, MediaStore.AUTHORITY);
    }

    /** The file that holds the image of a Uri that insert gave. */
    public static File file(Uri uri) {
        // The file name is "media-" plus the Uri's last path segment, which is the id insert
        // appended, so id 3 maps to media-3 in the cache folder.
        return new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(),
                "media-" + uri.getLastPathSegment());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Pre-increment, so the given Uri gets 1, then 2, and so on, and no two inserts share a
        // file.
        return ContentUris.withAppendedId(uri, ++lastId);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // parseMode turns the caller's mode string such as "w" into open flags; a mode without
        // create fails on an id whose file was never written.
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 1;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
