/*
 * Drives the history screen from the launcher's history button and checks what each tab shows for
 * rows seeded through HistoryRecords. Tab 0 lists QR_CODE records and tab 1 the rest. Each tab's
 * notice dialog shows until OK turns its PrefManager flag off. The send menu exports the visible
 * tab as a CSV file, and clear empties that tab after a confirmation and then reopens the screen.
 * Tests that read dialogs they opened themselves call noNotices first, so ShadowAlertDialog's
 * latest dialog is theirs.
 */
package com.evlano.doscanners.QrBar.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evlano.doscanners.HomeScreenActivity;
import com.evlano.doscanners.PrefManager;
import com.evlano.doscanners.R;
import com.evlano.doscanners.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ShowHistoryActivityTest {

    static ShowHistoryActivity openHistory() {
        HomeScreenActivity home = TestSupport.launch();
        home.findViewById(R.id.btnHistory).performClick();
        ShowHistoryActivity history = TestSupport.follow(home, ShowHistoryActivity.class);
        // Runs the main-thread work queued by the launch, so the tab pages have views and the
        // first notice is up before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return history;
    }

    /**
     * The first test shows that OK on a notice leaves the matching getter false; saving false here
     * in advance keeps the notices out of the way of the dialogs a test opens.
     */
    static void noNotices() {
        PrefManager prefManager = new PrefManager(RuntimeEnvironment.getApplication());
        prefManager.saveQrKey(false);
        prefManager.saveBarcodeKey(false);
    }

    /** The page of a tab: 0 QR codes, 1 barcodes. */
    static View page(ShowHistoryActivity history, int tab) {
        for (Fragment fragment : history.getSupportFragmentManager().getFragments()) {
            // instanceof binds tighter than ==, so tab 0 takes the QRCodeScanHistory page and tab
            // 1 takes the first fragment that is not one.
            if (fragment instanceof QRCodeScanHistory == (tab == 0)) {
                return fragment.getView();
            }
        }
        // Null when the fragment manager holds no matching fragment.
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Idling after the click lets the work queued by the click run before the next check reads its
     * effect.
     */
    private static void pressOk(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsListTheirRecordsNewestFirstAndNoticesShowUntilOk() {
        HistoryRecords.add("https://example.com", "https://example.com", "URI", "QR_CODE", "17-12-2026 10:11:12");
        // Forty digits and then -cut, so the list row has to cut this first line at 40 characters.
        String longLine = "0123456789012345678901234567890123456789-cut";
        HistoryRecords.add("note", longLine + "\nsecond\nthird", "Text", "QR_CODE", "17-12-2026 10:11:13");
        HistoryRecords.add("4006381333931", "4006381333931", "Product", "EAN_13", "17-12-2026 10:11:14");
        ShowHistoryActivity history = openHistory();

        // The QR tab shows first, so its notice is the latest dialog, and it counts the 2 QR
        // records.
        AlertDialog qrNotice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(qrNotice).getMessage().toString().startsWith("Qr code scanning history has 2 records."));
        pressOk(qrNotice);
        assertFalse(new PrefManager(history).getQrValue());

        ListView qrList = (ListView) page(history, 0).findViewById(R.id.list);
        assertEquals(2, qrList.getAdapter().getCount());
        View newest = qrList.getAdapter().getView(0, null, qrList);
        // The row's name comes from the value, not the text. Its first line is cut to 40
        // characters plus ..., and only two lines stay here, so third is dropped.
        assertEquals("0123456789012345678901234567890123456789...\nsecond", text(newest, R.id.name));
        assertEquals("Text", text(newest, R.id.type));
        // Only the clock part of the stored time is shown.
        assertEquals("10:11:13", text(newest, R.id.duration));
        assertEquals("URI", text(qrList.getAdapter().getView(1, null, qrList), R.id.type));

        ((ViewPager) history.findViewById(R.id.viewPager)).setCurrentItem(1);
        AlertDialog barcodeNotice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(barcodeNotice).getMessage().toString().startsWith("Barcode scanning history has 1 records."));
        pressOk(barcodeNotice);
        assertFalse(new PrefManager(history).getBarcodeValue());

        ListView barcodeList = (ListView) page(history, 1).findViewById(R.id.list);
        assertEquals(1, barcodeList.getAdapter().getCount());
        assertEquals("EAN_13", text(barcodeList.getAdapter().getView(0, null, barcodeList), R.id.type));
        // The empty panel stays hidden on a tab that has records.
        assertEquals(View.GONE, page(history, 1).findViewById(R.id.llEmpty).getVisibility());
    }

    /**
     * Only a barcode record exists, so the QR tab shows its empty panel and message while the
     * barcode tab hides its panel.
     */
    @Test
    public void aTabWithNoRecordsSaysNotFound() {
        noNotices();
        HistoryRecords.add("4006381333931", "4006381333931", "Product", "EAN_13", "17-12-2026 10:11:14");
        ShowHistoryActivity history = openHistory();
        assertEquals(View.VISIBLE, page(history, 0).findViewById(R.id.llEmpty).getVisibility());
        assertEquals("QR code scanning history items not found.", text(page(history, 0), R.id.tvEmpty));
        assertEquals(View.GONE, page(history, 1).findViewById(R.id.llEmpty).getVisibility());
    }

    @Test
    public void sendOffersTheVisibleTabAsCsvOrSaysItIsEmpty() throws Exception {
        noNotices();
        HistoryRecords.add("https://example.com", "https://example.com", "URI", "QR_CODE", "17-12-2026 10:11:12");
        ShowHistoryActivity history = openHistory();

        // On the QR tab, send starts ACTION_SEND of text/csv. Its stream is a file Uri whose file
        // holds the tab's one record as a quoted CSV row.
        shadowOf(history).clickMenuItem(R.id.menu_history_send);
        Intent send = shadowOf(history).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/csv", send.getType());
        Uri csv = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("\"https://example.com\",\"https://example.com\",\"URI\",\"QR_CODE\",\"17-12-2026 10:11:12\"\r\n",
                new String(Files.readAllBytes(new File(csv.getPath()).toPath()), StandardCharsets.UTF_8));

        ((ViewPager) history.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The barcode tab has no records, so send shows only the empty message.
        shadowOf(history).clickMenuItem(R.id.menu_history_send);
        assertEquals("Barcode scanning history is empty!!!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // no file can be written: the storage message instead
        File folder = new File(Environment.getExternalStorageDirectory(), "doScanner/History");
        // listFiles needs the folder to exist, which the first send's export leaves in place.
        // File.delete removes only empty folders, so the files go first.
        for (File file : folder.listFiles()) {
            file.delete();
        }
        folder.delete();
        // An empty file at the folder's path keeps the export from writing, so send on the QR tab
        // shows the storage message instead.
        Files.write(folder.toPath(), new byte[0]);
        ((ViewPager) history.findViewById(R.id.viewPager)).setCurrentItem(0);
        shadowOf(history).clickMenuItem(R.id.menu_history_send);
        assertEquals(history.getString(R.string.msg_unmount_usb),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void clearEmptiesTheVisibleTabAfterConfirmingAndReopens() {
        noNotices();
        HistoryRecords.add("https://example.com", "https://example.com", "URI", "QR_CODE", "17-12-2026 10:11:12");
        HistoryRecords.add("4006381333931", "4006381333931", "Product", "EAN_13", "17-12-2026 10:11:14");
        ShowHistoryActivity history = openHistory();

        // Clear acts on the visible tab, here the QR one, and asks for confirmation first.
        shadowOf(history).clickMenuItem(R.id.menu_history_clear_text);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to clear QR code scanning history?", shadowOf(confirm).getMessage().toString());
        pressOk(confirm);
        // A new store reads the same database: only the QR records are gone.
        HistoryManager store = new HistoryManager(history);
        assertEquals(0, store.getQRBarcodeScanCount(0));
        assertEquals(1, store.getQRBarcodeScanCount(1));

        assertEquals("QR code history is cleared successfully!", TestSupport.okDialogMessage());
        // The success dialog's button finishes this screen and starts a new history screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog).performClick();
        assertTrue(history.isFinishing());
        ShowHistoryActivity reopened = TestSupport.follow(history, ShowHistoryActivity.class);

        // The reopened QR tab is empty, so clear shows the empty message as the latest alert.
        shadowOf(reopened).clickMenuItem(R.id.menu_history_clear_text);
        assertEquals("QR code scanning history is empty!!!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
