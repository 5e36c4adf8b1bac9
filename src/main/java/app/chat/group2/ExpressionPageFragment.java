/*
 * Shows the first expression folder as swipeable pages of grids, ten per page, with a dot
 * indicator. onCreateView inflates the layout, finds the pager and indicator and loads the
 * expression list. onActivityCreated then takes the activity as listener when it implements the
 * callback and builds the pages, so pages are built only after both the views and the data exist.
 * Each grid reports taps through an ExpressionItemClickListener that reads the listener field, and
 * the inner pager adapter serves the prebuilt page views.
 */
package app.chat.group2;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import app.chat.group.ExpressionManager;
import app.chat.model.ExpressionFolder;
import app.search.BaseFragment;
import app.common.view.ViewFinder;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.bean.ExpressionInfo;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ExpressionPageFragment extends BaseFragment {

    public ViewPager pager;
    public CirclePageIndicator indicator;
    public ExpressionPanelCallback listener;
    /**
     * Expressions of the first folder the manager returns; set in onCreateView and split into
     * pages by initPages.
     */
    public List<ExpressionInfo> expressions;
    /**
     * One inflated grid page per ten expressions. The pager adapter adds and removes these same
     * views rather than creating new ones.
     */
    public List<View> pageViews;
    public ExpressionManager expressionManager;

    /**
     * Static accessor the item click listener uses to reach the current listener, which may be
     * null.
     */
    public static ExpressionPanelCallback getListener(ExpressionPageFragment page) {
        return page.listener;
    }

    public static List getPageViews(ExpressionPageFragment page) {
        return page.pageViews;
    }

    /**
     * Rebuilds the page list from scratch, so each call discards earlier pages and sets a new
     * pager adapter.
     */
    private void initPages() {
        pageViews = new ArrayList<>();
        // Ten expressions per page
        int pageCount = (expressions.size() - 1) / 10 + 1;
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // pageCount rounds up. For example, 23 expressions give 22/10+1 = 3 pages, and an empty
        // list gives -1/10+1 = 1 empty page, since Java integer division truncates toward zero.
        for (int i = 0; i < pageCount; i++) {
            View pageView = inflater.inflate(R.layout.fra_elnoren_smile_sub, null);
            GridView grid = (GridView) ViewFinder.find(pageView, R.id.gv_smile);
            // Page i covers indexes i*10 up to but excluding min(size, (i+1)*10), so 23 items
            // split into 0–9, 10–19 and 20–22. subList returns a view backed by expressions, not a
            // copy.
            ExpressionAdapter adapter = new ExpressionAdapter(getActivity(), 1,
                    expressions.subList(i * 10, Math.min(expressions.size(), (i + 1) * 10)));
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(new ExpressionItemClickListener(this));
            pageViews.add(pageView);
        }
        ExpressionPagerAdapter pagerAdapter = new ExpressionPagerAdapter();
        pager.setAdapter(pagerAdapter);
        indicator.setViewPager(pager);
        // With a single page, the indicator is made INVISIBLE rather than GONE, so it keeps its
        // space in the layout.
        if (pageCount == 1) {
            indicator.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity replaces a listener given through setListener only when it implements the
        // callback; otherwise the earlier listener stays.
        if (getActivity() instanceof ExpressionPanelCallback) {
            listener = (ExpressionPanelCallback) getActivity();
        }
        initPages();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fra_elnoren_smile, null);
        pager = (ViewPager) ViewFinder.find(view, com.fanzhou.R.id.viewPager);
        indicator = (CirclePageIndicator) ViewFinder.find(view, com.fanzhou.R.id.vIndicator);
        expressionManager = ExpressionManager.getInstance(getActivity());
        // Only the first folder is used, and get(0) needs the manager to return at least one
        // folder.
        expressions = expressionManager.getExpressions().get(0).getExpressions();
        return view;
    }

    public void setCurrentItem(int index) {
        // Does nothing until onCreateView has found the indicator.
        if (indicator != null) {
            indicator.setCurrentItem(index);
        }
    }

    public void setListener(ExpressionPanelCallback expressionPanelCallback) {
        listener = expressionPanelCallback;
    }

    class ExpressionPagerAdapter extends PagerAdapter {
        public ExpressionPagerAdapter() {
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            // Removes the stored view for position i from the container. It stays in pageViews and
            // is added again on the next instantiateItem.
            viewGroup.removeView((View) getPageViews(ExpressionPageFragment.this).get(i));
        }

        @Override
        public int getCount() {
            return getPageViews(ExpressionPageFragment.this).size();
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            View view = (View) getPageViews(ExpressionPageFragment.this).get(i);
            // Returns the page view itself as the page key, which is why isViewFromObject compares
            // by identity.
            viewGroup.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            return v == obj;
        }
    }
}
