/*
 * Starts MainTabActivity from any Context, adding whichever flags that start needs.
 */
package app.study.mobile.bridge.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.bookshelf.DownloadManager2;

import com.elnoren.mobile.main.ui.MainTabActivity;

/**
 * Opens the app's main screen, where the bookshelf shows the downloaded books.
 */
public class SelectableItemController implements DownloadManager2.ActivityCallback {

    @Override
    public void openDownloads(Context context) {
        Intent intent = new Intent(context, MainTabActivity.class);
        // Outside an activity, Android requires a new task to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // With CLEAR_TOP, if the main screen is already in the task, the activities above it are
        // closed instead of another copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
