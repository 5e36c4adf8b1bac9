/*
 * Batch editing screen for the notes and notebooks of one list: the user checks rows or uses the
 * select-all box, then moves the checked items through a folder-picking activity or deletes them
 * after a confirmation dialog. Notebooks can also be dragged to a new place; drop gives the moved
 * notebook a new sort value between its neighbours, and the right button saves that order. The
 * checked items live in selectedNotes and selectedNoteBooks, which are handed to the adapter, and
 * every change to them is followed by notifyDataSetChanged. Views are bound in onCreateView, so
 * they exist by the time onActivityCreated builds the adapter and starts loading.
 */
package app.note.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import app.common.dialog.CustomDialog;
import app.common.util.ToastUtils2;
import app.note.NoteSortUtil;
import app.note.NoteSyncManager;
import app.note.event.NoteChangedEvent;
import app.note.forward.NoteBookManager;
import app.note.forward.NoteDraftManager;
import app.note.video.CloudNoteManager;
import app.search.BaseFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.ui.MoveFolderActivity;
import com.elnoren.study.account.AccountManager;
import com.mobeta.android.dslv.DragSortListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 笔记批量编辑
 */
@NBSInstrumented
public class NoteBatchEditFragment extends BaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener, DragSortListView.DropListener {

    // 移动文件夹的请求码
    public static final int MOVE_FOLDER_REQUEST = 0x296;

    // 控件
    public DragSortListView listView;
    public TextView titleView;
    public Button leftButton;
    public Button rightButton;
    public TextView moveButton;
    public TextView deleteButton;
    public View loadingView;

    public View loadingContainer;
    public View editContainer;
    public View headerView;

    public CheckBox selectAllCheck;
    public View dividerView;
    public View folderTitleView;

    public NoteListAdapter adapter;

    // 数据
    public Activity hostActivity;
    /**
     * Rows shown by the list, notes and notebooks mixed; drop indexes into it directly, and the
     * select-all logic compares its size with the number of checked items.
     */
    public ArrayList<Parcelable> items;
    public NoteBook noteBook;

    public NoteSortUtil dataSorter;

    // 选中的笔记和文件夹数据
    public ArrayList<Note> selectedNotes = new ArrayList<Note>();
    /**
     * Checked notebooks; row taps and select-all skip notebooks whose getOperable() is 0.
     */
    public ArrayList<NoteBook> selectedNoteBooks = new ArrayList<NoteBook>();

    /**
     * Read from the arguments under "openedState"; stays -1 when absent, and in this class it is
     * only exposed through getOpenedState.
     */
    public int openedState = -1;
    public NoteBookManager noteBookHelper;
    public NoteDraftManager noteHelper;
    /**
     * Set from outside through setTopCount; drop uses it as the index bound for reading the next
     * neighbour when a notebook moves down.
     */
    public int topCount = 0;

