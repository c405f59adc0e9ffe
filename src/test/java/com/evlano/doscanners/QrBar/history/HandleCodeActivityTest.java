package com.evlano.doscanners.QrBar.history;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Intents.Insert;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evlano.doscanners.R;
import com.evlano.doscanners.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HandleCodeActivityTest.CityGeocoder.class)
public class HandleCodeActivityTest {

    /** The device's geocoder: every place is in City, Region, unless it is offline. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        static boolean offline;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
            if (offline) {
                throw new IOException("offline");
            }
            Address address = new Address(Locale.US);
            address.setLocality("City");
            address.setAdminArea("Region");
            return Collections.singletonList(address);
        }
    }

    private static HandleCodeActivity details(String text, String value, String type, String format) {
        Intent intent = new Intent().putExtra("Text", text).putExtra("Value", value).putExtra("Type", type)
                .putExtra("Format", format).putExtra("Time", "17-12-2026 10:11:12");
        return Robolectric.buildActivity(HandleCodeActivity.class, intent).setup().get();
    }

    /** Presses the button with that label and returns the intent it started. */
    private static Intent press(HandleCodeActivity details, int button, String label) {
        Button pressed = (Button) details.findViewById(button);
        assertEquals(View.VISIBLE, pressed.getVisibility());
        assertEquals(label, pressed.getText().toString());
        pressed.performClick();
        return shadowOf(details).getNextStartedActivity();
    }

    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void tappingARowShowsTheRecordsDetails() {
        ShowHistoryActivityTest.noNotices();
        HistoryRecords.add("4006381333931", "4006381333931", "Product", "EAN_13", "17-12-2026 10:11:14");
        ShowHistoryActivity history = ShowHistoryActivityTest.openHistory();
        ((ListView) ShowHistoryActivityTest.page(history, 1).findViewById(R.id.list)).performItemClick(null, 0, 0);
        HandleCodeActivity details = TestSupport.follow(history, HandleCodeActivity.class);

        assertEquals("Barcode details", ((TextView) details.findViewById(R.id.tvCodeTitle)).getText().toString());
        assertEquals("4006381333931", ((TextView) details.findViewById(R.id.txtValue)).getText().toString());
        assertEquals("PRODUCT", ((TextView) details.findViewById(R.id.txtType)).getText().toString());
        assertEquals("Barcode", ((TextView) details.findViewById(R.id.txtFormat)).getText().toString());
        assertEquals("17-12-2026 10:11:14", ((TextView) details.findViewById(R.id.txtTime)).getText().toString());
        assertEquals("https://barcodesdatabase.org/barcode/4006381333931",
                press(details, R.id.button2, "Product Search").getDataString());
        assertEquals("https://www.google.com/#q=4006381333931&*",
                chosen(press(details, R.id.button1, "Web Search")).getDataString());
    }

