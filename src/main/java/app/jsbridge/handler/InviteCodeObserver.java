/*
 * Observes an invite code lookup. On success, the result data and the stored key are passed to
 * ChangeCodeHandler.deliverResult for the owner of the ChangeCodeTask.
 */
package app.jsbridge.handler;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;

import com.elnoren.mobile.study.home.InviteCodeResult;

public class InviteCodeObserver implements Observer<Resource2<InviteCodeResult>> {

    public final ChangeCodeTask owner;
    public final String key;

    public InviteCodeObserver(ChangeCodeTask owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void onChanged(@Nullable Resource2<InviteCodeResult> resource) {
        // Only successful resources are forwarded; any other state is ignored.
        if (resource.isSuccess()) {
            ChangeCodeHandler.deliverResult(owner.owner, key, resource.data);
        }
    }
}
