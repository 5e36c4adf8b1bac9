/*
 * A fragment showing one level of the course tree as a ListView. onCreate reads the mode and
 * toolbar arguments and the per-account self-select preference. onCreateView binds the views and
 * adapter, registers four listeners with MyCourseManager and TorviLinCountManager, and then either
 * loads the picker list itself or asks the manager to refresh. New lists arrive through
 * handleResult or setResources, which rebuild the tree under a fresh root. currentResource is the
 * level shown, and showCurrentLevel copies its sub-resources into resourceList, the list the
 * adapter holds. onDestroyView undoes every registration. The static accessors let this package's
 * listener classes reach the private state.
 */
package app.resource.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.CourseFolderCreatorActivity;
import com.elnoren.mobile.resource.CourseListEditorActivity;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.CreateCourseActivity;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.fanzhou.widget.ListFooter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.api.urls.ApiUrls;
import app.api.urls.ReaderUrls;
import app.common.dialog.CustomDialog;
import app.dalnetia.api.CloudApi;
import app.menu.PopupMenu;
import app.net.resource.ClientBuilderFactory;
import app.resource.cache.db.LocalResourceStore;
import app.resource.folder.ResourceListAdapter;
import ui.popup.GsonHelper;

/**
 * 我的课程列表：显示课程、班级和文件夹树的一层，可新建、批量编辑、删除。
 * "mode" 26928 is the plain list, 26929 picks a course for its chapters.
 */
public class ResourceListActivity extends Fragment {
    /**
     * Read from the "mode" argument; the code only compares against MODE_SELECT_CHAPTER, so any
     * other value behaves as the plain list.
     */
    public static final int MODE_COURSE_LIST = 26928;
    public static final int MODE_SELECT_CHAPTER = 26929;

    private int type;
    private int toolBarMode;
    private CToolbar toolbar;
    private ListView listView;
    private ListFooter loadMoreFooter;
    private View loadingView;
    private View reloadView;
    private View progressView;
    private TextView emptyView;

    /**
     * The adapter holds this exact list, so it is cleared and refilled rather than replaced.
     */
    private final List<Resource> resourceList = new ArrayList<>();
    private ResourceListAdapter adapter;
    private Resource currentResource;
    private Result result;
    private boolean loading;
    private boolean loaded;
    private boolean showSelfSelect;
    private PopupMenu popupHelper;
    private CustomDialog dialog;

