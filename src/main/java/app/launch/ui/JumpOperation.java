/*
 * Adapts JumpActivity.jump to the Operation callback interface: operate runs the jump on the
 * activity held since construction.
 */
package app.launch.ui;

import app.account.Operation;

import com.elnoren.mobile.activity.JumpActivity;

public class JumpOperation implements Operation {
    public final JumpActivity activity;

    public JumpOperation(JumpActivity jumpActivity) {
        this.activity = jumpActivity;
    }

    @Override // app.account.Operation
    public void operate() {
        JumpActivity.jump(this.activity);
    }
}
