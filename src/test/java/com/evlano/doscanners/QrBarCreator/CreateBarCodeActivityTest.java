/*
 * Runs the barcode creator for each format. The format picker starts CreateBarCodeActivity with a
 * BARCODE_TYPE extra, and generate puts the code into llBarcode or the bitmap field;
 * TestSupport.decode reads it back to compare with the expected text. An accepted value shows the
 * details panel and a success dialog and enables save. A refused value sets the input layout's
 * error and adds nothing to llBarcode. Save writes a named JPEG, share hands the image to a
 * chooser, and the home icon and back lead to the home screen and the picker.
 */
package com.evlano.doscanners.QrBarCreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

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

/**
 * Native graphics mode draws real pixels, which decoding the generated images relies on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateBarCodeActivityTest {

    /** The creator of one format, reached from the launcher through the format picker. */
    private static CreateBarCodeActivity open(int formatRow) {
        HomeScreenActivity home = TestSupport.launch();
        home.findViewById(R.id.btnCreate).performClick();
        SelectBarCodeTypeActivity picker = TestSupport.follow(home, SelectBarCodeTypeActivity.class);
        picker.findViewById(formatRow).performClick();
        return TestSupport.follow(picker, CreateBarCodeActivity.class);
    }

    /**
     * Sets the value, presses generate, then idles the main looper so the work queued by the click
     * has run before any check.
     */
    private static void generate(CreateBarCodeActivity creator, String value) {
        ((EditText) creator.findViewById(R.id.etBarCodeValue)).setText(value);
        creator.findViewById(R.id.btnGenerateBarCode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The code generate made: the writer's image, or the AndroidBarcodeView that generate put into
     * llBarcode, drawn as the screen shows it.
     */
    private static Bitmap shownCode(CreateBarCodeActivity creator) {
        // llBarcode holds one child before generate, as the refusal test checks, so its last child
        // is the code view whenever one was added.
        LinearLayout barcode = (LinearLayout) creator.findViewById(R.id.llBarcode);
        View code = barcode.getChildAt(barcode.getChildCount() - 1);
        // Formats drawn by a writer leave their image in the bitmap field; only an
        // AndroidBarcodeView has to be drawn here.
        if (!(code instanceof AndroidBarcodeView)) {
            return creator.bitmap;
        }
        // The view is drawn at its laid-out size into an ARGB bitmap, which gives the same pixels
        // the screen shows.
        Bitmap bitmap = Bitmap.createBitmap(code.getWidth(), code.getHeight(), Bitmap.Config.ARGB_8888);
        code.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void eachFormatRowOpensItsCreatorAndQrOpensTheQrTypePicker() {
        int[] rows = {R.id.llean8, R.id.llean13, R.id.llisbn, R.id.llissn, R.id.llcode93, R.id.llcode39,
                R.id.llcodabar, R.id.llcode128, R.id.llcode11, R.id.llitf25, R.id.lldatamatrix};
        String[] types = {"EAN8", "EAN13", "ISBN", "ISSN", "CODE93", "CODE39", "CODABAR", "CODE128", "CODE11",
                "INTERLEAVED25", "DataMatrix"};
        SelectBarCodeTypeActivity picker = Robolectric.buildActivity(SelectBarCodeTypeActivity.class).setup().get();
        // Each click queues one started intent and getNextStartedActivity takes one per pass, so
        // the intent checked belongs to the row just clicked.
        for (int i = 0; i < rows.length; i++) {
            picker.findViewById(rows[i]).performClick();
            Intent next = shadowOf(picker).getNextStartedActivity();
            assertEquals(CreateBarCodeActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(types[i], next.getStringExtra("BARCODE_TYPE"));
        }
        picker.findViewById(R.id.llqrcode).performClick();
        assertEquals(SelectQRCodeTypeActivity.class.getName(),
                shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyFormatShowsItsCodeDetailsAndSuccessDialog() throws Exception {
        // Columns: picker row, name in the success dialog, value typed, and the text the decoded
        // image must give, or null. ISBN 978345678901 gains a check digit: weights 1 and 3 in turn
        // give 9+21+8+9+4+15+6+21+8+27+0+3 = 131, and 10 - 1 = 9. ISSN 012345678 gets 977 in
        // front, and 977012345678 sums to 113, so its check digit is 7.
        Object[][] cases = {
                {R.id.llean8, "EAN8", "96385074", "96385074"},
                {R.id.llean13, "EAN13", "4006381333931", "4006381333931"},
                {R.id.llcode39, "CODE39", "ABC-123", "ABC-123"},
                {R.id.llcode93, "CODE93", "ABC-123", "ABC-123"},
                {R.id.llcode128, "CODE128", "Abc-123", "Abc-123"},
                {R.id.llcodabar, "CODABAR", "123+:45/", "123+:45/"},
                {R.id.llitf25, "INTERLEAVED25", "1234567890", "1234567890"},
                // beyond Latin-1 too
                {R.id.lldatamatrix, "DataMatrix", "Ωμέγα €5", "Ωμέγα €5"},
                // ISBN and ISSN become EAN-13 with the check digit added
                {R.id.llisbn, "ISBN", "978345678901", "9783456789019"},
                {R.id.llissn, "ISSN", "012345678", "9770123456787"},
                // no reader for Code 11: its bars are checked in AndroidBarcodeViewTest
                {R.id.llcode11, "CODE11", "0123-45678-9012", null},
        };
        // Each case opens a new creator through the launcher and the picker.
        for (Object[] c : cases) {
            CreateBarCodeActivity creator = open((Integer) c[0]);
            generate(creator, (String) c[2]);
            // The success dialog names the format by the type string the picker sent.
            assertEquals("Barcode for " + c[1] + " generated successfully.", TestSupport.okDialogMessage());
            assertEquals(View.VISIBLE, creator.findViewById(R.id.llDisplayDetails).getVisibility());
            assertTrue(creator.findViewById(R.id.btnSave).isEnabled());
            // A null expected text means only the kind of view added to llBarcode is checked.
            if (c[3] != null) {
                assertEquals(c[3], TestSupport.decode(shownCode(creator)));
            } else {
                LinearLayout barcode = (LinearLayout) creator.findViewById(R.id.llBarcode);
                assertTrue(barcode.getChildAt(barcode.getChildCount() - 1) instanceof AndroidBarcodeView);
            }
        }
    }

    /**
     * Each case builds the creator straight from a BARCODE_TYPE extra, without the pickers, and
     * generates one value the format refuses.
     */
    @Test
    public void valuesTheFormatRefusesShowTheFieldErrorAndNoCode() {
        // EAN13 4006381333932 has the right length but the wrong check digit: its first 12 digits
        // weigh 89, so the check digit must be 1, as in the accepted value. INTERLEAVED25 refuses
        // 123 because the digit count is odd. ISBN refuses a start other than 978 or 979, and ISSN
        // refuses a start of 977.
        String[][] cases = {
                {"EAN8", "1234567", "Enter 8 digits for EAN8"},
                {"EAN13", "400638133393", "Enter 13 digits only (example:012345678901)"},
                {"EAN13", "4006381333932", "Cannot create barcode. Please enter a valid dataset."},
                {"CODE39", "abc", "Enter digits, alphabets in uppercase and characters (Space)-$%/.+ only. Ex:ABC 123 -$%/.+)"},
                {"CODE93", "abc", "Enter digits, alphabets in uppercase and characters (Space)-$%/.+. Ex:ABC 123!@#)"},
                {"CODE128", "", "Enter digits, alphabets and characters. Example: ABC-abc-1234-%&*"},
                {"CODE128", "Ä€", "Cannot create barcode. Please enter valid data set.)"},
                {"CODABAR", "12A", "Upto 1k characters containing only 1234567890-$:/.+)"},
                {"CODE11", "12A", "Enter characters containing only 1234567890-)"},
                {"INTERLEAVED25", "12a", "Enter digits only. Ex:1234567890)"},
                {"INTERLEAVED25", "123", "Please enter up to 40 pairs. Ex:123564"},
                {"ISBN", "123456789012", "Enter 12 digits only, it must start with \"978\" or \"979\". (example:978345678901)"},
                {"ISSN", "977123456", "Enter 9 digits only, must excluding starting \"977\".Example: 012345678."},
                {"DataMatrix", "", "Enter the valid characters. Ex:abc 1123 @#$)"},
                {"DataMatrix", "ab", "Invalid characters set. Enter valid input"},
        };
        for (String[] c : cases) {
            CreateBarCodeActivity creator = Robolectric.buildActivity(CreateBarCodeActivity.class,
                    new Intent().putExtra("BARCODE_TYPE", c[0])).setup().get();
            generate(creator, c[1]);
            // Type and value lead the assertion message, so a failure names its case.
            assertEquals(c[0] + " " + c[1], c[2],
                    String.valueOf(((TextInputLayout) creator.findViewById(R.id.input_layout_edittext)).getError()));
            // A single child is llBarcode's state before any code is added.
            assertEquals(1, ((LinearLayout) creator.findViewById(R.id.llBarcode)).getChildCount());
            assertEquals(View.GONE, creator.findViewById(R.id.llDisplayDetails).getVisibility());
            assertFalse(creator.findViewById(R.id.btnSave).isEnabled());
        }
    }

    @Test
    public void saveWritesTheNamedJpegAndAnEmptyNameKeepsTheDialog() {
        CreateBarCodeActivity creator = open(R.id.llean13);
        generate(creator, "4006381333931");

        // Save opens a file-name dialog. OK with an empty name sets an error and keeps the dialog
        // open.
        creator.findViewById(R.id.btnSave).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        assertEquals("Please enter the file name",
                ((EditText) dialog.findViewById(R.id.etFilename)).getError().toString());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.etFilename)).setText("50%");
        // A name with % is kept as typed, so the JPEG lands at DCIM/doBarCode/50%.jpg.
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        assertFalse(dialog.isShowing());
        File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/doBarCode/50%.jpg");
        assertTrue(saved.length() > 0);
        assertEquals("Barcode is saved successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheImageThroughAChooser() throws Exception {
        // Installed before the share, so that TestMediaProvider.file can turn the shared Uri into
        // a file below.
        TestMediaProvider.install();
        CreateBarCodeActivity creator = open(R.id.lldatamatrix);
        generate(creator, "ABC 123");
        LinearLayout barcode = (LinearLayout) creator.findViewById(R.id.llBarcode);
        int shown = barcode.getChildCount();

        // Two shares in a row leave llBarcode with the same children as before.
        creator.findViewById(R.id.btnShare).performClick();
        creator.findViewById(R.id.btnShare).performClick();
        assertEquals(shown, barcode.getChildCount());
        Intent chooser = shadowOf(creator).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("ABC 123", TestSupport.decode(BitmapFactory.decodeFile(TestMediaProvider.file(image).getPath())));
    }

    @Test
    public void homeIconOpensHomeAndBackGoesToTheFormatPicker() {
        CreateBarCodeActivity creator = open(R.id.llean8);
        // The home icon starts the home screen and finishes the creator.
        shadowOf(creator).clickMenuItem(R.id.homeicon);
        TestSupport.follow(creator, HomeScreenActivity.class);
        assertTrue(creator.isFinishing());

        CreateBarCodeActivity other = open(R.id.llean8);
        // Back starts the format picker and nothing else, as the null next intent shows.
        other.onBackPressed();
        TestSupport.follow(other, SelectBarCodeTypeActivity.class);
        assertNull(shadowOf(other).getNextStartedActivity());
    }
}
