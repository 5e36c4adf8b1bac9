/*
 * Checks that saving a video which already sits in the public Movies folder leaves the original
 * file untouched and writes a copy under a new name. The test grants storage permission and writes
 * a small file there. It opens VideoViewActivity on that path, long-presses the video to get the
 * popup menu and taps save. It then compares both files byte for byte.
 */
package com.elnoren.mobile.note.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.PopupWindow;

import com.elnoren.mobile.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest {

    @Test
    public void savingAVideoThatIsAlreadyInTheMoviesFolderKeepsIt() throws Exception {
        // Without this grant the save path would lack the storage permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        dir.mkdirs();
        byte[] content = "b89 video".getBytes(StandardCharsets.UTF_8);
        // The source is placed inside the target folder itself, so the save targets a name that is
        // already taken.
        File source = new File(dir, "b89v1.mp4");
        Files.write(source.toPath(), content);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class)
                .putExtra("attVideo_path", source.getAbsolutePath());
        ActivityController<VideoViewActivity> controller = Robolectric.buildActivity(VideoViewActivity.class, intent).setup();
        VideoViewActivity activity = controller.get();

        activity.findViewById(R.id.video_view).performLongClick();
        // The long press shows the menu as a PopupWindow, which is reached through the application
        // shadow and not through the activity's views.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_save).performClick();
        // Idling runs any save work posted to the main looper before the files are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertArrayEquals(content, Files.readAllBytes(source.toPath()));
        // The copy is expected under the same name prefixed with 1_, beside the untouched
        // original.
        assertArrayEquals(content, Files.readAllBytes(new File(dir, "1_b89v1.mp4").toPath()));
        controller.pause().stop().destroy();
    }
}
