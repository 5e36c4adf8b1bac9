package dalnetia.download;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.config.AppPaths;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DalneTiaDownloaderTest {

    @Test
    public void objectIdLeavingTheCloudFolderCreatesNothing() {
        Context context = RuntimeEnvironment.getApplication();
        DalneTiaFile1 file = new DalneTiaFile1();
        file.setObjectId("../escaped");
        file.setName("a.txt");
        file.setDownUrl("http://localhost/a.txt");

        DalneTiaDownloader.startDownload(DalneTiaDownloader.getInstance(), context, file, null);

        assertFalse(new File(AppPaths.cacheDir, "escaped").exists());

        // A known object with an empty name keeps its folder, and no download starts.
        file.setObjectId("obj1");
        file.setName("");
        DalneTiaDownloader.startDownload(DalneTiaDownloader.getInstance(), context, file, null);
        assertTrue(new File(AppPaths.cacheDir, "cloud/obj1").isDirectory());
    }
}
