/*
 * Click listener for the replay's danmaku view. In the large window style, clicking another user's
 * danmaku shows the report view below it with a scale-in animation. It also pauses danmaku running
 * and installs a ReportDismissCallback that resumes it. Clicks on empty view space go to the
 * replay's screen-click handler.
 */
package app.live.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import app.common.util.DisplayUtils;
import com.elnoren.mobile.live.LiveReplay;
import com.elnoren.mobile.live.WindowStyle;
import com.elnoren.mobile.live.voicelive.DanmakuTagModel;
import com.elnoren.study.account.AccountManager;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public class DanmakuFilter implements IDanmakuView.OnDanmakuClickListener {

    public final LiveReplay replay;

    public DanmakuFilter(final LiveReplay replay) {
        this.replay = replay;
    }

    @Override
    public boolean onDanmakuClick(IDanmakus danmakuCollection) {
        // Only the large window style reacts. In any other style the click still returns true and
        // does nothing else.
        if (LiveReplay.getWindowStyle(replay) == WindowStyle.LARGE) {
            // When several danmaku are hit, only the last one in the collection is used.
            BaseDanmaku item = danmakuCollection.last();
            if (item != null) {
                // Tag key 1 holds the sender model. Items whose tag is missing or of another type
                // are ignored.
                Object itemData = item.getTag(1);
                if (itemData instanceof DanmakuTagModel) {
                    DanmakuTagModel danmakuTagModel = ((DanmakuTagModel) itemData);
                    // the user's own danmaku cannot be reported
                    if (AccountManager.getInstance().getCurrentAccount().getUid().equals(String.valueOf(danmakuTagModel.getSendUid()))) {
                        // Returning here consumes the click without touching the report view.
                        return true;
                    }
                    LiveReplay.getReportView(replay).setReportText(item.text.toString());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    // The top margin places the report view 50 dp below the danmaku's bottom edge.
                    // The bottom is truncated to int first: if 50 dp converts to 100 px, a bottom
                    // of 120.7 gives a margin of 220 px.
                    params.setMargins(0, (int) item.getBottom() + DisplayUtils.dp2px(replay.getContext(), 50), 0, 0);
                    LiveReplay.getReportView(replay).setLayoutParams(params);
                    LiveReplay.getReportView(replay).setVisibility(View.VISIBLE);
                    // Scales from zero to full size on both axes around the view's own center,
                    // over 500 ms.
                    ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(500);
                    LiveReplay.getReportView(replay).setAnimation(animation);
                    LiveReplay.getReportView(replay).startAnimation(animation);
                    // Danmaku stay stopped while the report view is up. The callback set on the
                    // next line turns them back on.
                    LiveReplay.setDanmakuRunning(replay, false);
                    LiveReplay.getReportView(replay).setReportCallback(new ReportDismissCallback(this, item));
                }
            }
        }
        return true;
    }

    @Override
    public boolean onViewClick(IDanmakuView danmakuView) {
        LiveReplay.handleScreenClick(replay);
        // The click is forwarded to the screen-click handler and reported as not consumed. Long
        // clicks below are ignored the same way.
        return false;
    }

    @Override
    public boolean onDanmakuLongClick(IDanmakus danmakuCollection) {
        return false;
    }
}
