package com.evlano.doscanners.QrBar.result;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Intents.Insert;
import android.text.TextUtils;

import com.google.zxing.client.result.ParsedResult;

/**
 * The actions offered for a parsed scan result. addContact hands the result's fields to the
 * contacts app's insert screen.
 */
public abstract class ResultHandler {

    private static final String[] PHONE_KEYS = {Insert.PHONE, Insert.SECONDARY_PHONE, Insert.TERTIARY_PHONE};
    private static final String[] PHONE_TYPE_KEYS = {Insert.PHONE_TYPE, Insert.SECONDARY_PHONE_TYPE,
            Insert.TERTIARY_PHONE_TYPE};
    private static final String[] EMAIL_KEYS = {Insert.EMAIL, Insert.SECONDARY_EMAIL, Insert.TERTIARY_EMAIL};
    private static final String[] EMAIL_TYPE_KEYS = {Insert.EMAIL_TYPE, Insert.SECONDARY_EMAIL_TYPE,
            Insert.TERTIARY_EMAIL_TYPE};

    private final Activity activity;

    public ResultHandler(Activity activity, ParsedResult result) {
        this.activity = activity;
    }

    public abstract int getButtonCount();

    public abstract int getButtonText(int index);

    public abstract void handleButtonPress(int index);

    public abstract int getDisplayTitle();

    /**
     * Opens the contacts app's insert screen filled with the given fields: the first name, up to
     * three phones and e-mails with their types, the first address, company, title and messenger;
     * the note also carries the nicknames, web sites, birthday and geo position.
     */
    public final void addContact(String[] names, String[] nicknames, String pronunciation, String[] phoneNumbers,
                                 String[] phoneTypes, String[] emails, String[] emailTypes, String note,
                                 String instantMessenger, String address, String addressType, String org,
                                 String title, String[] urls, String birthday, String[] geo) {
        Intent intent = new Intent(Insert.ACTION, ContactsContract.Contacts.CONTENT_URI);
        putExtra(intent, Insert.NAME, names == null || names.length == 0 ? null : names[0]);
        putExtra(intent, Insert.PHONETIC_NAME, pronunciation);
        putAll(intent, PHONE_KEYS, PHONE_TYPE_KEYS, phoneNumbers, phoneTypes, true);
        putAll(intent, EMAIL_KEYS, EMAIL_TYPE_KEYS, emails, emailTypes, false);
        putExtra(intent, Insert.IM_HANDLE, instantMessenger);
        putExtra(intent, Insert.POSTAL, address);
        if ("HOME".equalsIgnoreCase(addressType)) {
            intent.putExtra(Insert.POSTAL_TYPE, StructuredPostal.TYPE_HOME);
        } else if ("WORK".equalsIgnoreCase(addressType)) {
            intent.putExtra(Insert.POSTAL_TYPE, StructuredPostal.TYPE_WORK);
        }
        putExtra(intent, Insert.COMPANY, org);
        putExtra(intent, Insert.JOB_TITLE, title);

        StringBuilder notes = new StringBuilder();
        appendLines(notes, note);
        appendLines(notes, nicknames);
        appendLines(notes, urls);
        appendLines(notes, birthday);
        if (geo != null && geo.length > 0) {
            appendLines(notes, "geo:" + TextUtils.join(",", geo));
        }
        putExtra(intent, Insert.NOTES, notes.toString());
        activity.startActivity(intent);
    }

    /**
     * The values under the keys in turn, each with its type where the type names one the contacts
     * app knows (home, work, mobile).
     */
    private static void putAll(Intent intent, String[] keys, String[] typeKeys, String[] values, String[] types,
                               boolean phone) {
        for (int i = 0; values != null && i < values.length && i < keys.length; i++) {
            putExtra(intent, keys[i], values[i]);
            String type = types == null || i >= types.length || types[i] == null ? "" : types[i].toUpperCase();
            if (type.contains("HOME")) {
                intent.putExtra(typeKeys[i], phone ? Phone.TYPE_HOME : Email.TYPE_HOME);
            } else if (type.contains("WORK")) {
                intent.putExtra(typeKeys[i], phone ? Phone.TYPE_WORK : Email.TYPE_WORK);
            } else if (type.contains("CELL") || type.contains("MOBILE")) {
                intent.putExtra(typeKeys[i], phone ? Phone.TYPE_MOBILE : Email.TYPE_MOBILE);
            }
        }
    }

    private static void putExtra(Intent intent, String key, String value) {
        if (value != null && !value.isEmpty()) {
            intent.putExtra(key, value);
        }
    }

    private static void appendLines(StringBuilder notes, String... lines) {
        if (lines == null) {
            return;
        }
        for (String line : lines) {
            if (line != null && !line.isEmpty()) {
                notes.append(notes.length() == 0 ? "" : "\n").append(line);
            }
        }
    }
}
