/*
 * Shows a paged list of classroom PPT items for a course, either at the root or inside one folder,
 * and lets the user open, pin, delete, move, rename and upload them through CourseApi requests.
 * onCreateView reads the course, class, folder and mode arguments, builds the views and requests
 * page one; handleTaskListResult then splits the items into topPpts and normalPpts and appends
 * them to allPpts, the list the adapter shows. Remote calls are observed by helper objects built
 * with this fragment, and the static forwarding methods let such helpers reach the private
 * handlers, which edit the lists in place and redraw the adapter. Child screens report back
 * through onActivityResult by request code, and a CourseRefreshEvent on EventBus reloads the list
 * when it concerns the folder shown. Upload and move targets are stored in fields before their
 * chooser opens and are read when its result arrives.
 */
package app.misavio.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.account.api.CourseApi;
import app.api.urls.ApiUrls;
import app.bottomwindow.BottomOptionsWindow;
import app.dalnetia.DalneTiaUtils;
import app.common.dialog.CustomDialog;
import app.common.util.DisplayUtils;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.course.attach.ClassPptHolder;
import app.course.data.CourseRepository;
import app.menu.PopupMenu;
import app.net.resource.ClientBuilderFactory;
import app.net.resource.Resource2;
import app.search.ResultRelayFragment;
import app.course.event.CourseRefreshEvent;
import ui.popup.GsonHelper;

import com.elnoren.misavio.aphone.ui.course.CoursePreparationListActivity;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.app.LoadMoreFooter;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudFileListActivity;
import com.elnoren.mobile.misavio.ClassPPT;
import com.elnoren.mobile.misavio.ClassTaskData;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.mobile.misavio.ui.ClassPPTAdapter;
import com.elnoren.mobile.misavio.ui.CreatePptFolderActivity;
import com.elnoren.mobile.misavio.ui.EditAllPptTaskActivity;
import com.elnoren.mobile.misavio.ui.MissionNameEditActivity;
import com.elnoren.mobile.misavio.ui.PptFolderListActivity;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.widget.SwipeBackLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemLongClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课堂活动页面
 */
public class ClassPptListFragment extends ResultRelayFragment {

    /**
     * Set from the host activity in onAttach; openPptOrLink, openWebPpt and the adapter use it
     * rather than getContext().
     */
    public Context context;
    public View loadingView;
    public View reloadView;
    public TextView emptyTextView;  //占位提示
    public ImageView emptyImageView;  //占位提示
    public SwipeRecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * normalPpts and topPpts split the loaded items by topsign. allPpts holds the same objects and
     * is the list the adapter is built over in initView, so it must be edited in place and never
     * reassigned, or the adapter would keep showing the old list.
     */
    public List<ClassPPT> normalPpts = new ArrayList<>(); //普通列表
    public List<ClassPPT> topPpts = new ArrayList<>();    //置顶列表
    public List<ClassPPT> allPpts = new ArrayList<>();    //合拼列表
    public ClassPPTAdapter pptAdapter;
    public LoadMoreFooter loadMoreFooter;
    /**
     * Page to request next. loadPage sets it, and handleTaskListResult advances it by one while
     * more pages remain; on page 1 the three lists are cleared before the new items are added.
     */
    public int pageIndex = 1;
    public static final int PAGE_SIZE = 100;
    public CToolbar toolbar;
    public Clazz clazz;
    public Course course;
    public SwipeBackLayout swipeBackLayout;
    public static final int REQUEST_EDIT_TASK = 1;
    /**
     * 1 表示选择模式
     */
    public int fromMode = 0;
    /**
     * In FROM_SELECT mode pull-to-refresh is off, the list comes from requestListByType with type
     * 2, and the toolbar action shows a confirm count.
     */
    public static final int FROM_NORMAL = 0;
    public static final int FROM_SELECT = 1;
    /**
     * 单选或多选模式
     */
    public int selectMode = SELECT_MODE_NORMAL;
    /**
     * setSelectMode turns on the adapter's multi-select only for SELECT_MODE_BATCH; any other
     * value gives the normal single mode.
     */
    public static final int SELECT_MODE_NORMAL = 0x9000;   //正常的没有多选按钮
    public static final int SELECT_MODE_BATCH = 0x9001;
    /**
     * 为 1 时隐藏工具栏
     */
    public int showToolBarFlag = 0;
    /**
     * Items picked in select mode, matched by aid; updateToolbar shows how many there are.
     */
    public List<ClassPPT> selectedPpts = new ArrayList<>();
    public static final int DEFAULT_UPLOAD_TYPE = 0;
    /**
     * 上传的类型  0 上传到当前列表   1 上传到指定文件夹
     */
    public int uploadType = DEFAULT_UPLOAD_TYPE;

    /**
     * 上述上传到的文件夹
     */
    public ClassPPT uploadTargetFolder;
    /**
     * Set through setSelectedPpt and read by moveTaskRemote as the destination aid, so it must be
     * set before a move result arrives.
     */
    public ClassPPT moveTargetFolder;
    /**
     * Request codes passed to startActivityForResult and routed in onActivityResult; their values
     * must stay distinct from each other.
     */
    public static final int REQUEST_CLOUD_PICK = 32776;
    public static final int REQUEST_WEB_IMPORT = 32777;
    public static final int REQUEST_CREATE_TASK = 37137;
    public static final int REQUEST_RENAME_TASK = 37138;
    public static final int REQUEST_CREATE_FOLDER = 37142;
    public static final int REQUEST_EDIT_FOLDER = 37141;
    public static final int REQUEST_MOVE_TASK = 37143;
    /**
     * 当前打开的是那个folder
     */
    public ClassPPT folder;
    /**
     * Reused by buildTab to measure swipe menu titles; its text size is set again on each call.
     */
    public Paint measurePaint = new Paint();

    /**
     * Static pass-throughs: each takes the fragment and reads, writes or calls one of its members,
     * so helper classes built with this fragment can reach private fields and methods. Several
     * forward to a method with a different name, so check the target before using one.
     */
    public static View getLoadingView(ClassPptListFragment fragment) {
        return fragment.loadingView;
    }

    public static View getReloadView(ClassPptListFragment fragment) {
        return fragment.reloadView;
    }

    public static ClassPPTAdapter getAdapter(ClassPptListFragment fragment) {
        return fragment.pptAdapter;
    }

    public static ClassPPTAdapter getPptAdapter(ClassPptListFragment fragment) {
        return fragment.pptAdapter;
    }

