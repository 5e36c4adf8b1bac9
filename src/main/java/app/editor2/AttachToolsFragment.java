/*
 * Shows a paged grid of attachment tools in a ViewPager, eight tools per page, with a circle page
 * indicator below it. onCreateView finds the pager and indicator. onActivityCreated then needs
 * them: it reads the "list_tools" argument, builds the tool list with loadTools and lays it out
 * with initPages. The fragment is registered on the default EventBus from onCreate to onDestroy. A
 * ContextUrls event for the same activity replaces the tool names and runs loadTools and initPages
 * again. Each tool is a Point2 built from a string resource id and a drawable id.
 */
package app.editor2;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import app.chat.group2.ExpressionPanelCallback;
import app.chat.group2.OperationItemAdapter;
import chat.info.Point2;
import app.common.view.ViewFinder;
import app.editor.status.ContextUrls;
import app.search.BaseFragment;

import com.elnoren.libhtmleditor.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//附加工具栏
public class AttachToolsFragment extends BaseFragment {

    /**
     * Set in onCreateView; both stay null until then, which is why setCurrentItem checks the
     * indicator.
     */
    public ViewPager viewPager;
    public CirclePageIndicator indicator;

    /**
     * Stored by setListener and read back through the static getListener; nothing in this class
     * invokes it.
     */
    public ExpressionPanelCallback listener;

    /**
     * Current tool list, replaced wholesale by loadTools; initPages slices it into pages of eight.
     */
    public List<Point2> tools;
    public ToolPagerAdapter adapter;
    /**
     * Display names that pick which tools appear and in what order; null or empty selects the
     * default set in loadTools.
     */
    public List<String> toolNames = new ArrayList<>();

    /**
     * Static accessor that lets other classes reach the listener of a given fragment.
     */
    public static ExpressionPanelCallback getListener(AttachToolsFragment fragment) {
        return fragment.listener;
    }

    /**
     * Builds every page view up front and installs a new pager adapter, so a second call replaces
     * all earlier pages rather than appending to them.
     */
    private void initPages() {
        List<View> pages = new ArrayList<View>();
        // eight tools per page
        int totalPage = (tools.size() - 1) / 8 + 1;
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The page count rounds up: 13 tools give (13-1)/8+1 = 2 pages, 8 tools give 1, and an
        // empty list gives 1 because -1/8 truncates to 0.
        for (int i = 0; i < totalPage; i++) {

            View subsection = inflater.inflate(R.layout.fra_operation_sub, null);

            GridView grid = (GridView) ViewFinder.find(subsection, R.id.gv_operation);
            // Page i shows indices i*8 up to min(size, (i+1)*8); with 13 tools, page 1 gets items
            // 8 to 12, five tiles.
            OperationItemAdapter adapter = new OperationItemAdapter(getActivity(), 1, tools.subList(i * 8, Math.min(tools.size(), (i + 1) * 8)));
            grid.setAdapter(adapter);
            // Each page's grid gets its own click listener, built with this fragment and that
            // page's adapter.
            grid.setOnItemClickListener(new ToolItemClickListener(this, adapter));

            pages.add(subsection);
        }

        ToolPagerAdapter pagerAdapter = new ToolPagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);
        // The indicator is bound only after the pager has its adapter, so it sees the current page
        // count.
        indicator.setViewPager(viewPager);

