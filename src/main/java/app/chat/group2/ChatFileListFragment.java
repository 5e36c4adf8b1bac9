/*
 * Shows the file attachments of one chat as a paged, searchable list. Pages load from the chat
 * attachment URL, and a local copy is kept in MessageFileStore. After each load, parseResult
 * writes a successful unfiltered page to the store, or falls back to the stored files when a
 * non-success status meets an empty list. onDataLoaded then derives lastValue from the items' send
 * times and shows the clear button only to the owner. Bus events remove rows from items and set
 * historyChanged, and onResume redraws the list once when that flag is set.
 */
package app.chat.group2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import app.api.urls.ApiUrls;
import app.attachment.ui.AttachmentOpener;
import app.chat.db.MessageFileStore;
import app.chat.event.ChatFileDeletedEvent;
import app.chat.group.MessageAttachmentManager;
import app.common.dialog.ConfirmDialogBuilder;
import app.common.util.StringUtils3;
import app.datalist.DataListFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.bean.MessageFileInfo;
import com.elnoren.mobile.chat.ui.ChatHistoryFileSearchActivity;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.notify.bean.TDataListLastId;
import com.elnoren.mobile.notify.bean.TListLastId;
import com.elnoren.study.contacts.bean.TContactList;
import com.fanzhou.loader.Result;
import com.elnoren.mobile.common.TitleBarView;
import com.fanzhou.widget.SwipeListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class ChatFileListFragment extends DataListFragment<MessageFileInfo> implements AdapterView.OnItemClickListener,
        FileHistoryAdapter.FileHistoryCallback, View.OnClickListener {

    /**
     * Set when a bus event removes a row; the adapter is only notified in onResume, which then
     * resets this to false.
     */
    public boolean historyChanged = false;
    /**
     * Read from the arguments in onActivityCreated; it scopes the URL, the local store queries and
     * both delete calls.
     */
    public String chatId;
    /**
     * Only the owner gets swipeable rows and a visible clear button.
     */
    public boolean isOwner;

    @Override
    public BaseAdapter createAdapter() {
        // The adapter shares the items list and reports file and user taps back through this
        // fragment's FileHistoryAdapter.FileHistoryCallback methods.
        FileHistoryAdapter fileAdapter = new FileHistoryAdapter(items);
        fileAdapter.setListener(this);
        return fileAdapter;
    }

    @Override
    public ArrayList<NameValuePair> getExtraParams() {
        // Without a keyword, null is returned instead of an empty list; with the keyword "pdf" the
        // request gets kw=pdf.
        if (StringUtils3.isEmpty(keyword)) {
            return null;
        }
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("kw", keyword));
        return params;
    }

    @Override
    public String buildUrl(String keyWord, int page) {
        // The second URL argument is always null here; the keyword and page come straight from the
        // caller.
        return ApiUrls.chatAttachmentListUrl(chatId, null, keyWord, page);
    }

    @Override
    public Class getItemClass() {
        return MessageFileInfo.class;
    }

    @Override
    public void onDataLoaded(List<MessageFileInfo> data) {
        // The right title bar button is the clear-all action, so it is shown only to the owner and
        // only when at least one file is listed.
        if (!items.isEmpty()) {
            if (isOwner) {
                titleBar.btnRight.setVisibility(View.VISIBLE);
            } else {
                titleBar.btnRight.setVisibility(View.GONE);
            }

            // Scanning from the end, lastValue becomes the send time of the last item with a
            // positive time. For times 500, 300, 0 this gives "300"; if no item has one, it
            // becomes "0", which is still non-empty.
            long send_time = 0;
            for (int i = items.size() - 1; i >= 0; i--) {
                send_time = items.get(i).getSend_time();
                if (send_time > 0) {
                    break;
                }
            }
            lastValue = send_time + "";
        } else {
            // With no items, both the clear button and the search bar are hidden; searchBarView
            // may still be null here, hence the check.
            titleBar.btnRight.setVisibility(View.GONE);
            if (searchBarView != null) {
                searchBarView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // chatId and isOwner are assigned before super.onActivityCreated, so any call the
        // superclass makes into buildUrl or createAdapter during its setup already has them.
        Bundle args = getArguments();
        chatId = args.getString("chatId");
        isOwner = args.getBoolean("isOwner", false);

        super.onActivityCreated(savedInstanceState);

        // addSearchBar must run before its click listener is set; a click opens a separate search
        // screen rather than filtering in place.
        addSearchBar();
        searchBarView.setOnClickListener(this);

        listView.setOnItemClickListener(this);
        // Row swiping is switched on only for the owner; other users keep the list's default swipe
        // mode.
        if (isOwner) {
            listView.setSwipeMode(SwipeListView.SWIPE_MODE_ENABLED);
        }

        titleBar.tvTitle.setText(R.string.history_file);
        titleBar.btnRight.setText(R.string.common_clear);
        // The clear button starts hidden and is revealed by onDataLoaded once files are present
        // and the user is the owner.
        titleBar.btnRight.setVisibility(View.GONE);
        titleBar.btnRight.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Registration lasts from attach to detach, so ChatFileDeletedEvent posts arrive even
        // while the fragment is paused; onResume then applies their effect.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == searchBarView) {
            Intent intent = new Intent(activity, ChatHistoryFileSearchActivity.class);
            // The search screen receives the same arguments, including chatId and isOwner.
            intent.putExtras(getArguments());
            startActivity(intent);
        } else if (v == titleBar.btnRight) {
            // Clearing asks for confirmation first, and only the OK button acts, through
            // DialogOkListener.
            ConfirmDialogBuilder builder = new ConfirmDialogBuilder(activity);
            builder.setMessageResId(R.string.chat_history_file_clear_hint)
                    .setCancelButton(R.string.cancel, null)
                    .setOkButton(R.string.common_clear, new DialogOkListener(this))
                    .show();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Closes any swiped-open row and shows the loading view. It then asks MessageAttachmentManager
     * to delete every attachment of chatId, and GroupActionCallback receives the outcome.
     */
    private void loadHistoryFiles() {
        listView.closeOpenedItems();
        loadingView.setVisibility(View.VISIBLE);
        MessageAttachmentManager.getInstance(activity).deleteAllAttachments(chatId, new GroupActionCallback(this));
    }

    /**
     * Same steps for a single file: the attachment is deleted by its message id, and
     * DeleteFileInfoTask, which holds fileInfo, receives the outcome.
     */
    private void deleteFileRemote(final MessageFileInfo fileInfo) {
        listView.closeOpenedItems();
        loadingView.setVisibility(View.VISIBLE);
        MessageAttachmentManager.getInstance(activity).deleteAttachments(chatId,
                new DeleteFileInfoTask(this, fileInfo), fileInfo.getMsgId());
    }

    @Override
    public void onFileClick(MessageFileInfo fileInfo) {
        // Called back by the adapter; the file is deleted only after the dialog's delete button is
        // pressed, via ConfirmDeleteListener.
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(activity);
        builder.setMessageResId(R.string.history_file_delete_dialog)
                .setOkButton(com.elnoren.email.R.string.delete, new ConfirmDeleteListener(this, fileInfo))
                .setCancelButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void onUserClick(String uid) {
        LoginInfoActivity.start(getActivity(), uid);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, i, this);
        // The item is resolved through the AdapterView by position; a null item opens nothing.
        MessageFileInfo fileInfo = (MessageFileInfo) parent.getItemAtPosition(i);
        if (fileInfo != null) {
            AttachmentOpener.openAttachment(getContext(), fileInfo.getAttachment());
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    @Subscribe
    public void onDeleteHistoryFile(ChatFileDeletedEvent event) {
        // While loading is true, the event is ignored and items is left as it is.
        if (loading) {
            return;
        }
        // Only the first item with a matching message id is removed; the adapter is not notified
        // here, only historyChanged is set.
        for (int i = 0; i < items.size(); i++) {
            MessageFileInfo fileInfo = items.get(i);
            if (StringUtils3.isEqual(event.getMsgId(), fileInfo.getMsgId())) {
                items.remove(i);
                historyChanged = true;
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // One notifyDataSetChanged covers every removal made while the fragment was away.
        if (historyChanged) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            historyChanged = false;
        }
    }

    @Override
    public void parseResult(Result result) {
        // The superclass handles the result first; the steps below then change the same Result
        // object.
        super.parseResult(result);

        List<MessageFileInfo> dataList = null;

        // default sits above case 0, so every status other than 1 is handled like 0.
        switch (result.getStatus()) {
            default:
            case 0:
                // With nothing shown, the files cached for this chat and keyword are wrapped as a
                // success (result 1, status 1) and put into the Result in place of the failure.
                if (items.isEmpty()) {
                    List<MessageFileInfo> localList = MessageFileStore.getInstance(getActivity()).queryFiles(chatId, keyword);
                    if (localList != null && !localList.isEmpty()) {
                        TDataListLastId<MessageFileInfo> dataWrapper = new TDataListLastId<>();
                        TListLastId<MessageFileInfo> listWrapper = new TListLastId<>();
                        dataWrapper.setData(listWrapper);
                        listWrapper.setList(localList);
                        dataWrapper.setResult(1);

                        result.setStatus(1);
                        result.setData(dataWrapper);
                    }
                } else {
                    // With items already shown, a non-success status ends paging: no more data is
                    // expected and load-more finishes.
                    listView.setHasMoreData(false);
                    listView.finishLoadMore(true, null);
                }
                break;
            case 1:
                TDataListLastId<MessageFileInfo> data = (TDataListLastId<MessageFileInfo>) result.getData();
                TContactList<MessageFileInfo> listBean = data.getData();
                if (listBean != null) {
                    dataList = listBean.getList();
                }
                // Only unfiltered, non-empty pages update the cache; search results never touch
                // it.
                if (dataList != null && !dataList.isEmpty() && StringUtils3.isEmpty(keyword)) {
                    // An empty lastValue marks the first page, so the chat's cached files are
                    // replaced rather than appended to.
                    if (StringUtils3.isEmpty(lastValue)) {
                        MessageFileStore.getInstance(getActivity()).deleteFiles(chatId);
                    }
                    for (MessageFileInfo fileInfo : dataList) {
                        // Each file is tagged with chatId before storing, so the stored rows carry
                        // the chat they belong to.
                        fileInfo.setConversationId(chatId);
                    }
                    MessageFileStore.getInstance(getActivity()).insertFiles(dataList);
                }
                break;
        }
    }

    // Accessors for the taken-out tasks and listeners of this screen.

    public static View getProgressView(ChatFileListFragment f) { return f.loadingView; }
    /**
     * Like getProgressView, this returns loadingView; the paired accessors below likewise return
     * one shared field each, for example all four list accessors return items.
     */
    public static View getProgressLayout(ChatFileListFragment f) { return f.loadingView; }
    public static View getNoDataView(ChatFileListFragment f) { return f.noDataView; }
    public static TitleBarView getTitleBar(ChatFileListFragment f) { return f.titleBar; }
    public static View getSearchView(ChatFileListFragment f) { return f.searchBarView; }
    public static View getSearchBarView(ChatFileListFragment f) { return f.searchBarView; }
    public static List<MessageFileInfo> getFiles(ChatFileListFragment f) { return f.items; }
    public static List<MessageFileInfo> getFileItems(ChatFileListFragment f) { return f.items; }
    public static List<MessageFileInfo> getFileData(ChatFileListFragment f) { return f.items; }
    public static List<MessageFileInfo> getFileEntries(ChatFileListFragment f) { return f.items; }
    public static BaseAdapter getListAdapter(ChatFileListFragment f) { return f.adapter; }
    public static BaseAdapter getSearchAdapter(ChatFileListFragment f) { return f.adapter; }
    /**
     * Reports the superclass's loading flag, the same flag onDeleteHistoryFile checks.
     */
    public static boolean isLoading(ChatFileListFragment f) { return f.loading; }
    /** A search list (with a keyword): a file deleted there is announced to the full list. */
    public static boolean isLoadingMore(ChatFileListFragment f) { return !StringUtils3.isEmpty(f.keyword); }
    /**
     * Goes straight to the remote delete, without the confirm dialog that onFileClick shows.
     */
    public static void removeFile(ChatFileListFragment f, MessageFileInfo info) { f.deleteFileRemote(info); }
    /** The clear dialog's OK: every file of the chat is removed and the list follows. */
    public static void reload(ChatFileListFragment f) { f.loadHistoryFiles(); }
}
