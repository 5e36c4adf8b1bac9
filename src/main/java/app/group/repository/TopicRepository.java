/*
 * Runs the group service's topic, reply and praise requests for the current account and formats
 * praiser names. Each request method builds a fresh client against GROUP_YD_HTTPS_URL and fills in
 * the account's puid itself, or the uid for deleteReply. It then queues the call and returns a new
 * MediatorLiveData at once. A matching callback class later posts the parsed body into it, or null
 * on failure or a non-2xx status. joinUserNames makes no request and only formats names.
 */
package app.group.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;

import app.contacts.ContactManager;
import app.net.resource.ClientBuilderFactory;
import app.course.classes.CourseRepository2;
import app.group.api.GroupApi;

import com.elnoren.mobile.group.PraiseResult;
import com.elnoren.mobile.group.PraiseUser;
import com.elnoren.mobile.group.TopicBody;
import com.elnoren.mobile.group.TopicEditResult;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TData;
import com.fanzhou.to.TDataList;

import java.util.List;
import java.util.Map;

public class TopicRepository {
    public static TopicRepository instance;

    /**
     * Lazily creates one shared instance with double-checked locking on CourseRepository2.class.
     */
    public static TopicRepository getInstance() {
        if (instance == null) {
            synchronized (CourseRepository2.class) {
                if (instance == null) {
                    instance = new TopicRepository();
                }
            }
        }
        return instance;
    }


    /**
     * Form POST keyed by topicId. params become extra form fields, and a null map or null entry
     * makes Retrofit throw when building the call.
     */
    public LiveData<TDataList<TopicReply>> loadReplies(String topicId,
                                                       int maxW,
                                                       Map<String, String> params) {

        MediatorLiveData<TDataList<TopicReply>> data = new MediatorLiveData<>();
        ClientBuilderFactory.createInterceptorClientBuilder()
                .baseUrl(GroupApi.GROUP_YD_HTTPS_URL)
                .create(GroupApi.class)
                .getReplys(topicId, AccountManager.getInstance().getCurrentAccount().getPuid(), maxW, params)
                .enqueue(new RepliesCallback(this, data));

        return data;
    }


    /**
     * Queues a GET that adds the current account's praise to the item named by uuid. The LiveData
     * later gets the PraiseResult wrapper or null.
     */
    public LiveData<TData<PraiseResult>> addPraise(String uuid) {

        MediatorLiveData<TData<PraiseResult>> data = new MediatorLiveData<>();
        ClientBuilderFactory.createInterceptorClientBuilder()
                .baseUrl(GroupApi.GROUP_YD_HTTPS_URL)
                .create(GroupApi.class)
                .addPraise(uuid, AccountManager.getInstance().getCurrentAccount().getPuid())
                .enqueue(new AddPraiseCallback(this, data));

        return data;
    }


    /**
     * The API takes puid, uuid, topicId in that order, so the arguments are reordered here
     * relative to this method's parameters.
     */
    public LiveData<TData<TopicBody>> loadTopic(String topicId, String uuid, int maxW, Map<String, Object> params) {

        MediatorLiveData<TData<TopicBody>> data = new MediatorLiveData<>();
        ClientBuilderFactory.createInterceptorClientBuilder()
                .baseUrl(GroupApi.GROUP_YD_HTTPS_URL)
                .create(GroupApi.class)
                .getTopic(AccountManager.getInstance().getCurrentAccount().getPuid(),
                        uuid, topicId, maxW, params)
                .enqueue(new TopicBodyCallback(this, data));

        return data;
    }


    /**
     * Same reply list as loadReplies but addressed by uuid through getReplys2. The account's puid
     * is added as a form field.
     */
    public LiveData<TDataList<TopicReply>> loadRepliesByUuid(String uuid, int maxW,
                                                             Map<String, String> params) {

        MediatorLiveData<TDataList<TopicReply>> data = new MediatorLiveData<>();
        ClientBuilderFactory.createInterceptorClientBuilder()
                .baseUrl(GroupApi.GROUP_YD_HTTPS_URL)
                .create(GroupApi.class)
                .getReplys2(AccountManager.getInstance().getCurrentAccount().getPuid(), uuid, maxW, params)
                .enqueue(new RepliesByUuidCallback(this, data));

        return data;
    }


    /**
     * Unlike loadReplies this is a GET, so topicId, uuid, maxW and every entry of params travel in
     * the query string.
     */
    public LiveData<TDataList<TopicReply>> loadTopicReplies(Long topicId,
                                                       String uuid,
                                                       int maxW,
                                                       Map<String, Object> params) {

        MediatorLiveData<TDataList<TopicReply>> data = new MediatorLiveData<>();
        ClientBuilderFactory.createInterceptorClientBuilder()
                .baseUrl(GroupApi.GROUP_YD_HTTPS_URL)
                .create(GroupApi.class)
                .getTopicReplys(AccountManager.getInstance().getCurrentAccount().getPuid(), topicId,
                        uuid, maxW, params)
                .enqueue(new TopicRepliesCallback(this, data));

        return data;
    }