        // INVISIBLE rather than GONE keeps the indicator's space, so the layout height does not
        // change between one page and several.
        if (totalPage == 1) indicator.setVisibility(View.INVISIBLE);
    }


    /**
     * Runs after onCreateView, so viewPager and indicator are already found when initPages uses
     * them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arg = getArguments();
        // Without arguments toolNames keeps its initial empty list; a missing key makes
        // getStringArrayList return null, and loadTools treats both cases as the default set.
        if (arg != null) {
            toolNames = arg.getStringArrayList("list_tools");
        }
        tools = loadTools();

        initPages();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events reach this fragment only between
        // these two callbacks.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fra_operation, null);
        viewPager = (ViewPager) ViewFinder.find(root, R.id.viewPager);
        indicator = (CirclePageIndicator) ViewFinder.find(root, R.id.vIndicator);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Safe to call before the view exists; the call is ignored until onCreateView has found the
     * indicator.
     */
    public void setCurrentItem(int pos) {
        if (indicator != null) {
            indicator.setCurrentItem(pos);
        }
    }


    /**
     * Several fragments may be registered at once, so only events whose context is this fragment's
     * own activity (compared by identity) rebuild the tools and pages.
     */
    @Subscribe
    public void updateOperationRes(ContextUrls contextUrls) {
        if (getActivity() == contextUrls.getContext()) {
            toolNames = contextUrls.getUrls();
            tools = loadTools();
            initPages();
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    /**
     * With no names, returns a fixed set of 13 tools. Otherwise each name is compared with the
     * localized text of each tool string resource, so names must match the current locale. Output
     * follows the order of toolNames, unmatched names are skipped, and a repeated name gives a
     * repeated tile. For example, an unknown name followed by the voice label yields a single
     * voice tool. The resource-library tool can only be chosen by name; it is not in the default
     * set.
     */
    public List<Point2> loadTools() {
        List<Point2> reslist = new ArrayList<>();
        if (toolNames == null || toolNames.size() == 0) {
            reslist.add(new Point2(R.string.attach_picture,
                    R.drawable.image_icon));
            reslist.add(new Point2(R.string.attach_take_pic,
                    R.drawable.photograph_icon));
            reslist.add(new Point2(R.string.attach_voice,
                    R.drawable.item_voice));
            reslist.add(new Point2(R.string.attach_video,
                    R.drawable.item_chat_video));
            reslist.add(new Point2(R.string.attach_yun_pan,
                    R.drawable.item_att_cloud_file));
            reslist.add(new Point2(R.string.attach_file, R.drawable.item_att_file));
            reslist.add(new Point2(R.string.attach_my, R.drawable.item_chat_my));
            reslist.add(new Point2(R.string.attach_test,
                    R.drawable.item_cy_tools));
            reslist.add(new Point2(R.string.attach_qa, R.drawable.item_chat_qa));
            reslist.add(new Point2(R.string.attach_note,
                    R.drawable.item_chat_note));
            reslist.add(new Point2(R.string.attach_topic,
                    R.drawable.item_chat_topic));
            reslist.add(new Point2(R.string.attach_select_chapter,
                    R.drawable.item_zj_tools));
            reslist.add(new Point2(R.string.attach_microcourse,
                    R.drawable.item_chat_weike));
        } else {
            for (int i = 0; i < toolNames.size(); i++) {
                if (toolNames.get(i).equals(getResources().getString(R.string.attach_picture))) {
                    reslist.add(new Point2(R.string.attach_picture,
                            R.drawable.image_icon));
                } else if (toolNames.get(i).equals(getResources().getString(R.string.attach_take_pic))) {
                    reslist.add(new Point2(R.string.attach_take_pic,
                            R.drawable.photograph_icon));
                } else if (toolNames.get(i).equals(getResources().getString(R.string.attach_voice))) {
                    reslist.add(new Point2(R.string.attach_voice,
                            R.drawable.item_voice));
                } else if (toolNames.get(i).equals(getResources().getString(R.string.attach_video))) {
                    reslist.add(new Point2(R.string.attach_video,
                            R.drawable.item_chat_video));
                } else if (toolNames.get(i).equals(getResources().getString(R.string.attach_yun_pan))) {
                    reslist.add(new Point2(R.string.attach_yun_pan,
                            R.drawable.item_att_cloud_file));
                } else if (toolNames.get(i).equals(getResources().getString(R.string.attach_file))) {
                    reslist.add(new Point2(R.string.attach_file, R.drawable.item_att_file));
                } else if (toolNames.get(i).equals(getResources().getString(R.string.attach_my))) {
                    reslist.add(new Point2(R.string.attach_my, R.drawable.item_chat_my));
                } else if (toolNames.get(i).equals(getResources().getString(R.string.attach_test))) {
                    reslist.add(new Point2(R.string.attach_test,
                            R.drawable.item_cy_tools));
                } else if (toolNames.get(i).equals(getResources().getString(R.string.attach_select_chapter))) {
                    reslist.add(new Point2(R.string.attach_select_chapter,
                            R.drawable.item_zj_tools));
                } else if (toolNames.get(i).equals(getResources().getString(R.string.attach_note))) {
                    reslist.add(new Point2(R.string.attach_note,
                            R.drawable.item_chat_note));
                } else if (toolNames.get(i).equals(getResources().getString(R.string.attach_qa))) {
                    reslist.add(new Point2(R.string.attach_qa, R.drawable.item_chat_qa));
                } else if (toolNames.get(i).equals(getResources().getString(R.string.attach_topic))) {
                    reslist.add(new Point2(R.string.attach_topic,
                            R.drawable.item_chat_topic));
                } else if (toolNames.get(i).equals(getResources().getString(R.string.attach_resoure_ku))) {
                    reslist.add(new Point2(R.string.attach_resoure_ku,
                            R.drawable.item_att_reslib));
                } else if (toolNames.get(i).equals(getResources().getString(R.string.attach_microcourse))) {
                    reslist.add(new Point2(R.string.attach_microcourse,
                            R.drawable.item_chat_weike));
                }
            }
        }
        Log.e("TTA", "***********reslist:************" + reslist.size());
        return reslist;
    }

    public void setListener(ExpressionPanelCallback listener) {
        this.listener = listener;
    }

    /**
     * Serves the page views that initPages built in advance. instantiateItem adds the stored view
     * and returns that same view as the page key, which is why isViewFromObject compares by
     * identity. destroyItem only removes the view from the container, so it can be added again
     * later.
     */
    class ToolPagerAdapter extends PagerAdapter {

        public List<View> pages;

        public ToolPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pages.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

}
