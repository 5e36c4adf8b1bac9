/*
 * Writes three bytes to a temporary file and checks three things about FileUtils2. The file and
 * the same text as a string must give the same hex digest. The extension must come from the last
 * dot, in lower case. A missing file must give an empty digest.
 */
package app.router.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtils2Test {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void digestsAFileAndReadsItsExtension() throws Exception {
        File file = folder.newFile("Book.Tar.PDF");
        FileOutputStream out = new FileOutputStream(file);
        out.write("abc".getBytes("UTF-8"));
        out.close();
        assertEquals("900150983cd24fb0d6963f7d28e17f72", FileUtils2.getFileMd5(file));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", FileUtils2.getStringMd5("abc"));
        assertEquals("pdf", FileUtils2.getFileExtension(file));
        assertEquals("", FileUtils2.getFileMd5(new File(folder.getRoot(), "missing")));
    }
}
