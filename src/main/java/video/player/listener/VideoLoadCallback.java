/*
 * One-method callback that reports the save outcome along with the target file.
 */
package video.player.listener;

import java.io.File;

/**
 * Told whether the captured frame was written to the file.
 */
public interface VideoLoadCallback {
    void onResult(boolean success, File file);
}
