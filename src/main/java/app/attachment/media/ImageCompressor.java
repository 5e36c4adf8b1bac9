/*
 * Produces send-ready JPEG copies of pictures and downloads remote ones. compressTo is the single
 * worker behind every compress variant: it reads the picture's bounds and EXIF rotation, decodes
 * at a power-of-two sample size, rotates and scales with one Matrix, saves through ImageLoader,
 * and recycles the bitmaps it made. Any step that cannot read or decode the picture returns the
 * source path unchanged, so callers always get a usable path. downloadImage runs on
 * ExecutorFactory.executor and delivers its file through LiveData, reusing a cached file when
 * present.
 */
package app.attachment.media;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.common.file.FileUtils2;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.datalist.ExecutorFactory;
import ui.popup.ExifHelper;

/**
 * Makes pictures ready to send: an upright JPEG copy no larger than MAX_SIDE on its long side
 * (quality 80), written to the app's temp folder; the original is never changed.
 */
public class ImageCompressor {

    public static final int MAX_SIDE = 1280;
    public static final int QUALITY = 80;
    /** Largest bitmap height a view can draw in one piece. */
    public static final int MAX_HEIGHT = 4096;

    public static int getMaxHeight() {
        return MAX_HEIGHT;
    }

    /**
     * {width, height} of the picture, as shown (after its EXIF rotation).
     */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // With inJustDecodeBounds only the size is read; an unreadable file leaves outWidth and
        // outHeight at -1, which compressTo treats as a failure.
        BitmapFactory.decodeFile(path, opts);
        int rotation = getRotation(path);
        if (rotation == 90 || rotation == 270) {
            return new int[]{opts.outHeight, opts.outWidth};
        }
        return new int[]{opts.outWidth, opts.outHeight};
    }

    public static int getRotation(String path) {
        return ExifHelper.getRotationDegrees(path);
    }

    /**
     * Writes the compressed copy to target; the path written, or the source when it cannot
     * be read (a GIF is kept as it is).
     */
    public static String compress(Context context, String source, String target) {
        return compressTo(source, target, MAX_SIDE, QUALITY);
    }

    public static String compress(String source) {
        if (StringUtils3.isBlank(source)) {
            return source;
        }
        // The target name comes from the md5 of the source path, so compressing the same source
        // again writes over the same temp file.
        return compressTo(source, FileUtils2.createTempFile("img_" + FileUtils2.md5(source) + ".jpg"), MAX_SIDE, QUALITY);
    }

    public static String compressPath(String source) {
        return compress(source);
    }

    /**
     * Only made upright, at full size and quality 100 (the "original picture" choice).
     */
    public static String compressOriginal(String source) {
        if (StringUtils3.isBlank(source)) {
            return source;
        }
        // A maxSide of 0 switches off both sampling and scaling in compressTo, so only rotation
        // and re-encoding apply.
        return compressTo(source, FileUtils2.createTempFile("orig_" + FileUtils2.md5(source) + ".jpg"), 0, 100);
    }

    public static String compressTo(String source, String target, int maxSide, int quality) {
        if (source == null || source.toLowerCase().endsWith(".gif")) {
            return source;
        }
        int[] size = getImageSize(source);
        if (size[0] <= 0 || size[1] <= 0) {
            return source;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        int sample = 1;
        if (maxSide > 0) {
            // Doubles the sample while the decoded long side would stay at least maxSide; for
            // 4000x3000 with 1280, 4000/2 = 2000 passes and 4000/4 = 1000 does not, so the sample
            // is 2 and the decode is about 2000x1500.
            while (Math.max(size[0], size[1]) / (sample * 2) >= maxSide) {
                sample *= 2;
            }
        }
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source, opts);
        if (bitmap == null) {
            return source;
        }
        int rotation = getRotation(source);
        Matrix m = new Matrix();
        if (rotation != 0) {
            m.postRotate(rotation);
        }
        // Measured on the decoded bitmap, so after the earlier example 2000 gives a scale of 0.64
        // and a 1280x960 result.
        float longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxSide > 0 && longSide > maxSide) {
            float s = maxSide / longSide;
            m.postScale(s, s);
        }
        // An identity matrix means no rotation or scaling was needed, so the decoded bitmap is
        // saved directly instead of copied.
        Bitmap out = m.isIdentity() ? bitmap : Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        boolean ok = ImageLoader.saveBitmap(out, target, Bitmap.CompressFormat.JPEG, quality);
        // Only a separate copy is recycled here, so an identity case does not recycle the same
        // bitmap twice.
        if (out != bitmap) {
            out.recycle();
        }
        bitmap.recycle();
        // When saving fails the untouched source is returned rather than a target that may be
        // empty or partial.
        return ok ? target : source;
    }

    /**
     * Downloads the picture (the first address that is not empty) to the image cache in the
     * background; the file, or null on failure, arrives in the returned LiveData.
     */
    public static LiveData<File> downloadImage(Context context, String url, String fallbackUrl) {
        final MutableLiveData<File> data = new MutableLiveData<File>();
        final String address = !StringUtils3.isBlank(url) ? url : fallbackUrl;
        if (StringUtils3.isBlank(address)) {
            // setValue runs on the caller's thread, and LiveData requires that to be the main
            // thread; the background path uses postValue instead.
            data.setValue(null);
            return data;
        }
        ExecutorFactory.executor.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(FileUtils2.getCachePath(address));
                // An existing cache file is returned without checking it again, so every address
                // is downloaded at most once while its file stays in the cache.
                if (file.exists() || ImageLoader.download(address, file)) {
                    data.postValue(file);
                } else {
                    data.postValue(null);
                }
            }
        });
        return data;
    }
}
