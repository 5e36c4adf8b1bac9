/*
 * Touch listener for one tab indicator. A press on the tab that is already current posts EventBus
 * events, and the activity is told about every touch whatever its action.
 */
package app.clearcache.ui;

import android.view.MotionEvent;
import android.view.View;

import app.common.util.StringUtils3;
import parcel.ScrollToTopEvent;
import chat.info.event.StoragePaths;
import com.elnoren.mobile.main.ui.MainTabActivity;

import org.greenrobot.eventbus.EventBus;

public class MainTabTouchListener implements View.OnTouchListener {
    public final MainTabActivity activity;
    public final String tabTag;
    public final int tabIndex;

    public MainTabTouchListener(MainTabActivity activity, String tabTag, int tabIndex) {
        super();
        this.activity = activity;
        this.tabTag = tabTag;
        this.tabIndex = tabIndex;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN on the current tab counts. Returning false below leaves the touch
        // unconsumed, so the tab's normal handling still runs.
        if (event.getAction() == MotionEvent.ACTION_DOWN && tabTag.equals(MainTabActivity.getTabHost(activity).getCurrentTabTag())) {
            if (StringUtils3.isEqual(tabTag, "tabMessage")) {
                EventBus.getDefault().post(new StoragePaths());
            } else if (StringUtils3.isEqual(tabTag, "tabActive")) {

            }
            // Posted for every current-tab press with this tab's index, after the StoragePaths
            // event that the tabMessage tab adds.
            EventBus.getDefault().post(new ScrollToTopEvent(tabIndex));
        }
        activity.onTabTouched();
        return false;
    }
}
