/*
 * Switches call audio between loudspeaker and earpiece with AudioManager, using one static
 * savedVolume shared by both methods. enableSpeaker sets mode 2, records the volume of stream 0
 * and, if the speaker was off, turns it on at maximum volume. restoreSpeaker turns the speaker off
 * and writes the saved volume back. The two are meant to be called in that order; otherwise
 * restore applies whatever savedVolume last held.
 */
package app.meeting.ui;

import android.content.Context;
import android.media.AudioManager;

/**
 * 会议扬声器管理器，负责处理音频输出设备的切换。
 * <p>
 * 提供了启用扬声器和恢复听筒模式的功能，通过操作AudioManager实现音频路由切换。
 */
public class SpeakerRouter {

    // 存储原始音量设置，用于后续恢复
    public static int savedVolume = 0;

    /**
     * 恢复听筒模式。
     *
     * @param context 上下文对象
     */
    public static void restoreSpeaker(Context context) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Acts only while the speaker is on, so a repeated restore, or one after the speaker
            // was already off, leaves the volume alone.
            if (audioManager != null && audioManager.isSpeakerphoneOn()) {
                // 关闭扬声器
                audioManager.setSpeakerphoneOn(false);
                // 恢复之前保存的音量
                audioManager.setStreamVolume(0, savedVolume, 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 启用扬声器模式。
     *
     * @param context 上下文对象
     */
    public static void enableSpeaker(Context context) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // 设置音频模式为通话模式
            audioManager.setMode(2);
            // 保存当前音量
            savedVolume = audioManager.getStreamVolume(0);
            // savedVolume is overwritten even when the speaker is already on. If enableSpeaker
            // runs twice, the second call saves the maximum set by the first, and restoreSpeaker
            // then reapplies that maximum.
            if (!audioManager.isSpeakerphoneOn()) {
                // 开启扬声器，并将音量设置为最大
                audioManager.setSpeakerphoneOn(true);
                audioManager.setStreamVolume(0, audioManager.getStreamMaxVolume(0), 0);
            }
        } catch (Exception ex) {
            // Any exception, such as a null AudioManager, is printed and swallowed, so callers
            // never see a failure.
            ex.printStackTrace();
        }
    }
}
