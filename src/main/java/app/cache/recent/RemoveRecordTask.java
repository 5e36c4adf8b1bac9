/*
 * Worker-thread job behind removeRecord. It asks RecentManager to set the top sign for the log's
 * cataid and key with the given mode, and posts the returned success flag.
 */
package app.cache.recent;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import app.recent.sync.RecentManager;

import com.elnoren.mobile.resource.ui.ResourceLog;

public class RemoveRecordTask implements Runnable {

    public final RecentRecordRepository owner;
    public final Context context;
    public final ResourceLog log;
    /**
     * Passed through unchanged; its values are interpreted by RecentManager.setTopSign.
     */
    public final int mode;
    public final MutableLiveData liveData;

    public RemoveRecordTask(RecentRecordRepository owner, Context context, ResourceLog log, int mode, MutableLiveData liveData) {
        this.owner = owner;
        this.context = context;
        this.log = log;
        this.mode = mode;
        this.liveData = liveData;
    }

    @Override
    public void run() {
        boolean operateSuccessful = RecentManager.getInstance().setTopSign(context, log.getCataid(), log.getKey(), mode);
        liveData.postValue(operateSuccessful);
    }

}
