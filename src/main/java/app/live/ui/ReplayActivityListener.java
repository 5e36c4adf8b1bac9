/*
 * Applies replay-screen events to its ReplayActivity. Option changes toggle four panels and mark
 * the data as changed. A selected source goes to LiveService with flag "replay" when overlay
 * permission exists; otherwise the user gets a prompt or the replay view is restored. Window
 * configuration shifts the player view for the normal style, choosing the player by the params'
 * flag and the activity's source type. A live launch finishes the activity.
 */
package app.live.ui;

import android.content.Intent;
import android.view.ViewGroup;

import app.common.dialog.CustomDialog;

import com.elnoren.mobile.R;
import com.elnoren.mobile.live.LiveParams;
import com.elnoren.mobile.live.LiveService;
import com.elnoren.mobile.live.ReplayActivity;
import com.elnoren.mobile.live.WindowStyle;

public class ReplayActivityListener implements LiveEventListener {
    public final ReplayActivity activity;

    public ReplayActivityListener(ReplayActivity replayActivity) {
        activity = replayActivity;
    }

    @Override
    public void onOptionsChanged(boolean display, boolean action, boolean hideLiveInfo, boolean menu) {
        // display, action, hideLiveInfo and menu drive the header, chat, intro and footer in that
        // order. The data-changed flag is set last.
        ReplayActivity.setHeaderVisible(activity, display);
        ReplayActivity.setChatVisible(activity, action);
        ReplayActivity.setIntroVisible(activity, hideLiveInfo);
        ReplayActivity.setFooterVisible(activity, menu);
        ReplayActivity.setDataChanged(activity, true);
    }

    @Override
    public void onSourceSelected(LiveParams liveParams, String name) {
        // The source name travels as the service's subtitle, and the activity closes right after
        // starting the service.
        if (ChatToastUtil.hasOverlayPermission(activity)) {
            Intent intent = new Intent(activity, LiveService.class);
            intent.putExtra("flag", "replay");
            intent.putExtra("liveParams", liveParams);
            intent.putExtra("subTitle", name);
            activity.startService(intent);
            activity.finish();
        } else {
            // Without permission, the user is prompted if the float-view setting is on. If the
            // setting is off, the replay view is restored, but only when a replay exists.
            boolean floatViewIsOpen = LiveLauncher.isFloatViewOpen(activity);
            if (floatViewIsOpen) {
                CustomDialog customDialog = new CustomDialog(activity);
                customDialog.setTitleText("开启悬浮窗播放");
                customDialog.setMessageResId(R.string.live_float_view_tip);
                customDialog.setCancelable(true);
                customDialog.setCancelButton("暂不开启", new DismissCancelListener2(this));
                customDialog.setOkButton("去开启", new StopDialogListener(this));
                customDialog.show();
            } else if (ReplayActivity.getController(activity).getReplay() != null) {
                ReplayActivity.getController(activity).getReplay().restoreView();
            }
        }
    }

    @Override
    public void onWindowConfigured(LiveParams liveParams, WindowStyle windowStyle, int tabIndex, int panelIndex) {
        // Params whose getIsYunShi is 1 use that player. Its controls are hidden and the view is
        // moved only when the player exists and the style is normal.
        if (liveParams.getIsYunShi() == 1) {
            if (ReplayActivity.getYunShiPlayer(activity) != null && windowStyle == WindowStyle.NORMAL) {
                ReplayActivity.getYunShiPlayer(activity).setControlsVisible(false);
                // panelIndex is used as a pixel top margin, so 150 moves the view 150 px down. The
                // layout params must be MarginLayoutParams or the cast throws.
                ViewGroup.MarginLayoutParams params =
                        (ViewGroup.MarginLayoutParams) ReplayActivity.getPlayerView(activity).getLayoutParams();
                params.topMargin = panelIndex;
                ReplayActivity.getPlayerView(activity).setLayoutParams(params);
            }
        } else if (ReplayActivity.getSourceType(activity) == -2
                || ReplayActivity.getSourceType(activity) == -1
                || ReplayActivity.getSourceType(activity) == Integer.MIN_VALUE) {
            if (ReplayActivity.getPlayer(activity) != null
                    && ReplayActivity.getPlayerView(activity) != null
                    && windowStyle == WindowStyle.NORMAL) {
                ReplayActivity.getPlayer(activity).setControlsVisible(false);
                ViewGroup.MarginLayoutParams params =
                        (ViewGroup.MarginLayoutParams) ReplayActivity.getPlayerView(activity).getLayoutParams();
                params.topMargin = panelIndex;
                ReplayActivity.getPlayerView(activity).setLayoutParams(params);
            }
        } else if (ReplayActivity.getReplayPlayer(activity) != null && ReplayActivity.getPlayerView(activity) != null) {
            if (windowStyle == WindowStyle.NORMAL) {
                ViewGroup.MarginLayoutParams params =
                        (ViewGroup.MarginLayoutParams) ReplayActivity.getPlayerView(activity).getLayoutParams();
                params.topMargin = panelIndex;
                ReplayActivity.getPlayerView(activity).setLayoutParams(params);
            }
        }
    }

    @Override
    public void onLiveLaunch(LiveParams liveParams) {
        activity.finish();
    }
}
