/*
 * Renders a string as a 300 by 300 QR code bitmap with ZXing, painting set modules black and the
 * rest white, and returns null if encoding fails.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.WriterException;

public class QrCodeFactory {

    public static Bitmap createQrBitmap(String qrCodeString) {
        com.google.zxing.MultiFormatWriter multiFormatWriter = new com.google.zxing.MultiFormatWriter();
        com.google.zxing.common.BitMatrix bitMatrix = null;
        try {
            bitMatrix = multiFormatWriter.encode(qrCodeString, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300, null);
            // The pixel buffer is sized from the dimensions of the matrix the writer returned.
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            // Row-major buffer where index y*width+x holds pixel (x, y), matching the stride of
            // width passed to setPixels.
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            // After the stack trace is printed, control falls through to return null, so callers
            // must handle a null bitmap.
            e.printStackTrace();
        }
        return null;
    }
}
