/*
 * Builds and drives a bottom popup for choosing a task group for a course. The popup has a header
 * row with a class count, a list of groups and a footer input for naming a new group.
 * bindGroupList fills the list from ClassTaskManager, selects the first group and starts a
 * course-level request. The OK button either creates a group from the typed name or saves the
 * selected one. Three loader ids share one callbacks class, which sends each finished result to
 * the matching handler. setLoaderManager and setCourse must be called before bindGroupList or OK,
 * because the requests read both fields.
 */
package app.misavio.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.activity.FragmentLauncher;
import app.api.urls.ReaderUrls;
import app.common.config.ApiUrls;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.course.attach.ClassTaskManager;
import app.cover.util.DialogManager;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.TaskGroup;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

/**
 * 描述：选择班级的悬浮窗口
 */
@NBSInstrumented
public class GroupSelectPopup {
    // Loader ids
    public static final int LOADER_ADD_GROUP = 0x8801;
    /**
     * These ids are distinct so that onLoadFinished can tell which request finished and so each
     * request type can be destroyed and restarted on its own.
     */
    public static final int LOADER_GROUP_LIST = 0x8802;
    public static final int LOADER_COURSE_GROUPS = 0x8803;
    /**
     * These values match the literal isRequest arguments used below: 0 for the save request and 1
     * for the find request.
     */
    public static final int TYPE_SAVE = 0;
    public static final int TYPE_FIND = 1;

    /**
     * Created in setupPopup, so it is never null after construction.
     */
    public PopupWindow popupWindow;
    public GroupSelectListener listener;
    public boolean popupShown = false;
    public SwipeRecyclerView listView;
    public View loadingView;
    public EditText groupNameInput;
    public TaskGroupAdapter2 groupAdapter;
    /**
     * The current choice. It is set from the first bound group, from a matched server result, from
     * a newly created group, or by outside callers through the setters. The OK button needs it to
     * be non-null.
     */
    public TaskGroup selectedGroup;
    public ImageView selectIcon;
    /**
     * Field initialisers run before the constructor body, so this listener already exists when
     * setupPopup builds the footer and attaches it.
     */
    public View.OnTouchListener touchListener = new TaskGroupTouchListener(this);

    /**
     * Attached to every loader created in onCreateLoader, whatever its id.
     */
    public DataLoader.OnCompleteListener loaderListener = new TaskGroupLoadListener(this);
    public Context context;
    public Course course;
    public TextView countText;
    public View classListRow;


    public LoaderManager loaderManager;


    /**
     * setupPopup receives the context as a parameter and does not read this.context, so assigning
     * the field afterwards is enough.
     */
    public GroupSelectPopup(Context context) {

        setupPopup(context);
        this.context = context;
    }

    /**
     * Opens SelectClassFragment through FragmentLauncher with the given arguments, expecting a
     * result under the given request code.
     */
    public static void startGroupActivity(Activity $activity, Bundle $argument, int $requestCode) {
        Intent intent = new Intent($activity, SelectClassFragment.class);
        intent.putExtras($argument);
        FragmentLauncher.startFragmentForResult($activity, SelectClassFragment.class, $argument, $requestCode);
    }

    /**
     * listView is used as the layout parent without attaching to it. setupPopup assigns listView
     * before calling this method, and it must keep that order.
     */
    private View createHeaderView(Context context) {
        View result = LayoutInflater.from(context).inflate(R.layout.class_activity_setting_header, listView, false);
        countText = result.findViewById(R.id.tvArrow);
        classListRow = result.findViewById(R.id.rl2ClassList);
        // The class list row is the only clickable part of the header, and it reports through
        // CallbackClickListener.
        classListRow.setOnClickListener(new CallbackClickListener(this));
        return result;
    }

    private View createFooterView(Context context) {

        View result = LayoutInflater.from(context).inflate(R.layout.class_activity_setting_footer, listView, false);
        groupNameInput = result.findViewById(R.id.etInputGroup);
        selectIcon = result.findViewById(R.id.ivSelect);
        // The input is made clickable and given the shared touch listener, so touches on it reach
        // TaskGroupTouchListener.
        groupNameInput.setClickable(true);
        groupNameInput.setOnTouchListener(touchListener);
        return result;

    }