    public static SwipeMenuItem createMenuItem(ClassPptListFragment fragment, String title, int id) {
        return fragment.buildTab(title, id);
    }

    public static String getCourseId(ClassPptListFragment fragment) {
        return fragment.course.id;
    }

    public static int getPageIndex(ClassPptListFragment fragment) {
        return fragment.pageIndex;
    }

    public static void setPageIndex(ClassPptListFragment fragment, int pageIndex) {
        fragment.pageIndex = pageIndex;
    }


    public static int getCurrentPage(ClassPptListFragment fragment) {
        return fragment.pageIndex;
    }

    public static int getSelectMode(ClassPptListFragment fragment) {
        return fragment.selectMode;
    }

    public static SmartRefreshLayout getRefreshLayout(ClassPptListFragment fragment) {
        return fragment.refreshLayout;
    }

    public static List<ClassPPT> getSelectedPpts(ClassPptListFragment fragment) {
        return fragment.selectedPpts;
    }

    /** A folder or a link opens in place; a plain PPT opens in the web viewer. */
    public static void handleItemClick(ClassPptListFragment fragment, ClassPPT ppt) {
        // Type 4 is what openPptOrLink opens as a folder; for other types, a non-empty extra info
        // string is parsed there as JSON for its url.
        if (ppt.getType() == 4 || !StringUtils3.isEmpty(ppt.getExtraInfo())) {
            fragment.openPptOrLink(ppt);
        } else {
            fragment.openWebPpt(ppt);
        }
    }

    /** Picking in selection mode toggles the item in the selected list. */
    public static void handleSelectClick(ClassPptListFragment fragment, ClassPPT ppt) {
        // Membership is by aid, so another ClassPPT object with the same aid counts as selected
        // and is removed. Afterwards all rows are redrawn and the toolbar count updated, e.g. a
        // second pick makes the action read 确定(2).
        if (fragment.isSelected(ppt)) {
            fragment.removeSelected(ppt);
        } else {
            fragment.selectedPpts.add(ppt);
        }
        fragment.pptAdapter.notifyDataSetChanged();
        fragment.updateToolbar();
    }

    public static void setSelectedPpt(ClassPptListFragment fragment, ClassPPT ppt) {
        fragment.moveTargetFolder = ppt;
    }

    /**
     * These forward by target, not by name: renamePpt flips the pin through toggleTop, publishPpt
     * opens the upload popup aimed at the item, sharePpt opens the rename screen, and deletePpt
     * starts the remote delete.
     */
    public static void renamePpt(ClassPptListFragment fragment, ClassPPT ppt) {
        fragment.toggleTop(ppt);
    }

    public static void publishPpt(ClassPptListFragment fragment, ClassPPT ppt) {
        fragment.deleteOne(ppt);
    }

    public static void movePpt(ClassPptListFragment fragment, ClassPPT ppt) {
        fragment.openFolderPicker(ppt);
    }

    public static void sharePpt(ClassPptListFragment fragment, ClassPPT ppt) {
        fragment.openTaskNameEdit(ppt);
    }

    public static void editFolder(ClassPptListFragment fragment, ClassPPT ppt) {
        fragment.openEditFolder(ppt);
    }

    public static void deletePpt(ClassPptListFragment fragment, ClassPPT ppt) {
        fragment.handleTypeClick(ppt);
    }

    public static boolean isPptSelected(ClassPptListFragment fragment, ClassPPT ppt) {
        return fragment.isSelected(ppt);
    }

    public static void removeSelectedPpt(ClassPptListFragment fragment, ClassPPT ppt) {
        fragment.removeSelected(ppt);
    }

    public static void handleDeleteResult(ClassPptListFragment fragment, Resource2<CourseBaseResponse> dl, ClassPPT ppt) {
        fragment.handleDeleteResult(dl, ppt);
    }

    public static void handleMoveResult(ClassPptListFragment fragment, Resource2<CourseBaseResponse> dl, ClassPPT ppt) {
        fragment.handleMoveResult(dl, ppt);
    }

    public static void applyTopToggle(ClassPptListFragment fragment, Resource2<CourseBaseResponse> dl, ClassPPT ppt) {
        fragment.applyTopToggle(dl, ppt);
    }

    public static void showItems(ClassPptListFragment fragment, String msg, ArrayList<DalneTiaFile1> files) {
        fragment.showConfirmDialog(msg, files);
    }

    public static void applyPhotos(ClassPptListFragment fragment, ArrayList<DalneTiaFile1> files, boolean isUpdate) {
        fragment.uploadFiles(files, isUpdate);
    }

    public static void applyResponse(ClassPptListFragment fragment, Resource2<CourseBaseResponse> dl, ArrayList<DalneTiaFile1> files) {
        fragment.showConfirmDialog(dl, files);
    }

    public static void uploadFiles(ClassPptListFragment fragment, ArrayList<DalneTiaFile1> files, boolean isUpdate) {
        fragment.uploadFiles(files, isUpdate);
    }

    public static void openCloudPicker(ClassPptListFragment fragment) {
        fragment.openCloudPicker();
    }

    public static void openCloudPcUpload(ClassPptListFragment fragment) {
        fragment.openWebImport();
    }

    public static void showItemMenu(ClassPptListFragment fragment) {
        fragment.openBatchEdit();
    }

    public static void handleTaskData(ClassPptListFragment fragment, Resource2<ClassTaskData> dl) {
        fragment.handleTaskListResult(dl);
    }

    /**
     * Same as the static handleTaskData, for callers holding the fragment itself.
     */
    public void handleTaskData(Resource2<ClassTaskData> dl) {
        handleTaskListResult(dl);
    }

    public static void refresh(ClassPptListFragment fragment, int uploadType, ClassPPT ppt) {
        fragment.showUploadPopup(uploadType, ppt);
    }

    public static void showToolbarMenu(ClassPptListFragment fragment) {
        fragment.showToolbarMenu();
    }

    public static void onScrollIdle(ClassPptListFragment fragment) {
        fragment.updateLoadMoreState();
    }

    public View getLoadingView() {
        return loadingView;
    }

