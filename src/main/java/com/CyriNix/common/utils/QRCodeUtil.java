/*
 * Encodes text as a QR code with zxing and copies each matrix cell into a two-colour bitmap.
 */
package com.CyriNix.common.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {

    /**
     * A QR code of content, width x height pixels; errorCorrection is "L", "M", "Q" or "H", margin
     * the quiet zone in modules. null when content is empty or does not fit.
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, String charset,
                                            String errorCorrection, String margin, int colorBlack, int colorWhite) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, charset);
        // valueOf accepts only L, M, Q or H; any other name throws IllegalArgumentException, which
        // is not caught here.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.valueOf(errorCorrection));
        hints.put(EncodeHintType.MARGIN, margin);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            // The matrix comes back at the requested size, so cell (x, y) goes to index y * width
            // + x; e.g. width 200 puts (3, 2) at 403.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Set cells take colorBlack, clear ones colorWhite; both are ARGB ints.
                    pixels[y * width + x] = matrix.get(x, y) ? colorBlack : colorWhite;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}
