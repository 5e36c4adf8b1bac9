// Stand-in for DanmakuFlameMaster (master.flame.danmaku; not served by any registry): DrawHandler's callback.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

/** Drives the drawing of a danmaku view; its callback hears when the view is prepared and draws. */
public class DrawHandler {

    public interface Callback {

        void prepared();

        void updateTimer(DanmakuTimer timer);

        void danmakuShown(BaseDanmaku danmaku);

        void drawingFinished();
    }
}
