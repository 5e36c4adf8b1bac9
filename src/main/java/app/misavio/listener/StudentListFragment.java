/*
 * Shows a paged list of the students in one group of a course class, or, in search mode, the
 * matches for a keyword, in a swipeable list. The list's adapter shares the students list held
 * here. Each kind of request runs through LoaderManager under its own id, and LoaderCallback
 * routes each finished result to its handler; the handler updates students, the group count, the
 * title and the empty message, and sets changed. Listener classes in this package start
 * per-student actions through the static entry points. onBackPressed reports changed to the
 * caller.
 */
package app.misavio.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elnoren.misavio.common.model.ClassStudentListData;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.model.ClassManageInfo;
import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.elnoren.mobile.misavio.ui.ClassManageChooseGroupActivity;
import com.elnoren.mobile.misavio.ui.ClassManageSearchActivity;
import com.elnoren.mobile.misavio.ui.TeacherClassManageAdapter;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.widget.ListFooter;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.search.BaseFragment;
import app.common.config.ApiUrls;
import app.net.resource.ClientBuilderFactory;
import app.account.api.CourseApi;
import app.api.urls.ServerUrls;
import app.course.data.CourseNavigatorProxy;
import app.common.dialog.CustomDialog;
import app.activity.FragmentLauncher;
import app.datalist.IntentExtras;
import app.teaching.model.LabelHolder;
import app.course.header.ScoreDialog;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.common.util.DisplayUtils;
import app.widget.TextMenuPopup;
import app.misavio.adapter.OnStudentActionListener;
import app.flower.detail.FlowerHelper;
import ui.popup.GsonHelper;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment runs in one of two modes, chosen by fromType. Mode 1 is search and shows no title
 * bar, no search header and no initial load. Any other value is the normal group list, which loads
 * page 1 as soon as its views are set up.
 */
public class StudentListFragment extends BaseFragment {

    /**
     * DEFAULT_MODE is the "mode" that openAddMember passes to ClassStudentEditFragment;
     * openBatchEdit passes 2 instead.
     */
    static class Constants {

        /**
         * Read only by openAddMember.
         */
        public static final int DEFAULT_MODE = 1;

    }

    /**
     * Loader ids, one per request kind. onLoadFinished switches on these values, so each must stay
     * distinct. Each request destroys its id before initLoader, so a new request of the same kind
     * replaces one still pending.
     */
    public static final int LOADER_SEARCH = 0xff00;
    public static final int LOADER_LIST = 0xff01;
    public static final int LOADER_REMOVE_MEMBER = 0xff02;
    public static final int LOADER_SCORE = 0xff03;
    public static final int LOADER_REMOVE_FROM_GROUP = 0xff04;

    /**
     * Request codes for started screens; onActivityResult matches on exactly these four values.
     */
    public static final int REQUEST_ADD_MEMBER = 0xfe00;
    public static final int REQUEST_CHOOSE_GROUP = 0xfe01;
    public static final int REQUEST_SEARCH = 0xfe02;
    public static final int REQUEST_BATCH_EDIT = 0xfe03;

    /**
     * Argument keys shared with the search screen: openSearch writes them and readArguments reads
     * them back.
     */
    public static final String KEY_FROM = "from";
    public static final String KEY_SEARCH_MORE = "searchMore";
    /**
     * Sent as the page size in every list and search request; the server's page and pageCount in
     * each reply are counted in these units.
     */
    public static final int PAGE_SIZE = 20;
    public ClassManageInfo classInfo;
    public Course course;
    public Clazz clazz;
    public ClassManageGroup group;
    public View titleBar;
    public View leftButton;
    public TextView titleView;
    public Button rightButton;
    public SwipeRecyclerView recyclerView;
    /**
     * The adapter receives this same list object in its constructor, so every change made here
     * must be followed by notifyDataSetChanged before it shows on screen.
     */
    public List<ClassManageStudent> students = new ArrayList<>();
    public TeacherClassManageAdapter adapter;
    /**
     * Set after any successful change to membership or scores; onBackPressed returns it to the
     * caller as the "isChanged" extra.
     */
    public boolean changed = false;
    /**
     * Cursor taken from the latest list response; loadStudents sends it for pages after the first.
     */
    public String lastPersonId;
    public View loadingView; // loading view
    public TextView emptyView; // tips
    /**
     * Page number of the latest list or search response, and 0 before any response arrives. The
     * next request asks for pageIndex + 1; for example, after page 2 the next request is page 3.
     */
    public int pageIndex;
    public FlowerHelper flowerManager;
    public ListFooter footer;
    /**
     * Used only to post the runnable that handleListResult schedules once the last page has
     * arrived.
     */
    public Handler handler = new Handler();
    /**
     * Passed to the adapter as its slide mode and forwarded unchanged to the search screen.
     */
    public int option = 0;

    // 1 表示搜索成员
    public int fromType;
    /**
     * Sent unchanged in both the list and search URLs. In search mode, a value of 0 also makes a
     * group argument mandatory.
     */
    public int searchMoreMode;
    public String searchKeyword; // 搜索的关键词 url encode后的

    /**
     * The listener and creator objects below receive this fragment and call back into it through
     * the static entry points near the end of the class.
     */
    public com.yanzhenjie.recyclerview.OnItemMenuClickListener menuClickListener = new StudentItemClickListener(this);

