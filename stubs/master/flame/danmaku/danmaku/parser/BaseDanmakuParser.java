// Stand-in for DanmakuFlameMaster (master.flame.danmaku; not served by any registry): BaseDanmakuParser.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.Danmakus;
import master.flame.danmaku.danmaku.model.IDanmakus;

/** Turns a data source into danmakus. */
public abstract class BaseDanmakuParser {

    private IDanmakus danmakus;

    protected abstract Danmakus parse();

    public IDanmakus getDanmakus() {
        if (danmakus == null) {
            danmakus = parse();
        }
        return danmakus;
    }
}