    /**
     * Runs after onAttach and onCreateView, so hostActivity and the views are already set when the
     * arguments are read, the adapter is configured in choice mode and a non-forced load starts.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dataSorter = new NoteSortUtil(hostActivity);

        noteBookHelper = NoteBookManager.getInstance(hostActivity);
        noteHelper = NoteDraftManager.getInstance(hostActivity);

        // 请求参数
        Bundle args = getArguments();
        // Without arguments noteBook stays null and openedState stays -1, so the bulk controls
        // below stay visible.
        if (args != null) {
            noteBook = args.getParcelable("pNoteBook");
            // 笔记本开放状态
            openedState = args.getInt("openedState", -1);
        }

        items = new ArrayList<>();
        adapter = new NoteListAdapter(hostActivity);
        adapter.setShowEditButtons(false);
        adapter.setShowDeleteButtons(true);
        adapter.setEpubLocked(true);
        adapter.setItems(items);
        adapter.setCheckedNotes(selectedNotes);
        adapter.setCheckedBooks(selectedNoteBooks);
        adapter.setActionListener(new NoteBookCallback(this));
        adapter.setChoiceMode(true);
        listView.setAdapter(adapter);

        loadNotes(false);
        // Read-only notebook (getOperable() == 0): the bulk controls are hidden, while row taps on
        // notes still toggle their check.
        if (noteBook != null && noteBook.getOperable() == 0) {
            editContainer.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            selectAllCheck.setVisibility(View.GONE);
        }

        // Sets the move and delete buttons to match the current selection, which is empty on first
        // creation.
        updateButtons();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the move activity counts: the list reloads with force, and
        // the result and its data are passed on to the host activity so its own caller receives
        // them.
        if (requestCode == MOVE_FOLDER_REQUEST && resultCode == Activity.RESULT_OK) {
            loadNotes(true);
            hostActivity.setResult(resultCode, data);
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The cast requires the host to be an Activity; any other Context throws
        // ClassCastException here.
        hostActivity = (Activity) activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The left button leaves without saving a new order; the right button first stores the
        // order of items, then starts a cloud sync and closes the screen.
        if (v == leftButton) {
            hostActivity.finish();
        } else if (v == rightButton) {
            dataSorter.persistSortOrder(items);
            CloudNoteManager.getInstance(hostActivity).sync();
            hostActivity.finish();
        } else if (v == moveButton) {
            startMoveFolder();
        } else if (v == deleteButton) {
            confirmDelete();
        } else if (v == selectAllCheck) {
            toggleSelectAll();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not applied. bindViews must
        // run before addHeaderView, which reads listView.
        View view = inflater.inflate(R.layout.fragment_note_batch_edit, null);
        bindViews(view);
        addHeaderView();
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // getItemAtPosition goes through the list, so header rows are counted; a header row has
        // null data, and a null item ends the handler.
        Object item = parent.getItemAtPosition(position);
        if (item == null) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }

        if (item instanceof NoteBook) {
            NoteBook noteBook = (NoteBook) item;
            // Read-only notebooks can't be checked; the instrumentation exit hook must still run
            // before each early return.
            if (noteBook.getOperable() == 0) {
                NBSActionInstrumentation.onItemClickExit();
                return;
            }
            toggleNoteBook((NoteBook) item);
        } else if (item instanceof Note) {
            Note note = (Note) item;
            // Tapping a note toggles its membership; contains and remove rely on Note.equals.
            if (selectedNotes.contains(note)) {
                selectedNotes.remove(note);
            } else {
                selectedNotes.add(note);
            }
            updateButtons();
            // When every row is checked (e.g. 3 notes + 2 notebooks out of 5 rows),
            // setSelectAllChecked(false) unchecks the box and shows the
            // bookCollections_canselSelectAll text; otherwise the box is checked with the
            // select-all text.
            int sum = selectedNotes.size() + selectedNoteBooks.size();
            if (sum == items.size()) {
                setSelectAllChecked(false);
            } else {
                setSelectAllChecked(true);
            }
            adapter.notifyDataSetChanged();
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    // 确认删除笔记或文件夹
    private void confirmDelete() {
        // 未勾选
        if (selectedNotes.isEmpty() && selectedNoteBooks.isEmpty()) {
            // With nothing checked, a toast is shown and no dialog opens.
            ToastUtils2.showToast(hostActivity, "请选择要删除的笔记或文件夹");
            return;
        }

        showDeleteDialog();
    }

    /**
     * Only the OK button gets a listener, a NoteRefreshDialogListener built with this fragment.
     */
    public void showDeleteDialog() {
        new CustomDialog(getActivity())
                .setMessageText(getString(R.string.note_batch_edit_delete_notice))
                .setCancelButton(getString(R.string.cancel), null)
                .setOkButton(getString(R.string.common_delete), new NoteRefreshDialogListener(this))
                .show();
    }

    /**
     * Looks up every view and wires this fragment as the click, item-click and drop listener;
     * listView must be bound here before addHeaderView and onActivityCreated use it.
     */
    private void bindViews(View view) {
        listView = (DragSortListView) view.findViewById(R.id.listView);
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        leftButton = (Button) view.findViewById(R.id.btnLeft);
        selectAllCheck = (CheckBox) view.findViewById(R.id.btnAllSel);
        // In this class a checked box means the next tap selects everything; see toggleSelectAll.
        setSelectAllChecked(true);
        selectAllCheck.setVisibility(View.VISIBLE);
        selectAllCheck.setOnClickListener(this);
        rightButton = (Button) view.findViewById(R.id.btnRight);
        rightButton.setText(getString(R.string.topiclist_code_Sure));
        rightButton.setTextColor(Color.parseColor("#999999"));
        rightButton.setOnClickListener(this);
        // The right button stays hidden and unclickable until an accepted drop reveals it.
        rightButton.setVisibility(View.GONE);
        rightButton.setClickable(false);
        // loadingView and loadingContainer both refer to the same vsWait view.
        loadingView = view.findViewById(com.fanzhou.R.id.vsWait);
        editContainer = view.findViewById(com.fanzhou.R.id.edit_container);
        moveButton = (TextView) view.findViewById(com.fanzhou.R.id.tvMove);
        deleteButton = (TextView) view.findViewById(R.id.tvDelete);
        loadingContainer = view.findViewById(com.fanzhou.R.id.vsWait);
        dividerView = view.findViewById(R.id.viewDivider);
        folderTitleView = view.findViewById(R.id.tv_folder_title);

        if (noteBook == null) {
            titleView.setText(getString(R.string.batch_editing));
        } else {
            titleView.setText(noteBook.getName());
        }
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        moveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        listView.setDragEnabled(true);
        listView.setOnItemClickListener(this);
        listView.setDropListener(this);
    }

