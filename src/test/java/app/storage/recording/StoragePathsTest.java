/*
 * Creates empty files with chosen modified times under the external storage directories
 * StoragePaths names. It checks that findLogFile returns the newest file matching a prefix and
 * suffix, and that findWavFile returns the oldest.
 */
package app.storage.recording;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoragePathsTest {

    /**
     * Builds the folder path by joining the external storage path and dir as strings, creates the
     * folder and an empty file, then sets the file's modified time in milliseconds.
     */
    private static File file(String dir, String name, long modified) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + dir);
        folder.mkdirs();
        File f = new File(folder, name);
        f.createNewFile();
        f.setLastModified(modified);
        return f;
    }

    @Test
    public void findsTheNewestLogAndTheOldestRecordingOfAPrefix() throws IOException {
        file(StoragePaths.logDir, "rec_1.log", 1000000L);
        File newestLog = file(StoragePaths.logDir, "rec_2.log", 3000000L);
        // This is the newest log of all, at 5000000, but lacks the "rec_" prefix, so it must be
        // skipped; the newest match is rec_2.log at 3000000.
        file(StoragePaths.logDir, "other_3.log", 5000000L);
        // Among the "rec_" wav files, rec_1.wav at 1000000 is older than rec_2.wav at 3000000, so
        // it is the one expected.
        File oldestWav = file(StoragePaths.wavDir, "rec_1.wav", 1000000L);
        file(StoragePaths.wavDir, "rec_2.wav", 3000000L);

        assertEquals(newestLog.getAbsolutePath(), StoragePaths.findLogFile("rec_", ".log"));
        assertEquals(oldestWav.getAbsolutePath(), StoragePaths.findWavFile("rec_", ".wav"));
    }
}
