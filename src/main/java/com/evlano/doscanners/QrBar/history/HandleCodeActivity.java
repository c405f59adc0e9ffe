/*
 * Shows the stored details of one scanned code picked from history and offers actions on it.
 * onCreate reads the Text, Value, Type, Format and Time extras, fills the views, picks the icons
 * and sets the labels of two buttons by format and type. handleCode takes a clicked button and
 * picks its action by the button's label, so each label set in onCreate must equal a case string
 * there. The helper methods build intents for search, email, dialling, contacts and maps, or join
 * a Wi-Fi network on a worker thread. The options menu deletes the record and reopens the history
 * list on the page for its format.
 */
package com.evlano.doscanners.QrBar.history;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evlano.doscanners.QrBar.result.ResultHandler;
import com.evlano.doscanners.R;
import com.evlano.doscanners.StatusAndNavigationBarColor;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.WifiParsedResult;
import com.google.zxing.client.result.WifiResultParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HandleCodeActivity extends AppCompatActivity {


    /**
     * text is the raw scanned content that parsers and deletion use; value is the shown value;
     * type is upper-cased in onCreate so the upper-case switch cases match; format is a barcode
     * format name such as "QR_CODE".
     */
    String text, value, type, format, time;
    /**
     * Passed to the ResultHandler built in handleContact.
     */
    Activity activity = this;


    ImageView ivCodeImage;
    ImageView ivTypeImage;
    Button btnButton1;
    Button btnButton2;
    Button btnButton3;
    Button btnButton4;
    TextView tvCodeTitle;
    TextView tvValue;
    TextView tvType;
    TextView tvFormat;
    TextView tvTime;
    /**
     * Created in connectToWifi and dismissed by its worker thread on each outcome.
     */
    android.app.ProgressDialog progressBar;
    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_handle_code);


        // Loads the banner ad into the layout's ad view.
        AdView mAdView =findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()

                .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);

        new StatusAndNavigationBarColor().changeStatusAndNavigationBarColor(HandleCodeActivity.this, getWindow());

        actionBar = getSupportActionBar();
        actionBar.setTitle(Html.fromHtml("<small><font color=\"#00a2b6\"><medium>doScanner</medium></font></small>"));

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));

        btnButton1 = findViewById(R.id.button1);
        btnButton2 = findViewById(R.id.button2);
        tvCodeTitle = findViewById(R.id.tvCodeTitle);
        tvValue = findViewById(R.id.txtValue);
        tvType = findViewById(R.id.txtType);
        tvFormat = findViewById(R.id.txtFormat);
        tvTime = findViewById(R.id.txtTime);
        ivCodeImage = findViewById(R.id.ivCodeImage);
        ivTypeImage = findViewById(R.id.ivTypeImage);

        // All five extras are read; Type is upper-cased, so "Email" becomes "EMAIL" for the switch
        // below.
        Bundle bundle = getIntent().getExtras();
        text = bundle.getString("Text");
        value = bundle.getString("Value");
        type = bundle.getString("Type").toUpperCase();
        format = bundle.getString("Format");
        time = bundle.getString("Time");
        // Only the exact name "QR_CODE" gives the QR title; the checks after this ignore case.
        if (format.equals("QR_CODE")) {
            tvCodeTitle.setText("QR code details");
        } else {
            tvCodeTitle.setText("Barcode details");
        }

        // Type checks here ignore case, and a type with no branch, such as "ISBN", gets the
        // generic code icon. For any non-QR format both images show the barcode icon, whatever the
        // type.
        if(format.equalsIgnoreCase("QR_CODE")){
            tvFormat.setText("QR code");
            ivCodeImage.setImageResource(R.drawable.code);
            if(type.equalsIgnoreCase("Text")){
                ivTypeImage.setBackgroundResource(R.drawable.textimg);
            } else if(type.equalsIgnoreCase("URI")){
                ivTypeImage.setBackgroundResource(R.drawable.url);
            } else if(type.equalsIgnoreCase("Email")){
                ivTypeImage.setBackgroundResource(R.drawable.email1);
            } else if(type.equalsIgnoreCase("SMS")){
                ivTypeImage.setBackgroundResource(R.drawable.sms1);
            } else if(type.equalsIgnoreCase("Phone")){
                ivTypeImage.setBackgroundResource(R.drawable.phone1);
            }
            else if((type.equalsIgnoreCase("Contact"))||(type.equalsIgnoreCase("Business Card")) ){
                ivTypeImage.setBackgroundResource(R.drawable.contact);
            }
            else if((type.equalsIgnoreCase("Geolocation"))){
                ivTypeImage.setBackgroundResource(R.drawable.location);
            } else if((type.equalsIgnoreCase("WiFi"))){
                ivTypeImage.setBackgroundResource(R.drawable.wifi);
            } else {
                ivTypeImage.setBackgroundResource(R.drawable.code);
            }

        } else {
            tvFormat.setText("Barcode");
            ivCodeImage.setImageResource(R.drawable.barcode);
            ivTypeImage.setBackgroundResource(R.drawable.barcode);
        }


        tvValue.setText(value);
        tvType.setText(type);
        tvTime.setText(time);

        Log.i("Text...", text);
        // A type with no case here, such as "BUSINESS CARD", keeps the layout's own labels and
        // visibility; SMS only hides the first button.
        if (format.equalsIgnoreCase("QR_CODE")) {
            switch (type) {
                case "TEXT":
                case "URI":
                    btnButton2.setVisibility(View.VISIBLE);
                    btnButton1.setText("Web Search");
                    btnButton2.setText("Share via Email");
                    break;
                case "EMAIL":
                    btnButton2.setVisibility(View.VISIBLE);
                    btnButton1.setText("Send Email");
                    btnButton2.setText("Add Contact");
                    break;
                case "SMS":
                    btnButton1.setVisibility(View.GONE);
                    break;
                case "PHONE":
                    btnButton2.setVisibility(View.VISIBLE);
                    btnButton1.setText("Dail Number");
                    btnButton2.setText("Add Contact");
                    break;
                case "CONTACT":
                    btnButton1.setText("Add Contact");
                    break;
                case "GEOLOCATION":
                    btnButton2.setVisibility(View.VISIBLE);
                    btnButton1.setText("Show Map");
                    btnButton2.setText("Get directions");
                    break;
                case "WIFI":
                    btnButton1.setText("Connect to network");
                    break;

            }

        }
        else {
            // Every non-QR format gets the same two search actions.
            btnButton2.setVisibility(View.VISIBLE);
            btnButton1.setText("Web Search");
            btnButton2.setText("Product Search");
        }


    }

    /**
     * Click handler for the action buttons; the clicked button's label selects the branch, so a
     * label such as "Dail Number" must match its case exactly.
     */
    public void handleCode(View view) {
        // Only an EMAIL record is parsed up front; for other types result stays null and only the
        // EMAIL branches read it.
        EmailAddressParsedResult result = null;
        String text = ((Button) view).getText().toString();
        if(type.equalsIgnoreCase("Email")){
            // The Result carries the stored raw text with no raw bytes, no points and timestamp 0;
            // parseResult chooses the parser from the text itself.
            result = (EmailAddressParsedResult) ResultParser.parseResult(new Result(this.text,null,null, BarcodeFormat.valueOf(format),0));
        }


        // A label with no case here does nothing.
        switch (text) {
            case "Web Search":
                String url = "";
                if (type.equalsIgnoreCase("TEXT")) {
                    // Uri.encode turns the value into a query term, so "a b" becomes "a%20b".
                    url = "https://www.google.com/#q=" + Uri.encode(value) + "&*";
                } else {
                    url = "https://www.google.com/#q=" + Uri.encode(value) + "&*";
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // The chooser lets the user pick which app opens the search.
                startActivity(Intent.createChooser(intent, Html.fromHtml("<font color='#00a2b6'>Search via: </font>")));
                break;
            case "Share via Email":
                // No recipient or subject; the trimmed value becomes the email body.
                sendEmail("", "", value.trim());
                break;
            case "Product Search":
                // The encoded value is appended to the lookup path and opened with no chooser.
                url = "https://barcodesdatabase.org/barcode/" + Uri.encode(value);
                Intent intentVIEW = new Intent(Intent.ACTION_VIEW);
                intentVIEW.setData(Uri.parse(url));
                startActivity(intentVIEW);
                break;
            case "Send Email":
                // For this label, EMAIL sends a message and CONTACT hands off to handleContact;
                // any other type does nothing.
                switch (type) {
                    case "EMAIL":
                        // The first line is the recipient; the subject and body are the parsed
                        // fields, and one the record lacks is empty.
                        String[] email = result.toString().split("\n");
                        sendEmail(email[0], result.getSubject() == null ? "" : result.getSubject(), result.getBody() == null ? "" : result.getBody());
                        break;
                    case  "CONTACT":
                        handleContact(text);
                        break;
                }
                break;
            case "Add Contact":
                switch (type) {
                    case "EMAIL":
                        // The same first line of the parsed email becomes the new contact's email,
                        // with phone and name left empty.
                        String[] args = result.toString().split("\n");
                        addToContact("", "", args[0]);
                        break;
                    case  "CONTACT":
                        handleContact(text);
                        break;
                    // A phone record fills only the phone field; any other type opens a blank
                    // new-contact form.
                    case "PHONE":
                        addToContact(value, "", "");
                        break;
                    default:
                        addToContact("", "", "");
                        break;

                }

                break;
            case "Dail Number":
                switch (type) {
                    case "PHONE":
                        // Opens the dialer with the number filled in; no call is placed.
                        dialNumber(value);
                        break;
                    case  "CONTACT":
                        handleContact(text);
                        break;
                }

                break;
            case "Show Map":
                String latitude, longitude;

                switch (type){
                    case "GEOLOCATION":
                        // The raw text is a "geo:" string. For example, "geo:12.5,45.25" or
                        // "geo:12.5,45.25?z=10" gives latitude "12.5" and longitude "45.25".
                        String[] strings = this.text.split("[,?]");
                        latitude = strings[0].replace("geo:","");
                        longitude = strings[1];
                        showMap(latitude, longitude);
                        break;
                    case  "CONTACT":
                        handleContact(text);
                        break;

                }

                break;
            case "Get directions":
                // Parses the geo text the same way as Show Map, with no switch on the type.
                String[] strings = this.text.split("[,?]");
                latitude = strings[0].replace("geo:","");
                longitude = strings[1];
                getDirections(latitude, longitude);
                break;
            case "Connect to network":
                Log.v("Connect to network...", "wifi");
                // The fields may come in any order, and an open network has no password. For
                // example, "WIFI:T:WPA;S:Net;P:secret;;" gives SSID "Net" and password "secret".
                WifiParsedResult wifi = new WifiResultParser().parse(new Result(this.text, null, null, BarcodeFormat.QR_CODE));
                String wifiSSID = wifi.getSsid();
                // A missing password becomes "", which connectToWifi treats as an open network.
                String wifiPassword = wifi.getPassword() == null ? "" : wifi.getPassword();

                connectToWifi(wifiSSID, wifiPassword);
                break;
        }

    }


    //connection to wifi network...

    protected void connectToWifi(final String wifiSsid, final String wifiPassword) {
        // The spinner cannot be cancelled and is shown before the thread starts; each of the four
        // outcomes below dismisses it.
        progressBar = new android.app.ProgressDialog(this);
        // Created on the calling UI thread, so the toasts posted through it run there.
        final Handler progressBarHandler = new Handler();
        progressBar.setCancelable(false);
        progressBar.setMessage(Html.fromHtml("<font color=\"#000000\">Connecting...</font>"));
        progressBar.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
        progressBar.show();
        // Runs on a worker thread because it sleeps for three seconds waiting for Wi-Fi to come
        // up.
        new Thread(new Runnable() {
            public void run() {
                WifiConfiguration config = new WifiConfiguration();
                // WifiConfiguration takes the SSID in double quotes, so Net becomes "\"Net\"".
                config.SSID = "\"" + wifiSsid + "\"";
                // A network without a password is joined as an open one.
                config.allowedKeyManagement.set(wifiPassword.isEmpty() ? WifiConfiguration.KeyMgmt.NONE : WifiConfiguration.KeyMgmt.WPA_PSK);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                config.status = WifiConfiguration.Status.ENABLED;
                // The key is quoted the same way and is set even when the network is open.
                config.preSharedKey = "\"" + wifiPassword + "\"";
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // Wi-Fi is switched on, then the thread waits 3000 ms; an interrupt is ignored and
                // the check below follows at once.
                wifiManager.setWifiEnabled(true);
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                }
                // If Wi-Fi is still off after the wait, the attempt fails.
                if (wifiManager.isWifiEnabled()) {
                    // addNetwork returns -1 when the configuration is refused, which leads to the
                    // failure branch.
                    int netId = wifiManager.addNetwork(config);
                    if (netId > -1) {
                        wifiManager.disconnect();
                        // Passing true makes this the network to join and disables the others.
                        wifiManager.enableNetwork(netId, true);
                        wifiManager.reconnect();
                        // Which toast appears depends on the return value of this reconnect call.
                        if (wifiManager.reconnect()) {
                            progressBarHandler.post(new Runnable() {
                                public void run() {
                                    Toast.makeText(HandleCodeActivity.this, "Connection established", Toast.LENGTH_SHORT).show();
                                }
                            });
                            progressBar.dismiss();
                        } else {
                            progressBarHandler.post(new Runnable() {
                                public void run() {
                                    Toast.makeText(HandleCodeActivity.this, "Failed to connect!", Toast.LENGTH_SHORT).show();
                                }
                            });
                            progressBar.dismiss();
                        }
                    } else {
                        progressBarHandler.post(new Runnable() {
                            public void run() {
                                Toast.makeText(HandleCodeActivity.this, "Failed to connect!", Toast.LENGTH_SHORT).show();
                            }
                        });
                        progressBar.dismiss();
                    }
                } else {
                    progressBarHandler.post(new Runnable() {
                        public void run() {
                            Toast.makeText(HandleCodeActivity.this, "Failed to connect!", Toast.LENGTH_SHORT).show();
                        }
                    });
                    progressBar.dismiss();
                }
            }
        }).start();

    }

    //end of wifi network


    public void sendSMS(String phoneNumber, String message, String args) {
        Log.i("Send SMS", "");
        // Builds a view intent for the SMS app with the number and message as extras.
        Intent smsIntent = new Intent(Intent.ACTION_VIEW);

        smsIntent.setData(Uri.parse(args));
        // setType clears the data set by setData, so only the type and the extras reach the SMS
        // app.
        smsIntent.setType("vnd.android-dir/mms-sms");
        smsIntent.putExtra("address", phoneNumber);
        smsIntent.putExtra("sms_body", message);

        // On success this activity finishes; if no app can take the intent a toast is shown and
        // the activity stays open.
        try {
            startActivity(smsIntent);
            finish();
            Log.i("Finished sending SMS...", "");
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(HandleCodeActivity.this, "SMS faild, please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    protected void dialNumber(String args) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // For example "123" becomes "tel:123".
        intent.setData(Uri.parse("tel:" + args));
        startActivity(intent);
    }

    protected void addToContact(String phone, String name, String email) {
        // Opens the system's new-contact form with the three values filled in; callers pass "" for
        // fields they lack.
        Intent contactIntent = new Intent(ContactsContract.Intents.Insert.ACTION, ContactsContract.Contacts.CONTENT_URI);
        contactIntent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        contactIntent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
        contactIntent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
        startActivity(contactIntent);
    }

    protected void sendEmail(String to, String subject, String message) {
        Log.i("Send email", "");
        String[] CC = {""};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");
        // The recipient goes in as a one-element array, so "" gives one empty address.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        emailIntent.putExtra(Intent.EXTRA_CC, CC);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);

        try {
            // Opens a chooser of sending apps and then finishes this activity; with no email app a
            // toast is shown instead.
            startActivity(Intent.createChooser(emailIntent, Html.fromHtml("<font color='#00a2b6'>Share via ... </font>")));
            finish();
            Log.i("Finished sending email.", "");
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(HandleCodeActivity.this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }

    }

    protected void showMap(String latitude, String longitude) {

        List<Address> address = new ArrayList<>();
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            // Asks for at most one address. On IOException the trace is printed and the list stays
            // empty, and the place name is then empty too.
            address = geocoder.getFromLocation(Double.parseDouble(latitude), Double.parseDouble(longitude), 1); //1 num of possible location returned
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // Joins the first address's locality and admin area with a space.
        String placeName = address.isEmpty() ? "" : address.get(0).getLocality() + " " +address.get(0).getAdminArea();

        String map = "geo:"+latitude+","+longitude;
        // The label in brackets names the pin and z=16 sets the zoom; for 12.5, 45.25 and "Town
        // Area" the URI is "geo:12.5,45.25?q=12.5%2C45.25(Town%20Area)&z=16".
        Uri gmmIntentUri = Uri.parse(map+"?q="+ Uri.encode(latitude+","+longitude+"("+placeName+")")+"&z=16");

        Intent intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        startActivity(intent);

    }

    protected void getDirections(String latitude, String longitude) {
        double dLatitude = Double.parseDouble(latitude);
        double dLongitude = Double.parseDouble(longitude);
        String locationEND ="";
        // %f prints six decimals and Locale.ENGLISH keeps the dot, so 12.5 becomes "12.500000";
        // the empty label leaves " ()" after the coordinates.
        String query = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%f,%f (%s)", dLatitude, dLongitude, locationEND);
        Intent intentVIEW = new Intent(Intent.ACTION_VIEW, Uri.parse(query));
        // Naming the Maps class sends the intent only to that app; if it is missing, startActivity
        // throws ActivityNotFoundException, which nothing here catches.
        intentVIEW.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        startActivity(intentVIEW);
    }

    public void handleContact(String text){
        // Parses the stored raw text field, not the parameter, with the stored format.
        ParsedResult parsedResult = ResultParser.parseResult(new Result(this.text,null,null, BarcodeFormat.valueOf(format),0));

        // The four overridden methods are stubs; this handler is built only to call addContact.
        ResultHandler resultHandler = new ResultHandler(activity,parsedResult) {
            @Override
            public int getButtonCount() {
                return 0;
            }

            @Override
            public int getButtonText(int index) {
                return 0;
            }

            @Override
            public void handleButtonPress(int index) {

            }

            @Override
            public int getDisplayTitle() {
                return 0;
            }
        };

        AddressBookParsedResult addressResult = (AddressBookParsedResult) parsedResult;
        Log.i("H: addressResult", addressResult.toString());

        // Only the first address and its type are passed on; a null or empty array gives null.
        String[] addresses = addressResult.getAddresses();
        String address = addresses == null || addresses.length < 1 ? null : addresses[0];
        String[] addressesTypes = addressResult.getAddressTypes();
        String addressType = addressesTypes == null || addressesTypes.length < 1 ? null : addressesTypes[0];
        resultHandler.addContact(addressResult.getNames(), addressResult.getNicknames(), addressResult.getPronunciation(), addressResult.getPhoneNumbers(),
                addressResult.getPhoneTypes(), addressResult.getEmails(), addressResult.getEmailTypes(), addressResult.getNote(),
                addressResult.getInstantMessenger(), address, addressType, addressResult.getOrg(), addressResult.getTitle(), addressResult.getURLs(),
                addressResult.getBirthday(), addressResult.getGeo());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.delete, menu);
        return super.onCreateOptionsMenu(menu);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Asks for confirmation before deleting the shown record.
        if(item.getItemId()==R.id.delete){
            final HistoryManager historyManager = new HistoryManager(this);
            AlertDialog.Builder deleteAlertDialog = new AlertDialog.Builder(this);
            deleteAlertDialog.setTitle( Html.fromHtml("<font color='#00a2b6'>Delete Record</font>"));
            deleteAlertDialog.setMessage("Do you want to delete this "+format+" record???");

            deleteAlertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // Closes any open history list so that a fresh one, without this record, is
                    // started below.
                    if (ShowHistoryActivity.getInstance() != null) {
                        ShowHistoryActivity.getInstance().finish();
                    }
                    // QR codes live on page 0 and every other format on page 1; the same page goes
                    // to deleteRecord as an int and to the history list as a string extra.
                    String extraPage = "0";
                    int page = 0;
                    if(!format.equalsIgnoreCase("QR_CODE")){
                        page = 1;
                        extraPage = "1";
                    }
                    // The record is looked up by its raw text on that page.
                    historyManager.deleteRecord(page,text);
                    Intent returnIntent = new Intent(HandleCodeActivity.this, ShowHistoryActivity.class);
                    returnIntent.putExtra("EXTRA_PAGE",extraPage);
                    startActivity(returnIntent);
                    finish();
                    Toast.makeText(getBaseContext(), "The "+format+" record is successfully deleted.", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            });
            deleteAlertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            AlertDialog alert = deleteAlertDialog.create();
            alert.show();

            // The dialog's buttons exist only once it has been shown, so their colours are set
            // after show().
            Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
            Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);

            nbutton.setTextColor(getResources().getColor(R.color.logo));
            pbutton.setTextColor(getResources().getColor(R.color.logo));

        }
        // Returns true for every item, so each selection counts as handled here.
        return true;
    }
}
