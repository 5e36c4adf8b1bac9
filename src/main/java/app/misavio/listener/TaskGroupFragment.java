/*
 * Fragment that moves selected activities into a group and creates, renames, deletes and reorders
 * groups, taking its data from the ClassTaskManager singleton. onCreateView reads editMode from
 * the arguments, builds the list, then copies the groups and the selected items out of the
 * manager. Each server request runs through a GroupLoaderCallback under a fixed loader id.
 * onCompleteInBackground parses status and message into the Result, and onLoadFinished hides the
 * loading view and routes by id to a result handler, which updates the manager and the list on
 * status 1. Adapter and dialog listener classes reach back in through the static helpers.
 */
package app.misavio.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ClassTask;
import com.elnoren.mobile.misavio.ClassTaskItem;
import com.elnoren.mobile.misavio.TaskGroup;
import com.elnoren.mobile.misavio.ui.CreateTaskGroupActivity;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.mobeta.android.dslv.DragSortListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.UnsupportedEncodingException;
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
import app.search.BaseFragment;
import app.course.attach.ClassTaskManager;
import app.common.dialog.CustomDialog;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

/**
 * 任务分组管理
 * 将选中的活动移动到分组，或对分组进行重命名、删除、排序
 */
@NBSInstrumented
public class TaskGroupFragment extends BaseFragment
        implements View.OnClickListener, DragSortListView.DropListener, DataLoader.OnCompleteListener {

    /**
     * Request code for the create-group screen. onActivityResult reloads the groups only for this
     * code with RESULT_OK and non-null data.
     */
    public static final int REQUEST_CREATE_GROUP = 0xee80;

    /**
     * Loader ids, one per request kind; both onCompleteInBackground and dispatchResult switch on
     * them. Each send method destroys its loader before initLoader, so a new request with fresh
     * arguments starts instead of the previous loader being reused.
     */
    public static final int LOADER_ASSIGN = 0xef90;
    public static final int LOADER_RENAME = 0xef91;
    public static final int LOADER_DELETE = 0xef92;
    public static final int LOADER_SAVE = 0xef93;

    public View loadingView;
    public SwipeRecyclerView listView;
    public TaskGroupAdapter adapter;

    /**
     * Filled from the manager's task items in loadGroups; drop reorders it.
     */
    public List<ClassTaskItem> allItems = new ArrayList<>();
    /**
     * Groups shown in the list. This object is handed to the adapter and in this class is only
     * cleared and refilled in place, never reassigned.
     */
    public List<TaskGroup> groups = new ArrayList<>();

    /**
     * Items chosen before this screen opened, copied from the manager. joinTaskIds sends their
     * aids when assigning.
     */
    public List<ClassTaskItem> selectedItems = new ArrayList<>();
    public int groupIndex = -1;
    public int selectedIndex = -1;

    /**
     * submitGroups sends nothing while this is false.
     */
    public boolean changed = false;

    public Course course;
    public String name;

    // 编辑模式
    public int editMode;

    /**
     * In edit modes 39170 and 39171 the first group is held here instead of in groups. It is sent
     * first when the order is saved and is passed to the manager together with groups.
     */
    public TaskGroup defaultGroup;

    /**
     * The listener objects are created once per fragment and each holds this fragment. initView
     * attaches the move, state and click listeners to the list and the adapter listener to the
     * adapter.
     */
    public OnItemStateChangedListener stateListener = new TaskSortCallback(this);
    public OnItemMoveListener moveListener = new TaskMoveCallback2(this);
    public TaskGroupAdapter.TaskGroupListener adapterListener = new TaskGroupAdapterListener(this);

    public OnItemClickListener clickListener = new TaskGroupItemClickListener(this);
    public ClassTaskManager manager;

    public TaskGroupFragment() {
    }

    public static List<TaskGroup> getGroups(TaskGroupFragment fragment) {
        return fragment.groups;
    }

    public static TaskGroupAdapter getAdapter(TaskGroupFragment fragment) {
        return fragment.adapter;
    }

    public static String getName(TaskGroupFragment fragment) {
        return fragment.name;
    }

    public static View getLoadingView(TaskGroupFragment fragment) {
        return fragment.loadingView;
    }

    public static int getGroupIndex(TaskGroupFragment fragment) {
        return fragment.groupIndex;
    }

    public static int getSelectedIndex(TaskGroupFragment fragment) {
        return fragment.selectedIndex;
    }

    public static SwipeRecyclerView getListView(TaskGroupFragment fragment) {
        return fragment.listView;
    }

    public static int getEditMode(TaskGroupFragment fragment) {
        return fragment.editMode;
    }

    /**
     * Each setter returns the value it stores, so a caller can assign and use it in one
     * expression.
     */
    public static String setName(TaskGroupFragment fragment, String name) {
        fragment.name = name;
        return name;
    }

    public static int setSelectedIndex(TaskGroupFragment fragment, int selectedIndex) {
        fragment.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    public static int setGroupIndex(TaskGroupFragment fragment, int groupIndex) {
        fragment.groupIndex = groupIndex;
        return groupIndex;
    }

    /**
     * Static entry points that let the adapter and dialog listener classes start the private
     * request methods.
     */
    public static void deleteGroup(TaskGroupFragment fragment, TaskGroup group) {
        fragment.sendDelete(group);
    }

    public static void renameGroup(TaskGroupFragment fragment, TaskGroup group, String name) {
        fragment.sendRename(group, name);
    }

    public static void assignGroup(TaskGroupFragment fragment, TaskGroup group) {
        fragment.sendAssign(group);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_task_group, null);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments editMode stays 0, which matches none of the modes checked later
            // (39169, 39170, 39171).
            editMode = bundle.getInt("editMode");
        }

        // initView hands groups and selectedItems to the adapter first. loadGroups then fills
        // those same lists in place before the view is returned.
        initView(view);
        loadGroups();
        return view;
    }

    private void initView(View v) {
        loadingView = v.findViewById(R.id.viewLoading);
        listView = (SwipeRecyclerView) v.findViewById(R.id.listView);

        adapter = new TaskGroupAdapter(getContext(), groups);
        adapter.setListener(adapterListener);
        // 设置布局管理器。
        listView.setLayoutManager(new LinearLayoutManager(getContext()));

        // 长按拖动的监听。
        listView.setOnItemMoveListener(moveListener);
        // 改变拖动状态的监听。
        listView.setOnItemStateChangedListener(stateListener);
        listView.setOnItemClickListener(clickListener);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setEditMode(editMode);
        // The adapter receives the selectedItems list itself, which loadGroups refills in place.
        adapter.setTasks(selectedItems);
    }

    public void loadGroups() {
        manager = ClassTaskManager.getInstance(getContext());
        course = manager.getCourse();

        // Clearing first keeps a repeated call from duplicating entries. A null selection from the
        // manager leaves the list empty.
        selectedItems.clear();
        List<ClassTaskItem> pendingItems = manager.getSelectedTaskItems();
        if (pendingItems != null) {
            selectedItems.addAll(pendingItems);
        }

        List<ClassTaskItem> tasks = manager.getTaskItems();
        Map<Integer, List<ClassTaskItem>> groupsMap = manager.getTaskMap();

        // The KEY_GROUPS entry of the task map holds one item per group, each wrapping a
        // TaskGroup.
        List<ClassTaskItem> groupList = groupsMap.get(ClassTaskManager.KEY_GROUPS);

        // With no tasks, groups and allItems are left untouched and defaultGroup stays unset.
        if (!tasks.isEmpty()) {
            allItems.addAll(tasks);
            groups.clear();
            for (ClassTaskItem item : groupList) {
                groups.add(item.getTaskGroup());
            }

            // 这两种模式下，第一个分组单独保存，不在列表中显示
            if (editMode == 39170 || editMode == 39171) {
                // Example: with groups [A, B, C] in mode 39170, defaultGroup becomes A and the
                // list shows [B, C].
                defaultGroup = groups.remove(0);
            }
        }
    }

    /**
     * Per-request loader callback. It carries the request body, plus the group and new name, so
     * the result handler knows which group the request concerned.
     */
    private class GroupLoaderCallback implements LoaderManager.LoaderCallbacks<Result> {
        public MultipartEntity entity;
        public TaskGroup group;
        public String name;

        public GroupLoaderCallback(MultipartEntity entity, TaskGroup group, String name) {
            this.entity = entity;
            this.group = group;
            this.name = name;
        }

        @Override
        @NonNull
        public Loader<Result> onCreateLoader(int id, @Nullable Bundle args) {
            // The loader gets the args bundle holding apiUrl and the multipart body. The fragment
            // is registered as completion listener, so onCompleteInBackground can set status and
            // message on the Result that onLoadFinished later dispatches.
            DataLoader loader = new DataLoader(getContext(), args, entity);
            loader.setOnCompleteListener(TaskGroupFragment.this);
            return loader;
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Result> loader, Result data) {
            // The loader is destroyed as soon as it finishes, so its result is dispatched once and
            // the id is free for the next request of the same kind.
            getLoaderManager().destroyLoader(loader.getId());
            loadingView.setVisibility(View.GONE);
            dispatchResult(loader.getId(), data, group, name);
        }

        @Override
        public void onLoaderReset(@NonNull Loader<Result> loader) {

        }
    }

    @Override
    public void onCompleteInBackground(Context context,
                                       int loaderId, Result rawData) {
        // An empty raw body is not parsed, so the Result's status and message stay as they were.
        if (StringUtils3.isEmpty(rawData.getRawData())) {
            return;
        }
        switch (loaderId) {
            case LOADER_ASSIGN:
            case LOADER_RENAME:
            case LOADER_DELETE:
            case LOADER_SAVE:
                parseResult(rawData);
                break;
        }
    }

    private void parseResult(Result rawData) {
        try {
            // Example: {"status":1,"messages":"ok"} sets status 1 and message "ok". Missing keys
            // give 0 and an empty string through optInt and optString. Invalid JSON is only
            // logged.
            JSONObject object = NBSJSONObjectInstrumentation.init(rawData.getRawData());
            int status = object.optInt("status");
            String msg = object.optString("messages");
            rawData.setStatus(status);
            rawData.setMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 拖动排序的回调
     * int from：源位置
     * int to：目标位置
     */
    @Override
    public void drop(int from, int to) {
        // Dropping an item on its own place changes nothing, so there is no redraw.
        if (from == to) {
            return;
        }
        // Removing and then inserting at the target index moves one item. Example: [a,b,c] with
        // from 0 and to 2: remove gives [b,c], and add at 2 gives [b,c,a].
        allItems.add(to, allItems.remove(from));
        adapter.notifyDataSetChanged();
    }

    /**
     * Routes the finished loader's Result by id. group and name come from the callback that
     * started the request; a save passes null and an empty string.
     */
    private void dispatchResult(int id, Result data, TaskGroup group, String name) {
        switch (id) {
            case LOADER_ASSIGN:
                onGroupSavedResult(data, group);
                break;
            case LOADER_RENAME:
                onRenameResult(data, group, name);
                break;
            case LOADER_DELETE:
                onDeleteResult(data, group);
                break;
            case LOADER_SAVE:
                onSaveOrderResult(data);
                break;
        }
    }

    private void onSaveOrderResult(Result data) {
        // On status 1 the manager is given the default group plus the reordered groups and marked
        // ready, then the host activity closes with RESULT_OK. Otherwise only the message is
        // shown.
        if (data.getStatus() == 1) {
            ToastUtils2.showText(getContext(), data.getMessage());

            manager.resetTaskGroups(defaultGroup, groups);
            manager.setReady(true);

            Intent intent = new Intent();
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            ToastUtils2.showText(getContext(), data.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The list is rebuilt from the manager's current KEY_GROUPS entry; if that entry is
        // missing, the list stays as it was.
        if (requestCode == REQUEST_CREATE_GROUP && resultCode == Activity.RESULT_OK && data != null) {
            List<ClassTaskItem> list =
                    ClassTaskManager.getInstance(getContext()).
                            getTaskMap().
                            get(ClassTaskManager.KEY_GROUPS);
            if (list != null) {
                groups.clear();
                for (ClassTaskItem item : list) {
                    groups.add(item.getTaskGroup());
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btnLeft:
                getActivity().finish();
                break;
            case R.id.btnRight:
                // In mode 39169 the right button opens the create-group screen. In any other mode
                // it submits the group order.
                if (editMode == 39169) {
                    startCreateGroup();
                } else {
                    submitGroups();
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void startCreateGroup() {
        Intent intent = new Intent(getContext(), CreateTaskGroupActivity.class);
        Bundle bundle = new Bundle();
        // Passes the course that loadGroups read from the manager on to the create screen.
        bundle.putParcelable("course", course);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CREATE_GROUP);
    }

    public void submitGroups() {
        if (!changed) {
            return;
        }

        getLoaderManager().destroyLoader(LOADER_SAVE);

        Bundle bundle = new Bundle();
        MultipartEntity entity = new MultipartEntity();
        try {
            // The body lists group ids in display order with the default group first. Example:
            // default 5 and groups 7, 9 give {"data":[{"id":5},{"id":7},{"id":9}]}.
            List<TaskGroup> list = new ArrayList<>();
            list.add(defaultGroup);
            list.addAll(groups);

            JSONArray array = new JSONArray();
            for (TaskGroup group : list) {
                JSONObject object = new JSONObject();
                object.put("id", group.getId());
                array.put(object);
            }
            JSONObject obj = new JSONObject();
            obj.put("data", array);
            entity.addPart("data", new StringBody(NBSJSONObjectInstrumentation.toString(obj), Charset.forName("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        bundle.putString("apiUrl", ApiUrls.taskMoveTpUrl());
        getLoaderManager().initLoader(LOADER_SAVE, bundle,
                new TaskGroupFragment.GroupLoaderCallback(entity, null, ""));
        loadingView.setVisibility(View.VISIBLE);
    }

    private void onGroupSavedResult(Result data, TaskGroup group) {
        if (data.getStatus() == 1) {
            // On status 1 the manager moves the selected items into the group, then the host
            // activity closes with RESULT_OK.
            manager.moveSelectedItemsToGroup(group);
            manager.setReady(true);

            ToastUtils2.showText(getContext(), data.getMessage());

            Intent intent = new Intent();
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            ToastUtils2.showText(getContext(), data.getMessage());
        }
    }


    public static void showRename(final TaskGroupFragment fragment, final TaskGroup TaskGroup) {
        fragment.showRenameDialog(TaskGroup);
    }

    public static void confirmDelete(TaskGroupFragment fragment, final TaskGroup TaskGroup) {
        fragment.showDeleteConfirm(TaskGroup);
    }

    /**
     * Only the OK button's listener carries the group to delete; the cancel listener needs just
     * the fragment.
     */
    private void showDeleteConfirm(TaskGroup group) {
        CustomDialog dialog = new CustomDialog(getContext());
        dialog.setTitleText("\u5220\u9664\u6b64\u5206\u7ec4\uff0c\u7ec4\u4e0b\u7684\u6d3b\u52a8\u4f1a\u79fb\u52a8\u5230\u672a\u5206\u7ec4\uff0c\u786e\u8ba4\u5220\u9664\uff1f");
        dialog.setCancelButton(R.string.cancel, new TaskGroupDialogListener(this));
        dialog.setOkButton(R.string.positive, new DeleteGroupClickListener(this, group));
        dialog.show();
    }

    private void showRenameDialog(TaskGroup group) {
        CustomDialog dialog = new CustomDialog(getContext());
        dialog.setTitleText("\u7f16\u8f91\u5206\u7ec4\u540d\u79f0");

        LayoutInflater inflater1 = LayoutInflater.from(getContext());
        View view = inflater1.inflate(R.layout.mission_group_et, null);
        // The field is prefilled with the current name, and the cursor is placed at its end.
        EditText et_name = (EditText) view.findViewById(R.id.et_name);
        et_name.setText(group.getName());
        et_name.setSelection(et_name.length());

        dialog.addContentView(view);

        dialog.setCancelButton(R.string.cancel, new DialogCloseListener(this));
        // The OK listener gets the EditText itself, so it reads the text only when pressed.
        dialog.setOkButton(R.string.positive, new TaskGroupDialogClickListener(this, et_name, group));
        dialog.show();
    }


    private void sendAssign(TaskGroup group) {
        getLoaderManager().destroyLoader(LOADER_ASSIGN);

        Bundle bundle = new Bundle();
        MultipartEntity entity = new MultipartEntity();
        try {
            // aids is the comma-joined aid list of the selected items, and planId is the target
            // group's id.
            entity.addPart("aids", new StringBody(joinTaskIds(), Charset.forName("UTF-8")));
            entity.addPart("planId", new StringBody("" + group.getId(), Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        bundle.putString("apiUrl", String.format(ApiUrls.taskMoveActiveUrl()));
        getLoaderManager().initLoader(LOADER_ASSIGN, bundle,
                new TaskGroupFragment.GroupLoaderCallback(entity, group, ""));
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Joins the aid of each selected item with commas and no trailing comma. Example: aids 11, 12,
     * 13 give "11,12,13"; with no selection the result is an empty string.
     */
    private String joinTaskIds() {
        String result = "";
        ClassTask task;
        for (int i = 0; i < selectedItems.size(); i++) {
            task = selectedItems.get(i).getClassTask();
            if (i == selectedItems.size() - 1) {
                result += task.getAid();
            } else {
                result += task.getAid() + ",";
            }
        }
        return result;
    }

    private void sendDelete(TaskGroup group) {
        getLoaderManager().destroyLoader(LOADER_DELETE);

        Bundle bundle = new Bundle();
        MultipartEntity entity = new MultipartEntity();
        try {
            entity.addPart("id", new StringBody("" + group.getId(), Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        bundle.putString("apiUrl", ApiUrls.taskDeltpUrl());
        getLoaderManager().initLoader(LOADER_DELETE, bundle,
                new TaskGroupFragment.GroupLoaderCallback(entity, group, ""));
        loadingView.setVisibility(View.VISIBLE);
    }

    private void onDeleteResult(Result data, TaskGroup group) {
        if (data.getStatus() == 1) {
            // Groups are matched by id, not by object, and only the first match is removed.
            for (Iterator<TaskGroup> iterator = groups.iterator(); iterator.hasNext(); ) {
                TaskGroup value = iterator.next();
                if (value.getId() == group.getId()) {
                    iterator.remove();
                    break;
                }
            }

            // The manager gets the default group plus the remaining groups, so its stored groups
            // match the list.
            manager.resetTaskGroups(defaultGroup, groups);
            manager.setReady(true);

            adapter.notifyDataSetChanged();
            ToastUtils2.showText(getContext(), data.getMessage());
        } else {
            ToastUtils2.showText(getContext(), data.getMessage());
        }
    }

    private void sendRename(TaskGroup group, String name) {
        getLoaderManager().destroyLoader(LOADER_RENAME);

        Bundle bundle = new Bundle();
        MultipartEntity entity = new MultipartEntity();
        try {
            entity.addPart("id", new StringBody("" + group.getId(), Charset.forName("UTF-8")));
            entity.addPart("name", new StringBody(name, Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        bundle.putString("apiUrl", String.format(ApiUrls.updateTpUrl()));
        getLoaderManager().initLoader(LOADER_RENAME, bundle,
                new TaskGroupFragment.GroupLoaderCallback(entity, group, name));
        loadingView.setVisibility(View.VISIBLE);
    }


    private void onRenameResult(Result data, TaskGroup group, String name) {
        if (data.getStatus() == 1) {
            // The new name is set on the list entry whose id matches, not on the passed object.
            for (TaskGroup item : groups) {
                if (item.getId() == group.getId()) {
                    item.setName(name);
                    break;
                }
            }

            manager.resetTaskGroups(defaultGroup, groups);
            // Unlike the assign, delete and save paths, a rename marks the manager not ready.
            manager.setReady(false);

            adapter.notifyDataSetChanged();
            ToastUtils2.showText(getContext(), data.getMessage());
        } else {
            ToastUtils2.showText(getContext(), data.getMessage());
        }
    }

}
