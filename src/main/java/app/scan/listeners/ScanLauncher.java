/*
 * Holds two independent helpers: one starts ScanActivity for a result with the ScanOptions put
 * under EXTRA_OPTIONS, the other decodes a code from a picture file. Decoding first reads only the
 * file's size and picks a power-of-two sample so that neither side exceeds MAX_SIDE. It then
 * decodes the reduced bitmap, copies its pixels and recycles it. Last, it runs ZXing's
 * MultiFormatReader with the same hints that QrImageDecoder uses.
 */
package app.scan.listeners;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elnoren.scan.ScanActivity;
import com.elnoren.scan.ScanOptions;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Opens the code scan screen for a result, and reads a code out of a picture file.
 */
public class ScanLauncher {

    /** The extra under which the scan screen gets its ScanOptions. */
    public static final String EXTRA_OPTIONS = "scanOptions";
    /** Pictures are scaled down to at most this many pixels a side before decoding. */
    public static final int MAX_SIDE = 1024;

    /** Starts the scan screen; its result comes back to activity under requestCode. */
    public static void launch(Activity activity, int requestCode, ScanOptions options) {
        Intent intent = new Intent(activity, ScanActivity.class);
        intent.putExtra(EXTRA_OPTIONS, options);
        // Android hands requestCode back unchanged to activity.onActivityResult, which lets the
        // caller tell this scan apart from other results.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Identical to launch; it delegates with the same arguments.
     */
    public static void start(Activity activity, int requestCode, ScanOptions options) {
        launch(activity, requestCode, options);
    }

    /**
     * Also delegates straight to launch.
     */
    public static void startScan(Activity activity, int requestCode, ScanOptions options) {
        launch(activity, requestCode, options);
    }

    /** The code in the picture file at path, null when none is found or the file cannot be read. */
    public static Result recognize(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // In this first pass inJustDecodeBounds allocates no pixels; only outWidth and outHeight
        // are filled in.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        // Doubles the sample until both sides fit. For 4000x3000 it goes 1, then 2 (2000x1500),
        // then 4 (1000x750), ending at 4. An unreadable file leaves the sizes non-positive, so the
        // loop ends at 1 and the decode below returns null.
        while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize keeps every sample-th pixel in each direction, so memory drops by the
        // square of sample.
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The pixels are copied out before the recycle, so the bitmap's memory is released before
        // the slower decoding step runs.
        bitmap.recycle();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new MultiFormatReader().decode(image, hints);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Delegates to recognize with path unchanged, so it expects the same file path.
     */
    public static Result decodeUrl(String path) {
        return recognize(path);
    }
}
