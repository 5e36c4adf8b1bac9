/*
 * Screen for reordering and bulk-editing the notes and notebooks of one notebook.
 * onActivityCreated builds the stores and the adapter and starts a load; dragging a row gives it a
 * new fractional sort value, and tapping rows adds notes to or removes them from the selection.
 * Move and delete act on that selection, while the right title button saves the sort order and
 * requests a sync before closing. Helper classes such as NoteBookLoadTask, NoteBookSelectListener
 * and DialogConfirmListener reach the fragment's private state only through the static accessors
 * at the end.
 */
package app.note.detail;

import android.app.Activity;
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
import android.widget.TextView;

import app.common.BaseFragment2;
import app.common.dialog.CustomDialog;
import app.note.forward.NoteBookManager;
import app.note.forward.NoteDraftManager;
import app.note.NoteSortUtil;
import app.note.NoteSyncManager;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.ui.MoveFolderActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.R;
import com.mobeta.android.dslv.DragSortListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class NoteSortFragment extends BaseFragment2 implements View.OnClickListener,
        AdapterView.OnItemClickListener, DragSortListView.DropListener {

    /**
     * Request code used to start MoveFolderActivity and to recognise its result in
     * onActivityResult.
     */
    public static final int REQUEST_MOVE_FOLDER = 0x0296;

    public NoteBook noteBook;

    public NoteBookManager noteBookStore;
    public NoteSortUtil noteStore;
    public NoteDraftManager draftStore;

    public View contentView;

    public DragSortListView noteListView;
    public NoteListAdapter adapter;

    public TextView titleView;
    public Button leftButton;
    public Button rightButton;
    public View editContainer;
    public TextView moveButton;
    public TextView deleteButton;

    /**
     * Both selection lists are handed to the adapter as the same instances, so adding or removing
     * here changes what the adapter draws once it is notified.
     */
    public ArrayList<Note> selectedNotes = new ArrayList<>();
    public ArrayList<NoteBook> selectedNoteBooks = new ArrayList<>();

    public View loadingView;
    /**
     * Rows shown by the adapter. The same list is passed to the adapter, reordered through drop,
     * and saved by the right button.
     */
    public ArrayList<Parcelable> sortList;
    public View waitView;
    /**
     * Stays -1 unless the arguments carry an "openedState" value.
     */
    public int openedState = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_note_sort, null);
        bindViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        noteStore = new NoteSortUtil(activity);
        noteBookStore = NoteBookManager.getInstance(activity);
        draftStore = NoteDraftManager.getInstance(activity);
        Bundle bundle = getArguments();
        // Without arguments, noteBook stays null and openedState stays -1.
        if (bundle != null) {
            noteBook = bundle.getParcelable("pNoteBook");
            openedState = bundle.getInt("openedState", -1);
        }
        sortList = new ArrayList<>();
        adapter = new NoteListAdapter(activity);
        adapter.setItems(sortList);
        adapter.setCheckedNotes(selectedNotes);
        adapter.setCheckedBooks(selectedNoteBooks);
        adapter.setActionListener(new NoteBookSelectListener(this));
        noteListView.setAdapter(adapter);

        // The first load is started here, once the adapter is attached, so the loader has a list
        // and adapter to fill.
        refreshList();
        updateButtonColors();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the move screen reloads the list.
        if (requestCode == REQUEST_MOVE_FOLDER && resultCode == Activity.RESULT_OK) {
            refreshList();
        }
    }

    private void refreshList() {
        // A logged-out user gets no load, so the list stays empty.
        if (AccountManager.getInstance().isLoggedOut())
            return;
        NoteBookLoadTask task = new NoteBookLoadTask(this);
        task.execute();
    }

    private void bindViews(View view) {
        noteListView = view.findViewById(com.elnoren.mobile.R.id.listView);
        titleView = view.findViewById(com.elnoren.mobile.R.id.tvTitle);
        leftButton = view.findViewById(com.elnoren.mobile.R.id.btnLeft);
        rightButton = view.findViewById(com.elnoren.mobile.R.id.btnRight);
        rightButton.setText(getString(com.elnoren.mobile.R.string.grouplist_PresstoMoveFinish));
        rightButton.setTextColor(Color.parseColor("#0099FF"));
        rightButton.setOnClickListener(this);
        rightButton.setVisibility(View.VISIBLE);
        // waitView and loadingView are looked up with the same id and refer to the same view.
        waitView = view.findViewById(R.id.vsWait);
        editContainer = view.findViewById(R.id.edit_container);
        moveButton = view.findViewById(R.id.tvMove);
        deleteButton = view.findViewById(com.elnoren.mobile.R.id.tvDelete);
        loadingView = view.findViewById(R.id.vsWait);

        titleView.setText(getString(com.elnoren.mobile.R.string.grouplist_PresstoMove));
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        moveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        noteListView.setOnItemClickListener(this);
        noteListView.setDropListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long arg) {
        NBSActionInstrumentation.onItemClickEnter(view, i, this);
        Object object = adapterView.getItemAtPosition(i);
        // Tapping a notebook row does nothing here; notebook selection goes through
        // toggleNoteBook, which the adapter's action listener reaches.
        if (!(object instanceof NoteBook)) {
            // Any row that is not a NoteBook is cast to Note, so the adapter is expected to hold
            // only these two types.
            Note note = (Note) object;
            if (selectedNotes.contains(note)) {
                selectedNotes.remove(note);
            } else {
                selectedNotes.add(note);
            }
            updateButtonColors();
            adapter.notifyDataSetChanged();
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    private void toggleNoteBook(NoteBook book) {
        if (selectedNoteBooks.contains(book)) {
            selectedNoteBooks.remove(book);
        } else {
            selectedNoteBooks.add(book);
        }
        updateButtonColors();
        adapter.notifyDataSetChanged();
    }

    /**
     * Gray (0xff999999) marks a disabled action and blue (0xff0099ff) an enabled one. Any selected
     * notebook disables move, because notebooks cannot be moved, but leaves delete enabled. An
     * empty selection disables both, and notes alone enable both.
     */
    private void updateButtonColors() {
        if (!selectedNoteBooks.isEmpty()) {
            moveButton.setTextColor(0xff999999);
            deleteButton.setTextColor(0xff0099ff);
        } else if (selectedNotes.isEmpty()) {
            moveButton.setTextColor(0xff999999);
            deleteButton.setTextColor(0xff999999);
        } else {
            moveButton.setTextColor(0xff0099ff);
            deleteButton.setTextColor(0xff0099ff);
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The left button closes without saving; only the right button saves sortList and starts a
        // sync.
        if (view == leftButton) {
            activity.finish();
        } else if (view == rightButton) {
            noteStore.persistSortOrder(sortList);
            NoteSyncManager.getInstance(activity).requestSync(true);
            activity.finish();
        } else if (view == moveButton) {
            onMoveClicked();
        } else if (view == deleteButton) {
            onDeleteClicked();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onMoveClicked() {
        // Notebooks in the selection block the move even when notes are selected too.
        if (!selectedNoteBooks.isEmpty()) {
            ToastUtils2.showText(activity, "文件夹不能移动");
            return;
        }
        if (selectedNotes.isEmpty()) {
            ToastUtils2.showText(activity, "请选择要移动的笔记");
            return;
        }
        Intent intent = new Intent(activity, MoveFolderActivity.class);
        // Passes the selected notes to MoveFolderActivity and waits for a result, which triggers a
        // reload.
        intent.putExtra("selNoteList", selectedNotes);
        startActivityForResult(intent, REQUEST_MOVE_FOLDER);
    }

    private void onDeleteClicked() {
        if (selectedNotes.isEmpty() && selectedNoteBooks.isEmpty()) {
            ToastUtils2.showText(activity, "请选择要删除的笔记或文件夹");
            return;
        }
        showDeleteConfirm();
    }

    /**
     * Deletion waits for this confirmation; the OK action is given to DialogConfirmListener with
     * this fragment.
     */
    public void showDeleteConfirm() {
        new CustomDialog(getActivity())
                .setMessageText("删除笔记或笔记本后将无法恢复！\n确认删除？")
                .setCancelButton("取消", null)
                .setOkButton("删除", new DialogConfirmListener(this))
                .show();
    }

    /**
     * Deletes the notes through the draft store and the notebooks through the notebook store, then
     * reloads and requests a sync.
     */
    private void applyDeletion() {
        for (Note note : selectedNotes) {
            draftStore.deleteNote(note);
        }
        for (NoteBook book : selectedNoteBooks) {
            noteBookStore.deleteNoteBook(book);
        }
        refreshList();
        NoteSyncManager.getInstance(getActivity()).requestSync(true);
    }

    @Override
    public void drop(int from, int to) {
        // A drop onto its own position changes nothing.
        if (from == to) return;
        Parcelable item = sortList.get(from);
        // The value named fromSort is read from the item now at the target position, and the moved
        // item gets the midpoint between it and its neighbour on the far side. Moving up with to 0
        // and a target value of 4.0 uses the boundary 1.0, giving 2.5. Moving down onto the last
        // row with value 7.0 uses 7.0 + 2, giving 8.0. This method does not reorder sortList;
        // resortIfNeeded is then given the list to deal with the new value.
        double fromSort = NoteSortUtil.getSortValue(sortList.get(to));
        if (from > to) {
            double toSort = 1.0d;
            if (to > 0) {
                toSort = NoteSortUtil.getSortValue(sortList.get(to - 1));
            }
            NoteSortUtil.setSortValue(item, (fromSort + toSort) / 2);
        } else {
            double toSort = fromSort + 2;
            if (to < sortList.size() - 1) {
                toSort = NoteSortUtil.getSortValue(sortList.get(to + 1));
            }
            NoteSortUtil.setSortValue(item, (fromSort + toSort) / 2);
        }
        noteStore.resortIfNeeded(sortList);
        adapter.notifyDataSetChanged();
    }

    // Static accessors for the helper classes of this fragment.
    public static ArrayList getSortList(NoteSortFragment fragment) {
        return fragment.sortList;
    }

    public static void toggleNoteBookSelection(NoteSortFragment fragment, NoteBook book) {
        fragment.toggleNoteBook(book);
    }

    public static View getLoadingView(NoteSortFragment fragment) {
        return fragment.loadingView;
    }

    public static NoteBook getNoteBook(NoteSortFragment fragment) {
        return fragment.noteBook;
    }

    public static NoteBookManager getNoteBookStore(NoteSortFragment fragment) {
        return fragment.noteBookStore;
    }

    public static int getOpenedState(NoteSortFragment fragment) {
        return fragment.openedState;
    }

    public static NoteSortUtil getNoteStore(NoteSortFragment fragment) {
        return fragment.noteStore;
    }

    public static NoteListAdapter getAdapter(NoteSortFragment fragment) {
        return fragment.adapter;
    }

    public static void deleteSelected(NoteSortFragment fragment) {
        // Runs applyDeletion, for use by the confirmation listener.
        fragment.applyDeletion();
    }
}
