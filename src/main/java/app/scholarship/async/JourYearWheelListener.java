/*
 * When the year wheel stops scrolling, it builds a catalog URL from the activity's base URL, the
 * journal path and the selected year's URL part, then posts it to the activity's handler as
 * message 9.
 */
package app.scholarship.async;

import app.common.scholarship.SearchConstants;
import app.common.scholarship.wheel.WheelScrollListener;

import com.fanzhou.scholarship.ui.JourYearActivity;
import com.fanzhou.scholarship.widget.WheelView;

public class JourYearWheelListener implements WheelScrollListener {

    public final JourYearActivity activity;

    public JourYearWheelListener(JourYearActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // The wheel's current index is used directly on yearList, so the wheel items must follow
        // yearList's order.
        String url = JourYearActivity.getBaseUrl(activity) + SearchConstants.JOUR_PATH + "/" + activity.yearList.get(wheel.getCurrentItem()).getUrl();
        JourYearActivity.getHandler(activity).obtainMessage(9, url).sendToTarget();
    }
}
