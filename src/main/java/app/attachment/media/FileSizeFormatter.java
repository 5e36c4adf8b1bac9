/*
 * Static helpers that format a byte count with a binary unit (1024 per step, two decimals above
 * bytes) and read the free and total space of the primary external storage from StatFs block
 * counts, checking the mount state first.
 */
package app.attachment.media;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Sizes for display (B, KB, MB, GB) and the space of the external storage, where downloads go.
 * The storage figures are -1 when the storage is not mounted.
 */
public class FileSizeFormatter {

    public static String format(long size) {
        if (size < 1024) {
            return size + "B";
        }
        // "#.00" always shows two decimals; 1536 gives "1.50KB", while 1048575 rounds to
        // "1024.00KB" because the MB threshold is checked before rounding.
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        }
        if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    public static boolean isStorageReady() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static long getAvailableSize() {
        if (!isStorageReady()) {
            return -1;
        }
        File dir = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(dir.getPath());
        // The cast to long comes before the multiplication so that a large card, whose block count
        // times block size exceeds the int range, does not overflow.
        return (long) stat.getAvailableBlocks() * stat.getBlockSize();
    }

    public static long getTotalSize() {
        if (!isStorageReady()) {
            return -1;
        }
        File dir = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(dir.getPath());
        return (long) stat.getBlockCount() * stat.getBlockSize();
    }
}
