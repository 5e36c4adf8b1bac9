/*
 * Shows a class's course chapters in a SwipeRecyclerView and opens a chosen chapter in
 * KnowledgePagerActivity. onCreateView reads the Clazz from CourseSelection and the rest from the
 * arguments. initView then builds the header, footer and adapter around knowledgeList, so changes
 * to that list plus notifyDataSetChanged drive what is shown. Expanding and collapsing a chapter
 * moves child rows between knowledgeList and childrenMap. On onResume, except the first one after
 * onCreateView, a loader fetches status in the background and handleStatusResult copies it onto
 * the listed and cached rows. Public static accessors expose fields and private methods to other
 * classes.
 */
package app.course.chapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.melvoza.KnowledgePagerFragment;
import app.common.BaseUrls;
import app.common.config.ApiCallbackHost;
import app.common.config.ApiUrls;
import app.common.dialog.DialogManager;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.model.parcel.CourseSelection;
import app.search.BaseFragment;

import com.android.common.utils.CommonUtils;
import com.android.common.utils.DateUtils;
import com.android.common.utils.LogUtils;
import com.elnoren.misavio.aphone.ui.CourseKnowledgeFooter;
import com.elnoren.misavio.aphone.ui.CourseKnowledgeHeader;
import com.elnoren.misavio.aphone.ui.chapter.KnowledgePagerActivity;
import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeAdapter;
import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.misavio.common.model.KnowledgeShowStatus;
import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 课程章节列表
 */
