/*
 * OK handler of the unzip-failed dialog: it reruns the fragment's unzipSpecial for the same task,
 * which builds a new wait dialog and callback, and does nothing if the zip file is gone.
 */
package app.download.chapterselect;

import android.content.DialogInterface;

import com.elnoren.mobile.downloadcenter.download.DownloadTask;

public class UnzipRetryClickListener implements DialogInterface.OnClickListener {

    final ChapterDownloadFragment fragment;
    final DownloadTask task;

    public UnzipRetryClickListener(ChapterDownloadFragment fragment, DownloadTask task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.unzipSpecial(task);
    }
}
