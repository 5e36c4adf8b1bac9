package app.attachment.media;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a downloaded package (the editor's page files) into a folder.
 */
public class ChatController {

    /** Every entry of the zip file goes under targetPath (a folder path ending with a separator). */
    public static void unzip(File zipFile, String targetPath) throws IOException {
        ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zipFile));
        try {
            byte[] buffer = new byte[8192];
            String base = new File(targetPath).getCanonicalPath();
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(targetPath + entry.getName());
                String dest = out.getCanonicalPath();
                if (!dest.equals(base) && !dest.startsWith(base + File.separator)) {
                    throw new IOException("Zip entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                OutputStream os = new FileOutputStream(out);
                try {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    os.close();
                }
                in.closeEntry();
            }
        } finally {
            in.close();
        }
    }
}
