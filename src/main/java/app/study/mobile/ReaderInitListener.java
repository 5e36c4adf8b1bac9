/*
 * Answers the reader's queries from app-wide sources: folders and the per-user switch from
 * AppPaths, the package from the application, the device id from UniqueIdProvider, and the user
 * from AccountManager. unzipPdzx copies one entry of a zip out to a given file and reports the
 * outcome as a boolean instead of throwing.
 */
package app.study.mobile;

import android.content.Context;

import app.profile.UniqueIdProvider;
import app.study.config.AppPaths;

import com.elnoren.mobile.AppApplication;
import com.elnoren.study.account.AccountManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * What the reader asks of the app: its home folder, package, device id, the signed-in user, and
 * unpacking of .pdzx books.
 */
public class ReaderInitListener {
    public final AppApplication owner;

    public ReaderInitListener(AppApplication app) {
        this.owner = app;
    }

    public File getHomeFolder() {
        return AppPaths.homeDir;
    }

    public String getPackageName() {
        return owner.getPackageName();
    }

    public int getUniqueId() {
        return UniqueIdProvider.getInstance(owner).getUniqueInt();
    }

    public String getUserId() {
        return AccountManager.getInstance().getCurrentAccount().getUid();
    }

    /**
     * One book database for all users unless the books live in per-user folders.
     */
    public boolean isOneUserDb() {
        return !AppPaths.useUsersDir;
    }

    /**
     * A .pdzx book is a zip holding the book file: its first file entry is written to target.
     */
    public boolean unzipPdzx(Context context, File source, File target) {
        // Declared outside the try so the finally block can close it whatever happens.
        ZipFile zip = null;
        try {
            zip = new ZipFile(source);
            java.util.Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Directory entries are skipped. For example, a zip holding folder/ and then
                // folder/book writes folder/book.
                if (entry.isDirectory()) {
                    continue;
                }
                InputStream in = zip.getInputStream(entry);
                // Creates or truncates target, which ends up holding only the first file entry's
                // bytes.
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                    out.close();
                }
                // Later entries are never read: the method returns after copying the first file.
                return true;
            }
            // Reached only when the zip has no file entries at all, for example when it holds only
            // directories or is empty.
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closing the zip is best effort, and a failure to close does not change the result.
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
