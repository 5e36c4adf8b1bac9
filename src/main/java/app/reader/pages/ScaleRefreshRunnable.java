/*
 * Notifies the adapter of a change at the stored position with the payload refresh_page_scale,
 * which reaches the adapter's payload-aware onBindViewHolder.
 */
package app.reader.pages;

import com.elnoren.reader.pdz.PdgActivity;

/**
 * 通知当前位置的页面按缩放结果刷新
 */
public class ScaleRefreshRunnable implements Runnable {

    public final ScaleRefreshObserver owner;

    public ScaleRefreshRunnable(ScaleRefreshObserver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PdgActivity.getPageAdapter(owner.activity).notifyItemChanged(owner.position, "refresh_page_scale");
    }
}
