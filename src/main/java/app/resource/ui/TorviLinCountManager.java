/*
 * Keeps red-dot counts for the current account and orders course resource lists. fetchCounts
 * queues a request whose reply goes to CourseRedCountCallback. loadCounts sets the total through
 * RedCountResponseHandler, and loadCountsLocal recomputes it from the local store. getClassCount
 * and sumSubResourceCounts map one resource, or a whole 100000017 subtree, to its count. countList
 * and uid are static, so every instance shares them, and building an instance clears both.
 */
package app.resource.ui;

import android.content.Context;
import android.os.Bundle;

import app.common.util.StringUtils3;
import app.api.urls.ApiUrls;
import app.api.urls.ServerUrls;
import app.account.api.CourseApi;
import app.resource.cache.db.LocalResourceStore;
import app.net.resource.ClientBuilderFactory;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.resource.CourseRedCount;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.Result;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.Set;

public class TorviLinCountManager {

    /**
     * Lazily created shared instance; it is not reset on logout, and getInstance is its only
     * creator.
     */
    public static TorviLinCountManager instance;
    /**
     * Per-class counts shared by all instances; getClassCount, loadCountsLocal and
     * sortResourcesByCount read it, and fetchCounts clears it.
     */
    public static List<CourseRedCount> countList = new ArrayList<>();
    /**
     * Total count: set from the network by setCount, recomputed by loadCountsLocal, and set to 0
     * by resetCount and on logout.
     */
    public int count = 0;
    /**
     * Read by RedCountResponseHandler after setCount; because it is a HashSet, adding the same
     * listener twice registers it once.
     */
    public Set<CountListener> countListeners = new HashSet<>();
    public RefreshCallback refreshCallback;
    public Set<RefreshListener> refreshListeners = new HashSet<>();
    /**
     * Uid that countList belongs to; fetchCounts clears countList whenever the current account's
     * uid differs from it.
     */
    public static String uid;

    /**
     * Clearing the static state here means any new instance drops the uid and counts gathered by
     * an earlier one.
     */
    public TorviLinCountManager() {
        uid = null;
        countList.clear();
    }

    /**
     * Returns the uid last stored by fetchCounts, or null after construction.
     */
    public static String getUid3() {
        return uid;
    }

    public static List getCountList() {
        return countList;
    }

