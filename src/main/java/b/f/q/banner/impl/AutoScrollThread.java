/*
 * Background loop that, while the banner is running, waits six seconds and then sends message 1 to
 * the banner's handler, which turns the page on the handler's thread.
 */
package b.f.q.banner.impl;

/**
 * 自动轮播倒计时线程。
 */
public class AutoScrollThread extends Thread {

    public final BannerFragment banner;

    public AutoScrollThread(BannerFragment banner) {
        super();
        this.banner = banner;
    }

    @Override
    public void run() {
        while (banner.running) {
            try {
                sleep(6000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Checked again after the sleep, so no scroll message is sent if running turned false
            // during the wait.
            if (banner.running) {
                BannerFragment.getHandler(banner).sendEmptyMessage(1);
            }
        }
    }
}
