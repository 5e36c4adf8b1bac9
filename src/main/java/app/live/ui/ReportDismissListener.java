/*
 * Report callback bound to one tapped danmaku. On report it sets the streamer's hidden flag, sends
 * the report for that danmaku and hides the report view, undoing what DanmakuListener set up when
 * showing the popup.
 */
package app.live.ui;

import android.view.View;

import com.elnoren.mobile.live.LiveReportView;
import com.elnoren.mobile.live.LiveStreamer;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class ReportDismissListener implements LiveReportView.ReportCallback {
    public final DanmakuListener parent;
    public final BaseDanmaku info;

    public ReportDismissListener(DanmakuListener parent, BaseDanmaku info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public void onReport() {
        LiveStreamer.setReportHidden(parent.streamer, true);
        LiveStreamer.sendDanmakuReportFor(parent.streamer, info);
        LiveStreamer.getReportView(parent.streamer).setVisibility(View.GONE);
    }
}
