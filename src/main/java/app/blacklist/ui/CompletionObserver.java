/*
 * Observer attached to the insert's result LiveData; it ends the clear-then-insert chain and
 * starts no further work when the insert's TRUE arrives.
 */
package app.blacklist.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

public class CompletionObserver implements Observer<Boolean> {
    public final ReloadOnTrueObserver owner;

    public CompletionObserver(ReloadOnTrueObserver owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Boolean isDone) {
        // Nothing to do once the insert has finished.
        Boolean done = Boolean.TRUE;
    }
}
