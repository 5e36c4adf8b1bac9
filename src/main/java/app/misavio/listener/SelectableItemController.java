package app.misavio.listener;

import android.content.Context;

/**
 * The host of a join-request popup: gives the popup its context and keeps the callback that the
 * popup registers with it.
 */
public class SelectableItemController {

    public interface Callback2 {
        void onComplete();
    }

    private final Context context;
    private Callback2 callback;

    public SelectableItemController(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }
}
