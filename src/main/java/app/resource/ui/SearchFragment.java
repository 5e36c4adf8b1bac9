/*
 * Shows a three-column grid of the courses and course folders in the current folder. onCreateView
 * wires the views, adapter, create menu and linked empty text, registers listeners with
 * MyCourseManager and TorviLinCountManager, then starts the first fetch; onDestroyView unregisters
 * the same listener instances. Replies arrive through separate callback objects that call the
 * static helpers here, chiefly showResources, which rebuilds the tree under courseRoot and refills
 * the list the adapter holds. currentFolder tracks where the user is: opening a folder moves into
 * it in place, and delete, create and edit actions go through the manager or through other
 * activities. The static helpers take the fragment as an argument so those callback classes can
 * reach its private state.
 */
package app.resource.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.CourseFolderCreatorActivity;
import com.elnoren.mobile.resource.CourseListEditorActivity;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.CreateCourseActivity;
import com.elnoren.mobile.resource.ui.HomeResCourseAdapter;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;

import java.util.ArrayList;
import java.util.List;

import app.api.urls.ReaderUrls;
import app.common.dialog.CustomDialog;
import app.dalnetia.api.CloudApi;
import app.net.resource.ClientBuilderFactory;
import app.home.search.HomeFragment;
import app.widget.TextMenuPopup;

/**
 * 我的课程：首页上课程和课程文件夹的网格。它跟着 MyCourseManager 的课程树：载入、刷新、删除和移动都
 * 经由那里，数目变化时（TorviLinCountManager）重新载入。
 */
public class SearchFragment extends Fragment {
    /**
     * Columns in the grid; spanSizeFor returns this for folders so each one fills a row.
     */
    public static final int SPAN_COUNT = 3;

    /**
     * The root is built once per fragment. currentFolder starts at it, and the tree under it is
     * rebuilt only while it is the folder shown.
     */
    public Resource courseRoot = MyCourseManager.createRootResource();
    public Resource currentFolder = courseRoot;
    /**
     * The adapter holds this very list, so the list is only cleared and refilled in place, never
     * replaced.
     */
    private final List<Resource> displayedResources = new ArrayList<>();
    private HomeFragment hostFragment;
    private HomeResCourseAdapter adapter;
    private RecyclerView recyclerView;
    private View loadingView;
    private View retryView;
    private TextView emptyView;
    private View actionButton;
    private TextMenuPopup menuPopup;
    private boolean loading;
    private boolean hasMore;
    private boolean menuShown;
    private String message;

    private ResourceLoadCallback loadListener;
    private ResourceActionCallback changeListener;
    private ReloadCallback countListener;
    private MyCourseManager.ResourceStartListener startListener;

