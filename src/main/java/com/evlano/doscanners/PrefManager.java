package com.evlano.doscanners;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags for the history notices: each is true until the notice's OK stores false.
 */
public class PrefManager {

    private static final String PREF_NAME = "doScanner";
    private static final String QR_KEY = "showQrNotice";
    private static final String BARCODE_KEY = "showBarcodeNotice";
    private final SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean getQrValue() {
        return pref.getBoolean(QR_KEY, true);
    }

    public void saveQrKey(boolean show) {
        pref.edit().putBoolean(QR_KEY, show).apply();
    }

    public boolean getBarcodeValue() {
        return pref.getBoolean(BARCODE_KEY, true);
    }

    public void saveBarcodeKey(boolean show) {
        pref.edit().putBoolean(BARCODE_KEY, show).apply();
    }
}
