/*
 * Carries window requests from the live screen to its LiveActivity. Refresh and exit finish the
 * activity, while close does nothing. Open and update store the new params and, for the normal
 * style, shift the playback view down. openLiveWithTitle hands playback to LiveService, or falls
 * back to a dialog or to restoring the in-page view. setControlsVisible toggles four panels and
 * marks the data as changed.
 */
package app.live.ui;

import android.content.Intent;
import android.view.ViewGroup;

import app.common.dialog.CustomDialog;

import com.elnoren.mobile.R;
import com.elnoren.mobile.live.LiveActivity;
import com.elnoren.mobile.live.LiveParams;
import com.elnoren.mobile.live.LiveService;
import com.elnoren.mobile.live.WindowStyle;

public class LiveActivityListener implements LiveWindowController {
    public final LiveActivity activity;

    public LiveActivityListener(LiveActivity liveActivity) {
        activity = liveActivity;
    }

    @Override
    public void closeLive(LiveParams liveParams) {

    }

    @Override
    public void refreshLive(LiveParams liveParams) {
        activity.finish();
    }

    @Override
    public void exitLive(LiveParams liveParams) {
        activity.finish();
    }

    @Override
    public void openLiveWindow(LiveParams liveParams, WindowStyle windowStyle, int tabIndex, int controlsVisibility) {
        // The params are saved before the style check, so styles other than normal still update
        // the activity's params.
        LiveActivity.setLiveParams(activity, liveParams);
        if (windowStyle == WindowStyle.NORMAL) {
            // The playback view's layout params must be MarginLayoutParams or this cast throws.
            // controlsVisibility is used as a pixel top margin, so 200 pushes the view 200 px
            // down.
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) LiveActivity.getPlaybackView(activity).getLayoutParams();
            params.topMargin = controlsVisibility;
            LiveActivity.getPlaybackView(activity).setLayoutParams(params);
        }
    }

    @Override
    public void openLiveWithTitle(LiveParams liveParams, String title) {
        // With overlay permission, the service receives flag "live", the params, and the title as
        // its subtitle. The activity then closes right after the service starts.
        if (ChatToastUtil.hasOverlayPermission(activity)) {
            Intent intent = new Intent(activity, LiveService.class);
            intent.putExtra("flag", "live");
            intent.putExtra("liveParams", liveParams);
            intent.putExtra("subTitle", title);
            activity.startService(intent);
            activity.finish();
        } else {
            // Without permission, a float-view setting that is still on prompts the user. The
            // cancel and OK buttons go to handlers that are given this listener.
            boolean floatViewIsOpen = LiveLauncher.isFloatViewOpen(activity);
            if (floatViewIsOpen) {
                CustomDialog customDialog = new CustomDialog(activity);
                customDialog.setTitleText("开启悬浮窗播放");
                customDialog.setMessageResId(R.string.live_float_view_tip);
                customDialog.setCancelable(true);
                customDialog.setCancelButton("暂不开启", new DismissCancelListener(this));
                customDialog.setOkButton("去开启", new DismissCloseListener(this));
                customDialog.show();
            } else {
                // With the setting off, playback returns to the page: the streamer's view is
                // restored for a streamer session, otherwise the player's view, each only if it
                // exists.
                boolean streamerSession = LiveActivity.isStreamerSession(activity, activity, liveParams);
                if (streamerSession) {
                    if (LiveActivity.getLiveController(activity).getLiveStreamer() != null) {
                        LiveActivity.getLiveController(activity).getLiveStreamer().restoreView();
                    }
                } else {
                    if (LiveActivity.getLiveController(activity).getLivePlayer() != null) {
                        LiveActivity.getLiveController(activity).getLivePlayer().restoreView();
                    }
                }
            }
        }
    }

    @Override
    public void updateLiveWindow(LiveParams liveParams, WindowStyle windowStyle, int tabIndex, int controlsVisibility) {
        LiveActivity.setLiveParams(activity, liveParams);
        if (windowStyle == WindowStyle.NORMAL) {
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) LiveActivity.getPlaybackView(activity).getLayoutParams();
            params.topMargin = controlsVisibility;
            LiveActivity.getPlaybackView(activity).setLayoutParams(params);
        }
    }

    @Override
    public void setControlsVisible(boolean header, boolean danmaku, boolean intro, boolean chat) {
        LiveActivity.setHeaderVisible(activity, header);
        LiveActivity.setChatVisible(activity, danmaku);
        LiveActivity.setIntroVisible(activity, intro);
        LiveActivity.setFooterVisible(activity, chat);
        LiveActivity.setDataChanged(activity, true);
    }
}
