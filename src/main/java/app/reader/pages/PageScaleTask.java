/*
 * Delayed step that applies a pinch scale to a page after releasing its two neighbours. It acts
 * only if the screen scale still equals the one captured when it was posted.
 */
package app.reader.pages;

import com.elnoren.reader.pdz.PdgActivity;

import reader.pdz.activity.model.ScreenMetrics;

public class PageScaleTask implements Runnable {
    public final PdgPageCallback owner;
    // 目标缩放倍率
    public final float scale;
    // 页面
    public final int page;

    public PageScaleTask(PdgPageCallback owner, float scale, int page) {
        this.owner = owner;
        this.scale = scale;
        this.page = page;
    }

    @Override
    public void run() {
        // Exact float comparison, so any newer scale makes this older task do nothing.
        if (scale == ScreenMetrics.getInstance().getScale()) {
            // 倍率未再变化时，才按该倍率刷新当前页
            PdgActivity.getPageManager(owner.activity).releasePage(page - 1);
            PdgActivity.getPageManager(owner.activity).releasePage(page + 1);
            PdgActivity.scalePage(owner.activity, page, scale);
        }
    }

}
