/*
 * A process-wide singleton that starts the background requests behind the flower scores. Each
 * public method builds a task, wraps the caller's callback in an adapter that also holds this
 * manager, and starts the task with string arguments. Loading member data passes the score-list
 * URL as the only argument. Setting a score passes id, score, type, uid and class id in that
 * order. The nested loader callback follows the support LoaderManager contract for the one loader
 * id it knows.
 */
package app.flower.score;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import app.api.urls.ReaderUrls;
import app.base.mobile.resource.flower.db.PetalDatabase;

import com.elnoren.mobile.misavio.flower.model.MoocMemberItem;
import com.elnoren.mobile.misavio.flower.model.MoocStaticData;
import com.elnoren.mobile.misavio.flower.model.MoocStaticDataItem;
import com.fanzhou.loader.DataListLoaderNew;
import com.fanzhou.to.TDataListNew;

import java.util.List;

public class FlowerDataManager {

    public static final int LOADER_ID = 65315;
    /**
     * Matches item type 3, the duration row, whose score is kept in seconds and shown in whole
     * minutes.
     */
    public static final int DURATION_TYPE = 3; // 时长类型

    public static FlowerDataManager instance;

    /**
     * Creates the instance lazily on the first call; later calls return that same object.
     */
    public static FlowerDataManager getInstance() {
        if (instance == null) {
            synchronized (FlowerDataManager.class) {
                instance = new FlowerDataManager();
            }
        }
        return instance;
    }

    /**
     * 检查是否启用分数功能
     */
    public boolean isFlowerEnabled(Context context) {
        PetalDatabase config = PetalDatabase.getInstance(context);
        // True when the petal database for this context reports type 3 among its types.
        return config.hasTypes(3);
    }

    /**
     * 加载分数配置数据
     */
    public synchronized void loadStaticData(Context context, CountCallback callback) {
        // The method is synchronized on this manager, so concurrent calls create and start their
        // loaders one at a time; the empty array means the loader gets no arguments.
        FlowerConfigLoader loader = new FlowerConfigLoader(context);
        loader.setListener(new FlowerConfigCallback(this, callback));
        loader.start(new String[0]);
    }

    /**
     * 提交成员信息并获取分数
     */
    public void submitMembers(Context context, LoaderManager manager,
                              final List<MoocMemberItem> items, final MemberDataCallback callback) {
        String url = ReaderUrls.findScoreListUrl();

        MoocStaticDataTask loader = new MoocStaticDataTask(context);
        loader.setMembers(items);
        loader.setListener(new TaskListCallback(this, callback));
        // The members are set on the task before it starts, and the URL is the only start
        // argument.
        loader.start(new String[]{url});
    }

    /**
     * 设置用户分数
     */
    public void setScore(Context context, int id, int score, int type,
                         String uid, String classId, final ScoreCallback callback) {
        AddScoreTask task = new AddScoreTask(context);
        task.setListener(new TaskResultCallback(this, callback));
        // Numbers become strings by concatenation with an empty string, so id 12, score 2 and type
        // 3 reach the task as "12", "2" and "3", followed by uid and classId.
        task.start(new String[]{"" + id, "" + score, "" + type, uid, classId});
    }

    // 回调接口
    public interface CountCallback {
        void onResult(int count);
        void onComplete();
    }

    public interface MemberDataCallback {
        void onLoaded(List<MoocStaticData> data);
        void onError(String message);
    }

    public interface ScoreCallback {
        void onSuccess();
        void onError(String message);
    }

    // 内部类：通过 Loader 加载分数数据
    private class DataListLoaderCallback
            implements LoaderManager.LoaderCallbacks<TDataListNew<MoocStaticDataItem>> {

        public Context context;
        public LoaderManager loaderManager;
        public MemberDataCallback callback;

        public DataListLoaderCallback(Context context, LoaderManager manager,
                                      MemberDataCallback callback) {
            this.context = context;
            this.loaderManager = manager;
            this.callback = callback;
        }

        @Override
        public Loader<TDataListNew<MoocStaticDataItem>> onCreateLoader(int id, Bundle args) {
            // Only LOADER_ID yields a loader; any other id returns null.
            switch (id) {
                case LOADER_ID:
                    return new DataListLoaderNew<>(context, args,
                            MoocStaticDataItem.class, false);
                default:
                    return null;
            }
        }

        @Override
        public void onLoadFinished(Loader<TDataListNew<MoocStaticDataItem>> loader,
                                   TDataListNew<MoocStaticDataItem> data) {
            // The loader is destroyed before the result is checked, so a later request with this
            // id starts a new loader instead of delivering this result again.
            loaderManager.destroyLoader(LOADER_ID);
            if (context == null) {
                return;
            }

            // Any result code other than 1 counts as failure, and its message goes to the callback
            // when one is set.
            if (data.getResult() != 1) {
                String errorMsg = data.getMsg();
                if (callback != null) {
                    callback.onError(errorMsg);
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<TDataListNew<MoocStaticDataItem>> loader) {
        }
    }
}
