/*
 * Shows scan history in two tabs, QR codes and barcodes, each a fragment supplied by
 * ViewPagerAdapter, together with a banner ad and a styled toolbar. Selecting a tab may raise a
 * warning with that tab's stored count; a PrefManager flag gates the warning, and its OK button
 * turns the flag off. The menu acts on whichever tab is current. Send writes that tab's history as
 * CSV and shares it with ACTION_SEND. Clear asks for confirmation, deletes the records, and then
 * restarts the activity so the tabs reload. A static field holds the latest instance for
 * getInstance.
 */
package com.evlano.doscanners.QrBar.history;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlano.doscanners.PrefManager;
import com.evlano.doscanners.R;
import com.evlano.doscanners.ShowDialogOk;
import com.evlano.doscanners.StatusAndNavigationBarColor;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

/**
 * History of QR scanning feature.
 */
public class ShowHistoryActivity extends AppCompatActivity {

    /**
     * Log tag for share failures.
     */
    private static final String TAG = "ShowHistoryActivity";
    TabLayout tabLayout;
    ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;
    ListView listView;
    List<HistoryItem> historyItems = new ArrayList<>();
    private HistoryManager historyManager;
    /**
     * Latest ViewPager scroll state, written by onPageScrollStateChanged.
     */
    private int scrollState;
    private CharSequence originalTitle;
    /**
     * Assigned in onCreate to the most recently created instance and returned by getInstance.
     * onDestroy clears it, so a closed history screen is not kept.
     */
    static ShowHistoryActivity showHistoryActivity;
    ShowDialogOk showDialogOk;

