// Stand-in for DanmakuFlameMaster (master.flame.danmaku; not served by any registry): IDanmakuView.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.IDanmakus;

/** A view that shows danmakus and reports taps on them. */
public interface IDanmakuView {

    IDanmakus getCurrentVisibleDanmakus();

    void setOnDanmakuClickListener(OnDanmakuClickListener listener);

    OnDanmakuClickListener getOnDanmakuClickListener();

    float getXOff();

    float getYOff();

    /** Taps on danmakus (the ones under the finger) and on the rest of the view. */
    interface OnDanmakuClickListener {

        boolean onDanmakuClick(IDanmakus danmakus);

        boolean onDanmakuLongClick(IDanmakus danmakus);

        boolean onViewClick(IDanmakuView view);
    }
}
