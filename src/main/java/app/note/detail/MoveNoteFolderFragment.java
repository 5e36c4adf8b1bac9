/*
 * Shows a notebook picker for moving the notes and notebooks passed in its arguments.
 * onActivityCreated reads the selection and lists the current parent's child notebooks, with a
 * root or parent entry on top. Entries are marked through a map built from the selection. Tapping
 * a row runs MoveNotesTask on the shared executor. Drilling into a notebook opens a nested
 * MoveFolderActivity whose OK result closes this screen too. With a ChoiceListener set, the list
 * is filled only from search results.
 */
package app.note.detail;

import android.os.Parcelable;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.choice.ChoiceListener;
import app.choice.ChoiceHost;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.datalist.ExecutorFactory;
import app.note.NoteSortUtil;
import app.note.forward.NoteBookManager;
import app.note.forward.NoteDraftManager;
import app.note.video.CloudNoteManager;
import app.search.BaseFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.ui.MoveFolderActivity;
import com.elnoren.mobile.note.ui.NoteBookEditActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

@NBSInstrumented
public class MoveNoteFolderFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, NoteBookMoveAdapter.OnNoteBookSelectedListener, ChoiceHost {
    /**
     * Request code for NoteBookEditActivity. The list is reloaded whatever result code comes back.
     */
    public static final int REQUEST_CREATE_FOLDER = 101;
    /**
     * Request code for a nested MoveFolderActivity. An OK result finishes this activity as well,
     * so a chain of nested screens closes one after another.
     */
    public static final int REQUEST_MOVE_NOTE = 259;
    /**
     * An OK result for this request code is passed unchanged to the host activity, which then
     * finishes.
     */
    public static final int REQUEST_SELECT_NOTEBOOK = 65304;

    public Activity activity;
    public NoteBookManager noteManager;
    public NoteDraftManager noteBookManager;
    public NoteSortUtil sortHelper;
    /**
     * Backing list handed to the adapter's constructor. It is cleared and refilled in place rather
     * than reassigned, so this field and the adapter's argument stay the same object.
     */
    public List<NoteBook> noteBooks;
    public NoteBookMoveAdapter adapter;
    /**
     * Read from selNote only when no non-empty selNoteList was given. onActivityResult therefore
     * returns a note extra only for single-note moves.
     */
    public Note selectedNote = null;
    public ArrayList<Note> selectedNotes;

    /**
     * Shared by every instance, so move tasks from all screens run on the same executor from
     * ExecutorFactory.
     */
    public static Executor executor = ExecutorFactory.getExecutor();

    public ArrayList<NoteBook> selectedNoteBooks;
    public NoteBook selectedNoteBook;
    /**
     * Cid of the notebook whose children are listed. It stays null when no pNoteBook argument is
     * given and is passed as-is to getChildNoteBooks.
     */
    public String parentCid;
    public NoteBook parentNoteBook;
    public ListView listView;
    public View loadingView;
    public TextView loadingText;
    public Bundle args;
    public TextView emptyTip;
    public View topBar;
    public View searchBar;
    /**
     * When non-null, initViews hides the top bar and search header, onActivityCreated skips the
     * first load, and onItemClick records the keyword. Since initViews reads this field,
     * setChoiceListener must run before onCreateView.
     */
    public ChoiceListener moveListener;

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.noteManager = NoteBookManager.getInstance(this.activity);
        this.noteBookManager = NoteDraftManager.getInstance(this.activity);
        this.sortHelper = new NoteSortUtil(this.activity);
        this.noteBooks = new ArrayList();
        this.adapter = new NoteBookMoveAdapter(this.activity, this.noteBooks);
        this.listView.setAdapter(this.adapter);
        this.adapter.setListener(this);
        this.args = this.getArguments();
        // A missing argument bundle becomes an empty one, so the lookups below return null instead
        // of failing.
        if (this.args == null) {
            this.args = new Bundle();
        }

