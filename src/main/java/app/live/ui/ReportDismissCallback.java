/*
 * Report-view callback that DanmakuFilter builds for one clicked danmaku. When the report
 * finishes, it restarts danmaku running, passes false with that danmaku to the replay's update
 * method, and hides the report view.
 */
package app.live.ui;

import android.view.View;

import com.elnoren.mobile.live.LiveReplay;
import com.elnoren.mobile.live.LiveReportView;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class ReportDismissCallback implements LiveReportView.ReportCallback {

    public final BaseDanmaku item;
    public final DanmakuFilter owner;

    public ReportDismissCallback(final DanmakuFilter owner, final BaseDanmaku item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onReport() {
        LiveReplay.setDanmakuRunning(owner.replay, true);
        LiveReplay.updateDanmakuItem(owner.replay, false, item);
        LiveReplay.getReportView(owner.replay).setVisibility(View.GONE);
    }
}
