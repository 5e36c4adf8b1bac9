/*
 * Shows a class's member list, with teachers and assistants from one API call and students from
 * paged loader requests, all drawn by one adapter over three shared lists. onCreateView builds the
 * views and the adapter, and onActivityCreated then runs initData, which reads the class argument,
 * starts the teacher query and asks for the first student page. Each student request picks its URL
 * and cursor from sortMode. handleStudentResult stores the returned page, total and cursor,
 * appends rows, sets the footer's load-more state and then requests flowers for the students. The
 * public static methods let outside callers reach private members and fields.
 */
package app.course.chapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.bottomwindow.BottomOptionsWindow;
import app.chat.group.ConversationManager;
import app.common.config.ApiUrls;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.course.attach.HeaderFooterAdapter;
import app.course.data.ClassMemberApi;
import app.course.data.CourseNavigatorProxy;
import app.flower.detail.FlowerHelper;
import app.net.resource.ClientBuilderFactory;
import app.search.BaseFragment;
import ui.popup.GsonHelper;

import com.elnoren.misavio.aphone.ui.course.CourseGroupChatLabel;
import com.elnoren.misavio.aphone.ui.course.StudentClassSearchActivity;
import com.elnoren.misavio.common.model.ClassStudentListData;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.StudentClassMember;
import com.elnoren.misavio.common.model.TeacherListData;
import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.mobile.widget.StiffSearchBar;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.widget.ListFooter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@NBSInstrumented
public class ClassStudentFragment extends BaseFragment {
    /**
     * The same id is passed to initLoader, checked in onCreateLoader and checked in
     * onLoadFinished, so all three must stay equal.
     */
    public static final int LOADER_ID = 64257;
    /**
     * sortMode starts at 2, which matches neither constant. That value selects the unsorted
     * student URL and the lastIdDefault cursor.
     */
    public static final int SORT_BY_SCORE = 1;
    public static final int SORT_BY_NUMBER = 0;

    public Clazz clazz;

    public View titleBar;
    public TextView titleView;
    public Button backButton;
    public RecyclerView recyclerView;
    public StudentClassAdapter memberAdapter;

    public ListFooter footer;
    public View waitView;
    public FlowerHelper flowerHelper;

    public TextView tipView;
    public CourseGroupChatLabel chatLabel;
    /**
     * Holds the last page number the server reported, not the page being requested; 0 means
     * nothing has loaded yet.
     */
    public int page = 0;
    public int pageSize = 20;
    public int allCount;
    /**
     * The three cursors are kept apart so each sort mode resumes from its own last row. A blank
     * cursor is sent as "0".
     */
    public String lastIdDefault = "";
    public String lastIdByNumber = "";
    public String lastIdByScore = "";
    public int sortMode = 2;
    public BottomOptionsWindow sortPopup;

