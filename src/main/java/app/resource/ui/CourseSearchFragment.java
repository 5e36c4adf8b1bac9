/*
 * Shows keyword search results over a resource list and acts on a tapped row, either opening it
 * or, in chapter-select mode, handing its course to a chapter picker. The view is built once in
 * onCreateView, running bindViews, setupAdapter and the course refresh in that order, and is
 * reused afterwards. setKeyword drives filterResources, which starts a SearchFilterTask thread
 * that reaches this fragment's state through the static accessors at the bottom. MyCourseManager
 * listeners are added in onAttach and removed in onDestroy. Editor and picker results return
 * through onActivityResult, keyed by the two request codes.
 */
package app.resource.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.CourseChapterSelectorActivity;
import com.elnoren.mobile.resource.CourseFolderCreatorActivity;
import com.elnoren.mobile.resource.CourseListEditorActivity;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.ResCourseAdapter;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.widget.SwipeListView;

import ui.popup.GsonHelper;
import app.base.util.StringUtil;
import app.search.BaseFragment;
import app.search.FragmentLauncher;
import app.resource.cache.db.LocalResourceStore;
import app.webapp.listeners.WebAppFragmentRegistry;
import app.common.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源文件库搜索
 */
public class CourseSearchFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Request code for the chapter picker started from onItemClick; an OK result is passed on to
     * the host activity, which then finishes.
     */
    public static final int REQUEST_RESOURCE_EDIT = 0x8890;
    /**
     * Request code for the folder editor started by editFolder; an OK result renames the matching
     * folder in allResources.
     */
    public static final int REQUEST_FOLDER_EDIT = 0x8891;

    /**
     * Given the current keyword after a row is opened in course-list mode; it may stay null, which
     * onItemClick checks before calling it.
     */
    public KeywordCallback callback;
    public String keyword;
    public Button backButton;
    public View waitView;
    public SwipeListView listView;
    public TextView tipView;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment; other classes reach it through getHandler.
     */
    public Handler handler = new Handler();
    /**
     * Full set that the keyword is matched against; filterResources does nothing while it is
     * empty. Other classes of the package reach it through getAllResources.
     */
    public List<Resource> allResources = new ArrayList<>();
    /**
     * Backing list of the adapter, created in setupAdapter. It stays null until the view exists
     * and starts empty, so no rows show before a filter runs.
     */
    public List<Resource> displayedResources;
    public LocalResourceStore presenter;
    public ResCourseAdapter adapter;
    /**
     * Read from the "mode" argument in onCreateView; onItemClick compares it with the
     * ResourceListActivity mode constants, and openResourceDetail passes it on.
     */
    public int mode;
    /**
     * Set by moveResource before the move editor opens and read back by other classes through
     * getPendingResource.
     */
    public Resource pendingResource;
    public FolderHelper searchHelper = new FolderHelper();
    public Resource selectedResource = null;

    public interface KeywordCallback {
        void onSearchResultClicked(String keyword);
    }

    public MyCourseManager.ResourceStartListener folderListener = new SearchResultCallback(this);

    public ResCourseAdapter.ResOperator adapterListener = new ResCourseMenuCallback(this);

    public MyCourseManager.ResourceProvider moveListener = new ResourceSelectionSource(this);

    /**
     * Like folderListener, added to MyCourseManager in onAttach and removed in onDestroy, so both
     * are registered only between those two calls.
     */
    public MyCourseManager.ResourceChangeListener deleteListener = new ResourceSearchChangeListener(this);

    public CourseSearchFragment() {
    }

    public static CourseSearchFragment newInstance() {
        return new CourseSearchFragment();
    }

    /**
     * Passes the current keyword to the new adapter, so a keyword set before the view existed
     * still reaches it; touches on the list go to a SubjectTouchListener.
     */
    private void setupAdapter() {
        displayedResources = new ArrayList<>();
        adapter = new ResCourseAdapter(getActivity(), displayedResources);
        adapter.setKeyword(keyword);
        adapter.setSearchMode(true);
        adapter.setOperator(adapterListener);
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new SubjectTouchListener(this));
    }

    /**
     * Asks MyCourseManager to refresh its courses; it runs when the view is first built and is
     * also reachable through accessInitResourceManager.
     */
    private void initResourceManager() {
        MyCourseManager.getInstance().refreshMyCourses(getActivity());
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // An OK from the chapter picker is forwarded unchanged to the host activity, which closes
        // so the choice travels one screen further back.
        if (requestCode == REQUEST_RESOURCE_EDIT) {
            if (resultCode == Activity.RESULT_OK) {
                getActivity().setResult(resultCode, data);
                getActivity().finish();
            }
        } else if (requestCode == REQUEST_FOLDER_EDIT) {
            // Only the first resource with the folder cataid and the returned key is renamed; its
            // FolderInfo is serialised back to JSON so the stored content matches, then saved
            // through presenter.
            if (resultCode == Activity.RESULT_OK && data != null) {
                WebAppFragmentRegistry.getInstance().refreshAll();
                String key = data.getStringExtra("folderKey");
                String name = data.getStringExtra("folderName");
                for (Resource subject : allResources) {
                    if (StringUtil.isEqual(subject.getCataid(), "100000017")
                            && StringUtil.isEqual(subject.getKey(), key)) {
                        FolderInfo folder = (FolderInfo) subject.getContents();
                        folder.setFolderName(name);
                        subject.setContent(GsonHelper.getGson().toJson(folder));
                        presenter.updateResource(subject);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // presenter is built here from the attached activity, before any view or result handling
        // can use it.
        MyCourseManager.getInstance().addStartListener(folderListener);
        MyCourseManager.getInstance().addChangeListener(deleteListener);
        presenter = new LocalResourceStore(getActivity());
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press to the host's default handling; this only hides
        // the keyboard first.
        hideKeyboard();
        return false;
    }

    @Override
    public void onClick(View view) {
        if (view.equals(backButton)) {
            onBackPressed();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier call skips bindViews, setupAdapter and the refresh, but mode
        // is read again on every call. The "mode" argument must be present, since unboxing a
        // missing value throws.
        View view = getView();
        mode = (int) getArguments().get("mode");
        if (view == null) {
            view = inflater.inflate(R.layout.subsription_data_search, container, false);
            bindViews(view);

            setupAdapter();

            initResourceManager();
        }

        // A reused view may still sit in its old container, and a view can have only one parent,
        // so it is detached before it is returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        MyCourseManager.getInstance().removeStartListener(folderListener);
        MyCourseManager.getInstance().removeChangeListener(deleteListener);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (i > allResources.size()) {
            return;
        }
        Resource resource = displayedResources.get(i);
        if (mode == ResourceListActivity.MODE_COURSE_LIST) {
            if (resource != null) {
                // Rows with the folder cataid open a ResourceListFragment with the fixed mode
                // 26928 and from 1; any other row goes to searchHelper. The keyword callback then
                // fires for either kind.
                if (StringUtil.isEqual(resource.getCataid(), "100000017")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("mode", 26928);
                    bundle.putInt("from", 1);
                    bundle.putParcelable("resource", resource);
                    Intent intent = new Intent(getActivity(), ResourceListFragment.class);
                    intent.putExtras(bundle);
                    FragmentLauncher.startFragment(getContext(), intent);
                } else {
                    searchHelper.open(getContext(), this, resource);
                }
                if (callback != null) {
                    callback.onSearchResultClicked(keyword);
                }
            }
        } else if (mode == ResourceListActivity.MODE_SELECT_CHAPTER) {
            // A Course is passed as is and a Clazz contributes its course; any other content
            // leaves the "course" extra out. The picker's OK result finishes the host in
            // onActivityResult.
            Object object = resource.getContents();
            Intent intent = new Intent(getActivity(), CourseChapterSelectorActivity.class);
            Bundle bundle = new Bundle();
            if (object instanceof Course) {
                bundle.putParcelable("course", (Course) object);
            } else if (object instanceof Clazz) {
                bundle.putParcelable("course", ((Clazz) object).course);
            }
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_RESOURCE_EDIT);
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // Before its view is made (the search box fires as it is filled in) the adapter takes the
        // keyword when it is created.
        if (adapter == null) {
            return;
        }
        adapter.setKeyword(keyword);
        // An empty keyword stops here, so the rows already shown stay as they are; only a
        // non-empty keyword reaches filterResources.
        if (StringUtil.isEmpty(keyword)) {
            return;
        }
        filterResources();
    }

    public void filterResources() {
        if (allResources == null || allResources.isEmpty()) {
            return;
        }
        tipView.setVisibility(View.GONE);
        // An empty keyword clears the shown rows on this thread; otherwise each call starts a new
        // thread, and SearchFilterTask reaches fragment state through the static accessors.
        if (StringUtil.isEmpty(keyword)) {
            displayedResources.clear();
            adapter.notifyDataSetChanged();
        } else {
            (new Thread(new SearchFilterTask(this))).start();
        }
    }

    /**
     * Only a folder-cataid resource with at least one sub-resource is refused, with an alert
     * dialog; a null or empty sub-resource list, or any other resource, returns true.
     */
    private boolean checkDeletable(Resource subject) {
        if (StringUtil.isEqual(subject.getCataid(), "100000017")) {
            if (subject.getSubResource() != null && !subject.getSubResource().isEmpty()) {
                CustomDialog dialog = new CustomDialog(getActivity());
                dialog.setTitleText("提示");
                dialog.setMessageText("文件夹中存在课程不允许删除");
                dialog.setOkButton(R.string.ok, null);
                dialog.show();
                return false;
            }
        }
        return true;
    }

    private void moveResource(Resource subject) {
        // The resource is stored and moveListener is installed as the manager's provider before
        // the editor starts; the intent itself carries only operation and moveMethod, both 1.
        this.pendingResource = subject;
        MyCourseManager.getInstance().setProvider(this.moveListener);

        Intent intent = new Intent(getActivity(), CourseListEditorActivity.class);
        intent.putExtra("operation", 1);
        intent.putExtra("moveMethod", 1);
        startActivity(intent);
    }

    private void removeResource(Resource subject) {
        // Hands the resource to MyCourseManager.openResource; the ResourceLoadCallback3 bound to
        // this fragment receives the outcome.
        MyCourseManager.getInstance().openResource(
                getActivity(),
                subject,
                new ResourceLoadCallback3(this));
    }

    private void openResourceDetail(Resource resource) {
        // Only a folder-cataid resource opens, and unlike onItemClick it passes this fragment's
        // own mode; any other resource is ignored.
        if (StringUtil.isEqual(resource.getCataid(), "100000017")) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("resource", resource);
            bundle.putInt("mode", mode);
            bundle.putInt("from", 1);
            Intent intent = new Intent(getActivity(), ResourceListFragment.class);
            intent.putExtras(bundle);
            FragmentLauncher.startFragment(getContext(), intent);
        }
    }

    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the token of the window's root decor view, so the call does not depend on which
        // view holds focus.
        manager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    private void editFolder(Resource folder) {
        Intent intent = new Intent(getActivity(), CourseFolderCreatorActivity.class);
        intent.putExtra("folderKey", folder.getKey());
        // The key lets onActivityResult find this folder again when the editor returns; the id and
        // name come from the folder's FolderInfo.
        intent.putExtra("folderId", ResourceUtils.getFolderInfo(folder).getCfid());
        intent.putExtra("folderName", ResourceUtils.getFolderInfo(folder).getFolderName());
        intent.putExtra("operation", 1);
        startActivityForResult(intent, REQUEST_FOLDER_EDIT);
        listView.closeSwipedItems();
    }

    private void bindViews(View view) {
        // The header bar, wait spinner and tip start hidden. The list has pull-to-refresh and
        // long-click mode turned off and sends taps to onItemClick.
        view.findViewById(R.id.headerBar).setVisibility(View.GONE);
        waitView = view.findViewById(R.id.pbWait);
        waitView.setVisibility(View.GONE);
        listView = (SwipeListView) view.findViewById(R.id.listView);
        backButton = (Button) view.findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);

        listView.setPullRefreshEnabled(false);
        listView.setSwipeMode(SwipeListView.DEFAULT_SWIPE_MODE);
        listView.setOpenLongClickMod(false);
        listView.setOnItemClickListener(this);

        tipView = (TextView) view.findViewById(R.id.tvTip);
        tipView.setVisibility(View.GONE);
    }

    public void setCallback(KeywordCallback callback) {
        this.callback = callback;
    }

    /**
     * Factory that sets the arguments; onCreateView needs the bundle to hold "mode", which
     * newInstance does not supply.
     */
    public static CourseSearchFragment createWithArguments(Bundle bundle) {
        CourseSearchFragment fragment = new CourseSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Keeps, in order, only resources whose contents are a Course; Clazz-backed and folder
     * resources are dropped, and an empty input gives an empty list.
     */
    private List<Resource> filterCourses(List<Resource> allCourses) {
        List<Resource> results = new ArrayList<>();
        for (Resource resource : allCourses) {
            Object object = resource.getContents();
            if (object instanceof Course) {
                Course course = ((Course) object);
                results.add(resource);
            }
        }
        return results;
    }

    // Accessors used by the listener and task classes of this package.

    public static void accessHideKeyboard(CourseSearchFragment fragment) {
        fragment.hideKeyboard();
    }

    public static View getWaitView(CourseSearchFragment fragment) {
        return fragment.waitView;
    }

    public static SwipeListView getListView(CourseSearchFragment fragment) {
        return fragment.listView;
    }

    public static void accessInitResourceManager(CourseSearchFragment fragment) {
        fragment.initResourceManager();
    }

    public static Resource getPendingResource(CourseSearchFragment fragment) {
        return fragment.pendingResource;
    }

    public static List<Resource> getDisplayedResources(CourseSearchFragment fragment) {
        return fragment.displayedResources;
    }

    public static Handler getHandler(CourseSearchFragment fragment) {
        return fragment.handler;
    }

    public static List<Resource> getAllResources(CourseSearchFragment fragment) {
        return fragment.allResources;
    }

    public static int getMode(CourseSearchFragment fragment) {
        return fragment.mode;
    }

    public static ResCourseAdapter getAdapter(CourseSearchFragment fragment) {
        return fragment.adapter;
    }

    public static Resource getSelectedResource(CourseSearchFragment fragment) {
        return fragment.selectedResource;
    }

    public static TextView getTipView(CourseSearchFragment fragment) {
        return fragment.tipView;
    }

    public static String getKeyword(CourseSearchFragment fragment) {
        return fragment.keyword;
    }

    public static void accessMoveResource(CourseSearchFragment fragment, Resource resource) {
        fragment.moveResource(resource);
    }

    public static boolean accessCheckDeletable(CourseSearchFragment fragment, Resource resource) {
        return fragment.checkDeletable(resource);
    }

    public static void accessRemoveResource(CourseSearchFragment fragment, Resource resource) {
        fragment.removeResource(resource);
    }

    public static void accessOpenResourceDetail(CourseSearchFragment fragment, Resource resource) {
        fragment.openResourceDetail(resource);
    }

    public static Resource setSelectedResource(CourseSearchFragment fragment, Resource resource) {
        fragment.selectedResource = resource;
        return resource;
    }

    public static void accessEditFolder(CourseSearchFragment fragment, Resource resource) {
        fragment.editFolder(resource);
    }

    public static List<Resource> accessFilterCourses(CourseSearchFragment fragment, List<Resource> list) {
        return fragment.filterCourses(list);
    }
}
