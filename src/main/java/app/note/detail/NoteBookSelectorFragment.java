/*
 * Lets the user pick one notebook and returns it to the host activity as a one-item list under
 * "selectedNotebooks" with RESULT_OK, then finishes that activity. The adapter callback
 * onBookSelected opens a nested copy of this fragment for a chosen notebook, and RESULT_OK from
 * that copy is passed up unchanged, so a pick at any depth unwinds the chain. Without a
 * ChoiceListener, the children of parentNoteBook load from NoteBookManager on creation and on each
 * resume. With one, the toolbar and search header are hidden and keyword searches fill the list.
 * The listener must be set before onCreateView, which also relies on fields that onAttach creates.
 */
package app.note.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.activity.FragmentLauncher;
import app.choice.ChoiceHost;
import app.choice.ChoiceListener;
import app.common.util.StringUtils3;
import app.datalist.IntentExtras;
import app.group.listener2.ForwardGroupHelper;
import app.note.NoteForwarder;
import app.note.NoteSortUtil;
import app.note.forward.NoteBookManager;
import app.note.video.CloudNoteManager;
import app.search.BaseFragment;

import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.ui.NoteBookEditActivity;
import com.fanzhou.R;

import java.util.ArrayList;
import java.util.List;

public class NoteBookSelectorFragment extends BaseFragment
        implements NoteBookSelectorAdapter.BookSelectListener, ChoiceHost {

    /**
     * REQUEST_FORWARD and REQUEST_FROM_NOTEBOOK results are forwarded up the same way. The
     * REQUEST_EDIT_NOTEBOOK result is never read; the standalone list instead picks up changes
     * through the reload in onResume.
     */
    public static final int REQUEST_FORWARD = 65312;
    public static final int REQUEST_FROM_NOTEBOOK = 65304;
    public static final int REQUEST_EDIT_NOTEBOOK = 65314;

    public Button btnLeft;
    public Button btnRight;
    public TextView tvTitle;
    public ListView lvNoteBook;
    public View searchHeaderView;
    public View loadingView;
    public View loadingView2;
    public View reloadView;

    public Bundle arguments;
    /**
     * Stays -1 unless the arguments carry "openedState". A value of 0 or below, with no parent
     * notebook, adds the root entry in loadNoteBooks; the value is also passed on to the edit
     * screen.
     */
    public int openedState = -1;

    public String currentCid;//所保存的当前cid，即所有的笔记本中的“该条笔记”所属的当前笔记本id
    public String title;
    public int sourceType;
    public int fromSource;

    public NoteForwarder loader;
    public NoteBookSelectorAdapter adapter;
    public List<NoteBook> noteBooks;
    public Handler handler;
    public NoteBookManager dataManager;

    public NoteSortUtil selectedView;

    public FragmentActivity activity;
    public NoteBook parentNoteBook;
    /**
     * Checked in initView, onCreateView, onResume and item clicks, so setting it after
     * onCreateView leaves the layout in the mode it started in.
     */
    public ChoiceListener selectionListener;

    public static NoteBookSelectorFragment newInstance(Bundle arguments) {
        NoteBookSelectorFragment fragment = new NoteBookSelectorFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    // Static helpers used by the listener classes of this screen.
    public static void hideSoftInput(NoteBookSelectorFragment fragment) {
        fragment.hideSoftInput();
    }

    public static void startNoteBookEdit(NoteBookSelectorFragment fragment) {
        fragment.startNoteBookEdit();
    }

    public static Activity getHostActivity(NoteBookSelectorFragment fragment) {
        return fragment.getActivity();
    }

    public static Bundle getArgumentBundle(NoteBookSelectorFragment fragment) {
        return fragment.arguments;
    }

    public static void loadNoteBooks(NoteBookSelectorFragment fragment) {
        fragment.loadNoteBooks();
    }

    private void initView(View content) {

        if (selectionListener != null) {
            View titleView = content.findViewById(R.id.viewToolbar);
            titleView.setVisibility(View.GONE);
        }

        btnLeft = (Button) content.findViewById(com.elnoren.mobile.R.id.btnLeft);
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(new BackClickListener(this));

        tvTitle = (TextView) content.findViewById(com.elnoren.mobile.R.id.tvTitle);
        tvTitle.setText("转发");

        btnRight = (Button) content.findViewById(com.elnoren.mobile.R.id.btnRight);
        btnRight.setBackgroundResource(com.elnoren.mobile.R.drawable.create_folder);
        btnRight.setOnClickListener(new ClearClickListener(this));

        lvNoteBook = (ListView) content.findViewById(com.elnoren.mobile.R.id.lvNoteBook);
        // The search header is added before setAdapter runs in onCreateView, which older ListView
        // versions require for header views. It also shifts row positions by one, which
        // onItemClick absorbs by using getItemAtPosition.
        if (selectionListener == null) {
            btnRight.setVisibility(View.VISIBLE);
            searchHeaderView = LayoutInflater.from(activity).inflate(com.elnoren.mobile.R.layout.search_bar_normal, null);
            searchHeaderView.setOnClickListener(new NoteBookSearchClickListener(this));
            lvNoteBook.addHeaderView(searchHeaderView);
        }


        lvNoteBook.setOnItemClickListener(new NoteBookItemClickListener());
        loadingView = content.findViewById(com.elnoren.mobile.R.id.viewLoading);
        loadingView2 = content.findViewById(com.elnoren.mobile.R.id.viewLoading2);
        reloadView = content.findViewById(com.elnoren.mobile.R.id.viewReload);
        reloadView.setOnClickListener(new NoteCollapseClickListener(this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // super.onAttach has already attached the fragment, so getActivity returns the host here;
        // these fields must exist before onCreateView builds the adapter and loads.
        this.activity = getActivity();
        handler = new Handler();

        noteBooks = new ArrayList<>();

        dataManager = NoteBookManager.getInstance(this.activity);
        selectedView = new NoteSortUtil(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(com.elnoren.mobile.R.layout.fragment_notebook_selector, null);

        arguments = getArguments();
        // A missing arguments bundle becomes an empty one, so every read below falls back to its
        // default: source values 0, no parent, openedState -1, current cid "-2" and no title.
        if (arguments == null)
            arguments = new Bundle();

        fromSource = arguments.getInt("from");
        parentNoteBook = arguments.getParcelable("pNoteBook");
        openedState = arguments.getInt("openedState", -1);
        // The "-2" default differs from the "-1" cid of the root entry, so without this argument
        // the root entry stays selectable.
        currentCid = arguments.getString("curNoteBookCid", "-2");
        title = arguments.getString("title");
        sourceType = arguments.getInt(IntentExtras.extraFrom);

        loader = new NoteForwarder(activity, arguments);
        loader.setListener(new SaveCallback());

        // The adapter is given the noteBooks list object; later loads and searches refill that
        // same object in place and then notify the adapter.
        adapter = new NoteBookSelectorAdapter(activity, noteBooks);
        adapter.setListener(this);
        adapter.setCurrentCid(currentCid);

        initView(mainView);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        lvNoteBook.setAdapter(adapter);

        // In embedded mode nothing is loaded here; the list stays empty until updateKeyword runs a
        // search.
        if(selectionListener != null){
            lvNoteBook.setOnTouchListener(new TouchHideListener(this));
        } else {
            loadNoteBooks();
        }

        return mainView;
    }

    @Override
    public void setChoiceListener(ChoiceListener selectionListener) {
        this.selectionListener = selectionListener;

    }

    @Override
    public void updateKeyword(String text) {
        searchNoteBooks(text);
    }

    public void onCancel() {

    }

    private final class NoteBookItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            NoteBook noteBook = (NoteBook) parent.getItemAtPosition(position);

            // Picking the notebook the note already belongs to, or one whose operable flag is 0,
            // is ignored and the screen stays open.
            if (noteBook.getCid().equals(currentCid)) {
                return;
            }

            if (noteBook.getOperable() == 0) {
                return;
            }

            if (selectionListener != null) {
                selectionListener.recordInputKeyword();
            }

            returnSelected(noteBook);
        }
    }

    /**
     * Finishes the whole host activity, in either mode, right after setting the result.
     */
    private void returnSelected(NoteBook noteBook) {

        ArrayList<NoteBook> folders = new ArrayList<>();
        folders.add(noteBook);

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("selectedNotebooks", folders);
        Intent it = new Intent();
        it.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, it);
        activity.finish();
    }

    public void searchNoteBooks(String key) {
        // An empty keyword returns without touching the list, so the previous results stay
        // visible; a null search result is shown as an empty list.
        if (StringUtils3.isEmpty(key))
            return;

        key = key.trim();
        CloudNoteManager noteManager = CloudNoteManager.getInstance(activity);
        List<NoteBook> firstSearchResult = noteManager.searchNoteBooks(key, parentNoteBook);

        showNoteBooks(firstSearchResult == null ? new ArrayList<NoteBook>() : firstSearchResult);
    }

    /**
     * Passes the parent notebook, if there is one, and openedState to NoteBookEditActivity.
     */
    private void startNoteBookEdit() {
        Intent it = new Intent(activity, NoteBookEditActivity.class);
        it.putExtra(IntentExtras.extraFrom, IntentExtras.code6);
        if (parentNoteBook != null) {
            it.putExtra("pNoteBook", parentNoteBook);
        }
        it.putExtra("openedState", openedState);
        startActivityForResult(it, REQUEST_EDIT_NOTEBOOK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Both request codes end the same way: the child's result intent becomes this activity's
        // result and the activity finishes. Cancelled results and other codes are ignored, leaving
        // this level open.
        if (requestCode == REQUEST_FROM_NOTEBOOK && resultCode == Activity.RESULT_OK) {
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else if (requestCode == REQUEST_FORWARD && resultCode == Activity.RESULT_OK) {
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (selectionListener == null) {
            loadNoteBooks();
        }
    }

    @Override
    public void onBookSelected(NoteBook noteBook) {
        // The new bundle starts as a copy of this fragment's arguments, so curNoteBookCid,
        // openedState, title and source reach the nested copy; only pNoteBook is replaced with the
        // chosen notebook.
        Bundle bundle = new Bundle();
        Bundle old = getArguments();
        if (old != null) {
            bundle.putAll(old);
        }
        bundle.putParcelable("pNoteBook", noteBook);
        FragmentLauncher.startFragmentForResult(this, NoteBookSelectorFragment.class, bundle, REQUEST_FORWARD);
    }

    private void showNoteBooks(List<NoteBook> noteBooks) {
        // Sorts the incoming list first, then replaces the field list's contents in place; the
        // parameter shadows the field, hence this.noteBooks.
        selectedView.resortIfNeeded(noteBooks);
        this.noteBooks.clear();
        this.noteBooks.addAll(noteBooks);
        adapter.notifyDataSetChanged();
    }

    private void loadNoteBooks() {
        noteBooks.clear();

        // With no parent notebook the manager is asked with a null cid; a null or empty result
        // leaves only the entries added below.
        String cid = parentNoteBook != null ? parentNoteBook.getCid() : null;
        List<NoteBook> items = dataManager.getNoteBooks(cid);

        if (items != null && !items.isEmpty()) {
            noteBooks.addAll(items);
        }
        // Sorting happens before the extra entries are inserted, so whichever one is added stays
        // at index 0.
        selectedView.resortIfNeeded(noteBooks);

        // At most one extra entry is added, because the two conditions need parentNoteBook to be
        // null and non-null respectively. Example: no parent and openedState -1 gives [root "-1",
        // sorted books]. A parent with cid "7" gives ["7", its sorted children], so the parent
        // itself can be picked.
        if (openedState <= 0 && parentNoteBook == null) {
            NoteBook book = new NoteBook();
            book.setCid("-1");
            book.setName(getString(com.elnoren.mobile.R.string.comment_root_folder));
            book.setOpenedState(-1);
            book.setShowIcon(false);
            noteBooks.add(0, book);
        }

        if (parentNoteBook != null) {
            NoteBook book = new NoteBook();
            book.setCid(parentNoteBook.getCid());
            book.setName(parentNoteBook.getName());
            book.setShowIcon(false);
            noteBooks.add(0, book);
        }
        adapter.notifyDataSetChanged();
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View localView = activity.getCurrentFocus();
        // Does nothing if no view currently has focus.
        if (localView != null) {
            imm.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
    }

    /**
     * Keeps the right button disabled and the second loading view visible from onStart until
     * onComplete; onSuccess returns RESULT_OK with no data and finishes.
     */
    private final class SaveCallback implements ForwardGroupHelper.ForwardListener  {

        @Override
        public void onStart() {
            btnRight.setEnabled(false);
            loadingView2.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess() {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }

        @Override
        public void onComplete() {
            btnRight.setEnabled(true);
            loadingView2.setVisibility(View.GONE);
        }

    }
}
