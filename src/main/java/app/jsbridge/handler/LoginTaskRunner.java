/*
 * Login listener for ThirdLoginHandler that reacts only to cancellation, by running
 * LoginResultRunnable through TaskRunner.runSafely. Other events keep the behaviour of
 * NoOpLoginEvents.
 */
package app.jsbridge.handler;

import app.account.NoOpLoginEvents;
import core.util.TaskRunner;

public class LoginTaskRunner extends NoOpLoginEvents {

    public final ThirdLoginHandler owner;

    public LoginTaskRunner(ThirdLoginHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        TaskRunner.runSafely(new LoginResultRunnable(this));
    }

}
