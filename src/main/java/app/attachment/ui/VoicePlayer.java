/*
 * Process-wide voice playback entry point that holds the current playlist. Each play overload
 * posts a task to the main looper. That task later replaces playList and starts SubjectAudioPlayer
 * with the Activity or Fragment as host. playListOf and getPlayList return that same live list
 * object.
 */
package app.attachment.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.v4.app.Fragment;

import com.elnoren.mobile.editor.bean.PlayVoiceAttachment;

import java.util.ArrayList;
import java.util.List;

public class VoicePlayer {
    public static VoicePlayer instance = new VoicePlayer();

    public List<PlayVoiceAttachment> playList = new ArrayList<>();

    public static List playListOf(VoicePlayer player) {
        return player.playList;
    }

    public static VoicePlayer getInstance() {
        return instance;
    }

    @MainThread
    public void play(Activity activity, List<PlayVoiceAttachment> attachments, int index, int[][] ranges) {
        // Posting defers the playlist swap to a later main-thread message, even when called on the
        // main thread. So getPlayList still returns the old entries right after play returns.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ActivityVoicePlayTask(this,attachments,activity, index, ranges));
    }

    @MainThread
    public void play(Fragment fragment, List<PlayVoiceAttachment> attachments, int index, int[][] ranges) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new FragmentVoicePlayTask(this,attachments,fragment, index, ranges));
    }

    public List<PlayVoiceAttachment> getPlayList() {
        return playList;
    }
}
