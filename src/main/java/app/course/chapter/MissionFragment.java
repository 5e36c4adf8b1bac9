/*
 * Builds its views in code and asks the server for the class's active tasks through a DataLoader.
 * onCompleteInBackground turns the answer into StudentMissionData entries on the loader's thread.
 * The loader callbacks store those entries in missionData, and showMissions flattens them into
 * items, applying the removed ids and the fold state. The label, footer and row listeners call
 * back into the static helpers and public methods here. refresh needs the views, so the first load
 * waits for onActivityCreated.
 */
package app.course.chapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elnoren.misavio.aphone.ui.CourseMissionFooter;
import com.elnoren.misavio.aphone.ui.course.CourseMissionAdapter;
import com.elnoren.misavio.aphone.ui.course.CourseTopicLabel;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.CourseMissionItem;
import com.elnoren.misavio.common.model.StudentMission;
import com.elnoren.misavio.common.model.StudentMissionData;
import com.elnoren.misavio.common.model.StudentMissionGroup;
import com.elnoren.mobile.R;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.common.config.ApiUrls;
import app.common.dialog.CustomDialog;
import app.group.listener.GroupNavigator;
import app.model.parcel.CourseSelection;
import ui.popup.GsonHelper;

/**
 * The tasks of a student's class, grouped as the teacher grouped them, under the class's topic
 * label. Running tasks show first; the finished ones unfold from the footer. A tap opens the task's
 * page; its menu can remove a task from the list.
 */
public class MissionFragment extends Fragment implements DataLoader.OnCompleteListener {

    /**
     * Loader id used by refresh, which destroys and re-creates it so every refresh issues a new
     * request.
     */
    public static final int LOADER_MISSIONS = 0x3B01;
    /** The menu action that removes a task from the list. */
    public static final int ACTION_REMOVE = 4;

    public String courseId;
    public String clazzId;
    public SwipeRecyclerView recyclerView;
    public CourseTopicLabel topicLabel;
    public CourseMissionFooter footer;
    public TextView emptyView;
    public ProgressBar loadingView;
    public CourseMissionAdapter adapter;
    /**
     * Entries from the last successful load: one per group, plus an optional leading entry for
     * ungrouped tasks. Kept as they are when a load fails.
     */
    public List<StudentMissionData> missionData = new ArrayList<>();
    /**
     * The same list instance the adapter was constructed with, so showMissions changes it in place
     * and then notifies the adapter instead of replacing it.
     */
    public List<CourseMissionItem> items = new ArrayList<>();
    /**
     * Ids hidden through the remove action; nothing here clears it, so removed tasks stay hidden
     * after later refreshes too.
     */
    public List<String> removedIds = new ArrayList<>();
    /**
     * Starts true and only onFooterClicked sets it false, so once unfolded, finished tasks stay
     * visible for this fragment's lifetime.
     */
    public boolean folded = true;
    /** Set when folding hides finished tasks. */
    public boolean hasFolded;
    public CourseMissionItem currentItem;