    /**
     * The footer serves as both footer view and load-more view with auto loading on, so reaching
     * the end calls loadMoreListener. It starts hidden until updateLoadMoreState finds the list
     * taller than the screen.
     */
    private void setupLoadMore() {
        loadMoreFooter = new LoadMoreFooter(getContext());
        recyclerView.addFooterView(loadMoreFooter);
        recyclerView.setLoadMoreView(loadMoreFooter);
        recyclerView.setAutoLoadMore(true);
        loadMoreFooter.onWaitToLoadMore(loadMoreListener);
        recyclerView.setLoadMoreListener(loadMoreListener);
        loadMoreFooter.hideContent();
    }


    /**
     * Mode 0 opens the folder screen for creating. The current folder, null at the root, is passed
     * as the parent, and the new folder returns under REQUEST_CREATE_FOLDER.
     */
    private void openCreateFolder() {
        Intent intent = new Intent(getContext(), CreatePptFolderActivity.class);
        intent.putExtra("mode", 0);
        intent.putExtra("course", (Parcelable) CourseRepository.copyBasicCourseInfo(course));
        intent.putExtra("folder", folder);
        startActivityForResult(intent, REQUEST_CREATE_FOLDER);
    }


    /**
     * Only files with these three extensions are offered. The picked files return under
     * REQUEST_CLOUD_PICK in the "data" bundle and are sent by addCloudFiles.
     */
    private void openCloudPicker() {
        List<String> allowExt = new ArrayList<>();
        allowExt.add("ppt");
        allowExt.add("pptx");
        allowExt.add("pptm");
        CloudFileListActivity.startForResult(this, 1, 10, 1, 1, allowExt, true, REQUEST_CLOUD_PICK);
    }

    /**
     * The page's result returns under REQUEST_WEB_IMPORT as a "value" string, which
     * onActivityResult turns into cloud file objects before the size check and upload.
     */
    private void openWebImport() {
        WebViewerParams params = new WebViewerParams();
        params.setUrl(ApiUrls.getPptUrl(10));
        params.setUseClientTool(0);
        params.setToolbarType(0);
        Intent intent = new Intent(getContext(), WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        startActivityForResult(intent, REQUEST_WEB_IMPORT);
    }

    //列表超出一屏时显示底部加载视图
    private void updateLoadMoreState() {
        // Runs only when the footer reports no more pages. Data rows are the adapter count less
        // headers and footers, and the footer shows only when not every row is in view. Example:
        // 10 rows with positions 0 to 5 visible gives 9 > 5, so it shows; 4 rows with 0 to 3
        // visible gives 3 > 3, false, so it hides. A last position of -1 means nothing is laid out
        // and also hides it.
        if (!loadMoreFooter.isHasMore()) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastItemPos = layoutManager.findLastVisibleItemPosition();
            int firstItemPos = layoutManager.findFirstVisibleItemPosition();
            int footerCount = recyclerView.getFooterCount();
            int headerCount = recyclerView.getHeaderCount();
            int innerFooterCount = recyclerView.getAdapter().getItemCount() - footerCount - headerCount;
            if (innerFooterCount - 1 > lastItemPos - firstItemPos && lastItemPos != -1) {
                loadMoreFooter.showContent();
            } else {
                loadMoreFooter.hideContent();
            }
        }
    }


    /**
     * Items are matched by their displayed text, so these resource strings must equal the ones
     * showToolbarMenu adds. Upload passes the current uploadType and folder on to the popup, which
     * stores them again.
     */
    public PopupMenu.ItemSelectListener popupItemListener = new PopupMenu.ItemSelectListener() {
        @Override
        public void onMenuItemClick(String item) {
            // The items are those of showToolbarMenu: upload, create folder, batch edit.
            if (getString(R.string.class_upload_ppt).equals(item)) {
                openUploadMenu(uploadType, folder);
            } else if (getString(R.string.create_folder).equals(item)) {
                openCreateFolder();
            } else if (getString(R.string.batch_editing).equals(item)) {
                openBatchEdit();
            }

        }
    };

    private void openBatchEdit() {
        // Only normalPpts goes to the batch edit screen, so pinned items are left out. It travels
        // as a sticky ClassPptHolder event, which onDestroy clears together with all other sticky
        // events.
        EventBus.getDefault().postSticky(new ClassPptHolder(normalPpts));
        Intent intent = new Intent(getContext(), EditAllPptTaskActivity.class);
        intent.putExtra("folder", folder);
        intent.putExtra("course", (Parcelable) CourseRepository.copyBasicCourseInfo(course));
        startActivity(intent);
    }


    public void confirmDelete(ClassPPT ppt) {
        CustomDialog dialog = new CustomDialog(getActivity());
        String content = getResources().getString(R.string.delete_ppt);
        // A type 4 item with children gets a count message instead of the default text, e.g. 3
        // children gives 该文件夹下有3个文件，是否全部删除？. PptDeleteListener on the OK button receives this
        // fragment and the item.
        if (ppt.getType() == 4 && ppt.getChildFileNum() > 0) {
            content = "该文件夹下有" + ppt.getChildFileNum() + "个文件，是否全部删除？";
        }
        dialog.setMessageText(content).
                setOkButton(R.string.common_delete, new PptDeleteListener(this, ppt)).
                setCancelButton(com.fanzhou.R.string.dialog_cancel_button, null);
        dialog.show();
    }


    //重命名
    private void updatePptTitle(ClassPPT ppt) {
        // Only the first item in allPpts with a matching aid is renamed. After a load allPpts
        // shares its objects with topPpts and normalPpts, so the new title shows in those lists
        // too.
        for (ClassPPT item : allPpts) {
            if (item.getAid() == ppt.getAid()) {
                item.setTitle(ppt.getTitle());
                break;
            }
        }
        pptAdapter.notifyDataSetChanged();
    }


    public ClassPPTAdapter.CheckListener pptItemListener = new PptSelectionListener(this);


    private void openFolderPicker(ClassPPT ppt) {
        // The item goes as a one-entry move list with the current folder as parent, and the chosen
        // folder returns under REQUEST_MOVE_TASK. Unlike the folder create and edit screens, this
        // one gets the full course object rather than a basic copy.
        Intent intent = new Intent(getContext(), PptFolderListActivity.class);
        intent.putExtra("course", (Parcelable) course);
        intent.putExtra("parentFolder", folder);
        ArrayList<ClassPPT> moveList = new ArrayList<>();
        moveList.add(ppt);
        intent.putParcelableArrayListExtra("moveList", moveList);
        startActivityForResult(intent, REQUEST_MOVE_TASK);
    }

