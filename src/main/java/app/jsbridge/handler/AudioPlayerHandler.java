/*
 * Turns a page's JSON audio list into playback. execute stores the raw JSON, then
 * checkWifiThenPlay shows a non-cancelable confirmation dialog when the device is on a mobile
 * network, and plays at once otherwise. playAudioList deserializes the list and hands it to the
 * shared AudioPlaylistManager. lastJson is kept so onActivityResult can replay the same request
 * when a result with REQUEST_CODE_AUDIO arrives.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import app.common.dialog.CustomDialog;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.readsubject.TargetNames;
import app.subject.audioplayer.AudioPlaylistManager;
import ui.popup.GsonHelper;

import com.elnoren.mobile.R;
import com.elnoren.mobile.subject.audioplayer.AudioList;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

/**
 * 播放音频列表
 *
 */
@NBSInstrumented
@TargetNames(name = "CLIENT_AUDIO_PLAYER")
public class AudioPlayerHandler extends BaseHandler {
    /**
     * Request code matched in onActivityResult; 0xa010 is 40976.
     */
    public static final int REQUEST_CODE_AUDIO = 0xa010;
    public String lastJson;

    public AudioPlayerHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String json) {
        // Stored before the empty check, so an empty payload also replaces the previous one, and a
        // later replay of null or "" then returns early in checkWifiThenPlay.
        lastJson = json;
        if (StringUtils3.isEmpty(json)) {
            return;
        }
        checkWifiThenPlay(json);
    }

    private void checkWifiThenPlay(String json) {
        if (StringUtils3.isEmpty(json)) return;
        AudioList list = GsonHelper.getGson().fromJson(json, AudioList.class);
        // A payload without a list field yields null here, and an empty list is put in its place.
        if (list.getList() == null) {
            list.setList(new ArrayList<>());
        }
        if (NetworkUtils2.isMobileNetwork(getActivity())) {
            CustomDialog customDialog = new CustomDialog(getActivity());
            customDialog.setTitle(activity.getString(R.string.comment_reminder));
            customDialog.setMessage(activity.getString(R.string.network_not_wifi_hint));
            customDialog.setCancelable(false);
            // The cancel listener is empty, so declining only dismisses the dialog and nothing
            // plays.
            customDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            customDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    playAudioList(json);
                }
            });
            customDialog.show();
        } else {
            playAudioList(json);
        }
    }

    /**
     * Takes the JSON string rather than a parsed list, so the dialog's positive button only has to
     * capture the string; the payload is parsed again here.
     */
    private void playAudioList(String json) {
        AudioList list = GsonHelper.getGson().fromJson(json, AudioList.class);
        if (list.getList() == null) {
            list.setList(new ArrayList<>());
        }
        AudioPlaylistManager.getInstance().play(activity, list);
        // titleBar comes from the base handler and may be null; when present it is marked for a
        // pending refresh once playback has been handed off.
        if (titleBar != null) {
            titleBar.setPendingRefresh(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_AUDIO) {
            checkWifiThenPlay(lastJson);
        }
    }
}
