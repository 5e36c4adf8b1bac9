/*
 * Shows one level of the resource tree held by the shared ResourceManager singleton, in one of two
 * modes chosen by the "operation" argument. Mode 0 edits the list: it supports multi-select,
 * delete, reordering by drag and creating folders. Mode 1 lists target folders for items chosen on
 * an earlier screen. The resources list backs the adapter and selectedResources holds the user's
 * choice. Listener objects built with this reach back into the fragment through the public static
 * accessors near the end, and ResourceManager registrations made in onAttach are removed in
 * onDestroyView.
 */
package app.resource.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.resource.ui.ResourceManager;
import app.resource.cache.db.ChannelDao;
import app.search.ResultRelayFragment;
import app.common.util.StringUtils3;
import app.common.dialog.CustomDialog;
import app.widget.swipe.ItemClickListener;
import app.widget.swipe.touch.ItemMoveListener;
import app.widget.swipe.touch.ItemStateChangedListener;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.ResSubjectEditorAdapter;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.SubjectFolderCreatorActivity;
import com.elnoren.mobile.resource.SubjectListEditorActivity;
import com.fanzhou.widget.ListFooter;
import com.fanzhou.widget.SwipeBackLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Each screen is configured entirely from its arguments bundle, so a nested folder is shown by
 * pushing a new instance rather than reloading this one.
 */
@NBSInstrumented
public class SubjectEditorFragment extends ResultRelayFragment implements View.OnClickListener {
    /**
     * Request codes passed when starting other screens; the two values differ so their results can
     * be told apart.
     */
    public static final int REQUEST_FOLDER_EDIT = 0x9021;
    public static final int REQUEST_CREATE_FOLDER = 0x9020;

    public Activity activity;
    public Button leftButton;
    public TextView titleView;
    public Button selectAllButton;
    public Button rightButton;
    public TextView operationHint;
    public SwipeRecyclerView subjectList;
    public View loadingView;

    public View editToolbar;
    public Button deleteButton;
    public Button moveButton;

    /**
     * Read from the "operation" argument; only 0 and 1 are handled, and any other value leaves the
     * mode-specific widgets in their layout defaults.
     */
    public int operation;
    public String folderKey;
    public int moveMethod;
    public Resource currentResource;
    public ChannelDao resourceOpener;

    /**
     * The same list instance is handed to the adapter in initView, so it must be cleared and
     * refilled in place, never reassigned, or the adapter would keep showing the old list.
     */
    public List<Resource> resources = new ArrayList<>();
    public ResSubjectEditorAdapter adapter;
    /**
     * In edit mode this holds the user's ticks; in move mode it is seeded in onCreateView with the
     * items being moved.
     */
    public List<Resource> selectedResources = new ArrayList<>();
    /**
     * True while a drag reorder is in progress; it switches the right button from "create folder"
     * to "finish".
     */
    public boolean moveMode = false;

    /**
     * Each listener is built once per fragment and keeps a reference to it, so the same instances
     * must be removed in onDestroyView.
     */
    public ResourceManager.StateCallback folderListener = new LoadListener(this);
    public ResourceManager.ResourceListener subjectListener = new OperationListener(this);
    public ItemMoveListener itemMoveListener = new DragMoveCallback(this);
    public ItemStateChangedListener itemStateListener = new DragStateListener(this);
    public ResSubjectEditorAdapter.HolderCallback itemSelectListener = new DragStartListener(this);
    public ResSubjectEditorAdapter.ItemListener itemCheckListener = new SelectionListener(this);
    public ResSubjectEditorAdapter.SelectionCallback itemMoveSelectListener = new FolderPickerListener(this);
    public ItemClickListener itemClickListener = new ResItemClickListener(this);
    public ResourceManager.ResourceSource resourceRemovedListener = new SelectionProvider(this);

    /**
     * Compares counts only: with 3 resources and 3 selected it returns true, while an empty list
     * returns false even though 0 equals 0.
     */
    private boolean isAllSelected() {
        return selectedResources.size() == resources.size() && !resources.isEmpty();
    }

    /**
     * The result arrives asynchronously through the registered folderListener rather than as a
     * return value.
     */
    private void loadSubjects() {
        ResourceManager.getInstance().refreshChannels(activity, false);
    }

