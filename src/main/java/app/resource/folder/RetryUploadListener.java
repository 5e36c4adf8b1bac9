/*
 * Dialog click handler that retries by calling callUnzipSubscript on the fragment with the stored
 * path, name and backup path.
 */
package app.resource.folder;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

/**
 * 重试对话框的点击回调
 */
public class RetryUploadListener implements DialogInterface.OnClickListener {

    // <editor-fold desc="Members">
    public final MyAndFriendsSubDataFragment fragment;
    public final String path;
    public final String name;
    public final String backupPath;
    // </editor-fold>

    // <editor-fold desc="Life Cycle">

    public RetryUploadListener(MyAndFriendsSubDataFragment fragment, String path, String name, String backupPath) {
        this.fragment = fragment;
        this.path = path;
        this.name = name;
        this.backupPath = backupPath;
    }
    // </editor-fold>

    // <editor-fold desc="Implements DialogInterface.OnClickListener">

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button this listener is attached to runs the
        // same retry.
        MyAndFriendsSubDataFragment.callUnzipSubscript(fragment, path, name, backupPath);
    }
    // </editor-fold>
}