    private void openFolder(ClassPPT ppt) {
        // The folder opens as a new instance of this fragment with the same course, class, from
        // mode, select mode and toolbar flag, so the selection behavior carries into nested
        // folders; getCallback().showFragment shows it.
        Bundle bundle = new Bundle();
        bundle.putParcelable("folder", ppt);
        bundle.putParcelable("course", course);
        bundle.putParcelable("clazz", clazz);
        bundle.putInt("from", fromMode);
        bundle.putInt("selectMode", selectMode);
        bundle.putInt("showToolBar", showToolBarFlag);
        ClassPptListFragment fragment = new ClassPptListFragment();
        fragment.setArguments(bundle);
        getCallback().showFragment(fragment, false);
    }

    //打开文件夹或者是web
    private void openPptOrLink(ClassPPT ppt) {
        if (null == ppt) {
            return;
        }
        if (ppt.getType() == 4) {
            openFolder(ppt);
        } else {
            // Nothing opens when the extra info is empty or is not valid JSON; a parse failure is
            // only printed. A missing url key gives an empty URL, because optString returns an
            // empty string for it.
            String externData = ppt.getExtraInfo();
            JSONObject extraInfo = null;
            try {
                if (!StringUtils3.isEmpty(externData)) {
                    extraInfo = new JSONObject(externData);
                }
                if (null != extraInfo) {
                    WebViewerParams params = new WebViewerParams();
                    params.setUrl(extraInfo.optString("url"));
                    params.setUseClientTool(2);
                    Intent intent = new Intent(context, WebAppViewerActivity.class);
                    intent.putExtra("webViewerParams", params);
                    startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void openWebPpt(ClassPPT ppt) {
        WebViewerParams params = new WebViewerParams();
        // The viewer URL is built from the item's aid. Client tool mode 2 is the same one the link
        // path in openPptOrLink uses.
        params.setUrl(ApiUrls.getPptUrl(ppt.getAid()));
        params.setUseClientTool(2);
        Intent intent = new Intent(context, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        startActivity(intent);
    }

    //编辑文件夹
    private void openEditFolder(ClassPPT ppt) {
        Intent intent = new Intent(getContext(), CreatePptFolderActivity.class);
        // Mode 1 is the edit form of the create screen, with the item passed as editItem. The
        // "folder" extra in the result is applied in place by updateFolderInfo.
        intent.putExtra("mode", 1);
        intent.putExtra("course", (Parcelable) CourseRepository.copyBasicCourseInfo(course));
        intent.putExtra("editItem", ppt);
        intent.putExtra("folder", folder);
        startActivityForResult(intent, REQUEST_EDIT_FOLDER);
    }

    //重命名
    private void openTaskNameEdit(ClassPPT ppt) {
        Intent intent = new Intent(getContext(), MissionNameEditActivity.class);
        // The renamed item returns as the "task" extra under REQUEST_RENAME_TASK, and
        // updatePptTitle copies its title into the list.
        intent.putExtra("task", ppt);
        startActivityForResult(intent, REQUEST_RENAME_TASK);
    }


    public CToolbar.OnActionClickListener toolbarActionListener = new ToolbarActionListener2(this);

    private void showToolbarMenu() {
        // These three labels must match what popupItemListener compares against. The menu is
        // anchored on the toolbar's right action.
        String menuUpload = getContext().getString(R.string.class_upload_ppt);
        String menuCreateFolder = getContext().getString(R.string.create_folder);
        String menuBatchDelete = getContext().getString(R.string.batch_editing);
        List<String> menus = new ArrayList<>();
        menus.add(menuUpload);
        menus.add(menuCreateFolder);
        menus.add(menuBatchDelete);
        toolbar.showMenu(toolbar.getRightAction(), menus, popupItemListener);
    }


    public void updateToolbar() {
        // With showToolBarFlag 1 the whole toolbar is hidden. In from-select mode the right action
        // is hidden while nothing is selected and otherwise reads 确定 with the count, e.g. 确定(2);
        // in normal mode it shows the plus icon. It runs again after each selection change.
        if (showToolBarFlag == 1) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            toolbar.getRightAction().setVisibility(View.VISIBLE);
            if (fromMode == 1) {
                if (selectedPpts == null || selectedPpts.isEmpty()) {
                    toolbar.getRightAction().setVisibility(View.GONE);
                } else {
                    toolbar.getRightAction().setText("确定(" + selectedPpts.size() + ")");
                    toolbar.getRightAction().setTextColor(getResources().getColor(R.color.elnoren_blue));
                }
            } else {
                toolbar.getRightAction().setActionIcon(toolbar.getIconPlus());
            }
        }

    }


    public void updateEmptyState() {
        if (allPpts.isEmpty()) {
            String msg = getResources().getString(R.string.course_no_ppt_activity);
            String add = getResources().getString(R.string.course_no_ppt_activity_add);
            // The part of the empty message equal to the "add" string gets its own color through a
            // span, and tapping the text runs RefreshClickListener2.
            SpannableString ss = new SpannableString(msg);
            int indexStart = msg.indexOf(add);
            int indexEnd = indexStart + add.length();
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF0099FF);
            ss.setSpan(colorSpan, indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            emptyTextView.setText(ss);
            emptyTextView.setOnClickListener(new RefreshClickListener2(this));
            // In select mode the empty state shows the image instead of the text and tells a
            // CoursePreparationListActivity host that there is no data. A non-empty list tells
            // such a host there is data, in any mode.
            if (isFromSelectMode()) {
                emptyImageView.setVisibility(View.VISIBLE);
                emptyTextView.setVisibility(View.GONE);
                if (getActivity() instanceof CoursePreparationListActivity) {
                    ((CoursePreparationListActivity) getActivity()).setHasData(false);
                }
            } else {
                emptyImageView.setVisibility(View.GONE);
                emptyTextView.setVisibility(View.VISIBLE);
            }
        } else {
            emptyImageView.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.GONE);
            if (getActivity() instanceof CoursePreparationListActivity) {
                ((CoursePreparationListActivity) getActivity()).setHasData(true);
            }
        }
        // The load-more footer is checked again, since the number of rows may have changed.
        updateLoadMoreState();
    }

    /**
     * 删除了item之后更新UI
     *
     * @param dl
     * @param ppt
     */
    private void handleDeleteResult(Resource2<CourseBaseResponse> dl, ClassPPT ppt) {
        // On success, only the first item with a matching aid is removed from allPpts, topPpts and
        // normalPpts.
        if (dl.data.getResult() == 1) {
            if (ppt != null) {
                for (Iterator<ClassPPT> iterator = allPpts.iterator(); iterator.hasNext(); ) {
                    ClassPPT item = iterator.next();
                    if (item.getAid() == ppt.getAid()) {
                        iterator.remove();
                        break;
                    }
                }
                removeByAid(topPpts, ppt);
                removeByAid(normalPpts, ppt);
            }
            // The adapter is redrawn and the empty state checked even when ppt is null. Any result
            // code other than 1 only shows the server's error message.
            pptAdapter.notifyDataSetChanged();
            updateEmptyState();
        } else {
            ToastUtils2.showToast(getContext(), dl.data.getErrorMsg());
        }
    }

    /**
     * 从一个文件夹到另一个文件夹移动的 ui 更新操作
     *
     * @param dl
     * @param ppt
     */
    private void handleMoveResult(Resource2<CourseBaseResponse> dl, ClassPPT ppt) {
        // A result code of 1 counts as success in all these handlers. Here success posts a
        // CourseRefreshEvent with the current folder and the item, and every registered
        // updateList, this fragment's included, reloads when the event concerns its folder. The
        // list is not edited locally.
        if (dl.data.getResult() == 1) {
            EventBus.getDefault().post(new CourseRefreshEvent(folder, ppt));
            ToastUtils2.showToast(getContext(), dl.data.getMsg());
        } else {
            ToastUtils2.showToast(getContext(), dl.data.getErrorMsg());
        }
    }


    //置顶的回调处理
    private void applyTopToggle(Resource2<CourseBaseResponse> dl, ClassPPT ppt) {
        if (dl.data.getResult() == 1) {
            if (ppt != null) {
                // The item is first removed from the list matching its current flag, topPpts when
                // pinned (1) and normalPpts otherwise, first aid match only.
                if (ppt.getTopsign() == 1) {   //根据当前的状态
                    for (Iterator<ClassPPT> iterator = topPpts.iterator(); iterator.hasNext(); ) {
                        ClassPPT item = iterator.next();
                        if (item.getAid() == ppt.getAid()) {
                            iterator.remove();
                            break;
                        }
                    }
                } else {
                    for (Iterator<ClassPPT> iterator = normalPpts.iterator(); iterator.hasNext(); ) {
                        ClassPPT item = iterator.next();
                        if (item.getAid() == ppt.getAid()) {
                            iterator.remove();
                            break;
                        }
                    }
                }
            }
            // Then the flag is flipped and the item is put first in the other list. allPpts is
            // rebuilt as all pinned items followed by all normal ones, so a newly pinned item
            // shows at the very top and an unpinned one right below the pinned block.
            if (ppt.getTopsign() == 0) {
                ppt.setTopsign(1);
                topPpts.add(0, ppt);
            } else {
                ppt.setTopsign(0);
                normalPpts.add(0, ppt);
            }
            allPpts.clear();
            allPpts.addAll(topPpts);
            allPpts.addAll(normalPpts);
            pptAdapter.notifyDataSetChanged();
            updateEmptyState();
        } else {
            ToastUtils2.showToast(getContext(), dl.data.getErrorMsg());
        }
    }

    private void toggleTop(ClassPPT ppt) {
        // The request sends the opposite of the current flag, so 0 sends 1 and 1 sends 0. The
        // folder argument is the open folder's aid, or "0" at the root; CoursePptObserver receives
        // the item.
        int toTop = ppt.getTopsign() == 0 ? 1 : 0; //取反操作，当置顶状态为0的时候，就意味着要置顶
        ClientBuilderFactory.createClientBuilder()
                .converter(new CourseBaseResponseParser3(this))
                .baseUrl("https://course-api.example/")
                .create(CourseApi.class).setFileTop(course.id, ppt.getAid() + "", toTop, folder == null ? "0" : folder.getAid() + "")
                .observe(this, new CoursePptObserver(this, ppt)
                );

    }

    /**
     * 成功切换之后进行UI的局部更新
     *
     * @param ppt
     */
    private void updateFolderInfo(ClassPPT ppt) {
        // Title and share type are copied into the first item with the same aid, in place, with no
        // reload.
        for (ClassPPT item : allPpts) {
            if (item.getAid() == ppt.getAid()) {
                item.setTitle(ppt.getTitle());
                item.setShareType(ppt.getShareType());
                break;
            }
        }
        pptAdapter.notifyDataSetChanged();
    }

    private void deleteOne(ClassPPT ppt) {
        // Opens the upload popup with upload type 1 and the item as target, so a later upload goes
        // to that item through uploadToCourseFolder rather than into the current list.
        openUploadMenu(1, ppt);
    }

    public List<ClassPPT> getSelectedPpts() {
        return selectedPpts;
    }

    public boolean isFromSelectMode() {
        return fromMode == FROM_SELECT;
    }

    //文件夹与普通条目走不同的删除接口回调
    private void handleTypeClick(ClassPPT ppt) {
        // Type 4 goes to deleteTaskRemote and anything else to deleteFileRemote. Both call
        // deleteCPlansById with the aid, but they use different converters and observers.
        if (ppt.getType() == 4) {
            deleteTaskRemote(ppt);
        } else {
            deleteFileRemote(ppt);
        }
    }

    /**
     * Matching here and in removeSelected is by aid, not object identity, and removeSelected drops
     * only the first match.
     */
    private boolean isSelected(ClassPPT ppt) {
        for (ClassPPT item : selectedPpts) {
            if (ppt.getAid() == item.getAid()) {
                return true;
            }
        }
        return false;
    }

    private void removeSelected(ClassPPT ppt) {
        for (Iterator<ClassPPT> iterator = selectedPpts.iterator(); iterator.hasNext(); ) {
            ClassPPT item = iterator.next();
            if (ppt.getAid() == item.getAid()) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Removes only the first entry with the same aid; any later duplicates stay.
     */
    private void removeByAid(List<ClassPPT> list, ClassPPT ppt) {
        for (Iterator<ClassPPT> iterator = list.iterator(); iterator.hasNext(); ) {
            if (iterator.next().getAid() == ppt.getAid()) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Either branch redraws all rows. pptAdapter must already exist, which is why initView calls
     * this after creating the adapter.
     */
    public void setSelectMode(int selectMode) {
        if (selectMode == SELECT_MODE_BATCH) {
            pptAdapter.setMultiSelect(true);
            pptAdapter.notifyDataSetChanged();
        } else {
            pptAdapter.setMultiSelect(false);
            pptAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Used in select mode. It sends the course, the class id (an empty string when there is no
     * class), the current user's puid, the page, PAGE_SIZE and the type; unlike requestList it
     * sends no folder.
     */
    private void requestListByType(boolean isRefresh, int pageIndex, int type) {
        CourseApi courseApi = ClientBuilderFactory.createClientBuilder()
                .converter(new ClassTaskResponseParser2(this))
                .baseUrl("https://course-api.example/")
                .create(CourseApi.class);
        courseApi.getClassroomPlans(course.id,
                clazz == null ? "" : clazz.id,
                AccountManager.getInstance().getUser().getPuid(),
                pageIndex, PAGE_SIZE, type).observe(
                this, new ClassTaskLoadObserver(this, isRefresh)
        );
    }


    private void handleTaskListResult(Resource2<ClassTaskData> dl) {
        // Page 1 clears all three lists and ends the pull-to-refresh first, so a reload replaces
        // the list instead of adding to it.
        if (dl.data.getResult() == 1) {
            ClassTaskData result = dl.data;
            if (pageIndex == 1) {
                normalPpts.clear();
                topPpts.clear();
                allPpts.clear();
                refreshLayout.finishRefresh();
            }
            // More pages are assumed while pageIndex is below totalCount; in that case pageIndex
            // advances and the footer is told more data exists. Example: with totalCount 3, page 1
            // moves pageIndex to 2 and keeps loading, while page 3 reports none. Missing data also
            // reports none.
            if (result.getData() == null || pageIndex >= result.getData().getTotalCount()) {
                recyclerView.loadMoreFinish(false, false);
                loadMoreFooter.onLoadFinish(false, false);
            } else {
                pageIndex = pageIndex + 1;
                recyclerView.loadMoreFinish(false, true);
                loadMoreFooter.onLoadFinish(false, true);
            }
            if (result != null && result.getData() != null) {
                List<ClassPPT> data = result.getData().getList();
                if (data != null) {
                    // Items are split by topsign, but allPpts receives them in server order, not
                    // pinned first as after a pin toggle.
                    for (ClassPPT item : data) {
                        if (item.getTopsign() == 1) {
                            topPpts.add(item);
                        } else {
                            normalPpts.add(item);
                        }
                    }
                    allPpts.addAll(data);
                    pptAdapter.notifyDataSetChanged();
                }
            }
            updateEmptyState();   //更新ui上的标签
        } else {
            ToastUtils2.showToast(getContext(), dl.data.getMsg());
        }
    }


    public SwipeRecyclerView.LoadMoreListener loadMoreListener = new RefreshListener(this);
    public OnItemLongClickListener itemLongClickListener = new ItemClickListener(this);
    public OnItemClickListener itemClickListener = new ClassPptItemClickListener(this);
    public OnItemMenuClickListener swipeItemClickListener = new ClassPptItemClickListener2(this);
    public SwipeMenuCreator swipeMenuCreator = new ClassPPTMenuCreator(this);


    private void openUploadMenu(int type, ClassPPT ppt) {
        showUploadPopup(type, ppt);
    }

    public void showUploadPopup(int uploadType, ClassPPT ppt) {
        // uploadType and the target are stored before the popup shows, because uploadFiles and
        // uploadToCourseFolder read them when a later chooser result arrives. Type 0 uploads into
        // the current list; other values go to uploadTargetFolder.
        this.uploadType = uploadType;
        this.uploadTargetFolder = ppt;
        BottomOptionsWindow window = new BottomOptionsWindow();
        window.showStrings(getContext(), buildUploadOptions());
        window.showAtBottom(toolbar.getRightAction());
        window.setOnSelectListener(new CloudUploadChooserListener(this));
    }

    private List<String> buildUploadOptions() {
        // Two entries, cloud pick first and PC upload second; CloudUploadChooserListener receives
        // the choice.
        List<String> items = new ArrayList<>();
        items.add(getResources().getString(R.string.choose_from_cloud));
        items.add(getResources().getString(R.string.cloud_pc_upload));
        return items;
    }


    private void checkFileSizes(ArrayList<DalneTiaFile1> files) {
        // 209715200 bytes is 200 × 1024 × 1024, the 200M in the toast. Larger files are removed
        // and counted, and a size that does not parse as a long is printed and its file kept. The
        // remaining files are uploaded even if the list is now empty, and one toast reports any
        // that were dropped.
        int notOpenCount = 0;
        for (Iterator<DalneTiaFile1> iterator = files.iterator(); iterator.hasNext(); ) {
            DalneTiaFile1 file1 = iterator.next();
            String size = file1.getSize();
            try {
                if (Long.parseLong(size) > 209715200L) {
                    iterator.remove();
                    notOpenCount++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        uploadFiles(files, false);
        if (notOpenCount > 0) {
            ToastUtils2.showToast(getActivity(), "部分PPT大于200M，无法打开");
        }
    }


    /**
     * 上传ppt接口
     *
     * @param files
     * @param isUpdate
     */
    private void uploadFiles(ArrayList<DalneTiaFile1> files, boolean isUpdate) {
        // Type 0 sends the files as Gson JSON to createPpt with the course, the class (empty when
        // none), the user's fid, the update flag ("1" or empty) and the folder aid ("0" at the
        // root). Any other type goes to uploadToCourseFolder, which checks the files against
        // uploadTargetFolder.
        if (uploadType == 0) {
            String ext = GsonHelper.getGson().toJson(files);
            ClientBuilderFactory.createClientBuilder()
                    .converter(new CourseBaseResponseParser5(this))
                    .baseUrl("https://course-api.example/")
                    .create(CourseApi.class).createPpt(course.id,
                    clazz == null ? "" : clazz.id,
                    ext,
                    AccountManager.getInstance().getUser().getFid(),
                    isUpdate ? "1" : "", folder == null ? "0" : folder.getAid() + "").observe(this, new CourseResponseObserver(this));
        } else {
            uploadToCourseFolder(files);
        }
    }

    private void uploadToCourseFolder(ArrayList<DalneTiaFile1> files) {
        // Needs uploadTargetFolder to have been set by showUploadPopup; CourseBaseObserver also
        // receives the files.
        String ext = GsonHelper.getGson().toJson(files);
        ClientBuilderFactory.createClientBuilder()
                .converter(new CourseBaseResponseParser6(this))
                .baseUrl("https://course-api.example/")
                .create(CourseApi.class).checkPptInfo(uploadTargetFolder.getAid() + "", ext).observe(
                this, new CourseBaseObserver(this, files)
        );
    }

    private void showConfirmDialog(String msg, ArrayList<DalneTiaFile1> files) {
        CustomDialog dialog = new CustomDialog(getContext());
        // Only the 更新 button acts: ConfirmClickListener gets the files, and cancel has no
        // listener.
        dialog.setMessageText(msg).
                setOkButton("更新", new ConfirmClickListener(this, files)).
                setCancelButton(com.fanzhou.R.string.dialog_cancel_button, null);
        dialog.show();
    }

    private void showConfirmDialog(Resource2<CourseBaseResponse> dl, ArrayList<DalneTiaFile1> files) {
        CustomDialog dialog = new CustomDialog(getContext());
        String negative = "添加";
        // Result code 3 labels the OK button 添加 and any other code 更新; the message text comes from
        // the server. Both buttons get listeners that hold the response and the files.
        if (dl.data.getResult() == 3) {
            negative = "添加";
        } else {
            negative = "更新";
        }
        dialog.setMessageText(dl.data.getMsg()).
                setOkButton(negative, new CourseResultSwitchDialogListener(this, dl, files)).
                setCancelButton(com.fanzhou.R.string.dialog_cancel_button,
                        new CourseResultDialogListener(this, dl, files));
        dialog.show();
    }

    //添加到文件夹
    private void addCloudFiles(ArrayList<DalneTiaFile1> items) {
        // The picked files go as Gson JSON to addClsMultiMember for the course and the open
        // folder, or "0" at the root.
        String data = GsonHelper.getGson().toJson(items);
        ClientBuilderFactory.createClientBuilder()
                .converter(new CourseBaseResponseParser4(this))
                .baseUrl("https://course-api.example/")
                .create(CourseApi.class)
                .addClsMultiMember(course.id, data, folder == null ? "0" : folder.getAid() + "").observe(
                this, new CourseResultObserver(this, items)
        );
    }

    private void uploadToFolder(ArrayList<DalneTiaFile1> files) {
        String ext = GsonHelper.getGson().toJson(files);
        ClientBuilderFactory.createClientBuilder()
                .converter(new CourseBaseParser2(this))
                .baseUrl("https://course-api.example/")
                .create(CourseApi.class).updatePpt(uploadTargetFolder.getAid() + "", ext).observe(
                this, new CourseResultObserver2(this)
        );
    }


    private void initView(View view) {
        // Order matters: the toolbar must be assigned before updateToolbar, and pptAdapter must
        // exist before setSelectMode. The adapter is built over allPpts and attached last, after
        // the footer, the swipe menu creator and the listeners are set on the view.
        toolbar = view.findViewById(R.id.toolBar);
        if (folder != null) {
            toolbar.setTitle(folder.getTitle());
        } else {
            toolbar.setTitle(getResources().getString(R.string.on_class_ppt));
        }
        toolbar.setOnActionClickListener(toolbarActionListener);
        updateToolbar();
        loadingView = view.findViewById(R.id.viewLoading);
        loadingView.setVisibility(View.GONE);
        reloadView = view.findViewById(R.id.viewReload);
        reloadView.setOnClickListener(new ToggleClickListener2(this));
        emptyTextView = view.findViewById(R.id.showEmpty);
        emptyImageView = view.findViewById(R.id.ivEmpty);
        refreshLayout = view.findViewById(com.fanzhou.R.id.refresh_layout);
        // Select mode turns pull-to-refresh off; otherwise refreshListener handles it.
        if (isFromSelectMode()) {
            refreshLayout.setEnableRefresh(false);
        } else {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setOnRefreshListener(refreshListener);
        }
        recyclerView = view.findViewById(R.id.rv_ppt);
        recyclerView.addOnScrollListener(new ScrollStateListener(this));
        setupLoadMore();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        pptAdapter = new ClassPPTAdapter(context, allPpts);
        pptAdapter.setOnItemActionListener(pptItemListener);
        setSelectMode(selectMode);   //单选 多选
        recyclerView.setOnItemClickListener(itemClickListener);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setOnItemMenuClickListener(swipeItemClickListener);
        recyclerView.setOnItemLongClickListener(itemLongClickListener);
        recyclerView.setAdapter(pptAdapter);
    }


    /**
     * 通过计算获取这个tab是多宽
     *
     * @return
     */
    private SwipeMenuItem buildTab(String title, int id) {
        // Width is the title's text width at 16sp plus 24dp of padding. Example: a title measuring
        // 64 px on a screen where 24dp is 48 px gives a 112 px item. The id is used as the
        // background.
        measurePaint.setTextSize(DisplayUtils.spToPx(getContext(), 16f));
        int width = (int) measurePaint.measureText(title);
        int fixSize = DisplayUtils.dpToPx(getContext(), 24f);   //多出的一些距离
        width += fixSize;
        return new SwipeMenuItem(getContext()).
                setBackground(id).
                setText(title).
                setTextColor(Color.WHITE).
                setTextSize(16).
                setWidth(width).
                setHeight(-1);
    }

    private void deleteTaskRemote(ClassPPT ppt) {
        ClientBuilderFactory.createClientBuilder()
                .converter(new CourseBaseResponseConverter(this))
                .baseUrl("https://course-api.example/")
                .create(CourseApi.class).deleteCPlansById(ppt.getAid() + "").observe(
                this, new PptStatusObserver(this, ppt)
        );
    }

    private void deleteFileRemote(ClassPPT ppt) {
        ClientBuilderFactory.createClientBuilder().converter(
                new CourseBaseResponseConverter2(this)).baseUrl("https://course-api.example/").create(CourseApi.class).
                deleteCPlansById(ppt.getAid() + "").observe(
                this, new PptObserver(this, ppt)
        );
    }

    /**
     * 从一个文件夹到另一个文件夹移动的 ui 更新操作
     */
    private void moveTaskRemote(ClassPPT ppt) {
        // Sends the destination aid from moveTargetFolder, the current folder aid ("0" at the
        // root), the item's aid and the course id; ClassPptObserver receives the item. A null
        // moveTargetFolder throws a NullPointerException here.
        ClientBuilderFactory.createClientBuilder()
                .converter(new CourseBaseResponseParser2(this))
                .baseUrl("https://course-api.example/")
                .create(CourseApi.class).movePptFiles(moveTargetFolder.getAid() + "",
                folder == null ? "0" : folder.getAid() + "",
                ppt.getAid() + "",
                course.id).observe(
                this, new ClassPptObserver(this, ppt)
        );
    }

    private void requestList(boolean isRefresh, int pageIndex) {
        CourseApi courseApi = ClientBuilderFactory.createClientBuilder().converter(
                new ClassTaskDataParser(this)
        ).baseUrl("https://course-api.example/").create(CourseApi.class);
        // The normal-mode list request sends the course, the class id (empty without a class), the
        // page, PAGE_SIZE and the open folder's aid, "0" at the root. LoadingObserver gets the
        // refresh flag.
        courseApi.getPptFileList(course.id,
                clazz == null ? "" : clazz.id,
                pageIndex, PAGE_SIZE, folder == null ? "0" : folder.getAid() + "").observe(
                this, new LoadingObserver(this, isRefresh)
        );
    }

    /**
     * The bundle should carry the keys onCreateView reads: clazz, course, from, selectMode,
     * showToolBar and folder.
     */
    public static ClassPptListFragment newInstance(Bundle data) {
        ClassPptListFragment fragment = new ClassPptListFragment();
        fragment.setArguments(data);
        return fragment;
    }


    public com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener = new ClassPPTRefreshListener(this);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(CourseRefreshEvent event) {
        // Any event resets to page 1. At the root every event reloads. Inside a folder, only an
        // event whose folder has this folder's aid reloads; when the event's folder is null, its
        // target folder is compared instead.
        pageIndex = 1;
        if (folder == null) {
            loadPage(true, pageIndex);
        } else {
            if (event.getFolder() == null) {
                if (event.getTargetFolder() != null) {
                    if (event.getTargetFolder().getAid() == this.folder.getAid()) {
                        loadPage(true, pageIndex);
                    }
                }
            } else {
                if (event.getFolder().getAid() == this.folder.getAid()) {
                    loadPage(true, pageIndex);
                }
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no container, no view is built and nothing is loaded.
        if (container == null) {
            return null;
        }
        // Arguments are required, since a missing bundle fails on the first read. With no folder
        // argument the fragment shows the root list.
        Bundle bundle = getArguments();
        clazz = bundle.getParcelable("clazz");
        course = bundle.getParcelable("course");
        fromMode = bundle.getInt("from", 0);
        selectMode = bundle.getInt("selectMode", SELECT_MODE_NORMAL);
        showToolBarFlag = bundle.getInt("showToolBar", 0);
        folder = bundle.getParcelable("folder");
        View inflateView = inflater.inflate(R.layout.class_ppt_task_list, null);
        initView(inflateView);
        // Loads page one without the refresh flag, since pageIndex starts at 1, then wraps the
        // view in a SwipeBackLayout whose listener receives this fragment.
        loadPage(false, pageIndex);   //进行请求服务器
        swipeBackLayout = new SwipeBackLayout(getContext());
        swipeBackLayout.enableSwipeBack();
        swipeBackLayout.setOnSwipeBackListener(new SwipeBackListener(this));
        return swipeBackLayout.wrap(inflateView);
    }

    /**
     * 请求列表页面
     *
     * @param refresh
     * @param pageIndex
     */
    /** Loads the first page again, as when the page is shown anew. */
    public void loadData() {
        loadPage(true, 1);
    }

    public void loadPage(boolean refresh, int pageIndex) {
        // Returns without a request when the fragment is not attached, for example when an event
        // arrives after it has left its activity; otherwise it records the page and picks the
        // request by mode.
        if (!isAdded()) {
            return;
        }
        this.pageIndex = pageIndex;
        if (isFromSelectMode()) {  //进行ppt选择模式下进行获取ppt
            requestListByType(refresh, pageIndex, 2);
        } else {
            requestList(refresh, pageIndex);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        // Registering here and unregistering in onDestroy bound the time updateList can receive
        // events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Clears every sticky event on the default bus, including the ClassPptHolder posted by
        // openBatchEdit.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch acts only on RESULT_OK. REQUEST_MOVE_TASK is checked in a separate if after
        // the chain; because the codes differ, at most one branch runs.
        if (requestCode == REQUEST_CREATE_TASK) {
            if (resultCode == Activity.RESULT_OK) {
                pageIndex = 1;
                loadPage(true, pageIndex);
            }
        } else if (requestCode == REQUEST_RENAME_TASK) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    ClassPPT item = data.getParcelableExtra("task");
                    if (item != null) {
                        updatePptTitle(item);  //更新标题
                    }
                }
            }
        } else if (requestCode == REQUEST_CLOUD_PICK) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Bundle bundle = data.getBundleExtra("data");
                    if (bundle != null) {
                        // The files come from the "selectedCloudList" list inside the "data"
                        // bundle and are added only when the list is non-empty.
                        ArrayList<DalneTiaFile1> files = bundle.getParcelableArrayList("selectedCloudList");
                        if (!files.isEmpty()) {
                            addCloudFiles(files);
                        }
                    }
                }
            }
        } else if (requestCode == REQUEST_WEB_IMPORT) {
            if (resultCode == Activity.RESULT_OK) {
                //keys 需要转换成云盘的实体对象
                if (data != null) {
                    String keys = data.getStringExtra("value");
                    ArrayList<DalneTiaFile1> files = DalneTiaUtils.parseCloudFiles(keys, AccountManager.getInstance().getUser());
                    if (files != null) {
                        checkFileSizes(files);
                    }
                }
            }
        } else if (requestCode == REQUEST_CREATE_FOLDER) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    ClassPPT item = data.getParcelableExtra("folder");
                    if (item != null) {
                        // A new folder goes at the front of allPpts, with no reload. It also goes
                        // at the front of the top or normal list that matches its topsign.
                        allPpts.add(0, item);
                        if (item.getTopsign() == 1) {
                            topPpts.add(0, item);
                        } else {
                            normalPpts.add(0, item);
                        }
                        pptAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            // An edited folder is applied in place through updateFolderInfo, without reloading the
            // list.
            if (requestCode == REQUEST_EDIT_FOLDER) {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        ClassPPT item = data.getParcelableExtra("folder");
                        if (item != null) {
                            updateFolderInfo(item);
                        }
                    }
                }
            }
        }
        if (requestCode == REQUEST_MOVE_TASK) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The folder returned by the picker is passed to moveTaskRemote as its item,
                    // and moveTargetFolder supplies the other aid.
                    ClassPPT item = data.getParcelableExtra("folder");
                    moveTaskRemote(item);
                }
            }
        }
    }
}