    @Override
    protected void onCreate(Bundle icicle) {

        super.onCreate(icicle);
        setContentView(R.layout.show_history);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // The ad is requested once per creation, including each restart after history is cleared.
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);
        showHistoryActivity = this;
        showDialogOk = new ShowDialogOk();
        StatusAndNavigationBarColor statusAndNavigationBarColor = new StatusAndNavigationBarColor();
        // Applies the app's status and navigation bar colors to this window.
        statusAndNavigationBarColor.changeStatusAndNavigationBarColor(this, getWindow());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(Html.fromHtml("<small><font color=\"#00a2b6\"><medium>History</medium></font></small>"));
        toolbar.setTitleTextColor(ContextCompat.getColor(getBaseContext(), R.color.ring));
        // Shared by the menu handlers and clearHistory; onPageSelected builds its own
        // HistoryManager instead.
        historyManager = new HistoryManager(this);
        setSupportActionBar(toolbar);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);

        // Tab titles come from ViewPagerAdapter.getPageTitle, so the adapter has to be set on the
        // pager before this call.
        tabLayout.setupWithViewPager(viewPager);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // When any extras are present, EXTRA_PAGE must hold the page index as a decimal
            // string, e.g. "1" opens the barcode tab; a missing or non-numeric value makes
            // parseInt throw NumberFormatException.
            int value = Integer.parseInt(extras.getString("EXTRA_PAGE"));//if it's a string you stored.
            viewPager.setCurrentItem(value);
        }

        // Attached after setCurrentItem, so the initial page choice does not fire onPageSelected;
        // only later tab changes show the warning here.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int currentPage;

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                System.out.println("Current position==" + i);

                currentPage = i;
                HistoryManager historyManager = new HistoryManager(ShowHistoryActivity.this);


                // The page index doubles as the HistoryManager category: 0 for QR codes, 1 for
                // barcodes.
                switch (currentPage) {
                    case 0:
                        // Read fresh on every selection so the title and message show the current
                        // count.
                        int historyCount = historyManager.getQRBarcodeScanCount(0);
                        PrefManager prefManager = new PrefManager(ShowHistoryActivity.this);
                        if (prefManager.getQrValue()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ShowHistoryActivity.this);
                            // The title joins the label and the count, e.g. "Qr code Scan History
                            // :12" when 12 records are stored.
                            builder.setTitle(Html.fromHtml("<font color=\"#00a2b6\">Qr code Scan History :" +
                                    historyCount));
                            // Not cancelable, so the dialog closes through OK, and OK stores
                            // false, so later selections skip the warning while getQrValue returns
                            // false.
                            builder.setCancelable(false);
                            builder.setMessage("Qr code scanning history has " + historyCount + " records. It will be overwritten once it reaches 100.\nSo either save, share your scanning history or delete old records ");
                            builder.setPositiveButton(R.string.button_ok,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            PrefManager prefManager = new PrefManager(ShowHistoryActivity.this);
                                            prefManager.saveQrKey(false);

                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                            // Button colors are set after show() because AlertDialog builds its
                            // buttons only when it is first shown.
                            Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                            nbutton.setTextColor(getResources().getColor(R.color.logo));
                            Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            pbutton.setTextColor(getResources().getColor(R.color.logo));

                        }
                        break;
                    case 1:
                        // Argument 1 selects the barcode count.
                        int barcodecount = historyManager.getQRBarcodeScanCount(1);
                        PrefManager prefManager2 = new PrefManager(ShowHistoryActivity.this);
                        if (prefManager2.getBarcodeValue()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ShowHistoryActivity.this);
                            builder.setTitle(Html.fromHtml("<font color=\"#00a2b6\">Bar code Scan History :" +
                                    barcodecount));
                            builder.setIcon(R.drawable.attention);
                            // As on the QR page, only OK closes the dialog, and OK saves false
                            // through saveBarcodeKey.
                            builder.setCancelable(false);
                            builder.setMessage("Barcode scanning history has " + barcodecount + " records. It will be overwritten once it reaches 100.\nSo either save, share your scanning history or delete old records ");
                            builder.setPositiveButton(R.string.button_ok,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            PrefManager prefManager = new PrefManager(ShowHistoryActivity.this);
                                            prefManager.saveBarcodeKey(false);

                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                            Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                            nbutton.setTextColor(getResources().getColor(R.color.logo));
                            Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            pbutton.setTextColor(getResources().getColor(R.color.logo));
                        }
                        break;
                }
            }


            // Returns the page last recorded by onPageSelected.
            public final int getCurrentPage() {
                return this.currentPage;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                scrollState = i;

            }

        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.history, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Read at click time, so send and clear always target the tab on screen.
        int currentPage = viewPager.getCurrentItem();
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.menu_history_send: {

                // True when the page's history is empty. The empty-history dialog has been shown
                // then, so no file is written or shared.
                boolean historyEmpty = false;
                CharSequence historyCSV = null;
                String subject;
                switch (currentPage) {
                    case 0:
                        //  Qr Code
                        if (historyManager.getQRBarcodeScanCount(currentPage) == 0) {
                            showEmptyDialog(currentPage);
                            historyEmpty = true;
                            break;
                        } else {
                            // buildQRBarHistory returns the CSV text of one category; its toString
                            // is written to a file below.
                            historyCSV = historyManager.buildQRBarHistory(0);
                            subject = getResources().getString(
                                    R.string.history_QR_title);
                            break;
                        }
                    case 1:
                        //  Bar code
                        if (historyManager.getQRBarcodeScanCount(currentPage) == 0) {
                            showEmptyDialog(currentPage);
                            historyEmpty = true;
                            break;
                        } else {
                            historyCSV = historyManager.buildQRBarHistory(1);
                            subject = getResources().getString(
                                    R.string.history_Bar_title);
                            break;
                        }
                    // getCount in ViewPagerAdapter is 2, so currentPage is 0 or 1 and this branch
                    // is not taken from the tabs.
                    default:
                        historyCSV = null;
                        subject = null;
                        break;

                }

                //if scan history is not empty
                if (!historyEmpty) {

                    // saveHistory writes the CSV and returns the file's Uri, or null when it
                    // cannot, which leads to the noHistoryFile dialog.
                    Uri uri = HistoryManager.saveHistory(historyCSV.toString());

                    if (uri == null) {
                        noHistoryFile();
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        // The file travels as an EXTRA_STREAM Uri with type text/csv, so any app
                        // that accepts shared text/csv streams can receive it.
                        intent.setType("text/csv");
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        try {
                            // If no app can receive the share, the exception is logged and the
                            // menu action ends without a dialog.
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            // if no app handles it, do nothing
                            Log.w(TAG, anfe.toString());
                        }

                    }

                }
                break;
            }
            case R.id.menu_history_clear_text: {

                switch (currentPage) {
                    case 0:
                        // Clearing an empty tab only shows the empty dialog; otherwise
                        // clearHistory asks for confirmation first.
                        if (historyManager.getQRBarcodeScanCount(currentPage) == 0) {
                            showEmptyDialog(currentPage);

                        } else {
                            clearHistory();
                        }
                        break;
                    case 1:
                        if (historyManager.getQRBarcodeScanCount(currentPage) == 0) {
                            showEmptyDialog(currentPage);
                        } else {
                            clearHistory();
                        }
                        break;
                }
                break;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
        // True marks the send and clear items as handled; other items go to the superclass above.
        return true;
    }

    /**
     * Shows a non-cancelable confirmation whose message names the current tab. OK deletes that
     * tab's records and then calls showDialog, whose button restarts the activity. Cancel just
     * closes the dialog.
     */
    public void clearHistory() {

        AlertDialog.Builder clearHistoryBuilder = new AlertDialog.Builder(this);
        clearHistoryBuilder.setCancelable(false);
        clearHistoryBuilder.setTitle(Html.fromHtml("<font color=\"#00a2b6\">Are you sure?"));
        switch (viewPager.getCurrentItem()) {
            case 0:
                clearHistoryBuilder.setMessage("Do you want to clear QR code scanning history?");
                break;
            case 1:
                clearHistoryBuilder.setMessage("Do you want to clear Barcode scanning history?");
                break;
        }

        clearHistoryBuilder.setPositiveButton(R.string.button_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String msg = null;
                        // The tab is read again when OK is pressed, not when the dialog was built.
                        switch (viewPager.getCurrentItem()) {
                            case 0:
                                //Qr Code
                                historyManager.clearQRBarcodeHistory(0);
                                msg = "QR code history is cleared successfully!";
                                break;
                            case 1:
                                //Bar Code
                                historyManager.clearQRBarcodeHistory(1);
                                msg = "Barcode history is cleared successfully!";
                                break;

                        }
                        showDialog(ShowHistoryActivity.this, msg, 0);
                        dialog.dismiss();

                    }
                });
        // A null listener still dismisses the dialog, so Cancel leaves the history untouched.
        clearHistoryBuilder.setNegativeButton(R.string.button_cancel, null);
        AlertDialog alert = clearHistoryBuilder.create();
        alert.show();
        Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(getResources().getColor(R.color.logo));
        Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(getResources().getColor(R.color.logo));
    }

    /**
     * Show an alert dialog while selected history is empty.
     *
     * @param currentPage selected page
     */

    public void showEmptyDialog(int currentPage) {

        // The title is fixed; the message is picked by page, 0 for QR codes and 1 for barcodes.
        AlertDialog.Builder noHistoryBuilder = new AlertDialog.Builder(this);
        noHistoryBuilder.setTitle(Html.fromHtml("<font color=\"#00a2b6\">History"));
        noHistoryBuilder.setCancelable(false);
        switch (currentPage) {
            case 0:
                //QR Code
                noHistoryBuilder
                        .setMessage("QR code scanning history is empty!!!");
                break;
            case 1:
                //Bar Code
                noHistoryBuilder
                        .setMessage("Barcode scanning history is empty!!!");
                break;
            case 2:
                //NFC Tag
                noHistoryBuilder
                        .setMessage("NFC scanning history is empty!!!");
                break;
        }
        noHistoryBuilder.setPositiveButton(R.string.button_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // Both buttons only close the dialog; the OK listener's dismiss repeats what AlertDialog
        // does by default.
        noHistoryBuilder.setNegativeButton(R.string.button_cancel, null);
        AlertDialog alert = noHistoryBuilder.create();
        alert.show();
        Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(getResources().getColor(R.color.logo));
        Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(getResources().getColor(R.color.logo));
    }

    /**
     * Shows msg in the dialog_ok layout without a title, using activity as the dialog's context;
     * the dialog cannot be cancelled, so its button is the way out, and that button replaces this
     * activity with a fresh instance.
     */
    public void showDialog(final Activity activity, String msg, int id) {
        final Dialog dialog = new Dialog(activity);
        // The title feature must be turned off before setContentView, because requestWindowFeature
        // fails once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_ok);
        ImageView icon = (ImageView) dialog.findViewById(R.id.image);
        Button dialog_ok_btn = (Button) dialog.findViewById(R.id.btn_dialog);
        TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
        text.setText(msg);
        dialog_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // restart the activity so the pages show the updated history
                finish();
                // The new instance's onCreate builds new fragments, which query HistoryManager
                // again and so show the cleared list.
                Intent i = new Intent(ShowHistoryActivity.this, ShowHistoryActivity.class);
                startActivity(i);
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Show an alert dialog while USB is not mounted
     */
    public void noHistoryFile() {
        // Reached when saveHistory returns null; a single OK button closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this);
        builder.setCancelable(false);
        builder.setMessage(R.string.msg_unmount_usb);
        builder.setPositiveButton(R.string.button_ok, null);
        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When showDialog restarts the screen, the new instance's onCreate may already have
        // replaced the field before this runs; the check keeps that newer reference.
        if (showHistoryActivity == this) {
            showHistoryActivity = null;
        }
    }

    /**
     * Returns the instance last assigned in onCreate, or null if none is open.
     */
    public static ShowHistoryActivity getInstance() {
        return showHistoryActivity;
    }
}