    public static MissionFragment newInstance(String courseId, String clazzId) {
        MissionFragment fragment = new MissionFragment();
        Bundle args = new Bundle();
        args.putString("courseId", courseId);
        args.putString("clazzId", clazzId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            courseId = args.getString("courseId");
            clazzId = args.getString("clazzId");
        }
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        recyclerView = new SwipeRecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        topicLabel = new CourseTopicLabel(context);
        topicLabel.setLogo(R.drawable.ic_course_topic);
        topicLabel.setOnClickListener(new CourseTopicLabelListener(this));
        // The topic label goes in as a header and the footer as a footer view, so both scroll with
        // the rows; the footer stays hidden until the first showMissions.
        recyclerView.addHeaderView(topicLabel);
        footer = new CourseMissionFooter(context);
        footer.setFooterClickListener(new MissionFooterListener(this));
        footer.hideContent();
        recyclerView.addFooterView(footer);
        adapter = new CourseMissionAdapter(context, items);
        adapter.setListener(new MissionItemListener(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new TopicScrollListener(this));
        root.addView(recyclerView);
        emptyView = new TextView(context);
        emptyView.setText(R.string.course_no_mission);
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(View.GONE);
        root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here rather than in onCreateView because refresh needs isAdded and the
        // loader manager; the first load shows the progress bar.
        refresh(true);
    }

    /** Loads the class's tasks afresh; showLoading shows the progress while they come. */
    public void refresh(boolean showLoading) {
        // Without a course there is nothing to request, but the host's refresh indicator is still
        // stopped so it does not keep spinning.
        if (!isAdded() || TextUtils.isEmpty(courseId)) {
            finishRefresh();
            return;
        }
        if (showLoading) {
            loadingView.setVisibility(View.VISIBLE);
        }
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        Bundle args = new Bundle();
        // Fills the URL pattern with course id, class id and user id in that order; a null class
        // id becomes an empty string rather than the text null.
        args.putString("apiUrl", String.format(ApiUrls.activeTaskListUrl(), courseId, clazzId == null ? "" : clazzId, uid));
        // destroyLoader before initLoader forces a new DataLoader with these arguments; initLoader
        // alone would reuse a loader with the same id.
        getLoaderManager().destroyLoader(LOADER_MISSIONS);
        getLoaderManager().initLoader(LOADER_MISSIONS, args, new MissionLoaderCallbacks());
    }

    /** Parses the task list off the main thread: the tasks and their groups, tasks under their group. */
    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        String raw = result.getRawData();
        if (TextUtils.isEmpty(raw)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(raw);
            // This endpoint reports success as "status" 1 and puts the error text in "errorMsg",
            // falling back to "msg" when that is absent.
            int status = json.optInt("status");
            result.setStatus(status);
            if (status != 1) {
                result.setMessage(json.optString("errorMsg", json.optString("msg")));
                return;
            }
            Gson gson = GsonHelper.getGson();
            List<StudentMission> missions = new ArrayList<>();
            JSONArray activeArray = json.optJSONArray("activeList");
            for (int i = 0; activeArray != null && i < activeArray.length(); i++) {
                missions.add(gson.fromJson(activeArray.optJSONObject(i).toString(), StudentMission.class));
            }
            List<StudentMissionData> data = new ArrayList<>();
            JSONArray groupArray = json.optJSONArray("groupList");
            List<StudentMission> grouped = new ArrayList<>();
            // Each group collects the tasks whose group id matches it; a group with no match still
            // gets an entry with an empty child list, which showMissions later drops along with
            // its header.
            for (int i = 0; groupArray != null && i < groupArray.length(); i++) {
                StudentMissionGroup group = gson.fromJson(groupArray.optJSONObject(i).toString(), StudentMissionGroup.class);
                List<StudentMission> children = new ArrayList<>();
                for (StudentMission mission : missions) {
                    if (mission.getGroupId() == group.getId()) {
                        children.add(mission);
                    }
                }
                grouped.addAll(children);
                StudentMissionData entry = new StudentMissionData();
                entry.setGroup(group);
                entry.setChildList(children);
                data.add(entry);
            }
            // Tasks outside every group come first, under no header.
            List<StudentMission> ungrouped = new ArrayList<>(missions);
            // removeAll finds the same instances that were added to grouped. Example: tasks A
            // (group 1), B (group 2) and C (group 9) with groups 1 and 2 give entries [C], [1: A],
            // [2: B].
            ungrouped.removeAll(grouped);
            if (!ungrouped.isEmpty()) {
                StudentMissionData entry = new StudentMissionData();
                entry.setChildList(ungrouped);
                data.add(0, entry);
            }
            result.setData(data);
        } catch (Exception e) {
            // Any parsing failure, including a null element in either array, marks the result
            // failed without a message, so no toast follows.
            e.printStackTrace();
            result.setStatus(0);
        }
    }

