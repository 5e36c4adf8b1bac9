/*
 * Restarts the shared media player on its current data source with softReset, setDataSource and
 * prepareAsync when it is buffering; otherwise it resumes replay on the float view.
 */
package app.live.ui;

import com.elnoren.mobile.live.LiveReplayFloatView;

/**
 * 悬浮窗恢复播放任务
 */
public class ReplayFloatRefresher implements Runnable {
    public final LiveReplayFloatView view;

    public ReplayFloatRefresher(LiveReplayFloatView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (LiveMediaPlayerManager.getInstance().isBuffering()) {
            // Any exception from the restart steps is printed and swallowed, so a failed restart
            // does not propagate out of run.
            try {
                if (LiveMediaPlayerManager.getInstance().hasPlayer()) {
                    LiveMediaPlayerManager.getInstance().getPlayer().softReset();
                    LiveMediaPlayerManager.getInstance().setDataSource(LiveMediaPlayerManager.getInstance().getPlayer().getDataSource());
                    LiveMediaPlayerManager.getInstance().getPlayer().prepareAsync();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LiveReplayFloatView.resumeReplay(view);
        }
    }
}