    /**
     * 初始化视图
     *
     * @param $context
     */
    public void setupPopup(Context $context) {

        LayoutInflater factory = LayoutInflater.from($context);
        View view = factory.inflate(R.layout.pw_activity_setting, null);
        View emptyView = view.findViewById(R.id.emptyView);
        // Tapping the empty area is handled by the same handler class as OK, which hides the popup
        // when it sees this view's id.
        emptyView.setOnClickListener(new PopupClickHandler());
        loadingView = view.findViewById(R.id.pbWait);
        listView = view.findViewById(R.id.rvGroup);
        listView.setLayoutManager(new LinearLayoutManager($context));
        Button okButton = view.findViewById(R.id.btnOk);
        okButton.setOnClickListener(new PopupClickHandler());
        // The header and footer are added before the adapter is set, and that adapter then
        // receives selection callbacks through TaskGroupListener2.
        View headerView = createHeaderView($context);
        listView.addHeaderView(headerView);
        View footerView = createFooterView($context);
        listView.addFooterView(footerView);
        groupAdapter = new TaskGroupAdapter2($context);
        listView.setAdapter(groupAdapter);
        groupAdapter.setGroupSelectListener(new TaskGroupListener2(this));
        listView.addOnScrollListener(new ScrollFocusListener(this));

        // Full width and content height. Being focusable and outside-touchable lets the popup take
        // input and be dismissed by touches outside it. Dismissal then calls
        // PopupDismissListener4.
        popupWindow = new PopupWindow($context);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable($context.getResources().getColor(com.fanzhou.R.color.trans_50));
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupDismissListener4(this));
        popupWindow.setContentView(view);
    }

    /**
     * Runs the save or find request for the selected group. The old loader is destroyed first
     * because initLoader would otherwise reuse an existing loader with this id and ignore the new
     * URL. The caller must make sure loaderManager, course and selectedGroup are set.
     */
    private void loadClassGroups(int isRequest) {
        loaderManager.destroyLoader(LOADER_GROUP_LIST);
        loadingView.setVisibility(View.VISIBLE);
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        String url = ReaderUrls.saveAndFindPlantIdUrl(isRequest, course.id, puid, selectedGroup.getId());
        Bundle args = new Bundle();
        args.putString("apiUrl", url);
        loaderManager.initLoader(LOADER_GROUP_LIST, args, new ResultLoaderCallbacks());

    }

    /**
     * A null or empty list leaves selectedGroup unchanged but is still passed to the adapter. For
     * example, with groups A and B from ClassTaskManager, A becomes selected before the course
     * request starts.
     */
    public void bindGroupList(Context $context) {
        List<TaskGroup> list = ClassTaskManager.getInstance($context).getTaskGroups();
        if (list != null && !list.isEmpty()) {
            selectedGroup = list.get(0);
        }
        groupAdapter.setGroups(list);
        groupAdapter.notifyDataSetChanged();
        loadCourseGroups(1);

    }

    /**
     * Same request shape as loadClassGroups, but with group id 0 and a fixed isRequest of 1 from
     * bindGroupList. Its result goes to checkStatusResult.
     */
    private void loadCourseGroups(int isRequest) {
        loaderManager.destroyLoader(LOADER_COURSE_GROUPS);
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        String url = ReaderUrls.saveAndFindPlantIdUrl(isRequest, course.id, puid, 0L);
        Bundle args = new Bundle();
        args.putString("apiUrl", url);
        loaderManager.initLoader(LOADER_COURSE_GROUPS, args, new ResultLoaderCallbacks());

    }

    /**
     * Parses the raw response and reads its status field. An empty body returns early, and a parse
     * failure is only printed.
     */
    private void checkStatusResult(Result result) {
        String rawData = result.getRawData();
        if (StringUtils3.isEmpty(rawData)) {
            return;
        }
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(rawData);
            int status = json.optInt("status");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * For example, 3 shows "3", while 0 or any negative count shows the no-class-chosen string.
     */
    public void setCountText(int choised) {
        if (choised > 0) {
            countText.setText(choised + "");
        } else {
            countText.setText(R.string.no_class_choose);
        }
    }

    /**
     * 显示悬浮窗口
     *
     * @param $anchor
     */
    public void showPopup(View $anchor) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation($anchor, Gravity.BOTTOM, 0, 0);
            DialogManager.getInstance().register(popupWindow);
        }
    }

    /**
     * 关闭悬浮窗口
     */
    public void hidePopup() {
        // Dismissing triggers the dismiss listener set in setupPopup.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 创建任务组
     *
     * @param $groupName
     */
    private void createGroup(String $groupName) {
        // Unlike the other request methods, this one returns quietly when no loader manager has
        // been set.
        if (loaderManager == null) {
            return;
        }
        loaderManager.destroyLoader(LOADER_ADD_GROUP);
        loadingView.setVisibility(View.VISIBLE);
        MultipartEntity entity = new MultipartEntity();
        try {
            // Every part is encoded as UTF-8. The uid part is added only when the account's puid
            // is non-empty, while name and courseId are always sent.
            StringBody groupName = new StringBody($groupName, Charset.forName("UTF-8"));
            entity.addPart("name", groupName);
            String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
            if (!StringUtils3.isEmpty(puid)) {
                StringBody uidBody = new StringBody(puid, Charset.forName("UTF-8"));
                entity.addPart("uid", uidBody);
            }
            StringBody courseId = new StringBody(course.id, Charset.forName("UTF-8"));
            entity.addPart("courseId", courseId);
            String url = ApiUrls.saveTaskTpUrl();
            Bundle args = new Bundle();
            args.putString("apiUrl", url);
            // The entity goes to this callbacks instance so that onCreateLoader can build the
            // loader with it for LOADER_ADD_GROUP.
            loaderManager.initLoader(LOADER_ADD_GROUP, args, new ResultLoaderCallbacks(entity));

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Only the class list row inside the header changes visibility. The header view itself stays
     * in the list.
     */
    public void setHeaderVisibility(int visibility) {
        classListRow.setVisibility(visibility);
    }

    //获取选中的组信息
    private void selectGroupFromResult(Result result) {
        String rawData = result.getRawData();
        if (StringUtils3.isEmpty(rawData)) {
            return;
        }
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(rawData);
            int status = json.optInt("status");
            if (status == 1) {
                String data = json.optString("result");
                List<TaskGroup> list = groupAdapter.getGroups();
                for (int i = 0; i < list.size(); i++) {
                    String groupId = list.get(i).getId() + "";
                    if (StringUtils3.equals(groupId, data)) {
                        selectedGroup = list.get(i);
                        break;
                    }
                }
                groupAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理创建任务组的结果
     *
     * @param result
     */
    private void handleCreateResult(Result result) {
        // On status 1 the new group is added to the adapter and ClassTaskManager, becomes the
        // selection, and is saved with request type 0. The owner is told and the popup closed only
        // when a listener is set. Any other status shows the server message.
        if (result.getStatus() == 1) {
            TaskGroup newGroup = (TaskGroup) result.getData();
            groupAdapter.addGroup(newGroup);
            selectedGroup = newGroup;
            groupAdapter.notifyDataSetChanged();
            ClassTaskManager classTaskManager = ClassTaskManager.getInstance(context);
            classTaskManager.addGroupHeader(newGroup);
            loadClassGroups(0);
            if (listener != null) {
                listener.onGroupSelected(selectedGroup);
                hidePopup();
            }
            // The select icon is hidden after a successful create even when no listener is set.
            selectIcon.setVisibility(View.GONE);
        } else {
            ToastUtils2.show(context, result.getMessage());
        }
    }

    public void setListener(GroupSelectListener $listener) {
        listener = $listener;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public void setLoaderManager(LoaderManager loaderManager) {
        this.loaderManager = loaderManager;
    }

    /**
     * Callbacks to the popup's owner. Here onGroupSelected fires after OK on an existing group or
     * after a successful create, and each time the popup is then hidden.
     */
    public interface GroupSelectListener {
        void onGroupSelected(TaskGroup taskGroup);

        void onGroupCreateRequested();

        void onPopupDismissed();
    }

    /**
     * A single class serves all three loader ids. Only the create path passes a multipart entity,
     * so entity is null for the other two.
     */
    private class ResultLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        private MultipartEntity entity;

        public ResultLoaderCallbacks(MultipartEntity entity) {
            this.entity = entity;
        }

        public ResultLoaderCallbacks() {
        }

        @Override
        @NonNull
        public Loader<Result> onCreateLoader(int id, @Nullable Bundle args) {
            DataLoader loader;
            // Only the create request is built with the multipart entity. The other two use just
            // the URL bundle.
            if (id == LOADER_ADD_GROUP) {
                loader = new DataLoader(context, args, entity);
            } else {
                loader = new DataLoader(context, args);
            }
            loader.setOnCompleteListener(loaderListener);
            return loader;
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Result> loader, Result data) {
            // Destroying the finished loader makes each request one-shot, so the next call with
            // the same id starts fresh. The loading view is hidden for every request type.
            loaderManager.destroyLoader(loader.getId());
            loadingView.setVisibility(View.GONE);
            // Each id goes to its own handler: create, then group save/find, then course find.
            switch (loader.getId()) {
                case LOADER_ADD_GROUP:
                    handleCreateResult(data);
                    break;
                case LOADER_GROUP_LIST:
                    selectGroupFromResult(data);
                    break;
                case LOADER_COURSE_GROUPS:
                    checkStatusResult(data);
                    break;
            }
        }

        @Override
        public void onLoaderReset(@NonNull Loader<Result> loader) {

        }
    }

    @NBSInstrumented
    private class PopupClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            if (view.getId() == R.id.btnOk) {
                // A selected group with id -1 is treated as a request to create a new group from
                // the typed name. Any other id is saved and reported at once.
                if (selectedGroup.getId() == -1) {
                    String groupName = groupNameInput.getText().toString().trim();
                    // A blank or whitespace-only name is refused with a toast. The exit call is
                    // made before returning to keep the instrumentation pair balanced.
                    if (StringUtils3.isEmpty(groupName)) {
                        ToastUtils2.show(context, R.string.group_name_not_null);
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    createGroup(groupName);
                } else {
                    // The save request starts before the listener is told, and the popup closes
                    // only when a listener is set.
                    loadClassGroups(0);
                    if (listener != null) {
                        listener.onGroupSelected(selectedGroup);
                        hidePopup();
                    }
                }
            } else if (view.getId() == R.id.emptyView) {
                hidePopup();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * These static accessors take the popup as an argument and read or write the same fields as
     * the instance methods below.
     */
    public static GroupSelectListener getListener(GroupSelectPopup owner) {
        return owner.listener;
    }

    public static TaskGroup getSelectedGroup(GroupSelectPopup owner) {
        return owner.selectedGroup;
    }

    public static void setSelectedGroup(GroupSelectPopup owner, TaskGroup selectedGroup) {
        owner.selectedGroup = selectedGroup;
    }

    public static TaskGroupAdapter2 getAdapter(GroupSelectPopup owner) {
        return owner.groupAdapter;
    }

    public static EditText getNameInput(GroupSelectPopup owner) {
        return owner.groupNameInput;
    }

    public static ImageView getSelectIcon(GroupSelectPopup owner) {
        return owner.selectIcon;
    }

    public static Context getContext(GroupSelectPopup owner) {
        return owner.context;
    }

    public static void setPopupShown(GroupSelectPopup owner, boolean popupShown) {
        owner.popupShown = popupShown;
    }

    public static boolean isPopupShown(GroupSelectPopup owner) {
        return owner.popupShown;
    }

    /**
     * These instance getters and setters work on the same fields as the static accessors above.
     */
    public GroupSelectListener getListener() {
        return listener;
    }

    public void setSelectedGroup(TaskGroup group) {
        this.selectedGroup = group;
    }

    public TaskGroupAdapter2 getAdapter() {
        return groupAdapter;
    }

    public ImageView getSelectIcon() {
        return selectIcon;
    }

    public EditText getNameInput() {
        return groupNameInput;
    }

    public Context getContext() {
        return context;
    }

    public void setPopupShown(boolean popupShown) {
        this.popupShown = popupShown;
    }
}
