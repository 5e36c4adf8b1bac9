/*
 * Moves a BannerFragment's pager forward one page for each message whose what is 1, wrapping from
 * the last page back to the first. Messages that arrive after the banner stops running are
 * dropped.
 */
package b.f.q.banner.impl;

import android.os.Handler;
import android.os.Message;

/**
 * 轮播图定时消息处理。
 */
public class AutoScrollHandler extends Handler {

    public final BannerFragment banner;

    public AutoScrollHandler(BannerFragment banner) {
        super();
        this.banner = banner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Checked again here because messages already queued can arrive after running turns false.
        if (!banner.running) {
            return;
        }
        int position = 0;
        switch (msg.what) {
            case 1:
                position = BannerFragment.getPager(banner).getCurrentItem() + 1;
                // With 4 pages and page 3 showing, position becomes 4, equals the count, and wraps
                // to 0.
                if (position == BannerFragment.getAdapter(banner).getCount()) {
                    position = 0;
                }
                BannerFragment.getPager(banner).setCurrentItem(position, true);
                break;
        }
    }
}