    /**
     * The listeners are final fields so that onDestroyView removes the same objects it registered;
     * new instances there would not match.
     */
    private final MyCourseManager.ResourceLoadListener loadListener = new ResourceLoadCallback5(this);
    private final MyCourseManager.ResourceStartListener startListener = new ResourceListLoadListener2(this);
    private final MyCourseManager.ResourceChangeListener changeListener = new CourseResourceMoveCallback(this);
    private final TorviLinCountManager.CountListener countListener = new PageCallback(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        popupHelper = new PopupMenu();
        Bundle args = getArguments();
        if (args != null) {
            // A missing "mode" means the plain list; "toolBar" defaults to 0, and the back action
            // shows only when it is 1.
            type = args.getInt("mode", MODE_COURSE_LIST);
            toolBarMode = args.getInt("toolBar", 0);
        } else {
            type = MODE_COURSE_LIST;
        }
        // The preference key is per account puid and defaults to false; it decides whether
        // openMoreActions offers the optional course entry, and setShowSelfSelect can change it
        // later.
        showSelfSelect = app.attachment.media.PreferenceUtils.get(getContext(), "sp_show_self_select_"
                + AccountManager.getInstance().getCurrentAccount().getPuid(), false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_resource_list_activity, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        listView = view.findViewById(R.id.lv_resource);
        loadingView = view.findViewById(R.id.pb_loading);
        reloadView = view.findViewById(R.id.v_reload);
        progressView = view.findViewById(R.id.pb_progress);
        emptyView = view.findViewById(R.id.tv_empty);

        toolbar.setTitle(getString(type == MODE_SELECT_CHAPTER ? R.string.select_course : R.string.my_course));
        toolbar.getLeftAction().setText(getString(R.string.back));
        toolbar.getLeftAction().setVisibility(toolBarMode == 1 ? View.VISIBLE : View.GONE);
        toolbar.getRightAction().setText(getString(R.string.course_list_refresh));
        toolbar.getRightAction2().setText(getString(R.string.course_list_more));
        toolbar.getRightAction2().setVisibility(View.VISIBLE);
        toolbar.getRightAction2().setOnClickListener(new ListActionClickListener(this));
        toolbar.setOnActionClickListener(new ToolbarActionListener(this));

        // The footer is added before setAdapter, which older ListView versions require; loading
        // more starts disabled.
        loadMoreFooter = new ListFooter(getActivity());
        listView.addFooterView(loadMoreFooter);
        loadMoreFooter.setLoadEnable(false);
        adapter = new ResourceListAdapter(getActivity(), resourceList);
        // Checking a row opens it like a tap; unchecking is ignored, and isSelected answers false,
        // so the adapter never treats a row as selected.
        adapter.setSelectionListener(new ResourceListAdapter.ResourceSelectionListener() {
            @Override
            public void onItemChecked(Resource resource) {
                openResource(resource);
            }

            @Override
            public void onItemUnchecked(Resource resource) {
            }

            @Override
            public boolean isSelected(Resource resource) {
                return false;
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                // The footer row's item is not a Resource, so taps on it are skipped.
                if (item instanceof Resource) {
                    openResource((Resource) item);
                }
            }
        });
        listView.setOnItemLongClickListener(new ResourceItemLongClickListener(this));
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
        view.findViewById(R.id.btn_clean).setOnClickListener(new ResourceCleanClickListener(this));
        bindEmptyTip();

        MyCourseManager manager = MyCourseManager.getInstance();
        manager.addLoadListener(loadListener);
        manager.addStartListener(startListener);
        manager.addChangeListener(changeListener);
        // The manager reads screen data from this fragment until clearProvider runs in
        // onDestroyView.
        manager.setProvider(new CourseListDataSource(this));
        TorviLinCountManager.getInstance().addCountListener(countListener);

        SelfSelectHelper.checkElectiveCourse(new SelfSelectCallback(this));
        // A root exists before any data arrives, so create and folder actions have a current level
        // from the start.
        currentResource = MyCourseManager.createRootResource();
        // The picker loads its own list; other modes rely on the manager, whose results come back
        // through the registered listeners.
        if (type == MODE_SELECT_CHAPTER) {
            reloadPage();
        } else {
            manager.refreshMyCourses(getActivity());
        }
        return view;
    }

    /**
     * Empty-list tip: "create" runs the action, the rest of the tip opens the help pages.
     */
    private void bindEmptyTip() {
        String action = getString(R.string.create_course);
        String detail = getString(R.string.course_list_detail);
        String link = getString(R.string.course_list_link);
        SpannableString tip = new SpannableString(action + " " + detail + " " + link);
        // Each span's offsets must match the concatenation above. For example, a 6-character
        // action spans 0 to 6, the detail starts at 7 after the space, and with 10 characters it
        // spans 7 to 17, so the link starts at 18.
        int start = 0;
        tip.setSpan(new ActionSpan(this), start, start + action.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        start += action.length() + 1;
        tip.setSpan(new ClickableDetailSpan(this), start, start + detail.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        start += detail.length() + 1;
        tip.setSpan(new ClickableLinkSpan(this), start, start + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        emptyView.setText(tip);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        emptyView.setMovementMethod(LinkMovementMethod.getInstance());
        listView.setEmptyView(emptyView);
    }

    @Override
    public void onDestroyView() {
        MyCourseManager manager = MyCourseManager.getInstance();
        manager.removeLoadListener(loadListener);
        manager.removeStartListener(startListener);
        manager.removeChangeListener(changeListener);
        // After this the manager no longer calls into a fragment without views.
        manager.clearProvider();
        TorviLinCountManager.getInstance().removeCountListener(countListener);
        // Only loadingView is cleared, so getLoadingView returns null after this while the other
        // view getters still return the old views.
        loadingView = null;
        super.onDestroyView();
    }

    public boolean isFinishing() {
        Activity activity = getActivity();
        // True when the fragment is detached, its activity is finishing, or the fragment is being
        // removed.
        return activity == null || activity.isFinishing() || isRemoving();
    }

    public boolean isDataLoaded() {
        return loaded;
    }

    /**
     * Loads the course list straight from the server, each reply going through parseResponse.
     */
    public void reloadPage() {
        // The reply is parsed by ResultBodyParser and handled by PageLoadObserver, bypassing the
        // manager and its stored list.
        ClientBuilderFactory.createClientBuilder()
                .setConverter(new ResultBodyParser(this))
                .baseUrl(app.config.ApiUrls.MOBILE_LEARN_URL)
                .create(CloudApi.class)
                .getByUrl(ReaderUrls.myCourseRssUrl(""))
                .observe(this, new PageLoadObserver(this));
    }

    public void refreshPage() {
        // The picker refreshes with its own request and a second converter and observer pair;
        // other modes fetch through the manager.
        if (type == MODE_SELECT_CHAPTER) {
            ClientBuilderFactory.createClientBuilder()
                    .setConverter(new ResultBodyConverter(this))
                    .baseUrl(app.config.ApiUrls.MOBILE_LEARN_URL)
                    .create(CloudApi.class)
                    .getByUrl(ReaderUrls.myCourseRssUrl(""))
                    .observe(this, new ResultObserver(this));
        } else {
            MyCourseManager.getInstance().fetchMyCourses(getActivity());
        }
    }

    public void load() {
        MyCourseManager.getInstance().fetchMyCourses(getActivity());
    }

    public void openLinkPage() {
        openWebPage(ApiUrls.courseManageUrl(), getString(R.string.course_list_link));
    }

    public void onActionClick() {
        createCourse();
    }

    public void createCourse() {
        Intent intent = new Intent(getActivity(), CreateCourseActivity.class);
        // The shown level travels as the "folder" extra; createClazzCourse also sets "clazzCourse"
        // to true.
        intent.putExtra("folder", currentResource);
        startActivity(intent);
    }

    public void createClazzCourse() {
        Intent intent = new Intent(getActivity(), CreateCourseActivity.class);
        intent.putExtra("folder", currentResource);
        intent.putExtra("clazzCourse", true);
        startActivity(intent);
    }

    private void openWebPage(String url, String title) {
        WebViewerParams params = new WebViewerParams();
        params.setUrl(url);
        params.setTitle(title);
        params.setUseClientTool(1);
        Intent intent = new Intent(getActivity(), WebAppViewerActivity.class);
        // The cast picks the Parcelable overload of putExtra.
        intent.putExtra("webViewerParams", (android.os.Parcelable) params);
        startActivity(intent);
    }

    /**
     * A folder opens in place; a course or class loads its items first.
     */
    private void openResource(Resource resource) {
        // A resource with this cataid opens in place as the new level; anything else first has its
        // count fetched, with SubjectLoadListener receiving the result.
        if ("100000017".equals(resource.getCataid())) {
            setCurrentResource(this, resource);
        } else {
            TorviLinCountManager.getInstance().fetchResourceCount(getActivity(), resource, new SubjectLoadListener(this));
        }
    }

    private void showCurrentLevel() {
        resourceList.clear();
        // A null level or null sub-resources leave the list empty, and the empty tip then shows.
        if (currentResource != null && currentResource.getSubResource() != null) {
            resourceList.addAll(currentResource.getSubResource());
        }
        // Needed because the adapter holds resourceList itself and isn't told of the changes
        // above.
        adapter.notifyDataSetChanged();
    }

    /**
     * Some of these accessors read the same field under two names: getToolbar and getTitleBar
     * return the same toolbar, and getTargetResource and getCurrentFolder return the same level.
     */
    public static View getLoadingView(ResourceListActivity fragment) {
        return fragment.loadingView;
    }

    public static View getReloadView(ResourceListActivity fragment) {
        return fragment.reloadView;
    }

    public static View getProgressView(ResourceListActivity fragment) {
        return fragment.progressView;
    }

    public static List<Resource> getResourceList(ResourceListActivity fragment) {
        return fragment.resourceList;
    }

    public static ResourceListAdapter getAdapter(ResourceListActivity fragment) {
        return fragment.adapter;
    }

    public static CToolbar getToolbar(ResourceListActivity fragment) {
        return fragment.toolbar;
    }

    public static CToolbar getTitleBar(ResourceListActivity fragment) {
        return fragment.toolbar;
    }

    public static ListFooter getLoadMoreFooter(ResourceListActivity fragment) {
        return fragment.loadMoreFooter;
    }

    public static ListView getRecyclerView(ResourceListActivity fragment) {
        return fragment.listView;
    }

    public static PopupMenu getPopupHelper(ResourceListActivity fragment) {
        return fragment.popupHelper;
    }

    public static CustomDialog getDialog(ResourceListActivity fragment) {
        return fragment.dialog;
    }

    public static ResourceListActivity getListLoader(ResourceListActivity fragment) {
        return fragment;
    }

    public static Resource getTargetResource(ResourceListActivity fragment) {
        return fragment.currentResource;
    }

    public static Resource getCurrentFolder(ResourceListActivity fragment) {
        return fragment.currentResource;
    }

    public static void setCurrentResource(ResourceListActivity fragment, Resource resource) {
        // Every level change goes through here, so the field and the list on screen never
        // disagree.
        fragment.currentResource = resource;
        fragment.showCurrentLevel();
    }

    public static int getType(ResourceListActivity fragment) {
        return fragment.type;
    }

    public static void setLoading(ResourceListActivity fragment, boolean loading) {
        fragment.loading = loading;
    }

    public static boolean isLoaded(ResourceListActivity fragment) {
        return fragment.loaded;
    }

    public static void setLoaded(ResourceListActivity fragment, boolean loaded) {
        fragment.loaded = loaded;
    }

    public static void setResult(ResourceListActivity fragment, Result result) {
        fragment.result = result;
    }

    public static boolean isShowSelfSelect(ResourceListActivity fragment) {
        return fragment.showSelfSelect;
    }

    public static void setShowSelfSelect(ResourceListActivity fragment, boolean show) {
        fragment.showSelfSelect = show;
    }

    /**
     * A new top-level list: the tree is rebuilt under a fresh root and its first level shown.
     */
    public static void setResources(ResourceListActivity fragment, List<Resource> resources) {
        // The previous level is dropped, so each new list returns to the top level even if a
        // folder was open.
        Resource root = MyCourseManager.createRootResource();
        MyCourseManager.buildResourceTree(root, resources);
        setCurrentResource(fragment, root);
        // A new list starts at its top.
        fragment.listView.post(new ScrollToTopTask(fragment));
    }

    public static void loadResources(ResourceListActivity fragment) {
        MyCourseManager.getInstance().fetchMyCourses(fragment.getActivity());
    }

    public static void onLoadSuccess(ResourceListActivity fragment) {
        fragment.showCurrentLevel();
    }

    /**
     * The picker reads the course list itself: the "channelList" array parsed as resources, the
     * stored course list left as it is.
     */
    public static Result parseResponse(ResourceListActivity fragment, String json) {
        Result result = new Result();
        result.setRawData(json);
        try {
            JSONObject obj = new JSONObject(json);
            // A "result" of 1 gives status 1 with the parsed channels, or an empty list when
            // "channelList" is absent; any other value gives status 0 with "errorMsg" as the
            // message.
            if (obj.optInt("result") == 1) {
                JSONArray channels = obj.optJSONArray("channelList");
                ArrayList<Resource> resources = channels == null ? new ArrayList<Resource>()
                        : GsonHelper.getGson().<ArrayList<Resource>>fromJson(channels.toString(),
                        new PagedResourceLoader(fragment).getType());
                result.setStatus(1);
                result.setData(resources);
            } else {
                result.setStatus(0);
                result.setMessage(obj.optString("errorMsg"));
            }
        } catch (Exception e) {
            // On a parse error the Result is returned with only the raw data set, and its status
            // and data are left as a new Result has them.
            e.printStackTrace();
        }
        return result;
    }

    public static void handleResult(ResourceListActivity fragment, Result result) {
        // The result is stored even when it failed; only a success with data replaces the list and
        // marks it loaded.
        setResult(fragment, result);
        if (result != null && result.getStatus() == 1 && result.getData() != null) {
            // The data must be a Collection of Resource; it is copied before the tree is built
            // from it.
            List<Resource> resources = new ArrayList<>((Collection<Resource>) result.getData());
            setResources(fragment, resources);
            fragment.loaded = true;
        }
    }

    public static void openMoreActions(ResourceListActivity fragment) {
        List<String> items = new ArrayList<>();
        items.add(fragment.getString(R.string.create_folder));
        items.add(fragment.getString(R.string.create_course));
        items.add(fragment.getString(R.string.create_clazz_course));
        items.add(fragment.getString(com.fanzhou.R.string.common_batch_edit));
        // Later entries shift with this flag: import is at index 4 without it and at index 5 with
        // it.
        if (fragment.showSelfSelect) {
            items.add(fragment.getString(R.string.optional_course));
        }
        items.add(fragment.getString(R.string.import_course));
        fragment.popupHelper.setItems(items)
                .setOnMenuItemClickListener(new ResourceMenuItemListener(fragment))
                .showAsDropDown(fragment.toolbar.getRightAction2());
    }

    public static void showLongClickMenu(final ResourceListActivity fragment, final Resource resource) {
        // The dialog is kept in a field so that getDialog can reach it.
        fragment.dialog = new CustomDialog(fragment.getActivity());
        fragment.dialog.setMessageText(fragment.getString(R.string.delete_resource_confirm))
                .setCancelButton(R.string.cancel, null)
                .setOkButton(R.string.delete, new DeleteConfirmListener(fragment, resource))
                .show();
    }

    public static void deleteResource(ResourceListActivity fragment, Resource resource) {
        List<Resource> resources = new ArrayList<>();
        resources.add(resource);
        // The single resource is submitted as a one-item list, and ResourceDeleteCallback handles
        // the outcome.
        MyCourseManager.getInstance().submitMyCourseIds(fragment.getActivity(), resources, new ResourceDeleteCallback(fragment));
    }

    public static void createFolder(ResourceListActivity fragment) {
        Intent intent = new Intent(fragment.getActivity(), CourseFolderCreatorActivity.class);
        intent.putExtra("operation", CourseFolderCreatorActivity.OPERATION_CREATE);
        FolderInfo folder = ResourceUtils2.getFolderInfo(fragment.currentResource);
        // The folder id is the current level's cfid, or 0 when getFolderInfo gives null.
        intent.putExtra("folderId", folder != null ? folder.getCfid() : 0L);
        fragment.startActivity(intent);
    }

    public static void batchEdit(ResourceListActivity fragment, Resource resource) {
        Intent intent = new Intent(fragment.getActivity(), CourseListEditorActivity.class);
        intent.putExtra("folder", fragment.currentResource);
        if (resource != null) {
            // The "selected" extra is left out entirely when no resource is given.
            intent.putExtra("selected", resource);
        }
        fragment.startActivity(intent);
    }

    public static void openOptionalCourse(ResourceListActivity fragment) {
        fragment.openWebPage(ApiUrls.specialCourseUrl(), fragment.getString(R.string.optional_course));
    }

    public static void importCourse(ResourceListActivity fragment) {
        fragment.openWebPage(ApiUrls.getJoinCourseUrl(), fragment.getString(R.string.import_course));
    }

    public static void openDetail(ResourceListActivity fragment) {
        fragment.openWebPage(ApiUrls.getCoursesUrl(), fragment.getString(R.string.course_list_detail));
    }

    /**
     * Clears the locally kept course list after a confirm; the list then reloads from the server.
     */
    public static void onCleanClick(final ResourceListActivity fragment) {
        CustomDialog confirm = new CustomDialog(fragment.getActivity());
        confirm.setMessageText(fragment.getString(R.string.course_list_clean_confirm))
                .setCancelButton(R.string.cancel, new DismissClickListener(fragment))
                .setOkButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface d, int which) {
                        // The steps run in order: the stored list for the current uid is emptied
                        // and the manager is told before the fetch starts.
                        LocalResourceStore.getInstance(fragment.getActivity())
                                .replaceResources(AccountManager.getInstance().getCurrentAccount().getUid(), new ArrayList<Resource>());
                        MyCourseManager.getInstance().notifyResourcesCleared();
                        loadResources(fragment);
                    }
                })
                .show();
    }
}
