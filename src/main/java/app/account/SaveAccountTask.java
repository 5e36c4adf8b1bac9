/*
 * Saves the current account as JSON and then asks the manager to dispatch its jobs. This happens
 * only when a predicate is given, the predicate accepts the current account, and the manager is
 * not logged out. Otherwise the run does nothing, and the dispatch is skipped as well. The current
 * account is fetched twice, once for the test and once for serialization.
 */
package app.account;

import com.elnoren.study.account.AccountManager;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import core.util.ThrowingRunnable;

@NBSInstrumented
public class SaveAccountTask implements ThrowingRunnable {

    public final AccountPredicate predicate;
    public final AccountManager manager;

    public SaveAccountTask(AccountManager manager, AccountPredicate predicate) {
        this.manager = manager;
        this.predicate = predicate;
    }

    @Override
    public void run() throws Throwable {
        if (predicate != null && predicate.test(this.manager.getCurrentAccount())
                && !this.manager.isLoggedOut()) {
            Gson converter = new Gson();
            // Serializes through an instrumented wrapper around Gson's toJson.
            String json = NBSGsonInstrumentation.toJson(converter, this.manager.getCurrentAccount());
            AccountStorage.saveJson(AccountManager.getApplication(this.manager), json);
            AccountManager.dispatchJobsOf(this.manager);
        }
    }
}
