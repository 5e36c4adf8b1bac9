package app.chat.group2;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.bean.MissionStatusBean;
import com.elnoren.mobile.group.ui.ViewTopicListFooter;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.widget.SwipeListView;

import java.util.ArrayList;
import java.util.List;

import app.chat.mission.MissionStatusTask;
import app.course.data.CourseNavigatorProxy;

/**
 * One page of the course missions (CourseMissionListActivity): the missions of the courses the user
 * learns (type 0) or teaches (type 1), newest first, as the server lists them (MissionStatusTask).
 * A tapped mission is marked as looked at and opened by its kind: a discussion (5) or a live
 * lesson (17) at its page, a course (34) by its id, any other at its address.
 */
public class MemberActionDialog extends Fragment {

    public static final String ARG_TYPE = "type";
    private static final int PAGE_SIZE = 20;

    /** Told of each status the server answers, e.g. to show the count of missions not looked at. */
    public interface StatusCallback {
        void onStatusChanged(MissionStatusBean status);
    }

    /** Opens a mission's course section: the target, the mode (4 for a live's replay) and the mission's name. */
    public interface Launcher {
        void launch(Context context, String target, int mode, String name);
    }

    /** A mission asked about before it is opened (DialogConfirmListener2, DismissDialogListener5). */
    public static class ActionCallback {
        public final MemberActionDialog dialog;
        public final MissionStatusBean.MissionItem member;

        public ActionCallback(MemberActionDialog dialog, MissionStatusBean.MissionItem member) {
            this.dialog = dialog;
            this.member = member;
        }
    }

    private int type;
    private SwipeListView listView;
    private ViewTopicListFooter footerView;
    private View emptyView;
    private final List<MissionStatusBean.MissionItem> missionItems = new ArrayList<>();
    private ArrayAdapter<MissionStatusBean.MissionItem> adapter;
    private StatusCallback callback;
    private int totalCount;
    private int selectedPosition = -1;
    private boolean loaded;

    public static MemberActionDialog newInstance(int type) {
        MemberActionDialog fragment = new MemberActionDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        type = getArguments() != null ? getArguments().getInt(ARG_TYPE) : 0;
        View view = inflater.inflate(R.layout.fragment_course_mission_page, container, false);
        listView = (SwipeListView) view.findViewById(R.id.listView);
        emptyView = view.findViewById(R.id.tvEmpty);
        footerView = new ViewTopicListFooter(inflater.getContext());
        listView.addFooterView(footerView);
        adapter = new MissionAdapter(inflater.getContext(), missionItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MissionItemClickListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            onPageShown();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() != null) {
            onPageShown();
        }
    }

    public void setCallback(StatusCallback callback) {
        this.callback = callback;
    }

    /** The page came into view: its missions are asked for the first time it is shown. */
    public void onPageShown() {
        if (!loaded && listView != null) {
            loaded = true;
            load();
        }
    }

    private void load() {
        emptyView.setVisibility(View.GONE);
        MissionStatusTask task = new MissionStatusTask();
        task.context = getActivity();
        task.setListener(new MissionLoadCallback(this, true));
        task.execute(String.valueOf(type), AccountManager.getInstance().getCurrentAccount().getPuid(), "",
                String.valueOf(PAGE_SIZE));
    }

    public boolean isFinishing() {
        return getActivity() == null || getActivity().isFinishing() || !isAdded();
    }

    public static List<MissionStatusBean.MissionItem> getMissionItems(MemberActionDialog page) {
        return page.missionItems;
    }

    public static SwipeListView getListView(MemberActionDialog page) {
        return page.listView;
    }

    public static ViewTopicListFooter getFooterView(MemberActionDialog page) {
        return page.footerView;
    }

    public static View getEmptyView(MemberActionDialog page) {
        return page.emptyView;
    }

    public static ArrayAdapter<MissionStatusBean.MissionItem> getAdapter(MemberActionDialog page) {
        return page.adapter;
    }

    public static StatusCallback getCallback(MemberActionDialog page) {
        return page.callback;
    }

    public static Context getContext(MemberActionDialog page) {
        return page.getActivity();
    }

    public static Launcher getLauncher(MemberActionDialog page) {
        return CourseNavigatorProxy.getInstance()::openCourseSection;
    }

    public static int getTotalCount(MemberActionDialog page) {
        return page.totalCount;
    }

    public static int getPageSize(MemberActionDialog page) {
        return PAGE_SIZE;
    }

    /** A full page came back, so the server may hold more than were listed. */
    public static boolean hasMorePages(MemberActionDialog page) {
        return page.totalCount >= PAGE_SIZE;
    }

    public static void updateStatus(MemberActionDialog page, MissionStatusBean status) {
        page.totalCount = status.getData() != null ? status.getData().size() : 0;
        page.emptyView.setVisibility(page.totalCount == 0 ? View.VISIBLE : View.GONE);
    }

    public static void updateSelected(MemberActionDialog page, int position, MissionStatusBean.MissionItem item) {
        page.selectedPosition = position;
        item.setIsLook(1);
        page.adapter.notifyDataSetChanged();
        if (page.callback != null) {
            MissionStatusBean status = new MissionStatusBean();
            status.setStatus(1);
            status.setData(page.missionItems);
            page.callback.onStatusChanged(status);
        }
    }

    /** A discussion: its topic page. */
    public static void handleType5(MemberActionDialog page, MissionStatusBean.MissionItem item) {
        CourseNavigatorProxy.getInstance().openCourseSection(page.getActivity(), item.getNameOne(), 2, item.getUrl());
    }

    /** A live lesson: its page. */
    public static void handleType17(MemberActionDialog page, MissionStatusBean.MissionItem item) {
        CourseNavigatorProxy.getInstance().openCourseSection(page.getActivity(), item.getNameOne(), 2, item.getUrl());
    }

    /** A course: opened by the id its extra info holds. */
    public static void handleType34(MemberActionDialog page, MissionStatusBean.MissionItem item) {
        if (item.getExtraInfo() != null && item.getExtraInfo().length() > 0) {
            CourseNavigatorProxy.getInstance().openCourseById(page.getActivity(), item.getExtraInfo());
        }
    }

    public static void handleDefault(MemberActionDialog page, MissionStatusBean.MissionItem item) {
        CourseNavigatorProxy.getInstance().openCourseSection(page.getActivity(), item.getNameOne(), 1, item.getUrl());
    }

    /** A mission row: its name, then its course and time; missions not looked at in bold. */
    private static class MissionAdapter extends ArrayAdapter<MissionStatusBean.MissionItem> {

        MissionAdapter(Context context, List<MissionStatusBean.MissionItem> items) {
            super(context, android.R.layout.simple_list_item_2, android.R.id.text1, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            MissionStatusBean.MissionItem item = getItem(position);
            TextView title = (TextView) view.findViewById(android.R.id.text1);
            title.setText(item.getNameOne());
            title.getPaint().setFakeBoldText(item.getIsLook() == 0);
            String detail = item.getNameTwo() != null ? item.getNameTwo() : "";
            if (item.getNameThree() != null && item.getNameThree().length() > 0) {
                detail = detail.length() > 0 ? detail + "  " + item.getNameThree() : item.getNameThree();
            }
            ((TextView) view.findViewById(android.R.id.text2)).setText(detail);
            return view;
        }
    }
}
