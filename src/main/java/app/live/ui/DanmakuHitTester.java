/*
 * Consumer that hit-tests danmaku items against a touch point. For each item it loads the item's
 * bounds into the danmaku view's shared touch rectangle and intersects it with a box around the
 * touch point. The box's half-width and half-height come from the view's x and y offsets. Items
 * that overlap the box are added to the given collection.
 */
package app.live.ui;

import com.elnoren.mobile.live.LiveDanmakuView;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

/**
 * 点击弹幕回调
 */
public class DanmakuHitTester extends IDanmakus.DefaultConsumer<BaseDanmaku> {
    public final LiveDanmakuView danmakuView;
    public final float centerX;
    public final float centerY;
    public final IDanmakus consumer;

    public DanmakuHitTester(LiveDanmakuView danmakuView,
                            float centerX,
                            float centerY,
                            IDanmakus consumer) {
        this.danmakuView = danmakuView;
        this.centerX = centerX;
        this.centerY = centerY;
        this.consumer = consumer;
    }

    @Override
    public int accept(BaseDanmaku item) {
        if (item == null) {
            // Null items are skipped. Every item, hit or not, returns 0.
            return 0;
        } // if
        // The shared rectangle is reset to each item's bounds before testing, so one item's result
        // does not carry into the next.
        LiveDanmakuView.getTouchRect(danmakuView).set(item.getLeft(), item.getTop(),
                item.getRight(), item.getBottom());
        // With a center of (100, 50) and both offsets at 10, the box spans (90, 40) to (110, 60).
        // Any item overlapping that area counts as hit.
        if (LiveDanmakuView.getTouchRect(danmakuView).intersect(centerX
                        - LiveDanmakuView.getXOff2(danmakuView),
                centerY - LiveDanmakuView.getYOff2(danmakuView),
                centerX + LiveDanmakuView.getXOff2(danmakuView),
                centerY + LiveDanmakuView.getYOff2(danmakuView))) {
            consumer.addItem(item);
        } // if
        return 0;
    }
}
