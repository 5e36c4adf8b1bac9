/*
 * Contract between a join-request popup and its host: the host supplies a Context and stores the
 * popup's Callback2, which ContactBaseFragment calls from dismissLoading.
 */
package app.misavio.listener;

import android.content.Context;

/**
 * The host of a join-request popup (the member picker, ContactBaseFragment): gives the popup its
 * context and keeps the callback that the popup registers with it.
 */
public interface SelectableItemController {

    interface Callback2 {
        void onComplete();
    }

    Context getContext();

    void setCallback(Callback2 callback);
}
