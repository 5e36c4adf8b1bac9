/*
 * Starts AlbumGalleryActivity for a result, copying the caller's bundle into the intent extras
 * unchanged. The start goes through WebViewerLauncher.startForResult, so the result reaches the
 * fragment when one is given.
 */
package app.editor2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import app.module.AttachmentManager;

import com.elnoren.mobile.group.ui.AlbumGalleryActivity;

/**
 * Opens the album preview on the editor's images ("selectedBmp", "position"); it hands back the
 * images kept as "selectedBmp".
 */
public class ImagePreviewLauncher implements AttachmentManager.PreviewLauncher {

    @Override
    public void launch(Activity activity, Fragment fragment, Bundle args, int requestCode) {
        Intent intent = new Intent(activity, AlbumGalleryActivity.class);
        // A null bundle still opens the gallery, just with no extras.
        if (args != null) {
            intent.putExtras(args);
        }
        WebViewerLauncher.startForResult(activity, fragment, intent, requestCode);
    }
}
