/*
 * Runs on the Timer's thread and posts an empty message with what set to 1 to the fragment's
 * refresh handler, which moves the refresh work onto that handler's thread.
 */
package app.garvotor.sync;

import java.util.TimerTask;

//刷新时间控制
public class RefreshTimerTask extends TimerTask{

    private final FlowDataFragment flowFragment;

    public RefreshTimerTask(FlowDataFragment flowFragment) {
        super();
        this.flowFragment = flowFragment;
    }

    @Override
    public void run() {
        flowFragment.getRefreshHandler().sendEmptyMessage(1);
    }
}
