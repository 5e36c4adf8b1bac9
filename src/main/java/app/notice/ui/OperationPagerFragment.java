/*
 * Shows a paged grid of operations, eight per page, with a circle indicator. onActivityCreated
 * reads the UI flag from the arguments, builds the operation list from it and then builds every
 * page up front. The pager adapter only adds and removes those stored views. Taps go through
 * OperationItemClickListener to the ExpressionPanelCallback set here.
 */
package app.notice.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import app.chat.group2.OperationItemAdapter;
import app.chat.group2.ExpressionPanelCallback;
import app.datalist.IntentExtras;
import app.search.BaseFragment;
import app.common.AppConfig;
import chat.info.Point2;

import com.fanzhou.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import app.common.view.ViewFinder;

public class OperationPagerFragment extends BaseFragment {

    private ViewPager viewPager;
    private List<View> pageViews;
    private CirclePageIndicator pageIndicator;

    private List<Point2> operations;

    /**
     * Holds the list built by buildOperations; each page's adapter gets a subList view of it, so
     * the list must not change structurally after setupPages.
     */
    private List<Point2> courses;

    /**
     * Read from the arguments; only IntentExtras.UI_FLAG_IMAGE_ONLY changes what buildOperations
     * returns.
     */
    private int uiFlag = 0;
    private ExpressionPanelCallback listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fra_operation, null);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        pageIndicator = (CirclePageIndicator) view.findViewById(R.id.vIndicator);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments must be non-null. The flag is read before buildOperations because the list
        // depends on it, and setupPages needs the viewPager set in onCreateView.
        uiFlag = getArguments().getInt("UI_FLAG");
        courses = buildOperations();
        setupPages();
    }

    private void setupPages() {
        pageViews = new ArrayList<View>();
        // 8 operations per page
        int count = (courses.size() - 1) / 8 + 1;
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < count; i++) {
            View convertView = inflater.inflate(R.layout.fra_operation_sub, null);
            GridView gvOperations = (GridView) ViewFinder.findViewById(convertView, R.id.gv_operation);
            OperationItemAdapter adapter = new OperationItemAdapter(getActivity(),
                    1, courses.subList(i * 8, Math.min(courses.size(), (i + 1) * 8)));
            gvOperations.setAdapter(adapter);
            viewPager.setOnDragListener(new FolderDragListener(this));
            gvOperations.setOnItemClickListener(new OperationItemClickListener(this, adapter));
            pageViews.add(convertView);
        }
        OperationPagerAdapter pagerAdapter = new OperationPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        pageIndicator.setViewPager(viewPager);
        // A single page needs no indicator; INVISIBLE keeps its space in the layout.
        if (count == 1) {
            pageIndicator.setVisibility(View.INVISIBLE);
        }
    }

    public void setCurrentItem(int index) {
        // Guards calls made before onCreateView has set the indicator.
        if (pageIndicator != null) {
            pageIndicator.setCurrentItem(index);
        }
    }

    /**
     * Works over prebuilt pages: instantiateItem adds the stored view and returns it as its own
     * key, so isViewFromObject compares by identity, and destroyItem only detaches the view, which
     * stays in pageViews for reuse.
     */
    class OperationPagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View convertView = pageViews.get(position);

            container.addView(convertView);
            return convertView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Each Point2 pairs a string resource with an icon. Image-only mode gives the two picture
     * entries; otherwise there are 18 entries, or 19 when AppConfig.redPacketEnabled adds the red
     * packet after "my". List order is grid order.
     */
    public List<Point2> buildOperations() {
        List<Point2> result = new ArrayList<>();
        if (uiFlag == IntentExtras.UI_FLAG_IMAGE_ONLY) {
            result.add(new Point2(com.elnoren.mobile.R.string.attach_picture, R.drawable.image_icon));
            result.add(new Point2(com.elnoren.mobile.R.string.attach_take_pic, R.drawable.photograph_icon));
        } else {
            result.add(new Point2(com.elnoren.mobile.R.string.attach_picture, R.drawable.image_icon));
            result.add(new Point2(com.elnoren.mobile.R.string.attach_take_pic, R.drawable.photograph_icon));
            result.add(new Point2(com.elnoren.mobile.R.string.attach_voice, R.drawable.item_voice));
            result.add(new Point2(com.elnoren.mobile.R.string.attach_video, R.drawable.item_chat_video));
            result.add(new Point2(R.string.attach_yun_pan, R.drawable.item_att_cloud_file));
            result.add(new Point2(com.elnoren.mobile.R.string.attach_local_file, R.drawable.item_att_file));
            result.add(new Point2(com.elnoren.mobile.R.string.attach_qa, R.drawable.item_chat_qa));
            result.add(new Point2(com.elnoren.mobile.R.string.attach_my, R.drawable.item_chat_my));
            if (AppConfig.redPacketEnabled) {
                result.add(new Point2(com.elnoren.mobile.R.string.attach_red_packet, R.drawable.item_chat_red_packet));
            }
            result.add(new Point2(com.elnoren.mobile.R.string.attach_note, R.drawable.item_chat_note));
            result.add(new Point2(com.elnoren.mobile.R.string.attach_chat_group, R.drawable.item_chat_chat_group));
            result.add(new Point2(com.elnoren.mobile.R.string.attach_group, R.drawable.item_chat_group));
            result.add(new Point2(com.elnoren.mobile.R.string.attach_live, R.drawable.item_chat_live));
            result.add(new Point2(com.elnoren.mobile.R.string.attach_sign_in, R.drawable.item_chat_sign_in));
            result.add(new Point2(com.elnoren.mobile.R.string.attach_preemptive_answer, R.drawable.item_chat_preemptive_answer));
            result.add(new Point2(com.elnoren.mobile.R.string.attach_grade, R.drawable.item_chat_grade));
            result.add(new Point2(com.elnoren.mobile.R.string.attach_linker, R.drawable.item_chat_linkers));
            result.add(new Point2(com.elnoren.mobile.R.string.attach_location, R.drawable.item_chat_location));
            result.add(new Point2(com.elnoren.mobile.R.string.attach_microcourse, R.drawable.item_chat_weike));
        }
        return result;
    }

    public void setListener(ExpressionPanelCallback listener) {
        this.listener = listener;
    }

    /**
     * Static accessor used by OperationItemClickListener; it returns null until setListener is
     * called.
     */
    public static ExpressionPanelCallback getListener(OperationPagerFragment fragment) {
        return fragment.listener;
    }

    /**
     * Null until setupPages has run.
     */
    public static List getPageViews(OperationPagerFragment fragment) {
        return fragment.pageViews;
    }
}
