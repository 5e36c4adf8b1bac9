/*
 * Restarts the download of the activity's current chapter when the given DownloadDeleteEvent names
 * the same tag. Nothing happens when there is no current chapter or the tags differ.
 */
package app.valsazo;

import app.valsazo.event.DownloadDeleteEvent;

import com.elnoren.mobile.valsazo.RkDownloadManagerActivity;

public class DownloadRefreshRunnable implements Runnable {

    private final RkDownloadManagerActivity activity;
    private final DownloadDeleteEvent holder;

    public DownloadRefreshRunnable(RkDownloadManagerActivity activity, DownloadDeleteEvent holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void run() {
        // The null check comes first because getTag is called on the current chapter next.
        if (RkDownloadManagerActivity.getCurrentChapter(activity) != null) {
            if (RkDownloadManagerActivity.getCurrentChapter(activity).getTag().equals(holder.getTag())) {
                RkDownloadManagerActivity.startDownload(activity, RkDownloadManagerActivity.getCurrentChapter(activity));
            }
        }
    }

}
