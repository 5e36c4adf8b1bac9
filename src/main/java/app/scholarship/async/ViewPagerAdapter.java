/*
 * Pager adapter over a fixed list of page views, where each page's view is also its key object.
 * Pages are added to the pager when instantiated and removed when destroyed. The state-saving and
 * update hooks do nothing.
 */
package app.scholarship.async;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
    public ArrayList<View> pages;

    public ViewPagerAdapter(ArrayList<View> pages) {
        this.pages = pages;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // object is the view returned by instantiateItem, so it can be removed directly.
        View page = (View) object;
        ((ViewPager) container).removeView(page);
    }

    @Override
    public void finishUpdate(View arg0) {}

    @Override
    public int getCount() {return pages.size();}

    /**
     * POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged, so
     * changes to pages show up.
     */
    @Override
    public int getItemPosition(Object object) {return POSITION_NONE;}

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages.get(position));
        // A view can have only one parent, so a page must be removed in destroyItem before it is
        // added again.
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself.
        return view == object;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {}

    @Override
    public Parcelable saveState() {return null;}

    @Override
    public void startUpdate(View arg0) {}
}
