/*
 * Static helpers that convert a bottom-bar zoom level into a reader text level and back, with both
 * directions clamped to the bar's range. They also resolve font files: downloaded fonts live in
 * the directory StorageUtils.getFontDir returns, and system fallbacks are probed in /system/fonts
 * in a fixed order.
 */
package com.elnoren.reader.util;

import android.content.Context;

import app.reader.epub.StorageUtils;

import com.elnoren.reader.epub.widget.TextZoomLevelView;

import java.io.File;

/**
 * Font helpers of the epub reader: the mapping between the bottom bar's text zoom levels
 * (0 to TextZoomLevelView.LEVEL_COUNT - 1) and the text levels the reader engine lays out with
 * (1 and up); where the downloaded fonts are, and the system fonts used when a book's font is
 * missing.
 */
public class FontUtil {

    /** The text level for a zoom level of the bottom bar's scale. */
    public static int getFontSize(int zoomLevel) {
        // Clamps first, then adds one, so a level past the end gives LEVEL_COUNT and a negative
        // level gives 1; toTextZoomLevel undoes this.
        return Math.max(0, Math.min(zoomLevel, TextZoomLevelView.LEVEL_COUNT - 1)) + 1;
    }

    /** The languages a book is laid out with a font for. */
    public enum Language {
        ZH,
        EN
    }

    /** A downloaded font file, by its file name (object id and suffix, e.g. "12.ttf"). */
    public static File getFontFile(Context context, String fileName) {
        return new File(StorageUtils.getFontDir(context), fileName);
    }

    /** The path of a downloaded font, or null when no font is named. */
    public static String getFontPath(Context context, String fileName) {
        // A null or empty name returns null rather than the path of the font directory itself.
        if (fileName == null || fileName.length() == 0) {
            return null;
        }
        return getFontFile(context, fileName).getAbsolutePath();
    }

    /** The system font the reader falls back to for a language. */
    public static String getDefaultFontPath(Context context, Language language) {
        // The candidates are tried in order and the first file that exists wins; null means none
        // of them is on the device.
        String[] names = language == Language.ZH
                ? new String[]{"NotoSansCJK-Regular.ttc", "NotoSansSC-Regular.otf", "DroidSansFallback.ttf"}
                : new String[]{"Roboto-Regular.ttf", "DroidSans.ttf"};
        for (String name : names) {
            File file = new File("/system/fonts", name);
            if (file.exists()) {
                return file.getAbsolutePath();
            }
        }
        return null;
    }

    /** The zoom level of the bottom bar's scale that shows a text level. */
    public static int toTextZoomLevel(int textLevel) {
        // Subtracts one, then clamps, so text level 1 and anything below it give zoom level 0.
        return Math.max(0, Math.min(textLevel - 1, TextZoomLevelView.LEVEL_COUNT - 1));
    }
}