    private void loadNotes(boolean force) {
        // A logged-out user gets no load, so items stays empty. The force flag is passed through
        // to NoteListLoadTask and is true after a move or a delete.
        if (AccountManager.getInstance().isLoggedOut()) {
            return;
        }
        new NoteListLoadTask(this, force).execute();
    }

    private void toggleSelectAll() {
        // The CheckBox has already flipped when onClick runs. Unchecked now means it was checked,
        // so every note and every operable notebook is checked and the box shows the cancel text;
        // checked now means both selections are cleared.
        if (!selectAllCheck.isChecked()) {
            selectedNoteBooks.clear();
            selectedNotes.clear();
            for (Object object : items) {
                if (object instanceof Note) {
                    selectedNotes.add((Note) object);
                } else if (object instanceof NoteBook) {
                    NoteBook noteBook = (NoteBook) object;
                    if (noteBook.getOperable() != 0)
                        selectedNoteBooks.add(noteBook);
                }
            }

            setSelectAllChecked(false);
        } else {
            selectedNoteBooks.clear();
            selectedNotes.clear();
            setSelectAllChecked(true);
        }

        updateButtons();
        adapter.notifyDataSetChanged();
    }

    /**
     * true checks the box with the select-all text and false unchecks it with the cancel text;
     * callers pass false once all rows are checked.
     */
    private void setSelectAllChecked(boolean isSelectAll) {
        if (isSelectAll) {
            selectAllCheck.setChecked(true);
            selectAllCheck.setText(getString(R.string.bookCollections_SelectAll));
        } else {
            selectAllCheck.setChecked(false);
            selectAllCheck.setText(getString(R.string.bookCollections_canselSelectAll));
        }
    }

    /**
     * Same toggle and select-all sync as for notes in onItemClick; callToggleNoteBook exposes it
     * to other classes.
     */
    private void toggleNoteBook(NoteBook item) {
        if (selectedNoteBooks.contains(item)) {
            selectedNoteBooks.remove(item);
        } else {
            selectedNoteBooks.add(item);
        }
        updateButtons();
        int sum = selectedNotes.size() + selectedNoteBooks.size();
        if (sum == items.size()) {
            setSelectAllChecked(false);
        } else {
            setSelectAllChecked(true);
        }
        adapter.notifyDataSetChanged();
    }

    private void updateButtons() {
        // Move and delete become clickable with the enabled colours when at least one note or
        // notebook is checked; with none, both are set unclickable with the other colour set.
        boolean hasNotes = !(selectedNoteBooks.isEmpty() && selectedNotes.isEmpty());
        if (hasNotes) {
            dividerView.setBackgroundColor(Color.parseColor("#65a5e5"));
            moveButton.setClickable(true);
            deleteButton.setClickable(true);
            moveButton.setTextColor(Color.WHITE);
            deleteButton.setTextColor(Color.WHITE);
            moveButton.setBackgroundColor(getResources().getColor(R.color.download_subscript_text));
            deleteButton.setBackgroundColor(getResources().getColor(com.fanzhou.R.color.color_commen_del));
        } else {
            dividerView.setBackgroundColor(Color.parseColor("#cccccc"));
            moveButton.setClickable(false);
            deleteButton.setClickable(false);
            moveButton.setTextColor(Color.parseColor("#999999"));
            deleteButton.setTextColor(Color.parseColor("#999999"));
            moveButton.setBackgroundColor(Color.parseColor("#f5f6f8"));
            deleteButton.setBackgroundColor(Color.parseColor("#f5f6f8"));
        }
    }

