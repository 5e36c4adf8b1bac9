/*
 * Body run by DeferredLoadTask: calls HomeFragment.invokeRegisterEventBus on the fragment that the
 * task holds.
 */
package app.home.search;

import core.util.ThrowingRunnable;

public class DeferredCallback implements ThrowingRunnable {

    public final DeferredLoadTask owner;

    public DeferredCallback(DeferredLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() throws Throwable {
        HomeFragment.invokeRegisterEventBus(owner.owner);
    }
}
