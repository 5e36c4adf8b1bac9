/*
 * Forwards an app picked in the pad app adapter to the activity's static openApp. It passes the
 * activity captured at construction, so the listener holds no other state.
 */
package app.webapp.listeners;

import com.elnoren.mobile.webapp.SystemApp;
import com.elnoren.mobile.webapp.ui.PadSystemAppActivity;

public class AppSelectedListener implements PadSystemAppActivity.AppAdapter.OnAppSelectedListener {

    public final PadSystemAppActivity activity;

    public AppSelectedListener(PadSystemAppActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAppSelected(SystemApp app) {
        PadSystemAppActivity.openApp(activity, app);
    }
}
