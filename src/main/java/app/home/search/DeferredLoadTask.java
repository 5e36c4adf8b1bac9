/*
 * Runnable that hands a DeferredCallback to TaskRunner.runSafely, so that callback, which may
 * throw, runs inside that wrapper.
 */
package app.home.search;

import core.util.TaskRunner;

public class DeferredLoadTask implements Runnable {

    public final HomeFragment owner;

    public DeferredLoadTask(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        TaskRunner.runSafely(new DeferredCallback(this));
    }
}