        this.selectedNotes = this.args.getParcelableArrayList("selNoteList");
        if (this.selectedNotes == null) {
            this.selectedNotes = new ArrayList();
        }

        if (this.selectedNotes.isEmpty()) {
            this.selectedNote = this.args.getParcelable("selNote");
            if (this.selectedNote != null) {
                this.selectedNotes.add(this.selectedNote);
            }
        }

        this.parentNoteBook = this.args.getParcelable("pNoteBook");
        this.selectedNoteBooks = this.args.getParcelableArrayList("selNoteBookList");
        if (this.selectedNoteBooks == null) {
            this.selectedNoteBooks = new ArrayList();
        }

        this.selectedNoteBook = this.args.getParcelable("selNoteBook");
        if (this.selectedNoteBook != null) {
            this.selectedNoteBooks.add(this.selectedNoteBook);
        }

        // With neither notes nor notebooks selected there is nothing to move, so the host activity
        // is closed at once.
        if (this.selectedNotes.isEmpty() && this.selectedNoteBooks.isEmpty()) {
            this.activity.finish();
        } else {
            if (this.parentNoteBook != null) {
                this.parentCid = this.parentNoteBook.getCid();
            }

            // In this mode the list starts empty and only a touch listener is attached; rows
            // appear after onSearchText.
            if (this.moveListener != null) {
                this.listView.setOnTouchListener(new TouchDismissListener(this));
            } else {
                this.loadNoteBooks();
            }

        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CREATE_FOLDER) {
            this.loadNoteBooks();
        } else if (requestCode == REQUEST_MOVE_NOTE && resultCode == Activity.RESULT_OK) {
            // A single moved note is returned in the note extra; moves of several items return OK
            // with no data.
            if (this.selectedNote != null) {
                Intent it = new Intent();
                it.putExtra("note", (Parcelable) this.selectedNote);
                this.activity.setResult(Activity.RESULT_OK, it);
            } else {
                this.activity.setResult(Activity.RESULT_OK);
            }

            this.activity.finish();
        }

