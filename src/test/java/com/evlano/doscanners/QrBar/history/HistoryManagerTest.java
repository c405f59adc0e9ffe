/*
 * Checks HistoryManager against rows seeded straight into its database: per-tab counts, the
 * newest-first item list, deleting one record and clearing one tab without touching the other, and
 * the CSV export that saveHistory writes to external storage. Each test starts from the four rows
 * fill adds, two for each tab.
 */
package com.evlano.doscanners.QrBar.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * The store's per-tab rules: tab 0 holds QR_CODE records, in any case, and tab 1 every other
 * format.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryManagerTest {

    private HistoryManager history;

    /**
     * Rows go in oldest first, one second apart. The third has a lower-case format and still lands
     * on tab 0; the fourth reuses the first one's text under another format.
     */
    @Before
    public void fill() {
        HistoryRecords.add("qr-1", "one", "Text", "QR_CODE", "01-12-2026 10:00:01");
        HistoryRecords.add("4006381333931", "4006381333931", "Product", "EAN_13", "01-12-2026 10:00:02");
        HistoryRecords.add("qr \"2\", second", "two", "URI", "qr_code", "01-12-2026 10:00:03");
        HistoryRecords.add("qr-1", "one", "Text", "CODE_128", "01-12-2026 10:00:04");
        history = new HistoryManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void countsAndListSplitQrFromOtherFormatsNewestFirst() {
        assertEquals(2, history.getQRBarcodeScanCount(0));
        assertEquals(2, history.getQRBarcodeScanCount(1));
        List<NfcQRBarHistoryItem> items = history.getHistoryItems();
        assertEquals(4, items.size());
        // Index 0 is the row stamped 10:00:04, the last one added. Index 3 is the first row, which
        // shares its text with index 0, so only its time tells the two apart.
        assertEquals("CODE_128", items.get(0).getFormat());
        assertEquals("qr-1", items.get(3).getText());
        assertEquals("01-12-2026 10:00:01", items.get(3).time);
    }

    @Test
    public void clearAndDeleteTouchOnlyTheirTab() {
        // Both tabs hold a record with text qr-1, but only the tab 1 one goes: tab 0 keeps 2 and
        // tab 1 drops from 2 to 1.
        history.deleteRecord(1, "qr-1");
        assertEquals(2, history.getQRBarcodeScanCount(0));
        assertEquals(1, history.getQRBarcodeScanCount(1));

        history.clearQRBarcodeHistory(0);
        assertEquals(0, history.getQRBarcodeScanCount(0));
        assertEquals(1, history.getQRBarcodeScanCount(1));
    }

    @Test
    public void csvHoldsTheTabsRecordsQuotedAndSaveHistoryWritesIt() throws Exception {
        // The tab 0 rows come newest first. Each field is quoted, an inner quote is doubled, the
        // comma stays inside its quotes, and each row ends in CRLF.
        String csv = history.buildQRBarHistory(0).toString();
        assertEquals("\"qr \"\"2\"\", second\",\"two\",\"URI\",\"qr_code\",\"01-12-2026 10:00:03\"\r\n"
                + "\"qr-1\",\"one\",\"Text\",\"QR_CODE\",\"01-12-2026 10:00:01\"\r\n", csv);

        // a file where the folder should be: nothing can be written
        File folder = new File(Environment.getExternalStorageDirectory(), "doScanner/History");
        // The parent folder has to exist before Files.write can put the blocking file in place.
        folder.getParentFile().mkdirs();
        Files.write(folder.toPath(), new byte[0]);
        assertNull(HistoryManager.saveHistory(csv));

        // With the blocking file gone, saveHistory returns a Uri to a file that holds the CSV as
        // UTF-8.
        folder.delete();
        Uri saved = HistoryManager.saveHistory(csv);
        assertEquals(csv, new String(Files.readAllBytes(new File(saved.getPath()).toPath()), StandardCharsets.UTF_8));
    }
}
