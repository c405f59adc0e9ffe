/*
 * Builds a QR code from form input for one of eight content types (Text, Contact, Phone, URL,
 * Email, SMS, Geolocation, Wifi), chosen by the QRCODE_TYPE intent extra, and lets the user save
 * it as a JPEG or share it. onCreate binds every view. A switch on the type then moves only that
 * type's input rows into the shared container and installs a generate handler. The handler
 * validates the fields, builds the payload string on a worker thread and posts the finished bitmap
 * back to the main thread. The bitmap field holds the last code; save and share read it later.
 * Phone and contact fields can be filled from the contacts picker through onActivityResult and the
 * retrieve helpers, and the Geolocation fields from GPSTracker.
 */
package com.evlano.doscanners.QrBarCreator;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evlano.doscanners.GPSTracker;
import com.evlano.doscanners.HomeScreenActivity;
import com.evlano.doscanners.R;
import com.evlano.doscanners.ShowDialogOk;
import com.evlano.doscanners.StatusAndNavigationBarColor;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps all form state in fields, so the switch in onCreate, the validators, the worker threads
 * and displayDetails pass data through them rather than through parameters. content_type is the
 * payload prefix for the current type, and EditTextValue is the full string encoded by the last
 * generation.
 */
public class CreateQRCodeActivity extends AppCompatActivity {


    private static final String TAG = "CreateQRCodeActivity";
    /**
     * Request code for the gallery pick. It has the same value, 1, as the permission request
     * below, but the two never meet: permission answers arrive in onRequestPermissionsResult and
     * picker results in onActivityResult.
     */
    private static final int REQUEST_CODE = 1;
    private static final int READ_CONTACTS_PERMISSIONS_REQUEST = 1;
    /**
     * Request code for picking a whole contact. onActivityResult then fills name, company, url,
     * email, address and all three phone fields.
     */
    private static final int REQUEST_CODE_PICK_CONTACTS = 2;
    /**
     * Request code used by the ivFromContacts icons. onActivityResult replaces only the three
     * phone fields for it.
     */
    private static final int REQUEST_CODE_PICK_CONTACT_NUMBER = 3;
    /**
     * TextToImageEncode asks the writer for a symbol of at least 500 pixels wide by 350 high using
     * these two values.
     */
    public static final int QRcodeWidth = 500 ;
    public static final int QRcodeHeight = 350;
    /**
     * A decimal number as parseDouble reads it, with an optional exponent: the coordinate checks
     * give other text, such as a lone "-" or ".", the range error.
     */
    private static final String COORDINATE_PATTERN = "[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?";

    ImageView imageView;
    Button btnSave;
    private LinearLayout llGenerateButtons;
    GPSTracker gps;
    private TextInputLayout inputLayoutText, inputLayoutUrl, inputLayoutEmail,inputLayoutName,inputLayoutCompany,
    inputLayoutPhone ,inputLayoutAddress,inputLayoutPhone1, inputlayoutsms,inputLayoutPhone2, inputLayoutSsid, inputLayoutPassword, inputLayoutLongitude, inputLayoutLatitude;
    EditText subjectEditText, mailBodyEditText, editSsid, editPassword;
    ActionBar actionBar;
    private ImageView ivFromContacts,ivFromContacts1,ivFromContacts2;
    Thread thread;
    TextView tvQRType,tvQrDetails;
    RadioButton radioNoencryption, radioWep, radioSelect, radioWpa;
    TextView networktype;
    /**
     * Set by validateUrl and validateUrl1 to a one-byte code for the prefix the URL text began
     * with. urlAddress receives the text that follows that prefix.
     */
    private byte uri;
    String contactName,contactWebsite, contactAddress, contactNumber, contactNumber1, contactNumber2, contactEmail, contactCompany;
    ImageView ivDisplayImage;
    private Uri uriContact;
    Button btnShare;
    /**
     * Full string handed to TextToImageEncode on the last generation. It is written on the worker
     * thread just before encoding.
     */
    String EditTextValue;
    StringBuffer sb;
    Button button,locationbutton;
    /**
     * Prefix placed before the user's input in the payload, set by the switch in onCreate: empty
     * for Text, then tel:, mailto:, smsto:, geo:, WIFI: and BEGIN:VCARD for the other types.
     */
    String content_type;
    private String urlAddress = "";
    /**
     * bitmap is the last generated code and is what the save and share buttons write out, so both
     * need a successful generation first.
     */
    Bitmap bitmap , gallaryImage;
    ProgressDialog progressBar;
    private AlertDialog myDialog;
    /**
     * Set to 1 by the URL validators when the text matches none of their prefixes. They read it
     * afterwards only to choose between two keyboard-hiding branches.
     */
    int flag = 0;
    Button btnGetContacts;
    LinearLayout layout, currentlocation;
    RadioGroup radioNetworktype;
    /**
     * Type label taken from the intent. It selects the form in onCreate and the summary in
     * displayDetails, so the case labels of both switches must match each other and the launching
     * activity.
     */
    private String qrcodeType;
    LinearLayout llText, llQrDesplayDetails, llUrl, llEmail,  llEmailBody, llEmailSubject, llPhone, llPhone1, llPhone2,llMessage,
            llName, llCompany, llAddress,llNetworkType, llNetwork , llSSID, llPassword, llLatitude, llLongitude;
    EditText editText, editMail, editMessage,editPhone,editPhone1,editPhone2,editUrl,editName,editCompany,editLatitude,editLongitude, editAddress;
    /**
     * The activity itself, held in a final field so the anonymous listeners can hand it to
     * getImageUri and ContextCompat.
     */
    final Context context = this;



