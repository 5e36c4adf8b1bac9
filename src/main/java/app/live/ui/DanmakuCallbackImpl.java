/*
 * Drawing callback for a danmaku view: once the view is prepared, it starts playback at a fixed
 * time through DanmakuController.seekTo, and the other callbacks do nothing.
 */
package app.live.ui;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DanmakuCallbackImpl implements DrawHandler.Callback {
    public final DanmakuController controller;
    /**
     * Handed to startOrSeek unchanged, so it may be the -1 that start and startWith pass.
     */
    public final long startTime;

    public DanmakuCallbackImpl(DanmakuController controller, long startTime) {
        this.controller = controller;
        this.startTime = startTime;
    }

    @Override
    public void drawingFinished() {

    }

    @Override
    public void prepared() {
        DanmakuController.seekTo(controller, startTime);
    }

    @Override
    public void updateTimer(DanmakuTimer timer) {

    }

    @Override
    public void danmakuShown(BaseDanmaku item) {

    }
}
