/*
 * A fragment that shows a course class's tasks as a paged list in selection mode, lets the user
 * tick tasks, and hands the picks back to the launcher. loadMissionPage, searchMissions and
 * loadFilteredPage each build a request and start a loader under their own id.
 * onCompleteInBackground parses the JSON into the Result, then
 * MissionLoaderCallbacks.onLoadFinished hides the loading view and routes by loader id to a
 * handler that refills missionList, which the adapter shares. selectedTasks is static, so every
 * instance and every helper listener sees the same selection until onDestroy clears it. EventBus
 * registration spans onAttach to onDestroy, and a LiveStateEvent reloads page one.
 */
package app.misavio.mobile.course.mission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import app.floatwindow.ActiveCourseApi;
import app.common.dialog.CustomDialog;
import app.activity.FragmentLauncher;
import app.net.resource.ClientBuilderFactory;
import core.util.TaskRunner;
import app.common.config.ApiUrls;
import app.attachment.picker.MissionEditFragment;
import app.search.BaseFragment;
import chat.info.event.LiveStateEvent;
import app.course.attach.ClassTaskAdapter2;
import app.course.attach.PersonalMissionLauncher;
import app.misavio.listener.ClassTaskItemClickListener;
import app.misavio.listener.ClassTaskLoader;
import app.misavio.listener.ClassTaskRunnable;
import app.misavio.listener.ClassTaskScrollListener;
import app.misavio.listener.ClassTaskSelectListener;
import app.misavio.listener.DeleteClassTaskDialogListener;
import app.misavio.listener.DismissClassTaskDialogListener;
import app.misavio.listener.FilterDismissListener;
import app.misavio.listener.FilterPopup;
import app.misavio.listener.FooterLoadListener;
import app.misavio.listener.SimpleDataParser;
import app.misavio.listener.TaskStatusObserver;
import com.google.gson.Gson;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import ui.popup.GsonHelper;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.misavio.ClassTask;
import com.elnoren.mobile.misavio.FilterItemBean;
import com.elnoren.mobile.misavio.FilterLabelBean;
import com.elnoren.mobile.misavio.ui.PersonalMissionSearchActivity;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.widget.ListFooter;
import com.fanzhou.widget.SwipeListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 历史任务选择列表，支持搜索与筛选
@NBSInstrumented
public class ResourceFetchTask extends BaseFragment implements View.OnClickListener, DataLoader.OnCompleteListener {

    // 任务列表的 loader id
    public static final int LOADER_MISSION_LIST = 10544;
    /**
     * Results under this id are parsed by handleParseResult and then finished by
     * handleDeleteResult, which closes the activity on success.
     */
    public static final int LOADER_DELETE = 10545;
    // 筛选任务所对应的loader id
    public static final int LOADER_FILTER = 10546;
    // 搜索任务所对应的loader id
    public static final int LOADER_SEARCH = 10547;
    // 分页大小
    public static final int PAGE_SIZE = 20;

    // 任务列表状态
    public static final int MODE_LIST = 0x3301;
    // 搜索状态
    public static final int MODE_SEARCH = 0x3302;
    // 筛选列表状态
    public static final int MODE_FILTER = 0x3303;

    // 搜索页面请求码
    public static final int REQUEST_SEARCH = 0x3402;
    //网页详情
    public static final int REQUEST_WEB_DETAIL = 0x3403;

    // 资源选择 列表
    public static List<ClassTask> selectedTasks = new ArrayList<>();

    // 来源，为 1 时隐藏工具栏和保存按钮
    public int fromType;

    // 所有课程任务列表
    public List<ClassTask> missionList = new ArrayList<>();
    // 筛选后的列表
    public List<ClassTask> filteredTasks = new ArrayList<>();
    // 包含关键字的搜索列表
    public List<ClassTask> searchedTasks = new ArrayList<>();
    // 筛选标签列表
    public List<FilterLabelBean> filterLabels = new ArrayList<>();

    // 当前页码
    public int currentPage = 0;
    // 列表的数据总页数
    public int totalPage = 0;
    // 当前关键字
    public String keyword;
    // 当前视图模式：列表、搜索或筛选
    public int mode = MODE_LIST;

    /**
     * Hidden when fromType is 1; it also anchors the filter popup.
     */
    public View toolBar;
    // 返回按钮
    public Button leftButton;
    // 搜索或者筛选按钮
    public Button rightButton;
    // 标题
    public TextView titleView;
    // 搜索view
    public View searchBarView;
    // 保存按钮
    public TextView saveButton;
    // 资料列表控件
    public SwipeListView listView;
    // 筛选popup
    public FilterPopup filterPopup;
    // 加载状态view
    public View loadingView;
    // 加载文字
    public TextView loadingText;
    // 底部加载更多
    public ListFooter footer;
    // 查询不到数据时的提示view
    public TextView emptyView;
    //课程与班级
    public Course course;
    /**
     * Read from the "clazz" argument; its id goes into every list, search, filter and detail
     * request, so it must be set before any load starts.
     */
    public Clazz clazz;

