/*
 * Hosts a single page fragment, built from intent extras once and reused after the screen is
 * recreated. Back presses go through a fixed order: a short guard after a history step, a page-set
 * interceptor, the page history, the fragment's readiness check, and only then the normal finish.
 * finish() notifies the registered listeners once, and onDestroy stops the guard timer.
 */
package com.elnoren.mobile.webapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.elnoren.mobile.webapp.WebViewerParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import app.jsbridge.handler.FloatContainerView;
import app.readsubject.ActivityFinishListener;
import app.webapp.listeners.BackNavigator;
import app.webapp.listeners.DownloadResFragment;
import app.webapp.listeners.ViewerDelayTask;

/**
 * Screen that shows one web page in a WebAppViewerFragment. The page is given as a
 * WebViewerParams extra "webViewerParams", or as plain "url"/"title"/"useClientTool" extras; "isLocal" shows a
 * downloaded page in DownloadResFragment.
 * Back first goes back through the page history.
 */
public class WebAppViewerActivity extends FragmentActivity implements FloatContainerView {

    /** Time a back press that left the page stays guarded against a second one. */
    private static final long BACK_GUARD_DELAY = 500L;

    private WebAppViewerFragment viewerFragment;
    private BackNavigator backNavigator;
    private Timer timer;
    /**
     * Nonzero while the back guard is active. It is volatile because setTimerState may be called
     * from the Timer's background thread, where java.util.Timer runs its tasks.
     */
    private volatile int timerState;
    private final List<ActivityFinishListener> finishListeners = new ArrayList<>();
    /** Set by the page (InterceptAction): back runs it instead of leaving. */
    private Runnable backInterceptor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backNavigator = new BackNavigator(this);
        // After a configuration change the fragment manager has already restored the fragment, so
        // adding another would stack two pages in the container.
        Fragment existing = getSupportFragmentManager().findFragmentById(getViewerContainerId());
        if (existing instanceof WebAppViewerFragment) {
            viewerFragment = (WebAppViewerFragment) existing;
        } else {
            viewerFragment = getIntent().getBooleanExtra("isLocal", false) ? DownloadResFragment.newInstance(readParams())
                    : WebAppViewerFragment.newInstance(readParams());
            getSupportFragmentManager().beginTransaction()
                    .replace(getViewerContainerId(), viewerFragment)
                    .commit();
        }
    }

    /** The view that holds the page: the whole screen, unless a screen of its own layout gives one of its views. */
    protected int getViewerContainerId() {
        return android.R.id.content;
    }

    private WebViewerParams readParams() {
        WebViewerParams params = (WebViewerParams) getIntent().getParcelableExtra("webViewerParams");
        // Used when the caller sent plain extras; missing strings stay null and a missing
        // "useClientTool" becomes 0.
        if (params == null) {
            params = new WebViewerParams();
            params.setUrl(getIntent().getStringExtra("url"));
            params.setTitle(getIntent().getStringExtra("title"));
            params.setUseClientTool(getIntent().getIntExtra("useClientTool", 0));
        }
        return params;
    }

    /** What the page's handlers started from the screen itself answers them through the page. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards only codes whose upper 16 bits are clear, which are requests started from the
        // activity itself. The support FragmentActivity marks requests started by a fragment in
        // those bits and routes them on its own, so forwarding them as well would deliver them
        // twice. For example, 0x10001 is skipped and 0x0001 is forwarded.
        if ((requestCode & 0xffff0000) == 0 && viewerFragment != null) {
            viewerFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press during the guard is dropped, so a quick double press cannot step back
        // one page and then leave the screen.
        if (timerState != 0) {
            return;
        }
        if (backInterceptor != null) {
            backInterceptor.run();
            return;
        }
        // The guard is set before the fragment steps back in its history. The delayed task runs on
        // one Timer, which is created on first use and then reused.
        if (backNavigator.interceptBack()) {
            timerState = 1;
            if (timer == null) {
                timer = new Timer();
            }
            timer.schedule(new ViewerDelayTask(this), BACK_GUARD_DELAY);
            viewerFragment.onBackPressed();
            return;
        }
        // A handler that is not ready to leave the page (a draft to save) keeps the screen open.
        if (!viewerFragment.allPluginsReady()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Iterates over a copy, so a listener may add or remove listeners without a
        // ConcurrentModificationException. Clearing afterwards means a second finish() call
        // notifies nobody.
        for (ActivityFinishListener listener : new ArrayList<>(finishListeners)) {
            listener.onFinish();
        }
        finishListeners.clear();
    }

    /** Where the page's handlers sign up to hear that the screen finishes. */
    public WebAppViewerActivity getFinishNotifier() {
        return this;
    }

    public void addFinishListener(ActivityFinishListener listener) {
        finishListeners.add(listener);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // Stops the Timer's thread and drops any guard task still pending.
            timer.cancel();
        }
        super.onDestroy();
    }

    public static WebAppViewerFragment accessAppWebView(WebAppViewerActivity activity) {
        return activity.viewerFragment;
    }

    public static void setTimerState(WebAppViewerActivity activity, int state) {
        activity.timerState = state;
    }

    @Override
    public void setBackInterceptor(Runnable interceptor) {
        // Stays set until null is passed; while it is set, back never reaches the history and
        // never leaves the screen.
        backInterceptor = interceptor;
    }
}
