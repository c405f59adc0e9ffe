/*
 * Runs the QR creator for each content type, from the two pickers through generate, save, share
 * and navigation. The type picker starts CreateQRCodeActivity with a QRCODE_TYPE extra. The tests
 * type into fields located by find and press generate; because generate builds the code on its own
 * thread, they wait for the success dialog before decoding the activity's bitmap field. Refused
 * input leaves an error on one input layout, no bitmap and save disabled. A fake contacts provider
 * answers the contact and phone picks, and shadowed location providers drive the location button.
 */
package com.evlano.doscanners.QrBarCreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlano.doscanners.HomeScreenActivity;
import com.evlano.doscanners.R;
import com.evlano.doscanners.TestMediaProvider;
import com.evlano.doscanners.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics mode draws real pixels, which decoding the generated codes relies on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateQRCodeActivityTest {

    /**
     * The device's contacts as the contact picks read them: contact 7, Ann Lee, with a phone of
     * each type, an e-mail, a company, a web site and an address.
     */
    public static class ContactsProvider extends ContentProvider {
        /**
         * Answers each query with a one-row cursor chosen by the Uri's path. A contact Uri gives
         * id 7 and the display name, and the phone table gives a number built from the selection.
         * The e-mail table gives one address of type 1, and any other path gives a data row chosen
         * by the mime type.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            String path = uri.getPath();
            MatrixCursor cursor;
            if (path.startsWith("/contacts/")) {
                cursor = new MatrixCursor(new String[]{"_id", "display_name"});
                cursor.addRow(new Object[]{"7", "Ann Lee"});
            } else if (path.equals("/data/phones")) {
                // A selection ending in 2 gives 555012, one ending in 3 gives 555013, and one
                // ending in 1 gives 555011, so each phone field can be checked against its type.
                cursor = new MatrixCursor(new String[]{"data1"});
                // the phone type is the selection's last word: 2 mobile, 3 work, 1 home
                cursor.addRow(new Object[]{"55501" + selection.charAt(selection.length() - 1)});
            } else if (path.equals("/data/emails")) {
                cursor = new MatrixCursor(new String[]{"data1", "data2"});
                cursor.addRow(new Object[]{"ann@example.com", "1"});
            } else {
                // Other data rows put the main value in data1 and a second one in data4. For the
                // organization row data4 holds the job title; the website and address rows have
                // none.
                cursor = new MatrixCursor(new String[]{"data1", "data4"});
                // The second selection argument has to be the row's mime type, because the
                // organization, website and address picks are told apart by it.
                String mimeType = args[1];
                if (mimeType.equals(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)) {
                    cursor.addRow(new Object[]{"Acme", "Boss"});
                } else if (mimeType.equals(ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)) {
                    cursor.addRow(new Object[]{"https://acme.example.com", null});
                } else {
                    cursor.addRow(new Object[]{"1 Main St", null});
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The remaining provider methods store nothing and return null or zero; only query hands
         * out data.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** The creator of one content type, reached from the launcher through both pickers. */
    private static CreateQRCodeActivity open(int typeRow) {
        // Goes from the launcher's create button to the format picker's QR row, then to the type
        // row, following each started screen in turn.
        HomeScreenActivity home = TestSupport.launch();
        home.findViewById(R.id.btnCreate).performClick();
        SelectBarCodeTypeActivity formats = TestSupport.follow(home, SelectBarCodeTypeActivity.class);
        formats.findViewById(R.id.llqrcode).performClick();
        SelectQRCodeTypeActivity types = TestSupport.follow(formats, SelectQRCodeTypeActivity.class);
        types.findViewById(typeRow).performClick();
        return TestSupport.follow(types, CreateQRCodeActivity.class);
    }

    /**
     * Builds the creator from a QRCODE_TYPE extra alone, without the pickers, for tests where the
     * route does not matter.
     */
    private static CreateQRCodeActivity direct(String type) {
        return Robolectric.buildActivity(CreateQRCodeActivity.class,
                new Intent().putExtra("QRCODE_TYPE", type)).setup().get();
    }

    /** A view of the screen, or of an input row that the screen's type has taken off it. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(CreateQRCodeActivity creator, int id) {
        // The decor view is searched first, so a field on screen wins over a row held only in a
        // field. An id found nowhere gives null.
        View[] roots = {creator.getWindow().getDecorView(), creator.llText, creator.llUrl, creator.llEmail,
                creator.llEmailSubject, creator.llEmailBody, creator.llPhone, creator.llPhone1, creator.llPhone2,
                creator.llMessage, creator.llName, creator.llCompany, creator.llAddress, creator.llLatitude,
                creator.llLongitude, creator.llNetworkType};
        for (View root : roots) {
            if (root.findViewById(id) != null) {
                return (T) root.findViewById(id);
            }
        }
        return null;
    }

    private static String text(CreateQRCodeActivity creator, int id) {
        return ((EditText) find(creator, id)).getText().toString();
    }

    /** Types into the fields, given as id and text pairs, and presses generate. */
    private static void fillAndGenerate(CreateQRCodeActivity creator, Object... fields) {
        // Fields come as id and text pairs, so the loop steps by two.
        for (int i = 0; i < fields.length; i += 2) {
            EditText field = find(creator, (Integer) fields[i]);
            // Robolectric's activity reports the focus a test gives it
            shadowOf(creator).setCurrentFocus(field);
            field.setText((String) fields[i + 1]);
        }
        // No idling here: successful cases wait through generatedCode, and refused cases check the
        // errors right after the click.
        creator.findViewById(R.id.btnGenerateQR).performClick();
    }

    /** Waits for the code that generate makes on its own thread and reads it. */
    private static String generatedCode(final CreateQRCodeActivity creator) throws Exception {
        // TestSupport.waitFor polls until the success dialog has a message. The bitmap is read
        // only after that, so it has to be set by the time the dialog shows.
        TestSupport.waitFor(() -> TestSupport.okDialogMessage() != null);
        return TestSupport.decode(creator.bitmap);
    }

    private static String error(CreateQRCodeActivity creator, int inputLayout) {
        CharSequence error = ((TextInputLayout) find(creator, inputLayout)).getError();
        // Null when the layout shows no error, so tests can assert that there is none.
        return error == null ? null : error.toString();
    }

    @Test
    public void eachTypeRowOpensTheCreatorOfItsType() {
        int[] rows = {R.id.lltext, R.id.llurl, R.id.llemail, R.id.llsms, R.id.llphone, R.id.llcontact,
                R.id.lllocation, R.id.llwifi};
        String[] types = {"Text", "URL", "Email", "SMS", "Phone", "Contact", "Geolocation", "Wifi"};
        SelectQRCodeTypeActivity picker = Robolectric.buildActivity(SelectQRCodeTypeActivity.class).setup().get();
        // Each click queues one started intent and getNextStartedActivity takes one per pass, so
        // the intent checked belongs to the row just clicked.
        for (int i = 0; i < rows.length; i++) {
            picker.findViewById(rows[i]).performClick();
            Intent next = shadowOf(picker).getNextStartedActivity();
            assertEquals(CreateQRCodeActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(types[i], next.getStringExtra("QRCODE_TYPE"));
        }
    }

    @Test
    public void everyTypeEncodesItsPayloadAndShowsTheDetails() throws Exception {
        // Columns: type row, name in the success dialog, the payload the decoded code must hold,
        // and the id and text pairs to type. The space in the e-mail body becomes %20 in the
        // mailto query. Wifi with no security chosen still carries the password with T:nopass. The
        // vCard keeps an empty line for each blank field, and the number typed into editPhone1
        // lands under TYPE=WORK.
        Object[][] cases = {
                {R.id.lltext, "Text", "Hello QR", new Object[]{R.id.editText, "Hello QR"}},
                {R.id.llurl, "URL", "https://example.com", new Object[]{R.id.editUrl, "https://example.com"}},
                {R.id.llemail, "Email", "mailto:ann@example.com?subject=Hi&body=See%20you",
                        new Object[]{R.id.editMail, "ann@example.com", R.id.subjectEditText, "Hi",
                                R.id.mailBodyEditText, "See you"}},
                {R.id.llsms, "SMS", "smsto:12345:hello", new Object[]{R.id.editPhone, "12345", R.id.editMessage, "hello"}},
                {R.id.llphone, "Phone", "tel:+1234567", new Object[]{R.id.editPhone, "+1234567"}},
                // the web site left at "https://" is no error and no URL
                {R.id.llcontact, "Contact", "BEGIN:VCARD\nVERSION:3.0\nN:Ann\nORG:\nURL:\nEMAIL:\nTEL;TYPE=MOBILE:"
                        + "\nADR:\nTEL;TYPE=WORK:5551234\nTEL;TYPE=HOME:\nEND:VCARD",
                        new Object[]{R.id.editName, "Ann", R.id.editPhone1, "5551234"}},
                // latitude first, as geo: URIs have it
                {R.id.lllocation, "Geolocation", "geo:12.9,77.5",
                        new Object[]{R.id.editLatitude, "12.9", R.id.editLongitude, "77.5"}},
                {R.id.llwifi, "Wifi", "WIFI:S:home;P:pw1;T:nopass;", new Object[]{R.id.editSsid, "home", R.id.editPassword, "pw1"}},
        };
        for (Object[] c : cases) {
            CreateQRCodeActivity creator = open((Integer) c[0]);
            // Casting to Object[] passes the pairs as the varargs array itself, not as a single
            // element.
            fillAndGenerate(creator, (Object[]) c[3]);
            assertEquals(c[2], generatedCode(creator));
            // The success message begins with a space.
            assertEquals(" QR code for " + c[1] + " generated successfully.", TestSupport.okDialogMessage());
            assertEquals(View.VISIBLE, creator.findViewById(R.id.llDisplayDetails).getVisibility());
            assertTrue(creator.findViewById(R.id.btnShare).isEnabled());
            // After a good generate, none of these eight types leaves an error on the URL layout.
            assertNull(error(creator, R.id.input_layout_Url));
        }

        // Choosing the WPA radio before generate switches the payload's T field from nopass to
        // WPA.
        CreateQRCodeActivity wifi = direct("Wifi");
        find(wifi, R.id.rdWPA).performClick();
        fillAndGenerate(wifi, R.id.editSsid, "home", R.id.editPassword, "pw1");
        assertEquals("WIFI:S:home;P:pw1;T:WPA;", generatedCode(wifi));
    }

    @Test
    public void invalidInputShowsThatFieldsErrorAndNoCode() {
        // Columns: type, the input layout that must carry the error, its message, and the id and
        // text pairs typed before generate. Latitude -90 is accepted while 90.5 and longitude
        // -180.5 are refused. A lone - or . gets the range message, not the missing-value one.
        Object[][] cases = {
                {"Text", R.id.input_layout_text, "Enter the text", new Object[]{}},
                {"URL", R.id.input_layout_Url, "Enter the URL", new Object[]{}},
                {"URL", R.id.input_layout_Url, "Please enter a valid url link", new Object[]{R.id.editUrl, "not a url"}},
                {"Email", R.id.input_layout_email, "Enter the e-mail address", new Object[]{}},
                {"Email", R.id.input_layout_email, "Enter a valid e-mail address", new Object[]{R.id.editMail, "ann@example"}},
                {"Phone", R.id.input_layout_phone, "Please enter the phone number", new Object[]{}},
                {"Phone", R.id.input_layout_phone, "Please enter valid Phone number", new Object[]{R.id.editPhone, "12"}},
                {"SMS", R.id.input_layout_message, "Enter the name", new Object[]{R.id.editPhone, "12345"}},
                {"Contact", R.id.input_layout_name, "Enter the name", new Object[]{R.id.editPhone, "12345"}},
                {"Contact", R.id.input_layout_phone, "Please enter atleast one of Mobile/work or home valid mobile number",
                        new Object[]{R.id.editName, "Ann"}},
                {"Contact", R.id.input_layout_phone2, "Please enter valid Home number",
                        new Object[]{R.id.editName, "Ann", R.id.editPhone, "12345", R.id.editPhone2, "1"}},
                {"Contact", R.id.input_layout_Url, "Please enter a valid url link",
                        new Object[]{R.id.editName, "Ann", R.id.editPhone, "12345", R.id.editUrl, "not a url"}},
                {"Contact", R.id.input_layout_email, "Enter a valid e-mail address",
                        new Object[]{R.id.editName, "Ann", R.id.editPhone, "12345", R.id.editMail, "ann@"}},
                {"Geolocation", R.id.input_layout_latitude, "Enter the latitude", new Object[]{}},
                {"Geolocation", R.id.input_layout_latitude, "Latitude co-ordinate should be from -90 to +90",
                        new Object[]{R.id.editLatitude, "90.5", R.id.editLongitude, "0"}},
                {"Geolocation", R.id.input_layout_latitude, "Latitude co-ordinate should be from -90 to +90",
                        new Object[]{R.id.editLatitude, "-", R.id.editLongitude, "0"}},
                {"Geolocation", R.id.input_layout_longitude, "Longitude co-ordinate should be from -180 to +180",
                        new Object[]{R.id.editLatitude, "0", R.id.editLongitude, "."}},
                {"Geolocation", R.id.input_layout_longitude, "Longitude co-ordinate should be from -180 to +180",
                        new Object[]{R.id.editLatitude, "-90", R.id.editLongitude, "-180.5"}},
                {"Wifi", R.id.input_layout_ssid, "Enter the network name (SSID)", new Object[]{}},
                {"Wifi", R.id.input_layout_password, "Enter Password here(required)", new Object[]{R.id.editSsid, "home"}},
        };
        for (Object[] c : cases) {
            CreateQRCodeActivity creator = direct((String) c[0]);
            fillAndGenerate(creator, (Object[]) c[3]);
            // Type and message lead the assertion message, so a failure names its case.
            assertEquals(c[0] + " " + c[2], c[2], error(creator, (Integer) c[1]));
            assertNull(creator.bitmap);
            assertFalse(creator.findViewById(R.id.btnSave).isEnabled());
        }

        // clearing the text field marks that field, not the hidden name field
        CreateQRCodeActivity text = direct("Text");
        ((EditText) find(text, R.id.editText)).setText("a");
        ((EditText) find(text, R.id.editText)).setText("");
        // The error comes from the edit alone, with no generate pressed.
        assertEquals("Enter the text", error(text, R.id.input_layout_text));
        assertNull(error(text, R.id.input_layout_name));
    }

    @Test
    public void pickedContactFillsTheContactAndEachPhoneIconFillsThePhones() {
        // Registers ContactsProvider under the contacts authority, so the activity's queries about
        // the picked contact reach it.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        CreateQRCodeActivity creator = open(R.id.llcontact);
        Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");

        // The contacts button starts ACTION_PICK, and the result below hands back the Uri of
        // contact 7.
        creator.findViewById(R.id.btnGetContacts).performClick();
        Intent pick = shadowOf(creator).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(creator).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));
        // Expected texts in field order: name, company, then the mobile, work and home numbers the
        // provider builds from the phone type, then the e-mail, the address and the web site.
        String[] filled = {"Ann Lee", "Acme", "555012", "555013", "555011", "ann@example.com", "1 Main St",
                "https://acme.example.com"};
        int[] fields = {R.id.editName, R.id.editCompany, R.id.editPhone, R.id.editPhone1, R.id.editPhone2,
                R.id.editMail, R.id.editAddress, R.id.editUrl};
        for (int i = 0; i < fields.length; i++) {
            assertEquals(filled[i], text(creator, fields[i]));
        }

        // On a Phone creator, each of the three phone icons fills all three phone fields from the
        // same pick, not only its own field.
        for (int icon : new int[]{R.id.ivFromContacts, R.id.ivFromContacts1, R.id.ivFromContacts2}) {
            CreateQRCodeActivity phone = direct("Phone");
            find(phone, icon).performClick();
            shadowOf(phone).receiveResult(shadowOf(phone).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().setData(contact));
            assertEquals("555012", text(phone, R.id.editPhone));
            assertEquals("555013", text(phone, R.id.editPhone1));
            assertEquals("555011", text(phone, R.id.editPhone2));
        }
    }

    @Test
    public void locationButtonFillsTheCurrentLocationOrOffersTheSettings() {
        CreateQRCodeActivity noLocation = open(R.id.lllocation);
        // This one location manager is set up for both screens below: first with every provider
        // off, then with GPS on.
        LocationManager locationManager = (LocationManager) noLocation.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // With GPS and network both off, the button offers the settings in a dialog instead of
        // filling the fields.
        noLocation.findViewById(R.id.locationbutton).performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Location is not available. Do you want to go to the settings menu?",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());

        CreateQRCodeActivity creator = open(R.id.lllocation);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9);
        here.setLongitude(77.5);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // With GPS on and a last known fix, the button writes 12.9 and 77.5 into the latitude and
        // longitude fields.
        creator.findViewById(R.id.locationbutton).performClick();
        assertEquals("12.9", text(creator, R.id.editLatitude));
        assertEquals("77.5", text(creator, R.id.editLongitude));
    }

    @Test
    public void saveShareAndAPickedImage() throws Exception {
        // Installed first, so TestMediaProvider.file can turn the shared and picked media Uris
        // into files below.
        TestMediaProvider.install();
        CreateQRCodeActivity creator = open(R.id.lltext);
        fillAndGenerate(creator, R.id.editText, "Hello QR");
        generatedCode(creator);

        // Save without a name sets the file-name error. With shop it writes
        // DCIM/doQRCode/shop.jpg, which decodes to the payload.
        creator.findViewById(R.id.btnSave).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        assertEquals("Please enter the file name",
                ((EditText) dialog.findViewById(R.id.etFilename)).getError().toString());
        ((EditText) dialog.findViewById(R.id.etFilename)).setText("shop");
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        assertFalse(dialog.isShowing());
        File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/doQRCode/shop.jpg");
        assertEquals("Hello QR", TestSupport.decode(BitmapFactory.decodeFile(saved.getPath())));
        assertEquals("QR is saved successfully", ShadowToast.getTextOfLatestToast());

        creator.findViewById(R.id.btnShare).performClick();
        // Share wraps an ACTION_SEND in a chooser, so the inner intent is read from EXTRA_INTENT.
        Intent share = shadowOf(creator).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("Hello QR", TestSupport.decode(BitmapFactory.decodeFile(TestMediaProvider.file(image).getPath())));

        // A red 30 by 20 PNG is written to the file behind media item 99, so the image pick below
        // has real content behind its Uri.
        Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "99");
        Bitmap photo = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // try-with-resources closes the stream, so the file is complete before the pick reads it.
        try (FileOutputStream out = new FileOutputStream(TestMediaProvider.file(picked))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Tapping the image view starts ACTION_GET_CONTENT. The picked image then shows at its own
        // 30-pixel width with its red pixels.
        creator.findViewById(R.id.imageView).performClick();
        Intent pick = shadowOf(creator).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(creator).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Bitmap shown = ((BitmapDrawable) ((ImageView) creator.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        assertEquals(30, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(0, 0));

        // save and share still take the generated code
        creator.findViewById(R.id.btnSave).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etFilename)).setText("after");
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        // The second save writes after.jpg, which still decodes to the payload rather than the
        // picked photo.
        saved = new File(Environment.getExternalStorageDirectory(), "DCIM/doQRCode/after.jpg");
        assertEquals("Hello QR", TestSupport.decode(BitmapFactory.decodeFile(saved.getPath())));
        creator.findViewById(R.id.btnShare).performClick();
        share = shadowOf(creator).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("Hello QR", TestSupport.decode(BitmapFactory.decodeFile(TestMediaProvider.file(image).getPath())));
    }

    @Test
    public void homeIconOpensHomeAndBackGoesToTheTypePicker() {
        CreateQRCodeActivity creator = open(R.id.lltext);
        // The home icon starts the home screen and finishes the creator; back from a second
        // creator starts the QR type picker.
        shadowOf(creator).clickMenuItem(R.id.homeicon);
        TestSupport.follow(creator, HomeScreenActivity.class);
        assertTrue(creator.isFinishing());

        CreateQRCodeActivity other = open(R.id.lltext);
        other.onBackPressed();
        TestSupport.follow(other, SelectQRCodeTypeActivity.class);
    }
}
