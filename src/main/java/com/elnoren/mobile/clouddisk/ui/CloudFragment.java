/*
 * Shows one folder level of a personal or unit cloud store as a swipeable list. The same screen
 * also serves as a search-results screen and a shared-content screen, chosen by the entry-point
 * code in its arguments. onCreateView reads the Bundle, builds the list and calls the load-more
 * listener once. The resulting network calls hand this instance to converters and observers, and
 * the static accessors at the end give those helpers access to private state and methods, such as
 * the response handlers that merge each page into fileList. Folder listings, the share list and
 * search each keep their own page counter: it is reset to 1 to restart a listing and advanced only
 * when a full page of PAGE_SIZE items arrives. Subfolders open as new instances pushed into the
 * host, other actions launch activities whose results come back through onActivityResult, and the
 * selection itself lives in the host reached by casting getCallback() to CloudSelectFragment.
 */
package com.elnoren.mobile.clouddisk.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.widget.swipe.ItemClickListener;
import app.widget.swipe.SwipeItemClickListener;
import app.widget.swipe.SwipeMenuBridge;
import app.widget.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import app.menu.PopupMenu;
import app.net.resource.ClientBuilderFactory;
import app.core.mobile.ReaderUrls;
import app.search.ResultRelayFragment;
import app.core.mobile.course.speed.SpeedClassLauncher;
import app.chat.forward.ForwardHelper;
import app.dalnetia.FileTypePopup;
import app.dalnetia.DalneTiaUtils;
import app.dalnetia.CategoryPopup;
import app.dalnetia.CloudFileListLauncher;
import app.dalnetia.CloudFolderChooser;
import app.dalnetia.DalneTiaSelection;
import app.dalnetia.DalneTiaSaver;
import app.dalnetia.api.CloudApi;
import app.dalnetia.api.CloudUrls;
import app.dalnetia.api.TokenInterceptor;
import dalnetia.download.QrCodeDialog;
import app.dalnetia.listener.CategoryFileSelectListener;
import app.dalnetia.listener.SwipeBackCallback;
import app.dalnetia.listener.FragmentToastListener;
import app.dalnetia.listener.FolderShareObserver;
import app.dalnetia.listener.FolderShareResponseParser;
import app.dalnetia.listener.CategorySelectListener;
import app.core.mobile.clouddisk.listener.TargetUnitSelectListener;
import app.dalnetia.listener.CategoryResetListener;
import app.dalnetia.listener.FileMenuItemClickListener;
import app.dalnetia.listener.FileSelectListener;
import app.dalnetia.listener.SaveResultObserver;
import app.dalnetia.listener.UserAuthObserver;
import app.dalnetia.listener.UnitSaveResponseParser;
import app.dalnetia.listener.CloudFragmentMenuCallback;
import app.dalnetia.listener.CloudFileItemClickListener;
import app.dalnetia.listener.CloudFileItemPopupListener;
import app.dalnetia.listener.CloudFileMenuCreator;
import app.dalnetia.listener.DialogDismissListener;
import app.dalnetia.listener.DeleteConfirmListener;
import app.dalnetia.listener.CloudFileResultObserver;
import app.dalnetia.listener.FolderDeleteObserver;
import app.dalnetia.listener.UserAuthParser;
import app.dalnetia.listener.DeleteResponseParser;
import app.dalnetia.listener.FileDeleteObserver2;
import app.dalnetia.listener.RenameResponseParser;
import app.dalnetia.listener.CloudFileOpObserver;
import app.dalnetia.listener.FileListRunnable;
import app.dalnetia.listener.CloudFragmentTypeObserver;
import app.dalnetia.listener.CloudFragmentDataRequest;
import app.dalnetia.listener.CloudFragmentModeObserver;
import app.dalnetia.listener.CloudFragmentListParser;
import app.dalnetia.listener.CloudFragmentFileObserver;
import app.dalnetia.listener.CloudFragmentFileParser;
import app.dalnetia.listener.CloudFragmentListObserver;
import app.dalnetia.listener.FileListParser;
import app.dalnetia.listener.ResourceOptionsHelper;
import app.dalnetia.listener.CloudListObserver;
import app.dalnetia.listener.CloudSelectFragment;
import app.dalnetia.listener.CloudListConverter;
import app.dalnetia.listener.CloudFragmentScrollListener;
import app.dalnetia.listener.CloudFragmentLoadMoreListener;
import app.dalnetia.listener.CloudListObserver2;
import app.dalnetia.listener.CloudListResponseParser;
import app.dalnetia.listener.CloudFragmentActionListener;
import app.dalnetia.listener.CloudFragmentItemListener;
import app.dalnetia.listener.CloudToolbarActionListener;
import app.dalnetia.listener.CloudFragmentClickListener;
import app.core.mobile.clouddisk.listener.SearchResultParser;
import app.common.dialog.CustomDialog;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.common.util.DisplayUtils;
import ui.popup.GsonHelper;
import com.google.gson.Gson;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.email.bean.EmailYunAtt;
import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.app.LoadMoreFooter;
import com.elnoren.mobile.dalnetia.bean.CloudBaseResponse;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.bean.CloudListResponse;
import com.elnoren.mobile.dalnetia.ui.CloudFileListActivity;
import com.elnoren.mobile.dalnetia.ui.CategoryDocumentsListActivity;
import com.elnoren.mobile.dalnetia.ui.CloudBatchEditActivity;
import com.elnoren.mobile.dalnetia.ui.CloudCategoryListActivity;
import com.elnoren.mobile.dalnetia.ui.CloudChooseFolderActivity;
import com.elnoren.mobile.dalnetia.ui.CloudDetailsActivity;
import com.elnoren.mobile.dalnetia.ui.CloudEditActivity;
import com.elnoren.mobile.dalnetia.ui.CloudSearchActivity;
import com.elnoren.mobile.dalnetia.ui.CloudSharePersonListActivity;
import com.elnoren.mobile.dalnetia.ui.FileManagerActivity;
import com.elnoren.mobile.dalnetia.ui.UploadListActivity;
import com.elnoren.mobile.dalnetia.bean.UnitCloudSaveResponse;
import com.elnoren.mobile.dalnetia.bean.UserToken;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.group.ui.AlbumActivity;
import com.elnoren.mobile.note.ui.VideoSelectActivity;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.widget.StiffSearchBar;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.common.ImageItem;
import com.fanzhou.widget.SwipeBackLayout;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Interceptor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class CloudFragment extends ResultRelayFragment {
    /**
     * Request codes for startActivityForResult, kept distinct so onActivityResult can tell each
     * returning screen apart; a new code must not collide with any other value in this class.
     */
    public static final int REQUEST_EDIT_FILE = 20624;
    public static final int REQUEST_CREATE_FILE = 20625;
    public static final int REQUEST_FILE_MANAGER = 20626;
    public static final int REQUEST_WEB_VIEWER = 20627;
    public static final int REQUEST_BATCH_EDIT = 20628;
    public static final int REQUEST_CHOOSE_FOLDER = 20629;
    public static final int REQUEST_CLOUD_SEARCH = 20630;
    public static final int REQUEST_CATEGORY_DOCUMENTS = 20631;
    public static final int REQUEST_ALBUM = 20632;
    public static final int REQUEST_UPLOAD_LIST = 20633;

    /**
     * Codes for the category list and file list screens, which in select mode can pass a picked
     * result straight up to this screen's caller.
     */
    public static final int REQUEST_CATEGORY_LIST = 20736;
    public static final int REQUEST_FILE_LIST = 20738;

    /**
     * Values for comeFrom: search results and shared-content browsing. Any other value, 0
     * included, is plain folder browsing, and 1 additionally makes finishWithSelection build email
     * attachment entries.
     */
    public static final int COME_FROM_SEARCH = 20497;
    public static final int COME_FROM_SHARE = 20498;

    public CToolbar toolbar;
    public View loadingView;
    public View reloadView;
    public View emptyView;
    public TextView emptyTipView;
    public View noFileTipView;
    public SwipeRecyclerView recyclerView;
    public LoadMoreFooter loadMoreFooter;

    /**
     * Rows shown by the adapter, which is given this same list in initView; every change here is
     * followed by notifyDataSetChanged so the view stays in step.
     */
    public List<DalneTiaFile1> fileList = new ArrayList<>();
    public ResourceOptionsHelper adapter;
    /**
     * Used only to post the upload handoff 200 ms after the album returns.
     */
    public Handler handler = new Handler();

    /**
     * Page size for every listing and search request. A reply with fewer items than this marks the
     * last page: 500 items advance the page counter, 499 end loading.
     */
    public static final int PAGE_SIZE = 500;

    //当前目录
    public DalneTiaFile1 folder;
    /**
     * 0 is normal browsing; any non-zero value shows a confirm action with the selection count,
     * and 1 means files are being picked to hand back to the calling activity.
     */
    public int editMode;
    /**
     * Compared with Category.all.name() in showUploadMenu; null is treated the same as "all".
     */
    public String category;
    /**
     * Last search term; search() compares a new term against it to decide whether to restart from
     * page 1.
     */
    public String keyword;
    /**
     * Passed to the album screen as its preselection; it may be null.
     */
    public List<ImageItem> selectedImages;
    /**
     * Extension filter read from the "supports" argument, given to the adapter and forwarded to
     * every child screen so the filter holds at any depth.
     */
    public List<String> supportedTypes = new ArrayList<>();
    public int maxImageSelect = 9;
    /**
     * pageNo drives personal and unit folder listings and the paged share-content listing,
     * sharePageNo the share list, and searchPageNo the search; each handler advances only its own
     * counter.
     */
    public int pageNo = 1;
    public int sharePageNo = 1;
    public int searchPageNo = 1;
    public static final int DEFAULT_MAX_SELECT = 10;
    //设置单选还是多选
    public int maxSelect = DEFAULT_MAX_SELECT;
    /**
     * Bundle keys shared with child screens, so a value written by openSubFolder or
     * openCloudSearch is read back by the same key in onCreateView.
     */
    public static final String YUN_PAN_TYPE_KEY = "yunPanType";
    public static final String SUPER_ADMIN_KEY = "isSuperAdmin";

    public boolean isSuperAdmin = false;
    /**
     * Passed to the adapter as its view mode and copied into child screens.
     */
    public int folderEnable = 0;//是否禁用文件夹
    public int titleClickable = 0;//标题栏是否显示可点击样式
    public int comeFrom;
    /**
     * Sent as tClassRecord=1 only on a root personal listing; loadPersonalList clears it as soon
     * as a subfolder is listed.
     */
    public boolean addRecord = false;
    /**
     * Synthesized from the first listing reply when this screen shows the root (folder is null)
     * and used wherever a parent folder or folder id is needed at the root. Methods such as
     * openUploadList and openFileManager dereference it at the root, so they need a listing to
     * have arrived first.
     */
    public DalneTiaFile1 rootFolder;
    public StiffSearchBar searchBar;
    public SwipeBackLayout swipeBackLayout;

    /**
     * These helpers are built with this at field initialisation, so they exist before onCreateView
     * runs and can be registered there.
     */
    public SwipeRecyclerView.LoadMoreListener loadMoreListener = new CloudFragmentLoadMoreListener(this);
    public CloudSelectFragment.SelectionListener adapterListener = new CloudFragmentActionListener(this);
    public ResourceOptionsHelper.ItemActionListener adapterItemListener = new CloudFragmentItemListener(this);
    public CToolbar.OnActionClickListener toolbarActionListener = new CloudToolbarActionListener(this);
    public View.OnClickListener titleClickListener = new CloudFragmentClickListener(this);
    public String pendingKeyword = null;

    public static final int REQUEST_PICK_IMAGE_FILE = 36999;
    public static final int REQUEST_PICK_VIDEO = 37001;

    public PopupMenu.ItemSelectListener moreMenuListener = new FileMenuItemClickListener(this);
    public ItemClickListener itemClickListener = new CloudFileItemClickListener(this);
    public SwipeItemClickListener itemMenuClickListener = new CloudFileItemPopupListener(this);
    public SwipeMenuCreator swipeMenuCreator = new CloudFileMenuCreator(this);
    /**
     * Reused by createTip to measure swipe-menu label widths.
     */
    public Paint textPaint = new Paint();

    //区分个人云盘和单位云盘
    public int yunPanType = CLOUD_TYPE.TYPE_UNIT_CLOUD.ordinal();
    public enum CLOUD_TYPE { TYPE_PERSONAL_CLOUD, TYPE_UNIT_CLOUD }
    public enum Category {all, image,audio,video,doc,other}

    /**
     * Arguments are attached before the fragment is added, so onCreateView can read them through
     * getArguments().
     */
    public static CloudFragment newInstance(Bundle bundle) {
        CloudFragment fragment = new CloudFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Reads arguments first, because initView and the first load both depend on folder, editMode,
     * comeFrom and yunPanType. Then it builds the views, starts the first load and returns the
     * layout wrapped in a swipe-back container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cloud, container, false);
        // Paired with the unregister in onDestroy; the two @Subscribe methods only receive events
        // while registered.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            folder = bundle.getParcelable("folder");
            editMode = bundle.getInt("editMode", 0);
            // A missing "supports" list leaves the filter empty, which the adapter receives as-is.
            if (bundle.getStringArrayList("supports") != null) {
                supportedTypes.addAll(bundle.getStringArrayList("supports"));
            }
            maxSelect = bundle.getInt("maxSelect", DEFAULT_MAX_SELECT);//设置单选还是多选
            folderEnable = bundle.getInt("folderEnable", 0);
            titleClickable = bundle.getInt("titleClickAble", 0);
            comeFrom = bundle.getInt("comeFrom", 0);
            addRecord = bundle.getBoolean("addRec", false);
            // Without the key this defaults to the personal cloud, unlike the field's unit
            // default, which only applies when there are no arguments at all.
            yunPanType = bundle.getInt(YUN_PAN_TYPE_KEY, CLOUD_TYPE.TYPE_PERSONAL_CLOUD.ordinal());
            isSuperAdmin = bundle.getBoolean(SUPER_ADMIN_KEY, false);
        }

        // Hands the host the listener for selection changes; with no callback the screen still
        // lists files but never hears about selection.
        if (getCallback() != null) {
            ((CloudSelectFragment) getCallback()).addListener(adapterListener);
        }
        // initView must run before the load so the adapter, footer and recycler exist when the
        // response handler touches them.
        initView(view);
        //默认加载一次数据
        if (loadMoreListener != null) {
            // Fetches the first page right after the views are ready.
            loadMoreListener.onLoadMore();
        }
        swipeBackLayout = new SwipeBackLayout(getContext());
        swipeBackLayout.setup();
        swipeBackLayout.setOnSwipeBackListener(new SwipeBackCallback(this));
        // The wrapper, not the inflated layout, becomes this fragment's view.
        return swipeBackLayout.wrap(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // At the root there is nothing to swipe back to, so the gesture is turned off; this runs
        // after onCreateView, so swipeBackLayout is already set.
        if (folder == null) {
            swipeBackLayout.setEnableGesture(false);//不支持侧滑
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the folder paging counter along with the EventBus unregistration.
        pageNo = 1;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch handles one request code and returns; an unknown code falls through with no
        // action. Edit results are ignored here, and renames are applied by refreshEditFile
        // instead.
        if (requestCode == REQUEST_EDIT_FILE) {//从编辑文件夹/文件返回
            return;
        } else if (requestCode == REQUEST_CREATE_FILE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                DalneTiaFile1 editItem = data.getParcelableExtra("editItem");
                // A newly created item goes to position 0, ahead of existing folders.
                addFileToTop(editItem);
            }
            return;
        } else if (requestCode == REQUEST_FILE_MANAGER || requestCode == REQUEST_CATEGORY_DOCUMENTS) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<DalneTiaFile1> list = data.getParcelableArrayListExtra("data");
                if (list == null) return;
                insertAtIndex(list);
            }
            return;
        } else if (requestCode == REQUEST_WEB_VIEWER) {
            // Any return from the web viewer, whatever its result code, reloads from the first
            // page.
            reloadByComeFrom(true);
            return;
        } else if (requestCode == REQUEST_BATCH_EDIT || requestCode == REQUEST_CHOOSE_FOLDER) {
            // These screens hand back their full edited list through RESULT_CANCELED, and it
            // replaces fileList wholesale; search screens keep their own results untouched.
            if (resultCode == Activity.RESULT_CANCELED) {
                if (data != null && comeFrom != COME_FROM_SEARCH) {
                    ArrayList<DalneTiaFile1> list = data.getParcelableArrayListExtra("list");
                    if (list == null) return;
                    fileList.clear();
                    fileList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
            return;
        } else if (requestCode == REQUEST_CLOUD_SEARCH) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // A search result is passed straight through to this screen's caller, and the
                // activity closes.
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
            return;
        } else if (requestCode == REQUEST_ALBUM) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                List<ImageItem> images = (List<ImageItem>) data.getSerializableExtra("selectedBmp");
                List<ImportFileInfo> imageList = new ArrayList<>();
                // Each picked image is turned into an ImportFileInfo by its path, and the batch is
                // handed to FileListRunnable after a 200 ms delay.
                for (ImageItem item : images) {
                    ImportFileInfo info = new ImportFileInfo(item.getImagePath());
                    imageList.add(info);
                }
                handler.postDelayed(new FileListRunnable(this, imageList), 200);
            }
            return;
        } else if (requestCode == REQUEST_UPLOAD_LIST) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<DalneTiaFile1> list = data.getParcelableArrayListExtra("data");
                // Uploaded items returned from the upload list are inserted after the folders.
                insertAtIndex(list);
            }
            return;
        } else if (requestCode == REQUEST_PICK_IMAGE_FILE) {
            if (resultCode == Activity.RESULT_OK) {
                // The picked content Uri is resolved to a file path before the upload list opens.
                uploadFromUri(data.getData());
            }
            return;
        } else if (requestCode == REQUEST_PICK_VIDEO) {
            if (resultCode == Activity.RESULT_OK) {
                // The video picker returns a path string under "video_uri", which is wrapped as a
                // one-item upload batch.
                String filePath = data.getStringExtra("video_uri");
                List<ImportFileInfo> imageList = new ArrayList<>();
                ImportFileInfo info = new ImportFileInfo(filePath);
                imageList.add(info);
                openUploadList(imageList);
            }
            return;
        } else if (requestCode == REQUEST_CATEGORY_LIST) {//分类列表
            if (resultCode == Activity.RESULT_OK && data != null) {
                // OK from the category list only matters in select mode, where the chosen data
                // goes up to the caller. CANCELED with data carries picks made there, merged into
                // the host's selection.
                if (editMode == 1) {
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                }
            } else if (resultCode == Activity.RESULT_CANCELED && data != null) {// 选择文件
                Bundle bundle = data.getBundleExtra("data");
                if (bundle != null) {
                    ArrayList<DalneTiaFile1> files = bundle.getParcelableArrayList("selectedCloudList");
                    ((CloudSelectFragment) getCallback()).addAllSelected(files);
                }
            }
            return;
        } else if (requestCode == REQUEST_FILE_LIST) {//文件列表
            // Same pass-through as the category list, again only in select mode.
            if (resultCode == Activity.RESULT_OK && data != null && editMode == 1) {
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
            return;
        }
    }

    /**
     * Reads the DATA column of the first row. With no row the path stays empty and an upload of
     * that empty path still opens; if the column is missing the cursor is closed and nothing is
     * uploaded; a null cursor does nothing.
     */
    private void uploadFromUri(Uri data) {
        Cursor cursor = getContext().getContentResolver().
                query(data, null, null, null, null);
        if (cursor != null) {
            String relativePath = "";
            if (cursor.moveToFirst()) {
                try {
                    int index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                    relativePath = cursor.getString(index);
                } catch (Exception e) {
                    if (cursor != null) {
                        cursor.close();//关闭游标
                    }
                    return;
                }
            }
            cursor.close();
            List<ImportFileInfo> imageList = new ArrayList<>();
            ImportFileInfo info = new ImportFileInfo(relativePath);
            imageList.add(info);
            openUploadList(imageList);
        }
    }

    /**
     * Builds the upload target the same way as openDocumentList and openFileManager: mode 0 with
     * the folder id for ordinary folders, mode 3 plus shareId inside shared content. At the root
     * the values go into the Bundle, elsewhere into intent extras; putExtras merges the Bundle
     * last.
     */
    private void openUploadList(List<ImportFileInfo> list) {
        Intent intent = new Intent(getContext(), UploadListActivity.class);
        ArrayList<ImportFileInfo> imageList = new ArrayList<>();
        imageList.addAll(list);
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectFile", imageList);
        bundle.putInt(YUN_PAN_TYPE_KEY, yunPanType);
        // At the root this reads rootFolder, which exists only after the first listing reply.
        if (folder == null) {
            bundle.putInt("mode", 0);
            bundle.putString("folderId", rootFolder.getResid());
        } else {
            if (folder.getShareInfo() != null) {
                intent.putExtra("mode", 3);
                intent.putExtra("shareId", folder.getShareInfo().getShareid());
                intent.putExtra("folderId", folder.getResid());
            } else {
                intent.putExtra("mode", 0);
                intent.putExtra("folderId", folder.getResid());
            }
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_UPLOAD_LIST);
    }

    /**
     * Refreshes the empty state after the insert so the empty view, search bar and toolbar match
     * the new count.
     */
    private void addFileToTop(DalneTiaFile1 file) {
        fileList.add(0, file);
        adapter.notifyDataSetChanged();
        refreshEmptyState();
    }

    private void insertAtIndex(ArrayList<DalneTiaFile1> list) {
        int index = findInsertIndex();
        // -1 from findInsertIndex means insert nothing.
        if (index == -1) return;
        fileList.addAll(index, list);
        adapter.notifyDataSetChanged();
        refreshEmptyState();
    }


    /**
     * Walks the list until the first file. index1 tracks the last folder seen before it and index2
     * becomes the first file's index, so inserted items land between folders and files. Example:
     * [folder, folder, file] gives index1=1 and index2=2, so it returns 2. A list with no files
     * leaves index2 at 0 and inserts at the top. Positions come from indexOf, so equal entries
     * report their first occurrence.
     */
    public int findInsertIndex() {
        if (fileList.isEmpty()) return 0;
        int index1 = 0;//找到最后一个文件夹
        int index2 = 0;//找到第一个文件
        for (DalneTiaFile1 file : fileList) {
            if (file.isIsfile() == false) {//文件夹
                index1 = fileList.indexOf(file);
            }
            if (file.isIsfile()) {//文件
                index2 = fileList.indexOf(file);
                break;
            }
        }
        // After this increment index1 is the count of leading folders; exactly 10 makes the method
        // return -1 and block the insert.
        index1++;
        if (index1 == 10) {
            return -1;
        }
        return index2;
    }

    /**
     * The loadMore flag restarts folder listings at page 1 when true. The share listing is always
     * called without resetting sharePageNo, and search relies on search() comparing keywords.
     */
    private void reloadByComeFrom(boolean loadMore) {
        if (comeFrom == COME_FROM_SEARCH) {//搜索
            search(keyword);
        } else if (comeFrom == COME_FROM_SHARE) {//单位共享
            loadShareList(false);
        } else {
            loadFolderList(loadMore);
        }
    }


    /**
     * Chooses the personal or unit listing by yunPanType.
     */
    private void loadFolderList(boolean loadMore) {
        if (isPersonalCloud()) {
            loadPersonalList(loadMore);
        } else {
            loadUnitList(loadMore);
        }
    }

    /**
     * Select mode shows only rightAction2 as the confirm button. The isAdded check comes before
     * getString and getResources, which need an attached fragment.
     */
    public void updateToolbar() {
        if (editMode != 0) {
            toolbar.getRightAction().setVisibility(View.GONE);
            toolbar.getRightAction2().setVisibility(View.VISIBLE);
            if (!isAdded()) return;
            if (!((CloudSelectFragment) getCallback()).getSelectedFiles().isEmpty()) {
                // With a selection the button reads the confirm label plus the count in
                // parentheses, for example three picks add "(3)", in blue; with none it shows the
                // plain label in gray.
                toolbar.getRightAction2().setText(getString(R.string.comment_ok) + "(" + ((CloudSelectFragment) getCallback()).getSelectedFiles().size() + ")");
                toolbar.getRightAction2().setTextColor(getResources().getColor(R.color.blue_0099ff));
            } else {
                toolbar.getRightAction2().setText(getString(R.string.comment_ok));
                toolbar.getRightAction2().setTextColor(getResources().getColor(R.color.normal_gray));
            }
            toolbar.setOnActionClickListener(toolbarActionListener);
            return;
        }
        // Browse mode: the root never shows the right action, and a shared folder swaps in a
        // clickable QR-code icon on the title.
        if (folder == null) {
            toolbar.getRightAction().setVisibility(View.GONE);
        } else {
            if (DalneTiaUtils.isSharedFolder(folder)) {//如果是分享文件夹
                toolbar.getRightAction().setVisibility(View.GONE);
                toolbar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_class_mamager_qrcode, 0, 0, 0);
                toolbar.getTitleView().setOnClickListener(titleClickListener);
            } else {//非分享空间
                toolbar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                toolbar.getTitleView().setOnClickListener(null);
                if (DalneTiaUtils.isShareContent(folder)) {
                    toolbar.getRightAction().setVisibility(View.GONE);
                } else {
                    // An empty list hides rightAction2 here, but the block below shows it again
                    // for every entry other than COME_FROM_SHARE.
                    if ((fileList == null) || fileList.isEmpty()) {
                        toolbar.getRightAction2().setVisibility(View.GONE);
                    } else {
                        if (isPersonalCloud()) {
                            toolbar.getRightAction().setVisibility(View.VISIBLE);
                        } else {
                            toolbar.getRightAction().setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        // Non-share entries get a plus button opening the upload menu; the share entry gets a
        // share icon and a bordered "save all" text button.
        if (comeFrom != COME_FROM_SHARE) {
            toolbar.getRightAction2().setActionIcon(toolbar.getIconPlus());
            toolbar.getRightAction2().setVisibility(View.VISIBLE);
            toolbar.setOnActionClickListener(toolbarActionListener);
        } else {
            if (comeFrom == COME_FROM_SHARE) {
                toolbar.getRightAction2().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.public_ic_share_blue_24dp, 0, 0, 0);
                toolbar.getRightAction2().setVisibility(View.VISIBLE);
                toolbar.getRightAction().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                toolbar.getRightAction().setText("全部保存");
                toolbar.getRightAction().setTextSize(10);
                toolbar.getRightAction().setTextColor(Color.parseColor("#0099FF"));
                toolbar.getRightAction().setBackgroundResource(R.drawable.blue_btn_border_top5_left5);
                toolbar.getRightAction().setVisibility(View.VISIBLE);
                // "Save all" is hidden when there is nothing to save or when the current account
                // owns the share.
                if ((fileList == null) || fileList.isEmpty()) {
                    toolbar.getRightAction().setVisibility(View.GONE);
                } else {
                    if (folder.getShareInfo() != null && StringUtils3.isEqual(folder.getShareInfo().getOwner(), AccountManager.getInstance().getCurrentAccount().getPuid())) {
                        toolbar.getRightAction().setVisibility(View.GONE);
                    } else {
                        toolbar.getRightAction().setVisibility(View.VISIBLE);
                    }

                }

                toolbar.setOnActionClickListener(toolbarActionListener);
            }
        }
    }

    /**
     * In select mode, a selection made only of files returns at once. If any folder is picked, a
     * share is requested for the whole list and only the folders are joined into the request.
     * Outside select mode, the share entry picks a target unit and other entries open the upload
     * menu.
     */
    private void onSelectConfirm() {
        List<DalneTiaFile1> list = getSelectedFiles();
        if (editMode == 1) {
            if (list.isEmpty()) return;
            ArrayList<DalneTiaFile1> fList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                DalneTiaFile1 file = list.get(i);
                if (!file.isIsfile()) {
                    fList.add(file);
                }
            }
            // fList collected only folders, so it is empty exactly when every pick is a file; it
            // is then refilled with all picks.
            if (fList.isEmpty()) {
                fList.addAll(list);
                finishWithSelection(fList);
            } else {
                requestShareFiles(list);
            }

        } else {
            if (comeFrom == COME_FROM_SHARE) {//单位共享文件保存
                chooseTargetUnit();
            } else {
                showUploadMenu();
            }
        }
    }

    private void chooseTargetUnit() {
        // The chosen unit arrives through TargetUnitSelectListener.
        CloudFolderChooser.launch(getContext(),
                new TargetUnitSelectListener(this));
    }

    /**
     * The share entry forwards the current folder through chat when it has share info; other
     * entries request a new share for the current folder.
     */
    private void shareFiles() {
        List<DalneTiaFile1> list = new ArrayList<>();
        list.add(folder);
        if (comeFrom == COME_FROM_SHARE) {
            if (folder != null && folder.getShareInfo() != null) {
                shareFile(folder);
            }
        } else {
            requestShareFiles(list);
        }

    }

    private void showQrCodeDialog() {
        if (folder == null) {
            return;
        }
        // Any exception, for example a folder without share info, is printed and no dialog is
        // shown.
        try {
            QrCodeDialog dialog = new QrCodeDialog(getContext());
            dialog.showInviteInfo(folder.getName(), folder.getShareInfo().getRw().getInviteCode(),
                    folder.getShareInfo().getRw().getJoinpage());
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Footer and toolbar are refreshed first, then the search bar and empty views. The search bar
     * rule is the same for empty and non-empty lists: hidden on search and share entries and
     * inside share content, shown otherwise.
     */
    private void refreshEmptyState() {

        updateLoadMoreState();
        updateToolbar();
        if (fileList == null || fileList.isEmpty()) {
            if (comeFrom == COME_FROM_SEARCH || comeFrom == COME_FROM_SHARE) {
                searchBar.hideSearchBar();
            } else {
                if (DalneTiaUtils.isShareContent(folder)) {
                    searchBar.hideSearchBar();
                } else {
                    searchBar.showSearchBar();
                }
            }
            // Select mode uses its own no-file tip, while browsing shows the empty view with text
            // chosen by entry point.
            if (editMode == 1) {
                noFileTipView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                if (comeFrom == COME_FROM_SEARCH) {
                    emptyTipView.setText(R.string.search_none);
                } else if (comeFrom == COME_FROM_SHARE) {
                    emptyTipView.setText(R.string.no_share_file_tip);
                } else {
                    emptyTipView.setText(R.string.no_cloud_file_tip);
                }
            }
        } else {
            noFileTipView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            if (comeFrom == COME_FROM_SEARCH || comeFrom == COME_FROM_SHARE) {
                searchBar.hideSearchBar();
            } else {
                if (DalneTiaUtils.isShareContent(folder)) {
                    searchBar.hideSearchBar();
                } else {
                    searchBar.showSearchBar();
                }
            }
        }
    }

    /**
     * Runs only once no pages remain. It shows the footer content when the data rows are more than
     * the visible span, meaning the list scrolls. Example: 32 adapter items with one header and
     * one footer give 32-1-1-1=29; visible positions 0 to 12 give a span of 12 and a last position
     * above 1, so the footer shows. If the whole list fits, it is hidden.
     */
    private void updateLoadMoreState() {
        if (!loadMoreFooter.isHasMore()) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
            int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
            int footerViewCount = recyclerView.getFooterCount();
            int headerViewCount = recyclerView.getHeaderCount();
            if (recyclerView.getAdapter().getItemCount() - headerViewCount - footerViewCount - 1 > (lastVisibleItemPosition - firstVisibleItemPosition) && lastVisibleItemPosition > 1) {
                loadMoreFooter.showContent();
            } else {
                loadMoreFooter.hideContent();
            }
        }
    }

    /**
     * The local editMode string shadows the field inside this method. In the personal cloud the
     * menu is built only once a folder or rootFolder exists; the unit cloud always gets the same
     * four items.
     */
    private void showUploadMenu() {
        String uploadFile = getContext().getString(R.string.cloud_zallario_file);
        String pcUpload = getContext().getString(R.string.cloud_pc_upload);
        String createFolder = getContext().getString(R.string.create_folder);
        String editMode = getContext().getString(R.string.batch_editing);
        String shareMembers = getContext().getString(R.string.share_person_list);
        String personUpload = getContext().getString(R.string.personal_cloud_zallario);


        if (isPersonalCloud()) {
            if (rootFolder != null || folder != null) {
                List<String> itemList = new ArrayList<>();
                // Upload and create entries appear only in the "all" category. Batch editing
                // appears only with a non-empty list outside share content.
                if (category == null || StringUtils3.isEqual(category, Category.all.name())) {
                    itemList.add(uploadFile);
                    itemList.add(pcUpload);
                    itemList.add(createFolder);
                    if (!fileList.isEmpty()) {
                        if (!DalneTiaUtils.isShareContent(folder)) {
                            itemList.add(editMode);
                        }
                    }
                } else {
                    if (!fileList.isEmpty() && !DalneTiaUtils.isShareContent(folder)) {
                        itemList.add(editMode);
                    }
                }
                // The share-member list is offered only to the owner of a shared folder.
                if (DalneTiaUtils.isSharedFolder(folder) && StringUtils3.isEqual(AccountManager.getInstance().getCurrentAccount().getPuid(), folder.getShareInfo().getOwner())) {
                    itemList.add(shareMembers);
                }
                toolbar.showMenu(toolbar.getRightAction2(), itemList, moreMenuListener);
            }

        } else {
            List<String> itemList = new ArrayList<>();
            itemList.add(uploadFile);
            itemList.add(pcUpload);
            itemList.add(personUpload);
            itemList.add(createFolder);
            toolbar.showMenu(toolbar.getRightAction2(), itemList, moreMenuListener);
        }
    }


    private String joinSelectedResIds() {
        String param = "";
        for (int i = 0; i < fileList.size(); i++) {
            if (i == fileList.size() - 1) {
                param = param + fileList.get(i).getResid();
            } else {
                param = param + fileList.get(i).getResid() + ",";
            }
        }
        return param;
    }

    /**
     * Needs a callback implementing CloudSelectFragment; the list returned is whatever the host
     * hands back.
     */
    private List<DalneTiaFile1> getSelectedFiles() {
        return ((CloudSelectFragment) getCallback()).getSelectedFiles();
    }

    /**
     * Labels in the same order as the Category values after "all": image, audio, video, doc,
     * other.
     */
    private ArrayList<String> getCategoryNames() {
        ArrayList<String> names = new ArrayList<>();
        names.add(getContext().getString(R.string.cloud_category_image));
        names.add(getContext().getString(R.string.cloud_category_music));
        names.add(getContext().getString(R.string.cloud_category_video));
        names.add(getContext().getString(R.string.cloud_category_document));
        names.add(getContext().getString(R.string.cloud_category_other));
        return names;
    }

    private void openFilePicker() {
        // The local list shadows the field, so the picker gets an empty type list rather than
        // supportedTypes.
        ArrayList<String> supportedTypes = new ArrayList<>();
        CloudFileListLauncher.launch(getContext(), 1, 0,
                0, supportedTypes, new FileSelectListener(this));
    }

    private boolean isPersonalCloud() {
        return yunPanType == CLOUD_TYPE.TYPE_PERSONAL_CLOUD.ordinal();
    }

    private void showRightPopup() {
        FileTypePopup popup = new FileTypePopup(getActivity(), toolbar.getRightAction());
        popup.showFileTypePopup();
        popup.setCallback(new CloudFragmentMenuCallback(this));
    }

    /**
     * Order matters: the header and footer are added before the adapter is set, and the toolbar is
     * updated last once the adapter exists.
     */
    private void initView(View view) {
        toolbar = (CToolbar) view.findViewById(R.id.title_bar);
        toolbar.setOnActionClickListener(toolbarActionListener);
        //toolbar右边样式重设
        toolbar.getRightAction().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.public_ic_share_blue_24dp, 0, 0, 0);  //设置左图标

        if (folder == null) {
            if(isPersonalCloud()) {
                toolbar.getTitleView().setText(getContext().getResources().getString(R.string.cloud_disk));
            } else {
                toolbar.getTitleView().setText(getContext().getResources().getString(R.string.cloud_disk_unit_share));
            }
        } else {
            toolbar.getTitleView().setText(folder.getName());
        }
        loadingView = view.findViewById(R.id.loading_view);
        loadingView.setVisibility(View.GONE);
        reloadView = view.findViewById(R.id.reload_view);
        reloadView.setVisibility(View.GONE);
        emptyView = view.findViewById(R.id.empty_view);
        emptyTipView = (TextView) emptyView.findViewById(R.id.tvNoDataTip);
        noFileTipView = view.findViewById(R.id.tv_select_no_file_tip);

        noFileTipView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        recyclerView = (SwipeRecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Swipe menus are attached only when browsing outside the share entry, so select mode and
        // shared browsing get no swipe actions.
        if (editMode == 0 && comeFrom != COME_FROM_SHARE) {
            recyclerView.setSwipeMenuCreator(SwipeMenuCreator.toLibrary(swipeMenuCreator));
            recyclerView.setOnItemMenuClickListener(SwipeItemClickListener.toLibrary(itemMenuClickListener));
        }

        searchBar = new StiffSearchBar(getActivity());
        searchBar.setOnClickListener(titleClickListener);
        // The search bar is the list's header, so recycler positions are offset from fileList
        // indices.
        recyclerView.addHeaderView(searchBar);
        if (comeFrom == COME_FROM_SEARCH) {
            searchBar.hideSearchBar();
            // The search entry hides the toolbar entirely; the share entry keeps it but clears the
            // title arrow with -1.
            toolbar.setVisibility(View.GONE);
        } else if (comeFrom == COME_FROM_SHARE) {
            searchBar.hideSearchBar();
            toolbar.setVisibility(View.VISIBLE);
            updateTitleIcon(-1);
        } else {
            if (DalneTiaUtils.isShareContent(folder)) {
                searchBar.hideSearchBar();
            } else {
                searchBar.showSearchBar();
            }
            updateTitleIcon(0);
            toolbar.setVisibility(View.VISIBLE);
        }


        initLoadMore();
        recyclerView.setOnItemClickListener(itemClickListener);
        recyclerView.addOnScrollListener(new CloudFragmentScrollListener(this));
        adapter = new ResourceOptionsHelper(getContext(), fileList);
        adapter.setListener(adapterItemListener);
        adapter.setSelectMode(editMode);
        adapter.setSuffixFilter(supportedTypes);
        adapter.setViewMode(folderEnable);
        adapter.setParentFolder(folder);
        recyclerView.setAdapter(adapter);
        updateToolbar();
    }

    /**
     * The footer and the recycler share one load-more listener. The footer content starts hidden
     * until updateLoadMoreState decides to show it.
     */
    private void initLoadMore() {
        loadMoreFooter = new LoadMoreFooter(getContext());
        recyclerView.addFooterView(loadMoreFooter);
        recyclerView.setLoadMoreView(loadMoreFooter);
        recyclerView.setAutoLoadMore(true);
        loadMoreFooter.setLoadMoreListener(loadMoreListener);
        recyclerView.setLoadMoreListener(loadMoreListener);
        loadMoreFooter.hideContent();
    }


    /**
     * Despite its name, the argument is a state code: 0 shows a down arrow, 1 an up arrow, and any
     * other value such as -1 clears both the icon and the click. Arrows appear only at the root
     * and only when titleClickable is not 1.
     */
    private void updateTitleIcon(int fileCount) {
        if (titleClickable == 1) {
            toolbar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            if (folder == null) {
                if (fileCount == 0) {
                    toolbar.getTitleView().setCompoundDrawablePadding(DisplayUtils.dp2px(getActivity(),8));
                    toolbar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blue_ic_down, 0);
                    toolbar.getTitleView().setOnClickListener(titleClickListener);
                } else if (fileCount == 1) {
                    toolbar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blue_ic_up, 0);
                    toolbar.getTitleView().setCompoundDrawablePadding(DisplayUtils.dp2px(getActivity(),8));
                    toolbar.getTitleView().setOnClickListener(titleClickListener);
                } else {
                    toolbar.getTitleView().setOnClickListener(null);
                    toolbar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                toolbar.getTitleView().setOnClickListener(null);
                toolbar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }


    private void openDocumentCategory() {
        Intent intent = new Intent(getContext(), CategoryDocumentsListActivity.class);
        startActivityForResult(intent, REQUEST_WEB_VIEWER);
    }

    /**
     * Same mode scheme as openUploadList: mode 0 with a folder id, or mode 3 with shareId inside
     * shared content; the root case reads rootFolder.
     */
    private void openDocumentList(String documentType) {
        Intent intent = new Intent(getContext(), CategoryDocumentsListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("documentType", documentType);
        bundle.putInt("yunPanType", yunPanType);
        if (folder == null) {
            bundle.putInt("mode", 0);
            bundle.putString("folderId", rootFolder.getResid());
        } else {
            if (folder.getShareInfo() != null) {
                intent.putExtra("mode", 3);
                intent.putExtra("shareId", folder.getShareInfo().getShareid());
                intent.putExtra("folderId", folder.getResid());
            } else {
                intent.putExtra("mode", 0);
                intent.putExtra("folderId", folder.getResid());
            }
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CATEGORY_DOCUMENTS);
    }

    private void openCloudSearch() {
        Intent intent = new Intent(getContext(), CloudSearchActivity.class);
        Bundle bundle = new Bundle();
        // At the root the search screen is scoped by rootFolder. It gets COME_FROM_SEARCH and
        // every other setting copied, so it opens as a search-results instance of this screen.
        if (folder == null) {
            bundle.putParcelable("folder", rootFolder);
        } else {
            bundle.putParcelable("folder", folder);
        }
        bundle.putInt("comeFrom", COME_FROM_SEARCH);
        bundle.putInt("editMode", editMode);
        bundle.putInt("maxSelect", maxSelect);
        bundle.putInt("folderEnable", folderEnable);
        bundle.putInt("titleClickAble", titleClickable);
        bundle.putInt(YUN_PAN_TYPE_KEY, yunPanType);
        bundle.putBoolean(SUPER_ADMIN_KEY, isSuperAdmin);
        bundle.putStringArrayList("supports", (ArrayList<String>) supportedTypes);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CLOUD_SEARCH);
    }

    /**
     * The child inherits the current folder's share info so that share checks keep working below
     * the share root. It is pushed into the host with the same settings rather than started as an
     * activity.
     */
    private void openSubFolder(DalneTiaFile1 file) {
        Bundle bundle = new Bundle();
        if (folder != null) {
            file.setShareInfo(folder.getShareInfo());
        }
        bundle.putParcelable("folder", file);
        bundle.putInt("editMode", editMode);
        bundle.putInt("comeFrom", comeFrom);
        bundle.putInt("maxSelect", maxSelect);
        bundle.putInt("folderEnable", folderEnable);
        bundle.putInt("titleClickAble", titleClickable);
        bundle.putInt(YUN_PAN_TYPE_KEY, yunPanType);
        bundle.putBoolean(SUPER_ADMIN_KEY, isSuperAdmin);
        bundle.putStringArrayList("supports", (ArrayList<String>) supportedTypes);
        Fragment fragment = CloudFragment.newInstance(bundle);
        getCallback().addFragment(fragment, false);
    }

    /**
     * Unlike openSubFolder this starts an activity with comeFrom reset to 0. It passes the current
     * selection so picks carry over, and its result comes back under REQUEST_FILE_LIST.
     */
    private void openFileList(DalneTiaFile1 file) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("folder", file);
        if (folder != null) {
            file.setShareInfo(folder.getShareInfo());
        }
        bundle.putInt("editMode", editMode);
        bundle.putInt("comeFrom", 0);
        bundle.putInt("maxSelect", maxSelect);
        bundle.putInt("folderEnable", folderEnable);
        bundle.putParcelableArrayList("selectList", (ArrayList<DalneTiaFile1>) getSelectedFiles());
        bundle.putInt(YUN_PAN_TYPE_KEY, yunPanType);
        bundle.putBoolean(SUPER_ADMIN_KEY, isSuperAdmin);
        bundle.putInt("titleClickAble", titleClickable);
        bundle.putStringArrayList("supports", (ArrayList<String>) supportedTypes);
        Intent intent = new Intent(getContext(), CloudFileListActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_FILE_LIST);
    }

    /**
     * filePath stays "0" only when both folder and rootFolder are null. Inside personal share
     * content the URL is built from the share instead of the path, and an empty URL ends the
     * method before anything launches.
     */
    private void openWebPreview() {
        String filePath = "0";
        if (folder == null) {
            if (rootFolder != null) {
                filePath = rootFolder.getResid();
            }
        } else {
            filePath = folder.getResid();
        }

        WebViewerParams params = new WebViewerParams();
        String courseFileUrl;
        if (isPersonalCloud()) {
            if(DalneTiaUtils.isShareContent(folder)) {
                courseFileUrl = ReaderUrls.getShareFolderWebUrl(folder.getResid(),
                        folder.getShareInfo().getRw().getShareid(), "100");
            } else {
                courseFileUrl = ReaderUrls.getPersonalFolderWebUrl(filePath, 100);
            }
        } else {
            courseFileUrl = ReaderUrls.getUnitFolderWebUrl(filePath, 100);
        }
        if (StringUtils3.isEmpty(courseFileUrl)) return;
        params.setUrl(courseFileUrl);
        params.setUseClientTool(0);
        params.setToolbarType(0);
        Intent intent = new Intent(getContext(), WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        startActivityForResult(intent, REQUEST_WEB_VIEWER);
    }


    private void openFileDetail(DalneTiaFile1 file) {
        // SPEED_CLASS items open through SpeedClassLauncher by name and path; other types open the
        // details screen, marked with a "from" extra inside share content.
        if (StringUtils3.isEqual(file.getFiletype(), DalneTiaFile1.RES_TYPE.SPEED_CLASS.name())) {
            openDocumentFile(file);
        } else {
            Intent intent = new Intent(getContext(), CloudDetailsActivity.class);
            if(DalneTiaUtils.isShareContent(folder)) {
                intent.putExtra("from", 13108);
            }
            intent.putExtra("cloudFile", file);
            startActivity(intent);
        }

    }

    private void openDocumentFile(DalneTiaFile1 file) {
        SpeedClassLauncher.open(getContext(), file.getName(), file.getFilepath());
    }

    private void openVideoSelect() {
        Intent intent = new Intent(getContext(), VideoSelectActivity.class);
        intent.putExtra("Meizu", 3);
        intent.putExtra("compress", false);
        intent.putExtra("limitVideoSize", false);
        startActivityForResult(intent, REQUEST_PICK_VIDEO);
    }

    /**
     * Passes the current selectedImages, possibly null, and no size cap; the picks come back under
     * REQUEST_ALBUM.
     */
    private void openAlbum() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AlbumActivity.class);
        intent.putExtra("selectedBmp", (Serializable) selectedImages);
        intent.putExtra("canChooseOriginalImg", 0);
        intent.putExtra("imgMaxSize", Integer.MAX_VALUE);

        startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * Sends the whole current list; the edited list returns through RESULT_CANCELED in
     * onActivityResult.
     */
    private void openBatchEdit() {
        Intent intent = new Intent(getContext(), CloudBatchEditActivity.class);
        if (folder == null) {
            intent.putExtra("folder", rootFolder);
        } else {
            intent.putExtra("folder", folder);
        }
        intent.putExtra("list", (ArrayList<? extends Parcelable>) fileList);
        startActivityForResult(intent, REQUEST_BATCH_EDIT);
    }

    private void openNewFileEditor() {
        startEditActivity(null, 0, REQUEST_CREATE_FILE);
    }

    /**
     * mode 0 creates, with a null item, and mode 1 edits. An edited item takes the current
     * folder's share info first, so it carries that context into the editor.
     */
    private void startEditActivity(DalneTiaFile1 file, int mode, int request) {
        Intent intent = new Intent(getContext(), CloudEditActivity.class);
        intent.putExtra("folder", folder);//父目录
        if (file != null) {
            if (folder != null) {
                file.setShareInfo(folder.getShareInfo());
            }
        }
        intent.putExtra("editItem", file);//新建文件夹为空
        intent.putExtra(YUN_PAN_TYPE_KEY, yunPanType);
        intent.putExtra("mode", mode);
        startActivityForResult(intent, request);
    }

    private void openFileManager() {
        Intent intent = new Intent(getContext(), FileManagerActivity.class);
        intent.putExtra(YUN_PAN_TYPE_KEY, yunPanType);
        if (folder != null) {
            if (folder.getShareInfo() != null) {
                intent.putExtra("mode", 3);
                intent.putExtra("shareId", folder.getShareInfo().getShareid());
                intent.putExtra("folderId", folder.getResid());
            } else {
                intent.putExtra("mode", 0);
                intent.putExtra("folderId", folder.getResid());
            }
        } else {
            intent.putExtra("mode", 0);
            intent.putExtra("folderId", rootFolder.getResid());
        }
        startActivityForResult(intent, REQUEST_FILE_MANAGER);
    }

    private void openEditFile(DalneTiaFile1 file) {
        startEditActivity(file, 1, REQUEST_EDIT_FILE);
    }


    /**
     * Only the first item with a matching resid is removed. The empty state is refreshed even when
     * nothing matched.
     */
    private void removeFromList(DalneTiaFile1 item) {
        Iterator<DalneTiaFile1> it = fileList.iterator();
        while (it.hasNext()) {
            DalneTiaFile1 file = it.next();
            if (StringUtils3.isEqual(item.getResid(), file.getResid())) {
                it.remove();
                adapter.notifyDataSetChanged();
                break;
            }
        }
        refreshEmptyState();
    }

    /**
     * Renames in place the first row with the same resid, so open rows keep their position.
     */
    private void updateFileName(DalneTiaFile1 item) {
        for (DalneTiaFile1 file : fileList) {
            if (StringUtils3.isEqual(item.getResid(), file.getResid())) {
                file.setName(item.getName());
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    private void removeFromSelectedList(DalneTiaFile1 item) {
        // Removes through the iterator of the list the host returns, so the host's selection is
        // what changes.
        Iterator<DalneTiaFile1> it = ((CloudSelectFragment) getCallback()).getSelectedFiles().iterator();
        while (it.hasNext()) {
            DalneTiaFile1 file = it.next();
            if (StringUtils3.isEqual(item.getResid(), file.getResid())) {
                it.remove();
                break;
            }
        }
    }


    /**
     * Forwards a single item through ForwardHelper, tagged with the current account.
     */
    private void shareFile(DalneTiaFile1 file) {
        SourceData data = new SourceData();
        data.setSourceType(38);
        data.setDalneTiaFile(file);
        data.setUser(AccountManager.getInstance().getCurrentAccount());
        ForwardHelper.forward(getContext(), data);
    }


    /**
     * Personal shares get a different warning title. The OK button hands the file to
     * DeleteConfirmListener, and cancel only dismisses.
     */
    private void confirmDelete(DalneTiaFile1 file) {
        CustomDialog dialog = new CustomDialog(getContext());
        String alertString = getResources().getString(R.string.cloud_delete);
        if (file.getShareInfo() != null) {
            if (DalneTiaUtils.isPersonalShare(file)) {
                alertString = getResources().getString(R.string.cloud_delete_personal_share);
            }
        }
        dialog.setTitleText(alertString);
        dialog.setCancelButton(getResources().getString(R.string.cancel), new DialogDismissListener(this));
        dialog.setOkButton(getResources().getString(R.string.delete), new DeleteConfirmListener(this, file));
        dialog.show();
    }

    /**
     * Membership is decided by resid, not by object identity.
     */
    private boolean containsSelectedFile(DalneTiaFile1 item) {
        for (DalneTiaFile1 file : ((CloudSelectFragment) getCallback()).getSelectedFiles()) {
            if (StringUtils3.isEqual(item.getResid(), file.getResid())) {
                return true;
            }
        }
        return false;
    }

    private void openChooseFolder(DalneTiaFile1 file) {
        Intent intent = new Intent(getContext(), CloudChooseFolderActivity.class);
        Bundle bundle = new Bundle();
        ArrayList<DalneTiaFile1> list = new ArrayList<>();
        list.add(file);
        bundle.putParcelableArrayList("moveList", list);
        // Search results come from many folders, so the parent is read from the file itself;
        // elsewhere it is the current folder or rootFolder.
        if (comeFrom == COME_FROM_SEARCH) {
            intent.putExtra("parentItem", file.getParentFolder());//父目录
        } else {
            if (folder == null) {
                intent.putExtra("parentItem", rootFolder);//父目录
            } else {
                intent.putExtra("parentItem", folder);//父目录
            }
        }
        bundle.putInt(YUN_PAN_TYPE_KEY, yunPanType);
        intent.putExtra("mode", editMode);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CHOOSE_FOLDER);
    }


    private void openSharePersonList() {
        Intent intent = new Intent(getContext(), CloudSharePersonListActivity.class);
        intent.putExtra("folder", folder);
        startActivity(intent);
    }

    private void showFileActionMenu() {
        // Flips the title arrow up while the category popup is open.
        updateTitleIcon(1);
        CategoryPopup popup = new CategoryPopup(yunPanType);
        popup.setSelectionListener(new CategorySelectListener(this, popup));
        popup.setDismissListener(new CategoryResetListener(this));
        popup.show(getActivity(), toolbar, getCategoryNames(), "");
    }


    private void requestCloudInfo() {
        ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .setConverter(new UserAuthParser(this))
                .setBaseUrl("https://disk.example/")
                .create(CloudApi.class)
                .getUserAuth(AccountManager.getInstance().getCurrentAccount().getPuid())
                .observe(this, new UserAuthObserver(this));
    }

    /**
     * A true argument restarts from page 1; otherwise the current pageNo is requested. The root
     * folder id is "0".
     */
    private void loadUnitList(boolean loadMore) {
        if (loadMore) {
            pageNo = 1;
        }
        int page = pageNo;
        String folderId;
        if (folder == null) {
            folderId = "0";
        } else {
            folderId = folder.getResid();
        }
        ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .setConverter(new CloudListConverter(this))
                .setBaseUrl("https://disk.example/")
                .create(CloudApi.class)
                .listSarepan(AccountManager.getInstance().getCurrentAccount().getPuid(),
                        folderId, page, PAGE_SIZE)
                .observe(this, new CloudListObserver(this));
    }

    private void loadPersonalList(boolean loadMore) {
        // Inside share content the share code may be renewed first, then the current share page is
        // loaded without resetting pageNo.
        if (DalneTiaUtils.isShareContent(folder)) {
            loadShareStatus();
            loadShareFiles(false);
        } else {
            if (loadMore) {
                pageNo = 1;
            }
            int page = pageNo;
            String folderId;
            if (folder == null) {
                // The root uses an empty folder id here, unlike the unit listing's "0", and only
                // the root can send addRecord as 1.
                folderId = "";
            } else {
                addRecord = false;
                folderId = folder.getResid();
            }
            int tClassRecord = addRecord ? 1 : 0;
            ClientBuilderFactory.createClientBuilder()
                    .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                    .setConverter(new CloudListConverter(this))
                    .setBaseUrl("https://disk.example/")
                    .create(CloudApi.class)
                    .listDirAndFiles(AccountManager.getInstance().getCurrentAccount().getPuid(),
                            folderId, page, PAGE_SIZE, tClassRecord, "true")
                    .observe(this, new CloudFragmentModeObserver(this));
        }
    }

    /**
     * Creates one share per request from the folder ids in the list; the files in it are left out
     * by joinFolderResIds.
     */
    private void requestShareFiles(List<DalneTiaFile1> list) {
        ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .setConverter(new FolderShareResponseParser(this))
                .setBaseUrl("https://disk.example/")
                .create(CloudApi.class)
                .createShare(AccountManager.getInstance().getCurrentAccount().getPuid(),
                        joinFolderResIds(list), "SHARE_APP", "VT_FOREVER", "USER_PAN")
                .observe(this, new FolderShareObserver(this));
    }

    /**
     * File entries are skipped. Whether a comma follows depends on the entry's position in the
     * whole list, not among the folders kept.
     */
    private String joinFolderResIds(List<DalneTiaFile1> list) {
        String param = "";
        for (int i = 0; i < list.size(); i++) {
            DalneTiaFile1 file = list.get(i);
            if (file.isIsfile()) continue;
            if (i == list.size() - 1) {
                param = param + file.getResid();
            } else {
                param = param + file.getResid() + ",";
            }
        }
        return param;
    }

    /**
     * Needs a folder with share info, since both the share id and the folder id come from it.
     */
    private void loadShareList(boolean resetPage) {
        if (resetPage) {
            sharePageNo = 1;
        }
        int page = sharePageNo;
        ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .setConverter(new CloudListResponseParser(this))
                .setBaseUrl("https://disk.example/")
                .create(CloudApi.class)
                .listShareContent(AccountManager.getInstance().getCurrentAccount().getPuid(),
                        folder.getShareInfo().getShareid(), folder.getResid(), PAGE_SIZE, page)
                .observe(this, new CloudListObserver2(this));
    }

    /**
     * Only a shared folder whose share end time, compared as epoch milliseconds, has passed
     * triggers a request for an updated share code.
     */
    private void loadShareStatus() {
        if (DalneTiaUtils.isSharedFolder(folder)) {
            long shareTime = folder.getShareInfo().getRw().getEndTime();
            if (System.currentTimeMillis() > shareTime) {
                ClientBuilderFactory.createClientBuilder()
                        .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                        .setConverter(new CloudFragmentFileParser(this))
                        .setBaseUrl("https://disk.example/")
                        .create(CloudApi.class)
                        .updateShareCode(AccountManager.getInstance().getCurrentAccount().getPuid(),
                                folder.getShareInfo().getShareid())
                        .observe(this, new CloudFragmentFileObserver(this));
            }
        }
    }

    /**
     * Pages through one shared folder's content by pageNo, the same counter handleListResponse
     * advances.
     */
    private void loadShareFiles(boolean resetPage) {
        if (resetPage) {
            pageNo = 1;
        }
        int page = pageNo;
        ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .setConverter(new CloudFragmentListParser(this))
                .setBaseUrl("https://disk.example/")
                .create(CloudApi.class)
                .listShareContentByPage(AccountManager.getInstance().getCurrentAccount().getPuid(),
                        folder.getShareInfo().getShareid(), folder.getResid(), page, PAGE_SIZE)
                .observe(this, new CloudFragmentListObserver(this));
    }

    private void refreshList() {
        reloadByComeFrom(true);
    }

    /**
     * Saves the listed files into the current folder, or "0" at the root, under the current
     * account as both source and target.
     */
    private void requestMoveFiles(List<DalneTiaFile1> list) {
        String folderId;
        if (folder == null) {
            folderId = "0";
        } else {
            folderId = folder.getResid();
        }
        ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .setConverter(new UnitSaveResponseParser(this))
                .setBaseUrl("https://disk.example/")
                .create(CloudApi.class)
                .saveSarepanFiles(AccountManager.getInstance().getCurrentAccount().getPuid(),
                        joinResIds(list),
                        AccountManager.getInstance().getCurrentAccount().getPuid(),
                        folderId)
                .observe(this, new SaveResultObserver(this));
    }

    /**
     * Sends a delete for the file's id to the unit store; the observer is given the file for the
     * follow-up.
     */
    private void requestFileDetail(DalneTiaFile1 file) {
        ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .setConverter(new FileListParser(this))
                .setBaseUrl("https://disk.example/")
                .create(CloudApi.class)
                .deleteSarepanFiles(AccountManager.getInstance().getCurrentAccount().getPuid(),
                        file.getResid())
                .observe(this, new FolderDeleteObserver(this, file));
    }

    /**
     * The share id comes from the current folder when it has share info, otherwise from the file's
     * own. Any exception, such as missing share info, is printed and no request is sent.
     */
    private void requestFileShare(DalneTiaFile1 file) {
        try {
            String recourceId = "";
            if (folder != null && folder.getShareInfo() != null) {
                recourceId = folder.getShareInfo().getRw().getShareid();
            } else {
                recourceId = file.getShareInfo().getRw().getShareid();
            }
            ClientBuilderFactory.createClientBuilder()
                    .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                    .setConverter(new CloudFragmentDataRequest(this))
                    .setBaseUrl("https://disk.example/")
                    .create(CloudApi.class)
                    .deleteShareFiles(AccountManager.getInstance().getCurrentAccount().getPuid(),
                            recourceId,
                            file.getResid())
                    .observe(this, new CloudFileOpObserver(this, file));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A file without share info sends an empty share id.
     */
    private void cancelShareRequest(DalneTiaFile1 file) {
        try {
            String s = "";
            if (file.getShareInfo() != null) {
                s = file.getShareInfo().getRw().getShareid();
            }
            ClientBuilderFactory.createClientBuilder()
                    .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                    .setConverter(new RenameResponseParser(this))
                    .setBaseUrl("https://disk.example/")
                    .create(CloudApi.class)
                    .cancelShare(AccountManager.getInstance().getCurrentAccount().getPuid(), s)
                    .observe(this, new FileDeleteObserver2(this, file));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Joins every resid with commas, for example three files give "a,b,c"; an empty list gives "".
     */
    private String joinResIds(List<DalneTiaFile1> list) {
        String param = "";
        for (int i = 0; i < list.size(); i++) {
            DalneTiaFile1 file = list.get(i);
            if (i == list.size() - 1) {
                param = param + file.getResid();
            } else {
                param = param + file.getResid() + ",";
            }
        }
        return param;
    }

    /**
     * Width is the label's measured width at 16sp plus 24dp of padding; height -1 is the Android
     * MATCH_PARENT value.
     */
    private SwipeMenuItem createTip(String text, int iconRes) {
        textPaint.setTextSize(DisplayUtils.sp2px(getContext(), 16));
        float measureText = textPaint.measureText(text);
        int width = (int) measureText + DisplayUtils.dp2px(getContext(), 24);
        return new SwipeMenuItem(getContext())
                .setImage(iconRes)
                .setText(text)
                .setTextColor(Color.WHITE)
                .setTextSize(16)
                .setWidth(width)//宽度
                .setHeight(-1);
    }


    /**
     * pos is the index of the tapped menu item, so each branch assumes the swipe menu built for
     * that kind of item. Unit super admins always get the full file menu. In share content,
     * SPEED_CLASS files go straight to delete and other files get the edit menu. The user's own
     * files get the move/delete menu for SPEED_CLASS and the full menu otherwise; other people's
     * files do nothing.
     */
    private void onSwipeMenuClick(SwipeMenuBridge menuBridge, DalneTiaFile1 item) {
        int pos = menuBridge.getPosition();
        menuBridge.closeMenu();
        if (item.isIsfile()) {
            if (!isPersonalCloud() && isSuperAdmin) {
                onFileMenuAction(pos, item);
            } else {
                if (folder != null && DalneTiaUtils.isShareContent(folder)) {
                    if (StringUtils3.isEqual(item.getFiletype(), DalneTiaFile1.RES_TYPE.SPEED_CLASS.name())) {
                        confirmDelete(item);
                    } else {
                        onEditMenuAction(pos, item);
                    }
                } else {
                    if (StringUtils3.isEqual(AccountManager.getInstance().getCurrentAccount().getPuid(), item.getPuid())) {//自己上传的文件
                        if (StringUtils3.isEqual(item.getFiletype(), DalneTiaFile1.RES_TYPE.SPEED_CLASS.name())) {
                            onShareMenuAction(pos, item);
                        } else {
                            onFileMenuAction(pos, item);
                        }
                    }
                }
            }
        } else {
            // Folders: unit super admins get the full menu. Shared folders at the root get edit
            // for personal shares and delete otherwise, any folder inside share content gets edit,
            // and own folders get the full menu.
            if (!isPersonalCloud() && isSuperAdmin) {
                onFileMenuAction(pos, item);
            } else {
                if (DalneTiaUtils.isShareContent(item)
                        || (folder != null && DalneTiaUtils.isShareContent(folder))) {
                    if (folder == null) {
                        if (DalneTiaUtils.isPersonalShare(item)) {
                            onEditMenuAction(pos, item);
                        } else {
                            confirmDelete(item);
                        }
                    } else {
                        onEditMenuAction(pos, item);
                    }

                } else {
                    if (StringUtils3.isEqual(AccountManager.getInstance().getCurrentAccount().getPuid(), item.getPuid())) {
                        onFileMenuAction(pos, item);
                    }
                }
            }

        }
    }

    /**
     * Full menu: 0 move, 1 edit, 2 delete.
     */
    private void onFileMenuAction(int pos, DalneTiaFile1 item) {
        if (pos == 0) {//移动到
            openChooseFolder(item);
        } else if (pos == 1) {//编辑
            openEditFile(item);
        } else if (pos == 2) {
            confirmDelete(item);
        }
    }

    /**
     * Share menu: 0 move, 1 delete.
     */
    private void onShareMenuAction(int pos, DalneTiaFile1 item) {
        if (pos == 0) {
            openChooseFolder(item);
        } else if (pos == 1) {//删除
            confirmDelete(item);
        }
    }

    /**
     * Edit menu: 0 edit, 1 delete.
     */
    private void onEditMenuAction(int pos, DalneTiaFile1 item) {
        if (pos == 0) {//编辑
            openEditFile(item);
        } else if (pos == 1) {
            confirmDelete(item);
        }
    }

    /**
     * Changes the incoming page before it is appended: folders inherit the current folder's share
     * info, and any entry whose resid is already in fileList is dropped so overlapping pages add
     * no duplicates.
     */
    private void shareFilesFilter(List<DalneTiaFile1> oldList) {
        Iterator<DalneTiaFile1> it = oldList.iterator();
        while (it.hasNext()) {
            DalneTiaFile1 newFile = it.next();
            if (!newFile.isIsfile()) {
                //给分享文件夹赋值shareInfo
                if (folder != null) {
                    newFile.setShareInfo(folder.getShareInfo());
                }
            }
            // The scan stops at the first match, so each entry is removed at most once even if
            // fileList holds duplicate resids.
            for (DalneTiaFile1 oldFile : fileList) {
                if (StringUtils3.isEqual(oldFile.getResid(), newFile.getResid())) {
                    it.remove();
                    break;
                }
            }

        }
    }

    /**
     * The instrumented branch is taken whenever the helper's Gson is non-null.
     */
    private CloudBaseResponse parseBaseResponse(String data) {
        Gson gson = GsonHelper.getGson();
        return !(gson instanceof Gson) ? gson.fromJson(data, CloudBaseResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, data, CloudBaseResponse.class);
    }

    /**
     * 解析个人以及搜索文件的列表
     */
    private CloudListResponse parseListResponse(String data) {
        Gson gson = GsonHelper.getGson();
        CloudListResponse response = !(gson instanceof Gson) ? gson.fromJson(data, CloudListResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, data, CloudListResponse.class);
        // Each item's parentPath is a small JSON object holding its objectId, and its parent is
        // the current folder, or rootFolder at the root, which may still be null.
        try {
            if (response != null && response.getData() != null) {
                List<DalneTiaFile1> items = response.getData();
                for (DalneTiaFile1 item : items) {
                    JSONObject object = new JSONObject();
                    object.put("objectId", item.getObjectId());
                    if (folder == null) {
                        item.setParentPath(NBSJSONObjectInstrumentation.toString(object));
                        item.setParent(rootFolder);
                    } else {
                        item.setParentPath(NBSJSONObjectInstrumentation.toString(object));
                        item.setParent(folder);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * On the first root reply rootFolder is built from curDir and added to the list. On page 1 the
     * clear below removes that row again, while the field keeps the object.
     */
    private void handleListResponse(CloudListResponse listResponse) {
        try {
            if (listResponse.getResult()) {
                if (folder == null && rootFolder == null) {
                    createRootFolder(listResponse.getCurDir());
                    fileList.add(rootFolder);
                } else if (folder != null) {
                    // In a subfolder the folder's share info is refreshed from each reply.
                    folder.setShareInfo(listResponse.getShareInfo());
                }
                List<DalneTiaFile1> list = listResponse.getData();
                for (DalneTiaFile1 item : list) {
                    JSONObject object = new JSONObject();
                    object.put("objectId", item.getObjectId());
                    if (folder == null) {
                        item.setParentPath(NBSJSONObjectInstrumentation.toString(object));
                        item.setParent(rootFolder);
                    } else {
                        item.setParentPath(NBSJSONObjectInstrumentation.toString(object));
                        item.setParent(folder);
                    }
                }
                // Page 1 replaces the list and later pages append. A full page advances pageNo and
                // keeps load-more on; a short one turns it off. Example: on page 2, 500 items set
                // pageNo to 3.
                if (pageNo == 1) {
                    fileList.clear();
                }
                if (list.size() < PAGE_SIZE) {
                    recyclerView.loadMoreFinish(false, false);
                    loadMoreFooter.onLoadFinish(false, false);
                } else {
                    pageNo++;
                    recyclerView.loadMoreFinish(false, true);
                    loadMoreFooter.onLoadFinish(false, true);
                }
                shareFilesFilter(list);
                fileList.addAll(list);
                adapter.notifyDataSetChanged();
                refreshEmptyState();
                updateToolbar();
            } else {
                ToastUtils2.showToast(getContext(), listResponse.getMsg());
            }
        } catch (JSONException e) {
            // Only JSON errors from building the parent paths are caught; a failed result shows
            // the server message instead.
            e.printStackTrace();
        }
    }

    /**
     * Same paging rule as handleListResponse, driven by searchPageNo.
     */
    private void handleSearchResponse(CloudListResponse listResponse) {
        if (listResponse.getResult()) {
            List<DalneTiaFile1> list = listResponse.getData();
            if (searchPageNo == 1) {
                fileList.clear();
            }
            if (list.size() < PAGE_SIZE) {
                recyclerView.loadMoreFinish(false, false);
                loadMoreFooter.onLoadFinish(false, false);
            } else {
                searchPageNo++;
                recyclerView.loadMoreFinish(false, true);
                loadMoreFooter.onLoadFinish(false, true);
            }
            shareFilesFilter(list);
            fileList.addAll(list);
            adapter.notifyDataSetChanged();
            refreshEmptyState();
        } else {
            ToastUtils2.showToast(getContext(), listResponse.getMsg());
        }
    }

    /**
     * Same paging rule, driven by sharePageNo; the toolbar is refreshed too, since "save all"
     * depends on the list.
     */
    private void handleShareListResponse(CloudListResponse listResponse) {
        if (listResponse.getResult()) {
            List<DalneTiaFile1> list = listResponse.getData();
            if (sharePageNo == 1) {
                fileList.clear();
            }
            if (list.size() < PAGE_SIZE) {
                recyclerView.loadMoreFinish(false, false);
                loadMoreFooter.onLoadFinish(false, false);
            } else {
                sharePageNo++;
                recyclerView.loadMoreFinish(false, true);
                loadMoreFooter.onLoadFinish(false, true);
            }
            shareFilesFilter(list);
            fileList.addAll(list);
            adapter.notifyDataSetChanged();
            refreshEmptyState();
            updateToolbar();
        } else {
            ToastUtils2.showToast(getContext(), listResponse.getMsg());
        }
    }

    //创建根目录
    private void createRootFolder(String resId) {
        rootFolder = new DalneTiaFile1();
        rootFolder.setName(getString(R.string.comment_root_folder));
        // A blank directory id from the server becomes "0".
        if (StringUtils3.isBlank(resId)) {
            resId = "0";
        }
        rootFolder.setResid(resId);
    }

    public void search(String keyword) {
        // A new term restarts at page 1, while repeating the same term requests the next page. The
        // adapter takes the term and display mode even when the term is empty, and then no request
        // is sent.
        if (!StringUtils3.isEqual(this.keyword, keyword)) {
            searchPageNo = 1;
        }
        this.keyword = keyword;
        adapter.setDisplayMode(comeFrom);
        adapter.setKeyword(this.keyword);
        if (StringUtils3.isEmpty(keyword)) return;
        int page = searchPageNo;
        // The personal and unit stores use different search URLs, built with the current account,
        // term, page size and page.
        String url = isPersonalCloud()
                ? CloudUrls.searchUrl(AccountManager.getInstance().getCurrentAccount().getPuid(), keyword, PAGE_SIZE, page)
                : CloudUrls.sarepanSearchUrl(AccountManager.getInstance().getCurrentAccount().getPuid(), keyword, PAGE_SIZE, page);
        ClientBuilderFactory.createClientBuilder()
                .setConverter(new SearchResultParser(this))
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .setBaseUrl("https://disk.example/")
                .create(CloudApi.class)
                .listByUrl(url)
                .observe(this, new CloudFragmentTypeObserver(this));
    }

    private void finishWithSelection(ArrayList<DalneTiaFile1> list) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("selectedCloudList", list);
        // comeFrom 1 also builds one email attachment entry per file; a null file still adds an
        // empty entry. Both paths put the bundle under "data".
        if (comeFrom == 1) {
            ArrayList attList = new ArrayList<>();
            for (DalneTiaFile1 file : list) {
                EmailYunAtt att = new EmailYunAtt();
                if (file != null) {
                    att.setAttachSize(file.getSize());
                    att.setRemoteURl(file.getResid());
                    att.setAttachName(file.getName());
                }
                attList.add(att);
            }
            bundle.putParcelableArrayList("emailYunAtt", attList);
            intent.putExtra("data", bundle);
        } else {
            intent.putExtra("data", bundle);
        }
        // The list is delivered through CloudFileListLauncher before the activity finishes with
        // RESULT_OK.
        CloudFileListLauncher.deliverResult(list);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * For files the user does not own: a shared folder has its share cancelled, anything else is
     * removed from the share.
     */
    private void handleFileClick(DalneTiaFile1 file) {
        if (DalneTiaUtils.isSharedFolder(file)) {
            cancelShareRequest(file);
        } else {
            requestFileShare(file);
        }
    }

    /**
     * In the personal cloud, own files are deleted and others go through handleFileClick; the unit
     * cloud always sends its own delete request.
     */
    private void deleteFile(DalneTiaFile1 file) {
        if (isPersonalCloud()) {
            handleOwnFile(file);
        } else {
            requestFileDetail(file);
        }
    }

    private void handleOwnFile(DalneTiaFile1 file) {
        // Ownership is decided by comparing the file's puid with the current account's.
        if (StringUtils3.isEqual(file.getPuid(), AccountManager.getInstance().getCurrentAccount().getPuid())) {//删除自己上传的文件
            ClientBuilderFactory.createClientBuilder()
                    .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                    .setConverter(new DeleteResponseParser(this))
                    .setBaseUrl("https://disk.example/")
                    .create(CloudApi.class)
                    .deleteFiles(AccountManager.getInstance().getCurrentAccount().getPuid(), file.getResid())
                    .observe(this, new CloudFileResultObserver(this, file));
        } else {
            handleFileClick(file);
        }
    }


    private void moveFile(DalneTiaFile1 file, DalneTiaFile1 parentFolder) {
        // Completion is reported to CategoryFileSelectListener.
        DalneTiaSaver.getInstance(getContext())
                .move(getContext(), parentFolder, file,
                        new CategoryFileSelectListener(this));
    }

    private void copyFile(DalneTiaFile1 file, DalneTiaFile1 parentFolder) {
        // Copies the file into parentFolder; completion is reported to FragmentToastListener.
        DalneTiaSaver.getInstance(getContext())
                .saveFileToFolder(getContext(), file, parentFolder,
                        new FragmentToastListener(this));
    }


    /**
     * The category screen gets the current folder, or rootFolder at the root, plus the selection
     * and settings, so picks made there can carry over.
     */
    private void openCategoryList(String category) {
        Intent intent = new Intent(getContext(), CloudCategoryListActivity.class);
        intent.putExtra("editMode", editMode);
        intent.putExtra("type", category);
        intent.putExtra(YUN_PAN_TYPE_KEY, yunPanType);
        intent.putExtra("maxSelect", maxSelect);
        intent.putExtra("folderEnable", folderEnable);
        intent.putExtra("titleClickAble", titleClickable);
        intent.putExtra("supports", (ArrayList<String>) supportedTypes);
        intent.putExtra(SUPER_ADMIN_KEY, isSuperAdmin);

        if (folder == null) {
            intent.putExtra("folder", rootFolder);//父目录
        } else {
            intent.putExtra("folder", folder);//父目录
        }
        intent.putExtra("selectList", (ArrayList<DalneTiaFile1>) getSelectedFiles());
        startActivityForResult(intent, REQUEST_CATEGORY_LIST);
    }

    /**
     * Same parsing pattern as parseBaseResponse, for unit save replies.
     */
    private UnitCloudSaveResponse parseUnitSaveResponse(String data) {
        Gson gson = GsonHelper.getGson();
        return !(gson instanceof Gson) ? gson.fromJson(data, UnitCloudSaveResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, data, UnitCloudSaveResponse.class);
    }

    /**
     * Same parsing pattern, for user token replies.
     */
    private UserToken parseUserToken(String data) {
        Gson gson = GsonHelper.getGson();
        return !(gson instanceof Gson) ? gson.fromJson(data, UserToken.class)
                : NBSGsonInstrumentation.fromJson(gson, data, UserToken.class);
    }

    /**
     * Returns null when result is false, when data is missing, or when the JSON is malformed;
     * otherwise it maps the data object to a file.
     */
    private DalneTiaFile1 parseFolderResponse(String data) {
        try {
            JSONObject object = NBSJSONObjectInstrumentation.init(data);
            if (object.optBoolean("result")) {
                JSONObject dataObject = object.optJSONObject("data");
                if (dataObject != null) {
                    Gson gson = GsonHelper.getGson();
                    String json = !(dataObject instanceof JSONObject) ? dataObject.toString()
                            : NBSJSONObjectInstrumentation.toString(dataObject);
                    return !(gson instanceof Gson) ? gson.fromJson(json, DalneTiaFile1.class)
                            : NBSGsonInstrumentation.fromJson(gson, json, DalneTiaFile1.class);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Any DalneTiaSelection event reloads from the first page by entry point. refreshEditFile
     * receives the same event.
     */
    @Subscribe
    public void refreshCloudList(DalneTiaSelection event) {
        reloadByComeFrom(true);
    }

    @Subscribe
    public void refreshEditFile(DalneTiaSelection event) {//编辑文件后刷新条目
        // Runs for every DalneTiaSelection event, alongside refreshCloudList, so a rename shows in
        // place and a full reload also starts.
        DalneTiaFile1 fileInfo = event.getSelectedFile();
        // Events without a selected file only trigger the reload.
        if (fileInfo != null)
            updateFileName(fileInfo);
    }

    // ---- accessors for the listeners, observers and parsers this screen hands itself to ----

    public static ResourceOptionsHelper getAdapter(CloudFragment fragment) {
        // Each accessor takes the fragment explicitly and returns or changes its state directly,
        // with no view refresh.
        return fragment.adapter;
    }

    public static int getEditMode(CloudFragment fragment) {
        return fragment.editMode;
    }

    public static int getComeFrom(CloudFragment fragment) {
        return fragment.comeFrom;
    }

    public static List<DalneTiaFile1> getFileList(CloudFragment fragment) {
        return fragment.fileList;
    }

    public static DalneTiaFile1 getFolder(CloudFragment fragment) {
        return fragment.folder;
    }

    public static void setFolder(CloudFragment fragment, DalneTiaFile1 folder) {
        // Replaces the current folder only; the title, the adapter's parent folder and the swipe
        // gesture keep their earlier settings.
        fragment.folder = folder;
    }

    public static String getKeyword(CloudFragment fragment) {
        return fragment.keyword;
    }

    public static LoadMoreFooter getLoadMoreFooter(CloudFragment fragment) {
        return fragment.loadMoreFooter;
    }

    public static View getLoadingView(CloudFragment fragment) {
        return fragment.loadingView;
    }

    public static int getMaxSelect(CloudFragment fragment) {
        return fragment.maxSelect;
    }

    public static int getPageNo(CloudFragment fragment) {
        return fragment.pageNo;
    }

    public static int getSearchPageNo(CloudFragment fragment) {
        return fragment.searchPageNo;
    }

    public static SwipeRecyclerView getRecyclerView(CloudFragment fragment) {
        return fragment.recyclerView;
    }

    public static StiffSearchBar getSearchBar(CloudFragment fragment) {
        return fragment.searchBar;
    }

    public static CToolbar getToolbar(CloudFragment fragment) {
        return fragment.toolbar;
    }

    public static List<DalneTiaFile1> getSelectedList(CloudFragment fragment) {
        return fragment.getSelectedFiles();
    }

    public static boolean isPersonalCloudOf(CloudFragment fragment) {
        return fragment.isPersonalCloud();
    }

    public static boolean isSuperAdmin(CloudFragment fragment) {
        return fragment.isSuperAdmin;
    }

    public static void setSuperAdmin(CloudFragment fragment, boolean superAdmin) {
        // Affects which swipe actions the next click routes to.
        fragment.isSuperAdmin = superAdmin;
    }

    public static void callConfirmSelect(CloudFragment fragment) {
        // Runs the same confirm logic as the toolbar button.
        fragment.onSelectConfirm();
    }

    public static boolean callContainsFile(CloudFragment fragment, DalneTiaFile1 item) {
        return fragment.containsSelectedFile(item);
    }

    public static void callRemoveFromSelected(CloudFragment fragment, DalneTiaFile1 item) {
        fragment.removeFromSelectedList(item);
    }

    public static void callRemoveFromList(CloudFragment fragment, DalneTiaFile1 item) {
        fragment.removeFromList(item);
    }

    public static void callCopyFile(CloudFragment fragment, DalneTiaFile1 file, DalneTiaFile1 parentFolder) {
        fragment.copyFile(file, parentFolder);
    }

    public static void callMoveFile(CloudFragment fragment, DalneTiaFile1 file, DalneTiaFile1 parentFolder) {
        fragment.moveFile(file, parentFolder);
    }

    public static SwipeMenuItem callCreateTip(CloudFragment fragment, String text, int iconRes) {
        return fragment.createTip(text, iconRes);
    }

    public static void callFinishWithSelection(CloudFragment fragment, ArrayList<DalneTiaFile1> list) {
        fragment.finishWithSelection(list);
    }

    public static void callHandleFolderResponse(CloudFragment fragment, CloudListResponse response) {
        // Same handler as the handleListResponse accessor at the end.
        fragment.handleListResponse(response);
    }

    public static void callHandleSearchResponse(CloudFragment fragment, CloudListResponse response) {
        fragment.handleSearchResponse(response);
    }

    public static void callHandleShareListResponse(CloudFragment fragment, CloudListResponse response) {
        fragment.handleShareListResponse(response);
    }

    public static void callLoadShareList(CloudFragment fragment, boolean resetPage) {
        fragment.loadShareList(resetPage);
    }

    public static void callReloadByComeFrom(CloudFragment fragment, boolean loadMore) {
        // true restarts folder listings from page 1.
        fragment.reloadByComeFrom(loadMore);
    }

    public static void callRefreshList(CloudFragment fragment) {
        fragment.refreshList();
    }

    public static void callUpdateLoadMoreState(CloudFragment fragment) {
        fragment.updateLoadMoreState();
    }

    public static void callOnSwipeMenuClick(CloudFragment fragment, SwipeMenuBridge menuBridge, DalneTiaFile1 item) {
        // The bridge is closed before the action runs.
        fragment.onSwipeMenuClick(menuBridge, item);
    }

    public static void callOpenAlbum(CloudFragment fragment) {
        fragment.openAlbum();
    }

    public static void callOpenBatchEdit(CloudFragment fragment) {
        fragment.openBatchEdit();
    }

    public static void callOpenCloudSearch(CloudFragment fragment) {
        fragment.openCloudSearch();
    }

    public static void callOpenDocumentList(CloudFragment fragment, String documentType) {
        fragment.openDocumentList(documentType);
    }

    /**
     * The delete confirmation: personal cloud and unit cloud delete in their own ways.
     */
    public static void callOpenFileByType(CloudFragment fragment, DalneTiaFile1 file) {
        // Personal items branch on ownership and unit items always go to the unit delete request.
        fragment.deleteFile(file);
    }

    public static void callOpenFileDetail(CloudFragment fragment, DalneTiaFile1 file) {
        fragment.openFileDetail(file);
    }

    public static void callOpenFileList(CloudFragment fragment, DalneTiaFile1 file) {
        fragment.openFileList(file);
    }

    public static void callOpenFileManager(CloudFragment fragment) {
        fragment.openFileManager();
    }

    public static void callOpenSubFolder(CloudFragment fragment, DalneTiaFile1 file) {
        fragment.openSubFolder(file);
    }

    public static void callOpenUploadList(CloudFragment fragment, List<ImportFileInfo> list) {
        fragment.openUploadList(list);
    }

    public static void callOpenVideoSelect(CloudFragment fragment) {
        fragment.openVideoSelect();
    }

    public static CloudBaseResponse callParseBaseResponse(CloudFragment fragment, String data) {
        return fragment.parseBaseResponse(data);
    }

    public static CloudListResponse callParseListResponse(CloudFragment fragment, String data) {
        return fragment.parseListResponse(data);
    }

    public static void callShareFile(CloudFragment fragment, DalneTiaFile1 file) {
        fragment.shareFile(file);
    }

    public static void callShareFiles(CloudFragment fragment) {
        fragment.shareFiles();
    }

    public static void callShowFileActionMenu(CloudFragment fragment) {
        fragment.showFileActionMenu();
    }

    public static void callShowInviteCodeDialog(CloudFragment fragment) {
        fragment.showQrCodeDialog();
    }

    public static void updateTitleIcon(CloudFragment fragment, int fileCount) {
        // Takes the same state codes: 0 down arrow, 1 up arrow, other values clear.
        fragment.updateTitleIcon(fileCount);
    }

    public static void openCategoryList(CloudFragment fragment, String category) {
        fragment.openCategoryList(category);
    }

    public static void showRightPopup(CloudFragment fragment) {
        fragment.showRightPopup();
    }

    public static void openWebPreview(CloudFragment fragment) {
        fragment.openWebPreview();
    }

    public static void openNewFileEditor(CloudFragment fragment) {
        fragment.openNewFileEditor();
    }

    public static void openSharePersonList(CloudFragment fragment) {
        fragment.openSharePersonList();
    }

    public static void openFilePicker(CloudFragment fragment) {
        fragment.openFilePicker();
    }

    public static void requestMoveFiles(CloudFragment fragment, List<DalneTiaFile1> list) {
        // Saves into the current folder, or "0" at the root.
        fragment.requestMoveFiles(list);
    }

    public static void loadFolderList(CloudFragment fragment, boolean loadMore) {
        // Chooses personal or unit listing by yunPanType.
        fragment.loadFolderList(loadMore);
    }

    public static UnitCloudSaveResponse parseUnitSaveResponse(CloudFragment fragment, String data) {
        return fragment.parseUnitSaveResponse(data);
    }

    public static DalneTiaFile1 parseFolderResponse(CloudFragment fragment, String data) {
        // Returns null when the reply has no usable data.
        return fragment.parseFolderResponse(data);
    }

    public static void handleListResponse(CloudFragment fragment, CloudListResponse listResponse) {
        // Merges a listing reply using pageNo paging.
        fragment.handleListResponse(listResponse);
    }
}
