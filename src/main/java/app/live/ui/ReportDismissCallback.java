package app.live.ui;

import android.view.View;

import com.elnoren.mobile.live.LiveReplay;
import com.elnoren.mobile.live.LiveReportView;
import f.a.a.b.b.d_2;

/**
 * After a report, danmaku playback resumes, the item is updated with false and the report view is
 * hidden.
 */
public class ReportDismissCallback implements LiveReportView.ReportCallback {

    public final d_2 item;
    public final DanmakuFilter owner;

    public ReportDismissCallback(final DanmakuFilter owner, final d_2 item) {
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
