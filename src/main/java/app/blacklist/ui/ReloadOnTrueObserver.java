/*
 * Second step of a blacklist refresh. When the clear finishes, it starts inserting the fetched
 * list, observing that insert under the manager's lifecycle.
 */
package app.blacklist.ui;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.Nullable;

import com.elnoren.mobile.study.web.blacklist.model.BlacklistEntity;

import java.util.List;

public class ReloadOnTrueObserver implements Observer<Boolean> {
    public final BlacklistManager manager;
    public final Context context;
    public final List<BlacklistEntity> blacklist;

    public ReloadOnTrueObserver(BlacklistManager manager, Context context, List<BlacklistEntity> blacklist) {
        this.manager = manager;
        this.context = context;
        this.blacklist = blacklist;
    }

    @Override
    public void onChanged(@Nullable Boolean isDone) {
        // The reference comparison works because ClearBlacklistTask posts the shared Boolean.TRUE
        // constant; null or any other value starts no insert.
        if (isDone == Boolean.TRUE) {
            BlacklistManager.getRepository(this.manager).insertBlacklist(this.context, this.blacklist).observe(this.manager, new CompletionObserver(this));
        }
    }
}
