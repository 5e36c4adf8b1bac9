/*
 * Shows a course's materials as a paged swipe list inside a host activity. Item actions include
 * forwarding, renaming, moving, deleting, opening cloud files and uploading to a class PPT.
 * onCreate reads the arguments written by newInstance, and onCreateView binds the views and then
 * starts the first page through loadResources. Every network request goes through
 * ResourceLoaderCallbacks, whose onLoadFinished dispatches by loader id (0 for the list, 1 for
 * delete, REQUEST_CODE_PPT_LOAD for the upload) and then updates the footer, adapter and empty
 * view. The listener classes of this package read and change the shared state (resourceData,
 * pageIndex, totalCount and the refreshing and loadingMore flags) through the static accessors at
 * the end. The edit-mode picks live in FolderPicker's shared list, which sets the right button's
 * count.
 */
package app.course.chapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.search.BaseFragment;
import app.course.data.FolderPicker;
import app.common.config.ApiUrls;
import app.attachment.media.ListUtils;
import app.jsbridge.handler.ClazzController;
import app.resource.ui.FolderHelper;
import app.resource.ui.ResourceUtils2;
import app.dalnetia.DalneTiaUtils;
import app.chat.forward.OptionPanel;
import app.chat.forward.ForwardHelper;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.common.util.DisplayUtils;
import app.widget.TextMenuPopup;
import app.common.dialog.CustomDialog;
import ui.popup.GsonHelper;

import com.google.gson.Gson;

import com.elnoren.misavio.aphone.ui.course.CoursePreparationListActivity;
import com.elnoren.misavio.aphone.ui.course.CourseResourceDataAdapter;
import com.elnoren.misavio.aphone.ui.course.FolderChildListActivity;
import com.elnoren.misavio.aphone.ui.course.MoveCourseDataActivity;
import com.elnoren.misavio.aphone.ui.course.ResourceDataSearchActivity;
import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.elnoren.misavio.aphone.ui.course.TeacherBatchEditDataActivity;
import com.elnoren.misavio.aphone.ui.course.TeacherDataFolderActivity;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.app.LoadMoreFooter;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudDetailsActivity;
import com.elnoren.mobile.misavio.ui.ClassPPTActivity;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.YunPan;
import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.widget.StiffSearchBar;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.widget.PullToRefreshBaseView;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AttachPicker.Callback2 so that the presenter, which gets this fragment through
 * setFinishCallback in bindViews, can call onFinished, and that call reloads the first page.
 */
@NBSInstrumented
public class CourseResourceFragment extends BaseFragment implements AttachPicker.Callback2 {
    public static final int REQUEST_CODE_ADD_FOLDER = 0x09000;
    /**
     * REQUEST_CODE_EDIT also serves as the listMode value that turns on select mode: isEditMode
     * and updateSelectMode compare listMode against it rather than against MODE_SELECT.
     */
    public static final int REQUEST_CODE_EDIT = 0x09001;
    /**
     * Used when a child folder list is started in edit mode; an OK result for it is handed up to
     * the host activity, which then finishes.
     */
    public static final int REQUEST_CODE_FORWARD = 0x09002;
    public static final int TYPE_NORMAL = 0;
    /**
     * TYPE_FOLDER makes isTeacherMode true. In that mode loadResources uses the course-resource
     * URL with an explicit page size, pull-to-refresh is turned off, and an empty list shows
     * emptyImage instead of noDataText.
     */
    public static final int TYPE_FOLDER = 1;

    public static final String TAG;
    /**
     * Action both registered by registerChangeReceiver and sent by sendChangeBroadcast, so this
     * fragment's own receiver also gets the broadcasts it sends.
     */
    public static final String ACTION_RESOURCE_CHANGED = "com.elnoren.teachercourse.resource.change";
    /**
     * A page that returns exactly this many rows means another page may follow; fewer rows end
     * paging. onLoadFinished and checkLoadMore compare totalCount against it, and the teacher URL
     * sends it as the page size.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * An OK result for rename, move, batch edit or new folder reloads the first page in
     * onActivityResult; an OK result for share only shows a toast.
     */
    public static final int REQUEST_CODE_RENAME = 2;
    public static final int REQUEST_CODE_MOVE = 3;
    public static final int REQUEST_CODE_SHARE = 4;
    public static final int REQUEST_CODE_BATCH_EDIT = 5;
    public static final int REQUEST_CODE_NEW_FOLDER = 6;
    public static final int MODE_SELECT = 0;
    public static final int MODE_NORMAL = 1;

    // loader id of the PPT upload request
    public static final int REQUEST_CODE_PPT_LOAD = 17152;

    static {
        // Log tag for the error logs in openForward and handleDeleteResult, and the value
        // getTagName returns.
        TAG = "af";
    }

    public static String getTagName() {
        return TAG;
    }

    public View rootView;
    public Activity activity;
    public TextView noDataText;
    public ImageView emptyImage;
    /**
     * Holds the size of the last non-empty page rather than a grand total. handleListResult sets
     * it only when a page has rows, so an empty page leaves the previous value in place.
     */
    public int totalCount;

    public String courseId;
    public String rootId;
    public String courseName;
    public String searchKey;
    /**
     * Set by checkLoadMore before it asks for the next page and cleared in onLoadFinished, so
     * scrolling cannot start a second page request while one is running.
     */
    public boolean loadingMore;
    /**
     * While true, reloadResources ignores new calls and handleListResult clears resourceData
     * before adding the page; onLoadFinished resets it once the response is applied.
     */
    public boolean refreshing;
    public boolean isSearch;
    public String title;
    public boolean operating;
    public int selectedCount;
    public int selectedStatus;
    public EmptyStateListener emptyListener;
    public AttachPicker presenter;
    public FolderHelper resourceHelper = new FolderHelper();
    public ClazzController dataHelper;
    public boolean showToolBar;
    public boolean showSearchBar;
    public boolean showQuoteButton;
    /**
     * Any nonzero value counts as a mapping course. It hides the right button, keeps the default
     * no-data text unchanged, and is passed on to the search and child-folder screens.
     */
    public int mappingCourse;

    public SwipeRecyclerView resourceList;
    public CourseResourceDataAdapter resourceAdapter;
    public PullToRefreshBaseView pullRefreshView;
    public LoadMoreFooter loadMoreFooter;
    public StiffSearchBar searchBar;
    public RelativeLayout titleBar;
    public Button leftButton;
    public Button rightButton;
    public TextView titleView;
    public OptionPanel popupMenu;

    /**
     * The same list instance is handed to the adapter in bindViews, so every clear and addAll here
     * must be followed by notifyDataSetChanged for the rows to change.
     */
    public List<Resource> resourceData = new ArrayList<>();
    public List<Resource> pageData = new ArrayList<>();
    public FolderHelper dataModel = new FolderHelper();
    /**
     * The page is 1-based. It is reset to 1 by reloadResources and reloadCourse and raised by one
     * in checkLoadMore before each next-page load.
     */
    public int pageIndex = 1;
    /**
     * Cleared by reloadCourse. Together with isSearch it decides whether FolderChildListActivity
     * shows the no-search-result text instead of the add-material hint.
     */
    public boolean firstLoad = true;
    /**
     * Entries are removed by key in removeSelected, which also reports each removal to
     * FolderPicker's shared selection.
     */
    public List<Resource> selectedResources = new ArrayList<>();
    public int resourceType = TYPE_NORMAL;
    /**
     * Equal to REQUEST_CODE_EDIT in select mode; it is passed as selectMode to child folders so
     * they open in the same mode.
     */
    public int listMode = 0;

