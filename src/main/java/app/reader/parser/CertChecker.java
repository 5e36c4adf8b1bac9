package app.reader.parser;

import android.text.TextUtils;

import com.elnoren.reader.document.BookCertInfo;

/**
 * Checks the extended certificate the reader engine gave an encrypted book: it must name the book
 * and carry a key; status 0 is a valid cert, whose key then opens the book.
 */
public class CertChecker {
    private String key;

    public boolean verify(BookCertInfo certInfo) {
        key = null;
        if (certInfo == null || TextUtils.isEmpty(certInfo.ssid) || TextUtils.isEmpty(certInfo.bookKey)) {
            return false;
        }
        key = certInfo.bookKey;
        return true;
    }

    public int getStatus(BookCertInfo certInfo) {
        return certInfo.status;
    }

    /** The key of the last verified cert, or null. */
    public String getKey() {
        return key;
    }
}
