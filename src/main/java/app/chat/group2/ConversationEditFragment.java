/*
 * Batch-edit screen for the conversation list. The user selects conversations to move into a
 * folder or delete, drags rows to reorder them, and saves the entries whose top value is zero or
 * more. onAttach creates the shared lists, adapter, managers and handler, and onCreateView binds
 * the views. onActivityCreated then wires the header, adapter and listeners and starts the first
 * load, which onResume repeats. Load and delete tasks share one single-thread executor, so they
 * run one at a time in the order submitted. A reload asked for while loading is true is turned
 * into a delayed MSG_REFRESH message.
 */
package app.chat.group2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.dialog.CustomDialog;
import app.search.BaseFragment;
import app.chat.info.event.ContactAddFailedEvent;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.chat.bean.ConversationFolder;
import com.elnoren.mobile.chat.manager.ConversationFolderManager;
import com.elnoren.mobile.chat.ui.MoveConversationFolderActivity;
import com.elnoren.mobile.chat.widget.LoadSortListView;
import com.elnoren.mobile.common.TitleBarView;
import com.elnoren.mobile.notify.widget.NoticeBatchEditingHeader;
import com.mobeta.android.dslv.DragSortListView;

import app.chat.group.ChatManager;
import app.chat.group.ConversationManager;
import app.chat.group.ConversationTopManager;
import app.common.util.ToastUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Of the ConversationActionCallback methods, only onItemToggled has a body here; the rest are
 * empty. DropListener delivers drag reorders to drop.
 */
