/*
 * Delayed task that opens the recent picture popup above the toolbar's bottom bar and registers it
 * with DialogManager, unless the activity is finishing.
 */
package app.editor2;

import app.common.util.ActivityUtils;
import app.mobile.common.util.DensityUtil;
import app.common.dialog.DialogManager;

public class ShowDropdownRunnable implements Runnable {
    public final OperationFragment fragment;

    public ShowDropdownRunnable(OperationFragment argFragment) {
        this.fragment = argFragment;
    }

    @Override
    public void run() {
        if (ActivityUtils.isFinishing(this.fragment.getActivity())) {
            return;
        }
        // The popup is lifted by the bar's height plus 136 dp in pixels; for example, a 120 px bar
        // with dp2px giving 272 yields a y offset of -392.
        int offset = OperationFragment.getBottomView(this.fragment).getHeight() + DensityUtil.dp2px(this.fragment.getActivity(), 136.0f);
        // 83 = Gravity.BOTTOM | Gravity.LEFT
        this.fragment.popup.showAsDropDown(OperationFragment.getBottomView(this.fragment), 0, -offset, 83);
        DialogManager.getInstance().add(this.fragment.popup);
    }
}