    /**
     * Does nothing when nothing is selected; the OK button's listener performs the delete only
     * after the user confirms.
     */
    private void showDeleteConfirm() {
        if (selectedResources.isEmpty()) {
            return;
        }
        final CustomDialog deleteDialog = new CustomDialog(activity);
        deleteDialog.setMessageText("真的要删除专题吗(>\ufe4f<)");
        deleteDialog.setCancelButton(getString(R.string.comment_cancle),
                new DismissDialogListener(this, deleteDialog));
        deleteDialog.setOkButton(getString(com.fanzhou.R.string.comment_ok), new DeleteConfirmListener(this));
        deleteDialog.show();
    }

    private void moveSelected() {
        if (selectedResources.isEmpty()) {
            return;
        }
        // The opened screen reads the selection back via getSource(), so the source must be
        // registered before the activity starts.
        ResourceManager.getInstance().setSource(resourceRemovedListener);
        Intent intent = new Intent(activity, SubjectListEditorActivity.class);
        intent.putExtra("operation", 1);
        startActivity(intent);
    }

    private void createFolder() {
        // With no current folder the parent id is -1; otherwise the folder's cfid is passed, e.g.
        // 42 creates the new folder inside folder 42.
        long parentId = currentResource != null ? ((FolderInfo) currentResource.getContents()).getCfid() : -1;
        SubjectFolderCreatorActivity.startForResult(activity, parentId, REQUEST_CREATE_FOLDER);
    }

    /**
     * Greys out and clears the background of both toolbar buttons when the selection is empty, and
     * colours them when at least one item is selected, so the user can see whether they will act.
     */
    private void updateToolbarButtons() {
        if (selectedResources.isEmpty()) {
            deleteButton.setBackgroundColor(Color.TRANSPARENT);
            deleteButton.setTextColor(0xFF999999);
            moveButton.setBackgroundColor(Color.TRANSPARENT);
            moveButton.setTextColor(0xFF999999);
        } else {
            deleteButton.setBackgroundColor(getResources().getColor(com.fanzhou.R.color.color_commen_del));
            deleteButton.setTextColor(0xFFFFFFFF);
            moveButton.setBackgroundColor(getResources().getColor(com.fanzhou.R.color.color_commen_move));
            moveButton.setTextColor(0xFFFFFFFF);
        }
    }

    /**
     * Either clears everything or replaces the selection with every resource, so after the call
     * the selection is all or nothing, never partial.
     */
    private void toggleSelectAll() {
        if (isAllSelected()) {
            selectedResources.clear();
        } else {
            selectedResources.clear();
            selectedResources.addAll(resources);
        }
        adapter.notifyDataSetChanged();
        refreshSelectAllButton();
        updateToolbarButtons();
    }

