/*
 * Manages a floating web window that, when tapped, opens a web viewer for the stored active id.
 * show records the id and application context, registers WebActivityCallback with ActivityTracker
 * so the window follows activity resume and pause, creates the window on first use and attaches a
 * WebFloatClickListener; hide undoes this and drops the singleton.
 */
package app.floatwindow;

import android.content.Context;

import app.activity.ActivityListener;
import app.activity.ActivityTracker;
import app.location.WebViewerLauncher;

import com.elnoren.misavio.aphone.view.WebFloatWindow;

public class WebFloatManager {
    public static WebFloatManager instance;

    public static WebFloatManager getInstance() {
        if (instance == null) {
            synchronized (WebFloatManager.class) {
                if (instance == null) {
                    instance = new WebFloatManager();
                }
            }
        }
        return instance;
    }

    public WebFloatWindow getFloatWindow() {
        return floatWindow;
    }

    public String getActiveId() {
        return activeId;
    }

    public WebFloatWindow floatWindow;
    public Context context;
    public ActivityListener activityCallback = new WebActivityCallback(this);

    public String activeId = null;
    public int mode = 0;


    public WebFloatManager() {
    }

    public void openActivity() {
        WebViewerLauncher.openWebViewer(context, null, activeId);
    }

    public void show(Context context, String activeId, int mode, int floatStyle) {
        // The application context is kept rather than the caller's, so the window and later
        // openActivity calls do not hold on to an activity that may be destroyed.
        this.context = context.getApplicationContext();
        this.mode = mode;
        this.activeId = activeId;
        ActivityTracker.getInstance().addListener(activityCallback);

        // floatStyle only reaches a newly created window; a window that already exists is shown
        // again with the style it was set up with.
        if (floatWindow == null) {
            floatWindow = new WebFloatWindow(this.context);
            floatWindow.setup(true, floatStyle);
            floatWindow.show();
        } else {
            floatWindow.show();
        }

        floatWindow.setOnClickListener(new WebFloatClickListener(this));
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
