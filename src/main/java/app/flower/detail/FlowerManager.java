/*
 * Entry point for flower data: it starts background work for resource flower counts, for a user's
 * flower list and for the petal standard values, and hands each outcome back through one of three
 * callback interfaces. The user list can come from a support-library Loader, from a Retrofit call
 * or from a FlowerFetchTask on EXECUTOR. The Loader and task paths share LOADER_ID and first
 * destroy any loader under that id. Petal loading is started under the manager's monitor, and its
 * readiness check asks the petal database about both stored types.
 */
package app.flower.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import app.net.resource.ClientBuilderFactory;
import app.api.urls.ApiUrls;
import app.datalist.ExecutorFactory;
import app.base.mobile.resource.flower.db.PetalDatabase;
import app.common.util.StringUtils3;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.flower.SubFlowerData;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.fanzhou.loader.DataListLoader;
import com.fanzhou.to.TDataList;

import app.common.task.FlowerFetchTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.apache.http.NameValuePair;

import retrofit2.Call;

/**
 * 花
 */
public class FlowerManager {
    /**
     * Type codes stored in the petal database; isPetalDataReady asks for both, and TYPE_FLOWER is
     * also sent as the f field of the Retrofit user flower request.
     */
    public static final int TYPE_FLOWER = 1;
    public static final int TYPE_PETAL = 2;
    /**
     * Receives resource flower counts from loadSubFlowers; onError gets the server's error
     * message, or a fixed text when the request throws.
     */
    public interface SubFlowerCallback {

        void onSuccess(List<SubFlowerData> datas);

        void onError(String errorMsg);

    }

    /**
     * onLoaded gets load result 1 when the saved standards were already current and 2 when fresh
     * ones were downloaded and saved; any other outcome calls onError.
     */
    public interface PetalsCallback{

        void onLoaded(int result);

        void onError();

    }

    /**
     * Shared by the three user flower paths; onError gets the server's error message, the HTTP
     * message when the body is empty, or a network error text after a Retrofit failure.
     */
    public interface UserFlowerCallback {

        void onSuccess(List<UserFlower> datas);

        void onError(String errorMsg);

    }

    /**
     * One loader id for the user flower request, so starting a new request replaces any loader
     * still registered under it.
     */
    public static final int LOADER_ID = 0xff21;

    public static FlowerManager instance;

    /**
     * Lazily creates the shared manager on first use; later calls return the stored instance.
     */
    public static FlowerManager getInstance() {
        if (instance == null) {
            synchronized (FlowerManager.class) {
                instance = new FlowerManager();
            }
        }
        return instance;
    }

    /**
     * Executor that runs the FlowerFetchTask started by fetchUserFlowers.
     */
    public static Executor EXECUTOR = ExecutorFactory.createBoundedExecutor(1, 1, 9999);

    /**
     * Requests flower counts for the given resources in catalog cataId; with a null or empty list
     * nothing starts and the callback is never called. The task receives the application context
     * rather than the caller's.
     */
    public void loadSubFlowers(
            Context context,
            String cataId,
            List<Resource> resources,
            SubFlowerCallback callback) {
        if (resources != null && !resources.isEmpty()) {
            Context appContext = context.getApplicationContext();
            ResourceFlowerTask task = new ResourceFlowerTask(appContext);
            task.setResources(resources);
            task.setTaskCallback(new FlowerDataListTask(this, callback));
            task.execute(cataId);
        }
    }

    public void startUserFlowerLoader(
            Context context,
            LoaderManager loaderManager,
            String uid,
            String uids,
            String puids,
            UserFlowerCallback callback) {
        // The earlier loader is removed even when uid is empty, so an empty uid cancels the
        // previous request without starting another.
        loaderManager.destroyLoader(LOADER_ID);
        if (!StringUtils3.isEmpty(uid)) {
            // uids and puids go into the loader arguments as form pairs under nameValuePairs, next
            // to the url built from uid.
            ArrayList<NameValuePair> nameValuePairs =
                    ApiUrls.toNameValuePairs(new String[]{"uids", "puids"}, (Object[]) new String[]{uids, puids});
            String url = ApiUrls.userTongUrl(uid);
            Bundle args = new Bundle();
            args.putSerializable("nameValuePairs", nameValuePairs);
            args.putString("url", url);
            // initLoader calls onCreateLoader on the given callbacks, which builds a
            // DataListLoader for this id.
            loaderManager.initLoader(LOADER_ID, args,
                    new UserFlowerLoaderCallbacks(context, loaderManager, callback));
        }
    }

