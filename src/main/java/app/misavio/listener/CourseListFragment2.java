/*
 * Shows a teacher's course page: it reads the "course" argument, gives every menu entry one shared
 * click listener, and fills an expandable list from a background load. loadCatalog fetches the
 * course's details and its mission list on a new thread, builds the rows (classes first, then the
 * rows from CourseActions.buildRows) and posts them to the main thread, where they replace items
 * and set courseInfo. The static helpers take the fragment as an argument and serve the listener
 * classes; most read current(), which prefers the loaded courseInfo, so an action taken before
 * loading ends uses the argument's data. Casting is tracked in screenControlState, and
 * updateScreenControl must run after each change to redraw the toggle.
 */
package app.misavio.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.elnoren.misavio.aphone.ui.course.ClazzSearchActivity;
import com.elnoren.misavio.aphone.ui.course.TeacherCourseDataActivity;
import com.elnoren.misavio.aphone.ui.course.TeacherCourseKnowledgeActivity;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.MissionGroup;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.elnoren.mobile.misavio.ui.ClassPPTActivity;
import com.elnoren.mobile.misavio.ui.ClassTaskActivity;
import com.elnoren.mobile.misavio.ui.CourseClazzListActivity;
import com.elnoren.mobile.misavio.ui.CourseItem;
import com.elnoren.mobile.misavio.ui.CourseMissionActivity;
import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.account.verify.CertifyHelper;
import app.common.config.ApiCallbackHost;
import app.common.config.ApiUrls;
import app.common.dialog.CustomDialog;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;
import app.course.data.CourseNavigatorProxy;
import app.group.listener.GroupNavigator;

/**
 * The teacher's page of one course (argument "course"): the course's entries (catalogue,
 * resources, questions, homework, notices, statistics, slides, missions, students, chat, casting)
 * above its catalogue, the classes and the mission groups with their missions. A class row opens
 * the class, a mission row the mission.
 */
public class CourseListFragment2 extends Fragment {

    /**
     * Bound to the main looper, so the worker thread in loadCatalog can hand its rows to the views
     * on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Top-level rows of the expandable list. They are replaced as a whole on the main thread after
     * each load, never appended to.
     */
    private final List<CourseItem> items = new ArrayList<>();
    /**
     * Taken from the arguments. It stays null when there are no arguments; the title is then empty
     * and nothing is loaded.
     */
    private Course course;
    /**
     * The loaded course. It is null until a load returns data, and a later load that returns null
     * keeps the previous value.
     */
    private Course courseInfo;
    private CourseAdapter adapter;
    private TextView screenControlText;
    /**
     * 1 means casting is on and updateScreenControl offers "close"; any other value is drawn as
     * off and offers "open".
     */
    private int screenControlState;
    private boolean screenCasting;

    /** Runs the chat open once the teacher's real name is certified (see ClassCallbackAdapter). */
    public static class CourseCallback {
        /**
         * The fragment whose activity starts the chat, so handleCertified must run while the
         * fragment is still attached.
         */
        public final CourseListFragment2 owner;
        public final String chatId;

        public CourseCallback(CourseListFragment2 owner, String chatId) {
            this.owner = owner;
            this.chatId = chatId;
        }

