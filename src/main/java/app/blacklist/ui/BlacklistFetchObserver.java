/*
 * Handles each state of the remote fetch started by BlacklistManager.startSync. A successful
 * response whose result code is 1 has its list passed on to replace the stored blacklist. Once the
 * request has succeeded or failed, the manager's syncing flag is cleared so a later sync can
 * start.
 */
package app.blacklist.ui;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;

import com.elnoren.library.network.DataModel;
import com.elnoren.library.network.ListModel;
import com.elnoren.mobile.study.web.blacklist.model.BlacklistEntity;

import java.util.ArrayList;

public class BlacklistFetchObserver implements Observer<Resource2<DataModel<ListModel<BlacklistEntity>>>> {
    public final BlacklistManager manager;
    public final Context context;

    public BlacklistFetchObserver(BlacklistManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onChanged(@Nullable Resource2<DataModel<ListModel<BlacklistEntity>>> resource) {
        try {
            // Both the success state and a result code of exactly 1 are needed; a success carrying
            // any other code stores nothing.
            if (resource.isSuccess() && resource.data.getResult() == 1) {
                ArrayList<BlacklistEntity> blacklist = resource.data.getData().getList();
                BlacklistManager.refreshBlacklist(this.manager, this.context, blacklist);
            }
        } catch (Throwable e) {
            // Errors while reading the response are printed and swallowed, so the finally block
            // still releases the sync guard.
            e.printStackTrace();
        } finally {
            // Intermediate states, such as loading, leave syncing true, so repeated startSync
            // calls stay blocked until the request ends.
            if (resource.isSuccess() || resource.isError()) {
                BlacklistManager.setSyncing(this.manager, false);
            }
        }
    }
}