    /**
     * String.valueOf turns the Long into text, so a null topicId is sent as "null". This request
     * identifies the user by uid rather than puid.
     */
    public LiveData<TData<String>> deleteReply(Long topicId, String replyId) {

        MediatorLiveData<TData<String>> data = new MediatorLiveData<>();
        ClientBuilderFactory.createInterceptorClientBuilder()
                .baseUrl(GroupApi.GROUP_YD_HTTPS_URL)
                .create(GroupApi.class)
                .deleteReply(String.valueOf(topicId), replyId,
                        AccountManager.getInstance().getCurrentAccount().getUid())
                .enqueue(new DeleteReplyCallback(this, data));

        return data;
    }


    public LiveData<TData<String>> deleteTopic(String circleId, String topicId) {

        MediatorLiveData<TData<String>> data = new MediatorLiveData<>();
        ClientBuilderFactory.createInterceptorClientBuilder()
                .baseUrl(GroupApi.GROUP_YD_HTTPS_URL)
                .create(GroupApi.class)
                .deleteTopic(circleId, topicId,
                        AccountManager.getInstance().getCurrentAccount().getPuid())
                .enqueue(new DeleteTopicCallback(this, data));

        return data;
    }


    public LiveData<TData<TopicEditResult>> updateTopic(String uuid, Map<String, Object> params) {

        MediatorLiveData<TData<TopicEditResult>> data = new MediatorLiveData<>();
        ClientBuilderFactory.createInterceptorClientBuilder()
                .baseUrl(GroupApi.GROUP_YD_HTTPS_URL)
                .create(GroupApi.class)
                .updateTopic("" + uuid,
                        AccountManager.getInstance().getCurrentAccount().getPuid(),
                        params)
                .enqueue(new UpdateTopicCallback(this, data));

        return data;
    }


    /**
     * All topic content comes from params as form fields; only puid is added here.
     */
    public LiveData<TData<TopicEditResult>> addTopic(Map<String, Object> params) {

        MediatorLiveData<TData<TopicEditResult>> data = new MediatorLiveData<>();
        ClientBuilderFactory.createInterceptorClientBuilder()
                .baseUrl(GroupApi.GROUP_YD_HTTPS_URL)
                .create(GroupApi.class)
                .addTopic(AccountManager.getInstance().getCurrentAccount().getPuid(),
                        params)
                .enqueue(new AddTopicCallback(this, data));

        return data;
    }


    /**
     * Counterpart of addPraise, with the same GET shape and result type.
     */
    public LiveData<TData<PraiseResult>> cancelPraise(String uuid) {

        MediatorLiveData<TData<PraiseResult>> data = new MediatorLiveData<>();
        ClientBuilderFactory.createInterceptorClientBuilder()
                .baseUrl(GroupApi.GROUP_YD_HTTPS_URL)
                .create(GroupApi.class)
                .cancelPraise(uuid, AccountManager.getInstance().getCurrentAccount().getPuid())
                .enqueue(new CancelPraiseCallback(this, data));

        return data;
    }

    /**
     * Builds a short praise line from at most the first three users. When contactManager is
     * non-null it supplies each name via getNameOrDefault, given the uid as text and the user's
     * uname; otherwise the uname is used as is. A null praiseUsers throws.
     */
    public LiveData<String> joinUserNames(ContactManager contactManager, List<PraiseUser> praiseUsers) {
        MutableLiveData<String> data = new MediatorLiveData<>();
        StringBuilder spanFormat = new StringBuilder();
        int praiseUserSize = praiseUsers.size();
        int maxCount = 3;
        // 取得点赞人的名字，最多取maxCount个，用顿号分隔
        PraiseUser praiseUserTemp;
        String name;
        // Trace for four users A, B, C, D: j=0 adds "A、", j=1 adds "B、", j=2 adds "C" and the loop
        // stops, giving "A、B、C".
        for (int j = 0; j < praiseUserSize && j < maxCount; j++) {
            praiseUserTemp = praiseUsers.get(j);
            if (contactManager != null) {
                name = contactManager.getNameOrDefault("" + praiseUserTemp.getUid(), praiseUserTemp.getUname());
            } else {
                name = praiseUserTemp.getUname();
            }
            if (name != null) {
                // The separator goes after a name unless it is the last one taken, either the
                // third or the list's last. With two users A and B the text is "A、B". A null name
                // adds nothing, but the separator after the previous name stays.
                if (j < maxCount - 1 && j < praiseUserSize - 1) {
                    spanFormat.append(name).append("、");
                } else {
                    spanFormat.append(name);
                }
            }
        }
        // A space is always appended, so an empty list posts " ". postValue is asynchronous, so
        // the value is not yet set when this method returns.
        data.postValue(spanFormat + " ");
        return data;
    }
}
