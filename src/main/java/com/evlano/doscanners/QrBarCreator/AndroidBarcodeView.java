package com.evlano.doscanners.QrBarCreator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import com.evlano.doscanners.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws the code of CreateBarCodeActivity's barcodeType and barCodeValue, for the types that
 * generateBarCode adds as a view: DataMatrix, ISBN (the 12 digits as EAN-13), ISSN ("977" and the
 * 9 digits as EAN-13) and CODE11. The EAN-13 check digit is added by the writer.
 */
public class AndroidBarcodeView extends View {

    private static final String CODE11_CHARACTERS = "0123456789-";
    /**
     * The five elements (bar, space, bar, space, bar) of each Code 11 character, first element in
     * the highest bit; a set bit is a wide element.
     */
    private static final int[] CODE11_PATTERNS = {0b00001, 0b10001, 0b01001, 0b11000, 0b00101, 0b10100,
            0b01100, 0b00011, 0b10010, 0b10000, 0b00100};
    private static final int CODE11_START_STOP = 0b00110;
    private static final int QUIET_ZONE = 10;

    private final BitMatrix matrix;
    private final Paint paint = new Paint();

    public AndroidBarcodeView(Context context) {
        super(context);
        matrix = encode(CreateBarCodeActivity.barcodeType, CreateBarCodeActivity.barCodeValue);
        paint.setColor(ContextCompat.getColor(context, R.color.QRCodeBlackColor));
    }

    /**
     * The code's modules, one pixel each: a one-row matrix for a linear code; null when the value
     * can't be encoded.
     */
    static BitMatrix encode(String barcodeType, String value) {
        try {
            switch (barcodeType) {
                case "DataMatrix":
                    // The character set is only taken by the compact (minimal) encoder.
                    Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
                    hints.put(EncodeHintType.DATA_MATRIX_COMPACT, true);
                    hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
                    return new MultiFormatWriter().encode(value, BarcodeFormat.DATA_MATRIX, 0, 0, hints);
                case "ISBN":
                    return new MultiFormatWriter().encode(value, BarcodeFormat.EAN_13, 0, 0);
                case "ISSN":
                    return new MultiFormatWriter().encode("977" + value, BarcodeFormat.EAN_13, 0, 0);
                case "CODE11":
                    return encodeCode11(value);
            }
        } catch (WriterException | IllegalArgumentException e) {
            Log.w("AndroidBarcodeView", e);
        }
        return null;
    }

    /**
     * Code 11: start, the value, the check character C and, for a value of more than 10
     * characters, the check character K, then stop; a narrow space between characters, a wide
     * element two modules.
     */
    static BitMatrix encodeCode11(String value) {
        String data = value + code11Check(value, 10);
        if (value.length() > 10) {
            data += code11Check(data, 9);
        }
        int[] patterns = new int[data.length() + 2];
        patterns[0] = CODE11_START_STOP;
        for (int i = 0; i < data.length(); i++) {
            patterns[i + 1] = CODE11_PATTERNS[CODE11_CHARACTERS.indexOf(data.charAt(i))];
        }
        patterns[patterns.length - 1] = CODE11_START_STOP;

        int width = 2 * QUIET_ZONE + patterns.length - 1;
        for (int pattern : patterns) {
            width += 5 + Integer.bitCount(pattern);
        }
        BitMatrix matrix = new BitMatrix(width, 1);
        int x = QUIET_ZONE;
        for (int pattern : patterns) {
            for (int element = 0; element < 5; element++) {
                int elementWidth = (pattern >> (4 - element) & 1) == 1 ? 2 : 1;
                if (element % 2 == 0) {
                    matrix.setRegion(x, 0, elementWidth, 1);
                }
                x += elementWidth;
            }
            x++;
        }
        return matrix;
    }

    /**
     * The Code 11 check character of text: the sum of each character's value (the dash is 10)
     * times its weight, the weights counting 1 to maxWeight from the right and starting over,
     * modulo 11.
     */
    static char code11Check(String text, int maxWeight) {
        int sum = 0;
        for (int i = 0; i < text.length(); i++) {
            int weight = (text.length() - 1 - i) % maxWeight + 1;
            sum += weight * CODE11_CHARACTERS.indexOf(text.charAt(i));
        }
        return CODE11_CHARACTERS.charAt(sum % 11);
    }

    /**
     * Scales the modules to the view: a linear code fills the width and height, a 2D code is the
     * largest square grid that fits with a quiet zone of one module, centred.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(ContextCompat.getColor(getContext(), R.color.QRCodeWhiteColor));
        if (matrix == null) {
            return;
        }
        int columns = matrix.getWidth();
        int rows = matrix.getHeight();
        float module = rows == 1 ? (float) getWidth() / columns
                : Math.min((float) getWidth() / (columns + 2), (float) getHeight() / (rows + 2));
        float rowHeight = rows == 1 ? getHeight() : module;
        float left = (getWidth() - module * columns) / 2;
        float top = (getHeight() - rowHeight * rows) / 2;
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < columns; x++) {
                if (matrix.get(x, y)) {
                    canvas.drawRect(left + x * module, top + y * rowHeight,
                            left + (x + 1) * module, top + (y + 1) * rowHeight, paint);
                }
            }
        }
    }
}
