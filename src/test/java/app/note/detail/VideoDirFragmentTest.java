/*
 * Checks the video picker in two steps. VideoSelectActivity hosts VideoDirFragment, and once its
 * loading view is gone, a folder added to dirs and clicked opens VideoDirFragment2 with that
 * folder's path. VideoDirFragment2 looks its folder up in VideoDirManager by dirPath, shows the
 * folder name as its title, lists the folder's videos, and sends a picked file on to
 * CompressActivity.
 */
package app.note.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import app.note.video.VideoDirManager;
import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.mobile.note.bean.VideoDirBean;
import com.elnoren.mobile.note.bean.VideoFileBean;
import com.elnoren.mobile.note.ui.CompressActivity;
import com.elnoren.mobile.note.ui.VideoSelectActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class VideoDirFragmentTest {

    @Test
    public void theFolderListLoadsAndATapOpensTheFolder() throws Exception {
        VideoSelectActivity activity = Robolectric.buildActivity(VideoSelectActivity.class).setup().get();
        VideoDirFragment fragment = (VideoDirFragment) activity.getSupportFragmentManager().getFragments().get(0);
        for (int i = 0; i < 750 && fragment.loadingView.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, fragment.loadingView.getVisibility());
        // The click uses position getHeaderViewsCount(), the first data row, which is the added
        // folder when dirs held nothing before.
        fragment.dirs.add(new VideoDirBean(new File("/sdcard/DCIM")));
        fragment.listView.performItemClick(null, fragment.listView.getHeaderViewsCount(), 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDirFragment2.class.getName(), next.getStringExtra("fragment"));
        assertEquals("/sdcard/DCIM", next.getStringExtra("dirPath"));
    }

    @Test
    public void aFolderShowsItsVideosAndAPickGoesToCompression() throws Exception {
        File dir = java.nio.file.Files.createTempDirectory("videos").toFile();
        VideoDirBean bean = new VideoDirBean(dir);
        VideoFileBean video = new VideoFileBean(dir.getPath() + "/a.mp4");
        bean.getVideoList().add(video);
        // VideoDirManager is seeded with this one folder, so VideoDirFragment2 finds it by the
        // dirPath extra.
        VideoDirManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).setVideoDirs(Collections.singletonList(bean));
        Intent intent = new Intent().putExtra("fragment", VideoDirFragment2.class.getName()).putExtra("dirPath", dir.getPath());
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        VideoDirFragment2 fragment = (VideoDirFragment2) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(dir.getName(), fragment.titleBar.titleView.getText().toString());
        assertEquals(1, fragment.adapter.getItemCount());

        // The video file is created on disk before the pick; until now only its path existed in
        // the bean.
        video.createNewFile();
        fragment.onVideoClick(video);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompressActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(video.getPath(), next.getStringExtra("video_path"));
    }
}
