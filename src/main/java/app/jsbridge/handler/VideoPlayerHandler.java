/*
 * Opens a video player for the page's video list, passing the raw params string as the
 * videoListString extra. execute always uses WebVideoPlayerActivity, while openSsVideoPlayer
 * starts SsvideoPlayerActivity with the same list plus fixed extras.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.readsubject.TargetNames;

import com.elnoren.mobile.player.web.WebVideoPlayerActivity;
import com.elnoren.video.player.SsvideoPlayerActivity;
import com.fanzhou.ui.WebClient;

@TargetNames(name = "CLIENT_VIDEO_PLAYER")
public class VideoPlayerHandler extends BaseHandler {
    public VideoPlayerHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    private void openSsVideoPlayer(String params) {
        Intent intent = new Intent(getActivity(), SsvideoPlayerActivity.class);
        Bundle bundle = new Bundle();
        // Fixed extras for this player: video type 1, canTraceAfter enabled, module id 6 and the
        // source "webapp".
        bundle.putInt("videoType", 1);
        bundle.putBoolean("canTraceAfter", true);
        bundle.putInt("moduleId", 6);
        bundle.putString("from", "webapp");
        bundle.putString("videoListString", params);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    public void openWebVideoPlayer(String params) {
        Intent intent = new Intent(getActivity(), WebVideoPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("videoListString", params);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    @Override
    public void execute(String params) {
        openWebVideoPlayer(params);
    }
}
