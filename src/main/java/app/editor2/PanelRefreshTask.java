/*
 * Runnable posted by ToolPagerFragment.scheduleRelayout that rebuilds the tool pages for the width
 * minus 20 dp; for example, 400 px at density 2 gives 360 px.
 */
package app.editor2;

import app.base.ResourceStrings;
import app.mobile.common.util.DensityUtil;

public class PanelRefreshTask implements Runnable {
    public final ToolPagerFragment fragment;
    public final int width;

    public PanelRefreshTask(ToolPagerFragment fragment, int width) {
        this.fragment = fragment;
        this.width = width;
    }

    @Override
    public void run() {
        int dp2px = this.width - DensityUtil.dp2px(ResourceStrings.getAppContext(), 20.0f);
        ToolPagerFragment.relayoutWithWidth(this.fragment, dp2px);
    }
}
