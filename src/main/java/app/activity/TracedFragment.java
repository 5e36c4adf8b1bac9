/*
 * Reports page visibility to the Tracker, with the page name in a single-entry map under the key
 * "page".
 */
package app.activity;

import android.support.v4.app.Fragment;

import app.study.tracking.core.Tracker;

import java.util.Collections;

/**
 * Fragment that reports to the tracker when its page shows ("page_start") and when it leaves
 * ("page_end"), under its class name.
 */
public class TracedFragment extends Fragment {

    /**
     * Subclasses may override this to report under another name; both events use whatever it
     * returns.
     */
    public String getPageName() {
        return getClass().getName();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent after super.onResume, once the fragment has resumed.
        Tracker.getInstance().track("page_start", Collections.singletonMap("page", getPageName()));
    }

    @Override
    public void onPause() {
        // Sent before super.onPause, so the end event comes before the framework's pause work.
        Tracker.getInstance().track("page_end", Collections.singletonMap("page", getPageName()));
        super.onPause();
    }
}
