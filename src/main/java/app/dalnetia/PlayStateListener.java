/*
 * Handles the playback manager's init callback. It stores the state code on the player, points the
 * player's current file at the manager's current index for states 1 and 2, clears it for any other
 * state, and then notifies every registered PlaylistChangeListener.
 */
package app.dalnetia;

import android.content.Context;

import app.audio.player.AudioPlaybackManager;
import app.audio.player.PlayerInitListener;

/**
 * 播放状态监听器 - 监听音频播放状态的变化
 * 实现PlayerInitListener接口，用于响应播放状态变化事件
 */
public class PlayStateListener implements PlayerInitListener {

    /**
     * All reads and writes go through SubjectAudioPlayer's static accessors.
     */
    public final SubjectAudioPlayer player; // 所属的音频播放器实例

    /**
     * 构造方法 - 初始化播放器引用
     *
     * @param subjectPlayer 音频播放器实例
     */
    public PlayStateListener(SubjectAudioPlayer subjectPlayer) {
        // 保存对目标音频播放器的引用
        this.player = subjectPlayer;
    }

    /**
     * 播放状态变化回调方法
     * 当播放状态发生变化时，更新当前播放文件并通知所有监听器
     *
     * @param context    上下文环境
     * @param state      播放状态码（1或2时记录当前播放文件，其他时清空）
     */
    @Override
    public void onInit(Context context, int state) {
        // 记录播放状态码
        SubjectAudioPlayer.setCurrentIndex(player, state);

        // 根据播放状态设置当前音频文件
        if (state == 1 || state == 2) {
            // 获取当前播放索引并设置对应文件
            int playIndex = AudioPlaybackManager.getInstance().getIndex();
            // Example: state 2, manager index 1 and three files make currentFile files.get(1).
            // With index 5 the bounds check fails, and currentFile keeps its earlier value instead
            // of being cleared.
            if (playIndex >= 0 &&
                    SubjectAudioPlayer.getFiles(player) != null &&
                    playIndex < SubjectAudioPlayer.getFiles(player).size()) {
                // 设置当前播放文件为播放器中的对应文件
                SubjectAudioPlayer.setCurrentFile(player, SubjectAudioPlayer.getFiles(player).get(playIndex));
            }
        } else {
            // 清空当前播放文件
            SubjectAudioPlayer.setCurrentFile(player, null);
        }

        // 通知所有监听器播放状态已变化
        for (SubjectAudioPlayer.PlaylistChangeListener listener : SubjectAudioPlayer.getListeners(player)) {
            // Null entries are skipped. Listeners are called on every callback, whatever the state
            // code.
            if (listener != null) {
                // 调用监听器的变化回调方法
                listener.onPlaylistChanged();
            }
        }
    }
}
