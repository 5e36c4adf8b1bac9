/*
 * Fragment for bulk editing a class's task list. It copies the display list from the shared
 * ClassTaskManager into allTasks, lets the user tick task rows, and sends delete or reorder
 * requests through LoaderManager. Each request's DataLoader reports to onCompleteInBackground,
 * which parses the raw JSON into the Result; onLoadFinished then routes it by loader id to a
 * handler. The lists are shared with the row listener classes through the static accessors. The
 * toolbar buttons and the host's select-all state are refreshed after every selection change.
 */
package app.misavio.listener;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.MissionGroup;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.misavio.ClassTaskItem;
import com.elnoren.mobile.misavio.MissionListData;
import com.elnoren.mobile.misavio.ui.EditMissionActivity;
import com.elnoren.mobile.misavio.ui.EditTaskActivity;
import com.elnoren.mobile.misavio.ui.TaskEditAdapter;
import com.fanzhou.R;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.config.ApiUrls;
import app.common.dialog.CustomDialog;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.course.attach.ClassTaskManager;
import app.search.BaseFragment;
import ui.popup.GsonHelper;

public class TaskEditFragment
        extends BaseFragment
        implements View.OnClickListener, DataLoader.OnCompleteListener {

    /**
     * Loader ids and the edit request code. dispatchLoaderResult and onCompleteInBackground both
     * switch on the loader ids, so each id must stay distinct.
     */
    public static final int DELETE_SELECTED_TASKS = 12433;
    public static final int REQUEST_EDIT_TASK = 20739;
    public static final int SAVE_TASK_LIST = 12432;
    public static final int LOAD_MISSION_LIST = 12434;

    public LoaderManager loaderManager;
    /** Set once a drag has changed the order of the list. */
    public boolean busy = false;
    public boolean initialized = false;
    public TaskEditAdapter adapter;
    public SwipeRecyclerView taskList;

    public View editToolbar;
    public Course course;
    public Clazz clazz;

    /**
     * Tasks the user has ticked. updateToolbarButtons enables Move and Delete only while this list
     * is non-empty.
     */
    public List<ClassTaskItem> selectedTasks = new ArrayList<>();
    /**
     * Only the ITEM_TYPE_TASK rows from allTasks, so group rows are never selectable; select-all
     * copies this list into selectedTasks.
     */
    public List<ClassTaskItem> selectableTasks = new ArrayList<>();
    /**
     * Every row the adapter shows, task groups included, copied from ClassTaskManager's display
     * list.
     */
    public List<ClassTaskItem> allTasks = new ArrayList<>();

    public View loadingView;
    /**
     * Set when a delete request starts; canGoBack and onBackPressed read it.
     */
    public boolean isProcessing = false;
    public int editMode;

    public boolean isTaskDetailReady = false;

    /**
     * Row listeners are built during field initialisation with this fragment, and they reach its
     * state through the static accessors.
     */
    public OnItemStateChangedListener taskDragListener = new TaskDragListener(this);
    public OnItemMoveListener taskMoveListener = new TaskMoveCallback(this);
    public OnItemClickListener taskClickListener = new CheckBoxToggleListener(this);
    public TaskEditAdapter.TaskItemListener taskActionListener = new TaskEditSelectionListener(this);
    public AdapterView.OnItemLongClickListener taskLongClickListener = new MissionGroupLongClickListener(this);

    public Button deleteButton;
    public Button moveButton;

    /**
     * Both hold -1 until they are set through setGroupIndex and setChildIndex.
     */
    public int pendingActionMode = -1;
    public int pendingTaskIndex = -1;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.elnoren.mobile.R.layout.fragment_task_edit, null);

        loaderManager = getLoaderManager();
        Bundle args = getArguments();
        // Without arguments, editMode keeps its default of 0.
        if (args != null) {
            editMode = args.getInt("editMode");
        }

        // The list is loaded after initView creates the adapter, so the notify in refreshTaskList
        // reaches it.
        initView(view);
        refreshTaskList();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView(View view) {
        loadingView = view.findViewById(com.elnoren.mobile.R.id.viewLoading);
        taskList = (SwipeRecyclerView) view.findViewById(com.elnoren.mobile.R.id.list_view);
        taskList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TaskEditAdapter(getActivity(), allTasks);
        adapter.setListener(taskActionListener);
        taskList.setOnItemClickListener(taskClickListener);
        taskList.setOnItemMoveListener(taskMoveListener);
        taskList.setOnItemStateChangedListener(taskDragListener);
        taskList.setAdapter(adapter);

        editToolbar = view.findViewById(com.elnoren.mobile.R.id.edit_toolbar);
        deleteButton = (Button) view.findViewById(com.elnoren.mobile.R.id.btn_delete);
        deleteButton.setOnClickListener(this);
        moveButton = (Button) view.findViewById(com.elnoren.mobile.R.id.btn_move);
        moveButton.setOnClickListener(this);

        // This runs only after both buttons are assigned, because it sets their colours. With
        // nothing selected yet, both start disabled and grey.
        updateToolbarButtons();
    }

    @Override
    public boolean canGoBack() {
        return isProcessing;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT_TASK && resultCode == Activity.RESULT_OK) {
            // When EditTaskActivity returns RESULT_OK, the current selection is cleared.
            selectedTasks.clear();
            onTasksChanged();
        }
    }

    /**
     * Loader callbacks shared by every request. entity is the multipart body to send, or null when
     * the request carries only the URL in args.
     */
    private class TaskLoaderCallbacks
            implements LoaderManager.LoaderCallbacks<Result> {

        public MultipartEntity entity;

        public TaskLoaderCallbacks(MultipartEntity entity) {
            this.entity = entity;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // Destroying the finished loader lets the same id be started fresh by a later
            // initLoader, instead of LoaderManager handing back the old result.
            loaderManager.destroyLoader(loader.getId());
            loadingView.setVisibility(View.GONE);
            dispatchLoaderResult(loader, result);
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            // args carry the 'apiUrl'. The fragment is set as completion listener so
            // onCompleteInBackground can fill in the status, message or data that the handlers
            // read.
            DataLoader loader = new DataLoader(getActivity(), args, entity);
            loader.setOnCompleteListener(TaskEditFragment.this);
            return loader;
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    private void dispatchLoaderResult(Loader<Result> loader, Result result) {
        // Results for DELETE_SELECTED_TASKS go to handleTaskDetailResult, which prunes the deleted
        // rows locally.
        switch (loader.getId()) {
            case SAVE_TASK_LIST: {
                handleSaveResult(loader, result);
                break;
            }
            case DELETE_SELECTED_TASKS: {
                handleTaskDetailResult(loader, result);
                break;
            }
            case LOAD_MISSION_LIST: {
                onMissionLoaded(loader, result);
            }
            default:
                break;
        }
    }

    /**
     * Status 1 means the save succeeded, and the host finishes with RESULT_OK. Any other status
     * shows the Result's message as a toast.
     */
    private void handleSaveResult(Loader<Result> loader, Result result) {
        if (result.getStatus() == 1) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            ToastUtils2.showToast(getActivity(), result.getMessage());
        }
    }

    /**
     * Copies 'status' and 'messages' from the raw JSON into the Result. optInt and optString give
     * 0 and an empty string for missing keys, so a reply without a status counts as a failure.
     * Empty raw data or invalid JSON leaves the Result untouched.
     */
    private void parseResultStatus(Result result) {
        String rawData = result.getRawData();
        if (StringUtils3.isEmpty(rawData)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(rawData);
            int status = jsonObject.optInt("status");
            String message = jsonObject.optString("messages");
            result.setStatus(status);
            result.setMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On status 1, the deletion is mirrored locally: task rows whose aid matches a selected task
     * are dropped from allTasks, and group rows stay. Example: rows [group, aid 4, aid 7] with aid
     * 7 selected leave [group, aid 4].
     */
    private void handleTaskDetailResult(Loader<Result> loader, Result result) {
        if (result.getStatus() == 1) {
            Iterator<ClassTaskItem> iterator = this.allTasks.iterator();
            while (iterator.hasNext()) {
                ClassTaskItem taskItem = iterator.next();
                if (taskItem.getItemType() == ClassTaskItem.ITEM_TYPE_TASK) {
                    for (ClassTaskItem selectedTask : selectedTasks) {
                        if (selectedTask.getClassTask().getAid() == taskItem.getClassTask().getAid()) {
                            iterator.remove();
                        }
                    }
                }
            }

            ClassTaskManager taskManager = ClassTaskManager.getInstance(getContext());
            taskManager.setReady(true);
            // The KEY_TASKS entry of the manager's task map is replaced by the pruned allTasks
            // list.
            Map<Integer, List<ClassTaskItem>> groups = taskManager.getTaskMap();
            groups.remove(ClassTaskManager.KEY_TASKS);
            groups.put(ClassTaskManager.KEY_TASKS, allTasks);
            adapter.notifyDataSetChanged();

            // selectableTasks must be pruned before selectedTasks is cleared, because the pruning
            // matches against the selection.
            removeDuplicateTasks();

            this.selectedTasks.clear();
            updateToolbarButtons();
            // If nothing selectable remains, syncActivityState disables select-all in the host.
            syncActivityState();

            ToastUtils2.showToast(getActivity(), result.getMessage());
        } else {
            ToastUtils2.showToast(getActivity(), result.getMessage());
        }
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        switch (id) {
            case LOAD_MISSION_LIST: {
                parseMissionListResult(result);
                break;
            }
            case SAVE_TASK_LIST:
            case DELETE_SELECTED_TASKS: {
                parseResultStatus(result);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Sends the batch delete for the selected tasks: their aids, joined by buildSelectedAidList,
     * go into the URL from ApiUrls.batchSetDelUrl. With an empty selection it does nothing.
     */
    private void loadSelectedDetails() {
        if (selectedTasks.isEmpty()) {
            return;
        }

        isProcessing = true;

        // Any earlier delete loader is destroyed so initLoader creates a new one instead of
        // reusing the old result.
        loaderManager.destroyLoader(DELETE_SELECTED_TASKS);
        Bundle args = new Bundle();
        try {
            args.putString("apiUrl", ApiUrls.batchSetDelUrl(buildSelectedAidList()));
            loaderManager.initLoader(DELETE_SELECTED_TASKS, args, new TaskLoaderCallbacks(null));
            // The loading view appears only if building the URL and starting the loader did not
            // throw.
            loadingView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openTaskEditor() {
        // Passes the full list, the selection, the course and the class to EditTaskActivity
        // through the ClassTaskManager singleton, not the Intent. The class index and the editMode
        // extra get the same value, and the result comes back to onActivityResult as
        // REQUEST_EDIT_TASK.
        ClassTaskManager taskManager = ClassTaskManager.getInstance(getContext());
        taskManager.setTaskItems(allTasks);
        taskManager.setReady(true);
        taskManager.setSelectedTaskItems(selectedTasks);
        taskManager.setPlanId(1);
        taskManager.setClassIndex(39169);
        taskManager.setCourse(course);
        taskManager.setClazz(clazz);

        Intent intent = new Intent(getContext(), EditTaskActivity.class);
        intent.putExtra("editMode", 39169);
        startActivityForResult(intent, REQUEST_EDIT_TASK);
    }

    /**
     * Expects 'status', a 'message' array of attachments and a 'taskList' array of mission groups.
     * A missing array counts as empty. Blank raw data leaves the Result untouched, and a
     * JSONException part-way leaves status and data unset.
     */
    private void parseMissionListResult(Result result) {
        String rawData = result.getRawData();
        if (!StringUtils3.isBlank(rawData)) {
            try {
                JSONObject jsonObject = new JSONObject(rawData);
                int status = jsonObject.optInt("status");
                JSONArray message = jsonObject.optJSONArray("message");
                JSONArray taskList = jsonObject.optJSONArray("taskList");
                List<Attachment> attachments = new ArrayList<>();
                List<MissionGroup> taskGroups = new ArrayList<>();
                if (message != null) {
                    attachments = Attachment.getAttachmentsFromJson(message.toString());
                }
                if (taskList != null) {
                    for (int i = 0; i < taskList.length(); i++) {
                        JSONObject taskGroupJson = taskList.getJSONObject(i);
                        MissionGroup taskGroup = GsonHelper.getGson().fromJson(taskGroupJson.toString(),
                                MissionGroup.class);
                        taskGroups.add(taskGroup);
                    }
                }
                List<MissionListData> missionDataList = buildMissionData(attachments, taskGroups);
                result.setStatus(status);
                result.setData(missionDataList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Puts attachments into groups by matching each group id to the attachment's course planId.
     * Example: groups 7 and 8 with attachments of plan 7, 7 and 9 give group 7 two missions and
     * group 8 none; the plan-9 attachment is dropped. Attachments without a course are skipped.
     */
    private List<MissionListData> buildMissionData(List<Attachment> attachments, List<MissionGroup> taskGroups) {
        List<MissionListData> earnedDataList = new ArrayList<>();
        for (MissionGroup taskGroup : taskGroups) {
            MissionListData missionData = new MissionListData();
            missionData.setMissionGroup(taskGroup);
            List<Attachment> missions = new ArrayList<>();
            for (Attachment attachment : attachments) {
                AttChatCourse course = attachment.getAtt_chat_course();
                if (course != null && StringUtils3.isEqual(taskGroup.getId(), course.getPlanId())) {
                    missions.add(attachment);
                }
            }
            missionData.setMissionList(missions);
            earnedDataList.add(missionData);
        }
        return earnedDataList;
    }

    private void onTasksChanged() {
    }

    private void onMissionLoaded(Loader<Result> loader, Result result) {
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == com.elnoren.mobile.R.id.btnLeft) {
            onBackPressed();
        } else if (viewId == com.elnoren.mobile.R.id.btnRight) {
            finishEditing();
        } else if (viewId == com.elnoren.mobile.R.id.btn_delete) {
            // Delete only asks for confirmation here; DialogConfirmListener2 on the OK button
            // carries out the action.
            CustomDialog deleteDialog = new CustomDialog(getActivity());
            deleteDialog.setMessageResId(com.elnoren.mobile.R.string.activity_delete_message)
                    .setOkButton(com.elnoren.mobile.R.string.common_delete, new DialogConfirmListener2(this))
                    .setCancelButton(R.string.dialog_cancel_button, null);
            deleteDialog.show();
        } else if (viewId == com.elnoren.mobile.R.id.btn_move) {
            openTaskEditor();
        } else if (viewId == com.elnoren.mobile.R.id.btnLeft2) {
            // Same toggle as toggleSelectAll: a full selection is cleared, and otherwise every
            // selectable task is selected.
            if (isAllSelected()) {
                selectedTasks.clear();
                adapter.notifyDataSetChanged();
            } else {
                selectedTasks.clear();
                selectedTasks.addAll(selectableTasks);
                adapter.notifyDataSetChanged();
            }
            updateToolbarButtons();
        }
    }

    @Override
    public boolean onBackPressed() {
        // While processing, or once a drag has changed the order, back triggers a save and the
        // press is consumed. Otherwise the host handles it.
        if (isProcessing || busy) {
            saveTaskList();
            return true;
        }
        return false;
    }

    public void finishEditing() {
        ((EditTaskActivity) getActivity()).completeEditing();
    }

    private void updateToolbarButtons() {
        // Move and Delete become unclickable with grey text on an empty selection and get their
        // coloured backgrounds otherwise. The host's select-all state is refreshed afterwards.
        if (selectedTasks == null || selectedTasks.isEmpty()) {
            moveButton.setClickable(false);
            deleteButton.setClickable(false);
            moveButton.setTextColor(Color.parseColor("#999999"));
            deleteButton.setTextColor(Color.parseColor("#999999"));
            moveButton.setBackgroundColor(Color.TRANSPARENT);
            deleteButton.setBackgroundColor(Color.TRANSPARENT);
        } else {
            moveButton.setClickable(true);
            deleteButton.setClickable(true);
            moveButton.setTextColor(Color.WHITE);
            deleteButton.setTextColor(Color.WHITE);
            moveButton.setBackgroundColor(getResources().getColor(R.color.color_commen_move));
            deleteButton.setBackgroundColor(getResources().getColor(R.color.color_commen_del));
        }
        if (getActivity() instanceof EditTaskActivity) {
            EditTaskActivity activity = (EditTaskActivity) getActivity();
            activity.updateSelectAllState();
        }
    }

    private void syncActivityState() {
        // Select-all is disabled only when nothing is selected and nothing is left to select.
        if (selectedTasks.isEmpty() && selectableTasks.isEmpty()) {
            if (getActivity() instanceof EditTaskActivity) {
                EditTaskActivity activity = (EditTaskActivity) getActivity();
                activity.setSelectAllEnabled(false);
            }
        } else {
            if (getActivity() instanceof EditTaskActivity) {
                EditTaskActivity activity = (EditTaskActivity) getActivity();
                activity.setSelectAllEnabled(true);
            }
        }
    }

    private void removeDuplicateTasks() {
        // Removes from selectableTasks every task row whose aid matches a selected task, so
        // select-all can no longer pick tasks that were just deleted.
        Iterator<ClassTaskItem> visibleIterator = selectableTasks.iterator();
        while (visibleIterator.hasNext()) {
            ClassTaskItem visibleTask = visibleIterator.next();
            if (visibleTask.getItemType() == ClassTaskItem.ITEM_TYPE_TASK) {
                for (ClassTaskItem existingTask : selectedTasks) {
                    if (existingTask.getClassTask().getAid() == visibleTask.getClassTask().getAid()) {
                        visibleIterator.remove();
                    }
                }
            }
        }
    }

    private void resetMissionActivity() {
        if (getActivity() instanceof EditMissionActivity) {
            EditMissionActivity activity = (EditMissionActivity) getActivity();
            activity.updateState(0);
        }
    }

    /**
     * Joins the selected aids with commas and no trailing comma. Example: aids 5, 9 and 12 give
     * "5,9,12", and an empty selection gives an empty string.
     */
    private String buildSelectedAidList() {
        String aidList = "";
        for (int i = 0; i < selectedTasks.size(); i++) {
            ClassTaskItem task = selectedTasks.get(i);
            if (i == selectedTasks.size() - 1) {
                aidList += task.getClassTask().getAid();
            } else {
                aidList += task.getClassTask().getAid() + ",";
            }
        }
        return aidList;
    }

    public void refreshTaskList() {
        // Reloads the course, the class and the display list from ClassTaskManager, then rebuilds
        // selectableTasks from the task rows only. The adapter is notified only once it exists.
        ClassTaskManager taskManager = ClassTaskManager.getInstance(getContext());
        this.course = taskManager.getCourse();
        this.clazz = taskManager.getClazz();
        this.allTasks.clear();
        List<ClassTaskItem> items = taskManager.getDisplayList();
        allTasks.addAll(items);
        selectableTasks.clear();
        for (ClassTaskItem item : allTasks) {
            if (item.getItemType() == ClassTaskItem.ITEM_TYPE_TASK) {
                selectableTasks.add(item);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        syncActivityState();
    }

    public boolean isAllSelected() {
        // Compares counts, not members. With 3 selectable tasks and 3 selected it returns true.
        // With an empty selection or an empty list it returns false, so the toggle then selects
        // everything.
        return !selectedTasks.isEmpty() && !allTasks.isEmpty() && selectedTasks.size() == selectableTasks.size();
    }

    public void toggleSelectAll() {
        if (isAllSelected()) {
            selectedTasks.clear();
            adapter.notifyDataSetChanged();
        } else {
            selectedTasks.clear();
            selectedTasks.addAll(selectableTasks);
            adapter.notifyDataSetChanged();
        }
        updateToolbarButtons();
    }

    public void saveTaskList() {
        // Sends the current order of allTasks. ClassTaskManager turns the list into JSON, which is
        // posted as a UTF-8 multipart 'data' part to the sort URL; on status 1, handleSaveResult
        // finishes the host.
        loaderManager.destroyLoader(SAVE_TASK_LIST);
        Bundle args = new Bundle();
        String apiUrl;
        MultipartEntity entity = new MultipartEntity();
        try {
            String json = ClassTaskManager.getInstance(getContext()).buildTaskJson(allTasks);
            entity.addPart("data", new StringBody(json, Charset.forName("UTF-8")));
            apiUrl = String.format(ApiUrls.taskMoveActiveSortUrl());
            args.putString("apiUrl", apiUrl);
            loaderManager.initLoader(SAVE_TASK_LIST, args, new TaskLoaderCallbacks(entity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    private JSONObject buildTaskGroupJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            long taskId = 0;
            JSONObject taskJson = new JSONObject();
            for (ClassTaskItem item : allTasks) {
                String aidList = "";
                if (item.getItemType() == ClassTaskItem.ITEM_TYPE_TASK_GROUP) {
                    taskId = item.getTaskGroup().getId();
                    taskJson.put("plaid", taskId);
                    List<ClassTaskItem> taskItems = item.getTaskGroup().getUnStartList();
                    if (taskItems != null && !taskItems.isEmpty()) {
                        for (int i = 0; i < taskItems.size(); i++) {
                            ClassTaskItem taskItem = taskItems.get(i);
                            if (i == taskItems.size() - 1) {
                                aidList += taskItem.getClassTask().getAid();
                            } else {
                                aidList += taskItem.getClassTask().getAid() + ",";
                            }
                        }
                    }
                }
                taskJson.put("plantid", taskId);
                taskJson.put("aid", aidList);
                jsonArray.put(taskJson);
            }
            jsonObject.put("data", jsonArray);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * These static accessors let the listener classes in this package read and change the
     * fragment's lists, adapter and pending indexes.
     */
    public static List<ClassTaskItem> getAllTasks(TaskEditFragment fragment) {
        return fragment.allTasks;
    }

    public static TaskEditAdapter getAdapter(TaskEditFragment fragment) {
        return fragment.adapter;
    }

    public static List<ClassTaskItem> getSelectedTasks(TaskEditFragment fragment) {
        return fragment.selectedTasks;
    }

    public static SwipeRecyclerView getTaskList(TaskEditFragment fragment) {
        return fragment.taskList;
    }

    public static void refreshToolbar(TaskEditFragment fragment) {
        fragment.updateToolbarButtons();
    }

    public static void openBatchEditOf(TaskEditFragment fragment) {
        fragment.openTaskEditor();
    }

    /** The lowest position a drag changed; -1 before any drag. */
    public static int getGroupIndex(TaskEditFragment fragment) {
        return fragment.pendingActionMode;
    }

    public static void setGroupIndex(TaskEditFragment fragment, int index) {
        fragment.pendingActionMode = index;
    }

    /** The highest position a drag changed; -1 before any drag. */
    public static int getChildIndex(TaskEditFragment fragment) {
        return fragment.pendingTaskIndex;
    }

    public static void setChildIndex(TaskEditFragment fragment, int index) {
        fragment.pendingTaskIndex = index;
    }

    public static void callLoadSelectedDetails(TaskEditFragment fragment) {
        fragment.loadSelectedDetails();
    }
}
