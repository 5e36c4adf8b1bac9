/*
 * Controls voice live sessions requested by the page. execute rejects an empty payload and a
 * finishing activity, and uses toasts to reject a request while a live session flag is set or a
 * recorder float is shown. It then parses VoiceParams and dispatches on audioLiveType. Type 1 goes
 * to startVoiceLive, which removes the float for status "0" and otherwise needs overlay and then
 * microphone permission before showing the float for status "1". Type 2 plays the stream URL
 * through the shared VoicePlayer, and playUrl remembers the last URL so repeat requests for it are
 * skipped.
 */
package app.jsbridge.handler;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.course.attach.ResourceSyncManager;
import app.readsubject.TargetNames;
import app.live.ui.FlagHolder;
import app.live.voice.VoiceFloatManager;
import app.live.voice.VoicePlayer;
import app.location.PermissionUtils;
import app.voice.VoiceRecorder;
import ui.popup.GsonHelper;

import com.elnoren.mobile.R;
import com.elnoren.mobile.live.voicelive.VoiceParams;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 语音直播
 *
 */
@NBSInstrumented
@TargetNames(name = "CLIENT_CONTROL_VOICE_LIVE")
public class VoiceLiveHandler extends BaseHandler {

    public static final int REQUEST_CODE_VOICE_LIVE = 16535;
    /**
     * The constructor's activity is cast to FragmentActivity for RxPermissions, so the host must
     * be a FragmentActivity or construction throws ClassCastException.
     */
    public Activity activity21;
    public RxPermissions permissionHelper;
    /**
     * Starts as "", so a request whose URL is also empty is ignored.
     */
    public String playUrl = "";

    public VoiceLiveHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
        activity21 = activity;
        permissionHelper = new RxPermissions((FragmentActivity) activity21);
    }

    @Override
    public void execute(String json) {
        if (StringUtils3.isEmpty(json)) return;
        if (activity21.isFinishing()) {
            return;
        }
        if (FlagHolder.isEnabled()) {
            ToastUtils2.showToast(activity21, R.string.vl_is_living);
            return;
        }
        if (VoiceRecorder.isFloatViewShown()) {
            ToastUtils2.showToast(activity21, R.string.vl_is_recording);
            return;
        }
        VoiceParams voiceParams = GsonHelper.getGson().fromJson(json, VoiceParams.class);
        if (voiceParams == null) {
            return;
        }
        // audioLiveType values other than 1 and 2 are ignored.
        if (voiceParams.getAudioLiveType() == 1) {
            startVoiceLive(voiceParams);
        } else if (voiceParams.getAudioLiveType() == 2) {
            playAudioUrl(voiceParams);
        }
    }

    private void playAudioUrl(VoiceParams voiceParams) {
        // Example: two requests with URL "u" play once, because the second returns here; a
        // different URL replaces it and reinitializes the player with the new liveId.
        if (TextUtils.equals(playUrl, voiceParams.getPlayUrl())) {
            return;
        }
        playUrl = voiceParams.getPlayUrl();
        VoicePlayer.getInstance().init(activity21, voiceParams.getLiveId());
        VoicePlayer.getInstance().playUrl(playUrl);
    }

    private void startVoiceLive(VoiceParams params) {
        // Status "0" stops the session: the float is removed before any permission check.
        if ("0".equals(params.getStatus())) {
            VoiceFloatManager.getInstance(activity21).removeFloat();
            return;
        }
        // The liveId is set before the permission checks, so it is recorded even when permission
        // is later refused.
        VoiceFloatManager.getInstance(activity21).setLiveId(params.getLiveId());
        if (PermissionUtils.canDrawOverlays(activity21)) {
            // The result arrives asynchronously after the user answers; with permission granted,
            // only status "1" shows the float, and other statuses do nothing.
            permissionHelper.request(Manifest.permission.RECORD_AUDIO).subscribe(granted -> {
                if (granted) {
                    if ("1".equals(params.getStatus())) {
                        // getFunConfigs is null-checked before each use; when its funTag is 1, a
                        // class option log built from getFunConfig is saved.
                        if (params.getFunConfigs() != null) {
                            ResourceSyncManager.getInstance().setUniqueId(params.getFunConfigs().getIclassuid());
                        }
                        if (params.getFunConfigs() != null && params.getFunConfigs().getFunTag() == 1) {
                            ResourceSyncManager.getInstance().saveClassOption(activity21, ResourceSyncManager.buildLogJson(params.getFunConfig()));
                        }
                        VoiceFloatManager.getInstance(activity21).show(params);
                    }
                } else {
                    // On denial, the current voice status is queried and a toast asks for the
                    // audio permission.
                    VoiceFloatManager.getInstance(activity21).queryVoiceStatus(params);
                    ToastUtils2.showToast(activity21, R.string.public_permission_record_audio);
                }
            });
        } else {
            // Without overlay permission, the status is queried and the overlay settings screen is
            // opened, so the float is not shown on this request.
            VoiceFloatManager.getInstance(activity21).queryVoiceStatus(params);
            PermissionUtils.startSettingsActivity(activity21, android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        }
    }
}
