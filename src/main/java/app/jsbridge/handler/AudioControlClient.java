/*
 * Passes a playback status sent by the page to the shared AudioPlaylistManager instance, after
 * parsing it from JSON into PlayStatus; blank input is ignored.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.readsubject.TargetNames;
import app.subject.audioplayer.AudioPlaylistManager;
import app.common.util.StringUtils3;
import ui.popup.GsonHelper;

import com.elnoren.mobile.subject.audioplayer.PlayStatus;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@TargetNames(name = "CLIENT_AUDIO_CONTROL")
@NBSInstrumented
public class AudioControlClient extends BaseHandler{
    public AudioControlClient(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String parameter) {
        if (!StringUtils3.isBlank(parameter)) {
            //音频播放状态
            PlayStatus playStatus = GsonHelper.getGson().fromJson(parameter, PlayStatus.class);
            // Gson yields null for a JSON null literal, so this check keeps a null status away
            // from the manager.
            if (null != playStatus) {
                AudioPlaylistManager.getInstance().applyPlayStatus(playStatus);
            }
        }
    }
}
