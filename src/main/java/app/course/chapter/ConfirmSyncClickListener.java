/*
 * Handles the OK button of the mobile-data prompt. It marks mobile data allowed on the
 * ChapterListAdapter reached through the owner chain, then starts the download with the adapter,
 * knowledge and item view held by the outer DownloadClickListener.
 */
package app.course.chapter;

import android.content.DialogInterface;

public class ConfirmSyncClickListener implements DialogInterface.OnClickListener {
    public final NetworkCheckClickListener owner;

    public ConfirmSyncClickListener(NetworkCheckClickListener clickListener) {
        owner = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChapterListAdapter.setMobileDataAllowed(owner.owner.owner, true);
        DownloadClickListener downloadClickListener = owner.owner;
        ChapterListAdapter.startDownload(downloadClickListener.owner, downloadClickListener.knowledge, downloadClickListener.itemView);
    }
}
