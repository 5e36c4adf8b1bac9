/*
 * Teacher's course page. onCreateView reads the course, wires the header, list, adapter and
 * listeners, then loads page 1 of tab 0. Each tab keeps its own row list and next-page number.
 * loadPage fetches on a new thread and posts back to the main handler, which fills that tab's list
 * and hands the current tab's list to the adapter. The listener classes receive this fragment and
 * act on it through the static methods, which also start deletes, status changes and the batch
 * end, each off the main thread or through LiveData. Only one page load runs at a time.
 */
package app.misavio.listener;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.MissionGroup;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.misavio.model.HeaderItem;
import com.elnoren.mobile.misavio.ui.ClassTopicDiscussionActivity;
import com.elnoren.mobile.misavio.ui.CourseItem;
import com.elnoren.mobile.misavio.ui.EditMissionActivity;
import com.elnoren.mobile.misavio.ui.MissonGroupActivity;
import com.elnoren.mobile.misavio.ui.PersonalMissionSearchActivity;
import com.elnoren.mobile.misavio.ui.TeacherCourseAdapter;
import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;
import com.elnoren.mobile.misavio.view.TeacherCourseHeader;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.refresh.PullToRefreshBase;
import com.fanzhou.refresh.PullToRefreshExpandableListView;
import com.fanzhou.widget.SlideExpandableListView;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.activity.FragmentLauncher;
import app.common.config.ApiCallbackHost;
import app.common.config.ApiUrls;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;
import app.course.data.CourseNavigatorProxy;
import app.floatwindow.ActiveCourseApi;
import app.net.resource.ClientBuilderFactory;
import app.net.resource.Resource2;
import app.widget.TextMenuPopup;

/**
 * The teacher's page of one course (extra "course"): a header with the course's entries and the
 * mission tabs (not begun / going on / ended), and below it the missions of the chosen tab in
 * their groups, loaded page by page. Long-pressing a mission selects it for ending with the
 * submit button.
 */
public class CourseActions extends Fragment {

    /** Aids of missions whose start or end request is still on its way. */
    private static final Set<String> submittingIds = new HashSet<>();

    /**
     * Main-thread handler; the background threads here post their results through it, so the lists
     * and views are changed on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Course course;
    /**
     * Current tab: 0, 1 or 2. applyFilter sets it from the checked radio button, and itemsOf uses
     * it to pick the row list.
     */
    private int mode = 0;
    /**
     * Next page to load for the current tab; other classes read it through getPageIndex.
     */
    private int pageIndex = 1;
    /**
     * Next page of each tab, indexed by mode. It advances only when a page brings rows, so an
     * empty page is requested again next time.
     */
    private final int[] tabPageIndex = {1, 1, 1};
    private int pendingPosition = -1;
    private int submitMode = -1;
    private boolean submitted;
    private boolean errorState;
    /**
     * Set before a page request and cleared on the main thread when it ends. While it is set,
     * every other loadPage call returns at once, whatever the tab.
     */
    private boolean loading;
    /**
     * Rows of tabs 0, 1 and 2 in that order, as itemsOf maps them; the adapter is given one list
     * at a time.
     */
    private final List<CourseItem> courseItems = new ArrayList<>();
    private final List<CourseItem> groupItems = new ArrayList<>();
    private final List<CourseItem> defaultItems = new ArrayList<>();
    /**
     * Missions chosen by long press for the batch end; cleared on a tab change and after
     * submitting.
     */
    private final List<Attachment> selected = new ArrayList<>();
    private PullToRefreshExpandableListView refreshView;
    private TeacherCourseAdapter adapter;
    private TeacherCourseHeader header;
    private Button submitButton;
    private CourseFilterCheckListener checkedChangeListener;

