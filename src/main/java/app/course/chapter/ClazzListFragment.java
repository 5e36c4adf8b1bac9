/*
 * Fragment that lists the classes of the course held in CourseSelection.course and lets the user
 * search, open, rename and archive them through swipe menus. Search hands the course's full class
 * list to a CourseSearchTask on a new thread, and the searching flag stops a second search from
 * starting before the first ends. Archiving posts a multipart form through a DataLoader.
 * ClazzCompleteListener turns the JSON reply into a status on a background thread, and
 * onLoadFinished then drops the class from clazzList, the list the adapter shows. The public
 * static accessors give the listener and task helpers in this package access to the fragment's
 * private state and methods. onCreateView must run before search, because it builds the adapter
 * that search uses.
 */
package app.course.chapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.config.ApiUrls;
import app.common.util.DisplayUtils;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.course.data.CourseNavigatorProxy;
import app.group.listener.GroupNavigator;
import app.model.parcel.CourseSelection;
import app.search.BaseFragment;

import app.widget.swipe.ItemClickListener;
import app.widget.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import app.widget.swipe.SwipeMenuItemBuilder;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.app.LoadMoreFooter;
import com.elnoren.mobile.misavio.CourseAuthority;
import com.elnoren.mobile.misavio.ui.CreateClassActivity;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ClazzListFragment extends BaseFragment {

    /**
     * Request code for creating a class. Nothing in this class acts on it.
     */
    public static final int REQUEST_CREATE_CLAZZ = 28816;
    /**
     * Request code shared by startRenameActivity and onActivityResult, so a rename result can be
     * told apart from other results.
     */
    public static final int REQUEST_RENAME_CLAZZ = 28809;
    /**
     * One loader ID serves every remove request. requestRemoveClazz destroys any loader with this
     * ID first, so initLoader builds a new loader with the new form and callbacks instead of
     * reusing the old one and its old result.
     */
    public static final int LOADER_ID = 31104;

    /**
     * Handler tied to the looper of the thread that builds the fragment. Helpers reach it through
     * getHandler.
     */
    Handler handler = new Handler();
    /**
     * Newest keyword passed to search. It is stored even while an earlier search is still running,
     * so a helper that reads getKeyword sees the latest one.
     */
    String keyword;
    /**
     * 是否正在搜索中
     */
    boolean searching;
    private SwipeRecyclerView recyclerView;
    private TextView emptyTipView;
    private View loadingView;

    ClazzSearchAdapter adapter;
    private LoadMoreFooter footer;

    private Course course;
    /**
     * The adapter is built on this same list instance in initView, so removals and renames made
     * here show up after notifyDataSetChanged. Reassigning the field would cut that link.
     */
    private List<Clazz> clazzList = new ArrayList<>();

    private CourseAuthority authority;
    /**
     * This listener and the ones below are built with this fragment and use the static accessors
     * to reach its state.
     */
    private ClazzSearchAdapter.OnClazzActionListener adapterListener = new ClazzActionListener(this);
    private SwipeMenuCreator swipeMenuCreator = new MenuCreator(this);
    /**
     * Reused by buildMenuItem only to measure menu titles.
     */
    private Paint paint = new Paint();
    private ItemClickListener itemClickListener = new ResultPickListener(this);
    private SwipeItemClickListener menuClickListener = new ClazzMenuListener(this);

    private void initView(View contentView) {
        recyclerView = (SwipeRecyclerView) contentView.findViewById(R.id.lv_clazz);
        emptyTipView = (TextView) contentView.findViewById(R.id.tv_empty_list_tip);
        loadingView = contentView.findViewById(com.fanzhou.R.id.loading);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // ScrollListener gets the fragment, and through the static accessors it can reach the
        // footer and checkLoadMore.
        recyclerView.addOnScrollListener(new ScrollListener(this));

        adapter = new ClazzSearchAdapter(getActivity(), clazzList);
        // authority must already be read from the arguments, which is why onCreateView sets it
        // before calling initView.
        adapter.setAuthority(authority);

        setupLoadMoreFooter();
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setOnItemClickListener(itemClickListener);
        recyclerView.setOnItemMenuClickListener(SwipeItemClickListener.toLibrary(menuClickListener));
        recyclerView.setAdapter(adapter);
        adapter.setListener(adapterListener);
    }

    private void setupLoadMoreFooter() {
        footer = new LoadMoreFooter(getContext());
        recyclerView.addFooterView(footer);
        recyclerView.setLoadMoreView(footer);
        recyclerView.setAutoLoadMore(true);
    }

    /**
     * Runs only once the footer says there is nothing more to load. It shows the footer content
     * only if the items other than the footer do not all fit in the visible span and the list has
     * scrolled past its second row. For example, with 30 items and rows 0 to 9 visible,
     * visibleCount is 9, 29 > 9 and 9 > 1, so the content shows. With 5 items and rows 0 to 4
     * visible, 4 > 4 fails, so it is hidden. visibleCount is one less than the number of rows on
     * screen.
     */
    private void updateLoadMoreState() {
        if (!footer.isHasMore()) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int visibleCount = lastVisibleItem - firstVisibleItem;
            final int totalCount = recyclerView.getAdapter().getItemCount();
            int footerCount = 1; // 底部布局
            if (totalCount - footerCount > visibleCount && lastVisibleItem > 1) {
                footer.showContent();
            } else {
                footer.hideContent();
            }
        }
    }

    private void refreshEmptyView() {
        if (clazzList.isEmpty()) {
            emptyTipView.setVisibility(View.VISIBLE);
        } else {
            emptyTipView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the loader's background thread before onLoadFinished. It fills in the Result status
     * so that handleRemoveResult can read it. With empty raw data it sets nothing.
     */
    private class ClazzCompleteListener implements DataLoader.OnCompleteListener {
        @Override
        public void onCompleteInBackground(Context context, int id, Result result) {
            String rawData = result.getRawData();
            if (StringUtils3.isEmpty(rawData)) return;
            if (id == LOADER_ID) {
                parseResponse(result);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful rename. The returned parcel under "clazz" is matched by id
        // against the shown list, and only its name is copied onto the first match.
        if (requestCode == REQUEST_RENAME_CLAZZ && resultCode == Activity.RESULT_OK && data != null) {
            Clazz rename = data.getParcelableExtra("clazz");
            if (clazzList != null) {
                for (Clazz clazz : clazzList) {
                    if (StringUtils3.isEqual(clazz.id, rename.id)) {
                        clazz.name = rename.name;
                        break;
                    }
                }

                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 课程信息
        course = CourseSelection.course;

        // 权限
        Bundle bundle = getArguments();
        // Without arguments, authority stays null and the adapter gets null.
        if (bundle != null) {
            authority = bundle.getParcelable("courseAuthority");
        }

        // 内容view
        View contentView = inflater.inflate(R.layout.clazz_search_fragment, container, false);
        initView(contentView);
        return contentView;
    }

    /**
     * Returns early on a null course or an empty keyword. Otherwise it always stores the keyword
     * and passes it to the adapter, but starts a new thread only if no search is running. For
     * example, if "ab" arrives while the search for "a" is still going, the keyword changes but no
     * second task starts. The flag is cleared through setSearching.
     */
    public void search(String keyword) {
        if (course == null) return;
        if (StringUtils3.isEmpty(keyword)) return;

        this.keyword = keyword;
        adapter.setKeyword(keyword);
        if (searching) return;
        searching = true;

        // The search reads the course's full class list, not the currently shown clazzList.
        ArrayList<Clazz> courseClazz = course.clazzList;
        new Thread(new CourseSearchTask(this, courseClazz)).start();
    }

    private void openStatistics(Clazz clazz) {
        CourseNavigatorProxy naviProxy = CourseNavigatorProxy.getInstance();
        String title = getResources().getString(R.string.course_statistics);
        // The statistics URL format gets the course id first and the class id second.
        String url = String.format(ApiUrls.statisticChartUrl(), course.id, clazz.id);
        naviProxy.openCourseWithData(getContext(), title, 2, url, course);
    }

    /**
     * Menu width is the title's width at 16sp plus 24dp of padding. For example, a title measuring
     * 100px on a screen where 24dp is 72px gives 172px. The local named density is a text size in
     * pixels. The id argument becomes the item's background color.
     */
    private SwipeMenuItemBuilder buildMenuItem(String title, int id) {
        float density = DisplayUtils.spToPx(getContext(), 16f);
        paint.setTextSize(density);
        int menuWidth = (int) paint.measureText(title) + DisplayUtils.dpToPx(getContext(), 24f);

        return new SwipeMenuItemBuilder(getContext())
                .setBackgroundColor(id)
                .setText(title)
                .setTextColor(Color.WHITE)
                .setTextSize(16)
                .setWidth(menuWidth)
                .setHeight(-1);
    }

    private void openChat(Clazz clazz) {
        if (clazz == null) return;
        // Classes with a blank chatid open nothing. Before navigating, the current course is
        // written onto the Clazz object itself.
        if (!StringUtils3.isBlank(clazz.chatid)) {
            CourseNavigatorProxy naviProxy = CourseNavigatorProxy.getInstance();
            clazz.course = course;
            naviProxy.openClazz(getActivity(), clazz, false);
        }
    }

    /**
     * Searches course.clazzList from the end, so with ids [A, B, A] a lookup of A returns 2. If
     * nothing matches, or the list is null or empty, it returns 0, which looks the same as a match
     * at the first position.
     */
    private int findClazzPosition(Clazz clazz) {
        int findPos = 0;
        if (course.clazzList != null && !course.clazzList.isEmpty()) {
            for (int i = course.clazzList.size() - 1; i >= 0; i--) {
                Clazz findClass = course.clazzList.get(i);
                if (StringUtils3.isEqual(clazz.id, findClass.id)) {
                    return i;
                }
            }
        }
        return findPos;
    }

    private void requestRemoveClazz(Clazz clazz) {
        try {
            // Destroying first makes initLoader below call onCreateLoader with this request's
            // form. Without it, an existing loader with this ID and its old callbacks would be
            // reused.
            getLoaderManager().destroyLoader(LOADER_ID);
            Bundle args = new Bundle();
            args.putString("apiUrl", ApiUrls.updateClassFieldUrl());
            MultipartEntity multipartEntity = new MultipartEntity();
            multipartEntity.addPart("courseId", new StringBody(course.id, Charset.forName("UTF-8")));
            multipartEntity.addPart("classId", new StringBody(clazz.id, Charset.forName("UTF-8")));
            // The form sends "1" under "isfiled" together with the course and class ids. A
            // successful reply is shown to the user as a move to archived classes.
            multipartEntity.addPart("isfiled", new StringBody("1", Charset.forName("UTF-8")));
            getLoaderManager().initLoader(LOADER_ID, args, new ClazzLoaderCallbacks(clazz, multipartEntity));
            loadingView.setVisibility(View.VISIBLE);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the class and the form for one remove request. The DataLoader gets the "apiUrl" from
     * args and posts the form.
     */
    private class ClazzLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        private MultipartEntity multipartEntity;
        private Clazz clazz;

        private ClazzLoaderCallbacks(Clazz clazz, MultipartEntity multipartEntity) {
            this.multipartEntity = multipartEntity;
            this.clazz = clazz;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result data) {
            loadingView.setVisibility(View.GONE);
            // Destroying the finished loader stops the same result from being delivered again
            // under this ID.
            getLoaderManager().destroyLoader(loader.getId());
            if (loader.getId() == LOADER_ID) {
                handleRemoveResult(clazz, data);
            }
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader dataLoader = new DataLoader(getActivity(), args, multipartEntity);
            // Attaching the complete listener means the JSON is parsed on the background thread
            // before the result is delivered here.
            dataLoader.setOnCompleteListener(new ClazzCompleteListener());
            return dataLoader;
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    /**
     * Sets status 1 only when the reply's "status" is true, and otherwise leaves the status as it
     * was. optString gives an empty message when "msg" is missing. On malformed JSON the result is
     * left unchanged.
     */
    private void parseResponse(Result result) {
        try {
            JSONObject object = NBSJSONObjectInstrumentation.init(result.getRawData());
            boolean status = object.optBoolean("status");
            String message = object.optString("msg");
            if (status) {
                result.setStatus(1);
            }
            result.setMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on status 1. It removes the first entry with a matching id from the shown list,
     * not from course.clazzList. Removing through the iterator avoids a concurrent-modification
     * error during the loop.
     */
    private void handleRemoveResult(Clazz clazz, Result result) {
        if (result.getStatus() == 1) {
            ToastUtils2.showMessage(getActivity(), "已删除，可到电脑端“已归档班级”中查看");
            if (clazzList == null) return;
            Iterator<Clazz> iterator = clazzList.iterator();
            while (iterator.hasNext()) {
                Clazz findClazz = iterator.next();
                if (StringUtils3.isEqual(findClazz.id, clazz.id)) {
                    iterator.remove();
                    break;
                }
            }
            adapter.notifyDataSetChanged();
            refreshEmptyView();
        }
    }

    private void openDiscussion(String bbsid, int index) {
        // An empty bbsid shows a warning toast instead of opening the topic list. The course's
        // full class list is passed along with the index.
        if (!StringUtils3.isEmpty(bbsid)) {
            startActivity(GroupNavigator.createCourseTopicListIntent(getContext(), null, bbsid, null, course, 1, index, course.clazzList));
        } else {
            ToastUtils2.showWarning(getActivity(), "课程bbsid不能为空");
        }
    }

    /**
     * Opens CreateClassActivity with the rename title, the course and the class. The renamed class
     * comes back in onActivityResult under "clazz".
     */
    private void startRenameActivity(Clazz clazz) {
        Intent intent = new Intent(getActivity(), CreateClassActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("courseInfo", course);
        bundle.putParcelable("classInfo", clazz);
        bundle.putString("title", getString(com.fanzhou.R.string.common_rename));
        intent.putExtras(bundle);

        startActivityForResult(intent, REQUEST_RENAME_CLAZZ);
    }

    /**
     * This accessor and the ones below only forward to the fragment's fields or private methods,
     * so helper classes can use them without being inner classes.
     */
    public static String getKeyword(ClazzListFragment fragment) {
        return fragment.keyword;
    }

    public static CourseAuthority getAuthority(ClazzListFragment fragment) {
        return fragment.authority;
    }

    public static Handler getHandler(ClazzListFragment fragment) {
        return fragment.handler;
    }

    public static List<Clazz> getClazzList(ClazzListFragment fragment) {
        return fragment.clazzList;
    }

    public static void removeClazz(ClazzListFragment fragment, Clazz clazz) {
        fragment.requestRemoveClazz(clazz);
    }

    public static SwipeMenuItemBuilder createMenuItem(ClazzListFragment fragment, String title, int id) {
        return fragment.buildMenuItem(title, id);
    }

    public static ClazzSearchAdapter getAdapter(ClazzListFragment fragment) {
        return fragment.adapter;
    }

    public static SwipeRecyclerView getRecyclerView(ClazzListFragment fragment) {
        return fragment.recyclerView;
    }

    public static LoadMoreFooter getFooter(ClazzListFragment fragment) {
        return fragment.footer;
    }

    public static void checkLoadMore(ClazzListFragment fragment) {
        fragment.updateLoadMoreState();
    }

    public static void updateEmptyView(ClazzListFragment fragment) {
        fragment.refreshEmptyView();
    }

    /**
     * A helper clears this once a search finishes, so the next search call can start a new thread.
     */
    public static void setSearching(ClazzListFragment fragment, boolean searching) {
        fragment.searching = searching;
    }

    public static void openClazz(ClazzListFragment fragment, Clazz clazz) {
        fragment.openChat(clazz);
    }

    public static void openStatistics(ClazzListFragment fragment, Clazz clazz) {
        fragment.openStatistics(clazz);
    }

    public static void openDiscussionFrom(ClazzListFragment fragment, String bbsid, int index) {
        fragment.openDiscussion(bbsid, index);
    }

    public static int getClazzPosition(ClazzListFragment fragment, Clazz clazz) {
        return fragment.findClazzPosition(clazz);
    }

    public static void openRename(ClazzListFragment fragment, Clazz clazz) {
        fragment.startRenameActivity(clazz);
    }
}
