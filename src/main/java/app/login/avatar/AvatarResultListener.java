/*
 * Forwards a dispatched result to PersonProfileFragment.handleFaceCollectionResult along with the
 * fragment given at construction. Null results are dropped, so the handler never receives one.
 */
package app.login.avatar;

import com.fanzhou.loader.Result;

import app.readsubject.ResultDispatcher;

public class AvatarResultListener implements ResultDispatcher.ResultListener {
    public final PersonProfileFragment fragment;

    public AvatarResultListener(PersonProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Result payload) {
        if (payload != null) {
            PersonProfileFragment.handleFaceCollectionResult(fragment, payload);
        }
    }
}