    private void startMoveFolder() {
        // Same empty-selection guard as confirmDelete. Both selection lists go out as extras, and
        // the answer comes back in onActivityResult under MOVE_FOLDER_REQUEST.
        if (selectedNoteBooks.isEmpty() && selectedNotes.isEmpty()) {
            ToastUtils2.showToast(hostActivity, "请选择要移动的笔记或文件夹");
            return;
        }
        Intent intent = new Intent(hostActivity, MoveFolderActivity.class);
        intent.putExtra("selNoteBookList", selectedNoteBooks);
        intent.putExtra("selNoteList", selectedNotes);
        startActivityForResult(intent, MOVE_FOLDER_REQUEST);
    }

    private void deleteSelectedItems() {
        // 删除笔记
        for (Note note : selectedNotes) {
            // Each deleted note also posts its own NoteChangedEvent, one per note.
            noteHelper.deleteNote(note);
            EventBus.getDefault().post(new NoteChangedEvent(note));
        }

        // 删除文件夹
        for (NoteBook noteBook : selectedNoteBooks) {
            noteBookHelper.deleteNoteBook(noteBook);
        }

        // 刷新列表
        loadNotes(true);


        // The sync is chosen by what was deleted: notes request a note sync and notebooks a cloud
        // sync, and both run when both kinds were checked.
        if (selectedNotes != null && !selectedNotes.isEmpty()) {
            NoteSyncManager.getInstance(getActivity()).requestSync(true);
        }
        if (selectedNoteBooks != null && !selectedNoteBooks.isEmpty()) {
            CloudNoteManager.getInstance(getActivity()).sync();
        }

        // Marks the host activity's result as changed; the host is not finished here.
        hostActivity.setResult(Activity.RESULT_OK);

    }

    private void addHeaderView() {
        // The header row is added only once.
        if (listView.getHeaderViewsCount() == 0) {
            // Runs from onCreateView, before onActivityCreated sets the adapter; older ListView
            // versions reject headers added after setAdapter.
            headerView = LayoutInflater.from(hostActivity).inflate(R.layout.layout_editor_top_group_header, null);
            listView.addHeaderView(headerView);
        }
    }

