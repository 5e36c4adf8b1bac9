/*
 * Handles the file manager's toolbar. The left action closes the screen. The right action copies
 * the selected local files and the upload target read from the activity into a bundle, then starts
 * UploadListActivity for a result.
 */
package app.dalnetia.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.dalnetia.ui.FileManagerActivity;
import com.elnoren.mobile.dalnetia.ui.UploadListActivity;

import java.util.ArrayList;

public class FileManagerToolbarListener implements CToolbar.OnActionClickListener {
    public final FileManagerActivity activity;

    public FileManagerToolbarListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(View view) {
        // Views are matched by identity against the toolbar's own action views, so a click on any
        // other view does nothing.
        if (view == FileManagerActivity.getToolbar(activity).getLeftAction()) {
            activity.finish();
            return;
        }
        if (view == FileManagerActivity.getToolbar(activity).getRightAction()) {
            // With nothing selected the right action does nothing.
            if (FileManagerActivity.getSelectedFiles(activity).isEmpty()) return;
            Intent intent = new Intent(activity, UploadListActivity.class);
            ArrayList<ImportFileInfo> infos = new ArrayList<>();
            // The selection is copied into an ArrayList, a Serializable type that putSerializable
            // accepts.
            infos.addAll(FileManagerActivity.getSelectedFiles(activity));
            Bundle bundle = new Bundle();
            // These bundle keys must match the keys the receiving activity reads from its extras.
            bundle.putSerializable("selectFile", infos);
            bundle.putInt("mode", FileManagerActivity.getMode(activity));
            bundle.putString("destination", FileManagerActivity.getDestination(activity));
            bundle.putString("folderId", FileManagerActivity.getFolderId(activity));
            bundle.putString("shareId", FileManagerActivity.getShareId(activity));
            bundle.putInt("yunPanType", FileManagerActivity.getYunPanType(activity));
            intent.putExtras(bundle);
            // The result comes back to this activity's onActivityResult with request code 32920.
            activity.startActivityForResult(intent, 32920);
        }
    }
}
