/*
 * Pages a fixed list of SwipeRecyclerView views in a ViewPager, using each view itself as the page
 * key and adding or removing it from the container as pages are created and destroyed.
 */
package app.readsubject;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

public class SwipePagerAdapter extends PagerAdapter {

    private List<SwipeRecyclerView> pages;

    public SwipePagerAdapter(List<SwipeRecyclerView> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The stored view is both added and returned, which is why isViewFromObject can compare by
        // identity.
        View view = pages.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }
}