    /**
     * The adapter receives these exact list objects, so they are cleared and filled in place and
     * then notified. Assigning new lists would leave the adapter showing the old ones.
     */
    public List<StudentClassMember> teacherList = new ArrayList<>();
    public List<StudentClassMember> assistantList = new ArrayList<>();
    public List<StudentClassMember> studentList = new ArrayList<>();


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreate because loadStudents touches waitView and the adapter,
        // which onCreateView has already created by this point.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.layout_student_class, container, false);
        initView(contentView);
        return contentView;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the chat label on every resume so it matches the current conversation state.
        refreshChatLabel();
    }


    public void initData() {
        // A Clazz must be supplied under "class"; clazz.course and clazz.id are dereferenced right
        // after this line.
        clazz = getArguments().getParcelable("class");
        observeClassInfo();
        loadStudents();
    }

    private void observeClassInfo() {
        ClassMemberApi api = ClientBuilderFactory.createClientBuilder()
                .setParser(new TeacherListParser(this))
                .setBaseUrl("https://courses.example/")
                .create(ClassMemberApi.class);
        // Observation is tied to this fragment as lifecycle owner, and delivered teacher data goes
        // to TeacherListObserver.
        api.getAllTeachers(clazz.course.id, clazz.id).observe(this, new TeacherListObserver(this));
    }

    private void loadStudents() {
        LoaderManager manager = getLoaderManager();
        // The old loader is destroyed first because initLoader with an existing id reuses that
        // loader and ignores the new arguments, so the new URL would never be fetched.
        manager.destroyLoader(LOADER_ID);
        String url;
        // Requests the page after the stored one: page 0 gives 1, page 1 gives 2, page 4 gives 5.
        int tmpPage = page < 1 ? 1 : page + 1;

        // Only the cursor that belongs to the current sortMode is sent, and a blank one becomes
        // "0".
        if (sortMode == SORT_BY_NUMBER) {
            if (StringUtils3.isBlank(lastIdByNumber)) {
                url = ApiUrls.classPersonOrderIsStudentUrl(clazz.course.id, clazz.id, -1, tmpPage, pageSize, "0", sortMode);
            } else {
                url = ApiUrls.classPersonOrderIsStudentUrl(clazz.course.id, clazz.id, -1, tmpPage, pageSize, lastIdByNumber, sortMode);
            }

        } else if (sortMode == SORT_BY_SCORE) {
            if (StringUtils3.isBlank(lastIdByScore)) {
                url = ApiUrls.classPersonOrderIsStudentUrl(clazz.course.id, clazz.id, -1, tmpPage, pageSize, "0", sortMode);
            } else {
                url = ApiUrls.classPersonOrderIsStudentUrl(clazz.course.id, clazz.id, -1, tmpPage, pageSize, lastIdByScore, sortMode);
            }
        } else {
            if (StringUtils3.isBlank(lastIdDefault)) {
                url = ApiUrls.classPersonStudentUrl(clazz.course.id, clazz.id, -1, tmpPage, pageSize, "0");
            } else {
                url = ApiUrls.classPersonStudentUrl(clazz.course.id, clazz.id, -1, tmpPage, pageSize, lastIdDefault);
            }
        }
        Bundle arg = new Bundle();
        arg.putString("apiUrl", url);
        // This tests the stored page, not tmpPage.
        if (page == 1) {
            waitView.setVisibility(View.VISIBLE);
        }
        // The DataLoader built in onCreateLoader parses through loadListener before onLoadFinished
        // hands the Result to handleStudentResult.
        manager.initLoader(LOADER_ID, arg, new StudentLoaderCallbacks());
    }

    // 分组标题行
    private StudentClassMember renderTeacher() {
        StudentClassMember teacher = new StudentClassMember();
        teacher.setType(1);

        return teacher;
    }

    private void openClassDetail() {
        if (clazz != null) {
            CourseNavigatorProxy.getInstance().openClazz(getActivity(), clazz, false);
        }
    }

    /**
     * Type 0 gathers teacher and assistant ids, and any other value gathers student ids. The
     * FlowerHelper is created once and then reused, so its listener is set only the first time.
     */
    public void loadFlowers(int type) {
        if (flowerHelper == null) {
            flowerHelper = new FlowerHelper(getActivity(), getLoaderManager());
            flowerHelper.setLoadListener(new LoadListener(this));
        }
        List<String> userIds = new ArrayList<>();
        if (type == 0) {
            List<String> teacherIds = collectTeacherUserIds();
            if (teacherIds != null) {
                userIds.addAll(teacherIds);
            }
        } else {
            List<String> studentIds = collectStudentUserIds();
            if (studentIds != null) {
                userIds.addAll(studentIds);
            }
        }
        flowerHelper.requestFlowers(userIds);
    }

    private List<String> collectTeacherUserIds() {
        List<String> teacherIds = new ArrayList<>();
        // Header rows (type 1) have no user, so they are skipped.
        for (StudentClassMember member : teacherList) {
            if (member.getType() == 1) {
                continue;
            }
            teacherIds.add(member.getUserId());
        }
        for (StudentClassMember member : assistantList) {
            if (member.getType() == 1) {
                continue;
            }
            teacherIds.add(member.getUserId());
        }
        return teacherIds;
    }

    private List<String> collectStudentUserIds() {
        List<String> studentIds = new ArrayList<>();
        for (StudentClassMember member : studentList) {
            if (member.getType() == 1) {
                continue;
            }
            // Students are identified by getUid, while teachers and assistants use getUserId.
            // findFlower tries both in that order.
            studentIds.add(member.getUid());
        }
        return studentIds;
    }

    private void initView(View contentView) {
        titleBar = contentView.findViewById(R.id.viewTitleBar);
        titleView = contentView.findViewById(R.id.tvTitle);
        backButton = contentView.findViewById(R.id.btnLeft);
        recyclerView = contentView.findViewById(R.id.rvMembers);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // FooterScrollListener watches scrolling on this list.
        recyclerView.addOnScrollListener(new FooterScrollListener(this));
        waitView = contentView.findViewById(R.id.pbWait);
        titleView.setText(R.string.clazz);
        backButton.setOnClickListener(new BackClickListener());
        memberAdapter = new StudentClassAdapter(getContext(), teacherList, assistantList, studentList);
        // These listener fields are initialised when the object is built, before onCreateView
        // runs, so they are non-null here.
        memberAdapter.setFooterListener(selectListener);
        memberAdapter.setCallback(memberClickListener);
        // Both headers are added before setAdapter: the search bar first, then the chat label.
        initSearchHeader();
        initFooter();
        recyclerView.setAdapter(memberAdapter);
        tipView = contentView.findViewById(R.id.tvMessageTip);
    }

    public void initFooter() {
        footer = new ListFooter(getContext());
        footer.setOnLoadMoreListener(new FooterLoadMoreListener(this));
        // Load-more stays off until a student page reports that more pages exist.
        footer.setLoadEnable(false);
        memberAdapter.addFooterView(footer);
    }


    public void initSearchHeader() {
        StiffSearchBar searchBar = new StiffSearchBar(getContext());
        searchBar.setParentViewBackground(Color.parseColor("#F5F6F8"));
        searchBar.setCenterContainerResource(R.drawable.search_bg_white);
        searchBar.setOnClickListener(new FooterRetryClickListener(this));
        // A click on the search bar goes to FooterRetryClickListener.
        memberAdapter.addHeaderView(searchBar);
        chatLabel = new CourseGroupChatLabel(getContext());
        chatLabel.setTvLabel("班级群聊");
        chatLabel.setOnClickListener(new GroupChatLabelListener(this));
        memberAdapter.addHeaderView(chatLabel);

    }


    private StudentClassMember buildStudentTypeModel() {
        StudentClassMember student = new StudentClassMember();
        student.setType(1);
        return student;
    }

    /**
     * Returns null until loadFlowers has created the helper. A missing uid falls back to userId,
     * so a single lookup serves both students and teachers.
     */
    private UserFlower findFlower(StudentClassMember member) {
        if (flowerHelper == null) {
            return null;
        }
        String userId = member.getUid();
        if (StringUtils3.isEmpty(userId)) {
            userId = member.getUserId();
        }
        return flowerHelper.getFlower(userId);

    }

    private void openSearch() {
        Intent intent = new Intent(getActivity(), StudentClassSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("class", clazz);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    private void refreshChatLabel() {
        ConversationManager conversationManager = ConversationManager.getInstance(getContext());
        ConversationInfo conversationInfo = null;
        if (clazz != null) {
            // Skipped while clazz is null. The label is also rebound only when the views exist,
            // since onResume may run before initView.
            conversationInfo = conversationManager.getConversation(clazz.chatid);
            if (chatLabel != null) {
                chatLabel.bindConversation(conversationInfo);
            }
        }
    }

    /**
     * Returns null when either the class or its course is missing, because both ids are needed.
     */
    private ChatCourseInfo buildChatCourseInfo(Clazz clazz) {
        if (clazz == null) {
            return null;
        } else {
            Course course = clazz.course;
            if (course == null) {
                return null;
            }
            ChatCourseInfo courseInfo = new ChatCourseInfo();
            courseInfo.setClassid(clazz.id);
            courseInfo.setClazzName(clazz.name);
            courseInfo.setCourseid(course.id);
            courseInfo.setCoursename(course.name);
            return courseInfo;
        }
    }

    private void loadMoreIfNeeded() {
        // Compares the item count with the span of visible positions. For example, 30 items with
        // positions 0–9 visible gives 30 > 9, so loading is re-enabled.
        if (footer.getStatus() == 2) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int last = layoutManager.findLastVisibleItemPosition();
            int first = layoutManager.findFirstVisibleItemPosition();
            if (memberAdapter.getRealItemCount() > (last - first)) {
                footer.setLoadEnable(true);
                footer.finishLoad();
            } else {
                footer.setLoadEnable(false);
            }
        }
    }

    /**
     * A group header is added only to a non-empty list, so an empty teacher or assistant group
     * shows no title row. Flowers are then requested for the teacher-side ids.
     */
    private void addTeacherData(TeacherListData data) {
        teacherList.clear();
        assistantList.clear();
        if (data.getTeamTeacherData() != null && !data.getTeamTeacherData().isEmpty()) {
            teacherList.add(renderTeacher());
            teacherList.addAll(data.getTeamTeacherData());
        }
        if (data.getTeamAssistantData() != null && !data.getTeamAssistantData().isEmpty()) {
            assistantList.add(renderTeacher());
            assistantList.addAll(data.getTeamAssistantData());
        }
        memberAdapter.notifyDataSetChanged();
        // Teacher data is cleared before each delivery, so a second delivery replaces the rows.
        loadFlowers(0);
    }

    private void openChat(StudentClassMember student) {
        CourseNavigatorProxy navigatorProxy = CourseNavigatorProxy.getInstance();
        // Builds the detail URL from the student's uid with the role string "s" and opens it as a
        // course section.
        String courseSignParams = ApiUrls.getStudentDetailUrl(clazz.id, clazz.course.id, student.getUid(), "s");
        navigatorProxy.openCourseSection(getActivity(), "", 2, courseSignParams);
    }

    /**
     * A blank body leaves the Result untouched. Status comes from "result": on 1, "data" is
     * deserialised and an empty list object replaces a null one; otherwise "msg" becomes the
     * message. Parse exceptions are swallowed, so a partly set Result is kept.
     */
    private void parseStudentResult(Result result) {
        String rawData = result.getRawData();
        if (StringUtils3.isEmpty(rawData)) {
            return;
        }
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(rawData);
            int status = jsonObject.optInt("result");
            result.setStatus(status);
            if (status == 1) {
                String data = jsonObject.optString("data");
                ParameterizedType tClass = DataParser.type(ClassStudentListData.class, StudentClassMember.class);
                ClassStudentListData<StudentClassMember> listData = (ClassStudentListData<StudentClassMember>) NBSGsonInstrumentation.fromJson(GsonHelper.getGson(), data, tClass);
                result.setData(listData);
                if (result.getData() == null) {
                    result.setData(new ClassStudentListData<StudentClassMember>());
                }
            } else {
                result.setMessage(jsonObject.optString("msg"));
            }

        } catch (Exception e) {

        }
    }

    /**
     * Empty input returns a fresh TeacherListData. On result 1 the Gson output replaces it and is
     * marked 1, and any other value marks it 0.
     */
    private TeacherListData parseTeacherJson(String json) {
        TeacherListData data = new TeacherListData();
        if (StringUtils3.isEmpty(json)) {
            return data;
        }
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
            int result = jsonObject.optInt("result");
            if (result == 1) {
                String dataJsonString = jsonObject.optString("data");
                data = NBSGsonInstrumentation.fromJson(GsonHelper.getGson(), dataJsonString, TeacherListData.class);
                data.setResult(1);
            } else {
                data.setResult(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Example: the first reply with page 1 clears the list and adds a header if rows came back. A
     * later reply with page 2 appends, and with pageCount 3 the footer is prepared for another
     * load.
     */
    private void handleStudentResult(Result result) {
        if (result.getStatus() == 1) {
            ClassStudentListData<StudentClassMember> listData = (ClassStudentListData<StudentClassMember>) result.getData();
            // The server's page number is stored, so the next loadStudents asks for page + 1.
            page = listData.getPage();
            allCount = listData.getAllCount();
            // Any sortMode other than 0 and 2 stores its cursor as the score cursor.
            if (sortMode == SORT_BY_NUMBER) {
                lastIdByNumber = listData.getLastClazzPersonId();
            } else if (sortMode == 2) {
                lastIdDefault = listData.getLastClazzPersonId();
            } else {
                lastIdByScore = listData.getLastClazzPersonId();
            }
            List<StudentClassMember> realList = listData.getList();
            if (page <= 1) {
                studentList.clear();
                if (realList != null && !realList.isEmpty()) {
                    studentList.add(buildStudentTypeModel());
                }
            }
            if (realList != null) {
                studentList.addAll(realList);
            }
            memberAdapter.notifyDataSetChanged();
            if (page < listData.getPageCount()) {
                footer.setLoadEnable(true);
                footer.prepareLoad();
            } else {
                footer.setLoadEnable(false);
                footer.finishLoad();
            }
            // Flowers are requested again for the whole student list after every page, not only
            // for the new rows.
            loadFlowers(1);
        } else {
            ToastUtils2.showMessage(getActivity(), result.getMessage());
        }
        // The wait view is hidden in both the success branch and the failure branch.
        waitView.setVisibility(View.GONE);
    }

    public HeaderFooterAdapter.FooterBindListener selectListener = new FooterLoadMoreCallback(this);


    public StudentClassAdapter.StudentClassCallback memberClickListener = new StudentMemberCallback(this);

    public DataLoader.OnCompleteListener loadListener = new LoadCompleteListener(this);

    private class StudentLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        @Override
        public void onLoadFinished(@NonNull Loader<Result> loader, Result data) {
            // Destroying the loader once it delivers means the next initLoader with this id always
            // builds a new loader with fresh arguments.
            getLoaderManager().destroyLoader(loader.getId());
            if (loader.getId() == LOADER_ID) {
                handleStudentResult(data);
            }
        }

        @Override
        public void onLoaderReset(@NonNull Loader<Result> loader) {

        }

        @NonNull
        @Override
        public Loader<Result> onCreateLoader(int id, @Nullable Bundle args) {
            DataLoader loader = null;
            // A loader is built only for LOADER_ID.
            if (id == LOADER_ID) {
                loader = new DataLoader(getActivity(), args);
                loader.setOnCompleteListener(loadListener);
            }
            return loader;
        }
    }

    @NBSInstrumented
    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (v == backButton) {
                getActivity().finish();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Setting page to 0 makes the next request page 1 in the new order. The stored cursor for that
     * mode is left as it was.
     */
    private void setSortMode(int mode) {
        sortMode = mode;
        page = 0;
        loadStudents();
    }

    private void showSortPopup() {
        // The popup is built once with the first option preselected, then reused on later calls.
        if (sortPopup == null) {
            sortPopup = new BottomOptionsWindow();
            sortPopup.showStringsMultiSelect(getContext(), sortOptions(), true);
            sortPopup.selectPosition(0);
            sortPopup.setOnSelectListener(new SortOptionListener(this));
        }
        sortPopup.showAtBottom(titleView);
    }

    private List<String> sortOptions() {
        List<String> options = new ArrayList<>();
        options.add(getResources().getString(R.string.class_student_sort_by_number));
        options.add(getResources().getString(R.string.class_student_sort_by_score));
        options.add(getResources().getString(R.string.class_student_sort_by_score_desc));
        return options;
    }

    /**
     * These static methods only forward to private members or fields. The setters return the value
     * they store.
     */
    public static void addTeacherDataFor(ClassStudentFragment fragment, TeacherListData data) {
        fragment.addTeacherData(data);
    }

    public static ChatCourseInfo buildChatCourseInfoFor(ClassStudentFragment fragment, Clazz clazz) {
        return fragment.buildChatCourseInfo(clazz);
    }

    public static UserFlower findFlowerFor(ClassStudentFragment fragment, StudentClassMember member) {
        return fragment.findFlower(member);
    }

    public static int getAllCount(ClassStudentFragment fragment) {
        return fragment.allCount;
    }

    public static void loadStudentsFor(ClassStudentFragment fragment) {
        fragment.loadStudents();
    }

    public static void openChatFor(ClassStudentFragment fragment, StudentClassMember student) {
        fragment.openChat(student);
    }

    public static void openClassDetailFor(ClassStudentFragment fragment) {
        fragment.openClassDetail();
    }

    public static void openSearchFor(ClassStudentFragment fragment) {
        fragment.openSearch();
    }

    public static void parseStudentResultFor(ClassStudentFragment fragment, Result result) {
        fragment.parseStudentResult(result);
    }

    public static TeacherListData parseTeacherJsonFor(ClassStudentFragment fragment, String json) {
        return fragment.parseTeacherJson(json);
    }

    public static String setLastIdDefault(ClassStudentFragment fragment, String lastId) {
        fragment.lastIdDefault = lastId;
        return lastId;
    }

    public static String setLastIdByNumber(ClassStudentFragment fragment, String lastId) {
        fragment.lastIdByNumber = lastId;
        return lastId;
    }

    public static String setLastIdByScore(ClassStudentFragment fragment, String lastId) {
        fragment.lastIdByScore = lastId;
        return lastId;
    }

    public static void setSortModeFor(ClassStudentFragment fragment, int mode) {
        fragment.setSortMode(mode);
    }

    public static void showSortPopupFor(ClassStudentFragment fragment) {
        fragment.showSortPopup();
    }

    public static void triggerLoadMore(ClassStudentFragment fragment) {
        fragment.loadMoreIfNeeded();
    }
}
