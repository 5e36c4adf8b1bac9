/*
 * Dialog handler that stops every pending chapter video download and deletes each task's cached
 * and temporary video files. It then empties the shared pending map and redraws the list on the UI
 * thread through DataRefreshRunnable.
 */
package app.course.chapter;

import android.app.Activity;
import android.content.DialogInterface;

import app.config.AppPaths;
import app.video.util.StorageConstants;

import java.io.File;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ClearCacheListener implements DialogInterface.OnClickListener {
    public final MobileNetworkDialogRunnable owner;
    
    public ClearCacheListener(MobileNetworkDialogRunnable owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // pendingDownloads is static, so it is shared across adapter instances; each value maps
        // task ids to further data, and only the keys are used here.
        Collection<Map<String, Map<String, Integer>>> clearTaskList = ChapterListAdapter.pendingDownloads.values();
        for (Map<String, Map<String, Integer>> tempTaskMap : clearTaskList) {
            Set<String> taskSet = tempTaskMap.keySet();
            for (String taskId : taskSet) {
                ChapterListAdapter.getDownloader(owner.viewHolder.adapter).cancel(taskId);
                // For task id "abc" the two candidate files are videoCacheDir/abc.mp4 and
                // rootDir/temp/abc.mp4; a file that does not exist is skipped.
                File file = new File(StorageConstants.videoCacheDir + File.separator + taskId + ".mp4");
                File tempFile = new File(AppPaths.rootDir.getAbsolutePath() + "/temp" + File.separator + taskId + ".mp4");
                if (file.exists()) {
                    file.delete();
                }
                if (tempFile.exists()) {
                    tempFile.delete();
                }
            }
        }
        // Cleared only after both loops have finished walking its values.
        ChapterListAdapter.pendingDownloads.clear();
        // The context comes from the dialog owner's view holder and is cast to Activity, so it
        // must be an Activity for runOnUiThread to be reached.
        Activity activity = (Activity) ChapterListAdapter.VideoViewHolder.getContext(owner.viewHolder);
        activity.runOnUiThread(new DataRefreshRunnable(this));
    }
}
