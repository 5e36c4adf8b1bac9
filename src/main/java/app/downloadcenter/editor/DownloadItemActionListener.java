/*
 * Routes list item gestures in the download center to static handlers on DownloadCenterFragment,
 * each receiving the fragment this listener was built with. Long clicks and delete clicks forward
 * only the task, and option clicks forward nothing but the fragment.
 */
package app.downloadcenter.editor;

import android.view.View;

import app.downloadcenter.adapter.ItemActionListener;

import com.elnoren.mobile.downloadcenter.download.DownloadState;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;
import com.elnoren.mobile.downloadcenter.ui.DownloadCenterFragment;

public class DownloadItemActionListener implements ItemActionListener {
    private final DownloadCenterFragment fragment;

    public DownloadItemActionListener(DownloadCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, DownloadTask download) {
        // handle click
        DownloadState state = download.getDownloadState();
        // The view, the task and its download state are forwarded, with the state read at click
        // time so the handler sees the current value.
        DownloadCenterFragment.handleItemClick(fragment, view, state, download);
    }

    @Override
    public void onItemLongClick(View view, DownloadTask download) {
        DownloadCenterFragment.handleItemLongClick(fragment, download);
    }

    @Override
    public void onDeleteClick(View view, DownloadTask download) {
        DownloadCenterFragment.handleDeleteClick(fragment, download);
    }

    @Override
    public void onOptionClick(View view, DownloadTask download) {
        DownloadCenterFragment.handleOptionClick(fragment);
    }
}