    /**
     * from and to index items directly. Only notebooks are reordered: a note as source or target
     * shows a toast and changes nothing. The moved notebook gets a sort value placed relative to
     * its neighbours, and resortIfNeeded then reorders items.
     */
    @Override
    public void drop(int from, int to) {
        // Dropping a row in its own place changes nothing and leaves the right button as it was.
        if (from == to) {
            return;
        }
        Parcelable fileFrom = items.get(from);
        Parcelable fileTo = items.get(to);

        //如果是笔记，不允许排序
        if (fileFrom instanceof Note) {
            ToastUtils2.showToast(hostActivity, "笔记不可手动排序哦");
            return;
        } else if (fileTo instanceof Note) {
            ToastUtils2.showToast(hostActivity, "笔记本不可与笔记混排哦");
            return;
        }

        // From here on the drop counts as a reorder, so the right button becomes visible and
        // clickable.
        rightButton.setTextColor(Color.parseColor("#0099ff"));
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setClickable(true);

        double toSort = NoteSortUtil.getSortValue(items.get(to));
        NoteBook noteBook = (NoteBook) fileFrom;
        // When a notebook crosses between top (getTop() == 1) and other notebooks, a top notebook
        // gets lastTopSort + 1, e.g. 4 + 1 = 5, and any other gets half of firstNonTopSort + 1,
        // e.g. (5 + 1) / 2 = 3.
        if (noteBook.getTop() != ((NoteBook) fileTo).getTop()) {
            if (noteBook.getTop() == 1) {
                NoteSortUtil.setSortValue(fileFrom, lastTopSort(items) + 1);
            } else {
                NoteSortUtil.setSortValue(fileFrom, (firstNonTopSort(items) + 1) / 2);
            }
        } else {
            // Within the same group, a move up takes the midpoint of the row before the target and
            // the target, e.g. (2 + 4) / 2 = 3. At index 0 the row before counts as 1, and a note
            // before the target ends the drop without a change.
            if (from > to) { // 笔记本向前移动
                double preSort;
                if (to > 0) {
                    Object filePre = items.get(to - 1);
                    if (filePre instanceof NoteBook) {
                        preSort = ((NoteBook) filePre).getSort();
                    } else {
                        return;
                    }
                } else {
                    preSort = 1;
                }
                NoteSortUtil.setSortValue(fileFrom, (preSort + toSort) / 2);

            } else { //笔记本向后移动
                double next;
                // A move down takes the midpoint of the target and the row after it while to <
                // topCount - 1, e.g. (4 + 6) / 2 = 5. Past that bound the row after counts as
                // toSort + 2, so the value becomes toSort + 1.
                if (to < (topCount - 1)) {
                    next = NoteSortUtil.getSortValue(items.get(to + 1));
                } else {
                    next = toSort + 2;
                }
                NoteSortUtil.setSortValue(fileFrom, (toSort + next) / 2);
            }
        }
        // Reached only after a sort value was set; the earlier returns skip both the resort and
        // the redraw.
        dataSorter.resortIfNeeded(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sort value of the first notebook not marked top, scanning past notes; 1 when the list is
     * null, empty or has no such notebook.
     */
    private double firstNonTopSort(List<Parcelable> items) {
        double sort = 1;
        if (items == null || items.isEmpty()) {
            return sort;
        }
        for (Object object : items) {
            if (object instanceof NoteBook) {
                NoteBook item = (NoteBook) object;
                if (item.getTop() != 1) {
                    sort = item.getSort();
                    break;
                }
            }
        }
        return sort;
    }

    /**
     * Sort value of the last notebook in the leading run of top notebooks: notes are skipped and
     * the first non-top notebook ends the scan; 1 when there is none.
     */
    private double lastTopSort(List<Parcelable> items) {
        double sort = 1;
        if (items == null || items.isEmpty()) {
            return sort;
        }
        for (Object object : items) {
            if (object instanceof NoteBook) {
                NoteBook item = (NoteBook) object;
                if (item.getTop() == 1) {
                    sort = item.getSort();
                } else {
                    break;
                }
            }
        }
        return sort;
    }

    /**
     * These static accessors return the fields as they are; getItems hands out the same list that
     * drop and the select-all count use.
     */
    public static ArrayList getItems(NoteBatchEditFragment fragment) {
        return fragment.items;
    }

    public static void callToggleNoteBook(NoteBatchEditFragment fragment, NoteBook noteBook) {
        fragment.toggleNoteBook(noteBook);
    }

    public static View getHeaderView(NoteBatchEditFragment fragment) {
        return fragment.headerView;
    }

    public static Button getRightButton(NoteBatchEditFragment fragment) {
        return fragment.rightButton;
    }

    public static Activity getHostActivity(NoteBatchEditFragment fragment) {
        return fragment.hostActivity;
    }

    public static CheckBox getSelectAllCheck(NoteBatchEditFragment fragment) {
        return fragment.selectAllCheck;
    }

    public static NoteListAdapter getAdapter(NoteBatchEditFragment fragment) {
        return fragment.adapter;
    }

    public static void callDeleteSelectedItems(NoteBatchEditFragment fragment) {
        fragment.deleteSelectedItems();
    }

    public static View getLoadingContainer(NoteBatchEditFragment fragment) {
        return fragment.loadingContainer;
    }

    public static NoteBook getNoteBook(NoteBatchEditFragment fragment) {
        return fragment.noteBook;
    }

    public static NoteBookManager getNoteBookHelper(NoteBatchEditFragment fragment) {
        return fragment.noteBookHelper;
    }

    public static NoteDraftManager getNoteHelper(NoteBatchEditFragment fragment) {
        return fragment.noteHelper;
    }

    public static int getOpenedState(NoteBatchEditFragment fragment) {
        return fragment.openedState;
    }

    public static int getTopCount(NoteBatchEditFragment fragment) {
        return fragment.topCount;
    }

    /**
     * Stores the value and returns it, so a caller can assign it and use it in one expression.
     */
    public static int setTopCount(NoteBatchEditFragment fragment, int topCount) {
        fragment.topCount = topCount;
        return topCount;
    }

    public static NoteSortUtil getDataSorter(NoteBatchEditFragment fragment) {
        return fragment.dataSorter;
    }

    public static DragSortListView getListView(NoteBatchEditFragment fragment) {
        return fragment.listView;
    }

    public static View getFolderTitleView(NoteBatchEditFragment fragment) {
        return fragment.folderTitleView;
    }

    public static View getLoadingView(NoteBatchEditFragment f) {
        return f.loadingView;
    }
}
