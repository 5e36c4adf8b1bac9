/*
 * Static helpers for book files and page types. They give a short MD5 fingerprint of a file,
 * localized and fixed Chinese names for page-type codes 1 to 9, and the location of a book's file
 * on disk. Localized names come from the context held by ActivityTracker, so that context must be
 * available when they are called.
 */
package app.reader.pages;

import android.text.TextUtils;

import app.activity.ActivityTracker;

import com.elnoren.reader.R;
import com.elnoren.reader.pdz.bean.Book;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PageTypes {
    public static final String[] pageTypeNames = new String[]{"未知页", "封面页", "书名页", "版权页", "前言页", "正文页", "插页", "附录页", "封底页"};

    /**
     * Hashes at most the first 1024 bytes, so files sharing that prefix get the same result. The
     * digest is printed as unsigned hexadecimal without leading zeros, so it may be shorter than
     * 32 characters. Any exception gives null.
     */
    public static String computeMd5(File file) {
        MessageDigest md5 = null;
        String hash = null;
        FileInputStream fis;
        try {
            fis = new FileInputStream(file);
            md5 = MessageDigest.getInstance("MD5");
            if (file.length() > 1024) {
                byte[] buffer = new byte[1024];// 取文档部分内容计算hash
                fis.read(buffer, 0, buffer.length);
                md5.update(buffer, 0, buffer.length);
            } else {
                // Files of 1024 bytes or fewer are hashed in full, and an empty file yields the
                // digest of no input.
                byte[] buffer = new byte[(int) file.length()];// 取文档部分内容计算hash
                fis.read(buffer, 0, buffer.length);
                md5.update(buffer, 0, buffer.length);
            }
            fis.close();
            BigInteger bi = new BigInteger(1, md5.digest());
            hash = bi.toString(16);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return hash;
    }

    /**
     * Starts from the unknown-page string, so any code outside 1 to 9, including 0 and negatives,
     * returns it; for example, 5 selects lib_reader_cat_page.
     */
    public static String getPageTypeName(int type) {
        String name = ActivityTracker.getInstance().getContext().getString(R.string.lib_reader_unk_page);
        switch (type) {
            case 1:
                name = ActivityTracker.getInstance().getContext().getString(R.string.lib_reader_cov_page);
                break;
            case 2:
                name = ActivityTracker.getInstance().getContext().getString(R.string.lib_reader_bok_page);
                break;
            case 3:
                name = ActivityTracker.getInstance().getContext().getString(R.string.lib_reader_leg_page);
                break;
            case 4:
                name = ActivityTracker.getInstance().getContext().getString(R.string.lib_reader_fow_page);
                break;
            case 5:
                name = ActivityTracker.getInstance().getContext().getString(R.string.lib_reader_cat_page);
                break;
            case 6:
                name = ActivityTracker.getInstance().getContext().getString(R.string.lib_reader_txt_page);
                break;
            case 7:
                name = ActivityTracker.getInstance().getContext().getString(R.string.lib_reader_insert_page);
                break;
            case 8:
                name = ActivityTracker.getInstance().getContext().getString(R.string.lib_reader_att_page);
                break;
            case 9:
                name = ActivityTracker.getInstance().getContext().getString(R.string.lib_reader_bac_page);
                break;
            default:
                break;
        }
        return name;
    }

    public static String getPageTypeLabel(int type) {
        // Same code mapping as getPageTypeName, but with fixed labels that ignore the device
        // language; for example, 5 gives 目录页 and 10 falls back to 未知页.
        String label = "未知页";
        switch (type) {
            case 1:
                label = "封面页";
                break;
            case 2:
                label = "书名页";
                break;
            case 3:
                label = "版权页";
                break;
            case 4:
                label = "前言页";
                break;
            case 5:
                label = "目录页";
                break;
            case 6:
                label = "正文页";
                break;
            case 7:
                label = "插页";
                break;
            case 8:
                label = "附录页";
                break;
            case 9:
                label = "封底页";
                break;
            default:
                break;
        }
        return label;
    }

    public static String getStringById(int strId) {
        return ActivityTracker.getInstance().getContext().getString(strId);
    }

    public static File resolveBookFile(File bookDir, Book book) {
        // A stored path wins. When it is null or empty the file is built from the ssId, so ssId
        // abc with extension .x in directory d gives d/abc/abc.x.
        if (TextUtils.isEmpty(book.bookPath)) {
            return resolveFileInDir(bookDir, book.ssId, book.getBookExt());
        } else {
            return new File(book.bookPath);
        }
    }

    public static File resolveFileInDir(File bookDir, String ssId, String ext) {
        File bookPath = resolveFile(bookDir, ssId);
        // The ssId names both the subdirectory and the file's base name.
        return new File(bookPath, ssId + ext);
    }

    public static File resolveFile(File bookDir, String filename) {
        return new File(bookDir, filename);
    }

}