    /**
     * Runs all setup once per creation: loads the banner ad, binds views, registers watchers that
     * clear field errors, wires the contact, share and location listeners, and lets the switch on
     * qrcodeType build the form. The save listener is installed last and is the same for every
     * type.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_qrcode);

        // The adView id must exist in activity_create_qrcode; otherwise findViewById returns null
        // and loadAd throws before any form is built.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);

        new StatusAndNavigationBarColor().changeStatusAndNavigationBarColor(this, getWindow());

        actionBar = getSupportActionBar();
        // Html.fromHtml lets the title carry its own size and colour markup; the bar background is
        // set to black on the next line.
        actionBar.setTitle(Html.fromHtml("<small>" + "<font color=\"#00a2b6\">" + "<medium>" + "Create QR code" + "</medium>" + "</font>" + "</small>"));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));

        btnGetContacts = (Button) findViewById(R.id.btnGetContacts);
        // The launching activity must supply QRCODE_TYPE. Without it qrcodeType is null, the label
        // reads "null" and the String switch below throws NullPointerException.
        this.qrcodeType = getIntent().getStringExtra("QRCODE_TYPE");
        tvQRType = (TextView) findViewById(R.id.tvQRType);
        tvQRType.setText("Create QR Code of type: " + this.qrcodeType);
        sb = new StringBuffer(" ");
        // READ_CONTACTS is requested on every creation, before any picker can be used. The answer
        // only reaches onRequestPermissionsResult, which logs it; the picker listeners are wired
        // whatever the answer is.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_CONTACTS},
                READ_CONTACTS_PERMISSIONS_REQUEST);
        llQrDesplayDetails = (LinearLayout) findViewById(R.id.llDisplayDetails);
        ivDisplayImage = (ImageView) findViewById(R.id.ivDisplayImage);
        tvQrDetails = (TextView)findViewById(R.id.tvQrDetails);

        llText = (LinearLayout) findViewById(R.id.llText);
        llUrl = (LinearLayout) findViewById(R.id.llUrl);
        llEmail = (LinearLayout) findViewById(R.id.llEmail);
        llEmailBody = (LinearLayout) findViewById(R.id.llEmailBody);
        llEmailSubject = (LinearLayout) findViewById(R.id.llEmailSubject);
        llPhone = (LinearLayout) findViewById(R.id.llPhone);
        llPhone1 = (LinearLayout) findViewById(R.id.llPhone1);
        llPhone2 = (LinearLayout) findViewById(R.id.llPhone2);
        llMessage = (LinearLayout) findViewById(R.id.llMessage);
        llName = (LinearLayout) findViewById(R.id.llName);
        llCompany = (LinearLayout) findViewById(R.id.llCompany);
        llAddress = (LinearLayout) findViewById(R.id.llAddress);
        llLongitude = (LinearLayout) findViewById(R.id.llLongitude);
        llLatitude = (LinearLayout) findViewById(R.id.llLatitude);
        llSSID = (LinearLayout) findViewById(R.id.llSSID);
        llPassword = (LinearLayout) findViewById(R.id.llPassword);
        llNetwork = (LinearLayout) findViewById(R.id.llNetwork);
        llNetworkType = (LinearLayout) findViewById(R.id.llNetworkType);


        inputLayoutText = (TextInputLayout) findViewById(R.id.input_layout_text);
        inputLayoutUrl = (TextInputLayout) findViewById(R.id.input_layout_Url);
        inputLayoutEmail = (TextInputLayout) findViewById(R.id.input_layout_email);
        inputLayoutPhone = (TextInputLayout) findViewById(R.id.input_layout_phone);
        inputLayoutPhone1 = (TextInputLayout) findViewById(R.id.input_layout_phone1);
        inputLayoutPhone2 = (TextInputLayout) findViewById(R.id.input_layout_phone2);
        inputLayoutName = (TextInputLayout) findViewById(R.id.input_layout_name);
        inputLayoutCompany = (TextInputLayout) findViewById(R.id.input_layout_company);
        inputLayoutAddress = (TextInputLayout) findViewById(R.id.input_layout_address);
        inputLayoutSsid = (TextInputLayout) findViewById(R.id.input_layout_ssid);
        inputLayoutPassword = (TextInputLayout) findViewById(R.id.input_layout_password);
        inputLayoutLongitude = (TextInputLayout) findViewById(R.id.input_layout_longitude);
        inputLayoutLatitude = (TextInputLayout) findViewById(R.id.input_layout_latitude);
        inputlayoutsms = (TextInputLayout) findViewById(R.id.input_layout_message);

        imageView = (ImageView) findViewById(R.id.imageView);
        editText = (EditText) findViewById(R.id.editText);
        editPhone = (EditText) findViewById(R.id.editPhone);
        editPhone1 = (EditText) findViewById(R.id.editPhone1);
        editPhone2 = (EditText) findViewById(R.id.editPhone2);
        editUrl = (EditText) findViewById(R.id.editUrl);
        editMail = (EditText) findViewById(R.id.editMail);
        subjectEditText = (EditText) findViewById(R.id.subjectEditText);
        mailBodyEditText = (EditText) findViewById(R.id.mailBodyEditText);
        editMessage = (EditText) findViewById(R.id.editMessage);
        editName = (EditText) findViewById(R.id.editName);
        editCompany = (EditText) findViewById(R.id.editCompany);
        editLatitude = (EditText) findViewById(R.id.editLatitude);
        editLongitude = (EditText) findViewById(R.id.editLongitude);
        editAddress = (EditText) findViewById(R.id.editAddress);
        button = (Button) findViewById(R.id.btnGenerateQR);
        btnSave = (Button) findViewById(R.id.btnSave);
        currentlocation = (LinearLayout) findViewById(R.id.currentlayout);


        layout = (LinearLayout) findViewById(R.id.layout);
        llGenerateButtons = (LinearLayout) findViewById(R.id.llGenerateSaveShare);
        content_type = "";
        btnShare = (Button) findViewById(R.id.btnShare);

        // editText gets two watchers: this one runs validateText after every edit, so clearing the
        // field brings the empty-text error back at once, while the plain watcher registered
        // further down only removes the error.
        editText.addTextChangedListener(new MyTextWatcher(editText));
        networktype = (TextView) findViewById(R.id.textView);
        editSsid = (EditText) findViewById(R.id.editSsid);
        editPassword = (EditText) findViewById(R.id.editPassword);
        radioNetworktype = (RadioGroup) findViewById(R.id.radioNetworktype);
        btnSave = (Button) findViewById(R.id.btnSave);
        locationbutton = (Button) findViewById(R.id.locationbutton);


        // Each of these watchers only clears its layout's error once the field holds at least one
        // character; no format check runs until the next generate click. A field that becomes
        // empty keeps whatever error it already had.
        editUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editUrl.getText().length() > 0)
                    inputLayoutUrl.setError(null);

            }
        });



       editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editName.getText().length() > 0)
                    inputLayoutName.setError(null);
            }
        });

        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editPhone.getText().length() > 0)
                    inputLayoutPhone.setError(null);
            }
        });

        editPhone1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editPhone1.getText().length() > 0)
                    inputLayoutPhone1.setError(null);
            }
        });

        editPhone2.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editPhone2.getText().length() > 0)
                    inputLayoutPhone2.setError(null);

            }
        });

        editMail.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editMail.getText().length() > 0)
                    inputLayoutEmail.setError(null);

            }
        });

        editMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editMessage.getText().length() > 0)
                    inputlayoutsms.setError(null);

            }
        });


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editText.getText().length() > 0)
                    inputLayoutText.setError(null);

            }
        });

        editSsid.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editSsid.getText().length() > 0)
                    inputLayoutSsid.setError(null);

            }
        });

        editPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editPassword.getText().length() > 0)
                    inputLayoutPassword.setError(null);

            }
        });

        editLatitude.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editLatitude.getText().length() > 0)
                    inputLayoutLatitude.setError(null);

            }
        });

        editLongitude.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editLongitude.getText().length() > 0)
                    inputLayoutLongitude.setError(null);

            }
        });

        progressBar = new ProgressDialog(this);
        // progressBarHandler is created on the main thread. Runnables posted to it from the
        // worker threads therefore run on the main thread, where the ImageView and buttons may be
        // changed.
        final Handler progressBarHandler = new Handler();
        // The dialog is built once and reused by every generate click. Because it is not
        // cancelable, back presses cannot hide it while a worker thread is encoding; only the
        // thread's dismiss call closes it.
        progressBar.setCancelable(false);
        progressBar.setMessage(Html.fromHtml("<font color=\"#000000\">" + "Generating Qr Code..." + "</font>" + ""));
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        ivFromContacts = (ImageView) findViewById(R.id.ivFromContacts);
        ivFromContacts1 = (ImageView) findViewById(R.id.ivFromContacts1);
        ivFromContacts2 = (ImageView) findViewById(R.id.ivFromContacts2);

        // All three icons open the same picker with REQUEST_CODE_PICK_CONTACT_NUMBER, so tapping
        // any one of them replaces all three phone fields, not only the one beside it.
        ivFromContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, REQUEST_CODE_PICK_CONTACT_NUMBER);
            }
        });
        ivFromContacts1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, REQUEST_CODE_PICK_CONTACT_NUMBER);
            }
        });

        ivFromContacts2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, REQUEST_CODE_PICK_CONTACT_NUMBER);

            }
        });

        // Share needs a generated code in bitmap. getImageUri stores it in the MediaStore image
        // collection and the returned content uri goes out with ACTION_SEND;
        // FLAG_GRANT_READ_URI_PERMISSION lets the chosen app open that uri. Each tap stores one
        // more gallery image.
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri bmpUri = getImageUri(context, bitmap);
                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                emailIntent.setType("image/*");
                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(emailIntent, Html.fromHtml("<font color='#00a2b6'>"+ "Share QR code via: " +"</font>")));

            }
        });

        // A new GPSTracker is made on each click. When it can give a location, both coordinates
        // are written into the fields through string concatenation; a small value may come out in
        // exponent form such as 1.0E-4, which COORDINATE_PATTERN also accepts. Otherwise the
        // tracker shows its settings alert and the fields stay as they were.
        locationbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gps = new GPSTracker(CreateQRCodeActivity.this);
                if(gps.canGetLocation()){

                    Location location = gps.getLocation();

                    editLatitude.setText(""+location.getLatitude());
                    editLongitude.setText(""+location.getLongitude());

                }else{
                    gps.showSettingsAlert();
                }
            }
        });

        // Before the switch the form container and button row are shown, generate is enabled and
        // the preview is cleared. enableButtons later disables generate again after a successful
        // run.
        layout.setVisibility(View.VISIBLE);
        llGenerateButtons.setVisibility(View.VISIBLE);
        button.setEnabled(true);
        imageView.setImageBitmap(null);

                // One eight-slot array shared by every generate handler below. Each handler fills
                // only the slots its type needs and hands them to displayDetails, which reads them
                // by index: Contact uses all eight, Email and Wifi three, SMS and Geolocation two,
                // and Text, Phone and URL one.
                final String[] value = new String[8];
                editMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (editMessage.getText().length() > 0)
                    inputlayoutsms.setError(null);
            }
        });

        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (editPhone.getText().length() > 0)
                    inputLayoutPhone.setError(null);
            }
        });


        editPhone1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                if (editPhone1.getText().length() > 0)
                    inputLayoutPhone1.setError(null);

            }
        });

        editPhone2.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editPhone2.getText().length() > 0)
                    inputLayoutPhone2.setError(null);

            }
        });
        switch (qrcodeType) {
            case "Text":
                // Text keeps content_type empty, so the payload is just the trimmed text; typing "
                // hello " encodes "hello".
                layout.removeAllViews();
                layout.addView(llText);

                llText.setVisibility(View.VISIBLE);
                inputLayoutText.setVisibility(View.VISIBLE);

                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        try {
                            // getCurrentFocus returns null when no view has focus, and the
                            // resulting NullPointerException is caught here so the click still
                            // goes on to validation. Every handler below repeats this guard.
                            InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                        }catch (Exception x){x.printStackTrace();
                        }

                        if(!validateText()){
                            return;
                        }else{
                        // The dialog is shown on the main thread before the thread starts, so it
                        // covers the whole encoding time.
                        progressBar.show();
                        // Encoding runs off the main thread. Every view update from this thread
                        // goes through progressBarHandler.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The text is read on the worker thread and kept in value[0], so
                                // the runnable posted back can show it in the summary.
                                value[0] = editText.getText().toString().trim();
                                EditTextValue =  content_type + value[0];
                                try {
                                    bitmap = TextToImageEncode(EditTextValue);
                                    progressBarHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            imageView.setImageBitmap(bitmap);
                                            // enableButtons runs before displayDetails, so the
                                            // input rows are already replaced by the details panel
                                            // when the summary text is set.
                                            enableButtons();
                                            displayDetails(value[0]);


                                        }
                                    });

                                } catch (WriterException e) {
                                    e.printStackTrace();
                                    progressBarHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            inputLayoutText.setError("The text is too long for a QR code");
                                        }
                                    });
                                }
                                // The dialog is dismissed whether encoding succeeded or threw
                                // WriterException. On the exception only the field error is
                                // posted, so the previous image and buttons stay unchanged.
                                progressBar.dismiss();
                            }
                        }).start();
                    }}
                });

                break;
            case "Contact":
        {
            // Contact reuses the phone, email, url and address rows of other types. The per-phone
            // contact icons are hidden because btnGetContacts fills every field from one picked
            // contact.
            content_type = "BEGIN:VCARD";
            layout.removeAllViews();

            llName.setVisibility(View.VISIBLE);
            llCompany.setVisibility(View.VISIBLE);
            llPhone.setVisibility(View.VISIBLE);
            llPhone1.setVisibility(View.VISIBLE);
            llPhone2.setVisibility(View.VISIBLE);
            ivFromContacts.setVisibility(View.GONE);
            ivFromContacts1.setVisibility(View.GONE);
            ivFromContacts2.setVisibility(View.GONE);
            llAddress.setVisibility(View.VISIBLE);
            llEmail.setVisibility(View.VISIBLE);
            llUrl.setVisibility(View.VISIBLE);
            btnGetContacts.setVisibility(View.VISIBLE);

            layout.addView(llName);
            layout.addView(llCompany);
            layout.addView(llPhone);
            layout.addView(llPhone1);
            layout.addView(llPhone2);
            layout.addView(llAddress);
            layout.addView(llEmail);
            layout.addView(llUrl);
            layout.addView(btnGetContacts);


            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                    }catch (Exception x){x.printStackTrace();
                    }

                    // Name and at least one valid phone number are required and are checked in
                    // that order. The url and email are checked further down only when they hold
                    // something.
                    if(!validateName()){
                        return;
                    }if(!validatePhone()){
                        return;
                    }
                    else{
                        // All eight values are read on the main thread before url and email are
                        // checked, in the order displayDetails expects: name, company, mobile,
                        // work, home, email, address, url.
                        value[0] = editName.getText().toString().trim();
                        value[1] = editCompany.getText().toString().trim();
                        value[2] =editPhone.getText().toString().trim();
                        value[3] = editPhone1.getText().toString().trim();
                        value[4] = editPhone2.getText().toString().trim();
                        value[5] = editMail.getText().toString().trim();
                        value[6] = editAddress.getText().toString().trim();
                        value[7] = editUrl.getText().toString().trim();


                        if(!value[7].equalsIgnoreCase("https://")){
                            if(!validateUrl1()){
                                return; }}
                        else{
                            inputLayoutUrl.setErrorEnabled(false);
                        }
                        // Email is optional for a contact. An empty field only removes the error
                        // state, whereas validateEmail would fail on it.
                        if(!value[5].isEmpty()){
                            if(!validateEmail()){
                                return;
                            }

                        }else {
                            inputLayoutEmail.setErrorEnabled(false);
                        }

                        progressBar.show();

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    String editUrlsText = editUrl.getText().toString().trim();
                                    if(editUrlsText.equalsIgnoreCase("https://")){
                                        editUrlsText = "";
                                    }

                                    // Lines go N, ORG, URL, EMAIL, mobile TEL, ADR, work TEL and
                                    // home TEL, using the untrimmed field text. Name Ann and
                                    // mobile 555 1234 with all else empty give BEGIN:VCARD,
                                    // VERSION:3.0, N:Ann, ORG:, URL:, EMAIL:, TEL;TYPE=MOBILE:555
                                    // 1234, ADR:, TEL;TYPE=WORK:, TEL;TYPE=HOME: and END:VCARD on
                                    // separate lines. The space in the number stays, since
                                    // validatePhone removes spaces only for its check.
                                    EditTextValue = content_type + "\nVERSION:3.0\nN:" + editName.getText().toString() + "\nORG:" + editCompany.getText().toString()
                                            + "\nURL:" + editUrlsText + "\nEMAIL:" + editMail.getText().toString() +
                                            "\nTEL;TYPE=MOBILE:" + editPhone.getText().toString() + "\nADR:" + editAddress.getText().toString() + "\nTEL;TYPE=WORK:"
                                            + editPhone1.getText().toString() + "\nTEL;TYPE=HOME:" + editPhone2.getText().toString() + "\nEND:VCARD";

                                    bitmap = TextToImageEncode(EditTextValue);
                                    progressBarHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            imageView.setImageBitmap(bitmap);
                                            enableButtons();
                                            displayDetails(value);
                                        }
                                    });

                                } catch (WriterException e) {
                                    // On WriterException only the stack trace is printed. No field
                                    // error is posted, so the previous image and buttons stay as
                                    // they were and the dialog still closes below.
                                    e.printStackTrace();
                                }
                                progressBar.dismiss();
                            }
                        }).start();

                    }
                }
            });
        }

                break;
        case "Phone":
            // Phone encodes tel: followed by the trimmed number, e.g. "tel:5551234". Inner spaces
            // are kept, as ValidatePhoneNumber strips them only while checking.
            content_type = "tel:";
            layout.removeAllViews();
            layout.addView(llPhone);

            llPhone.setVisibility(View.VISIBLE);

            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                    }catch (Exception x){x.printStackTrace();
                    }

                        // Only editPhone is checked here, since this form shows only the single
                        // phone row.
                        if(!ValidatePhoneNumber()){
                        return;
                    }else{
                        progressBar.show();

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                value[0] = editPhone.getText().toString().trim();
                                EditTextValue = content_type + value[0];
                                try {
                                    bitmap = TextToImageEncode(EditTextValue);
                                    progressBarHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            imageView.setImageBitmap(bitmap);
                                            enableButtons();
                                            displayDetails(value[0]);
                                        }
                                    });

                                } catch (WriterException e) {
                                    e.printStackTrace();
                                }
                                progressBar.dismiss();
                            }
                        }).start();

                    }}
            });
            break;
        case "URL":
        {
            Log.i("url", editUrl.getText().toString());
            layout.removeAllViews();
            content_type = "https://";
            layout.addView(llUrl);
            llUrl.setVisibility(View.VISIBLE);
            // setSelection puts the cursor after any text already in the field, so typing
            // continues at the end.
            editUrl.setSelection(editUrl.getText().length());
            Log.i("url", editUrl.getText().toString());

            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                    }catch (Exception x){x.printStackTrace();
                    }

                    if(!validateUrl()){
                        return;
                    }else{
                    progressBar.show();

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            value[0] = editUrl.getText().toString().trim();
                            EditTextValue = value[0];
                            try {
                                bitmap = TextToImageEncode(EditTextValue);
                                progressBarHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        imageView.setImageBitmap(bitmap);
                                        enableButtons();
                                        displayDetails(value[0]);

                                    }
                                });

                            } catch (WriterException e) {
                                e.printStackTrace();
                            }
                            progressBar.dismiss();
                        }
                    }).start();
                }}
            });

        }
            break;
        case "Email":
            content_type = "mailto:";
            layout.removeAllViews();
            layout.addView(llEmail);
            layout.addView(llEmailSubject);
            layout.addView(llEmailBody);
            llEmail.setVisibility(View.VISIBLE);
            llEmailSubject.setVisibility(View.VISIBLE);
            llEmailBody.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                    }catch (Exception x){x.printStackTrace();
                    }

                    // The address must pass validateEmail. Subject and body are optional and only
                    // shape the query part.
                    if(!validateEmail()){
                        return;
                    }else{
                    progressBar.show();

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            value[0] = editMail.getText().toString().trim();
                            // Uri.encode percent-encodes subject and body before they join the
                            // query, so a subject "a b" becomes "a%20b"; the address itself goes
                            // in as typed.
                            StringBuffer mailSB = new StringBuffer(value[0]);
                            value[1] = subjectEditText.getText().toString().trim();
                            if (!value[1].isEmpty()) {
                                mailSB.append("?subject=" + Uri.encode(value[1]));
                            }
                            value[2] = mailBodyEditText.getText().toString().trim();
                            if (!value[2].isEmpty()) {
                                mailSB.append((value[1].isEmpty() ? "?" : "&") + "body=" + Uri.encode(value[2]));
                            }
                            // The payload is "mailto:" plus the address, then the subject and the
                            // body as encoded query parameters when they are not empty. An
                            // address with an empty subject and the body "hi" gives
                            // "mailto:<address>?body=hi".
                            EditTextValue = content_type + mailSB.toString();
                            try {
                                bitmap = TextToImageEncode(EditTextValue);
                                progressBarHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        imageView.setImageBitmap(bitmap);
                                        enableButtons();
                                        displayDetails(value);

                                    }
                                });
                            } catch (WriterException e) {
                                e.printStackTrace();
                            }
                            progressBar.dismiss();

                        }
                    }).start();
                }}
            });
            break;
        case "SMS":
        {
            // SMS needs a valid phone and a non-empty message, checked in that order so the phone
            // error shows first.
            content_type = "smsto:";
            layout.removeAllViews();

            layout.addView(llPhone);
            layout.addView(llMessage);

            llPhone.setVisibility(View.VISIBLE);
            llMessage.setVisibility(View.VISIBLE);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                    }catch (Exception x){x.printStackTrace();
                    }

                    if(!ValidatePhoneNumber()){
                        return;
                       }else if(!validatesms()){
                        return;
                    }else{
                    progressBar.show();

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            value[0] = editPhone.getText().toString().trim();
                            StringBuffer smsSB = new StringBuffer(value[0]);
                            value[1] = editMessage.getText().toString().trim();
                            if (!value[1].isEmpty()) {
                                smsSB.append(":" + value[1]);
                            }
                            // The payload is "smsto:" plus the phone, followed by ":" and the
                            // message when the message is not empty, e.g. "smsto:12345:hello".
                            // validatesms already requires a message, so through this button the
                            // message part is always present.
                            EditTextValue = content_type + smsSB;
                            try {
                                bitmap = TextToImageEncode(EditTextValue);
                                progressBarHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        imageView.setImageBitmap(bitmap);
                                        enableButtons();
                                        // The summary gets phone and message as two separate
                                        // arguments, matching the SMS case in displayDetails.
                                        displayDetails(value[0], value[1]);
                                    }
                                });
                            } catch (WriterException e) {
                                e.printStackTrace();
                            }
                            progressBar.dismiss();
                        }
                    }).start();

                }}
            });

        }
            break;
        case "Geolocation":

            // The current-location row and its button are shown only for this type, so GPSTracker
            // is reachable only from the Geolocation form.
            content_type = "geo:";
            layout.removeAllViews();
            llLatitude.setVisibility(View.VISIBLE);
            llLongitude.setVisibility(View.VISIBLE);

            layout.addView(llLatitude);
            layout.addView(llLongitude);
            currentlocation.setVisibility(View.VISIBLE);
            locationbutton.setVisibility(View.VISIBLE);


            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                    }catch (Exception x){x.printStackTrace();
                    }
                    // Latitude is validated before longitude. The first field that fails takes
                    // focus and the keyboard, and the second is not checked until the next click.
                    if (!validateLatitude()) {
                        return;
                    } else if (!validateLongitude()) {
                        return;
                    } else {
                        value[0] = editLongitude.getText().toString().trim();
                        value[1] = editLatitude.getText().toString().trim();
                        progressBar.show();

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Latitude comes first, then longitude, as a geo: URI has them,
                                    // and the field text is used untrimmed. Latitude 12.9 and
                                    // longitude 77.5 give "geo:12.9,77.5". The summary keeps
                                    // value[0] (longitude) first.
                                    EditTextValue = content_type + editLatitude.getText().toString() + "," + editLongitude.getText().toString();
                                    bitmap = TextToImageEncode(EditTextValue);
                                    progressBarHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            imageView.setImageBitmap(bitmap);
                                            enableButtons();
                                            displayDetails(value);
                                        }

                                    });
                                } catch (WriterException e) {
                                    e.printStackTrace();
                                }
                                progressBar.dismiss();
                            }
                        }).start();

                    }
                }
            });

            break;

        case "Wifi":


            content_type = "WIFI:";
            layout.removeAllViews();
            layout.addView(llNetworkType);

            llNetworkType.setVisibility(View.VISIBLE);
            // The three radio buttons are looked up only here because only the Wifi form uses
            // them.
            radioNoencryption = (RadioButton) findViewById(R.id.rdNone);
            radioWep = (RadioButton) findViewById(R.id.rdWEP);
            radioWpa = (RadioButton) findViewById(R.id.rdWPA);



            radioNetworktype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Checking WEP or WPA explicitly unchecks the none button, so when the label
                    // is read later at most one of the three appears checked.
                    if (radioWep.isChecked() || radioWpa.isChecked()) {
                        radioNoencryption.setChecked(false);
                    }
                }
            });


            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                    }catch (Exception x){x.printStackTrace();
                    }
                    int selectedId;

                    // SSID is checked before password, and both must be non-empty for every
                    // network type.
                    if (!validatessid()) {
                        return;
                    } else if (!validatepassword()) {
                        return;
                    } else {

                        // getCheckedRadioButtonId returns -1 when nothing is checked. In that case
                        // the none button is checked and used, so the T: field always gets a
                        // label.
                        if (radioNetworktype.getCheckedRadioButtonId() == -1) {
                            // no radio buttons are checked
                            radioNoencryption.setChecked(true);
                            selectedId = radioNoencryption.getId();
                        }
                        // one of the radio buttons is checked
                        else {
                            selectedId = radioNetworktype.getCheckedRadioButtonId();
                        }
                        // radioSelect is a field that the worker thread reads again for the T:
                        // value, so it is assigned before the thread starts.
                        radioSelect = (RadioButton) findViewById(selectedId);
                        value[0] = editSsid.getText().toString().trim();
                        value[1] = editPassword.getText().toString().trim();
                        value[2] = radioSelect.getText().toString().trim();

                        progressBar.show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Field text is used untrimmed. Ssid Home, password abc and a
                                    // button labelled WPA give "WIFI:S:Home;P:abc;T:WPA;".
                                    EditTextValue = content_type + "S:" + editSsid.getText().toString() + ";P:" + editPassword.getText().toString() + ";T:" + radioSelect.getText().toString() + ";";
                                    bitmap = TextToImageEncode(EditTextValue);

                                    progressBarHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            imageView.setImageBitmap(bitmap);
                                            enableButtons();
                                            displayDetails(value);
                                        }
                                    });
                                } catch (WriterException e) {
                                    e.printStackTrace();
                                }
                                progressBar.dismiss();
                            }
                        }).start();
                    }
                }
            });
            break;
    }


        // Save opens a modal dialog asking for a file name. The folder is DCIM/doQRCode under the
        // external storage directory and is shown in the dialog before saving.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh dialog is built on each click. Since it is not cancelable, its two
                // buttons are the only way to close it.
                final Dialog dialog = new Dialog(CreateQRCodeActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.save_qrbar_dialog);
                Button btnSaveNow = (Button) dialog.findViewById(R.id.dialogButtonOK);
                Button btnCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
                TextView tvFileLocation = (TextView) dialog.findViewById(R.id.tvFileLocation);
                final EditText etFileName = (EditText) dialog.findViewById(R.id.etFilename);
                final String fileLocation = Environment.getExternalStorageDirectory().getAbsolutePath()+"/DCIM/doQRCode";
                tvFileLocation.setText("File Loation: " + fileLocation);
                btnSaveNow.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        try {
                            InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                        }catch (Exception x){x.printStackTrace();
                        }


                        String fileName = etFileName.getText().toString();
                        // An empty name keeps the dialog open with an error on the field. A
                        // non-empty name is passed to saveQrcode and the dialog closes whether or
                        // not the file could be written; the outcome is shown only by toast.
                        if (!fileName.isEmpty()) {
                            saveQrcode(fileName,fileLocation);
                            dialog.dismiss();
                        } else
                            etFileName.setError("Please enter the file name");
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                        }catch (Exception x){x.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

    }

    /**
     * Pattern shared by the validators: on failure set the layout's error, focus the field, ask
     * for the soft keyboard and return false; on success setErrorEnabled(false) removes the error
     * and the space it took. trim makes text of only spaces count as empty.
     */
    private boolean validateText() {
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (editText.getText().toString().trim().isEmpty()) {
            inputLayoutText.setError(getString(R.string.err_msg_text));
            editText.requestFocus();
            inputMgr.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            return false;
        } else {
            inputLayoutText.setErrorEnabled(false);

        }

        return true;
    }