        // Checked apart from the chain above, but the request codes differ, so at most one branch
        // acts on a given result.
        if (requestCode == REQUEST_SELECT_NOTEBOOK && resultCode == Activity.RESULT_OK) {
            this.activity.setResult(Activity.RESULT_OK, data);
            this.activity.finish();
        }

    }

    /**
     * Builds the flag map handed to the adapter. Each selected note's notebook cid maps to true.
     * Each selected notebook's own cid maps to false, and its parent cid to true unless that is
     * already false. A null cid becomes the empty-string key. Example: a note in A, notebook B
     * under A and notebook C under B give {A: true, B: false, C: false} whichever of B and C comes
     * first. This holds because an own false entry overwrites an earlier true.
     */
    private Map<String, Boolean> buildSelectionMap() {
        Map<String, Boolean> status = new HashMap();
        Iterator i$ = this.selectedNotes.iterator();

        String pcid;
        while(i$.hasNext()) {
            Note note = (Note)i$.next();
            pcid = "";
            if (note.getNotebookCid() != null) {
                pcid = note.getNotebookCid();
            }

            status.put(pcid, Boolean.valueOf(true));
        }

        i$ = this.selectedNoteBooks.iterator();

        while(i$.hasNext()) {
            NoteBook nb = (NoteBook)i$.next();
            pcid = "";
            if (nb.getPcid() != null) {
                pcid = nb.getPcid();
            }

            // A parent that is itself selected stays false.
            if (!Boolean.FALSE.equals(status.get(pcid))) {
                status.put(pcid, Boolean.valueOf(true));
            }
            status.put(nb.getCid(), Boolean.valueOf(false));
        }

        return status;
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus can be null when no view has focus; then there is nothing to hide.
        View focused = this.activity.getCurrentFocus();
        if (focused == null) {
            return;
        }
        imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity, since results and finish calls go
        // through it.
        this.activity = (Activity)context;
    }

    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The back button finishes the host. The create button opens NoteBookEditActivity under
        // the current parent, or with no parent at the top level.
        if (view.getId() == R.id.btnLeft) {
            this.activity.finish();
        } else if (view.getId() == R.id.ivCreateFolder) {
            Intent it = new Intent(this.activity, NoteBookEditActivity.class);
            if (this.parentNoteBook != null) {
                it.putExtra("pNoteBook", this.parentNoteBook);
            }

            this.startActivityForResult(it, REQUEST_CREATE_FOLDER);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.move_note_folder_layout, (ViewGroup)null);
        this.initViews(rootView);
        return rootView;
    }

    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // getItemAtPosition accounts for header views, so the search header does not shift which
        // notebook is read.
        NoteBook nb = (NoteBook)adapter.getItemAtPosition(position);
        // A row with a blank cid is replaced by parentNoteBook when there is one; at the top level
        // that row itself is the target.
        if (StringUtils3.isBlank(nb.getCid())) {
            if (this.parentNoteBook != null) {
                nb = this.parentNoteBook;
            }
        }

        // Rows the adapter rejects only show a toast; other rows start MoveNotesTask with the
        // chosen notebook.
        if (!this.adapter.isSelectable(nb)) {
            ToastUtils2.showToast(this.activity, R.string.can_not_move_to_dir);
        } else {
            if (this.moveListener != null) {
                this.moveListener.recordInputKeyword();
            }

            MoveNotesTask task = new MoveNotesTask(this, nb);
            task.executeOnExecutor(executor, new Void[0]);
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    /**
     * Top entry for the current folder, loaded by parentCid, with its icon hidden.
     */
    private NoteBook loadParentNoteBook() {
        NoteBook nb = this.noteManager.getNoteBook(this.parentCid);
        nb.setName(nb.getName());
        nb.setShowIcon(false);
        return nb;
    }

    private NoteBook createRootNoteBook() {
        NoteBook nb = new NoteBook();
        nb.setCid("");
        nb.setName(this.getString(R.string.note_root));
        nb.setShowIcon(false);
        return nb;
    }

    private void initViews(View rootView) {
        this.listView = (ListView)rootView.findViewById(R.id.listView);
        this.loadingView = rootView.findViewById(R.id.vLoading);
        this.loadingText = (TextView)rootView.findViewById(R.id.tvLoading);
        this.topBar = rootView.findViewById(R.id.rlMoveTop);
        this.emptyTip = (TextView)rootView.findViewById(R.id.tvNoDataTip);
        this.emptyTip.setVisibility(View.GONE);
        // This mode hides the top bar and, below, skips the search header. Otherwise the header
        // opens search through MoveFolderSearchClickListener.
        if (this.moveListener != null) {
            this.topBar.setVisibility(View.GONE);
        }

        if (this.moveListener == null) {
            this.searchBar = LayoutInflater.from(this.activity).inflate(R.layout.search_bar_normal, (ViewGroup)null);
            this.searchBar.setOnClickListener(new MoveFolderSearchClickListener(this));
            this.listView.addHeaderView(this.searchBar);
        }

        ImageView ivCreateFolder = (ImageView)rootView.findViewById(R.id.ivCreateFolder);
        ivCreateFolder.setVisibility(View.VISIBLE);
        ivCreateFolder.setOnClickListener(this);
        this.loadingText.setText("正在保存，请稍后...");
        View btnLeft = rootView.findViewById(R.id.btnLeft);
        btnLeft.setOnClickListener(this);
        this.listView.setOnItemClickListener(this);
    }

    /**
     * Refills the list with the current parent's children. It runs on the first load and after the
     * create screen returns.
     */
    private void loadNoteBooks() {
        List<NoteBook> books = this.noteManager.getChildNoteBooks(this.parentCid);
        this.noteBooks.clear();
        this.noteBooks.addAll(books);
        this.refreshList();
    }

    private void refreshList() {
        // Sorting runs before the folder entry is inserted, so the root or parent entry stays at
        // index 0.
        this.sortHelper.resortIfNeeded(this.noteBooks);
        if (this.parentNoteBook == null) {
            this.noteBooks.add(0, this.createRootNoteBook());
        } else {
            this.noteBooks.add(0, this.loadParentNoteBook());
        }

        this.adapter.setCheckedMap(this.buildSelectionMap());
        this.adapter.notifyDataSetChanged();
    }

    public static MoveNoteFolderFragment newInstance(Bundle data) {
        MoveNoteFolderFragment fm = new MoveNoteFolderFragment();
        fm.setArguments(data);
        return fm;
    }

    // 供同包的任务和监听器类访问
    public static void callHideSoftInput(MoveNoteFolderFragment fragment) {
        fragment.hideSoftInput();
    }

    public static Activity getHostActivity(MoveNoteFolderFragment fragment) {
        return fragment.activity;
    }

    public static Bundle getArgs(MoveNoteFolderFragment fragment) {
        return fragment.args;
    }

    public static View getLoadingView(MoveNoteFolderFragment fragment) {
        return fragment.loadingView;
    }

    public static ArrayList<Note> getSelectedNotes(MoveNoteFolderFragment fragment) {
        return fragment.selectedNotes;
    }

    public static NoteBookManager getNoteManager(MoveNoteFolderFragment fragment) {
        return fragment.noteManager;
    }

    public static NoteDraftManager getNoteBookManager(MoveNoteFolderFragment fragment) {
        return fragment.noteBookManager;
    }

    public static ArrayList<NoteBook> getSelectedNoteBooks(MoveNoteFolderFragment fragment) {
        return fragment.selectedNoteBooks;
    }

    public static Note getSelectedNote(MoveNoteFolderFragment fragment) {
        return fragment.selectedNote;
    }

    public void setChoiceListener(ChoiceListener moveListener) {
        this.moveListener = moveListener;
    }

    public void onNoteBookSelected(NoteBook noteBook) {
        // Copies the arguments so the selection carries over, then sets pNoteBook to the picked
        // notebook for the nested screen.
        Intent it = new Intent(this.activity, MoveFolderActivity.class);
        Bundle bundle = new Bundle(this.args);
        bundle.putParcelable("pNoteBook", noteBook);
        it.putExtras(bundle);
        this.startActivityForResult(it, REQUEST_MOVE_NOTE);
    }

    public void onSearchText(String query) {
        this.search(query);
    }

    public void search(String content) {
        // Empty input leaves the list as it is. Otherwise the trimmed text is searched under the
        // current parent notebook, and a null result counts as no matches, which shows the empty
        // tip.
        if (!StringUtils3.isEmpty(content)) {
            content = content.trim();

            List<NoteBook> books = CloudNoteManager.getInstance(this.activity).searchNoteBooks(content, this.parentNoteBook);
            if (books == null) {
                books = new ArrayList();
            }

            if (((List)books).isEmpty()) {
                this.emptyTip.setText("暂无搜索结果");
                this.emptyTip.setVisibility(View.VISIBLE);
            } else {
                this.emptyTip.setVisibility(View.GONE);
            }

            this.showNoteBooks((List)books);
        }
    }

    /**
     * Unlike refreshList, search results get no root or parent entry on top; they are still sorted
     * and refilled in place.
     */
    private void showNoteBooks(List<NoteBook> noteBooks) {
        this.sortHelper.resortIfNeeded(noteBooks);
        this.noteBooks.clear();
        this.adapter.setCheckedMap(this.buildSelectionMap());
        this.noteBooks.addAll(noteBooks);
        this.adapter.notifyDataSetChanged();
    }

    public void onPageHidden() {
    }
}
