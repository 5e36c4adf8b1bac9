/*
 * Updates a BookView's download UI on the handler's thread from numbered messages: started,
 * progress, completed, paused, resumed, waiting, error and progress-only. It shows or hides the
 * download layout, progress bar, percent text and pause icon, and switches the cover drawable
 * between downloading and paused. The completed state is kept on the book and written to the shelf
 * database, and the pause, resume and progress messages are ignored once it is set. Completion and
 * error are also passed to PlaybackController. Message codes not listed here, such as 5, are
 * ignored.
 */
package app.bookshelf;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.elnoren.bookshelf.BookView;
import com.elnoren.dao.SqliteShelfDao;

public class BookViewProgressHandler extends Handler {

    public BookViewProgressHandler(BookView bookView) {
        this.bookView = bookView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: // 下载中
                // Unlike the other cases, this shows the download layout itself rather than only
                // its contents.
                BookView.getDownloadLayout(bookView).setVisibility(View.VISIBLE);
                BookView.getProgressBar(bookView).setVisibility(View.VISIBLE);
                bookView.getCoverDrawable().setDownloading(true);
                bookView.getCoverDrawable().setPaused(false);
                bookView.progressInfoView.setVisibility(View.VISIBLE);
                break;
            case 1: // 更新进度
                // A finished book ignores late progress messages so they cannot bring back the
                // progress UI.
                if (BookView.getBook(bookView).completed == 1) {
                    return;
                }

                // Drops any other progress messages still queued, so a backlog is reduced to this
                // latest update.
                BookView.getProgressHandler(bookView).removeMessages(1);
                bookView.progressInfoView.setVisibility(View.VISIBLE);
                BookView.getProgressText(bookView).setVisibility(View.VISIBLE);
                BookView.getPauseIcon(bookView).setVisibility(View.INVISIBLE);
                // The text shows the value even when it is negative, but the bar below is only
                // moved for values of 0 or more.
                BookView.getProgressText(bookView).setText(String.format("%d%%", BookView.getProgress(bookView)));
                if (BookView.getProgress(bookView) >= 0) {
                    BookView.getProgressBar(bookView).setProgress(BookView.getProgress(bookView));
                }
                break;
            case 2: // 下载完成
                // The flag is set in memory and in the database, so cases 1, 3 and 4 are ignored
                // from now on and the state survives a reload.
                BookView.getBook(bookView).completed = 1;
                new SqliteShelfDao(BookView.getAppContext(bookView)).updateCompletedFlag(BookView.getBook(bookView).ssid, 1);
                // Restores the progress-info area to the visibility the BookView reports, instead
                // of forcing it hidden.
                bookView.progressInfoView.setVisibility(BookView.getProgressInfoVisibility(bookView));
                bookView.getCoverDrawable().setDownloading(false);
                bookView.getCoverDrawable().setPaused(false);
                BookView.getDownloadLayout(bookView).setVisibility(View.GONE);
                BookView.getProgressBar(bookView).setVisibility(View.GONE);
                PlaybackController.getInstance().onDownloadCompleted(BookView.getBook(bookView).ssid);
                break;
            case 3:
                if (BookView.getBook(bookView).completed == 1) {
                    return;
                }

                // Paused state: the cover shows paused, the percent is hidden and the pause icon
                // is shown; the percent text and bar are still updated so they are correct when
                // shown again.
                bookView.getCoverDrawable().setPaused(true);
                bookView.getCoverDrawable().setDownloading(false);
                BookView.getProgressText(bookView).setVisibility(View.INVISIBLE);
                BookView.getProgressText(bookView).setText(String.format("%d%%", BookView.getProgress(bookView)));
                if (BookView.getProgress(bookView) >= 0) {
                    BookView.getProgressBar(bookView).setProgress(BookView.getProgress(bookView));
                }
                BookView.getPauseIcon(bookView).setVisibility(View.VISIBLE);
                break;
            case 4:
                if (BookView.getBook(bookView).completed == 1) {
                    return;
                }

                // Resumed state mirrors the paused one: the pause icon is hidden and the current
                // percent is shown again.
                bookView.getCoverDrawable().setPaused(false);
                bookView.getCoverDrawable().setDownloading(true);
                BookView.getPauseIcon(bookView).setVisibility(View.INVISIBLE);
                BookView.getProgressText(bookView).setText(String.format("%d%%", BookView.getProgress(bookView)));
                if (BookView.getProgress(bookView) >= 0) {
                    BookView.getProgressBar(bookView).setProgress(BookView.getProgress(bookView));
                }
                BookView.getProgressText(bookView).setVisibility(View.VISIBLE);
                break;
            // Only changes the label; visibilities and the cover stay as they were.
            case 6:
                BookView.getProgressText(bookView).setText("等待下载");
                break;
            case 7: { // 下载出错
                bookView.getCoverDrawable().setPaused(true);
                bookView.getCoverDrawable().setDownloading(false);
                // The error cause is optional; a missing or non-Throwable msg.obj is passed on as
                // null.
                Throwable ex = null;
                BookView.getProgressText(bookView).setVisibility(View.VISIBLE);
                BookView.getProgressText(bookView).setText("下载出错");
                BookView.getPauseIcon(bookView).setVisibility(View.VISIBLE);

                if (msg.obj != null) {
                    if (msg.obj instanceof Throwable) {
                        ex = (Throwable) msg.obj;
                    }
                }
                PlaybackController.getInstance().onDownloadError(BookView.getAppContext(bookView), BookView.getBook(bookView), ex);
                break;
            }
            // Updates the numbers without touching any visibility, so a hidden percent text stays
            // hidden.
            case 8:
                BookView.getProgressText(bookView).setText(String.format("%d%%", BookView.getProgress(bookView)));
                if (BookView.getProgress(bookView) >= 0) {
                    BookView.getProgressBar(bookView).setProgress(BookView.getProgress(bookView));
                }
                break;
        }
    }

    public final BookView bookView;
}
