/*
 * Loads a circle for the current account. getCircle builds a client, queues the request and
 * returns an empty LiveData at once. CircleCallback later fills that LiveData with the parsed
 * TData<Group>, or with null on failure or a non-2xx status.
 */
package app.group.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;

import app.net.resource.ClientBuilderFactory;
import app.course.classes.CourseRepository2;
import app.group.api.GroupApi;

import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TData;

import java.util.Map;

public class CircleRepository {
    public static CircleRepository instance;

    /**
     * Lazily creates the one instance with double-checked locking, taking the lock on
     * CourseRepository2.class.
     */
    public static CircleRepository getInstance() {
        if (instance == null) {
            synchronized (CourseRepository2.class) {
                if (instance == null) {
                    instance = new CircleRepository();
                }
            }
        }
        return instance;
    }

    public LiveData<TData<Group>> getCircle(String bbsId,
                                            int maxW,
                                            Map<String, Object> params) {
        MediatorLiveData<TData<Group>> data = new MediatorLiveData<>();
        // The account's puid is read here on the calling thread before the call is queued. Each
        // call builds a new client and a new proxy and returns its own LiveData.
        ClientBuilderFactory.createInterceptorClientBuilder()
                .baseUrl(GroupApi.GROUP_YD_HTTPS_URL)
                .create(GroupApi.class)
                .getCircle(AccountManager.getInstance().getCurrentAccount().getPuid(),
                        bbsId, maxW, params)
                .enqueue(new CircleCallback(this, data));
        return data;
    }
}
