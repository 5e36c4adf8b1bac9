/*
 * Fragment that lays the attach tools out as ViewPager pages, eight per page in a GridView each,
 * with a circle indicator. onCreateView binds the pager and indicator. onActivityCreated then
 * reads tool ids from the arguments, builds the Point2 list through AttachMenuBuilder, and builds
 * the pages without width-based spacing. scheduleRelayout later rebuilds every page after 100 ms,
 * with spacing fitted to a given width, through PanelRefreshTask.
 */
package app.editor2;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import app.mobile.common.util.DensityUtil;
import app.base.util.ViewFinder;
import app.chat.group2.ExpressionPanelCallback;
import app.chat.group2.OperationItemAdapter;
import app.editor.AttachMenuBuilder;
import app.search.BaseFragment;
import chat.info.Point2;

import com.elnoren.libhtmleditor.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ToolPagerFragment extends BaseFragment {
    public ExpressionPanelCallback callback;
    public CirclePageIndicator indicator;
    public ViewPager pager;
    public Handler handler = new Handler();
    /**
     * Ids come from the "list_tools" int array; the field stays null when there are no arguments
     * and is passed to AttachMenuBuilder as null.
     */
    public int[] toolIds;
    public List<Point2> tools;

    public ToolPagerFragment() {
    }

    public static ExpressionPanelCallback getCallback(ToolPagerFragment fragment) {
        return fragment.callback;
    }

    /**
     * Takes 0 for the layout's default spacing or a width in pixels; each call creates new page
     * views and a new adapter that replace the previous ones.
     */
    private void buildPages(int listWidth) {
        List<View> pageViews = new ArrayList<>();
        // 8 tools per page
        int pageCount = ((this.tools.size() - 1) / 8) + 1;
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        int gapSpacing = 0;
        int gapWidth = 0;
        if (listWidth > 0) {
            int itemWidth = DensityUtil.dp2px(getContext(), 77.0f);
            int horizontalGap = DensityUtil.dp2px(getContext(), 7.0f);
            // Spacing comes from what two 77 dp items with 7 dp gaps on each side leave. At
            // density 2, a 720 px width gives (720 - (154 + 28) * 2) / 6 = 59 px.
            gapSpacing = (listWidth - (itemWidth + (horizontalGap * 2)) * 2) / 6;
            gapWidth = horizontalGap;
        }
        for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
            View pageView = inflater.inflate(R.layout.fra_operation_sub, (ViewGroup) null);
            GridView gridView = (GridView) ViewFinder.find(pageView, R.id.gv_operation);
            // Spacing of zero or less, from width 0 or a narrow width, keeps the layout's own
            // spacing and padding.
            if (gapSpacing > 0) {
                gridView.setVerticalSpacing(gapWidth * 2 + gapSpacing);
                // Top padding is twice the spacing plus the gap and bottom padding three times
                // plus the gap; with the example above that is 132 and 191 px.
                gridView.setPadding(gridView.getLeft(), (gapSpacing * 2) + gapWidth, gridView.getRight(), (gapSpacing * 3) + gapWidth);
            }
            List<Point2> allTools = this.tools;
            int pageStart = pageIndex * 8;
            // Each page sees a subList view of tools; for example, page 1 of 10 tools shows items
            // 8 and 9. The list must not change structurally while these pages exist.
            OperationItemAdapter itemAdapter = new OperationItemAdapter(getActivity(), 1, allTools.subList(pageStart, Math.min(allTools.size(), pageStart + 8)));
            gridView.setAdapter(itemAdapter);
            gridView.setOnItemClickListener(new PanelItemClickListener(this, itemAdapter));
            pageViews.add(pageView);
        }
        ToolPageAdapter toolPageAdapter = new ToolPageAdapter(pageViews);
        this.pager.setAdapter(toolPageAdapter);
        this.indicator.setViewPager(this.pager);
        // A single page hides the indicator but keeps its space.
        if (pageCount == 1) {
            this.indicator.setVisibility(View.INVISIBLE);
        }
    }

    private void showDefaultPages() {
        buildPages(0);
    }

    /**
     * PanelRefreshTask subtracts 20 dp from the width before the pages are rebuilt.
     */
    public void scheduleRelayout(int width) {
        this.handler.postDelayed(new PanelRefreshTask(this, width), 100L);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Bundle args = getArguments();
        if (args != null) {
            this.toolIds = args.getIntArray("list_tools");
        }
        this.tools = loadTools();
        showDefaultPages();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fra_editor_operation, null);
        this.pager = (ViewPager) ViewFinder.find(view, R.id.viewPager);
        this.indicator = (CirclePageIndicator) ViewFinder.find(view, R.id.vIndicator);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Switches pages through the indicator; does nothing until onCreateView has bound it.
     */
    public void setCurrentItem(int index) {
        CirclePageIndicator circlePageIndicator = this.indicator;
        if (circlePageIndicator != null) {
            circlePageIndicator.setCurrentItem(index);
        }
    }

    /**
     * Also assigns tools, so the caller and the fragment hold the same list.
     */
    public List<Point2> loadTools() {
        this.tools = AttachMenuBuilder.getInstance().buildAttachments(this.toolIds);
        return this.tools;
    }

    public static void relayoutWithWidth(ToolPagerFragment fragment, int width) {
        fragment.buildPages(width);
    }

    public void setCallback(ExpressionPanelCallback expressionPanelCallback) {
        this.callback = expressionPanelCallback;
    }

    /**
     * Adapter over a fixed list of prebuilt page views; each page's object is its own view, which
     * isViewFromObject relies on.
     */
    class ToolPageAdapter extends PagerAdapter {
        public List<View> pages;

        public ToolPageAdapter(List<View> list) {
            this.pages = list;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
            viewGroup.removeView(this.pages.get(position));
        }

        @Override
        public int getCount() {
            return this.pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            View view = this.pages.get(position);
            viewGroup.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
    }
}
