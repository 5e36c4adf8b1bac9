/*
 * Indicator callback for a BannerFragment. It always reports four pages and ignores page selection
 * and scroll-state changes.
 */
package b.f.q.banner.impl;

import com.elnoren.mobile.widget.MyPagerIndicators;

/**
 * 分页指示器监听。
 */
public class PageIndicatorListener implements MyPagerIndicators.IndicatorCallback {

    public final BannerFragment banner;

    public PageIndicatorListener(BannerFragment banner) {
        this.banner = banner;
    }

    @Override
    public int getCount() {
        // Fixed at 4, whatever the banner adapter's own count is.
        return 4;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
