/*
 * Builds the QR code tab of the scan history. It reads every stored history item through
 * HistoryManager, keeps the items whose format is QR_CODE, and shows them in a ListView through
 * CustomAdapter. Before the list is built, it may show a warning dialog with the stored QR count,
 * depending on a PrefManager flag that the dialog's OK button sets to false. Tapping a row opens
 * HandleCodeActivity with that item's fields as extras.
 */
package com.evlano.doscanners.QrBar.history;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlano.doscanners.PrefManager;
import com.evlano.doscanners.R;

import java.util.ArrayList;
import java.util.List;

public class QRCodeScanHistory extends Fragment {
    ListView listView;
    /**
     * Holds the unfiltered result of getHistoryItems; only the QR_CODE subset in
     * qrCodeHistoryItems backs the list.
     */
    List<NfcQRBarHistoryItem> qrBarHistoryItemList;
    private CustomAdapter adapter;
    /**
     * Backs both the adapter and the click listener, so a row position indexes this list directly.
     */
    ArrayList<NfcQRBarHistoryItem> qrCodeHistoryItems;
    public static final String show = "showKey";
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        HistoryManager historyManager = new HistoryManager(getActivity());
        // Argument 0 selects the QR count, the same index ShowHistoryActivity uses for its QR
        // page.
        int historyCount = historyManager.getQRBarcodeScanCount(0);
        PrefManager prefManager = new PrefManager(getActivity());
        // The warning appears only while getQrValue returns true; pressing OK stores false through
        // saveQrKey.
        if (prefManager.getQrValue()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    getActivity());
            builder.setTitle(Html.fromHtml("<font color=\"#00a2b6\">Qr code Scan History :" +
                    historyCount));
            builder.setIcon(R.drawable.attention);
            builder.setCancelable(true);
            builder.setMessage("Qr code scanning history has " + historyCount + " records. It will be overwritten once it reaches 100.\nSo either save, share your scanning history or delete old records ");
            builder.setPositiveButton(R.string.button_ok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            PrefManager prefManager = new PrefManager(getActivity());
                            prefManager.saveQrKey(false);

                        }
                    });
            AlertDialog alert = builder.show();
        }

        View fragOneView = inflater.inflate(R.layout.fragment_list, container,
                false);
        listView = fragOneView.findViewById(R.id.list);
        TextView tvEmpty = null;
        LinearLayout llEmpty = null;
        Context context = getActivity();
        int count = historyManager.getQRBarcodeScanCount(0);
        // With no QR records the empty-state layout is made visible; the list is still set up
        // below, with an empty adapter.
        if (count == 0) {
            llEmpty = fragOneView.findViewById(R.id.llEmpty);
            llEmpty.setVisibility(View.VISIBLE);
            tvEmpty = fragOneView.findViewById(R.id.tvEmpty);
            tvEmpty.setText("QR code scanning history items not found.");


        }

        qrBarHistoryItemList = historyManager.getHistoryItems();
        Log.i("QRCodeScanHistory", "qrBarHistoryItemList: " + qrBarHistoryItemList + "\n ");
        qrCodeHistoryItems = new ArrayList<>();
        for (NfcQRBarHistoryItem qrBarHistoryItem : qrBarHistoryItemList) {
            // The match ignores case, so a format stored as qr_code is kept too; items of any
            // other format are left out of this tab.
            if (qrBarHistoryItem.getFormat().equalsIgnoreCase("QR_CODE")) {
                qrCodeHistoryItems.add(qrBarHistoryItem);
            }
        }


        adapter = new CustomAdapter(qrCodeHistoryItems, getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i maps to qrCodeHistoryItems because that same list was given to the
                // adapter; Text, Value, Type, Format and Time are the keys under which the item is
                // passed on.
                NfcQRBarHistoryItem qrBarHistoryItem = qrCodeHistoryItems.get(i);
                Intent k = new Intent(getActivity(), HandleCodeActivity.class);
                k.putExtra("Text", qrBarHistoryItem.getText());
                k.putExtra("Value", qrBarHistoryItem.getValue());
                k.putExtra("Type", qrBarHistoryItem.getType());
                k.putExtra("Format", qrBarHistoryItem.getFormat());
                k.putExtra("Time", qrBarHistoryItem.getTime());

                startActivity(k);
            }
        });


        return fragOneView;

    }
}
