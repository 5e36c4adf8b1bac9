/*
 * Saves the activity's video into a chosen cloud folder. It first checks that a video path exists,
 * then requests the write external storage permission through RxPermissions.
 * VideoViewActivity.saveVideo runs only when the permission is granted; a denial, with or without
 * rationale, shows the same failure toast. onCancel does nothing.
 */
package app.note.detail;

import android.Manifest;
import android.text.TextUtils;

import app.dalnetia.CloudFolderChooser;
import app.common.util.ToastUtils2;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tbruyelle.rxpermissions2.Permission;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.note.ui.VideoViewActivity;

public class VideoSaveListener implements CloudFolderChooser.FolderChooseListener {
    public VideoSaveListener(VideoViewActivity videoViewActivity) {
        this.activity = videoViewActivity;
    }

    public final VideoViewActivity activity;

    @Override
    public void onFolderChosen(final DalneTiaFile1 model, DalneTiaFile1 parent) {
        String path = VideoViewActivity.getVideoPath(activity);
        // A null or empty path returns before any permission prompt is shown.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        RxPermissions requester = new RxPermissions(activity);
        requester.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe((Permission result) -> {
                    if (result.granted) {
                        VideoViewActivity.saveVideo(activity, model, parent);
                    } else if (result.shouldShowRequestPermissionRationale) {
                        ToastUtils2.showToastResource(activity, R.string.public_permission_external_storage_failed);
                    } else {
                        ToastUtils2.showToastResource(activity, R.string.public_permission_external_storage_failed);
                    }
                });
    }

    @Override
    public void onCancel() {

    }
}
