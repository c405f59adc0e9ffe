/*
 * Feeds history records into a list view, showing each record's raw text as the title and its
 * display-and-details line below it.
 */
package com.evlano.doscanners.QrBar.history;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlano.doscanners.R;
import com.google.zxing.Result;

import java.util.ArrayList;

final class HistoryItemAdapter extends ArrayAdapter<HistoryItem> {

  private final Context activity;

  HistoryItemAdapter(Context activity) {
    super(activity, R.layout.history_list_item, new ArrayList<HistoryItem>());
    this.activity = activity;
  }

  @Override
  public View getView(int position, View view, ViewGroup viewGroup) {

    // A recycled row is reused only if it is a LinearLayout; otherwise a new row is inflated from
    // the item layout.
    if (!(view instanceof LinearLayout)) {
      LayoutInflater layoutInflater = LayoutInflater.from(activity);
      view = layoutInflater.inflate(R.layout.history_list_item, viewGroup, false);
    }

    String title;
    String detail;

    HistoryItem item = getItem(position);
    Result result = item.getResult();
    // A record whose result is null stands for an empty history and shows the placeholder strings
    // instead.
    if (result != null) {
      title = result.getText();
      detail = item.getDisplayAndDetails();
    } else {
      Resources resources = getContext().getResources();
      title = resources.getString(R.string.history_empty);
      detail = resources.getString(R.string.history_empty_detail);
    }

    ((TextView) view.findViewById(R.id.history_title)).setText(title);
    ((TextView) view.findViewById(R.id.history_detail)).setText(detail);

    return view;
  }

}
