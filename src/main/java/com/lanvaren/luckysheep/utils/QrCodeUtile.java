/*
 * Encodes text as a QR code with ZXing and copies the resulting bit matrix into an ARGB bitmap,
 * black for set cells and white for clear ones.
 */
package com.lanvaren.luckysheep.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR code pictures (ZXing).
 */
public class QrCodeUtile {

    /** Side of the generated picture in pixels. */
    private static final int QR_SIZE = 500;

    /**
     * A black-on-white QR code of the text, or null for empty text or when it cannot be encoded.
     */
    public static Bitmap createQRImage(String text) {
        // Null or empty text returns null without encoding.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Level H is the highest error correction, so more of the code can be covered and still
        // read, at the cost of holding less text.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A quiet zone one module wide.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            // The matrix can come out larger than QR_SIZE when the code needs more modules than
            // fit, so the width and height are read back from it.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major index y * width + x matches the width stride given to setPixels.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            // Text that cannot be encoded, such as text too long for the code, gives null.
            e.printStackTrace();
            return null;
        }
    }
}
