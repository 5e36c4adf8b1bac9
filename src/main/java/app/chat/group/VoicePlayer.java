/*
 * Plays voice messages through static, process-wide state: one MediaPlayer, one proximity wake
 * lock and playingMsgId for the message being played. playVoiceMessage acts as a toggle. Tapping
 * the playing message stops it, and tapping another stops the current one first. Received messages
 * play only once their file is local, otherwise a toast is shown and possibly a download.
 * startPlayback acquires the wake lock, mutes the microphone, plays and sends read acks, and
 * stopPlayback undoes these. It also records PCM through VoiceRecorder and uploads the file.
 */
package app.chat.group;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.Toast;

import app.chat.event.ChatListUpdateEvent;
import app.common.task.TaskCallback;
import app.common.util.ToastUtils2;
import chat.text.VoiceRecorder;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.manager.VoiceCallManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class VoicePlayer
{
    /**
     * Created lazily on the first playback and reused afterwards.
     */
    private static PowerManager.WakeLock wakeLock;

    /**
     * Null until the first playback; setPlayer can also replace it from outside.
     */
    private static MediaPlayer player;

    private static final int MSG_RESUME = 1;

    /**
     * Runs on the main looper. MSG_RESUME messages are cleared at the start of each
     * playVoiceMessage.
     */
    private static Handler handler = new PlaybackHandler(Looper.getMainLooper());

    /**
     * The id of the message now playing, or null when idle. stopPlayback uses it to decide whether
     * to stop and notify.
     */
    public static String playingMsgId;

    public static MediaPlayer getPlayer()
    {
        return player;
    }

    public static Handler getHandler()
    {
        return handler;
    }

    public static boolean isPlayerPaused()
    {
        // True whenever a player exists and is not playing, which includes one that has finished,
        // not only a paused one.
        return player != null && !player.isPlaying();
    }

    public static void pausePlaying()
    {
        try
        {
            if(player != null && player.isPlaying())
            {
                player.pause();
                //暂停时回退50毫秒
                int p = player.getCurrentPosition();
                if(p > 50)
                {
                    p = p - 50;
                }
                else
                {
                    p = 0;
                }
                player.seekTo(p);
                // A MediaResumeRunnable is scheduled 1700 ms after each pause.
                handler.postDelayed(new MediaResumeRunnable(), 1700);
            }
        }
        catch(IllegalStateException e)
        {
            e.printStackTrace();
        }
    }

    public static void postPlayStoppedEvent()
    {
        EventBus.getDefault().post(new ChatListUpdateEvent());
    }

    public static MediaPlayer setPlayer(MediaPlayer player)
    {
        VoicePlayer.player = player;
        return player;
    }

    public static void uploadAudioFile(final Context context, final String voiceFilePath, final TaskCallback callback)
    {
        // Passes 8000 and the format "pcm" together with the file; the first two arguments are
        // null.
        VoiceUploader.getInstance(context).upload(null, null, new File(voiceFilePath), 8000, "pcm", callback);
    }

    public static void sendPcmRecording(final Context context, String recordPath, final TaskCallback callback)
    {
        VoiceRecorder recoder = VoiceRecorder.getInstance();
        recoder.setFilePath(recordPath);
        // The listener is set before start so that the captured PCM is delivered to PcmFileWriter,
        // which writes, uploads and stops the recorder.
        recoder.prepare();
        recoder.setPcmDataListener(new PcmFileWriter(recordPath, context, callback, recoder));
        recoder.start();
    }

    public static void uploadVoiceFile(final Context context, final String voiceFilePath, final TaskCallback callback)
    {
        uploadAudioFile(context, voiceFilePath, callback);
    }


    /**
     * @title 播放声音消息
     * @introduce
     */
    public static void playVoiceMessage(Context context, final EMMessage message)
    {
        // Any queued MSG_RESUME is dropped so that an earlier pause cannot interfere with the new
        // tap.
        handler.removeMessages(MSG_RESUME);
        Resources resources = context.getResources();
        final String file = resources.getString(R.string.is_download_voice_click_later);
        if(playingMsgId != null)
        {
            // Tapping the message that is already playing stops it and returns, which is the
            // toggle.
            if(playingMsgId.equals(message.getMsgId()))
            {
                stopPlayback(context);
                return;
            }
            else
            {
                stopPlayback(context);
            }
        }

        EMVoiceMessageBody voiceBody = (EMVoiceMessageBody)message.getBody();
        boolean autoDownload = false;
        if(message.direct() == EMMessage.Direct.RECEIVE)
        {
            if(message.status() == EMMessage.Status.SUCCESS)
            {
                // The status says success but the file may be gone, so existence is checked before
                // playing.
                File voiceFile = new File(voiceBody.getLocalUrl());
                if(voiceFile.exists() && voiceFile.isFile())
                {
                    startPlayback(context, message, voiceBody.getLocalUrl());
                }
                else
                {
                    System.err.println("file not exist");
                    Toast.makeText(context, file, Toast.LENGTH_SHORT).show();
                    autoDownload = true;
                }

            }
            else if(message.status() == EMMessage.Status.INPROGRESS)
            {
                Toast.makeText(context, file, Toast.LENGTH_SHORT).show();
            }
            else if(message.status() == EMMessage.Status.FAIL)
            {
                Toast.makeText(context, file, Toast.LENGTH_SHORT).show();

                autoDownload = true;

            }

            // A download starts for a missing local file or a failed status.
            if(autoDownload)
            {
                DownloadAttachmentTask downloadAttachmentTask = new DownloadAttachmentTask(message);
                downloadAttachmentTask.execute();
            }
        }
        else
        {
            // Sent messages play their local file; startPlayback returns quietly if that file is
            // missing.
            startPlayback(context, message, voiceBody.getLocalUrl());
        }

        // Posted on every path that does not return early, so lists redraw the playing state.
        postPlayStoppedEvent();
    }

    /**
     * @title 播放声音消息
     * @introduce
     */
    public static void startPlayback(Context context, final EMMessage message, String voiceFilePath)
    {
        File filePath = new File(voiceFilePath);

        // Returns before acquiring the wake lock or touching audio settings.
        if(!filePath.exists())
        {
            return;
        }

        // Playback is refused while a voice call instance exists.
        if(VoiceCallManager.hasInstance())
        {
            ToastUtils2.showRes(context, com.fanzhou.R.string.on_voice_call);
            return;
        }

        if(wakeLock == null)
        {
            PowerManager mPm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
            // A proximity wake lock turns the screen off when the phone is held to the ear.
            wakeLock = mPm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "elnoren:playMessageVoice");
        }
        if(!wakeLock.isHeld())
        {
            wakeLock.acquire();
        }

        // Set before preparing so that the failure path's stopPlayback sees a non-null id, clears
        // it and posts the event.
        playingMsgId = message.getMsgId();
        // Captured before the message is marked listened, so the completion listener sees the
        // earlier state.
        final boolean isPlayed = message.isListened();
        final AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        player = new MediaPlayer();

        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(false);
        // The microphone stays muted during playback; stopPlayback unmutes it.
        audioManager.setMicrophoneMute(true);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try
        {
            player.setDataSource(voiceFilePath);
            player.prepare();
            player.setOnCompletionListener(new PlaybackCompletionListener(isPlayed, context));
            player.start();
            if(message.direct() == EMMessage.Direct.RECEIVE)
            {
                try
                {
                    // response the read ack msg timely
                    if(!message.isAcked())
                    {
                        // One-to-one chats ack through the chat manager, while group chats go
                        // through ChatRecordAdapter.markReadReceipt.
                        if(message.getChatType() != EMMessage.ChatType.GroupChat)
                        {
                            EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                        }
                        else
                        {
                            ChatRecordAdapter.markReadReceipt(context, message);
                        }
                    }
                }
                catch(Exception e)
                {
                    // If the ack fails, the message stays marked unacked so a later playback tries
                    // again.
                    message.setAcked(false);
                }

                // The listened flag is stored only on the first playback.
                if(!isPlayed)
                {
                    // update in db
                    EMClient.getInstance().chatManager().setVoiceMessageListened(message);
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            if(player != null)
            {
                // Released and nulled here, so stopPlayback finds no player to stop and only
                // resets the state.
                player.release();
                player = null;
            }
            stopPlayback(context);
        }
    }

    /**
     * @title 停止播放
     * @introduce
     */
    public static void stopPlayback(Context context)
    {
        // The wake lock and microphone mute are undone on every call, even when nothing is
        // playing.
        if(wakeLock != null && wakeLock.isHeld())
        {
            wakeLock.release();
        }

        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMicrophoneMute(false);

        // Nothing is playing, so there is no player to stop and no event is posted.
        if(playingMsgId == null)
        {
            return;
        }

        // Only a playing player is stopped and released; a paused one is left as it is.
        if(player != null && player.isPlaying())
        {
            player.stop();
            player.release();
        }

        playingMsgId = null;
        postPlayStoppedEvent();
    }

}