        /**
         * Starts ChattingActivity with the chat id under "imGroupName", using the owner fragment
         * to launch it.
         */
        public static void handleCertified(CourseCallback callback) {
            Intent intent = new Intent(callback.owner.getActivity(), ChattingActivity.class);
            intent.putExtra("imGroupName", callback.chatId);
            callback.owner.startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_list2, container, false);
        // Arguments are optional. Without them course stays null, which later makes loadCatalog
        // return at once.
        if (getArguments() != null) {
            course = getArguments().getParcelable("course");
        }
        ((TextView) view.findViewById(R.id.tvTitle)).setText(course == null ? "" : course.name);
        screenControlText = (TextView) view.findViewById(R.id.tv_screen_control);
        // The same listener instance is set on every view id below, so it has to tell the views
        // apart itself. Each id must exist in the layout, or findViewById returns null and
        // setOnClickListener throws.
        CourseMenuClickListener menuClickListener = new CourseMenuClickListener(this);
        int[] ids = {R.id.btnLeft, R.id.btnRight, R.id.item_catalog, R.id.item_resource, R.id.item_faq,
                R.id.item_homework, R.id.item_notice, R.id.tv_mission, R.id.tv_student, R.id.tv_chat,
                R.id.tv_label_all_mission, R.id.video_play, R.id.search_bar, R.id.item_statistic,
                R.id.tv_screen_control, R.id.item_ppt};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(menuClickListener);
        }
        ExpandableListView listView = (ExpandableListView) view.findViewById(R.id.lv_course);
        adapter = new CourseAdapter();
        listView.setAdapter(adapter);
        // Group and child clicks go to separate listeners, and both get the fragment so they can
        // call its static helpers.
        listView.setOnGroupClickListener(new CourseGroupClickListener(this));
        listView.setOnChildClickListener(new CourseCatalogChildClickListener(this));
        // Draws the toggle once from the starting state 0, so it begins by offering to open
        // casting.
        updateScreenControl();
        // Called after the adapter is set, because the posted result calls
        // adapter.notifyDataSetChanged.
        loadCatalog();
        return view;
    }

    /**
     * Loads the course's information (with its classes) and its missions with their groups off
     * the main thread; the classes come first in the catalogue, then the groups and missions.
     */
    private void loadCatalog() {
        if (course == null) {
            return;
        }
        // Taken on the main thread while the fragment is attached, so the worker thread never has
        // to ask the fragment for its activity.
        final android.content.Context context = getActivity().getApplicationContext();
        final String missionUrl = ApiUrls.teacherActiveListV2Url(course.id, "",
                AccountManager.getInstance().getCurrentAccount().getPuid(), "1", "0");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // May return null, for example when the request fails; the classes then come from
                // the argument course.
                final Course info = ApiCallbackHost.loadCourse(context, course.id, null);
                // Both lists start empty, so a failed fetch or parse still produces a catalogue
                // made only of classes.
                List<Attachment> missions = new ArrayList<>();
                List<MissionGroup> groups = new ArrayList<>();
                // Any failure (network, JSON or Gson) is printed and whatever was parsed before it
                // is kept. For example, if "message" parses and "taskList" throws, the missions
                // stay and the groups stay empty.
                try {
                    JSONObject json = new JSONObject(NetworkUtils2.getString(missionUrl));
                    Gson gson = new Gson();
                    JSONArray message = json.optJSONArray("message");
                    if (message != null) {
                        missions = gson.fromJson(message.toString(), new TypeToken<List<Attachment>>() {
                        }.getType());
                    }
                    JSONArray taskList = json.optJSONArray("taskList");
                    if (taskList != null) {
                        groups = gson.fromJson(taskList.toString(), new TypeToken<List<MissionGroup>>() {
                        }.getType());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final List<CourseItem> rows = new ArrayList<>();
                // Prefers the loaded class list. If info is null or has no classes,
                // course.clazzList is used, and null there means no class rows.
                List<Clazz> clazzList = info != null && info.clazzList != null ? info.clazzList : course.clazzList;
                if (clazzList != null) {
                    for (Clazz clazz : clazzList) {
                        CourseItem row = new CourseItem();
                        row.setType(CourseItem.TYPE_CLAZZ);
                        row.setClazz(clazz);
                        rows.add(row);
                    }
                }
                // Mission and group rows always come after the class rows, because they are
                // appended last.
                rows.addAll(CourseActions.buildRows(missions, groups));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment is no longer attached to an activity, so the result is
                        // dropped without touching any fields.
                        if (getActivity() == null) {
                            return;
                        }
                        if (info != null) {
                            courseInfo = info;
                        }
                        // Replaces the rows instead of adding to them, so loading again never
                        // duplicates the catalogue.
                        items.clear();
                        items.addAll(rows);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    /**
     * Returns null only when there is no argument course and nothing was loaded; the helpers below
     * dereference the result without checking.
     */
    private Course current() {
        return courseInfo != null ? courseInfo : course;
    }

    private void openWeb(String url) {
        WebViewerParams params = new WebViewerParams();
        params.setUrl(url);
        // The same viewer settings are used for notices, mission pages and the course page.
        params.setUseClientTool(1);
        Intent intent = new Intent(getActivity(), WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        startActivity(intent);
    }

    private Intent courseIntent(Class<?> target) {
        Intent intent = new Intent(getActivity(), target);
        // Passes the loaded course when there is one, so target screens see its full class list.
        intent.putExtra("course", (Parcelable) current());
        return intent;
    }

    private void updateScreenControl() {
        // Only the exact value 1 counts as open; the text and the top icon switch together.
        boolean open = screenControlState == 1;
        screenControlText.setText(open ? R.string.mission_control_close : R.string.mission_control_open);
        screenControlText.setCompoundDrawablesWithIntrinsicBounds(0,
                open ? R.drawable.mission_control_close : R.drawable.mission_control_open, 0, 0);
    }

    /** One row a class, mission group or mission; a group's missions are its children. */
    class CourseAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return items.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A row with a null sub-list, such as a class or a plain mission, has no children and
            // so cannot expand.
            List<CourseItem> subList = getGroup(groupPosition).getSubList();
            return subList == null ? 0 : subList.size();
        }

        @Override
        public CourseItem getGroup(int groupPosition) {
            return items.get(groupPosition);
        }

        @Override
        public CourseItem getChild(int groupPosition, int childPosition) {
            // Only called for positions below getChildrenCount, which is 0 when the sub-list is
            // null, so the sub-list here is not null.
            return getGroup(groupPosition).getSubList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are just positions, which change when the rows are replaced, so hasStableIds
            // reports false.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            return bind(getGroup(groupPosition), convertView, parent);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            return bind(getChild(groupPosition, childPosition), convertView, parent);
        }

        private View bind(CourseItem item, View convertView, ViewGroup parent) {
            // Groups and children inflate the same single-TextView layout, so any recycled view
            // can be cast and reused for either.
            TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_expandable_list_item_1, parent, false));
            // Class rows need a non-null clazz. Any type other than class or group is drawn as a
            // mission, and a missing group or mission shows empty text.
            if (item.getType() == CourseItem.TYPE_CLAZZ) {
                view.setText(item.getClazz().name);
            } else if (item.getType() == CourseItem.TYPE_GROUP) {
                view.setText(item.getMissionGroup() == null ? "" : item.getMissionGroup().getName());
            } else {
                view.setText(item.getMission() == null ? "" : item.getMission().getTitle());
            }
            return view;
        }
    }

    public static CourseAdapter getCourseAdapter(CourseListFragment2 fragment) {
        return fragment.adapter;
    }

    public static CourseAdapter getAdapter(CourseListFragment2 fragment) {
        return fragment.adapter;
    }

    public static Course getCourseInfo(CourseListFragment2 fragment) {
        return fragment.courseInfo;
    }

    /** The group chat of the course's first class. */
    public static String getChatId(CourseListFragment2 fragment) {
        // Uses the first class only. It returns null when there are no classes, and openChat then
        // does nothing.
        List<Clazz> clazzList = fragment.current().clazzList;
        return clazzList == null || clazzList.isEmpty() ? null : clazzList.get(0).chatid;
    }

    public static int getScreenControlState(CourseListFragment2 fragment) {
        return fragment.screenControlState;
    }

    public static void openClazz(CourseListFragment2 fragment, Clazz clazz) {
        Intent intent = fragment.courseIntent(ClassTaskActivity.class);
        intent.putExtra("clazz", (Parcelable) clazz);
        fragment.startActivity(intent);
    }

    /** Opens a mission's page; a mission without one does nothing. */
    public static void openMission(CourseListFragment2 fragment, Attachment mission) {
        // Missions without the att_chat_course part are ignored. Otherwise that part's URL opens
        // in the web viewer.
        if (mission == null || mission.getAtt_chat_course() == null) {
            return;
        }
        fragment.openWeb(mission.getAtt_chat_course().getUrl());
    }

    /**
     * The overload without a mission opens the whole mission list of the course; openAllMission
     * just calls it.
     */
    public static void openMission(CourseListFragment2 fragment) {
        fragment.startActivity(fragment.courseIntent(CourseMissionActivity.class));
    }

    public static void openAllMission(CourseListFragment2 fragment) {
        openMission(fragment);
    }

    public static void rightButtonClick(CourseListFragment2 fragment) {
        fragment.startActivity(fragment.courseIntent(TeacherCourseMangeActivity.class));
    }

    public static void openCatalog(CourseListFragment2 fragment) {
        Intent intent = fragment.courseIntent(TeacherCourseKnowledgeActivity.class);
        // The catalogue screen gets both the course and the viewer's role from the current course.
        intent.putExtra("role", fragment.current().role);
        fragment.startActivity(intent);
    }

    public static void openResource(CourseListFragment2 fragment) {
        Course course = fragment.current();
        // Unlike courseIntent, this passes the course's id, mapping id and name as separate extras
        // instead of the whole course.
        Intent intent = new Intent(fragment.getActivity(), TeacherCourseDataActivity.class);
        intent.putExtra("courseId", course.id);
        intent.putExtra("mappingCourse", course.mappingcourseid);
        intent.putExtra("courseName", course.name);
        fragment.startActivity(intent);
    }

    public static void openBbsForum(CourseListFragment2 fragment, String bbsid, String content, int requestCode) {
        // An empty or null bbsid only shows a toast, and no screen opens.
        if (TextUtils.isEmpty(bbsid)) {
            ToastUtils2.show(fragment.getActivity(), "课程bbsid不能为空");
            return;
        }
        Course course = fragment.current();
        fragment.startActivity(GroupNavigator.createCourseTopicListIntent(fragment.getActivity(), null,
                bbsid, content, course, 1, requestCode, course.clazzList));
    }

    public static void openHomework(CourseListFragment2 fragment) {
        // The course id is filled into the URL template returned by workPublishListUrl.
        CourseNavigatorProxy.getInstance().openCourseSection(fragment.getActivity(), "", 2,
                String.format(ApiUrls.workPublishListUrl(), fragment.current().id));
    }

    public static void openNotice(CourseListFragment2 fragment) {
        fragment.openWeb(ApiUrls.teacherNoticeUrl(fragment.current().id));
    }

    public static void openStudent(CourseListFragment2 fragment) {
        Course course = fragment.current();
        Intent intent = new Intent(fragment.getActivity(), CourseClazzListActivity.class);
        intent.putExtra("courseId", course.id);
        // Passes the current course's class list, which comes from the loaded data once it has
        // arrived.
        intent.putExtra("clazzList", course.clazzList);
        fragment.startActivity(intent);
    }

    /** The chat opens once the teacher's real name is certified. */
    public static void openChat(CourseListFragment2 fragment, String chatId) {
        if (TextUtils.isEmpty(chatId)) {
            return;
        }
        // The chat is opened only through the certification callback; if certification never
        // completes, nothing opens.
        CertifyHelper.checkCertify(fragment.getActivity(), new ClassCallbackAdapter(new CourseCallback(fragment, chatId)));
    }

    /** The course's cover video plays in the course's web page. */
    public static void playVideo(CourseListFragment2 fragment) {
        // courseHtmlUrl is a format string, and the course id fills its placeholder.
        fragment.openWeb(String.format(ApiUrls.courseHtmlUrl, fragment.current().id));
    }

    public static void openSearch(CourseListFragment2 fragment) {
        Intent intent = fragment.courseIntent(ClazzSearchActivity.class);
        intent.putExtra("searchType", 31);
        fragment.startActivity(intent);
    }

    public static void openStatistic(CourseListFragment2 fragment) {
        Course course = fragment.current();
        // Statistics use the first class's id, or an empty string when the course has no classes.
        String clazzid = course.clazzList != null && !course.clazzList.isEmpty() ? course.clazzList.get(0).id : "";
        CourseNavigatorProxy.getInstance().openCourseWithData(fragment.getActivity(),
                fragment.getString(R.string.course_statistics), 2,
                String.format(ApiUrls.statisticChartUrl(), course.id, clazzid), course);
    }

    public static void openPpt(CourseListFragment2 fragment) {
        fragment.startActivity(fragment.courseIntent(ClassPPTActivity.class));
    }

    /** Asks before the casting is stopped; cancelling only closes the dialog. */
    public static void stopScreenCast(final CourseListFragment2 fragment) {
        // The ok button turns casting off and redraws the toggle; cancel is handled by
        // DismissDialogListener2.
        new CustomDialog(fragment.getActivity())
                .setMessageText(fragment.getString(R.string.close_ppt))
                .setOkButton(fragment.getString(R.string.screen_cast_status), new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        fragment.screenControlState = 0;
                        fragment.screenCasting = false;
                        fragment.updateScreenControl();
                    }
                })
                .setCancelButton(com.fanzhou.R.string.dialog_cancel_button, new DismissDialogListener2(fragment))
                .show();
    }

    /** Starts casting the course's slides; {@code hidePrepared} false keeps the prepared ones. */
    public static void setScreenCasting(CourseListFragment2 fragment, boolean hidePrepared) {
        // The state is set to 1 and the toggle redrawn before the slides open, so the page shows
        // "close" when the user comes back.
        fragment.screenCasting = true;
        fragment.screenControlState = 1;
        fragment.updateScreenControl();
        openPpt(fragment);
    }
}
