/*
 * Manages a floating window that, when tapped, opens a web viewer for the stored active id. show
 * records the id and application context, registers PptActivityCallback with ActivityTracker so
 * the window follows activity resume and pause, creates the window on first use and attaches a
 * PptFloatClickListener; hide undoes this and drops the singleton.
 */
package app.floatwindow;

import android.content.Context;

import app.activity.ActivityListener;
import app.activity.ActivityTracker;
import app.location.WebViewerLauncher;

import com.elnoren.misavio.aphone.view.PPTActiveFloatWindow;

public class PptFloatManager {
    public static PptFloatManager instance;

    public static PptFloatManager getInstance() {
        if (instance == null) {
            synchronized (PptFloatManager.class) {
                if (instance == null) {
                    instance = new PptFloatManager();
                }
            }
        }
        return instance;
    }

    public PPTActiveFloatWindow getFloatWindow() {
        return floatWindow;
    }

    public String getActiveId() {
        return activeId;
    }

    public PPTActiveFloatWindow floatWindow;
    public Context context;
    public ActivityListener activityCallback = new PptActivityCallback(this);

    public String activeId = null;
    public int mode = 0;

    public PptFloatManager() {
    }

    public void openActivity() {
        WebViewerLauncher.openWebViewer(context, null, activeId);
    }

    public void show(Context context, String activeId, int mode) {
        // The application context is kept rather than the caller's, so the window and later
        // openActivity calls do not hold on to an activity that may be destroyed.
        this.context = context.getApplicationContext();
        this.mode = mode;
        this.activeId = activeId;
        ActivityTracker.getInstance().addListener(activityCallback);

        // An existing window is reused and shown again; setup runs only when the window is first
        // created.
        if (floatWindow == null) {
            floatWindow = new PPTActiveFloatWindow(this.context);
            floatWindow.setup(true);
            floatWindow.show();
        } else {
            floatWindow.show();
        }

        floatWindow.setOnClickListener(new PptFloatClickListener(this));
    }

    public void hide() {
        if (floatWindow != null) {
            floatWindow.dismiss();
            floatWindow = null;
            ActivityTracker.getInstance().removeListener(this.activityCallback);
        }
        // Resetting instance even when there is no window means the next getInstance call builds a
        // fresh manager.
        instance = null;
    }
}