    public com.yanzhenjie.recyclerview.SwipeMenuCreator menuCreator = new SlideMenuCreator2(this);
    /**
     * Shared by every buildMenuItem call to measure label widths; its text size is reset on each
     * call.
     */
    public Paint textPaint = new Paint();
    public OnStudentActionListener studentActionListener = new StudentActionHandler(this);

    public DataLoader.OnCompleteListener loadCompleteListener = new LoaderCompleteListener2(this);

    public TeacherClassManageAdapter.ClassManageListener adapterListener = new ClassManageCallbacks(this);

    public static StudentListFragment newInstance(Bundle bundle) {
        StudentListFragment fragment = new StudentListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns false when the fragment cannot run, and onCreateView then finishes the activity.
     * clazz and course are always required. In search mode a group is required only when
     * searchMoreMode is 0; otherwise a missing group becomes a local placeholder with id 0, the id
     * the rest of the class treats as "no group". Outside search mode, classInfo and group must
     * both be present.
     */
    private boolean readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return false;
        }
        clazz = args.getParcelable("class");
        course = args.getParcelable("course");
        group = args.getParcelable("group");
        classInfo = args.getParcelable("classInfo");
        option = args.getInt("option", 0);
        searchMoreMode = args.getInt(KEY_SEARCH_MORE);
        fromType = args.getInt(KEY_FROM);

