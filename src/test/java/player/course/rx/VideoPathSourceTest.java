/*
 * Checks that VideoPathSource, used as an Observable source, emits a map that marks an existing
 * plain file as not encrypted and gives its path.
 */
package player.course.rx;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Map;

import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class VideoPathSourceTest {

    @Test
    public void emitsThePlainPathOfAPlainCache() throws Exception {
        File video = new File(RuntimeEnvironment.application.getCacheDir(), "lesson.mp4");
        // The file exists but is empty.
        video.createNewFile();

        // blockingFirst waits for the first map the source emits.
        Map<String, Object> map = Observable.create(new VideoPathSource(null, video.getPath())).blockingFirst();

        assertEquals(false, map.get("isEncrypt"));
        assertEquals(video.getPath(), map.get("videoPath"));
    }
}
