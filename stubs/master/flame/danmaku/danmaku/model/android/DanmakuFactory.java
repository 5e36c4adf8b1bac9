// Stand-in for DanmakuFlameMaster (master.flame.danmaku; not served by any registry): DanmakuFactory.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** Creates danmakus of a type (1: scrolling right to left) for a context. */
public class DanmakuFactory {

    public BaseDanmaku createDanmaku(int type, DanmakuContext context) {
        if (type != BaseDanmaku.TYPE_SCROLL_RL) {
            // Null here for other types, which the library also builds, such as top and bottom
            // danmakus.
            return null;
        }
        BaseDanmaku danmaku = new BaseDanmaku();
        danmaku.flags = context.mGlobalFlagValues;
        return danmaku;
    }
}