        if (clazz == null || course == null) {
            return false;
        }
        // Search mode is decided by fromType, which has already been read above, so this check is
        // valid here.
        if (isSearchMode()) {
            if (searchMoreMode == 0 && group == null) {
                return false;
            }
            if (group == null) {
                group = new ClassManageGroup();
                group.setGroupName(getString(R.string.class_manager_no_group));
                group.setGroupId(0);
                group.setType(2);// 未分组
            }
        } else {
            if (classInfo == null || group == null) {
                return false;
            }
        }
        return true;
    }

    private boolean isSearchMode() {
        return fromType == 1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is balanced by unregister in onDestroy; between the two calls
        // updateStudentIntegral receives LabelHolder events.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This check must run before bindViews, because bindViews dereferences group; a failed
        // check returns no view.
        if (!readArguments()) {
            getActivity().finish();
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_class_manage_studentlist, null);
        // Order matters: bindViews sets recyclerView and the buttons, setupRecyclerView creates
        // the adapter, and bindListeners then attaches to that adapter.
        bindViews(view);
        setupRecyclerView();
        bindListeners();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setupRecyclerView() {
        // The adapter keeps a reference to students, not a copy of the data, as the field comment
        // explains.
        adapter = new TeacherClassManageAdapter(getActivity(), null, students);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setSlideMode(option);
        // Only the group list gets the tappable search header; search mode is itself the result of
        // that search.
        if (!isSearchMode()) {
            addSearchHeader();
        }
        // The footer is added to the adapter before the adapter is attached to the list.
        setupFooter();
        recyclerView.setSwipeMenuCreator(menuCreator);
        recyclerView.setOnItemMenuClickListener(menuClickListener);
        recyclerView.setAdapter(adapter);
        // In search mode nothing loads until search(String) is called from outside.
        if (!isSearchMode()) {
            updateGroupTitle(group.getGroupStudentCount());
            List<String> samples = getMenuOptions();
            // The right button is made visible here, and only when at least one menu action is
            // allowed for this class and group.
            if (samples != null && !samples.isEmpty()) {
                rightButton.setVisibility(View.VISIBLE);
            }
            loadStudents(true);
        }
    }

    private void bindViews(View view) {
        titleBar = view.findViewById(R.id.titleBar);
        if (isSearchMode()) {
            titleBar.setVisibility(View.GONE);
        }
        leftButton = view.findViewById(R.id.btnLeft);
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        rightButton = (Button) view.findViewById(R.id.btnRight);
        // Group id 0 gets a plain "batch edit" text button; other groups get an add icon that
        // opens the menu. ClickHandler applies the same split.
        if (group.getGroupId() == 0) {
            rightButton.setText(com.fanzhou.R.string.common_batch_edit);
            rightButton.setTextColor(Color.parseColor("#0099FF"));
        } else {
            rightButton.setCompoundDrawablesWithIntrinsicBounds(com.fanzhou.R.drawable.icon_group_add, 0, 0, 0);
        }
        recyclerView = (SwipeRecyclerView) view.findViewById(R.id.rvStudnetlist);
        loadingView = view.findViewById(R.id.pbWait);
        loadingView.setVisibility(View.GONE);
        emptyView = (TextView) view.findViewById(R.id.tvEmptyMessage);
        emptyView.setVisibility(View.GONE);
    }

    private void bindListeners() {
        ClickHandler clickHandler = new ClickHandler();
        leftButton.setOnClickListener(clickHandler);
        rightButton.setOnClickListener(clickHandler);
        adapter.setOnStudentActionListener(studentActionListener);
        adapter.setListener(adapterListener);
        recyclerView.addOnScrollListener(new ScrollListener(this));
    }

    /**
     * Acts only while the footer reports status 2. It compares the number of data rows with the
     * span between the last and first visible positions. For example, with 12 rows and positions 0
     * to 8 visible, 12 > 8, so loading is re-enabled; otherwise further loading is turned off.
     */
    private void checkLoadMore() {
        if (footer.getStatus() == 2) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            if (adapter.getRealItemCount() > (lastVisibleItemPosition - firstVisibleItemPosition)) {
                footer.setLoadEnable(true);
                footer.finishLoad();
            } else {
                footer.setLoadEnable(false);
            }
        }
    }

    /**
     * Handles the reply to a remove-from-group request. Status 1 means success: the student is
     * dropped locally by personId, the title shows the new list size, and the empty message is
     * refreshed. Any other status shows the server message.
     */
    private void onRemovedResult(Result result, ClassManageStudent student) {
        if (result.getStatus() == 1) {
            if (student != null) {
                changed = true;
                removeStudentLocal(student);
                updateGroupTitle(students.size());
                adapter.notifyDataSetChanged();
                updateEmptyView();
            }
        } else {
            ToastUtils2.showText(getActivity(), result.getMessage());
        }
    }

    /**
     * Handles the reply to a delete request. Same steps as onRemovedResult, except that the empty
     * message is not refreshed.
     */
    private void onDeleteResult(ClassManageStudent student, Result result) {
        if (result.getStatus() == 1) {
            if (student != null) {
                changed = true;
                removeStudentLocal(student);
                updateGroupTitle(students.size());
                adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils2.showText(getActivity(), result.getMessage());
        }

    }

    /**
     * On success the chosen value is added locally, so the list matches the server without a
     * reload.
     */
    private void onIntegralResult(Result result, ClassManageStudent student, String value) {
        if (result.getStatus() == 1) {
            changed = true;
            addIntegral(student, value);
        } else {
            ToastUtils2.showText(getActivity(), result.getMessage());
        }

    }

    /**
     * Treats value as a signed delta on the first student with a matching uid. For example, "-3"
     * on a current integral of 10 gives 7. A value that is not an integer throws inside the try,
     * and the list is left unchanged.
     */
    private void addIntegral(ClassManageStudent student, String value) {
        if (student == null || StringUtils3.isEmpty(value)) {
            return;
        }
        try {
            for (ClassManageStudent item : students) {
                if (StringUtils3.isEqual(item.getUid(), student.getUid())) {
                    item.setIntegral(Integer.parseInt(value) + item.getIntegral());
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("rawtypes")
    private void handleListResult(int loaderId, Result result) {
        if (result.getStatus() == 1) {
            ClassStudentListData listFull = (ClassStudentListData) result.getData();
            if (listFull == null)
                return;
            group.setGroupStudentCount(listFull.getAllCount());
            List<ClassManageStudent> list = listFull.getList();
            pageIndex = listFull.getPage();
            lastPersonId = listFull.getLastClazzPersonId();
            // A reply for page 1 clears students, so a reload after removals never leaves stale
            // rows in the list.
            if (pageIndex <= 1) {
                students.clear();
            }
            students.addAll(list);
            updateGroupTitle(listFull.getAllCount());
            adapter.notifyDataSetChanged();
            updateEmptyView();
            // With pageCount 3, a reply for page 2 leaves load-more enabled. A reply for page 3
            // disables it and posts the runnable 100 ms later.
            if (pageIndex < listFull.getPageCount()) {
                footer.setLoadEnable(true);
                footer.showMore();
            } else {
                footer.setLoadEnable(false);
                footer.finishLoad();
                handler.postDelayed(new PptRefreshRunnable(this), 100);
            }
        } else if (!StringUtils3.isEmpty(result.getMessage())) {
            ToastUtils2.showText(getActivity(), result.getMessage());
        }
    }

    @SuppressWarnings("rawtypes")
    private void parseResult(Result result) {
        String data = result.getRawData();
        if (StringUtils3.isBlank(data))
            return;
        try {
            JSONObject object = new JSONObject(data);
            int status = object.optInt("result");
            result.setStatus(status);
            if (status == 1) {
                String dataString = object.optString("data");
                ParameterizedType type = DataParser.type(ClassStudentListData.class, ClassManageStudent.class);
                result.setData((ClassStudentListData) GsonHelper.getGson().fromJson(dataString, type));
                // A null from Gson is replaced by an empty instance, so handleListResult does not
                // take its early-return path on a successful reply.
                if (result.getData() == null) {
                    result.setData(new ClassStudentListData<ClassManageStudent>());
                }
            } else {
                result.setMessage(object.optString("msg"));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ADD_MEMBER) {
            if (resultCode == Activity.RESULT_OK) {
                loadStudents(true);
                changed = true;
            }
        } else if (requestCode == REQUEST_CHOOSE_GROUP) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String uid = data.getStringExtra("userId");
                    if (!StringUtils3.isEmpty(uid)) {
                        changed = true;
                        removeStudentByUid(uid);
                        updateGroupTitle(students.size());
                        updateEmptyView();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (requestCode == REQUEST_SEARCH) {
            if (resultCode == Activity.RESULT_OK) {
                // A search result without an Intent is ignored, even when RESULT_OK.
                if (data != null) {
                    changed = true;
                    loadStudents(true);
                }
            }
        } else if (requestCode == REQUEST_BATCH_EDIT) {
            if (resultCode == Activity.RESULT_OK) {
                changed = true;
                loadStudents(true);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        if (changed) {
            Intent intent = new Intent();
            intent.putExtra("isChanged", changed);
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
        getActivity().finish();
        return true;
    }

    /**
     * Offers the same options that control the right button's visibility, in a popup anchored at
     * that button; a selection goes to StringResultListener.
     */
    private void showMoreAction() {
        List<String> samples = getMenuOptions();
        if (samples == null || samples.isEmpty())
            return;

        TextMenuPopup popup = new TextMenuPopup();
        popup.setItems(getActivity(), samples);
        popup.showAtAnchor(rightButton, Gravity.TOP | Gravity.RIGHT);
        popup.setItemSelectListener(new StringResultListener(this, popup));
    }

    private void openAddMember() {
        Bundle data = new Bundle();
        data.putParcelable("class", clazz);
        data.putParcelable("course", course);
        data.putParcelable("group", group);
        data.putInt("mode", Constants.DEFAULT_MODE);
        FragmentLauncher.startFragmentForResult(this, ClassStudentEditFragment.class, data, REQUEST_ADD_MEMBER);
    }

    private void openBatchEdit() {
        Bundle data = new Bundle();
        data.putParcelable("class", clazz);
        data.putParcelable("course", course);
        data.putParcelable("group", group);
        data.putInt("mode", 2);
        FragmentLauncher.startFragmentForResult(this, ClassStudentEditFragment.class, data, REQUEST_BATCH_EDIT);
    }

    /**
     * Matches the selected label against the localized strings, so these strings must stay
     * identical to those built in getMenuOptions.
     */
    private void handleMenuAction(String sample) {
        if (StringUtils3.isEqual(sample, getString(R.string.class_manager_add_member))) {
            openAddMember();
        } else if (StringUtils3.isEqual(sample, getString(com.fanzhou.R.string.common_batch_edit))) {
            openBatchEdit();
        }
    }

    /**
     * Returns null without classInfo. When addStudentBycouseSet is 1, "batch edit" is offered,
     * plus "add member" for any group with a non-zero id. For example, setting 1 with group 0
     * gives only batch edit; any other setting gives an empty list.
     */
    private List<String> getMenuOptions() {
        if (classInfo == null) {
            return null;
        }
        List<String> options = new ArrayList<>();
        if (classInfo.getAddStudentBycouseSet() == 1 && group.getGroupId() != 0) {
            options.add(getString(R.string.class_manager_add_member));
        }
        if (classInfo.getAddStudentBycouseSet() == 1) {
            options.add(getString(com.fanzhou.R.string.common_batch_edit));
        }
        return options;
    }

    /**
     * Returns null if a value cannot be put; buildMoveJson then sends an empty memberInfo array.
     */
    private JSONObject buildStudentJson(ClassManageStudent student) {
        try {
            JSONObject object = new JSONObject();
            object.put("uid", student.getUid());
            object.put("personId", student.getPersonId());
            object.put("name", student.getName());
            return object;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Creates the helper only on the first call; later calls reuse it. Each call requests flowers
     * for the uids currently in students.
     */
    public void loadFlowerData() {
        if (flowerManager == null) {
            flowerManager = new FlowerHelper(getActivity(), getLoaderManager());
            flowerManager.setFlowerListener(new HomeworkOwnerLoadListener(this));
        }
        List<String> userList = new ArrayList<>();
        if (students != null) {
            userList.addAll(getStudentUids());
        }
        flowerManager.loadFlowers(userList);
    }

    /**
     * Students with an empty uid are skipped, so the returned list can be shorter than students.
     */
    private List<String> getStudentUids() {
        List<String> uids = new ArrayList<>();
        for (ClassManageStudent student : students) {
            if (!StringUtils3.isEmpty(student.getUid())) {
                uids.add(student.getUid());
            }
        }
        return uids;
    }

    /**
     * The header is stretched to full width because it is inflated without a parent to take layout
     * params from.
     */
    private void addSearchHeader() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.search_bar_normal_parent, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new ActionClickListener(this));
        adapter.addHeaderView(view);
    }

    /**
     * Load-more stays disabled until handleListResult sees a page below pageCount.
     */
    private void setupFooter() {
        footer = new ListFooter(getActivity());
        footer.setOnLoadMoreListener(new LoadMoreListener(this));
        footer.setLoadEnable(false);
        adapter.setFooterListener(new ListFooterRefreshListener(this));
        adapter.addFooterView(footer);
    }

    /**
     * The loader is destroyed first so that initLoader builds a new loader with these args instead
     * of reusing an earlier loader under the same id. When reset is true or no page has arrived
     * yet, page 1 is requested and the spinner is shown; otherwise the request is for pageIndex +
     * 1.
     */
    private void loadStudents(boolean reset) {
        getLoaderManager().destroyLoader(LOADER_LIST);
        Bundle args = new Bundle();
        int page = 1;
        if (pageIndex >= 1 && !reset) {
            page = pageIndex + 1;
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }
        String url;
        // Without a cursor, or when page 1 is requested, "0" is sent.
        if (page == 1 || StringUtils3.isEmpty(lastPersonId)) {
            // Page 1 always starts from cursor "0", even if a cursor from an earlier page is still
            // stored.
            url = ApiUrls.classPersonPageUrl(course.id, clazz.id, group.getGroupId(), page, PAGE_SIZE, searchMoreMode, "0");
        } else {
            url = ApiUrls.classPersonPageUrl(course.id, clazz.id, group.getGroupId(), page, PAGE_SIZE, searchMoreMode, lastPersonId);
        }
        args.putString("apiUrl", url);
        getLoaderManager().initLoader(LOADER_LIST, args, new LoaderCallback());
    }

    /**
     * Resetting pageIndex makes the next request ask for page 1, and that reply clears the old
     * results in handleListResult.
     */
    public void search(String searchKey) {
        searchKeyword = searchKey;
        pageIndex = 0;
        loadSearchResults();
    }

    /**
     * Empty keywords are ignored. The keyword is decoded before it is handed to the URL builder.
     * Unlike loadStudents, no lastPersonId cursor is sent, and paging follows the pageIndex set by
     * earlier search replies.
     */
    private void loadSearchResults() {
        if (StringUtils3.isEmpty(searchKeyword))
            return;
        try {
            String value = URLDecoder.decode(searchKeyword, "utf-8");
            getLoaderManager().destroyLoader(LOADER_SEARCH);
            Bundle args = new Bundle();
            int page = 1;
            if (pageIndex >= 1) {
                page = pageIndex + 1;
            } else {
                loadingView.setVisibility(View.VISIBLE);
            }
            String url = ApiUrls.clsDetailHistoryUrl(course.id, clazz.id, value, group.getGroupId(), page, PAGE_SIZE, searchMoreMode);
            args.putString("apiUrl", url);
            getLoaderManager().initLoader(LOADER_SEARCH, args, new LoaderCallback());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void updateStudentIntegral(LabelHolder holder) {
        if (StringUtils3.isEmpty(holder.value) || isFinishing())
            return;
        try {
            JSONObject object = new JSONObject(holder.value);
            String uid = object.optString("uid");
            String integral = object.optString("integral");

            for (ClassManageStudent student : students) {
                if (StringUtils3.isEqual(student.getUid(), uid)) {
                    student.setIntegral(Integer.parseInt(integral));
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts this same fragment type in search mode: from=1, with searchMoreMode 0 so that its
     * readArguments insists on the group passed here.
     */
    private void openSearch() {
        Bundle data = new Bundle();
        data.putParcelable("class", clazz);
        data.putParcelable("course", course);
        data.putParcelable("classInfo", classInfo);
        data.putParcelable("group", group);
        data.putInt("option", option);
        data.putInt(KEY_SEARCH_MORE, 0);
        data.putInt(KEY_FROM, 1);
        ClassManageSearchActivity.startForResult(getActivity(), data, REQUEST_SEARCH);
    }

    /**
     * Removes only the first student with a matching uid and lowers the group count by one; an
     * unknown uid changes nothing.
     */
    private void removeStudentByUid(String uid) {
        for (int i = 0; i < students.size(); i++) {
            if (StringUtils3.isEqual(students.get(i).getUid(), uid)) {
                students.remove(i);
                group.setGroupStudentCount(group.getGroupStudentCount() - 1);
                break;
            }
        }
    }

    /**
     * Moves the student into group id 0 with a multipart form. The student is handed to the loader
     * so that onRemovedResult can remove them locally on success.
     */
    private void removeFromGroup(ClassManageStudent student) {
        try {
            getLoaderManager().destroyLoader(LOADER_REMOVE_FROM_GROUP);
            String url = ApiUrls.updateGroupUrl();
            Bundle args = new Bundle();
            MultipartEntity entity = new MultipartEntity();
            entity.addPart("courseId", new StringBody(course.id, Charset.forName("utf-8")));
            entity.addPart("classId", new StringBody(clazz.id, Charset.forName("utf-8")));
            entity.addPart("userId", new StringBody(student.getUid(), Charset.forName("utf-8")));
            entity.addPart("groupId", new StringBody("" + 0, Charset.forName("utf-8")));
            args.putString("apiUrl", url);
            getLoaderManager().initLoader(LOADER_REMOVE_FROM_GROUP, args, new LoaderCallback(student, entity));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Not shown in search mode, where the title bar is hidden. A count of 0 shows only the group
     * name; a count of 12 appends "(12人)".
     */
    private void updateGroupTitle(int count) {
        if (isSearchMode())
            return;
        if (count == 0) {
            titleView.setText(group.getGroupName());
        } else {
            titleView.setText(group.getGroupName() + "(" + count + "人)");
        }
    }

    /**
     * Search mode shows a "no results" text. A group list with add rights and a non-zero group id
     * gets a tip with a clickable part. Otherwise the text depends on whether the group id is 0.
     */
    private void updateEmptyView() {
        if (students.isEmpty()) {
            if (isSearchMode()) {
                emptyView.setText(com.fanzhou.R.string.common_no_search_result);
            } else {
                if (classInfo != null && classInfo.getAddStudentBycouseSet() == 1 && group.getGroupId() != 0) {
                    String tips = getString(R.string.class_manage_add_member_tips_1);
                    // The clickable span runs from the first occurrence of the tips_1_1 text to
                    // the end of the whole tip. LinkMovementMethod is needed for the TextView to
                    // pass taps to that span.
                    int tipsPosition = tips.indexOf(getString(R.string.class_manage_add_member_tips_1_1));
                    SpannableString spanString = new SpannableString(tips);
                    spanString.setSpan(new ClickableLinkSpan(this), tipsPosition, tips.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    emptyView.setMovementMethod(LinkMovementMethod.getInstance());
                    emptyView.setText(spanString);
                } else {
                    if (group.getGroupId() == 0) {
                        emptyView.setText(R.string.class_manager_class_group_no_extra_member);
                    } else {
                        emptyView.setText(R.string.class_manager_class_group_no_member);
                    }
                }
            }
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Width is the label measured at 16sp plus 24dp of padding. The id argument is used as the
     * background colour, and a text colour of -1 is opaque white as an ARGB int.
     */
    private com.yanzhenjie.recyclerview.SwipeMenuItem buildMenuItem(String title, int id) {
        textPaint.setTextSize(DisplayUtils.spToPx(getContext(), 16));
        int itemWidth = (int) textPaint.measureText(title);
        itemWidth += DisplayUtils.dpToPx(getContext(), 24);
        return new com.yanzhenjie.recyclerview.SwipeMenuItem(getContext()).setBackgroundColor(id).setText(title).setTextColor(-1).setTextSize(16).setWidth(itemWidth).setHeight(-1);
    }

    /**
     * Only the OK button acts, through StudentRemoveListener; cancel passes no listener.
     */
    private void confirmRemoveFromGroup(ClassManageStudent student) {
        CustomDialog customDialog = new CustomDialog(getActivity());
        customDialog.setMessageText("确定将学生移出该组吗？");
        customDialog.setOkButton(getString(R.string.move_out), new StudentRemoveListener(this, student))
                .setCancelButton(getString(R.string.comment_cancle), null);
        customDialog.show();
    }

    /**
     * The chooser receives the student's uid as "userId"; onActivityResult expects the same extra
     * back under REQUEST_CHOOSE_GROUP.
     */
    private void chooseGroup(ClassManageStudent student) {
        Bundle args = new Bundle();
        args.putParcelable("class", clazz);
        args.putParcelable("course", course);
        args.putParcelable("group", group);
        args.putString("userId", student.getUid());
        ClassManageChooseGroupActivity.start(getActivity(), args, REQUEST_CHOOSE_GROUP);
    }

    private void confirmDelete(ClassManageStudent student) {
        CustomDialog customDialog = new CustomDialog(getActivity());
        customDialog.setMessageResId(R.string.course_delete_student_message);
        customDialog.setOkButton(getString(R.string.common_delete), new StudentActionListener(this, student))
                .setCancelButton(getString(R.string.comment_cancle), null);
        customDialog.show();
    }

    /**
     * Matches by personId, unlike removeStudentByUid, and removes only the first match while
     * lowering the group count by one.
     */
    private void removeStudentLocal(ClassManageStudent student) {
        for (int i = 0; i < students.size(); i++) {
            if (StringUtils3.isEqual(students.get(i).getPersonId(), student.getPersonId())) {
                students.remove(i);
                group.setGroupStudentCount(group.getGroupStudentCount() - 1);
                break;
            }
        }
    }

    /**
     * Sends an asynchronous request; SetStudentRoleCallback receives the outcome together with the
     * student.
     */
    private void removeAssistant(ClassManageStudent student) {
        ClientBuilderFactory.createClientBuilder().baseUrl(ServerUrls.defaultUrl).create(CourseApi.class)
                .removeAssistant(course.id, student.getUid()).enqueue(new SetStudentRoleCallback(this, student));
    }

    private void removeStudent(ClassManageStudent student) {
        try {
            // Students with role 3 go through removeAssistant. All others go through deleteMembers
            // with type "2" and a memberInfo JSON body.
            if (student.getRole() == 3) {
                removeAssistant(student);
            } else {
                CourseApi api = ClientBuilderFactory.createClientBuilder().baseUrl(ServerUrls.defaultUrl).create(CourseApi.class);
                api.deleteMembers(clazz.id, course.id, "2", buildMoveJson(student)).enqueue(new SetAssistantRoleCallback(this, student));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Produces {"memberInfo":[{"uid":…,"personId":…,"name":…}]} for one student, or null if the
     * root object cannot be built.
     */
    private String buildMoveJson(ClassManageStudent student) {
        try {
            JSONArray memberInfo = new JSONArray();
            JSONObject object = buildStudentJson(student);
            if (object != null) {
                memberInfo.put(object);
            }
            JSONObject root = new JSONObject();
            root.put("memberInfo", memberInfo);
            return root.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Posts courseId, classId and personId as a multipart form under LOADER_REMOVE_MEMBER and
     * shows the spinner until onLoadFinished hides it.
     */
    private void deleteStudent(ClassManageStudent student) {
        try {
            getLoaderManager().destroyLoader(LOADER_REMOVE_MEMBER);
            String url = ApiUrls.deleteStuUrl();
            Bundle args = new Bundle();
            args.putString("apiUrl", url);
            MultipartEntity entity = new MultipartEntity();
            entity.addPart("courseId", new StringBody(course.id, Charset.forName("utf-8")));
            entity.addPart("classId", new StringBody(clazz.id, Charset.forName("utf-8")));
            entity.addPart("personId", new StringBody(student.getPersonId(), Charset.forName("utf-8")));
            loadingView.setVisibility(View.VISIBLE);
            getLoaderManager().initLoader(LOADER_REMOVE_MEMBER, args, new LoaderCallback(student, entity));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null until loadFlowerData has created the helper at least once.
     */
    private UserFlower getFlower(ClassManageStudent student) {
        if (flowerManager == null) {
            return null;
        }
        return flowerManager.getFlower(student.getUid());
    }

    /**
     * The picker lists -10 to 10, and index size/2 selects "0" as the starting value.
     * StudentRemarkDialogListener receives the chosen value for this student.
     */
    private void showIntegralPicker(ClassManageStudent student) {
        List<String> samples = buildIntegralList();
        ScoreDialog dialog = new ScoreDialog(getActivity());
        dialog.setOffset(1);
        dialog.setItems(samples);
        dialog.setSelection(samples.size() / 2);
        dialog.setSelectListener(new StudentRemarkDialogListener(this, student));
        dialog.show();
    }

    /**
     * Yields 21 entries, from "-10" to "10"; showIntegralPicker's centred selection relies on 0
     * being the middle entry.
     */
    private List<String> buildIntegralList() {
        List<String> list = new ArrayList<>();
        for (int i = -10; i < 11; i++) {
            list.add("" + i);
        }
        return list;
    }

    /**
     * The student's own url only gates the action. The page opened is built from the class, course
     * and student uid.
     */
    private void openStudentUrl(ClassManageStudent student) {
        if (StringUtils3.isEmpty(student.getUrl()))
            return;
        CourseNavigatorProxy navigatorProxy = CourseNavigatorProxy.getInstance();
        String url = ApiUrls.studyInfoUrl(clazz.id, course.id, student.getUid(), "t");
        navigatorProxy.openCourseSection((Context) getActivity(), "", 2, url);
    }

    /**
     * Opens the integral detail page for this class and student uid.
     */
    private void openStudentProfile(ClassManageStudent student) {
        CourseNavigatorProxy navigatorProxy = CourseNavigatorProxy.getInstance();
        String url = ApiUrls.integralDetailUrl(clazz.id, student.getUid());
        navigatorProxy.openCourseSection((Context) getActivity(), "", 2, url);
    }

    /**
     * The current account's puid and the chosen value go into the request URL. The value is kept
     * in the callback so that onIntegralResult can add it locally on success.
     */
    private void submitIntegral(ClassManageStudent student, String intergral) {
        getLoaderManager().destroyLoader(LOADER_SCORE);
        Bundle args = new Bundle();
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        String url = ApiUrls.changeScoreUrl(clazz.id, course.id, puid, student.getUid(), intergral);
        args.putString("apiUrl", url);
        loadingView.setVisibility(View.VISIBLE);
        getLoaderManager().initLoader(LOADER_SCORE, args, new LoaderCallback(student, intergral));
    }

    /**
     * Course and class details are attached only when both are present; otherwise only "puid" is
     * sent.
     */
    private void openChat(String puid) {
        Intent intent = new Intent(getActivity(), LoginInfoActivity.class);
        intent.putExtra("puid", puid);
        ChatCourseInfo chatInfo = buildChatInfo(course, clazz);
        if (chatInfo != null) {
            intent.putExtra(IntentExtras.KEY_FROM, IntentExtras.FROM_COURSE_CLASS);
            intent.putExtra("clazzData", chatInfo);
        }
        startActivity(intent);
    }

    /**
     * Returns null when either argument is null, and openChat then leaves out the course extras.
     */
    private ChatCourseInfo buildChatInfo(Course course, Clazz clazz) {
        if (course == null || clazz == null) {
            return null;
        }
        ChatCourseInfo chatInfo = new ChatCourseInfo();
        chatInfo.setClassid(clazz.id);
        chatInfo.setClazzName(clazz.name);
        chatInfo.setCourseid(course.id);
        chatInfo.setCoursename(course.name);
        return chatInfo;
    }

    // Entry points for the listener classes of this package.

    public static TeacherClassManageAdapter getAdapter(StudentListFragment fragment) {
        return fragment.adapter;
    }

    public static int getOption(StudentListFragment fragment) {
        return fragment.option;
    }

    public static boolean isSearchModeOf(StudentListFragment fragment) {
        return fragment.isSearchMode();
    }

    public static void loadSearchResultsOf(StudentListFragment fragment) {
        fragment.loadSearchResults();
    }

    public static void checkLoadMoreOf(StudentListFragment fragment) {
        fragment.checkLoadMore();
    }

    public static DataLoader.OnCompleteListener getLoadCompleteListener(StudentListFragment fragment) {
        return fragment.loadCompleteListener;
    }

    public static View getLoadingView(StudentListFragment fragment) {
        return fragment.loadingView;
    }

    public static void openAddMemberOf(StudentListFragment fragment) {
        fragment.openAddMember();
    }

    public static void openBatchEditOf(StudentListFragment fragment) {
        fragment.openBatchEdit();
    }

    public static void showMoreActionOf(StudentListFragment fragment) {
        fragment.showMoreAction();
    }

    public static ClassManageGroup getGroup(StudentListFragment fragment) {
        return fragment.group;
    }

    public static ClassManageInfo getClassInfo(StudentListFragment fragment) {
        return fragment.classInfo;
    }

    public static void openSearchOf(StudentListFragment fragment) {
        fragment.openSearch();
    }

    public static void loadStudentsOf(StudentListFragment fragment, boolean reset) {
        fragment.loadStudents(reset);
    }

    public static void openStudentUrlOf(StudentListFragment fragment, ClassManageStudent student) {
        fragment.openStudentUrl(student);
    }

    public static void showIntegralPickerOf(StudentListFragment fragment, ClassManageStudent student) {
        fragment.showIntegralPicker(student);
    }

    public static UserFlower getFlowerOf(StudentListFragment fragment, ClassManageStudent student) {
        return fragment.getFlower(student);
    }

    public static void deleteStudentOf(StudentListFragment fragment, ClassManageStudent student) {
        fragment.deleteStudent(student);
    }

    public static void removeFromGroupOf(StudentListFragment fragment, ClassManageStudent student) {
        fragment.removeFromGroup(student);
    }

    public static void removeStudentOf(StudentListFragment fragment, ClassManageStudent student) {
        fragment.removeStudent(student);
    }

    public static void chooseGroupOf(StudentListFragment fragment, ClassManageStudent student) {
        fragment.chooseGroup(student);
    }

    public static void confirmRemoveFromGroupOf(StudentListFragment fragment, ClassManageStudent student) {
        fragment.confirmRemoveFromGroup(student);
    }

    public static void confirmDeleteOf(StudentListFragment fragment, ClassManageStudent student) {
        fragment.confirmDelete(student);
    }

    /**
     * Lets the package's loader listener classes route a result into the same handler that
     * LoaderCallback uses.
     */
    public static void handleListResultOf(StudentListFragment fragment, int loaderId, Result result) {
        fragment.handleListResult(loaderId, result);
    }

    public static void handleMenuActionOf(StudentListFragment fragment, String sample) {
        fragment.handleMenuAction(sample);
    }

    public static void onDeleteResultOf(StudentListFragment fragment, ClassManageStudent student, Result result) {
        fragment.onDeleteResult(student, result);
    }

    public static void onIntegralResultOf(StudentListFragment fragment, Result result, ClassManageStudent student, String value) {
        fragment.onIntegralResult(result, student, value);
    }

    public static void onRemovedResultOf(StudentListFragment fragment, Result result, ClassManageStudent student) {
        fragment.onRemovedResult(result, student);
    }

    /**
     * Exposes parseResult to the package's listener classes; it fills the Result in place and
     * returns nothing.
     */
    public static void parseResultOf(StudentListFragment fragment, Result result) {
        fragment.parseResult(result);
    }

    public static void openChatOf(StudentListFragment fragment, String puid) {
        fragment.openChat(puid);
    }

    public static void submitIntegralOf(StudentListFragment fragment, ClassManageStudent student, String intergral) {
        fragment.submitIntegral(student, intergral);
    }

    public static com.yanzhenjie.recyclerview.SwipeMenuItem buildMenuItemOf(StudentListFragment fragment, String title, int id) {
        return fragment.buildMenuItem(title, id);
    }

    /**
     * An inner class, so it reads the fragment's group and calls its methods directly.
     */
    private class ClickHandler implements View.OnClickListener {

        public ClickHandler() {
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.btnLeft) {
                onBackPressed();
            } else if (id == R.id.btnRight) {
                // Same split on group id 0 as in bindViews: the text button opens batch edit, and
                // the icon button opens the menu.
                if (group.getGroupId() == 0) {
                    openBatchEdit();
                } else {
                    showMoreAction();
                }
            }
        }
    }

    /**
     * Carries the per-request context that onLoadFinished needs. Removals keep the student and
     * form, scoring keeps the student and value, and list or search loads keep nothing.
     */
    private class LoaderCallback implements LoaderManager.LoaderCallbacks<Result> {
        public ClassManageStudent student;
        public String integralValue;
        public MultipartEntity formEntity;

        /**
         * Used by removeFromGroup and deleteStudent, whose loaders send formEntity.
         */
        public LoaderCallback(ClassManageStudent student, MultipartEntity formEntity) {
            this.student = student;
            this.formEntity = formEntity;
        }

        /**
         * Used by submitIntegral; formEntity stays null for this request.
         */
        public LoaderCallback(ClassManageStudent student, String integralValue) {
            this.student = student;
            this.integralValue = integralValue;
        }

        public LoaderCallback() {
        }

        @Override
        @NonNull
        public Loader<Result> onCreateLoader(int id, @Nullable Bundle args) {
            DataLoader loader;
            // List and search loaders are built without a form body; every other id gets
            // formEntity, which is null for the score request.
            if (id == LOADER_LIST || id == LOADER_SEARCH) {
                loader = new DataLoader(getActivity(), args);
            } else {
                loader = new DataLoader(getActivity(), args, formEntity);
            }
            // Every loader shares the fragment's completion listener, whatever its id.
            loader.setOnCompleteListener(StudentListFragment.getLoadCompleteListener(StudentListFragment.this));
            return loader;
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Result> loader, Result result) {
            // The spinner is hidden for every loader id, including those that never showed it.
            loadingView.setVisibility(View.GONE);
            int loaderId = loader.getId();

            // Destroying the finished loader means a later initLoader with this id builds a new
            // loader, instead of redelivering this result.
            getLoaderManager().destroyLoader(loaderId);

            // Dispatches on the loader id; an id outside the five constants is ignored.
            if (loaderId == LOADER_LIST || loaderId == LOADER_SEARCH) {
                StudentListFragment.handleListResultOf(StudentListFragment.this, loaderId, result);
            } else if (loaderId == LOADER_REMOVE_MEMBER) {
                StudentListFragment.onDeleteResultOf(StudentListFragment.this, this.student, result);
            } else if (loaderId == LOADER_SCORE) {
                StudentListFragment.onIntegralResultOf(StudentListFragment.this, result, this.student, this.integralValue);
            } else if (loaderId == LOADER_REMOVE_FROM_GROUP) {
                StudentListFragment.onRemovedResultOf(StudentListFragment.this, result, this.student);
            }
        }

        @Override
        public void onLoaderReset(@NonNull Loader<Result> loader) {
        }
    }
}
