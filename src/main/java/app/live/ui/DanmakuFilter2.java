/*
 * Holds the LivePlayer and answers the danmaku view's clicks. A danmaku click outside LARGE style
 * is swallowed. In LARGE style the click fills, shows and arms the report view, unless the item is
 * the current account's own. A click on empty space goes to handleSingleTap, and long clicks are
 * left unhandled.
 */
package app.live.ui;

import android.view.View;

import com.elnoren.mobile.live.LivePlayer;
import com.elnoren.mobile.live.LiveReportView;
import com.elnoren.mobile.live.WindowStyle;
import com.elnoren.mobile.live.voicelive.DanmakuTagModel;
import com.elnoren.study.account.AccountManager;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

/**
 * Danmaku click handler of the live player. In LARGE style a click on another user's danmaku
 * shows the report view for it; a click away from any danmaku toggles the controls.
 */
public class DanmakuFilter2 implements IDanmakuView.OnDanmakuClickListener {

    public final LivePlayer player;

    public DanmakuFilter2(LivePlayer player) {
        this.player = player;
    }

    @Override
    public boolean onDanmakuClick(IDanmakus danmakus) {
        // Returning true marks the click as handled, so in other styles it does nothing.
        if (LivePlayer.getWindowStyle(player) != WindowStyle.LARGE) {
            return true;
        }
        // Only the last of the danmakus under the finger is used.
        final BaseDanmaku item = danmakus.last();
        // Tag key 1 carries the DanmakuTagModel; an item without one is swallowed with no report.
        if (item != null && item.getTag(1) instanceof DanmakuTagModel) {
            DanmakuTagModel tagModel = (DanmakuTagModel) item.getTag(1);
            // the user's own danmaku cannot be reported
            if (AccountManager.getInstance().getCurrentAccount().getUid().equals(String.valueOf(tagModel.getSendUid()))) {
                return true;
            }
            LivePlayer.getReportView(player).setReportText(item.text.toString());
            LivePlayer.getReportView(player).setVisibility(View.VISIBLE);
            // The callback is set anew on each click, so the report acts on the most recently
            // clicked item and then hides the view.
            LivePlayer.getReportView(player).setReportCallback(new LiveReportView.ReportCallback() {
                @Override
                public void onReport() {
                    LivePlayer.callShareLiveOrDanmaku(player, false, item);
                    LivePlayer.getReportView(player).setVisibility(View.GONE);
                }
            });
        }
        return true;
    }

    @Override
    public boolean onViewClick(IDanmakuView danmakuView) {
        LivePlayer.handleSingleTap(player);
        return false;
    }

    @Override
    public boolean onDanmakuLongClick(IDanmakus danmakus) {
        return false;
    }
}