    public com.yanzhenjie.recyclerview.OnItemClickListener itemClickListener = new ResourceItemClickListener(this);
    public com.yanzhenjie.recyclerview.SwipeMenuCreator swipeMenuCreator = app.widget.swipe.SwipeMenuCreator.toLibrary(new ResourceMenuCreator(this));
    /**
     * One Paint is reused by createMenuItem to measure each swipe-menu label, so its text size is
     * reset on every call.
     */
    public Paint paint = new Paint();
    public app.widget.swipe.SwipeItemClickListener menuClickListener = new ResourceMenuItemClickListener(this);
    public SwipeRecyclerView.LoadMoreListener loadMoreListener = new EmptyRefreshListener(this);
    public DataLoader.OnCompleteListener loadCompleteListener = new LoaderCompleteListener(this);
    public View.OnClickListener rightClickListener = new ConfirmFinishClickListener(this);
    public BroadcastReceiver changeReceiver = new ResourceChangeReceiver(this);

    @Override
    public void onFinished() {
        reloadResources();
    }

    /**
     * Called by updateEmptyView only when the adapter has no items, with whether resourceData
     * itself is empty.
     */
    public interface EmptyStateListener {
        public void onEmptyChanged(boolean isEmpty);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here because getActivity is set by now; onDestroy unregisters it, so the pair
        // spans the fragment's whole life rather than its view's.
        registerChangeReceiver();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes results by request code. Reload codes and the share toast act only on RESULT_OK,
        // a forward result unwinds the host, and every other code, including those the attach
        // picker started, goes to the presenter along with titleView.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_RENAME || requestCode == REQUEST_CODE_MOVE || requestCode == REQUEST_CODE_BATCH_EDIT || requestCode == REQUEST_CODE_NEW_FOLDER) {
            if (resultCode == Activity.RESULT_OK) {
                reloadResources();
            }
        } else if (requestCode == REQUEST_CODE_SHARE) {
            if (resultCode == Activity.RESULT_OK) {
                ToastUtils2.show(getActivity(), "转发成功");
            }
        } else
            if (requestCode == REQUEST_CODE_FORWARD) {
                if (resultCode == Activity.RESULT_OK) {
                    // openFolderChild starts a child list for REQUEST_CODE_FORWARD in edit mode.
                    // Passing the same result intent up and finishing the host lets a confirm deep
                    // in the folder tree close every level and reach the first caller.
                    getActivity().setResult(resultCode, data);
                    getActivity().finish();
                }
            } else {
                presenter.onActivityResult(requestCode, resultCode, data, titleView);
            }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached because buildAttachMenu and showAttachPanel read this field instead of calling
        // getActivity.
        activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, every field keeps its initial value, so pageIndex stays 1. A key
        // missing from the bundle falls back to the default given, or to 0 or null for the getInt
        // and getString calls that have none.
        Bundle bundle = getArguments();
        if (bundle != null) {
            pageIndex = bundle.getInt("pageIndex");
            courseId = bundle.getString("courseId");
            searchKey = bundle.getString("searchKey");
            courseName = bundle.getString("courseName");
            isSearch = bundle.getBoolean("isSearch", isSearch);
            rootId = bundle.getString("rootId");
            title = bundle.getString("title");
            showToolBar = bundle.getBoolean("showToolBar", true);
            showSearchBar = bundle.getBoolean("showSearchBar", true);
            showQuoteButton = bundle.getBoolean("showQuoteButton", false);
            mappingCourse = bundle.getInt("mappingCourse", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bindViews has to run before loadResources, because the loader callbacks use
        // loadMoreFooter, resourceList, resourceAdapter and pullRefreshView, and bindViews creates
        // or finds all of them.
        rootView = inflater.inflate(com.elnoren.mobile.R.layout.teacher_course_data_resource_fragment, container, false);
        bindViews(rootView);
        loadResources();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterChangeReceiver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // FolderPicker's selection is shared across screens and may have changed while another
        // screen was on top, so the button's count is recomputed each time the fragment comes
        // back.
        updateRightButton();
    }

    /**
     * Sets the right button from four inputs. A mapping course hides it. In teacher mode it is
     * hidden unless edit mode has picks, which show "确定(n)" in blue. Otherwise edit mode shows a
     * grey "确定" with no picks or the blue count, and normal mode shows the add icon. With three
     * picks, for example, the label is "确定(3)".
     */
    private void updateRightButton() {
        // Visibility is reset first because the branches that show a label do not set it
        // themselves, and a previous call may have left the button GONE.
        rightButton.setVisibility(View.VISIBLE);
        if (isMappingCourse()) {
            rightButton.setVisibility(View.GONE);
        } else {
            if (isTeacherMode()) {
                if (isEditMode()) {
                    List<Resource> list = FolderPicker.getResources();
                    if (list == null || list.isEmpty()) {
                        rightButton.setVisibility(View.GONE);
                    } else {
                        rightButton.setText("确定(" + list.size() + ")");
                        rightButton.setTextColor(getResources().getColor(com.elnoren.mobile.R.color.elnoren_blue));
                    }
                } else {
                    rightButton.setVisibility(View.GONE);
                }
            } else {
                if (isEditMode()) {
                    List<Resource> list = FolderPicker.getResources();
                    if (list == null || list.isEmpty()) {
                        rightButton.setText("确定");
                        rightButton.setTextColor(getResources().getColor(com.fanzhou.R.color.gray_999999));
                    } else {
                        rightButton.setText("确定(" + list.size() + ")");
                        rightButton.setTextColor(getResources().getColor(com.elnoren.mobile.R.color.elnoren_blue));
                    }
                } else {
                    if (isMappingCourse()) {
                        rightButton.setVisibility(View.GONE);
                    } else {
                        rightButton.setVisibility(View.VISIBLE);
                        rightButton.setCompoundDrawablesWithIntrinsicBounds(com.fanzhou.R.drawable.icon_group_add, 0, 0, 0);
                    }
                }
            }
        }
    }

    /** Loads the first page of materials again, as when the page is shown anew. */
    public void loadData() {
        // Does nothing before bindViews has created the footer or once the fragment is detached,
        // since reloadResources touches the footer and the LoaderManager.
        if (isAdded() && loadMoreFooter != null) {
            reloadResources();
        }
    }

    /**
     * Starts page 1 again and keeps the rows already shown until the response arrives;
     * handleListResult then clears them because refreshing is set. The URL comes from dataListUrl
     * with the current search key in either mode.
     */
    public void reloadResources() {
        if (refreshing) {
            return;
        }
        // The old loader is destroyed because initLoader with an id that already exists reuses
        // that loader and ignores the new bundle.
        getLoaderManager().destroyLoader(0);
        Bundle bundle = new Bundle();
        refreshing = true;
        loadMoreFooter.hideContent();
        pageIndex = 1;
        bundle.putString("apiUrl", ApiUrls.dataListUrl(courseId, rootId, searchKey, pageIndex));
        getLoaderManager().initLoader(0, bundle, new ResourceLoaderCallbacks());
    }

    public void setTitle(String title) {
        // An empty or null title is ignored, so the title already shown stays.
        if (!StringUtils3.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void setResourceTypeMode(int type) {
        resourceType = type;
    }

    public boolean isTeacherMode() {
        return resourceType == TYPE_FOLDER;
    }

    public boolean isEditMode() {
        return listMode == REQUEST_CODE_EDIT;
    }

    /**
     * Picks the no-data text first, then toggles visibility by whether the adapter has items.
     * Hosts of the preparation list and child folder list are told whether there is content. The
     * empty branch also refreshes the toolbar and notifies emptyListener.
     */
    public void updateEmptyView() {
        FragmentActivity activity = getActivity();
        if (!isMappingCourse()) {
            // Because && binds tighter than ||, this reads as: searching and either the fragment
            // is in a ResourceDataSearchActivity, or it is in a FolderChildListActivity after
            // reloadCourse has cleared firstLoad.
            if (isSearch && (!firstLoad && activity instanceof FolderChildListActivity
                    || activity instanceof ResourceDataSearchActivity)) {
                noDataText.setText(com.fanzhou.R.string.common_no_search_result);
            } else {
                noDataText.setText(buildNoDataText());
            }
        }
        if (resourceAdapter.getItemCount() >= 1) {
            noDataText.setVisibility(View.GONE);
            emptyImage.setVisibility(View.GONE);
            // The list view is shown again here because the non-teacher empty branch below hides
            // it when the list runs dry.
            pullRefreshView.setVisibility(View.VISIBLE);
            if (getActivity() instanceof CoursePreparationListActivity) {
                ((CoursePreparationListActivity) getActivity()).setHasContent(true);
            }
            if (getActivity() instanceof FolderChildListActivity) {
                ((FolderChildListActivity) getActivity()).setHasContent(true);
            }
        } else {
            // In teacher mode an empty list shows emptyImage and no text, and the pull view keeps
            // its current visibility.
            if (isTeacherMode()) {
                noDataText.setVisibility(View.GONE);
                emptyImage.setVisibility(View.VISIBLE);
                if (getActivity() instanceof CoursePreparationListActivity) {
                    ((CoursePreparationListActivity) getActivity()).setHasContent(false);
                }
                if (getActivity() instanceof FolderChildListActivity) {
                    ((FolderChildListActivity) getActivity()).setHasContent(false);
                }
            }
            else {
                noDataText.setVisibility(View.VISIBLE);
                // In edit mode the plain text replaces the hint and the list stays visible;
                // otherwise only noDataText remains, since the image and the list are hidden.
                if (isEditMode()) {
                    noDataText.setText("暂无数据");
                } else {
                    emptyImage.setVisibility(View.GONE);
                    pullRefreshView.setVisibility(View.GONE);
                }
            }
            updateToolBar();
            if (emptyListener != null) {
                emptyListener.onEmptyChanged(ListUtils.isEmpty(resourceData));
            }
        }
    }

    /**
     * Switches to another course, folder or search key. resourceData is cleared and the adapter
     * notified at once, so the old rows disappear before the response comes in. refreshing is not
     * set here, so handleListResult appends the new page onto the already empty list.
     */
    public void reloadCourse(String cid, String key, String rid) {
        courseId = cid;
        rootId = rid;
        searchKey = key;
        pageIndex = 1;
        resourceData.clear();
        if (resourceAdapter != null) {
            resourceAdapter.notifyDataSetChanged();
        }
        // Setting isSearch and clearing firstLoad switches the empty text to the no-search-result
        // message when the host is a FolderChildListActivity.
        isSearch = true;
        firstLoad = false;
        loadMoreFooter.hideContent();
        getLoaderManager().destroyLoader(0);
        Bundle bundle = new Bundle();
        String loadUrl;
        loadUrl = ApiUrls.dataListUrl(cid, rid, key, pageIndex);
        bundle.putString("apiUrl", loadUrl);
        getLoaderManager().initLoader(0, bundle, new ResourceLoaderCallbacks());
    }

    private void refreshHeader() {
        if (resourceList.getHeaderCount() > 0) {
            resourceList.removeHeaderView(searchBar);
        }
        updateToolBar();
    }

    public void setListMode(int mode) {
        listMode = mode;
    }

    public void setSearchMode(boolean isSearch) {
        this.isSearch = isSearch;
    }

    /**
     * Hides the whole title bar when showToolBar is false, or during a search hosted by
     * ResourceDataSearchActivity. Teacher mode defers to updateRightButton. The other modes repeat
     * its non-teacher rules without first resetting the button to VISIBLE.
     */
    public void updateToolBar() {
        if (showToolBar) {
            if (isSearch && activity instanceof ResourceDataSearchActivity) {
                titleBar.setVisibility(View.GONE);
            } else {
                titleBar.setVisibility(View.VISIBLE);
                if (isTeacherMode()) {
                    updateRightButton();
                } else {
                    if (isEditMode()) {
                        List<Resource> list = FolderPicker.getResources();
                        if (list == null || list.isEmpty()) {
                            rightButton.setText("确定");
                            rightButton.setTextColor(getResources().getColor(com.fanzhou.R.color.gray_999999));
                        } else {
                            rightButton.setText("确定(" + list.size() + ")");
                            rightButton.setTextColor(getResources().getColor(com.elnoren.mobile.R.color.elnoren_blue));
                        }
                    } else {
                        if (isMappingCourse()) {
                            rightButton.setVisibility(View.GONE);
                        } else {
                            rightButton.setVisibility(View.VISIBLE);
                            rightButton.setCompoundDrawablesWithIntrinsicBounds(com.fanzhou.R.drawable.icon_group_add, 0, 0, 0);
                        }
                    }
                }
            }
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }

    private void updateSearchBar() {
        // Follows the same rule as the title bar: the header search bar is hidden when it is
        // turned off, or during a search hosted by ResourceDataSearchActivity.
        if (showSearchBar) {
            if (isSearch && getActivity() instanceof ResourceDataSearchActivity) {
                searchBar.hide();
            } else {
                searchBar.show();
            }
        } else {
            searchBar.hide();
        }
    }

    private void registerChangeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_RESOURCE_CHANGED);
        // Registers with the host activity, so the receiver stays active only as long as that
        // activity keeps it registered.
        getActivity().registerReceiver(changeReceiver, filter);
    }

    private void unregisterChangeReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this relies on onActivityCreated having run registerChangeReceiver.
        getActivity().unregisterReceiver(changeReceiver);
    }

    private void sendChangeBroadcast() {
        Intent intent = new Intent();
        intent.setAction(ACTION_RESOURCE_CHANGED);
        // Every registered receiver for this action gets it, this fragment's own changeReceiver
        // included.
        getActivity().sendBroadcast(intent);
    }

    private void openClassPpt() {
        Intent intent = new Intent(getContext(), ClassPPTActivity.class);
        Course course = new Course();
        course.id = courseId;
        intent.putExtra("course", (Parcelable) course);
        startActivity(intent);
    }

    private void openSearch() {
        // Opens the search screen for the current course and folder. It carries the title, course
        // name and mapping flag, marks the caller as a teacher, and passes searchType 30.
        Intent intent = new Intent(getActivity(), ResourceDataSearchActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("rootId", rootId);
        intent.putExtra("title", title);
        intent.putExtra("courseName", courseName);
        intent.putExtra("isTeacher", true);
        intent.putExtra("searchType", 30);
        intent.putExtra("mappingCourse", mappingCourse);
        startActivity(intent);
    }

    /**
     * Hands the current rows to the batch editor. The folder name is the root-folder string when
     * rootId is empty and the fragment's title otherwise. Because the activity starts it, the
     * result for REQUEST_CODE_BATCH_EDIT arrives at the activity's onActivityResult and not
     * directly at this fragment's.
     */
    public void openBatchEdit() {
        Intent intent = new Intent(getActivity(), TeacherBatchEditDataActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putParcelableArrayListExtra("resourceList", (ArrayList) resourceData);
        String currentFolderName = StringUtils3.isEmpty(rootId) ? getContext().getResources().getString(com.elnoren.mobile.R.string.comment_root_folder) : title;
        intent.putExtra("rootId", rootId);
        intent.putExtra("currentFolderName", currentFolderName);
        intent.putExtra("courseName", courseName);
        getActivity().startActivityForResult(intent, REQUEST_CODE_BATCH_EDIT);
    }

    private void openRenameFolder(String name, String dataId, String isOpen, boolean isFolder) {
        Intent intent = new Intent(getActivity(), TeacherDataFolderActivity.class);
        intent.putExtra("dataId", dataId);
        String folderName = name;
        // Drops only the last extension, so "lesson.plan.pdf" becomes "lesson.plan". A name with
        // no dot, or an empty one, is passed through as it is.
        if (StringUtils3.isEmpty(name) == false && name.contains(".")) {
            folderName = name.substring(0, name.lastIndexOf("."));
        }
        intent.putExtra("name", folderName);
        intent.putExtra("isRename", true);
        intent.putExtra("isFolder", isFolder);
        // isOpen is sent only for folders; a renamed file carries just its name, id and flags.
        if (isFolder) {
            intent.putExtra("isOpen", isOpen);
        }
        startActivityForResult(intent, REQUEST_CODE_RENAME);
    }

    /**
     * Builds a three-item popup (add resource, batch edit, new folder) anchored to the right
     * button's top right. GroupMenuListener gets the popup and the new-folder label along with
     * this fragment.
     */
    private void showAddPopup() {
        final TextMenuPopup popup = new TextMenuPopup();
        String resource = getString(com.elnoren.mobile.R.string.menu_group_add_resource);
        String batchEdit = getString(com.elnoren.mobile.R.string.menu_group_list_edit);
        String folder = getString(com.elnoren.mobile.R.string.public_new_folder);
        final List<String> data = new ArrayList<>();
        data.add(resource);
        data.add(batchEdit);
        data.add(folder);
        popup.setItems(getActivity(), data);

        popup.setItemSelectListener(new GroupMenuListener(this, popup, folder));
        if (data.isEmpty()) {
            return;
        }
        popup.showAtAnchor(rightButton, Gravity.RIGHT | Gravity.TOP);
    }

    /**
     * Starts the folder screen in create mode, with isFolder true and no isRename, inside the
     * current folder. An OK result under REQUEST_CODE_NEW_FOLDER reloads the list.
     */
    private void openFolderChooser() {
        Intent intent = new Intent(getContext(), TeacherDataFolderActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("rootId", rootId);
        intent.putExtra("isFolder", true);
        intent.putExtra("courseName", courseName);
        startActivityForResult(intent, REQUEST_CODE_NEW_FOLDER);
    }

    /**
     * The child list inherits this fragment's type as just_show, its list mode, quote-button flag
     * and mapping flag, plus the course name from this fragment rather than from the parameters.
     */
    private void openFolderChild(String courseId, String rootId, String title) {
        Intent intent = new Intent(getActivity(), FolderChildListActivity.class);
        intent.putExtra("rootId", rootId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", this.courseName);
        intent.putExtra("teacher", true);
        intent.putExtra("title", title);
        intent.putExtra("just_show", resourceType);
        intent.putExtra("show_quote_button", showQuoteButton);
        intent.putExtra("selectMode", listMode);
        intent.putExtra("show_quote_button", showQuoteButton);
        intent.putExtra("show_quote_button", showQuoteButton);
        intent.putExtra("mappingCourse", mappingCourse);
        // Only edit mode waits for a result, so that a confirmed pick in the child is passed up
        // through onActivityResult's REQUEST_CODE_FORWARD branch.
        if (isEditMode()) {
            startActivityForResult(intent, REQUEST_CODE_FORWARD);
        } else {
            startActivity(intent);
        }
    }

    public void showAttachPanel() {
        LinkedHashMap<String, Integer> menu = buildAttachMenu();
        // The panel is shown only for a non-empty menu. StatusCallback receives the option the
        // user picks.
        if (menu != null && !menu.isEmpty()) {
            popupMenu = new OptionPanel(false, true);
            popupMenu.setSelectListener(new StatusCallback(this));
            popupMenu.show(activity, rootView, menu);
        }
    }

    public void showDeleteDialog(String dataId) {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setMessage(getString(com.elnoren.mobile.R.string.delete_course_resource));
        dialog.setNegativeButton(getResources().getString(com.elnoren.mobile.R.string.cancel), new DeleteCancelListener(this));
        // The confirm listener holds the dataId, so the delete request targets the row the dialog
        // was opened for.
        dialog.setPositiveButton(getResources().getString(com.elnoren.mobile.R.string.common_delete), new ResourceDeleteConfirmListener(this, dataId));
        dialog.show();
    }

    /**
     * Builds the forward payload from the resource's cataid. "100000001", "100000021",
     * "100000018", "100000015", "100000017", "100000020" and "100000026" attach a chat attachment
     * built from the resource and the current account, with source type 9. "100000005",
     * "100000008" and "100000006" set types 4, 5 and 6 with no attachment. "100000019" is sent as
     * a cloud disk file with type 18. Any other cataid returns without forwarding.
     */
    private void openForward(Resource resource) {
        SourceData data = new SourceData();
        String cataid = resource.getCataid();
        boolean isFirstType = "100000001".equals(cataid);
        int sourceType = 9;
        if (isFirstType) {
            data.setChatAttachment(ForwardHelper.fromResource(resource, AccountManager.getInstance().getAccount()));
        } else if ("100000021".equals(cataid)) {
            data.setChatAttachment(ForwardHelper.fromResource(resource, AccountManager.getInstance().getAccount()));
        } else if ("100000005".equals(cataid)) {
            sourceType = 4;
        } else if ("100000008".equals(cataid)) {
            sourceType = 5;
        } else if ("100000006".equals(cataid)) {
            sourceType = 6;
        } else if ("100000018".equals(cataid)) {
            data.setChatAttachment(ForwardHelper.fromResource(resource, AccountManager.getInstance().getAccount()));
        } else if ("100000015".equals(cataid)) {
            data.setChatAttachment(ForwardHelper.fromResource(resource, AccountManager.getInstance().getAccount()));
        } else if ("100000017".equals(cataid)) {
            data.setChatAttachment(ForwardHelper.fromResource(resource, AccountManager.getInstance().getAccount()));
        } else if ("100000020".equals(cataid)) {
            data.setChatAttachment(ForwardHelper.fromResource(resource, AccountManager.getInstance().getAccount()));
        } else if (StringUtils3.isEqual("100000026", cataid)) {
            data.setChatAttachment(ForwardHelper.fromResource(resource, AccountManager.getInstance().getAccount()));
        } else {
            if (!"100000019".equals(cataid)) {
                return;
            }
            // cloud disk file: make sure its parent path carries the object id
            DalneTiaFile1 diskFile = DalneTiaUtils.fromYunPan((YunPan) ResourceUtils2.parseContents(resource));
            diskFile.setName(resource.getDataName());
            diskFile.setIsfile(true);
            try {
                // The parent path is touched only when the file has an object id. It is replaced
                // by a JSON object holding that id when it is blank or does not contain the text
                // "objectId". For id "abc" and an empty path, the path becomes {"objectId":"abc"};
                // a path that already mentions objectId is left as it is.
                if (!StringUtils3.isBlank(diskFile.getObjectId())) {
                    String parentPath = diskFile.getParentPath();
                    JSONObject object = new JSONObject();
                    object.put("objectId", diskFile.getObjectId());
                    if (StringUtils3.isBlank(parentPath)) {
                        diskFile.setParentPath(NBSJSONObjectInstrumentation.toString(object));
                    } else if (!parentPath.contains("objectId")) {
                        diskFile.setParentPath(NBSJSONObjectInstrumentation.toString(object));
                    }
                }
            } catch (Exception e) {
                // A failure here is only logged, and the file is still forwarded with whatever
                // fields it has.
                Log.e(TAG, Log.getStackTraceString(e));
            }
            data.setDalneTiaFile(diskFile);
            sourceType = 18;
        }
        // Every forward that reaches this point carries the resource, its source type and the
        // current account. The share screen's OK result shows the "转发成功" toast in
        // onActivityResult.
        data.setResource(resource);
        data.setSourceType(sourceType);
        data.setUser(AccountManager.getInstance().getAccount());
        ForwardHelper.forward(getActivity(), data, REQUEST_CODE_SHARE);
    }

    /**
     * Membership is checked by key against FolderPicker's shared list rather than
     * selectedResources, so picks made in other folder screens count too.
     */
    private boolean isSelected(Resource resource) {
        for (Resource selected : FolderPicker.getResources()) {
            if (StringUtils3.isEqual(resource.getKey(), selected.getKey())) {
                return true;
            }
        }
        return false;
    }

    private void openRelativeMarket(Resource resource) {
        // A resource without a key opens nothing, because the key becomes the resourceId query
        // value.
        if (StringUtils3.isBlank(resource.getKey())) {
            return;
        }
        String resourceId = resource.getKey();
        String title;
        if (resource.getContents() instanceof AppInfo) {
            AppInfo appInfo = (AppInfo) resource.getContents();
            // For this cataid the first five characters of the key are dropped, so a key
            // "abcde123" is sent as "123".
            if (StringUtils3.isEqual(appInfo.getCataId(), "100000001") && appInfo.getCataId().length() > 5) {
                resourceId = resourceId.substring(5);
            }
            title = appInfo.getName();
        } else if (resource.getContents() instanceof RssChannelInfo) {
            RssChannelInfo rss = (RssChannelInfo) resource.getContents();
            title = rss.getChannel();
        } else {
            title = "";
        }

        String apiUrl = String.format("http://market.example/circlemarket/relative?resourceId=%s&cataid=%s", resourceId, resource.getCataid());
        Intent intent = new Intent(getContext(), WebAppCommonViewer.class);
        WebViewerParams params = new WebViewerParams();
        params.setUseClientTool(2);
        params.setUrl(apiUrl);
        // A blank title is not set, and the web viewer keeps its own title.
        if (!StringUtils3.isBlank(title)) {
            params.setTitle(title);
        }
        intent.putExtra("webViewerParams", params);
        startActivity(intent);
    }

    // shows the footer once the list overflows the screen, then loads the next page at the bottom
    private void checkLoadMore() {
        // The first branch runs while the footer is hidden. It shows the footer once there are
        // more items than the visible span. For example, with 25 items and positions 0 to 9
        // visible, 24 > 9, so it is shown. A lastPos of -1 means nothing is laid out yet.
        if (!loadMoreFooter.isShowing()) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) resourceList.getLayoutManager();
            int lastPos = layoutManager.findLastVisibleItemPosition();
            int firstPos = layoutManager.findFirstVisibleItemPosition();
            if (resourceList.getAdapter().getItemCount() - 1 > lastPos - firstPos && lastPos != -1) {
                loadMoreFooter.showContent();
            } else {
                loadMoreFooter.hideContent();
            }
        } else if (totalCount == PAGE_SIZE && !loadingMore && isScrolledToEnd(resourceList)) {
            loadingMore = true;
            pageIndex++;
            loadMoreFooter.onLoading();
            loadResources();
        }
    }

    /**
     * Pull-to-refresh is allowed only while the first row is at position 0, so the pull gesture
     * does not compete with scrolling up the list. Teacher mode turns it off entirely.
     */
    private void updatePullRefreshEnabled() {
        if (isTeacherMode()) {
            pullRefreshView.setPullToRefreshEnabled(false);
        } else {
            int firstPos = ((LinearLayoutManager) resourceList.getLayoutManager()).findFirstVisibleItemPosition();
            pullRefreshView.setPullToRefreshEnabled(firstPos == 0);
        }
    }

    /**
     * Colours the add-material part of the no-data message. That text must occur inside the full
     * message, because indexOf returns -1 otherwise and setSpan throws for a negative start.
     */
    private SpannableString buildNoDataText() {
        String txt = getString(com.elnoren.mobile.R.string.course_teacher_no_mater);
        String extra = getString(com.elnoren.mobile.R.string.course_teacher_no_mater_add);
        int pos = txt.indexOf(extra);
        SpannableString span = new SpannableString(txt);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(com.elnoren.mobile.R.color.elnorenBlue)),
                pos, pos + extra.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

    private boolean isMappingCourse() {
        return mappingCourse != 0;
    }

    /**
     * The list is at its end when the visible extent plus the scroll offset reaches the scroll
     * range. With range 3000, extent 1000 and offset 2000, 3000 >= 3000 gives true. A null view
     * gives false.
     */
    public static boolean isScrolledToEnd(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        boolean isBottom =
                recyclerView.computeVerticalScrollExtent() +
                        recyclerView.computeVerticalScrollOffset() >=
                        recyclerView.computeVerticalScrollRange();
        return isBottom;
    }

    /**
     * Loads the page at pageIndex into loader 0. Teacher mode uses the course-resource URL with an
     * empty search key and PAGE_SIZE; other modes use dataListUrl with the current search key. The
     * old loader is destroyed first so the new URL takes effect.
     */
    private void loadResources() {
        getLoaderManager().destroyLoader(0);
        Bundle bundle = new Bundle();
        String api;
        if (isTeacherMode()) {
            api = ApiUrls.dataListCourseResourceUrl(courseId, rootId, "", pageIndex, PAGE_SIZE);
        } else {
            api = ApiUrls.dataListUrl(courseId, rootId, searchKey, pageIndex);
        }
        bundle.putString("apiUrl", api);
        getLoaderManager().initLoader(0, bundle, new ResourceLoaderCallbacks());
    }

    private void deleteResource(String dataId) {
        String api = ApiUrls.phoneDataDeleteByIdUrl(courseId, dataId);
        Bundle bundle = new Bundle();
        bundle.putString("apiUrl", api);
        // Loader 1 is not destroyed beforehand. onLoadFinished destroys each loader when it
        // finishes, so a later delete still gets a fresh loader with its own dataId.
        getLoaderManager().initLoader(1, bundle, new ResourceLoaderCallbacks());
    }

    /**
     * Applies a list response to resourceData. A refresh clears the old rows even when the request
     * failed, so a failed refresh leaves an empty list. Status 1 with rows appends them and
     * records the page size in totalCount; a page of 20 rows sets totalCount to 20, which keeps
     * paging open.
     */
    private void handleListResult(Result result) {
        if (refreshing) {
            resourceData.clear();
        }
        if (result.getStatus() == 1) {
            pageData = (List<Resource>) result.getData();
            if (!ListUtils.isEmpty(pageData)) {
                totalCount = pageData.size();
                resourceData.addAll(pageData);
            }
        }
    }

    /**
     * Opens the URL returned by the PPT upload in the web viewer when the status is 1 and the URL
     * is not empty. Any other status shows the result's message as an error toast.
     */
    private void handleYunPanResult(Result result) {
        if (result.getStatus() == 1) {
            String url = (String) result.getData();
            if (!StringUtils3.isEmpty(url)) {
                openWebPage(url);
            }
        } else {
            ToastUtils2.showError(getContext(), result.getMessage());
        }
    }

    /**
     * Rewrites the result in place from its raw JSON. When the "result" field is 1, data.url
     * becomes the data, the status becomes 1 and the message comes from msg. Any other value sets
     * status 0 and the message from errorMsg. An empty raw response leaves the result as it was,
     * and malformed JSON only prints its stack trace.
     */
    private void parseUploadResult(Context context, Result result) {
        String response = result.getRawData();
        if (StringUtils3.isEmpty(response)) {
            return;
        }
        try {
            JSONObject object = NBSJSONObjectInstrumentation.init(response);
            int resultCode = object.optInt("result");
            if (resultCode == 1) {
                JSONObject data = object.optJSONObject("data");
                String url = data.optString("url");
                result.setData(url);
                result.setStatus(1);
                String msg = object.optString("msg");
                result.setMessage(msg);
            } else {
                result.setStatus(0);
                String msg = object.optString("errorMsg");
                result.setMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the success toast only when the result field is 1. Other values do nothing here, and
     * parse failures are logged; this method itself neither reloads the list nor removes the row.
     */
    private void handleDeleteResult(String response) {
        try {
            JSONObject object = NBSJSONObjectInstrumentation.init(response);
            int result = object.getInt("result");
            if (result == 1) {
                ToastUtils2.show(getContext(), getString(com.elnoren.mobile.R.string.resource_delete_success));
            }
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    private void uploadToPpt(final YunPan pan) {
        try {
            List<DalneTiaFile1> list = new ArrayList<>();
            list.add(DalneTiaUtils.fromYunPan(pan));
            // The upload loader is destroyed first so that initLoader builds a new one with this
            // call's multipart entity rather than reusing an old loader.
            getLoaderManager().destroyLoader(REQUEST_CODE_PPT_LOAD);
            Bundle bundle = new Bundle();
            String apiUrl = ApiUrls.getClassPptUploadUrl();
            MultipartEntity multipartEntity = new MultipartEntity();
            // The multipart body has three text parts: the course id, the converted file as a
            // one-item JSON array under pptData, and the current account's fid. All are encoded as
            // UTF-8.
            StringBody body = new StringBody(courseId, Charset.forName("UTF-8"));
            multipartEntity.addPart("courseId", body);
            Gson json = GsonHelper.getGson();
            String params = !(json instanceof Gson) ? json.toJson(list) : NBSGsonInstrumentation.toJson(json, list);
            StringBody body1 = new StringBody(params, Charset.forName("UTF-8"));
            multipartEntity.addPart("pptData", body1);
            StringBody body2 = new StringBody(AccountManager.getInstance().getAccount().getFid(), Charset.forName("UTF-8"));
            multipartEntity.addPart("fid", body2);
            bundle.putString("apiUrl", apiUrl);
            // The entity travels through the callbacks object, because onCreateLoader has only the
            // bundle and the id to work with otherwise.
            getLoaderManager().initLoader(REQUEST_CODE_PPT_LOAD, bundle, new ResourceLoaderCallbacks(multipartEntity));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the move screen for one item. It sends "0" as the root id whatever folder is shown,
     * and the current folder name follows the same root-or-title rule as openBatchEdit.
     */
    private void openMoveData(String dataId, long parentFolderId, String parentFolderName, long folderId) {
        Intent intent = new Intent(getActivity(), MoveCourseDataActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("dataId", dataId);
        intent.putExtra("folderId", folderId);
        String currentFolderName = StringUtils3.isEmpty(rootId) ? getContext().getResources().getString(com.elnoren.mobile.R.string.comment_root_folder) : title;
        intent.putExtra("parentFolderName", parentFolderName);
        intent.putExtra("currentFolderName", currentFolderName);
        intent.putExtra("parentFolderId", parentFolderId);
        intent.putExtra("courseName", this.courseName);
        intent.putExtra("rootId", "0");
        startActivityForResult(intent, REQUEST_CODE_MOVE);
    }

    /**
     * Unlike openYunPanFile, this one names the cloud file after the resource and passes the
     * resource's forbidDownload value to the details screen.
     */
    private void openCloudFile(Resource resource, YunPan pan) {
        Intent intent = new Intent(getContext(), CloudDetailsActivity.class);
        Bundle bundle = new Bundle();
        DalneTiaFile1 diskFile = DalneTiaUtils.fromYunPan(pan);
        diskFile.setName(resource.getDataName());
        bundle.putParcelable("cloudFile", diskFile);
        bundle.putInt("forbidDownload", resource.getForbidDownload());
        bundle.putInt("canStartClass", 1);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void openWebPage(String url) {
        Intent intent = new Intent(getContext(), WebAppViewerActivity.class);
        WebViewerParams params = new WebViewerParams();
        params.setUrl(url);
        params.setUseClientTool(2);
        intent.putExtra("webViewerParams", params);
        startActivity(intent);
    }

    /**
     * Removes only the first entry whose key matches, and tells FolderPicker to drop that same
     * entry from the shared selection. If no key matches, nothing changes.
     */
    private void removeSelected(Resource resource) {
        Iterator<Resource> selectedIt = selectedResources.iterator();
        while (selectedIt.hasNext()) {
            Resource selected = selectedIt.next();
            if (StringUtils3.isEqual(resource.getKey(), selected.getKey())) {
                selectedIt.remove();
                FolderPicker.updateResource(false, selected);
                break;
            }
        }
    }

    /**
     * A LinkedHashMap keeps insertion order, so the panel lists these nine options, each mapped to
     * its icon resource, in exactly this order.
     */
    public LinkedHashMap<String, Integer> buildAttachMenu() {
        LinkedHashMap<String, Integer> actions = new LinkedHashMap<>();
        actions.put(activity.getString(com.elnoren.mobile.R.string.attach_my), com.fanzhou.R.drawable.item_chat_my);
        actions.put(activity.getString(com.fanzhou.R.string.attach_yun_pan), com.fanzhou.R.drawable.item_att_cloud_file);
        actions.put(activity.getString(com.elnoren.mobile.R.string.attach_file), com.fanzhou.R.drawable.item_att_file);
        actions.put(activity.getString(com.elnoren.mobile.R.string.attach_picture), com.fanzhou.R.drawable.image_icon);
        actions.put(activity.getString(com.elnoren.mobile.R.string.attach_take_pic), com.fanzhou.R.drawable.photograph_icon);
        actions.put(activity.getString(com.elnoren.mobile.R.string.attach_video), com.fanzhou.R.drawable.item_chat_video);
        actions.put(activity.getString(com.elnoren.mobile.R.string.attach_note), com.fanzhou.R.drawable.item_chat_note);
        actions.put(activity.getString(com.elnoren.mobile.R.string.attach_resource), com.fanzhou.R.drawable.item_att_reslib);
        actions.put(activity.getString(com.elnoren.mobile.R.string.attach_linker), com.fanzhou.R.drawable.item_chat_linkers);
        return actions;
    }

    private com.yanzhenjie.recyclerview.SwipeMenuItem createMenuItem(String text, int background) {
        // The item's width is the label's width at 16sp plus 24dp of padding. On a screen where
        // the label measures 64px and 24dp is 72px, the item is 136px wide and as tall as the row.
        paint.setTextSize(DisplayUtils.sp2px(getContext(), 16.0F));
        int width = (int) paint.measureText(text) + DisplayUtils.dip2px(getContext(), 24.0F);
        return new com.yanzhenjie.recyclerview.SwipeMenuItem(getContext()).setBackgroundColor(background).setText(text).setTextColor(Color.WHITE).setTextSize(16).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void bindViews(View view) {
        // The presenter is built with the courseId and rootId that onCreate read, so this must run
        // after onCreate. Later changes made by reloadCourse do not reach it.
        presenter = new AttachPicker(this, courseId, rootId);
        presenter.setFinishCallback(this);
        dataHelper = new ClazzController();
        titleBar = (RelativeLayout) view.findViewById(com.elnoren.mobile.R.id.titleBar);
        titleView = (TextView) view.findViewById(com.elnoren.mobile.R.id.tvTitle);
        noDataText = (TextView) view.findViewById(com.elnoren.mobile.R.id.noDataTv);
        emptyImage = (ImageView) view.findViewById(com.elnoren.mobile.R.id.ivEmpty);
        rightButton = (Button) view.findViewById(com.elnoren.mobile.R.id.btnRight);
        rightButton.setOnClickListener(rightClickListener);
        leftButton = (Button) view.findViewById(com.elnoren.mobile.R.id.btnLeft);
        leftButton.setOnClickListener(new BackButtonListener(this));
        if (!StringUtils3.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText(com.elnoren.mobile.R.string.topiclist_item_material);
        }
        rightButton.setVisibility(View.VISIBLE);
        noDataText.setOnClickListener(new PanelClickListener(this));
        // The search bar is created in code and added as the list's header, and its visibility is
        // decided by updateSearchBar right after.
        searchBar = new StiffSearchBar(getActivity());
        searchBar.setOnClickListener(new ToggleClickListener(this));
        resourceList = (SwipeRecyclerView) view.findViewById(com.elnoren.mobile.R.id.resourceList);
        pullRefreshView = (PullToRefreshBaseView) view.findViewById(com.elnoren.mobile.R.id.pull_refresh);
        resourceList.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadMoreFooter = new LoadMoreFooter(getActivity());
        loadMoreFooter.hideContent();
        resourceList.addHeaderView(searchBar);
        updateSearchBar();
        updateToolBar();
        resourceList.addFooterView(loadMoreFooter);
        resourceList.setLoadMoreView(loadMoreFooter);
        resourceList.setAutoLoadMore(true);
        loadMoreFooter.setLoadMoreListener(loadMoreListener);
        resourceList.setSwipeMenuCreator(swipeMenuCreator);
        resourceList.setOnItemMenuClickListener(app.widget.swipe.SwipeItemClickListener.toLibrary(menuClickListener));
        resourceList.setOnItemClickListener(itemClickListener);
        // The adapter shares resourceData, and updateSelectMode runs before setAdapter, so the
        // first bind already uses the current list mode.
        resourceAdapter = new CourseResourceDataAdapter(getActivity(), resourceData);
        resourceAdapter.setTeacher(true);
        updateSelectMode(listMode);
        resourceList.setAdapter(resourceAdapter);
        resourceAdapter.setItemListener(new ResourceSelectListener(this));
        resourceList.addOnScrollListener(new ResourceScrollListener(this));
        pullRefreshView.setOnRefreshListener(new ResourceRefreshListener(this));
    }

    public void updateSelectMode(int mode) {
        // Select mode is on only when mode equals REQUEST_CODE_EDIT; every other value turns it
        // off, and both branches redraw the rows.
        if (mode == REQUEST_CODE_EDIT) {
            resourceAdapter.setSelectMode(true);
            resourceAdapter.notifyDataSetChanged();
        } else {
            resourceAdapter.setSelectMode(false);
            resourceAdapter.notifyDataSetChanged();
        }
    }

    public static CourseResourceFragment newInstance(String title, String courseId, String courseName, String rootId,
            String searchKey, int pageIndex, boolean isSearch, int mappingCourse, boolean showToolBar,
            boolean showSearchBar, boolean showQuoteButton) {
        CourseResourceFragment fragment = new CourseResourceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("pageIndex", pageIndex);
        bundle.putString("courseId", courseId);
        bundle.putString("courseName", courseName);
        bundle.putString("searchKey", searchKey);
        bundle.putBoolean("isSearch", isSearch);
        bundle.putString("rootId", rootId);
        bundle.putBoolean("showToolBar", showToolBar);
        bundle.putBoolean("showSearchBar", showSearchBar);
        bundle.putBoolean("showQuoteButton", showQuoteButton);
        bundle.putInt("mappingCourse", mappingCourse);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * This overload writes no mappingCourse, so onCreate reads 0 and the fragment is not treated
     * as a mapping course.
     */
    public static CourseResourceFragment newInstance(String title, String courseId, String courseName, String rootId,
            String searchKey, int pageIndex, boolean isSearch, boolean showToolBar, boolean showSearchBar,
            boolean showQuoteButton) {
        CourseResourceFragment fragment = new CourseResourceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("pageIndex", pageIndex);
        bundle.putString("courseId", courseId);
        bundle.putString("courseName", courseName);
        bundle.putString("searchKey", searchKey);
        bundle.putBoolean("isSearch", isSearch);
        bundle.putString("rootId", rootId);
        bundle.putBoolean("showToolBar", showToolBar);
        bundle.putBoolean("showSearchBar", showSearchBar);
        bundle.putBoolean("showQuoteButton", showQuoteButton);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setEmptyListener(EmptyStateListener listener) {
        emptyListener = listener;
    }

    // accessors used by the listener classes of this package

    public static CourseResourceDataAdapter getResourceAdapter(CourseResourceFragment fragment) {
        return fragment.resourceAdapter;
    }

    public static void openSearch(CourseResourceFragment fragment) {
        fragment.openSearch();
    }

    /** Opens the folder the dialog named, in the same course and search. */
    public static void loadFolder(CourseResourceFragment fragment, String rootId) {
        // Keeps the course id and search key and changes only the folder, so reloadCourse also
        // marks the fragment as searching.
        fragment.reloadCourse(fragment.courseId, fragment.searchKey, rootId);
    }

    public static String getCourseId(CourseResourceFragment fragment) {
        return fragment.courseId;
    }

    public static FolderHelper getDataModel(CourseResourceFragment fragment) {
        return fragment.dataModel;
    }

    public static int getListMode(CourseResourceFragment fragment) {
        return fragment.listMode;
    }

    public static boolean isMappingCourse(CourseResourceFragment fragment) {
        return fragment.isMappingCourse();
    }

    public static int getSelectedCount(CourseResourceFragment fragment) {
        return fragment.selectedCount;
    }

    public static TextView getTitleView(CourseResourceFragment fragment) {
        return fragment.titleView;
    }

    public static AttachPicker getPresenter(CourseResourceFragment fragment) {
        return fragment.presenter;
    }

    public static Activity getHostActivity(CourseResourceFragment fragment) {
        return fragment.activity;
    }

    /** The rows of the list, in the adapter's order. */
    public static List<Resource> getSelectedList(CourseResourceFragment fragment) {
        return fragment.resourceData;
    }

    public static void setResourceType(CourseResourceFragment fragment, int type) {
        fragment.setResourceTypeMode(type);
    }

    public static OptionPanel getPopupMenu(CourseResourceFragment fragment) {
        return fragment.popupMenu;
    }

    public static void openFolderChooser(CourseResourceFragment fragment) {
        fragment.openFolderChooser();
    }

    public static DataLoader.OnCompleteListener getLoadCompleteListener(CourseResourceFragment fragment) {
        return fragment.loadCompleteListener;
    }

    public static List getSelectedResources(CourseResourceFragment fragment) {
        return fragment.selectedResources;
    }

    public static int getTotalCount(CourseResourceFragment fragment) {
        return fragment.totalCount;
    }

    public static LoadMoreFooter getLoadMoreFooter(CourseResourceFragment fragment) {
        return fragment.loadMoreFooter;
    }

    public static SwipeRecyclerView getResourceList(CourseResourceFragment fragment) {
        return fragment.resourceList;
    }

    public static boolean isRefreshing(CourseResourceFragment fragment) {
        return fragment.refreshing;
    }

    public static PullToRefreshBaseView getPullRefreshView(CourseResourceFragment fragment) {
        return fragment.pullRefreshView;
    }

    public static boolean isOperating(CourseResourceFragment fragment) {
        return fragment.operating;
    }

    public static void sendChangeBroadcast(CourseResourceFragment fragment) {
        fragment.sendChangeBroadcast();
    }

    public static int getResourceType(CourseResourceFragment fragment) {
        return fragment.resourceType;
    }

    public static void showAddPopup(CourseResourceFragment fragment) {
        fragment.showAddPopup();
    }

    public static void updateRightButton(CourseResourceFragment fragment) {
        fragment.updateRightButton();
    }

    public static FolderHelper getResourceHelper(CourseResourceFragment fragment) {
        return fragment.resourceHelper;
    }

    public static void openResourceDetail(CourseResourceFragment fragment, Resource resource) {
        // Opening is handed to FolderHelper, which receives both the context and this fragment.
        fragment.resourceHelper.openResource(fragment.getContext(), fragment, resource);
    }

    /** A cloud disk file opens in the cloud file details. */
    public static void openYunPanFile(CourseResourceFragment fragment, YunPan pan) {
        Intent intent = new Intent(fragment.getContext(), CloudDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("cloudFile", DalneTiaUtils.fromYunPan(pan));
        bundle.putInt("canStartClass", 1);
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }

    public static void checkLoadMore(CourseResourceFragment fragment) {
        fragment.checkLoadMore();
    }

    public static void updatePullRefreshEnabled(CourseResourceFragment fragment) {
        fragment.updatePullRefreshEnabled();
    }

    public static List getResourceData(CourseResourceFragment fragment) {
        return fragment.resourceData;
    }

    public static void openRelativeMarket(CourseResourceFragment fragment, Resource resource) {
        fragment.openRelativeMarket(resource);
    }

    public static boolean isSelected(CourseResourceFragment fragment, Resource resource) {
        return fragment.isSelected(resource);
    }

    public static void openForward(CourseResourceFragment fragment, Resource resource) {
        fragment.openForward(resource);
    }

    public static void removeSelected(CourseResourceFragment fragment, Resource resource) {
        fragment.removeSelected(resource);
    }

    public static void openFolderChild(CourseResourceFragment fragment, String courseId, String rootId, String title) {
        fragment.openFolderChild(courseId, rootId, title);
    }

    /**
     * The setters below store the value and return it unchanged, so callers can use them inside
     * expressions.
     */
    public static int setSelectedCount(CourseResourceFragment fragment, int count) {
        fragment.selectedCount = count;
        return count;
    }

    public static int setTotalCount(CourseResourceFragment fragment, int count) {
        fragment.totalCount = count;
        return count;
    }

    public static void uploadToPpt(CourseResourceFragment fragment, YunPan pan) {
        fragment.uploadToPpt(pan);
    }

    public static void handleDeleteResult(CourseResourceFragment fragment, String response) {
        fragment.handleDeleteResult(response);
    }

    public static boolean setOperating(CourseResourceFragment fragment, boolean operating) {
        fragment.operating = operating;
        return operating;
    }

    public static void openCloudFile(CourseResourceFragment fragment, Resource resource, YunPan pan) {
        fragment.openCloudFile(resource, pan);
    }

    public static void handleYunPanResult(CourseResourceFragment fragment, Result result) {
        fragment.handleYunPanResult(result);
    }

    public static com.yanzhenjie.recyclerview.SwipeMenuItem createMenuItem(CourseResourceFragment fragment, String text, int background) {
        return fragment.createMenuItem(text, background);
    }

    public static boolean setRefreshing(CourseResourceFragment fragment, boolean refreshing) {
        fragment.refreshing = refreshing;
        return refreshing;
    }

    public static int setSelectedStatus(CourseResourceFragment fragment, int status) {
        fragment.selectedStatus = status;
        return status;
    }

    public static void openMoveData(CourseResourceFragment fragment, String dataId, long parentFolderId,
            String parentFolderName, long folderId) {
        fragment.openMoveData(dataId, parentFolderId, parentFolderName, folderId);
    }

    public static void openRenameFolder(CourseResourceFragment fragment, String name, String dataId, String isOpen,
            boolean isFolder) {
        fragment.openRenameFolder(name, dataId, isOpen, isFolder);
    }

    public static void deleteResource(CourseResourceFragment fragment, String dataId) {
        fragment.deleteResource(dataId);
    }

    public static void handleListResult(CourseResourceFragment fragment, Result result) {
        fragment.handleListResult(result);
    }

    public static boolean setLoadingMore(CourseResourceFragment fragment, boolean loadingMore) {
        fragment.loadingMore = loadingMore;
        return loadingMore;
    }

    public static void parseUploadResult(CourseResourceFragment fragment, Context context, Result result) {
        fragment.parseUploadResult(context, result);
    }

    /**
     * One callbacks class serves all three loader ids. The entity is set only through the
     * constructor that uploadToPpt uses; the list and delete loaders use the no-argument
     * constructor.
     */
    private class ResourceLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        public MultipartEntity entity;

        public ResourceLoaderCallbacks(MultipartEntity entity) {
            this.entity = entity;
        }

        public ResourceLoaderCallbacks() {
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader;
            // Only the PPT loader is given the multipart entity; the other loaders get just the
            // bundle with its apiUrl.
            if (id == REQUEST_CODE_PPT_LOAD) {
                loader = new DataLoader(getActivity(), args, entity);
            } else {
                loader = new DataLoader(getActivity(), args);
            }
            loader.setOnCompleteListener(loadCompleteListener);
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result data) {
            // The finished loader is destroyed so that the same id can be started again later with
            // new arguments.
            getLoaderManager().destroyLoader(loader.getId());
            switch (loader.getId()) {
                case 0:
                    handleListResult(data);
                    break;
                case 1:
                    handleDeleteResult(data.getRawData());
                    break;
                case REQUEST_CODE_PPT_LOAD:
                    handleYunPanResult(data);
                    break;
            }
            // Runs after every response, delete and upload included, using the size of the last
            // list page. 7 rows end paging and 20 rows leave it open. Any other value leaves the
            // footer as it was.
            if (totalCount < PAGE_SIZE) {
                loadMoreFooter.onLoadFinish(false, false);
                resourceList.loadMoreFinish(false, false);
            } else if (totalCount == PAGE_SIZE) {
                loadMoreFooter.onLoadFinish(false, true);
                resourceList.loadMoreFinish(false, true);
            }
            loadingMore = false;

            resourceAdapter.notifyDataSetChanged();

            // The refresh ends here, after the page has been applied; a StudentCourseActivity host
            // is told so that it can stop its own indicator.
            if (refreshing) {
                if (getActivity() instanceof StudentCourseActivity) {
                    ((StudentCourseActivity) getActivity()).onRefreshComplete();
                }
                refreshing = false;
            }
            pullRefreshView.onRefreshComplete();

            // Runs last so that the adapter's item count already reflects the new page.
            updateEmptyView();
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }
    }
}