    /**
     * During a drag the button shows a text label with no icon; otherwise it shows only the
     * create-folder icon with empty text.
     */
    private void updateRightButton() {
        if (moveMode) {
            // 正在移动模式
            rightButton.setText(getString(R.string.grouplist_PresstoMoveFinish));
            rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            // 非移动模式
            rightButton.setText("");
            rightButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.create_folder, 0, 0, 0);
        }
    }

    /**
     * Passes a copy of the current ordering, so later edits to resources do not alter the list
     * handed to ResourceManager; the callback handles the outcome.
     */
    private void saveOrder() {
        List<Resource> list = new ArrayList<>();
        list.addAll(resources);
        ResourceManager.getInstance().deleteResources(activity, list, new DeleteTaskCallback(this));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Arguments are read before initView because every widget setup below branches on
        // operation.
        View view = inflater.inflate(R.layout.activity_subject_list_editor, null);
        Bundle args = getArguments();
        if (args != null) {
            operation = args.getInt("operation");
            folderKey = args.getString("folderKey");
            moveMethod = args.getInt("moveMethod");
        }
        // An empty key means the top level; currentResource then stays null until
        // onActivityCreated or loadResources fills it.
        if (!StringUtils3.isEmpty(folderKey)) {
            currentResource = ResourceManager.getInstance().findResource("100000017", folderKey);
        }
        // Relies on a source having been registered through setSource, as moveSelected and
        // openFolder do before a move-mode screen is opened.
        if (isMoveMode()) {
            selectedResources.addAll(ResourceManager.getInstance().getSource().getResources());
        }
        initView(view);
        // The inflated layout is returned wrapped inside a SwipeBackLayout, so swipe gestures go
        // to SwipeBackListener.
        SwipeBackLayout swipeLayout = new SwipeBackLayout(getContext());
        swipeLayout.setup();
        swipeLayout.setOnSwipeBackListener(new SwipeBackListener(this));
        return swipeLayout.wrap(view);
    }

    private void initView(View view) {
        leftButton = (Button) view.findViewById(R.id.btnLeft);
        leftButton.setOnClickListener(this);
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        selectAllButton = (Button) view.findViewById(R.id.btnLeft2);
        selectAllButton.setTextColor(Color.parseColor("#0099ff"));
        rightButton = (Button) view.findViewById(R.id.btnRight);
        operationHint = (TextView) view.findViewById(R.id.tv_operation_hint);
        if (isEditMode()) {
            titleView.setText(getString(R.string.bookCollections_longclick));
            selectAllButton.setOnClickListener(this);
            selectAllButton.setVisibility(View.VISIBLE);
            updateRightButton();
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setTextColor(Color.parseColor("#0099FF"));
            operationHint.setVisibility(View.VISIBLE);
        } else if (isMoveMode()) {
            titleView.setText(getString(R.string.common_move_to));
            selectAllButton.setVisibility(View.GONE);

            rightButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.create_folder, 0, 0, 0);
            rightButton.setVisibility(View.VISIBLE);
            operationHint.setVisibility(View.GONE);
        }
        rightButton.setOnClickListener(this);

        subjectList = (SwipeRecyclerView) view.findViewById(R.id.lv_subject);
        subjectList.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter is created before the mode branch because both modes configure it, and
        // setAdapter is called last, once mode and listeners are set.
        adapter = new ResSubjectEditorAdapter(getContext(), resources);
        if (isEditMode()) {
            subjectList.setOnItemMoveListener(itemMoveListener);
            subjectList.setOnItemStateChangedListener(itemStateListener);
            adapter.setHolderCallback(itemSelectListener);
            adapter.setMode(ResSubjectEditorAdapter.ShowMode.EDIT.ordinal());
            adapter.setListener(itemCheckListener);
        } else if (isMoveMode()) {
            adapter.setMode(ResSubjectEditorAdapter.ShowMode.MOVE.ordinal());
            adapter.setListener(itemCheckListener);
            adapter.setCallback(itemMoveSelectListener);
            // In move mode a footer is added with loading disabled, and a scroll listener is given
            // that footer.
            ListFooter footer = new ListFooter(getActivity());
            footer.setLoadEnable(false);
            subjectList.addFooterView(footer);
            subjectList.addOnScrollListener(new LoadMoreScrollListener(this, footer));
        }
        subjectList.setOnItemClickListener(itemClickListener);
        subjectList.setAdapter(adapter);

        editToolbar = view.findViewById(R.id.edit_toolbar);
        if (isEditMode()) {
            editToolbar.setVisibility(View.VISIBLE);
        } else {
            editToolbar.setVisibility(View.GONE);
        }
        deleteButton = (Button) view.findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(this);
        moveButton = (Button) view.findViewById(R.id.btn_move);
        moveButton.setOnClickListener(this);

        loadingView = view.findViewById( com.fanzhou.R.id.loading);
    }


    /**
     * Undoes the registrations made in onAttach and drops the shared source, so the manager holds
     * no reference to this view's listeners after it is gone.
     */
    @Override
    public void onDestroyView() {
        ResourceManager.getInstance().removeStateCallback(folderListener);
        ResourceManager.getInstance().removeListener(subjectListener);
        ResourceManager.getInstance().clearSource();
        super.onDestroyView();

    }

    /**
     * Loading waits until here because loadResources and the refresh path update the adapter and
     * buttons, which initView creates.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (isEditMode()) {
            loadSubjects();
        } else if (isMoveMode()) {
            // With no folder key the move screen starts from the root resource supplied by the
            // registered source.
            if (currentResource == null) {
                currentResource = ResourceManager.getInstance().getSource().getRootResource();
            }
            loadResources(currentResource);
        }
    }

    /**
     * Enabled state and colour are only updated in the not-all-selected branch; the all-selected
     * branch can only be reached with a non-empty list, where the button was left enabled.
     */
    private void refreshSelectAllButton() {
        if (isAllSelected()) {
            selectAllButton.setText(getString(R.string.bookCollections_canselSelectAll));
        } else {
            selectAllButton.setText(getString(R.string.bookCollections_SelectAll));
            if (resources.isEmpty()) {
                selectAllButton.setTextColor(Color.parseColor("#999999"));
                selectAllButton.setEnabled(false);
            } else {
                selectAllButton.setTextColor(Color.parseColor("#0099ff"));
                selectAllButton.setEnabled(true);
            }
        }
    }

    /**
     * The whole current selection is passed as is; the callback reacts once ResourceManager
     * finishes.
     */
    private void deleteSelected() {
        ResourceManager.getInstance().removeResources(activity, selectedResources, new CopyTaskCallback(this));
    }

    // operation 0: edit the subject list
    private boolean isEditMode() {
        return operation == 0;
    }

    // operation 1: pick a target folder to move into
    private boolean isMoveMode() {
        return operation == 1;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A click that follows another too quickly is ignored, but the instrumentation exit is
        // still called so every enter is paired with an exit.
        if (CommonUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = v.getId();
        if (id == R.id.btnLeft) {
            activity.onBackPressed();
        } else if (id == R.id.btnRight) {
            if (isEditMode()) {
                // 如果是正在移动
                if (moveMode) {
                    saveOrder();
                } else {
                    createFolder();
                }
            } else if (isMoveMode()) {
                createFolder();
            }
        } else if (id == R.id.btn_delete) {
            showDeleteConfirm();
        } else if (id == R.id.btn_move) {
            moveSelected();
        } else if (id == R.id.btnLeft2) {
            toggleSelectAll();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Rejects a target if any selected item already sits in it, or if any selected folder is the
     * target itself.
     */
    private boolean canMoveInto(Resource resource) {
        FolderInfo folder = (FolderInfo) resource.getContents();
        for (Resource r : selectedResources) {
            // 不能移动到所在的文件夹
            if (folder.getCfid() == r.getCfid()) {
                return false;
            }
            // 不能移动到选中的文件夹中
            if (StringUtils3.isEqual(r.getCataid(), "100000017")) {
                if (((FolderInfo) r.getContents()).getCfid() == folder.getCfid()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Only resources with the same cataid used by findResource in onCreateView can be opened;
     * anything else is ignored.
     */
    private void openFolder(Resource folder) {
        if (!StringUtils3.isEqual(folder.getCataid(), "100000017")) {
            return;
        }
        // The new instance copies operation and moveMethod and gets the folder's key, so it
        // rebuilds the same mode one level deeper.
        ResourceManager.getInstance().setSource(resourceRemovedListener);
        SubjectEditorFragment fragment = new SubjectEditorFragment();
        fragment.setCallback(getCallback());
        Bundle args = new Bundle();
        args.putInt("operation", operation);
        args.putInt("moveMethod", moveMethod);
        args.putString("folderKey", folder.getKey());
        fragment.setArguments(args);
        getCallback().addFragment(fragment, true);
    }


    /**
     * Two resources match when both cataid and key are equal, so a separate object for the same
     * item still counts as selected.
     */
    private boolean containsResource(Resource resource) {
        for (Resource r : selectedResources) {
            if (StringUtils3.isEqual(resource.getCataid(), r.getCataid())
                    && StringUtils3.isEqual(resource.getKey(), r.getKey())) {
                return true;
            }
        }

        return false;
    }


    /**
     * The selection and the chosen folder go to ResourceManager; the callback keeps targetFolder
     * for use after the move.
     */
    private void moveResource(Resource targetFolder) {
        ResourceManager.getInstance().moveResources(activity, targetFolder,
                selectedResources, new MoveTaskCallback(this, targetFolder));
    }

    /**
     * Re-resolves the folder through ResourceManager so the freshest copy of it and its children
     * is used; with null, the manager's current resource is used instead. Both branches assume the
     * result is non-null.
     */
    private void loadResources(Resource folder) {
        if (folder != null) {
            currentResource = ResourceManager.getInstance().findResource(folder.getCataid(), folder.getKey());
        }
        if (folder == null) {
            currentResource = ResourceManager.getInstance().getCurrentResource();
        }

        // 置顶排序
        List<Resource> sourceList = new ArrayList<>();
        // In edit mode children are split by topsign: [0,1,0] becomes [1,0,0], and a child whose
        // topsign is neither 0 nor 1 is left out.
        if (isEditMode()) {
            List<Resource> topResList = new ArrayList<Resource>();
            List<Resource> notTopResList = new ArrayList<Resource>();
            for (Resource r : currentResource.getSubResource()) {
                if (r.getTopsign() == 1) {
                    topResList.add(r);
                } else if (r.getTopsign() == 0) {
                    notTopResList.add(r);
                }
            }
            sourceList.addAll(topResList);
            sourceList.addAll(notTopResList);
            topResList.clear();
            notTopResList.clear();
        } else if (isMoveMode()) {
            // 过滤文件夹
            FolderInfo currentFolder = (FolderInfo) currentResource.getContents();
            // Keeps only children with the matching cataid whose cfid equals the current folder's
            // cfid.
            for (Resource r : currentResource.getSubResource()) {
                if (StringUtils3.isEqual(r.getCataid(), "100000017")
                        && r.getCfid() == currentFolder.getCfid()) {
                    sourceList.add(r);
                }
            }
        }

        // Cleared in place so the adapter keeps the same backing list.
        resources.clear();
        long cfid = ((FolderInfo) currentResource.getContents()).getCfid();
        // In move mode the first row is the current folder itself, or a freshly created root entry
        // when its cfid is -1, so the user can also pick the folder being viewed.
        if (isMoveMode()) {
            if (cfid == -1) {
                Resource r = ResourceManager.createRootResource();
                resources.add(r);
            } else {
                resources.add(currentResource);
            }
        }

        // 先将置顶的专题添加进列表
        List<Resource> topList = new ArrayList<>();
        // A second stable pass puts topsign 1 entries first; in edit mode the order is already
        // sorted, and in move mode this sorts the filtered folders.
        for(Resource r:sourceList){
            if(r.getTopsign()==1){
                topList.add(r);
            }
        }

        //再将不置顶的专题添加进列表
        for(Resource r:sourceList){
            if(r.getTopsign()!=1){
                topList.add(r);
            }
        }
        resources.addAll(topList);
        adapter.notifyDataSetChanged();
        sourceList.clear();
        
        // Only edit mode shows the select-all button, so only it needs refreshing after the list
        // changes.
        if (isEditMode()) {
            refreshSelectAllButton();
        }
    }


    /**
     * Accessors for the listeners and callbacks taken out of this class.
     */
    public static void loadResourcesOf(SubjectEditorFragment fragment, Resource folder) {
        // Static entry points let the separate listener classes reach this fragment's private
        // state and methods.
        fragment.loadResources(folder);
    }

    /**
     * Called after the selection changes so the toolbar colours and select-all label match it.
     */
    public static void refreshSelectionOf(SubjectEditorFragment fragment) {
        fragment.updateToolbarButtons();
        if (fragment.isEditMode()) {
            fragment.refreshSelectAllButton();
        }
    }

    /**
     * The flag and the right button must change together, or the button would show the wrong
     * action for the next click.
     */
    public static void setMoveMode(SubjectEditorFragment fragment, boolean moveMode) {
        fragment.moveMode = moveMode;
        fragment.updateRightButton();
    }

    public static boolean isEditModeOf(SubjectEditorFragment fragment) {
        return fragment.isEditMode();
    }

    /**
     * Uses cataid and key matching instead of object identity, so rows rebuilt after a reload
     * still show as selected.
     */
    public static boolean isSelected(SubjectEditorFragment fragment, Resource resource) {
        return fragment.containsResource(resource);
    }

    public static boolean canMoveInto(SubjectEditorFragment fragment, Resource folder) {
        return fragment.canMoveInto(folder);
    }

    public static void openFolderOf(SubjectEditorFragment fragment, Resource folder) {
        fragment.openFolder(folder);
    }

    public static void moveInto(SubjectEditorFragment fragment, Resource folder) {
        fragment.moveResource(folder);
    }

    public static void deleteSelectedOf(SubjectEditorFragment fragment) {
        fragment.deleteSelected();
    }

    /**
     * The activity reference is captured here, before any view or click code uses it; the two
     * registrations added here are removed in onDestroyView.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        resourceOpener = new ChannelDao(activity);

        ResourceManager.getInstance().addStateCallback(folderListener);
        ResourceManager.getInstance().addListener(subjectListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
