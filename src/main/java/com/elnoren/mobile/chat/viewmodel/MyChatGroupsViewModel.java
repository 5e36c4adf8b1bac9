/*
 * Holds a group list screen's state in three LiveData values: the rows, the last load error, and a
 * result slot whose mutable form stays reachable through a static accessor. loadGroups reads the
 * SDK's local group list and startSearch fetches it from the server. Both turn EMGroup objects
 * into ConversationInfo rows through toConversations and post them. All work runs in call order on
 * one background thread, so a later load's list replaces an earlier one's. removeGroup edits the
 * posted list after a leave, and onCleared stops the thread.
 */
package com.elnoren.mobile.chat.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.elnoren.mobile.chat.ConversationInfo;
import com.fanzhou.loader.Result;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.chat.group.ConversationManager;
import chat.group.GroupLeaveTask;

/**
 * The user's chat groups as a list of conversation rows: loaded from the chat server, filtered by a
 * keyword, and updated when a group is left or dissolved. Work runs off the main thread; results
 * come back through LiveData with postValue.
 */
public class MyChatGroupsViewModel extends AndroidViewModel {

    private final MutableLiveData<List<ConversationInfo>> groups = new MutableLiveData<>();
    private final MutableLiveData<Result<String>> loadError = new MutableLiveData<>();
    private final MutableLiveData<Result> resultLiveData = new MutableLiveData<>();
    /**
     * One thread means loads, searches and leave tasks run one at a time, in the order they were
     * called.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public MyChatGroupsViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Static access to the mutable slot, which getResult exposes only as read-only LiveData.
     */
    public static MutableLiveData<Result> getResultLiveData(MyChatGroupsViewModel model) {
        return model.resultLiveData;
    }

    public LiveData<List<ConversationInfo>> getGroups() {
        return groups;
    }

    public LiveData<Result<String>> getLoadError() {
        return loadError;
    }

    public LiveData<Result> getResult() {
        return resultLiveData;
    }

    /** The joined groups whose name holds the keyword (all of them without one), from the local cache. */
    public void loadGroups(final String keyword) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // includeMine is always true here, so groups the user owns are kept.
                groups.postValue(toConversations(EMClient.getInstance().groupManager().getAllGroups(), keyword, true));
            }
        });
    }

    /** Like loadGroups, but asks the chat server for the joined groups first. */
    public void searchGroups(String keyword) {
        startSearch(keyword, true);
    }

    /** Fetches the joined groups from the server; without includeMine the groups the user owns are left out. */
    public void startSearch(final String keyword, final boolean includeMine) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<EMGroup> list = EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                    groups.postValue(toConversations(list, keyword, includeMine));
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    Result<String> result = new Result<>();
                    // On failure the row list is left as it was; only loadError changes, with
                    // status 0 and the SDK's message.
                    result.setStatus(0);
                    result.setMessage(e.getMessage());
                    loadError.postValue(result);
                }
            }
        });
    }

    /** Leaves the group, or dissolves it for everyone when the user owns it. */
    public void leaveGroup(String groupId, boolean dissolve) {
        // The task is constructed with this model, so it holds a reference to the model while it
        // runs on the executor.
        executor.execute(new GroupLeaveTask(this, dissolve, groupId));
    }

    /** Drops the group from the shown list once the server has let the user go. */
    public void removeGroup(String groupId) {
        // getValue gives the last value already delivered, so a list still queued by postValue is
        // not seen; with no list yet, nothing is posted.
        List<ConversationInfo> current = groups.getValue();
        if (current == null) {
            return;
        }
        // Builds a new list instead of editing the old one, so observers still holding the old
        // list see no change; TextUtils.equals also treats two null ids as equal.
        List<ConversationInfo> left = new ArrayList<>();
        for (ConversationInfo info : current) {
            if (!TextUtils.equals(info.getId(), groupId)) {
                left.add(info);
            }
        }
        groups.postValue(left);
    }

    private List<ConversationInfo> toConversations(List<EMGroup> list, String keyword, boolean includeMine) {
        ConversationManager manager = ConversationManager.getInstance(getApplication());
        // With no logged-in user, me is null and no group counts as mine.
        String me = EMClient.getInstance().getCurrentUser();
        List<ConversationInfo> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (EMGroup group : list) {
            boolean mine = me != null && me.equals(group.getOwner());
            if (mine && !includeMine) {
                continue;
            }
            String name = manager.getGroupName(group);
            // The match is a case-sensitive contains: "Math" keeps a group named "Math 101" but
            // drops "math club". A group with no name is dropped whenever a keyword is given.
            if (!TextUtils.isEmpty(keyword) && (name == null || !name.contains(keyword))) {
                continue;
            }
            ConversationInfo info = new ConversationInfo();
            info.setId(group.getGroupId());
            info.setType(ConversationManager.TYPE_GROUP);
            info.setTitle(name);
            info.setListPic(manager.buildGroupPic(group, new ArrayList<String>()));
            info.setMyGroup(mine);
            result.add(info);
        }
        // Rows go to sortGroupRows only after filtering, so the order on screen comes from it and
        // not from the SDK.
        manager.sortGroupRows(result);
        return result;
    }

    @Override
    protected void onCleared() {
        // Tasks already queued still finish; a load or leave called after this is rejected by the
        // executor with RejectedExecutionException.
        executor.shutdown();
    }
}