    /**
     * Runs from onLoadFinished. On success the previous entries are replaced wholesale; on failure
     * the list shown stays as it was, and only a non-empty message is toasted.
     */
    @SuppressWarnings("unchecked")
    private void onMissionsLoaded(Result result) {
        loadingView.setVisibility(View.GONE);
        finishRefresh();
        if (result.getStatus() == 1 && result.getData() != null) {
            missionData.clear();
            missionData.addAll((List<StudentMissionData>) result.getData());
            showMissions();
        } else if (!TextUtils.isEmpty(result.getMessage())) {
            Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /** Rebuilds the rows: while folded only running tasks (status 1) show, and the footer offers the rest. */
    private void showMissions() {
        items.clear();
        hasFolded = false;
        // Example while folded: group G with T1 (status 1) and T2 (status 2) yields header G and
        // T1, and hasFolded becomes true, so the footer offers to unfold; once unfolded it yields
        // G, T1, T2.
        for (StudentMissionData data : missionData) {
            List<CourseMissionItem> rows = new ArrayList<>();
            if (data.getChildList() != null) {
                for (StudentMission mission : data.getChildList()) {
                    // Removed ids are checked before the fold test, so a removed task never counts
                    // toward hasFolded.
                    if (removedIds.contains(mission.getId())) {
                        continue;
                    }
                    if (folded && mission.getStatus() != 1) {
                        hasFolded = true;
                        continue;
                    }
                    rows.add(new CourseMissionItem(mission));
                }
            }
            // A group header goes in only above visible rows; the ungrouped entry has no group and
            // so never gets one.
            if (!rows.isEmpty() && data.getGroup() != null) {
                items.add(new CourseMissionItem(data.getGroup()));
            }
            items.addAll(rows);
        }
        adapter.notifyDataSetChanged();
        // The empty text shows only when nothing is listed and nothing is folded away; if every
        // task is folded, the footer's unfold offer takes its place.
        emptyView.setVisibility(items.isEmpty() && !hasFolded ? View.VISIBLE : View.GONE);
        footer.showContent();
        if (hasFolded) {
            footer.showUnfoldMission();
        } else {
            footer.showMissionsWithoutHint();
        }
    }

    /**
     * Only a StudentCourseActivity host has a refresh layout to stop; under any other host this
     * does nothing.
     */
    private void finishRefresh() {
        if (getActivity() instanceof com.elnoren.misavio.aphone.ui.course.StudentCourseActivity) {
            com.elnoren.misavio.aphone.ui.course.StudentCourseActivity.getRefreshLayout(
                    (com.elnoren.misavio.aphone.ui.course.StudentCourseActivity) getActivity()).finishRefresh();
        }
    }

    /** Opens the task's page and marks it looked at. */
    public void openMission(StudentMission mission) {
        if (mission == null || TextUtils.isEmpty(mission.getUrl())) {
            return;
        }
        // The flag is set on the model object held in missionData, so the notify below can redraw
        // the row with it before any reload.
        mission.setIsLook(1);
        WebViewerParams params = new WebViewerParams();
        params.setUseClientTool(1);
        params.setTitle(mission.getNameTwo());
        params.setUrl(mission.getUrl());
        Intent intent = new Intent(getActivity(), WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        startActivity(intent);
        adapter.notifyDataSetChanged();
    }

    /** The row whose menu is open. */
    public void openMissionItem(CourseMissionItem item) {
        currentItem = item;
    }

    /** The menu of a task: removing it from the list, after a confirmation. */
    public void showMissionMenu(CourseMissionItem item) {
        StudentMission mission = item.getMission();
        if (mission == null || getActivity() == null) {
            return;
        }
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setMessageText(getString(R.string.course_mission_remove_confirm, mission.getNameTwo()));
        dialog.setCancelButton(R.string.cancel, new DismissDialogListener2(this));
        dialog.setOkButton(R.string.ok, new DeleteMissionListener(this, mission.getId(), mission));
        dialog.show();
    }

    /** Runs a menu action on the task tagged tag; removing drops it from the list shown. */
    public static void performMissionAction(MissionFragment fragment, String tag, int action, String name) {
        // Only removal is handled locally, by the id filter in showMissions; every other action
        // reloads from the server without the progress bar.
        if (action == ACTION_REMOVE) {
            fragment.removedIds.add(tag);
            fragment.showMissions();
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.course_mission_removed, name), Toast.LENGTH_SHORT).show();
        } else {
            fragment.refresh(false);
        }
    }

    /** The class's topics, from the topic label. */
    public static void showLabels(MissionFragment fragment) {
        // Reads the selection from CourseSelection's static fields, not from this fragment's ids;
        // without a topic board id there is nothing to open.
        Clazz clazz = CourseSelection.clazz;
        Course course = CourseSelection.course;
        if (clazz == null || course == null || TextUtils.isEmpty(clazz.bbsid)) {
            return;
        }
        // Position of the current class in the course's class list, or 0 when the list is null or
        // the class is absent (indexOfClazz gives -1, which Math.max lifts to 0).
        int index = course.clazzList == null ? 0 : Math.max(0, indexOfClazz(course.clazzList, clazz.id));
        Intent intent = GroupNavigator.createCourseTopicListIntent(fragment.getContext(), null, clazz.bbsid, null,
                course, 1, index, course.clazzList);
        fragment.startActivity(intent);
    }

    private static int indexOfClazz(List<Clazz> clazzList, String clazzId) {
        for (int i = 0; i < clazzList.size(); i++) {
            if (TextUtils.equals(clazzList.get(i).id, clazzId)) {
                return i;
            }
        }
        return -1;
    }

    /** The footer unfolds the finished tasks. */
    public static void onFooterClicked(MissionFragment fragment) {
        // Unfolding is one-way; showMissions then hides nothing, so hasFolded turns false and the
        // footer drops its hint.
        fragment.folded = false;
        fragment.showMissions();
    }

    /** At the end of the list, folded tasks are offered from the footer. */
    public static void loadMoreTopic(MissionFragment fragment) {
        // Offers unfolding again only while folded and something is hidden, once the last adapter
        // position is visible. Example: 10 items and last visible position 9 pass the check.
        LinearLayoutManager manager = (LinearLayoutManager) fragment.recyclerView.getLayoutManager();
        if (manager != null && fragment.folded && fragment.hasFolded
                && manager.findLastVisibleItemPosition() >= fragment.recyclerView.getAdapter().getItemCount() - 1) {
            fragment.footer.showUnfoldMission();
        }
    }

    /**
     * The fragment itself is set as the DataLoader's complete listener, so onCompleteInBackground
     * has parsed the answer before onLoadFinished runs.
     */
    private class MissionLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(getActivity(), args);
            loader.setOnCompleteListener(MissionFragment.this);
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // Destroyed once delivered, so this Result is not handed over again and the next
            // refresh sends a new request.
            getLoaderManager().destroyLoader(loader.getId());
            onMissionsLoaded(result);
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }
}
