/*
 * Dialog handler that allows downloads over mobile data and then restarts every pending chapter
 * video. It cancels each task in the shared pending map and deletes its cached and temporary
 * files. Then, for each pending item, it rebuilds the download through the adapter's update
 * routine, using the holder's knowledge, view and attachment and the item's stored key.
 */
package app.course.chapter;

import android.content.DialogInterface;
import android.view.View;

import app.config.AppPaths;
import app.video.util.StorageConstants;

import com.elnoren.misavio.common.model.Attachment;
import com.elnoren.misavio.common.model.Knowledge;

import java.io.File;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ResumeDownloadListener implements DialogInterface.OnClickListener {
    public final MobileNetworkDialogRunnable owner;
    
    public ResumeDownloadListener(MobileNetworkDialogRunnable owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        //停止所有正在下载的视频
        ChapterListAdapter.setMobileDataAllowed(owner.viewHolder.adapter, true);
        // Same cleanup as the clear-cache dialog: for task id "abc", videoCacheDir/abc.mp4 and
        // rootDir/temp/abc.mp4 are removed if present, but the pending map is left filled.
        Collection<Map<String, Map<String, Integer>>> taskListCollection =
                ChapterListAdapter.pendingDownloads.values();
        for (Map<String, Map<String, Integer>> tempTaskMap : taskListCollection) {
            Set<String> taskSetKey = tempTaskMap.keySet();
            for (String taskId : taskSetKey) {
                ChapterListAdapter.getDownloader(owner.viewHolder.adapter).cancel(taskId);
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
        
        //重新开始下载
        Set<String> set = ChapterListAdapter.pendingItems.keySet();
        for (String key : set) {
            ChapterListAdapter.PendingItem pendingItem = ChapterListAdapter.pendingItems.get(key);
            // Each pending item stores its view holder without a type, so it is cast back to the
            // video view holder to reach the knowledge, view and attachment.
            ChapterListAdapter.VideoViewHolder holder = (ChapterListAdapter.VideoViewHolder) pendingItem.getHolder();
            Knowledge knowledge = holder.getKnowledge();
            final View view = holder.getView();
            // The item's own key, not the map key it is stored under, is passed to updateItem as
            // the previous key.
            String prevKey = pendingItem.getKey();
            Attachment attachment = holder.getAttachment();
            ChapterListAdapter.updateItem(owner.viewHolder.adapter, prevKey, attachment, view, knowledge);
        }
    }
}
