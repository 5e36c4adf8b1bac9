/*
 * Decodes an image behind a content Uri at reduced size in two passes, each over its own freshly
 * opened stream. The first pass reads only the bounds. The second decodes the pixels with a
 * power-of-two sample chosen exactly as ScanLauncher.recognize chooses it.
 */
package app.scan.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a picked picture, scaled down so its longer side is at most ScanLauncher.MAX_SIDE.
 */
public class UriImageLoader {

    /**
     * Throws IOException when the resolver cannot open the Uri and returns null when the data is
     * not a decodable image; each stream is closed in finally, even if decoding throws.
     */
    public static Bitmap load(Context context, Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Reading the header uses up this stream, so a second stream is opened for the pixel pass.
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            if (in != null) {
                in.close();
            }
        }
        int sample = 1;
        // Uses the same doubling loop as recognize; for example, 3000x2000 ends at sample 4, which
        // gives 750x500.
        while (bounds.outWidth / sample > ScanLauncher.MAX_SIDE || bounds.outHeight / sample > ScanLauncher.MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }
}
