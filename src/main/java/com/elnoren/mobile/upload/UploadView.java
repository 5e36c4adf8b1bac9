/*
 * Shows one file in the upload list and routes its upload events through a per-view Handler
 * instead of acting on them in place. A click, and restoring a tracked upload's progress, only
 * post a numbered message. UploadViewHandler then reads and updates this view's fields through the
 * static accessors at the end of the class. Callers reuse a row by calling reset before setBook
 * and showInfo. The child views exist only after onFinishInflate, so reset and showInfo must not
 * run before that.
 */
package com.elnoren.mobile.upload;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.upload.entity.UploadFileInfo;

import app.mobile.cache.UploadViewCache;
import app.upload.UploadCallbacks;
import app.upload.UploadViewHandler;

/**
 * One row of the upload screen: the file's title, author and time, its status with the percent
 * of a tracked upload, and a progress bar. A click selects it; upload events reach it as messages
 * on its handler (1 progress, 3/4/8 percent, 6 waiting, 7 failed, 5 selected).
 */
public class UploadView extends LinearLayout implements View.OnClickListener {

    public final String logTag = UploadView.class.getSimpleName();

    public TextView titleView;
    public TextView infoView;
    public TextView statusView;
    public ProgressBar progressBar;

    public UploadFileInfo uploadInfo;
    public UploadCallbacks.UploadEventListener eventListener;
    /**
     * There is one handler per row, bound to this view. Every state change for the row is
     * serialised through its message queue.
     */
    public final Handler uploadHandler = new UploadViewHandler(this);
    public int progressValue;
    /**
     * Starts empty rather than null, and reset restores it to empty.
     */
    public String statusText = "";

    public UploadView(Context context) {
        super(context);
    }

    public UploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views are found only after inflation. Until then these fields are null, and
        // reset or showInfo would throw.
        titleView = (TextView) findViewById(R.id.tvUploadItemTitle);
        infoView = (TextView) findViewById(R.id.tvUploadItemInfo);
        statusView = (TextView) findViewById(R.id.tvUploadItemStatus);
        progressBar = (ProgressBar) findViewById(R.id.pbUploadItem);
    }

    @Override
    public void onClick(View v) {
        // The click does no work here. It only queues message 5, so selection is handled by the
        // handler like every other event.
        uploadHandler.sendEmptyMessage(5);
    }

    public UploadFileInfo getBook() {
        return uploadInfo;
    }

    public void setBook(UploadFileInfo info) {
        this.uploadInfo = info;
    }

    public void setEventAdapter(UploadCallbacks.UploadEventListener listener) {
        this.eventListener = listener;
    }

    public void reset() {
        // Drops every queued message first, so an event posted for the previous file cannot
        // repaint the row after it is cleared for reuse.
        uploadHandler.removeCallbacksAndMessages(null);
        uploadInfo = null;
        progressValue = 0;
        statusText = "";
        statusView.setText("");
        // The status line is hidden, not just emptied.
        statusView.setVisibility(View.GONE);
        progressBar.setProgress(0);
    }

    public void showInfo(UploadFileInfo info) {
        titleView.setText(info.getTitle());
        // Only a positive upload time is formatted, as year-month-day hour:minute. A time of 0 or
        // less gives an empty string.
        String time = info.getUploadTime() > 0
                ? DateFormat.format("yyyy-MM-dd HH:mm", info.getUploadTime()).toString() : "";
        // With an author the text is the author, a space, then the time. Without one it is only
        // the time. With neither it is empty.
        infoView.setText((info.getAutor() == null ? "" : info.getAutor() + " ") + time);
    }

    /** Shows an active upload at the progress it reached. */
    public void restoreState(String id) {
        // Takes the cached progress for this upload id, then posts message 4 so the handler draws
        // it instead of this method.
        progressValue = UploadViewCache.getProgress(id);
        uploadHandler.sendEmptyMessage(4);
    }

    /**
     * These static accessors take the row as an argument and return its fields directly, with no
     * copy and no null check.
     */
    public static TextView getStatusView(UploadView view) {
        return view.statusView;
    }

    public static String getStatusText(UploadView view) {
        return view.statusText;
    }

    public static int getProgressValue(UploadView view) {
        return view.progressValue;
    }

    public static ProgressBar getProgressBar(UploadView view) {
        return view.progressBar;
    }

    public static Handler getUploadHandler(UploadView view) {
        return view.uploadHandler;
    }

    public static UploadCallbacks.UploadEventListener getEventListener(UploadView view) {
        return view.eventListener;
    }

    public static UploadFileInfo getUploadInfo(UploadView view) {
        return view.uploadInfo;
    }
}