    /**
     * Requires a contact name with at least one non-space character.
     */
    private boolean validateName() {
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (editName.getText().toString().trim().isEmpty()) {
            inputLayoutName.setError(getString(R.string.err_msg_name));
            editName.requestFocus();
            inputMgr.showSoftInput(editName, InputMethodManager.SHOW_IMPLICIT);
            return false;
        } else {
            inputLayoutName.setErrorEnabled(false);

        }

        return true;
    }

    /**
     * Requires an SMS message with at least one non-space character.
     */
    private boolean validatesms() {

        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (editMessage.getText().toString().trim().isEmpty()) {
            inputlayoutsms.setError(getString(R.string.err_msg_name));
            editMessage.requestFocus();
            inputMgr.showSoftInput(editMessage, InputMethodManager.SHOW_IMPLICIT);
            return false;
        } else {
            inputlayoutsms.setErrorEnabled(false);

        }

        return true;
    }

    private boolean validateUrl() {
        String urlTextHere = editUrl.getText().toString().trim();
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if ((urlTextHere.isEmpty() || urlTextHere.equalsIgnoreCase("https://")||urlTextHere.equalsIgnoreCase("http://") ||urlTextHere.equalsIgnoreCase("ftp://"))) {
            inputLayoutUrl.setError(getString(R.string.err_msg_url));
            editUrl.requestFocus();
            inputMgr.showSoftInput(editUrl, InputMethodManager.SHOW_IMPLICIT);
            return false;
        } else if (!isValidUrl(urlTextHere)) {
            inputLayoutUrl.setError("Please enter a valid url link");
            editUrl.requestFocus();
            inputMgr.showSoftInput(editUrl, InputMethodManager.SHOW_IMPLICIT);
            return false;
        }else{
            if(editUrl.getText().toString().isEmpty()){
                inputLayoutUrl.setError("Please enter a valid uri link(required)");
                return false;
            } else{
               urlAddress = editUrl.getText().toString();

                if(urlAddress.startsWith("http://www.")){
                    // startsWith has matched, so split yields an empty first piece and [1] holds
                    // the text after the prefix, up to any later match of it; split reads the
                    // prefix as a regular expression.
                    urlAddress =urlAddress.split("http://www.")[1];
                    uri = 0x01;
                }
                else if(urlAddress.startsWith("https://www.")){
                    urlAddress =urlAddress.split("https://www.")[1];
                    uri = 0x02;
                }
                else if(urlAddress.startsWith("http://")){
                    urlAddress =urlAddress.split("http://")[1];
                    uri = 0x03;
                }
                else if(urlAddress.startsWith("https://")){
                    urlAddress =urlAddress.split("https://")[1];
                    uri = 0x04;
                }
                else if(urlAddress.startsWith("telnet://")){
                    urlAddress =urlAddress.split("telnet://")[1];
                    uri = 0x10;
                }
                else if(urlAddress.startsWith("ftp://ftp.")){
                    urlAddress =urlAddress.split("ftp://ftp.")[1];
                    uri = 0x08;
                }
                else if(urlAddress.startsWith("ftps://")){
                    urlAddress = urlAddress.split("ftps://")[1];
                    uri =0x09;
                }
                else if(urlAddress.startsWith("ftp://")){
                    urlAddress = urlAddress.split("ftp://")[1];
                    uri = 0x0D;
                }
                else if(urlAddress.startsWith("news:")){
                    urlAddress = urlAddress.split("news:")[1];
                    uri = 0x0F;
                }
                else if(urlAddress.startsWith("ftp://anonymous:anonymous@")){
                    urlAddress = urlAddress.split("ftp://anonymous:anonymous@")[1];
                    uri = 0x07;
                }
                else if(urlAddress.startsWith("sftp://")){
                    urlAddress =urlAddress.split("sftp://")[1];
                    uri = 0x0a;
                } else if(urlAddress.startsWith("smb://")){
                    urlAddress =urlAddress.split("smb://")[1];
                    uri = 0x0b;
                } else if(urlAddress.startsWith("nfs://")){
                    urlAddress = urlAddress.split("nfs://")[1];
                    uri =0x0c;
                }else if(urlAddress.startsWith("dav://")){
                    urlAddress = urlAddress.split("dav://")[1];
                    uri = 0x0E;
                }else if(urlAddress.startsWith("imap:")){
                    urlAddress = urlAddress.split("imap:")[1];
                    uri = 0x11;
                }else if(urlAddress.startsWith("rtsp://")){
                    urlAddress = urlAddress.split("rtsp://")[1];
                    uri = 0x12;
                }else if(urlAddress.startsWith("urn:")){
                    urlAddress = urlAddress.split("urn:")[1];
                    uri = 0x13;
                }else if(urlAddress.startsWith("pop:")){
                    urlAddress = urlAddress.split("pop:")[1];
                    uri = 0x14;
                }else if(urlAddress.startsWith("sip:")){
                    urlAddress = urlAddress.split("sip:")[1];
                    uri = 0x15;
                }else if(urlAddress.startsWith("sips:")){
                    urlAddress = urlAddress.split("sips:")[1];
                    uri = 0x16;
                }else if(urlAddress.startsWith("tftp:")){
                    urlAddress = urlAddress.split("tftp:")[1];
                    uri = 0x17;
                }else if(urlAddress.startsWith("btspp://")){
                    urlAddress = urlAddress.split("btspp://")[1];
                    uri = 0x18;
                }else if(urlAddress.startsWith("btl2cap://")){
                    urlAddress = urlAddress.split("btl2cap://")[1];
                    uri = 0x19;
                }else if(urlAddress.startsWith("btgoep://")){
                    urlAddress = urlAddress.split("btgoep://")[1];
                    uri = 0x1a;
                }else if(urlAddress.startsWith("tcpobex://")){
                    urlAddress = urlAddress.split("tcpobex://")[1];
                    uri = 0x1b;
                }else if(urlAddress.startsWith("irdaobex://")){
                    urlAddress = urlAddress.split("irdaobex://")[1];
                    uri = 0x1c;
                }
                else if(urlAddress.startsWith("file://")){
                    urlAddress = urlAddress.split("file://")[1];
                    uri = 0x1d;
                }
                else if(urlAddress.startsWith("urn:epc:id:")){
                    urlAddress = urlAddress.split("urn:epc:id:")[1];
                    uri = 0x1e;
                }
                else if(urlAddress.startsWith("urn:epc:tag:")){
                    urlAddress = urlAddress.split("urn:epc:tag:")[1];
                    uri = 0x1f;
                }
                else if(urlAddress.startsWith("urn:epc:pat:")){
                    urlAddress = urlAddress.split("urn:epc:pat:")[1];
                    uri = 0x20;
                }else if(urlAddress.startsWith("urn:epc:raw:")){
                    urlAddress = urlAddress.split("urn:epc:raw:")[1];
                    uri = 0x21;
                }
                else if(urlAddress.startsWith("urn:epc:")){
                    urlAddress = urlAddress.split("urn:epc:")[1];
                    uri = 0x22;
                }
                else if(urlAddress.startsWith("urn:nfc:")){
                    urlAddress = urlAddress.split("urn:nfc:")[1];
                    uri = 0x23;
                }

                else{
                    inputLayoutUrl.setError("Please enter a valid url link");
                    flag = 1;
                    return false;
                }

            }
            // Both branches hide the keyboard; only the first one catches the exception thrown
            // when getCurrentFocus returns null.
            if (flag == 0) {

                try {
                    InputMethodManager inputMgr1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMgr1.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                } catch (Exception x) {
                    x.printStackTrace();
                }
            } else {
                InputMethodManager inputMgr1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMgr1.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }

        return true;
    }
    private boolean validateUrl1() {
        String urlTextHere = editUrl.getText().toString().trim();
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if ((urlTextHere.isEmpty() || urlTextHere.equalsIgnoreCase("https://")||urlTextHere.equalsIgnoreCase("http://"))) {
            inputLayoutUrl.setError(getString(R.string.err_msg_url));
            inputMgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            return true;
        } else if (!isValidUrl(urlTextHere)) {
            inputLayoutUrl.setError("Please enter a valid url link");
            editUrl.requestFocus();
            inputMgr.showSoftInput(editUrl, InputMethodManager.SHOW_IMPLICIT);
            return false;
        }else{
            if(editUrl.getText().toString().isEmpty()){
                inputLayoutUrl.setError("Please enter a valid uri link(required)");
                return false;
            } else{
                urlAddress = editUrl.getText().toString();

                if(urlAddress.startsWith("http://www.")){
                    urlAddress =urlAddress.split("http://www.")[1];
                    uri = 0x01;
                }
                else if(urlAddress.startsWith("https://www.")){
                    urlAddress =urlAddress.split("https://www.")[1];
                    uri = 0x02;
                }
                else if(urlAddress.startsWith("http://")){
                    urlAddress =urlAddress.split("http://")[1];
                    uri = 0x03;
                }
                else if(urlAddress.startsWith("https://")){
                    urlAddress =urlAddress.split("https://")[1];
                    uri = 0x04;
                }
                else if(urlAddress.startsWith("telnet://")){
                    urlAddress =urlAddress.split("telnet://")[1];
                    uri = 0x10;
                }
                else if(urlAddress.startsWith("ftp://ftp.")){
                    urlAddress =urlAddress.split("ftp://ftp.")[1];
                    uri = 0x08;
                }
                else if(urlAddress.startsWith("ftps://")){
                    urlAddress = urlAddress.split("ftps://")[1];
                    uri =0x09;
                }
                else if(urlAddress.startsWith("ftp://")){
                    urlAddress = urlAddress.split("ftp://")[1];
                    uri = 0x0D;
                }
                else if(urlAddress.startsWith("news:")){
                    urlAddress = urlAddress.split("news:")[1];
                    uri = 0x0F;
                }
                else if(urlAddress.startsWith("ftp://anonymous:anonymous@")){
                    urlAddress = urlAddress.split("ftp://anonymous:anonymous@")[1];
                    uri = 0x07;
                }
                else if(urlAddress.startsWith("sftp://")){
                    urlAddress =urlAddress.split("sftp://")[1];
                    uri = 0x0a;
                } else if(urlAddress.startsWith("smb://")){
                    urlAddress =urlAddress.split("smb://")[1];
                    uri = 0x0b;
                } else if(urlAddress.startsWith("nfs://")){
                    urlAddress = urlAddress.split("nfs://")[1];
                    uri =0x0c;
                }else if(urlAddress.startsWith("dav://")){
                    urlAddress = urlAddress.split("dav://")[1];
                    uri = 0x0E;
                }



                else if(urlAddress.startsWith("imap:")){
                    urlAddress = urlAddress.split("imap:")[1];
                    uri = 0x11;
                }else if(urlAddress.startsWith("rtsp://")){
                    urlAddress = urlAddress.split("rtsp://")[1];
                    uri = 0x12;
                }else if(urlAddress.startsWith("urn:")){
                    urlAddress = urlAddress.split("urn:")[1];
                    uri = 0x13;
                }else if(urlAddress.startsWith("pop:")){
                    urlAddress = urlAddress.split("pop:")[1];
                    uri = 0x14;
                }else if(urlAddress.startsWith("sip:")){
                    urlAddress = urlAddress.split("sip:")[1];
                    uri = 0x15;
                }else if(urlAddress.startsWith("sips:")){
                    urlAddress = urlAddress.split("sips:")[1];
                    uri = 0x16;
                }else if(urlAddress.startsWith("tftp:")){
                    urlAddress = urlAddress.split("tftp:")[1];
                    uri = 0x17;
                }else if(urlAddress.startsWith("btspp://")){
                    urlAddress = urlAddress.split("btspp://")[1];
                    uri = 0x18;
                }else if(urlAddress.startsWith("btl2cap://")){
                    urlAddress = urlAddress.split("btl2cap://")[1];
                    uri = 0x19;
                }else if(urlAddress.startsWith("btgoep://")){
                    urlAddress = urlAddress.split("btgoep://")[1];
                    uri = 0x1a;
                }else if(urlAddress.startsWith("tcpobex://")){
                    urlAddress = urlAddress.split("tcpobex://")[1];
                    uri = 0x1b;
                }else if(urlAddress.startsWith("irdaobex://")){
                    urlAddress = urlAddress.split("irdaobex://")[1];
                    uri = 0x1c;
                }
                else if(urlAddress.startsWith("file://")){
                    urlAddress = urlAddress.split("file://")[1];
                    uri = 0x1d;
                }
                else if(urlAddress.startsWith("urn:epc:id:")){
                    urlAddress = urlAddress.split("urn:epc:id:")[1];
                    uri = 0x1e;
                }
                else if(urlAddress.startsWith("urn:epc:tag:")){
                    urlAddress = urlAddress.split("urn:epc:tag:")[1];
                    uri = 0x1f;
                }
                else if(urlAddress.startsWith("urn:epc:pat:")){
                    urlAddress = urlAddress.split("urn:epc:pat:")[1];
                    uri = 0x20;
                }else if(urlAddress.startsWith("urn:epc:raw:")){
                    urlAddress = urlAddress.split("urn:epc:raw:")[1];
                    uri = 0x21;
                }
                else if(urlAddress.startsWith("urn:epc:")){
                    urlAddress = urlAddress.split("urn:epc:")[1];
                    uri = 0x22;
                }
                else if(urlAddress.startsWith("urn:nfc:")){
                    urlAddress = urlAddress.split("urn:nfc:")[1];
                    uri = 0x23;
                }
                else{
                    inputLayoutUrl.setError("Please enter a valid url link");
                    flag = 1;
                    return false;
                }

            }
            if (flag == 0) {

                try {
                    InputMethodManager inputMgr1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMgr1.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                } catch (Exception x) {
                    x.printStackTrace();
                }
            } else {
                InputMethodManager inputMgr1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMgr1.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }

        return true;
    }

    private boolean isValidUrl(String url) {
        // matches needs the whole string to fit WEB_URL, so trailing text such as an inner space
        // makes the check fail.
        if (!Patterns.WEB_URL.matcher(url).matches()) {
            return false;
        }
        return true;
    }


    /**
     * Empty input gets the required message and input that isValidEmail rejects gets the format
     * message; both leave focus and the keyboard on the email field.
     */
    private boolean validateEmail() {
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        String emailTextHere = editMail.getText().toString().trim();

        if (emailTextHere.isEmpty()) {
            inputLayoutEmail.setError(getString(R.string.err_msg_email));
            editMail.requestFocus();
            inputMgr.showSoftInput(editMail, InputMethodManager.SHOW_IMPLICIT);

            return false;
        } else if (!isValidEmail(emailTextHere)) {
            inputLayoutEmail.setError(getString(R.string.emailid_error));
            editMail.requestFocus();
            inputMgr.showSoftInput(editMail, InputMethodManager.SHOW_IMPLICIT);

            return false;
        } else {
            inputLayoutEmail.setErrorEnabled(false);
        }


        return true;
    }

    private boolean isValidEmail(String email) {
        String expression = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Checks editPhone alone after trimming and removing every space, so "555 123 4" is tested as
     * "5551234". An empty field and a pattern failure get different messages.
     */
    private boolean ValidatePhoneNumber() {
        String PhoneTextHere = editPhone.getText().toString().trim().replace(" ", "");
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if(PhoneTextHere.isEmpty()) {
            inputLayoutPhone.setError("Please enter the phone number");
            editPhone.requestFocus();
            inputMgr.showSoftInput(editPhone, InputMethodManager.SHOW_IMPLICIT);
            return false;

        }else if(!PhoneTextHere.isEmpty()) {
            if (!isValidPhone(PhoneTextHere)){
                inputLayoutPhone.setError("Please enter valid Phone number");
                editPhone.requestFocus();
                inputMgr.showSoftInput(editPhone, InputMethodManager.SHOW_IMPLICIT);
                return false;
            }
        }
         else {
                inputMgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                inputLayoutPhone.setErrorEnabled(false);

            }
        return true;
    }

    /**
     * At least one of mobile, work and home must be filled, and each filled one must pass
     * isValidPhone after its spaces are removed. They are checked mobile, work, home, so with a
     * bad work number and a bad home number only the work error shows.
     */
    private boolean validatePhone() {
       String PhoneTextHere = editPhone.getText().toString().trim().replace(" ", "");
       String PhoneTextHere1 = editPhone1.getText().toString().trim().replace(" ", "");
        String PhoneTextHere2 = editPhone2.getText().toString().trim().replace(" ", "");
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if ((PhoneTextHere.isEmpty()) && (PhoneTextHere1.isEmpty()) && (PhoneTextHere2.isEmpty())) {
            inputLayoutPhone.setError("Please enter atleast one of Mobile/work or home valid mobile number");
            editPhone.requestFocus();
            inputMgr.showSoftInput(editPhone, InputMethodManager.SHOW_IMPLICIT);
            return false;

        }else if(!PhoneTextHere.isEmpty()){
            if (!isValidPhone(PhoneTextHere)) {
                inputLayoutPhone.setError("Please enter valid Mobile number");
                editPhone.requestFocus();
                inputMgr.showSoftInput(editPhone, InputMethodManager.SHOW_IMPLICIT);
                return false;
            }
        }
              if(!PhoneTextHere1.isEmpty()) {
                  if(!isValidPhone(PhoneTextHere1)) {

                    inputLayoutPhone1.setError("Please enter valid Work number");
                    editPhone1.requestFocus();
                    inputMgr.showSoftInput(editPhone1, InputMethodManager.SHOW_IMPLICIT);
                    return false;
                }
            }

                if (!PhoneTextHere2.isEmpty()) {
                    if(!isValidPhone(PhoneTextHere2)) {
                     inputLayoutPhone2.setError("Please enter valid Home number");
                     editPhone2.requestFocus();
                     inputMgr.showSoftInput(editPhone2, InputMethodManager.SHOW_IMPLICIT);
                     return false;
                }
            }


            else {
                inputMgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                inputLayoutPhone.setErrorEnabled(false);
                inputLayoutPhone1.setErrorEnabled(false);
                inputLayoutPhone2.setErrorEnabled(false);

            }

        return true;
    }
    /**
     * The range is inclusive, so -90 and 90 pass. Text that is not a number, such as a lone "-" or
     * ".", gets the range error.
     */
    private boolean validateLatitude() {
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        String latitudeTextHere = editLatitude.getText().toString().trim();
        if (latitudeTextHere.isEmpty()) {
            inputLayoutLatitude.setError(getString(R.string.err_msg_latitude));
            editLatitude.requestFocus();
            inputMgr.showSoftInput(editLatitude, InputMethodManager.SHOW_IMPLICIT);
            return false;
        } else if(!latitudeTextHere.matches(COORDINATE_PATTERN) || !isValidLat(Double.parseDouble(latitudeTextHere))){
            inputLayoutLatitude.setError("Latitude co-ordinate should be from -90 to +90");
            editLatitude.requestFocus();
            inputMgr.showSoftInput(editLatitude, InputMethodManager.SHOW_IMPLICIT);
            return false;
        }else {
            inputLayoutLatitude.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * The range is inclusive, so -180 and 180 pass. Non-numeric text gets the range error, just as
     * for latitude.
     */
    private boolean validateLongitude() {
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        String longitudeTextHere = editLongitude.getText().toString().trim();
        if (longitudeTextHere.isEmpty()) {
            inputLayoutLongitude.setError(getString(R.string.err_msg_longitude));
            editLongitude.requestFocus();
            inputMgr.showSoftInput(editLongitude, InputMethodManager.SHOW_IMPLICIT);
            return false;
        }else if(!longitudeTextHere.matches(COORDINATE_PATTERN) || !isValidLng(Double.parseDouble(longitudeTextHere))){
            inputLayoutLongitude.setError("Longitude co-ordinate should be from -180 to +180");
            editLongitude.requestFocus();
            inputMgr.showSoftInput(editLongitude, InputMethodManager.SHOW_IMPLICIT);
            return false;
        } else {
            inputLayoutLongitude.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Requires an SSID with at least one non-space character.
     */
    private boolean validatessid() {
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (editSsid.getText().toString().trim().isEmpty()) {
            inputLayoutSsid.setError(getString(R.string.err_msg_ssid));
            editSsid.requestFocus();
            inputMgr.showSoftInput(editSsid, InputMethodManager.SHOW_IMPLICIT);
            return false;
        } else {
            inputLayoutSsid.setErrorEnabled(false);

        }

        return true;
    }

    /**
     * Requires a password with at least one non-space character, whatever network type is
     * selected.
     */
    private boolean validatepassword() {
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (editPassword.getText().toString().trim().isEmpty()) {
            inputLayoutPassword.setError("Enter Password here(required)");
            editPassword.requestFocus();
            inputMgr.showSoftInput(editPassword, InputMethodManager.SHOW_IMPLICIT);
            return false;
        } else {
            inputLayoutPassword.setErrorEnabled(false);

        }

        return true;
    }

    /**
     * Stores the bitmap in the MediaStore image collection with an empty title and description and
     * turns the returned string into a Uri. Each call adds a new gallery entry.
     */
    public static Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "", "");
        return Uri.parse(path); }

    /**
     * Holds the field it was created for so afterTextChanged can dispatch on that field's id; one
     * class can thus serve several fields.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;


        private MyTextWatcher(View view) {
            this.view = view;
        }



        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Only the editText id is handled here. It calls validateText, which checks editText and
         * may move focus and the keyboard to it.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {

                case R.id.editText:
                    validateText();
                    break;


            }
        }
    }

    /**
     * Handles only the READ_CONTACTS request, and only by logging the answer. Other request codes
     * go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == READ_CONTACTS_PERMISSIONS_REQUEST) {
            // One result is expected for the single permission asked for; an empty array, which
            // arrives when the request is interrupted, is logged as denied.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "Read Contacts permission granted");
            } else {
                Log.d(TAG, "Read Contacts permission denied");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Asks for any openable image through ACTION_GET_CONTENT; the choice comes back to
     * onActivityResult under REQUEST_CODE.
     */
    public void loadImageFromGallary(View view) {

        Intent intent = new Intent();
        intent.setType("image/*");

        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Dispatches on the request code. In every branch a result other than RESULT_OK leaves the
     * form unchanged, and each call still ends in super.onActivityResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_CODE is the gallery pick started by loadImageFromGallary.
        if (requestCode == REQUEST_CODE) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    try {
                        // The gallery image is kept in gallaryImage and is only displayed, never
                        // encoded. Save and share keep using the generated code in bitmap.
                        InputStream stream = getContentResolver().openInputStream(
                                data.getData());
                         // decodeStream returns null for data it cannot decode, and the image view
                         // is then cleared by the next line.
                         gallaryImage = BitmapFactory.decodeStream(stream);
                        stream.close();
                        imageView.setImageBitmap(gallaryImage);
                    } catch (FileNotFoundException e) {

                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    break;

            }
        }

        // Check which request we're responding to
         if (requestCode == REQUEST_CODE_PICK_CONTACTS) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                Log.d(TAG, "Response: " + data.toString());
                uriContact = data.getData();
                if (uriContact != null) {
                    // The id is read first because every detail query below, except the name
                    // lookup, filters by it.
                    String contactID = retrieveContactId();
                    contactName = retrieveContactName();
                    contactNumber = retrieveContactNumber(contactID);
                    contactNumber1 = retrieveContactNumber1(contactID);
                    contactNumber2 = retrieveContactNumber2(contactID);
                    contactCompany = retrieveContactCompany(contactID);
                    contactWebsite = retrieveContactWebsite(contactID);
                    contactEmail = retrieveEmailAddress(contactID);
                    contactAddress = retrieveContactAddress(contactID);

                    editName.setText(contactName);
                    editCompany.setText(contactCompany);
                    editUrl.setText(contactWebsite);
                    editMail.setText(contactEmail);
                    editPhone.setText(contactNumber);
                    editPhone1.setText(contactNumber1);
                    editPhone2.setText(contactNumber2);
                    editAddress.setText(contactAddress);


                }
                if (contactWebsite != null) {
                    if (contactWebsite.isEmpty()) {
                        editUrl.setText("https://");
                    } else
                        editUrl.setText(contactWebsite);
                } else
                    editUrl.setText("https://");
            }
        }






        else if (requestCode == REQUEST_CODE_PICK_CONTACT_NUMBER) {
            if (resultCode == RESULT_OK) {

                 // Only the three phone fields change. A number type the contact lacks comes back
                 // null, and setText(null) leaves that field empty.
                 uriContact = data.getData();
                if (uriContact != null) {
                    String contactID = retrieveContactId();
                    contactNumber = retrieveContactNumber(contactID);
                    contactNumber1 = retrieveContactNumber1(contactID);
                    contactNumber2 = retrieveContactNumber2(contactID);
                    editPhone.setText(contactNumber);
                    editPhone1.setText(contactNumber1);
                    editPhone2.setText(contactNumber2);

                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Encodes the string with ZXing and paints each module into an ARGB_4444 bitmap, using
     * QRCodeBlackColor for set cells and QRCodeWhiteColor for clear ones. Returns null when the
     * writer throws IllegalArgumentException; WriterException, thrown for instance when the
     * content is too long, reaches the caller.
     */
    Bitmap TextToImageEncode(String Value) throws WriterException {
        BitMatrix bitMatrix;
        try {
            // The writer scales the symbol and pads it with white so that it fills at least the
            // requested 500 x 350. Null hints leave error correction and margin at the ZXing
            // defaults.
            bitMatrix = new MultiFormatWriter().encode(
                    Value,
                    BarcodeFormat.QR_CODE,
                    QRcodeWidth, QRcodeHeight, null
            );

        } catch (IllegalArgumentException e) {

            return null;
        }
        int bitMatrixWidth = bitMatrix.getWidth();

        int bitMatrixHeight = bitMatrix.getHeight();

        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

        for (int y = 0; y < bitMatrixHeight; y++) {
            // Rows are stored one after another, so cell (x, y) lands at y times the width plus x;
            // in a 500-wide matrix cell (3, 2) goes to index 1003.
            int offset = y * bitMatrixWidth;

            for (int x = 0; x < bitMatrixWidth; x++) {

                pixels[offset + x] = bitMatrix.get(x, y) ?
                        getResources().getColor(R.color.QRCodeBlackColor) : getResources().getColor(R.color.QRCodeWhiteColor);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_4444);
        bitmap.setPixels(pixels, 0, QRcodeWidth, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }
    /**
     * Runs on the main thread after a code is made. It enables save and share, disables generate,
     * and swaps the input rows in layout for the details panel; nothing in this activity
     * re-enables generate, so a new code needs the screen opened again.
     */
    private void enableButtons(){

        btnSave.setEnabled(true);
        btnShare.setEnabled(true);
        button.setEnabled(false);
        button.setTextColor(ContextCompat.getColor(context, R.color.button_disabled));
        btnSave.setTextColor(ContextCompat.getColor(context, R.color.white));
        btnShare.setTextColor(ContextCompat.getColor(context, R.color.white));
        layout.removeAllViews();
        layout.addView(llQrDesplayDetails);
        llQrDesplayDetails.setVisibility(View.VISIBLE);

    }
    /**
     * Shows the success dialog and fills the details panel for qrcodeType. Values are read by
     * index, so each generator must pass them in the order its case expects; passing fewer than a
     * case reads throws ArrayIndexOutOfBoundsException.
     */
    private void displayDetails(String... values){
        tvQRType.setText(" QR code generated for: " + qrcodeType);
        tvQRType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.right, 0, 0, 0);
        ShowDialogOk showDialogOk = new ShowDialogOk();
        showDialogOk.showDialog(this," QR code for "+ qrcodeType + " generated successfully.", 0);
        switch(qrcodeType){
    case "Text":
            ivDisplayImage.setImageResource(R.drawable.textimg);
            tvQrDetails.setText(values[0]);
                break;

    case "Contact":
            ivDisplayImage.setImageResource(R.drawable.contact);
        StringBuffer contactSb = new StringBuffer(values[0]);
        if(!values[1].isEmpty()){
            contactSb.append("\n"+values[1]);
        }
        if(!values[2].isEmpty()){
            contactSb.append("\n"+values[2]);
        }
        if(!values[3].equalsIgnoreCase("https://")){
            contactSb.append("\n"+values[3]);
        }
        if(!values[4].isEmpty()){
            contactSb.append("\n"+values[4]);
        }
        if(!values[5].isEmpty()){
            contactSb.append("\n"+values[5]);
        }
        if(!values[6].isEmpty()){
            contactSb.append("\n"+values[6]);
        }
        if(!values[7].equalsIgnoreCase("https://")){
            contactSb.append("\n"+values[7]);
        }
        tvQrDetails.setText(contactSb);

        break;

    case "URL":
            ivDisplayImage.setImageResource(R.drawable.url);
            tvQrDetails.setText(values[0]);

        break;
    case "Email":
        ivDisplayImage.setImageResource(R.drawable.email1);
        // The subject and body follow the address on their own lines, each indented by one space
        // and left out when empty.
        StringBuffer emailSb = new StringBuffer(values[0]);
        if(!values[1].isEmpty()){
            emailSb.append("\n "+values[1]);
        }
        if(!values[2].isEmpty()){
            emailSb.append("\n "+values[2]);
        }
        tvQrDetails.setText(emailSb);


        break;
    case "SMS":
            ivDisplayImage.setImageResource(R.drawable.sms1);
            // The phone comes first and the message, when present, follows on an indented line.
            StringBuffer smsSb = new StringBuffer(values[0]);

            if(!values[1].isEmpty()){
                smsSb.append("\n "+values[1]);
            }
            tvQrDetails.setText(smsSb);

            break;
    case "Phone":
            ivDisplayImage.setImageResource(R.drawable.phone1);
            tvQrDetails.setText(values[0]);

                break;
    case "Geolocation":
            ivDisplayImage.setImageResource(R.drawable.location);
            StringBuffer locationSb = new StringBuffer(values[0]).append("\n"+values[1]);
            tvQrDetails.setText(locationSb);

                break;
    case "Wifi":
            ivDisplayImage.setImageResource(R.drawable.wifi);
        // SSID, then password and network label on their own lines when they are not empty.
        StringBuffer wifiSb = new StringBuffer(values[0]);

            if(!values[1].isEmpty()){
                wifiSb.append("\n"+values[1]);
            }
            if(!values[2].isEmpty()){
                wifiSb.append("\n"+values[2]);
            }
        tvQrDetails.setText(wifiSb);

                break;

        }


    }

    /**
     * Opens the contacts picker for a whole contact; onActivityResult fills every Contact field
     * from the choice.
     */
    public void getContactDetails(View view){

        Intent intent = new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_PICK_CONTACTS); }

    /**
     * Reads the _ID of the picked contact from uriContact, which must be set before this call.
     * Returns null when the cursor has no row; that id is then bound into every detail query
     * below.
     */
    private String retrieveContactId() {
        String contactId = null;

        // getting contacts ID
        Cursor cursorID = getContentResolver().query(uriContact,
                new String[]{ContactsContract.Contacts._ID},
                null, null, null);

        if (cursorID.moveToFirst()) {

            contactId = cursorID.getString(cursorID.getColumnIndex(ContactsContract.Contacts._ID));
        }


        Log.d(TAG, "Contact ID: " + contactId);

        cursorID.close();

        return contactId;
    }
    /**
     * Queries the picked contact with every column and takes DISPLAY_NAME from the first row, or
     * null when there is none.
     */
    private String retrieveContactName() {

        String contactName = null;

        // querying contact data store
        Cursor cursor = getContentResolver().query(uriContact, null, null, null, null);

        if (cursor.moveToFirst()) {

            // DISPLAY_NAME = The display name for the contact.

            contactName = cursor.getString(cursor.getColumnIndex(
                    ContactsContract.Contacts.DISPLAY_NAME));

        }

        cursor.close();

        Log.d(TAG, "Contact Name: " + contactName);
        sb.append(contactName +"\n ");

        return contactName;
    }

    /**
     * Returns the address of the first email row for the contact id, or null when there is none.
     * The type column is read only for the log.
     */
    private String retrieveEmailAddress(String contactId) {

        String contactEmail = null;

        // querying contact data store
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                new String[]{contactId}, null);

        // moveToNext on a new cursor moves to the first row, the same as moveToFirst.
        if (cursor.moveToNext()) {

            // DATA = The primary email address
            contactEmail = cursor.getString(cursor.getColumnIndex(
                    ContactsContract.CommonDataKinds.Email.DATA));

            Log.d(TAG, "Email Address: " + contactEmail);

             String emailType = cursor.getString(cursor.getColumnIndex(
                    ContactsContract.CommonDataKinds.Email.TYPE));

            Log.d(TAG, "Email type: " + emailType);

        }

        cursor.close();


        return contactEmail;
    }

    /**
     * Selects Data rows for this contact with the Organization MIME type and returns the first
     * row's company, or null. The title is read only for the log and sb.
     */
    private String retrieveContactCompany(String contactId) {

        String orgWhere = ContactsContract.Data.CONTACT_ID + " = ? AND " +
                ContactsContract.Data.MIMETYPE + " = ?";
        String[] orgWhereParams = new String[]{contactId,
                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE};

        // organization details
        String company = null;
        String position = null;

        Cursor cursorOrg = getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                null,
                orgWhere,
                orgWhereParams,
                null);
        if (cursorOrg.moveToFirst()) {

            company = cursorOrg.getString(cursorOrg.getColumnIndex(
                    ContactsContract.CommonDataKinds.Organization.DATA));

            position = cursorOrg.getString(cursorOrg.getColumnIndex(
                    ContactsContract.CommonDataKinds.Organization.TITLE));

            Log.d(TAG, "Company Name: " + company);
            Log.d(TAG, "Contact title: " + position);

            sb.append("\n " + company +"\n " +position);

        }

        cursorOrg.close();

        return company;
    }
        private String retrieveContactWebsite(String contactId) {

            String webWhere = ContactsContract.Data.CONTACT_ID + " = ? AND " +
                    ContactsContract.Data.MIMETYPE + " = ?";
            String[] webWhereParams = new String[]{contactId,
                    ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE};

        // website details
        String website = null;

        Cursor cursorWeb = getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                null,
                webWhere,
                webWhereParams,
                null);
        if (cursorWeb.moveToFirst()) {

            website = cursorWeb.getString(cursorWeb.getColumnIndex(
                    ContactsContract.CommonDataKinds.Website.DATA));

            Log.d(TAG, "Website Url: " + website);
            sb.append("\n " + website +"\n ");

        }

        cursorWeb.close();

        return website;
    }
    /**
     * Returns FORMATTED_ADDRESS from the contact's first postal row, or null when there is none.
     */
    private String retrieveContactAddress(String contactId) {

        String addrWhere = ContactsContract.Data.CONTACT_ID + " = ? AND " +
                ContactsContract.Data.MIMETYPE + " = ?";
        String[] addrWhereParams = new String[]{contactId,
                ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE};

        // address details
        String contactAddress = null;

        Cursor cursorAddr = getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                null,
                addrWhere,
                addrWhereParams,
                null);
        if (cursorAddr.moveToNext()) {

            // all address
            contactAddress =  cursorAddr.getString(cursorAddr.getColumnIndex(
                    ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS));
            Log.d(TAG, "Contact Address: " + contactAddress);
        }

        cursorAddr.close();

        return  contactAddress;
    }
    /**
     * Returns the first number whose type is TYPE_MOBILE, or null. The type constant is built into
     * the selection while the contact id is bound as the one argument.
     */
    private String retrieveContactNumber(String contactID) {

        String contactNumber = null;
        Cursor cursorPhone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DATA},

                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " +
                        ContactsContract.CommonDataKinds.Phone.TYPE + " = " +
                        ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,

                new String[]{contactID},
                null);

        if (cursorPhone.moveToFirst()) {
            contactNumber = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA));
        }

        cursorPhone.close();
       sb.append(contactNumber);

        Log.d(TAG, "Contact Phone Number: " + contactNumber);

        return contactNumber;
    }

    /**
     * Same query for TYPE_WORK; its result fills editPhone1.
     */
    private String retrieveContactNumber1(String contactID) {
        String contactNumber1 = null;
        Cursor cursorPhone1 = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DATA},

                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " +
                        ContactsContract.CommonDataKinds.Phone.TYPE + " = " +
                        ContactsContract.CommonDataKinds.Phone.TYPE_WORK,

                new String[]{contactID},
                null);

        if (cursorPhone1.moveToFirst()) {
            contactNumber1 = cursorPhone1.getString(cursorPhone1.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA));
        }
        cursorPhone1.close();
        sb.append(contactNumber1);

        Log.d(TAG, "Contact Phone Number: " + contactNumber1);

        return contactNumber1;
    }
    /**
     * Same query for TYPE_HOME; its result fills editPhone2.
     */
    private String retrieveContactNumber2(String contactID) {
        String contactNumber2 = null;
        Cursor cursorPhone1 = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DATA},

                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " +
                        ContactsContract.CommonDataKinds.Phone.TYPE + " = " +
                        ContactsContract.CommonDataKinds.Phone.TYPE_HOME,

                new String[]{contactID},
                null);

        if (cursorPhone1.moveToFirst()) {
            contactNumber2 = cursorPhone1.getString(cursorPhone1.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA));
        }

        cursorPhone1.close();
        sb.append(contactNumber2);

        Log.d(TAG, "Contact Phone Number: " + contactNumber2);

        return contactNumber2;
    }

    /**
     * This writes bitmap as a JPEG at quality 100 to <fileLocation>/<fileName>.jpg, so the name
     * "shop" gives .../DCIM/doQRCode/shop.jpg. An existing file with that name is overwritten. On
     * FileNotFoundException it shows a failure toast and returns; the success toast appears only
     * after flush and close succeed.
     */
    private void saveQrcode(String fileName, String fileLocation) {
        if (!fileName.equals(null)) {
            File file = new File(fileLocation);

            Log.i("save to bar file", fileLocation + "/DCIM/myQrCodes");
            // mkdirs makes DCIM/doQRCode and any missing parents. If the folder cannot be made,
            // opening the stream fails with FileNotFoundException and the failure toast is shown.
            file.mkdirs();
            // the user's file name is not a format pattern; a '%' in it must not break saving
            fileName = String.format("%s.jpg", fileName);
            File f = new File(file, fileName);
            FileOutputStream outStream = null;
            try {

                outStream = new FileOutputStream(f);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            } catch (FileNotFoundException e) {

                e.printStackTrace();
                Toast.makeText(getBaseContext(), "QR could not be saved", Toast.LENGTH_SHORT).show();
            }
            // A null stream means opening failed and the toast has already been shown, so flush
            // and close are skipped.
            if (outStream == null) {
                return;
            }
            try {
                outStream.flush();
                outStream.close();
                Toast.makeText(getBaseContext(), "QR is saved successfully", Toast.LENGTH_SHORT).show();

            } catch (IOException e) {

                // If flush or close throws, only the stack trace is printed and neither toast
                // appears.
                e.printStackTrace();
            }
        }
    }



    /**
     * Inflates the menu that holds the home icon.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homeicon, menu);
        return true;
    }

    /**
     * The home item finishes this activity and starts HomeScreenActivity with
     * FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an existing home instance. Every
     * other item is also reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.homeicon) {
            Intent i = new Intent(this, HomeScreenActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
            startActivity(i);
            return true;
        }
        return true;
    }

    /**
     * Accepts a first character that is a digit or +, or a bracketed group of one to three digits,
     * followed by 3 to 15 digits, hyphens, dots or spaces. "+1234" passes, "123" fails as too
     * short, and "(91)9876543210" passes.
     */
    public static boolean isValidPhone(String phone)
    {
        String expression = "^([0-9\\+]|\\(\\d{1,3}\\))[0-9\\-\\. ]{3,15}$";
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(phone);
        if(matcher.matches()){
            return true;
        }

        return false;
    }
    /**
     * Back finishes this screen and starts SelectQRCodeTypeActivity as a new activity instead of
     * returning through the back stack.
     */
    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(this, SelectQRCodeTypeActivity.class));

    }
    /**
     * Inclusive bounds: -90 and 90 pass, 90.0001 fails. NaN would pass, since both comparisons are
     * false for it, but COORDINATE_PATTERN stops "NaN" text before parsing.
     */
    private  boolean isValidLat(double latitude)
    {
            if (latitude < -90 || latitude > 90)
            {
                return false;
            }

        return true;
    }
    /**
     * Inclusive bounds: -180 and 180 pass, 180.5 fails; Infinity fails because it is greater than
     * 180.
     */
    private boolean isValidLng(double longitude)
    {
            if (longitude < -180 || longitude > 180) {
                return false;
            }

        return true;
    }
}
