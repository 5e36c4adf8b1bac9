package app.live.ui;

import f.a.a.b.b.m_2;
import f.a.a.b.b.a.f_2;
import f.a.a.b.c.a_2;

/**
 * Parser that always returns an empty danmaku list, whatever the source.
 */
public class DanmakuEmptyParser extends a_2 {
    public final DanmakuController source;

    public DanmakuEmptyParser(DanmakuController danmakuController) {
        source = danmakuController;
    }

    @Override
    public m_2 e() {
        // 返回空的弹幕列表
        return new f_2();
    }
}
