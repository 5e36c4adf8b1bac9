/*
 * Certification callback for the live chat fragment. On success it enables barrage sending and
 * posts a LayoutRefreshTask to the fragment's main handler, so that step runs later on the
 * handler's thread.
 */
package app.live.ui;

import app.account.verify.CertifyHelper;

public class LiveRoomCallback implements CertifyHelper.CertifyCallback {
    public final LiveCximFragment owner;

    public LiveRoomCallback(LiveCximFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCertified() {
        LiveCximFragment.setBarrageEnabled(owner, true);
        LiveCximFragment.getMainHandler(owner).post(new LayoutRefreshTask(this));
    }
}
