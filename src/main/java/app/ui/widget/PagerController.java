package app.ui.widget;

import android.support.v4.view.ViewPager;

/**
 * PagerTabs会跟ViewPager进行交互，这里约定了必须实现的几个方法
 *
 */
public interface PagerController extends ViewPager.OnPageChangeListener {

    /**
     * 同步更新
     *
     * @param pager    ViewPager
     * @param position position
     */
    void syncPage(ViewPager pager, int position);

    /**
     * notifyDataSetChanged()
     */
    void notifyDataSetChanged();

    /**
     * 设置当前的页面
     *
     * @param item 当前页面item
     */
    void setCurrentItem(int item);

    /**
     * 设置OnPageChangeListener
     *
     * @param listener OnPageChangeListener
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * 设置ViewPager
     *
     * @param pager ViewPager
     */
    void setViewPager(ViewPager pager);
}
