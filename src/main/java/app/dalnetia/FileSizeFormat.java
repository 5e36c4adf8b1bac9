/*
 * Turns a byte count given as a double into display text by cutting it to a whole long and passing
 * it to FileSizeFormatter; both methods do exactly the same.
 */
package app.dalnetia;

import app.attachment.media.FileSizeFormatter;

/**
 * Sizes of cloud-disk files for display (B, KB, MB, GB); the size is a byte count, possibly
 * parsed from the server's text.
 */
public class FileSizeFormat {

    public static String format(double size) {
        return FileSizeFormatter.format((long) size);
    }

    public static String formatSize(double size) {
        return FileSizeFormatter.format((long) size);
    }
}
