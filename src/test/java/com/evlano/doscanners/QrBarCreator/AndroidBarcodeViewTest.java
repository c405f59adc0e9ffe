package com.evlano.doscanners.QrBarCreator;

import static org.junit.Assert.assertEquals;

import com.google.zxing.common.BitMatrix;

import org.junit.Test;

/**
 * Code 11, which ZXing can neither write nor read.
 */
public class AndroidBarcodeViewTest {

    private static String bars(BitMatrix row) {
        StringBuilder bars = new StringBuilder();
        for (int x = 0; x < row.getWidth(); x++) {
            bars.append(row.get(x, 0) ? '1' : '0');
        }
        return bars.toString();
    }

    @Test
    public void code11CheckCharactersWeighFromTheRightAndStartOver() {
        assertEquals('5', AndroidBarcodeView.code11Check("123-45", 10));
        assertEquals('2', AndroidBarcodeView.code11Check("123-455", 9));
        // a remainder of 10 is the dash
        assertEquals('-', AndroidBarcodeView.code11Check("-", 10));
        // the weights start over after 10 for C and after 9 for K
        assertEquals('3', AndroidBarcodeView.code11Check("111111111111", 10));
        assertEquals('2', AndroidBarcodeView.code11Check("1111111111113", 9));
    }

    @Test
    public void code11IsStartValueChecksAndStop() {
        String quiet = "0000000000";
        // start, "1", its check character "1", stop; a narrow space between characters
        assertEquals(quiet + "1011001" + "0" + "1101011" + "0" + "1101011" + "0" + "1011001" + quiet,
                bars(AndroidBarcodeView.encodeCode11("1")));
        // ten characters take C alone, eleven take C and K: two '0' characters more, 7 modules each
        assertEquals(112, AndroidBarcodeView.encodeCode11("0000000000").getWidth());
        assertEquals(126, AndroidBarcodeView.encodeCode11("00000000000").getWidth());
    }
}