    /**
     * Fetches the user flower list through UserTongApi; UserFlowerConverter parses the body and
     * UserFlowerCallbackTask maps the response or failure onto the callback. Unlike the loader
     * paths it does not check uid for emptiness and does not touch LOADER_ID.
     */
    public void loadUserFlowerList(
            Context context,
            String uid,
            String uids,
            String puids,
            UserFlowerCallback callback) {

        //服务接口
        UserTongApi api = ClientBuilderFactory
                .createInterceptorClientBuilder()
                .setConverter(new UserFlowerConverter(this))
                .setBaseUrl("http://learn.example/")
                .create(UserTongApi.class);
        Call<TDataList<UserFlower>> call =
                api.fetchUserTong(uid, uids, puids, TYPE_FLOWER);
        call.enqueue(new UserFlowerCallbackTask(
                this,
                callback,
                context
        ));
    }

    /**
     * Same request as startUserFlowerLoader, but run as a FlowerFetchTask on EXECUTOR with
     * UserFlowerListTask handling the result; it also clears LOADER_ID first and returns without
     * work when uid is empty.
     */
    public void fetchUserFlowers(
            Context context,LoaderManager loaderManager,
            String uid,
            String uids, String puids,
            UserFlowerCallback callback) {

        loaderManager.destroyLoader(LOADER_ID);
        if (StringUtils3.isEmpty(uid)) return;

        ArrayList<NameValuePair> nameValuePairs =
                ApiUrls.toNameValuePairs(new String[]{"uids", "puids"}, (Object[]) new String[]{uids, puids});
        String url = ApiUrls.userTongUrl(uid);
        //开启任务
        FlowerFetchTask<UserFlower> task =
                new FlowerFetchTask<>(context,
                        url,
                        nameValuePairs,
                        UserFlower.class,
                        new UserFlowerListTask(this, callback));
        task.executeOnExecutor(EXECUTOR);

    }


    /**
     * The lock covers only building and starting the task; the petal load itself runs later in
     * PetalsLoadTask.doInBackground.
     */
    public synchronized void loadPetalStandardValues(Context context, PetalsCallback callback) {
        Context appContext = context.getApplicationContext();
        PetalsLoadTask task = new PetalsLoadTask(appContext);
        task.setTaskCallback(new PetalsResultTask(this, callback));
        task.execute();//异步任务请求url
    }

    /**
     * Asks the petal database about both stored types; PetalsLoadTask forces a full download when
     * this returns false.
     */
    public boolean isPetalDataReady(Context context) {
        return PetalDatabase.getInstance(context).hasTypes(TYPE_FLOWER, TYPE_PETAL);
    }

    /**
     * Loader callbacks for startUserFlowerLoader; they keep the loader manager so a finished load
     * can remove its own loader.
     */
    private class UserFlowerLoaderCallbacks
            implements LoaderManager.LoaderCallbacks<TDataList<UserFlower>> {
        public LoaderManager loaderManager;

        public UserFlowerCallback callback;

        public Context context;

        public UserFlowerLoaderCallbacks(
                Context context,
                LoaderManager loaderManager,
                UserFlowerCallback callback) {
            this.context = context;
            this.loaderManager = loaderManager;
            this.callback = callback;
        }


        @Override
        public Loader<TDataList<UserFlower>> onCreateLoader(int id, Bundle args) {
            Loader<TDataList<UserFlower>> loader = null;
            // Any other id gets a null loader.
            if (id == LOADER_ID) {
                loader = new DataListLoader(context, args, UserFlower.class, false);
            }
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<TDataList<UserFlower>> loader,
                                   TDataList<UserFlower> result) {
            // Destroying the loader first means a later initLoader with the same id starts a fresh
            // request instead of delivering this result again.
            loaderManager.destroyLoader(LOADER_ID);
            // A result code of 1 passes the page's list to onSuccess; any other code passes the
            // error message.
            if (result.getResult() == 1) {
                List<UserFlower> data = result.getData().getList();
                if (callback != null) callback.onSuccess(data);
            } else {
                String errorMsg = result.getErrorMsg();
                if (callback != null) callback.onError(errorMsg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TDataList<UserFlower>> loader) {

        }
    }
}
