/*
 * Answers the page's request for the current audio playback state: it serializes the playlist
 * manager's PlayStatus with Gson and triggers the handler's own JS callback name with it.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.common.util.StringUtils3;
import app.readsubject.TargetNames;
import app.subject.audioplayer.AudioPlaylistManager;

import com.elnoren.mobile.subject.audioplayer.PlayStatus;
import com.fanzhou.ui.WebClient;

import ui.popup.GsonHelper;

/**
 * 音频播放状态执行器
 */
@TargetNames(name = AudioStateExecutor.CLIENT_NAME)
public class AudioStateExecutor extends BaseHandler {
    public static final String CLIENT_NAME = "CLIENT_AUDIO_STATE";

    public AudioStateExecutor(Activity activity, WebClient webView) {
        super(activity, webView);
    }

    @Override
    public void execute(String data) {
        // The content of data is never read, but blank data still means no reply; a null
        // PlayStatus also sends nothing.
        if (StringUtils3.isBlank(data)) {
            return;
        }
        PlayStatus playStatus = AudioPlaylistManager.getInstance().getPlayStatus();
        if (playStatus != null) {
            triggerJs(name, GsonHelper.getGson().toJson(playStatus));
        }
    }
}
