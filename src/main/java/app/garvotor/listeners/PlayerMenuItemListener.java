/*
 * Handles the player's option menu: edit, delete, copy link, and share for any other item id.
 * Edit, copy link and share each run guards that show a toast and stop at the first failed check.
 * The guards use the activity's audio-ready flag, its numeric status and the global recording
 * flag. Every path returns true, so each click counts as consumed.
 */
package app.garvotor.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.PlayerActivity;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.service.RecorderService;

import app.core.util.TimeUtils;
import me.kareluo.ui.OptionMenuView;

public class PlayerMenuItemListener implements OptionMenuView.OnOptionMenuClickListener {

    public final PlayerActivity activity;

    public PlayerMenuItemListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onOptionMenuClick(int position, me.kareluo.ui.OptionMenu optionMenu) {
        // Editing is handled whether or not a network is available.
        if (optionMenu.getId() == R.id.menu_edit) {
            {
                // The checks run in this order, and the first one that fails ends the click: audio
                // not loaded; status 0 (the toast says the audio is being merged); status 4 (the
                // toast says the audio is uploading); then another recording running.
                if (!PlayerActivity.isAudioReady(activity)) {
                    Toast.makeText(activity, "正在加载音频，请稍后!", Toast.LENGTH_SHORT).show();
                    return true;
                }
                if (PlayerActivity.getStatus(activity) == 0) {
                    Toast.makeText(activity, "音频合成中，暂时无法编辑，请稍后！", Toast.LENGTH_SHORT).show();
                    return true;
                }
                if (PlayerActivity.getStatus(activity) == 4) {
                    Toast.makeText(activity, "音频上传中，暂时无法编辑，请稍后！", Toast.LENGTH_SHORT).show();
                    return true;
                }
                if (RecorderService.isRecording) {
                    Toast.makeText(activity, "其他会议速记录制中，暂时无法编辑！", Toast.LENGTH_SHORT).show();
                    return true;
                }
                // Opens the recorder screen in local mode on this note, starting at the position
                // parsed from the media time label. Its result comes back under request code 2001.
                Intent intent = new Intent(activity, GarvoTorActivity.class);
                intent.putExtra("noteId", PlayerActivity.getNoteId(activity));
                intent.putExtra("local", true);
                intent.putExtra("mediaTime", TimeUtils.parseDuration(PlayerActivity.getMediaTimeView(activity).getText().toString()));
                activity.startActivityForResult(intent, 2001);
                // Playback pauses while the note is opened for editing, and the edit layout
                // replaces the playback layout.
                if (PlayerActivity.getPlayerHelper(activity) != null) {
                    PlayerActivity.getPlayerHelper(activity).getPlayer().getMediaPlayer().pause();
                }
                PlayerActivity.getEditLayout(activity).setVisibility(View.VISIBLE);
                PlayerActivity.getPlaybackLayout(activity).setVisibility(View.GONE);
            }
        } else if (optionMenu.getId() == R.id.menu_delete) {
            PlayerActivity.deleteNote(activity);
        } else if (optionMenu.getId() == R.id.menu_copy_link) {//复制链接
            // Only status 2 allows copying; any other status shows a toast and stops.
            if (PlayerActivity.getStatus(activity) != 2) {
                Toast.makeText(activity, "笔记正在上传，暂时无法复制哦", Toast.LENGTH_SHORT).show();
                return true;
            }
            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The parsed duration label is divided by 1000 with truncation, so for example 125000
            // becomes 125. That value goes into the link's duration query parameter.
            int duration = (int) (TimeUtils.parseDuration(PlayerActivity.getDurationView(activity).getText().toString()) / 1000);
            // The note id is Base64-encoded with NO_WRAP, so the encoded text contains no line
            // breaks inside the link.
            cmb.setPrimaryClip(ClipData.newPlainText("text", "http://notes.example/viewRecordNote/" + Base64.encodeToString(PlayerActivity.getNoteId(activity).getBytes(), Base64.NO_WRAP) + "?duration=" + duration));
            Toast.makeText(activity, "复制成功！", Toast.LENGTH_SHORT).show();
        } else {//分享
            // Sharing requires status 2 and loaded note data. A null or empty note data string
            // shows a toast instead.
            if (PlayerActivity.getStatus(activity) != 2) {
                Toast.makeText(activity, "笔记正在上传，暂时无法分享哦!", Toast.LENGTH_SHORT).show();
                return true;
            }
            if (TextUtils.isEmpty(PlayerActivity.getNoteData(activity))) {
                Toast.makeText(activity, "数据加载中，请稍后尝试！", Toast.LENGTH_SHORT).show();
                return true;
            }
            PlayerActivity.shareNote(activity);
        }
        return true;
    }
}