    /**
     * Expected to be a JSON object string from the "extraInfo" argument; buildExtraParams turns it
     * into the post data for the web detail page.
     */
    public String extraInfo = "";

    // 使用资料的item点击事件监听
    public AdapterView.OnItemClickListener itemClickListener = new ClassTaskItemClickListener(this);
    // 上拉加载更多监听
    public ListFooter.OnLoadMoreListener loadMoreListener = new FooterLoadListener(this);

    // 项目item点击事件监听
    public ClassTaskAdapter2.TaskActionListener adapterListener = new ClassTaskSelectListener(this);

    // 主列表的适配器
    public ClassTaskAdapter2 adapter;


    //更新界面保存按钮显示
    private void updateSaveButton() {
        // The button is shown unless fromType is 1, which keeps it hidden as in initView. It is grey
        // with no count when the selection is empty, and blue with the count otherwise.
        saveButton.setVisibility(fromType != 1 ? View.VISIBLE : View.GONE);
        if (selectedTasks.isEmpty()) {
            saveButton.setText("确定");
            saveButton.setBackground(getResources().getDrawable(R.drawable.bg_rect_eff0f2));
            saveButton.setTextColor(Color.parseColor("#727375"));
        } else {
            // With three tasks selected the label reads "确定  (已选3)".
            saveButton.setText("确定  (已选" + selectedTasks.size() + ")");
            saveButton.setBackground(getResources().getDrawable(R.drawable.bg_rect_0099ff));
            saveButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    //更新空视图状态
    private void updateEmptyView() {
        // An empty list turns off footer loading and dividers. Search mode shows the
        // no-search-result text, and list and filter modes show the no-activity text.
        if (missionList.isEmpty()) {
            footer.setLoadEnable(false);
            listView.setFooterDividersEnabled(false);
            //显示空试图
            emptyView.setVisibility(View.VISIBLE);
            if (mode == MODE_SEARCH) {
                emptyView.setText(com.fanzhou.R.string.common_no_search_result);
            } else {
                emptyView.setText(getString(R.string.course_no_activity));
            }
        } else {
            //隐藏空试图
            emptyView.setVisibility(View.GONE);
            footer.setLoadEnable(true);
            listView.setFooterDividersEnabled(true);
            // Once the last fetched page reaches the server's page count (for example currentPage
            // 3, totalPage 3), the footer switches to its no-more state; otherwise it is left as
            // it was.
            if (currentPage >= totalPage) {
                footer.showNoMore();
            }
        }
    }

    //确认选择
    private void confirmSelection() {
        // The selection is delivered before finish because onDestroy clears the static
        // selectedTasks once the fragment is torn down.
        PersonalMissionLauncher.deliverResult(selectedTasks);
        getActivity().finish();
    }

    //显示筛选菜单
    private void showFilterPopup() {
        // The button stays hidden while the popup is up. A new popup is built on each open and is
        // handed the shared filterLabels list, which loadFilteredPage later reads to build the
        // course, active-type and time-type parts.
        rightButton.setVisibility(View.GONE);
        filterPopup = new FilterPopup(getActivity(), course.id);
        filterPopup.show(filterLabels, toolBar);
        filterPopup.setDismissListener(new FilterDismissListener(this));
    }

    /**
     * Returns the static list itself, so callers see and can change the live selection.
     */
    public static List getSelectedTasks() {
        return selectedTasks;
    }

    //初始化
    private void initView(View rootView) {
        // Every view field is assigned here; the load methods and updateEmptyView use loadingView,
        // footer and emptyView, so this must run before any load.
        toolBar = rootView.findViewById(R.id.toolBar);
        // 返回按钮，标题，课程筛选按钮及事件处理
        leftButton = rootView.findViewById(R.id.btnLeft);
        leftButton.setOnClickListener(this);
        rightButton = rootView.findViewById(R.id.btnRight);
        rightButton.setTextColor(getResources().getColor(R.color.elnoren_blue));
        rightButton.setText(getResources().getString(R.string.course_mission_filter));
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        // 标题
        titleView = rootView.findViewById(R.id.tvTitle);
        titleView.setText(getResources().getString(R.string.history_mission));
        // 保存按钮
        saveButton = rootView.findViewById(R.id.tv_save);
        saveButton.setOnClickListener(this);

        listView = rootView.findViewById(R.id.lv_personal_mission);
        listView.setSwipeEnabled(false);
        listView.setOnItemClickListener(itemClickListener);
        // The search bar becomes a list header only when fromType is not 1; onClick recognises it
        // by comparing the view itself rather than an id.
        searchBarView = LayoutInflater.from(getActivity()).inflate(R.layout.search_bar_normal, null);
        searchBarView.setOnClickListener(this);
        if (fromType != 1) {
            toolBar.setVisibility(View.VISIBLE);
            listView.addHeaderView(searchBarView);
            saveButton.setVisibility(View.VISIBLE);
        } else {
            saveButton.setVisibility(View.GONE);
            toolBar.setVisibility(View.GONE);
        }
        // The footer starts with loading off; updateEmptyView turns it on once rows arrive.
        footer = new ListFooter(getActivity());
        footer.setOnLoadMoreListener(loadMoreListener);
        footer.setLoadEnable(false);
        listView.addFooterView(footer);
        listView.setOnScrollListener(new ClassTaskScrollListener(this));
        listView.setSwipeMode(SwipeListView.SWIPE_MODE_DEFAULT);

        // The adapter is given missionList itself, so every handler changes that list in place and
        // calls notifyDataSetChanged instead of replacing it.
        adapter = new ClassTaskAdapter2(getActivity(), missionList);
        listView.setAdapter(adapter);
        adapter.setSelectionMode(true);
        adapter.setListener(adapterListener);

        loadingView = rootView.findViewById(com.fanzhou.R.id.loading_transparent);
        loadingText = (TextView) loadingView.findViewById(R.id.tvLoading);
        loadingView.setVisibility(View.GONE);

        emptyView = rootView.findViewById(R.id.tvTip);

        // selectedTasks is static and may already hold tasks, so the button state is set from it
        // straight away.
        updateSaveButton();
    }

    /**
     * Arguments read in onCreateView: "course", "clazz", "from", "extraInfo" and, when from is 1,
     * "type".
     */
    public static ResourceFetchTask newInstance(Bundle args) {
        ResourceFetchTask fragment = new ResourceFetchTask();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * On a forced reload, totalPage is reset and page 1 is requested. Otherwise the next page is
     * the item count divided by PAGE_SIZE plus one: 40 items give page 3, and 45 items also give
     * page 3. A totalPage of 0 means the page count is unknown, so the request always goes out;
     * with 60 items and totalPage 3, page 4 is past the end and nothing is requested.
     */
    private void loadMissionPage(boolean forceReload) {
        mode = MODE_LIST;
        if (forceReload) {
            totalPage = 0;
        }
        currentPage = forceReload ? 1 : (missionList.size() / PAGE_SIZE) + 1;
        if ((currentPage > totalPage) && totalPage != 0) {
            return;
        }

        // 加载当前“要加入到任务中的课程资料列表”的当前页面
        getLoaderManager().destroyLoader(LOADER_MISSION_LIST);
        Bundle args = new Bundle();
        String uid = AccountManager.getInstance().getAccount().getPuid();
        String apiUrl = ApiUrls.getMissionListUrl(uid, PAGE_SIZE, currentPage, clazz.id, course.id, course.id);
        args.putString("apiUrl", apiUrl);
        // The forceReload flag travels with the callbacks so handleListResult knows whether to
        // clear the list before appending.
        getLoaderManager().initLoader(LOADER_MISSION_LIST, args, new MissionLoaderCallbacks(forceReload));
        loadingView.setVisibility(View.VISIBLE);
        loadingText.setText(getResources().getString(R.string.loading_data_please_wait));
    }


    //打开搜索页面
    private void openSearch() {
        // Tasks picked on the search page come back through onActivityResult under REQUEST_SEARCH
        // in the "selectList" extra.
        Intent intent = new Intent(getActivity(), PersonalMissionSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("course", course);
        bundle.putSerializable("clazz", clazz);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_SEARCH);
    }

    /**
     * Turns extraInfo into a query-style string. For example, {"a":"1","b":"x"} becomes "a=1&b=x",
     * with pairs in the JSONObject's key order and the trailing "&" cut off. If the string does
     * not parse, the error is printed and an empty string is returned.
     */
    private String buildExtraParams() {
        String result = "";
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(extraInfo);
            Iterator<String> iterable = jsonObject.keys();
            while (iterable.hasNext()) {
                String key = iterable.next();
                result += key + "=" + jsonObject.optString(key) + "&";
            }
            int lastIndex = result.lastIndexOf("&");
            if (lastIndex != -1) {
                result = result.substring(0, lastIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    // 加载筛选结果的当前页面
    private void loadFilteredPage() {
        // The page is found as in list mode but counted from filteredTasks; totalPage is shared,
        // so it holds whatever the last parsed response set.
        currentPage = (filteredTasks.size() / PAGE_SIZE) + 1;
        if ((currentPage > totalPage) && totalPage != 0) {
            return;
        }
        try {
            getLoaderManager().destroyLoader(LOADER_FILTER);
            Bundle args = new Bundle();
            String apiUrl = ApiUrls.getMissionSearchUrl();
            // The multipart body carries the uid, the checked course ids (type-1 labels), the
            // current course under "courseid", active types (type-0 labels), time types (type-2
            // labels), paging and the class id.
            MultipartEntity reqEntity = new MultipartEntity();
            reqEntity.addPart("uid", new StringBody(AccountManager.getInstance().getAccount().getPuid(), Charset.forName("UTF-8")));
            reqEntity.addPart("courseId",
                    new StringBody(buildCourseIds(filterLabels), Charset.forName("UTF-8")));
            reqEntity.addPart("courseid",
                    new StringBody(course.id, Charset.forName("UTF-8")));
            reqEntity.addPart("activeType",
                    new StringBody(buildActiveTypes(filterLabels), Charset.forName("UTF-8")));
            reqEntity.addPart("timeType",
                    new StringBody(buildTimeTypes(filterLabels), Charset.forName("UTF-8")));
            reqEntity.addPart("pageSize", new StringBody("" + PAGE_SIZE, Charset.forName("UTF-8")));
            reqEntity.addPart("page", new StringBody("" + currentPage, Charset.forName("UTF-8")));
            reqEntity.addPart("classId", new StringBody(clazz.id, Charset.forName("UTF-8")));

            args.putString("apiUrl", apiUrl);
            // The entity constructor leaves forceReload false, so filtered pages are always
            // appended.
            getLoaderManager().initLoader(LOADER_FILTER, args, new MissionLoaderCallbacks(reqEntity));
            loadingView.setVisibility(View.VISIBLE);
            loadingText.setText(getResources().getString(R.string.loading_data_please_wait));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * True exactly when the filter popup is open, which is the case onBackPressed consumes.
     */
    @Override
    public boolean canGoBack() {
        return filterPopup != null && filterPopup.isShowing();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tasks from the search page are appended to the shared selection and the save button
        // count refreshed; an empty returned list changes nothing.
        if (requestCode == REQUEST_SEARCH) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    List<ClassTask> classTaskList = data.getParcelableArrayListExtra("selectList");
                    if (!classTaskList.isEmpty()) {
                        selectedTasks.addAll(classTaskList);
                        updateSaveButton();
                    }
                }
            }
        } else if (requestCode == REQUEST_WEB_DETAIL) {
            if (resultCode == Activity.RESULT_OK) {
                getActivity().setResult(resultCode, data);
                getActivity().finish();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with the unregister in onDestroy so updateMission receives LiveStateEvent for the
        // fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean onBackPressed() {
        // An open filter popup takes the back press and is closed; otherwise false lets the host
        // handle it.
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Left button goes back, save confirms the selection, the right button switches to filter
        // mode and opens the popup, and the search header opens the search page. The
        // instrumentation enter and exit calls bracket every branch.
        int id = v.getId();
        if (id == R.id.btnLeft) {
            getActivity().onBackPressed();
        } else if (id == R.id.tv_save) {
            confirmSelection();
        } else if (id == R.id.btnRight) {
            mode = MODE_FILTER;
            showFilterPopup();
        } else if (v.equals(searchBarView)) {
            openSearch();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        // An empty response body leaves the Result untouched. Otherwise the list, search and
        // filter ids share one JSON parser, and the delete id uses the generic status parser.
        if (StringUtils3.isEmpty(result.getRawData())) {
            return;
        }
        switch (id) {
            case LOADER_MISSION_LIST:
            case LOADER_SEARCH:
            case LOADER_FILTER:
                parseMissionList(result);
                break;

            case LOADER_DELETE:
                handleParseResult(context, result);
                break;

            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read before initView because initView uses fromType to decide the toolbar,
        // header and save button.
        View rootView = inflater.inflate(R.layout.activity_personal_mission_library, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            course = bundle.getParcelable("course");
            clazz = (Clazz) bundle.getSerializable("clazz");
            fromType = bundle.getInt("from");
            extraInfo = bundle.getString("extraInfo");
        }
        initView(rootView);
        // When from is 1, no request starts here: the mode comes from the "type" argument and the
        // search counters are reset, the same state searchMissions sets on a refresh. Any other
        // value loads the first list page straight away.
        if (fromType == 1) {
            footer.setLoadEnable(true);
            mode = bundle.getInt("type");
            if (!searchedTasks.isEmpty()) {
                searchedTasks.clear();
            }
            totalPage = 0;
            currentPage = 0;
        } else {
            loadMissionPage(false);
            footer.showLoading();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Clearing the static selection here keeps the next instance from starting with this one's
        // picks.
        EventBus.getDefault().unregister(this);
        selectedTasks.clear();
        super.onDestroy();
    }

    /**
     * handleDeleteResult posts this event after a successful delete, so every registered instance
     * reloads its list from page 1 on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMission(LiveStateEvent event) {
        // 重新加载任务列表的第一页
        loadMissionPage(true);
    }

    public ArrayList<ClassTask> getSelectedTasksList() {
        // The cast holds because the static field is initialised with an ArrayList.
        return (ArrayList<ClassTask>) selectedTasks;
    }

    //删除任务提醒窗口
    private void showDeleteDialog(ClassTask classTask) {
        // Both buttons get listeners that hold this fragment, and the delete one also holds the
        // task to remove.
        CustomDialog customDialog = new CustomDialog(getContext());
        customDialog.setTitleText(getResources().getString(R.string.course_task_delete));
        customDialog.setCancelButton(getResources().getString(R.string.cancel), new DismissClassTaskDialogListener(this));
        customDialog.setOkButton(getResources().getString(com.elnoren.email.R.string.delete), new DeleteClassTaskDialogListener(this, classTask));

        customDialog.show();
    }

    /**
     * Matches on aid rather than object identity, so a task object from a fresh page load still
     * counts as selected.
     */
    private boolean containsTask(ClassTask task) {
        boolean contained = false;
        for (ClassTask ct : selectedTasks) {
            if (ct.getAid() == task.getAid()) {
                contained = true;
                break;
            }
        }
        return contained;
    }

    private void runTaskAsync(ClassTask task) {
        // The work runs in a ClassTaskRunnable bound to this fragment and task, through
        // TaskRunner.runSafely.
        TaskRunner.runSafely(new ClassTaskRunnable(this, task));
    }

    private void openTaskWebPage(ClassTask task) {
        WebViewerParams params = new WebViewerParams();
        // The detail URL is built from the task aid plus the current course and class ids. Post
        // data is added only when extraInfo is not blank, and the result returns under
        // REQUEST_WEB_DETAIL.
        params.setUrl(ApiUrls.getTaskDetailUrl(task.getAid() + "", course.id, clazz.id));
        params.setUseClientTool(1);
        params.setToolbarType(2);
        if (!StringUtils3.isBlank(extraInfo)) {
            params.setPostData(buildExtraParams());
        }
        Intent intent = new Intent(getContext(), WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        startActivityForResult(intent, REQUEST_WEB_DETAIL);
    }

    //移除选中项
    private void removeSelectedTask(ClassTask task) {
        // Removes only the first entry with a matching aid; removing through the iterator avoids a
        // concurrent modification error during the loop.
        for (Iterator<ClassTask> it = selectedTasks.iterator(); it.hasNext(); ) {
            ClassTask t = it.next();
            if (t.getAid() == task.getAid()) {
                it.remove();
                break;
            }
        }
    }

    /**
     * Same aid match on the displayed list, followed by a notify because the adapter shares this
     * list.
     */
    private void removeFromMissionList(ClassTask task) {
        for (Iterator<ClassTask> it = missionList.iterator(); it.hasNext(); ) {
            ClassTask t = it.next();
            if (t.getAid() == task.getAid()) {
                it.remove();
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    private String getTaskIdString(ClassTask task) {
        return task.getAid() + "";
    }

    /**
     * On "result" 1, totalPage is stored and the "data" array is turned into ClassTask objects
     * with Gson, using the type from ClassTaskLoader. A null outcome becomes an empty list, and
     * the status is set to 1. For example, {"result":1,"totalPage":3,"data":[…]} sets totalPage to
     * 3. Any other result sets status 0 with errorMsg or a fallback message. A missing "data"
     * array or a JSON error leaves the status as the loader set it.
     */
    private void parseMissionList(Result result) {
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result.getRawData());
            if (jsonObject.optInt("result") == 1) {
                totalPage = jsonObject.optInt("totalPage");
                JSONArray jsonElements = jsonObject.optJSONArray("data");
                if (jsonElements != null) {
                    Gson gson = GsonHelper.getGson();
                    // The array is serialised back to a string through the instrumentation
                    // wrappers and then deserialised with the same wrappers.
                    Type type = new ClassTaskLoader(this).getType();
                    String u;
                    if (!(jsonElements instanceof JSONArray)) {
                        u = jsonElements.toString();
                    } else {
                        u = NBSJSONArrayInstrumentation.toString(jsonElements);
                    }
                    List<ClassTask> classTasks = (List<ClassTask>) (!(gson instanceof Gson) ? gson.fromJson(u, type) : NBSGsonInstrumentation.fromJson(gson, u, type));
                    if (classTasks == null) {
                        classTasks = new ArrayList<>();
                    }
                    result.setData(classTasks);
                    result.setStatus(1);
                }
            } else {
                String msg = jsonObject.optString("errorMsg");
                result.setStatus(0);
                result.setMessage(StringUtils3.isEmpty(msg) ? "数据出错了。。。" : msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the course ids of checked items under type-1 labels with commas: checked ids 12 and 34
     * give "12,34", and no checked item gives "".
     */
    private String buildCourseIds(List<FilterLabelBean> beans) {
        String result = "";
        for (FilterLabelBean bean : beans) {
            if (bean.getType() != 1) {
                continue;
            }
            if (bean == null) {
                continue;
            }
            if (bean.getFilterList().isEmpty()) {
                continue;
            }
            for (int k = 0; k < bean.getFilterList().size(); k++) {
                FilterItemBean itemBean = bean.getFilterList().get(k);
                if (itemBean.isChecked()) {
                    result += itemBean.getCourseId() + ",";
                }
            }
        }
        // Cuts the trailing comma left by the loop.
        if (!StringUtils3.isEmpty(result)) {
            result = result.substring(0, result.lastIndexOf(","));
        }
        return result;
    }

    private void openMissionDetail(AttChatCourse attachment, int from) {
        // Opens MissionEditFragment with mode 1, the current course and class, the caller's from
        // value and the attachment's aid as a string.
        Bundle bundle = new Bundle();
        bundle.putInt("mode", 1);
        bundle.putString("courseId", course.id);
        bundle.putString("classId", clazz.id);
        bundle.putInt("from", from);
        bundle.putString("aid", attachment.getAid() + "");
        FragmentLauncher.startFragment(getContext(), MissionEditFragment.class, bundle);
    }

    /**
     * Joins the time types of checked items under type-2 labels with commas; a null or empty label
     * list returns "" without looping.
     */
    private String buildTimeTypes(List<FilterLabelBean> beans) {
        String result = "";
        if (beans == null || beans.isEmpty()) {
            return result;
        }
        for (FilterLabelBean bean : beans) {
            if (bean.getType() != 2) {
                continue;
            }
            for (int k = 0; k < bean.getFilterList().size(); k++) {
                FilterItemBean itemBean = bean.getFilterList().get(k);
                if (itemBean.isChecked()) {
                    result += itemBean.getTimeType() + ",";
                }
            }
        }
        if (!StringUtils3.isEmpty(result)) {
            result = result.substring(0, result.lastIndexOf(","));
        }
        return result;
    }


    private void fetchTaskDetail(ClassTask classTask) {
        // Asks the remote API for the task's status by its aid string; SimpleDataParser parses the
        // response, and TaskStatusObserver receives it together with the task.
        ClientBuilderFactory.createClientBuilder()
                .setDataParser(new SimpleDataParser(this))
                .setBaseUrl("https://courses.example/")
                .create(ActiveCourseApi.class)
                .getTaskStatus(getTaskIdString(classTask))
                .observe(this, new TaskStatusObserver(this, classTask));
    }


    private void handleDeleteResult(Result result) {
        // On success, the activity returns RESULT_OK, a LiveStateEvent(0) is posted so registered
        // lists reload, and the activity closes. On failure, the parsed message is shown as a
        // toast.
        if (result.getStatus() == 1) {
            getActivity().setResult(Activity.RESULT_OK);
            EventBus.getDefault().post(new LiveStateEvent(0));
            getActivity().finish();
        } else {
            ToastUtils2.showToast(getActivity(), result.getMessage());
        }
    }

    private void handleSearchResult(Result result) {
        // Each page is appended to searchedTasks, and missionList is then refilled with all
        // accumulated results. After two full pages it shows 40 rows, and the next page number
        // works out to 3.
        if (result.getStatus() == 1) {
            List<ClassTask> classTasks = (List<ClassTask>) result.getData();
            searchedTasks.addAll(classTasks);
            if (!missionList.isEmpty()) {
                missionList.clear();
            }
            missionList.addAll(searchedTasks);
            adapter.notifyDataSetChanged();
            updateEmptyView();
        } else {
            ToastUtils2.showToast(getActivity(), result.getMessage());
        }
    }

    /**
     * 搜索任务
     *
     * @param isRefresh   是否初始化列表
     * @param keyword     搜索关键字
     */
    public void searchMissions(boolean isRefresh, String keyword) {
        this.keyword = keyword;
        // A refresh clears earlier results and resets both counters, so the page computed next is
        // 1 and the page-count check is skipped.
        if (isRefresh) {
            if (!searchedTasks.isEmpty()) {
                searchedTasks.clear();
            }
            totalPage = 0;
            currentPage = 0;
        }
        // Same next-page rule as list mode, counted from searchedTasks; 20 results give page 2.
        currentPage = (searchedTasks.size() / PAGE_SIZE) + 1;
        if ((currentPage > totalPage) && totalPage != 0) {
            return;
        }
        try {
            // The old search loader is dropped so the new keyword and page reach a fresh loader.
            getLoaderManager().destroyLoader(LOADER_SEARCH);
            Bundle args = new Bundle();
            String apiUrl = ApiUrls.getMissionSearchUrl();
            MultipartEntity reqEntity = new MultipartEntity();
            reqEntity.addPart("uid", new StringBody(AccountManager.getInstance().getAccount().getPuid(), Charset.forName("UTF-8")));
            reqEntity.addPart("keyword",
                    new StringBody(keyword, Charset.forName("UTF-8")));
            reqEntity.addPart("pageSize", new StringBody("" + PAGE_SIZE, Charset.forName("UTF-8")));
            reqEntity.addPart("page", new StringBody("" + currentPage, Charset.forName("UTF-8")));
            reqEntity.addPart("courseid", new StringBody(course.id, Charset.forName("UTF-8")));
            reqEntity.addPart("classId", new StringBody(clazz.id, Charset.forName("UTF-8")));

            args.putString("apiUrl", apiUrl);
            getLoaderManager().initLoader(LOADER_SEARCH, args, new MissionLoaderCallbacks(reqEntity));
            loadingView.setVisibility(View.VISIBLE);
            loadingText.setText(getResources().getString(R.string.loading_data_please_wait));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Joins the active types of checked items under type-0 labels with commas; with none checked
     * it returns "".
     */
    private String buildActiveTypes(List<FilterLabelBean> beans) {
        String result = "";
        for (FilterLabelBean bean : beans) {
            if (bean.getType() != 0) {
                continue;
            }
            if (bean == null) {
                continue;
            }
            if (bean.getFilterList().isEmpty()) {
                continue;
            }
            for (int k = 0; k < bean.getFilterList().size(); k++) {
                FilterItemBean itemBean = bean.getFilterList().get(k);
                if (itemBean.isChecked()) {
                    result += itemBean.getActiveType() + ",";
                }
            }
        }
        if (!StringUtils3.isEmpty(result)) {
            result = result.substring(0, result.lastIndexOf(","));
        }
        return result;
    }


    /**
     * Routes a finished load to its handler by loader id; isRefresh matters only to the list
     * handler.
     */
    private void dispatchResult(int loaderID, Result result, boolean isRefresh) {
        switch (loaderID) {
            case LOADER_MISSION_LIST:
                handleListResult(result, isRefresh);
                break;

            case LOADER_SEARCH:
                handleSearchResult(result);
                break;

            case LOADER_DELETE:
                handleDeleteResult(result);
                break;

            case LOADER_FILTER:
                handleFilteredResult(result);
                break;

            default:
                break;

        }
    }

    /**
     * Accumulates filtered pages the same way search does: append to filteredTasks, then refill
     * missionList with all of them.
     */
    private void handleFilteredResult(Result result) {
        if (result.getStatus() == 1) {
            List<ClassTask> classTasks = (List<ClassTask>) result.getData();
            filteredTasks.addAll(classTasks);
            if (!missionList.isEmpty()) {
                missionList.clear();
            }
            missionList.addAll(filteredTasks);
            adapter.notifyDataSetChanged();
            updateEmptyView();
        } else {
            ToastUtils2.showToast(getActivity(), result.getMessage());
        }
    }

    /**
     * A refresh empties missionList before appending page 1; a later page is simply appended after
     * the rows already shown.
     */
    private void handleListResult(Result result, boolean isRefresh) {
        if (result.getStatus() == 1) {
            List<ClassTask> list = (List<ClassTask>) result.getData();
            if (isRefresh) {
                missionList.clear();
            }
            missionList.addAll(list);
            adapter.notifyDataSetChanged();
            updateEmptyView();
        } else {
            ToastUtils2.showToast(getActivity(), result.getMessage());
        }
    }


    private void handleParseResult(Context context, Result result) {
        // Status and message are set by the shared DataParser helper.
        DataParser.parseResultStatus(context, result);
    }

    /**
     * One constructor carries a multipart body for search and filter; the other carries only
     * forceReload for list pages, leaving entity null.
     */
    private class MissionLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        public MultipartEntity entity;
        public boolean forceReload;

        public MissionLoaderCallbacks(MultipartEntity entity) {
            this.entity = entity;
        }

        public MissionLoaderCallbacks(boolean forceReload) {
            this.forceReload = forceReload;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result data) {
            // The loader is destroyed here so the next initLoader with the same id builds a new
            // loader instead of handing back this finished one; the result is then dispatched by
            // the same id.
            loadingView.setVisibility(View.GONE);
            getLoaderManager().destroyLoader(loader.getId());
            dispatchResult(loader.getId(), data, forceReload);
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
            // no op
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            // DataLoader gets the args holding "apiUrl" plus the entity, and reports back to the
            // fragment so parsing happens in onCompleteInBackground.
            DataLoader loader = new DataLoader(getActivity(), args, entity);
            loader.setOnCompleteListener(ResourceFetchTask.this);
            return loader;
        }
    }

    // Accessors for the taken-out listeners (app.misavio.listener).
    public static int getMode(ResourceFetchTask owner) {
        // Each static bridge takes the fragment explicitly; the ones that wrap private methods let
        // the listener classes start loads, change the selection and open pages.
        return owner.mode;
    }

    public static String getKeyword(ResourceFetchTask owner) {
        return owner.keyword;
    }

    public static int getCurrentPage(ResourceFetchTask owner) {
        return owner.currentPage;
    }

    /**
     * Loads compare these counters, so setting totalPage to 0 makes the next load request a page
     * whatever its number.
     */
    public static void setCurrentPage(ResourceFetchTask owner, int page) {
        owner.currentPage = page;
    }

    public static int getTotalPage(ResourceFetchTask owner) {
        return owner.totalPage;
    }

    public static void setTotalPage(ResourceFetchTask owner, int page) {
        owner.totalPage = page;
    }

    public static List<ClassTask> getMissionList(ResourceFetchTask owner) {
        return owner.missionList;
    }

    public static List<ClassTask> getFilteredTasks(ResourceFetchTask owner) {
        return owner.filteredTasks;
    }

    public static List<FilterLabelBean> getFilterLabels(ResourceFetchTask owner) {
        return owner.filterLabels;
    }

    public static ListFooter getFooter(ResourceFetchTask owner) {
        return owner.footer;
    }

    public static SwipeListView getListView(ResourceFetchTask owner) {
        return owner.listView;
    }

    public static View getLoadingView(ResourceFetchTask owner) {
        return owner.loadingView;
    }

    public static Button getRightButton(ResourceFetchTask owner) {
        return owner.rightButton;
    }

    public static String getExtraInfo(ResourceFetchTask owner) {
        return owner.extraInfo;
    }

    public static String getExtraParams(ResourceFetchTask owner) {
        // Rebuilds the string from extraInfo on every call.
        return owner.buildExtraParams();
    }

    public static void loadPageOf(ResourceFetchTask owner, boolean forceReload) {
        owner.loadMissionPage(forceReload);
    }

    public static void refreshTasks(ResourceFetchTask owner) {
        // Requests the next filtered page; it does not clear filteredTasks, so results keep
        // accumulating.
        owner.loadFilteredPage();
    }

    public static boolean isSelected(ResourceFetchTask owner, ClassTask task) {
        return owner.containsTask(task);
    }

    public static void removeSelected(ResourceFetchTask owner, ClassTask task) {
        owner.removeSelectedTask(task);
    }

    public static void removeFromList(ResourceFetchTask owner, ClassTask task) {
        owner.removeFromMissionList(task);
    }

    public static void refreshSaveButton(ResourceFetchTask owner) {
        owner.updateSaveButton();
    }

    public static void promptDelete(ResourceFetchTask owner, ClassTask task) {
        owner.showDeleteDialog(task);
    }

    public static void requestTaskDetail(ResourceFetchTask owner, ClassTask task) {
        owner.fetchTaskDetail(task);
    }

    public static void runTaskAsync(ResourceFetchTask owner, ClassTask task) {
        // The static bridge forwards to the private instance method of the same name.
        owner.runTaskAsync(task);
    }

    public static void openTaskWebPage(ResourceFetchTask owner, ClassTask task) {
        owner.openTaskWebPage(task);
    }
}
