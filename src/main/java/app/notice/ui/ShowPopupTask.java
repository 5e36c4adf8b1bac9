/*
 * Shows the activity's popup at the bottom-left of its root view, raised above the footer panel,
 * and then registers it with DialogManager. If the activity is reported invalid, it does nothing.
 */
package app.notice.ui;

import android.view.Gravity;
import android.view.View;

import app.cover.core.util.DensityUtil;
import app.cover.DialogManager;
import app.common.util.ImageLoader;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

public class ShowPopupTask implements Runnable {
    public final CreateNoticeActivity2 activity;

    public ShowPopupTask(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (ImageLoader.isActivityInvalid(activity)) {
            return;
        }

        View footerView = activity.findViewById(R.id.fl_footer_panel);
        // The offset is the footer height plus 55dp. For example, a 150px footer and 110px for
        // 55dp place the popup's bottom 260px above the root's bottom, 12dp in from the left.
        int offset = footerView.getHeight() + DensityUtil.dpToPx(activity, 55.0F);
        activity.popup.showAtLocation(CreateNoticeActivity2.getRootView(activity), Gravity.LEFT | Gravity.BOTTOM,
                DensityUtil.dpToPx(activity, 12.0F), offset);
        DialogManager.getInstance().show(activity.popup);
    }
}
