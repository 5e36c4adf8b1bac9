/*
 * Shows the conversations inside one folder, which is read from the fragment arguments in
 * onAttach. It reuses the conversation list screen but turns off the header, the settings page,
 * pinning and per-item updates. Loading only posts a ConversationChangedEvent; the list is rebuilt
 * when a sticky FolderCacheEvent delivers this folder's cache on the main thread. That cache sets
 * the right button's state and is passed to the clear, hide and delete actions. Every method that
 * calls folder.getId() relies on the "folder" argument being set before attach.
 */
package app.chat.group2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import app.common.dialog.DialogManager;
import app.common.util.DisplayUtils;

import chat.attachment.listeners.ChatPopupMenu;
import app.chat.event.ConversationChangedEvent;
import chat.info.event.FolderCacheEvent;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.chat.bean.ConversationFolder;
import com.elnoren.mobile.chat.manager.ConversationFolderManager;
import com.elnoren.mobile.chat.ui.CreateConversationFolderActivity;
import com.elnoren.mobile.chat.ui.MoveConversationFolderActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文件夹详情界面
 */
@NBSInstrumented
public class ConversationFolderFragment extends ConversationFragment {

    /**
     * Set from the "folder" argument in onAttach; onActivityCreated, showMorePopup, onClick and
     * the event handler all dereference it.
     */
    public ConversationFolder folder;
    /**
     * Latest cache for this folder from a FolderCacheEvent; null until the first event arrives or
     * when the event has no entry for this folder.
     */
    public ConversationFolderManager.FolderCache folderCache;

    public static ConversationFolder getFolder(ConversationFolderFragment fragment) {
        return fragment.folder;
    }

    @Override
    public void initFolderManager() {
        folderManager = ConversationFolderManager.getInstance(activity);
    }

    /**
     * Reloading here only posts a change event, so the list is rebuilt when a FolderCacheEvent
     * comes back.
     */
    @Override
    public void reloadWithKeyword() {
        EventBus.getDefault().post(new ConversationChangedEvent());
    }

    /**
     * Left empty, so a folder page shows no notification header.
     */
    @Override
    public void showNotificationHeader() {
    }

    @Override
    public boolean openSettingsPage() {
        return false;
    }

    /**
     * Worked case: the button is disabled when there is no cache, no list, or an empty list. It is
     * also disabled when unReadCount is 0 or less and redPointStatus is 0. With unReadCount 0 and
     * redPointStatus 1 it stays enabled.
     */
    public void applyTheme() {
        // 文件夹空或都已读时，清除全部已读按钮不可用
        if (folderCache == null || folderCache.conversionInfoList == null ||
                folderCache.conversionInfoList.isEmpty() || (folderCache.unReadCount <= 0 && folderCache.redPointStatus == 0)) {
            rightButton.setTextColor(0xFFB3B3B3);
            rightButton.setClickable(false);
        } else {
            rightButton.setTextColor(0xFF0099FF);
            rightButton.setClickable(true);
        }
    }

    /**
     * Ignores header views, so the folder list never gets one.
     */
    @Override
    public void addHeaderView(View headerView) {
    }

    @Override
    public void showMorePopup(View anchor) {
        ChatPopupMenu morePopupMenu = new ChatPopupMenu();
        morePopupMenu.setCallback(new FolderMenuListener(this));
        // The create entry is offered only outside the system message folder and below level 5.
        // For example, a level 4 folder shows it and a level 5 folder does not.
        boolean showCreate = !("SYSTEM_MSG_FOLDER".equals(folder.getId())) && folder.getLevel() < 5;
        android.widget.PopupWindow popupWindow = morePopupMenu.createFolderPopup(activity, showCreate);
        // Anchored to the top right, with offsets of 8 dp and 64 dp converted to pixels for the
        // screen density.
        popupWindow.showAtLocation(anchor, Gravity.RIGHT | Gravity.TOP, DisplayUtils.dp2px(activity, 8f), DisplayUtils.dp2px(activity, 64f));
        DialogManager.getInstance().addPopup(popupWindow);
    }

    /**
     * Left empty: a folder does not pin conversations to the top.
     */
    @Override
    public void addConversationToTop(final ConversationInfo conversationInfo) {
    }

    /**
     * Left empty: the shown list changes only in updateMessageInFolder, not through this
     * base-class path.
     */
    @Override
    public void updateConversation(ConversationChangedEvent event) {
    }

