/*
 * Handles a tap on the floating read-subject view. It reloads the open URL, falling back to saved
 * preferences when the cached value is empty. When a URL is found it opens that URL in the web
 * viewer, and then it hides the float.
 */
package app.readsubject;

import app.cover.base.ResourceStrings;
import app.location.WebViewerLauncher;
import app.common.util.StringUtils3;

import com.elnoren.mobile.webapp.ui.ReadSubjectFloatView;

public class FloatClickListener implements ReadSubjectFloatView.OnFloatClickListener {
    private final ReadSubjectFloatManager manager;

    public FloatClickListener(ReadSubjectFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick() {
        ReadSubjectFloatManager.setOpenUrl(ReadSubjectFloatManager.loadOpenUrl(ResourceStrings.getContext()));
        if (!StringUtils3.isEmpty(ReadSubjectFloatManager.getOpenUrl())) {
            WebViewerLauncher.openWebViewer(ResourceStrings.getContext(), null, ReadSubjectFloatManager.getOpenUrl());
        }
        // Runs whether or not a URL was opened, so a tap with no configured URL still hides the
        // float.
        manager.hide();
    }
}
