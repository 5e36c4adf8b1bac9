/*
 * Static, stateless string helpers. Many methods only delegate to isEmpty, isBlank or isEqual, so
 * a change to one of those three changes all of its aliases. parseInt also backs the number
 * conversions of StringUtils2. Beyond the checks, the class copies text to the clipboard and
 * colours keyword matches in a SpannableStringBuilder. It also resolves a picked Uri to a file
 * path: getPath chooses the content Uri and selection, and queryData reads the _data column.
 */
package app.common.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;

/**
 * 字符串常用判断: 空串、空白串、相等比较, 以及复制到剪贴板、关键字高亮等小工具。
 */
public class StringUtils3 {

    /**
     * null or "" counts as empty; a string of spaces does not.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s);
    }

    public static boolean isEmptyString(String s) {
        return isEmpty(s);
    }

    public static boolean isEmptyText(String s) {
        return isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * Based on isBlank, not isEmpty: for "  " hasText gives false while isNotEmpty gives true.
     */
    public static boolean hasText(String s) {
        return !isBlank(s);
    }

    /**
     * null, "" and a string of only whitespace count as blank.
     */
    public static boolean isBlank(String s) {
        // String.trim strips only characters up to U+0020, so a string holding only other
        // whitespace, such as U+3000, is not blank.
        return s == null || s.trim().length() == 0;
    }

    /**
     * Returns true when the text is blank, after printing it to the log when it is not.
     */
    public static boolean checkText(String s) {
        if (isBlank(s)) {
            return true;
        }
        // Only non-blank text reaches the log, at warning level under the tag StringUtils.
        android.util.Log.w("StringUtils", s);
        return false;
    }

    /**
     * Null-safe equality: two nulls are equal, null and a string are not.
     */
    public static boolean isEqual(String a, String b) {
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }

    /**
     * A static two-String overload beside Object.equals(Object), not an override; it and the
     * isSame aliases below all defer to isEqual.
     */
    public static boolean equals(String a, String b) {
        return isEqual(a, b);
    }

    public static boolean isEquals(String a, String b) {
        return isEqual(a, b);
    }

    public static boolean isSame(String a, String b) {
        return isEqual(a, b);
    }

    public static boolean isSameString(String a, String b) {
        return isEqual(a, b);
    }

    public static boolean isSameText(String a, String b) {
        return isEqual(a, b);
    }

    public static boolean isSameId(String a, String b) {
        return isEqual(a, b);
    }

    public static boolean isSamePath(String a, String b) {
        return isEqual(a, b);
    }

    public static boolean isSamePhone(String a, String b) {
        return isEqual(a, b);
    }

    public static boolean equalsText(String a, String b) {
        return isEqual(a, b);
    }

    /**
     * Same null rule as isEqual, with case ignored: (null, null) is true, (null, "a") is false.
     */
    public static boolean equalsIgnoreCase(String a, String b) {
        if (a == null) {
            return b == null;
        }
        return a.equalsIgnoreCase(b);
    }

    /**
     * False when either side is null.
     */
    public static boolean contains(String text, String part) {
        // An empty part is found in any non-null text, so contains("abc", "") is true.
        return text != null && part != null && text.contains(part);
    }

    public static int parseInt(String s) {
        if (isBlank(s)) {
            return 0;
        }
        // Trimmed first, so " 42 " gives 42; "4.2", "abc" or a value beyond int range throw and
        // give 0, the same result as "0" itself.
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isUrl(String s) {
        return !isBlank(s) && Patterns.WEB_URL.matcher(s.trim()).matches();
    }

    public static boolean isUrlValid(String s) {
        return isUrl(s);
    }

    public static boolean isHttpUrl(String s) {
        if (isBlank(s)) {
            return false;
        }
        String lower = s.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    public static void copyToClipboard(Context context, String text) {
        // A null context copies nothing; a null text is copied as an empty string.
        if (context == null) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(null, text == null ? "" : text));
        }
    }

    public static void copyText(Context context, String text) {
        copyToClipboard(context, text);
    }

    /**
     * Colours every occurrence of the keyword in the builder, ignoring case.
     */
    public static void highlight(SpannableStringBuilder builder, String keyword, int color) {
        if (builder == null || isEmpty(keyword)) {
            return;
        }
        // Both sides are lowercased so the search ignores case, and spans are set on the builder
        // at the indices found in its lowercased copy.
        String text = builder.toString().toLowerCase();
        String key = keyword.toLowerCase();
        int start = text.indexOf(key);
        while (start >= 0) {
            // A new span object per match is needed, since setting the same span object again
            // moves it instead of adding a second one.
            builder.setSpan(new ForegroundColorSpan(color), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the end of each match, so overlapping occurrences are not
            // marked: "aa" in "aaa" colours only 0 to 2.
            start = text.indexOf(key, start + key.length());
        }
    }

    public static void highlightKeyword(SpannableStringBuilder builder, String keyword, int color) {
        highlight(builder, keyword, color);
    }

    /**
     * Resolves a picked content Uri to a file path (documents, media store and file Uris).
     */
    @TargetApi(19)
    public static String getPath(Activity activity, Uri uri) {
        if (activity == null || uri == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(activity, uri)) {
            String authority = uri.getAuthority();
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                // A doc id such as "primary:DCIM/x.jpg" becomes the external storage directory
                // plus "/DCIM/x.jpg"; other volumes fall through to the null at the end of this
                // branch.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    // The downloads doc id has to be a number; anything else throws
                    // NumberFormatException and gives null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    return queryData(activity, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // A doc id such as "image:42" picks the images table and queries the row whose _id
                // is 42.
                String[] split = docId.split(":");
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // An unknown type, or a doc id with no part after the colon, gives null.
                if (contentUri == null || split.length < 2) {
                    return null;
                }
                return queryData(activity, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryData(activity, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    public static String queryData(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            // Only the _data column of the first row is read; no row gives null.
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Exception e) {
            // Any failure, including a null context, is caught, printed and turned into null.
            e.printStackTrace();
        } finally {
            // Runs in finally, so the cursor is closed on every path, also after the return inside
            // the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
