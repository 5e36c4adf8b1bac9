/*
 * Turns location fixes into a punch attempt on the mobile-data route. The first fix that has an
 * address, while mobile data is up, is passed to the presenter's validatePunch as a coordinate
 * string. Every other fix, and every error, ends the punch as failed. Returning true from
 * shouldStopLocating makes the helper's receiver stop the client after a good fix.
 */
package app.location.support;

import com.baidu.location.BDLocation;

public class AutoLocationCallback implements PunchLocationHelper.PunchLocationCallback {

    public final PunchManager presenter;

    public AutoLocationCallback(PunchManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLocationReceived(BDLocation location) {
        presenter.location = location;
        presenter.attemptCount++;
        // Only attemptCount == 1 validates, so a second fix reaching here (count 2) finishes as
        // failed instead of validating twice.
        if (presenter.attemptCount == 1 &&
                WifiPunchHelper.hasAddress(presenter.location) &&
                WifiPunchHelper.isMobileDataConnected(PunchManager.getContext())) {
            presenter.validatePunch(WifiPunchHelper.getLatLngString(presenter.location), "");
        } else {
            presenter.notifyPunchFinished(false);
        }
    }

    @Override
    public void onLocationError(BDLocation location) {
        presenter.location = null;
        presenter.resetAttemptCount();
        presenter.notifyPunchFinished(false);
    }

    @Override
    public boolean shouldStopLocating() {
        return true;
    }
}