public class KnowledgeListFragment
        extends BaseFragment {
    // 所有列表数据都放到这里
    public List<Knowledge> knowledgeList = new ArrayList();
    // 用于操作列表
    public CourseKnowledgeAdapter adapter;
    // 当前班级及课程信息
    public Clazz clazz;
    // 需要自动打开的章节id
    public String knowledgeId;
    // 进入来源
    public int comesFrom;
    // 用于滚动RecyclerView
    public LinearLayoutManager layoutManager;
    // RecyclerView仅在第一次时自动滚动至选中位置
    public boolean needScroll = true;
    // 验证码图片地址
    public String imageCodeDir = BaseUrls.MOOC_API_URL + "img/code";
    // 列表底部视图
    public CourseKnowledgeFooter footer;
    // 顶部待学习任务数
    public CourseKnowledgeHeader header;
    // UI元素
    public SwipeRecyclerView recyclerView;
    /**
     * Hidden in initView and made visible by submitCode.
     */
    public View loadingView;
    /**
     * updateEmptyView makes this visible exactly when knowledgeList is empty, after reloadChapters
     * and after each status refresh.
     */
    public TextView emptyView;
    /**
     * Bound to the looper of the thread that creates the fragment. Other classes reach it through
     * getHandler.
     */
    public Handler handler = new Handler();
    // 首次onResume时跳过刷新
    public boolean argumentsApplied = false;
    // 章节展开方法回调
    public CourseKnowledgeAdapter.KnowledgeActionListener expandListener = new KnowledgeActionCallback(this);
    // 章节点击回调
    public CourseKnowledgeAdapter.KnowledgeSelectListener itemClickListener = new KnowledgeSelectCallback(this);
    // 状态影响获取
    public ApiCallbackHost.AdapterListener statusListener = new StatusAdapterCallback(this);
    // 收起章节时缓存其子章节
    public Map<String, List<Knowledge>> childrenMap = new HashMap<>();
    // 由参数传入的班级学生标记
    public String studentInClazzFlag = "";
    /**
     * openCurrentKnowledge compares this with comesFrom, which comes from the "from" argument and
     * defaults to 0, to choose the student path.
     */
    public static final int COMES_STUDENT = 2;
    // 打开章节的请求码
    public static final int REQUEST_KNOWLEDGE = 38448;
    /**
     * LOADER_ID_STATUS is derived from this value: 38449 + 15 = 38464.
     */
    public static final int REQUEST_CODE_SECOND = 38449;
    // 加载器ID
    public static final int LOADER_ID_STATUS = REQUEST_CODE_SECOND + 15;

    /**
     * Rebuilds knowledgeList from the course's chapterList and marks layer 1 rows expanded. It
     * then updates the empty view and the job header, and opens knowledgeId if one was passed. It
     * needs header and emptyView, which is why initView calls it only after creating them. It runs
     * before the adapter exists and does not notify it.
     */
    private void reloadChapters() {
        if (clazz == null) {
            return;
        }
        // Clearing first stops a repeated call from listing rows twice. The rows are the same
        // Knowledge objects held in chapterList.
        knowledgeList.clear();
        knowledgeList.addAll(clazz.course.chapterList);

        // Every row, at any depth, is listed, so layer 1 parents start out marked expanded to
        // match. The first toggle therefore collapses.
        for (Knowledge chapter : knowledgeList) {
            if (chapter.layer == 1) {
                chapter.setExpanded(true);
            }
        }

        updateEmptyView();

        // The header appears only when isfiled is not 1, state is not 1 and the unfinished count
        // is nonzero. For example, a count of 3 shows the header with 3, and a count of 0 hides
        // it.
        if (!(clazz.isfiled == 1 || clazz.state == 1)) {
            int unfinishedJobCount = clazz.course.unfinishedJobcount;
            if (unfinishedJobCount == 0) {
                header.hide();
            } else {
                header.setJobCount(unfinishedJobCount);
                header.show();
            }
        } else {
            header.hide();
        }
        // 根据传递的knowledgeId自动打开章节
        if (!StringUtils3.isEmpty(knowledgeId)) {
            openCurrentKnowledge();
        }
    }

    /**
     * Returns the knowledgeList index of the first row whose show status is JOB_NOT_OVER and whose
     * jobUnfinishedCount is above zero, or -1 if no row matches.
     */
    private int findFirstUnfinishedJobIndex() {
        for (int i = 0; i < knowledgeList.size(); i++) {
            Knowledge chapter = knowledgeList.get(i);
            if (chapter.getShowStatus() == KnowledgeShowStatus.JOB_NOT_OVER && chapter.jobUnfinishedCount > 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Shows the footer only while the list is longer than the screen, and tells the host activity
     * when the list is at the top. Other classes reach it through updateFooterStateOf.
     */
    private void updateFooterState() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        // 列表超出可见范围时显示footer
        int itemCount = recyclerView.getAdapter().getItemCount();
        // Example: 20 items with rows 3 to 10 visible gives 19 > 7, so the footer shows. With rows
        // 0 to 19 visible, 19 > 19 fails and it hides. A last position of -1 means nothing is laid
        // out yet.
        if (itemCount - 1 > lastVisiblePosition - firstVisiblePosition && lastVisiblePosition != -1) {
            footer.show();
        } else {
            footer.hide();
        }
        // Positions 0 and 1 both count as the top. The cast requires the host activity to be a
        // StudentCourseActivity.
        if (firstVisiblePosition <= 1) {
            StudentCourseActivity activity = (StudentCourseActivity) getActivity();
            activity.onListScrolledToTop();
        }
    }

    /**
     * Finds the row whose id is knowledgeId in chapterList and records it as the pending chapter.
     * For a row below layer 1 it either starts KnowledgePagerActivity for REQUEST_KNOWLEDGE or
     * shows a lock notice. The "from" extra is "watch" when canStudy is false and "student" when
     * it is true. Only the student path adds the "comes" extra.
     */
    private void openCurrentKnowledge() {
        for (Knowledge knowledge : clazz.course.chapterList) {
            // reloadChapters calls this only after StringUtils3.isEmpty(knowledgeId) is false.
            if (knowledgeId.equals(knowledge.id)) {
                // This is set before the layer and lock checks, so a matched row stays pending
                // even when it is not opened.
                KnowledgePagerFragment.pendingChapterId = knowledge.id;
                // When comesFrom is 2, lock state is not checked and only layer 1 rows are
                // skipped.
                if (COMES_STUDENT == comesFrom) {
                    if (knowledge == null || knowledge.layer == 1)
                        break;

                    if (!clazz.course.canStudy) {
                        Intent intent = new Intent(getContext(), KnowledgePagerActivity.class);
                        intent.putExtra("from", "watch");
                        intent.putExtra("comes", comesFrom);
                        startActivityForResult(intent, REQUEST_KNOWLEDGE);
                    } else {
                        Intent intent = new Intent(getContext(), KnowledgePagerActivity.class);
                        intent.putExtra("from", "student");
                        intent.putExtra("comes", comesFrom);
                        startActivityForResult(intent, REQUEST_KNOWLEDGE);
                    }
                    continue;
                } else {
                    // On the other path, layer 1 rows and CAN_NOT_LOOK rows are skipped, and a
                    // locked row gets a notice instead of being opened.
                    if (knowledge == null || knowledge.layer == 1 || knowledge.getShowStatus() == KnowledgeShowStatus.CAN_NOT_LOOK) {
                        break;
                    }
                    if (knowledge.getShowStatus() == KnowledgeShowStatus.LOCK) {
                        // The message depends on status. "close" and "time" each have their own
                        // string, and the "time" one is followed by the formatted begintime. Any
                        // other value gets the task string.
                        String message = "close".equals(knowledge.status) ? getContext().getString(R.string.knowledge_is_close)
                                :
                                "time".equals(knowledge.status) ? getContext().getString(R.string.knowledge_is_time) + DateUtils.getDateTimeStr(knowledge.begintime)
                                        : getContext().getString(R.string.knowledge_is_task);
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle("提示");
                        builder.setMessage(message);
                        builder.setPositiveButton("确定", null);
                        AlertDialog dialog = builder.show();
                        DialogManager.getInstance().addDialog(dialog);
                    } else {
                        if (!clazz.course.canStudy) {
                            Intent intent = new Intent(getContext(), KnowledgePagerActivity.class);
                            intent.putExtra("from", "watch");
                            startActivityForResult(intent, REQUEST_KNOWLEDGE);
                        } else {
                            Intent intent = new Intent(getContext(), KnowledgePagerActivity.class);
                            intent.putExtra("from", "student");
                            startActivityForResult(intent, REQUEST_KNOWLEDGE);
                        }
                        continue;
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from a chapter opened by openCurrentKnowledge closes the host activity,
        // whatever the result code. openKnowledge uses startActivity, so its chapters never return
        // here.
        if (requestCode == REQUEST_KNOWLEDGE) {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_student_course, container, false);
        // The Clazz comes from the static CourseSelection.clazz. The Bundle supplies only "from",
        // "knowledgeId" and "whetherStudentInClazz".
        Bundle args = getArguments();
        if (args != null) {
            clazz = CourseSelection.clazz;
            // finish() only asks for the activity to close, so the rest of this method still runs.
            // reloadChapters returns at once while clazz is null.
            if (clazz == null) {
                ToastUtils2.showError(getContext(), "参数错误");
                getActivity().finish();
            }
            comesFrom = args.getInt("from", 0);
            knowledgeId = args.getString("knowledgeId");
            studentInClazzFlag = args.getString("whetherStudentInClazz");
            // Tells the next onResume that data was just loaded, so it skips the status reload.
            argumentsApplied = true;
            initView(rootView);
        } else {
            ToastUtils2.showError(getContext(), "参数错误");
            getActivity().finish();
        }

        return rootView;
    }

    /**
     * Order matters here. The header and emptyView must exist before reloadChapters uses them, and
     * the adapter is built on knowledgeList only after reloadChapters has filled it.
     */
    private void initView(View rootView) {
        recyclerView = (SwipeRecyclerView) rootView.findViewById(R.id.rv_knowledge);
        loadingView = rootView.findViewById(com.fanzhou.R.id.loading);
        loadingView.setVisibility(View.GONE);
        emptyView = (TextView) rootView.findViewById(R.id.tv_empty);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        header = new CourseKnowledgeHeader(getContext());
        header.setOnClickListener(new ActionClickListener(this));
        footer = new CourseKnowledgeFooter(getContext());
        recyclerView.addHeaderView(header);
        recyclerView.addFooterView(footer);
        recyclerView.addOnScrollListener(new ChapterScrollListener(this));
        reloadChapters();
        adapter = new CourseKnowledgeAdapter(getContext(), knowledgeList);
        adapter.setClazz(clazz);
        adapter.setSelectListener(itemClickListener);
        // The footer starts hidden, and updateFooterState shows it once the list overflows the
        // screen.
        footer.hide();
        recyclerView.setAdapter(adapter);
        adapter.setActionListener(expandListener);
    }

    private void updateEmptyView() {
        if (knowledgeList.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * The Bundle must not be null, otherwise onCreateView shows an error and finishes the activity
     * without setting up any views.
     */
    public static KnowledgeListFragment newInstance(Bundle args) {
        KnowledgeListFragment fragment = new KnowledgeListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after onCreateView only clears the flag. Later resumes, such as coming
        // back from another screen, reload the status.
        if (!argumentsApplied) {
            startStatusLoader();
        } else {
            argumentsApplied = false;
        }
    }

    /**
     * Destroys any earlier loader with this id first, because initLoader would otherwise reuse the
     * existing loader and its old result. The apiUrl is clazzPersonUrl formatted with three empty
     * strings. The actual requests are made in fetchStatus.
     */
    private void startStatusLoader() {
        getLoaderManager().destroyLoader(LOADER_ID_STATUS);
        Bundle args = new Bundle();
        String apiUrl = String.format(ApiUrls.clazzPersonUrl(), "", "", "");
        args.putString("apiUrl", apiUrl);
        getLoaderManager().initLoader(LOADER_ID_STATUS, args, new ResultLoaderCallbacks());
    }

    /**
     * Runs at most once. needScroll is cleared after the first call that finds an adapter, even
     * when no scroll happens. Positions 0 to 2 leave the list at the top. For example, a selected
     * position of 5 scrolls position 6 to the top edge.
     */
    public void scrollToLastVisited() {
        if (needScroll && adapter != null) {
            int selectedPosition = adapter.getSelectedPosition();
            if (selectedPosition > 2) {
                layoutManager.scrollToPositionWithOffset(selectedPosition + 1, 0);
            }
            needScroll = false;
        }
    }

    /**
     * Scrolls only when the first unfinished job is at index 3 or higher; for example, index 4
     * scrolls to position 5. A result of -1 or 0 to 2 leaves the list alone. setStackFromEnd(true)
     * stays on for later layouts.
     */
    private void scrollToUnfinishedJob() {
        int firstUnfinishedJobIndex = findFirstUnfinishedJobIndex();
        if (firstUnfinishedJobIndex > 2) {
            layoutManager.scrollToPositionWithOffset(firstUnfinishedJobIndex + 1, 0);
            layoutManager.setStackFromEnd(true);
        }
    }

    /**
     * Opens a clicked chapter without waiting for a result. CourseSelection is set before the
     * fast-click and row checks, so it changes even when the click is ignored. Null, layer 1 and
     * CAN_NOT_LOOK rows are ignored, and locked rows get the same notice as in
     * openCurrentKnowledge.
     */
    public void openKnowledge(Knowledge knowledge) {
        CourseSelection.course = clazz.course;
        CourseSelection.clazz = clazz;
        // 防止快速点击
        if (CommonUtils.isFastClick()) {
            return;
        }
        if (knowledge == null || knowledge.layer == 1 || knowledge.getShowStatus() == KnowledgeShowStatus.CAN_NOT_LOOK) {
            return;
        }
        if (knowledge.getShowStatus() == KnowledgeShowStatus.LOCK) {
            String message = "close".equals(knowledge.status) ? getContext().getString(R.string.knowledge_is_close)
                    :
                    "time".equals(knowledge.status) ? getContext().getString(R.string.knowledge_is_time) + DateUtils.getDateTimeStr(knowledge.begintime)
                            : getContext().getString(R.string.knowledge_is_task);
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("提示");
            builder.setMessage(message);
            builder.setPositiveButton("确定", null);
            AlertDialog dialog = builder.show();
            DialogManager.getInstance().addDialog(dialog);
        } else {
            // How the "from" extra is chosen: isfiled 1 gives "watch", then state 1 gives
            // "review". Otherwise the value is "student" if canStudy is true and "watch" if it is
            // false, so canStudy only affects that last case.
            KnowledgePagerFragment.pendingChapterId = knowledge.id;
            if (!clazz.course.canStudy) {
                if (clazz.isfiled == 1) {
                    Intent intent = new Intent(getContext(), KnowledgePagerActivity.class);
                    intent.putExtra("from", "watch");
                    startActivity(intent);
                } else if (clazz.state == 1) {
                    Intent intent = new Intent(getContext(), KnowledgePagerActivity.class);
                    intent.putExtra("from", "review");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), KnowledgePagerActivity.class);
                    intent.putExtra("from", "watch");
                    startActivity(intent);
                }
            } else {
                if (clazz.isfiled == 1) {
                    Intent intent = new Intent(getContext(), KnowledgePagerActivity.class);
                    intent.putExtra("from", "watch");
                    startActivity(intent);
                } else if (clazz.state == 1) {
                    Intent intent = new Intent(getContext(), KnowledgePagerActivity.class);
                    intent.putExtra("from", "review");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), KnowledgePagerActivity.class);
                    intent.putExtra("from", "student");
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Hides the soft keyboard for the window that holds the given view. Other classes reach it
     * through hideKeyboardOf.
     */
    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Takes the rows right after position that have a layer above 1, stopping at the next layer 1
     * row or the end of the list. It stores them in childrenMap under parent.id, and expandChapter
     * puts them back in the same order. Example: [A(1), a1(2), a2(3), B(1)] at position 0 caches
     * a1 and a2 under A and leaves [A, B].
     */
    private void collapseChapter(int position, Knowledge parent) {
        parent.setExpanded(false);
        List<Knowledge> children = new ArrayList<>();
        int currentPosition = 0;
        int targetPosition = position + 1;
        Iterator<Knowledge> iterator = knowledgeList.iterator();
        while (iterator.hasNext()) {
            Knowledge knowledge = iterator.next();
            // currentPosition counts rows by their index before any removal. Rows before position
            // + 1 are passed over untouched.
            if (targetPosition <= currentPosition++) {
                if (knowledge.layer > 1) {
                    children.add(knowledge);
                    iterator.remove();
                } else {
                    break;
                }
            }
        }
        // Any earlier cache entry for this parent is replaced.
        childrenMap.remove(parent.id);
        childrenMap.put(parent.id, children);
        adapter.notifyDataSetChanged();
    }

    /**
     * Precondition: childrenMap holds a list for parent.id, which collapseChapter puts there.
     * addAll throws on a null list. The cache entry is kept after expanding, and the next collapse
     * replaces it.
     */
    private void expandChapter(int position, Knowledge parent) {
        parent.setExpanded(true);
        List<Knowledge> children = childrenMap.get(parent.id);
        knowledgeList.addAll(position + 1, children);
        adapter.notifyDataSetChanged();
    }

    /**
     * Chooses by the parent's current expanded flag. position must be the parent's index in
     * knowledgeList.
     */
    private void toggleChapter(int position, Knowledge parent) {
        if (parent.isExpanded()) {
            collapseChapter(position, parent);
        } else {
            expandChapter(position, parent);
        }
    }

    /**
     * Puts the verify-code popup into a loading state, clears the input and starts
     * CoverBitmapLoadTask for pid. codeImage, loadingText and inputEdit must be set through their
     * setters first, because this class never creates them.
     */
    private void requestImageCode(final String pid) {
        codeImage.setVisibility(View.GONE);
        loadingText.setVisibility(View.VISIBLE);
        loadingText.setText("图片加载中。。。");
        inputEdit.setText("");
        new CoverBitmapLoadTask(this, pid).execute();
    }

    // 验证码弹窗元素
    public EditText inputEdit;
    /**
     * Like inputEdit, these fields are assigned only through the static set...Of methods below, so
     * they stay null until another class sets them.
     */
    public TextView loadingText;
    public TextView tipText;
    public ImageView codeImage;
    public PopupWindow popupWindow;

    /**
     * DataLoader calls this with the Result it will deliver. For LOADER_ID_STATUS, fetchStatus
     * fills that Result with attempt set to true.
     */
    private class ResultLoadingListener implements DataLoader.OnLoadingListener {

        public void onLoadingInBackground(DataLoader loader, Result result) {
            switch (loader.getId()) {
                case LOADER_ID_STATUS:
                    fetchStatus(result, true);
                    break;
            }
        }
    }

    /**
     * result.getData() holds the inner Result built by fetchStatus, and nothing happens when it is
     * absent. Inner status 0 is the error path: it toasts the message, or, when there is no
     * message, the code and status taken from the data map. Any other status means the data is a
     * new Clazz.
     */
    private void handleStatusResult(Result result) {
        if (result.getData() != null) {
            Result loadedResult = (Result) result.getData();
            if (loadedResult.getStatus() == 0) {
                String msg = loadedResult.getMessage();
                if (msg != null) {
                    ToastUtils2.showMessage(getContext(), loadedResult.getMessage());
                } else {
                    Map resultMap = (Map) loadedResult.getData();
                    if (resultMap != null) {
                        String status = (String) resultMap.get("status");
                        String code = (String) resultMap.get("code");
                        ToastUtils2.showError(getContext(), "连接服务器失败，请稍后重试(" + code + "-" + status + ")");
                    }
                }
            } else {
                // defaultShowCatalog and isMirror are read from the old course and copied onto the
                // new one, because the new Clazz brings its own course.
                Course course = clazz.course;
                int defaultShowCatalog = course.defaultShowCatalog;
                int isMirror = course.isMirror;
                clazz = (Clazz) loadedResult.getData();
                Course newCourse = clazz.course;
                newCourse.defaultShowCatalog = defaultShowCatalog;
                newCourse.isMirror = isMirror;

                CourseSelection.clazz = clazz;
                CourseSelection.course = course;

                // Only status is copied onto the rows already listed and the children cached for
                // collapsed chapters, so the order and expanded state of knowledgeList stay as they are.
                for (Knowledge chapter : newCourse.chapterList) {
                    for (Knowledge knowledge : knowledgeList) {
                        if (StringUtils3.isEqual(chapter.id, knowledge.id)) {
                            knowledge.status = chapter.status;
                        }
                    }
                    for (List<Knowledge> children : childrenMap.values()) {
                        for (Knowledge knowledge : children) {
                            if (StringUtils3.isEqual(chapter.id, knowledge.id)) {
                                knowledge.status = chapter.status;
                            }
                        }
                    }
                }
                // The status values were changed in place, so the adapter has to be told to
                // redraw.
                adapter.notifyDataSetChanged();
                updateEmptyView();
            }
        }
    }

    /**
     * With attempt true, it tries up to three times and stops at the first try that does not
     * throw. If fetchCourseStatus answers result "1", that map becomes the data of an inner Result
     * with status 0; otherwise fetchClassStatus supplies the inner Result. If all three tries
     * throw, result gets no data. With attempt false, fetchClassStatus is called once.
     */
    private void fetchStatus(Result result, boolean attempt) {
        Result childResult = new Result();
        if (attempt) {
            for (int i = 0; i < 3; i++) {
                try {
                    Map response = ApiCallbackHost.fetchCourseStatus(getContext(), clazz.course, statusListener);
                    if (StringUtils3.isEqual((String) response.get("result"),
                            "1")) {
                        childResult.setData(response);
                        childResult.setStatus(0);
                        result.setData(childResult);
                    } else {
                        childResult = ApiCallbackHost.fetchClassStatus(getContext(), clazz, studentInClazzFlag, statusListener);
                        result.setData(childResult);
                    }
                    break;
                } catch (Exception e) {
                    LogUtils.e("updateStatus error!", e);
                }
            }
            return;
        }
        try {
            childResult = ApiCallbackHost.fetchClassStatus(getContext(), clazz, studentInClazzFlag, statusListener);
            result.setData(childResult);
        } catch (Exception e) {
            LogUtils.e("updateStatus error!", e);
        }
    }

    /**
     * Creates a DataLoader with a ResultLoadingListener for LOADER_ID_STATUS, and returns null for
     * any other id. onLoadFinished destroys the loader before handling its result.
     */
    private class ResultLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = null;
            switch (id) {
                case LOADER_ID_STATUS:
                    loader = new DataLoader(getContext(), args);
                    loader.setOnLoadingListener(new ResultLoadingListener());
                    break;
            }

            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            getLoaderManager().destroyLoader(loader.getId());
            switch (loader.getId()) {
                case LOADER_ID_STATUS:
                    handleStatusResult(result);
                    break;
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }

    }

    /**
     * Shows loadingView and starts CourseVerifyCodeTask with the class chatid, the code, pid and
     * the current account's puid, in that order.
     */
    private void submitCode(String pid, String code) {
        loadingView.setVisibility(View.VISIBLE);
        new CourseVerifyCodeTask(this).execute(clazz.chatid, code, pid, AccountManager.getInstance().getCurrentAccount().getPuid());
    }

    /**
     * Each static accessor takes the fragment as an argument and reads, sets or calls one of its
     * members.
     */
    public static CourseKnowledgeAdapter getAdapter(KnowledgeListFragment fragment) {
        return fragment.adapter;
    }

    public static Handler getHandler(KnowledgeListFragment fragment) {
        return fragment.handler;
    }

    public static View getLoadingView(KnowledgeListFragment fragment) {
        return fragment.loadingView;
    }

    public static ApiCallbackHost.AdapterListener getStatusListener(KnowledgeListFragment fragment) {
        return fragment.statusListener;
    }

    public static String getImageCodeDir(KnowledgeListFragment fragment) {
        return fragment.imageCodeDir;
    }

    public static EditText getInputEdit(KnowledgeListFragment fragment) {
        return fragment.inputEdit;
    }

    public static void setInputEditOf(KnowledgeListFragment fragment, EditText inputEdit) {
        fragment.inputEdit = inputEdit;
    }

    public static TextView getLoadingText(KnowledgeListFragment fragment) {
        return fragment.loadingText;
    }

    public static void setLoadingTextOf(KnowledgeListFragment fragment, TextView loadingText) {
        fragment.loadingText = loadingText;
    }

    public static TextView getTipText(KnowledgeListFragment fragment) {
        return fragment.tipText;
    }

    public static void setTipTextOf(KnowledgeListFragment fragment, TextView tipText) {
        fragment.tipText = tipText;
    }

    public static ImageView getCodeImage(KnowledgeListFragment fragment) {
        return fragment.codeImage;
    }

    public static void setCodeImageOf(KnowledgeListFragment fragment, ImageView codeImage) {
        fragment.codeImage = codeImage;
    }

    public static PopupWindow getPopupWindow(KnowledgeListFragment fragment) {
        return fragment.popupWindow;
    }

    public static void setPopupWindowOf(KnowledgeListFragment fragment, PopupWindow popupWindow) {
        fragment.popupWindow = popupWindow;
    }

    public static void hideKeyboardOf(KnowledgeListFragment fragment, View view) {
        fragment.hideKeyboard(view);
    }

    public static void requestImageCodeOf(KnowledgeListFragment fragment, String pid) {
        fragment.requestImageCode(pid);
    }

    /**
     * This takes (code, pid), but submitCode takes (pid, code), so the arguments are swapped back
     * here.
     */
    public static void submitCodeOf(KnowledgeListFragment fragment, String code, String pid) {
        fragment.submitCode(pid, code);
    }

    public static void toggleChapterOf(KnowledgeListFragment fragment, int position, Knowledge parent) {
        fragment.toggleChapter(position, parent);
    }

    public static void scrollToUnfinishedJobOf(KnowledgeListFragment fragment) {
        fragment.scrollToUnfinishedJob();
    }

    public static void updateFooterStateOf(KnowledgeListFragment fragment) {
        fragment.updateFooterState();
    }
}
