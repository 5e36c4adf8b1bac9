/*
 * Builds a two-entry map telling the player whether a cached video is encrypted and which path to
 * play, then emits it once and completes. The map type matches what CourseMapObserver consumes.
 */
package player.course.rx;

import app.video.util.CacheFileManager;

import com.elnoren.mobile.player.course.viewmodel.CourseViewModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

public class VideoPathSource implements ObservableOnSubscribe<Map<String, Object>> {
    public final CourseViewModel viewModel;
    public final String videoId;

    public VideoPathSource(CourseViewModel viewModel, String videoId) {
        this.viewModel = viewModel;
        this.videoId = videoId;
    }

    @Override
    public void subscribe(ObservableEmitter<Map<String, Object>> o) throws Exception {
        boolean encrypted = CacheFileManager.getInstance().isEncrypted(videoId);
        // When encrypted, the path comes from the cache manager's decrypted location; otherwise
        // the video id itself is passed on unchanged as the path.
        String path = encrypted ? CacheFileManager.getInstance().getDecryptedPath(videoId) : videoId;

        Map<String, Object> map = new HashMap<>();
        // Consumers look up these exact keys: "isEncrypt" holds a Boolean and "videoPath" a
        // String.
        map.put("isEncrypt", encrypted);
        map.put("videoPath", path);

        o.onNext(map);
        o.onComplete();
    }
}
