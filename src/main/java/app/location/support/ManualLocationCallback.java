/*
 * Keeps the presenter's location current without acting on it: each good fix replaces it and an
 * error clears it to null. Returning false keeps the client scanning, so the value keeps
 * refreshing.
 */
package app.location.support;

import com.baidu.location.BDLocation;

public class ManualLocationCallback implements PunchLocationHelper.PunchLocationCallback {

    public final PunchManager presenter;

    public ManualLocationCallback(PunchManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLocationReceived(BDLocation location) {
        presenter.location = location;
    }

    @Override
    public void onLocationError(BDLocation location) {
        presenter.location = null;
    }

    @Override
    public boolean shouldStopLocating() {
        return false;
    }
}