    // 单例模式
    public static TorviLinCountManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (TorviLinCountManager.class) {
                if (instance == null) {
                    instance = new TorviLinCountManager();
                }
            }
        }
        return instance;
    }

    // 获取countList
    public List<CourseRedCount> getCounts() {
        return countList;
    }

    // 通知刷新监听器
    public void notifyRefreshListeners() {
        // Listeners are called in HashSet order, not in the order they were added; null entries
        // are skipped.
        for (RefreshListener listener : refreshListeners) {
            if (listener != null) {
                listener.onRefreshed();
            }
        }
    }

    // 重置计数
    public void resetCount() {
        count = 0;
    }

    // 获取资源对应班级的红点数
    private int getClassCount(Resource resource) {
        // Returns the count of the first countList entry whose classId equals the Clazz id. Course
        // contents, an empty countList or no match give 0. Example: Clazz id 7 with entries for
        // classes 5 and 7 holding counts 3 and 4 returns 4.
        Object object = resource.getContents();
        for (CourseRedCount item : countList) {
            if (object instanceof Course) {
                return 0;
            } else if (object instanceof Clazz) {
                Clazz clazz = (Clazz) object;
                if (StringUtils3.equals(clazz.id, item.getClassId())) {
                    return item.getCount();
                }
            }
        }
        return 0;
    }

    // 刷新计数
    public static void refreshCounts(TorviLinCountManager torviLinCountManager, Context context) {
        // Gives other classes access to the private loadCountsLocal; nothing else is done.
        torviLinCountManager.loadCountsLocal(context);
    }


    // 加载计数
    public void loadCounts(Context context) {
        // A null context or a logged-out account sends nothing. Otherwise the request uses the
        // account's puid on the default server, and RedCountResponseHandler updates count later on
        // its own thread of delivery.
        if (context == null) {
            return;
        }

        if (AccountManager.getInstance().isLoggedOut()) {
            return;
        }

        Account account = AccountManager.getInstance().getCurrentAccount();
        String apiUrl = ApiUrls.courseActiveCountUrl(account.getPuid());
        Result result = new Result();
        ClientBuilderFactory
                .createClientBuilder()
                .withBaseUrl(ServerUrls.defaultUrl)
                .create(CourseApi.class)
                .fetchStatus(apiUrl)
                .enqueue(new RedCountResponseHandler(this, result));
    }


    /**
     * Static accessor used by RedCountResponseHandler to reach the listener set.
     */
    public static Set getCountListeners(TorviLinCountManager countListenersSet) {
        return countListenersSet.countListeners;
    }

    /**
     * Returns the value it stored, so a caller can assign and use it in one expression.
     */
    public static int setCount(TorviLinCountManager torviLinCountManager, int torviLinCount) {
        torviLinCountManager.count = torviLinCount;
        return torviLinCount;
    }

    public void fetchResourceCount(final Context context, final Resource resource, final ResourceCallback callback) {
        String courseId = null;
        String classId = null;
        String cpi = null;
        Object contents = resource.getContents();
        // A Course supplies its id and cpi. A Clazz supplies its course's id, its own id and its
        // cpi. Any other contents leave all three null.
        if (contents instanceof Course) {
            Course course = (Course) contents;
            courseId = course.id;
            cpi = course.cpi;
        } else if (contents instanceof Clazz) {
            Clazz clazz = (Clazz) contents;
            courseId = clazz.course.id;
            classId = clazz.id;
            cpi = clazz.cpi;
        }

        // With no course id and no class id the method returns before onStart, so the callback
        // hears nothing at all.
        if (StringUtils3.isEmpty(courseId) && StringUtils3.isEmpty(classId)) {
            return;
        }
        // Null ids are sent as empty strings. The third argument flips topsign: 0 gives 1, and any
        // other value gives 0.
        String apiUrl = ApiUrls.moveTopUrl(StringUtils3.isEmpty(courseId) ? "" : courseId,
                StringUtils3.isEmpty(classId) ? "" : classId,
                resource.getTopsign() == 0 ? 1 : 0
                , cpi);
        final Bundle data = new Bundle();
        data.putString("apiUrl", apiUrl);
        // onStart runs synchronously before the request is queued; TopsignUpdater gets the
        // resource and callback for the reply.
        if (callback != null) {
            callback.onStart();
        }
        final Result result = new Result();
        ClientBuilderFactory
                .createClientBuilder()
                .withBaseUrl(ServerUrls.defaultUrl)
                .create(CourseApi.class)
                .fetchConfig(apiUrl)
                .enqueue(new TopsignUpdater(this, result, context, resource, callback));
    }

    // 计算子资源的总数量
    private int sumSubResourceCounts(Resource resource) {
        // For cataid 100000017 it walks the tree breadth-first: children with that cataid are
        // queued, and every other child adds its getClassCount, while folder nodes add nothing
        // themselves. Example: a folder holding class A (2) and a sub-folder holding class B (3)
        // gives 5. Any other resource returns its own getClassCount.
        if (StringUtils3.equals(resource.getCataid(), "100000017")) {
            int count = 0;
            Queue<Resource> queue = new ArrayDeque<>();
            queue.add(resource);
            while (queue.size() != 0) {
                Resource temp = queue.poll();
                List<Resource> list = temp.getSubResource();
                if (list != null) {
                    for (Resource item : list) {
                        if (StringUtils3.equals(item.getCataid(), "100000017")) {
                            queue.add(item);
                        } else {
                            count += getClassCount(item);
                        }
                    }
                }
            }
            return count;
        }
        return getClassCount(resource);
    }

    // 添加刷新监听器
    public void addRefreshListener(RefreshListener listener) {
        refreshListeners.add(listener);
    }

    // 添加计数监听器
    public void addCountListener(CountListener listener) {
        countListeners.add(listener);
    }

    public static void expandSubResources(Resource resource) {
        // Breadth-first over the given resource and every 100000017 node beneath it. Each visited
        // node gets a non-null sub list, which is sorted in place by sortResources before its
        // 100000017 children are queued. The starting node is visited whatever its cataid, so this
        // changes the tree itself.
        Queue<Resource> queue = new ArrayDeque<>();
        queue.add(resource);
        while (queue.size() != 0) {
            Resource temp = queue.poll();
            // A null sub list becomes an empty list, so the sort and loop below can run and later
            // readers always find a list.
            if (temp.getSubResource() == null) {
                temp.setSubResource(new ArrayList<Resource>());
            }
            sortResources(temp.getSubResource());
            for (Resource item : temp.getSubResource()) {
                if (StringUtils3.equals(item.getCataid(), "100000017")) {
                    queue.add(item);
                }
            }
        }
    }

    // 加载本地数据中的计数
    private void loadCountsLocal(Context context) {
        // Logged out means a total of 0. With no stored resources, the total is the sum of every
        // countList entry; otherwise only stored resources with cataid 100000002 add their
        // getClassCount. Example: an empty store and counts 2 and 5 give 7.
        if (AccountManager.getInstance().isLoggedOut()) {
            count = 0;
            return;
        }

        // This local count shadows the field until the assignment at the end, so the field never
        // holds a partial sum.
        int count = 0;
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        LocalResourceStore resourceStore = LocalResourceStore.getInstance(context);
        List<Resource> resources = resourceStore.getResources(uid);
        if (resources.isEmpty()) {
            for (CourseRedCount item : countList) {
                count += item.getCount();
            }
        } else {
            for (Resource resource : resources) {
                String cataid = resource.getCataid();
                if (StringUtils3.equals(cataid, "100000002")) {
                    count += getClassCount(resource);
                }
            }
        }

        this.count = count;

    }

    public static void sortResources(List<Resource> resources) {
        // Reorders the list in place. First come topsign 1 items, then items that are neither
        // topped nor 100000017, then every 100000017 item, with topped ones before the others.
        // Each group keeps its original order. Example: [A, G(100000017), T(top), B] becomes [T,
        // A, B, G].
        List<Resource> buff = new ArrayList<>();

        Iterator<Resource> topIterator = resources.iterator();
        while (topIterator.hasNext()) {
            Resource item = topIterator.next();
            if (item.getTopsign() == 1) {
                buff.add(item);
                topIterator.remove();
            }
        }

        // This pass places the 100000017 items right after the topped ones; the pass below then
        // moves every 100000017 item to the end, so this one only fixes their order among
        // themselves.
        Iterator<Resource> groupIterator = resources.iterator();
        while (groupIterator.hasNext()) {
            Resource resource = groupIterator.next();
            if (StringUtils3.equals(resource.getCataid(), "100000017")) {
                buff.add(resource);
                groupIterator.remove();
            }
        }

        buff.addAll(resources);

        List<Resource> other = new ArrayList<>();
        // Pulls every 100000017 item, topped or not, out of buff and appends them after the rest,
        // in the order they had in buff.
        Iterator<Resource> iterator = buff.iterator();
        while (iterator.hasNext()) {
            Resource item = iterator.next();
            if (StringUtils3.equals(item.getCataid(), "100000017")) {
                other.add(item);
                iterator.remove();
            }
        }

        buff.addAll(other);
        other.clear();

        // The caller's list is cleared and refilled, so it must be mutable; buff and other are
        // only temporaries.
        resources.clear();
        resources.addAll(buff);
        buff.clear();
    }

    public void fetchCounts(final Context context) {
        // A change of account empties countList before the new uid is stored, so counts never
        // carry over from one user to another.
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (!StringUtils3.equals(account.getUid(), uid)) {
            countList.clear();
        }
        uid = account.getUid();

        // When logged out, no request is made and both the counts and the total are cleared.
        if (AccountManager.getInstance().isLoggedOut()) {
            countList.clear();
            count = 0;
            return;
        }

        // The reply goes to CourseRedCountCallback together with this manager, the context, the
        // Result and the account captured above.
        String apiUrl = ApiUrls.classTaskCountUrl(account.getPuid());
        final Result result = new Result();
        ClientBuilderFactory
                .createClientBuilder()
                .withBaseUrl(ServerUrls.defaultUrl)
                .create(CourseApi.class)
                .fetchPage(apiUrl)
                .enqueue(new CourseRedCountCallback(this, context, result, account));
    }

    /**
     * For a 100000017 resource the total covers its whole subtree; for any other resource it is
     * its own class count.
     */
    public int getTotalCount(Resource resource) {
        return sumSubResourceCounts(resource);
    }

    // 处理服务器返回的数据
    public interface ResourceCallback {
        void onLoaded(Resource resource, Result result);

        void onStart();

    }

    // 刷新监听器
    public interface RefreshListener {
        void onRefreshed();

    }

    // 计数监听器
    public interface CountListener {
        void onCountChanged();

    }

    // 刷新回调
    public interface RefreshCallback {
        void onRefresh();

    }

    @Deprecated
    public void sortResourcesByCount(List<Resource> resources) {
        List<Resource> buff = new ArrayList<>();
        Iterator<Resource> topIterator = resources.iterator();
        while (topIterator.hasNext()) {
            Resource item = topIterator.next();
            if (item.getTopsign() == 1) {
                buff.add(item);
                topIterator.remove();
            }
        }

        Iterator<Resource> groupIterator = resources.iterator();
        while (groupIterator.hasNext()) {
            Resource res = groupIterator.next();
            if (StringUtils3.equals(res.getCataid(), "100000017")) {
                buff.add(res);
                groupIterator.remove();
            }
        }

        // Iterates a copy of countList; null entries and counts of 0 or less are skipped.
        List<CourseRedCount> temp = new ArrayList<>();
        temp.addAll(countList);
        for (int i = 0; i < temp.size(); i++) {
            CourseRedCount item = temp.get(i);
            if (item != null && item.getCount() > 0) {
                Iterator<Resource> classIterator = resources.iterator();
                while (classIterator.hasNext()) {
                    Resource res = classIterator.next();
                    if (StringUtils3.equals(res.getCataid(), "100000002")) {
                        Object contents = res.getContents();
                        if (contents instanceof Clazz) {
                            Clazz clazz = (Clazz) contents;
                            if (StringUtils3.equals(clazz.id, item.getClassId())) {
                                buff.add(res);
                                // A class matched by several positive entries moves only once,
                                // because the first match removes it from resources.
                                classIterator.remove();
                            }
                        }
                    }
                }
            }
        }

        buff.addAll(resources);
        resources.clear();
        resources.addAll(buff);
        buff.clear();
    }

    // 移除刷新监听器
    public void removeRefreshListener(RefreshListener listener) {
        refreshListeners.remove(listener);
    }

    // 移除计数监听器
    public void removeCountListener(CountListener listener) {
        countListeners.remove(listener);
    }

    // 设置刷新回调
    public void setRefreshCallback(RefreshCallback callback) {
        refreshCallback = callback;
    }

}
