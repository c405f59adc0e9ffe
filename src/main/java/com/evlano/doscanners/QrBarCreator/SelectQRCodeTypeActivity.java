/*
 * Shows one tappable row per QR content type and opens the QR creator for the chosen one. onCreate
 * sets up the layout, the banner ad, the title and the bar colours. selectType maps the tapped
 * view's id to a content type name in qrcodeType. That name is always passed to
 * CreateQRCodeActivity as the QRCODE_TYPE extra before this screen closes. The home menu icon
 * returns to HomeScreenActivity.
 */
package com.evlano.doscanners.QrBarCreator;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.evlano.doscanners.HomeScreenActivity;
import com.evlano.doscanners.R;
import com.evlano.doscanners.StatusAndNavigationBarColor;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SelectQRCodeTypeActivity extends AppCompatActivity {

    /**
     * Content type name chosen by the latest tap; set in selectType and read right after its
     * switch.
     */
    String qrcodeType;
    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_qrcode_type);
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        adView.loadAd(adRequest);
        actionBar = getSupportActionBar();
        actionBar.setTitle(Html.fromHtml("<small><font color=\"#00a2b6\"><medium>Select QR code type</medium></font></small>"));
        StatusAndNavigationBarColor statusAndNavigationBarColor = new StatusAndNavigationBarColor();
        statusAndNavigationBarColor.changeStatusAndNavigationBarColor(SelectQRCodeTypeActivity.this, getWindow());
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
    }

    public void selectType(View view) {
        switch (view.getId()) {
            case R.id.lltext:
                qrcodeType = "Text";
                break;
            case R.id.llurl:
                qrcodeType = "URL";
                break;
            case R.id.llemail:
                qrcodeType = "Email";
                break;
            case R.id.llsms:
                qrcodeType = "SMS";
                break;
            case R.id.llphone:
                qrcodeType = "Phone";
                break;
            case R.id.llcontact:
                qrcodeType = "Contact";
                break;
            case R.id.lllocation:
                qrcodeType = "Geolocation";
                break;
            case R.id.llwifi:
                qrcodeType = "Wifi";
                break;
        }
        // Each tap ends here, so every matched row leads to the creator. For example, llwifi sets
        // "Wifi", which is sent as QRCODE_TYPE.
        Intent intent = new Intent(getBaseContext(), CreateQRCodeActivity.class);
        intent.putExtra("QRCODE_TYPE", qrcodeType);
        startActivity(intent);
        // The barcode chooser stays open when it starts this screen. Once this one finishes, back
        // from the creator lands on that chooser.
        finish();
    }

    //this on create method for home icon
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.homeicon, menu);
        return true;
    }

    //this on ooptionItemSelected use for which item is selected for click
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            //for handel click icon of menu
            case R.id.homeicon:
                Intent intent = new Intent(SelectQRCodeTypeActivity.this, HomeScreenActivity.class);
                // CLEAR_TOP brings an existing HomeScreenActivity forward and closes what is above
                // it, rather than adding another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // finish only marks this screen to close, so the start on the next line still
                // happens.
                finish();
                startActivity(intent);
                return true;

        }
        // Unmatched items are reported as handled too, so none reach the superclass.
        return true;
    }
}