    public static void openActions(Activity activity) {
        // The current activity's extras become the fragment's arguments, so "course" is passed
        // through.
        FragmentLauncher.startFragment(activity, CourseActions.class, activity.getIntent().getExtras());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_actions, container, false);
        if (getArguments() != null) {
            // Without arguments course stays null, and loadPage then does nothing.
            course = getArguments().getParcelable("course");
        }
        refreshView = (PullToRefreshExpandableListView) view.findViewById(R.id.lv_course);
        submitButton = (Button) view.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new ActionClickListener2(this));
        // Hidden until beginSelection has at least one mission selected.
        submitButton.setVisibility(View.GONE);
        view.findViewById(R.id.btn_search).setOnClickListener(new ManageClickListener(this));
        view.findViewById(R.id.btn_more).setOnClickListener(new MoreClick());
        header = new TeacherCourseHeader(getActivity());
        header.setOnItemOperationListener(new TeacherHeaderListener(this));
        // Kept in a field so getCheckedChangeListener can hand out this same instance.
        checkedChangeListener = new CourseFilterCheckListener(this);
        header.tabGroup.setOnCheckedChangeListener(checkedChangeListener);
        ExpandableListView listView = refreshView.getRefreshableView();
        // The header is added as a list header, so flat positions counted by the list include it.
        listView.addHeaderView(header);
        adapter = new TeacherCourseAdapter(getActivity(), courseItems);
        adapter.setListener(new CourseItemActionListener(this));
        adapter.setCountProvider(new CourseCountProvider(this));
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new ExpandableItemLongClickListener(this));
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
        refreshView.setOnRefreshListener(new ExpandableRefreshListener(this));
        // The first load uses tab 0 and page 1 from the field defaults.
        loadPage(pageIndex, mode);
        return view;
    }

    /** The menu button opens the course's menu; the extra entry opens its notices. */
    private class MoreClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            TextMenuPopup popup = new TextMenuPopup();
            String extra = getString(R.string.course_notice);
            popup.setItemsFromArray(getActivity(), getString(R.string.course_manage), getString(R.string.course_statistics),
                    getString(R.string.course_catalog), getString(R.string.course_exam), extra);
            popup.setItemSelectListener(new CourseMenuCallback(CourseActions.this, popup, extra));
            popup.showAtAnchor(v, 0);
        }
    }

    public boolean isFinishing() {
        // Also true while detached, when getActivity is null, so posted results can tell that the
        // screen is gone.
        return getActivity() == null || getActivity().isFinishing();
    }

    /** The loader of the mission pages is the page itself: loadPage fetches one page of the tab. */
    public CourseActions getLoader() {
        return this;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Fetches page {@code page} of the missions of tab {@code type} off the main thread; the
     * missions ("message") and their groups ("taskList") are sorted into rows on the main thread.
     */
    public void loadPage(final int page, final int type) {
        // A null course or a running load drops the call; the requested page is not queued.
        if (loading || course == null) {
            return;
        }
        loading = true;
        final String url = ApiUrls.teacherActiveListV2Url(course.id, "",
                AccountManager.getInstance().getCurrentAccount().getPuid(), String.valueOf(page), String.valueOf(type));
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = NetworkUtils2.getString(url);
                List<Attachment> missions = new ArrayList<>();
                List<MissionGroup> groups = new ArrayList<>();
                try {
                    JSONObject json = new JSONObject(response);
                    Gson gson = new Gson();
                    JSONArray message = json.optJSONArray("message");
                    if (message != null) {
                        missions = gson.fromJson(message.toString(), new AttachmentLoader(CourseActions.this).getType());
                    }
                    JSONArray taskList = json.optJSONArray("taskList");
                    if (taskList != null) {
                        groups = gson.fromJson(taskList.toString(), new MissionGroupLoader(CourseActions.this).getType());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Rows are built on the worker thread; only the list changes wait for the main
                // thread.
                final List<CourseItem> rows = buildRows(missions, groups);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before the finishing check so the flag never stays set after the
                        // screen is gone.
                        loading = false;
                        if (isFinishing()) {
                            return;
                        }
                        List<CourseItem> list = itemsOf(CourseActions.this, type);
                        // Page 1 replaces the tab's rows even when the new page is empty; this is
                        // how refresh empties a tab.
                        if (page == 1) {
                            list.clear();
                        }
                        if (!rows.isEmpty()) {
                            list.addAll(rows);
                            tabPageIndex[type] = page + 1;
                            // pageIndex follows only the tab on screen; other tabs keep their
                            // count in tabPageIndex.
                            if (type == mode) {
                                pageIndex = page + 1;
                            }
                        }
                        refreshView.onRefreshComplete();
                        notifyFilterChanged(CourseActions.this);
                        // If the user switched tabs while this load ran, the new tab's own load
                        // was dropped by the loading guard, so it starts here. For example, while
                        // tab 0 is loading the user picks an empty tab 1: applyFilter's
                        // loadPage(1, 1) returns at once, then this result for tab 0 finds mode 1
                        // empty and loads its page 1.
                        if (type != mode && itemsOf(CourseActions.this, mode).isEmpty()) {
                            pageIndex = 1;
                            loadPage(1, mode);
                        }
                    }
                });
            }
        }).start();
    }

    /** Groups first, each holding its missions; missions of no group follow as rows of their own. */
    static List<CourseItem> buildRows(List<Attachment> missions, List<MissionGroup> groups) {
        List<CourseItem> rows = new ArrayList<>();
        // Missions are removed from this copy as groups claim them, so whatever remains belongs to
        // no group.
        List<Attachment> left = new ArrayList<>(missions);
        for (MissionGroup group : groups) {
            CourseItem groupRow = new CourseItem();
            groupRow.setType(CourseItem.TYPE_GROUP);
            groupRow.setMissionGroup(group);
            List<CourseItem> subList = new ArrayList<>();
            for (Attachment mission : missions) {
                // A mission joins a group when its chat course's plan id equals the group's id.
                // For example, group "5" with missions whose plan ids are "5" and null gives one
                // group row holding the first mission and one plain row for the second. A group
                // with no matching mission still gets a row with an empty sub list.
                if (mission.getAtt_chat_course() != null && group.getId() != null
                        && group.getId().equals(mission.getAtt_chat_course().getPlanId())) {
                    CourseItem row = new CourseItem();
                    row.setType(CourseItem.TYPE_MISSION);
                    row.setMission(mission);
                    row.setParent(groupRow);
                    subList.add(row);
                    left.remove(mission);
                }
            }
            groupRow.setSubList(subList);
            rows.add(groupRow);
        }
        for (Attachment mission : left) {
            CourseItem row = new CourseItem();
            row.setType(CourseItem.TYPE_MISSION);
            row.setMission(mission);
            rows.add(row);
        }
        return rows;
    }

    private static List<CourseItem> itemsOf(CourseActions actions, int mode) {
        // 1 maps to groupItems, 2 to defaultItems, and any value other than 0 or 1 also falls to
        // defaultItems.
        return mode == 0 ? actions.courseItems : mode == 1 ? actions.groupItems : actions.defaultItems;
    }

    public static int countCourses(CourseActions actions) {
        // Counts only the top-level rows of the current tab; missions inside groups are not
        // counted.
        return itemsOf(actions, actions.mode).size();
    }

    public static Handler getHandler(CourseActions actions) {
        return actions.handler;
    }

    public static PullToRefreshExpandableListView getRefreshView(CourseActions actions) {
        return actions.refreshView;
    }

    public static PullToRefreshExpandableListView getListView(CourseActions actions) {
        return actions.refreshView;
    }

    public static TeacherCourseAdapter getExpandableAdapter(CourseActions actions) {
        return actions.adapter;
    }

    public static int getMode(CourseActions actions) {
        return actions.mode;
    }

    /**
     * The set is static, so every instance in the process sees the aids being submitted by any
     * other.
     */
    public static Set<String> getSubmittingIds() {
        return submittingIds;
    }

    public static List<CourseItem> getCourseItems(CourseActions actions) {
        return actions.courseItems;
    }

    public static List<CourseItem> getGroupItems(CourseActions actions) {
        return actions.groupItems;
    }

    public static List<CourseItem> getDefaultItems(CourseActions actions) {
        return actions.defaultItems;
    }

    public static Course getCourse(CourseActions actions) {
        return actions.course;
    }

    public static RadioGroup.OnCheckedChangeListener getCheckedChangeListener(CourseActions actions) {
        return actions.checkedChangeListener;
    }

    public static void setErrorState(CourseActions actions, boolean errorState) {
        actions.errorState = errorState;
    }

    /** Takes the tab that is checked in the header as the mode; its first page loads if it is empty. */
    public static void applyFilter(CourseActions actions) {
        int checkedId = actions.header.tabGroup.getCheckedRadioButtonId();
        // For example, rb_start gives 1, rb_end gives 2, and any other button, or none checked,
        // gives 0.
        actions.mode = checkedId == R.id.rb_start ? 1 : checkedId == R.id.rb_end ? 2 : 0;
        actions.clearSelection();
        // A tab that already holds rows keeps them and resumes from its own next page instead of
        // reloading.
        if (itemsOf(actions, actions.mode).isEmpty()) {
            actions.pageIndex = 1;
            actions.loadPage(1, actions.mode);
        } else {
            actions.pageIndex = actions.tabPageIndex[actions.mode];
        }
    }

    public static void notifyFilterChanged(CourseActions actions) {
        // Gives the adapter the current tab's list itself, so later changes to that list show
        // after the next call.
        actions.adapter.setItems(itemsOf(actions, actions.mode));
    }

    public static void refresh(CourseActions actions) {
        // Page 1 clears the tab's rows when the answer arrives; if a load is already running, the
        // call is dropped.
        actions.pageIndex = 1;
        actions.loadPage(1, actions.mode);
    }

    public void refreshList() {
        refresh(this);
    }

    public static void openClass(CourseActions actions, Clazz clazz) {
        CourseNavigatorProxy.getInstance().openClazz(actions.getActivity(), clazz, true);
    }

    public static void selectClass(CourseActions actions, Clazz clazz) {
        openClass(actions, clazz);
    }

    public static void editClass(CourseActions actions, Clazz clazz) {
        ArrayList<Clazz> clazzList = new ArrayList<>();
        clazzList.add(clazz);
        // A one-element list holding just this class, together with the course's id, name and
        // mirror flag.
        CourseNavigatorProxy.getInstance().openClazzList(actions.getActivity(), clazzList, actions.course.id,
                actions.course.name, actions.course.isMirror);
    }

    public static void openClassTopic(CourseActions actions, String bbsid, String clazzId, int defPage) {
        // Only bbsid and id are filled, so the topic screen receives no other class fields.
        Clazz clazz = new Clazz();
        clazz.bbsid = bbsid;
        clazz.id = clazzId;
        Intent intent = new Intent(actions.getActivity(), ClassTopicDiscussionActivity.class);
        intent.putExtra("course", (Parcelable) actions.course);
        intent.putExtra("curClazz", (Parcelable) clazz);
        intent.putExtra("from", defPage);
        actions.startActivity(intent);
    }

    public static Intent createIntent(CourseActions actions, int mode, int type, MissionGroup group) {
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        args.putInt("type", type);
        args.putParcelable("course", actions.course);
        args.putParcelable("group", group);
        Intent intent = new Intent(actions.getActivity(), MissonGroupActivity.class);
        // The bundle is nested under "args" rather than put in as separate extras.
        intent.putExtra("args", args);
        return intent;
    }

    /** Opens a mission in the web viewer. */
    public static void openMission(CourseActions actions, CourseItem item, int index) {
        Attachment mission = item.getMission();
        // Rows without a mission, such as group rows, or missions without a chat course open
        // nothing.
        if (mission == null || mission.getAtt_chat_course() == null) {
            return;
        }
        WebViewerParams params = new WebViewerParams();
        params.setUrl(mission.getAtt_chat_course().getUrl());
        params.setUseClientTool(1);
        Intent intent = new Intent(actions.getActivity(), WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        actions.startActivity(intent);
    }

    /** Asks before removing the row (see deleteItemAt). */
    public static void deleteItem(CourseActions actions, CourseItem item) {
        new app.common.dialog.CustomDialog(actions.getActivity())
                .setMessageText(actions.getString(R.string.course_delete_message))
                .setOkButton(R.string.common_delete, new CourseItemRemoveConfirmListener(actions, item,
                        itemsOf(actions, actions.mode).indexOf(item)))
                .setCancelButton(R.string.comment_cancle, new DismissDialogListener3(actions))
                .show();
    }

    public static void deleteCourseItem(CourseActions actions, CourseItem item) {
        deleteItemAt(actions, item, itemsOf(actions, actions.mode).indexOf(item));
    }

    /** Deletes the mission (or every mission of the group) on the server, then drops the row. */
    public static void deleteItemAt(final CourseActions actions, final CourseItem item, final int position) {
        final List<Attachment> missions = new ArrayList<>();
        // A mission row deletes only its own mission; a group row deletes every mission in its sub
        // list.
        if (item.getMission() != null) {
            missions.add(item.getMission());
        } else if (item.getSubList() != null) {
            for (CourseItem sub : item.getSubList()) {
                missions.add(sub.getMission());
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (Attachment mission : missions) {
                    // Only attachments of type 15 get a server request; others are just dropped
                    // from the list. The server's answer is not read, so the row is removed either
                    // way.
                    if (mission.getAttachmentType() == 15) {
                        NetworkUtils2.getString(String.format(ApiUrls.missionDeleteUrl(),
                                Integer.valueOf(mission.getAtt_chat_course().getAid()), 1));
                    }
                }
                actions.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<CourseItem> list = itemsOf(actions, actions.mode);
                        // A child row is removed from its group's sub list; a top-level row is
                        // removed by position, skipped when the position is -1 or out of range.
                        if (item.getParent() != null && item.getParent().getSubList() != null) {
                            item.getParent().getSubList().remove(item);
                        } else if (position >= 0 && position < list.size()) {
                            list.remove(position);
                        }
                        notifyFilterChanged(actions);
                    }
                });
            }
        }).start();
    }

    /** Starts (tab 0) or ends (other tabs) one mission on the server. */
    public static void startMission(final CourseActions actions, final Attachment attachment) {
        final String aid = attachment.getAtt_chat_course().getAid();
        // Status 1 on tab 0 and 2 on the other tabs; for example, aid "42" on tab 0 ends the URL
        // with "aid=42&status=1".
        final String url = ApiUrls.setStatusUrl() + "aid=" + aid + "&status=" + (actions.mode == 0 ? 1 : 2);
        // The aid stays in the shared set until the main-thread post at the end, whatever the
        // answer.
        submittingIds.add(aid);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = NetworkUtils2.getString(url);
                try {
                    JSONObject json = new JSONObject(response);
                    // Parse errors are logged and skip handleResponse; the refresh below still
                    // runs.
                    ApiCallbackHost.handleResponse(json, actions.getActivity(), new ResultPostListener2(actions));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                actions.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        submittingIds.remove(aid);
                        if (!actions.isFinishing()) {
                            // Reloads page 1 of the current tab so the new status shows.
                            refresh(actions);
                        }
                    }
                });
            }
        }).start();
    }

    public static void setPendingPosition(CourseActions actions, int position) {
        actions.pendingPosition = position;
    }

    /** Selects the mission at flat list position {@code position}; the submit button then ends the selected ones. */
    public static void beginSelection(CourseActions actions, int position) {
        Object row = actions.refreshView.getRefreshableView().getItemAtPosition(position);
        if (row instanceof CourseItem && ((CourseItem) row).getMission() != null) {
            Attachment mission = ((CourseItem) row).getMission();
            // contains uses equals, so long-pressing the same mission twice adds it once. Header
            // and group rows add nothing, but the button is still updated.
            if (!actions.selected.contains(mission)) {
                actions.selected.add(mission);
            }
        }
        actions.submitButton.setVisibility(actions.selected.isEmpty() ? View.GONE : View.VISIBLE);
        actions.submitButton.setText(actions.getString(R.string.course_end_selected, actions.selected.size()));
    }

    private void clearSelection() {
        selected.clear();
        pendingPosition = -1;
        submitButton.setVisibility(View.GONE);
    }

    /** Ends the selected missions; the answer goes to SubmitResultObserver. */
    public static void handleActionClick(CourseActions actions) {
        // Nothing in this class sets submitted back to false, so after one batch is sent no
        // further batch goes from this fragment.
        if (actions.selected.isEmpty() || actions.submitted) {
            return;
        }
        // Disabled before the request so a second tap cannot send the same batch.
        actions.submitButton.setEnabled(false);
        actions.submitButton.setClickable(false);
        StringBuilder aids = new StringBuilder();
        for (Attachment mission : actions.selected) {
            if (aids.length() > 0) {
                aids.append(',');
            }
            // The aids are joined with commas; for example, "11" and "12" give
            // "aid=11,12&status=2".
            aids.append(mission.getAtt_chat_course().getAid());
        }
        LiveData<Resource2<String>> answer = ClientBuilderFactory.createClientBuilder()
                .baseUrl(ActiveCourseApi.BASE_URL)
                .create(ActiveCourseApi.class)
                .fetchUrl(ApiUrls.setStatusUrl() + "aid=" + aids + "&status=2");
        // Observed with the fragment as lifecycle owner, so the answer is delivered only while the
        // fragment is at least started.
        answer.observe(actions, new SubmitResultObserver(actions, false));
    }

    public void markSubmitted() {
        submitted = true;
        // Clearing the selection also hides the submit button.
        clearSelection();
    }

    public void setSubmitMode(int submitMode) {
        this.submitMode = submitMode;
    }

    public int getSubmitMode() {
        return submitMode;
    }

    public Button getSubmitButton() {
        return submitButton;
    }

    public static void openItem(CourseActions actions, int index) {
        // index is a position in the header's headerItems.
        handleItemClick(actions, actions.header.headerItems.get(index));
    }

    /** A header entry: manage and statistics as in the menu, any other entry opens the class list. */
    public static void handleItemClick(CourseActions actions, HeaderItem item) {
        // Entries are told apart by their title text, compared with the string resources.
        if (actions.getString(R.string.course_manage).equals(item.getTitle())) {
            openCourseManage(actions);
        } else if (actions.getString(R.string.course_statistics).equals(item.getTitle())) {
            openCourseStatistics(actions);
        } else {
            // Any other entry passes the course's whole class list.
            CourseNavigatorProxy.getInstance().openClazzList(actions.getActivity(), actions.course.clazzList,
                    actions.course.id, actions.course.name, actions.course.isMirror);
        }
    }

    public static void addMission(CourseActions actions) {
        Intent intent = new Intent(actions.getActivity(), EditMissionActivity.class);
        intent.putExtra("course", (Parcelable) actions.course);
        actions.startActivity(intent);
    }

    public static void clickCover(CourseActions actions) {
        CourseNavigatorProxy.getInstance().openCourseSettings(actions.getActivity(), actions.course.id);
    }

    public static void openSearch(CourseActions actions) {
        Intent intent = new Intent(actions.getActivity(), PersonalMissionSearchActivity.class);
        intent.putExtra("course", (Parcelable) actions.course);
        actions.startActivity(intent);
    }

    public static void openCourseManage(CourseActions actions) {
        Intent intent = new Intent(actions.getActivity(), TeacherCourseMangeActivity.class);
        intent.putExtra("course", (Parcelable) actions.course);
        actions.startActivity(intent);
    }

    public static void openCourseStatistics(CourseActions actions) {
        WebViewerParams params = new WebViewerParams();
        // The course id is formatted into the statistics URL pattern.
        params.setUrl(String.format(ApiUrls.moocStatisticsTchUrl(), actions.course.id));
        params.setUseClientTool(1);
        Intent intent = new Intent(actions.getActivity(), WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        actions.startActivity(intent);
    }

    /** The course's notices: CourseCountTask counts them, then opens the class list or the notices. */
    public static void onExtraMenuSelected(CourseActions actions) {
        // The count runs on a new thread; CourseCountTask receives this course's notice URL.
        new Thread(new CourseCountTask(actions, ApiUrls.teacherNoticeUrl(actions.course.id))).start();
    }
}
