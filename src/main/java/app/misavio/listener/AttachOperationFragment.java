/*
 * Shows a paged grid of attach operations whose items depend on an integer type taken from the
 * fragment arguments. onCreateView reads the arguments, inflates the layout and sets click
 * listeners on the personal-library text, the content area and the close text. onActivityCreated
 * then builds the item list and splits it into pages of eight. Each page is a GridView with its
 * own OperationItemAdapter, and OperationPagerAdapter hands these pages to the ViewPager.
 * setupPager uses viewPager and pageIndicator, which are set in onCreateView, so the two lifecycle
 * steps must run in that order; a host registers an OperationListener through setListener.
 */
package app.misavio.listener;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.view.ViewFinder;
import app.chat.group2.OperationItemAdapter;
import app.search.BaseFragment;
import chat.info.Point2;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.CourseAuthority;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class AttachOperationFragment extends BaseFragment {
    /**
     * A value of 1 selects the six-item set and hides the personal library text. Any other value
     * gives the twenty-item set; this includes 0, which Bundle.getInt returns when the "type" key
     * is absent.
     */
    public int type;
    /**
     * Each Point2 pairs a string resource with a drawable resource. The list is filled in
     * onActivityCreated, and the order of the adds sets where each item appears in the grid.
     */
    public List<Point2> attachItems;
    /**
     * Holds one inflated grid page per group of eight items. The index in this list is the pager
     * position that OperationPagerAdapter serves.
     */
    public List<View> pageViews;
    public ViewPager viewPager;
    public CirclePageIndicator pageIndicator;
    public CourseAuthority courseAuthority;
    public Course course;
    public OperationListener listener;
    public TextView personalLibraryText;

    /**
     * Static accessor that gives other classes the listener registered through setListener; it
     * returns null until setListener has been called.
     */
    public static OperationListener getListener(AttachOperationFragment fragment) {
        return fragment.listener;
    }

    /**
     * Returns the same list object the pager adapter reads, typed as a raw List.
     */
    public static List getPageViews(AttachOperationFragment fragment) {
        return fragment.pageViews;
    }

    /**
     * Callbacks a host supplies through setListener; the fragment stores the listener and does not
     * invoke it itself.
     */
    public interface OperationListener {

        void onSelect(int position);

        void onExpand();

        void onClose();
    }

    /**
     * The type is compared only against 1, so every other value falls through to the full list.
     * For example, type 1 yields 6 items on one page and type 0 yields 20 items on three pages.
     */
    private List<Point2> buildAttachItems(int type) {
        List<Point2> attachItems = new ArrayList<>();
        if (type == 1) {
            attachItems.add(new Point2(R.string.attach_sign_in, com.fanzhou.R.drawable.item_chat_sign_in));
            attachItems.add(new Point2(R.string.attach_vote_question, com.fanzhou.R.drawable.item_chat_qa));
            attachItems.add(new Point2(R.string.attach_preemptive_answer, com.fanzhou.R.drawable.item_chat_preemptive_answer));
            attachItems.add(new Point2(R.string.attach_live, com.fanzhou.R.drawable.item_chat_live));
            attachItems.add(new Point2(R.string.attach_grade, com.fanzhou.R.drawable.item_chat_grade));
            attachItems.add(new Point2(R.string.attach_notice, R.drawable.item_notice));
        } else {
            attachItems.add(new Point2(R.string.attach_sign_in, com.fanzhou.R.drawable.item_chat_sign_in));
            attachItems.add(new Point2(R.string.attach_vote, com.fanzhou.R.drawable.item_chat_vote));
            attachItems.add(new Point2(R.string.attach_sel_person, com.fanzhou.R.drawable.item_chat_sel_person));
            attachItems.add(new Point2(R.string.attach_preemptive_answer, com.fanzhou.R.drawable.item_chat_preemptive_answer));
            attachItems.add(new Point2(R.string.attach_discuss_mission, com.fanzhou.R.drawable.item_chat_topic));
            attachItems.add(new Point2(R.string.attach_test_mission, com.fanzhou.R.drawable.item_chat_test_mission));
            attachItems.add(new Point2(R.string.attach_take_pic, com.fanzhou.R.drawable.photograph_icon));
            attachItems.add(new Point2(R.string.attach_vote_question, com.fanzhou.R.drawable.item_chat_qa));
            attachItems.add(new Point2(R.string.attach_grade, com.fanzhou.R.drawable.item_chat_grade));
            attachItems.add(new Point2(R.string.attach_missions, com.fanzhou.R.drawable.item_mission_activies));
            attachItems.add(new Point2(com.fanzhou.R.string.att_class_task_timer, com.fanzhou.R.drawable.ic_att_task_timer));
            attachItems.add(new Point2(R.string.attach_live, com.fanzhou.R.drawable.item_chat_live));
            attachItems.add(new Point2(R.string.attach_picture, com.fanzhou.R.drawable.image_icon));
            attachItems.add(new Point2(R.string.attach_video, com.fanzhou.R.drawable.item_chat_video));
            attachItems.add(new Point2(com.fanzhou.R.string.attach_yun_pan, com.fanzhou.R.drawable.item_att_cloud));
            attachItems.add(new Point2(R.string.attach_local_pc_file, com.fanzhou.R.drawable.item_att_file));
            attachItems.add(new Point2(R.string.attach_my, com.fanzhou.R.drawable.item_chat_my));
            attachItems.add(new Point2(R.string.attach_note, com.fanzhou.R.drawable.item_chat_note));
            attachItems.add(new Point2(R.string.attach_linker, com.fanzhou.R.drawable.item_chat_linkers));
            attachItems.add(new Point2(com.fanzhou.R.string.attach_student_feed_back, com.fanzhou.R.drawable.item_student_feed_back));
        }
        return attachItems;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When there are no arguments, type keeps its default of 0, and course and courseAuthority
        // stay null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("type");
            courseAuthority = arguments.getParcelable("courseAuthority");
            course = arguments.getParcelable("course");
        }
        // The layout is inflated with a null root, so layout parameters from its root element are
        // not tied to the container.
        View view = inflater.inflate(R.layout.mission_operation, null);
        viewPager = (ViewPager) view.findViewById(com.fanzhou.R.id.viewPager);
        pageIndicator = (CirclePageIndicator) view.findViewById(com.fanzhou.R.id.vIndicator);
        RelativeLayout contentLayout = (RelativeLayout) view.findViewById(R.id.fragment_content);
        personalLibraryText = (TextView) view.findViewById(R.id.tv_personal_mission_library);

        // The personal mission library entry is shown only when type is not 1, which matches the
        // larger item set.
        if (type == 1) {
            personalLibraryText.setVisibility(View.GONE);
        } else {
            personalLibraryText.setVisibility(View.VISIBLE);
        }
        personalLibraryText.setOnClickListener(new CallbackClickListener2(this));

        contentLayout.setOnClickListener(new GroupPickerDefaultClickListener(this));

        TextView tvCloseOpera = (TextView) view.findViewById(R.id.tvCloseOpera);
        tvCloseOpera.setOnClickListener(new GroupPickerSecondaryClickListener(this));
        return view;
    }

    /**
     * Returns true only when a course was passed in and its mappingcourseid is nonzero; a null
     * course gives false, not an exception.
     */
    private boolean isMappingCourse() {//判断是否是引用课程
        return course != null && course.mappingcourseid != 0;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The items must be built before setupPager, because setupPager sizes and slices its pages
        // from attachItems.
        attachItems = buildAttachItems(type);
        setupPager();
    }

    private void setupPager() {
        pageViews = new ArrayList<>();
        // 8 items per page
        int pageCount = ((attachItems.size() - 1) / 8) + 1;
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < pageCount; i++) {
            View contentView = inflater.inflate(com.fanzhou.R.layout.fra_operation_sub, null);
            GridView gvOperation = (GridView) ViewFinder.findView(contentView, com.fanzhou.R.id.gv_operation);

            // The end index is clamped to the list size. For 20 items, page 2 takes subList(16,
            // min(20, 24)) = items 16 to 19. subList returns a view backed by attachItems, not a
            // copy.
            OperationItemAdapter operationItemAdapter = new OperationItemAdapter(getActivity(), 1, attachItems.subList(i * 8, Math.min(attachItems.size(), (i + 1) * 8)));
            gvOperation.setAdapter(operationItemAdapter);
            viewPager.setOnDragListener(new GroupDragListener(this));
            // Each grid's click listener receives that page's own adapter, so a tapped position is
            // looked up among that page's items only.
            gvOperation.setOnItemClickListener(new GroupItemClickListener(this, operationItemAdapter));
            pageViews.add(contentView);
        }
        // The adapter is attached after every page has been added, so getCount reports the final
        // number of pages.
        PagerAdapter adapter = new OperationPagerAdapter();
        viewPager.setAdapter(adapter);
        pageIndicator.setViewPager(viewPager);
        // With a single page the dots are hidden. INVISIBLE keeps the indicator's layout space, so
        // the surrounding layout does not shift.
        if (pageCount == 1) {
            pageIndicator.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Serves the prebuilt views in pageViews rather than inflating new ones. instantiateItem adds
     * the stored view and returns it as the key object, which is why isViewFromObject can compare
     * by identity, and destroyItem removes the same stored view.
     */
    class OperationPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View pageView = pageViews.get(position);
            container.addView(pageView);
            return pageView;
        }
    }

    /**
     * Moves to a page through the indicator, which is bound to viewPager only in setupPager.
     * Before onCreateView has run, pageIndicator is null and the call does nothing.
     */
    public void setCurrentItem(int position) {
        if (pageIndicator != null) {
            pageIndicator.setCurrentItem(position);
        }
    }

    /**
     * Stores the listener that getListener returns; it can be set at any time, before or after the
     * views exist.
     */
    public void setListener(OperationListener listener) {
        this.listener = listener;
    }
}