    @Test
    public void textEmailAndPhoneButtons() {
        HandleCodeActivity text = details("hello", "hello", "Text", "QR_CODE");
        assertEquals("hello", chosen(press(text, R.id.button2, "Share via Email")).getStringExtra(Intent.EXTRA_TEXT));

        String mail = "mailto:ann@example.com?subject=Hi&body=See%20you";
        Intent send = chosen(press(details(mail, "ann@example.com", "Email", "QR_CODE"), R.id.button1, "Send Email"));
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertArrayEquals(new String[]{"ann@example.com"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hi", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("See you", send.getStringExtra(Intent.EXTRA_TEXT));
        send = chosen(press(details("mailto:bo@mail.example?body=Hi", "bo@mail.example", "Email", "QR_CODE"), R.id.button1, "Send Email"));
        assertArrayEquals(new String[]{"bo@mail.example"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Hi", send.getStringExtra(Intent.EXTRA_TEXT));
        Intent mailContact = press(details(mail, "ann@example.com", "Email", "QR_CODE"), R.id.button2, "Add Contact");
        assertEquals(Insert.ACTION, mailContact.getAction());
        assertEquals("ann@example.com", mailContact.getStringExtra(Insert.EMAIL));

        Intent dial = press(details("tel:5551234", "5551234", "Phone", "QR_CODE"), R.id.button1, "Dail Number");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5551234", dial.getDataString());
        Intent phoneContact = press(details("tel:5551234", "5551234", "Phone", "QR_CODE"), R.id.button2, "Add Contact");
        assertEquals("5551234", phoneContact.getStringExtra(Insert.PHONE));

        assertEquals(View.GONE, details("smsto:1\nhi", "1\nhi", "SMS", "QR_CODE").findViewById(R.id.button1).getVisibility());
    }

    @Test
    public void contactIsAddedWithItsFields() {
        String card = "BEGIN:VCARD:\nVERSION:3.0\nN:Ann Lee\nORG:Acme\nURL:https://acme.example.com\nEMAIL:ann@example.com"
                + "\nTEL;TYPE=MOBILE:555012\nADR:1 Main St\nTEL;TYPE=WORK:555013\nTEL;TYPE=HOME:\nEND:VCARD:";
        Intent insert = press(details(card, card, "Contact", "QR_CODE"), R.id.button1, "Add Contact");
        assertEquals(Insert.ACTION, insert.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, insert.getData());
        assertEquals("Ann Lee", insert.getStringExtra(Insert.NAME));
        assertEquals("Acme", insert.getStringExtra(Insert.COMPANY));
        assertEquals("555012", insert.getStringExtra(Insert.PHONE));
        assertEquals(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, insert.getIntExtra(Insert.PHONE_TYPE, -1));
        assertEquals("555013", insert.getStringExtra(Insert.SECONDARY_PHONE));
        assertEquals(ContactsContract.CommonDataKinds.Phone.TYPE_WORK, insert.getIntExtra(Insert.SECONDARY_PHONE_TYPE, -1));
        assertEquals("ann@example.com", insert.getStringExtra(Insert.EMAIL));
        assertEquals("1 Main St", insert.getStringExtra(Insert.POSTAL));
        assertEquals("https://acme.example.com", insert.getStringExtra(Insert.NOTES));
    }

    @Test
    public void geolocationShowsTheMapAndDirections() {
        Intent map = press(details("geo:12.9,77.5", "geo:12.9,77.5", "Geolocation", "QR_CODE"), R.id.button1, "Show Map");
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:12.9,77.5?q=12.9%2C77.5(City%20Region)&z=16", map.getDataString());
        CityGeocoder.offline = true;
        try {
            map = press(details("geo:12.9,77.5", "geo:12.9,77.5", "Geolocation", "QR_CODE"), R.id.button1, "Show Map");
        } finally {
            CityGeocoder.offline = false;
        }
        assertEquals("geo:12.9,77.5?q=12.9%2C77.5()&z=16", map.getDataString());

        Intent directions = press(details("geo:12.9,77.5?z=10", "geo:12.9,77.5", "Geolocation", "QR_CODE"),
                R.id.button2, "Get directions");
        assertEquals("http://maps.google.com/maps?daddr=12.900000,77.500000 ()", directions.getDataString());
        assertEquals("com.google.android.maps.MapsActivity", directions.getComponent().getClassName());
    }

    @Test
    public void wifiConnectsToTheNetwork() throws Exception {
        HandleCodeActivity wifi = details("WIFI:S:home;P:pw1;T:WPA;", "home", "WiFi", "QR_CODE");
        WifiManager wifiManager = (WifiManager) wifi.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        press(wifi, R.id.button1, "Connect to network");
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Connection established", ShadowToast.getTextOfLatestToast());
        WifiConfiguration joined = wifiManager.getConfiguredNetworks().get(0);
        assertEquals("\"home\"", joined.SSID);
        assertEquals("\"pw1\"", joined.preSharedKey);

        // the fields in another order, and an open network without a password
        press(details("WIFI:T:WPA;S:Net;P:secret;;", "Net", "WiFi", "QR_CODE"), R.id.button1, "Connect to network");
        TestSupport.waitFor(() -> wifiManager.getConfiguredNetworks().size() == 2);
        press(details("WIFI:S:Cafe;;", "Cafe", "WiFi", "QR_CODE"), R.id.button1, "Connect to network");
        TestSupport.waitFor(() -> wifiManager.getConfiguredNetworks().size() == 3);
        joined = wifiManager.getConfiguredNetworks().get(1);
        assertEquals("\"Net\"", joined.SSID);
        assertEquals("\"secret\"", joined.preSharedKey);
        joined = wifiManager.getConfiguredNetworks().get(2);
        assertEquals("\"Cafe\"", joined.SSID);
        assertTrue(joined.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
    }

    @Test
    public void deleteRemovesTheRecordAndReopensItsTab() {
        ShowHistoryActivityTest.noNotices();
        HistoryRecords.add("4006381333931", "4006381333931", "Product", "EAN_13", "17-12-2026 10:11:14");
        HistoryRecords.add("https://example.com", "https://example.com", "URI", "QR_CODE", "17-12-2026 10:11:15");
        ShowHistoryActivity history = ShowHistoryActivityTest.openHistory();
        ((ListView) ShowHistoryActivityTest.page(history, 1).findViewById(R.id.list)).performItemClick(null, 0, 0);
        HandleCodeActivity details = TestSupport.follow(history, HandleCodeActivity.class);

        shadowOf(details).clickMenuItem(R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        HistoryManager store = new HistoryManager(details);
        assertEquals(0, store.getQRBarcodeScanCount(1));
        assertEquals(1, store.getQRBarcodeScanCount(0));
        assertTrue(history.isFinishing());
        assertTrue(details.isFinishing());
        assertEquals("The EAN_13 record is successfully deleted.", ShadowToast.getTextOfLatestToast());
        Intent reopen = shadowOf(details).getNextStartedActivity();
        assertEquals(ShowHistoryActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals("1", reopen.getStringExtra("EXTRA_PAGE"));
    }
}
