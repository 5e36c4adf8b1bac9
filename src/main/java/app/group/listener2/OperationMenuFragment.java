/*
 * Shows a paged grid of attachment operations. onCreateView finds the pager and indicator.
 * onActivityCreated then builds the items from the sign-in and examination flags and splits them
 * into pages of eight, each a grid with its own adapter and click listener. Because of this,
 * setHasSignIn and setHasExamination only take effect if called before the activity is created. An
 * inner pager adapter serves the prebuilt pages, and the indicator is hidden when there is only
 * one page.
 */
package app.group.listener2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import app.common.AppConfig;

import com.fanzhou.R;
import com.viewpagerindicator.CirclePageIndicator;

import app.search.BaseFragment;
import app.chat.group2.ExpressionPanelCallback;
import app.chat.group2.OperationItemAdapter;
import chat.info.Point2;
import app.common.view.ViewFinder;

import java.util.ArrayList;
import java.util.List;

public class OperationMenuFragment extends BaseFragment {
    public ViewPager pager;
    public CirclePageIndicator indicator;
    public ExpressionPanelCallback listener;
    public boolean hasSignIn;
    /**
     * Defaults to false. Together with hasSignIn, it decides whether the examination or the note
     * entry takes the slot after red packet.
     */
    public boolean hasExamination = false;

    /**
     * Holds one inflated grid root per page; filled by setupPages and served by
     * OperationPagerAdapter.
     */
    public List<View> pages;

    public List<Point2> items;

    public List<Point2> extraItems;

    public static ExpressionPanelCallback getListener(OperationMenuFragment fragment) {
        return fragment.listener;
    }

    public static List getPages(OperationMenuFragment fragment) {
        return fragment.pages;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The items must exist before setupPages runs, because both the page count and the page
        // slices come from them.
        items = buildOperationItems();
        setupPages();
    }

    /**
     * Does nothing if onCreateView has not yet set the indicator.
     */
    public void setCurrentItem(int position) {
        if (indicator != null) {
            indicator.setCurrentItem(position);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fra_operation, null);
        pager = (ViewPager) root.findViewById(R.id.viewPager);
        indicator = (CirclePageIndicator) root.findViewById(R.id.vIndicator);
        return root;
    }

    private void setupPages() {
        this.pages = new ArrayList<>();
        // Ceiling division by eight: 17 items give (17 - 1) / 8 + 1 = 3 pages. An empty list still
        // gives 1 page, because -1 / 8 is 0 in Java.
        int numPages = (items.size() - 1) / 8 + 1;
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < numPages; i++) {
            View gridRoot = inflater.inflate(R.layout.fra_operation_sub, null);
            GridView gridView = (GridView) ViewFinder.findView(gridRoot, R.id.gv_operation);
            OperationItemAdapter adapter = new OperationItemAdapter(getActivity(), 1,
                    items.subList(i * 8, Math.min(items.size(), (i + 1) * 8)));
            gridView.setAdapter(adapter);
            pager.setOnDragListener(new DragListener(this));
            gridView.setOnItemClickListener(new GroupItemClickListener(this, adapter));
            pages.add(gridRoot);
        }
        OperationPagerAdapter adapter = new OperationPagerAdapter();
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);
        // INVISIBLE hides the dots for a single page but keeps their layout space.
        if (numPages == 1) {
            indicator.setVisibility(View.INVISIBLE);
        }
    }

    public void setHasSignIn(boolean hasSignIn) {
        this.hasSignIn = hasSignIn;
    }

    public void setHasExamination(boolean hasExamination) {
        this.hasExamination = hasExamination;
    }

    /**
     * Builds the entries in a fixed order. Example: with red packet off and both flags true, the
     * list is eight fixed entries, examination, sign-in, wechat, grouplist, live, note, location
     * and linker. That is 16 items, or 2 pages. With red packet also on, it is 17 items, or 3
     * pages.
     */
    public List<Point2> buildOperationItems() {
        List<Point2> points = new ArrayList<>();
        points.add(new Point2(com.elnoren.mobile.R.string.attach_picture, R.drawable.image_icon));
        points.add(new Point2(com.elnoren.mobile.R.string.attach_take_pic, R.drawable.photograph_icon));
        points.add(new Point2(com.elnoren.mobile.R.string.attach_voice, R.drawable.item_voice));
        points.add(new Point2(com.elnoren.mobile.R.string.attach_video, R.drawable.item_chat_video));
        points.add(new Point2(R.string.attach_yun_pan, R.drawable.item_att_cloud_file));
        points.add(new Point2(com.elnoren.mobile.R.string.attach_local_file, R.drawable.item_att_file));
        points.add(new Point2(com.elnoren.mobile.R.string.attach_qa, R.drawable.item_chat_qa));
        points.add(new Point2(com.elnoren.mobile.R.string.attach_my, R.drawable.item_chat_my));
        if (AppConfig.redPacketEnabled)
            points.add(new Point2(com.elnoren.mobile.R.string.attach_red_packet, R.drawable.item_chat_red_packet));
        // When both flags are true, examination takes this slot and note moves to after live;
        // otherwise note sits here.
        if (hasExamination && hasSignIn)
            points.add(new Point2(com.elnoren.mobile.R.string.attach_examination, R.drawable.item_chat_test_mission));
        else
            points.add(new Point2(com.elnoren.mobile.R.string.attach_note, R.drawable.item_chat_note));
        if (hasSignIn) {
            points.add(new Point2(com.elnoren.mobile.R.string.attach_sign_in, R.drawable.item_chat_sign_in));
        }
        points.add(new Point2(com.elnoren.mobile.R.string.attach_wechat, com.elnoren.mobile.R.drawable.item_wechat));
        points.add(new Point2(com.elnoren.mobile.R.string.attach_grouplist, com.elnoren.mobile.R.drawable.item_groulist));
        points.add(new Point2(com.elnoren.mobile.R.string.attach_live, R.drawable.item_chat_live));
        if (hasExamination && hasSignIn)
            points.add(new Point2(com.elnoren.mobile.R.string.attach_note, R.drawable.item_chat_note));
        points.add(new Point2(com.elnoren.mobile.R.string.attach_location, R.drawable.item_chat_location));
        points.add(new Point2(com.elnoren.mobile.R.string.attach_linker, R.drawable.item_chat_linkers));
        return points;
    }

    public void setListener(ExpressionPanelCallback listener) {
        this.listener = listener;
    }

    /**
     * Serves the prebuilt views in pages. Each is added to the container when instantiated and
     * removed when destroyed; this adapter never inflates new ones.
     */
    class OperationPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key object returned from instantiateItem.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pages.get(position);
            container.addView(view);
            return view;
        }
    }
}
