/*
 * Binds one row of the upload list in a fixed order: `reset`, then `setBook` and `showInfo`, then
 * `restoreState` or `setRunning` for an unfinished upload. After that, `uploadHandler` (an
 * UploadViewHandler holding this view) applies upload events through the static accessors and
 * `updateState`. `state` and `uploadProgress` are the shared values these paths write and
 * `updateState` reads. The delete button reaches `onDeleteListener` only while a book is bound.
 */
package com.fanzhou.cloud.view;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.upload.entity.UploadFileInfo;
import com.fanzhou.R;

import app.cover.cache.UploadViewCache;
import cloud.prirarel.handlers.UploadViewHandler;
import cloud.zallario.list.UploadListCallbacks.ListCallback;

/**
 * One row of the cloud upload list: the file's title and author, its state (uploading with the
 * percent, paused, waiting, done, failed) and a progress bar; its delete button hands the upload
 * to the delete listener. Upload events reach it as messages on its handler.
 */
public class UploadView extends LinearLayout implements View.OnClickListener {

    /**
     * Values passed to `updateState` and kept in `state`; the -1 that `reset` sets matches none of
     * them.
     */
    public static final int STATE_UPLOADING = 0;
    public static final int STATE_PAUSED = 1;
    public static final int STATE_WAITING = 2;
    public static final int STATE_DONE = 3;
    public static final int STATE_FAILED = 4;

    /** Told when the row's delete button is pressed. */
    public interface OnDeleteListener {
        void onDelete(UploadFileInfo book);
    }

    public TextView titleView;
    public TextView infoView;
    public TextView stateView;
    public ProgressBar progressBar;
    public View deleteView;

    public UploadFileInfo currentBook;
    public ListCallback eventAdapter;
    public OnDeleteListener onDeleteListener;
    /**
     * Created once with the view and never replaced, so every event for this row goes through this
     * one handler.
     */
    public final Handler uploadHandler = new UploadViewHandler(this);
    public int uploadProgress;
    /**
     * -1 means no state has been shown since construction or the last `reset`.
     */
    public int state = -1;

    public UploadView(Context context) {
        super(context);
    }

    public UploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Every view field stays null until this runs, so the other methods need the inflated
        // layout with these ids.
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.tvUploadTitle);
        infoView = (TextView) findViewById(R.id.tvUploadInfo);
        stateView = (TextView) findViewById(R.id.tvUploadState);
        progressBar = (ProgressBar) findViewById(R.id.pbUpload);
        deleteView = findViewById(R.id.btnUploadDelete);
        deleteView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Does nothing without a listener or a bound book, for example right after `reset` cleared
        // `currentBook`.
        if (v == deleteView && onDeleteListener != null && currentBook != null) {
            onDeleteListener.onDelete(currentBook);
        }
    }

    public UploadFileInfo getBook() {
        return currentBook;
    }

    public void setBook(UploadFileInfo book) {
        this.currentBook = book;
    }

    public void setEventAdapter(ListCallback eventAdapter) {
        this.eventAdapter = eventAdapter;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public int getUploadProgress() {
        return uploadProgress;
    }

    public void setUploadProgress(int uploadProgress) {
        this.uploadProgress = uploadProgress;
    }

    /** Clears what the row showed for its previous upload. */
    public void reset() {
        // Drops events still queued for the previous upload, so a reused row does not show another
        // upload's progress.
        uploadHandler.removeCallbacksAndMessages(null);
        currentBook = null;
        uploadProgress = 0;
        state = -1;
        stateView.setText("");
        stateView.setVisibility(View.GONE);
        progressBar.setProgress(0);
        progressBar.setVisibility(View.GONE);
    }

    public void showInfo(UploadFileInfo book) {
        titleView.setText(book.getTitle());
        // An upload time of 0 or less gives empty time text; otherwise it is formatted to the
        // minute.
        String time = book.getUploadTime() > 0
                ? DateFormat.format("yyyy-MM-dd HH:mm", book.getUploadTime()).toString() : "";
        // Author, a space, then the time; a null author leaves only the time, and both missing
        // give an empty line.
        infoView.setText((book.getAutor() == null ? "" : book.getAutor() + " ") + time);
        // Completed 1 shows done and 2 shows failed; any other value leaves the state view as
        // `reset` left it.
        if (book.getCompleted() == 1) {
            updateState(this, STATE_DONE);
            stateView.setVisibility(View.VISIBLE);
        } else if (book.getCompleted() == 2) {
            updateState(this, STATE_FAILED);
            stateView.setVisibility(View.VISIBLE);
        }
    }

    /** Shows an unfinished upload as paused at the progress it reached. */
    public void restoreState(String uid) {
        // Progress comes from UploadViewCache by uid; the bar gets the value but keeps its
        // visibility, since the paused case never shows it.
        uploadProgress = UploadViewCache.getProgress(uid);
        progressBar.setProgress(uploadProgress);
        stateView.setVisibility(View.VISIBLE);
        updateState(this, STATE_PAUSED);
    }

    /** Shows a running upload with the progress it reached. */
    public void setRunning(String uid) {
        // Unlike `restoreState`, this shows the bar, and the progress is stored before
        // `updateState` formats it into the text.
        uploadProgress = UploadViewCache.getProgress(uid);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(uploadProgress);
        stateView.setVisibility(View.VISIBLE);
        updateState(this, STATE_UPLOADING);
    }

    /**
     * Stores the state first, then sets text and bar. The uploading text formats the current
     * `uploadProgress`, so that must be set before the call; with 45 the text shows 45. Paused
     * leaves the bar as it was, and an unknown value stores the state but changes nothing visible.
     */
    public static void updateState(UploadView view, int state) {
        view.state = state;
        switch (state) {
            case STATE_UPLOADING:
                view.progressBar.setVisibility(View.VISIBLE);
                view.stateView.setText(view.getContext().getString(R.string.cloud_upload_state_uploading,
                        view.uploadProgress));
                break;
            case STATE_PAUSED:
                view.stateView.setText(R.string.cloud_upload_state_paused);
                break;
            case STATE_WAITING:
                view.progressBar.setVisibility(View.VISIBLE);
                view.stateView.setText(R.string.cloud_upload_state_waiting);
                break;
            case STATE_DONE:
                view.progressBar.setVisibility(View.GONE);
                view.stateView.setText(R.string.cloud_upload_state_done);
                break;
            case STATE_FAILED:
                view.progressBar.setVisibility(View.GONE);
                view.stateView.setText(R.string.cloud_upload_state_failed);
                break;
            default:
                break;
        }
    }

    public static TextView getStateView(UploadView view) {
        return view.stateView;
    }

    public static ProgressBar getProgressBar(UploadView view) {
        return view.progressBar;
    }

    public static Handler getUploadHandler(UploadView view) {
        return view.uploadHandler;
    }

    public static ListCallback getEventAdapter(UploadView view) {
        return view.eventAdapter;
    }

    public static UploadFileInfo getCurrentBook(UploadView view) {
        return view.currentBook;
    }
}
