/*
 * Multi-select editing screen over a list that mixes folders and notices, held in listData, where
 * the user picks items to delete or move and drags folders to reorder them. toggleFolder and the
 * title-bar select-all box change selectedFolders and selectedNotices. updateActionButtons then
 * restyles the move and delete buttons, and the adapter redraws. A folder drop reorders listData
 * and shows the save button only when the result breaks the stored descending order. Saving
 * renumbers the folders and posts them to the server.
 */
package app.notice.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.attachment.media.PreferenceUtils;
import app.common.dialog.CustomDialog;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;
import app.chat.group.MessageSpeciesManager;
import app.datalist.IntentExtras;
import app.notice.model.FolderHolder;
import app.search.BaseFragment;
import app.common.task.ApiLoaderTask;
import app.common.view.ViewFinder;
import notify.history.db.FolderDataManager;
import notify.history.db.NoticeDataManager;

import com.android.common.utils.CommonUtils;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;
import com.elnoren.mobile.common.NoDataTipView;
import com.elnoren.mobile.common.TitleBarView;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.Folders;
import com.elnoren.mobile.notify.ui.MoveNoticeFolderActivity;
import com.elnoren.mobile.notify.ui.NoticeListAdapter;
import com.elnoren.mobile.notify.widget.NoticeBatchEditingHeader;
import com.elnoren.study.account.AccountManager;
import com.mobeta.android.dslv.DragSortListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class BatchEditFolderFragment extends BaseFragment implements View.OnClickListener,
        DragSortListView.DropListener {

    /**
     * Filled from the fragment arguments in onAttach, where keyword comes from the "kw" key and
     * courseId falls back to an empty string.
     */
    public String tag;
    public String courseId;
    public String courseName;
    /**
     * Only checked for null in onActivityCreated, where a null list sets the no-data tip text.
     */
    public ArrayList<Clazz> clazzList;
    public String keyword;
    public boolean showRightButton = true;

    /**
     * The title bar's right text button doubles as an unsaved-order flag: drop shows it when the
     * order changed, and handleBack asks to save only while it is visible.
     */
    public TitleBarView titleBar;
    public DragSortListView listView;
    public BaseAdapter adapter;
    public NoDataTipView noDataTipView;
    public static final int REQUEST_CODE_FOLDER = 88;
    /**
     * Request code that pairs moveSelectedNotices with the result branch in onActivityResult.
     */
    public static final int REQUEST_MOVE_NOTICE = 10;

    public View footerView;
    public TextView loadingText;

    public static int pageSize = 20;
    /**
     * Taken from the IntentExtras.extraFrom argument, defaulting to 0.
     */
    public int sourceType;
    public List<Folders> folderList;
    public MessageSpeciesManager folderPresenter;
    public FolderDataManager folderDataManager;
    public NoticeDataManager noticeDataManager;

    public LoaderManager mLoaderManager;

    /**
     * Current selection; these same list objects are handed to the adapter in createAdapter, so
     * the rows can reflect them after notifyDataSetChanged.
     */
    public List<Folders> selectedFolders = new ArrayList<>();
    public List<NoticeInfo> selectedNotices = new ArrayList<>();

    public LinearLayout editLayout;

    public TextView deleteButton;
    public TextView moveButton;

    public NoticeBatchEditingHeader headerView;
    public View reloadView;
    public View loadingView;
    public String title;
    public String name;
    /**
     * Id of the folder being shown; 0 lets onCreateNoticeFolder accept newly created folders, and
     * the value is forwarded to the move screen.
     */
    public int folderId;

    /**
     * Comma-joined uuids and ids built by deleteSelected and returned by the static getters.
     */
    public String folderUuids;
    public String noticeIds;
    /**
     * Scratch references that end up pointing at the last folder and the last notice in listData
     * after restoreSelection runs.
     */
    public Folders folder;
    public NoticeInfo notice;

    public String sortType = "2";
    public String sortOrder = "2";
    //获取到的数据
    public List<Parcelable> listData = new ArrayList<>();

    /**
     * Reports whether any folder's order is greater than the previous folder's within a run of
     * folders sharing the same top value, skipping notices. tempOrder restarts whenever top
     * changes, so pinned and unpinned groups are checked separately. Example: pinned orders 9, 8
     * followed by unpinned 7, 5 give false; swapping the unpinned pair to 5, 7 sees 5 < 7 and
     * returns true. Equal neighbouring orders are not a conflict.
     */
    private boolean hasOrderConflict() {
        int temptop = 1;
        int tempOrder = -1;
        for (int i = 0; i < listData.size(); i++) {
            Parcelable parcelable = listData.get(i);
            if (parcelable instanceof Folders) {
                Folders folders = (Folders) parcelable;
                if (temptop != folders.getTop()) {
                    temptop = folders.getTop();
                    tempOrder = folders.getOrder();
                } else {
                    if (tempOrder == -1) {
                        tempOrder = folders.getOrder();
                    } else {
                        if (tempOrder < folders.getOrder()) {
                            return true;
                        }
                        tempOrder = folders.getOrder();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Static pass-throughs that forward to instance members, letting other classes call private
     * methods such as handleBack and toggleFolder; some are also called from inside the fragment.
     */
    public static void handleBackFromOuter(BatchEditFolderFragment fragment) {
        fragment.handleBack();
    }

    public static FolderDataManager getFolderDataManager(BatchEditFolderFragment fragment) {
        return fragment.folderDataManager;
    }

    public static NoticeDataManager getNoticeDataManager(BatchEditFolderFragment fragment) {
        return fragment.noticeDataManager;
    }

    public static List getSelectedNotices(BatchEditFolderFragment fragment) {
        return fragment.selectedNotices;
    }

    public static void refreshActionButtons(BatchEditFolderFragment fragment) {
        fragment.updateActionButtons();
    }

    public static List getSelectedFolders(BatchEditFolderFragment fragment) {
        return fragment.selectedFolders;
    }

    public static String getFolderUuids(BatchEditFolderFragment fragment) {
        return fragment.folderUuids;
    }

    public static String getNoticeIds(BatchEditFolderFragment fragment) {
        return fragment.noticeIds;
    }

    public static void toggleFolderFromOuter(BatchEditFolderFragment fragment, Folders folders) {
        fragment.toggleFolder(folders);
    }

    public static void saveFolderOrderFromOuter(BatchEditFolderFragment fragment, boolean loadAfterSave) {
        fragment.saveFolderOrder(loadAfterSave);
    }

    public static void setSelectAllStateFromOuter(BatchEditFolderFragment fragment, boolean selectAll) {
        fragment.setSelectAllState(selectAll);
    }

    public static void deleteFoldersFromOuter(BatchEditFolderFragment fragment, String uuids, String ids) {
        fragment.deleteFolders(uuids, ids);
    }

    public int getLayoutId() {
        return R.layout.fragment_noticefolder_batchedit;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        folderPresenter = new MessageSpeciesManager(activity);
        mLoaderManager = getLoaderManager();
        folderDataManager = FolderDataManager.getInstance(activity);
        noticeDataManager = NoticeDataManager.getInstance(activity);
        Bundle args = getArguments();
        if (args != null) {
            keyword = args.getString("kw");
            courseId = args.getString("courseId", "");
            courseName = args.getString("courseName");
            clazzList = (ArrayList<Clazz>) args.getSerializable("clazzList");
            tag = args.getString("tag");
            showRightButton = args.getBoolean("showRightBtn", true);
            // Replaces the empty default list with the list passed under the "mListData" argument.
            listData = args.getParcelableArrayList("mListData");
            folderId = args.getInt("folderId");
            sourceType = args.getInt(IntentExtras.extraFrom, 0);
        }
        // Marks isRefreshed as 1 on entry; drop later writes 2 while the order conflicts with the
        // stored one and 1 once it matches again.
        PreferenceUtils.putInt(getContext(), "isRefreshed", 1);

        // Registered here for onCreateNoticeFolder events and unregistered in onDetach, so the two
        // calls stay paired with attach and detach.
        EventBus.getDefault().register(BatchEditFolderFragment.this);
    }

    /**
     * Flips one folder in or out of the selection. If every row in listData is now selected, the
     * select-all box switches to its cancel state (false); otherwise it offers select-all again.
     * Example: with 3 rows and 2 notices selected, adding a folder makes 3 == 3 and the cancel
     * text appears.
     */
    private void toggleFolder(Folders folders) {
        if (selectedFolders.contains(folders)) {
            selectedFolders.remove(folders);
        } else {
            selectedFolders.add(folders);
        }
        updateActionButtons();
        if (selectedNotices.size() + selectedFolders.size() == listData.size()) {
            setSelectAllState(false);
        } else {
            setSelectAllState(true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), null);
        footerView = inflater.inflate(R.layout.listview_footer_common, null);
        loadingText = (TextView) footerView.findViewById(R.id.tv_loading);
        loadingText.setText(R.string.listview_loading);
        bindViews(rootView);
        return rootView;
    }

    //  绑定所有View
    public void bindViews(View rootView) {
        titleBar = (TitleBarView) ViewFinder.findView(rootView, R.id.viewTitleBar);
        listView = (DragSortListView) ViewFinder.findView(rootView, R.id.listView);
        loadingView = ViewFinder.findView(rootView, R.id.viewLoading);
        reloadView = ViewFinder.findView(rootView, R.id.viewReload);
        noDataTipView = (NoDataTipView) ViewFinder.findView(rootView, R.id.vg_no_list_tip);
        editLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.ll_edit);
        deleteButton = (TextView) ViewFinder.findView(rootView, R.id.tv_delete);
        moveButton = (TextView) ViewFinder.findView(rootView, R.id.tv_move);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleBar.rightTextButton.setText(getResources().getString(R.string.ok));
        titleBar.rightCheckBox.setText(getResources().getString(R.string.bookCollections_SelectAll));
        titleBar.rightCheckBox.setTextColor(Color.parseColor("#0099ff"));
        titleBar.titleView.setText(getResources().getString(R.string.pcenter_notes_my_reorder));
        titleBar.titleView.setCompoundDrawables(null, null, null, null);
        titleBar.leftButton.setVisibility(View.VISIBLE);
        titleBar.rightCheckBox.setVisibility(View.VISIBLE);
        titleBar.secondRightIconButton.setVisibility(View.GONE);
        titleBar.rightIconButton.setVisibility(View.GONE);
        titleBar.leftButton.setOnClickListener(this);
        titleBar.rightCheckBox.setOnClickListener(this);
        titleBar.rightTextButton.setOnClickListener(this);

        if (clazzList == null) {
            noDataTipView.setTipText("暂无数据");
        }

        moveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // Move and delete start unclickable; updateActionButtons enables them once something is
        // selected.
        moveButton.setClickable(false);
        deleteButton.setClickable(false);

        // The header must exist before restoreSelection, which sets its folder or no-folder state,
        // and before addHeaderView.
        headerView = new NoticeBatchEditingHeader(getContext());
        restoreSelection();
        //添加头部
        listView.addHeaderView(headerView);
        adapter = createAdapter();
        listView.setAdapter(adapter);
        listView.setDragEnabled(true);
        listView.setDropListener(this);
        // Row taps go to FolderOrNoticeItemClickListener, which is given this fragment.
        listView.setOnItemClickListener(new FolderOrNoticeItemClickListener(this));
        // Starts with the box checked and showing the select-all text, matching the empty
        // selection that restoreSelection leaves.
        setSelectAllState(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after the move screen reports success. Moved notices leave listData, the
        // destination folder's unread count is refreshed, and the notice selection is reset.
        if (requestCode == REQUEST_MOVE_NOTICE && resultCode == Activity.RESULT_OK) {
            // Matches by id and removes only the first match for each selected notice; breaking
            // right after the remove also stops the loop from walking the shifted list.
            for (NoticeInfo notice : selectedNotices) {
                for (int i = 0; i < listData.size(); i++) {
                    Parcelable parcelable = listData.get(i);
                    if (parcelable instanceof NoticeInfo) {
                        NoticeInfo temp = (NoticeInfo) parcelable;
                        if (notice.getId() == temp.getId()) {
                            listData.remove(i);
                            break;
                        }
                    }
                }

            }
            // The returned folder carries the new unread count, which is copied onto the folder in
            // listData with the same id.
            Folders folders = (Folders) data.getParcelableExtra("folder");
            if (folders != null) {
                for (int i = 0; i < listData.size(); i++) {
                    Parcelable parcelable = listData.get(i);
                    if (parcelable instanceof Folders) {
                        Folders temp = (Folders) parcelable;
                        if (folders.getId() == temp.getId()) {
                            temp.setNoReadCount(folders.getNoReadCount());
                            break;
                        }
                    }
                }
            }
            // With the notice selection just cleared, the first branch is taken and the select-all
            // box is hidden.
            selectedNotices.clear();
            if (selectedNotices.isEmpty() && selectedNotices.size() == 0) {
                titleBar.rightCheckBox.setVisibility(View.GONE);
            } else {
                titleBar.rightCheckBox.setVisibility(View.VISIBLE);
            }
            refreshActionButtons(this);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Making the root view focusable and focused lets the key listener attached to it receive
        // key events such as back.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new BackKeyListener(this));
        adapter.notifyDataSetChanged();
    }

    public void deleteSelected() {
        if (selectedFolders == null && selectedNotices == null) {
            return;
        }
        // 防抖动
        if (CommonUtils.isFastClick(300L)) {
            return;
        }
        if (selectedFolders != null && selectedFolders.size() != 0) {
            // Joins the uuids with commas and then drops the trailing comma; for example, uuids a
            // and b give "a,b".
            StringBuffer folderSB = new StringBuffer();
            for (int i = 0; i < selectedFolders.size(); i++) {
                folderSB.append(selectedFolders.get(i).getUuid());
                folderSB.append(",");
            }
            if (folderSB.length() > 0) {
                folderSB.deleteCharAt(folderSB.length() - 1);
            }
            // Kept in a field so getFolderUuids can return it after this method ends; noticeIds
            // below is handled the same way.
            folderUuids = folderSB.toString();
        }
        if (selectedNotices != null && selectedNotices.size() != 0) {
            StringBuffer noticeSB = new StringBuffer();
            for (int i = 0; i < selectedNotices.size(); i++) {
                noticeSB.append(selectedNotices.get(i).getId());
                noticeSB.append(",");
            }
            if (noticeSB.length() > 0) {
                noticeSB.deleteCharAt(noticeSB.length() - 1);
            }
            noticeIds = noticeSB.toString();
        }
        // Deletes without asking only when the notice list reference is null and exactly one
        // folder with a notice count of 0 is selected; every other case goes through the dialog.
        if (selectedFolders != null && selectedNotices == null && selectedFolders.size() == 1 && selectedFolders.get(0).getNoticeCount() == 0) {
            deleteFoldersFromOuter(this, folderUuids, noticeIds);
        } else {
            // The message depends on whether any folder is selected, and the OK button hands off
            // to SelectionConfirmClickListener with this fragment.
            new CustomDialog(getActivity()).setMessageText(getString(selectedFolders.size() == 0 ? R.string.history_file_delete_dialog : R.string.pcenter_folder_delete))
                    .setCancelButton(getString(R.string.comment_cancle), null)
                    .setOkButton(getString(R.string.delete_resource), new SelectionConfirmClickListener(this)).show();
        }
    }

    /**
     * Inserts a newly created folder, but only when the top level is shown (folderId 0) and only
     * if listData does not already contain it.
     */
    @Subscribe
    public void onCreateNoticeFolder(FolderHolder foldersHolder) {
        if (folderId != 0) {
            return;
        }
        Folders createFolder = foldersHolder.getFolder();
        if (listData.contains(createFolder)) {
            return;
        }
        // Places it just before the first unpinned folder or the first notice, whichever comes
        // first, so pinned folders stay above it. Example: [pinned A, unpinned B, notice N]
        // becomes [A, new, B, N]. If no such row exists, as in an empty list, nothing is inserted.
        for (int i = 0; i < listData.size(); i++) {
            Parcelable parcelable = listData.get(i);
            if (parcelable instanceof Folders) {
                Folders folder = (Folders) parcelable;
                if (folder.getTop() == 0) {
                    listData.add(i, createFolder);
                    break;
                }
            } else if (parcelable instanceof NoticeInfo) {
                listData.add(i, createFolder);
                break;
            }
        }

    }

    /**
     * A visible save button means the order was changed. In that case a dialog lets the user leave
     * without saving or save through ConfirmPositiveClickListener; otherwise the activity closes
     * at once.
     */
    private void handleBack() {
        if (titleBar.rightTextButton.getVisibility() == View.GONE) {
            getActivity().finish();
        } else {
            new CustomDialog(getActivity()).setMessageText(getString(R.string.pcenter_folder_save))
                    .setCancelButton(getString(R.string.no), new FinishActivityClickListener(this))
                    .setOkButton(getString(R.string.course_edit_save), new ConfirmPositiveClickListener(this)).show();

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(BatchEditFolderFragment.this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == titleBar.rightCheckBox) {
            toggleSelectAll();
        } else if (v == titleBar.rightTextButton) {
            // Hiding the button first clears the unsaved-order flag that handleBack checks; the
            // save then runs with loadAfterSave false.
            titleBar.rightTextButton.setVisibility(View.GONE);
            saveFolderOrderFromOuter(this, false);
        } else if (v == titleBar.leftButton) {
            handleBack();
        } else if (v == deleteButton) {
            // 删除
            deleteSelected();
        } else if (v == moveButton) {
            // 移动
            moveSelectedNotices();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The argument names the offer shown, not the selection: true leaves the box checked with the
     * select-all text, and false unchecks it with the cancel text.
     */
    private void setSelectAllState(boolean selectAll) {
        if (selectAll) {
            titleBar.rightCheckBox.setChecked(true);
            titleBar.rightCheckBox.setText(getString(R.string.bookCollections_SelectAll));
        } else {
            titleBar.rightCheckBox.setChecked(false);
            titleBar.rightCheckBox.setText(getString(R.string.bookCollections_canselSelectAll));
        }
    }

    /**
     * 全选或者取消全选
     */
    private void toggleSelectAll() {
        // When isChecked reports true, both lists are emptied and the select-all offer is shown.
        // Otherwise every folder and notice in listData is selected and the cancel text appears.
        // Both paths clear first, so no item is added twice.
        if (titleBar.rightCheckBox.isChecked()) {
            selectedFolders.clear();
            selectedNotices.clear();
            setSelectAllState(true);
        } else {
            selectedFolders.clear();
            selectedNotices.clear();
            for (Object object : listData) {
                if (object instanceof NoticeInfo) {
                    NoticeInfo noticeInfo = (NoticeInfo) object;
                    selectedNotices.add(noticeInfo);
                } else if (object instanceof Folders) {
                    Folders folders = (Folders) object;
                    selectedFolders.add(folders);
                }
            }
            setSelectAllState(false);
        }
        updateActionButtons();
        adapter.notifyDataSetChanged();
    }

    /**
     * When the lists start empty, the toggling loop adds every row, so the header shows its folder
     * state exactly when listData holds at least one folder. Both lists are cleared at the end, so
     * the screen opens with nothing selected.
     */
    private void restoreSelection() {
        for (int i = 0; i < listData.size(); i++) {
            Object object = listData.get(i);
            if (object instanceof Folders) {
                folder = (Folders) object;
                if (selectedFolders.contains(folder)) {
                    selectedFolders.remove(folder);
                } else {
                    selectedFolders.add(folder);
                }
            } else if (object instanceof NoticeInfo) {
                notice = (NoticeInfo) object;
                if (selectedNotices.contains(notice)) {
                    selectedNotices.remove(notice);
                } else {
                    selectedNotices.add(notice);
                }
            }
        }
        if (selectedFolders.isEmpty() && selectedFolders.size() == 0) {
            headerView.showNoFolderState();
        } else {
            headerView.showFolderState();
        }
        selectedFolders.clear();
        selectedNotices.clear();
    }

    /**
     * Renumbers each folder by position as listData.size() minus its index, so higher rows get
     * larger order values, and then sends them split by top value. Example: 5 rows with folders at
     * indexes 0 and 2 get orders 5 and 3; notices count toward the size but are not sent. The new
     * values also make hasOrderConflict false for the saved arrangement. The body is {"top":
     * [...], "default": [...]} with a uuid and an order for each folder.
     */
    private void saveFolderOrder(boolean loadAfterSave) {
        JSONArray topJsonArray = new JSONArray();
        JSONArray defaultJsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < listData.size(); i++) {
            Parcelable parcelable = listData.get(i);
            if (parcelable instanceof Folders) {
                Folders folders = (Folders) parcelable;
                folders.setOrder(listData.size() - i);
                try {
                    // A top value of 1 goes to the top array; any other value goes to default.
                    if (folders.getTop() == 1) {
                        JSONObject topObject = new JSONObject();
                        topObject.put("uuid", folders.getUuid());
                        topObject.put("order", folders.getOrder());
                        topJsonArray.put(topObject);
                    } else {
                        JSONObject defaultObject = new JSONObject();
                        defaultObject.put("uuid", folders.getUuid());
                        defaultObject.put("order", folders.getOrder());
                        defaultJsonArray.put(defaultObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            jsonObject.put("top", topJsonArray);
            jsonObject.put("default", defaultJsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestFolderSort(NBSJSONObjectInstrumentation.toString(jsonObject), loadAfterSave);
    }

    /**
     * Stops with a network-error toast when offline and resets the account operation callback when
     * logged out. Otherwise ApiLoaderTask runs the request and NoticeDeleteCallback receives the
     * result.
     */
    private void deleteFolders(String uuids, String ids) {
        if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
            ToastUtils2.showNetworkError(getActivity());
            return;
        }
        if (AccountManager.getInstance().isLoggedOut()) {
            AccountManager.getInstance().resetOperateCallback();
            return;
        }

        String url = ApiUrls.getDeleteFolderUrl(getActivity(), uuids, ids);
        new ApiLoaderTask(
                getActivity(),
                url,
                Folders.class,
                new NoticeDeleteCallback(this))
                .execute();
    }

    /**
     * Uses the same guards as deleteFolders; loadAfterSave is passed on to NoticeOperationTask.
     */
    private void requestFolderSort(String detailObj, boolean loadAfterSave) {
        if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
            ToastUtils2.showNetworkError(getActivity());
            return;
        }
        if (AccountManager.getInstance().isLoggedOut()) {
            AccountManager.getInstance().resetOperateCallback();
            return;
        }

        String url = ApiUrls.getFolderSortUrl(getActivity(), detailObj);
        new ApiLoaderTask(
                getActivity(),
                url,
                Folders.class,
                new NoticeOperationTask(this, loadAfterSave))
                .execute();
    }


    /**
     * Three states: with nothing selected both buttons are disabled; when any folder is selected
     * only delete is enabled, so a selection that includes a folder can never be moved; when only
     * notices are selected both are enabled.
     */
    private void updateActionButtons() {
        if (selectedFolders.isEmpty() && selectedNotices.isEmpty()) {
            moveButton.setClickable(false);
            deleteButton.setClickable(false);
            moveButton.setTextColor(Color.parseColor("#b3b3b3"));
            deleteButton.setTextColor(Color.parseColor("#b3b3b3"));
            moveButton.setBackgroundColor(Color.parseColor("#f5f6f8"));
            deleteButton.setBackgroundColor(Color.parseColor("#f5f6f8"));
        } else {
            if (!selectedFolders.isEmpty()) {
                moveButton.setClickable(false);
                deleteButton.setClickable(true);
                moveButton.setTextColor(Color.parseColor("#b3b3b3"));
                deleteButton.setTextColor(Color.parseColor("#ffffff"));
                moveButton.setBackgroundColor(Color.parseColor("#f5f6f8"));
                deleteButton.setBackgroundColor(Color.parseColor("#ff3b30"));
            } else {/*notice*/
                moveButton.setClickable(true);
                deleteButton.setClickable(true);
                moveButton.setTextColor(Color.parseColor("#ffffff"));
                deleteButton.setTextColor(Color.parseColor("#ffffff"));
                moveButton.setBackgroundColor(Color.parseColor("#3e9cfa"));
                deleteButton.setBackgroundColor(Color.parseColor("#ff3b30"));
            }
        }
    }

    /**
     * Opens the move screen for the selected notices and waits for REQUEST_MOVE_NOTICE. The id
     * string keeps its trailing comma, so ids 4 and 7 give "4,7,". eum counts the selected notices
     * whose getIsread() is 0.
     */
    public void moveSelectedNotices() {
        // 防抖动
        if (CommonUtils.isFastClick(300L)) {
            return;
        }
        if (selectedNotices != null && !selectedNotices.isEmpty()) {
            StringBuffer noticeSB = new StringBuffer();
            int eum = 0;
            for (int i = 0; i < selectedNotices.size(); i++) {
                noticeSB.append(selectedNotices.get(i).getId());
                noticeSB.append(",");
                if (selectedNotices.get(i).getIsread() == 0) {
                    eum++;
                }
            }
            // This local shadows the noticeIds field, which stays unchanged here.
            String noticeIds = noticeSB.toString();
            int number = selectedNotices.size();
            Intent intent = new Intent(getActivity(), MoveNoticeFolderActivity.class);
            intent.putExtra("folderId", folderId);
            intent.putExtra("noticeId", noticeIds);
            intent.putExtra("moveNoticeNumber", number);
            intent.putExtra("eum", eum);
            // The cast holds because listData is an ArrayList, either the initial one or the one
            // read from the arguments bundle.
            intent.putParcelableArrayListExtra("mListData", (ArrayList<? extends Parcelable>) listData);
            startActivityForResult(intent, REQUEST_MOVE_NOTICE);
        }
    }

    /**
     * from and to are used directly as listData indexes. A move is refused with a toast when a
     * notice is dragged, when the target is a notice, or when a folder would cross between the
     * pinned (top 1) and unpinned (top 0) groups.
     */
    @Override
    public void drop(int from, int to) {
        if (from == to) {
            return;
        }
        Parcelable parcelable = listData.get(from);
        Parcelable targetItem = listData.get(to);
        if (parcelable instanceof NoticeInfo) {
            ToastUtils2.showText(getActivity(),"通知不可手动排序哦");
            return;
        }
        if (targetItem instanceof NoticeInfo) {
            ToastUtils2.showText(getActivity(),"文件夹不可与通知混排哦");
            return;
        }
        if (parcelable instanceof Folders && targetItem instanceof Folders) {
            Folders folders = (Folders) parcelable;
            Folders targetFolder = (Folders) targetItem;
            // For top values 0 and 1, this test reduces to the two tops differing.
            if (((folders.getTop() == 0) && (folders.getTop() != targetFolder.getTop())) ||
                    ((folders.getTop() == 1) && (folders.getTop() != targetFolder.getTop()))) {
                ToastUtils2.showText(getActivity(),"置顶文件夹不可与未置顶文件夹混排哦");
                return;
            }
        }
        titleBar.rightTextButton.setTextColor(Color.parseColor("#0099ff"));
        titleBar.rightTextButton.setVisibility(View.VISIBLE);
        titleBar.rightTextButton.setClickable(true);
        // Removes the item and then inserts it at the target; moving index 1 to 3 in [A,B,C,D]
        // gives [A,C,D,B].
        listData.remove(from);
        listData.add(to, parcelable);
        // The save button stays visible only while the new arrangement breaks the stored order.
        // Dragging a folder back to its saved place hides the button again and resets isRefreshed
        // to 1.
        if (hasOrderConflict()) {
            PreferenceUtils.putInt(getContext(), "isRefreshed", 2);
            titleBar.rightTextButton.setTextColor(Color.parseColor("#0099ff"));
            titleBar.rightTextButton.setVisibility(View.VISIBLE);
            titleBar.rightTextButton.setClickable(true);
        } else {
            PreferenceUtils.putInt(getContext(), "isRefreshed", 1);
            titleBar.rightTextButton.setVisibility(View.GONE);
        }

        adapter.notifyDataSetChanged();
    }


    /**
     * Builds the adapter in choice mode over listData, together with the fragment's two selection
     * lists.
     */
    public BaseAdapter createAdapter() {
        NoticeListAdapter adapter = new NoticeListAdapter(getActivity(), listData);
        adapter.setFolders(selectedFolders);
        adapter.setNotices(selectedNotices);
        adapter.setChoiceModel(true);
        return adapter;
    }

}
