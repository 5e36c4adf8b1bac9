/*
 * When playback ends, releases and clears the shared VoicePlayer player, may schedule a delayed
 * handler message, and then calls stopPlayback with the stored context.
 */
package app.chat.group;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Message;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final boolean notifyOnComplete;

    public final Context context;

    public PlaybackCompletionListener(boolean notifyOnComplete, Context context) {
        this.notifyOnComplete = notifyOnComplete;
        this.context = context;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The player is released and cleared first, so any code that runs afterwards sees no
        // player.
        VoicePlayer.getPlayer().release();
        VoicePlayer.setPlayer(null);

        // Only when notifyOnComplete is false does a what=1 message carrying the playing message
        // id go to the handler, 1000 ms later.
        if (!notifyOnComplete) {
            Message failMsg = new Message();
            failMsg.what = 1;
            failMsg.obj = VoicePlayer.playingMsgId;
            VoicePlayer.getHandler().sendMessageDelayed(failMsg, 1000);
        }

        VoicePlayer.stopPlayback(context);
    }
}
