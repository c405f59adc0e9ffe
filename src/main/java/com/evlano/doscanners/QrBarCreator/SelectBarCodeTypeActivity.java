/*
 * Shows one tappable row per barcode format and turns a tap into the next screen. onCreate loads
 * the layout, starts a banner ad request, colours the action bar and the system bars, and looks up
 * each row. selectType maps the tapped view's id to a format name in barcodeType. QR goes on to a
 * second chooser, while each other format is passed to CreateBarCodeActivity as the BARCODE_TYPE
 * extra. The home menu icon returns to HomeScreenActivity.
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
import android.widget.LinearLayout;

import com.evlano.doscanners.HomeScreenActivity;
import com.evlano.doscanners.R;
import com.evlano.doscanners.StatusAndNavigationBarColor;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SelectBarCodeTypeActivity extends AppCompatActivity {
    /**
     * Row views looked up in onCreate; selectType switches on the clicked view's id rather than
     * comparing against these fields.
     */
    LinearLayout llean8, llean13, llisbn, llissn, llcode93, llcode39, llcodabar, llcode128, llcode11, llqrcode, llitf25, lldatamatrix;
    /**
     * Format name set by selectType and read straight after its switch to decide where to go next.
     */
    String barcodeType;
    AdView adView;
    ActionBar actionBar;
    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_bar_code_type);
        AdView adView = (AdView) findViewById(R.id.adView);
        // The request agent only labels the ad request; the ad itself is loaded asynchronously by
        // the AdView.
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        adView.loadAd(adRequest);
        actionBar = getSupportActionBar();
        actionBar.setTitle(Html.fromHtml("<small><font color=\"#00a2b6\"><medium>Select Barcode type</medium></font></small>"));
        StatusAndNavigationBarColor statusAndNavigationBarColor = new StatusAndNavigationBarColor();
        // Colouring of the status and navigation bars is delegated to the shared helper, which
        // needs this activity and its window.
        statusAndNavigationBarColor.changeStatusAndNavigationBarColor(SelectBarCodeTypeActivity.this, getWindow());
        // Paints the action bar black behind the teal HTML title set above.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
        llean8 = (LinearLayout) findViewById(R.id.llean8);
        llean13 = (LinearLayout) findViewById(R.id.llean13);
        llisbn = (LinearLayout) findViewById(R.id.llisbn);
        llissn = (LinearLayout) findViewById(R.id.llissn);
        llcode93 = (LinearLayout) findViewById(R.id.llcode93);
        llcode39 = (LinearLayout) findViewById(R.id.llcode39);
        llcodabar = (LinearLayout) findViewById(R.id.llcodabar);
        llcode128 = (LinearLayout) findViewById(R.id.llcode128);
        llcode11 = (LinearLayout) findViewById(R.id.llcode11);
        llqrcode = (LinearLayout) findViewById(R.id.llqrcode);
        llitf25 = (LinearLayout) findViewById(R.id.llitf25);
        lldatamatrix = (LinearLayout) findViewById(R.id.lldatamatrix);
    }

    public void selectType(View view) {
        switch (view.getId()) {
            case R.id.llean8:
                barcodeType = "EAN8";
                break;
            case R.id.llean13:
                barcodeType = "EAN13";
                break;
            case R.id.llisbn:
                barcodeType = "ISBN";
                break;
            case R.id.llissn:
                barcodeType = "ISSN";
                break;
            case R.id.llcode93:
                barcodeType = "CODE93";
                break;
            case R.id.llcode39:
                barcodeType = "CODE39";
                break;
            case R.id.llcodabar:
                barcodeType = "CODABAR";
                break;
            case R.id.llcode128:
                barcodeType = "CODE128";
                break;
            case R.id.llcode11:
                barcodeType = "CODE11";
                break;
            case R.id.llqrcode:
                barcodeType = "QRCODE";
                // Opens the QR content chooser without finishing this screen, so pressing back
                // there returns to this list.
                startActivity(new Intent(SelectBarCodeTypeActivity.this, SelectQRCodeTypeActivity.class));
                break;
            case R.id.llitf25:
                barcodeType = "INTERLEAVED25";
                break;
            case R.id.lldatamatrix:
                barcodeType = "DataMatrix";
                break;
        }
        // QR is skipped here because its screen was already started above. For example, tapping
        // llean8 sets "EAN8", which is sent as BARCODE_TYPE to CreateBarCodeActivity.
        if (!barcodeType.equals("QRCODE")) {
            Intent intent = new Intent(getBaseContext(), CreateBarCodeActivity.class);
            intent.putExtra("BARCODE_TYPE", barcodeType);
            startActivity(intent);
            // Finishing removes the chooser, so back from the creator skips past it.
            finish();
        }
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
                Intent intent = new Intent(SelectBarCodeTypeActivity.this, HomeScreenActivity.class);
                // CLEAR_TOP makes an existing HomeScreenActivity in the task come forward, with
                // the activities above it closed, instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // finish only marks this activity to close, so startActivity on the next line
                // still runs.
                finish();
                startActivity(intent);
                return true;

        }
        // Any other item is also reported as handled, so no menu item falls through to the
        // superclass.
        return true;
    }
}
