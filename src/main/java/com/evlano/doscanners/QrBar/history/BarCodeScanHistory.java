/*
 * Shows the scan history as a list holding only entries whose format is not QR_CODE, and opens a
 * detail screen for a tapped entry. When the view is created, it reads every entry from
 * HistoryManager and copies the non-QR ones into barCodeHistoryItems. It hands that same list to
 * CustomAdapter, so list positions and list indexes always match. A tap packs the entry's fields
 * into an Intent as string-keyed extras and starts HandleCodeActivity.
 */
package com.evlano.doscanners.QrBar.history;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlano.doscanners.R;

import java.util.ArrayList;
import java.util.List;

/*
 * Bar Code Scan History List
 */
public class BarCodeScanHistory extends Fragment {

    ListView listView;
    private CustomAdapter adapter;
    /**
     * Every history entry as returned by HistoryManager; barCodeHistoryItems below is the filtered
     * subset that the list shows and that the click handler indexes.
     */
    List<NfcQRBarHistoryItem> qrBarHistoryItemList;
    ArrayList<NfcQRBarHistoryItem> barCodeHistoryItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_list, container, false);

        listView = (ListView)rootView.findViewById(R.id.list);

        //Get the recent history list and count
        HistoryManager historyManager = new HistoryManager(getActivity());
        qrBarHistoryItemList = historyManager.getHistoryItems();

        //No History item found.
        if(historyManager.getQRBarcodeScanCount(1) == 0) {
            // The empty panel depends on the count HistoryManager reports for argument 1, not on
            // the size of the filtered list built below.
            LinearLayout llEmpty = (LinearLayout) rootView.findViewById(R.id.llEmpty);
            llEmpty.setVisibility(View.VISIBLE);
            TextView tvEmpty = (TextView)rootView.findViewById(R.id.tvEmpty);
            tvEmpty.setText("Barcode scanning history items not found.");
        }

        //Separate QR Code items and Barcode Items. Now we want to show only Barcode Items
        barCodeHistoryItems = new ArrayList<NfcQRBarHistoryItem>();
        for (NfcQRBarHistoryItem item : qrBarHistoryItemList) {
            // The comparison ignores case, so "qr_code" is excluded too; every other format, NFC
            // included, is kept in its original order.
            if (!item.getFormat().equalsIgnoreCase("QR_CODE")) {
                barCodeHistoryItems.add(item);
                Log.i("BarCodeScanHistory", "BAR Code History item: " + barCodeHistoryItems +"\n ");
            }
        }
        //Load Bar Code Items
        adapter = new CustomAdapter(barCodeHistoryItems, getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //Show the code details
                NfcQRBarHistoryItem item = barCodeHistoryItems.get(position);
                //create object for intent
                Intent in = new Intent(getActivity(), HandleCodeActivity.class);
                // The keys are plain strings, so any reader of this Intent must use exactly
                // "Text", "Value", "Type", "Format" and "Time".
                in.putExtra("Text", item.getText());
                in.putExtra("Value", item.getValue());
                in.putExtra("Type", item.getType());
                in.putExtra("Format", item.getFormat());
                in.putExtra("Time", item.getTime());
                startActivity(in);

            }
        });
        return rootView;
    }
}
