/*
 * Binds history entries to row_item rows in a list. Each row shows up to two lines of the scanned
 * value, a label and icon chosen from the entry's format or type, and a time token. getView reuses
 * recycled rows through a ViewHolder stored in the row's tag, so the findViewById lookups run once
 * per inflated row. The label and the icon both hinge on whether the format is QR_CODE or NFC: for
 * those, the content type drives them, and for anything else the format name and a single barcode
 * icon are used.
 */
package com.evlano.doscanners.QrBar.history;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlano.doscanners.R;

import java.util.ArrayList;
import java.util.Scanner;

public class CustomAdapter extends ArrayAdapter<NfcQRBarHistoryItem> {

    /**
     * The same list is also handed to the superclass; getItem indexes it directly by row position.
     */
    private ArrayList<NfcQRBarHistoryItem> dataSet;
    Context mContext;

    // View lookup cache
    private static class ViewHolder {
        TextView txtName;
        TextView txtType;
        TextView txtDuration;
        ImageView ivCodeType;
    }

    public CustomAdapter(ArrayList<NfcQRBarHistoryItem> data, Context context) {
        super(context, R.layout.row_item, data);
        this.dataSet = data;
        this.mContext=context;

    }
    @Nullable
    @Override
    public NfcQRBarHistoryItem getItem(int position) {
        return dataSet.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        NfcQRBarHistoryItem dataItem = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder;

        // A null convertView means no recycled row is available, so a new row is inflated and its
        // child views are looked up once and cached in the tag; otherwise the cached holder is
        // taken from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.row_item, parent, false);
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.name);
            viewHolder.txtType = (TextView) convertView.findViewById(R.id.type);
            viewHolder.txtDuration = (TextView) convertView.findViewById(R.id.duration);
            viewHolder.ivCodeType = (ImageView) convertView.findViewById(R.id.list_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //Load code recognized result and format
        String codeValue = dataItem.getValue();
        String codeToDisplay = "";
        //Display only two lines in the code detected. For long lines display ellipsis (...)
        Scanner scanner = new Scanner(codeValue);
        if (scanner.hasNextLine()) {
            codeToDisplay = scanner.nextLine();
            if (codeToDisplay.length() > 40) {
                codeToDisplay = codeToDisplay.substring(0, 40);
                codeToDisplay += "...";
            }
        }
        if (scanner.hasNextLine()) {
                String codeValueNextLine = scanner.nextLine();
                if (codeValueNextLine.length() > 40) {
                    // A second line is joined with a newline, and its length check is separate
                    // from the first, so each line is trimmed on its own.
                    codeToDisplay += "\n" + codeValueNextLine.substring(0, 40);
                    codeToDisplay += "...";
                } else {
                    codeToDisplay += "\n" + codeValueNextLine;
                }
        }
        viewHolder.txtName.setText(codeToDisplay);

        String format;
        /*
         * Set image and Code name and Type
         */
        //QR code
        if (dataItem.getFormat().equalsIgnoreCase("QR_CODE") || dataItem.getFormat().equalsIgnoreCase("NFC")) {
            format = dataItem.getType();
        } else {
            format = dataItem.getFormat();
        }
        viewHolder.txtType.setText(format);

        //Set images
        if (dataItem.getFormat().equalsIgnoreCase("QR_CODE") || dataItem.getFormat().equalsIgnoreCase("NFC")) {
            // Inside this branch the format is QR_CODE or NFC, so the icon is picked from the
            // content type; any type not listed gets the NFC icon or the generic code icon.
            if (format.equalsIgnoreCase("Text")) {
                viewHolder.ivCodeType.setBackgroundResource(R.drawable.textimg);
            } else if (format.equalsIgnoreCase("URI")) {
                viewHolder.ivCodeType.setBackgroundResource(R.drawable.url);
            } else if (format.equalsIgnoreCase("Email")) {
                viewHolder.ivCodeType.setBackgroundResource(R.drawable.email1);
            } else if (format.equalsIgnoreCase("SMS")) {
                viewHolder.ivCodeType.setBackgroundResource(R.drawable.sms1);
            } else if (format.equalsIgnoreCase("Phone")) {
                viewHolder.ivCodeType.setBackgroundResource(R.drawable.phone1);
            } else if (format.equalsIgnoreCase("Contact") || format.equalsIgnoreCase("Business Card")) {
                viewHolder.ivCodeType.setBackgroundResource(R.drawable.contact);
            } else if (format.equalsIgnoreCase("Geolocation")) {
                viewHolder.ivCodeType.setBackgroundResource(R.drawable.location);
            } else if (format.equalsIgnoreCase("WiFi")) {
                viewHolder.ivCodeType.setBackgroundResource(R.drawable.wifi);
            } else if (format.equalsIgnoreCase("Launch Application")) {
                viewHolder.ivCodeType.setBackgroundResource(R.drawable.application);
            } else if (format.equalsIgnoreCase("Bluetooth")) {
                viewHolder.ivCodeType.setBackgroundResource(R.drawable.bluetooth);
            } else if (dataItem.getFormat().equalsIgnoreCase("NFC")) {
                viewHolder.ivCodeType.setBackgroundResource(R.drawable.nfc1);
            } else {
                viewHolder.ivCodeType.setBackgroundResource(R.drawable.code);
            }
        } else {
            //Barcode(all format except QR CODE and NFC)
            viewHolder.ivCodeType.setBackgroundResource(R.drawable.barcode);
        }
        //Set Duration
        String time[] = dataItem.time.split(" ");
        // The time string is split on single spaces and the second token is shown, so the stored
        // time must contain at least one space or indexing element 1 throws.
        viewHolder.txtDuration.setText(time[1]);
        // Return the completed view to render on screen
        return convertView;
    }
}
