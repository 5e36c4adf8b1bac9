/*
 * Runs the topic page's network requests and answers each one through a new LiveData. Each public
 * request builds its address from the current account's ids and the caller's values, then passes
 * it to loadData or loadReplies. Those two fetch the address and parse it with Gson on the shared
 * executor, then post exactly one answer. Nothing is cached between calls, so each call makes a
 * fresh request and the caller observes only the LiveData it was handed. loadPraiseUsers makes no
 * request and answers at once.
 */
package com.elnoren.mobile.group.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import app.api.urls.ReaderUrls;
import app.common.util.NetworkUtils2;
import app.contacts.ContactManager;

import com.elnoren.mobile.group.PraiseResult;
import com.elnoren.mobile.group.PraiseUser;
import com.elnoren.mobile.group.TopicBody;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataParser;
import com.fanzhou.to.TData;
import com.fanzhou.to.TDataList;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import static app.config.ApiUrls.MOBILE_LEARN_URL;

/**
 * The requests of the topic page (TopicDetailFragment): the topic's body, its pinned replies, the
 * pages of replies, praise and delete. Each request runs off the main thread and answers once
 * through the LiveData it returns; a failed request answers with result 0 and the message.
 */
public class TopicDetailViewModel extends ViewModel {

    /**
     * Static, so every instance shares one pool; a cached pool starts threads as work arrives and
     * reuses idle ones, so concurrent requests don't queue behind each other.
     */
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Read from the current account on every call, so a request uses whoever is signed in when its
     * address is built.
     */
    private static String uid() {
        return AccountManager.getInstance().getCurrentAccount().getUid();
    }

    /**
     * Same as uid, for the puid sent by the topic body, pinned replies, praise and topic delete.
     */
    private static String puid() {
        return AccountManager.getInstance().getCurrentAccount().getPuid();
    }

    /** The address with the map's entries added as query parameters. */
    private static String withParams(String url, Map<String, ?> params) {
        // Keys are appended as they are, and only values go through ReaderUrls.encode. The check
        // looks at the whole builder, so the first pair gets '?' unless the url already has one,
        // and the rest get '&'. For example, "a/b" with {page=2, order=1} becomes
        // "a/b?page=2&order=1", and "a/b?id=7" becomes "a/b?id=7&page=2&order=1". Pairs follow the
        // map's iteration order.
        StringBuilder sb = new StringBuilder(url);
        for (Map.Entry<String, ?> e : params.entrySet()) {
            sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(e.getKey()).append('=').append(ReaderUrls.encode(e.getValue()));
        }
        return sb.toString();
    }

