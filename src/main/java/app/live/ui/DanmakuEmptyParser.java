/*
 * Danmaku parser that ignores its data source: each parse call returns a new, empty danmaku
 * collection. The controller given to the constructor is kept in a field.
 */
package app.live.ui;

import master.flame.danmaku.danmaku.model.Danmakus;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuEmptyParser extends BaseDanmakuParser {
    public final DanmakuController source;

    public DanmakuEmptyParser(DanmakuController danmakuController) {
        source = danmakuController;
    }

    @Override
    public IDanmakus parse() {
        // 返回空的弹幕列表
        return new Danmakus();
    }
}
