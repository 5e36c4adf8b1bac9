/*
 * Starts WebAppViewerActivity for a result, with the given bundle copied into the intent's extras.
 * It also owns startForResult, which the image and micro-course launchers call too. That helper
 * picks the fragment over the activity as the starter, and this decides whose onActivityResult
 * receives the requestCode.
 */
package app.editor2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import app.module.AttachmentManager;

import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

/**
 * Opens the web viewer (the "webViewerParams" in the args) for the editor's web tools, for a result.
 */
public class WebViewerLauncher implements AttachmentManager.ViewerLauncher {

    @Override
    public void launch(Activity activity, Fragment fragment, Bundle args, int requestCode) {
        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        startForResult(activity, fragment, intent, requestCode);
    }

    /** From the fragment when given, so its onActivityResult gets the pick; else from the activity. */
    static void startForResult(Activity activity, Fragment fragment, Intent intent, int requestCode) {
        // When fragment is null, activity must be non-null, or the call throws
        // NullPointerException.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
