/*
 * Hides the playback windows when an Activity pauses. This happens only if the player's
 * pendingResume flag is still set and the paused activity's class name equals the class that
 * started playback. The flag is then cleared, so this happens at most once for each playFiles
 * call, which sets the flag back to true.
 */
package app.dalnetia;

import android.app.Activity;

import app.audio.player.AudioPlaybackManager;
import app.common.util.StringUtils3;

/**
 * 活动暂停监听器 - 监听Activity暂停事件
 * 用于管理音频播放器在Activity生命周期变化时的行为
 * 特别处理待恢复播放的情况
 */
public class ActivityPauseListener implements AudioPlaybackManager.PauseListener {

    /**
     * The player's state is read and written through SubjectAudioPlayer's static accessors, not
     * through its fields directly.
     */
    public final SubjectAudioPlayer player; // 所属音频播放器实例

    /**
     * 构造方法 - 初始化播放器引用
     *
     * @param subjectPlayer 音频播放器实例
     */
    public ActivityPauseListener(SubjectAudioPlayer subjectPlayer) {
        // 保存对目标音频播放器的引用
        this.player = subjectPlayer;
    }

    /**
     * Activity暂停时的回调方法
     * 当Activity开始暂停时执行相应的播放控制逻辑
     *
     * @param activity 暂停的Activity实例
     */
    @Override
    public void onActivityPaused(Activity activity) {
        // 获取当前播放器是否应该恢复的状态
        boolean shouldResumePlayback = SubjectAudioPlayer.shouldResume(player);
        // 获取播放器所属的目标Activity类名
        String targetActivityClass = SubjectAudioPlayer.getActivityClass(player);

        // 检查是否需要恢复播放且当前Activity是目标Activity
        if (shouldResumePlayback &&
                StringUtils3.isEqual(activity.getComponentName().getClassName(), targetActivityClass)) {
            // 隐藏播放界面窗口
            AudioPlaybackManager.getInstance().hideWindows();
            // 重置待恢复播放状态为false
            SubjectAudioPlayer.setPendingResume(player, false);
        }
    }
}
