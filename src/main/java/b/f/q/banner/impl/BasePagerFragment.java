/*
 * Inflates the subclass's layout, finds the ViewPager in it and attaches a fresh ItemAdapter,
 * whose pages come from the abstract createItemView. addItem and clearItems post tasks onto the
 * pager instead of touching the adapter directly, so they need onViewCreated to have run. The
 * fragment also listens to page changes with empty handlers that subclasses can override.
 */
package b.f.q.banner.impl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnoren.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment paging through items, one view per item made by the subclass; items are added and
 * cleared on the UI thread.
 */
public abstract class BasePagerFragment extends Fragment implements ViewPager.OnPageChangeListener {

    public ViewPager pager;
    public ItemAdapter adapter;

    /** The page that shows the item. */
    public abstract View createItemView(ViewGroup container, Object item);

    public int getLayoutId() {
        return R.layout.base_pager_fragment;
    }

    public ItemAdapter createAdapter() {
        return new ItemAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout from getLayoutId must contain vp_pager, or pager is null.
        pager = (ViewPager) view.findViewById(R.id.vp_pager);
        adapter = createAdapter();
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(this);
    }

    public int getSelectedItemPosition() {
        return pager.getCurrentItem();
    }

    public void addItem(Object item) {
        pager.post(new AddItemTask(adapter, item));
    }

    public void clearItems() {
        pager.post(new ClearItemsTask(adapter));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** The items and their pages. */
    public class ItemAdapter extends PagerAdapter {
        /**
         * A plain ArrayList, so it is changed only on the UI thread; addItem and clearItems post
         * their work to the pager for this.
         */
        public final List<Object> items = new ArrayList<Object>();

        public void addItem(Object item) {
            items.add(item);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so a view belongs to the
            // key it is identical to.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = createItemView(container, items.get(position));
            // The view is added to the container here and removed in destroyItem; the pager leaves
            // both steps to the adapter.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-create every page after
            // notifyDataSetChanged, so the pages always match the current items.
            return POSITION_NONE;
        }
    }
}
