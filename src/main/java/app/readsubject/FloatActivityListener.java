package app.readsubject;

import android.app.Activity;

import app.activity.ActivityLifecycleAdapter;

import com.elnoren.mobile.webapp.ui.ReadSubjectFloatView;

/**
 * Keeps the read-subject float with the app: shown again when the app comes to the foreground,
 * hidden while it is in the background.
 */
public class FloatActivityListener extends ActivityLifecycleAdapter {
    private final ReadSubjectFloatManager manager;

    public FloatActivityListener(ReadSubjectFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAppForeground(Activity activity) {
        ReadSubjectFloatView floatView = ReadSubjectFloatManager.getFloatView(manager);
        if (floatView != null && !floatView.isShowing()) {
            floatView.show();
        }
    }

    @Override
    public void onAppBackground(Activity activity) {
        ReadSubjectFloatView floatView = ReadSubjectFloatManager.getFloatView(manager);
        if (floatView != null) {
            floatView.hide();
        }
    }
}