    /**
     * Parses the body as TData of dataType. Any exception, or a null parse, becomes a TData with
     * result 0 and the fixed failure message, so each request posts exactly one non-null value.
     */
    private <T> LiveData<TData<T>> loadData(final String url, final Type dataType) {
        final MutableLiveData<TData<T>> live = new MutableLiveData<>();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                TData<T> result;
                try {
                    result = new Gson().fromJson(NetworkUtils2.get(url, false), DataParser.type(TData.class, dataType));
                } catch (Exception e) {
                    result = null;
                }
                if (result == null) {
                    result = new TData<>();
                    result.setResult(0);
                    result.setErrorMsg("加载失败");
                }
                // Uses postValue because this runs on a pool thread; observers receive the value
                // on the main thread.
                live.postValue(result);
            }
        });
        return live;
    }

    /**
     * Same as loadData, but parsed as a TDataList of TopicReply, with the same failure answer.
     */
    private LiveData<TDataList<TopicReply>> loadReplies(final String url) {
        final MutableLiveData<TDataList<TopicReply>> live = new MutableLiveData<>();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                TDataList<TopicReply> result;
                try {
                    result = new Gson().fromJson(NetworkUtils2.get(url, false), DataParser.type(TDataList.class, TopicReply.class));
                } catch (Exception e) {
                    result = null;
                }
                if (result == null) {
                    result = new TDataList<>();
                    result.setResult(0);
                    result.setErrorMsg("加载失败");
                }
                live.postValue(result);
            }
        });
        return live;
    }

    /**
     * The map's entries are appended as extra query parameters to the address ReaderUrls builds
     * from the ids, puid and image width.
     */
    public LiveData<TData<TopicBody>> getTopicBody(String id, String uuid, int maxImageWidth, Map<String, Object> params) {
        return loadData(withParams(ReaderUrls.topicBodyUrl(id, uuid, puid(), maxImageWidth), params), TopicBody.class);
    }

    /** The topic's pinned replies, in the order asked for. */
    public LiveData<TDataList<TopicReply>> getTopicReplies(Long id, String uuid, int imageWidth, Map<String, String> params) {
        return loadReplies(withParams(ReaderUrls.url(MOBILE_LEARN_URL, "apis/topReplies", "id", id, "uuid", uuid,
                "puid", puid(), "resultImageWidth", imageWidth), params));
    }

    /** One page of the topic's replies (the map holds the page and the order). */
    public LiveData<TDataList<TopicReply>> getReplyPage(String id, int imageWidth, Map<String, String> params) {
        return loadReplies(withParams(ReaderUrls.url(MOBILE_LEARN_URL, "apis/replyList", "id", id, "uid", uid(),
                "resultImageWidth", imageWidth), params));
    }

    /** The replies after the map's lastValue, as a message opens them. */
    public LiveData<TDataList<TopicReply>> getNoticeReplies(String uuid, int imageWidth, Map<String, String> params) {
        return loadReplies(withParams(ReaderUrls.url(MOBILE_LEARN_URL, "apis/replyListByLastValue", "uuid", uuid,
                "uid", uid(), "resultImageWidth", imageWidth), params));
    }

    public LiveData<TData<PraiseResult>> praiseTopic(String uuid) {
        return loadData(ReaderUrls.praiseTopicUrl(uuid, puid()), PraiseResult.class);
    }

    public LiveData<TData<PraiseResult>> cancelPraiseTopic(String uuid) {
        return loadData(ReaderUrls.cancelPraiseTopicUrl(uuid, puid()), PraiseResult.class);
    }

    /**
     * The topic is named by its id, with its group's id sent as circleId; the answer's data is
     * read as a plain string.
     */
    public LiveData<TData<String>> deleteTopic(String groupId, String topicId) {
        return loadData(ReaderUrls.url(MOBILE_LEARN_URL, "apis/deleteTopic", "puid", puid(), "id", topicId,
                "circleId", groupId), String.class);
    }

    public LiveData<TData<String>> deleteReply(Long topicId, String replyId) {
        // replyId is parsed here on the calling thread, so a value that isn't a decimal long
        // throws NumberFormatException before any request is made.
        return loadData(ReaderUrls.deleteReplyUrl(topicId, Long.parseLong(replyId), uid()), String.class);
    }

    /** The names of those who praised the topic, my contacts first, as one line. */
    public LiveData<String> loadPraiseUsers(ContactManager contacts, List<PraiseUser> users) {
        // Answers synchronously with setValue, so it must be called on the main thread; the
        // returned LiveData already holds the line.
        MutableLiveData<String> live = new MutableLiveData<>();
        List<String> mine = new ArrayList<>();
        List<String> others = new ArrayList<>();
        if (users != null) {
            // Contacts are matched on the uid turned into a string, and with no ContactManager
            // every name goes to others. Both lists keep the users' order.
            for (PraiseUser user : users) {
                (contacts != null && contacts.isContact("" + user.getUid()) ? mine : others).add(user.getUname());
            }
        }
        mine.addAll(others);
        StringBuilder sb = new StringBuilder();
        // Names are joined with 、: users A (contact), B and C (contact) give "A、C、B", and a null
        // or empty list gives an empty string.
        for (String name : mine) {
            if (sb.length() > 0) {
                sb.append("、");
            }
            sb.append(name);
        }
        live.setValue(sb.toString());
        return live;
    }
}
