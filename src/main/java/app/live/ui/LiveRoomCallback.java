package app.live.ui;

import app.account.verify.CertifyHelper;

/**
 * After certification, enables barrage and posts a layout refresh onto the main handler.
 */
public class LiveRoomCallback implements CertifyHelper.CertifyCallback {
    public final ChatController owner;

    public LiveRoomCallback(ChatController owner) {
        this.owner = owner;
    }

    @Override
    public void onCertified() {
        ChatController.setBarrageEnabled(owner, true);
        ChatController.getMainHandler(owner).post(new LayoutRefreshTask(this));
    }
}
