/*
 * Supplies the history screen's two tabs: position 0 is the QR code list and position 1 the
 * barcode list, each with its tab title.
 */
package com.evlano.doscanners.QrBar.history;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * FragmentPagerAdapter calls this only for a position without a cached fragment; positions
     * outside 0 and 1 get null.
     */
    @Override
    public Fragment getItem(int position) {
        if (position == 0)

            return new QRCodeScanHistory();
        else if (position == 1)

            return new BarCodeScanHistory();

        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0)

            return "QR Code";

        else if (position == 1)

            return "Bar Code";

        else if (position == 2)

            return "NFC Tag";

        return null;
    }
}
