/*
 * Multi-select editor for download tasks passed in the fragment arguments under "lists": the user
 * selects rows and confirms deletion, and on leaving the deleted tasks go back to the host
 * activity. onCreateView runs initView, loadTasksFromArguments and bindListeners in that order,
 * because loading needs the views and binding needs the adapter that loading creates. The tasks
 * and selectedTasks lists are shared with TaskSelectionListener and ConfirmDeleteListener through
 * static accessors. Every selection change is followed by updateSelectAllText and updateBottomBar.
 */
package app.downloadcenter.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.common.dialog.CustomDialog;
import app.downloadcenter.adapter.DownloadEditorAdapter;
import app.search.BaseFragment;
import app.download.ui.ListDividerDecoration;

import com.elnoren.mobile.R;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class DownloadEditorFragment extends BaseFragment implements View.OnClickListener {

    // data list
    public ArrayList<DownloadTask> tasks = new ArrayList<>();
    /**
     * Subset of tasks the user has ticked; filled by toggleSelectAll and TaskSelectionListener and
     * emptied after each deletion.
     */
    public ArrayList<DownloadTask> selectedTasks = new ArrayList<>();
    // Callback results
    public boolean changed = false;
    /**
     * Grows over every deletion in this session and is returned under "select" when leaving;
     * changed records that at least one deletion ran.
     */
    public ArrayList<DownloadTask> deletedTasks = new ArrayList<>();
    // view
    public Button backButton, selectAllButton;
    public TextView titleView, deleteView;
    public RecyclerView recyclerView;
    public View bottomBar;
    public ListDividerDecoration dividerDecoration;
    // host activity
    public Activity activity;
    // list adapter
    public DownloadEditorAdapter adapter;
    // tell user there is no data
    public View emptyView;

    /**
     * Select all or select none.
     */
    private void toggleSelectAll() {
        // if selected count is not equals to the total count, then make all selected.
        if (selectedTasks.size() != tasks.size()) {
            // Clearing first avoids duplicates: with 2 of 5 selected, the list becomes exactly the
            // 5 tasks rather than 7 entries.
            selectedTasks.clear();
            selectedTasks.addAll(tasks);
        } else {
            // if all selected, then de-select all.
            selectedTasks.clear();
        }
        updateSelectAllText();
        updateBottomBar();
        // Rows are redrawn so their check state follows the new selection.
        adapter.notifyDataSetChanged();
    }

    private void showDeleteConfirm() {
        CustomDialog dialog = new CustomDialog(activity);
        // The message resource takes one format argument, filled here with a fixed string.
        dialog.setMessageText(getString(R.string.something_xuexitong_isdelete, "(>\ufe4f<)"));
        // Cancel only dismisses this dialog; OK runs deleteSelectedTasks through
        // ConfirmDeleteListener.
        dialog.setCancelButton(getString(R.string.something_xuexitong_cancle), new DismissDialogListener(this, dialog));
        dialog.setOkButton(getString(R.string.something_xuexitong_ok), new ConfirmDeleteListener(this));
        dialog.show();
    }

    // gives the selection listener access to the selected tasks
    public static ArrayList getSelectedTasks(DownloadEditorFragment fragment) {
        // Returned as a raw ArrayList, so callers cast each element to DownloadTask.
        return fragment.selectedTasks;
    }

    // lets the confirm dialog remove the selected tasks
    public static void deleteSelectedTasks(DownloadEditorFragment fragment) {
        fragment.removeSelectedTasks();
    }

    private void initView(View root) {
        // load views
        View titleBar = root.findViewById(R.id.viewTitleBar);
        backButton = (Button) titleBar.findViewById(R.id.btnLeft);
        selectAllButton = (Button) titleBar.findViewById(R.id.btnLeft2);
        // Shown by default; loadTasksFromArguments hides it again when there is nothing to select.
        selectAllButton.setVisibility(View.VISIBLE);
        selectAllButton.setText(getString(R.string.downloadres_selectAll));
        selectAllButton.setTextColor(Color.parseColor("#0099FF"));

        titleView = (TextView) titleBar.findViewById(R.id.tvTitle);
        titleView.setText(getString(R.string.myfriend_multipartEdit));
        bottomBar = root.findViewById(R.id.rlBottomOpt);
        // Starts hidden because nothing is selected; updateBottomBar shows it once a task is
        // chosen.
        bottomBar.setVisibility(View.GONE);
        deleteView = (TextView) root.findViewById(R.id.tvDel);
        recyclerView = (RecyclerView) root.findViewById(R.id.rvLists);
        emptyView = root.findViewById(R.id.emptyView);
        emptyView.setVisibility(View.GONE);

        // setup recycler view
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        dividerDecoration = new ListDividerDecoration();
        dividerDecoration.setColor(activity.getResources().getColor(com.fanzhou.R.color.gray_color));
        dividerDecoration.setSize(1);
        recyclerView.addItemDecoration(dividerDecoration);
    }

    public static DownloadEditorFragment newInstance(Bundle data) {
        DownloadEditorFragment instance = new DownloadEditorFragment();
        // The bundle must hold the task list under "lists" for the editor to show anything.
        instance.setArguments(data);
        return instance;
    }

    private void loadTasksFromArguments() {
        Bundle args = getArguments();
        // Without arguments the empty view stays hidden and no adapter is created.
        if (args == null) {
            return;
        }
        // retrieve passed tasks
        ArrayList<DownloadTask> dts = args.getParcelableArrayList("lists");

        // For a missing or empty list the adapter stays null, which bindListeners checks for.
        if (dts == null || dts.isEmpty()) {
            // there is no data, show nothing for the user.
            emptyView.setVisibility(View.VISIBLE);
            selectAllButton.setVisibility(View.GONE);
            return;
        }

        // The adapter is given the tasks list itself, so removals in removeSelectedTasks show up
        // after notifyDataSetChanged.
        tasks.addAll(dts);
        // setup list adapter
        adapter = new DownloadEditorAdapter(activity, tasks);
        recyclerView.setAdapter(adapter);
    }

    private void bindListeners() {
        selectAllButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        // no adapter is created when there are no tasks
        if (adapter != null) {
            adapter.setListener(new TaskSelectionListener(this));
        }
    }

    private void removeSelectedTasks() {
        // remove the deleted tasks
        deletedTasks.addAll(selectedTasks);
        for (int i = 0; i < selectedTasks.size(); i++) {
            DownloadTask download = selectedTasks.get(i);
            // remove drops the first element equal to the task; a task not in the list is skipped
            // without error.
            tasks.remove(download);
        }
        // post delete results
        selectedTasks.clear();
        updateSelectAllText();
        updateBottomBar();
        adapter.notifyDataSetChanged();
        // if list is empty, show empty view
        if (tasks.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            selectAllButton.setVisibility(View.GONE);
        }
        // Makes onBackPressed return the deleted tasks, even when the list is now empty.
        changed = true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public boolean onBackPressed() {
        // Only after a deletion does the activity get RESULT_OK and the "select" extra; otherwise
        // it finishes without setting a result here.
        if (changed) {
            // there is change, return results to parent
            Intent i = new Intent();
            Bundle data = new Bundle();
            data.putParcelableArrayList("select", deletedTasks);
            i.putExtras(data);
            getActivity().setResult(Activity.RESULT_OK, i);
            // close self.
            getActivity().finish();
        } else {
            // nothing changed, just go back.
            getActivity().finish();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            // select all
            case R.id.btnLeft2:
                toggleSelectAll();
                break;
            // go back
            case R.id.btnLeft:
                // The title-bar back button reuses onBackPressed, so it posts the same result.
                onBackPressed();
                break;
            // delete selected
            case R.id.tvDel:
                showDeleteConfirm();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // Inflated without a parent, so layout params from a container are not applied.
        View root = inflater.inflate(R.layout.fragment_downloadcenter_editor, null);
        initView(root);
        loadTasksFromArguments();
        bindListeners();
        return root;
    }

    /**
     * The label switches to cancel-select-all only when every task is selected and the list is
     * non-empty: 3 of 3 shows cancel, 0 of 0 keeps select all.
     */
    public void updateSelectAllText() {
        // all selected?
        if (selectedTasks.size() == tasks.size() && !tasks.isEmpty()) {
            // make the text 'cancel select all'
            selectAllButton.setText(getString(R.string.downloadres_cancle_selectAll));
        } else {
            // select all texts
            selectAllButton.setText(getString(R.string.downloadres_selectAll));
        }
    }

    /**
     * Update Bottom bar visibility.
     */
    public void updateBottomBar() {
        if (selectedTasks.isEmpty()) {
            bottomBar.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
        }
    }
}
