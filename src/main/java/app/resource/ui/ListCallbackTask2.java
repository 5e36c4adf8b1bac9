/*
 * Delivers a loaded list to the owning load task's callback, but skips delivery when the app
 * context is finished or when no callback is set.
 */
package app.resource.ui;

import java.util.List;

import app.common.util.ImageLoader;

public class ListCallbackTask2 implements Runnable {

    public final UserResourceLoadTask owner;
    public final List items;

    public ListCallbackTask2(UserResourceLoadTask owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        if (!ImageLoader.isContextFinished(owner.appContext)) {
            if (owner.callback != null) {
                owner.callback.onCopied(owner.context, items, owner.account);
            }
        }
    }
}
