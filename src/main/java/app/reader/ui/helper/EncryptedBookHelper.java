package app.reader.ui.helper;

import android.text.TextUtils;

import com.elnoren.reader.document.BookCertInfo;

/**
 * Checks the certificate of an encrypted book and keeps the key that decrypts it once the check
 * has passed.
 */
public class EncryptedBookHelper {
    public String decryptedKey;

    /** Whether the engine gave a certificate naming a book key. */
    public boolean isValid(BookCertInfo certInfo) {
        return certInfo != null && !TextUtils.isEmpty(certInfo.bookKey);
    }

    /** The certificate's status (0: may be opened); on 0 the book key is kept for getDecryptedKey. */
    public int check(BookCertInfo certInfo) {
        decryptedKey = null;
        if (!isValid(certInfo)) {
            return -1;
        }
        if (certInfo.status == 0) {
            decryptedKey = certInfo.bookKey;
        }
        return certInfo.status;
    }

    public String getDecryptedKey() {
        return decryptedKey;
    }
}
