/*
 * Lets the user enter a value for one barcode type, chosen by the BARCODE_TYPE extra, then
 * validates it, renders it, and saves it as a JPEG or shares it. onCreate wires the views and fits
 * the input field's hint, keyboard and length limit to that type. generateBarCode validates the
 * text and renders it in one of two ways: ZXing's MultiFormatWriter through encodeAsBitmap, or,
 * for four types, an AndroidBarcodeView added to the llBarcode layout and snapshotted from its
 * drawing cache. The save and share paths read the resulting bitmap field and call generateBarCode
 * with ivBarcode to refresh it without adding views or showing the success dialog again.
 */
package com.evlano.doscanners.QrBarCreator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evlano.doscanners.HomeScreenActivity;
import com.evlano.doscanners.R;
import com.evlano.doscanners.ShowDialogOk;
import com.evlano.doscanners.StatusAndNavigationBarColor;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * Keeps the chosen type and last entered value in static fields, and the latest rendering in the
 * bitmap field that save and share read.
 */
public class CreateBarCodeActivity extends AppCompatActivity
{
    /**
     * Latest rendered barcode. generateBarCode writes it, then saveBarcode compresses it and the
     * share button turns it into a Uri, so both act on the last generation.
     */
    Bitmap bitmap;
    ActionBar actionBar;
    RelativeLayout item;
    EditText etBarCodeValue;
    LinearLayout llGetBarCodeText,llGenerateCodeAndSave,llBarcodeDesplayDetails;
    /**
     * barcodeType is static, so the value set in onCreate outlives this instance and other classes
     * in the package can read it.
     */
    static String selectedService,barcodeType;
    Button btnGenerateBarCode,btnShare,btnSave;
    TextView tvBarcodeType,tvHint,tvBarDetails;
    ImageView ivDisplayImage;
    private TextInputLayout inputLayoutBARCODE;
    /**
     * Static copy of the text last read by generateBarCode. The ZXing branch encodes it and
     * displayDetails shows it.
     */
    static String barCodeValue;
    /**
     * Keyboard manager reused by the save dialog's listeners. It is first assigned when the Save
     * button builds the dialog.
     */
    InputMethodManager im_hide;
    /**
     * Alias of this activity, used for color lookups and passed to the share helper.
     */
    final Context context = this;
    ImageView imgHelp;
    /**
     * Opaque ARGB colors for set and unset matrix modules in encodeAsBitmap.
     */
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;
    /**
     * Starts as the layout's image view. Each ZXing render replaces it with a new ImageView, and
     * generateBarCode compares ids against it to decide whether to attach views.
     */
    ImageView ivBarcode;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode);
        // Starts the banner ad request as soon as the layout is inflated.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);
        StatusAndNavigationBarColor changeColor =  new StatusAndNavigationBarColor();
        changeColor.changeStatusAndNavigationBarColor(this,this.getWindow());

        actionBar = getSupportActionBar();
        // Html.fromHtml turns the color and size tags into styled spans for the action bar title.
        actionBar.setTitle(Html.fromHtml("<small><font color=\"#00a2b6\"><medium>Create Barcode</medium></font></small>"));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
        imgHelp = (ImageView) findViewById(R.id.imgHelp);
        inputLayoutBARCODE =(TextInputLayout) findViewById(R.id.input_layout_edittext);
        // The extra must be present, because every switch on barcodeType in this class is a switch
        // on a String, and a null String there throws NullPointerException.
        barcodeType = getIntent().getStringExtra("BARCODE_TYPE");
        tvBarcodeType = (TextView) findViewById(R.id.tvBarCodeType);
        tvBarcodeType.setText("Create BAR Code of type: "+barcodeType);
        item = (RelativeLayout) findViewById(R.id.rl);
        etBarCodeValue = (EditText) findViewById(R.id.etBarCodeValue);
        llGetBarCodeText = (LinearLayout) findViewById(R.id.llGetBarCodeText);
        llGenerateCodeAndSave = (LinearLayout) findViewById(R.id.llGenerateCodeAndSave);
        btnGenerateBarCode = (Button) findViewById(R.id.btnGenerateBarCode);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnShare = (Button)findViewById(R.id.btnShare);
        tvHint = (TextView) findViewById(R.id.tvHint);
        ivBarcode = (ImageView) findViewById(R.id.ivBarCode);
        llBarcodeDesplayDetails = (LinearLayout) findViewById(R.id.llDisplayDetails);
        ivDisplayImage = (ImageView) findViewById(R.id.ivDisplayImage);
        tvBarDetails = (TextView) findViewById(R.id.tvBarDetails);
        etBarCodeValue.setFocusable(true);
        // Opens an external help page about barcodes with a generic VIEW intent, and the system
        // picks the app that handles it.
        imgHelp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://en.wikipedia.org/wiki/Barcode"));
                startActivity(i);
            }
        });

        // Clears the error that generateBarCode set once the field holds at least one character.
        // The before and on-change hooks are required by TextWatcher and do nothing.
        etBarCodeValue.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable s)
            {
                if(etBarCodeValue.getText().length()>0)
                {
                    inputLayoutBARCODE.setError(null);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
        });

        // Captured so the anonymous listeners can build the dialog with this activity as its
        // context.
        final Activity activity = this;
        btnSave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The dialog is not cancelable, so back presses and outside taps leave it open.
                // Only Cancel, or OK with a non-empty name, closes it.
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.save_qrbar_dialog);

                final Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);
                Button cancelButton = (Button) dialog.findViewById(R.id.dialogButtonCancel);
                final TextView fileLocationPath = (TextView) dialog.findViewById(R.id.tvFileLocation);
                TextView titleBar = (TextView) dialog.findViewById(R.id.tvTitle);
                titleBar.setText("Save Barcode");
                final EditText etFileName = (EditText) dialog.findViewById(R.id.etFilename);
                // Fixed target folder under the external storage root. saveBarcode creates it when
                // needed and writes name.jpg into it.
                final String filelocation = Environment.getExternalStorageDirectory().getAbsolutePath()+"/DCIM/doBarCode";
                fileLocationPath.setText("File Loation: "+filelocation);
                // Hides any keyboard tied to the file-name field before the dialog shows. A
                // failure here is only logged.
                try
                {
                    im_hide= (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    im_hide.hideSoftInputFromInputMethod(etFileName.getWindowToken(), 0);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }



                dialogButtonOK.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // An empty name keeps the dialog open with a field error. A non-empty name
                        // dismisses the dialog and goes to saveBarcode.
                        String qrfileName = etFileName.getText().toString();


                        try
                        {
                            im_hide = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (im_hide.isActive())
                                im_hide.hideSoftInputFromInputMethod(dialogButtonOK.getWindowToken(), 0);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        if(qrfileName.isEmpty()==false)
                        {
                            try
                            {
                                // getCurrentFocus can return null when no view has focus, which
                                // makes this call throw. The catch keeps a missing focus from
                                // blocking the save.
                                InputMethodManager imm = (InputMethodManager)getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            // The dialog is dismissed before saving, so any save failure is
                            // reported by toast after the dialog is gone.
                            dialog.dismiss();
                            saveBarcode(qrfileName, filelocation);
                            im_hide.hideSoftInputFromInputMethod(dialogButtonOK.getWindowToken(), 0);
                        }
                        else
                        {

                            etFileName.setError("Please enter the file name");
                        }
                        im_hide.hideSoftInputFromInputMethod(dialogButtonOK.getWindowToken(), 0);
                    }
                });

                cancelButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });

                dialog.show();
                im_hide.hideSoftInputFromInputMethod(dialogButtonOK.getWindowToken(), 0);
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // These four types have no ZXing format. Their bitmap is regenerated from the
                // layout here before sharing. Every other type shares the bitmap left by the last
                // generateBarCode call.
                switch (barcodeType)
                {
                    case "DataMatrix":generateBarCode(ivBarcode);
                        break;
                    case "CODE11":generateBarCode(ivBarcode);
                        break;
                    case "ISSN":generateBarCode(ivBarcode);
                        break;
                    case "ISBN":generateBarCode(ivBarcode);
                        break;
                }
                    // The helper converts the current bitmap into a Uri. The read-permission flag
                    // lets the chosen app open that Uri.
                    Uri bmpUri = CreateQRCodeActivity.getImageUri(context, bitmap);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    shareIntent.setType("image/*");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareIntent, Html.fromHtml("<font color='#00a2b6'>Share Barcode via: </font>")));
            }
        });


        // Resets the input area for a new entry: the field is enabled and empty with no error, and
        // a default 100-character cap applies until a fixed-length type replaces it below.
        llGetBarCodeText.setVisibility(View.VISIBLE);
        llGenerateCodeAndSave.setVisibility(View.VISIBLE);

        etBarCodeValue.setEnabled(true);
        etBarCodeValue.setText("");
        etBarCodeValue.setError(null);
        int maxLength = 100;
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(maxLength);
        etBarCodeValue.setFilters(FilterArray);

        // Fits the hint, keyboard and length limit to the type. setFilters replaces the whole
        // filter array, so EAN8, EAN13, ISSN and ISBN swap the 100 cap for their exact lengths of
        // 8, 13, 9 and 12. All other types keep the 100 cap.
        switch (barcodeType)
        {
            case "QRCODE":
                // QRCODE hands off to the QR type picker. This activity is not finished and stays
                // on the back stack.
                Intent ii = new Intent(CreateBarCodeActivity.this, SelectQRCodeTypeActivity.class);
                startActivity(ii);
                break;
            case "DataMatrix":
                tvHint.setText("Enter up to 1K ASCII Characters. Example: ABC 123$%&*");
                etBarCodeValue.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case "CODE39":
                tvHint.setText("Enter ASCII 128 characters i.e. digits(0-9), alphabets in uppercase(A-Z) and characters (Space) - $ % / . + only. Example: ABC-123-$.%/");
                etBarCodeValue.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case "CODE93":
                tvHint.setText("Enter ASCII 128 characters i.e. digits(0-9), alphabets in uppercase(A-Z) and characters (Space) - $ % / . + only. Example: ABC-123-$.%/");
                etBarCodeValue.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case "CODE128":
                tvHint.setText("Enter ASCII 128 characters digits(0-9), alphabets(a-z,A-Z) and characters. Example: ABC-abc-1234-%&*");
                etBarCodeValue.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case "CODABAR":
                tvHint.setText("Upto 1k characters containing only 1234567890-$:/.+. Ex: 123+:45/");
                etBarCodeValue.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case "CODE11":
                tvHint.setText("Enter characters containing only 1234567890-. Example: 0123-45678-9012");
                // The phone keyboard offers the digits and the dash that CODE11 input uses.
                etBarCodeValue.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case "EAN8":
                etBarCodeValue.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Restricts typed and pasted characters to the ten digits, on top of the numeric
                // keyboard.
                etBarCodeValue.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                tvHint.setText("Enter 8 digits only. Example: 01234567");

                int maxLengths = 8;
                InputFilter[] FilterArrays = new InputFilter[1];
                FilterArrays[0] = new InputFilter.LengthFilter(maxLengths);
                etBarCodeValue.setFilters(FilterArrays);
                break;
            case "EAN13":
                tvHint.setText("Enter 13 digits only. Example: 012345678901");
                etBarCodeValue.setInputType(InputType.TYPE_CLASS_NUMBER);
                etBarCodeValue.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

                int maxLength13 = 13;
                InputFilter[] FilterArray13 = new InputFilter[1];
                FilterArray13[0] = new InputFilter.LengthFilter(maxLength13);
                etBarCodeValue.setFilters(FilterArray13);
                break;
            case "INTERLEAVED25":
                tvHint.setText("Enter digits only 1234567890 Example: 0123456789");
                etBarCodeValue.setInputType(InputType.TYPE_CLASS_NUMBER);
                etBarCodeValue.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                break;
            case "ISSN":
                tvHint.setText("Enter 9 digits only, must excluding starting \"977\".Example: 012345678");
                etBarCodeValue.setInputType(InputType.TYPE_CLASS_NUMBER);
                etBarCodeValue.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

                int maxLengthISSN = 9;
                InputFilter[] FilterArrayISSN = new InputFilter[1];
                FilterArrayISSN[0] = new InputFilter.LengthFilter(maxLengthISSN);
                etBarCodeValue.setFilters(FilterArrayISSN);
                break;
            case "ISBN":
                tvHint.setText("Enter 12 digits only.it must start with \"978\" or \"979\" Example: 978345678901");
                etBarCodeValue.setInputType(InputType.TYPE_CLASS_NUMBER);
                etBarCodeValue.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                int maxLengthISBN = 12;
                InputFilter[] FilterArrayISBN = new InputFilter[1];
                FilterArrayISBN[0] = new InputFilter.LengthFilter(maxLengthISBN);
                etBarCodeValue.setFilters(FilterArrayISBN);

                break;
        }
    }

    /**
     * Writes the current barcode as a JPEG named name.jpg in filelocation. The stream is opened
     * first, which creates or truncates the file. generateBarCode(ivBarcode) then refreshes
     * bitmap, and only after that is the bitmap compressed. Example: name shelf1 with the dialog's
     * folder gives DCIM/doBarCode/shelf1.jpg under external storage.
     */
    private void saveBarcode(final String name, String filelocation)
    {
        try
        {
            InputMethodManager imm = (InputMethodManager)getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (name.equals(null)==false)
        {
            // mkdirs also creates missing parent folders and returns false without error when the
            // folder already exists. A folder that cannot be created shows up as
            // FileNotFoundException when the stream opens, which triggers the failure toast.
            File folder = new File(filelocation);
            Log.i("save to bar file",filelocation+"/DCIM/doBarCode");

            folder.mkdirs();
            // The extension is always appended, so shelf1 becomes shelf1.jpg and a name already
            // ending in .jpg gets a second one.
            String file_name = String.format("%s.jpg", name);
            File file = new File(folder, file_name);
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(file);
                generateBarCode(ivBarcode);
                try
                {
                    InputMethodManager imm = (InputMethodManager)getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // Quality 100 is the top of JPEG's 0 to 100 scale. The bitmap written is the one
                // just refreshed by generateBarCode.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(getBaseContext(), "Barcode could not be saved", Toast.LENGTH_SHORT).show();
            }
            try {
                // The success toast appears only when the stream was opened and both flush and
                // close succeed. A FileNotFoundException above leaves outputStream null, so only
                // the failure toast is shown.
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                    Toast.makeText(getBaseContext(), "Barcode is saved successfully", Toast.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Works in two phases. First, type-specific validation sets Validated and format, and on
     * failure shows a field error and reopens the keyboard. Then a valid value is rendered. The
     * view argument picks the mode: a click from the Generate button differs from ivBarcode, so
     * views are added, details shown and buttons switched. Passing ivBarcode only rebuilds bitmap.
     */
    public void generateBarCode(View view)
    {
        try
        {
            InputMethodManager imm = (InputMethodManager)getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Kept separately because each failure branch uses it to bring the keyboard back after
        // focusing the field.
        InputMethodManager imm1 = (InputMethodManager)getSystemService(
                Context.INPUT_METHOD_SERVICE);
        barCodeValue = etBarCodeValue.getText().toString();
        boolean Validated=false;

        // A null format is used by DataMatrix, CODE11, ISBN and ISSN, which ZXing's writer does
        // not take as they are: all four are drawn by AndroidBarcodeView.
        BarcodeFormat format = null;
        // Each failing case sets a message on the TextInputLayout, focuses the field and asks for
        // the soft keyboard. Only passing cases set Validated to true.
        switch (barcodeType)
        {
            // QRCODE skips validation here, because onCreate already sends that type to the QR
            // type picker.
            case "QRCODE":
                Validated = true;
                break;
            case "DataMatrix":
                format = null;
                if(barCodeValue.isEmpty()==true)
                {
                    inputLayoutBARCODE.setError("Enter the valid characters. Ex:abc 1123 @#$)");
                    etBarCodeValue.requestFocus();
                    imm1.showSoftInput(getCurrentFocus(),InputMethodManager.SHOW_IMPLICIT);
                }
                else  if(barCodeValue.length()==2)
                {

                    inputLayoutBARCODE.setError("Invalid characters set. Enter valid input");
                    etBarCodeValue.requestFocus();
                    imm1.showSoftInput(getCurrentFocus(),InputMethodManager.SHOW_IMPLICIT);
                }
                else
                    Validated = true;
                break;
            // Only the length is checked. The digit key listener set in onCreate keeps other
            // characters out of the field.
            case "EAN8":
                format = BarcodeFormat.EAN_8;
                if(barCodeValue.length()!=8)
                {
                    inputLayoutBARCODE.setError("Enter 8 digits for EAN8");
                    etBarCodeValue.requestFocus();
                    imm1.showSoftInput(getCurrentFocus(),InputMethodManager.SHOW_IMPLICIT);
                }
                else
                    Validated = true;
                break;
            case "EAN13":
                format = BarcodeFormat.EAN_13;
                // The value must be digits only and exactly 13 long. 012345678901 has 12 digits
                // and fails the length test, while 0123456789012 passes here. The writer can still
                // reject it during encoding, which is reported further down.
                String pattern13 = "(^[0-9]+$)";
                if(barCodeValue.matches(pattern13)==false || barCodeValue.length()!=13 )
                {
                    inputLayoutBARCODE.setError("Enter 13 digits only (example:012345678901)");
                    etBarCodeValue.requestFocus();
                    imm1.showSoftInput(getCurrentFocus(),InputMethodManager.SHOW_IMPLICIT);
                }
                else
                    Validated = true;
                break;
            case "CODE93":
                format = BarcodeFormat.CODE_93;
                // Accepts one or more uppercase letters, digits, spaces and the listed symbols.
                // ABC 123 passes, abc fails on lowercase, and an empty field fails because + needs
                // at least one character.
                String pattern = "(^[A-Z0-9-$%/.+ ]+$)";
                if(barCodeValue.matches(pattern)==false)
                {
                    inputLayoutBARCODE.setError("Enter digits, alphabets in uppercase and characters (Space)-$%/.+. Ex:ABC 123!@#)");
                    etBarCodeValue.requestFocus();
                    imm1.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
                }
                else
                    Validated = true;
                break;
            case "CODE39":
                format = BarcodeFormat.CODE_39;
                String pattern39 = "(^[A-Z0-9-$%/.+ ]+$)";
                if(barCodeValue.matches(pattern39)==false)
                {
                    inputLayoutBARCODE.setError("Enter digits, alphabets in uppercase and characters (Space)-$%/.+ only. Ex:ABC 123 -$%/.+)");
                    etBarCodeValue.requestFocus();
                    imm1.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
                }
                else
                    Validated = true;
                break;
            case "CODE128":
                format = BarcodeFormat.CODE_128;
                // CODE128 accepts any non-empty text at this stage and leaves characters it cannot
                // encode for the writer to reject.
                if(barCodeValue.isEmpty()==true)
                {
                    inputLayoutBARCODE.setError("Enter digits, alphabets and characters. Example: ABC-abc-1234-%&*");
                    etBarCodeValue.requestFocus();
                    imm1.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
                }
                else
                    Validated = true;
                break;
            case "CODABAR":
                format = BarcodeFormat.CODABAR;
                // Accepts only digits and -$:/.+, at least one character: 123+:45/ passes, 12A
                // fails.
                String patternCB = "(^[0-9-$:/.+]+$)";
                if(barCodeValue.matches(patternCB)==false)
                {
                    inputLayoutBARCODE.setError("Upto 1k characters containing only 1234567890-$:/.+)");
                    etBarCodeValue.requestFocus();
                    imm1.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
                }
                else
                    Validated = true;
                break;
            case "CODE11":
                format = null;
                // Accepts only digits and dashes, at least one character: 0123-45678 passes, 12AB
                // fails.
                String patternCD11 = "(^[0-9-]+$)";
                if(barCodeValue.matches(patternCD11)==false)
                {
                    inputLayoutBARCODE.setError("Enter characters containing only 1234567890-)");
                    etBarCodeValue.requestFocus();
                    imm1.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
                }
                else
                    Validated = true;
                break;
            case "INTERLEAVED25":
                format = BarcodeFormat.ITF;
                // Any non-empty run of digits passes here. Pairing limits are reported only if
                // encoding fails.
                String patternINT25 = "(^[0-9]+$)";
                if(barCodeValue.matches(patternINT25)==false)
                {
                    inputLayoutBARCODE.setError("Enter digits only. Ex:1234567890)");
                    etBarCodeValue.requestFocus();
                    imm1.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
                }
                else
                {
                        Validated = true;
                }
                break;
            case "ISBN":
                format = null;
                // Both rules must hold: the prefix is 978 or 979 and the length is exactly 12.
                // 978345678901 passes, 977345678901 fails the prefix, and 97834567890 fails the
                // length.
                String patternISBN = "(^(978|979)[0-9]+$)";
                if(barCodeValue.matches(patternISBN)==false || barCodeValue.length()!=12)
                {
                    inputLayoutBARCODE.setError("Enter 12 digits only, it must start with \"978\" or \"979\". (example:978345678901)");
                    etBarCodeValue.requestFocus();
                    imm1.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
                }
                else
                {
                    Validated = true;
                }
                break;
            case "ISSN":
                format = null;
                // The lookahead rejects a leading 977 while the rest of the pattern still requires
                // all digits. With the length check, 012345678 passes and 977345678 fails.
                String patternISSN = "(^(?!977)[0-9]+$)";
                if(barCodeValue.matches(patternISSN)==false || barCodeValue.length()!=9)
                {
                    inputLayoutBARCODE.setError("Enter 9 digits only, must excluding starting \"977\".Example: 012345678.");
                    etBarCodeValue.requestFocus();
                    imm1.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
                }
                else
                {
                    Validated = true;
                }
                break;
            default:
                // unknown types are not validated
                Validated = true;
                break;
        }

        if(Validated==true)
        {

            // Container that receives the rendered code. For the four drawing-cache types, bitmap
            // is a snapshot of this whole layout, so it shows everything the layout holds.
            LinearLayout ll = (LinearLayout) findViewById(R.id.llBarcode);
            switch (barcodeType) {
                case "DataMatrix":
                    if (view.getId() != ivBarcode.getId()) {
                        ll.addView(new AndroidBarcodeView(this));
                    }
                    ll.setGravity(Gravity.CENTER);
                    ll.setDrawingCacheEnabled(true);
                    // buildDrawingCache renders the layout's current drawing into a bitmap owned
                    // by the view, and getDrawingCache returns that bitmap.
                    ll.buildDrawingCache();
                    bitmap = ll.getDrawingCache();
                    // A call that passes ivBarcode, as share and save do, only refreshes the
                    // bitmap. It adds no second code view and skips displayDetails, so it shows
                    // no second success dialog.
                    if (view.getId() != ivBarcode.getId()) {
                        displayDetails(barCodeValue);
                    }
                    enableButtons();
                    break;
                case "ISSN":
                case "ISBN":
                case "CODE11":
                    if (view.getId() != ivBarcode.getId()) {
                        ll.addView(new AndroidBarcodeView(this));
                    }
                    // Same snapshot path as DataMatrix, except the layout gravity is left as it
                    // is.
                    ll.setDrawingCacheEnabled(true);
                    ll.buildDrawingCache();
                    bitmap = ll.getDrawingCache();
                    if (view.getId() != ivBarcode.getId()) {
                        displayDetails(barCodeValue);
                    }
                    enableButtons();
                    break;
                default:
                    // All remaining types are rendered by ZXing at a requested 600 by 300 pixels.
                    String contentsToEncode = barCodeValue;
                    bitmap = null;
                    // A new ImageView has no id. On the Generate click the button's id differs
                    // from it, so it is attached. A later save or share passes this same view, its
                    // id equals the next new view's id, and nothing is attached again.
                    ivBarcode = new ImageView(this);
                    try {
                        bitmap = encodeAsBitmap(contentsToEncode, format, 600, 300);
                        // A null bitmap means the writer rejected the contents with
                        // IllegalArgumentException, and the message is chosen by type. For
                        // INTERLEAVED25, 40 pairs means 80 digits.
                        if (bitmap == null) {
                            switch (barcodeType) {
                                case "EAN13":
                                    inputLayoutBARCODE.setError("Cannot create barcode. Please enter a valid dataset.");
                                    etBarCodeValue.requestFocus();
                                    imm1.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
                                    break;
                                case "INTERLEAVED25":
                                    inputLayoutBARCODE.setError("Please enter up to 40 pairs. Ex:123564");
                                    etBarCodeValue.requestFocus();
                                    imm1.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
                                    break;
                                default:
                                    inputLayoutBARCODE.setError("Cannot create barcode. Please enter valid data set.)");
                                    etBarCodeValue.requestFocus();
                                    imm1.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
                                    break;

                            }
                        } else {
                            // The white background matches the code's white modules, so the image
                            // edges blend into the container.
                            ll.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                            if (view.getId() != ivBarcode.getId()) {
                                ivBarcode.setImageBitmap(bitmap);
                                ll.addView(ivBarcode);
                                displayDetails(barCodeValue);
                                enableButtons();
                            }
                        }
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    }

    /**
     * Moves the screen to the result state. Generate is disabled and greyed, Save and Share become
     * active with white text, and the input area is swapped for the details panel.
     */
    public void enableButtons()
    {
        btnSave.setEnabled(true);
        btnShare.setEnabled(true);
        btnGenerateBarCode.setEnabled(false);
        btnGenerateBarCode.setTextColor(ContextCompat.getColor(context,R.color.button_disabled));
        btnSave.setTextColor(ContextCompat.getColor(context,R.color.white));
        btnShare.setTextColor(ContextCompat.getColor(context,R.color.white));
        llGetBarCodeText.setVisibility(View.GONE);
        llBarcodeDesplayDetails.setVisibility(View.VISIBLE);

    }
    /**
     * Fills the details panel with the type, a check icon and the encoded text, then shows the
     * success message through ShowDialogOk. Refresh calls skip this method, so the dialog appears
     * once per generation.
     */
    public void displayDetails(String qrCodeValue)
    {
        tvBarcodeType.setText(" Barcode generated for: "+ barcodeType);
        tvBarcodeType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.right,0,0,0);
        ivDisplayImage.setImageResource(R.drawable.barcode);
        tvBarDetails.setText(qrCodeValue);

        new ShowDialogOk().showDialog(this,"Barcode for "+ barcodeType + " generated successfully.",0);
    }

    /**
     * Returns null for null contents or when the writer throws IllegalArgumentException, and other
     * WriterExceptions reach the caller. A CHARACTER_SET hint is passed only when
     * guessAppropriateEncoding returns UTF-8. Otherwise hints stay null and the writer's default
     * encoding applies.
     */
    Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int desiredWidth, int desiredHeight) throws WriterException
    {
        if (contents == null)
        {
            return null;
            }
        Map<EncodeHintType, Object> hints = null;
        String encoding = guessAppropriateEncoding(contents);
        if (encoding != null)
        {
            hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result;
        try {  result = writer.encode(contents, format, desiredWidth, desiredHeight, hints);  }
        catch (IllegalArgumentException iae)
        {  return null;}
        // Sizes come from the returned matrix rather than the requested 600 by 300, so the pixel
        // array always matches the writer's output.
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++)
        {
            // Pixels are stored row by row. With width 600, module (3, 2) lands at index 2*600+3 =
            // 1203, and setPixels uses the same width as its stride.
            int offset = y * width;
            for (int x = 0; x < width; x++)
            {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
                }
            }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;

    }
    /**
     * Scans for any character above 0xFF, the last ISO-8859-1 code point, and returns UTF-8 at the
     * first one found. Example: Ä (0xC4) leaves the result null, while € (0x20AC) gives UTF-8. An
     * empty sequence returns null.
     */
    private static String guessAppropriateEncoding(CharSequence contents)
    {
        // Very crude at the moment
        for (int i = 0; i < contents.length(); i++)
        {
            if (contents.charAt(i) > 0xFF)
            {

                return "UTF-8";
            }
        }
        return null;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homeicon, menu);
        // Returning true makes the inflated home icon menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Every selection returns true and counts as handled, but only the home icon does
        // anything. CLEAR_TOP closes activities stacked above an existing home screen in the task
        // instead of adding another copy on top.
        int id = item.getItemId();

        if (id == R.id.homeicon)
        {
            Intent i = new Intent(CreateBarCodeActivity.this, HomeScreenActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
            startActivity(i);
        }
        return true;
    }
    @Override
    public void onBackPressed()
    {
        // Does not call super. It finishes this screen and opens the barcode type picker directly,
        // so back always leads there rather than to whatever started this activity.
        finish();
        Intent i = new Intent(CreateBarCodeActivity.this, SelectBarCodeTypeActivity.class);
        startActivity(i);
    }
}
