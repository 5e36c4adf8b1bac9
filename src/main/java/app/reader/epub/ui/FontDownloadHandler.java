/*
 * Receives download callbacks for one font row and keeps that row's BookFont state, status text,
 * icon and task entry in step with them. On every callback it reads the font from the adapter's
 * list at the stored position.
 */
package app.reader.epub.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.reader.epub.StorageUtils;
import app.reader.epub.ui.db.ReaderDatabase;
import app.reader.epub.util.ActivityChecker;
import app.reader.epub.util.DownloadCallback;

import com.elnoren.reader.R;
import com.elnoren.reader.epub.BookFont;

import java.io.File;

public class FontDownloadHandler implements DownloadCallback {

    public final FontAdapter adapter;
    public final int position;
    public final TextView statusView;
    public final Context context;
    public final ImageView iconView;

    /**
     * The views and position are those captured when startDownload ran for the row.
     */
    public FontDownloadHandler(FontAdapter adapter, int position, TextView statusView, Context context, ImageView iconView) {
        this.adapter = adapter;
        this.position = position;
        this.statusView = statusView;
        this.context = context;
        this.iconView = iconView;
    }

    @Override
    public void onStart() {
        ((BookFont) FontAdapter.getFonts(adapter).get(position)).setDownLoadState(BookFont.DownLoadState.DownLoading.ordinal());
    }
    /**
     * Errors and cancellations both return the font to Normal, so the next tap starts a new
     * download, and both remove the row's task entry.
     */
    @Override
    public void onError() {
        ((BookFont) FontAdapter.getFonts(adapter).get(position)).setDownLoadState(BookFont.DownLoadState.Normal.ordinal());
        FontAdapter.cancelTaskAt(adapter, position);
    }
    @Override
    public void onCancel() {
        FontAdapter.cancelTaskAt(adapter, position);
        ((BookFont) FontAdapter.getFonts(adapter).get(position)).setDownLoadState(BookFont.DownLoadState.Normal.ordinal());
    }
    @Override
    public void onProgress(int progress) {
        // Progress is written only while the state is DownLoading. A report arriving after a pause
        // therefore cannot overwrite the size text that stopDownload restored.
        if (((BookFont) FontAdapter.getFonts(adapter).get(position)).getDownLoadState() == BookFont.DownLoadState.DownLoading.ordinal())
            statusView.setText(String.format(context.getResources().getString(R.string.lib_reader_font_downloading), progress) + "%");
    }
    @Override
    public void onSuccess() {
        BookFont bookFont = (BookFont) FontAdapter.getFonts(adapter).get(position);
        // The expected file is the object id plus "." plus suffix inside the font directory; for
        // example, id 42 with suffix ttf gives 42.ttf there.
        String filePath = StorageUtils.getFontDir(context) + File.separator
                + bookFont.getObjectId() + "." + bookFont.getSuffix();
        bookFont.setFontPath(filePath);
        File downloadFile = new File(filePath);
        // If no file exists, neither the state nor the views change.
        if (downloadFile.exists()) {
            // Only an exact size match counts as complete. The controls are then hidden, the task
            // entry dropped and the font saved to the database, where later binds look it up. A
            // file of any other size is deleted and the row reset to Normal.
            if (downloadFile.length() == bookFont.getFileSize()) {
                statusView.setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);
                FontAdapter.cancelTaskAt(adapter, position);
                ((BookFont) FontAdapter.getFonts(adapter).get(position)).setDownLoadState(BookFont.DownLoadState.Complete.ordinal());
                ReaderDatabase.getInstance(context).saveFont(bookFont);
            } else {
                ((BookFont) FontAdapter.getFonts(adapter).get(position)).setDownLoadState(BookFont.DownLoadState.Normal.ordinal());
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(ActivityChecker.formatSize(bookFont.getSize(), 2));
                iconView.setVisibility(View.VISIBLE);
                downloadFile.delete();
            }

        }
    }
}
