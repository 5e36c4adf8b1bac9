/*
 * Save menu action on the video screen. It hides the menu, asks RxPermissions for
 * write-external-storage permission, and saves the video if the permission is granted. If it is
 * denied, it shows the storage-permission failure toast.
 */
package app.note.detail;

import android.Manifest;
import android.view.View;

import app.common.util.ToastUtils2;
import com.tbruyelle.rxpermissions2.RxPermissions;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.ui.VideoViewActivity;

public class VideoSaveClickListener implements View.OnClickListener {
    public final VideoViewActivity activity;

    public VideoSaveClickListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideMenu();
        // requestEach emits one Permission result per requested permission, and only one is
        // requested here, so the subscriber runs once for each tap.
        new RxPermissions(activity).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(result -> {
                    // Both rationale branches show the same failure toast.
                    if (result.granted) {
                        // Saving happens inside the subscriber, so it runs only once a grant
                        // result has been emitted, whether from an earlier grant or from the
                        // user's answer.
                        VideoViewActivity.saveVideo(activity);
                    } else {
                        if (result.shouldShowRequestPermissionRationale) {
                            ToastUtils2.showToastResource(activity, R.string.public_permission_external_storage_failed);
                        } else {
                            ToastUtils2.showToastResource(activity, R.string.public_permission_external_storage_failed);
                        }
                    }
                });
    }
}
