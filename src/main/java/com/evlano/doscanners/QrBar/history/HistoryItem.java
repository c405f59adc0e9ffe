/*
 * Holds one history record, a scan result with optional display and detail text, and joins them
 * into the line shown in the history list.
 */
package com.evlano.doscanners.QrBar.history;

import com.google.zxing.Result;

public final class HistoryItem {
    private final Result result;
    private final String display;
    private final String details;
    private String format;

    HistoryItem(Result result, String display, String details, String format) {
        this.result = result;
        this.display = display;
        this.details = details;
        // The format comes from the result's barcode format name, such as "QR_CODE", not from the
        // argument.
        this.format = result.getBarcodeFormat().toString();
    }

    /**
     * With this constructor format stays null.
     */
    HistoryItem(Result result, String display, String details) {
        this.result = result;
        this.display = display;
        this.details = details;
    }

    public Result getResult() {
        return result;
    }

    public String getFormat() {
        return format;
    }


    public String getDisplayAndDetails() {
        StringBuilder displayResult = new StringBuilder();
        // With an empty display the raw text is used, and details are added after " : ". For
        // example, display "" and details "x" give "<text> : x", while display "A" and details
        // null give "A".
        if (display == null || display.isEmpty()) {
            displayResult.append(result.getText());
        } else {
            displayResult.append(display);
        }
        if (details != null && !details.isEmpty()) {
            displayResult.append(" : ").append(details);
        }
        return displayResult.toString();
    }

}
