/*
 * Observer of string resources whose onChanged does nothing with any update, whether it succeeded
 * or failed.
 */
package app.live.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;

public class NoopMessageObserver implements Observer<Resource2<String>> {

    public final LiveCximFragment owner;

    public NoopMessageObserver(final LiveCximFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Resource2<String> resource) {

    }
}