public class ConversationEditFragment extends BaseFragment implements
        ConversationAdapter.ConversationActionCallback, DragSortListView.DropListener {
    /**
     * Message code posted to handler to ask for a refresh; each sender removes pending copies
     * first, so repeated requests collapse into one queued message.
     */
    private static final int MSG_REFRESH = 1;
    /**
     * Request code for MoveConversationFolderActivity; onActivityResult acts only on this code
     * together with RESULT_OK.
     */
    private static final int REQUEST_MOVE_FOLDER = 9;

    private TitleBarView titleBar;
    private LoadSortListView listView;
    private TextView moveButton;
    private TextView deleteButton;
    private NoticeBatchEditingHeader header;
    private View divider;
    private ReceiverListAdapter adapter;
    /**
     * Passed to adapter.setEditable in onActivityCreated; nothing in this class changes it.
     */
    private boolean editable = true;
    /**
     * Written only through the static setLoading; while true, loadConversations defers with a
     * message instead of starting another task.
     */
    private boolean loading = false;
    /**
     * The same list object is given to the adapter in onAttach, so it is changed in place (as drop
     * does) and never replaced, or the adapter would show a stale list.
     */
    public List<ConversationInfo> conversations;
    /**
     * Shared with the adapter through setSelectedList; toggleConversation matches entries by
     * getId, so toggling keeps at most one entry per id.
     */
    private ArrayList<ConversationInfo> selectedConversations;
    /**
     * Recomputed by updateSelectAllState and written through setAllSelected; it picks the
     * select-all button text.
     */
    private boolean allSelected = false;
    private Handler handler;
    FragmentActivity activity;
    public ConversationManager manager;
    private ConversationFolderManager folderManager;
    private View loadingView;
    /**
     * Written through setConversationCount; drop clamps its target index to this count minus one.
     */
    private int conversationCount = 0;
    /**
     * A single thread, so a delete submitted during a load waits for it. Shut down in onDestroy,
     * after which loadConversations submits nothing.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Hands the whole current selection to the move screen with curFolderId "0"; the outcome comes
     * back in onActivityResult under REQUEST_MOVE_FOLDER.
     */
    private void openMoveFolder() {
        Intent intent = new Intent(activity, MoveConversationFolderActivity.class);
        intent.putParcelableArrayListExtra("listConversation", selectedConversations);
        intent.putExtra("curFolderId", "0");
        startActivityForResult(intent, REQUEST_MOVE_FOLDER);
    }

    /**
     * Needs the views found by bindViews, so it is called from onActivityCreated, which runs after
     * onCreateView.
     */
    private void bindListeners() {
        listView.getListView().setOnItemClickListener(new ConversationItemClickListener4(this));
        titleBar.selectAllButton.setOnClickListener(new ToggleClickListener2(this));
        titleBar.doneButton.setOnClickListener(new DebouncedClickListener(this));
        moveButton.setOnClickListener(new FirstActionClickListener(this));
        deleteButton.setOnClickListener(new SecondActionClickListener(this));
    }

    /**
     * Only the OK button gets a listener (ConfirmClickListener); cancel passes null.
     */
    private void confirmDelete() {
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessageText("真的要删除吗?").setCancelButton(getString(R.string.comment_cancle), null).setOkButton(getString(R.string.common_delete), new ConfirmClickListener(this)).show();
    }

    /**
     * Takes conversations in their current list order, which drop may have changed. It passes
     * those with getTop() of 0 or more to initTops, shows a toast and then hides the done button.
     */
    private void saveTopConversations() {
        //保存置顶会话
        List<ConversationInfo> tops = new ArrayList<>();
        for (ConversationInfo conversationInfo : conversations) {
            if (conversationInfo.getTop() >= 0) {
                tops.add(conversationInfo);
            }
        }
        ConversationTopManager.getInstance(getContext()).initTops(tops);
        ToastUtils2.showToast(getContext(), R.string.save_success);
        setDoneVisible(true);
    }

    /**
     * The text offers the opposite action: cancel-select-all once everything is selected,
     * select-all otherwise.
     */
    private void updateSelectAllText() {
        if (allSelected) {
            titleBar.selectAllButton.setText(getString(com.fanzhou.R.string.public_cancel_select_all));
        } else {
            titleBar.selectAllButton.setText(getString(com.fanzhou.R.string.public_select_all));
        }
    }

    /**
     * These static accessors let the package's listener and task classes reach private state; they
     * return the live fields, so changes made through them affect this fragment directly.
     */
    public static TitleBarView getTitleBar(ConversationEditFragment fragment) {
        return fragment.titleBar;
    }

    public static ReceiverListAdapter getAdapter(ConversationEditFragment fragment) {
        return fragment.adapter;
    }

    public static LoadSortListView getListView(ConversationEditFragment fragment) {
        return fragment.listView;
    }

    public static void updateSelectAllStateFor(ConversationEditFragment fragment) {
        fragment.updateSelectAllState();
    }

    public static NoticeBatchEditingHeader getHeader(ConversationEditFragment fragment) {
        return fragment.header;
    }

    public static ArrayList<ConversationInfo> getSelectedConversations(ConversationEditFragment fragment) {
        return fragment.selectedConversations;
    }

    public static void saveTopConversationsFor(ConversationEditFragment fragment) {
        fragment.saveTopConversations();
    }

    public static void openMoveFolderFor(ConversationEditFragment fragment) {
        fragment.openMoveFolder();
    }

    public static void confirmDeleteFor(ConversationEditFragment fragment) {
        fragment.confirmDelete();
    }

    public static View getLoadingView(ConversationEditFragment fragment) {
        return fragment.loadingView;
    }

    public static int getConversationCount(ConversationEditFragment fragment) {
        return fragment.conversationCount;
    }

    /**
     * Passing true greys the button and makes it unclickable. Passing false gives it the delete
     * colour and white text and makes it clickable. updateButtons passes true when deletion is not
     * allowed.
     */
    private void setDeleteEnabled(boolean canDelete) {
        if (!canDelete) {
            deleteButton.setBackgroundColor(getResources().getColor(com.fanzhou.R.color.color_commen_del));
            deleteButton.setTextColor(Color.WHITE);
            deleteButton.setClickable(true);
        } else {
            deleteButton.setBackgroundColor(Color.parseColor("#f5f6f8"));
            deleteButton.setTextColor(Color.parseColor("#b3b3b3"));
            deleteButton.setClickable(false);
        }
    }

    /**
     * Same sense as setDeleteEnabled: true greys and disables, while false applies the
     * color_3e9cfa background with white text and makes the button clickable.
     */
    private void setMoveEnabled(boolean canMove) {
        if (!canMove) {
            moveButton.setBackgroundColor(getResources().getColor(R.color.color_3e9cfa));
            moveButton.setTextColor(Color.WHITE);
            moveButton.setClickable(true);
        } else {
            moveButton.setBackgroundColor(Color.parseColor("#f5f6f8"));
            moveButton.setTextColor(Color.parseColor("#b3b3b3"));
            moveButton.setClickable(false);
        }
    }

    /**
     * true sets the done button to GONE and false shows it. drop shows it after a reorder, and
     * saveTopConversations hides it again.
     */
    private void setDoneVisible(boolean checked) {
        titleBar.doneButton.setVisibility(checked ? View.GONE : View.VISIBLE);
    }

    /**
     * Needs a non-empty list whose size equals the selection size. For example, 5 loaded and 5
     * selected gives true, while 0 and 0 gives false. Only sizes are compared, not contents.
     */
    private void updateSelectAllState() {
        if (conversations.size() > 0
                && conversations.size() == selectedConversations.size()) {
            allSelected = true;
        } else {
            allSelected = false;
        }
        updateSelectAllText();
    }

    private void initData() {
        loadConversations();
    }

    /**
     * Runs after onCreateView, so the bound views exist. The header is added before the inner
     * list's setAdapter call, an order that older ListView versions require.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        header = new NoticeBatchEditingHeader(getContext());
        listView.getListView().addHeaderView(header);
        header.show();
        listView.setLoadEnabled(false, null);
        titleBar.titleText.setText(getString(com.fanzhou.R.string.common_batch_edit));
        adapter.setEditable(editable);
        titleBar.rightButton.setVisibility(View.VISIBLE);
        titleBar.selectAllButton.setVisibility(View.VISIBLE);
        titleBar.selectAllButton.setText(getString(com.fanzhou.R.string.public_select_all));
        titleBar.selectAllButton.setTextColor(0xff0099ff);
        listView.getListView().setAdapter(adapter);
        bindListeners();
        // Starts the first load; onResume asks again right after, and if loading is still true
        // that second request becomes a delayed MSG_REFRESH.
        initData();
        titleBar.doneButton.setText(R.string.ok_button);
        adapter.setActionCallback(this);
        // With the empty selection created in onAttach, this greys both buttons and shows the
        // divider.
        updateButtons();
        listView.getListView().setDropListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful move the selection is cleared and the list rebound; any other result
        // leaves the selection unchanged.
        if (requestCode == REQUEST_MOVE_FOLDER && resultCode == Activity.RESULT_OK) {
            selectedConversations.clear();
            refreshAdapter();
        }
    }

    /**
     * Runs before onCreateView, so the lists, adapter, managers and handler exist before any view
     * or listener uses them; the adapter and fragment share both list objects.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = getActivity();
        this.conversations = new ArrayList<>();
        this.selectedConversations = new ArrayList<>();
        this.adapter = new ReceiverListAdapter(this.activity, conversations);
        this.manager = ConversationManager.getInstance(this.activity);
        this.folderManager = ConversationFolderManager.getInstance(this.activity);
        adapter.setSelectedList(selectedConversations);
        handler = new RefreshHandler2(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_conversation_list_edit, null);
        bindViews(root);
        return root;
    }

    @Override
    public void onDestroy() {
        // shutdownNow attempts to interrupt the running task and drops queued ones;
        // loadConversations checks isShutdown before submitting.
        executor.shutdownNow();
        super.onDestroy();
    }

    /**
     * Delivered only between onStart and onStop, while registered; it replaces any pending
     * MSG_REFRESH with one sent at once.
     */
    @Subscribe
    public void onLoadPersonFinished(ContactAddFailedEvent event) {
        handler.removeMessages(MSG_REFRESH);
        handler.sendEmptyMessage(MSG_REFRESH);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadConversations();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop; EventBus throws if the same subscriber registers
        // twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * While a load is running, no second task starts. Instead a single MSG_REFRESH is scheduled
     * 500 ms later, and removing first restarts that delay on each call, so three calls within 100
     * ms leave one message. Otherwise a ConversationLoadTask3 is queued, unless the executor has
     * been shut down.
     */
    public void loadConversations() {
        if (loading) {
            handler.removeMessages(MSG_REFRESH);
            handler.sendEmptyMessageDelayed(MSG_REFRESH, 500);
            return;
        }
        AsyncTask<Void, Integer, List<ConversationInfo>> task = new ConversationLoadTask3(this);
        if (!executor.isShutdown()) {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * An empty selection greys both buttons and shows the divider. Otherwise each selected item is
     * classed by getType as 21, one of 1, 11 and 2, or anything else. The loop stops early once
     * all three kinds have been seen, and the divider is hidden.
     */
    public void updateButtons() {
        if (selectedConversations.isEmpty()) {
            setMoveEnabled(true);
            setDeleteEnabled(true);
            divider.setVisibility(View.VISIBLE);
            divider.setBackgroundColor(Color.parseColor("#cccccc"));
        } else {
            boolean hasGroup = false;
            boolean hasChat = false;
            boolean hasOther = false;
            for (int i = 0; i < selectedConversations.size(); i++) {
                ConversationInfo conversationInfo = selectedConversations.get(i);
                //分组不可移动
                if (conversationInfo.getType() == 21) {
                    hasGroup = true;
                } else if (conversationInfo.getType() == 1 || conversationInfo.getType() == 11 || conversationInfo.getType() == 2) {
                    hasChat = true;
                } else {
                    hasOther = true;
                }
                if (hasGroup && hasChat && hasOther) {
                    break;
                }
            }
            divider.setVisibility(View.GONE);
            // Any type 21 item greys move. When there is none, the else-if always holds, because a
            // non-empty selection sets at least one flag.
            if (hasGroup) {
                setMoveEnabled(true);
            } else if (hasChat || hasOther) {
                setMoveEnabled(false);
            }
            // With a non-empty selection this reduces to hasOther. For example, types 1 and 21
            // leave delete clickable, while types 2 and 5 grey it.
            if (!hasGroup && !hasChat || hasOther) {
                setDeleteEnabled(true);
            } else {
                setDeleteEnabled(false);
            }
        }
    }

    /**
     * Sets the adapter on listView again, then recomputes both buttons and the select-all state
     * from the current selection.
     */
    public void refreshAdapter() {
        listView.setAdapter(adapter);
        updateButtons();
        updateSelectAllState();
    }

    public static boolean isAllSelected(ConversationEditFragment fragment) {
        return fragment.allSelected;
    }

    public static void setDoneVisibleFor(ConversationEditFragment fragment, boolean checked) {
        fragment.setDoneVisible(checked);
    }

    /**
     * Like the other static setters here, it returns the value stored so a caller can use it
     * inline.
     */
    public static boolean setLoading(ConversationEditFragment fragment, boolean v) {
        fragment.loading = v;
        return v;
    }

    /**
     * Matches by getId, not by object identity, so a fresh ConversationInfo with a selected id
     * deselects it. For example, with a selection of [a, b], toggling b removes it and toggling c
     * appends c; only the first match is removed.
     */
    private void toggleConversation(ConversationInfo conversationInfo) {
        boolean found = false;
        for (int i = 0; i < selectedConversations.size(); i++) {
            if (selectedConversations.get(i).getId().equals(conversationInfo.getId())) {
                selectedConversations.remove(i);
                found = true;
                break;
            }
        }
        if (!found) {
            selectedConversations.add(conversationInfo);
        }
        refreshAdapter();
    }

    public static void toggleConversationFor(ConversationEditFragment fragment, ConversationInfo c) {
        fragment.toggleConversation(c);
    }

    public static boolean setAllSelected(ConversationEditFragment fragment, boolean v) {
        fragment.allSelected = v;
        return v;
    }

    private void bindViews(View root) {
        titleBar = (TitleBarView) root.findViewById(R.id.v_title_bar);
        listView = (LoadSortListView) root.findViewById(R.id.v_load_list);
        deleteButton = (TextView) root.findViewById(R.id.tvDelete);
        moveButton = (TextView) root.findViewById(com.fanzhou.R.id.tvMove);
        divider = root.findViewById(R.id.viewDivider);
        loadingView = root.findViewById(R.id.viewLoading);
    }

    /**
     * Appends to results the conversations whose title contains keyword; a null or empty keyword
     * adds every non-null entry.
     */
    public static void filterConversations(ConversationEditFragment fragment, List<ConversationInfo> results, String keyword) {
        fragment.searchConversations(results, keyword);
    }

    public static int setConversationCount(ConversationEditFragment fragment, int v) {
        fragment.conversationCount = v;
        return v;
    }

    /**
     * Goes onto the same single-thread executor, so it starts only after any load queued before
     * it.
     */
    public void deleteConversations(List<ConversationInfo> list) {
        new ListSaveTask(this, list).executeOnExecutor(executor);

    }

    /**
     * Runs folderManager.buildSystemInfo(list, true) on the manager's list before filtering.
     * results is appended to, not cleared, and an empty manager list adds nothing.
     */
    private void searchConversations(List<ConversationInfo> results, String keyword) {
        List<ConversationInfo> all;
        all = manager.getConversations();
        if (!all.isEmpty()) {
            List<ConversationInfo> conversationList = all;
            folderManager.buildSystemInfo(conversationList, true);
            for (ConversationInfo conversationInfo : conversationList) {
                ConversationInfo c = conversationInfo;
                addIfMatches(results, c, keyword);
            }
        }
    }

    /**
     * Walks list in place. Types 1, 2 and 11 are deleted through
     * ChatManager.deleteConversationAndSync and removed from list. Type 21 ids are joined as "id,"
     * pieces (for example "7,9,") and handed to RemoveIdsRunnable on the handler. Returns false if
     * any type 21 id was found and true otherwise; other types stay in list.
     */
    public boolean removeNonFolderItems(List<ConversationInfo> list) {
        //会话直接删除，type=21 的 id 收集后统一处理
        StringBuilder strB = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            ConversationInfo conversationInfo = list.get(i);
            if (conversationInfo.getType() == 1 || conversationInfo.getType() == 2 || conversationInfo.getType() == 11) {
                ChatManager.deleteConversationAndSync(getContext(), conversationInfo.getId());
                list.remove(i);
                // Steps back after a removal so the item that shifted into index i is still
                // checked; removing index 1 of [a, b, c] moves c to index 1.
                i--;
            } else if (conversationInfo.getType() == 21) {
                strB.append(conversationInfo.getId());
                strB.append(",");
            }
        }

        if (strB.length() > 0) {
            // The builder itself, trailing comma included, goes to RemoveIdsRunnable, which runs
            // later on the handler's thread rather than inline.
            handler.post(new RemoveIdsRunnable(this, strB));
            return false;
        }
        return true;
    }

    private void addIfMatches(List<ConversationInfo> results, ConversationInfo c, String keyword) {
        if (c == null) {
            return;
        }
        if (matchesKeyword(c, keyword)) {
            results.add(c);
        }
    }

    /**
     * Case-sensitive substring test on the title; a null title fails only when a keyword is given.
     */
    private boolean matchesKeyword(ConversationInfo conversationInfo, String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            if (conversationInfo.getTitle() == null) {
                return false;
            }
            if (!conversationInfo.getTitle().contains(keyword)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Clamps the target to the last counted index; with conversationCount 4, a drop at 6 lands at
     * 3. It then moves the item within the shared list, redraws, and shows the done button so the
     * order can be saved.
     */
    @Override
    public void drop(int from, int to) {
        if (to >= conversationCount) {
            to = conversationCount - 1;
        }
        ConversationInfo conversationInfo = conversations.remove(from);
        conversations.add(to, conversationInfo);
        adapter.notifyDataSetChanged();
        setDoneVisible(false);
    }

    @Override
    public void onItemClick(ConversationInfo conversationInfo) {

    }

    @Override
    public void onItemChecked(ConversationInfo conversationInfo, boolean check) {

    }

    @Override
    public void onItemLongClick(ConversationInfo conversationInfo) {

    }

    @Override
    public void onFolderSelected(ConversationFolder conversationFolder) {

    }

    @Override
    public void onMarkAsRead(ConversationInfo conversationInfo) {

    }

    @Override
    public void onItemOpen(ConversationInfo conversationInfo) {

    }

    @Override
    public void onItemEdit(ConversationInfo conversationInfo) {

    }

    @Override
    public void onDeleteRequested(ConversationInfo conversationInfo) {

    }

    @Override
    public void onItemToggled(ConversationInfo conversationInfo) {
        toggleConversation(conversationInfo);
    }
}
