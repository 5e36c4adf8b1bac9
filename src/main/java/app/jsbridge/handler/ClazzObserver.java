/*
 * Stores each class update on the controller and, when the stored class is not null, requests that
 * class's invite code.
 */
package app.jsbridge.handler;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.misavio.common.model.Clazz;

/**
 * 课程信息观察者。
 */
public class ClazzObserver implements Observer<Clazz> {

    public final ClazzQrController owner;

    public ClazzObserver(ClazzQrController owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Clazz clazz) {
        ClazzQrController.setClazz(owner, clazz);
        // The value is read back from the controller, so a null update clears the stored class and
        // skips the request.
        if (ClazzQrController.getClazz(owner) == null) return;
        ClazzQrController.requestInviteCode(owner, ClazzQrController.getClazz(owner));
    }
}
