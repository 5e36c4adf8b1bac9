package app.dalnetia;

import app.audio.player.PlayerControls;

/**
 * 播放进度监听器 - 用于管理音频播放进度和位置记忆
 * 负责在播放过程中保存和恢复播放位置信息
 */
public class PlaybackProgressListener implements PlayerControls {

    /**
     * Every callback is checked against this player's playStartTime. A callback from another
     * list's timestamp, or one before any list started (-1), is ignored, so it cannot overwrite or
     * clear the saved position.
     */
    public final SubjectAudioPlayer player; // 所属音频播放器实例

    /**
     * 构造方法 - 初始化播放器引用
     *
     * @param subjectPlayer 音频播放器实例
     */
    public PlaybackProgressListener(SubjectAudioPlayer subjectPlayer) {
        // 保存对外部音频播放器的引用
        this.player = subjectPlayer;
    }

    /**
     * 启动播放时的处理方法
     * 获取指定文件的上次播放位置
     *
     * @param timestamp 播放时间戳
     * @param fileIndex 文件索引
     * @return 上次播放位置
     */
    @Override
    public int startPlayback(long timestamp, int fileIndex) {
        // 调用外部类方法恢复指定索引的播放位置
        return SubjectAudioPlayer.getSavedPosition(player, fileIndex);
    }

    /**
     * 播放进度更新处理方法
     * 保存当前播放位置信息
     *
     * @param timestamp 进度时间戳
     * @param index     文件索引
     * @param position  当前播放位置
     */
    @Override
    public void updateProgress(long timestamp, int index, int position) {
        // 检查播放开始时间是否有效且与当前播放同步
        if (SubjectAudioPlayer.getPlayStartTime(player) != -1 &&
                timestamp == SubjectAudioPlayer.getPlayStartTime(player) &&
                position > 0) { // 确保播放位置有效
            // 保存当前播放位置
            SubjectAudioPlayer.savePositionOf(player, index, position);
        }
    }

    /**
     * 清除已保存的播放位置记录
     *
     * @param timestamp 播放列表时间戳
     */
    @Override
    public void seek(long timestamp) {
        // 检查播放开始时间是否有效且与当前播放同步
        if (SubjectAudioPlayer.getPlayStartTime(player) != -1 &&
                timestamp == SubjectAudioPlayer.getPlayStartTime(player)) {
            // 清除已保存的播放位置
            SubjectAudioPlayer.clearSavedPosition(player);
        }
    }
}