    public void setHostFragment(HomeFragment hostFragment) {
        this.hostFragment = hostFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_courses, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        loadingView = view.findViewById(R.id.pbWait);
        retryView = view.findViewById(R.id.reload);
        emptyView = (TextView) view.findViewById(R.id.tv_empty);
        actionButton = view.findViewById(R.id.btn_action);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new ResourceSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is handed displayedResources itself, which is why showResources only needs
        // notifyDataSetChanged after refilling it.
        adapter = new HomeResCourseAdapter(getContext(), displayedResources);
        adapter.setListener(new HomeCourseActionListener(this));
        recyclerView.setAdapter(adapter);

        actionButton.setOnClickListener(new MenuClickListener(this));
        menuPopup = new TextMenuPopup();
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.create_folder));
        items.add(getString(R.string.create_course));
        items.add(getString(com.fanzhou.R.string.common_batch_edit));
        items.add(getString(R.string.optional_course));
        menuPopup.setItems(getContext(), items);
        menuPopup.itemSelectListener = new FolderMenuListener(this);

        // "还没有课程，新建课程 · 帮助 · 刷新": each part of the empty text is a link.
        SpannableStringBuilder text = new SpannableStringBuilder(getString(R.string.home_course_empty));
        // The three links follow the empty text in this order: create course, help, refresh.
        appendLink(text, getString(R.string.create_course), new ClickableActionSpan(this));
        appendLink(text, getString(R.string.home_course_help), new ClickableHelpSpan(this));
        appendLink(text, getString(R.string.subject_refresh), new ResourceLinkSpan(this));
        emptyView.setText(text);
        emptyView.setMovementMethod(LinkMovementMethod.getInstance());

        // Kept in fields so onDestroyView can remove exactly the instances added here.
        loadListener = new ResourceLoadCallback(this);
        changeListener = new ResourceActionCallback(this);
        countListener = new ReloadCallback(this);
        MyCourseManager.getInstance().addLoadListener(loadListener);
        MyCourseManager.getInstance().addChangeListener(changeListener);
        startListener = new ResourceListCallback(this);
        MyCourseManager.getInstance().addStartListener(startListener);
        MyCourseManager.getInstance().setProvider(new SearchResourceProvider(this));
        TorviLinCountManager.getInstance().addCountListener(countListener);
        // The fetch is started only after all listeners and the provider are in place.
        reload(this);
        return view;
    }

    private static void appendLink(SpannableStringBuilder text, String label, Object span) {
        // The span starts after the two spaces, so only the label is clickable. For example, text
        // of length 10 becomes 12 after the spaces, and a 4-character label is spanned over 12 to
        // 16.
        text.append("  ");
        int start = text.length();
        text.append(label);
        text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void onDestroyView() {
        MyCourseManager.getInstance().removeLoadListener(loadListener);
        MyCourseManager.getInstance().removeChangeListener(changeListener);
        MyCourseManager.getInstance().removeStartListener(startListener);
        // The provider is cleared along with the listeners, so the manager keeps no reference to
        // this fragment's views.
        MyCourseManager.getInstance().clearProvider();
        TorviLinCountManager.getInstance().removeCountListener(countListener);
        super.onDestroyView();
    }

    public boolean isFinishing() {
        Activity activity = getActivity();
        // This is true when the fragment is detached or its activity is gone or closing.
        return activity == null || activity.isFinishing() || !isAdded();
    }

    public List<Resource> getDisplayedResources() {
        return displayedResources;
    }

    public HomeResCourseAdapter getAdapter() {
        return adapter;
    }

    public View getActionButton() {
        return actionButton;
    }

    public TextView getEmptyView() {
        return emptyView;
    }

    /** The folder shown becomes the given one (a moved folder keeps its place in the tree). */
    public void updateCurrentResource(Resource folder) {
        currentFolder = folder;
        // A folder without a child list is shown as empty.
        showResources(this, folder.getSubResource() != null ? folder.getSubResource() : new ArrayList<Resource>());
    }

    public static View getLoadingView(SearchFragment f) {
        return f.loadingView;
    }

    public static View getRetryView(SearchFragment f) {
        return f.retryView;
    }

    public static View getActionButton(SearchFragment f) {
        return f.actionButton;
    }

    public static HomeResCourseAdapter getSearchAdapter(SearchFragment f) {
        return f.adapter;
    }

    public static List<Resource> getResourceList(SearchFragment f) {
        return f.displayedResources;
    }

    public static Resource getCurrentFolder(SearchFragment f) {
        return f.currentFolder;
    }

    public static TextMenuPopup getMenuPopup(SearchFragment f) {
        return f.menuPopup;
    }

    public static TextMenuPopup getCreateMenu(SearchFragment f) {
        return f.menuPopup;
    }

    public static boolean isLoading(SearchFragment f) {
        return f.loading;
    }

    public static void setLoading(SearchFragment f, boolean loading) {
        f.loading = loading;
    }

    /** While the menu is opening its items are rebuilt for the folder shown. */
    public static void setLoadingState(SearchFragment f, boolean menuShown) {
        f.menuShown = menuShown;
    }

    public static boolean shouldShowMenu(SearchFragment f) {
        return f.menuShown;
    }

    public static boolean hasMore(SearchFragment f) {
        return f.hasMore;
    }

    public static void setHasMore(SearchFragment f, boolean hasMore) {
        f.hasMore = hasMore;
    }

    /** Folders stretch over the whole row; courses take one cell. */
    public static int spanSizeFor(SearchFragment f, int position) {
        // Positions outside the list, one past its end for example, take a full row.
        if (position < 0 || position >= f.displayedResources.size()) {
            return SPAN_COUNT;
        }
        // For example, with [folder, course, course, course, course] the folder fills row one,
        // three courses fill row two and the last course sits alone in row three.
        return f.displayedResources.get(position).getContents() instanceof FolderInfo ? SPAN_COUNT : 1;
    }

    /** The courses are fetched again from the server. */
    public static void reload(SearchFragment f) {
        MyCourseManager.getInstance().fetchMyCourses(f.getActivity());
    }

    /** After a failed load the courses are asked of the server straight, each reply going through parseResult. */
    public static void retryLoad(SearchFragment f) {
        // The retry view is hidden before the request, so it cannot be tapped twice while the
        // request is out.
        f.retryView.setVisibility(View.GONE);
        ClientBuilderFactory.createClientBuilder()
                .setConverter(new ResultParser(f))
                .baseUrl(app.config.ApiUrls.MOBILE_LEARN_URL)
                .create(CloudApi.class)
                .getByUrl(ReaderUrls.myCourseRssUrl(""))
                .observe(f, new ResultObserver2(f));
    }

    public static void loadMore(SearchFragment f) {
        MyCourseManager.getInstance().refreshMyCourses(f.getActivity());
    }

    /** The result's message is kept to be shown when the list is empty. */
    public static void applyResult(SearchFragment f, Result result) {
        // A null result clears the message as well.
        f.message = result != null ? result.getMessage() : null;
    }

    /** The loaded courses are put into the tree; the folder shown stays if it is still there. */
    public static void showResources(SearchFragment f, List<Resource> resources) {
        // In a subfolder the tree is left as it is, and that folder's existing children are shown
        // instead of the new list.
        if (f.currentFolder == f.courseRoot) {
            MyCourseManager.buildResourceTree(f.courseRoot, resources);
        }
        // The flat list is used only when the folder shown has no child list.
        List<Resource> shown = f.currentFolder.getSubResource() != null ? f.currentFolder.getSubResource() : resources;
        // This is skipped when the shown list is already the adapter's list, since clearing it
        // first would empty both; otherwise the items are copied before the clear.
        if (shown != f.displayedResources) {
            List<Resource> copy = new ArrayList<>(shown);
            f.displayedResources.clear();
            f.displayedResources.addAll(copy);
        }
        f.adapter.notifyDataSetChanged();
        // The empty view is visible exactly when nothing is shown.
        f.emptyView.setVisibility(f.displayedResources.isEmpty() ? View.VISIBLE : View.GONE);
        if (f.displayedResources.isEmpty() && f.message != null) {
            // The kept message is used only when the grid is empty and a message exists.
            f.emptyView.setContentDescription(f.message);
        }
    }

    /** The whole result of a request: its data are the courses. */
    public static void showResult(SearchFragment f, Result result) {
        applyResult(f, result);
        // If the data is not a list, the message is still kept but the grid is left untouched.
        if (result != null && result.getData() instanceof List) {
            showResources(f, (List<Resource>) result.getData());
        }
    }

    /** The body of the courses request: its status, message and courses, parsed and stored by the manager. */
    public static Result parseResult(SearchFragment f, String content) {
        Result result = new Result();
        // The raw body goes into the Result first, because parseCourseResult receives only the
        // Result, together with the application context and the current account.
        result.setRawData(content);
        MyCourseManager.parseCourseResult(MyCourseManager.getInstance(), f.getContext().getApplicationContext(),
                AccountManager.getInstance().getCurrentAccount(), result);
        return result;
    }

    /** After a long press the remove buttons show on every cell; the grid is drawn again. */
    public static void refresh(SearchFragment f) {
        // This toggles, so a second call hides the remove buttons again.
        f.adapter.setDeleteMode(!f.adapter.deleteMode);
    }

    /** A folder opens in place; a course or class is opened through the manager. */
    public static void openCourse(SearchFragment f, Resource course) {
        if (course.getContents() instanceof FolderInfo) {
            // A parent is only set when missing, so a folder keeps the parent it was given, and
            // otherwise links back to the folder it was opened from.
            if (course.getParent() == null) {
                course.setParent(f.currentFolder);
            }
            f.updateCurrentResource(course);
            return;
        }
        MyCourseManager.getInstance().openResource(f.getActivity(), course, null);
    }

    /** Nothing is removed while the list is loading. */
    public static boolean canDelete(SearchFragment f, Resource resource) {
        // The root is never deletable, whatever the loading state.
        return !f.loading && resource != f.courseRoot;
    }

    public static void confirmDelete(SearchFragment f, Resource resource, String content) {
        CustomDialog dialog = new CustomDialog(f.getActivity());
        dialog.setMessageText(content);
        dialog.setOkButton(f.getString(R.string.delete), new ResourceDeleteClickListener(f, resource));
        dialog.setCancelButton(f.getString(R.string.cancel), new DialogDismissListener(f));
        dialog.show();
    }

    public static void deleteResource(SearchFragment f, Resource resource) {
        List<Resource> list = new ArrayList<>();
        list.add(resource);
        // The single resource is wrapped in a list because the manager takes a list; the outcome
        // comes back through ResourceListDeleteCallback.
        MyCourseManager.getInstance().submitMyCourseIds(f.getActivity(), list, new ResourceListDeleteCallback(f));
    }

    public static void showMenu(SearchFragment f) {
        // The selection callback is invoked directly with true before the popup opens.
        new CreateMenuCallback(f).onSelectionChanged(true);
        f.menuPopup.showAtAnchor(f.actionButton, Gravity.RIGHT);
    }

    public static void createFolder(SearchFragment f) {
        Intent intent = new Intent(f.getActivity(), CourseFolderCreatorActivity.class);
        intent.putExtra("operation", CourseFolderCreatorActivity.OPERATION_CREATE);
        f.startActivity(intent);
    }

    public static void createCourse(SearchFragment f) {
        Intent intent = new Intent(f.getActivity(), CreateCourseActivity.class);
        intent.putExtra("mode", CreateCourseActivity.MODE_COURSE);
        Object contents = f.currentFolder.getContents();
        if (contents instanceof FolderInfo) {
            // The cfid is passed only when the folder shown holds a FolderInfo.
            intent.putExtra("folderId", ((FolderInfo) contents).getCfid());
        }
        f.startActivity(intent);
    }

    /** Batch editing opens the editor of the folder shown. */
    public static void startBatchEdit(SearchFragment f, Resource folder) {
        // A null folder means the folder currently shown.
        Resource target = folder != null ? folder : f.currentFolder;
        Intent intent = new Intent(f.getActivity(), CourseListEditorActivity.class);
        intent.putExtra("operation", CourseListEditorActivity.OPERATION_EDIT);
        intent.putExtra("folderKey", target.getKey());
        intent.putExtra("folder", target);
        f.startActivity(intent);
    }

    /** Choosing courses to join: a class course is created from an invitation. */
    public static void openOptionalCourse(SearchFragment f) {
        Intent intent = new Intent(f.getActivity(), CreateCourseActivity.class);
        intent.putExtra("mode", CreateCourseActivity.MODE_CLAZZ_COURSE);
        f.startActivity(intent);
    }

    /**
     * This behaves like the create-course link.
     */
    public static void openAction(SearchFragment f) {
        createCourse(f);
    }

    public static void openHelpPage(SearchFragment f) {
        CustomDialog dialog = new CustomDialog(f.getActivity());
        dialog.setMessageText(f.getString(R.string.home_course_help_text));
        dialog.setOkButton(f.getString(R.string.ok), new DialogDismissListener(f));
        dialog.show();
    }

    public static void openFromLink(SearchFragment f) {
        // The refresh link retries with the direct request, not with the manager's fetch.
        retryLoad(f);
    }
}
