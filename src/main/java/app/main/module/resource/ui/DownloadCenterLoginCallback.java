/*
 * Operation that, when run, starts the download-center activity from the fragment's host activity.
 * It keeps only the fragment and looks up the activity when it runs.
 */
package app.main.module.resource.ui;

import android.content.Intent;

import app.account.Operation;

import com.elnoren.mobile.downloadcenter.ui.DownloadCenterActivity;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

/**
 * Run once the user is logged in: opens the download center with its task list.
 */
public class DownloadCenterLoginCallback implements Operation {
    public final MyAndFriendsSubDataFragment fragment;

    public DownloadCenterLoginCallback(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        // The host activity is fetched through the fragment each time operate runs, not stored.
        // The same activity both builds the intent and starts it.
        Intent intent = new Intent(MyAndFriendsSubDataFragment.getHostActivity(fragment), DownloadCenterActivity.class);
        MyAndFriendsSubDataFragment.getHostActivity(fragment).startActivity(intent);
    }
}
