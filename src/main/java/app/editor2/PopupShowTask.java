/*
 * Runnable that ActionPanel posts 300 ms after preparing a recent picture. Unless the activity is
 * destroyed, it shows the popup over the panel's view at the given gravity, 12 dp in and 55 dp
 * above the footer's current height, and registers it with DialogManager.
 */
package app.editor2;

import app.mobile.common.util.DensityUtil;
import app.common.dialog.DialogManager;
import app.common.util.ActivityUtils;

public class PopupShowTask implements Runnable {
    public final ActionPanel panel;

    public PopupShowTask(ActionPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        if (!ActivityUtils.isActivityDestroyed(this.panel.getActivity())) {
            int yOffset = ActionPanel.getFooterPanel(this.panel).getHeight() + DensityUtil.dp2px(this.panel.getActivity(), 55.0f);
            this.panel.recentPopup.showAtLocation(this.panel.getView(), 83, DensityUtil.dp2px(this.panel.getActivity(), 12.0f), yOffset);
            DialogManager.getInstance().show(this.panel.recentPopup);
        }
    }
}
