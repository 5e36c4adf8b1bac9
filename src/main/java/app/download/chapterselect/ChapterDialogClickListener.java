/*
 * Marks the owning chapter download activity for deletion by setting its isDelete flag when any
 * dialog button is clicked, whichever button that is.
 */
package app.download.chapterselect;

import android.content.DialogInterface;

public class ChapterDialogClickListener implements DialogInterface.OnClickListener {
    public final ChapterDownloadActivity2 activity;

    public ChapterDialogClickListener(ChapterDownloadActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.isDelete = true;
    }
}
