/*
 * A CommandRegistry command, answering to the name sync, that starts AppApplication.initBackground
 * on the application object.
 */
package app.study.mobile.bridge.command;

import android.content.Context;

import app.core.command.CommandRegistry;

import com.elnoren.mobile.AppApplication;

/**
 * The "sync" push command: reloads the signed-in user's data in the background.
 */
public class SyncCallbackImpl implements CommandRegistry.Command {

    @Override
    public String getName() {
        return "sync";
    }

    @Override
    public boolean execute(Context context, String payload) {
        Context app = context.getApplicationContext();
        // With any other application class, nothing runs and false is returned.
        if (!(app instanceof AppApplication)) {
            return false;
        }
        // The application object is passed both as itself and as the Context.
        AppApplication.initBackground((AppApplication) app, app);
        return true;
    }
}