    @Override
    public void onItemMove(ConversationInfo conversationInfo) {
        // A type 21 item carries its FolderCache as the tag object and opens the folder editor.
        // Any other item opens the move screen with this folder's id as the current one.
        if (conversationInfo.getType() == 21) {
            ConversationFolderManager.FolderCache folderCache = (ConversationFolderManager.FolderCache) conversationInfo.getTagObj();
            if (folderCache != null) {
                Intent intent = new Intent(activity, CreateConversationFolderActivity.class);
                intent.putExtra("conversationFolder", folderCache.folder);
                startActivity(intent);
            }
            listView.closeMenu();
        } else {
            Intent intent = new Intent(activity, MoveConversationFolderActivity.class);
            intent.putExtra("conversationInfo", conversationInfo);
            intent.putExtra("curFolderId", folder.getId());
            startActivity(intent);
        }
        listView.closeMenu();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        topBar.setVisibility(View.VISIBLE);
        titleText.setText(folder.getName());
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setBackgroundColor(Color.TRANSPARENT);
        rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // The right button is made text-only, with its background and drawables cleared first.
        rightButton.setText(R.string.clear_red_point);

        noDataArrow.setVisibility(View.GONE);
        noDataTip.setText(R.string.no_cotent);

        // Run here so the button starts out matching whatever folderCache holds at this point.
        applyTheme();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 4 brings back a conversation. It is moved to the root folder, and a
            // change event is posted so the folder content is reloaded. All other codes go to the
            // base class.
            case 4:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ConversationInfo conversationInfo = data.getParcelableExtra("conversationInfo");
                    if (conversationInfo != null) {
                        folderManager.moveInfoToRootFolder(conversationInfo);
                        EventBus.getDefault().post(new ConversationChangedEvent());
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getArguments() must exist, and if the "folder" key is missing, folder stays null and
        // later getId() calls fail.
        folder = getArguments().getParcelable("folder");
    }

    @Override
    public void onClick(View v) {
        // The NBS enter and exit calls bracket the handler so the instrumentation agent records
        // the click; the exit must stay last.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == rightButton) {
            // The system message folder takes a different clear path from other folders. Both
            // paths receive the current cache, which may be null.
            if ("SYSTEM_MSG_FOLDER".equals(folder.getId())) {
                loadFolderCache(folderCache);
            } else {
                loadFolderContent(folderCache);
            }
        } else {
            super.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void loadConversations(final String keyword) {
        // Creates folderManager if needed, then runs the base async load and the contact search,
        // and last calls reloadWithKeyword to post the change event.
        if (folderManager == null) {
            folderManager = ConversationFolderManager.getInstance(activity);
        }
        loadConversationsAsync(keyword);
        searchContactsFor(this, keyword);
        reloadWithKeyword();
    }

    /**
     * Sticky, so the latest FolderCacheEvent is delivered as soon as the fragment subscribes, even
     * if it was posted earlier.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateMessageInFolder(FolderCacheEvent event) {
        secondaryLoadingView.setVisibility(View.GONE);
        // A null result means the event holds nothing for this folder, and the shown list is
        // simply cleared.
        folderCache = event.getFolderCache(folder.getId());
        if (folderCache != null) {
            // The cache list is copied and sorted before it replaces conversations, so
            // searchResults and the shown list keep the same order.
            searchResults = new ArrayList<>();
            searchResults.addAll(folderCache.conversionInfoList);
            conversationManager.sortConversations(searchResults);
            conversations.clear();
            conversations.addAll(searchResults);
        } else {
            conversations.clear();
        }
        adapter.notifyDataSetChanged();
        if (conversations.isEmpty()) {
            noListTipLayout.setVisibility(View.VISIBLE);
            listView.hideLoadMore();
        } else {
            noListTipLayout.setVisibility(View.GONE);
            // The whole folder arrives at once, so load-more is switched off.
            listView.setHasMoreData(false);

            // The member refresh runs 10 ms later, after the adapter change has been posted.
            uiHandler.postDelayed(new RefreshMemberListTask(this), 10);
        }
        applyTheme();
        // Swipe is enabled only when no picker callback is set.
        if (pickerCallback == null) {
            listView.enableSwipe();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Opens the folder editor on this folder, to give it another name.
     */
    public void renameFolder() {
        Intent intent = new Intent(activity, CreateConversationFolderActivity.class);
        intent.putExtra("conversationFolder", folder);
        startActivity(intent);
    }

    /**
     * Hides the folder (the system message folder): its conversations go back to the top level
     * and the screen closes.
     */
    public void hideFolder(ConversationFolderManager.FolderCache cache) {
        if (cache != null && cache.conversionInfoList != null) {
            // Loops over a copy, so changes the moves make to the cached list cannot disturb the
            // iteration.
            for (ConversationInfo info : new ArrayList<>(cache.conversionInfoList)) {
                folderManager.moveInfoToRootFolder(info);
            }
        }
        EventBus.getDefault().post(new ConversationChangedEvent());
        activity.finish();
    }

    /**
     * Deletes the folder; its conversations return to the top level and the screen closes.
     */
    public void deleteFolder(ConversationFolderManager.FolderCache cache) {
        // With no cache or no folder, nothing is deleted and the screen stays open.
        if (cache == null || cache.folder == null) {
            return;
        }
        folderManager.deleteFolder(cache.folder, new FolderUpdateCallback(this));
        // The event is posted and the activity finished right after the delete call, without
        // waiting for FolderUpdateCallback.
        EventBus.getDefault().post(new ConversationChangedEvent());
        activity.finish();
    }
}
