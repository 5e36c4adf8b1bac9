/*
 * Deferred job that parses the stored JSON string and passes the result to
 * VerifyCodeLauncher.showVerifyCode. Because run may throw, parse errors reach whichever runner
 * executes it.
 */
package app.config;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import core.util.ThrowingRunnable;

@NBSInstrumented
public final class VerifyCodeTask implements ThrowingRunnable {
    public final boolean startForResult;
    public final Context context;
    public final String json;

    public VerifyCodeTask(Context context, String json, boolean startForResult) {
        this.context = context;
        this.json = json;
        this.startForResult = startForResult;
    }

    @Override
    public void run() throws Throwable {
        // Parsing happens here, at run time, not when the task is built.
        VerifyCodeLauncher.showVerifyCode(
                context, NBSJSONObjectInstrumentation.init(json), startForResult);
    }
}
