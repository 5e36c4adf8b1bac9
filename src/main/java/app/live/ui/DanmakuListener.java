/*
 * Handles taps on the danmaku layer of a live streamer view. In the large window, a tap on a
 * danmaku opens a report popup placed below it, unless the danmaku carries the current account's
 * uid. A tap on the view itself hides that popup when the countdown read after
 * postIncrementCountdown equals 1. Reporting is handed to ReportDismissListener, which keeps the
 * tapped danmaku. Every handler returns false.
 */
package app.live.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import app.common.util.DisplayUtils;
import com.elnoren.mobile.live.LiveStreamer;
import com.elnoren.mobile.live.WindowStyle;
import com.elnoren.mobile.live.voicelive.DanmakuTagModel;
import com.elnoren.study.account.AccountManager;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public class DanmakuListener implements IDanmakuView.OnDanmakuClickListener {
    public final LiveStreamer streamer;

    public DanmakuListener(LiveStreamer streamer) {
        this.streamer = streamer;
    }

    @Override
    public boolean onDanmakuLongClick(IDanmakus danmakus) {
        // Long presses are not handled; returning false leaves the event to the danmaku view.
        return false;
    }

    @Override
    public boolean onViewClick(IDanmakuView event) {
        // Both branches end with the countdown at 0, so each view tap resets it; only a reading of
        // 1 also hides the report view.
        LiveStreamer.postIncrementCountdown(streamer);
        if (LiveStreamer.getCountdown(streamer) == 1) {
            LiveStreamer.getReportView(streamer).setVisibility(View.GONE);
            LiveStreamer.setCountdown(streamer, 0);
        } else {
            LiveStreamer.setCountdown(streamer, 0);
        }
        return false;
    }

    @Override
    public boolean onDanmakuClick(IDanmakus danmakus) {
        // Reports are offered only in the LARGE window style; any other style ignores the tap.
        if (LiveStreamer.getWindowStyle(streamer) == WindowStyle.LARGE) {
            LiveStreamer.postIncrementCountdown(streamer);
            // Of the danmakus under the tap, only the last one is considered.
            BaseDanmaku info = danmakus.last();
            if (info != null) {
                // Tag key 1 is expected to hold a DanmakuTagModel with the sender uid; danmakus
                // without one are ignored.
                Object tagData = info.getTag(1);
                if (tagData instanceof DanmakuTagModel) {
                    DanmakuTagModel tag = (DanmakuTagModel)tagData;
                    // Own danmaku cannot be reported
                    if (AccountManager.getInstance().getCurrentAccount().getUid().equals(String.valueOf(tag.getSendUid()))) {
                        return false;
                    } else {
                        LiveStreamer.getReportView(streamer).setReportText(info.text.toString());
                        RelativeLayout.LayoutParams reportLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        reportLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        // The popup sits 50dp below the tapped danmaku's bottom edge. For example,
                        // a bottom of 120px plus 150px at density 3 gives a top margin of 270px.
                        int startMargin = DisplayUtils.dpToPx(streamer.getContext(), 50.0F);
                        int margin = (int)info.getBottom() + startMargin;
                        reportLayoutParams.setMargins(0, margin, 0, 0);
                        LiveStreamer.getReportView(streamer).setLayoutParams(reportLayoutParams);
                        LiveStreamer.getReportView(streamer).setVisibility(View.VISIBLE);
                        // Scales from 0 to 1 on both axes around the popup's centre, over 500 ms.
                        ScaleAnimation reportAnimation =
                                new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                        reportAnimation.setDuration(500);
                        LiveStreamer.getReportView(streamer).setAnimation(reportAnimation);
                        LiveStreamer.getReportView(streamer).startAnimation(reportAnimation);
                        // The hidden flag is cleared here and set again by
                        // ReportDismissListener.onReport.
                        LiveStreamer.setReportHidden(streamer, false);
                        // The callback captures this danmaku, so a later report sends exactly the
                        // item that was tapped.
                        LiveStreamer.getReportView(streamer).setReportCallback(new ReportDismissListener(this, info));
                    }
                }
            }
        }
        return false;
    }
}
