package app.location.support;

import com.baidu.location.BDLocation;

public class AutoLocationCallback implements PunchLocationHelper.PunchLocationCallback {

    public final PunchManager presenter;

    public AutoLocationCallback(PunchManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLocationReceived(BDLocation location) {
        // The location is stored before onLocationUpdated so listeners read the new fix.
        presenter.setLocation(location);
        presenter.onLocationUpdated();
        // Auto punch needs mode 1, a matching location and mobile data; otherwise the attempt
        // ends.
        if (presenter.getPunchMode() == 1 &&
                WifiPunchHelper.getAllWeekBeans(presenter.getLocation()) &&
                WifiPunchHelper.isMobileDataConnected(PunchManager.getContext())) {
            presenter.punch(WifiPunchHelper.isAutoPunchRedDotShown(presenter.getLocation()), "");
        } else {
            presenter.finishPunch(false);
        }
    }

    @Override
    public void onLocationError(BDLocation location) {
        presenter.setLocation(null);
        // A failed fix also resets punch mode to 0.
        presenter.setPunchMode(0);
        presenter.finishPunch(false);
    }

    @Override
    public boolean shouldStopLocating() {
        // One fix is enough for auto punch, so locating always stops after it.
        return true;
    }
}
