/*
 * Decodes one code, of any format ZXing's MultiFormatReader supports, from a bitmap already in
 * memory. The pixels are copied into an ARGB int array and turned into luminance. HybridBinarizer
 * then reduces them to black and white, and the reader runs with hints to search harder and to
 * read text as UTF-8.
 */
package app.scan.listeners;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Reads a code (QR or bar code) out of a picture.
 */
public class QrImageDecoder {

    /** The code in the bitmap, or null when there is no bitmap or no code in it. */
    public static Result decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, row after row with a stride of width; a 1000x800 bitmap needs 800000
        // ints, about 3.2 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER spends more time searching the image in exchange for finding codes that are
        // harder to read.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new MultiFormatReader().decode(image, hints);
        } catch (NotFoundException e) {
            return null;
        }
    }
}
