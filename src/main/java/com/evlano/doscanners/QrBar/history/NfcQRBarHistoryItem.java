package com.evlano.doscanners.QrBar.history;

/**
 * One scan record of the history store.
 */
public class NfcQRBarHistoryItem {

    private final String text;
    private final String value;
    private final String type;
    private final String format;
    final String time;

    NfcQRBarHistoryItem(String text, String value, String type, String format, String time) {
        this.text = text;
        this.value = value;
        this.type = type;
        this.format = format;
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }

    public String getFormat() {
        return format;
    }

    public String getTime() {
        return time;
    }
}
