/*
 * Parses the page message into a VoiceControl with Gson and applies it to the audio live, but only
 * when it names the live now playing. An audioLiveType of 2 is checked against VoicePlayer's URL
 * and a type of 1 against VoiceFloatManager's live. A mismatch shows a toast and stops. For type 1
 * the control code is not used: the call reopens VoiceActivity with the float manager's stored
 * params. Other types map the code to pause, play, stop with release, mute or unmute.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.common.util.ToastUtils2;
import app.readsubject.TargetNames;
import app.live.voice.VoiceFloatManager;
import app.live.voice.VoicePlayer;

import com.elnoren.mobile.R;
import com.elnoren.mobile.live.voicelive.ControlConfig;
import com.elnoren.mobile.live.voicelive.VoiceActivity;
import com.elnoren.mobile.live.voicelive.VoiceControl;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import ui.popup.GsonHelper;

/**
 * 直播控制的交互命令
 */
@TargetNames(name = "CLIENT_VOICE_LIVE_CONTROL")
@NBSInstrumented
public class VoiceLiveControlCommand extends BaseHandler {

    public VoiceLiveControlCommand(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String msg) {
        // A finishing activity, an empty message, a null result or a missing controlConfig all end
        // the call without feedback.
        if (activity.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        VoiceControl voiceControl = GsonHelper.getGson().fromJson(msg, VoiceControl.class);
        if (voiceControl == null) {
            return;
        }
        String liveId = voiceControl.getLiveId();
        ControlConfig controlConfig = voiceControl.getControlConfig();
        if (controlConfig == null) {
            return;
        }
        int audioLiveType = controlConfig.getAudioLiveType();
        // Types other than 1 and 2 skip the same-live check and go straight to the control code.
        if (audioLiveType == 2) {
            if (!VoicePlayer.getInstance().isSameUrl(liveId)) {
                ToastUtils2.showToastResource(activity, R.string.vl_not_same_live);
                return;
            }
        } else if (audioLiveType == 1) {
            if (!VoiceFloatManager.getInstance(activity).isSameLive(liveId)) {
                ToastUtils2.showToastResource(activity, R.string.vl_not_same_live);
                return;
            }
        }
        int controlCode = controlConfig.getControlCode();
        if (audioLiveType == 1) {
            // VoiceActivity opens only when the float manager holds both a live id and params.
            if (VoiceFloatManager.getInstance(activity).getLiveId() != null && VoiceFloatManager.getInstance(activity).getParams() != null) {
                Intent intent = new Intent(activity, VoiceActivity.class);
                intent.putExtra("voiceParams", VoiceFloatManager.getInstance(activity).getParams());
                activity.startActivity(intent);
            }
        } else if (ControlConfig.CCEnum.PAUSE.ordinal() == controlCode) {
            VoicePlayer.getInstance().pause();
        } else if (ControlConfig.CCEnum.PLAY.ordinal() == controlCode) {
            VoicePlayer.getInstance().start();
        } else if (ControlConfig.CCEnum.RELEASE.ordinal() == controlCode) {
            // The player is stopped before its resources are released.
            VoicePlayer.getInstance().stop();
            VoicePlayer.getInstance().release();
        } else if (ControlConfig.CCEnum.MUTE.ordinal() == controlCode) { //isMute=true 静音 isMute=false 取消静音
            VoicePlayer.getInstance().setMuted(true);
        } else if (ControlConfig.CCEnum.NOTE_MUTE.ordinal() == controlCode) { //isMute=true 静音 isMute=false 取消静音
            VoicePlayer.getInstance().setMuted(false);
        }
    }
}
